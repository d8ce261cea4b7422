/*
 * Shows two certificate pages in a pager that cannot be swiped, so the user switches pages only by
 * tapping their title headers. onCreate first reads the caller's phone, name, password, identity
 * code and from-identify flag into fields. initViews then copies those five values into each
 * page's argument bundle, so both pages get the same data and differ only in the boolean under
 * fragment_arguments_key. Each tap on a header recolors both headers and their underlines and
 * moves the pager to the matching page.
 */
package com.x.mainui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.view.UnSlideViewPager;
import com.x.mainui.MainUiResources;
import com.x.mainui.fragment.CertificateFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mainui/WoderenzhengActivity")
public class WoderenzhengActivity extends BaseTitleActivity implements
		OnClickListener {
	/**
	 * Five values taken from the launching Intent by readIntentExtras; they are only copied into
	 * the fragment arguments and are not changed anywhere else here.
	 */
	private String password;
	private String phoneNum;
	private String realname;
	/**
	 * Identity code from shenfen_key, or 0 when the caller did not supply one.
	 */
	private int identity;
	private boolean fromIdentify;
	private RelativeLayout bankcardTitleLayout;
	private RelativeLayout idcardTitleLayout;
	private View bankcardTitleLine;
	private View idcardTitleLine;
	private UnSlideViewPager viewPager;

	/**
	 * A missing string extra leaves its field null, and that null is passed on; a missing int or
	 * boolean extra falls back to 0 or false.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum_key");
		realname = intent.getStringExtra("realname_key");
		password = intent.getStringExtra("password_key");
		identity = intent.getIntExtra("shenfen_key", 0);
		fromIdentify = intent.getBooleanExtra("isfromIdentify_key", false);
	}

	@Override
	public int getContentLayoutId() {
		return MainUiResources.Layout.mainui_certificate_activity;
	}

	public void initViews() {
		setTitle("\u6211\u7684\u8ba4\u8bc1");
		setRightImageVisibility(View.GONE);
		setRightTextVisibility(View.GONE);
		viewPager = (UnSlideViewPager) findContentView(MainUiResources.Id.certificate_viewpager);

		bankcardTitleLayout = (RelativeLayout) findContentView(MainUiResources.Id.certificate_bankcard_title_layout);
		idcardTitleLayout = (RelativeLayout) findContentView(MainUiResources.Id.certificate_idcard_title_layout);
		bankcardTitleLine = (View) findContentView(MainUiResources.Id.certificate_bankcard_title_line);
		idcardTitleLine = (View) findContentView(MainUiResources.Id.certificate_idcard_title_line);

		// Two separate instances of the same fragment class are needed because the adapter holds
		// each page as its own fragment, and each page carries its own argument bundle.
		Fragment bankCardCertificateFragment=new CertificateFragment();
		Fragment idCardCertificateFragment=new CertificateFragment();
		Bundle bankCardCertificateBundle=new Bundle();
		// true marks the page at pager position 0; the id-card bundle below gets false, which is
		// the only difference between the two bundles.
		bankCardCertificateBundle.putBoolean("fragment_arguments_key", true);	
		bankCardCertificateBundle.putString("phoneNum_key", phoneNum);	
		bankCardCertificateBundle.putString("realname_key", realname);	
		bankCardCertificateBundle.putString("password_key", password);	
		bankCardCertificateBundle.putInt("shenfen_key", identity);	
		bankCardCertificateBundle.putBoolean("isfromIdentify_key", fromIdentify);
		
		bankCardCertificateFragment.setArguments(bankCardCertificateBundle);
		Bundle idCardCertificateBundle=new Bundle();
		idCardCertificateBundle.putBoolean("fragment_arguments_key", false);
		idCardCertificateBundle.putString("phoneNum_key", phoneNum);	
		idCardCertificateBundle.putString("realname_key", realname);	
		idCardCertificateBundle.putString("password_key", password);	
		idCardCertificateBundle.putInt("shenfen_key", identity);	
		idCardCertificateBundle.putBoolean("isfromIdentify_key", fromIdentify);

		idCardCertificateFragment.setArguments(idCardCertificateBundle);
		// List order sets the pager positions: index 0 is the bank-card page and index 1 the
		// id-card page, matching the setCurrentItem values in onClick.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(bankCardCertificateFragment);
		fragmentList.add(idCardCertificateFragment);

		TabFragmentAdapter adapter = new TabFragmentAdapter(
				getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);

		bankcardTitleLayout.setOnClickListener(this);
		idcardTitleLayout.setOnClickListener(this);
		// Starts on page 0 and gives the bank-card header its selected colors; the id-card header
		// keeps the colors from the layout until a header is tapped.
		viewPager.setCurrentItem(0);
		bankcardTitleLine.setBackgroundColor(getResources().getColor(
				MainUiResources.Color.base_green_dark));
		bankcardTitleLayout.setBackgroundColor(getResources().getColor(
				MainUiResources.Color.base_green_light));
		
	}

	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
	}

	/**
	 * Each branch sets all four colors: a dark green line and light green background on the chosen
	 * header, a gray line and white background on the other. This keeps the look right whichever
	 * header was selected before; taps on any other view do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MainUiResources.Id.certificate_bankcard_title_layout) {
			bankcardTitleLine.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_green_dark));
			bankcardTitleLayout.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_green_light));
			idcardTitleLine.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_gray_light));
			idcardTitleLayout.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_white));
			viewPager.setCurrentItem(0);
		} else if (id == MainUiResources.Id.certificate_idcard_title_layout) {
			idcardTitleLine.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_green_dark));
			idcardTitleLayout.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_green_light));
			bankcardTitleLine.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_gray_light));
			bankcardTitleLayout.setBackgroundColor(getResources().getColor(
					MainUiResources.Color.base_white));
			viewPager.setCurrentItem(1);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the soft keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// readIntentExtras must run before initViews, because initViews copies the fields into the
		// fragment bundles; the other order would hand both pages null strings, 0 and false.
		readIntentExtras();
		initViews();
	}
}
