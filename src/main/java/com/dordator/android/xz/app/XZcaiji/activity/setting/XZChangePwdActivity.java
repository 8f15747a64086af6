/*
 * Changes the signed-in user's password in steps, each shown by its own panel and step marker.
 * onBtnNext compares the entered old password with the locally saved "userPwd" and, on a match,
 * swaps to the step 2 panel. onBtnOk checks the new password and its confirmation, then posts it
 * with the saved user's "Tel" to the ChangePwd URL. On success the new password is saved locally,
 * all open activities are finished and the login screen is started.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.os.Bundle;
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
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.activity_change_pwd)
public class XZChangePwdActivity extends BaseAppActivity {
    /**
     * Taken from the "type" extra in init; stays null when the intent has no extras.
     */
    private String type;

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
    @ViewInject(R.id.edtNewPwd)
    private EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwd1)
    private EditText edtNewPwd1;
    @ViewInject(R.id.btnGetCode)
    private Button btnGetCode;

    /**
     * Trimmed old password from step 1; only onBtnNext sets it.
     */
    private String strPwd;



    @Override
    protected void init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        iniProcess();

    }

    /**
     * 流程初始化
     */
    private void iniProcess(){
        // Only the step 1 panel stays visible until the old password matches.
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
        // The check is local only: the server is not asked, and the input must equal whatever was
        // last saved under "userPwd".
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

    @Event(R.id.btnOk)
    private void onBtnOk(View view) {
        EGRequestParams params = new EGRequestParams();
        // The new password is not trimmed, so spaces count toward the 6–20 limit: 5 or 21
        // characters are rejected, while 6 and 20 pass.
        final String strPwd1=edtNewPwd.getText().toString();
        if (StringUtils.isEmpty(strPwd1)) {
            showCustomToast("请输入密码！");
            return;
        } else {
            if (strPwd1.length() > 20 || strPwd1.length() < 6) {
                showCustomToast("密码长度在6位到20位之间！");
                return;
            }
        }
       final String strPwd2 = edtNewPwd1.getText().toString();
        if (StringUtils.isEmpty(strPwd2)) {
            showCustomToast("请确认密码！");
            return;
        }
        if (!StringUtils.equals(strPwd1, strPwd2)) {
            showCustomToast("两次密码不一致！");
            return;
        }
       // Without a saved user nothing is posted and no message is shown.
       JSONObject object=PreferencesUtil.getInstatnce(this).getUser(this);

        if(object!=null){

            final String TEL=object.getString("Tel");
            params.addBodyParameter("USERPWD",strPwd1);
            params.addBodyParameter("TEL",TEL);
            HttpUtil.post(XZChangePwdActivity.this, UrlConfig2.ChangePwd, params, new HttpUtil.Ok() {
                @Override
                public void success(String result) {


                    // strPwd2 equals strPwd1 at this point, so the locally saved password is the
                    // one just sent.
                    PreferencesUtil.getInstatnce(XZChangePwdActivity.this).savePwd(strPwd2);
                    // Every open activity is finished before the login screen starts, so the user
                    // can only continue by signing in again.
                    App.app().getAppManager().finishAllActivity();
                    startActivity(LoginActivity.class, "请重新登录");
                    showSuccess("修改成功！");
                    // These step 3 updates run after finishAllActivity has already been called,
                    // which includes this screen.
                    txtStep2.setBackgroundResource(R.drawable.icon_process_no);
                    txtStep3.setBackgroundResource(R.drawable.icon_process_yes);
                    linStep2.setVisibility(View.GONE);
                    linStep3.setVisibility(View.VISIBLE);
                }

                @Override
                public void complete(String result) {

                }
            });

        }

    }

}
