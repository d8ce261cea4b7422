/* Stand-in for youth Banner's ImageLoader (not served): the banner calls displayImage(context, path, view)
 * once for each page to put the image for path into view. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
