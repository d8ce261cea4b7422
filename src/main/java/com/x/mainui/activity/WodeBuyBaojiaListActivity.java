/*
 * Shows the offers received for one purchase, chosen by the "buy_id" extra, as a paged list.
 * offers is the one list the adapter shows. loadPage fetches page number page with 10 items; its
 * answer either replaces the list (page 1) or appends to it, and then advances page. Pull-down
 * sets page back to 1 before loading, pull-up loads the current page as it stands, and the first
 * load runs at the end of onCreate. Every answer or error stops both the refresh and load-more
 * spinners, so whichever gesture started the request is ended.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.CommonuiResources;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.adapter.BuyOfferAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyOfferListItemModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


/**
 * 我的采购收到的报价：按页加载 getMyPurchaseOffer，上拉加载下一页，下拉重新加载。
 */
@Route(path = "/mainui/WodeBuyBaojiaListActivity")
public class WodeBuyBaojiaListActivity extends BaseTitleActivity {

    /**
     * The adapter receives this same instance, so the list must be changed in place and then
     * notified. Assigning a new list here would leave the adapter showing the old one, which is
     * why the field is final.
     */
    private final List<BuyOfferListItemModel> offers = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * This is -1 when the extra is missing, and it is sent to the server as is.
     */
    private int buyId;
    /**
     * The next page to request, counted from 1. It advances only after a successful answer, so a
     * failed or rejected page is requested again on the next pull-up.
     */
    private int page = 1;

    @Override
    public int getContentLayoutId() {
        return CommonuiResources.layout.commonui_recyclerview_smartrefresh_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收到的报价");
        setRightTextVisibility(View.GONE);
        setRightImageVisibility(View.GONE);
        buyId = getIntent().getIntExtra("buy_id", -1);
        recyclerView = findContentView(CommonuiResources.id.commonui_recycleview2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BuyOfferAdapter(this, offers));
        refreshLayout = findContentView(CommonuiResources.id.commonui_recyclerview2_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // This is reset before loadPage so that the answer replaces the rows instead of
                // appending to them.
                page = 1;
                loadPage();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadPage();
            }
        });
        loadPage();
    }

    private void loadPage() {
        // The page size of 10 must stay equal to the 10 that onNext compares against to decide
        // whether more pages exist.
        ApiClient.getInstance().getApiService().getMyPurchaseOffer(buyId, 10, page)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<BuyOfferListItemModel>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Both spinners are stopped because the error may belong to either a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(WodeBuyBaojiaListActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(BaseBean<List<BuyOfferListItemModel>> result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A non-success status leaves the list, page and load-more state untouched.
                if (!result.getStatus().equals("1")) {
                    ApiErrorHandler.showError(WodeBuyBaojiaListActivity.this, result);
                    return;
                }
                // The list is cleared only once the first page arrives, so the old rows stay
                // visible while a refresh is running.
                if (page == 1) {
                    offers.clear();
                }
                offers.addAll(result.getResult());
                // A full page of 10 means more may follow.
                refreshLayout.setEnableLoadMore(result.getResult().size() == 10);
                // Example: the first load returns 10 rows, page becomes 2 and load-more stays on.
                // A second answer with 4 rows brings the list to 14, sets page to 3 and turns
                // load-more off.
                page++;
                // The whole list is notified because a refresh can shrink it as well as grow it.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
