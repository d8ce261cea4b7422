/*
 * Shows a fixed list of recommended users, handed in at creation, in a vertical RecyclerView with
 * dividers, and reports to analytics while the page is shown. newInstance stores the list in the
 * arguments, and onCreate reads it back into recommendedUsers. onCreateView inflates the layout
 * and finds recyclerView, and onActivityCreated then attaches an adapter over the list. That order
 * matters: setupRecyclerView needs both the view and the list, which exist only after onCreate and
 * onCreateView have run.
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
import com.x.commonui.adapter.RecommendUserAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.model.RecommendUserModel;

import java.util.ArrayList;

public class FavoriteSellerFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    // this instance's list, read from its arguments in onCreate
    private ArrayList<RecommendUserModel> recommendedUsers;

    /**
     * The list is stored in the arguments, so each instance keeps its own, also when the system
     * recreates the fragment.
     */
    public static FavoriteSellerFragment newInstance(ArrayList<RecommendUserModel> users) {
        FavoriteSellerFragment fragment=new FavoriteSellerFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("recommend_users",users);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onActivityCreated, after onCreateView has found recyclerView. The adapter gets the
     * list from the arguments.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecommendUserAdapter adapter=new RecommendUserAdapter(getActivity(),recommendedUsers);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        // Adapter changes will not resize the RecyclerView itself, so it does not remeasure its
        // own size when items change.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not share its scrolling with an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment created any other way has no bundle
        // to read here.
        recommendedUsers=getArguments().getParcelableArrayList("recommend_users");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout,null);
        recyclerView=(RecyclerView)rootView.findViewById(MainUiResources.Id.commonui_recycleview);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing begun in onResume; the page name must match the one used
        // there.
        MobclickAgent.onPageEnd("YouzhishangjiaFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("YouzhishangjiaFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
