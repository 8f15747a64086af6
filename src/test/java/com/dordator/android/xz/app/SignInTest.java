/*
 * Drives LoginActivity and ServerSettingActivity. Tests type credentials and tap login against the
 * fake server, then check which screen starts next, what PreferencesUtil holds, and which toast
 * appears. "123456" is the password the tests use for the signed-in numbers; another password is
 * refused with the server's own message.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.ServerSettingActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestBase {

    @Test
    public void rightPasswordStoresUserAndOpensMainScreen() {
        LoginActivity login = start(LoginActivity.class, null, null);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.bt_login);
        await(login::isFinishing);
        // On success the login screen finishes and starts MainActivity, and the user and a
        // non-empty token are stored.
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
        assertEquals("张三", prefs.getUser(RuntimeEnvironment.getApplication()).getString("UserName"));
        assertFalse(prefs.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = start(LoginActivity.class, null, null);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "654321");
        click(login, R.id.bt_login);
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A refused login starts no next screen at all.
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class, null, null);
        click(login, R.id.bt_login);
        // The toast is read without awaiting, so empty fields are refused at once, before any
        // request goes out.
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        click(login, R.id.bt_login);
        assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheMainScreenOpensOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device has none. Login then finishes during start itself
        // and stores isNetworkAvailable as false. The read defaults to true, so a missing key
        // would fail the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = start(LoginActivity.class, null, null);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertFalse(PreferencesUtil.getInstatnce(login).getBoolean("isNetworkAvailable", true));
    }

    @Test
    public void startFillsTheFormFromTheStoredUser() {
        // signIn stores the user, and the login form is then filled from it. tv_cr1 is filled
        // later, hence the await.
        signIn("13800000002");
        LoginActivity login = start(LoginActivity.class, null, null);
        assertEquals("13800000002", ((TextView) login.findViewById(R.id.username)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.password)).getText().toString());
        await(() -> ((TextView) login.findViewById(R.id.tv_cr1)).getText().length() > 0);
    }

    @Test
    public void serverSettingSavesTheAddressAndRefusesAnEmptyOne() {
        LoginActivity login = start(LoginActivity.class, null, null);
        click(login, R.id.tv_set);
        Intent intent = nextStarted(login);
        assertEquals(ServerSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen is built from the intent login started, as it would be on the
        // device.
        ServerSettingActivity setting = org.robolectric.Robolectric.buildActivity(ServerSettingActivity.class, intent).setup().get();
        type(setting, R.id.edt_server_address, "");
        click(setting, R.id.btn_ensure);
        // An empty address is refused, and the screen stays open.
        assertEquals("请输入服务器地址(office.example)", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        type(setting, R.id.edt_server_address, "localhost");
        type(setting, R.id.edt_server_port, "8081");
        click(setting, R.id.btn_ensure);
        assertTrue(setting.isFinishing());
        assertEquals("http://localhost:8081", PreferencesUtil.getInstatnce(setting).getBASE_URL());
    }
}
