package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OnLineCaijiActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OnLineShouChiCaijiActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OnLineShouChiCaijiActivity2;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CollectOnlineTest extends CollectTestBase {

    /**
     * Casts to TextView and throws when the id is not on the screen.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Must be called before start, because the screens read these keys when they open.
     */
    private static void save(String key, String value) {
        PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication()).save(key, value);
    }

    /**
     * Builds the message the scan screen posts, with CommonScanActivity as its type and the ISBN
     * spliced in unescaped.
     */
    private static void scan(String isbn) {
        RefreshSender.getInstances().sendMessage("{\"type\":\"CommonScanActivity\",\"isbn\":\"" + isbn + "\"}");
    }

    /** A hardware scanner's Enter key on the field. */
    private static void enter(android.app.Activity a, int id) {
        View field = a.findViewById(id);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The duplicate dialog's message, once it shows. */
    private static AlertDialog awaitAsked(String message) {
        // The duplicate check answers asynchronously, so this waits until the latest dialog is a
        // showing AlertDialog before reading its message.
        await(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals(message, ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        return ask;
    }

    @Test
    public void typedIsbnIsCheckedShownAndUploadedIntoTodaysOrder() {
        save("set3", "0");
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        await(() -> "6".equals(text(a, R.id.tv_caiji)));
        assertEquals(Arrays.asList("2", "3", "5"), Arrays.asList(text(a, R.id.tv_orders), text(a, R.id.tv_typenum), text(a, R.id.tv_name)));

        type(a, R.id.et_isbn, "9787302123453");
        type(a, R.id.et_count, "2");
        ((CheckBox) a.findViewById(R.id.cb_dd)).setChecked(true);
        click(a, R.id.btn_chachong);
        awaitToast("上传成功");
        UITableView table = a.findViewById(R.id.uiTableView);
        await(() -> rowTexts(table).equals(Arrays.asList(Arrays.asList("9787302123453", "2"))));
        assertEquals("数据结构教程", text(a, R.id.tv_shuming));
        await(() -> "8".equals(text(a, R.id.tv_caiji)));

        // the same ISBN again: the order check asks first, then the copies are added to its line
        ShadowToast.reset();
        click(a, R.id.btn_chachong);
        awaitAsked("订单重复！是否继续录入？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Toasts were reset just before the second press, so this waits for a new success toast,
        // not the first one.
        awaitToast("上传成功");
        await(() -> rowTexts(table).equals(Arrays.asList(Arrays.asList("9787302123453", "4"))));
        assertEquals("4", todaysLines().get(0).getString("SL"));
    }

    /**
     * A scan uploads without any button press. The scan screen is then started again with isOnline
     * true, which shows up only after the clock is moved on.
     */
    @Test
    public void scannedIsbnIsUploadedAtOnceAndTheScannerReopens() {
        save("set3", "0");
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        scan("9787111543213");
        awaitToast("上传成功");
        UITableView table = a.findViewById(R.id.uiTableView);
        await(() -> rowTexts(table).equals(Arrays.asList(Arrays.asList("9787111543213", "1"))));
        // Moves the clock 300 ms so the scanner's reopening has happened before the next intent is
        // read.
        idleFor(300);
        Intent next = nextStarted(a);
        assertEquals(CommonScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isOnline", false));
    }

    /**
     * Enter on the ISBN field, then on the count field, is all it takes to upload.
     */
    @Test
    public void handheldScreenUploadsOnTheScannersEnterKeys() {
        OnLineShouChiCaijiActivity a = start(OnLineShouChiCaijiActivity.class, "手持采集", null);
        type(a, R.id.et_isbn, "9787020087655");
        enter(a, R.id.et_isbn);
        type(a, R.id.et_count, "3");
        enter(a, R.id.et_count);
        awaitToast("上传成功");
        UITableView table = a.findViewById(R.id.uiTableView);
        await(() -> rowTexts(table).equals(Arrays.asList(Arrays.asList("9787020087655", "3"))));
    }

    @Test
    public void pdaScreenShowsHoldingTitlesAndUploadsOnEnterKeys() {
        OnLineShouChiCaijiActivity2 a = start(OnLineShouChiCaijiActivity2.class, "PDA采集", null);
        await(() -> "6".equals(text(a, R.id.tv_caiji)));
        assertEquals("5", text(a, R.id.tv_name));
        type(a, R.id.et_isbn, "9787040112238");
        enter(a, R.id.et_isbn);
        type(a, R.id.et_count, "2");
        enter(a, R.id.et_count);
        awaitToast("上传成功");
        UITableView table = a.findViewById(R.id.uiTableView);
        await(() -> rowTexts(table).equals(Arrays.asList(Arrays.asList("9787040112238", "2"))));
    }

    /**
     * With set1 "0", a wrong check digit is refused on the spot and gives the format message, as
     * does an empty field. For example, 9787302123453 is valid while ...454 is not. The toast is
     * read without waiting, and collectLines keeps its 4 lines, so none of the screens uploaded
     * anything.
     */
    @Test
    public void isbnCheckShowsItsMessageForWrongAndEmptyIsbn() {
        save("set1", "0");
        OnLineCaijiActivity online = start(OnLineCaijiActivity.class, "在线采集", null);
        type(online, R.id.et_isbn, "9787302123454");
        click(online, R.id.btn_chachong);
        assertEquals("ISBN格式不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(online, R.id.et_isbn, "");
        click(online, R.id.btn_chachong);
        assertEquals("ISBN格式不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        OnLineShouChiCaijiActivity handheld = start(OnLineShouChiCaijiActivity.class, "手持采集", null);
        click(handheld, R.id.btn_sure);
        assertEquals("ISBN格式不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        OnLineShouChiCaijiActivity2 pda = start(OnLineShouChiCaijiActivity2.class, "PDA采集", null);
        click(pda, R.id.btn_sure);
        assertEquals("ISBN格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.data().table("collectLines").size());
    }

    /**
     * With cb_gc checked, an ISBN already held brings up the holdings question, which is declined.
     * Without set1 saved, the malformed "12345" gets a different message than in the test above,
     * and nothing is stored.
     */
    @Test
    public void duplicateCheckTellsHoldingsAndMalformedIsbnApart() {
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        ((CheckBox) a.findViewById(R.id.cb_gc)).setChecked(true);
        type(a, R.id.et_isbn, "9787020087655");
        click(a, R.id.btn_chachong);
        awaitAsked("馆藏重复！是否继续录入？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        type(a, R.id.et_isbn, "12345");
        click(a, R.id.btn_chachong);
        awaitToast("isbn不合法");
        assertEquals(4, server.data().table("collectLines").size());
    }

    /** The title stored with the ISBN's line of today's order. */
    private static String storedTitle(String isbn) {
        // Waits until today's order has a line for the ISBN, then returns the title of the first
        // such line.
        await(() -> todaysLines().stream().anyMatch(line -> isbn.equals(line.getString("ISBN_13"))));
        return todaysLines().stream().filter(line -> isbn.equals(line.getString("ISBN_13"))).findFirst().get().getString("BOOK_NAME");
    }

    /**
     * The second scan is sent before its own lookup has come back, yet its stored line must carry
     * its own title, not the title still on screen from the first.
     */
    @Test
    public void aScanUploadedBeforeItsLookupIsBackKeepsItsOwnTitle() {
        save("set3", "0");
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        scan("9787302123453");
        awaitToast("上传成功");
        await(() -> "数据结构教程".equals(text(a, R.id.tv_shuming)));
        scan("9787111543213");
        assertEquals("计算机网络基础", storedTitle("9787111543213"));
    }

    @Test
    public void anIsbnTypedWithDoneKeepsItsOwnTitle() {
        save("set3", "0");
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        type(a, R.id.et_isbn, "9787302123453");
        click(a, R.id.btn_chachong);
        await(() -> "数据结构教程".equals(text(a, R.id.tv_shuming)));
        type(a, R.id.et_isbn, "9787020087655");
        ((TextView) a.findViewById(R.id.et_isbn)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(a, R.id.et_count, "2");
        ((TextView) a.findViewById(R.id.et_count)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("乡土文集", storedTitle("9787020087655"));
    }

    /**
     * The handheld and PDA screens each show a first title, then upload a second ISBN on Enter
     * keys; each stored line must hold its own title.
     */
    @Test
    public void handheldAndPdaScreensKeepATypedIsbnsOwnTitle() {
        save("set3", "0");
        OnLineShouChiCaijiActivity handheld = start(OnLineShouChiCaijiActivity.class, "手持采集", null);
        type(handheld, R.id.et_isbn, "9787302123453");
        click(handheld, R.id.btn_chachong);
        await(() -> "数据结构教程".equals(text(handheld, R.id.tv_shuming)));
        type(handheld, R.id.et_isbn, "9787020087655");
        enter(handheld, R.id.et_isbn);
        type(handheld, R.id.et_count, "3");
        enter(handheld, R.id.et_count);
        assertEquals("乡土文集", storedTitle("9787020087655"));

        OnLineShouChiCaijiActivity2 pda = start(OnLineShouChiCaijiActivity2.class, "PDA采集", null);
        type(pda, R.id.et_isbn, "9787544291170");
        click(pda, R.id.btn_chachong);
        await(() -> "百年回望".equals(text(pda, R.id.tv_shuming)));
        type(pda, R.id.et_isbn, "9787040112238");
        enter(pda, R.id.et_isbn);
        type(pda, R.id.et_count, "2");
        enter(pda, R.id.et_count);
        assertEquals("高等数学", storedTitle("9787040112238"));
    }

    /**
     * On each screen the duplicate check is started and the screen is finished at once. settle
     * lets the late answers arrive, and none of them may open an AlertDialog.
     */
    @Test
    public void aDuplicateAnswerAfterTheScreenIsLeftOpensNoDialog() {
        android.app.Activity[] screens = {
                start(OnLineCaijiActivity.class, "在线采集", null),
                start(OnLineShouChiCaijiActivity.class, "手持采集", null),
                start(OnLineShouChiCaijiActivity2.class, "PDA采集", null)};
        for (android.app.Activity a : screens) {
            ((CheckBox) a.findViewById(R.id.cb_gc)).setChecked(true);
            type(a, R.id.et_isbn, "9787020087655");
            type(a, R.id.et_count, "1");
            // left before the answer is in
            a.findViewById(R.id.btn_sure).performClick();
            a.finish();
        }
        settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
    }

    /**
     * A first screen is built and fully destroyed before a second one opens. If the destroyed
     * screen still took scans, the single scan would be uploaded twice and SL would read "2"
     * instead of "1".
     */
    @Test
    public void aClosedScreenNoLongerTakesScans() {
        save("set3", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineCaijiActivity.class).putExtra("activityTitle", "在线采集");
        Robolectric.buildActivity(OnLineCaijiActivity.class, intent).setup().pause().stop().destroy();
        OnLineCaijiActivity a = start(OnLineCaijiActivity.class, "在线采集", null);
        scan("9787508643212");
        awaitToast("上传成功");
        UITableView table = a.findViewById(R.id.uiTableView);
        await(() -> rows(table).size() == 1);
        settle();
        assertEquals("1", todaysLines().get(0).getString("SL"));
    }
}
