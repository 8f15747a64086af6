/*
 * Drives the profile screen: it shows the avatar and the stored user name, and routes taps to the
 * profile, settings, apply-to-unit and my-unit screens. On every resume it posts the stored user
 * name and password to the login endpoint and saves the returned token and raw response. The apply
 * flow repeats that login before opening ApplyCompanyActivity. The my-unit flow checks the stored
 * RegState first and may go through the detail endpoint into the same apply flow. Both unit taps
 * are first gated by checkWifiSta, which can stop the tap or send the user to login.
 */
package com.dordator.android.xz.app.XZcaiji.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.base.BaseFragment;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.company.ApplyCompanyActivity;
import com.dordator.android.xz.app.XZcaiji.activity.company.MyCompanyActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZPersonalMessageActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZSettingActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.app.XZcaiji.utils.NetworkUtil;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.fragment_4)
public class Fragment4 extends BaseFragment {

    @ViewInject(R.id.Nickname)
    private TextView Nickname;

    @ViewInject(R.id.base_set)
    private View base_set;

   // 大头像
    @ViewInject(R.id.head)
    private ImageView head;
    private String userId;
    private Boolean state;
    private int authState;

    @Override
    protected void init(View view) {

        // The avatar is always set to the bundled logo drawable; nothing in this class loads
        // another image into it.
        ImageUtil.displayFromDrawable(head, R.drawable.logo);
        // If no user record is stored, the name label keeps whatever the layout gives it.
        JSONObject object = PreferencesUtil.getInstatnce(getActivity()).getUser(getActivity());
        if(object!=null){
            String name = object.getString("UserName");
            Nickname.setText(name);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs in again on each resume, so the saved token and user record are refreshed whenever
        // this screen is shown.
        login();
    }

    private void login() {

        String tel = PreferencesUtil.getInstatnce(getActivity()).getUserName();
        String pwd = PreferencesUtil.getInstatnce(getActivity()).getPwd();

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);

        HttpUtil.post((BaseAppActivity) getActivity(), UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                JSONObject object = JSON.parseObject(response);
                // The token comes from the "token" field, and the whole raw response is then
                // stored as the user record.
                PreferencesUtil.getInstatnce(getActivity()).saveToken(object.getString("token"));
                PreferencesUtil.getInstatnce(getActivity()).saveUser(getActivity(), response);

            }

            @Override
            public void complete(String response) {

            }
        });
    }
    @Event(R.id.head)
    private void onHeadClicked(View view) {
        startActivity(XZPersonalMessageActivity.class, "个人资料");

    }
    /**
     * 点击设置跳转
     *
     * @param view
     */
    @Event(R.id.iv_set)
    private void onSettingClicked(View view) {
        startActivity(XZSettingActivity.class, "系统设置");

    }

    @Event(R.id.rl_apply_company)
    private void rl_apply_company(View view) {
        //申请加入单位
        if(checkWifiSta()){
            return;
        }
        goApplyComPanyActivity();
    }

    /**
     * Sends the same login request as onResume so that the stored record is up to date, and opens
     * the apply screen only after that request succeeds.
     */
    private void goApplyComPanyActivity() {//申请单位，  因申请前需要检查是否审核通过，要往服务器中检查

        String tel = PreferencesUtil.getInstatnce(getActivity()).getUserName();
        String pwd = PreferencesUtil.getInstatnce(getActivity()).getPwd();

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);

        HttpUtil.post((BaseAppActivity) getActivity(), UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                JSONObject object = JSON.parseObject(response);
                PreferencesUtil.getInstatnce(getActivity()).saveToken(object.getString("token"));
                PreferencesUtil.getInstatnce(getActivity()).saveUser(getActivity(), response);

                startActivity(ApplyCompanyActivity.class, "单位注册");
            }

            @Override
            public void complete(String response) {
            }
        });
    }


    @Event(R.id.rl_my_company)
    private void rl_my_company(View view) {

        if(checkWifiSta()){
            return;
        }
        //我的单位，审核通过之前是不能看的
        JSONObject object = PreferencesUtil.getInstatnce(getActivity()).getUser(getActivity());
        if (object == null) {
            return;
        }
        String auth_state = object.getString("Auth_Type");
        String unitId = object.getString("unitId");
        String modify_id = object.getString("ID");
        String RegState = object.getString("RegState");
        // A RegState of "2", "3", "4" or "5" goes to getDetail. Any other value, including a
        // missing field, opens MyCompanyActivity directly.
        if("2".equals(RegState)||"3".equals(RegState)||"4".equals(RegState)||"5".equals(RegState)){
            //如果未审核，检查当前用户审核状态
            getDetail(modify_id);
        }else{
            startActivity(MyCompanyActivity.class,"我的单位");
        }
    }

    /**
     * Posts the user ID as MODIFY_ID to the unit-detail endpoint. An empty response ends the tap;
     * any non-empty response runs goApplyComPanyActivity, so for those RegState values the tap
     * ends on the apply screen, not MyCompanyActivity.
     */
    private void getDetail(String id) {

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("MODIFY_ID", id);
        HttpUtil.post((BaseAppActivity) getActivity(), UrlConfig2.company_detail, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if(TextUtils.isEmpty(response)){
                    return;
                }else{
                    goApplyComPanyActivity();
                }
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    /**
     * Returns true when the caller must stop. Example: while offline it stores isNetworkAvailable
     * as false, toasts and returns true. On the next tap with the network back, that stored false
     * makes it store true, finish the host activity, open LoginActivity and return true. Otherwise
     * it returns false.
     */
    private boolean checkWifiSta() {
        // 网络检测
        Boolean flag = PreferencesUtil.getInstatnce(getActivity()).getBoolean("isNetworkAvailable", true);
        if (!NetworkUtil.isNetworkAvailable((BaseAppActivity) getActivity())) {
            PreferencesUtil.getInstatnce(getActivity()).save("isNetworkAvailable", false);
            showCustomToast("当前网络不可用！");

            return true;
        } else if (NetworkUtil.isNetworkAvailable((BaseAppActivity) getActivity()) && !flag) {
            //重新登陆   跳转
            PreferencesUtil.getInstatnce(getActivity()).save("isNetworkAvailable", true);

            getActivity().finish();
            startActivity(LoginActivity.class, "登录");
            return true;

        }
        return false;
    }

    /**
     * 我的二维码
     *
     * @param view
     */
    @Event(R.id.rl_two_code)
    private void myTwoCode(View view) {
    }

}
