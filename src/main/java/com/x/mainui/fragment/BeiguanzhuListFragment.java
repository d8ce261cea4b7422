/*
 * Shows a paged list of GuanzhulistItemModel items from selectCoverTwelveMonthFollowUserList, ten
 * per request, with pull-to-refresh and load-more. onCreateView inflates the layout, onViewCreated
 * finds the RecyclerView and refresh layout and creates an empty dataList, and onActivityCreated
 * configures both and calls reload for the first load. That order matters: reload clears dataList
 * and reads recyclerView, so both must already exist. reload resets page to 1 and empties the
 * list. loadData requests the current page and appends what arrives, notifying the adapter after
 * each append.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.GuanzhuListAdapter;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.GuanzhulistItemModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeiguanzhuListFragment extends LoadingFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private GuanzhuListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private List<GuanzhulistItemModel> dataList;
    /**
     * Next page to request, starting at 1; it advances only after a successful non-empty page, so
     * an empty, rejected or failed response leaves it for the next attempt.
     */
    private int page=1;

    //刷新、加载
    private void loadData(){
        // Requests the current page with size 10 on the io scheduler and handles the answer on the
        // main thread; the subscription is added to requests from LoadingFragment.
        requests.add(ApiClient.getInstance().getApiService().selectCoverTwelveMonthFollowUserList(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<GuanzhulistItemModel>>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<List<GuanzhulistItemModel>> model) {
                        //放Loading页面消失
                        refreshLayout.finishRefresh();
                        // The same subscriber serves both refresh and load-more, so both
                        // indicators are finished whichever one started the request.
                        refreshLayout.finishLoadMore();
                        if (model.getStatus().equals("1")) {
                            List<GuanzhulistItemModel> list = model.getResult();
                            if (list.size() > 0) {
                                // A full page of 10 means more may follow, and a shorter one ends
                                // paging. For example, 10 items on page 1 keep load-more on and
                                // set page to 2; then 4 items on page 2 turn it off with 14 rows
                                // shown and page at 3.
                                if(list.size() == 10){
                                    refreshLayout.setEnableLoadMore(true);
                                }else{
                                    refreshLayout.setEnableLoadMore(false);
                                }

                                dataList.addAll(list);
                                //判断适配器
                                if(adapter==null){//第一次加载
                                    // The adapter is built over dataList and attached once; after
                                    // reload sets it to null, the next success builds and attaches
                                    // a new one.
                                    adapter = new GuanzhuListAdapter(getContext(),dataList,false);
                                    recyclerView.setAdapter(adapter);
                                }else{//已经加载过
                                    adapter.notifyDataSetChanged();
                                }
                                page++;
                            }else{
                                // An empty page only stops load-more; the list and page are left
                                // unchanged.
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            // Any status other than "1" passes the whole model to ApiErrorHandler,
                            // and the list and page stay as they were.
                            ApiErrorHandler.showError(getContext(), model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures also finish both indicators so neither stays spinning; page is
                        // unchanged, so the next load-more asks for the same page again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // The message is logged only in debuggable builds, while the toast is
                        // shown on every failure.
                        if (ApkUtil.isDebuggable(getContext())) {
                            Log.d("BeiguanzhulistFragment", e.getMessage());
                        }
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Restarts from page 1. Setting adapter to null makes the next successful response build and
     * attach a new adapter over the cleared list; until then the attached one shows it empty.
     */
    public void reload() {
        page=1;
        adapter=null;
        dataList.clear();
        if(recyclerView.getAdapter()!=null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // setHasFixedSize(true) tells RecyclerView that item changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Pull-to-refresh rebuilds the list from page 1 instead of adding newer items on top.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more starts enabled; after that, each successful response sets it from the size of
        // the returned page.
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        // First load whenever the view is created, also when it is rebuilt from the back stack: from
        // page 1, and the new RecyclerView gets a new adapter.
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.commonui_recyclerview_smartrefresh_nopadding_layout,null);
        return  rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart use the same page name, so the analytics library can pair each
        // resume with its pause.
        MobclickAgent.onPageEnd("BeiguanzhulistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BeiguanzhulistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(MainUiResources.Id.commonui_recycleview3);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(MainUiResources.Id.commonui_recyclerview3_refreshLayout);

        // A new empty list comes with each new view, before onActivityCreated calls reload, which
        // needs it non-null.
        dataList = new ArrayList<GuanzhulistItemModel>();

    }
}
