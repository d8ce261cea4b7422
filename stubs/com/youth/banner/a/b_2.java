/* Stand-in for youth Banner's OnBannerListener (not served): a(int) is called with the index of
 * the clicked page, counted from 0. */
package com.youth.banner.a;

public interface b_2 {

    void a(int position);
}
