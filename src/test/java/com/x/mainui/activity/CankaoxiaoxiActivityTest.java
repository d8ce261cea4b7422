/*
 * Checks the news list and article screens against the test backend: a reload racing a scroll,
 * paging the list, and an article's neighbour navigation and sharing. The list starts without
 * extras; an article is reached by tapping a row, and the helper reads a TextView's text by id.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.x.commonui.CommonuiResources;
import com.x.AppTest;
import com.x.base.ResourceIds;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Industry news: the list (the home screen's "more" link, issue 5, opens it with no extras) and an
 * article with its neighbours.
 */
public class CankaoxiaoxiActivityTest extends AppTest {

    /** Drags the list up from its bottom, as a finger pulling for more. */
    private static String text(ReferenceDetailActivity article, int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    @Test
    public void theNewsScrollsWhileAPullDownReloadsIt() {
        CankaoxiaoxiActivity news = Robolectric.buildActivity(CankaoxiaoxiActivity.class).setup().get();
        RecyclerView list = news.findViewById(CommonuiResources.id.commonui_recycleview2);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The reload's work is held while the list scrolls and released afterwards, so its answer
        // lands in a scrolled list; the first page of ten must come back with rows bound.
        List<Runnable> reload = held(() -> drag(news.findViewById(CommonuiResources.id.commonui_recyclerview2_refreshLayout), 400));
        list.scrollBy(0, 2000);
        reload.forEach(Runnable::run);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    }

    @Test
    public void readTheNewsPageByPage() {
        CankaoxiaoxiActivity news = Robolectric.buildActivity(CankaoxiaoxiActivity.class).setup().get();
        RecyclerView list = news.findViewById(CommonuiResources.id.commonui_recycleview2);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());

        // Once the last row is in view and nothing is left below, dragging the other way loads the
        // next page; twelve in all means it added two.
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        drag(news.findViewById(CommonuiResources.id.commonui_recyclerview2_refreshLayout), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0);
        clickText(list, "春季蔬菜上市量增加，批发价格稳中有降");
        ReferenceDetailActivity article = next(ReferenceDetailActivity.class);
        waitFor(() -> text(article, MainUiResources.Id.mainui_informationdetail_title).length() > 0);
        assertEquals("时间：2024-04-18", text(article, MainUiResources.Id.mainui_informationdetail_time));
        assertEquals("来源：市场观察", text(article, MainUiResources.Id.mainui_informationdetail_source));
        WebView body = article.findViewById(MainUiResources.Id.mainui_informationdetail_webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("批发市场到货量明显增加"));
        // The opened article has no previous neighbour, so that button is gone; after moving to
        // the next article it shows.
        assertEquals(View.GONE, article.findViewById(MainUiResources.Id.mainui_informationdetail_prebtn).getVisibility());

        click(article, MainUiResources.Id.mainui_informationdetail_nextbtn);
        waitFor(() -> text(article, MainUiResources.Id.mainui_informationdetail_title).equals("苹果冷库库存去化加快，优质果走货顺畅"));
        assertEquals(View.VISIBLE, article.findViewById(MainUiResources.Id.mainui_informationdetail_prebtn).getVisibility());

        // sharing sends the article shown
        PackageInfo wechat = new PackageInfo();
        // With the sharing app's package installed the share goes out; the request logged under
        // the tag must name the article now shown, id 2, not the one first opened.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(article, ResourceIds.id.base_title_right_text);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPI");
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("newsId=2 title=苹果冷库库存去化加快，优质果走货顺畅"));
    }
}
