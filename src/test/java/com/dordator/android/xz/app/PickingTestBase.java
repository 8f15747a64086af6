package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/** Signed in as 张三 (13800000001) as LoginActivity saves him; list, dialog and scanner helpers. */
public abstract class PickingTestBase extends AppTestBase {

    @Before
    public void signInAsOwner() {
        signIn("13800000001");
    }

    /** Starts the screen an intent of the app names, as the system would. */
    protected static Activity follow(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return start(cls, intent.getStringExtra("activityTitle"), intent.getExtras());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** As follow, under a controller, so that the test pauses and resumes it as the system does. */
    protected static ActivityController<Activity> followControlled(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The scanner the screen started, with the flag that picks its branch, hands a code back as
     * that branch does: the message {type: "CommonScanActivity", isbn} on RefreshSender.
     */
    protected static void scanBack(Intent scannerIntent, String code) {
        assertEquals(CommonScanActivity.class.getName(), scannerIntent.getComponent().getClassName());
        assertTrue("the scanner is told to hand the code back", scannerIntent.getBooleanExtra("isPeihuo", false));
        handBack(code);
        idle();
    }

    /** The scanner's message {type: "CommonScanActivity", isbn}, with no idling after it. */
    protected static void handBack(String code) {
        JSONObject message = new JSONObject();
        message.put("type", MsgType.CommonScanActivity);
        message.put("isbn", code);
        RefreshSender.getInstances().sendMessage(message.toJSONString());
    }

    /** A confirm screen's message when its line is picked, {type: "PeiHuoSureActivity"}, with no idling after it. */
    protected static void confirmedBack() {
        JSONObject message = new JSONObject();
        message.put("type", MsgType.PeiHuoSureActivity);
        RefreshSender.getInstances().sendMessage(message.toJSONString());
    }

    /**
     * The screen in front (scanner or confirm screen) sends its message and closes: the list hears
     * it and comes back to the front, so two first-page loads run at once. When both have landed,
     * the user scrolls to the end and all the lines show.
     */
    protected static void backThenMore(ActivityController<Activity> screen, Runnable message, int lines) {
        final AtomicInteger answers = new AtomicInteger();
        list(screen.get()).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        screen.pause();
        message.run();
        screen.resume();
        await(() -> answers.get() == 2);
        scrollToEnd(screen.get());
        await(() -> rowCount(screen.get()) == lines);
    }

    /** The list of two narrows to one, then a pull shows both again, the search box emptied. */
    protected static void narrowedThenPulled(Activity screen, Runnable narrow) {
        await(() -> rowCount(screen) == 2);
        narrow.run();
        await(() -> rowCount(screen) == 1);
        pullToRefresh(screen);
        await(() -> rowCount(screen) == 2);
        assertEquals("", ((TextView) screen.findViewById(R.id.et_search)).getText().toString());
    }

    /** The done lines' search button opens the scanner online, which hands the code back. */
    protected static void scanOnDoneLines(Activity done, String code) {
        click(done, R.id.btn_search);
        assertTrue(nextStarted(done).getBooleanExtra("isOnline", false));
        handBack(code);
    }

    /** On the confirm screen: not all picked, a quantity of one's own typed, then 确定. */
    protected static void pickCustom(Activity sure, String quantity) {
        click(sure, R.id.cb_peiqi);
        click(sure, R.id.rb2);
        type(sure, R.id.et_shipei, quantity);
        click(sure, R.id.btn_sure);
    }

    /** Pulls the list down: UITableView shows its spinner and runs the screen's onRefresh. */
    protected static void pullToRefresh(Activity activity) {
        ((UITableView) activity.findViewById(R.id.uiTableView)).initLoad();
        idle();
    }

    /** Scrolls the list to its end, as a user pulls up for more. */
    protected static void scrollToEnd(Activity activity) {
        list(activity).scrollBy(0, 100000);
        idle();
    }

    /** n copies of the line, in the state given, under new ids (a page holds 20 lines). */
    protected static void copies(String table, String idKey, String id, int n, String state) {
        JSONObject line = server.data().row(table, idKey, id);
        for (int i = 0; i < n; i++) {
            JSONObject copy = (JSONObject) line.clone();
            copy.put(idKey, id + "-" + i);
            copy.put("state", state);
            server.data().table(table).add(copy);
        }
    }

    protected static RecyclerView list(Activity activity) {
        return ((UITableView) activity.findViewById(R.id.uiTableView)).getRecyclerView();
    }

    protected static int rowCount(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    /** The row's view, bound and laid out. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static List<String> texts(View view) {
        return visibleTexts(view);
    }

    /** Presses 是 on the confirm dialog last shown. */
    protected static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A stock row of the book on the shelf, as the stock area keeps them. */
    protected static JSONObject stockRow(String goodsId, String storeId, int qty) {
        for (JSONObject row : server.data().rows("stock", "GOODS_ID", goodsId)) {
            if (storeId.equals(row.getString("STORE_ID"))) {
                row.put("INVENTORY_QTY", qty);
                return row;
            }
        }
        JSONObject row = new JSONObject();
        row.put("GOODS_ID", goodsId);
        row.put("STORE_ID", storeId);
        row.put("INVENTORY_QTY", qty);
        server.data().table("stock").add(row);
        return row;
    }
}
