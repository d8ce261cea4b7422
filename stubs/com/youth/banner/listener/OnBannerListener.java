/* Stand-in for youth Banner's OnBannerListener (not served): OnBannerClick is called with the index of
 * the clicked page, counted from 0. */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
