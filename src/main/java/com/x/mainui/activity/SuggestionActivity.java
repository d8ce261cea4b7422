/*
 * Lets the user send a suggestion. onCreate connects the two text fields and the send button to
 * onClick. onClick rejects an empty suggestion with a toast. Otherwise it shows the loading
 * indicator, sends the trimmed content and title on the IO scheduler, and handles the answer on
 * the main thread. A status of "1" thanks the user and leaves the screen through handleBackKey,
 * any other status goes to ApiErrorHandler, and a network failure shows a retry toast. The loading
 * indicator is hidden on both the answer path and the error path.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.util.ApkUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 建议意见: a title (optional) and the suggestion itself, sent with insertBusinessProposal. Opened
 * from the settings screen's suggestion row.
 */
@Route(path = "/mainui/SuggestionActivity")
public class SuggestionActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous subscriber can build toasts and pass a context to
     * ApiErrorHandler.
     */
    private Context context;
    private EditText titleEdit, contentEdit;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_suggestion_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitle("建议意见");
        setRightImageVisibility(View.GONE);
        titleEdit = findView(MainUiResources.Id.mainui_suggestion_title);
        contentEdit = findView(MainUiResources.Id.mainui_suggestion_content);
        findView(MainUiResources.Id.mainui_suggestion_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the content is required. Trimming makes input of spaces alone count as empty: "   "
        // becomes "" and is rejected before any request is sent.
        String content = contentEdit.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(context, "请输入建议内容", Toast.LENGTH_LONG).show();
            return;
        }
        showLoading();
        // The content is the first argument and the title the second. The title may be an empty
        // string, since it is never checked.
        ApiClient.getInstance().getApiService()
                .insertBusinessProposal(content, titleEdit.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        hideLoading();
                        // "1" is the success status of every BaseBean answer. A successful send
                        // closes the screen after the toast.
                        if (bean.getStatus().equals("1")) {
                            Toast.makeText(context, "提交成功，感谢您的建议", Toast.LENGTH_LONG).show();
                            handleBackKey();
                        } else {
                            ApiErrorHandler.showError(context, bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The exception message is logged only in debuggable builds. The user sees
                        // the same toast either way.
                        if (ApkUtil.isDebuggable(context))
                            Log.d("SuggestionActivity", e.getMessage());
                        Toast.makeText(context, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
