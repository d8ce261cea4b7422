/*
 * Shows a settings screen with weight and price unit choices, a password change, cache clearing,
 * help pages, logout and an in-app update with a progress dialog. bindViews fills every row from
 * one shared row layout and hides the account rows when the stored userId is -1. onClick sends
 * each tap to a network call, a dialog or a route. Unit changes go through setWeightUnit and
 * setPriceUnit, which report to a ResultCallback on the main thread and may also move the other
 * unit. The update path creates its observer, executor and receiver on tap, lets CheckUpdateHelper
 * drive onDownloadStarted and onQueued, and polls progress every second into messageHandler;
 * onDestroy undoes whatever the two flags say was registered.
 */
package com.x.mainui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.commonui.view.CommonDialog;
import com.x.mainui.R;
import com.x.mainui.update.CheckUpdateHelper;
import com.x.mainui.update.DownloadHelper;
import com.x.mainui.update.DownloadReceiver;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.SetPasswordModel;
import com.x.network.model.WeightOrUnitpriceModel;
import com.x.util.ApkUtil;
import com.x.util.CacheUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Routed by ARouter under /mainui/SettingsActivity. It is its own click listener and implements
 * both CheckUpdateHelper callbacks, so the helper reports straight into this activity's fields.
 */
@Route(path = "/mainui/SettingsActivity")
public class SettingsActivity extends BaseTitleActivity implements View.OnClickListener, CheckUpdateHelper.DownloadIdCallback, CheckUpdateHelper.DownloadStartCallback {
    /**
     * Set to this activity in onCreate and used by the async callbacks for toasts, preferences and
     * dialogs.
     */
    private Context context;
    /**
     * Null until the update row is first tapped; it is registered for DOWNLOAD_COMPLETE only by
     * onDownloadStarted.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * Also created on the first update tap; its onChange starts the once-a-second progress poll.
     */
    private ContentObserver downloadObserver;
    /**
     * Set by onQueued; queryDownloadProgress reads progress for this id, so it must be set before
     * polling starts.
     */
    private long downloadId;
    /**
     * Runs progressRunnable off the main thread and is shut down in releaseResources.
     */
    private ScheduledExecutorService executor;
    /**
     * These flags record what was registered, so each registration happens once and unregistering
     * skips what never happened. A flag turns true even when its object is null, and the release
     * methods then only reset it.
     */
    private boolean receiverRegistered = false;
    private boolean observerRegistered = false;
    /**
     * Created by showUpdateProgressDialog when onQueued runs the first time; messageHandler
     * updates and closes it.
     */
    private ProgressDialog progressDialog;

    /**
     * Each row includes the same item layout, so the title, tip and star views below are found
     * inside their own row by the shared ids fabu_item_title, fabu_item_tip and
     * fabu_item_title_star.
     */
    private RelativeLayout weightRow, priceRow, passwordRow, cacheRow, noticeRow, suggestionRow, questionRow, checkUpdateRow;
    private TextView weightTitle, weightTip;
    private TextView priceTitle, priceTip;
    private TextView passwordTitle, passwordTip;
    private TextView cacheTitle, cacheTip;
    private TextView noticeTitle, noticeStatusText;
    private TextView questionTitle, questionTip;
    private TextView suggestionTitle, suggestionTip;
    private TextView checkUpdateTitle, checkUpdateTip;
    private TextView versionText, clauseText, logoutButton;
    private ImageView weightStar, priceStar, passwordStar, cacheStar, noticeStar, questionStar, questionArrow, suggestionStar, checkUpdateStar;


    /**
     * Views must be bound before listeners are set, because bindClickListeners calls methods on
     * the row fields that bindViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        bindViews();
        bindClickListeners();
    }

    /**
     * Releases the receiver first, then the observer, the executor and any pending handler
     * messages, so queued progress messages are dropped once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        releaseResources();
    }


    /**
     * The cache size is filled in only here, so it is refreshed each time the screen returns to
     * the front, for example after another screen removed files.
     */
    @Override
    protected void onResume() {
        super.onResume();

        cacheTip.setText("当前缓存：" + CacheUtil.getTotalCacheSize(context));

    }

