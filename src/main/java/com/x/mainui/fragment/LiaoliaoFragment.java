/*
 * Builds the chat tab in one of two forms, chosen by whether the stored userId is -1. Without a
 * user it shows a prompt whose button clears user data, logs out of RongIM and routes to
 * /mainui/DengluActivity; otherwise it shows a pager holding a ConversationListFragment, a
 * CallListFragment and a GuanzhuTabFragment, switched by three title buttons. onCreateView calls
 * initView to inflate the chosen layout and find its views, and onActivityCreated reads the same
 * flag again to wire whichever views were found. Each time the fragment becomes visible to a
 * logged-in user, RongIM's user info cache is refreshed from the server for every conversation.
 */
package com.x.mainui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.x.base.BaseApplication;
import com.x.base.baseui.BaseFragmentActivity;
import com.x.base.baseui.LoadingFragment;
import com.x.commonui.adapter.TabFragmentAdapter;
import com.x.commonui.view.UnSlideViewPager;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.UserModel;
import com.x.util.ApkUtil;
import com.x.util.DisplayUtil;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//聊天
public class LiaoliaoFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Holds three pages in the order onClick relies on: index 0 conversation list, 1
     * CallListFragment, 2 GuanzhuTabFragment. Assigned only in the logged-in branch of initView.
     */
    private UnSlideViewPager viewPager;
    private RelativeLayout titleBar;
    /**
     * The title layouts, texts and lines numbered 1 to 3 form tabs 1 to 3; onClick paints one
     * triple as selected and the other two as unselected.
     */
    private RelativeLayout titleLayout1;
    private RelativeLayout titleLayout2;
    private RelativeLayout titleLayout3;
    private TextView loginTipTitle;
    private TextView loginTipButton;
    private TextView titleText1;
    private TextView titleText2;
    private TextView titleText3;
    private View titleLine1;
    private View titleLine2;
    private View titleLine3;
    /**
     * The view onCreateView returns, holding whichever layout initView inflated last.
     */
    private View rootView;


    /**
     * Reads userId from PrefUtils and inflates one of two layouts, assigning only the fields that
     * layout has; the other group of view fields stays null or keeps values from an earlier call.
     */
    private void initView() {

        //未登录
        if (PrefUtils.getInt(getContext(),"userId") == -1) {

            rootView = LayoutInflater.from(getContext()). inflate(MainUiResources.Layout.commonui_denglu_tip_layout,
                    null);
            titleBar = (RelativeLayout) rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_titlebar);
            DisplayUtil.setTopMargin(BaseApplication.instance,titleBar,12);
            loginTipTitle = (TextView) rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_title);
            loginTipButton = (TextView) rootView.findViewById(MainUiResources.Id.commonui_denglu_tip_btn);
        }
        else
        {
            rootView = LayoutInflater.from(getContext()). inflate(MainUiResources.Layout.mainui_liaoliao_fragment,
                    null);
            titleBar = (RelativeLayout) rootView.findViewById(MainUiResources.Id.liaoliao_titlebar);
            DisplayUtil.setTopMargin(getContext(),titleBar,12);
            viewPager = (UnSlideViewPager) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager);
            titleLayout1 = (RelativeLayout) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_layout_1);
            titleLayout2 = (RelativeLayout) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_layout_2);
            titleLayout3 = (RelativeLayout) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_layout_3);
            titleText1 = (TextView) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_1);
            titleText2 = (TextView) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_2);
            titleText3 = (TextView) rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_3);
            titleLine1 = rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_line_1);
            titleLine2 = rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_line_2);
            titleLine3 = rootView.findViewById(MainUiResources.Id.liaoliao_viewpager_title_line_3);

            // All three title layouts share this fragment as click listener, and onClick tells
            // them apart by view id.
            titleLayout1.setOnClickListener(this);
            titleLayout2.setOnClickListener(this);
            titleLayout3.setOnClickListener(this);

            // Tab 1 starts painted as selected, matching the pager's first page, which ViewPager
            // shows by default until onClick changes it.
            titleLine1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleText1.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleLayout1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // userId is read again rather than reused from initView; each branch touches only the
        // views the matching initView branch found, so both reads are expected to agree.
        if (PrefUtils.getInt(getContext(),"userId") == -1) {

            loginTipTitle.setText("聊聊");
            //登录点击事件
            loginTipButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // User data is cleared and the RongIM session logged out before the activities
                    // are finished and the route opened; logout is skipped when RongIM.getInstance
                    // returns null.
                    PrefUtils.clearUserData(getActivity());
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().logout();
                    }
                    ((BaseFragmentActivity)getActivity()).finishAllActivities();
                    ARouter.getInstance().build("/mainui/DengluActivity").navigation();
                }
            });
        }
        else
        {
            // With three pages a limit of 2 keeps all of them in range from any current page: from
            // page 0 it reaches page 2, and from page 2 it reaches page 0.
            viewPager.setOffscreenPageLimit(2);
            ConversationListFragment conversationListFragment = new ConversationListFragment();

            Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话是否聚合显示
                    .build();

            conversationListFragment.setUri(uri);

            CallListFragment callFragment = new CallListFragment();
            GuanzhuTabFragment guanzhuFragment = new GuanzhuTabFragment();

            // List order fixes each fragment's page index, and the indexes passed to
            // setCurrentItem in onClick depend on it.
            List<Fragment> fragments = new ArrayList<Fragment>();
            fragments.add(conversationListFragment);
            fragments.add(callFragment);
            fragments.add(guanzhuFragment);

            // getChildFragmentManager nests the three pages under this fragment, so their
            // lifecycle follows this fragment rather than the host activity.
            TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( @Nullable LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The view comes from initView, not from the inflater argument, so onCreateView
        // returns whichever layout that method chose.
        initView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiaoliaoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiaoliaoFragment");
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Each branch paints its own tab with base_green_dark line and text and base_green_light
        // background, paints the other two with base_gray_light line, base_white background and
        // base_gray_dark text, then shows the matching page; any other id does nothing.
        if(viewId == MainUiResources.Id.liaoliao_viewpager_title_layout_1)
        {
            titleLine1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleText1.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleLayout1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));


            titleLine2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText2.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            titleLine3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText3.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            // In this class the pager page changes only through these setCurrentItem calls.
            viewPager.setCurrentItem(0);
        }
        else if(viewId == MainUiResources.Id.liaoliao_viewpager_title_layout_2)
        {
            titleLine2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleText2.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleLayout2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));

            titleLine1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText1.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            titleLine3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText3.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            viewPager.setCurrentItem(1);
        }
        else if(viewId == MainUiResources.Id.liaoliao_viewpager_title_layout_3)
        {
            titleLine3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleText3.setTextColor(getResources().getColor(MainUiResources.Color.base_green_dark));
            titleLayout3.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_green_light));

            titleLine2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout2.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText2.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            titleLine1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_gray_light));
            titleLayout1.setBackgroundColor(getResources().getColor(MainUiResources.Color.base_white));
            titleText1.setTextColor(getResources().getColor(MainUiResources.Color.base_gray_dark));

            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // Runs on every visibility change. userId is read through BaseApplication.instance because
        // getContext() returns null while the fragment is detached, and this hint can be delivered
        // at such a time.
        super.setUserVisibleHint(isVisibleToUser);

        //已经登陆
        if(PrefUtils.getInt(BaseApplication.instance,"userId") != -1) {
            if (isVisibleToUser) {
                // Asks RongIM for the conversation list each time the fragment is shown; its
                // onError does nothing, so on failure the cache is left as it was.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o)
                    {
                        // The callback type is raw, so the result arrives as Object and is cast to
                        // List<Conversation> here.
                        handleConversations((List<Conversation>)o);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                    public void handleConversations(List<Conversation> list)
                    {
                        // A null list sends no request, and an empty one sends none either because
                        // the loop runs zero times.
                        if (list != null)
                        {
                            for(int i=0; i < list.size();i++)
                            {//循环
                                Conversation model = list.get(i);
                                // Final so the anonymous Subscriber below can use it as the cache
                                // key.
                                final String targetId = model.getTargetId();

                                // Each target id must be a decimal int; a non-numeric id makes
                                // parseInt throw NumberFormatException, and the conversations
                                // after it get no request.
                                int id = Integer.parseInt(targetId);
                                // One request per conversation: three conversations give three
                                // getUserById calls whose answers may arrive in any order, which
                                // does not matter because each refresh touches only its own
                                // targetId.
                                ApiClient.getInstance().getApiService().getUserById(id,1, 1).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<UserModel>>(){

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Failure is logged only in debuggable builds and shown to
                                        // no one; that conversation keeps whatever name and avatar
                                        // RongIM already had.
                                        if (ApkUtil.isDebuggable(getContext())) {
                                            Log.d("LiaoliaoFragment", e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onNext(BaseBean<UserModel> response) {
                                        // Only status "1" updates the cache; other statuses are
                                        // dropped silently.
                                        if(response.getStatus().equals("1"))
                                        {
                                            UserModel userInfo = response.getResult();
                                            String userName = userInfo.getRealName();
                                            String userAvatar = userInfo.getImageUrl();
                                            // The display name is the real name and the portrait
                                            // is the image URL string parsed as a Uri.
                                            UserInfo userInfoCache = new UserInfo(targetId, userName, Uri.parse(userAvatar));

                                            // Replaces the cached user info for this targetId with
                                            // the name and portrait just built.
                                            RongIM.getInstance().refreshUserInfoCache(userInfoCache);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }
}
