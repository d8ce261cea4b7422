/*
 * Stand-in for Glide 3 (not served under the names the code uses): the entry points the app calls.
 * with / a / b all give a RequestManager for the context.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager a(Activity activity) {
        return with(activity);
    }

    public static RequestManager b(Context context) {
        return with(context);
    }
}
