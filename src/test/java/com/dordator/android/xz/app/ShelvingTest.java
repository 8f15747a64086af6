/*
 * Drives ShangJiaMainActivity and its two pickers against the fake server. A book is found by
 * ISBN, the place its copies come from is picked in ShangJiaBookNextListActivity, a target shelf
 * is tapped from the list, typed or scanned, a quantity is entered, and the move is confirmed.
 * Results are checked by opening the source picker again through stockOf, which returns "code
 * quantity" strings in the picker's order. Because the assertions compare the whole list as a
 * string, both the order and every place holding the book matter. chooseSource must run before any
 * confirm, since it fills the source fields the move reads.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaBookListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaBookNextListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaMainActivity;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shelving: moving copies of a book from where they are to a target shelf. */
public class ShelvingTest extends StockTestBase {

    @Test
    public void copiesMoveFromTheStagingAreaToAShelf() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        // Z-01-01 is chosen as the source; the screen shows the book's title and the 20 copies
        // held there.
        chooseSource(shelving, "9787020002207", "Z-01-01");
        assertEquals("红楼梦", text(shelving, R.id.tv_shuming));
        assertEquals("20", text(shelving, R.id.tv_jiawei_yuan_num));
        await(() -> rows(shelving) == 2);
        // Tapping a listed shelf fills et_jiawei with its code, here A-01-01.
        row(shelving, 0).performClick();
        assertEquals("A-01-01", text(shelving, R.id.et_jiawei));
        type(shelving, R.id.et_num, "5");
        click(shelving, R.id.btn_sure);
        awaitToast("操作成功");

