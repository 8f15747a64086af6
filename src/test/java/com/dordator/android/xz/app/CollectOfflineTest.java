package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionListOffLineActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionMainListOffLineActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OffLineCaijiActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.libs.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class CollectOfflineTest extends CollectTestBase {

    /**
     * A new dao on the app's database on every call, so each read sees what the screen has written
     * so far.
     */
    private static CollectionDao dao() {
        return new CollectionDao(RuntimeEnvironment.getApplication());
    }

    private static UITableView table(android.app.Activity a) {
        return a.findViewById(R.id.uiTableView);
    }

    /** A hardware scanner's Enter key on the field. */
    private static void enter(View field) {
        // Both the key-down and key-up events are sent, so a listener that acts on either one sees
        // the press; idle then runs whatever the press queued.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /**
     * The count dialog: types the count and presses 确定 (or the Enter key); answers whether it
     * told of a kept ISBN.
     */
    private static boolean enterCount(String count, boolean enterKey) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        // title1 is read before the count is confirmed. In these tests it is hidden for a new ISBN
        // and visible once the ISBN is already kept.
        boolean kept = dialog.findViewById(R.id.title1).getVisibility() == View.VISIBLE;
        EditText field = dialog.findViewById(R.id.et_count);
        field.setText(count);
        if (enterKey) {
            enter(field);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Lets the confirmation's effects run before the caller reads the screen.
        idle();
        return kept;
    }

    /**
     * An empty ISBN is refused. Enter on a typed ISBN opens the count dialog, and a scan message
     * of type OffCommonScanActivity delivers the same ISBN as the scanner screen would. The second
     * count is added to the kept line, 2 + 3 = 5, so there is still one row and not two.
     */
    @Test
    public void offlineCollectionKeepsTypedAndScannedIsbnsOnTheDevice() {
        OffLineCaijiActivity a = start(OffLineCaijiActivity.class, "离线采集", null);
        click(a, R.id.btn_sure);
        awaitToast("isbn不能为空！");
        type(a, R.id.et_isbn, "9787302123453");
        enter(a.findViewById(R.id.et_isbn));
        // Exactly one showing dialog proves the down and up events opened the count dialog only
        // once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals(false, enterCount("2", false));
        assertEquals("1种 ， 2册", ((TextView) a.findViewById(R.id.tv_caiji)).getText().toString());
        RefreshSender.getInstances().sendMessage("{\"type\":\"OffCommonScanActivity\",\"isbn\":\"9787302123453\"}");
        assertEquals(true, enterCount("3", true));
        assertEquals(Arrays.asList(Arrays.asList("9787302123453", "5")), rowTexts(table(a)));
        assertEquals("1种 ， 5册", ((TextView) a.findViewById(R.id.tv_caiji)).getText().toString());
        assertEquals("5", dao().getOffLineList().get(0).getCount());
    }

    /**
     * An 11-digit count for a new ISBN is refused with its message, and nothing is kept.
     */
    @Test
    public void anOverlongCountForANewIsbnIsRefused() {
        OffLineCaijiActivity a = start(OffLineCaijiActivity.class, "离线采集", null);
        type(a, R.id.et_isbn, "9787302123453");
        click(a, R.id.btn_sure);
        enterCount("12345678901", false);
        assertEquals("请输入小于9999的数值", ShadowToast.getTextOfLatestToast());
        assertTrue(dao().getOffLineList().isEmpty());
    }

    @Test
    public void offlineListChangesDeletesAndUploadsTheKeptLines() {
        String[] isbns = {"9787302123453", "9787111543213"};
        for (int i = 0; i < isbns.length; i++) {
            CollectionSqliteModel line = new CollectionSqliteModel();
            line.setIsbn(isbns[i]);
            line.setCount("2");
            line.setTb("0");
            line.setsDate(i + 1);
            dao().add(line);
        }
        CollectionListOffLineActivity a = start(CollectionListOffLineActivity.class, "订单明细", null);
        assertEquals(2, rows(table(a)).size());
        assertEquals("4册", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        rows(table(a)).get(0).performLongClick();
        android.app.Dialog edit = latestDialog();
        ((EditText) edit.findViewById(R.id.edt_num)).setText("6");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("8册", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        rows(table(a)).get(1).findViewById(R.id.btn_del).performClick();
        assertEquals(1, rows(table(a)).size());

        // The upload menu item first asks for confirmation, naming the current holding unit.
        shadowOf(a).clickMenuItem(R.id.tb_ok);
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("当前馆藏：书香图书有限公司。确定上传？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("上传成功，共1条");
        assertTrue(dao().getOffLineList().isEmpty());
        List<JSONObject> lines = todaysLines();
        assertEquals(1, lines.size());
        assertEquals(Arrays.asList("9787111543213", "6", "计算机网络基础"),
                Arrays.asList(lines.get(0).getString("ISBN_13"), lines.get(0).getString("SL"), lines.get(0).getString("BOOK_NAME")));
    }

    @Test
    public void keptBatchesAreListedAndUploadedIntoTheirOrder() throws Exception {
        // batches as the device keeps them under an order number and the login name
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(CollectionSqliteModel.class).executeRaw(
                "insert into collection_table (isbn, count, tb, sDate, cDate, userName, no) values"
                        + " ('9787020087655', '1', '0', 1, '2024-06-18', '13800000001', 'CJ20240618001'),"
                        + " ('9787040112238', '2', '1', 2, '2024-06-18', '13800000001', 'CJ20240618001')");
        CollectionMainListOffLineActivity a = start(CollectionMainListOffLineActivity.class, "离线订单", null);
        View batch = rows(table(a)).get(0);
        assertEquals(Arrays.asList("单号：", "CJ20240618001", "创建人：", "13800000001", "单位：", "时间：", "2024-06-18",
                "品种：", "2", "数量：", "3", "备注：", "采集", "完成采集", "编辑备注"), visibleTexts(batch));
        batch.findViewById(R.id.iv_upload).performClick();
        awaitToast("上传成功，共2条");
        View uploaded = rows(table(a)).get(0);
        assertTrue(uploaded.findViewById(R.id.tv_flag).getVisibility() == View.VISIBLE
                && uploaded.findViewById(R.id.iv_upload).getVisibility() == View.GONE);
        assertEquals(3, stored("collectLines", "ORDER_ID", "CJ20240618001").size());
    }

    @Test
    public void aRefusedUploadKeepsTheLinesOnTheDevice() throws Exception {
        signIn("13800000004");
        CollectionSqliteModel line = new CollectionSqliteModel();
        line.setIsbn("9787302123453");
        line.setCount("1");
        line.setTb("0");
        dao().add(line);
        CollectionListOffLineActivity a = start(CollectionListOffLineActivity.class, "订单明细", null);
        shadowOf(a).clickMenuItem(R.id.tb_ok);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("请先加入单位");
        // After the refusal the line stays both in the database and in the list.
        assertEquals(1, dao().getOffLineList().size());
        assertEquals(1, rows(table(a)).size());
    }
}
