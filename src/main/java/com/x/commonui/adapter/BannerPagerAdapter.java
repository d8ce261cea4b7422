/*
 * Shows a list of image URLs as swipeable pages. Each page is a new zoomable PhotoView that Glide
 * fills from its URL; it is added to the container and returned as the page key, and it is removed
 * again when the pager drops it. Tapping a page asks the hosting activity to handle a back press.
 */
package com.x.commonui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.x.base.baseui.BaseFragmentActivity;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    List<String> imageUrls;
    Context context;
    public BannerPagerAdapter(Context context,List<String> imageUrls) {
        this.imageUrls=imageUrls;
        this.context=context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return imageUrls!=null?imageUrls.size():0;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl=imageUrls.get(position);
        PhotoView imageView=new PhotoView(context);
        Glide.with(context).load(imageUrl)
                     .into(imageView);
        container.addView(imageView);
        // The tap handler casts context to BaseFragmentActivity, so the adapter must be built with
        // such an activity or a tap throws ClassCastException.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity)context).handleBackKey();
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view==object;
    }
}
