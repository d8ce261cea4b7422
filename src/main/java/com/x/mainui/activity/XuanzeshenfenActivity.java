/*
 * Lets the user pick one identity from four grids of labels and then offers two ways onward. The
 * three buyer grids and the one seller grid share a single item listener, so only one label across
 * all grids is highlighted at a time, and its text is kept in selectedShenfen. Confirming turns
 * that text into a code by searching AppData.allCategories and shows a dialog. Both dialog buttons
 * pass name, password, phone and code on: one to the personal card screen with isfromIdentify
 * false, the other to the certificate screen with it true.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.view.CommonDialog;
import com.x.commonui.view.UnSlideGridView;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.TextGridAdapter;

@Route(path = "/mainui/XuanzeshenfenActivity")
public class XuanzeshenfenActivity extends BaseTitleActivity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Credentials from the launching Intent, forwarded unchanged to whichever screen the dialog
	 * opens.
	 */
	private String realname;
	private String password;
	private String phoneNum;
	private TextGridAdapter buyAdapterFirst, buyAdapterSecond, buyAdapterThird;
	private TextGridAdapter sellAdapter;
	private UnSlideGridView buyGridFirst, buyGridSecond, buyGridThird;
	private UnSlideGridView sellGrid;
	/**
	 * Empty until a label is tapped; the confirm handler treats the empty string as no selection.
	 */
	private String selectedShenfen = "";
	/**
	 * selectedView is the label currently highlighted, kept so the next tap can restore its plain
	 * background.
	 */
	private TextView confirmButton, selectedView;
	/**
	 * Set only by the confirm handler and never reset, so a label not found in allCategories keeps
	 * the earlier value, which is 0 at first.
	 */
	private int shenfenCode = 0;

	@Override
	public int getContentLayoutId() {
		return MainUiResources.Layout.mainui_xuanzeshenfen_activity;
	}

	/**
	 * Needs the grid fields that initViews looks up; each grid shows one AppData list, and all
	 * four report taps to this activity.
	 */
	private void initAdapters() {
		buyAdapterFirst = new TextGridAdapter(XuanzeshenfenActivity.this,
				AppData.buyerTypes);
		buyAdapterSecond = new TextGridAdapter(XuanzeshenfenActivity.this,
				AppData.wholesaleTypes);
		buyAdapterThird = new TextGridAdapter(XuanzeshenfenActivity.this,
				AppData.industryTypes);
		sellAdapter = new TextGridAdapter(XuanzeshenfenActivity.this,
				AppData.plantingTypes);
		buyGridFirst.setAdapter(buyAdapterFirst);
		buyGridSecond.setAdapter(buyAdapterSecond);
		buyGridThird.setAdapter(buyAdapterThird);
		sellGrid.setAdapter(sellAdapter);
		buyGridFirst.setOnItemClickListener(this);
		buyGridSecond.setOnItemClickListener(this);
		buyGridThird.setOnItemClickListener(this);
		sellGrid.setOnItemClickListener(this);

	}

	public void initViews() {
		setTitle("\u9009\u62e9\u8eab\u4efd");
		setRightImageVisibility(View.GONE);
		setRightTextVisibility(View.GONE);
		buyGridFirst = (UnSlideGridView) findContentView(MainUiResources.Id.shenfen_buy_gridlayout_1);
		buyGridSecond = (UnSlideGridView) findContentView(MainUiResources.Id.shenfen_buy_gridlayout_2);
		buyGridThird = (UnSlideGridView) findContentView(MainUiResources.Id.shenfen_buy_gridlayout_3);

		sellGrid = (UnSlideGridView) findContentView(MainUiResources.Id.shenfen_sell_gridlayout_1);

		confirmButton = (TextView) findContentView(MainUiResources.Id.shenfen_btn);
		confirmButton.setOnClickListener(this);
		realname = getIntent().getStringExtra("realname_key");
		password = getIntent().getStringExtra("password_key");
		phoneNum = getIntent().getStringExtra("phoneNum_key");

	}

	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MainUiResources.Id.shenfen_btn) {
			if ("".equals(selectedShenfen)) {
				Toast.makeText(XuanzeshenfenActivity.this, "\u8bf7\u9009\u62e9\u8eab\u4efd",
						Toast.LENGTH_LONG).show();
			} else {
				// the identity code is the 1-based position of the selected entry
				for (int i = 0; i < AppData.allCategories.size(); i++) {
					// There is no break, so if several entries match ignoring case, the last one
					// wins; with allCategories [A, B, C] and selection "b", the code becomes 2.
					if (AppData.allCategories.get(i).equalsIgnoreCase(selectedShenfen)) {
						shenfenCode = i + 1;
					}
				}
				// The dialog body is built in code: a full-width, centered 15sp text view with a
				// fixed message.
				TextView contentView = new TextView(XuanzeshenfenActivity.this);
				contentView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				contentView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				contentView.setText("\u5927\u5bb6\u90fd\u5b9e\u540d\u8ba4\u8bc1\uff0c\u505a\u751f\u610f\u6709\u4fdd\u969c");
				contentView.setTextColor(getResources().getColor(
						MainUiResources.Color.base_black_light));
				contentView.setTextSize(15);
				final CommonDialog dialog = new CommonDialog(
						XuanzeshenfenActivity.this, contentView, false);
				dialog.show();
				// The first listener opens the personal card screen and the second the certificate
				// screen. Both dismiss the dialog first, and both read shenfenCode and the
				// credentials at tap time, not when the dialog was built.
				dialog.setTwoBtnListeners(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ARouter.getInstance()
								.build("/mainui/GerenmingpianActivity")
								.withString("realname_key", realname)
								.withString("password_key", password)
								.withString("phoneNum_key", phoneNum)
								.withInt("shenfen_key", shenfenCode)
								.withBoolean("isfromIdentify_key", false)
								.navigation();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ARouter.getInstance()
								.build("/mainui/WoderenzhengActivity")
								.withString("realname_key", realname)
								.withString("password_key", password)
								.withString("phoneNum_key", phoneNum)
								.withInt("shenfen_key", shenfenCode)
								.withBoolean("isfromIdentify_key", true)
								.navigation();
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first, because initAdapters attaches adapters to the grids that
		// initViews looks up.
		initViews();
		initAdapters();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each grid cell view must be a TextView, since the cast needs it and its text becomes the
		// selected identity.
		TextView curSelectedView = (TextView) view;
		curSelectedView
				.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_orange_background);
		// Tapping the already highlighted label leaves it highlighted. Tapping a label in any grid
		// clears the previous one, even when that one sits in another grid.
		if (selectedView != null && selectedView != curSelectedView) {
			selectedView
					.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_strokegray_solidwhite_bg);
		}
		selectedView = curSelectedView;
		selectedShenfen = selectedView.getText().toString();

	}

}
