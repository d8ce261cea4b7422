/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.x.commonui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    public TabFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags created fragments by this id, so a position reuses its first
        // fragment even if the list later changes.
        return position;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
