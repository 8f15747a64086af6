/*
 * Drives the stock-count screens from the order list through counting books on a shelf, using
 * StockTestBase to open each screen as its caller would and to read list rows and dialogs. Each
 * count test builds the order's extras with order() and then picks a shelf with pickShelf(), which
 * goes through the shelf picker and returns to the count screen. Only after that does it search an
 * ISBN and fill the quantity dialog with answer(). The tests cover paging and search of orders, a
 * first count and a re-count, several goods under one ISBN, the error messages, audited orders, a
 * scanned shelf code and a reload that finds no shelves.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.PanDian.PanDianDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.PanDian.PanDianJiaWeiListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.PanDian.PanDianMainListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaBookListActivity;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;

import org.junit.Test;

import java.time.Duration;

/** Stock count: the count orders, and counting books on a shelf of one order. */
public class StockCountTest extends StockTestBase {

    @Test
    public void countOrdersArePagedSearchedAndOpened() {
        PanDianMainListActivity orders = open(PanDianMainListActivity.class, "盘点", new Bundle());
        // The first load shows ten orders, and scrolling to the end brings in the remaining two,
        // so the list ends with twelve rows.
        await(() -> rows(orders) == 10);
        View newest = row(orders, 0);
        assertEquals("PD2024060012", text(newest, R.id.tv_danhao));
        assertEquals("1", text(newest, R.id.tv_pinzhong));
        assertEquals("9", text(newest, R.id.tv_ceshu));
        assertEquals("355.50", text(newest, R.id.tv_mayang));
        scrollToEnd(orders);
        await(() -> rows(orders) == 12);
        assertEquals("已审核", text(row(orders, 11), R.id.tv_sta));

        // Searching a fragment of the order number leaves one row, and its count button opens the
        // detail screen with that order's number and status.
        type(orders, R.id.et_danhao, "0003");
        click(orders, R.id.btn_sure);
        await(() -> rows(orders) == 1);
        row(orders, 0).findViewById(R.id.btn_pandian).performClick();
        PanDianDetailListActivity count = openNext(orders, PanDianDetailListActivity.class);
        assertEquals("PD2024060003", text(count, R.id.tv_danhao));
        assertEquals("新建", text(count, R.id.tv_sta));
    }

