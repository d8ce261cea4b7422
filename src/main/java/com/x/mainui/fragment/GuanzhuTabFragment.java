/*
 * Hosts GuanzhuListFragment and BeiguanzhuListFragment in a pager whose page is set by tapping two
 * title views. A tap highlights that title, resets the other title's background and moves the
 * pager to index 0 or 1, matching the order setUpPager adds the fragments. The views are looked up
 * in onViewCreated, which runs before onActivityCreated builds the pager.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.view.UnSlideViewPager;
import com.x.mainui.MainUiResources;

import java.util.ArrayList;
import java.util.List;

public class GuanzhuTabFragment extends LoadingFragment implements  View.OnClickListener {
    private TextView tabTitle1;
    private TextView tabTitle2;
    private UnSlideViewPager tabViewPager;
    private View rootView;

    /**
     * Creates new page fragments on each call and attaches them through the child fragment
     * manager, since the pages sit inside this fragment.
     */
    private void setUpPager() {
        GuanzhuListFragment guanzhuListFragment = new GuanzhuListFragment();
        BeiguanzhuListFragment beiguanzhuListFragment = new BeiguanzhuListFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        // Add order fixes the pager indexes: GuanzhuListFragment is 0 and BeiguanzhuListFragment
        // is 1, the values onClick passes to setCurrentItem.
        fragmentList.add(guanzhuListFragment);
        fragmentList.add(beiguanzhuListFragment);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragmentList);
        tabViewPager.setAdapter(tabFragmentAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpPager();
    }


    /**
     * Each title id sets both backgrounds, one highlighted and one plain, so exactly one title
     * looks selected after any tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MainUiResources.Id.mainui_guanzhu_tab_fragment_title1) {
            tabTitle1.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_guanzhutab_background);
            tabTitle2.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_strokegray_solidwhite_bg);
            tabViewPager.setCurrentItem(0);
        } else if (id == MainUiResources.Id.mainui_guanzhu_tab_fragment_title2) {
            tabTitle2.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_guanzhutab_background);
            tabTitle1.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_strokegray_solidwhite_bg);
            tabViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because onViewCreated looks up the titles and pager in it, not in
        // the view argument.
        rootView = LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.mainui_guanzhu_tab_fragment, null);
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuanzhuTabFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuanzhuTabFragment");
    }

    /**
     * The titles and pager must be set here, before onActivityCreated calls setUpPager and before
     * any title tap.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabTitle1 = (TextView) rootView.findViewById(MainUiResources.Id.mainui_guanzhu_tab_fragment_title1);
        tabTitle2 = (TextView) rootView.findViewById(MainUiResources.Id.mainui_guanzhu_tab_fragment_title2);
        tabViewPager = (UnSlideViewPager) rootView.findViewById(MainUiResources.Id.mainui_guanzhu_tab_title_viewpager);
        tabTitle2.setOnClickListener(this);
        tabTitle1.setOnClickListener(this);
    }

}
