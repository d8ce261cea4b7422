package com.x.mainui;

/**
 * The mainui screens' resource ids, each a copy of the generated R field of the same name.
 */
public final class MainUiResources {

    public static final class Layout {
        public static final int mainui_zhuce_clause_activity = R.layout.mainui_zhuce_clause_activity;
    }

    public static final class Id {
        public static final int mainui_zhuce_clause_webview = R.id.mainui_zhuce_clause_webview;
    }
}
