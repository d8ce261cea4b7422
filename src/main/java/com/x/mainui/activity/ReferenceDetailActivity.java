/*
 * Shows one article fetched by id from the API service. onCreate reads the id from the intent
 * extra "referencedetail_id" (0 when absent), binds the views in initView, and calls loadDetail.
 * loadDetail fills the title, time, source and an HTML body rendered in the WebView, and records
 * the neighbouring ids that drive the prev/next buttons. Each button press blanks the page and
 * calls loadDetail again with that id, so the same method serves both the first load and every
 * later step. The title bar's right text and right image both share the article currently on
 * screen.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.ReferenceDetailModel;
import com.x.util.ApkUtil;
import com.x.util.WxShare;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so other screens open it by path and pass the id as an
 * int extra.
 */
@Route(path = "/mainui/ReferenceDetailActivity")
public class ReferenceDetailActivity extends BaseTitleActivity{
    private Context context;

    private TextView titleView;
    private TextView timeView;
    private TextView sourceView;
    private WebView webView;
    private TextView prevButton;
    private TextView nextButton;

    /**
     * referenceId is the article on screen, and preId and nextId are its neighbours from the last
     * successful response; an id of 0 means there is no neighbour.
     */
    private int referenceId,preId,nextId;

    /**
     * Adds width="100%" to every img tag by plain text replacement so images scale to the WebView
     * width; for example "<img src=a>" becomes "<img width="100%" src=a>". JavaScript is switched
     * on before the markup is loaded with a null base URL as UTF-8 HTML.
     */
    private void loadBody(String body) {
        webView.getSettings().setJavaScriptEnabled(true);
        String html = body.replaceAll("<img","<img width=\"100%\"");
        webView.loadDataWithBaseURL(null,html,"text/html", "UTF-8", null);
    }

    /**
     * Runs before each prev/next load because onNext writes time and source only when the new
     * values are non-empty, so without this the previous article's time or source would stay
     * visible.
     */
    private void clearContent(){
        titleView.setText("");
        timeView.setText("");
        sourceView.setText("");
        webView.loadDataWithBaseURL(null,"","text/html", "UTF-8", null);
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so the callbacks
     * may touch views; the loading indicator shown here is hidden in onNext or onError.
     */
    private void loadDetail(int referenceDetailId){
        showLoading();
        ApiClient.getInstance().getApiService().getInformationDetail(referenceDetailId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<ReferenceDetailModel>>() {
            @Override
            public void onNext(BaseBean<ReferenceDetailModel> bean) {
                hideLoading();
                // Only status "1" counts as success; any other status shows bean.getError() as a
                // toast and leaves the page and all three ids unchanged.
                if (bean.getStatus().equals("1")){
                    ReferenceDetailModel referenceDetailModel = bean.getResult();
                    // referenceId moves to the new article only on success, so after a failed
                    // prev/next, sharing still uses the article still shown.
                    referenceId = referenceDetailId;
                    titleView.setText(referenceDetailModel.title);
                    if (!referenceDetailModel.ptime.equals("")){
                        timeView.setText("时间："+referenceDetailModel.ptime);
                    }
                    if (!referenceDetailModel.source.equals("")){
                        sourceView.setText("来源："+referenceDetailModel.source);
                    }
                    loadBody(referenceDetailModel.body);
                    preId = referenceDetailModel.preid;
                    nextId = referenceDetailModel.nextid;
                    // A zero id hides the button; otherwise a new listener replaces the previous
                    // one, and it reads preId when clicked, which is the value stored by this
                    // response.
                    if (preId == 0){
                        prevButton.setVisibility(View.GONE);
                    }else {
                        prevButton.setVisibility(View.VISIBLE);
                        prevButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearContent();
                                loadDetail(preId);
                            }
                        });
                    }
                    if (nextId == 0){
                        nextButton.setVisibility(View.GONE);
                    }else {
                        nextButton.setVisibility(View.VISIBLE);
                        nextButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearContent();
                                loadDetail(nextId);
                            }
                        });
                    }
                }else {
                    Toast.makeText(context,bean.getError(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                // The throwable's message is logged only in debuggable builds, while the user
                // always gets the same generic failure toast.
                if (ApkUtil.isDebuggable(context)) {
                    Log.d("ReferenceDetailActivity", throwable.getMessage());
                }
                Toast.makeText(context,"获取数据失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_informationdetail_activity;
    }

    public void initView(){
        setRightText("分享");
        setRightImage(MainUiResources.Drawable.share);
        referenceId = getIntent().getIntExtra("referencedetail_id",0);
        titleView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_title);
        timeView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_time);
        sourceView = (TextView) findView(MainUiResources.Id.mainui_informationdetail_source);
        prevButton = (TextView) findView(MainUiResources.Id.mainui_informationdetail_prebtn);
        nextButton = (TextView) findView(MainUiResources.Id.mainui_informationdetail_nextbtn);
        webView = (WebView) findView(MainUiResources.Id.mainui_informationdetail_webview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
        loadDetail(referenceId);
    }

    private void share(){
        // The link uses referenceId, the id of the article shown (prev/next update it). The title
        // is read from the view when sharing.
        String url = "/pages/newsdetail/newsdetail"+"?newsId="+referenceId;
        String title = titleView.getText().toString();
        String summary = "";
        new WxShare().shareMiniProgram(context, url, title, summary, this, new WxShare.ShareCallback() {
            @Override
            public void onUnavailable() {
                Toast.makeText(context,"请先安装微信",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRightImgClick(View view) {
        super.onRightImgClick(view);
        share();
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        share();
    }
}
