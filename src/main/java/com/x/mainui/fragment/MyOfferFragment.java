/*
 * Lists the user's offers in pages of five inside a parent WodeFragment, which owns the
 * pull-to-refresh layout and the pager tab titles. loadNextPage requests the current page.
 * handleOffers appends the reply to offers, advances page, writes the total count into the first
 * tab title, and turns load-more on or off. refresh empties the list and restarts from page 1, and
 * it runs on every view creation. The casts to WodeFragment require this fragment to be nested in
 * that parent.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.LoadingFragment;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.BaojiaAdapter;
import com.x.mainui.manager.MyListManager;
import com.x.network.model.BaojiaModel;
import com.x.network.model.MyOfferModel;

import java.util.ArrayList;
import java.util.List;

public class MyOfferFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    /**
     * Next page to request; it starts at 1 and grows only after a non-empty reply.
     */
    private int page=1;
    /**
     * Null until the first reply after a refresh, which creates the adapter and attaches it to
     * recyclerView.
     */
    private BaojiaAdapter adapter;
    private ArrayList<BaojiaModel> offers;

    /**
     * Both the refresh and load-more indicators are finished because a reply may answer either
     * gesture. Example with count 12: pages 1 and 2 each bring 5, leave load-more on and take page
     * to 3; page 3 brings 2, turns load-more off, and page becomes 4.
     */
    private void handleOffers(MyOfferModel model) {
        ((WodeFragment)getParentFragment()).getRefreshLayout().finishRefresh();
        ((WodeFragment)getParentFragment()).getRefreshLayout().finishLoadMore();
        ((WodeFragment)getParentFragment()).getViewpagerTitle1().setText("我的报价（"+model.count+"）");
        List<BaojiaModel> results=model.offerList;
        if(results.size()>0) {
            // a full page of 5 means more may follow
            if(results.size()==5)      ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
            else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
            offers.addAll(results);
            page++;
        }
        else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
        if(adapter==null) {
            adapter=new BaojiaAdapter(getContext(),offers);
            recyclerView.setAdapter(adapter);
        }
        else    adapter.notifyDataSetChanged();
    }

    public void loadNextPage() {
        // The page size 5 must stay equal to the full-page check in handleOffers. Only success is
        // handled, so a failed request changes nothing here.
        requests.add(new MyListManager(getContext()).loadOffers(getContext(), 5, page, new MyListManager.OfferCallback() {
            @Override
            public void onSuccess(MyOfferModel model) {
                handleOffers(model);
            }
        }));
    }

    /**
     * Page and list are reset before loading, so the first response starts from page 1 on an empty
     * list. The attached adapter shows the list empty until then.
     */
    public void refresh() {
        page=1;
        offers.clear();
        if(adapter!=null)    adapter.notifyDataSetChanged();
        // Dropping the reference makes handleOffers build and attach a new adapter instead of
        // notifying this one.
        adapter=null;
        loadNextPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, which creates offers and the layout manager this load relies
        // on, also when the pager recreates the view: the new RecyclerView gets a new adapter.
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout,null);
        recyclerView=rootView.findViewById(MainUiResources.Id.commonui_recycleview);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WodebaojialistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WodebaojialistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offers=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Only the shown case acts: it marks list 3 as the parent's visible list and enables
     * load-more, which the next reply may turn off again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser&&getParentFragment()!=null) {
            ((WodeFragment)getParentFragment()).setVisibleList(3);
            ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
        }
    }
}
