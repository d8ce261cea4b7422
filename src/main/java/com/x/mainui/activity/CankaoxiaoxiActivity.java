/*
 * Lists reference messages in a paged RecyclerView with pull-to-refresh and load-more. loadPage
 * asks for 10 items of a given page, appends them to referenceList, creates the adapter on the
 * first non-empty page and moves page forward only when items arrived. page, referenceList and
 * adapter are the shared state: load-more requests the current page, while refresh resets page to
 * 1, empties the list and drops the adapter before loading again. Load-more stays enabled only
 * after a full page of 10.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.x.commonui.adapter.ReferenceAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.ReferenceData;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path= "/mainui/CankaoxiaoxiActivity")
public class CankaoxiaoxiActivity extends BaseTitleActivity{

    /**
     * Next page to request, starting at 1; loadPage increases it only after a successful non-empty
     * page, so a failed or empty load leaves the same number to retry.
     */
    private int page=1;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * The single list the adapter shows; refresh clears it in place rather than replacing it.
     */
    private List<ReferenceData> referenceList;
    /**
     * Null before the first non-empty page and again right after refresh; loadPage uses null to
     * choose between creating a new adapter and notifying the current one.
     */
    private ReferenceAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    public int getContentLayoutId() {
        return CommonuiResources.layout.commonui_recyclerview_smartrefresh_layout;
    }

    /**
     * Pull-to-refresh restarts from page 1. Dropping the adapter makes the next result attach a
     * fresh one. The list is cleared in place because the old adapter still holds it; that adapter
     * stays attached until then, so it is told of the clear.
     */
    private void refresh(){

        page=1;
        referenceList.clear();
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        adapter=null;

        loadPage(page);
    }

    /**
     * Sets up a vertical list with dividers, wires pull-to-refresh to refresh() and load-more to
     * loadPage(page), and then loads page 1.
     */
    public void initViews() {

        setTitle("参考消息");
        setRightTextVisibility(View.GONE);
        setRightImageVisibility(View.GONE);

        recyclerView = (RecyclerView) findContentView(CommonuiResources.id.commonui_recycleview2);
        refreshLayout = (SmartRefreshLayout) findContentView(CommonuiResources.id.commonui_recyclerview2_refreshLayout);

        referenceList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Load-more starts enabled; loadPage turns it off after a short or empty page and back on
        // after a full one.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(page);
            }
        });

        loadPage(page);

    }

    /**
     * Both the refresh and load-more indicators are finished on every response and on error, so
     * whichever one started the call stops. For example, a page of 7 items is appended, page goes
     * from 2 to 3 and load-more switches off; an empty page leaves page at 2 and switches it off.
     */
    private void loadPage(int currentPage){

        ApiClient.getInstance().getApiService().getInformationList(10,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<ReferenceData>>>() {
                    @Override
                    public void onNext(BaseBean<List<ReferenceData>> result) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if(result.getStatus().equals("1")){

                            // A success status with a null result is handled like a failure and
                            // shows the error text.
                            if(result.getResult()!=null) {
                                List<ReferenceData> pageItems = result.getResult();

                                if (pageItems.size() > 0) {
                                    // A full page of 10 means more may follow
                                    if(pageItems.size()==10){
                                        refreshLayout.setEnableLoadMore(true);
                                    }else {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                    referenceList.addAll(pageItems);
                                    if(adapter==null) {
                                        adapter = new ReferenceAdapter(context,referenceList);
                                        recyclerView.setAdapter(adapter);
                                    }else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    page++;
                                }else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }else {
                                Toast.makeText(context,result.getError(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(context,result.getError(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("CankaoxiaoxiActivity",e.getMessage());
                        }
                        Toast.makeText(context,"获取数据失败",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initViews, because the layout manager, divider and
        // refresh header and footer are built with it.
        context=this;
        initViews();
    }
}
