package com.x.mainui;

/**
 * The mainui screens' resource ids, each a copy of the generated R field of the same name.
 */
public final class MainUiResources {

    public static final class Layout {
        public static final int mainui_denglu_activity = R.layout.mainui_denglu_activity;
        public static final int mainui_youkeshenfen_activity = R.layout.mainui_youkeshenfen_activity;
        public static final int mainui_zhuce_clause_activity = R.layout.mainui_zhuce_clause_activity;
        public static final int mainui_zhuce_xiugaimima_activity = R.layout.mainui_zhuce_xiugaimima_activity;
        public static final int mainui_zhuce_xiugaimima_dialog = R.layout.mainui_zhuce_xiugaimima_dialog;
    }

    public static final class Id {
        public static final int code_dialog_edittext = R.id.code_dialog_edittext;
        public static final int codeagain_dialog_edittext = R.id.codeagain_dialog_edittext;
        public static final int mainui_denglu_bottom_lostpwd = R.id.mainui_denglu_bottom_lostpwd;
        public static final int mainui_denglu_bottom_youke = R.id.mainui_denglu_bottom_youke;
        public static final int mainui_denglu_bottom_zhuce = R.id.mainui_denglu_bottom_zhuce;
        public static final int mainui_denglu_btn = R.id.mainui_denglu_btn;
        public static final int mainui_denglu_password = R.id.mainui_denglu_password;
        public static final int mainui_denglu_phonenum = R.id.mainui_denglu_phonenum;
        public static final int mainui_youkeshenfen_buylayout = R.id.mainui_youkeshenfen_buylayout;
        public static final int mainui_youkeshenfen_selllayout = R.id.mainui_youkeshenfen_selllayout;
        public static final int mainui_zhuce_clause_webview = R.id.mainui_zhuce_clause_webview;
        public static final int zhuce_btn = R.id.zhuce_btn;
        public static final int zhuce_clause_img = R.id.zhuce_clause_img;
        public static final int zhuce_clause_layout = R.id.zhuce_clause_layout;
        public static final int zhuce_clause_text = R.id.zhuce_clause_text;
        public static final int zhuce_code_btn = R.id.zhuce_code_btn;
        public static final int zhuce_code_edittext = R.id.zhuce_code_edittext;
        public static final int zhuce_phone_edittext = R.id.zhuce_phone_edittext;
        public static final int zhuce_tip = R.id.zhuce_tip;
    }

    public static final class Drawable {
        public static final int commonui_roundcorner_talk_background = R.drawable.commonui_roundcorner_talk_background;
    }
}
