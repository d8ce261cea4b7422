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

/**
 * Shows a ready-made list of recommended users. Nothing is fetched or paged here.
 */
public class FavoriteSellerFragment extends LoadingFragment {
    private RecyclerView recyclerView;
    // shared by all instances; set through newInstance
    private static ArrayList<RecommendUserModel> recommendedUsers;

    /**
     * The list is not stored in the arguments. The newest call decides what every instance shows
     * when it next sets up its view.
     */
    public static FavoriteSellerFragment newInstance(ArrayList<RecommendUserModel> users) {
        FavoriteSellerFragment fragment=new FavoriteSellerFragment();
        recommendedUsers=users;
        return fragment;
    }

    /**
     * Runs from onActivityCreated, after onCreateView has found recyclerView. The adapter gets the
     * static list as it stands at that moment.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecommendUserAdapter adapter=new RecommendUserAdapter(getActivity(),recommendedUsers);
        recyclerView.setAdapter(adapter);
        // Draws a divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view=inflater.inflate(MainUiResources.Layout.commonui_recycleview_layout,null);
        recyclerView=(RecyclerView)root_view.findViewById(MainUiResources.Id.commonui_recycleview);
        return root_view;
    }

    @Override
    public void onPause() {
        super.onPause();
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
