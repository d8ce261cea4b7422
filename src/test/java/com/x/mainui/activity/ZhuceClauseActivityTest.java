/*
 * Opens the terms screen on its own under Robolectric, without the app test base. It checks the
 * title text, that the web view loaded the terms page, and that the title bar's back button
 * finishes the activity.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.x.base.ResourceIds;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZhuceClauseActivityTest {

    @Test
    public void showsTheClauseAndBackClosesIt() {
        // without the setting the page comes from the address the code names
        System.clearProperty("xproject.api.url");
        ZhuceClauseActivity activity = Robolectric.buildActivity(ZhuceClauseActivity.class).setup().get();

        TextView title = activity.findViewById(ResourceIds.id.base_title_text);
        assertEquals("用户使用协议及免责条款", title.getText().toString());
        WebView webView = activity.findViewById(MainUiResources.Id.mainui_zhuce_clause_webview);
        assertEquals("http://www.clause-site.example/api/appUser/disclaimer.shtml",
                shadowOf(webView).getLastLoadedUrl());

        // Back is pressed on the screen's own title bar, not with the system back key.
        activity.findViewById(ResourceIds.id.base_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
