/*
 * Gathers the resource ids used by the commonui views into nested classes named by resource type,
 * each field holding the value of the R field it names. Nothing here is computed or changed at run
 * time. If a resource is renamed or removed in XML, its R field disappears and the matching line
 * here stops compiling until it is updated.
 */
package com.x.commonui;

/**
 * The commonui views' resource ids, each a copy of the generated R field of the same name.
 */
public final class CommonuiResources {

    /**
     * The nested class names follow R's own, so a lookup reads like the R one, for example
     * CommonuiResources.layout.commonui_goods_item for R.layout.commonui_goods_item. ColorRes is
     * the one class named differently.
     */
    public static final class layout {
        public static final int commonui_baojia_liaoyiliao_include = R.layout.commonui_baojia_liaoyiliao_include;
        public static final int commonui_baojialist_item = R.layout.commonui_baojialist_item;
        /**
         * The caigou layouts come as a pair, with and without an image; their id sets below differ
         * only in img and __other.
         */
        public static final int commonui_caigou_hasimageview_item = R.layout.commonui_caigou_hasimageview_item;
        public static final int commonui_caigou_noimageview_item = R.layout.commonui_caigou_noimageview_item;
        public static final int commonui_closeicon_imageview = R.layout.commonui_closeicon_imageview;
        public static final int commonui_goods_item = R.layout.commonui_goods_item;
        public static final int commonui_gridview_layout = R.layout.commonui_gridview_layout;
        public static final int commonui_recyclerview_smartrefresh_layout = R.layout.commonui_recyclerview_smartrefresh_layout;
        public static final int commonui_shouye_goodseller_item = R.layout.commonui_shouye_goodseller_item;
        public static final int commonui_shouye_kind_layout = R.layout.commonui_shouye_kind_layout;
        public static final int commonui_shouye_kind_small_gridview = R.layout.commonui_shouye_kind_small_gridview;
        public static final int commonui_shouye_reference_item = R.layout.commonui_shouye_reference_item;
        public static final int commonui_twolevel_recycleright_item = R.layout.commonui_twolevel_recycleright_item;
    }

