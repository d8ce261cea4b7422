/*
 * Shows the call history from selectTelephoneHistory as a paged list of CalllistModel items, ten
 * per request, with pull-to-refresh and load-more. The lifecycle methods run in a fixed order:
 * onCreateView inflates the layout, onViewCreated looks up the RecyclerView and refresh layout and
 * creates dataList, and onActivityCreated sets them up and calls reload. reload needs both the
 * list and the RecyclerView, which is why it waits until then. Refresh goes through reload, which
 * starts again at page 1, while load-more calls loadData directly to append the next page.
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
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.CallListAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CalllistModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallListFragment extends LoadingFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private CallListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private List<CalllistModel> dataList;
    /**
     * Page number for the next request; it moves forward only when a successful response brings at
     * least one item, so failures and empty pages are retried with the same number.
     */
    private int page=1;

    //刷新、加载
    private void loadData(){
        // Asks for the current page with 10 rows, runs the call on the io scheduler and delivers
        // the result on the main thread; the subscription goes into requests from LoadingFragment.
        requests.add(ApiClient.getInstance().getApiService().selectTelephoneHistory(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CalllistModel>>>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<List<CalllistModel>> model) {
                        //放Loading页面消失
                        refreshLayout.finishRefresh();
                        // One subscriber handles both refresh and load-more results, so both
                        // indicators are stopped whichever gesture started the request.
                        refreshLayout.finishLoadMore();
                        if (model.getStatus().equals("1")) {
                            List<CalllistModel> list = model.getResult();
                            if (list.size() > 0) {
                                // Only a page of exactly 10 keeps load-more on. For example, pages
                                // of 10, 10 and 7 give 27 rows, with page ending at 4 and
                                // load-more disabled after the third response.
                                if(list.size() == 10){
                                    refreshLayout.setEnableLoadMore(true);
                                }else{
                                    refreshLayout.setEnableLoadMore(false);
                                }

                                dataList.addAll(list);
                                //判断适配器
                                if(adapter==null){//第一次加载
                                    // Built and attached only on the first success after reload;
                                    // later pages only notify it, since the rows are appended to
                                    // dataList in place.
                                    adapter = new CallListAdapter(getContext(),dataList);
                                    recyclerView.setAdapter(adapter);
                                }else{//已经加载过
                                    adapter.notifyDataSetChanged();
                                }
                                page++;
                            }else{
                                // No rows on this page: load-more is switched off and the list and
                                // page are left as they are.
                                refreshLayout.setEnableLoadMore(false);
                            }

                        } else {
                            // A status other than "1" hands the whole model to ApiErrorHandler
                            // without touching the list or page.
                            ApiErrorHandler.showError(getContext(), model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped on failure as well, so the next pull or
                        // load-more can start; page is unchanged, so the same page is asked for
                        // again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // The exception message is logged only when the build is debuggable, while
                        // the user gets the toast on every failure.
                        if (ApkUtil.isDebuggable(getContext())) {
                            Log.d("CalllistFragment", e.getMessage());
                        }
                        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Back to page 1 with an empty list. Clearing adapter makes the next successful response
     * attach a fresh CallListAdapter; until then the attached one shows the list empty.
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
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // A pull drops the shown rows and reloads from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Enabled at first; after that, each successful response decides it from the size of the
        // returned page.
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        // Initial request, for page 1 into an empty list, also when the view is rebuilt from the back
        // stack: the new RecyclerView gets a new adapter.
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
        // The same page name is used in onResume and onPause so the analytics library can match
        // each start with its end.
        MobclickAgent.onPageEnd("CalllistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CalllistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(MainUiResources.Id.commonui_recycleview3);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(MainUiResources.Id.commonui_recyclerview3_refreshLayout);

        // A new list is created with each view and must exist before onActivityCreated calls
        // reload, which clears it.
        dataList=new ArrayList<CalllistModel>();
    }
}
