/*
 * Login screen. When it opens, it requests a set of runtime permissions and may offer to send the
 * user to the overlay-permission settings page. The login button checks the phone number and
 * password locally before calling the login API. A successful login writes the user id, type,
 * token, app version and device id to preferences. It then fetches the user's default settings,
 * stores two unit values from them, and only then routes to the main activity and calls
 * handleBackKey. The other three bottom links only route to other screens; two of them open the
 * same screen with a different int extra.
 */
package com.x.mainui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.LoginModel;
import com.x.network.model.UserFabuNumAndUnitModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import io.reactivex.functions.Consumer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
@Route(path = "/mainui/DengluActivity")
public class DengluActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Holds this activity; the permission callback, the dialogs and the network callbacks all read
     * it, so it must be set before initViews runs.
     */
    private Context context;

    /**
     * These views are bound in initViews; onClick reads the two edits and tells the four clickable
     * texts apart by view id.
     */
    private EditText phoneNumEdit;
    private EditText passwordEdit;
    private TextView loginBtn;
    private TextView youkeText;
    private TextView zhuceText;
    private TextView lostPwdText;


    /**
     * Requests seven permissions at once; requestEach emits one Permission result per name, so
     * accept runs once for each permission rather than once for the whole set.
     */
    private void requestPermissions() {
        RxPermissions pr = new RxPermissions(this);
        pr.requestEach(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) throws Exception {
                // The overlay dialog is tied only to the coarse-location result. It is therefore
                // offered at most once per request, whether that permission was granted or
                // permanently denied.
                if (permissionResult.granted) {
                    if (permissionResult.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showOverlayPermissionDialog();
                    }
                } else {
                    // A denial where the rationale may still be shown (not a "don't ask again"
                    // denial) shows a toast and closes this activity. A permanent denial closes
                    // nothing and reaches the overlay check only for coarse location.
                    if (permissionResult.shouldShowRequestPermissionRationale) {
                        Toast.makeText(context, "需开启权限后使用app", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        if (permissionResult.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            showOverlayPermissionDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing below API 23 or when the app can already draw overlays. Otherwise it builds a
     * centered message view with 20dp side padding and shows it in a two-button CommonDialog.
     */
    private void showOverlayPermissionDialog() {
        // android 6.0 检查悬浮窗权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(getApplicationContext())) {

            TextView tv = new TextView(context);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(DisplayUtil.dp2px(context, 20.0F), 0, DisplayUtil.dp2px(context, 20.0F), 0);
            tv.setText("系统监测到您的手机没有开启悬浮窗权限，请前往开启，如不开启，可能会影响使用");
            tv.setTextColor(getResources().getColor(CommonuiResources.ColorRes.base_black_light));
            tv.setTextSize(15);
            final CommonDialog dialog = new CommonDialog(context, tv, false);
            dialog.show();
            // Button texts and listeners are set after show(). The first listener only dismisses
            // the dialog and shows a toast; the second dismisses it and opens the system
            // overlay-permission page for this package.
            dialog.setTwoBtnTexts("取消", "去开启");
            dialog.setTwoBtnListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Toast.makeText(context, "请稍后在设置里打开弹窗权限", Toast.LENGTH_SHORT).show();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    // onActivityResult matches request code 100 to check the overlay permission
                    // again once the user comes back from the settings page.
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_denglu_activity;
    }

    /**
     * Called from onCreate. It hides the back button and both right-side title controls, binds the
     * six views, and sends all four clickable views to this activity's onClick. The permission
     * request is started last.
     */
    public void initViews() {
        setTitle("用户登录");
        setBackVisibility(View.GONE);
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);

        phoneNumEdit = (EditText) findContentView(MainUiResources.Id.mainui_denglu_phonenum);
        passwordEdit = (EditText) findContentView(MainUiResources.Id.mainui_denglu_password);
        loginBtn = (TextView) findContentView(MainUiResources.Id.mainui_denglu_btn);
        youkeText = (TextView) findContentView(MainUiResources.Id.mainui_denglu_bottom_youke);
        zhuceText = (TextView) findContentView(MainUiResources.Id.mainui_denglu_bottom_zhuce);
        lostPwdText = (TextView) findContentView(MainUiResources.Id.mainui_denglu_bottom_lostpwd);
        loginBtn.setOnClickListener(this);
        youkeText.setOnClickListener(this);
        zhuceText.setOnClickListener(this);
        lostPwdText.setOnClickListener(this);

        requestPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled and the result code is ignored. The permission state is
        // read again from Settings, and a toast appears only if overlays are still not allowed.
        if (requestCode == 100 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // android 6.0 检查悬浮窗权限
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "请稍后在设置里打开弹窗权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initViews, because the permission request started there
        // uses context in its callbacks.
        context = this;

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The login request goes out only if the phone number passes ApkUtil.isPhoneNumber and the
        // password is non-empty; each failed check only shows a toast and returns.
        if (v.getId() == MainUiResources.Id.mainui_denglu_btn) {
            // 登录
            final String phoneNum = phoneNumEdit.getText().toString();
            final String pwd = passwordEdit.getText().toString();

            if (!ApkUtil.isPhoneNumber(phoneNum)) {
                Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_LONG).show();
            } else {
                if (pwd == null || "".equals(pwd)) {
                    Toast.makeText(context, "请输入密码！", Toast.LENGTH_LONG).show();
                } else {
                    // The loading indicator stays up across both network calls. Every way the
                    // chain can end calls hideLoading: a non-success login status, either onError,
                    // or the settings response.
                    showLoading();
                    // The password goes through EncryptUtils.encrypt before it is sent, and the
                    // third argument is the fixed string "1". The request runs on the io scheduler
                    // and results come back on the main thread, so the callbacks can show toasts
                    // and navigate.
                    ApiClient.getInstance().getApiService().login(phoneNum, EncryptUtils.encrypt(pwd), "1")
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<LoginModel>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseBean<LoginModel> loginModelBaseBean) {
                            if (ApkUtil.isDebuggable(context)) Log.d("DengluActivity", loginModelBaseBean.getStatus());
                            // Status "1" means the login succeeded; any other status hides the
                            // loader and shows the server text from getError() in a toast.
                            if (loginModelBaseBean.getStatus().equals("1")) {
                                // 登陆成功

                                String token = loginModelBaseBean.getResult().getUserToken();
                                int userType = loginModelBaseBean.getResult().getUserType();
                                int userId = loginModelBaseBean.getResult().getUserId();
                                // The session values are saved before the second request starts.
                                // If that request fails, they stay in preferences even though the
                                // user remains on this screen.
                                PrefUtils.putInt(context, "userId", userId);
                                PrefUtils.putInt(context, "userType", userType);
                                PrefUtils.putString(context, "userToken", token);
                                PrefUtils.putString(context, "version", ApkUtil.getVersionName());
                                PrefUtils.putString(context, "deviceId", ApkUtil.getDeviceId(context));
                                // Reports the sign-in to the analytics SDK, using the phone number
                                // as the account id.
                                MobclickAgent.onProfileSignIn(phoneNum);

                                // 请求发布数量统计和用户单位制
                                ApiClient.getInstance().getApiService().getUserDefaultSet().subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<UserFabuNumAndUnitModel>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(BaseBean<UserFabuNumAndUnitModel> userFabuNumAndUnitModelBaseBean) {
                                        hideLoading();
                                        // The app goes to the main activity only when this second
                                        // call also returns status "1". Otherwise ApiErrorHandler
                                        // shows the error and no navigation happens.
                                        if (userFabuNumAndUnitModelBaseBean.getStatus().equals("1")) {
                                            PrefUtils.putInt(context, "user_weight_unit_sp",
                                                    userFabuNumAndUnitModelBaseBean.getResult().weightUnit);
                                            PrefUtils.putInt(context, "user_unitprice_unit_sp",
                                                    userFabuNumAndUnitModelBaseBean.getResult().unitPriceUnit);

                                            ARouter.getInstance().build("/mainui/MainActivity").navigation();
                                            handleBackKey();
                                        } else {
                                            ApiErrorHandler.showError(context, userFabuNumAndUnitModelBaseBean);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        hideLoading();
                                        // Failure of the settings call gets the same log line and
                                        // toast as failure of the login call itself.
                                        if (ApkUtil.isDebuggable(context)) Log.d("DengluActivity", e.getMessage().toString());
                                        Toast.makeText(context, "登录失败，请稍后再试！", Toast.LENGTH_LONG).show();
                                    }
                                });

                            } else {
                                // 非正常返回
                                hideLoading();
                                Toast.makeText(context, loginModelBaseBean.getError(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (ApkUtil.isDebuggable(context)) Log.d("DengluActivity", e.getMessage().toString());
                            Toast.makeText(context, "登录失败，请稍后再试！", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }


        } else if (v.getId() == MainUiResources.Id.mainui_denglu_bottom_youke) {
            // 游客身份
            ARouter.getInstance().build("/mainui/YoukeshenfenActivity").navigation();
        } else if (v.getId() == MainUiResources.Id.mainui_denglu_bottom_zhuce) {
            // 注册
            ARouter.getInstance().build("/mainui/ZhuceActivity").
                    withInt("zhuce_wangjingmima_xiugiamima", 1).navigation();
        } else if (v.getId() == MainUiResources.Id.mainui_denglu_bottom_lostpwd) {
            // 忘记密码
            ARouter.getInstance().build("/mainui/ZhuceActivity").
                    withInt("zhuce_wangjingmima_xiugiamima", 2).navigation();
        }
    }


}