        // Five copies moved: Z-01-01 goes from 20 to 15 and A-01-01 from 20 to 25.
        assertEquals("[A-01-01 25, Z-01-01 15]", stockOf(shelving, "9787020002207").toString());
    }

    @Test
    public void severalGoodsUnderOneIsbnArePickedFromTheBookList() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        type(shelving, R.id.et_search, "9787536692930");
        click(shelving, R.id.btn_search);
        // This ISBN has two goods under it, so searching opens ShangJiaBookListActivity instead of
        // going straight to the source picker.
        ShangJiaBookListActivity books = openNext(shelving, ShangJiaBookListActivity.class);
        await(() -> rows(books) == 2);
        View deluxe = row(books, 1);
        assertEquals("三体（典藏版）", text(deluxe, R.id.tv_name));
        assertEquals("3", text(deluxe, R.id.tv_kuncun));
        // Choosing a good sets the main screen's title at once, then leads on to that good's
        // source picker.
        deluxe.findViewById(R.id.btn_choose).performClick();
        assertEquals("三体（典藏版）", text(shelving, R.id.tv_shuming));
        ShangJiaBookNextListActivity from = openNext(books, ShangJiaBookNextListActivity.class);
        await(() -> rows(from) == 1);
        row(from, 0).findViewById(R.id.btn_choose).performClick();
        closed(from);
        back(books, shelving);
        // Only the chosen good's stock shows as the source: 3 copies at Z-01-01.
        assertEquals("Z-01-01", text(shelving, R.id.tv_jiawei_yuan));
        assertEquals("3", text(shelving, R.id.tv_jiawei_yuan_num));
    }

    @Test
    public void aTypedShelfCodeIsTakenWhenItIsExact() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        chooseSource(shelving, "9787020002207", "A-01-01");
        type(shelving, R.id.et_jiawei, "B-02");
        type(shelving, R.id.et_num, "4");
        click(shelving, R.id.btn_sure);
        // "B-02" matches no single shelf, so the server refuses the move and the stock stays as it
        // was.
        awaitToast("LOCATION_ID为空");
        type(shelving, R.id.et_jiawei, "B-02-02");
        click(shelving, R.id.btn_sure);
        awaitToast("操作成功");
        // 4 copies moved: A-01-01 goes from 20 to 16, B-02-02 newly holds 4, and Z-01-01 is
        // untouched at 20.
        assertEquals("[A-01-01 16, B-02-02 4, Z-01-01 20]", stockOf(shelving, "9787020002207").toString());
    }

    @Test
    public void theShelvesOfATypedOrScannedCodeAreListedToPickFrom() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        chooseSource(shelving, "9787544253994", "A-01-02");
        type(shelving, R.id.et_jiawei, "B-02");
        ((TextView) shelving.findViewById(R.id.et_jiawei)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Confirming the partial code "B-02" lists the shelves under it, with B-02-01 first.
        await(() -> rows(shelving) == 2 && "B-02-01".equals(text(row(shelving, 0), R.id.tv_name)));

        click(shelving, R.id.btn_scan2);
        // A scanned code replaces the typed list with just the scanned shelf.
        scan(shelving, "isShangJia2", MsgType.CommonScanShangJiaMainActivity2, "storeCode", "A-01-01");
        await(() -> rows(shelving) == 1 && "A-01-01".equals(text(row(shelving, 0), R.id.tv_name)));
        row(shelving, 0).performClick();
        type(shelving, R.id.et_num, "1");
        click(shelving, R.id.btn_sure);
        awaitToast("操作成功");
        // One copy moved: A-01-02 goes from 10 to 9, and A-01-01, which held none of this book,
        // now holds 1.
        assertEquals("[A-01-01 1, A-01-02 9]", stockOf(shelving, "9787544253994").toString());
    }

    @Test
    public void aMissingShelfOrQuantityOrMoreThanTheSourceHoldsShowsItsMessage() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        chooseSource(shelving, "9787544253994", "A-01-02");
        type(shelving, R.id.et_num, "2");
        click(shelving, R.id.btn_sure);
        // A quantity without a shelf is refused with the STORE_CODE message.
        awaitToast("STORE_CODE为空");
        type(shelving, R.id.et_jiawei, "A-01-01");
        type(shelving, R.id.et_num, "");
        click(shelving, R.id.btn_sure);
        awaitToast("数量不能为空");
        // meanwhile picking has taken 9 of the 10 copies off the shelf
        JSONObject stock = server.data().row("stock", "RECORD_ID", "k3");
        stock.put("INVENTORY_QTY", 1);
        type(shelving, R.id.et_num, "2");
        click(shelving, R.id.btn_sure);
        awaitToast("上架数量不能大于库存数量");
        // The refused move leaves the server's quantity at 1.
        assertEquals(1, stock.getIntValue("INVENTORY_QTY"));
    }

    @Test
    public void aShelfScannedOrTypedAfterTappingAListedOneIsTheTarget() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        chooseSource(shelving, "9787020002207", "Z-01-01");
        await(() -> rows(shelving) == 2);
        row(shelving, 0).performClick();
        assertEquals("A-01-01", text(shelving, R.id.et_jiawei));
        click(shelving, R.id.btn_scan2);
        // A shelf scanned after tapping a listed one becomes the target in place of the tapped
        // one.
        scan(shelving, "isShangJia2", MsgType.CommonScanShangJiaMainActivity2, "storeCode", "B-02-02");
        await(() -> rows(shelving) == 1 && "B-02-02".equals(text(row(shelving, 0), R.id.tv_name)));
        type(shelving, R.id.et_num, "5");
        click(shelving, R.id.btn_sure);
        awaitToast("操作成功");
        // 5 copies go to the scanned B-02-02; the tapped A-01-01 stays at 20, and Z-01-01 drops to
        // 15.
        assertEquals("[A-01-01 20, B-02-02 5, Z-01-01 15]", stockOf(shelving, "9787020002207").toString());

        // Clearing earlier toasts keeps the next awaitToast from matching the first move's success
        // message.
        ShadowToast.reset();
        chooseSource(shelving, "9787544253994", "A-01-02");
        await(() -> rows(shelving) == 1);
        row(shelving, 0).performClick();
        type(shelving, R.id.et_jiawei, "B-02-01");
        ((TextView) shelving.findViewById(R.id.et_jiawei)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "B-02-01".equals(text(row(shelving, 0), R.id.tv_name)));
        type(shelving, R.id.et_num, "1");
        click(shelving, R.id.btn_sure);
        awaitToast("操作成功");
        // The typed B-02-01 won over the tapped row: A-01-02 goes from 10 to 9 and B-02-01 holds
        // 1.
        assertEquals("[A-01-02 9, B-02-01 1]", stockOf(shelving, "9787544253994").toString());
    }

    @Test
    public void aQuantityBeyondWholeNumbersIsRefused() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        chooseSource(shelving, "9787544253994", "A-01-02");
        type(shelving, R.id.et_jiawei, "A-01-01");
        // 99999999999 is larger than the int maximum 2147483647, so the quantity cannot be parsed
        // and the server's stock stays at 10.
        type(shelving, R.id.et_num, "99999999999");
        click(shelving, R.id.btn_sure);
        awaitToast("数量格式不正确");
        assertEquals(10, server.data().row("stock", "RECORD_ID", "k3").getIntValue("INVENTORY_QTY"));
    }

    @Test
    public void aShelfCodeWithoutShelvesTakesTheListedOnesOffTheScreen() {
        ShangJiaMainActivity shelving = open(ShangJiaMainActivity.class, "上架", new Bundle());
        // The RecyclerView is taken up front so the test can count the views actually on screen,
        // not just the adapter's rows.
        RecyclerView shown = ((UITableView) shelving.findViewById(R.id.uiTableView)).getRecyclerView();
        type(shelving, R.id.et_jiawei, "B-02");
        ((TextView) shelving.findViewById(R.id.et_jiawei)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> rows(shelving) == 2);
        // 100 ms of looper time lets the list lay out before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown.getChildCount() > 0);
        type(shelving, R.id.et_jiawei, "C-09");
        ((TextView) shelving.findViewById(R.id.et_jiawei)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitToast("无可用架位");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After "C-09" finds no shelves, no row views remain, so the earlier list is cleared from
        // the screen and not only from the data.
        assertEquals(0, shown.getChildCount());
    }

    /** Looks the book up and picks where the copies come from in ShangJiaBookNextListActivity. */
    private void chooseSource(ShangJiaMainActivity shelving, String isbn, String code) {
        type(shelving, R.id.et_search, isbn);
        click(shelving, R.id.btn_search);
        ShangJiaBookNextListActivity from = openNext(shelving, ShangJiaBookNextListActivity.class);
        await(() -> rows(from) > 0);
        // Only a row whose tv_kuwei equals the code is chosen. If no row matches, an
        // AssertionError names the ISBN and the code.
        for (int i = 0; i < rows(from); i++) {
            View place = row(from, i);
            if (code.equals(text(place, R.id.tv_kuwei))) {
                place.findViewById(R.id.btn_choose).performClick();
                back(from, shelving);
                assertEquals(code, text(shelving, R.id.tv_jiawei_yuan));
                awaitAnswers(); // the shelves holding the book, listed before the user goes on
                return;
            }
        }
        throw new AssertionError("no stock of " + isbn + " at " + code);
    }

    /** "code quantity" of each place holding the book, as the source picker lists them. */
    private List<String> stockOf(ShangJiaMainActivity shelving, String isbn) {
        type(shelving, R.id.et_search, isbn);
        click(shelving, R.id.btn_search);
        ShangJiaBookNextListActivity from = openNext(shelving, ShangJiaBookNextListActivity.class);
        await(() -> rows(from) > 0);
        List<String> places = new ArrayList<>();
        // Every listed place is read, so a place holding the book that a test did not expect makes
        // its comparison fail.
        for (int i = 0; i < rows(from); i++) {
            View place = row(from, i);
            places.add(text(place, R.id.tv_kuwei) + " " + text(place, R.id.tv_shuliang));
        }
        // The picker is closed without choosing, so the main screen is back in front for the next
        // step.
        from.finish();
        back(from, shelving);
        return places;
    }
}
