package com.dordator.android.xz.app.XZcaiji.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZFindPwdActivity;
import com.dordator.android.xz.app.XZcaiji.utils.NetworkUtil;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.activity_login_)
public class LoginActivity extends BaseAppActivity {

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

    @ViewInject(R.id.tv_cr1)
    private TextView tv_cr1;
    @ViewInject(R.id.tv_cr2)
    private TextView tv_cr2;
    @ViewInject(R.id.tv_cr3)
    private TextView tv_cr3;

    /**
     * Holds the MEMO text from the last config response and starts empty, so showCr changes
     * nothing until a response has arrived.
     */
    String strs = "";

    @Override
    protected void init() {
        // With no network the login form is never set up: the offline flag is saved and the stored
        // login user is cleared before going to the main screen, so later screens see no logged-in
        // user.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            PreferencesUtil.getInstatnce(LoginActivity.this).save("isNetworkAvailable", false);
            PreferencesUtil.getInstatnce(LoginActivity.this);
            PreferencesUtil.clearLoginUser();
            finish();
            // finish() comes before startActivity, so this screen is not left on the back stack
            // behind the main screen.
            startActivity(MainActivity.class, "首页");
        } else {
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Copyright---onResume-", "Copyright---onResume-");
        // This runs on every resume, not only on first creation, so the footer is fetched again
        // each time the screen returns to the foreground, for example after server settings
        // closes.
        getCR();
    }

    private void getCR() {

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("code", "Copyright");
        // The request is posted with postNoProcess. Any exception thrown while parsing the reply
        // is swallowed, so a malformed reply leaves the footer showing its previous text.
        HttpUtil.postNoProcess(this, UrlConfig2.ConfigGet, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                try {
                    Log.e("Copyright----", str);
                    JSONObject object = JSON.parseObject(str);
                    strs=object.getString("MEMO");
                    showCr();
                } catch (Exception e) {

                }

            }

            @Override
            public void complete(String str) {
            }
        });

    }

    /**
     * The footer changes only when MEMO splits into exactly three parts. For example "A,B,C" sets
     * the three views to A, B and C. "A,B" or "A,B,C,D" leaves them as they were, and so does
     * "A,B,", because String.split drops trailing empty strings and yields only two parts.
     */
    private void showCr() {
        if (!TextUtils.isEmpty(strs)) {
            String[] temps = strs.split(",");
            if(temps!=null&&temps.length==3){
                tv_cr1.setText(temps[0]);
                tv_cr2.setText(temps[1]);
                tv_cr3.setText(temps[2]);
            }
        }
    }

    private void initView() {
        // The stored user JSON acts as a gate: with no saved user both fields stay blank. The
        // password is restored only while isLogin() also reports a logged-in state.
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
        // The network is checked again at click time because the connection may have dropped since
        // init. The same offline path runs as at startup.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            PreferencesUtil.getInstatnce(LoginActivity.this).save("isNetworkAvailable", false);
            PreferencesUtil.getInstatnce(LoginActivity.this);
            PreferencesUtil.clearLoginUser();
            finish();
            startActivity(MainActivity.class, "首页");
        } else {
            // Both values are trimmed before the empty checks, so input made only of spaces is
            // rejected with a toast.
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
    }

    @Event(R.id.btnregister)
    private void register(View view) {
        // The login screen closes before registration opens. ZhuCeActivity logs in and opens the
        // main screen on its own, so nothing returns here.
        finish();
        startActivity(ZhuCeActivity.class, "注册");
    }

    @Event(R.id.tv_set)
    private void tv_set(View view) {
        // This screen is not finished here, so it resumes when settings closes and onResume
        // fetches the footer again.
        startActivity(ServerSettingActivity.class, "服务器设置", null);
    }


    @Event(R.id.tv_retrieve)
    private void onFindPwd(View view) {
        startActivity(XZFindPwdActivity.class, "找回密码");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. If the data, the extras or either value is missing,
        // nothing happens or null values are passed on to login unchanged.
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
        // If the version lookup fails, login still goes ahead and the "version" parameter is sent
        // as an empty string.
        String version = "";
        try {
            version = getVersionCode(this) + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);
        para.addBodyParameter("version", version);
        HttpUtil.post(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                // The token is read from the parsed reply, while saveUser receives the raw
                // response text. finish() only schedules the close, so the saves that follow and
                // startActivity still run in this callback.
                JSONObject user = JSON.parseObject(str);
                PreferencesUtil.getInstatnce(LoginActivity.this).saveToken(user.getString("token"));
                PreferencesUtil.getInstatnce(LoginActivity.this).saveUser(LoginActivity.this, str);
                LoginActivity.this.finish();
                PreferencesUtil.getInstatnce(LoginActivity.this).saveUserName(tel);
                PreferencesUtil.getInstatnce(LoginActivity.this).savePwd(pwd);
                startActivity(MainActivity.class, "首页");
            }

            @Override
            public void complete(String str) {
            }
        });
    }

    /**
     * 获取当前应用程序versioncode
     *
     * @param context
     * @return
     * @throws Exception
     */
    private int getVersionCode(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionCode;
    }
}
