/*
 * Shows one recommended list in a vertical RecyclerView. newInstance stores either a buy list or a
 * sell list in the arguments, and onCreate reads both keys back. onActivityCreated then picks the
 * adapter, once onCreateView has found the RecyclerView. A non-empty sell list is used first, then
 * a non-empty buy list; with neither, no adapter is set. Analytics page start and end calls
 * bracket resume and pause.
 */
package com.x.mainui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.BuyBuzAdapter;
import com.x.commonui.adapter.GoodsAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.model.BuyBuzModel;
import com.x.network.model.SellBuzModel;

import java.util.ArrayList;

public class RecommendListFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    /**
     * This instance's lists, read from its arguments in onCreate, so each instance keeps its own,
     * also when the system recreates the fragment.
     */
    private ArrayList<BuyBuzModel> buyBuzList;
    private ArrayList<SellBuzModel> sellBuzList;

    /**
     * HomeFragment passes the sell list as the second argument for userType 1 and the buy list as
     * the first for userType 2, so one key is set in each case.
     */
    public static RecommendListFragment newInstance(ArrayList<BuyBuzModel> buyBuzArrayList,
                                                    ArrayList<SellBuzModel> sellBuzArrayList) {

        RecommendListFragment recommendListFragment = new RecommendListFragment();
        Bundle bundle = new Bundle();
        // A list is stored only when exactly one argument is non-null. Passing both or neither
        // stores none, and the fragment shows no list.
        if (buyBuzArrayList != null ){
            if (sellBuzArrayList == null) {
                bundle.putParcelableArrayList("buyBuz_list", buyBuzArrayList);
            }
        } else if (!(buyBuzArrayList != null && sellBuzArrayList != null)) {
            if (sellBuzArrayList != null) {
                bundle.putParcelableArrayList("sellBuz_list", sellBuzArrayList);
            }
        }
        recommendListFragment.setArguments(bundle);
        return recommendListFragment;
    }

    /**
     * Runs in onActivityCreated, after onCreateView has assigned recyclerView and onCreate has
     * read the lists. If both lists were present, the sell list would win.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (sellBuzList != null && sellBuzList.size() > 0) {
            GoodsAdapter goodsAdapter = new GoodsAdapter(getContext(), sellBuzList);
            recyclerView.setAdapter(goodsAdapter);
        } else if (buyBuzList != null && buyBuzList.size() > 0) {
            BuyBuzAdapter buyBuzAdapter = new BuyBuzAdapter(getContext(), buyBuzList);
            recyclerView.setAdapter(buyBuzAdapter);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the RecyclerView is the only view this fragment keeps.
        View view = inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout, null);
        recyclerView=(RecyclerView) view.findViewById(MainUiResources.Id.commonui_recycleview);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bundle that newInstance always sets. A key that was not stored reads as null,
        // which setupRecyclerView treats as no list.
        buyBuzList = getArguments().getParcelableArrayList("buyBuz_list");
        sellBuzList = getArguments().getParcelableArrayList("sellBuz_list");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TuijianhuopinFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TuijianhuopinFragment");
    }

}
