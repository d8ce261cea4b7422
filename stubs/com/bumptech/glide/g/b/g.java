/*
 * Stand-in for Glide 3's SimpleTarget: the app overrides one of the two spellings of
 * onResourceReady(resource, animation).
 */
package com.bumptech.glide.g.b;

public abstract class g<Z> {

    public void a(Z resource, com.bumptech.glide.g.a.c<? super Z> animation) {
    }

    public void a(Z resource, com.bumptech.glide.g.a.c_2<? super Z> animation) {
    }

    public void deliver(Z resource) {
        a(resource, (com.bumptech.glide.g.a.c<? super Z>) null);
        a(resource, (com.bumptech.glide.g.a.c_2<? super Z>) null);
    }
}
