package com.x.mainui;

/**
 * The mainui screens' resource ids, each a copy of the generated R field of the same name.
 */
public final class MainUiResources {

    public static final class Layout {
        public static final int commonui_recycleview_layout = R.layout.commonui_recycleview_layout;
        public static final int commonui_shangqing_shijianradio_item = R.layout.commonui_shangqing_shijianradio_item;
        public static final int commonui_shouye_history_textview = R.layout.commonui_shouye_history_textview;
        public static final int mainui_denglu_activity = R.layout.mainui_denglu_activity;
        public static final int mainui_main_activity = R.layout.mainui_main_activity;
        public static final int mainui_name_password_activity = R.layout.mainui_name_password_activity;
        public static final int mainui_search_activity = R.layout.mainui_search_activity;
        public static final int mainui_shangqing_fragment = R.layout.mainui_shangqing_fragment;
        public static final int mainui_shouye_fragment = R.layout.mainui_shouye_fragment;
        public static final int mainui_wanshanmingpian_activity = R.layout.mainui_wanshanmingpian_activity;
        public static final int mainui_xuanzeshenfen_activity = R.layout.mainui_xuanzeshenfen_activity;
        public static final int mainui_xuanzeshenfen_gridview = R.layout.mainui_xuanzeshenfen_gridview;
        public static final int mainui_youkeshenfen_activity = R.layout.mainui_youkeshenfen_activity;
        public static final int mainui_zhuce_clause_activity = R.layout.mainui_zhuce_clause_activity;
        public static final int mainui_zhuce_xiugaimima_activity = R.layout.mainui_zhuce_xiugaimima_activity;
        public static final int mainui_zhuce_xiugaimima_dialog = R.layout.mainui_zhuce_xiugaimima_dialog;
    }

