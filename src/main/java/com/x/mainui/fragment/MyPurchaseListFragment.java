/*
 * Lists either the user's purchases or their seller-side collections, chosen by the is_collection
 * argument, in pages of five inside a parent WodeFragment that owns the refresh layout and tab
 * titles. Each kind keeps its own list, adapter and page counter. loadData(isCol) requests the
 * next page of one kind; its reply appends the items, advances that page, writes the total count
 * into a tab title and turns load-more on or off. The reload methods reset one kind and load it
 * again. onActivityCreated runs the reload that matches isCollection, and an item deleted or a
 * collection removed in an adapter triggers the same reload.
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
import com.x.mainui.adapter.CaigouAdapter;
import com.x.mainui.manager.MyListManager;
import com.x.network.model.CaigouModel;
import com.x.network.model.MyCollectionAsSellerModel;
import com.x.network.model.MyPurchaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyPurchaseListFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    /**
     * False when no arguments are set, so such an instance shows purchases.
     */
    private boolean isCollection;
    /**
     * Both lists are created in onViewCreated, though onActivityCreated loads only the kind
     * matching isCollection.
     */
    private ArrayList<CaigouModel> purchases, collections;
    private CaigouAdapter purchaseAdapter, collectionAdapter;
    /**
     * Next page for each kind; each one grows only after a non-empty reply for that kind.
     */
    private int purchasePage=1, collectionPage=1;

    public static MyPurchaseListFragment newInstance(boolean isCollection) {
        MyPurchaseListFragment fragment=new MyPurchaseListFragment();
        Bundle args=new Bundle();
        args.putBoolean("is_collection", isCollection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isCol picks the request, not the isCollection field; the adapter built from the reply still
     * takes isCollection.
     */
    public void loadData(boolean isCol) {
        if(!isCol) {
            requests.add(new MyListManager(getContext()).loadPurchases(getContext(), 5, purchasePage, new MyListManager.PurchaseCallback() {
                // An error leaves the list, the page and the parent's refresh indicators as they
                // were.
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(MyPurchaseModel model) {
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishRefresh();
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishLoadMore();
                    ((WodeFragment)getParentFragment()).getViewpagerTitle2().setText("我的采购（"+model.count+"）");
                    // Example with count 12: replies of 5, 5 and 2 take purchasePage to 4 and
                    // leave load-more off after the last one.
                    List<CaigouModel> results=model.myPurchaseList;
                    if(results.size()>0) {
                        // a full page of 5 means more may follow
                        if(results.size()==5)  ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
                        else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                        purchases.addAll(results);
                        purchasePage++;
                    }
                    else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                    if(purchaseAdapter==null) {
                        purchaseAdapter=new CaigouAdapter(getContext(), purchases, isCollection);
                        // Filled once per adapter with one 0 for every item in the total count,
                        // not just this page; with count 12 it holds 12 entries before page 2
                        // arrives.
                        for(int i=0; i<model.count; i++)    purchaseAdapter.displayStates.add(0);
                        recyclerView.setAdapter(purchaseAdapter);
                    }
                    else    purchaseAdapter.notifyDataSetChanged();
                    // Unlike displayStates, suspendStates grows on every reply, one business
                    // status per new item, in the order the items were added to purchases.
                    for(CaigouModel result: results) {
                        purchaseAdapter.suspendStates.add(result.getBusinessStatus());
                    }
                    // Set again on each reply, replacing the earlier listener; a deletion reloads
                    // purchases from page 1, which also refreshes the count in the title.
                    purchaseAdapter.setOnItemDeletedListener(new CaigouAdapter.OnItemDeletedListener() {
                        @Override
                        public void onItemDeleted(int position) {
                            reloadPurchases();
                        }
                    });
                }
            }));
        }
        else {
            requests.add(new MyListManager(getContext()).loadSellerCollections(getContext(), 5, collectionPage, new MyListManager.SellerCollectionCallback() {
                @Override
                public void onSuccess(MyCollectionAsSellerModel model) {
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishRefresh();
                    ((WodeFragment)getParentFragment()).getRefreshLayout().finishLoadMore();
                    ((WodeFragment)getParentFragment()).getViewpagerTitle3().setText("我的收藏（"+model.count+"）");
                    List<CaigouModel> results=model.myCollection;
                    if(results.size()>0) {
                        if(results.size()==5)  ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
                        else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                        collections.addAll(results);
                        collectionPage++;
                    }
                    else    ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(false);
                    // The collection adapter gets no display or suspend state entries.
                    if(collectionAdapter==null) {
                        collectionAdapter=new CaigouAdapter(getContext(), collections, isCollection);
                        recyclerView.setAdapter(collectionAdapter);
                    }
                    else    collectionAdapter.notifyDataSetChanged();
                    // Removing a collection reloads collections from page 1.
                    collectionAdapter.setOnCollectionRemovedListener(new CaigouAdapter.OnCollectionRemovedListener() {
                        @Override
                        public void onCollectionRemoved(int position) {
                            reloadCollections();
                        }
                    });
                }
            }));
        }
    }

    /**
     * The old adapter is told the list is now empty. Setting it to null makes the next reply build
     * a new adapter, fill its state entries and attach it.
     */
    public void reloadPurchases() {
        purchasePage=1;
        purchases.clear();
        if(purchaseAdapter!=null)    purchaseAdapter.notifyDataSetChanged();
        purchaseAdapter=null;
        loadData(false);
    }

    /**
     * Same reset as reloadPurchases, applied to the collection list, page and adapter.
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
        else    reloadPurchases();
        // The pager marks this page shown before adding it when the user jumps to it first, and
        // setUserVisibleHint then skips the parent; the parent learns of it here, so pull-down and
        // load-more reach this list.
        if(getUserVisibleHint())    setUserVisibleHint(true);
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
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WodeCaigoulistFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WodeCaigoulistFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New lists are made on each view creation; onActivityCreated then reloads, so the
        // adapters of the old view are not reused.
        purchases=new ArrayList<>();
        collections=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Marks list 2 as shown in the parent, tells it whether this page holds collections, and
     * enables load-more.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calling super records the hint that onActivityCreated reads back through
        // getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
        // The parent check skips calls made while the fragment is not nested in a parent;
        // onActivityCreated repeats a skipped one.
        if(isVisibleToUser&&getParentFragment()!=null) {
            ((WodeFragment)getParentFragment()).setVisibleList(2);
            ((WodeFragment)getParentFragment()).setShowingCollection(isCollection);
            ((WodeFragment)getParentFragment()).getRefreshLayout().setEnableLoadMore(true);
        }
    }
}
