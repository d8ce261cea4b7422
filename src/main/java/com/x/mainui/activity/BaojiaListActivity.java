/*
 * Lists business listings of one category, five per page, and is opened by the offer screen.
 * Category codes and names come in as extras, and the most specific name goes into the heading.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page. Both go through
 * loadPage, which appends to one shared list held by a lazily created adapter. The page number is
 * shared state and advances only after a non-empty page arrives.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.adapter.HuopinAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.HuopinModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path="/mainui/BaojiaListActivity")
public class BaojiaListActivity extends BaseTitleActivity {

    private Context context;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * The backing list is handed to the adapter by reference, so appends and clears made here
     * appear in the list after a notify.
     */
    private List<HuopinModel> items;
    private HuopinAdapter adapter;
    /**
     * The next page to request, counted from 1. reload resets it.
     */
    private int page = 1; //当前页
    private String bigCategoryCode; //大分类
    private String middleCategoryCode; //中分类
    private String smallCategoryCode; //小分类
    private String bigCategoryName;
    private String middleCategoryName;
    private String smallCategoryName;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_baojialist_activity;
    }

    public void initViews() {
        setRightImageVisibility(View.GONE);
        setTitle("我要报价");

        titleView = (TextView) findView(MainUiResources.Id.mainui_baojialist_title);
        recyclerView = (RecyclerView) findView(MainUiResources.Id.mainui_baojialist_recyclerview);
        refreshLayout = (SmartRefreshLayout) findView(MainUiResources.Id.mainui_baojialist_refreshlayout);

        items = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        readIntentExtras();
    }

    /**
     * Besides reading extras, this sets up the heading, the list and the refresh handlers, then
     * starts the first load. It therefore relies on initViews having created items and found the
     * views.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        bigCategoryCode = intent.getStringExtra("baojia_bigcategory_code"); //大分类
        middleCategoryCode = intent.getStringExtra("baojia_middlecategory_code"); //中分类
        smallCategoryCode = intent.getStringExtra("baojia_smallcategory_code"); //小分类
        bigCategoryName = getIntent().getStringExtra("baojia_bigcategory_name"); //大分类
        middleCategoryName = getIntent().getStringExtra("baojia_middlecategory_name"); //中分类
        smallCategoryName = getIntent().getStringExtra("baojia_smallcategory_name"); //小分类

        // The most specific name wins: small, else middle, else big. If all three are null, the
        // heading shows empty quotes.
        StringBuffer sb = new StringBuffer("有关\"");
        if (smallCategoryName != null) {
            sb.append(smallCategoryName);
        } else if (middleCategoryName != null) {
            sb.append(middleCategoryName);
        } else if (bigCategoryName != null) {
            sb.append(bigCategoryName);
        }
        sb.append("\"的商情如下");

        titleView.setText(sb.toString());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL)); //分割线
        recyclerView.setHasFixedSize(true); //Item大小固定
        recyclerView.setNestedScrollingEnabled(false); //禁止嵌套滚动

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });

        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage();
            }
        });

        loadPage();
    }

    /**
     * Resets to page 1 and empties the list before loading, so the refreshed result replaces the
     * old one instead of extending it.
     */
    private void reload() {
        page = 1;
        items.clear();
        // The old adapter stays attached until then, so it is told of the clear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Dropping the adapter makes the next successful page build a fresh one and set it on the
        // list.
        adapter = null;

        loadPage();
    }

    /**
     * Asks for five items per page. This 5 and the size check below must stay equal.
     */
    private void loadPage() {
        ApiClient.getInstance().getApiService()
                .getOffBusinessListByCategory(bigCategoryCode, middleCategoryCode, smallCategoryCode, 5, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<HuopinModel>>>() {

                    @Override
                    public void onNext(BaseBean<List<HuopinModel>> bean) {
                        // Both animations are stopped, whichever gesture started the load.
                        refreshLayout.finishRefresh(); //关闭刷新动画
                        refreshLayout.finishLoadMore();

                        if (bean.getStatus().equals("1")) {
                            List<HuopinModel> pageItems = bean.getResult();
                            if (pageItems.size() > 0) {
                                // A full page of 5 means more may follow. A shorter page, such as
                                // 3 items, is taken as the last and turns load-more off. An empty
                                // page also turns it off and leaves page unchanged.
                                if (pageItems.size() == 5) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }

                                items.addAll(pageItems);

                                if (adapter == null) {
                                    adapter = new HuopinAdapter(context, items);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // page moves on only after items are added, so a failed or
                                // error-status load asks for the same page again next time.
                                page++;
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An error status shows the server's message and keeps the list and
                            // page as they were.
                            Toast.makeText(context, bean.getError(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh(); //关闭刷新动画
                        refreshLayout.finishLoadMore();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("BaojiaListActivity", e.getMessage());
                        }
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
