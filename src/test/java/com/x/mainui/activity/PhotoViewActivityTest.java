/*
 * Opens a supply detail with three photos and checks that the full-screen viewer opens at the
 * tapped photo, with a counter numbered from 1. It then opens the big image, whose viewer has a
 * single page, no counter, and closes on tap.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.commonui.R;
import com.x.commonui.activity.PhotoViewActivity;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Photos full screen, opened from a supply's photos. */
public class PhotoViewActivityTest extends TradeTest {

    @Test
    public void detailPhotosOpenFullScreenAtTheTappedOne() {
        signUp("13900000021", "李四", 8, 0);
        int sellId = supply("大白菜", "010101", 2, 3);
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        ViewGroup images = detail.findViewById(MainUiResources.Id.goodsdetail_detail_addimage_layout);
        // The photo row fills only after the detail loads, so the test waits for all three
        // children before tapping.
        waitFor(() -> images.getChildCount() == 3);

        images.getChildAt(1).performClick();
        PhotoViewActivity photos = next(PhotoViewActivity.class);
        TextView counter = photos.findViewById(R.id.commonui_photoview_number_tv);
        ViewPager pager = photos.findViewById(R.id.commonui_photoview_viewpager);
        // Tapping the second photo (index 1) opens the pager at item 1 with the counter at 2/3;
        // moving to item 2 shows 3/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        click(detail, MainUiResources.Id.goodsdetail_bigimage);
        PhotoViewActivity big = next(PhotoViewActivity.class);
        assertEquals(View.GONE, big.findViewById(R.id.commonui_photoview_number_tv).getVisibility());
        ViewPager bigPager = big.findViewById(R.id.commonui_photoview_viewpager);
        assertEquals(1, bigPager.getAdapter().getCount());
        bigPager.getChildAt(0).performClick();
        // Tapping the only page finishes the viewer.
        assertTrue(big.isFinishing());
    }
}
