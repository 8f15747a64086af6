package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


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

    /**
     * The scanner the screen started, with the flag that picks its branch, hands a code back as
     * that branch does: the message {type: "CommonScanActivity", isbn} on RefreshSender.
     */
    protected static void scanBack(Intent scannerIntent, String code) {
        assertEquals(CommonScanActivity.class.getName(), scannerIntent.getComponent().getClassName());
        assertTrue("the scanner is told to hand the code back", scannerIntent.getBooleanExtra("isPeihuo", false));
        JSONObject message = new JSONObject();
        message.put("type", MsgType.CommonScanActivity);
        message.put("isbn", code);
        RefreshSender.getInstances().sendMessage(message.toJSONString());
        idle();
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
