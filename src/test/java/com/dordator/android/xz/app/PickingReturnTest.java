/*
 * Robolectric tests of return orders, from TuiPeiHuoMainActivity's list through the pending-lines
 * screen (btn_peihuo), the done-lines screen (btn_change) and the confirm screen. Each test opens
 * the main list, presses a row's button, starts the intent that press produced, acts on that
 * screen, then checks row counts, toasts and the rows of returnOrders, returnLines and stock in
 * the server's data. Return lines are pending in state "01" and done in "02". Tests change server
 * rows before opening a screen so that the screen loads that state.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo.TuiPeiHuoMainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Return orders: the menu's 退配货 screen and the screens it opens, against the stand-in. */
public class PickingReturnTest extends PickingTestBase {

    @Test
    public void myOpenReturnOrdersAreListedAndSearchedByNumber() {
        // An empty Bundle gives the screen no extras beyond the title that start passes.
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        // The signed-in user has two open return orders, and the list loads them asynchronously.
        await(() -> rowCount(main) == 2);
        assertTrue(texts(row(main, 0)).containsAll(Arrays.asList(
                "TH20240606001", "人民文学出版社", "1", "5", "237.10", "张三")));
        // A fragment of the order number narrows the list to the one order that contains it.
        type(main, R.id.et_search, "0605");
        click(main, R.id.btn_search);
        await(() -> rowCount(main) == 1);
        assertTrue(texts(row(main, 0)).contains("TH20240605001"));
    }

    @Test
    public void pendingLinesAreFilteredByTypedOrScannedIsbn() {
        // Row 1 is the older order; its pending list has two lines.
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 2);
        assertTrue(texts(row(detail, 0)).containsAll(Arrays.asList("百年孤独", "A-01-02", "2")));

        type(detail, R.id.et_search, "9787539954257");
        ((EditText) detail.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> rowCount(detail) == 1);
        assertTrue(texts(row(detail, 0)).contains("活着"));