    @Test
    public void aBookIsCountedOnAShelfListedAndDeleted() {
        // order() supplies the extras a row of the order list gives, so the detail screen opens
        // without going through that list.
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060011", "新建"));
        pickShelf(count, "A-01-01");
        type(count, R.id.et_search, "9787020002207");
        click(count, R.id.btn_search2);
        AlertDialog quantity = awaitDialog();
        assertEquals("红楼梦", text(count, R.id.tv_shuming));
        // A book with no count yet on this shelf opens the quantity dialog at 0, and the header
        // shows its title.
        assertEquals("0", text(quantity.getWindow().getDecorView(), R.id.tv_pandian));
        answer(quantity, "11");
        awaitToast("操作成功");
        // After the success toast the list reloads and holds the one line just counted.
        await(() -> rows(count) == 1);
        View line = row(count, 0);
        assertEquals("红楼梦", text(line, R.id.tv_name));
        assertEquals("11", text(line, R.id.tv_pandian));

        // Deleting first asks for confirmation, and only the positive button removes the line.
        line.findViewById(R.id.btn_del).performClick();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(count) == 0);
    }

    @Test
    public void aSecondCountOfTheBookOnTheShelfAsksFirstAndReplacesItsQuantity() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060012", "新建"));
        pickShelf(count, "A-01-02");
        // This order already has one counted line on shelf A-01-02, so searching a book that is on
        // it asks before counting.
        await(() -> rows(count) == 1);
        type(count, R.id.et_search, "9787544253994");
        click(count, R.id.btn_search2);
        AlertDialog ask = awaitDialog();
        assertEquals("此品种在此架位上已有盘点记录，是否继续？", text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog quantity = awaitDialog();
        // The quantity dialog opens with the existing 9, and answering 5 replaces it. The line
        // then reads 5, not 14, and the list still has one row.
        assertEquals("9", text(quantity.getWindow().getDecorView(), R.id.tv_pandian));
        answer(quantity, "5");
        await(() -> "5".equals(text(row(count, 0), R.id.tv_pandian)));
        assertEquals(1, rows(count));
    }

    @Test
    public void severalGoodsUnderOneIsbnArePickedFromTheBookList() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060011", "新建"));
        pickShelf(count, "B-02-02");
        type(count, R.id.et_search, "9787536692930");
        click(count, R.id.btn_search2);
        // This ISBN matches two goods, so the search opens the book list instead of the quantity
        // dialog.
        ShangJiaBookListActivity books = openNext(count, ShangJiaBookListActivity.class);
        await(() -> rows(books) == 2);
        View deluxe = row(books, 1);
        assertEquals("三体（典藏版）", text(deluxe, R.id.tv_name));
        deluxe.findViewById(R.id.btn_choose).performClick();
        // back() closes the book list and resumes the count screen, which then shows the quantity
        // dialog for the goods chosen.
        back(books, count);
        AlertDialog quantity = awaitDialog();
        assertEquals("三体（典藏版）", text(count, R.id.tv_shuming));
        assertEquals("三体（典藏版）", text(quantity.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void aMissingShelfOrAnEmptyOrWrongQuantityShowsItsMessage() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060011", "新建"));
        // Confirming before any shelf is picked only shows the missing-shelf message.
        click(count, R.id.btn_sure);
        awaitToast("架位号不能为空");
        pickShelf(count, "A-01-02");
        type(count, R.id.et_search, "9787539954257");
        click(count, R.id.btn_search2);
        answer(awaitDialog(), "");
        awaitToast("数量为空");
        // The search is repeated before the second answer, where a text that is not an integer
        // gets its own message.
        click(count, R.id.btn_search2);
        answer(awaitDialog(), "两本");
        awaitToast("数量必须为整数");
        // Neither wrong answer adds a line.
        assertEquals(0, rows(count));
    }

    @Test
    public void anAuditedOrderTakesNoCounts() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060001", "已审核"));
        pickShelf(count, "A-01-01");
        await(() -> rows(count) == 1);
        type(count, R.id.et_search, "9787020002207");
        click(count, R.id.btn_search2);
        // The existing-record question is confirmed and a quantity of 3 is given, but the audited
        // order refuses it and the line keeps its 20.
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(awaitDialog(), "3");
        awaitToast("盘点单已审核，不能修改");
        assertEquals("20", text(row(count, 0), R.id.tv_pandian));
    }

    @Test
    public void aScannedShelfCodeOpensTheShelfPicker() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060011", "新建"));
        click(count, R.id.btn_scan);
        // scan() checks that the scanner was started in the isPandian2 mode, then posts the
        // message with storeCode B-02-02 on RefreshSender as the scanner would.
        scan(count, "isPandian2", MsgType.CommonScanPanDianDetailListActivity2, "storeCode", "B-02-02");
        assertEquals("B-02-02", text(count, R.id.et_jiawei));
        // The scanned code fills the shelf field and opens the shelf picker for it, which lists
        // the one matching shelf.
        PanDianJiaWeiListActivity shelves = openNext(count, PanDianJiaWeiListActivity.class);
        await(() -> rows(shelves) == 1);
        assertEquals("B区2排2号架", text(row(shelves, 0), R.id.tv_name));
    }

    @Test
    public void shelvesGoneOnARefreshLeaveTheShelfPickerEmpty() {
        PanDianDetailListActivity count = open(PanDianDetailListActivity.class, "盘点", order("PD2024060011", "新建"));
        // The prefix "B-" matches two shelves.
        type(count, R.id.et_jiawei, "B-");
        click(count, R.id.btn_search1);
        PanDianJiaWeiListActivity shelves = openNext(count, PanDianJiaWeiListActivity.class);
        UITableView table = shelves.findViewById(R.id.uiTableView);
        await(() -> rows(shelves) == 2);
        // Advancing the main looper lets the RecyclerView lay out its children, so the child count
        // checks drawn rows rather than only the adapter's count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, table.getRecyclerView().getChildCount());
        // meanwhile the shelves have been taken out of use
        server.data().table("stores").clear();
        // initLoad() reloads against the emptied stores table. The toast and a child count of 0
        // show that the rows already drawn are cleared too.
        table.initLoad();
        awaitToast("无可用架位");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, table.getRecyclerView().getChildCount());
    }

    /** The extras PanDianMainListActivity's row gives. */
    private static Bundle order(String checkNo, String staName) {
        Bundle extras = new Bundle();
        extras.putString("StaName", staName);
        extras.putString("CHECK_NO", checkNo);
        extras.putString("MODIFY_ID", "u1");
        return extras;
    }

    /** Types the start of the code and picks the shelf from PanDianJiaWeiListActivity. */
    private void pickShelf(PanDianDetailListActivity count, String code) {
        // Only the first two characters are typed, for example "A-" from "A-01-01", so the picker
        // may list several shelves. A code shorter than two characters throws here.
        type(count, R.id.et_jiawei, code.substring(0, 2));
        click(count, R.id.btn_search1);
        PanDianJiaWeiListActivity shelves = openNext(count, PanDianJiaWeiListActivity.class);
        await(() -> rows(shelves) > 0);
        // Each position is fetched through row(), which scrolls it into view, so rows below the
        // screen also get a view to compare against the full code.
        for (int i = 0; i < rows(shelves); i++) {
            View shelf = row(shelves, i);
            if (code.equals(text(shelf, R.id.tv_jiawei))) {
                shelf.findViewById(R.id.btn_choose).performClick();
                back(shelves, count);
                return;
            }
        }
        // Reached when no listed shelf has exactly this code.
        throw new AssertionError("no shelf " + code);
    }

    /**
     * Fills the dialog's quantity field and presses the positive button.
     */
    private static void answer(AlertDialog quantity, String number) {
        ((TextView) quantity.findViewById(R.id.et_pandian)).setText(number);
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posts, so callers can wait for the resulting toast or
        // reload.
        idle();
    }
}
