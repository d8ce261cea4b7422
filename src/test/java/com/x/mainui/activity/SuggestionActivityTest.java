/*
 * Drives the suggestion screen as a user reaches it: a signed-in user opens it from the settings
 * row, fills in a title and content, and presses send. One test checks that a sent suggestion
 * closes the screen and shows in the backend log with its title in brackets. The other checks that
 * blank content is refused with a toast and that nothing is logged.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.x.AppTest;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A suggestion, from the settings screen's row. */
public class SuggestionActivityTest extends AppTest {

    /**
     * The settings activity is set up first so that clicking its row starts the suggestion screen,
     * which next then hands back.
     */
    private SuggestionActivity open() {
        registerUser("13500000002", "secret1", 1);
        signIn("13500000002", "secret1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, com.x.mainui.R.id.mainui_settings_suggestions);
        return next(SuggestionActivity.class);
    }

    @Test
    public void aSuggestionIsSentWithItsTitle() {
        SuggestionActivity suggestion = open();
        type(suggestion, MainUiResources.Id.mainui_suggestion_title, "搜索");
        type(suggestion, MainUiResources.Id.mainui_suggestion_content, "希望能按产地搜索货品");
        click(suggestion, MainUiResources.Id.mainui_suggestion_btn);
        waitForToast("提交成功，感谢您的建议");
        assertTrue(suggestion.isFinishing());
        // The pattern accepts any suggestion number and any positive user id, so the test does not
        // depend on which ids the backend gives out.
        assertTrue(backend.log().stream().anyMatch(line -> line.matches("suggestion \\d+ from user [1-9]\\d*: \\[搜索\\] 希望能按产地搜索货品")));
    }

    @Test
    public void emptyContentIsNotSent() {
        SuggestionActivity suggestion = open();
        type(suggestion, MainUiResources.Id.mainui_suggestion_title, "搜索");
        // Two spaces rather than an empty string, so the refusal also covers content that is blank
        // only after trimming.
        type(suggestion, MainUiResources.Id.mainui_suggestion_content, "  ");
        click(suggestion, MainUiResources.Id.mainui_suggestion_btn);
        assertEquals("请输入建议内容", ShadowToast.getTextOfLatestToast());
        assertFalse(suggestion.isFinishing());
        assertFalse(backend.log().stream().anyMatch(line -> line.startsWith("suggestion ")));
    }
}
