/*
 * Registers a new account in two server steps, then logs in with the new credentials. The code
 * button sends the phone number to get a verification code and, on success, starts a countdown on
 * the code label. The register button first has the server check the phone and code pair, and only
 * then validates name, phone and matching passwords before posting the registration. On success it
 * runs the same login as the login screen: it stores the token, user JSON, name and password,
 * closes itself and opens the main screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.user;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.material.widget.Button;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.activity_register2)
public class ZhuCeActivity extends BaseAppActivity {



    @ViewInject(R.id.btnRegister)
    private Button btnRegister;
    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;
    @ViewInject(R.id.tv_yzm)
    private TextView txt_yzm;
    @ViewInject(R.id.et_tel)
    private EditText et_tel;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_mm)
    private EditText et_mm;
    @ViewInject(R.id.et_mm2)
    private EditText et_mm2;
    private String address;
    private String port;

    /**
     * Seconds left in the resend countdown, shared by every handler tick. Each tick lowers it, and
     * it is set back to 60 only when the countdown ends.
     */
    private int time = 60;

    @Override
    protected void init() {
        initEvent();
    }



    private void initEvent() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhuce();
            }
        });
    }

    /**
     * Only the phone number and code are checked before the first request. Name and password are
     * checked in zhuce2 after the server accepts the code.
     */
    private void zhuce() {
        String strTel = et_tel.getText().toString().trim();
        String yzm = et_yzm.getText().toString().trim();
        if (StringUtils.isEmpty(strTel)) {
            showCustomToast("请填写手机号码！");
        } else if (StringUtils.isEmpty(yzm)) {
            showCustomToast("请填写验证码！");
        } else {
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("Tel", strTel);
            para.addBodyParameter("Code", yzm);
            HttpUtil.post(this, UrlConfig2.CheckVerification, para, new HttpUtil.Ok() {
                @Override
                public void success(String str) {
                    // zhuce2 reads the fields again when the reply arrives, so edits made while
                    // the request was in flight are the values that get registered.
                    zhuce2();
                }

                @Override
                public void complete(String str) {
                }
            });

        }
    }

    private void zhuce2() {
        final String name = et_name.getText().toString().trim();
        final String strTel = et_tel.getText().toString().trim();
        final String mm1 = et_mm.getText().toString().trim();
        final String mm2 = et_mm2.getText().toString().trim();
        // Checks run in order and stop at the first failure, with no request sent. Passwords are
        // trimmed before comparing, so "abc " and "abc" count as equal. An empty confirmation only
        // fails the equality check.
        if (StringUtils.isEmpty(name)) {
            showCustomToast("请填写用户名！");
        } else if (StringUtils.isEmpty(strTel)) {
            showCustomToast("请填写手机号码！");
        } else if (StringUtils.isEmpty(mm1)) {
            showCustomToast("请输入密码！");
        } else if (!mm1.equals(mm2)) {
            showCustomToast("两次密码不一致！");
        } else {
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("TEL", strTel);
            para.addBodyParameter("USERPWD", mm1);
            para.addBodyParameter("USERNAME", name);
            HttpUtil.post(this, UrlConfig2.Register, para, new HttpUtil.Ok() {
                @Override
                public void success(String str) {
                    showCustomToast("注册成功");
                    // Logs in with the same trimmed phone and password that were just registered.
                    // The phone number is sent as userName.
                    login(strTel, mm1);
                }

                @Override
                public void complete(String str) {
                }
            });

        }
    }

    /**
     * 登录
     *
     * @param tel
     * @param pwd
     */
    private void login(final String tel, final String pwd) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);
        HttpUtil.post(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                JSONObject user = JSON.parseObject(str);
                PreferencesUtil.getInstatnce(ZhuCeActivity.this).saveToken(user.getString("token"));
                PreferencesUtil.getInstatnce(ZhuCeActivity.this).saveUser(ZhuCeActivity.this, str);
                // finish() only schedules the close, so the credential saves and the main screen
                // start below still run.
                ZhuCeActivity.this.finish();
                PreferencesUtil.getInstatnce(ZhuCeActivity.this).saveUserName(tel);
                PreferencesUtil.getInstatnce(ZhuCeActivity.this).savePwd(pwd);
                startActivity(MainActivity.class, "首页");
            }

            @Override
            public void complete(String str) {
            }
        });
    }

    @Event(R.id.tx_yzm)
    private void onYzm(View view) {
        String strTel = et_tel.getText().toString().trim();
        if (StringUtils.isEmpty(strTel)) {
            showCustomToast("请填写手机号码！");
        } else {
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("TelNumber", strTel);
            // The countdown starts only after the server answers successfully. A failed request
            // leaves the label unchanged.
            HttpUtil.post(this, UrlConfig2.GetVerification, para, new HttpUtil.Ok() {
                @Override
                public void success(String str) {
                    Log.i("log", str);
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void complete(String str) {
                }
            });
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick shows the current count, then decrements it and posts itself again
                    // one second later. Starting from 60 it shows 60 down to 0, which is 61 ticks.
                    // When time reaches -1 the label is reset to its enabled state and time goes
                    // back to 60 for the next request.
                    if (time >= 0) {
                        txt_yzm.setTextColor(Color.parseColor("#a9a9a9"));
                        txt_yzm.setBackgroundResource(R.drawable.grey_stroke_bg);
                        txt_yzm.setEnabled(false);
                        txt_yzm.setText(time+"s后重新获取");
                        time--;
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        time = 60;
                        txt_yzm.setTextColor(Color.parseColor("#50a3ef"));
                        txt_yzm.setBackgroundResource(R.drawable.blue_stroke_bg);
                        txt_yzm.setText("发送验证码");
                        txt_yzm.setEnabled(true);
                    }
                    break;
            }
        }
    };
}
