/*
 * Copies the ids of the conversation screen's layout, views, drawables and color from the
 * generated R into nested classes, so each value equals the R field of the same name.
 */
package com.x.im;

/**
 * The chat screens' resource ids, each a copy of the generated R field of the same name.
 */
public final class ImResources {

    /**
     * These nested classes are capitalised, unlike R's own classes and the lowercase layout, id
     * and drawable classes in CommonuiResources.
     */
    public static final class Layout {
        public static final int im_conversion_layout = R.layout.im_conversion_layout;
    }

    public static final class Id {
        /**
         * Every id shares the im_conversion prefix of the one layout listed above.
         */
        public static final int im_conversion_business_btn = R.id.im_conversion_business_btn;
        public static final int im_conversion_business_content = R.id.im_conversion_business_content;
        public static final int im_conversion_business_date = R.id.im_conversion_business_date;
        public static final int im_conversion_business_img = R.id.im_conversion_business_img;
        public static final int im_conversion_business_layout = R.id.im_conversion_business_layout;
        public static final int im_conversion_business_title = R.id.im_conversion_business_title;
        public static final int im_conversion_guanzhu_btn = R.id.im_conversion_guanzhu_btn;
        public static final int im_conversion_guanzhu_layout = R.id.im_conversion_guanzhu_layout;
        public static final int im_conversion_title_layout = R.id.im_conversion_title_layout;
        public static final int im_conversion_title_username = R.id.im_conversion_title_username;
    }

    public static final class Drawable {
        /**
         * The same name is copied in CommonuiResources.drawable, from that module's R.
         */
        public static final int default_business_square = R.drawable.default_business_square;
        public static final int im_15roundcorner_strokegreen_solidwhite_bg = R.drawable.im_15roundcorner_strokegreen_solidwhite_bg;
    }

    public static final class Color {
        public static final int base_green_dark = R.color.base_green_dark;
    }
}
