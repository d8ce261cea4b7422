/*
 * Stand-in for Glide 3's Glide class under a short name some callers use: b(context) = with(context).
 */
package com.bumptech.glide;

import android.content.Context;

public class i_2 {

    public static RequestManager b(Context context) {
        return Glide.with(context);
    }
}