    /**
     * Each field name keeps R's spelling exactly, including double underscores such as
     * hasimageview__distance and the girdview spelling, because it must match the R field.
     */
    public static final class id {
        public static final int closeicon_img = R.id.closeicon_img;
        public static final int closeicon_img_close = R.id.closeicon_img_close;
        /**
         * The baojialist ids cover the goods fields except the three certificates, and add
         * baojiabtn, name_certificate and price_date.
         */
        public static final int commonui_baojialist_address = R.id.commonui_baojialist_address;
        public static final int commonui_baojialist_baojiabtn = R.id.commonui_baojialist_baojiabtn;
        public static final int commonui_baojialist_distance = R.id.commonui_baojialist_distance;
        public static final int commonui_baojialist_img = R.id.commonui_baojialist_img;
        public static final int commonui_baojialist_name = R.id.commonui_baojialist_name;
        public static final int commonui_baojialist_name_certificate = R.id.commonui_baojialist_name_certificate;
        public static final int commonui_baojialist_price = R.id.commonui_baojialist_price;
        public static final int commonui_baojialist_price_date = R.id.commonui_baojialist_price_date;
        public static final int commonui_baojialist_price_since = R.id.commonui_baojialist_price_since;
        public static final int commonui_baojialist_title = R.id.commonui_baojialist_title;
        /**
         * hasimageview has img where noimageview has __other; every other caigou suffix appears in
         * both.
         */
        public static final int commonui_caigou_hasimageview__distance = R.id.commonui_caigou_hasimageview__distance;
        public static final int commonui_caigou_hasimageview__expectaddr = R.id.commonui_caigou_hasimageview__expectaddr;
        public static final int commonui_caigou_hasimageview__location = R.id.commonui_caigou_hasimageview__location;
        public static final int commonui_caigou_hasimageview_certificate1 = R.id.commonui_caigou_hasimageview_certificate1;
        public static final int commonui_caigou_hasimageview_certificate2 = R.id.commonui_caigou_hasimageview_certificate2;
        public static final int commonui_caigou_hasimageview_certificate3 = R.id.commonui_caigou_hasimageview_certificate3;
        public static final int commonui_caigou_hasimageview_img = R.id.commonui_caigou_hasimageview_img;
        public static final int commonui_caigou_hasimageview_number = R.id.commonui_caigou_hasimageview_number;
        public static final int commonui_caigou_hasimageview_time = R.id.commonui_caigou_hasimageview_time;
        public static final int commonui_caigou_hasimageview_title = R.id.commonui_caigou_hasimageview_title;
        public static final int commonui_caigou_noimageview__distance = R.id.commonui_caigou_noimageview__distance;
        public static final int commonui_caigou_noimageview__expectaddr = R.id.commonui_caigou_noimageview__expectaddr;
        public static final int commonui_caigou_noimageview__location = R.id.commonui_caigou_noimageview__location;
        public static final int commonui_caigou_noimageview__other = R.id.commonui_caigou_noimageview__other;
        public static final int commonui_caigou_noimageview_certificate1 = R.id.commonui_caigou_noimageview_certificate1;
        public static final int commonui_caigou_noimageview_certificate2 = R.id.commonui_caigou_noimageview_certificate2;
        public static final int commonui_caigou_noimageview_certificate3 = R.id.commonui_caigou_noimageview_certificate3;
        public static final int commonui_caigou_noimageview_number = R.id.commonui_caigou_noimageview_number;
        public static final int commonui_caigou_noimageview_time = R.id.commonui_caigou_noimageview_time;
        public static final int commonui_caigou_noimageview_title = R.id.commonui_caigou_noimageview_title;
        public static final int commonui_contact_call = R.id.commonui_contact_call;
        public static final int commonui_contact_call_img = R.id.commonui_contact_call_img;
        public static final int commonui_contact_call_layout = R.id.commonui_contact_call_layout;
        public static final int commonui_contact_save = R.id.commonui_contact_save;
        public static final int commonui_contact_talk_layout = R.id.commonui_contact_talk_layout;
        public static final int commonui_goods_address = R.id.commonui_goods_address;
        public static final int commonui_goods_certificate1 = R.id.commonui_goods_certificate1;
        public static final int commonui_goods_certificate2 = R.id.commonui_goods_certificate2;
        public static final int commonui_goods_certificate3 = R.id.commonui_goods_certificate3;
        public static final int commonui_goods_distance = R.id.commonui_goods_distance;
        public static final int commonui_goods_img = R.id.commonui_goods_img;
        public static final int commonui_goods_name = R.id.commonui_goods_name;
        public static final int commonui_goods_price = R.id.commonui_goods_price;
        public static final int commonui_goods_price_since = R.id.commonui_goods_price_since;
        public static final int commonui_goods_title = R.id.commonui_goods_title;
        public static final int commonui_gridview = R.id.commonui_gridview;
        public static final int commonui_guanzhulist_item_delete_layout = R.id.commonui_guanzhulist_item_delete_layout;
        public static final int commonui_recyclerview2_refreshLayout = R.id.commonui_recyclerview2_refreshLayout;
        public static final int commonui_recycleview2 = R.id.commonui_recycleview2;
        /**
         * The goodseller ids add company, count and mainsell to the address, certificate,
         * distance, img and name set also found under goods.
         */
        public static final int commonui_shouye_goodseller_address = R.id.commonui_shouye_goodseller_address;
        public static final int commonui_shouye_goodseller_certificate1 = R.id.commonui_shouye_goodseller_certificate1;
        public static final int commonui_shouye_goodseller_certificate2 = R.id.commonui_shouye_goodseller_certificate2;
        public static final int commonui_shouye_goodseller_certificate3 = R.id.commonui_shouye_goodseller_certificate3;
        public static final int commonui_shouye_goodseller_company = R.id.commonui_shouye_goodseller_company;
        public static final int commonui_shouye_goodseller_count = R.id.commonui_shouye_goodseller_count;
        public static final int commonui_shouye_goodseller_distance = R.id.commonui_shouye_goodseller_distance;
        public static final int commonui_shouye_goodseller_img = R.id.commonui_shouye_goodseller_img;
        public static final int commonui_shouye_goodseller_mainsell = R.id.commonui_shouye_goodseller_mainsell;
        public static final int commonui_shouye_goodseller_name = R.id.commonui_shouye_goodseller_name;
        /**
         * The kind ids split into the big image and the small grid, which has its own image and
         * text ids.
         */
        public static final int commonui_shouye_kind_big_img = R.id.commonui_shouye_kind_big_img;
        public static final int commonui_shouye_kind_small_girdview = R.id.commonui_shouye_kind_small_girdview;
        public static final int commonui_shouye_kind_small_girdview_img = R.id.commonui_shouye_kind_small_girdview_img;
        public static final int commonui_shouye_kind_small_girdview_tv = R.id.commonui_shouye_kind_small_girdview_tv;
        public static final int commonui_shouye_reference_date = R.id.commonui_shouye_reference_date;
        public static final int commonui_shouye_reference_img = R.id.commonui_shouye_reference_img;
        public static final int commonui_shouye_reference_title = R.id.commonui_shouye_reference_title;
        public static final int commonui_textview_gridview_tv = R.id.commonui_textview_gridview_tv;
    }

    public static final class drawable {
        /**
         * Only four drawables are listed; default_business_square is also copied in ImResources,
         * from that module's R.
         */
        public static final int default_business_rectangle = R.drawable.default_business_rectangle;
        public static final int default_business_square = R.drawable.default_business_square;
        public static final int default_head = R.drawable.default_head;
        public static final int shouye_kind_default_bg = R.drawable.shouye_kind_default_bg;
    }

    public static final class ColorRes {
        public static final int base_black_light = R.color.base_black_light;
    }
}
