/*
 * Replaces Rong's default input-extension module with one whose plugin panel lists image, location
 * and the business plugin, in that order, for every conversation type.
 * replaceDefaultExtensionModule finds the first registered DefaultExtensionModule, unregisters it
 * and registers a new instance of this class. If none is registered, or the list is null, nothing
 * changes.
 */
package com.x.im.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class BusinessExtensionModule extends DefaultExtensionModule {

    private ImagePlugin imagePlugin;
    private DefaultLocationPlugin locationPlugin;
    private BusinessPlugin businessPlugin;

    public static void replaceDefaultExtensionModule() {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        if (modules != null) {
            IExtensionModule defaultModule = null;
            for (IExtensionModule module : modules) {
                // This class is itself a DefaultExtensionModule, so a second call finds the
                // instance registered before and swaps it for a fresh one.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new BusinessExtensionModule());
            }
        }
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        // New plugin instances are made on each call; the fields keep only the latest set.
        List<IPluginModule> pluginModules = new ArrayList<>();
        imagePlugin = new ImagePlugin();
        pluginModules.add(imagePlugin);
        locationPlugin = new DefaultLocationPlugin();
        pluginModules.add(locationPlugin);
        businessPlugin = new BusinessPlugin();
        pluginModules.add(businessPlugin);
        return pluginModules;
    }
}
