/*
 * Stand-in for Glide 3's RequestManager: starts a request for a URL or a drawable resource.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }

    public RequestBuilder load(String url) {
        return load((Object) url);
    }

    public RequestBuilder load(int resId) {
        return load((Object) resId);
    }

    public RequestBuilder a(String url) {
        return load((Object) url);
    }

    public RequestBuilder a(int resId) {
        return load((Object) resId);
    }
}
