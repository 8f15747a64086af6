/*
 * Robolectric tests of picking orders, from PeiHuoMainActivity's list through the pending lines
 * (btn_peihuo), done lines (btn_change) and PeiHuoSureActivity. Each test opens the main list,
 * presses a row's button, starts the intent that press produced, acts on that screen and then
 * checks row counts, toasts and the rows of pickingOrders, pickingLines and stock in the server's
 * data. Picking lines are pending in state "00" and done in "01", and a finished order has state
 * "01". Several tests change a row after a screen has loaded, so the server, not the screen, is
 * what refuses the action.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.PeiHuo.PeiHuoDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.PeiHuo.PeiHuoEditlListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.PeiHuo.PeiHuoMainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.PeiHuo.PeiHuoSureActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Picking orders: the menu's 配货 screen and the screens it opens, against the stand-in. */
public class PickingTest extends PickingTestBase {

    @Test
    public void myOpenOrdersAreListedAndSearchedByNumber() {
        Activity main = start(PeiHuoMainActivity.class, "配货", new Bundle());
        // Only the signed-in user's unfinished orders load, two of them.
        await(() -> rowCount(main) == 2);
        // newest first; 李四's order and the finished one are not listed
        assertTrue(texts(row(main, 0)).containsAll(Arrays.asList(
                "PH20240603001", "芙蓉区图书馆", "1", "14", "713.00", "张三")));
        // A fragment of the number that matches only the older order narrows the list to one row.
        type(main, R.id.et_search, "20240601");
        click(main, R.id.btn_search);
        await(() -> rowCount(main) == 1);
        assertTrue(texts(row(main, 0)).contains("PH20240601001"));
    }

    @Test
    public void pendingLinesAreFilteredByTypedOrScannedIsbn() {
        // Row 1's order has three pending lines.
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 3);
        assertTrue(texts(row(detail, 0)).containsAll(Arrays.asList("红楼梦", "A-01-01", "5")));

        type(detail, R.id.et_search, "9787544253994");
        // On this screen a key-up of Enter applies the search, where the return screen uses the
        // IME done action.
        detail.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(() -> rowCount(detail) == 1);
        assertTrue(texts(row(detail, 0)).contains("百年孤独"));

