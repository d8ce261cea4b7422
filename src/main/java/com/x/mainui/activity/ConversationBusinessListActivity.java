/*
 * Lets a chat user pick one of their own listings and send it into the current private
 * conversation as a business message. onCreate sets context, builds the views, reads the user type
 * and the conversation target, then requests page one. loadData fetches purchases (userType 1) or
 * supplies (userType 2) from MyListManager, ten at a time. It appends each page to a list that the
 * adapter shares and advances pageIndex. Pull-to-refresh resets the page and list, and load-more
 * calls loadData again; tapping a row builds a BusinessMessage from it, sends it through RongIM
 * and closes the screen once the send succeeds.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.x.util.PrefUtils;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.adapter.CaigouAdapter;
import com.x.commonui.adapter.GoodsAdapter2;
import com.x.commonui.selector.PositionListener;
import com.x.commonui.selector.SelectionListener;
import com.x.im.message.BusinessMessage;
import com.x.mainui.MainUiResources;
import com.x.mainui.manager.MyListManager;
import com.x.network.model.CaigouModel;
import com.x.network.model.HuopinModel;
import com.x.network.model.MyPurchaseModel;
import com.x.network.model.MySupplyModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面，选择商情
 */
@Route(path = "/mainui/ConversationBusinessListActivity")
public class ConversationBusinessListActivity extends BaseTitleActivity {
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list for purchaseAdapter, shared by reference, so appending to it and then notifying
     * is enough to show new rows; it is only filled when userType is 1.
     */
    private ArrayList<CaigouModel> purchaseList;
    private ArrayList<HuopinModel> supplyList;
    private CaigouAdapter purchaseAdapter;
    private GoodsAdapter2 supplyAdapter;
    /**
     * Read from preferences: 1 selects purchases and 2 selects supplies. Any other value makes
     * loadData and refreshData do nothing, so the list stays empty.
     */
    private int userType;
    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty page arrives and
     * is reset to 1 by refreshData.
     */
    private int pageIndex = 1;
    private MyListManager dataManager;
    /**
     * Conversation target taken from the plugin_targetId intent extra; every message sent from
     * this screen goes to it as a private chat.
     */
    private String targetId;

    /**
     * This relies on initViews having already assigned refreshLayout, recyclerView, the
     * lists and dataManager. It ends by requesting the first page.
     */
    private void setupViews() {
        userType = PrefUtils.getInt(context, "userType");
        targetId = getIntent().getStringExtra("plugin_targetId");

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Load-more starts enabled; each successful page then decides whether it stays on.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // 高性能recycleview设置
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        loadData();
    }

