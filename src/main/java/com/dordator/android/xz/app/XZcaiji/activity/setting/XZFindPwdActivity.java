/*
 * Resets a forgotten password in two steps, using the phone number and a verification code instead
 * of the old password. onGetCode asks for a code and, on success, schedules a timer task that
 * posts a tick each second to mHandler, which counts the resend button down. onBtnNext checks the
 * number and code with the server, and only then shows step 2. onBtnOk then posts the new password
 * with the number and code to the ChangePwd URL, finishes all activities and opens the login
 * screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_find_pwd)
public class XZFindPwdActivity extends BaseAppActivity {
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

    @ViewInject(R.id.edtCode)
    private EditText edtCode;
    @ViewInject(R.id.edtNewPwd)
    private EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwd1)
    private EditText edtNewPwd1;
    @ViewInject(R.id.edtPwd)
    private EditText edtPwd;
    @ViewInject(R.id.btnGetCode)
    private Button btnGetCode;
    @ViewInject(R.id.edtTel)
    private EditText edtTel;
    private String strTel;
    /**
     * Trimmed code that was verified in step 1; step 2 sends it again with the new password.
     */
    private String strCode;
    private Handler mHandler;
    private int time = 120;
    private MyTimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Number as typed when the code was requested; step 2 sends this value, not the trimmed strTel
     * checked in step 1.
     */
    private String tel;
    @Override
    protected void init() {

        iniProcess();
        //初始化timer数据

   mHandler = new Handler() {
     // Runs on the main thread, and the timer thread only posts messages here, so changing the
     // button is done in the right place. Counting from 120, each tick lowers time first: the
     // first shows "119秒后重试", and the tick that sets time to 0 shows "0秒后重试". The next tick resets
     // the count to 120 and re-enables the button.
     @Override
     public void handleMessage(Message msg) {
        if (msg.what == 256) {
            if (time > 0) {
             time--;
             btnGetCode.setEnabled(false);
          btnGetCode.setText(time + "秒后重试");
      } else {
           time = 120;
       //销毁定时器
      mTimerTask.cancel();
      // Stopping both the task and the timer ends the ticks; mTimer is set to null so the next
      // successful request builds a new Timer.
      mTimer.cancel();
     mTimer = null;

         btnGetCode.setEnabled(true);
           btnGetCode.setText("获取验证码");
       }
   }
 }
 };
     // A daemon timer thread does not keep the process alive; this first timer serves the first
     // countdown.
     mTimer = new Timer(true);
    }
    /**
     * 流程初始化
     */
    private void iniProcess(){

        linStep2.setVisibility(View.GONE);
    }
    @Event(R.id.btnNext)
    private void onBtnNext(View view){
        strTel=edtTel.getText().toString().trim();
        if(StringUtils.isEmpty(strTel)){
            showCustomToast("请输入手机号码！");
            return;
        }else if (!PhoneUtils.isMobileNO(strTel)){
            showCustomToast("手机号码不存在，请重新输入");
            return;
        }
       strCode=edtCode.getText().toString().trim();
        if (StringUtils.isEmpty(strCode)){
            showCustomToast("请输入验证码");
            return;
        }
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Tel", strTel);
        para.addBodyParameter("Code", strCode);
        // Only a successful verification reply moves the screen to step 2; a failure leaves step 1
        // showing.
        HttpUtil.post(XZFindPwdActivity.this, UrlConfig2.CheckVerification, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                linStep1.setVisibility(View.GONE);
                linStep2.setVisibility(View.VISIBLE);
                txtStep1.setBackgroundResource(R.drawable.icon_process_no);
                txtStep2.setBackgroundResource(R.drawable.icon_process_yes);
            }

            @Override
            public void complete(String result) {

            }
        });
    }

    @Event(R.id.btnGetCode)
    private void onGetCode(View view) {
        final EGRequestParams params = new EGRequestParams();
        // Not trimmed, so 11 digits with a trailing space count as 12 characters and are rejected.
        tel = edtTel.getText().toString();
        if (StringUtils.isEmpty(tel)) {
            showCustomToast("请输入手机号码");
            return;
        } else if (tel.length() != 11) {
            showCustomToast("请重新输入11位数的手机号码");
            return;
        }
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("TelNumber", tel);
        HttpUtil.post(XZFindPwdActivity.this, UrlConfig2.GetVerification, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // the timer is released after a finished countdown
                if (mTimer == null) {
                    mTimer = new Timer(true);
                }
                //启动timer线程
                if (mTimer != null) {
                    // Cancelling any earlier task keeps a single task counting time down.
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                    mTimerTask = new MyTimerTask();
                    // The first tick comes after one second, then one each second.
                    mTimer.schedule(mTimerTask, 1000, 1000);
                }
                showCustomToast("获取成功！");
            }

            @Override
            public void complete(String result) {

            }
        });
    }



    /**
     *第二步
     */

    @Event(R.id.btnOk)
    private void onBtnOk(View view){

        EGRequestParams params=new EGRequestParams();

        String strPwd1=edtNewPwd.getText().toString();
        if (StringUtils.isEmpty(strPwd1)){
            showCustomToast("请输入新密码！");
            return;
        }else if (strPwd1.length() > 20 || strPwd1.length() < 6 ){
            showCustomToast("密码长度在6位到20位之间！");
            return;
        }
        String strPwd2=edtNewPwd1.getText().toString();
        if (StringUtils.isEmpty(strPwd2)){
            showCustomToast("请输入确认密码！");
            return;
        }else if (!StringUtils.equals(strPwd1, strPwd2)){
            showCustomToast("两次密码不一致！");
            return;
        }
        // The length rule is the same 6–20 characters, with no trimming, as when changing a
        // password.
        params.addBodyParameter("USERPWD",strPwd1);
        params.addBodyParameter("TEL",tel);
        params.addBodyParameter("Code",strCode);
        HttpUtil.post(XZFindPwdActivity.this, UrlConfig2.ChangePwd, params, new HttpUtil.Ok() {
            @Override
            public void success(String result) {

                App.app().getAppManager().finishAllActivity();
                startActivity(LoginActivity.class, "请重新登录");
                showCustomToast("设置成功！");
            }

            @Override
            public void complete(String result) {

            }
        });

    }

    /**
     * Runs on the timer thread, so it only posts message 256 and leaves view changes to mHandler.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = mHandler.obtainMessage(256);
            msg.sendToTarget();
        }
    }
}
