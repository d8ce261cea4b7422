/*
 * Lets a guest choose between buying and selling without signing in. Either choice writes guest
 * session values to preferences (user id -1, an empty token, the app version and the device id).
 * It also stores a user type of 1 for buying or 2 for selling, then opens the main screen.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources;
import com.x.util.ApkUtil;
import com.x.util.PrefUtils;

@Route(path = "/mainui/YoukeshenfenActivity")
public class YoukeshenfenActivity extends BaseTitleActivity implements OnClickListener{
	private LinearLayout buyLayout, sellLayout;
	@Override
	public int getContentLayoutId() {
		return MainUiResources.Layout.mainui_youkeshenfen_activity;
	}

	public void initViews() {
		setTitle("\u9009\u62e9\u8eab\u4efd");
		setRightImageVisibility(View.GONE);
		setRightTextVisibility(View.GONE);
		buyLayout = (LinearLayout) findContentView(MainUiResources.Id.mainui_youkeshenfen_buylayout);
		sellLayout = (LinearLayout) findContentView(MainUiResources.Id.mainui_youkeshenfen_selllayout);
		buyLayout.setOnClickListener(this);
		sellLayout.setOnClickListener(this);
	}
	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
	}

	@Override
	public void onClick(View v) {
		final Context context = YoukeshenfenActivity.this;
		int id=v.getId();
		// These writes run before the id check, but only the two layouts wired in initViews send
		// clicks here, so one of the branches follows.
		PrefUtils.putInt(context, "userId", -1);
		PrefUtils.putString(context, "userToken", "");
		PrefUtils.putString(context, "version", ApkUtil.getVersionName());
		PrefUtils.putString(context, "deviceId", ApkUtil.getDeviceId(context));
		// The stored user type is the only difference between the two branches.
		if(id==MainUiResources.Id.mainui_youkeshenfen_buylayout){
			PrefUtils.putInt(context, "userType", 1);
			ARouter.getInstance().build("/mainui/MainActivity").navigation();
		}
		else if(id==MainUiResources.Id.mainui_youkeshenfen_selllayout){
			PrefUtils.putInt(context, "userType", 2);
			ARouter.getInstance().build("/mainui/MainActivity").navigation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
