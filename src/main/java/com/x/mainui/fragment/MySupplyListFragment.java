/*
 * Lists either the user's supplies or their buyer-side collections, chosen by the is_collection
 * argument, in pages of five inside a parent WodeFragment that owns the refresh layout and tab
 * titles. Supplies and collections each keep their own list, adapter and page. loadData(isCol)
 * fetches the next page of one kind; its reply appends the items, advances that page, writes the
 * total count into a tab title and decides whether load-more stays on. onActivityCreated reloads
 * the kind matching isCollection, and a removal reported by an adapter reloads that kind from page
 * 1. When the pager shows this page, setUserVisibleHint tells the parent.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.LoadingFragment;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.SupplyAdapter;
import com.x.mainui.manager.MyListManager;
import com.x.network.model.HuopinModel;
import com.x.network.model.MyCollectionAsBuyerModel;
import com.x.network.model.MySupplyModel;

import java.util.ArrayList;
import java.util.List;

public class MySupplyListFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    /**
     * Read from the arguments in onCreate; without arguments it stays false and the page shows
     * supplies.
     */
    private boolean isCollection;
    /**
     * Created in onCreateView, so both lists exist before onActivityCreated clears and reloads one
     * of them.
     */
    private ArrayList<HuopinModel> supplies, collections;
    private SupplyAdapter supplyAdapter, collectionAdapter;
    /**
     * Next page for each kind; it moves only after a non-empty reply and goes back to 1 on a
     * reload.
     */
    private int supplyPage=1, collectionPage=1;

    public static MySupplyListFragment newInstance(boolean isCollection) {
        MySupplyListFragment fragment=new MySupplyListFragment();
        Bundle args=new Bundle();
        args.putBoolean("is_collection", isCollection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isCol picks which request goes out; only a successful reply changes any state.
     */
    public void loadData(boolean isCol) {
        if(!isCol) {
            requests.add(new MyListManager(getContext()).loadSupplies(getContext(), 5, supplyPage, new MyListManager.SupplyCallback() {
                // Errors are ignored: the list, the page and the parent's refresh indicators are
                // left as they were.
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(MySupplyModel model) {
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishRefresh();
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishLoadMore();
                    ((WodeFragment)getParentFragment()).getViewpagerTitle2().setText("我的供应（"+model.count+"）");
                    // With count 7: page 1 brings 5 and leaves load-more on, page 2 brings 2 and
                    // turns it off, and supplyPage ends at 3.
                    List<HuopinModel> results=model.mySupplyList;
                    if(results.size()>0) {
                        // a full page of 5 means more may follow
                        if(results.size()==5)  ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
                        else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                        supplies.addAll(results);
                        supplyPage++;
                    }
                    else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                    if(supplyAdapter==null) {
                        supplyAdapter=new SupplyAdapter(getContext(), supplies, isCollection);
                        // Runs once per adapter and adds a 0 for each item in the total count, so
                        // with count 7 it holds 7 entries from the first page on.
                        for(int i=0; i<model.count; i++)    supplyAdapter.targetStockStates.add(0);
                        recyclerView.setAdapter(supplyAdapter);
                    }
                    else    supplyAdapter.notifyDataSetChanged();
                    // stockStates gets one monthStatus per new item on every reply, in the same
                    // order the items join supplies.
                    for(HuopinModel result: results) {
                        supplyAdapter.stockStates.add(result.monthStatus);
                    }
                    // Registered again on each reply; a removed supply reloads the list from page
                    // 1, which also refreshes the count in the title.
                    supplyAdapter.setSupplyRemovedListener(new SupplyAdapter.SupplyRemovedListener() {
                        @Override
                        public void onRemoved(int position) {
                            reloadSupplies();
                        }
                    });
                }
            }));
        }
        else {
            requests.add(new MyListManager(getContext()).loadBuyerCollections(getContext(), 5, collectionPage, new MyListManager.BuyerCollectionCallback() {
                @Override
                public void onSuccess(MyCollectionAsBuyerModel model) {
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishRefresh();
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishLoadMore();
                    ((WodeFragment)getParentFragment()).getViewpagerTitle3().setText("我的收藏（"+model.count+"）");
                    List<HuopinModel> results=model.myCollectionList;
                    if(results.size()>0) {
                        if(results.size()==5)  ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
                        else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                        collections.addAll(results);
                        collectionPage++;
                    }
                    else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                    // Collections get a plain adapter with no stock state entries.
                    if(collectionAdapter==null) {
                        collectionAdapter=new SupplyAdapter(getContext(), collections, isCollection);
                        recyclerView.setAdapter(collectionAdapter);
                    }
                    else    collectionAdapter.notifyDataSetChanged();
                    // A removed collection reloads collections from page 1.
                    collectionAdapter.setCollectionRemovedListener(new SupplyAdapter.CollectionRemovedListener() {
                        @Override
                        public void onRemoved(int position) {
                            reloadCollections();
                        }
                    });
                }
            }));
        }
    }

    /**
     * The old adapter is told the list is empty, then dropped so the next reply builds a new one
     * instead of notifying the old one.
     */
    public void reloadSupplies() {
        supplyPage=1;
        supplies.clear();
        if(supplyAdapter!=null)    supplyAdapter.notifyDataSetChanged();
        supplyAdapter=null;
        loadData(false);
    }

    /**
     * Same reset as reloadSupplies, applied to the collection list, page and adapter.
     */
    public void reloadCollections() {
        collectionPage=1;
        collections.clear();
        if(collectionAdapter!=null)    collectionAdapter.notifyDataSetChanged();
        collectionAdapter=null;
        loadData(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also runs when the pager recreates the view: the new RecyclerView gets a new adapter.
        if(isCollection)    reloadCollections();
        else    reloadSupplies();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        if(args!=null)  isCollection=args.getBoolean("is_collection");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout,null);
        recyclerView=rootView.findViewById(MainUiResources.Id.commonui_recycleview);
        // New lists are made whenever the view is created, to match the new RecyclerView that
        // onActivityCreated then fills.
        supplies=new ArrayList<>();
        collections=new ArrayList<>();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WodegongyinglistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WodegongyinglistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Only the shown case acts, and only when nested in a parent: it marks list 1 as visible,
     * tells the parent whether this page holds collections, and enables load-more.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser&&getParentFragment()!=null) {
            ((WodeFragment)getParentFragment()).setVisibleList(1);
            ((WodeFragment)getParentFragment()).setShowingCollection(isCollection);
            ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
        }
    }
}
