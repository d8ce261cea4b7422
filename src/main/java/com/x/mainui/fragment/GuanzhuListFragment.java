/*
 * Shows a paged list from selectFollowUserList, fetched 10 items at a time, where pull-to-refresh
 * restarts at page 1 and load-more fetches the next page. page, guanzhuItems and adapter are
 * shared state. Each successful non-empty page appends to guanzhuItems and advances page, then
 * either creates the adapter or notifies the existing one. reload resets all three, and
 * onViewCreated and onActivityCreated must have set up the views and list before any load runs.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class GuanzhuListFragment extends LoadingFragment {
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, so a
     * failed or empty load asks for the same page next time.
     */
    private int page = 1;
    /**
     * Handed to the adapter by reference, so it is only ever changed in place.
     */
    private List<GuanzhulistItemModel> guanzhuItems;
    /**
     * Null after each reload until the first non-empty page creates a new adapter.
     */
    private GuanzhuListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View rootView;

    private void loadGuanzhuList() {
        requests.add(ApiClient.getInstance().getApiService().selectFollowUserList(page, 10).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BaseBean<List<GuanzhulistItemModel>>>() {
                    @Override
            public void onNext(BaseBean<List<GuanzhulistItemModel>> listBaseBean) {
                        // Both indicators are finished, since either a refresh or a load-more may
                        // have started this call.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                if (listBaseBean.getStatus().equals("1")) {
                    List<GuanzhulistItemModel> items = listBaseBean.getResult();
                    if (items.size() > 0) {
                        // A full page of 10 means more may follow. A shorter one, such as 7, turns
                        // load-more off, and so does an empty page, which also leaves page
                        // unchanged.
                        if (items.size() == 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        guanzhuItems.addAll(items);
                        // A null adapter here means this is the first non-empty page since reload,
                        // so the adapter is created on the shared list and attached.
                        if (adapter == null) {
                            adapter = new GuanzhuListAdapter(getContext(), guanzhuItems, true);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        page++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An error status leaves the list, adapter and page as they were; only the
                    // shared handler reacts.
                    ApiErrorHandler.showError(getContext(), listBaseBean);
                    }
             }

                    @Override
            public void onError(Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApkUtil.isDebuggable(getContext())) {
                    Log.d("GuanzhulistFragment", t.getMessage());
                }
                // The indicators were already finished above, so the user only sees this toast and
                // can retry the same page.
                Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
         }

                    @Override
            public void onCompleted() {

         }
        }));
    }

    /**
     * Restarts from page 1: it drops the adapter reference and clears the shared list before
     * loading, telling the attached adapter. The first non-empty page then sets a new adapter.
     */
    public void reload() {
        page = 1;
        adapter = null;
        // The list is cleared in place because the still-attached old adapter holds this same list
        // and is notified next.
        guanzhuItems.clear();
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        loadGuanzhuList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recyclerView and refreshLayout come from onViewCreated, which runs before this. Refresh
        // restarts from page 1, and load-more requests the next page. The first load starts from
        // page 1 too, so a view rebuilt from the back stack gets a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Fixed size skips re-measuring the RecyclerView when its contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more starts enabled; the first short or empty page turns it off, and a later full
        // page turns it back on.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGuanzhuList();

            }
        });

        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so onViewCreated can look up the list and refresh layout in it.
        rootView = LayoutInflater.from(getContext()).inflate(MainUiResources.Layout.commonui_recyclerview_smartrefresh_nopadding_layout, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing is paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("GuanzhulistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuanzhulistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(MainUiResources.Id.commonui_recycleview3);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(MainUiResources.Id.commonui_recyclerview3_refreshLayout);
        // The list is created anew each time the view is created. It must exist before any load or
        // reload call.
        guanzhuItems = new ArrayList<>();
    }


}
