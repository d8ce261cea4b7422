package com.x.mainui;

/**
 * The mainui screens' resource ids, each a copy of the generated R field of the same name.
 */
public final class MainUiResources {

    public static final class Layout {
        public static final int commonui_shangqing_shijianradio_item = R.layout.commonui_shangqing_shijianradio_item;
        public static final int mainui_certificate_activity = R.layout.mainui_certificate_activity;
        public static final int mainui_certificate_fail_dialog = R.layout.mainui_certificate_fail_dialog;
        public static final int mainui_certificate_fragment = R.layout.mainui_certificate_fragment;
        public static final int mainui_certificate_success_dialog = R.layout.mainui_certificate_success_dialog;
        public static final int mainui_denglu_activity = R.layout.mainui_denglu_activity;
        public static final int mainui_name_password_activity = R.layout.mainui_name_password_activity;
        public static final int mainui_suggestion_activity = R.layout.mainui_suggestion_activity;
        public static final int mainui_wanshanmingpian_activity = R.layout.mainui_wanshanmingpian_activity;
        public static final int mainui_wode_certificate_activity = R.layout.mainui_wode_certificate_activity;
        public static final int mainui_wode_certificate_company_activity = R.layout.mainui_wode_certificate_company_activity;
        public static final int mainui_wode_certificate_item = R.layout.mainui_wode_certificate_item;
        public static final int mainui_xuanzeshenfen_activity = R.layout.mainui_xuanzeshenfen_activity;
        public static final int mainui_xuanzeshenfen_gridview = R.layout.mainui_xuanzeshenfen_gridview;
        public static final int mainui_youkeshenfen_activity = R.layout.mainui_youkeshenfen_activity;
        public static final int mainui_zhuce_clause_activity = R.layout.mainui_zhuce_clause_activity;
        public static final int mainui_zhuce_xiugaimima_activity = R.layout.mainui_zhuce_xiugaimima_activity;
        public static final int mainui_zhuce_xiugaimima_dialog = R.layout.mainui_zhuce_xiugaimima_dialog;
    }

