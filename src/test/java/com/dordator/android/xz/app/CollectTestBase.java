package com.dordator.android.xz.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The collection screens' tests: signed in as 张三 (u1, company c1), rows read off the screens'
 * own tables, and the stand-in's orders and lines read back.
 */
public abstract class CollectTestBase extends AppTestBase {

    @Before
    public void signIn() throws IOException {
        // Screens of earlier tests are never destroyed; they must not hear this test's scans.
        RefreshSender.getInstances().deleteObservers();
        // The prompt sounds (VoiceUtils) play through Robolectric's media player, which must be
        // told what a data source holds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
        signIn("13800000001");
    }

    /** Stores the user as LoginActivity does after the stand-in's userlogin. */
    protected static void signIn(String tel) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/PhoneApi/ApiToken/userlogin").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("userName=" + tel + "&userPwd=123456").getBytes(UTF_8));
        }
        String user;
        try (InputStream in = conn.getInputStream()) {
            user = new String(in.readAllBytes(), UTF_8);
        }
        PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
        prefs.saveToken(JSON.parseObject(user).getString("token"));
        prefs.saveUser(RuntimeEnvironment.getApplication(), user);
        prefs.saveUserName(tel);
        prefs.savePwd("123456");
    }

    /** The table's rows as the screen shows them (laid out on a 1080×1920 screen). */
    protected static List<View> rows(UITableView table) {
        RecyclerView view = table.getRecyclerView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) {
            rows.add(view.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    protected static List<List<String>> rowTexts(UITableView table) {
        List<List<String>> texts = new ArrayList<>();
        for (View row : rows(table)) {
            texts.add(visibleTexts(row));
        }
        return texts;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The stand-in's rows of the table whose field equals the value. */
    protected static List<JSONObject> stored(String table, String field, String value) {
        return server.data().rows(table, field, value);
    }

    /** The lines of 张三's latest order (his orderNo), the one his uploads of today went to. */
    protected static List<JSONObject> todaysLines() {
        return stored("collectLines", "ORDER_ID", stored("users", "ID", "u1").get(0).getString("orderNo"));
    }

    /** Lets requests still on their way reach the stand-in. */
    protected static void settle() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
