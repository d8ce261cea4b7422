/*
 * Fetches the product records for the ids in AppData.recentSellIds in one request and shows them
 * through a GoodsAdapter in a RecyclerView. onCreateView inflates the shared RecyclerView layout
 * and keeps the list view; onActivityCreated, which Android runs after it, clears the adapter and
 * calls loadHistory when there are ids. The request is subscribed on the io scheduler and observed
 * on the main thread, so onNext may change views directly. onResume and onPause bracket the page
 * for MobclickAgent.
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

import com.umeng.analytics.MobclickAgent;
import com.x.base.AppData;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.GoodsAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.SellBuzModel;
import com.x.util.ApkUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//查看产品足迹
public class HistoryGongyingFragment extends LoadingFragment {

    /**
     * Shows the product records whose ids are in AppData.recentSellIds as a vertical list. The
     * request is sent only from onActivityCreated.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null until the first successful response for the current view and is set back to null
     * in onActivityCreated; a failed or empty load leaves the list with no adapter.
     */
    private GoodsAdapter adapter;

    /**
     * Sends the stored default longitude and latitude along with the ids, and adds the
     * subscription to requests so the fragment keeps a reference to it.
     */
    private void loadHistory() {

        // One request carries every id in recentSellIds. The Throwable callback shows a generic
        // failure toast, and the response callback binds the list.
        requests.add(ApiClient.getInstance().getApiService().getSellHistory(AppData.recentSellIds,
                AppData.Defaults.longitude, AppData.Defaults.latitude).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<SellBuzModel>>>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The exception message reaches the log only in debuggable builds; the toast is
                // shown in every build.
                if (ApkUtil.isDebuggable(getContext())) {
                    Log.d("HistoryGongyingFragment", e.getMessage());
                }
                Toast.makeText(getContext(),"获取数据失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(BaseBean<List<SellBuzModel>> response) {
                // Status "1" is the only success value; for any other status the server's getError
                // text is shown as a long toast and the list is left as it was.
                if(response.getStatus().equals("1"))
                {
                    List<SellBuzModel> list = response.getResult();
                    // The layout manager and animator are applied on every successful response,
                    // not in onCreateView, so the RecyclerView has none before data arrives.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The adapter is built from the first list each view gets (onActivityCreated
                    // drops the one an earlier view had). Later successful responses only call
                    // notifyDataSetChanged on it.
                    if(adapter == null)
                    {
                        adapter = new GoodsAdapter(getContext(),list);
                        recyclerView.setAdapter(adapter);
                    }
                    else
                    {
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.addItemDecoration(new DividerItemDecoration(
                            getContext(), DividerItemDecoration.VERTICAL));
                    // setHasFixedSize tells RecyclerView its own size does not follow adapter
                    // changes, and disabling nested scrolling hands scrolling to an enclosing
                    // scrolling parent.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                }
                else
                {
                    Toast.makeText(getContext(),response.getError(),Toast.LENGTH_LONG).show();
                }
            }
        }));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A view rebuilt from the back stack gets a new adapter over the new answer.
        adapter = null;
        // An empty id list sends no request and shows no toast, so the list stays blank.
        if(AppData.recentSellIds.size() > 0) {
            loadHistory();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent. onNext configures the RecyclerView found here, so it has to
        // be assigned before onActivityCreated starts the request.
        View v = inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout, null);
        recyclerView = (RecyclerView) v.findViewById(MainUiResources.Id.commonui_recycleview);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches onPageStart in onResume so the two analytics calls pair up.
        MobclickAgent.onPageEnd("HistoryGongyingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HistoryGongyingFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
