/*
 * Stand-in for Glide 3's DiskCacheStrategy; the replacement keeps no disk cache.
 */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
