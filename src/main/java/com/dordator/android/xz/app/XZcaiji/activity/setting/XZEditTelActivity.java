/*
 * Changes the signed-in user's phone number in steps, each shown by its own panel and step marker.
 * Step 1 compares the entered password with the locally saved "userPwd". Step 2 requests a
 * verification code for the new number, which starts a 120-second resend countdown on the button.
 * It then posts the new number, the saved old "Tel" and the code to the ChangeTel URL. On success
 * the saved login is cleared, all activities are finished and the login screen opens.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.App;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.material.widget.Button;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.app.utils.PhoneUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_edit_tel)
public class XZEditTelActivity extends BaseAppActivity {
    @ViewInject(R.id.tv_person)
    private TextView tv_person;
    @ViewInject(R.id.txtStep1)
    private TextView txtStep1;
    @ViewInject(R.id.txtStep2)
    private TextView txtStep2;
    @ViewInject(R.id.txtStep3)
    private TextView txtStep3;

    @ViewInject(R.id.linStep1)
    private View linStep1;
    @ViewInject(R.id.linStep2)
    private View linStep2;
    @ViewInject(R.id.linStep3)
    private View linStep3;

    @ViewInject(R.id.edtPwd)
    private EditText edtPwd;
    @ViewInject(R.id.edtTel)
    private EditText edtTel;
    @ViewInject(R.id.edtCode)
    private EditText edtCode;
    @ViewInject(R.id.btnGetCode)
    private Button btnGetCode;

    private String strPwd;
    /**
     * Seconds left in the resend countdown; handleMessage puts it back to 120 once it drops below
     * zero.
     */
    private int time = 120;
    private String phone;
    private String number;
    private MyTimerTask mTimerTask;
    private Timer mTimer;
    private Handler mHandler;
    @Override
    protected void init() {
        iniProcess();
        // The handler is created on the thread that runs init, so handleMessage can change the
        // button directly. Each message 1 redraws the button and sends itself again one second
        // later. The first message shows "120s…" and leaves time at 119. After the message that
        // shows "0s…" time is -1, and the next message re-enables the button, so it stays disabled
        // for about 121 seconds.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (time < 0) {
                            time = 120;
                            btnGetCode.setText("获取验证码");
                            btnGetCode.setEnabled(true);
                        } else {
                            btnGetCode.setEnabled(false);
                            btnGetCode.setText(time + "s后重新获取");
                            time--;
                            sendEmptyMessageDelayed(1, 1 * 1000);
                        }
                        break;
                }
            }

        };
    }


    /**
     * 流程初始化
     */
    private void iniProcess(){

        linStep2.setVisibility(View.GONE);
        linStep3.setVisibility(View.GONE);
    }

    /**
     * 第一步验证，判断原密码是否正确
     */
    @Event(R.id.btnNext)
    private void onBtnNext(View view) {
        strPwd = edtPwd.getText().toString().trim();
        if (StringUtils.isEmpty(strPwd)) {
            showCustomToast("请输入密码！");
            return;
        }
        // As in the password screen, the old password is only checked against the locally saved
        // copy.
        String strLocalPwd = PreferencesUtil.getInstatnce(this).getString("userPwd");
        if (!StringUtils.equals(strPwd, strLocalPwd)) {
            showCustomToast("密码不正确，请重试！");
            return;
        }
        linStep1.setVisibility(View.GONE);
        linStep2.setVisibility(View.VISIBLE);
        txtStep1.setBackgroundResource(R.drawable.icon_process_no);
        txtStep2.setBackgroundResource(R.drawable.icon_process_yes);
    }

    @Event(R.id.btnGetCode)
    private void onGetCode(View view) {
        // The trimmed number goes straight to getYZM; its format is only checked when the form is
        // submitted.
        phone = edtTel.getText().toString().trim();
        getYZM(phone);

    }
    @Event(R.id.btnOk)
    private void onBtnOk(View view) {
        // Without a saved user, submitting does nothing and shows no message.
        JSONObject object= PreferencesUtil.getInstatnce(this).getUser(this);
        if(object!=null) {
            final String OLDTEL=object.getString("Tel");
            // strTel and tel read the same untrimmed text, and the length check counts characters:
            // a 10-digit entry, or 11 digits with a trailing space, is rejected.
            String strTel = edtTel.getText().toString();
            EGRequestParams params = new EGRequestParams();
            final String tel=edtTel.getText().toString();
            if (StringUtils.isEmpty(strTel)){
                showCustomToast("请输入新的手机号码");
                return;
            }else if (tel.length() != 11 ) {
                showCustomToast("请重新输入11位数的手机号码");
                return;
            }
            String strCode=edtCode.getText().toString();
            if (StringUtils.isEmpty(strCode)){
                showCustomToast("请输入验证码");
                return;
            }
            params.addBodyParameter("TEL",strTel);
            params.addBodyParameter("OLDTEL",OLDTEL);
            params.addBodyParameter("Code",strCode);

            HttpUtil.post(XZEditTelActivity.this, UrlConfig2.ChangeTel, params, new HttpUtil.Ok() {
                @Override
                public void success(String result) {

                    // The saved login is cleared rather than updated with the new number, so the
                    // next sign-in uses the changed phone.
                    PreferencesUtil.clearLoginUser();
                    App.app().getAppManager().finishAllActivity();
                    startActivity(LoginActivity.class, "请重新登录");
                    showSuccess("修改成功！");

                    linStep2.setVisibility(View.GONE);
                    linStep3.setVisibility(View.VISIBLE);
                    txtStep2.setBackgroundResource(R.drawable.icon_process_no);
                    txtStep3.setBackgroundResource(R.drawable.icon_process_yes);
                }

                @Override
                public void complete(String result) {

                }
            });
        }
    }

    /**
     * Checks the stored phone with PhoneUtils.isMobileNO, then asks the registration lookup URL
     * about it. A reply of "1" marks the number as already registered, so a toast is shown and the
     * field is cleared.
     */
    private void Phone(){
        final EGRequestParams params=new EGRequestParams();
        if (StringUtils.isEmpty(phone)){
            showCustomToast("请输入手机号码");
            return;
        }else if (!PhoneUtils.isMobileNO(phone)){
            showCustomToast("请重新输入正确格式的手机号码");
            return;
        }
        params.addBodyParameter("phone",phone);
        HttpUtil.post(XZEditTelActivity.this, UrlConfig.USER_REGISTER_QUERY_PHONE, params, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                number=result;
                if (number.equals("1")){
                    showCustomToast("该手机号已注册，请登录");
                    edtTel.setText("");
                }
            }

            @Override
            public void complete(String result) {

            }
        });
    }

    /**
     * Asks the server to send a code to the given number; the countdown starts only when the reply
     * succeeds, by sending the first message 1.
     */
    private void getYZM(String phone){
        final EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("TelNumber",phone);
        HttpUtil.post(this, UrlConfig2.GetVerification, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                Log.i("log","verification code received");
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void complete(String result) {

            }
        });


    }
    /**
     * Each run posts a message whose what is 256 to mHandler.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(256);
            msg.sendToTarget();
        }
    }

}
