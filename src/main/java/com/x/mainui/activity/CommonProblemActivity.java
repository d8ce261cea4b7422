/*
 * Shows the common-problem list in an ExpandableListView whose groups are the top-level problems
 * and whose children are each problem's children. One request fills problems and childProblems
 * together, so group i in one matches child list i in the other. The adapter is then built on both
 * lists, every group is expanded, and a child tap opens the detail screen for that child's id.
 */
package com.x.mainui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources.Id;
import com.x.mainui.MainUiResources.Layout;
import com.x.mainui.adapter.CommonProblemAdapter;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CommonProblemModel;
import com.x.util.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path= "/mainui/CommonProblemActivity")
public class CommonProblemActivity extends BaseTitleActivity{

    private Context context;
    private ExpandableListView listView;
    private CommonProblemAdapter adapter;
    private List<CommonProblemModel> problems;
    /**
     * One child list per entry in problems, at the same index; the adapter depends on the two
     * lists staying aligned.
     */
    private List<List<CommonProblemModel>> childProblems;

    @Override
    public int getContentLayoutId() {
        return Layout.mainui_settings_commonproblem_activity;
    }

    public void initViews() {
        setTitle("常见问题");
        setRightImageVisibility(View.GONE);

        // Filled once. loadProblems runs only from initViews, so nothing is cleared before
        // adding.
        problems = new ArrayList<>();
        childProblems = new ArrayList<>();

        listView = (ExpandableListView) findView(Id.mainui_settings_commonproblem_listview);
        loadProblems();

    }

    /**
     * Shows loading and hides it on both success and error. On status "1" each top-level model
     * goes into problems and its children into a new list appended to childProblems, keeping the
     * two lists index-aligned; any other status toasts the server's error text.
     */
    private void loadProblems(){
        showLoading();
        ApiClient.getInstance().getApiService().getCommonProblemsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CommonProblemModel>>>() {
                    @Override
                    public void onNext(BaseBean<List<CommonProblemModel>> result) {
                        hideLoading();
                        if(result.getStatus().equals("1")){

                            for(CommonProblemModel model:result.getResult()){
                                problems.add(model);

                                List<CommonProblemModel> children = new ArrayList<>();
                                for (CommonProblemModel childModel: model.children) {
                                    children.add(childModel);
                                }
                                childProblems.add(children);
                            }
                            adapter = new CommonProblemAdapter(context,problems,childProblems);
                            listView.setAdapter(adapter);
                            
                            // Right after setAdapter no group is expanded, so the row count read
                            // here equals the group count and the loop expands each group once.
                            int count = listView.getCount();
                            for(int i = 0; i < count; i ++){
                                listView.expandGroup(i);
                            }

                            // The child's id comes from the adapter's model at that group and
                            // child position and is passed as commonproblem_detail_id; returning
                            // true marks the click as handled.
                            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                    int currentId = adapter.getChildModel(groupPosition,childPosition).id;
                                    ARouter.getInstance().build("/mainui/CommonProblemDetailActivity")
                                            .withInt("commonproblem_detail_id",currentId).navigation();
                                    return true;
                                }
                            });
                        }else {
                            Toast.makeText(context,result.getError().toString(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (ApkUtil.isDebuggable(context)) {
                            Log.d("CommonProblemActivity",e.getMessage());
                        }
                        // Logged only in debuggable builds; the user sees a generic failure toast
                        // and the list stays empty.
                        Toast.makeText(context,"获取数据失败",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before initViews starts the request whose callbacks use it.
        context=this;
        initViews();
    }
}
