/*
 * Shows two history lists as pages of a pager, switched by tapping one of two title tabs. onCreate
 * sets the soft-input mode and then calls initViews. initViews finds the views, builds the adapter
 * from a list with HistoryCaigouFragment at index 0 and HistoryGongyingFragment at index 1, and
 * picks the starting page from the stored userType. The bankcard* views form the tab for page 0
 * and the idcard* views the tab for page 1. onClick restyles both tabs and moves the pager, so tab
 * colours and pager position are kept in step by hand in each branch.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.view.UnSlideViewPager;
import com.x.mainui.MainUiResources;
import com.x.mainui.fragment.HistoryCaigouFragment;
import com.x.mainui.fragment.HistoryGongyingFragment;
import com.x.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mainui/ZuijinliulanActivity")
public class ZuijinliulanActivity extends BaseTitleActivity implements View.OnClickListener{

    /**
     * Pager whose page indices 0 and 1 come from the order in which initViews adds the fragments.
     */
    private UnSlideViewPager viewPager;

    /**
     * Title tab for page 0: the layout takes the click, and the line, layout background and text
     * are recoloured to mark it selected.
     */
    private RelativeLayout bankcardTitleLayout;
    /**
     * Title tab for page 1, styled the same way as the page-0 views above.
     */
    private RelativeLayout idcardTitleLayout;
    private View bankcardTitleLine;
    private View idcardTitleLine;
    private TextView bankcardTitle;
    private TextView idcardTitle;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_zuijinliulan_activity;
    }

    /**
     * Wires the pager and both tabs and selects the starting page; onCreate calls it once, after
     * super.onCreate and the window setup.
     */
    public void initViews() {
        setTitle("最近浏览");
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);
        viewPager = (UnSlideViewPager) findContentView(MainUiResources.Id.zuijinliulan_viewpager);
        bankcardTitleLayout = (RelativeLayout) findContentView(MainUiResources.Id.zuijinliulan_bankcard_title_layout);
        idcardTitleLayout = (RelativeLayout) findContentView(MainUiResources.Id.zuijinliulan_idcard_title_layout);
        bankcardTitleLine = (View) findContentView(MainUiResources.Id.zuijinliulan_bankcard_title_line);
        idcardTitleLine = (View) findContentView(MainUiResources.Id.zuijinliulan_idcard_title_line);
        bankcardTitle = (TextView) findContentView(MainUiResources.Id.zuijinliulan_bankcard_title);
        idcardTitle = (TextView) findContentView(MainUiResources.Id.zuijinliulan_idcard_title);

        HistoryCaigouFragment caigouFragment = new HistoryCaigouFragment();

        HistoryGongyingFragment gongyingFragment = new HistoryGongyingFragment();

        // The order of these adds fixes the page indices used by setCurrentItem here and in
        // onClick: caigouFragment is 0, gongyingFragment is 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(caigouFragment);
        fragments.add(gongyingFragment);

        TabFragmentAdapter tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(tabAdapter);

        bankcardTitleLayout.setOnClickListener(this);
        idcardTitleLayout.setOnClickListener(this);

        // The stored userType picks the first page: 1 opens page 1 with the idcard tab
        // highlighted, and any other value opens page 0 with the bankcard tab highlighted. Only
        // the chosen tab is recoloured here, so the other tab keeps the colours given by the
        // layout.
        int userType = PrefUtils.getInt(this,"userType");

        if(userType==1){//供应
            viewPager.setCurrentItem(1);
            idcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            idcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            idcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
        }else{
            viewPager.setCurrentItem(0);
            bankcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            bankcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            bankcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
        }
    }

    @Override
    public void onBackClick(View v) {
        // Only defers to the base class; nothing extra happens before leaving.
        super.onBackClick(v);
    }

    @Override
    public void onClick(View v) {
        // Both tabs share this listener, so the view id tells them apart; tapping the tab that is
        // already selected reapplies the same colours and page.
        int id = v.getId();

        // Selecting page 0: the bankcard tab gets a dark green line and text on a light green
        // background, and the idcard tab goes back to a light gray line, white background and dark
        // gray text.
        if (id == MainUiResources.Id.zuijinliulan_bankcard_title_layout) {
                bankcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
                bankcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
                bankcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));

                idcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
                idcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
                idcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

                viewPager.setCurrentItem(0);

        } else if (id == MainUiResources.Id.zuijinliulan_idcard_title_layout) {
                // Mirror of the branch above for page 1; the two branches must stay symmetric, or
                // one tab keeps stale highlight colours after switching.
                idcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
                idcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
                idcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));

                bankcardTitleLine.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
                bankcardTitleLayout.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
                bankcardTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

                viewPager.setCurrentItem(1);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //避免内容根布局被输入法遮挡问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }
}
