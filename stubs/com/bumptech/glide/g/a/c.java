/*
 * Stand-in for Glide 3's GlideAnimation; the replacement does not animate.
 */
package com.bumptech.glide.g.a;

public interface c<R> {
}
