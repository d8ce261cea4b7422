/*
 * Drives the common-questions screen through Robolectric and checks its list: three groups, with
 * the last one expanded. It then taps one question and follows into the detail screen. There it
 * checks that the question is the title, that the page title is fixed, that the answer HTML is
 * loaded into the WebView and that the previous/next controls are hidden.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.x.AppTest;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The common questions (the settings screen's row, issue 9, opens the list with no extras) and an answer. */
public class CommonProblemActivityTest extends AppTest {

    @Test
    public void readAnAnswer() {
        CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        ExpandableListView groups = faq.findViewById(MainUiResources.Id.mainui_settings_commonproblem_listview);
        // The adapter may be set only after setup returns, so the group counts are read once it
        // exists rather than failing on a null adapter.
        waitFor(() -> groups.getExpandableListAdapter() != null);
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(groups.isGroupExpanded(2));

        clickText(groups, "如何举报虚假信息？");
        CommonProblemDetailActivity answer = next(CommonProblemDetailActivity.class);
        TextView title = answer.findViewById(MainUiResources.Id.mainui_informationdetail_title);
        waitFor(() -> title.length() > 0);
        assertEquals("如何举报虚假信息？", title.getText().toString());
        assertEquals("常见问题", ((TextView) answer.findViewById(com.x.base.ResourceIds.id.base_title_text)).getText().toString());
        WebView body = answer.findViewById(MainUiResources.Id.mainui_informationdetail_webview);
        // The answer reaches the WebView through loadDataWithBaseURL, so the shadow's record of
        // that call holds the HTML searched for the answer's sentence.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("同一条信息或用户只能举报一次"));
        assertEquals(View.GONE, answer.findViewById(MainUiResources.Id.mainui_informationdetail_prenext_layout).getVisibility());
    }
}
