/* Stand-in for youth Banner's ImageLoader (not served): the banner calls a(context, path, view)
 * once for each page to put the image for path into view. */
package com.youth.banner.b;

import android.content.Context;
import android.widget.ImageView;

public abstract class a_2 {

    public abstract void a(Context context, Object path, ImageView imageView);
}
