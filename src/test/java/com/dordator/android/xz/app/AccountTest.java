package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.comm.XZAreaSelectActivity2;
import com.dordator.android.xz.app.XZcaiji.activity.guanCang.ChaKanActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZChangePwdActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZEditTelActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZFindPwdActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZPersonalMessageActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZSettingActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginOffLineListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.ZhuCeActivity;
import com.dordator.android.xz.app.XZcaiji.utils.SetUtils;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Register, find and change the password, change the phone, settings, personal data, the other sign-in screens. */
public class AccountTest extends AppTestBase {
    /**
     * Registration and the phone change both expect this number to be accepted as unregistered,
     * unlike the numbers the other tests sign in with.
     */
    private static final String NEW_TEL = "13900000009";

    @Test
    public void registerWithCodeSignsInAndOpensMainScreen() {
        LoginActivity login = start(LoginActivity.class, null, null);
        click(login, R.id.btnregister);
        Intent next = nextStarted(login);
        assertEquals(ZhuCeActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is not run; a screen of that class is built anew through start, with
        // its title.
        ZhuCeActivity zhuce = start(ZhuCeActivity.class, "注册", null);
        String code = askCode(zhuce, R.id.et_tel, R.id.tx_yzm, NEW_TEL);
        type(zhuce, R.id.et_yzm, code);
        type(zhuce, R.id.et_name, "赵六");
        type(zhuce, R.id.et_mm, "abc123");
        type(zhuce, R.id.et_mm2, "abc123");
        click(zhuce, R.id.btnRegister);
        // The register answer comes back asynchronously, so the next intent is read only after the
        // screen has closed.
        await(zhuce::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(zhuce).getComponent().getClassName());
        assertEquals("赵六", prefs().getUser(RuntimeEnvironment.getApplication()).getString("UserName"));
        assertEquals("abc123", server.data().row("users", "Tel", NEW_TEL).getString("USERPWD"));
    }

    /**
     * Three refusals, in order: no code, a wrong code, and a number that is already registered.
     * Afterwards the users table still has 4 rows, so none of the attempts added a user.
     */
    @Test
    public void registerShowsMessagesForEmptyFieldWrongCodeAndTakenPhone() {
        ZhuCeActivity zhuce = start(ZhuCeActivity.class, "注册", null);
        type(zhuce, R.id.et_tel, NEW_TEL);
        click(zhuce, R.id.btnRegister);
        // Only the phone is filled in, so the missing code is what gets reported.
        awaitToast("请填写验证码！");

        String code = askCode(zhuce, R.id.et_tel, R.id.tx_yzm, NEW_TEL);
        // otherThan always gives a six-digit value that differs from the sent code, so this code
        // is certain to be wrong.
        type(zhuce, R.id.et_yzm, otherThan(code));
        click(zhuce, R.id.btnRegister);
        awaitToast("验证码不正确");

        // The taken-number case runs on a fresh screen, with a code that was really sent to that
        // number.
        zhuce = start(ZhuCeActivity.class, "注册", null);
        code = askCode(zhuce, R.id.et_tel, R.id.tx_yzm, "13800000002");
        type(zhuce, R.id.et_yzm, code);
        type(zhuce, R.id.et_name, "李四");
        type(zhuce, R.id.et_mm, "abc123");
        type(zhuce, R.id.et_mm2, "abc123");
        click(zhuce, R.id.btnRegister);
        awaitToast("该手机号已注册");
        assertFalse(zhuce.isFinishing());
        assertEquals(4, server.data().table("users").size());
    }

    /**
     * Two steps: a correct code makes the linStep2 panel visible, and the new password is entered
     * there. The end check signs in twice, showing the old password no longer works and the new
     * one does.
     */
    @Test
    public void findPasswordReplacesTheOldOne() {
        LoginActivity login = start(LoginActivity.class, null, null);
        click(login, R.id.tv_retrieve);
        assertEquals(XZFindPwdActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        XZFindPwdActivity find = start(XZFindPwdActivity.class, "找回密码", null);
        String code = askCode(find, R.id.edtTel, R.id.btnGetCode, "13800000002");
        type(find, R.id.edtCode, code);
        click(find, R.id.btnNext);
        await(() -> find.findViewById(R.id.linStep2).getVisibility() == View.VISIBLE);
        type(find, R.id.edtNewPwd, "newpass");
        type(find, R.id.edtNewPwd1, "newpass");
        click(find, R.id.btnOk);
        landsOnLogin(find);

        // signsIn returns false when the loading dialog closes without the login screen finishing,
        // which is what a refused sign-in does.
        assertFalse(signsIn("13800000002", "123456"));
        assertTrue(signsIn("13800000002", "newpass"));
    }

    /**
     * A wrong code leaves step two hidden (GONE). Unequal new passwords are refused after that,
     * and row u2, the account behind this number, keeps its old password.
     */
    @Test
    public void findPasswordRefusesWrongCodeAndUnequalPasswords() {
        XZFindPwdActivity find = start(XZFindPwdActivity.class, "找回密码", null);
        String code = askCode(find, R.id.edtTel, R.id.btnGetCode, "13800000002");
        type(find, R.id.edtCode, otherThan(code));
        click(find, R.id.btnNext);
        awaitToast("验证码不正确");
        assertEquals(View.GONE, find.findViewById(R.id.linStep2).getVisibility());

        type(find, R.id.edtCode, code);
        click(find, R.id.btnNext);
        type(find, R.id.edtNewPwd, "newpass");
        type(find, R.id.edtNewPwd1, "newpasz");
        click(find, R.id.btnOk);
        awaitToast("两次密码不一致！");
        assertEquals("123456", server.data().row("users", "ID", "u2").getString("USERPWD"));
    }

    /**
     * The code is asked for one number and then entered together with a different number, so a
     * code counts only for the number it was sent to.
     */
    @Test
    public void findPasswordRefusesACodeSentToAnotherNumber() {
        XZFindPwdActivity find = start(XZFindPwdActivity.class, "找回密码", null);
        String code = askCode(find, R.id.edtTel, R.id.btnGetCode, "13800000002");
        type(find, R.id.edtTel, "13800000001");
        type(find, R.id.edtCode, code);
        click(find, R.id.btnNext);
        awaitToast("验证码不正确");
        assertEquals(View.GONE, find.findViewById(R.id.linStep2).getVisibility());
    }

    @Test
    public void changePasswordFromSettingsEndsAtLogin() throws Exception {
        signIn("13800000001");
        XZSettingActivity settings = start(XZSettingActivity.class, "系统设置", null);
        click(settings, R.id.tv_change_pwd);
        assertEquals(XZChangePwdActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        XZChangePwdActivity change = start(XZChangePwdActivity.class, "修改密码", null);
        type(change, R.id.edtPwd, "123456");
        click(change, R.id.btnNext);
        type(change, R.id.edtNewPwd, "newpass");
        type(change, R.id.edtNewPwd1, "newpass");
        click(change, R.id.btnOk);
        landsOnLogin(change);
        assertTrue(settings.isFinishing());
        assertEquals("newpass", server.data().row("users", "ID", "u1").getString("USERPWD"));
        assertEquals("newpass", prefs().getPwd());
    }

    /**
     * A wrong old password gets its message and the second step stays hidden.
     */
    @Test
    public void changePasswordRefusesWrongOldPassword() throws Exception {
        signIn("13800000001");
        XZChangePwdActivity change = start(XZChangePwdActivity.class, "修改密码", null);
        type(change, R.id.edtPwd, "654321");
        click(change, R.id.btnNext);
        awaitToast("密码不正确，请重试！");
        assertEquals(View.GONE, change.findViewById(R.id.linStep2).getVisibility());
    }

    /**
     * After the phone change the user is signed out (isLogin false), and the new number signs in
     * with the unchanged password.
     */
    @Test
    public void changePhoneFromSettingsEndsAtLogin() throws Exception {
        signIn("13800000001");
        XZSettingActivity settings = start(XZSettingActivity.class, "系统设置", null);
        click(settings, R.id.tv_change_tel);
        assertEquals(XZEditTelActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        XZEditTelActivity edit = start(XZEditTelActivity.class, "修改手机号", null);
        type(edit, R.id.edtPwd, "123456");
        click(edit, R.id.btnNext);
        String code = askCode(edit, R.id.edtTel, R.id.btnGetCode, NEW_TEL);
        type(edit, R.id.edtCode, code);
        click(edit, R.id.btnOk);
        landsOnLogin(edit);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().isLogin());
        assertTrue(signsIn(NEW_TEL, "123456"));
    }

    /**
     * A wrong code is refused first; then the right code for an already registered number is
     * refused too. Row u1 keeps its phone throughout.
     */
    @Test
    public void changePhoneRefusesWrongCodeAndTakenNumber() throws Exception {
        XZEditTelActivity edit = editTelPastThePassword();
        String code = askCode(edit, R.id.edtTel, R.id.btnGetCode, "13800000002");
        type(edit, R.id.edtCode, otherThan(code));
        click(edit, R.id.btnOk);
        awaitToast("验证码不正确");

        type(edit, R.id.edtCode, code);
        click(edit, R.id.btnOk);
        awaitToast("该手机号已注册");
        assertFalse(edit.isFinishing());
        assertEquals("13800000001", server.data().row("users", "ID", "u1").getString("Tel"));
    }

    /**
     * The code is sent to NEW_TEL, but the field is changed to another free number before
     * confirming, so the code does not match the number and the phone stays unchanged.
     */
    @Test
    public void changePhoneRefusesACodeSentToAnotherNumber() throws Exception {
        XZEditTelActivity edit = editTelPastThePassword();
        String code = askCode(edit, R.id.edtTel, R.id.btnGetCode, NEW_TEL);
        type(edit, R.id.edtTel, "13900000008");
        type(edit, R.id.edtCode, code);
        click(edit, R.id.btnOk);
        awaitToast("验证码不正确");
        assertFalse(edit.isFinishing());
        assertEquals("13800000001", server.data().row("users", "ID", "u1").getString("Tel"));
    }

    /**
     * Each click toggles a control from its current state. The stored values run opposite to the
     * boxes: after one click set1 is "0", after the second it is "1", and the reopened screen then
     * shows cb_set1 unchecked; set3 "0" likewise shows as checked. For set2, the scanner button
     * stores "1" and the camera button stores "0".
     */
    @Test
    public void settingsWriteWhatTheCollectionScreensRead() throws Exception {
        signIn("13800000001");
        XZSettingActivity settings = start(XZSettingActivity.class, "系统设置", null);
        click(settings, R.id.cb_set1);
        click(settings, R.id.rb_set2_scanner);
        click(settings, R.id.cb_set3);
        assertEquals("0", SetUtils.getSet1());
        assertEquals("1", SetUtils.getSet2());
        assertEquals("0", prefs().getSet3());

        click(settings, R.id.cb_set1);
        click(settings, R.id.rb_set2_camera);
        assertEquals("1", SetUtils.getSet1());
        assertEquals("0", SetUtils.getSet2());

        // A new screen reads the stored settings back into its controls.
        settings = start(XZSettingActivity.class, "系统设置", null);
        assertFalse(((CompoundButton) settings.findViewById(R.id.cb_set1)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.rb_set2_camera)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.cb_set3)).isChecked());
    }

    /**
     * Signing out lands on login with the login flag cleared. The screen built from that exact
     * intent shows the number filled in and the password empty.
     */
    @Test
    public void signOutClosesTheScreensAndShowsLogin() throws Exception {
        signIn("13800000001");
        XZSettingActivity settings = start(XZSettingActivity.class, "系统设置", null);
        click(settings, R.id.tv_logout);
        Intent next = landsOnLogin(settings);
        assertFalse(prefs().isLogin());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000001", text(login, R.id.username));
        assertEquals("", text(login, R.id.password));
    }

    @Test
    public void personalDataShowsTheUserAndSavesAreaAndAddress() throws Exception {
        signIn("13800000001");
        XZPersonalMessageActivity person = start(XZPersonalMessageActivity.class, "个人资料", null);
        await(() -> "张三".equals(text(person, R.id.tv_name)));
        assertEquals("13800000001", text(person, R.id.tv_tel));
        assertEquals("书香图书有限公司", text(person, R.id.tv_company));
        assertEquals("湖南省,长沙市,芙蓉区", text(person, R.id.tv_area));
        assertEquals("五一大道100号", text(person, R.id.et_address));

        click(person, R.id.tv_area);
        Intent pick = nextStarted(person);
        assertEquals(XZAreaSelectActivity2.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("area", "湖南省,长沙市,天心区");
        picked.putExtra("area_id", "430103");
        // receiveResult hands the screen the picker's result with "area" and "area_id" extras,
        // without running the picker itself.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, picked);
        type(person, R.id.et_address, "书院路8号");
        click(person, R.id.btn_save);
        awaitToast("保存成功");
        JSONObject row = server.data().row("users", "ID", "u1");
        assertEquals("湖南省,长沙市,天心区", row.getString("AREA"));
        assertEquals("430103", row.getString("AREA_ID"));
        assertEquals("书院路8号", row.getString("ADDRESS"));
    }

    /**
     * This sign-in screen closes without starting any other screen (nextStarted is null), but
     * still stores the user and the signed-in flag.
     */
    @Test
    public void offlineListSignInReturnsToTheList() {
        LoginOffLineListActivity login = start(LoginOffLineListActivity.class, "登录", null);
        type(login, R.id.username, "13800000002");
        type(login, R.id.password, "123456");
        click(login, R.id.bt_login);
        await(login::isFinishing);
        assertNull(nextStarted(login));
        assertEquals("李四", prefs().getUser(RuntimeEnvironment.getApplication()).getString("UserName"));
        assertTrue(prefs().isLogin());
    }

    /**
     * tap sends real touch events rather than calling performClick, so the login button receives
     * the press the way a finger would give it.
     */
    @Test
    public void chaKanSignsInFromItsLoginButtonAndOpensMainScreen() {
        ChaKanActivity login = start(ChaKanActivity.class, null, null);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        tap(login, R.id.bt_login);
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("13800000001", prefs().getUserName());
    }

    /** The phone change screen of the signed-in 13800000001, past its password step. */
    private static XZEditTelActivity editTelPastThePassword() {
        signIn("13800000001");
        XZEditTelActivity edit = start(XZEditTelActivity.class, "修改手机号", null);
        type(edit, R.id.edtPwd, "123456");
        click(edit, R.id.btnNext);
        return edit;
    }

    /** Types the phone, taps the code button, waits until the screen has the answer; the code the server sent. */
    private static String askCode(Activity activity, int telId, int buttonId, String tel) {
        type(activity, telId, tel);
        String before = server.data().code(tel);
        click(activity, buttonId);
        // the loading dialog closes once the screen has taken the answer
        await(() -> server.data().code(tel) != null && !server.data().code(tel).equals(before)
                && !ShadowDialog.getLatestDialog().isShowing());
        return server.data().code(tel);
    }

    /** The screen closed with every other screen, and the next screen the user sees is the login screen. */
    private static Intent landsOnLogin(Activity activity) {
        // The screen closes only after an asynchronous answer, so the next intent is read once it
        // is finishing.
        await(activity::isFinishing);
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Signs in on the login screen; true when it opened the main screen. */
    private static boolean signsIn(String tel, String pwd) {
        LoginActivity login = start(LoginActivity.class, null, null);
        type(login, R.id.username, tel);
        type(login, R.id.password, pwd);
        click(login, R.id.bt_login);
        // Stops waiting on whichever comes first: the screen closing, which means success, or the
        // loading dialog being gone while the screen stays open, which means refusal.
        await(() -> login.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
        return login.isFinishing();
    }

    /** A finger's tap on the view's middle, through the window, as the user gives it. */
    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates: its position plus half its size, e.g. a view at
        // (100, 200) sized 80×40 is tapped at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        // Down and up share one down time, and up comes 50 ms later, as a single short press.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click produced by touch is posted to the main looper rather than run at once, so idle
        // is what lets it run.
        idle();
    }

    /**
     * Returns "000000" unless that is the code itself, in which case it returns "111111".
     */
    private static String otherThan(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /**
     * Returns null when the id is not on the screen; otherwise the view must be a TextView.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * The same preferences the app reads, fetched through its getInstatnce accessor.
     */
    private static PreferencesUtil prefs() {
        return PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
    }
}