        click(detail, R.id.btn_search);
        // scanBack checks the scanner's isPeihuo flag and hands the code back through
        // RefreshSender, which filters the list to that book.
        scanBack(nextStarted(detail), "9787530212004");
        await(() -> rowCount(detail) == 1 && texts(row(detail, 0)).contains("平凡的世界"));
    }

    @Test
    public void confirmingALineMovesItToTheDoneLinesAndTakesItsBooksOffTheShelf() {
        // Sets the shelf quantity of g2 in s2 to 20 on the live row, so the later read sees the
        // server's change.
        JSONObject stock = stockRow("g2", "s2", 20);
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 3);
        // Row 1 is the line of quantity 3 that the confirm screen then shows.
        row(detail, 1).findViewById(R.id.cv_main).performClick();
        Activity sure = follow(nextStarted(detail));
        assertTrue(texts(sure.findViewById(android.R.id.content)).containsAll(Arrays.asList(
                "PH20240601001", "百年孤独", "3")));

        // Without touching cb_peiqi, the whole quantity is picked.
        click(sure, R.id.btn_sure);
        awaitToast("配货成功");
        assertTrue(sure.isFinishing());
        await(() -> rowCount(detail) == 2);
        // 20 on the shelf minus the 3 picked leaves 17.
        assertEquals(17, stock.getIntValue("INVENTORY_QTY"));

        Activity done = openFromMain(1, R.id.btn_change);
        // The order had no done lines before, so the confirmed line is the only one.
        await(() -> rowCount(done) == 1);
        assertTrue(texts(row(done, 0)).containsAll(Arrays.asList("百年孤独", "已配数量：", "3")));
    }

    @Test
    public void undoingADoneLineMovesItBackAndPutsItsBooksBack() {
        // Undoing returns the line's 4 books: 10 becomes 14.
        JSONObject stock = stockRow("g4", "s2", 10);
        Activity done = openFromMain(0, R.id.btn_change);
        await(() -> rowCount(done) == 1);
        assertTrue(texts(row(done, 0)).containsAll(Arrays.asList("围城", "4")));
        row(done, 0).findViewById(R.id.cv_main).performLongClick();
        confirmDialog();
        await(() -> rowCount(done) == 0);
        // pd5 goes back to the pending state "00".
        assertEquals("00", line("pd5").getString("state"));
        assertEquals(14, stock.getIntValue("INVENTORY_QTY"));
    }

    @Test
    public void finishingAnOrderTakesItOffMyList() {
        Activity main = start(PeiHuoMainActivity.class, "配货", new Bundle());
        await(() -> rowCount(main) == 2);
        row(main, 1).findViewById(R.id.btn_finish).performClick();
        awaitToast("操作成功");
        await(() -> rowCount(main) == 1);
        // Finishing sets the order's state to "01", which takes it off the open list.
        assertEquals("01", order("PH20240601001").getString("state"));
    }

    // rules the jobs rest on

    @Test
    public void aCustomQuantityAboveTheLineIsRefusedAndOneWithinItIsPickedAsTyped() {
        // sureFor opens the confirm screen directly with the extras the detail list would send,
        // skipping the lists.
        Activity sure = sureFor("pd1");
        click(sure, R.id.cb_peiqi);
        click(sure, R.id.rb2);
        // 6 is more than the line's pending quantity, so the screen refuses it with a message and
        // stays open.
        type(sure, R.id.et_shipei, "6");
        click(sure, R.id.btn_sure);
        awaitToast("未配齐数量不能高于待配数量");
        assertFalse(sure.isFinishing());

        type(sure, R.id.et_shipei, "2");
        click(sure, R.id.btn_sure);
        awaitToast("配货成功");
        // The custom pick is stored as DPSL 2 with FBBZ "2" on the line.
        assertEquals(2, line("pd1").getIntValue("DPSL"));
        assertEquals("2", line("pd1").getString("FBBZ"));
    }

    @Test
    public void aLineSomeoneAlreadyPickedIsRefusedWithTheServersMessage() {
        Activity sure = sureFor("pd1");
        // The line is marked picked after the screen opened, so only the server's answer can
        // refuse the confirm.
        line("pd1").put("state", "01");
        click(sure, R.id.btn_sure);
        awaitToast("该记录已配货");
        assertFalse(sure.isFinishing());
    }

    @Test
    public void linesOfAFinishedOrderCanNoLongerBeUndone() {
        Activity done = openFromMain(0, R.id.btn_change);
        await(() -> rowCount(done) == 1);
        // The order is finished after the done list loaded, so the row is still there to
        // long-click.
        order("PH20240603001").put("state", "01");
        row(done, 0).findViewById(R.id.cv_main).performLongClick();
        confirmDialog();
        awaitToast("该单据已完成");
        // pd5 stays done because the server refused the undo.
        assertEquals("01", line("pd5").getString("state"));
    }

    @Test
    public void aCustomQuantityTooLongForANumberIsRefusedWithAMessage() {
        Activity sure = sureFor("pd1");
        // Eleven nines do not fit in an int, so the quantity cannot be parsed as a number.
        pickCustom(sure, "99999999999");
        awaitToast("请输入正确的数量");
        assertFalse(sure.isFinishing());
        // The line stays pending, so nothing was recorded.
        assertEquals("00", line("pd1").getString("state"));
    }

    @Test
    public void aSearchLeavesTheSearchBoxOpenToTheKeyboard() {
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 3);
        EditText search = (EditText) detail.findViewById(R.id.et_search);
        type(detail, R.id.et_search, "9787544253994");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(() -> rowCount(detail) == 1);
        assertTrue("the soft keyboard still opens for the next search", search.onCheckIsTextEditor());
    }

    @Test
    public void afterALineIsConfirmedLoadingMoreBringsThePageAfterTheFirst() {
        // 20 pending copies of pd1 plus the order's three pending lines make 23; after pd2 is
        // confirmed, 22 remain to load past the first page of 20.
        copies("pickingLines", "RATIONING_DETAIL_ID", "pd1", 20, "00");
        ActivityController<Activity> detail = followControlled(startedFromMain(1, R.id.btn_peihuo));
        await(() -> rowCount(detail.get()) == 20);
        // the confirm screen in front confirms a line
        backThenMore(detail, () -> {
            // The line is marked done in the data, as confirming would, before the confirm
            // screen's message is sent.
            line("pd2").put("state", "01");
            confirmedBack();
        }, 22);
    }

    @Test
    public void afterAScanLoadingMoreDoneLinesBringsThePageAfterTheFirst() {
        // 21 done copies of pd5 plus pd5 itself make 22 done lines, of which the first page shows
        // 20.
        copies("pickingLines", "RATIONING_DETAIL_ID", "pd5", 21, "01");
        ActivityController<Activity> done = followControlled(startedFromMain(0, R.id.btn_change));
        await(() -> rowCount(done.get()) == 20);
        click(done.get(), R.id.btn_search);
        assertTrue(nextStarted(done.get()).getBooleanExtra("isOnline", false));
        backThenMore(done, () -> handBack("9787020035342"), 22);
    }

    @Test
    public void pullingTheDoneLinesDownDropsTheScannedIsbn() {
        // Moving pd4 to done gives order 0 two done lines to narrow from.
        line("pd4").put("state", "01");
        Activity done = openFromMain(0, R.id.btn_change);
        narrowedThenPulled(done, () -> scanOnDoneLines(done, "9787020035342"));
    }

    @Test
    public void pullingMyOrdersDownDropsTheSearchedNumber() {
        Activity main = start(PeiHuoMainActivity.class, "配货", new Bundle());
        // The search runs on btn_search, and the pull must then empty the box and show both orders
        // again.
        narrowedThenPulled(main, () -> {
            type(main, R.id.et_search, "20240601");
            click(main, R.id.btn_search);
        });
    }

    /** The screen a main-list row's button opens (rows newest first: 0 = PH20240603001, 1 = PH20240601001). */
    private Activity openFromMain(int position, int button) {
        // Each call starts a fresh main list and then the screen the button opened.
        return follow(startedFromMain(position, button));
    }

    /**
     * Returns the intent without starting its screen, so callers choose follow or
     * followControlled.
     */
    private Intent startedFromMain(int position, int button) {
        Activity main = start(PeiHuoMainActivity.class, "配货", new Bundle());
        await(() -> rowCount(main) == 2);
        row(main, position).findViewById(button).performClick();
        return nextStarted(main);
    }

    /** The confirm screen as the detail list opens it for the line. */
    private Activity sureFor(String lineId) {
        // Reads the line from the server's data, so the extras match what the detail list would
        // pass for it.
        JSONObject line = line(lineId);
        Bundle extras = new Bundle();
        extras.putString("RATIONING_NO", line.getString("RATIONING_NO"));
        // These three values are fixed rather than read from the order; the tests do not check
        // them.
        extras.putString("MODIFY_TIME", "2024-06-01 10:00");
        extras.putString("COMPANY_NAME", "长沙市第一中学图书馆");
        extras.putString("REMARK", "6月10日前送达");
        extras.putString("ISBN13", line.getString("ISBN13"));
        extras.putString("PRICE", line.getString("PRICE"));
        extras.putString("BOOK_NAME", line.getString("BOOK_NAME"));
        extras.putString("SL", line.getString("SL"));
        // ORDER_DETAIL_ID carries the line's id, which the confirm screen sends when it confirms.
        extras.putString("ORDER_DETAIL_ID", lineId);
        return start(PeiHuoSureActivity.class, "确认配货", extras);
    }

    private static JSONObject line(String id) {
        // Returns the live line row, so changes made through it take effect in the server's data.
        return server.data().row("pickingLines", "RATIONING_DETAIL_ID", id);
    }

    private static JSONObject order(String no) {
        // Returns the live order row, so changing its state affects what the server answers.
        return server.data().row("pickingOrders", "RATIONING_NO", no);
    }
}