        click(detail, R.id.btn_search);
        // btn_search opens the scanner; scanBack checks the isPeihuo flag and sends the code back
        // through RefreshSender, as the scanner would.
        scanBack(nextStarted(detail), "9787544253994");
        await(() -> rowCount(detail) == 1 && texts(row(detail, 0)).contains("百年孤独"));
    }

    @Test
    public void confirmingPartOfALineMovesItToTheDoneLinesWithThePickedQuantity() {
        // stockRow returns the live row held in the server's table and sets its quantity to 10, so
        // the later read sees what confirming did to it.
        JSONObject stock = stockRow("g1", "s1", 10);
        Activity detail = openFromMain(0, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 1);
        row(detail, 0).findViewById(R.id.cv_main).performClick();
        Activity sure = follow(nextStarted(detail));
        // Unchecking cb_peiqi and choosing rb2 opens et_shipei for a quantity of one's own.
        click(sure, R.id.cb_peiqi);
        click(sure, R.id.rb2);
        type(sure, R.id.et_shipei, "2");
        click(sure, R.id.btn_sure);
        awaitToast("配货成功");
        assertTrue(sure.isFinishing());
        await(() -> rowCount(detail) == 0);
        // 10 on the shelf minus the 2 picked leaves 8.
        assertEquals(8, stock.getIntValue("INVENTORY_QTY"));

        Activity done = openFromMain(0, R.id.btn_change);
        // The confirmed line joins the order's line that was already done, so two rows show.
        await(() -> rowCount(done) == 2);
        View line = row(done, 0);
        assertEquals("红楼梦", text(line, R.id.tv_name));
        // The partly picked line shows 3 in tv_daipei and the picked 2 in tv_yingpei.
        assertEquals("3", text(line, R.id.tv_daipei));
        assertEquals("2", text(line, R.id.tv_yingpei));
    }

    @Test
    public void undoingADoneLineMovesItBackAndPutsItsBooksBack() {
        // Undoing puts the line's books back: 10 becomes 12, so that done line held 2.
        JSONObject stock = stockRow("g4", "s2", 10);
        Activity done = openFromMain(0, R.id.btn_change);
        await(() -> rowCount(done) == 1);
        // A long click asks for confirmation in a dialog, which confirmDialog then accepts.
        row(done, 0).findViewById(R.id.cv_main).performLongClick();
        confirmDialog();
        await(() -> rowCount(done) == 0);
        // State "01" puts rd4 back among the pending lines.
        assertEquals("01", server.data().row("returnLines", "PURCHASE_DETAIL_ID", "rd4").getString("state"));
        assertEquals(12, stock.getIntValue("INVENTORY_QTY"));
    }

    @Test
    public void finishingAReturnOrderTakesItOffMyList() {
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        await(() -> rowCount(main) == 2);
        row(main, 1).findViewById(R.id.btn_finish).performClick();
        awaitToast("操作成功");
        await(() -> rowCount(main) == 1);
        // Finishing sets the return order's state to "01", which drops it from the user's open
        // list.
        assertEquals("01", server.data().row("returnOrders", "PURCHASE_NO", "TH20240605001").getString("state"));
    }

    // rules the jobs rest on

    @Test
    public void aCustomQuantityTooLongForANumberIsRefusedWithAMessage() {
        Activity detail = openFromMain(0, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 1);
        row(detail, 0).findViewById(R.id.cv_main).performClick();
        Activity sure = follow(nextStarted(detail));
        // Eleven nines exceed the int range (at most 2147483647), so the quantity cannot be parsed
        // as a number.
        pickCustom(sure, "99999999999");
        awaitToast("请输入正确的数量");
        assertFalse(sure.isFinishing());
        // rd3 stays pending, so the refused quantity changed nothing on the server.
        assertEquals("01", line("rd3").getString("state"));
    }

    @Test
    public void aSearchLeavesTheSearchBoxOpenToTheKeyboard() {
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 2);
        EditText search = (EditText) detail.findViewById(R.id.et_search);
        type(detail, R.id.et_search, "9787539954257");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> rowCount(detail) == 1);
        // onCheckIsTextEditor still being true means the box keeps taking keyboard input after the
        // search.
        assertTrue("the soft keyboard still opens for the next search", search.onCheckIsTextEditor());
    }

    @Test
    public void pullingThePendingLinesDownDropsTheSearchedIsbn() {
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        // narrowedThenPulled expects two rows, runs the search down to one, pulls to refresh, then
        // expects both rows back and an empty search box.
        narrowedThenPulled(detail, () -> {
            type(detail, R.id.et_search, "9787539954257");
            ((EditText) detail.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        });
    }

    @Test
    public void pullingTheDoneLinesDownDropsTheScannedIsbn() {
        // Moving rd3 to done gives order 0 two done lines to narrow from.
        line("rd3").put("state", "02");
        Activity done = openFromMain(0, R.id.btn_change);
        narrowedThenPulled(done, () -> scanOnDoneLines(done, "9787020035342"));
    }

    @Test
    public void pullingMyReturnOrdersDownDropsTheSearchedNumber() {
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        narrowedThenPulled(main, () -> {
            type(main, R.id.et_search, "0605");
            click(main, R.id.btn_search);
        });
    }

    @Test
    public void afterALineIsConfirmedLoadingMoreBringsThePageAfterTheFirst() {
        // 21 pending copies of rd1 plus the order's two pending lines make 23; the first page
        // shows 20, and once rd2 is confirmed 22 remain for scrolling to reach.
        copies("returnLines", "PURCHASE_DETAIL_ID", "rd1", 21, "01");
        // A controlled start lets backThenMore pause and resume the list as the system would
        // around the confirm screen.
        ActivityController<Activity> detail = followControlled(startedFromMain(1, R.id.btn_peihuo));
        await(() -> rowCount(detail.get()) == 20);
        // the confirm screen in front confirms a line
        backThenMore(detail, () -> {
            // The line is marked done in the data, as confirming would, before the confirm
            // screen's message is sent.
            line("rd2").put("state", "02");
            confirmedBack();
        }, 22);
    }

    @Test
    public void afterAScanLoadingMoreDoneLinesBringsThePageAfterTheFirst() {
        // 21 done copies of rd4 plus rd4 itself make 22 done lines, of which the first page shows
        // 20.
        copies("returnLines", "PURCHASE_DETAIL_ID", "rd4", 21, "02");
        ActivityController<Activity> done = followControlled(startedFromMain(0, R.id.btn_change));
        await(() -> rowCount(done.get()) == 20);
        click(done.get(), R.id.btn_search);
        // The done lines open the scanner with isOnline set, unlike the pending lines' isPeihuo.
        assertTrue(nextStarted(done.get()).getBooleanExtra("isOnline", false));
        backThenMore(done, () -> handBack("9787020035342"), 22);
    }

    /** The screen a main-list row's button opens (rows newest first: 0 = TH20240606001, 1 = TH20240605001). */
    private Activity openFromMain(int position, int button) {
        // Each call starts a fresh main list, so repeated calls in one test do not share screens.
        return follow(startedFromMain(position, button));
    }

    /**
     * Waits for both orders before pressing the button, and returns the started intent without
     * starting its screen, so callers choose follow or followControlled.
     */
    private Intent startedFromMain(int position, int button) {
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        await(() -> rowCount(main) == 2);
        row(main, position).findViewById(button).performClick();
        return nextStarted(main);
    }

    private static JSONObject line(String id) {
        // Returns the live row, so changes made through it take effect in the server's data.
        return server.data().row("returnLines", "PURCHASE_DETAIL_ID", id);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id does not name a TextView in the row.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
