package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignInTest extends AppTestBase {

    @Test
    public void rightPasswordStoresUserAndOpensMainScreen() {
        LoginActivity login = start(LoginActivity.class, null, null);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.bt_login);
        await(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
        assertEquals("张三", prefs.getUser(RuntimeEnvironment.getApplication()).getString("UserName"));
        assertFalse(prefs.getToken().isEmpty());
    }
}
