/*
 * Handles login despite its name. On start it pre-fills the saved account name, and also the saved
 * password while the preferences report a logged-in state. The login button validates the trimmed
 * fields and passes them to the private login(tel, pwd), which posts them to the login endpoint.
 * On success it stores the token, the full user response, the name and the password, then opens
 * MainActivity. A result for request code 1 that carries tel and pwd extras also goes straight
 * into login(tel, pwd).
 */
package com.dordator.android.xz.app.XZcaiji.activity.guanCang;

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
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.ServerSettingActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.ZhuCeActivity;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

/**
 * 登陆界面
 */
@ContentView(R.layout.activity_login_)
public class ChaKanActivity extends BaseAppActivity {

    @ViewInject(R.id.username)
    private EditText username;

    @ViewInject(R.id.password)
    private EditText password;

    @ViewInject(R.id.tv_set)
    private TextView tv_set;
    @ViewInject(R.id.userHead)
    private ImageView userHead;
    private JSONArray array;


    @Override
    protected void init() {
        hideToolBar();
        initView();
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String strUserName = username.getText().toString();
                    if (!StringUtils.isEmpty(strUserName)) {
                    }

                }
            }
        });

    }

    /**
     * 填入已保存的账号和密码
     */
    private void initView() {
        // The saved user object only decides whether to pre-fill; the name and password come from
        // their own preference keys.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        if (user != null) {
            String strUserName = PreferencesUtil.getInstatnce(this).getString("userName");
            username.setText(strUserName);
            // After a logout only the account name is restored; the password field stays empty.
            if (PreferencesUtil.getInstatnce(this).isLogin()) {
                String strPwd = PreferencesUtil.getInstatnce(this).getString("userPwd");
                password.setText(strPwd);
            }
        }
    }

    /**
     * Bound to the tv_login view. Fields are checked in order, so an empty account name is
     * reported before the password is looked at; a value of only spaces counts as empty after
     * trim.
     */
    @Event(R.id.tv_login)
    private void login(View view) {
        EGRequestParams parames = new EGRequestParams();
        String strUserName = this.username.getText().toString().trim();
        if (StringUtils.isEmpty(strUserName)) {
            showCustomToast("请输入账号！");
            return;
        }
        String strPwd = this.password.getText().toString().trim();
        if (StringUtils.isEmpty(strPwd)) {
            showCustomToast("请输入登录密码！");
            return;
        }
        login(strUserName, strPwd);
    }

    @Event(R.id.tv_id)
    private void register(View view) {
        // Finishing first removes the login screen from the back stack, so leaving the
        // registration screen does not come back here.
        finish();
        startActivity(ZhuCeActivity.class, "注册");
    }


    @Event(R.id.tv_set)
    private void tv_set(View view) {
        startActivity(ServerSettingActivity.class, "服务器设置", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 with a non-null extras bundle trigger a login; the tel
        // and pwd values are used as they come, with no empty check.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String tel = bundle.getString("tel");
                String pwd = bundle.getString("pwd");
                login(tel, pwd);
            }

        }
    }

    /**
     * 登陆操作
     *
     * @param tel 手机号
     * @param pwd 密码
     */
    private void login(final String tel, final String pwd) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);
        HttpUtil.post(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The response must be a JSON object. Its token field is stored on its own, and
                // the whole response string becomes the saved user that initView later checks.
                JSONObject object = JSON.parseObject(response);
                PreferencesUtil.getInstatnce(ChaKanActivity.this).saveToken(object.getString("token"));
                PreferencesUtil.getInstatnce(ChaKanActivity.this).saveUser(ChaKanActivity.this, response);
                // finish only schedules the close, so the saves below and the start of
                // MainActivity still run in this callback.
                finish();
                PreferencesUtil.getInstatnce(ChaKanActivity.this).saveUserName(tel);
                PreferencesUtil.getInstatnce(ChaKanActivity.this).savePwd(pwd);
                startActivity(MainActivity.class, "首页");

            }

            @Override
            public void complete(String response) {

            }
        });

    }

}
