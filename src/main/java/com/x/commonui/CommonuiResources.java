package com.x.commonui;

/**
 * The commonui views' resource ids, each a copy of the generated R field of the same name.
 */
public final class CommonuiResources {

    public static final class layout {
        public static final int commonui_closeicon_imageview = R.layout.commonui_closeicon_imageview;
        public static final int commonui_gridview_layout = R.layout.commonui_gridview_layout;
        public static final int commonui_shouye_kind_small_gridview = R.layout.commonui_shouye_kind_small_gridview;
        public static final int commonui_twolevel_recycleright_item = R.layout.commonui_twolevel_recycleright_item;
    }

    public static final class id {
        public static final int closeicon_img = R.id.closeicon_img;
        public static final int closeicon_img_close = R.id.closeicon_img_close;
        public static final int commonui_gridview = R.id.commonui_gridview;
        public static final int commonui_shouye_kind_small_girdview_img = R.id.commonui_shouye_kind_small_girdview_img;
        public static final int commonui_shouye_kind_small_girdview_tv = R.id.commonui_shouye_kind_small_girdview_tv;
        public static final int commonui_textview_gridview_tv = R.id.commonui_textview_gridview_tv;
    }

    public static final class drawable {
        public static final int shouye_kind_default_bg = R.drawable.shouye_kind_default_bg;
    }

    public static final class ColorRes {
        public static final int base_black_light = R.color.base_black_light;
    }
}
