/*
 * Shows a swipeable pager of images, opened through the router path below. The router injects the
 * starting page into position, and the intent supplies the URL list under "Image_Urls" and a
 * "numtextview" flag. onCreate injects, initView inflates the layout and finds the views, and
 * initPager wires the adapter. initPager then jumps to the start page and keeps an "n/total"
 * counter in step with swipes.
 */
package com.x.commonui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.commonui.R;
import com.x.commonui.adapter.BannerPagerAdapter;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.util.DisplayUtil;

import java.util.List;

@Route(path = "/commonui/PhotoViewActivity")
public class PhotoViewActivity extends BaseFragmentActivity {
    ViewPager viewPager;
    TextView numberText;
    @Autowired(name = "Viewpager_Position")
    int position;
    List<String> imageUrls;
    /**
     * Defaults to true when the intent has no "numtextview" extra; false hides only the counter
     * text, not numberLayout.
     */
    boolean showNumber;
    RelativeLayout numberLayout;
    BannerPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, because that method reads position
        // to choose the first page and build the counter.
        ARouter.getInstance().inject(this);
        initView();
    }


    public void initView() {
        setContentView(R.layout.commonui_photoview_layout);
        viewPager = (ViewPager) findViewById(R.id.commonui_photoview_viewpager);
        numberText = (TextView) findViewById(R.id.commonui_photoview_number_tv);
        numberLayout = (RelativeLayout) findViewById(R.id.commonui_photoview_number_layout);
        DisplayUtil.setTopMargin(this, numberLayout, 12);
        initPager();
    }

    private void initPager() {
        imageUrls = getIntent().getStringArrayListExtra("Image_Urls");
        showNumber = getIntent().getBooleanExtra("numtextview", true);
        adapter = new BannerPagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Addition runs before concatenation, so position 0 with three URLs reads "1/3". imageUrls
        // must be non-null here, because size() is called on it.
        numberText.setText(position + 1 + "/" + imageUrls.size()); // Set the number viewer
        numberText.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // Keeps the field equal to the page the pager last selected.
                PhotoViewActivity.this.position = position;
                numberText.setText(position + 1 + "/" + imageUrls.size()); // Update the number viewer
            }
        });
    }
}
