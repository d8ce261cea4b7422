/*
 * Shows one common-problem entry. It reads an id from the launching intent and fetches the entry
 * on an IO thread. Back on the main thread, it puts the title in a text view and the HTML body in
 * a WebView. The time, source and previous/next views of the shared detail layout are hidden,
 * since this screen fills only the title and body.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.ReferenceDetailModel;
import com.x.util.ApkUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常见问题
 */
@Route(path = "/mainui/CommonProblemDetailActivity")
public class CommonProblemDetailActivity extends BaseTitleActivity {

    /**
     * Holds this activity, assigned in onCreate; the toasts in the subscriber callbacks pass it to
     * Toast.
     */
    private Context context;

    private LinearLayout prevNextLayout;
    private TextView titleView, timeView, sourceView;
    private WebView webView;

    /**
     * Entry id taken from the intent extra; it is 0 when the extra is absent, and that 0 is then
     * sent as the request id unchanged.
     */
    private int detailId;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_informationdetail_activity;
    }

    public void initViews() {
        setTitle("常见问题");
        setRightImageVisibility(View.GONE);

        detailId = getIntent().getIntExtra("commonproblem_detail_id", 0);

        titleView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_title);
        timeView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_time);
        sourceView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_source);
        prevNextLayout = (LinearLayout) findView(MainUiResources.Id.mainui_informationdetail_prenext_layout);
        webView = (WebView) findView(MainUiResources.Id.mainui_informationdetail_webview);
        timeView.setVisibility(View.GONE);
        prevNextLayout.setVisibility(View.GONE);
        sourceView.setVisibility(View.GONE);
    }

    private void loadHtml(String content) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // 让图片宽度撑满页面
        String imgTag = "<img";
        String replace = imgTag + " width=\"100%\"";
        // replaceAll takes a regex, but this pattern holds no special characters, so each literal
        // "<img" is matched; for example <img src="a.png"> becomes <img width="100%" src="a.png">.
        // Only lowercase tags are matched.
        content = content.replaceAll(imgTag, replace);

        // The HTML is loaded from a string with no base URL, so resources inside it load only when
        // given absolute URLs.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    private void loadDetail(int id) {
        // The loading indicator is hidden in both onNext and onError, so either outcome closes it.
        showLoading();
        ApiClient.getInstance().getApiService().getCommonProblemsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<ReferenceDetailModel>>() {
                    @Override
                    public void onNext(BaseBean<ReferenceDetailModel> bean) {
                        hideLoading();
                        // Status "1" means success; any other status shows the server's error text
                        // and leaves the title and body empty.
                        if (bean.getStatus().equals("1")) {
                            ReferenceDetailModel data = bean.getResult();
                            titleView.setText(data.title);
                            loadHtml(data.body);
                        } else {
                            Toast.makeText(context, bean.getError(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The exception message is logged only in debuggable builds; the user
                        // always sees the same fixed message.
                        if (ApkUtil.isDebuggable(context))
                            Log.d("CommonProblemDetailActivity", e.getMessage());
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadDetail runs, because its callbacks pass this field to Toast.
        context = this;
        initViews();

        // This runs after initViews, which reads detailId and binds the views the response
        // fills.
        loadDetail(detailId);
    }
}
