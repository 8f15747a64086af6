package com.dordator.android.xz.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The collection screens' tests: signed in as 张三 (u1, company c1), rows read off the screens'
 * own tables, and the stand-in's orders and lines read back.
 */
public abstract class CollectTestBase extends AppTestBase {

    @Before
    public void signInAsOwner() {
        signIn("13800000001");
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
