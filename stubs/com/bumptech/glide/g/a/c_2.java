/*
 * Stand-in for Glide 3's GlideAnimation under its second spelling; the replacement does not animate.
 */
package com.bumptech.glide.g.a;

public interface c_2<R> {
}
