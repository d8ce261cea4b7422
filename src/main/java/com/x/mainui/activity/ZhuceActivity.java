/*
 * Runs three phone-verification flows, chosen by the intent extra zhuce_wangjingmima_xiugiamima: 1
 * (the default) registers, while 2 and 3 check a code and then set a new password. The code button
 * validates the phone, asks the server to send a code of type codeType, and locks itself for a
 * countdown on success. The submit button sends the typed code through verifyCode, which hands a
 * server response to a CompareCallback. Mode 1 then opens the welcome screen; modes 2 and 3 store
 * the returned session and open a dialog that posts the new password and goes to the main screen.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CompareCodeModel;
import com.x.network.model.SetPasswordModel;
import com.x.util.ApkUtil;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/mainui/ZhuceActivity")
public class ZhuceActivity extends BaseTitleActivity implements OnClickListener {
	private CheckBox clauseCheckBox;
	private EditText phoneEdit;
	private TextView codeButton;
	private TextView tipText;
	private TextView clauseText;
	private TextView submitButton;
	private LinearLayout clauseLayout;
	private EditText codeEdit;
	/**
	 * Holds 1, 2 or 3 as read in initViews; any other value leaves the title and codeType unset,
	 * and the submit button then does nothing.
	 */
	private int mode;
	/**
	 * Sent with getCode: 1 in mode 1, 2 in modes 2 and 3, and 0 for any other mode.
	 */
	private int codeType;
	/**
	 * Set to this activity in onCreate; the click handlers and network callbacks read it.
	 */
	private Context context;
	@Override
	public int getContentLayoutId() {
		return MainUiResources.Layout.mainui_zhuce_xiugaimima_activity;
	}

	public void initViews() {
		// Defaults to 1, the registration flow, when the extra is missing.
		mode = getIntent().getIntExtra("zhuce_wangjingmima_xiugiamima", 1);
		if (mode == 1) {
			setTitle("\u65b0\u7528\u6237\u6ce8\u518c");
			codeType = 1;
		} else if (mode == 2) {
			setTitle("\u5fd8\u8bb0\u5bc6\u7801");
			codeType = 2;
		}
		else if (mode == 3) {
			setTitle("\u4fee\u6539\u5bc6\u7801");
			codeType = 2;
		}
		setRightImageVisibility(View.GONE);
		setRightTextVisibility(View.GONE);
		phoneEdit = (EditText) findContentView(MainUiResources.Id.zhuce_phone_edittext);
		codeEdit = (EditText) findContentView(MainUiResources.Id.zhuce_code_edittext);
		codeButton = (TextView) findContentView(MainUiResources.Id.zhuce_code_btn);
		tipText = (TextView) findContentView(MainUiResources.Id.zhuce_tip);
		submitButton = (TextView) findContentView(MainUiResources.Id.zhuce_btn);
		clauseLayout = (LinearLayout) findContentView(MainUiResources.Id.zhuce_clause_layout);
		clauseText = (TextView) findContentView(MainUiResources.Id.zhuce_clause_text);
		clauseCheckBox = (CheckBox) findContentView(MainUiResources.Id.zhuce_clause_img);
		tipText.setVisibility(View.GONE);
		clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clauseText.getPaint().setAntiAlias(true);
		// Only registration shows the clause checkbox; the other modes hide it and restyle the
		// submit button.
		if (mode == 2 || mode==3) {
			clauseLayout.setVisibility(View.GONE);
			submitButton.setText("\u4e0b\u4e00\u6b65");
			submitButton
					.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_talk_background);
		}
		codeButton.setOnClickListener(this);
		clauseText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MainUiResources.Id.zhuce_code_btn) {
			final String phone = phoneEdit.getText().toString();
			// An invalid number shows a toast and sends no request.
			if (ApkUtil.isPhoneNumber(phone)) {
				showLoading();
				// The request runs on an io thread and its result comes back on the main thread,
				// where the views below can be changed.
				ApiClient.getInstance().getApiService().getCode(phone,codeType)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<BaseBean>() {
							@Override
							public void onNext(BaseBean baseBean) {
								hideLoading();
								if (ApkUtil.isDebuggable(context)) {
									Log.d(ZhuceActivity.class.getSimpleName(),
											baseBean.getStatus());
								}
								String status = baseBean.getStatus();
								// Status "0" shows the server error and leaves the button usable;
								// any other status starts the countdown.
								if (status.equals("0")) {
									Toast.makeText(ZhuceActivity.this,
											baseBean.getError(),
											Toast.LENGTH_LONG).show();
								} else {
									// 60 second countdown before another code can be requested
									new CountDownTimer(60000, 1000) {
										@Override
										public void onTick(
												long millisUntilFinished) {
											// onTick fires about once a second, and the label
											// shows whole seconds left, so 59400 ms remaining
											// shows 59.
											tipText.setVisibility(View.VISIBLE);
											codeButton
													.setText("\u5df2\u53d1\u9001("
															+ millisUntilFinished
															/ 1000 + "\u79d2)");
											// The button stays disabled until onFinish, so no
											// second code can be requested during the countdown.
											codeButton.setEnabled(false);
										}

										@Override
										public void onFinish() {
											tipText.setVisibility(View.GONE);
											codeButton.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
											codeButton.setEnabled(true);
										}
									}.start();
								}
							}

							// A failed request only clears the loading state and logs in
							// debuggable builds; the button stays enabled for another try.
							@Override
							public void onError(Throwable throwable) {
								hideLoading();
								if (ApkUtil.isDebuggable(context)) {
									Log.d(ZhuceActivity.class.getSimpleName(),
											throwable.getMessage().toString());
								}
							}

							@Override
							public void onCompleted() {

							}
						});
			}
			else{
				Toast.makeText(this,
				"\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01",
				Toast.LENGTH_LONG).show();
			}
		} else if (id == MainUiResources.Id.zhuce_clause_text) {
			ARouter.getInstance().build("/mainui/ZhuceClauseActivity")
					.navigation();
		} else if (id == MainUiResources.Id.zhuce_btn) {
			// Registration requires the clause checkbox to be ticked before the code is checked.
			if (mode == 1) {
				if (!clauseCheckBox.isChecked()) {
					Toast.makeText(context, "\u8bf7\u540c\u610f\u7528\u6237\u4f7f\u7528\u534f\u8bae\u53ca\u514d\u8d23\u6761\u6b3e",
							Toast.LENGTH_LONG).show();
				} else {
					verifyCode(new CompareCallback() {
						@Override
						public void onResult(BaseBean<CompareCodeModel> baseBean) {
							String status = baseBean.getStatus();
							// On "1" the typed phone goes on to the welcome screen, and "0" shows
							// the server error; any other status does nothing.
							if (status.equals("1")) {
								Toast.makeText(ZhuceActivity.this, "\u6ce8\u518c\u6210\u529f\uff01",
										Toast.LENGTH_LONG).show();
								ARouter.getInstance()
										.build("/mainui/HuanyingshiyongActivity")
										.withString("phoneNum_key",
												phoneEdit.getText().toString())
										.navigation();
							} else if (status.equals("0")) {
								Toast.makeText(ZhuceActivity.this,
										baseBean.getError(), Toast.LENGTH_LONG)
										.show();
							}
						}
					});
				}
			} else if (mode == 2 || mode==3) {
				verifyCode(new CompareCallback() {
					@Override
					public void onResult(BaseBean<CompareCodeModel> baseBean) {
						// Only "1" means the code was right; any other status shows the server
						// error and goes no further.
						if (!baseBean.getStatus().equals("1")) {
							Toast.makeText(ZhuceActivity.this,
									baseBean.getError(), Toast.LENGTH_LONG)
									.show();
							return;
						}
						Toast.makeText(ZhuceActivity.this, "\u9a8c\u8bc1\u6210\u529f\uff01",
								Toast.LENGTH_LONG).show();
						CompareCodeModel result = baseBean.getResult();
						// If any of these is missing, the flow stops after the success toast:
						// nothing is stored and no dialog opens.
						if (result != null && result.getUserToken() != null && result.getUserId() != null) {
							// Token and id arrive encrypted and are decrypted before storing; the
							// decrypted id must be a decimal integer, or Integer.valueOf throws
							// NumberFormatException.
							String userToken = EncryptUtils.decrypt(result.getUserToken());
							int userId = Integer.valueOf(EncryptUtils
									.decrypt(result.getUserId()));
            				int userType = result.getUserType();
							// The session values are written before the dialog opens, so they stay
							// stored even if no new password is set.
							PrefUtils.putInt(context, "userId", userId);
            				PrefUtils.putInt(context, "userType", userType);
							PrefUtils.putString(context, "userToken", userToken);
							PrefUtils.putString(context, "version",
									ApkUtil.getVersionName());
							PrefUtils.putString(context, "deviceId",
									ApkUtil.getDeviceId(context));
							View dialogView = LayoutInflater.from(
									ZhuceActivity.this).inflate(
									MainUiResources.Layout.mainui_zhuce_xiugaimima_dialog,null);
							// The dialog's content view is used below to find its two password
							// fields.
							final CommonDialog dialog = new CommonDialog(
									ZhuceActivity.this, dialogView, true);
							dialog.show();
							View dialogContent = dialog.getContent();
							final EditText passwordEdit = (EditText) dialogContent
									.findViewById(MainUiResources.Id.code_dialog_edittext);
							final EditText passwordAgainEdit = (EditText) dialogContent
									.findViewById(MainUiResources.Id.codeagain_dialog_edittext);
							dialog.setSingleBtnListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String confirmPasswordString = passwordEdit
											.getText().toString();
									String confirmPasswordAgainString = passwordAgainEdit
											.getText().toString();
									
									// Only matching entries are encrypted and sent; otherwise a
									// toast asks the user to enter them again.
									if((confirmPasswordString.equals(confirmPasswordAgainString))){
										String encryptPasswordString = EncryptUtils.encrypt(confirmPasswordString);
										showLoading();
										ApiClient.getInstance().getApiService().setPassword(encryptPasswordString)
									    .subscribeOn(Schedulers.io())
									    .observeOn(AndroidSchedulers.mainThread())
									    .subscribe(new Subscriber<BaseBean<SetPasswordModel>>() {
									      @Override
									      public void onNext(BaseBean<SetPasswordModel> resultBean) {
									    	// The dialog closes whatever the status. On "1" the
									    	// newly returned token replaces the stored one before
									    	// the main screen opens; any other status goes to
									    	// ApiErrorHandler.
									    	hideLoading();
									    	dialog.dismiss();
									        if (resultBean.getStatus().equals("1")) {
									          Toast.makeText(ZhuceActivity.this, "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
									          String usertoken = resultBean.getResult().getUserToken();
									          PrefUtils.putString(context, "userToken", usertoken);
									          ARouter.getInstance().build("/mainui/MainActivity").navigation();
									        } else {
									          ApiErrorHandler.showError(context, resultBean);
									        }
									      }
									      
									      @Override
									      public void onError(Throwable throwable) {
									    	hideLoading();
									    	dialog.dismiss();
									        Toast.makeText(ZhuceActivity.this, "\u5bc6\u7801\u4fee\u6539\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_LONG).show();
									      }
									      
									      @Override
									      public void onCompleted() {}
									    });
									}
									else{
										Toast.makeText(ZhuceActivity.this, "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01", Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					}
				});
			}
		}
	}

	/**
	 * Sends the typed code with the typed phone to compareCode. An empty code shows a toast and
	 * sends nothing, and a network error shows a toast; in both cases the callback is never
	 * called. So callers act only on a server response, whatever its status.
	 */
	private void verifyCode(final CompareCallback callback) {
		String code = codeEdit.getText().toString();
		if (!code.equals("")) {
			showLoading();
			ApiClient.getInstance().getApiService()
					.compareCode(code, phoneEdit.getText().toString())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<BaseBean<CompareCodeModel>>() {
						@Override
						public void onNext(
								BaseBean<CompareCodeModel> baseBean) {
							hideLoading();
							// hideLoading runs first, so the loading state is gone before the
							// callback opens a dialog or another screen.
							callback.onResult(baseBean);
						}

						@Override
						public void onError(Throwable throwable) {
							hideLoading();
							Toast.makeText(
									ZhuceActivity.this,
									"\u9a8c\u8bc1\u7801\u6821\u9a8c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801\uff01",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onCompleted() {

						}
					});
		} else {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\uff01", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any click can arrive, since every handler and callback below reads
		// it.
		context=this;
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Receives compareCode's response on the main thread; verifyCode calls it only from onNext.
	 */
	interface CompareCallback {
		void onResult(BaseBean<CompareCodeModel> baseBean);
	}
}