    public static final class Id {
        public static final int certificate_bankcard_edittext = R.id.certificate_bankcard_edittext;
        public static final int certificate_bankcard_layout = R.id.certificate_bankcard_layout;
        public static final int certificate_bankcard_title_layout = R.id.certificate_bankcard_title_layout;
        public static final int certificate_bankcard_title_line = R.id.certificate_bankcard_title_line;
        public static final int certificate_btn = R.id.certificate_btn;
        public static final int certificate_idcard_edittext = R.id.certificate_idcard_edittext;
        public static final int certificate_idcard_title_layout = R.id.certificate_idcard_title_layout;
        public static final int certificate_idcard_title_line = R.id.certificate_idcard_title_line;
        public static final int certificate_idcard_upload_close = R.id.certificate_idcard_upload_close;
        public static final int certificate_idcard_upload_img = R.id.certificate_idcard_upload_img;
        public static final int certificate_idcard_upload_layout = R.id.certificate_idcard_upload_layout;
        public static final int certificate_name_edittext = R.id.certificate_name_edittext;
        public static final int certificate_viewpager = R.id.certificate_viewpager;
        public static final int code_dialog_edittext = R.id.code_dialog_edittext;
        public static final int codeagain_dialog_edittext = R.id.codeagain_dialog_edittext;
        public static final int commonui_wode_certificate_content = R.id.commonui_wode_certificate_content;
        public static final int commonui_wode_certificate_tip = R.id.commonui_wode_certificate_tip;
        public static final int commonui_wode_certificate_title = R.id.commonui_wode_certificate_title;
        public static final int fabu_item_layout = R.id.fabu_item_layout;
        public static final int fabu_item_tip = R.id.fabu_item_tip;
        public static final int fabu_item_title = R.id.fabu_item_title;
        public static final int fabu_item_title_star = R.id.fabu_item_title_star;
        public static final int huanying_name_edittext = R.id.huanying_name_edittext;
        public static final int huanying_name_password_btn = R.id.huanying_name_password_btn;
        public static final int huanying_password_edittext = R.id.huanying_password_edittext;
        public static final int mainui_certificate_company_btn = R.id.mainui_certificate_company_btn;
        public static final int mainui_certificate_company_faren_geshi = R.id.mainui_certificate_company_faren_geshi;
        public static final int mainui_certificate_company_faren_img = R.id.mainui_certificate_company_faren_img;
        public static final int mainui_certificate_company_faren_img_close = R.id.mainui_certificate_company_faren_img_close;
        public static final int mainui_certificate_company_name = R.id.mainui_certificate_company_name;
        public static final int mainui_certificate_company_title = R.id.mainui_certificate_company_title;
        public static final int mainui_certificate_company_zhizhao_img = R.id.mainui_certificate_company_zhizhao_img;
        public static final int mainui_certificate_company_zhizhao_img_close = R.id.mainui_certificate_company_zhizhao_img_close;
        public static final int mainui_certificate_fail_dialog_content = R.id.mainui_certificate_fail_dialog_content;
        public static final int mainui_certificate_fail_dialog_text = R.id.mainui_certificate_fail_dialog_text;
        public static final int mainui_denglu_bottom_lostpwd = R.id.mainui_denglu_bottom_lostpwd;
        public static final int mainui_denglu_bottom_youke = R.id.mainui_denglu_bottom_youke;
        public static final int mainui_denglu_bottom_zhuce = R.id.mainui_denglu_bottom_zhuce;
        public static final int mainui_denglu_btn = R.id.mainui_denglu_btn;
        public static final int mainui_denglu_password = R.id.mainui_denglu_password;
        public static final int mainui_denglu_phonenum = R.id.mainui_denglu_phonenum;
        public static final int mainui_suggestion_btn = R.id.mainui_suggestion_btn;
        public static final int mainui_suggestion_content = R.id.mainui_suggestion_content;
        public static final int mainui_suggestion_title = R.id.mainui_suggestion_title;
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
        public static final int mainui_wode_certificate_1 = R.id.mainui_wode_certificate_1;
        public static final int mainui_wode_certificate_2 = R.id.mainui_wode_certificate_2;
        public static final int mainui_wode_certificate_item_content = R.id.mainui_wode_certificate_item_content;
        public static final int mainui_wode_certificate_item_time = R.id.mainui_wode_certificate_item_time;
        public static final int mainui_wode_certificate_recyclerview = R.id.mainui_wode_certificate_recyclerview;
        public static final int mainui_youkeshenfen_buylayout = R.id.mainui_youkeshenfen_buylayout;
        public static final int mainui_youkeshenfen_selllayout = R.id.mainui_youkeshenfen_selllayout;
        public static final int mainui_zhuce_clause_webview = R.id.mainui_zhuce_clause_webview;
        public static final int shenfen_btn = R.id.shenfen_btn;
        public static final int shenfen_buy_gridlayout_1 = R.id.shenfen_buy_gridlayout_1;
        public static final int shenfen_buy_gridlayout_2 = R.id.shenfen_buy_gridlayout_2;
        public static final int shenfen_buy_gridlayout_3 = R.id.shenfen_buy_gridlayout_3;
        public static final int shenfen_sell_gridlayout_1 = R.id.shenfen_sell_gridlayout_1;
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
        public static final int base_green_light = R.color.base_green_light;
        public static final int base_white = R.color.base_white;
    }

    public static final class Drawable {
        public static final int commonui_15roundcorner_baojia_background = R.drawable.commonui_15roundcorner_baojia_background;
        public static final int commonui_15roundcorner_orange_background = R.drawable.commonui_15roundcorner_orange_background;
        public static final int commonui_click_white_gray_bg = R.drawable.commonui_click_white_gray_bg;
        public static final int commonui_roundcorner_call_background = R.drawable.commonui_roundcorner_call_background;
        public static final int commonui_roundcorner_strokegray_solidwhite_bg = R.drawable.commonui_roundcorner_strokegray_solidwhite_bg;
        public static final int commonui_roundcorner_talk_background = R.drawable.commonui_roundcorner_talk_background;
        public static final int default_business_square = R.drawable.default_business_square;
        public static final int default_head = R.drawable.default_head;
        public static final int top_bottom_trangle = R.drawable.top_bottom_trangle;
        public static final int uploadimg = R.drawable.uploadimg;
    }
}
