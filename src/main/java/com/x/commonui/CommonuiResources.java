package com.x.commonui;

/**
 * The commonui views' resource ids, each a copy of the generated R field of the same name.
 */
public final class CommonuiResources {

    public static final class ColorRes {
        public static final int base_black_light = R.color.base_black_light;
    }
}
