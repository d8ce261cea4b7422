/*
 * Builds the four-page main screen after a login check and wires the bottom navigation to the
 * pager. When the activity is launched from a push, it also opens a chat. The public getters and
 * setters expose the pager, the navigation bar and three hand-off values to code that holds this
 * activity.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.bean.KindItem;
import com.x.mainui.MainUiResources;
import com.x.mainui.fragment.HomeFragment;
import com.x.mainui.fragment.LiaoliaoFragment;
import com.x.mainui.fragment.ShangqingFragment;
import com.x.mainui.fragment.WodeFragment;
import com.x.network.model.SearchModel;
import com.x.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 主界面：底部导航切换首页、商情、聊聊、我的，中间的发布打开发布界面。没有登录信息时先去登录。
 * Holds what one tab hands to another: the category chosen on the home page, its index, and the
 * keyword chosen in search, each cleared by the market page once applied.
 */
@Route(path = "/mainui/MainActivity")
public class MainActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private KindItem profile;
    private SearchModel.KeywordData keywordData;
    /**
     * -1 is the starting value, before any index has been set.
     */
    private int selectedCategoryIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored userId of 0 opens the login screen and closes this one before any view is set
        // up, so the view fields stay null.
        if (PrefUtils.getInt(this, "userId") == 0) {
            ARouter.getInstance().build("/mainui/DengluActivity").navigation();
            finish();
            return;
        }
        setContentView(MainUiResources.Layout.mainui_main_activity);
        viewPager = findViewById(MainUiResources.Id.main_viewpager);
        bottomNavigation = findViewById(MainUiResources.Id.main_bottom_navigation);

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ShangqingFragment());
        fragments.add(new LiaoliaoFragment());
        fragments.add(new WodeFragment());
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all four fragments alive once created, so
        // switching tabs destroys no page.
        viewPager.setOffscreenPageLimit(fragments.size());

        // tabs maps menu ids to pager positions by index: first is page 0 and fourth is page 3;
        // the fabu item has no page.
        final int[] tabs = {MainUiResources.Id.first, MainUiResources.Id.second, MainUiResources.Id.third, MainUiResources.Id.fourth};
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == MainUiResources.Id.fabu) {
                    ARouter.getInstance().build("/mainui/FabuActivity")
                            .withInt("fabu_userType", PrefUtils.getInt(MainActivity.this, "userType")).navigation();
                    // false keeps the current tab highlighted, since the publish screen opens on
                    // top instead of a page.
                    return false;
                }
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == item.getItemId()) {
                        // false turns off the page-change animation. An item id found in neither
                        // fabu nor tabs changes nothing but is still selected.
                        viewPager.setCurrentItem(i, false);
                    }
                }
                return true;
            }
        });
        // 点开推送时应用未运行：启动后打开那个会话
        Bundle push = getIntent().getBundleExtra("im_push_bundle");
        // The push bundle supplies the target user id and the title, and is passed on whole as the
        // conversation's extra bundle; with no bundle, nothing opens.
        if (push != null) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    push.getString("im_userId"), push.getString("im_title"), push);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public BottomNavigationView getBottomNavigation() {
        return bottomNavigation;
    }

    public KindItem getProfile() {
        return profile;
    }

    public void setProfile(KindItem profile) {
        this.profile = profile;
    }

    public SearchModel.KeywordData getKeywordData() {
        return keywordData;
    }

    public void setKeywordData(SearchModel.KeywordData keywordData) {
        this.keywordData = keywordData;
    }

    public int getSelectedCategoryIndex() {
        return selectedCategoryIndex;
    }

    public void setSelectedCategoryIndex(int selectedCategoryIndex) {
        this.selectedCategoryIndex = selectedCategoryIndex;
    }
}