    public static final class Id {
        public static final int code_dialog_edittext = R.id.code_dialog_edittext;
        public static final int codeagain_dialog_edittext = R.id.codeagain_dialog_edittext;
        public static final int commonui_recycleview = R.id.commonui_recycleview;
        public static final int commonui_shouye_history_tv = R.id.commonui_shouye_history_tv;
        public static final int commonui_titlebar_layout_back = R.id.commonui_titlebar_layout_back;
        public static final int commonui_titlebar_layout_edittext = R.id.commonui_titlebar_layout_edittext;
        public static final int commonui_titlebar_layout_spinner = R.id.commonui_titlebar_layout_spinner;
        public static final int fabu = R.id.fabu;
        public static final int fabu_item_layout = R.id.fabu_item_layout;
        public static final int fabu_item_tip = R.id.fabu_item_tip;
        public static final int fabu_item_title = R.id.fabu_item_title;
        public static final int fabu_item_title_star = R.id.fabu_item_title_star;
        public static final int first = R.id.first;
        public static final int goodsdetail_title = R.id.goodsdetail_title;
        public static final int huanying_name_edittext = R.id.huanying_name_edittext;
        public static final int huanying_name_password_btn = R.id.huanying_name_password_btn;
        public static final int huanying_password_edittext = R.id.huanying_password_edittext;
        public static final int main_bottom_navigation = R.id.main_bottom_navigation;
        public static final int main_viewpager = R.id.main_viewpager;
        public static final int mainui_denglu_bottom_lostpwd = R.id.mainui_denglu_bottom_lostpwd;
        public static final int mainui_denglu_bottom_youke = R.id.mainui_denglu_bottom_youke;
        public static final int mainui_denglu_bottom_zhuce = R.id.mainui_denglu_bottom_zhuce;
        public static final int mainui_denglu_btn = R.id.mainui_denglu_btn;
        public static final int mainui_denglu_password = R.id.mainui_denglu_password;
        public static final int mainui_denglu_phonenum = R.id.mainui_denglu_phonenum;
        public static final int mainui_textview_gridview_tv = R.id.mainui_textview_gridview_tv;
        public static final int mainui_wanshanmingpian_btn = R.id.mainui_wanshanmingpian_btn;
        public static final int mainui_wanshanmingpian_img = R.id.mainui_wanshanmingpian_img;
        public static final int mainui_wanshanmingpian_introduce_edittext = R.id.mainui_wanshanmingpian_introduce_edittext;
        public static final int mainui_wanshanmingpian_item1 = R.id.mainui_wanshanmingpian_item1;
        public static final int mainui_wanshanmingpian_item10 = R.id.mainui_wanshanmingpian_item10;
        public static final int mainui_wanshanmingpian_item2 = R.id.mainui_wanshanmingpian_item2;
        public static final int mainui_wanshanmingpian_item3 = R.id.mainui_wanshanmingpian_item3;
        public static final int mainui_wanshanmingpian_item4 = R.id.mainui_wanshanmingpian_item4;
        public static final int mainui_wanshanmingpian_item5 = R.id.mainui_wanshanmingpian_item5;
        public static final int mainui_wanshanmingpian_item6 = R.id.mainui_wanshanmingpian_item6;
        public static final int mainui_wanshanmingpian_item7 = R.id.mainui_wanshanmingpian_item7;
        public static final int mainui_wanshanmingpian_item8 = R.id.mainui_wanshanmingpian_item8;
        public static final int mainui_wanshanmingpian_item9 = R.id.mainui_wanshanmingpian_item9;
        public static final int mainui_wanshanmingpian_uploadimg_default = R.id.mainui_wanshanmingpian_uploadimg_default;
        public static final int mainui_wanshanmingpian_uploadimg_title = R.id.mainui_wanshanmingpian_uploadimg_title;
        public static final int mainui_wanshanmingpian_uploadimg_title_value = R.id.mainui_wanshanmingpian_uploadimg_title_value;
        public static final int mainui_youkeshenfen_buylayout = R.id.mainui_youkeshenfen_buylayout;
        public static final int mainui_youkeshenfen_selllayout = R.id.mainui_youkeshenfen_selllayout;
        public static final int mainui_zhuce_clause_webview = R.id.mainui_zhuce_clause_webview;
        public static final int search_btn = R.id.search_btn;
        public static final int search_history_clear = R.id.search_history_clear;
        public static final int search_history_recycler = R.id.search_history_recycler;
        public static final int search_keyword_edittext = R.id.search_keyword_edittext;
        public static final int second = R.id.second;
        public static final int shangqing_nulldata_layout = R.id.shangqing_nulldata_layout;
        public static final int shangqing_nulldata_title = R.id.shangqing_nulldata_title;
        public static final int shangqing_radiogroup = R.id.shangqing_radiogroup;
        public static final int shangqing_radiogroup_diqu = R.id.shangqing_radiogroup_diqu;
        public static final int shangqing_radiogroup_pinlei = R.id.shangqing_radiogroup_pinlei;
        public static final int shangqing_radiogroup_pinzhong = R.id.shangqing_radiogroup_pinzhong;
        public static final int shangqing_radiogroup_shijian = R.id.shangqing_radiogroup_shijian;
        public static final int shangqing_recycleview = R.id.shangqing_recycleview;
        public static final int shangqing_refreshLayout = R.id.shangqing_refreshLayout;
        public static final int shangqing_titlebar = R.id.shangqing_titlebar;
        public static final int shenfen_btn = R.id.shenfen_btn;
        public static final int shenfen_buy_gridlayout_1 = R.id.shenfen_buy_gridlayout_1;
        public static final int shenfen_buy_gridlayout_2 = R.id.shenfen_buy_gridlayout_2;
        public static final int shenfen_buy_gridlayout_3 = R.id.shenfen_buy_gridlayout_3;
        public static final int shenfen_sell_gridlayout_1 = R.id.shenfen_sell_gridlayout_1;
        public static final int shouye_certificate_tip = R.id.shouye_certificate_tip;
        public static final int shouye_history = R.id.shouye_history;
        public static final int shouye_history_layout = R.id.shouye_history_layout;
        public static final int shouye_imagebanner = R.id.shouye_imagebanner;
        public static final int shouye_kind_food = R.id.shouye_kind_food;
        public static final int shouye_kind_fruit = R.id.shouye_kind_fruit;
        public static final int shouye_kind_vegetable = R.id.shouye_kind_vegetable;
        public static final int shouye_location = R.id.shouye_location;
        public static final int shouye_location_searchview_layout = R.id.shouye_location_searchview_layout;
        public static final int shouye_recommend_goods = R.id.shouye_recommend_goods;
        public static final int shouye_recommend_goods_title = R.id.shouye_recommend_goods_title;
        public static final int shouye_recommend_goods_titleline = R.id.shouye_recommend_goods_titleline;
        public static final int shouye_recommend_seller = R.id.shouye_recommend_seller;
        public static final int shouye_recommend_seller_title = R.id.shouye_recommend_seller_title;
        public static final int shouye_recommend_seller_titleline = R.id.shouye_recommend_seller_titleline;
        public static final int shouye_recommend_viewpager = R.id.shouye_recommend_viewpager;
        public static final int shouye_references_more = R.id.shouye_references_more;
        public static final int shouye_references_recycleview = R.id.shouye_references_recycleview;
        public static final int shouye_refreshLayout = R.id.shouye_refreshLayout;
        public static final int shouye_searchview = R.id.shouye_searchview;
        public static final int wanshan_line12 = R.id.wanshan_line12;
        public static final int wanshan_line6 = R.id.wanshan_line6;
        public static final int wanshan_line7 = R.id.wanshan_line7;
        public static final int wanshan_line8 = R.id.wanshan_line8;
        public static final int wanshanmingpian_item_edittext = R.id.wanshanmingpian_item_edittext;
        public static final int wanshanmingpian_item_rightimg = R.id.wanshanmingpian_item_rightimg;
        public static final int wanshanmingpian_item_title = R.id.wanshanmingpian_item_title;
        public static final int wanshanmingpian_item_title_star = R.id.wanshanmingpian_item_title_star;
        public static final int zhuce_btn = R.id.zhuce_btn;
        public static final int zhuce_clause_img = R.id.zhuce_clause_img;
        public static final int zhuce_clause_layout = R.id.zhuce_clause_layout;
        public static final int zhuce_clause_text = R.id.zhuce_clause_text;
        public static final int zhuce_code_btn = R.id.zhuce_code_btn;
        public static final int zhuce_code_edittext = R.id.zhuce_code_edittext;
        public static final int zhuce_phone_edittext = R.id.zhuce_phone_edittext;
        public static final int zhuce_tip = R.id.zhuce_tip;
    }

