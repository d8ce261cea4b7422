/*
 * Shows the user's platform and company certification status as two cards, plus a list of company
 * certificates. onCreate binds the views in initView, which either draws a fixed
 * platform-certified card when AppData.platformAuthenticationStatus is 1, or sets default texts
 * and hides the company card for some role types. onResume then calls loadCertificateStatus unless
 * the fixed card is shown. The response restyles both cards by their status codes, attaches click
 * listeners that open the personal or company certification screens through ARouter, and fills the
 * RecyclerView. Company actions depend on the platform status: platform codes 2 and 3 turn company
 * clicks into a prompt.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.AppData;
import com.x.base.baseui.BaseTitleActivity;
import com.x.commonui.selector.ApiErrorHandler;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.CertificateAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CertificateStatusModel;
import com.x.util.ApkUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path="/mainui/RenzhengzhuangtaiActivity")
public class RenzhengzhuangtaiActivity extends BaseTitleActivity{
    private Context context;

    private LinearLayout platformLayout;
    /**
     * Company card: its tip, style and click behaviour follow companyAuthenticationStatus from the
     * response.
     */
    private LinearLayout companyLayout;//企业认证
    private TextView platformTitle;
    private TextView companyTitle;
    private TextView platformContent;
    private TextView companyContent;
    private TextView platformTip;
    private TextView companyTip;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on each successful response that has certificates to show;
     * otherwise the list keeps whatever adapter it already had.
     */
    private CertificateAdapter adapter;

    private int pageNum = 1;
    /**
     * Set in initView from AppData.platformAuthenticationStatus. When it is true, onResume never requests
     * status, so only the fixed platform card is shown.
     */
    private boolean isPlatformAuthenticated = false;

    private void loadCertificateStatus(){
        showLoading();
        // pageNum stays 1 and the company id comes from AppData. The status is re-requested on every
        // resume until the user is platform-authenticated.
        ApiClient.getInstance().getApiService().getMyAuthentication(100,pageNum, AppData.companyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<CertificateStatusModel>>() {
            @Override
            public void onNext(BaseBean<CertificateStatusModel> certificateStatusModelBaseBean) {
                hideLoading();
                // Any status other than "1" is handed to ApiErrorHandler.showError and leaves both
                // cards as they were.
                if (certificateStatusModelBaseBean.getStatus().equals("1")){
                    CertificateStatusModel model = certificateStatusModelBaseBean.getResult();
                    int platformStatus = model.authenticationStatus;
                    // Platform code 1 gets the filled white-text style with no click; codes 2 and
                    // 3 get the outlined dark-text style and a click that opens personal
                    // certification. Any other code keeps the current style, but the status name
                    // is still written below.
                    switch (platformStatus){
                        case 1:
                            platformLayout.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_call_background);
                            platformTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            platformTip.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            platformContent.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            break;
                        case 2:
                        case 3:
                            platformLayout.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_baojia_background);
                            platformTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            platformTip.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            platformContent.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            platformLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPersonalCertify();
                                }
                            });
                            break;
                    }
                    platformContent.setText("- "+model.authenticationStatusName+" -");

                    // Company code 1 gets the white style and promo tip with no click; 2 gets the
                    // white style and a waiting tip, also with no click; 3 and 4 get the dark
                    // style and a click. Other codes change only the status name line.
                    int companyStatus = model.companyAuthenticationStatus;
                    switch (companyStatus){
                        case 1:
                            companyTip.setText("企业认证，彰显实力，做大生意");
                            companyLayout.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_orange_background);
                            companyTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            companyTip.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            companyContent.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            break;
                        case 2:
                            // Whenever the platform status is 2 or 3, company codes 2, 3 and 4 all
                            // replace the tip with the same bracketed prompt. For example,
                            // platformStatus 3 with companyStatus 4 shows that prompt as the tip,
                            // and the card's click only toasts it.
                            if (platformStatus == 2 || platformStatus == 3){
                                companyTip.setText("[请先进行实名认证]");
                            }else {
                                companyTip.setText("[请耐心等待]");
                            }
                            companyLayout.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_orange_background);
                            companyTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            companyTip.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            companyContent.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
                            break;
                        case 3:
                            if (platformStatus == 2 || platformStatus == 3){
                                companyTip.setText("[请先进行实名认证]");
                            }else {
                                companyTip.setText("企业认证，彰显实力，做大生意");
                            }
                            companyLayout.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_baojia_background);
                            companyTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyTip.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyContent.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // platformStatus is captured from this response, so the click
                                    // decides by the status seen when the listener was attached,
                                    // not by a later refresh.
                                    if (platformStatus == 2 || platformStatus == 3){
                                        Toast.makeText(context,"请先进行实名认证",Toast.LENGTH_LONG).show();
                                    }else {
                                        openCompanyCertify();
                                    }
                                }
                            });
                            break;
                        case 4:
                            if (platformStatus == 2 || platformStatus == 3){
                                companyTip.setText("[请先进行实名认证]");
                            }else {
                                companyTip.setText("点击再次认证");
                            }
                            companyLayout.setBackgroundResource(MainUiResources.Drawable.commonui_15roundcorner_baojia_background);
                            companyTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyTip.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyContent.setTextColor(getResources().getColor(MainUiResources.Color.base_black_light));
                            companyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (platformStatus == 2 || platformStatus == 3){
                                        Toast.makeText(context,"请先进行实名认证",Toast.LENGTH_LONG).show();
                                    }else {
                                        openCompanyCertify();
                                    }
                                }
                            });
                            break;
                    }
                    // The server-supplied status name is written for every code, including ones no
                    // case above handles.
                    companyContent.setText("- "+model.companyAuthenticationStatusName+" -");

                    // The list is set up only when the company status is not 1 and the response
                    // has at least one certificate; with status 1 or an empty list, nothing here
                    // touches the RecyclerView.
                    if (companyStatus != 1 && model.companyAuthenticationList.size() > 0){
                        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                        adapter = new CertificateAdapter(context,model.companyAuthenticationList);
                        recyclerView.setAdapter(adapter);
                    }
                }else {
                    ApiErrorHandler.showError(context, certificateStatusModelBaseBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                // The message is logged only in debuggable builds; the user always sees the
                // generic failure toast.
                if (ApkUtil.isDebuggable(context)) {
                    Log.d("RenzhengStatusActivity", throwable.getMessage());
                }
                Toast.makeText(context,"获取数据失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void openPersonalCertify(){
        // Passes the stored AppData.phoneNum under "phoneNum_key" to the personal certification
        // screen.
        ARouter.getInstance().build("/mainui/WoderenzhengActivity").withString("phoneNum_key", AppData.phoneNum).navigation();
    }

    private void openCompanyCertify(){
        // Opens company certification with no extras; the click listeners reach it only when the
        // platform status is neither 2 nor 3.
        ARouter.getInstance().build("/mainui/CompanyCertificateActivity").navigation();
    }

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_wode_certificate_activity;
    }

    /**
     * Both cards reuse the same child ids, so each title, content and tip is looked up inside its
     * own card layout rather than through findView, which would not tell the two cards apart.
     */
    public void initView() {
        setRightImageVisibility(View.GONE);
        setTitle("我的认证");
        platformLayout = (LinearLayout) findView(MainUiResources.Id.mainui_wode_certificate_1);
        platformTitle = (TextView) platformLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_title);
        platformContent = (TextView) platformLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_content);
        platformTip = (TextView) platformLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_tip);

        companyLayout = (LinearLayout) findView(MainUiResources.Id.mainui_wode_certificate_2);
        companyTitle = (TextView) companyLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_title);
        companyContent = (TextView) companyLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_content);
        companyTip = (TextView) companyLayout.findViewById(MainUiResources.Id.commonui_wode_certificate_tip);

        recyclerView = (RecyclerView) findView(MainUiResources.Id.mainui_wode_certificate_recyclerview);

        // The certified branch sets everything locally, including the title, status line, long tip
        // and white style, and hides the company card and certificate list, so the screen is
        // complete without a response.
        if (AppData.platformAuthenticationStatus == 1){
            isPlatformAuthenticated = true;
            companyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            platformTitle.setText("平台认证");
            platformContent.setText("- 已认证 -");
            platformTip.setText("该用户通过示例平台雇员现场实地勘查核实，证明该用户个人信息、经营场所、经营内容、公司资质等属实。\n\n特发此认证标识！");
            platformLayout.setBackgroundResource(MainUiResources.Drawable.commonui_roundcorner_call_background);
            platformTitle.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
            platformTip.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
            platformContent.setTextColor(getResources().getColor(MainUiResources.Color.base_white));
        }else {
            // The default tips set here stay in place until a response case overwrites them, for
            // example company code 1 with its promo tip.
            isPlatformAuthenticated = false;
            platformTitle.setText("实名认证");
            companyTitle.setText("企业认证");
            platformTip.setText("认证后更显诚信，商机展示排在前面");
            companyTip.setText("认证后更显诚信，商机展示排在前面");
            // roleType 0 shows both cards. Types 1, 2, 8 and 9 hide the company card and list.
            // Other values leave the layout as inflated.
            switch (AppData.roleType){
                case 0:
                break;
                case 1:
                case 2:
                case 8:
                case 9:
                    companyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPlatformAuthenticated){
            loadCertificateStatus();
        }
    }
}