    @Override
    public int getContentLayoutId() {
        // Returns the layout resource of this screen.
        return com.x.mainui.R.layout.mainui_settings_activity;
    }

    /**
     * Called by CheckUpdateHelper when a download begins. The flag keeps later calls from
     * registering again, and unregisterDownloadReceiver checks the same flag.
     */
    @Override
    public void onDownloadStarted() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            if (downloadReceiver != null) {
                registerReceiver(downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            }
        }
    }


    @Override
    public void onQueued(long downloadId) {
        this.downloadId = downloadId;
        if (!observerRegistered) {
            observerRegistered = true;
            if (downloadObserver != null) {
                getContentResolver().registerContentObserver(
                        Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
                showUpdateProgressDialog();
            }
        }

    }


    /**
     * Looks up every row, fills titles, and hides unused stars and tips. When the stored userId is
     * -1, the weight, price and password rows, their divider lines and the logout button are
     * hidden with their texts left unfilled; their listeners are still attached, but gone views
     * cannot be tapped.
     */
    public void bindViews() {
        setTitle("设置");
        setBackVisibility(View.GONE);

        logoutButton = (TextView) findView(R.id.mainui_settings_logout_btn);

        weightRow = (RelativeLayout) findView(R.id.mainui_settings_weight);
        priceRow = (RelativeLayout) findView(R.id.mainui_settings_price);
        passwordRow = (RelativeLayout) findView(R.id.mainui_settings_password);
        cacheRow = (RelativeLayout) findView(R.id.mainui_settings_clearcache);
        noticeRow = (RelativeLayout) findView(R.id.mainui_settings_notice);
        questionRow = (RelativeLayout) findView(R.id.mainui_settings_question);
        suggestionRow = (RelativeLayout) findView(R.id.mainui_settings_suggestions);
        checkUpdateRow = (RelativeLayout) findView(R.id.mainui_settings_checkversion);
        versionText = (TextView) findView(R.id.mainui_settings_version);
        clauseText = (TextView) findView(R.id.mainui_settings_clause);

        // The lookup is scoped to the row because all rows share the same child ids; a lookup from
        // the activity would match the first row that has the id.
        weightTitle = (TextView) weightRow.findViewById(R.id.fabu_item_title);
        weightTip = (TextView) weightRow.findViewById(R.id.fabu_item_tip);
        weightStar = (ImageView) weightRow.findViewById(R.id.fabu_item_title_star);

        priceTitle = (TextView) priceRow.findViewById(R.id.fabu_item_title);
        priceTip = (TextView) priceRow.findViewById(R.id.fabu_item_tip);
        priceStar = (ImageView) priceRow.findViewById(R.id.fabu_item_title_star);

        passwordTitle = (TextView) passwordRow.findViewById(R.id.fabu_item_title);
        passwordTip = (TextView) passwordRow.findViewById(R.id.fabu_item_tip);
        passwordStar = (ImageView) passwordRow.findViewById(R.id.fabu_item_title_star);

        cacheTitle = (TextView) cacheRow.findViewById(R.id.fabu_item_title);
        cacheTip = (TextView) cacheRow.findViewById(R.id.fabu_item_tip);
        cacheStar = (ImageView) cacheRow.findViewById(R.id.fabu_item_title_star);

        noticeTitle = (TextView) noticeRow.findViewById(R.id.fabu_item_title);
        noticeStatusText = (TextView) noticeRow.findViewById(R.id.fabu_item_tip);
        noticeStar = (ImageView) noticeRow.findViewById(R.id.fabu_item_title_star);


        questionTitle = (TextView) questionRow.findViewById(R.id.fabu_item_title);
        questionTip = (TextView) questionRow.findViewById(R.id.fabu_item_tip);
        questionStar = (ImageView) questionRow.findViewById(R.id.fabu_item_title_star);
        questionArrow = (ImageView) questionRow.findViewById(R.id.fabu_item_rightimg);

        suggestionTitle = (TextView) suggestionRow.findViewById(R.id.fabu_item_title);
        suggestionTip = (TextView) suggestionRow.findViewById(R.id.fabu_item_tip);
        suggestionStar = (ImageView) suggestionRow.findViewById(R.id.fabu_item_title_star);

        checkUpdateTitle = (TextView) checkUpdateRow.findViewById(R.id.fabu_item_title);
        checkUpdateStar = (ImageView) checkUpdateRow.findViewById(R.id.fabu_item_title_star);
        checkUpdateTip = (TextView) checkUpdateRow.findViewById(R.id.fabu_item_tip);

        //判断用户是否登陆
        if (PrefUtils.getInt(this, "userId") == -1) {
            weightRow.setVisibility(View.GONE);
            findView(R.id.set_line1).setVisibility(View.GONE);
            priceRow.setVisibility(View.GONE);
            findView(R.id.set_line2).setVisibility(View.GONE);
            passwordRow.setVisibility(View.GONE);
            findView(R.id.set_line3).setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        } else {
            // Logged-in case: the tips show the current units from ApkUtil, and showUnitDialog
            // reads them again after each successful change.
            weightTitle.setText("单位设置");
            weightStar.setVisibility(View.GONE);
            weightTip.setText("当前设置：" + ApkUtil.getWeightUnitSetting(this));

            priceTitle.setText("价格单位设置");
            priceStar.setVisibility(View.GONE);
            priceTip.setText("当前设置：" + ApkUtil.getPriceUnitSetting(this));

            passwordTitle.setText("修改密码");
            passwordStar.setVisibility(View.GONE);
            passwordTip.setVisibility(View.GONE);
        }

        // The rows from here on are filled for every user, logged in or not.
        cacheTitle.setText("清理缓存");
        cacheStar.setVisibility(View.GONE);

        noticeTitle.setText("接收消息通知");
        noticeStar.setVisibility(View.GONE);
        // Fixed text; it is not read from any setting here.
        noticeStatusText.setText("已开启");

        questionTitle.setText("常见问题");
        questionStar.setVisibility(View.GONE);
        questionTip.setVisibility(View.GONE);

        suggestionTitle.setText("建议意见");
        suggestionStar.setVisibility(View.GONE);
        suggestionTip.setVisibility(View.GONE);

        checkUpdateTitle.setText("检查更新");
        checkUpdateStar.setVisibility(View.GONE);
        checkUpdateTip.setVisibility(View.GONE);

        // The notice row is filled above but is hidden for all users, together with its divider
        // line.
        noticeRow.setVisibility(View.GONE);
        findView(R.id.set_line4).setVisibility(View.GONE);

        versionText.setText("示例「应用」Version" + ApkUtil.getVersionName() + "  ©版权所有");
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on in the next line.
        clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 下划线
        clauseText.getPaint().setAntiAlias(true);   // 抗锯齿
    }

    /**
     * Every row shares this activity as its listener, and onClick tells the rows apart by view id.
     */
    private void bindClickListeners() {
        weightRow.setOnClickListener(this);
        priceRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        cacheRow.setOnClickListener(this);
        noticeRow.setOnClickListener(this);
        suggestionRow.setOnClickListener(this);
        questionRow.setOnClickListener(this);
        checkUpdateRow.setOnClickListener(this);

        logoutButton.setOnClickListener(this);
        clauseText.setOnClickListener(this);
    }

    /**
     * User data is cleared and the IM session closed before all activities finish, and only then
     * does navigation to /mainui/DengluActivity start.
     */
    private void logout() {
        PrefUtils.clearUserData(SettingsActivity.this);
        RongIM.getInstance().logout();
        finishAllActivities();
        ARouter.getInstance().build("/mainui/DengluActivity").navigation();

    }


    /**
     * Shows a two-field dialog and sends the request only when both texts match exactly; otherwise
     * a toast appears and the dialog stays open for another try. Two empty fields count as a
     * match.
     */
    private void showChangePasswordDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogLayout = inflater.inflate(R.layout.mainui_zhuce_xiugaimima_dialog, null);
        final CommonDialog dialog = new CommonDialog(this, dialogLayout, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        View dialogView = dialog.getContent();

        final EditText passwordEdit = (EditText) dialogView.findViewById(R.id.code_dialog_edittext);
        final EditText passwordAgainEdit = (EditText) dialogView.findViewById(R.id.codeagain_dialog_edittext);
        dialog.setSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordEdit.getText().toString().equals(passwordAgainEdit.getText().toString())) {
                    String password = passwordEdit.getText().toString();
                    showLoading();
                    // The password is encrypted with EncryptUtils before it is sent. The call runs
                    // on the io scheduler and its results arrive on the main thread, where views
                    // may be touched.
                    ApiClient.getInstance().getApiService()
                            .setPassword(com.x.util.EncryptUtils.encrypt(password))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseBean<SetPasswordModel>>() {
                                @Override
                                public void onNext(BaseBean<SetPasswordModel> setPasswordModelBaseBean) {
                                    // The dialog closes on every server answer. Status "1" means
                                    // success here and is followed by a logout; any other status
                                    // goes to ApiErrorHandler.
                                    hideLoading();
                                    dialog.dismiss();
                                    if (setPasswordModelBaseBean.getStatus().equals("1")) {
                                        Toast.makeText(context, "密码修改成功,请重新登录", Toast.LENGTH_LONG).show();
                                        logout();
                                    } else {
                                        ApiErrorHandler.showError(context, setPasswordModelBaseBean);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    dialog.dismiss();
                                    Toast.makeText(context, "密码修改失败，请稍后再试！", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });


                } else {
                    Toast.makeText(context, "两次密码输入不正确，请重新输入！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a centered text body with 12dp side padding and 15sp text, then shows a dialog with
     * cancel and confirm buttons. The dialog is already visible when it is returned, and the
     * caller attaches the two button listeners.
     */
    private CommonDialog createConfirmDialog(String tip) {
        TextView contentView = new TextView(context);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setGravity(Gravity.CENTER);
        contentView.setText(tip);

        contentView.setPadding(DisplayUtil.dp2px(context, 12f), 0,
                DisplayUtil.dp2px(context, 12f), 0);
        contentView.setTextColor(context.getResources().getColor(CommonuiResources.ColorRes.base_black_light));
        contentView.setTextSize(15f);
        CommonDialog commonDialog = new CommonDialog(context, contentView, false);
        commonDialog.show();
        commonDialog.setTwoBtnTexts("取消", "确定");
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.setCancelable(true);
        return commonDialog;
    }

    /**
     * Shows the loading view and leaves hiding it to the callback, so every ResultCallback passed
     * here must call hideLoading in both methods. onNext passes on any status, and the callback
     * decides whether "1" means success.
     */
    private void setWeightUnit(int unit, final ResultCallback callback) {
        showLoading();
        ApiClient.getInstance().getApiService()
                .setUserDefaultWeightUnit(unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Same contract as setWeightUnit, but it calls the price unit endpoint.
     */
    private void setPriceUnit(int unit, final ResultCallback callback) {
        showLoading();
        ApiClient.getInstance().getApiService()
                .setUserDefaultUnitPrice(unit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Lists the unit names and, once one is picked, saves that code for one kind of unit and may
     * push the same code to the other kind. isWeight chooses which kind leads. The preference and
     * the tip change only after the server answers with status "1".
     */
    private void showUnitDialog(final boolean isWeight, String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // List positions are zero-based but unit codes start at 1. For example, picking
                // the third item (position 2) sends unit 3.
                final int unit = position + 1;
                if (isWeight) {
                    setWeightUnit(unit, new ResultCallback() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            hideLoading();
                            if (bean.getStatus().equals("1")) {
                                // The old unit is read before the new one is written; reading it
                                // after putInt would always return the new code, and the sync
                                // check below would compare the wrong value.
                                int lastWeightUnit = PrefUtils.getInt(context, "user_weight_unit_sp");
                                PrefUtils.putInt(context, "user_weight_unit_sp", unit);
                                weightTip.setText("当前设置：" + ApkUtil.getWeightUnitSetting(context));
                                //原单位为3、4、5时，同步设置单价单位
                                if (lastWeightUnit == 3 || lastWeightUnit == 4 || lastWeightUnit == 5) {
                                    // First sync rule: leaving a shared code 3, 4 or 5 moves the
                                    // price unit to the new code. Example: changing weight from 4
                                    // to 1 sends price unit 1.
                                    setPriceUnit(unit, new ResultCallback() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            hideLoading();
                                            if (baseBean.getStatus().equals("1")) {
                                                PrefUtils.putInt(context, "user_unitprice_unit_sp", unit);
                                                priceTip.setText("当前设置：" + ApkUtil.getPriceUnitSetting(context));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                            if (ApkUtil.isDebuggable(context)) {
                                                // Logged only in debuggable builds; the toast below
                                                // is shown either way.
                                                Log.d("SettingsActivity", e.getMessage().toString());
                                            }
                                            Toast.makeText(context, "设置单价单位失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                // Second sync rule: picking 3, 4 or 5 moves the price unit along.
                                // Example: changing weight from 1 to 4 sends price unit 4. When
                                // both rules hold, as from 3 to 5, two identical price requests go
                                // out, and each one hides the loading view.
                                if (unit == 3 || unit == 4 || unit == 5) {
                                    setPriceUnit(unit, new ResultCallback() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            hideLoading();
                                            if (baseBean.getStatus().equals("1")) {
                                                PrefUtils.putInt(context, "user_unitprice_unit_sp", unit);
                                                priceTip.setText("当前设置：" + ApkUtil.getPriceUnitSetting(context));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                            if (ApkUtil.isDebuggable(context)) {
                                                Log.d("SettingsActivity", e.getMessage().toString());
                                            }
                                            Toast.makeText(context, "设置单价单位失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            } else {
                                // A non-success status leaves the preference and the tip unchanged
                                // and lets ApiErrorHandler report the answer.
                                ApiErrorHandler.showError(context, bean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (ApkUtil.isDebuggable(context)) {
                                Log.d("SettingsActivity", e.getMessage().toString());
                            }
                            Toast.makeText(context, "设置重量单位失败", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Mirror of the weight branch with the roles swapped: the price unit leads and
                    // the weight unit follows under the same two rules.
                    setPriceUnit(unit, new ResultCallback() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            hideLoading();
                            if (bean.getStatus().equals("1")) {
                                // Read before the write, for the same reason as in the weight
                                // branch.
                                int lastPriceUnit = PrefUtils.getInt(context, "user_unitprice_unit_sp");
                                PrefUtils.putInt(context, "user_unitprice_unit_sp", unit);
                                priceTip.setText("当前设置：" + ApkUtil.getPriceUnitSetting(context));
                                //原单位为3、4、5时，同步设置重量单位
                                if (lastPriceUnit == 3 || lastPriceUnit == 4 || lastPriceUnit == 5) {
                                    setWeightUnit(unit, new ResultCallback() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            hideLoading();
                                            if (baseBean.getStatus().equals("1")) {
                                                PrefUtils.putInt(context, "user_weight_unit_sp", unit);
                                                weightTip.setText("当前设置：" + ApkUtil.getWeightUnitSetting(context));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                            if (ApkUtil.isDebuggable(context)) {
                                                Log.d("SettingsActivity", e.getMessage().toString());
                                            }
                                            Toast.makeText(context, "设置重量单位失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                if (unit == 3 || unit == 4 || unit == 5) {
                                    setWeightUnit(unit, new ResultCallback() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            hideLoading();
                                            if (baseBean.getStatus().equals("1")) {
                                                PrefUtils.putInt(context, "user_weight_unit_sp", unit);
                                                weightTip.setText("当前设置：" + ApkUtil.getWeightUnitSetting(context));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideLoading();
                                            if (ApkUtil.isDebuggable(context)) {
                                                Log.d("SettingsActivity", e.getMessage().toString());
                                            }
                                            Toast.makeText(context, "设置重量单位失败", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            } else {
                                ApiErrorHandler.showError(context, bean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            if (ApkUtil.isDebuggable(context)) {
                                Log.d("SettingsActivity", e.getMessage().toString());
                            }
                            Toast.makeText(context, "设置单价单位失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        builder.show();
    }

    /**
     * Covers the screen with a horizontal bar that cannot be cancelled, so only messageHandler
     * closes it when the download ends. Max and progress are set later, in megabytes.
     */
    private void showUpdateProgressDialog() {
        progressDialog = new ProgressDialog(SettingsActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);// 设置外部是否可点
        progressDialog.setCancelable(false);
        progressDialog.setTitle("更新中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * Dispatches by view id. The weight and price list fetches do not show the loading view; it
     * appears only once a unit is picked.
     */
    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.mainui_settings_weight) {//单位设置
            ApiClient.getInstance()
                    .getApiService()
                    .getWeightList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean<List<WeightOrUnitpriceModel>>>() {
                        @Override
                        public void onNext(BaseBean<List<WeightOrUnitpriceModel>> listBaseBean) {

                            // Names keep the server's order, and showUnitDialog turns a position
                            // into a code, so the first name becomes code 1, the second code 2,
                            // and so on.
                            if (listBaseBean.getStatus().equals("1")) {
                                List<String> weights = new ArrayList<String>();
                                for (WeightOrUnitpriceModel item : listBaseBean.getResult()) {
                                    weights.add(item.name);
                                }
                                // An empty result gives an empty item array, and the dialog still
                                // opens.
                                String[] items = weights.toArray(new String[weights.size()]);
                                showUnitDialog(true, items);
                            } else {
                                ApiErrorHandler.showError(context,listBaseBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (ApkUtil.isDebuggable(context)) {
                                Log.d("SettingsActivity", e.getMessage().toString());
                            }
                            Toast.makeText(context, "获取重量单位列表失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCompleted() {

                        }


                    });
        } else if (viewId == R.id.mainui_settings_price) {//价格单位设置
            ApiClient.getInstance()
                    .getApiService()
                    .getPriceList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean<List<WeightOrUnitpriceModel>>>() {
                        @Override
                        public void onNext(BaseBean<List<WeightOrUnitpriceModel>> listBaseBean) {
                            // Same flow as the weight branch, but the dialog opens in price mode.
                            if (listBaseBean.getStatus().equals("1")) {
                                List<String> prices = new ArrayList<String>();
                                for (WeightOrUnitpriceModel item : listBaseBean.getResult()) {
                                    prices.add(item.name);
                                }
                                String[] items = prices.toArray(new String[prices.size()]);
                                showUnitDialog(false, items);
                            } else {
                                ApiErrorHandler.showError(context,listBaseBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (ApkUtil.isDebuggable(context)) {
                                Log.d("SettingsActivity", e.getMessage().toString());
                            }
                            Toast.makeText(context, "获取单价单位列表失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        } else if (viewId == R.id.mainui_settings_password) {//修改密码
            showChangePasswordDialog();
        } else if (viewId == R.id.mainui_settings_clearcache) {//清理缓存
            // The cache is cleared only from the confirm button; the first listener just closes
            // the dialog.
            final CommonDialog dialog = createConfirmDialog("清理缓存可以优化手机内存空间，但会清空下载的缓存数据，是否继续？");
            dialog.setTwoBtnListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                        // The tip is refreshed only when clearAllCache returns true; on false the
                        // old size stays on screen with no message.
                        if(CacheUtil.clearAllCache(context)){
                            cacheTip.setText("当前缓存：" + CacheUtil.getTotalCacheSize(context));
                        }

                }
            });
        } else if (viewId == R.id.mainui_settings_question) {//常见问题
            ARouter.getInstance().build("/mainui/CommonProblemActivity").navigation();
        } else if (viewId == R.id.mainui_settings_suggestions) {//建议意见
            ARouter.getInstance().build("/mainui/SuggestionActivity").navigation();
        } else if (viewId == R.id.mainui_settings_checkversion) {//检查更新
            // The observer, executor and receiver are created on the first tap and kept, so the
            // ones registered are the ones onDestroy releases. They must all exist before
            // checkUpdate, because the helper's callbacks register and use them.
            if (downloadReceiver == null) {
                // onChange runs on messageHandler's thread. Every change notification schedules
                // another fixed-rate run of progressRunnable, starting now and repeating each
                // second.
                downloadObserver = new ContentObserver(messageHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        executor.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
                    }
                };

                // A single thread, so polls run one at a time and off the main thread.
                executor = Executors.newSingleThreadScheduledExecutor();

                downloadReceiver = new DownloadReceiver();
            }
            // The activity is passed three times, as the context and as both callback interfaces
            // it implements; the helper then calls onDownloadStarted and onQueued.
            new CheckUpdateHelper(this, this, this).checkUpdate(false);

        } else if (viewId == R.id.mainui_settings_logout_btn) {//退出账号
            // Logout from this button asks for no confirmation.
            logout();

        } else if (viewId == R.id.mainui_settings_clause) {
            ARouter.getInstance().build("/mainui/ZhuceClauseActivity").navigation();
        }
    }


    /**
     * Does nothing unless onDownloadStarted set the flag, so calling it when no download ever
     * started does not reach unregisterReceiver, which throws for a receiver that was never
     * registered.
     */
    public void unregisterDownloadReceiver() {
        if (receiverRegistered) {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
            receiverRegistered = false;
        }
    }

    /**
     * Undoes the observer registration made in onQueued, stops the poll executor and drops queued
     * handler messages. shutdown lets a poll that is already running finish, but periodic runs
     * stop.
     */
    public void releaseResources() {
        if (observerRegistered) {
            if (downloadObserver != null) {
                getContentResolver().unregisterContentObserver(downloadObserver);
            }
            observerRegistered = false;
        }
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the executor thread, so it only reads progress and posts it; the dialog changes on
     * the handler's thread. Going by how messageHandler reads them, the three values are bytes so
     * far, total bytes and status, carried in arg1, arg2 and obj of message 1.
     */
    private void queryDownloadProgress() {
        int[] progress = DownloadHelper.getInstance(SettingsActivity.this).queryProgress(downloadId);
        this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1,
                progress[0], progress[1], progress[2]));
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread, and may touch views.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (1 == msg.what) {
                // Updates only when the current value is non-negative and the maximum is positive.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {

                    // Sizes appear in whole megabytes through integer division. Example: 5,242,880
                    // of 12,582,912 bytes shows 5 of 12; a file under 1 MB gets a max of 0.
                    progressDialog.setMax(msg.arg2 / (1024 * 1024));
                    progressDialog.setProgress(msg.arg1 / (1024 * 1024));
                }
                // The dialog closes on either final status, also when no size was known yet (a
                // download that fails at once). It is never closed for other states.
                if (((Integer) msg.obj).intValue() == DownloadManager.STATUS_SUCCESSFUL || ((Integer) msg.obj).intValue() == DownloadManager.STATUS_FAILED) {
                    progressDialog.dismiss();
                }
            }
        }
    };
    /**
     * Wraps queryDownloadProgress so that the executor can schedule it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            queryDownloadProgress();
        }
    };


    /**
     * Lets showUnitDialog decide what happens after each unit request; onSuccess receives every
     * server answer, not only those with status "1".
     */
    private interface ResultCallback {
        void onSuccess(BaseBean bean);

        void onError(Throwable e);
    }


}
