/*
 * Form screen that collects a real name and a password, checks both locally, and forwards them to
 * the XuanzeshenfenActivity route. It also forwards the phone number it received in its own
 * intent. Nothing is sent to a server from here.
 */
package com.x.mainui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.baseui.BaseTitleActivity;
import com.x.mainui.MainUiResources;

/**
 * 欢迎使用
 */
@Route(path = "/mainui/HuanyingshiyongActivity")
public class HuanyingshiyongActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView submitBtn;

    private EditText nameEdit;
    private EditText passwordEdit;

    @Override
    public int getContentLayoutId() {
        return MainUiResources.Layout.mainui_name_password_activity;
    }

    /**
     * Called from onCreate. Unlike the login screen, it leaves the back button visible and hides
     * only the two right-side title controls.
     */
    public void initViews() {
        setTitle("欢迎使用");
        setRightImageVisibility(View.GONE);
        setRightTextVisibility(View.GONE);

        nameEdit = (EditText) findContentView(MainUiResources.Id.huanying_name_edittext);
        passwordEdit = (EditText) findContentView(MainUiResources.Id.huanying_password_edittext);
        submitBtn = (TextView) findContentView(MainUiResources.Id.huanying_name_password_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MainUiResources.Id.huanying_name_password_btn) {
            // 提交
            String name = nameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // Checks run in order and stop at the first failure with a toast: name non-empty, name
            // at most five chars, password non-empty, password at least six chars. For example, a
            // six-letter name fails the second check, while a password like "abc123" passes the
            // last.
            if (name == null || name.equals("")) {
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_LONG).show();
            } else if (name.length() > 5) {
                Toast.makeText(this, "最多5个汉字", Toast.LENGTH_LONG).show();
            } else {
                if (password == null || password.equals("")) {
                    Toast.makeText(this, "请设置密码", Toast.LENGTH_LONG).show();
                } else {
                    if (password.length() < 6) {
                        Toast.makeText(this, "密码至少6位，数字，字母均可", Toast.LENGTH_LONG).show();
                    } else {
                        // The phone number is not typed on this screen. It is taken from this
                        // activity's own phoneNum_key extra and passed on under the same key, so
                        // it is null if the extra is absent.
                        ARouter.getInstance().build("/mainui/XuanzeshenfenActivity").
                                withString("realname_key", name).
                                withString("password_key", password).
                                withString("phoneNum_key", getIntent().getStringExtra("phoneNum_key")).navigation();
                    }
                }
            }
        }
    }


}