    public static final class Color {
        public static final int base_black_light = R.color.base_black_light;
        public static final int base_gray_dark = R.color.base_gray_dark;
        public static final int base_gray_darker = R.color.base_gray_darker;
        public static final int base_gray_light = R.color.base_gray_light;
        public static final int base_green_dark = R.color.base_green_dark;
        public static final int base_green_darker = R.color.base_green_darker;
        public static final int base_green_light = R.color.base_green_light;
        public static final int base_white = R.color.base_white;
    }

    public static final class Drawable {
        public static final int commonui_15roundcorner_orange_background = R.drawable.commonui_15roundcorner_orange_background;
        public static final int commonui_click_white_gray_bg = R.drawable.commonui_click_white_gray_bg;
        public static final int commonui_roundcorner_strokegray_solidwhite_bg = R.drawable.commonui_roundcorner_strokegray_solidwhite_bg;
        public static final int commonui_roundcorner_talk_background = R.drawable.commonui_roundcorner_talk_background;
        public static final int default_business_square = R.drawable.default_business_square;
        public static final int default_head = R.drawable.default_head;
        public static final int remove_icon = R.drawable.remove_icon;
        public static final int search = R.drawable.search;
        public static final int shouye_kind_food = R.drawable.shouye_kind_food;
        public static final int shouye_kind_fruit = R.drawable.shouye_kind_fruit;
        public static final int shouye_kind_vegetable = R.drawable.shouye_kind_vegetable;
        public static final int top_bottom_trangle = R.drawable.top_bottom_trangle;
    }
}
