/*
 * Fragment base that builds a loading dialog in onCreate and keeps the fragment's pending
 * requests. The dialog is created on the application context rather than the activity, so
 * showLoading gives its window a system overlay type that depends on the API level. Requests are
 * cleared when the view is destroyed, and the dialog is dismissed when the fragment is destroyed.
 */
package com.x.base.baseui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.x.base.BaseApplication;
import com.x.base.ResourceIds;

import rx.subscriptions.CompositeSubscription;

public class LoadingFragment extends Fragment {

    private ProgressDialog progressDialog;
    private View loadView;
    /**
     * The screen's requests in flight: each subclass adds its own. They are cancelled when the
     * view goes, so no answer reaches a fragment without a view.
     */
    protected final CompositeSubscription requests = new CompositeSubscription();

    private void initLoadingDialog(){
        // An application context gives the dialog no activity window token. That is why
        // showLoading must set an overlay window type before show().
        progressDialog = new ProgressDialog(BaseApplication.instance);
        progressDialog.setMessage("等待中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        // getContext() is non-null here because onCreate runs after the fragment is attached.
        loadView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.base_load_layout,null);
        ImageView imageview = loadView.findViewById(ResourceIds.id.base_load_img);
        Glide.with(getContext()).load(ResourceIds.drawable.load).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageview);
    }

    public void showLoading(){
        //根据系统版本设置对话框的窗口类型
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY exists only from API 26 (O). Earlier releases take
            // TYPE_SYSTEM_ALERT.
            progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        progressDialog.show();
        // Set after show(), because the dialog installs its own layout when first shown and that
        // would replace loadView.
        progressDialog.setContentView(loadView);
    }

    public void hideLoading(){
        if(progressDialog!=null)
            progressDialog.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() cancels the current requests but leaves the composite usable, so a newly created
        // view can add requests again. unsubscribe() would reject every later addition.
        requests.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog!=null) progressDialog.dismiss();
    }
}
