/*
 * Stand-in for the IM SDK's default extension module (not served): the image and location
 * plugins, in that order.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        plugins.add(new DefaultLocationPlugin());
        return plugins;
    }
}
