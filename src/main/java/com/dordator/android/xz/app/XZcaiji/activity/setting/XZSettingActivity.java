/*
 * Settings screen where each control shows and saves one preference stored as text. init reads
 * set1, set2 and set3 and checks the matching controls, and each click writes the new value at
 * once. Two links open the password and phone-number screens. Logout clears the stored user,
 * closes the open activities and opens the login screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.dordator.android.core.App;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.base.utils.PreferencesUtil;

/**
 * 系统设置：采集设置 set1/set2/set3，修改密码，修改手机号，退出登录
 */
@ContentView(R.layout.xz_activity_setting)
public class XZSettingActivity extends BaseAppActivity {

    /**
     * 检查ISBN格式，set1 "0"
     */
    @ViewInject(R.id.cb_set1)
    private CheckBox cb_set1;
    /**
     * 扫描枪模式（不弹软键盘），set2 "1"
     */
    @ViewInject(R.id.rb_set2_scanner)
    private RadioButton rb_set2_scanner;
    /**
     * 保存后自动打开扫码，set2 "0"
     */
    @ViewInject(R.id.rb_set2_camera)
    private RadioButton rb_set2_camera;
    /**
     * 扫描后直接上传（数量为空按1），set3 "0"
     */
    @ViewInject(R.id.cb_set3)
    private CheckBox cb_set3;

    @Override
    protected void init() {
        PreferencesUtil pu = PreferencesUtil.getInstatnce(this);
        // Checked means "0"; a missing or different value leaves the box unchecked.
        cb_set1.setChecked("0".equals(pu.getSet1()));
        rb_set2_scanner.setChecked("1".equals(pu.getSet2()));
        // If set2 is neither "1" nor "0", neither radio button starts checked.
        rb_set2_camera.setChecked("0".equals(pu.getSet2()));
        cb_set3.setChecked("0".equals(pu.getSet3()));
    }

    @Event(R.id.cb_set1)
    private void onSet1(View view) {
        PreferencesUtil.getInstatnce(this).save("set1", cb_set1.isChecked() ? "0" : "1");
    }

    @Event({R.id.rb_set2_scanner, R.id.rb_set2_camera})
    private void onSet2(View view) {
        // Both radio buttons share this handler, and the value follows the scanner button only, so
        // checking camera writes "0".
        PreferencesUtil.getInstatnce(this).save("set2", rb_set2_scanner.isChecked() ? "1" : "0");
    }

    @Event(R.id.cb_set3)
    private void onSet3(View view) {
        PreferencesUtil.getInstatnce(this).save("set3", cb_set3.isChecked() ? "0" : "1");
    }

    @Event(R.id.tv_change_pwd)
    private void onChangePwd(View view) {
        startActivity(XZChangePwdActivity.class, "修改密码");
    }

    @Event(R.id.tv_change_tel)
    private void onChangeTel(View view) {
        startActivity(XZEditTelActivity.class, "修改手机号");
    }

    /**
     * 退出登录
     */
    @Event(R.id.tv_logout)
    private void onLogout(View view) {
        // The login screen is started after finishAllActivity, so it is not among the activities
        // that call closes.
        PreferencesUtil.clearLoginUser();
        App.app().getAppManager().finishAllActivity();
        startActivity(LoginActivity.class, "登录");
    }
}
