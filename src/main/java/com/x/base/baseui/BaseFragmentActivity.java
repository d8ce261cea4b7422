/*
 * Base activity for the app's screens. onCreate lets the layout draw under a transparent status
 * bar with dark icons, builds one non-cancelable loading dialog whose content is an inflated
 * layout showing an animated GIF, and pushes the activity onto ActivityStack. showLoading and
 * hideLoading reuse that dialog, so they work only after onCreate has run. The back key is
 * consumed and passed to ActivityStack.finishTop instead of the default handling. onDestroy
 * cancels the pending requests and dismisses the dialog.
 */
package com.x.base.baseui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.x.base.ActivityStack;
import com.x.base.ResourceIds;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Stays null until onCreate builds it, which is why onDestroy checks for null.
     */
    private ProgressDialog progressDialog;
    /**
     * The screen's requests in flight: each subclass adds its own. onDestroy cancels them, so a
     * late answer touches no gone screen.
     */
    protected final CompositeSubscription requests = new CompositeSubscription();
    /**
     * Inflated without a parent and kept, so showLoading can install the same view as the dialog's
     * content each time.
     */
    private View loadView;

    /**
     * Runs from onCreate, before any subclass sets its content view, so every screen's layout
     * starts under the status bar.
     */
    private void makeStatusBarTransparent(){
        Window window = getWindow();
        //清除半透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏图标为深色
        //设置状态栏背景透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void initLoadingDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("等待中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        loadView = LayoutInflater.from(this).inflate(ResourceIds.LayoutIds.base_load_layout,null);
        ImageView imageview = loadView.findViewById(ResourceIds.id.base_load_img);
        // Glide plays the GIF resource in the loading image, and DiskCacheStrategy.SOURCE keeps
        // the source data in its disk cache.
        Glide.with(this).load(ResourceIds.drawable.load).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);
    }

    public void showLoading(){
        //对话框属于本界面，用应用窗口类型，无需悬浮窗权限
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        progressDialog.show();
        // Set after show(), because the dialog installs its own layout when it is first shown, and
        // that layout would otherwise replace loadView.
        progressDialog.setContentView(loadView);
    }

    public void handleBackKey(){
        // Finishes the top entry of ActivityStack. onKeyDown calls this, and so do adapters that
        // return a result.
        ActivityStack.getInstance().finishTop();
    }

    /** Clears the stack before the caller opens a new first screen. */
    public void finishAllActivities(){
        ActivityStack.getInstance().finishAllActivities();
    }

    public void hideLoading(){
        // hide() keeps the dialog alive so the next showLoading can show it again. Only onDestroy
        // dismisses it.
        progressDialog.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        initLoadingDialog();
        // Registered last, after the dialog exists, so that finishTop and finishAllActivities can
        // reach this screen.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe, the composite also cancels any subscription added later at once, so a
        // request started during teardown never delivers.
        requests.unsubscribe();
        if(progressDialog!=null) progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press returns true, so the default back handling never runs. Every other key gets
        // the platform result.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackKey();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
