/*
 * Stand-in for the IM SDK's portrait view (not served): shows the default drawable, then the
 * image at the URL (loaded over HTTP by the Glide stand-in) or at a local URI.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
        } else {
            setImageURI(Uri.parse(url));
        }
    }
}
