/*
 * Shows a web page taken from the API root plus the path appUser/disclaimer.shtml; the
 * registration screen opens it from its clause link.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources;

@Route(path = "/mainui/ZhuceClauseActivity")
public class ZhuceClauseActivity extends BaseTitleActivity {
	private WebView webView;
	@Override
	public int getContentLayoutId() {
		return MainUiResources.Layout.mainui_zhuce_clause_activity;
	}

	/**
	 * The path is appended directly, so the root, whether from the property or the built-in
	 * default, must end with a slash: a root ending in /api/ gives /api/appUser/disclaimer.shtml.
	 */
	public void initViews() {
		setTitle("\u7528\u6237\u4f7f\u7528\u534f\u8bae\u53ca\u514d\u8d23\u6761\u6b3e");
		setRightImageVisibility(View.GONE);
		setRightTextVisibility(View.GONE);
		webView = (WebView) findView(MainUiResources.Id.mainui_zhuce_clause_webview);
		// The page lives under the API root: the setting xproject.api.url points it, as it does the API.
		webView.loadUrl(System.getProperty("xproject.api.url", "http://www.clause-site.example/api/") + "appUser/disclaimer.shtml");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
