package com.dordator.android.xz.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * For the stock screens: signs 张三 in (the userlogin answer saved as LoginActivity saves it), opens screens the way their callers
 * start them (the caller pauses while the next screen shows and resumes when it closes), and
 * destroys every screen after the test, so none keeps listening to RefreshSender or stays in the
 * app's list of live screens.
 */
public abstract class StockTestBase extends AppTestBase {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // screens of earlier tests that were never destroyed hear no more
        RefreshSender.getInstances().deleteObservers();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/PhoneApi/ApiToken/userlogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("userName=13800000001&userPwd=123456".getBytes(UTF_8));
        }
        String user = new String(c.getInputStream().readAllBytes(), UTF_8);
        PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
        prefs.saveToken(JSON.parseObject(user).getString("token"));
        prefs.saveUser(RuntimeEnvironment.getApplication(), user);
        prefs.saveUserName("13800000001");
        prefs.savePwd("123456");
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
    }

    /** Opens the screen as a menu row or caller does: the extras and "activityTitle". */
    protected <T extends Activity> T open(Class<T> cls, String title, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtras(extras);
        intent.putExtra("activityTitle", title);
        return open(cls, intent);
    }

    /** Opens the screen the caller starts (once its answer is in), with the caller's intent, pausing the caller. */
    protected <T extends Activity> T openNext(Activity caller, Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted(caller)) != null);
        Intent next = started[0];
        assertEquals(cls.getName(), next.getComponent().getClassName());
        controller(caller).pause();
        return open(cls, next);
    }

    /** The screen has closed itself: it goes away and the caller resumes. */
    protected void back(Activity screen, Activity caller) {
        closed(screen);
        controller(caller).resume();
        idle();
    }

    /** The screen has closed itself and goes away. */
    protected void closed(Activity screen) {
        assertTrue(screen.isFinishing());
        controller(screen).close();
    }

    /**
     * The caller has opened CommonScanActivity in the mode given; it reads the code and answers as
     * its branch for that mode does: the message {type, key: code} on RefreshSender.
     */
    protected static void scan(Activity caller, String mode, String type, String key, String code) {
        Intent scanner = nextStarted(caller);
        assertEquals(CommonScanActivity.class.getName(), scanner.getComponent().getClassName());
        assertTrue(scanner.getBooleanExtra("isOnline", false));
        assertTrue(scanner.getBooleanExtra(mode, false));
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put(key, code);
        RefreshSender.getInstances().sendMessage(message.toJSONString());
        idle();
    }

    /** The row view shown at the position of the screen's list. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = table(activity).getRecyclerView();
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity) {
        return table(activity).getRecyclerView().getAdapter().getItemCount();
    }

    /** Scrolls the list to its end, as a user pulls up for more. */
    protected static void scrollToEnd(Activity activity) {
        table(activity).getRecyclerView().scrollBy(0, 100000);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for an alert dialog to show, and gives it. */
    protected static AlertDialog awaitDialog() {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static UITableView table(Activity activity) {
        return (UITableView) activity.findViewById(R.id.uiTableView);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : screens) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }
}
