/*
 * Drives the collection order screens under Robolectric, signed in through CollectTestBase, and
 * checks what their rows show against the orders and lines the test server holds. Each test starts
 * a screen, waits with await until its table has laid out the expected rows, then clicks row
 * buttons or answers the edit dialog and checks toasts, row visibility and the stored records. The
 * orders list must hold two orders, the first open and the second finished. newOrderOnTop pauses
 * the list, uploads an ISBN from the online collection screen and resumes the list, so existing
 * row views are bound again to a third order.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OnLineCaijiActivity;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class CollectOrdersTest extends CollectTestBase {

    /**
     * Grants both storage permissions before the list starts, ahead of the download test reading
     * its workbook from external storage; then waits for exactly two rows so callers can index
     * rows 0 and 1 without racing the load.
     */
    private CollectionListActivity orders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CollectionListActivity a = start(CollectionListActivity.class, "订单查看", null);
        await(() -> rows(table(a)).size() == 2);
        return a;
    }

    private static UITableView table(android.app.Activity a) {
        return a.findViewById(R.id.uiTableView);
    }

    /**
     * True only for VISIBLE, so a GONE or INVISIBLE view counts as hidden; the row must contain
     * the id or findViewById returns null and this throws.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types into the edit dialog of DialogUtils and presses 确定. */
    private static void answer(String text) {
        // Takes the most recent dialog Robolectric recorded, so it must be called right after the
        // click that opens the dialog; idle() then runs the work the OK click posts, such as the
        // toast.
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_num)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void ordersListFinishesAnOrderAndEditsItsRemark() {
        CollectionListActivity a = orders();
        // Row 0 is the open order; the time is formatted with DateUtils.ParseLongDate11 from the
        // same epoch milliseconds, so the expected text follows whatever zone the formatter uses.
        List<String> open = visibleTexts(rows(table(a)).get(0));
        assertEquals(Arrays.asList("单号：", "CJ20240618001", "创建人：", "张三", "单位：", "书香图书有限公司", "时间：",
                DateUtils.ParseLongDate11(1718674200000L), "品种：", "1", "数量：", "3", "备注：", "采集", "完成采集", "编辑备注"), open);
        // Row 1 is the finished order and shows 已完成.
        assertTrue(visibleTexts(rows(table(a)).get(1)).contains("已完成"));

        rows(table(a)).get(0).findViewById(R.id.btn_edt_remark).performClick();
        // An empty remark must be refused with the 请输入备注 toast before the valid one is typed.
        answer("");
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        answer("加急");
        awaitToast("操作成功");
        // The remark has to reach the stored order, not only the row text.
        assertEquals("加急", stored("collectOrders", "ORDER_ID", "CJ20240618001").get(0).getString("REMARK"));

        rows(table(a)).get(0).findViewById(R.id.btn_finish).performClick();
        // Finishing reloads row 0; waiting for tv_flag to show means the finished state has been
        // bound.
        await(() -> shown(rows(table(a)).get(0), R.id.tv_flag));
        View finished = rows(table(a)).get(0);
        // A finished row shows the Excel icon and hides both the finish and collect buttons, and
        // the stored STATUS becomes "1".
        assertTrue(shown(finished, R.id.iv_excel) && !shown(finished, R.id.btn_finish) && !shown(finished, R.id.btn_caiji));
        assertEquals("1", stored("collectOrders", "ORDER_ID", "CJ20240618001").get(0).getString("STATUS"));
    }

    @Test
    public void finishedOrderDownloadsItsLinesAsAnExcelWorkbook() throws Exception {
        CollectionListActivity a = orders();
        View row = rows(table(a)).get(1);
        row.findViewById(R.id.iv_excel).performClick();
        // The progress text shows at once, before the download completes.
        assertTrue(shown(row, R.id.tv_progess));
        awaitToast("下载完成");
        // After the 下载完成 toast the progress text is hidden again and the icon is back.
        assertTrue(shown(row, R.id.iv_excel) && !shown(row, R.id.tv_progess));
        // The file is named after the order number and sits in ecDownLoad under external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "ecDownLoad/CJ20240615001.xls");
        String workbook = new String(Files.readAllBytes(file.toPath()), UTF_8);
        // The workbook is SpreadsheetML text, so it is read as UTF-8 and checked for the
        // namespace, a line's ISBN and title as String cells, and a count as a Number cell.
        assertTrue(workbook.contains("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\""));
        assertTrue(workbook.contains("<Row><Cell><Data ss:Type=\"String\">9787302123453</Data></Cell><Cell><Data ss:Type=\"String\">数据结构教程</Data></Cell>"));
        assertTrue(workbook.contains("<Data ss:Type=\"Number\">2</Data>"));
    }

    /** While the list is away, a collection of today starts an order; the list comes back with it on top. */
    private static View newOrderOnTop(ActivityController<CollectionListActivity> list, UITableView table) {
        // Pausing first means the later resume brings the list back through its lifecycle with the
        // new order.
        list.pause();
        PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication()).save("set3", "0");
        OnLineCaijiActivity online = start(OnLineCaijiActivity.class, "在线采集", null);
        type(online, R.id.et_isbn, "9787302123453");
        // Checking the typed ISBN uploads it; the 上传成功 toast confirms the upload before the list
        // comes back.
        click(online, R.id.btn_chachong);
        awaitToast("上传成功");
        list.resume();
        // Three rows after resume: the two earlier orders and the new one, which the caller reads
        // at index 0.
        await(() -> rows(table).size() == 3);
        return rows(table).get(0);
    }

    @Test
    public void aNewOrderOnTopShowsTheButtonsOfAnOpenOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class).putExtra("activityTitle", "订单查看");
        // Built with a controller rather than start() so newOrderOnTop can pause and resume this
        // same activity.
        ActivityController<CollectionListActivity> list = Robolectric.buildActivity(CollectionListActivity.class, intent).setup();
        UITableView table = table(list.get());
        await(() -> rows(table).size() == 2);
        // Finishes the open order so both rows are bound as finished before the new order arrives.
        rows(table).get(0).findViewById(R.id.btn_finish).performClick();
        await(() -> shown(rows(table).get(0), R.id.tv_flag));
        // both orders are finished: a collection of today starts a third one, listed on top
        // the row views are reused from the finished rows
        View top = newOrderOnTop(list, table);
        // The reused view must get the open-order state back: finish visible, Excel icon and flag
        // hidden.
        assertTrue(shown(top, R.id.btn_finish) && !shown(top, R.id.iv_excel) && !shown(top, R.id.tv_flag));
    }

    @Test
    public void aNewOrderOnTopOfOrdersUnderAFormerNameShowsItsRemarkButton() {
        // 张三 has been renamed since: his earlier orders bear the former name, and no buttons
        stored("users", "ID", "u1").get(0).put("UserName", "张三丰");
        // Signs in again after changing the stored user, since the @Before sign-in ran with the
        // old name.
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionListActivity.class).putExtra("activityTitle", "订单查看");
        ActivityController<CollectionListActivity> list = Robolectric.buildActivity(CollectionListActivity.class, intent).setup();
        UITableView table = table(list.get());
        await(() -> rows(table).size() == 2);
        assertTrue(!shown(rows(table).get(0), R.id.btn_edt_remark));
        // the row views are reused from the rows under the former name
        View top = newOrderOnTop(list, table);
        // The new order carries the current name, so both its finish and remark buttons must show
        // even on a view reused from a row without them.
        assertTrue(shown(top, R.id.btn_finish) && shown(top, R.id.btn_edt_remark));
    }

    @Test
    public void orderLinesChangeCountsAndAreDeleted() {
        CollectionListActivity list = orders();
        rows(table(list)).get(0).performClick();
        // Clicking row 0 only records the intent; the detail screen is then started by hand from
        // that intent's title and extras.
        Intent next = nextStarted(list);
        CollectionDetailListActivity a = start(CollectionDetailListActivity.class, next.getStringExtra("activityTitle"), next.getExtras());
        await(() -> rows(table(a)).size() == 1);
        // The open order has one line: its texts are ISBN, count and the delete label, and
        // tv_count totals the line counts.
        assertEquals(Arrays.asList("9787544291170", "3", "删除"), visibleTexts(rows(table(a)).get(0)));
        assertEquals("CJ20240618001", ((TextView) a.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        // A long click opens the same edit dialog for the count; an empty count is refused with
        // 请输入数量.
        rows(table(a)).get(0).performLongClick();
        answer("");
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        answer("5");
        // Waits for the row's second text, the count, to become 5; the total follows it.
        await(() -> visibleTexts(rows(table(a)).get(0)).get(1).equals("5"));
        assertEquals("5", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        rows(table(a)).get(0).findViewById(R.id.btn_del).performClick();
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(table(a)).isEmpty());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
        // With no lines the total shows 0 and the order has no stored lines left.
        assertTrue(stored("collectLines", "ORDER_ID", "CJ20240618001").isEmpty());
    }

    @Test
    public void linesOfTheUserShowWithHisTotalAndLatestOrder() {
        android.os.Bundle fromMain = new android.os.Bundle();
        fromMain.putString("fromMain", "1");
        // With fromMain set and no order extras, the screen lists the user's lines across orders:
        // three rows totalling 6, with the latest order number in tv_no.
        CollectionDetailListActivity a = start(CollectionDetailListActivity.class, "数据采集", fromMain);
        await(() -> rows(table(a)).size() == 3 && "6".equals(((TextView) a.findViewById(R.id.tv_count)).getText().toString()));
        await(() -> "CJ20240618001".equals(((TextView) a.findViewById(R.id.tv_no)).getText().toString()));
        type(a, R.id.et_search, "97871");
        click(a, R.id.btn_search);
        // 97871 matches only 9787111543213 of the three lines.
        await(() -> rows(table(a)).size() == 1);
        assertEquals("9787111543213", visibleTexts(rows(table(a)).get(0)).get(0));
    }
}
