package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo.TuiPeiHuoMainActivity;

import org.junit.Test;

import java.util.Arrays;

/** Return orders: the menu's 退配货 screen and the screens it opens, against the stand-in. */
public class PickingReturnTest extends PickingTestBase {

    @Test
    public void myOpenReturnOrdersAreListedAndSearchedByNumber() {
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        await(() -> rowCount(main) == 2);
        assertTrue(texts(row(main, 0)).containsAll(Arrays.asList(
                "TH20240606001", "人民文学出版社", "1", "5", "237.10", "张三")));
        type(main, R.id.et_search, "0605");
        click(main, R.id.btn_search);
        await(() -> rowCount(main) == 1);
        assertTrue(texts(row(main, 0)).contains("TH20240605001"));
    }

    @Test
    public void pendingLinesAreFilteredByTypedOrScannedIsbn() {
        Activity detail = openFromMain(1, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 2);
        assertTrue(texts(row(detail, 0)).containsAll(Arrays.asList("百年孤独", "A-01-02", "2")));

        type(detail, R.id.et_search, "9787539954257");
        ((EditText) detail.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> rowCount(detail) == 1);
        assertTrue(texts(row(detail, 0)).contains("活着"));

        click(detail, R.id.btn_search);
        scanBack(nextStarted(detail), "9787544253994");
        await(() -> rowCount(detail) == 1 && texts(row(detail, 0)).contains("百年孤独"));
    }

    @Test
    public void confirmingPartOfALineMovesItToTheDoneLinesWithThePickedQuantity() {
        JSONObject stock = stockRow("g1", "s1", 10);
        Activity detail = openFromMain(0, R.id.btn_peihuo);
        await(() -> rowCount(detail) == 1);
        row(detail, 0).findViewById(R.id.cv_main).performClick();
        Activity sure = follow(nextStarted(detail));
        click(sure, R.id.cb_peiqi);
        click(sure, R.id.rb2);
        type(sure, R.id.et_shipei, "2");
        click(sure, R.id.btn_sure);
        awaitToast("配货成功");
        assertTrue(sure.isFinishing());
        await(() -> rowCount(detail) == 0);
        assertEquals(8, stock.getIntValue("INVENTORY_QTY"));

        Activity done = openFromMain(0, R.id.btn_change);
        await(() -> rowCount(done) == 2);
        View line = row(done, 0);
        assertEquals("红楼梦", text(line, R.id.tv_name));
        assertEquals("3", text(line, R.id.tv_daipei));
        assertEquals("2", text(line, R.id.tv_yingpei));
    }

    @Test
    public void undoingADoneLineMovesItBackAndPutsItsBooksBack() {
        JSONObject stock = stockRow("g4", "s2", 10);
        Activity done = openFromMain(0, R.id.btn_change);
        await(() -> rowCount(done) == 1);
        row(done, 0).findViewById(R.id.cv_main).performLongClick();
        confirmDialog();
        await(() -> rowCount(done) == 0);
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
        assertEquals("01", server.data().row("returnOrders", "PURCHASE_NO", "TH20240605001").getString("state"));
    }

    /** The screen a main-list row's button opens (rows newest first: 0 = TH20240606001, 1 = TH20240605001). */
    private Activity openFromMain(int position, int button) {
        Activity main = start(TuiPeiHuoMainActivity.class, "退配货", new Bundle());
        await(() -> rowCount(main) == 2);
        row(main, position).findViewById(button).performClick();
        return follow(nextStarted(main));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
