/*
 * Shows the same login layout as the main login screen, but without the network check or footer
 * fetch, and its login request carries no version. It pre-fills saved credentials and validates
 * the two fields. It posts the name and password and, on success, stores the token, user JSON,
 * name and password. It then closes without opening any other screen, so control returns to
 * whichever screen launched it.
 */
package com.dordator.android.xz.app.XZcaiji.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.setting.ServerSettingActivity;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.activity_login_)
public class LoginOffLineListActivity extends BaseAppActivity {

    @ViewInject(R.id.username)
    private EditText username;

    @ViewInject(R.id.password)
    private EditText password;

    private JSONArray array;

    @ViewInject(R.id.userHead)
    private ImageView userHead;

    private String value;

    @ViewInject(R.id.tv_set)
    private TextView tv_set;

    @Override
    protected void init() {
        // Unlike LoginActivity, init goes straight to the form with no network check, so a login
        // attempt is made even while offline.
        this.hideToolBar();

        initView();

        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String strUserName = username.getText().toString();
                    if (!StringUtils.isEmpty(strUserName)) {

                    }
                }
            }
        });
    }

    private void initView() {
        // The username is filled in only when a user JSON is stored. The password is filled in
        // only when isLogin() is also true.
        JSONObject object = PreferencesUtil.getInstatnce(this).getUser(this);
        if (object != null) {
            String strUserName = PreferencesUtil.getInstatnce(this).getString("userName");
            username.setText(strUserName);
            if (PreferencesUtil.getInstatnce(this).isLogin()) {
                String strPwd = PreferencesUtil.getInstatnce(this).getString("userPwd");
                password.setText(strPwd);
            }
        }
    }

    /**
     * 登录
     *
     * @param view
     */
    @Event(R.id.bt_login)
    private void login(View view) {
        // Values are trimmed first, so entries made only of spaces count as empty and show the
        // matching toast instead of sending a request.
        String strUserName = username.getText().toString().trim();
        if (StringUtils.isEmpty(strUserName)) {
            showCustomToast("请输入账号！");
        } else {
            String strPwd = password.getText().toString().trim();
            if (StringUtils.isEmpty(strPwd)) {
                showCustomToast("请输入登录密码！");
            } else {
                login(strUserName, strPwd);
            }
        }
    }

    @Event(R.id.btnregister)
    private void register(View view) {
        // This screen closes before registration opens. After a successful registration
        // ZhuCeActivity opens the main screen itself rather than coming back here.
        finish();
        startActivity(ZhuCeActivity.class, "注册");
    }

    @Event(R.id.tv_set)
    private void tv_set(View view) {
        // Settings opens on top without finishing this screen, so the user comes back to this form
        // afterwards.
        startActivity(ServerSettingActivity.class, "服务器设置", null);
    }


    @Event(R.id.tv_retrieve)
    private void onFindPwd(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a Bundle is acted on. The "tel" and "pwd" extras are passed to
        // login as they are, even when either one is null.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String tel = bundle.getString("tel");
                    String pwd = bundle.getString("pwd");
                    login(tel, pwd);
                }
            }
        }
    }

    /**
     * 登录
     *
     * @param tel
     * @param pwd
     */
    private void login(final String tel, final String pwd) {
        // The login request carries no "version" parameter here, unlike the one LoginActivity
        // sends.
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);
        HttpUtil.post(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                JSONObject user = JSON.parseObject(str);
                PreferencesUtil.getInstatnce(LoginOffLineListActivity.this).saveToken(user.getString("token"));
                PreferencesUtil.getInstatnce(LoginOffLineListActivity.this).saveUser(LoginOffLineListActivity.this, str);
                // No startActivity follows finish(), so a successful login simply returns to the
                // previous screen. The name and password saves still run after finish() because it
                // only schedules the close.
                LoginOffLineListActivity.this.finish();
                PreferencesUtil.getInstatnce(LoginOffLineListActivity.this).saveUserName(tel);
                PreferencesUtil.getInstatnce(LoginOffLineListActivity.this).savePwd(pwd);
            }

            @Override
            public void complete(String str) {
            }
        });
    }
}