    /**
     * Requests page pageIndex, size 10, for the current user type and appends the result. Each
     * callback finishes both refresh and load-more, so whichever spinner started the call stops.
     */
    private void loadData() {
        if (userType == 1) {
            dataManager.loadPurchases(context, 10, pageIndex, new MyListManager.PurchaseCallback() {
                @Override
                public void onError() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(MyPurchaseModel model) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    final List<CaigouModel> purchases = model.myPurchaseList;
                    // A full page of 10 means more may follow, so load-more stays on, while a
                    // short or empty page turns it off. Example: 10 items on page 1 leaves
                    // load-more on and sets pageIndex to 2; 4 items on page 2 are appended,
                    // pageIndex becomes 3 and load-more is disabled.
                    if (purchases.size() > 0) {
                        if (purchases.size() == 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        purchaseList.addAll(purchases);
                        pageIndex++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The adapter is created and attached on the first success after start or
                    // refresh. Later pages only notify it, because it already holds purchaseList.
                    if (purchaseAdapter == null) {
                        purchaseAdapter = new CaigouAdapter(context, purchaseList, new SelectionListener() {
                            @Override
                            public void onSelected(int position) {
                                // position indexes purchaseList directly, so it relies on the
                                // adapter's rows matching that list one to one.
                                CaigouModel purchase = purchaseList.get(position);
                                String imageUrl = "";
                                // The first image becomes the message image; with no images an
                                // empty string is sent.
                                if (purchase.getImageUrl().size() > 0) {
                                    imageUrl = purchase.getImageUrl().get(0);
                                }
                                // The sender id is the current IM user id, trimmed and parsed as
                                // an int, so a non-numeric id throws NumberFormatException here.
                                // The last argument 1 marks a purchase, and the weight text gets a
                                // kilogram suffix.
                                BusinessMessage businessMessage = BusinessMessage.obtain(
                                        Integer.parseInt(RongIMClient.getInstance().getCurrentUserId().trim()),
                                        purchase.getId(),
                                        imageUrl,
                                        purchase.getTitleName(),
                                        purchase.getExpectedWeight() + "公斤",
                                        1
                                );
                                // The quoted text is the push content for the recipient. Only
                                // success is handled, leaving the screen through handleBackKey;
                                // onAttached and onError do nothing, so the list stays open.
                                RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, businessMessage), "[你收到一条商情信息]", null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        handleBackKey();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                            }
                        });
                        recyclerView.setAdapter(purchaseAdapter);
                    } else {
                        purchaseAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (userType == 2) {
            // Same paging as the purchase branch, applied to supplyList and GoodsAdapter2.
            dataManager.loadSupplies(context, 10, pageIndex, new MyListManager.SupplyCallback() {
                @Override
                public void onError() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(MySupplyModel model) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    final List<HuopinModel> supplies = model.mySupplyList;
                    if (supplies.size() > 0) {
                        if (supplies.size() == 10) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        supplyList.addAll(supplies);
                        pageIndex++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (supplyAdapter == null) {
                        supplyAdapter = new GoodsAdapter2(context, supplyList, new PositionListener() {
                            @Override
                            public void onPositionChanged(int position) {
                                HuopinModel supply = supplyList.get(position);
                                String imageUrl = "";
                                if (supply.getImageUrl().size() > 0) {
                                    imageUrl = supply.getImageUrl().get(0);
                                }

                                // Supply messages carry type 2, and they show the unit price with
                                // a per-kilogram suffix instead of a weight.
                                BusinessMessage businessMessage = BusinessMessage.obtain(
                                        Integer.parseInt(RongIMClient.getInstance().getCurrentUserId().trim()),
                                        supply.getId(),
                                        imageUrl,
                                        supply.getTitleName(),
                                        supply.getUnitPrice() + "元／公斤",
                                        2
                                );
                                RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, businessMessage), "[你收到一条商情信息]", null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        handleBackKey();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                            }
                        });
                        recyclerView.setAdapter(supplyAdapter);
                    } else {
                        supplyAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The list is cleared in place because the adapter holds the same reference; that adapter is
     * told, as it stays attached until the next success. The adapter is then dropped so that the
     * next success sets it on recyclerView again.
     */
    private void refreshData() {
        // Setting page 1 before loadData makes the next request start over from the first page.
        pageIndex = 1;
        if (userType == 1) {
            purchaseList.clear();
            if (purchaseAdapter != null) {
                purchaseAdapter.notifyDataSetChanged();
            }
            purchaseAdapter = null;
        } else if (userType == 2) {
            supplyList.clear();
            if (supplyAdapter != null) {
                supplyAdapter.notifyDataSetChanged();
            }
            supplyAdapter = null;
        }
        loadData();
    }


    @Override
    public int getContentLayoutId() {
        // Layout holding the SmartRefreshLayout and the RecyclerView that initViews looks up.
        return MainUiResources.Layout.commonui_recyclerview_smartrefresh_layout;
    }

    public void initViews() {
        setRightImage(8);
        setTitle("选择商情");

        recyclerView = (RecyclerView) findView(MainUiResources.Id.commonui_recycleview2);
        refreshLayout = (SmartRefreshLayout) findView(MainUiResources.Id.commonui_recyclerview2_refreshLayout);

        // Both lists are created regardless of userType, so whichever branch loadData takes finds
        // a non-null list.
        supplyList = new ArrayList<>();
        purchaseList = new ArrayList<>();
        // Built with context, which onCreate assigns before calling this method.
        dataManager = new MyListManager(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because initViews and setupViews both pass context along.
        context = this;
        initViews();
        setupViews();
    }
}
