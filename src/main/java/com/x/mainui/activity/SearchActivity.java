/*
 * Sends a keyword to the server, which answers with the user's updated history and, for a real
 * keyword, the category and region to show in the market. The searches counter ties each answer to
 * the request that asked for it, so a slow older reply cannot overwrite a newer one. Clearing asks
 * the server to delete the history and empties the list on success.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.SearchKeywordAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.SearchModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * 搜索：输入的关键字存入搜索历史，历史以 SearchKeywordAdapter 显示，点选其一即在商情页按它筛选。
 */
@Route(path = "/mainui/SearchActivity")
public class SearchActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText keywordEdit;
    private RecyclerView historyList;
    /** Counts the keyword searches: only the answer to the latest one is shown. */
    private int searches;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_search_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);
        keywordEdit = findContentView(MainUiResources.Id.search_keyword_edittext);
        historyList = findContentView(MainUiResources.Id.search_history_recycler);
        // Three history chips per row.
        historyList.setLayoutManager(new GridLayoutManager(this, 3));
        findContentView(MainUiResources.Id.search_btn).setOnClickListener(this);
        findContentView(MainUiResources.Id.search_history_clear).setOnClickListener(this);
        // An empty keyword stores nothing and answers with the history alone.
        insertKeyword("");
    }

    /**
     * Stores the keyword in the user's search history and shows the history it returns; a
     * keyword then filters the market by its category and region, as a history chip does.
     */
    private void insertKeyword(String keyword) {
        // Example: the opening call takes 1 and a tap takes 2; if reply 1 arrives after that, 1
        // differs from searches and the reply is dropped.
        final int request = ++searches;
        ApiClient.getInstance().getApiService().insertSearchKeyWord(keyword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<SearchModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors from superseded requests are silent as well.
                if (request == searches) {
                    Toast.makeText(SearchActivity.this, "搜索失败，请稍后再试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNext(BaseBean<SearchModel> result) {
                if (request != searches) {
                    return;
                }
                // Status "1" is the only success case; anything else goes to ApiErrorHandler.
                if (result.getStatus().equals("1")) {
                    historyList.setAdapter(new SearchKeywordAdapter(SearchActivity.this, result.getResult().dateLlist));
                    // keyword is the method's own argument, so the opening empty call only fills
                    // the history and never switches to the market.
                    if (!keyword.isEmpty()) {
                        SearchKeywordAdapter.showInMarket(SearchActivity.this, result.getResult().categoryAndGeography);
                    }
                } else {
                    ApiErrorHandler.showError(SearchActivity.this, result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MainUiResources.Id.search_btn) {
            String keyword = keywordEdit.getText().toString().trim();
            // Trimming first means a keyword of only spaces counts as empty and is never sent.
            if (keyword.isEmpty()) {
                Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_LONG).show();
            } else {
                insertKeyword(keyword);
            }
        } else if (v.getId() == MainUiResources.Id.search_history_clear) {
            // The history is emptied only after the server confirms with status 1; on failure the
            // shown list stays.
            ApiClient.getInstance().getApiService().deleteSearchKeyWord()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(SearchActivity.this, "删除失败，请稍后再试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(BaseBean result) {
                    if (result.getStatus().equals("1")) {
                        // A null adapter removes every shown chip without building an empty
                        // adapter.
                        historyList.setAdapter(null);
                    } else {
                        ApiErrorHandler.showError(SearchActivity.this, result);
                    }
                }
            });
        }
    }
}
