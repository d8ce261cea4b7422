/*
 * Extends the banner carousel with thin wrappers around its setters. Image setters also install a
 * Glide image loader, so callers never set one themselves. The expected sequence is to set images
 * and options and then call startBanner.
 */
package com.x.commonui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Imagebanner extends Banner{
    public Imagebanner(Context context) {
        super(context);
    }
    public Imagebanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Imagebanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Installed anew by each images setter, so the loader is always in place once images have been
     * set. Glide loads whatever path object the banner passes, such as a URL string.
     */
    private void setImageLoader() {
        setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .into(imageView);
            }
        });
    }
    /**
     * The other methods here only configure the banner. start() is the call that builds and shows
     * the pages from the images and loader already set.
     */
    public void startBanner() {
        start();//启动轮播
    }
    //------------------------设置轮播样式
    public void setImagebannerStyle(int bannerStyle) {
        setBannerStyle(bannerStyle);//轮播样式
    }
    public void setImagebanners(List<String> images){
        setImages(images);
        setImageLoader();//设置图片加载器
    }
    public void setImagebanners(String[] images){
        // Arrays.asList returns a fixed-size list backed by the array. Copying it into an
        // ArrayList gives the banner a separate list of its own.
        List bannerList = new ArrayList(Arrays.asList(images));//把数组变成List
        setImages(bannerList);
        setImageLoader();
    }
    public void setImagebannerDelaytime(int delayTime) {
        setDelayTime(delayTime);
    }
    //----------------------设置轮播标题
    public void setImagebannerTitles(String[] titles) {
        // Same array-to-list copy as for images. The titles are matched to images by position.
        List titleList = new ArrayList(Arrays.asList(titles));
        setBannerTitles(titleList);
    }
    public void setImagebannerTitles(List titles) {
        setBannerTitles(titles);
    }
    //--------------------设置指示器的位置
    public void setImagebannerIndicationGravity(int gravityType) {
        setIndicatorGravity(gravityType);//指示器的位置
    }
    public void setImagebannerAutoPlay(boolean autoPlay) {
        // Despite its name, isAutoPlay is the library's setter for whether pages advance
        // automatically.
        isAutoPlay(autoPlay);//是否自动轮播
    }
    //-----------------------设置动画效果
    public void setImagebannerAnimation(Class<? extends ViewPager.PageTransformer> transformClass) {
        setBannerAnimation(transformClass);//设置动画效果
    }
    //---------------------设置点击事件
    public void setOnImagebannerClickListener(OnBannerListener listener) {
        setOnBannerListener(listener);
    }

}
