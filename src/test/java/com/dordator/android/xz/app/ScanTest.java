/*
 * Drives the app's scanner screens under Robolectric and zxing. Each test signs in, starts a
 * scanner with a chosen set of extras, and fires the preview surface's callbacks so the screen
 * opens the camera. It then pushes a synthetic NV21 frame holding an EAN-13 or QR code into the
 * shadow camera's preview callback. Results are read from three places: messages posted on the
 * RefreshSender bus, which the per-test observer parses into handedOn; sound sources the media
 * player was asked to load, recorded in sounds; and the fake server's rows and the screen's list.
 * soundsAndBus runs before each test and leaveBus after it, because RefreshSender is a shared
 * singleton.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.PeiHuo.PeiHuoScanActivity;
import com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo.TuiPeiHuoScanActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OffLineCaijiActivity;
import com.dordator.android.xz.app.XZcaiji.activity.comm.OffLineCommonScanActivity;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.libs.zxing2.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

/** The camera scanner: Robolectric's camera is fed a frame holding a barcode that zxing encodes. */
public class ScanTest extends AppTestBase {
    /**
     * A valid EAN-13 with the 978 book prefix, so it passes zxing's check digit and the app's ISBN
     * check. With weights 1,3,1,3… the first twelve digits sum to 120, and 120 mod 10 = 0 gives
     * the check digit 0.
     */
    static final String ISBN = "9787544291170";
    /** Sounds asked for, as their data sources. */
    private final List<DataSource> sounds = new ArrayList<>();
    /** What the scanner handed on through RefreshSender. */
    private final List<JSONObject> handedOn = new ArrayList<>();
    /**
     * Each bus message is a JSON string, cast and parsed in arrival order, so handedOn.get(0) is
     * the first thing the scanner handed on. A message that is not a String would throw here.
     */
    private final Observer listener = (o, msg) -> handedOn.add(JSON.parseObject((String) msg));

    @Before
    public void soundsAndBus() {
        // Every data source a MediaPlayer is given is recorded, so played() can check which raw
        // sounds a screen asked for. Each source is reported as 100 ms long with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // The listener is registered fresh on the singleton for each test; only the messages sent
        // after this line reach handedOn.
        RefreshSender.getInstances().addObserver(listener);
    }

    /** Screens that listen on the bus never leave it; those of earlier tests must not hear this one's. */
    @After
    public void leaveBus() {
        // This removes every observer, the screens' own included. Without it, a screen left over
        // from an earlier test would still react to this test's messages.
        RefreshSender.getInstances().deleteObservers();
    }

    /**
     * Scanners started with these extras hand their result on over the bus and close, as the first
     * few tests check.
     */
    static Bundle online() {
        Bundle extras = new Bundle();
        extras.putBoolean("isOnline", true);
        return extras;
    }

    /** The preview surface comes up: the scanner opens the camera and asks for a frame. */
    static <T extends Activity> T opened(T scanner) {
        // The callbacks are copied before the loop because surfaceCreated may register or remove
        // callbacks on the same holder while it is being iterated. The camera is then open before
        // any frame is shown.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle();
        return scanner;
    }

    /** The camera delivers one preview frame (NV21, luminance plane first) showing the code. */
    static void show(BitMatrix code) {
        // The camera field of the CameraManager singleton is read reflectively, so opened() must
        // have run first. Otherwise there is no camera to read the preview size from or to feed.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds one luminance byte per pixel followed by half as many chroma bytes. For
        // example, a 640×480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xFF makes the whole luminance plane white, so only the code's dark modules stand out.
        Arrays.fill(frame, (byte) 0xFF);
        // The code is centred in the preview, and it must fit inside the preview size. For
        // example, a 400×150 EAN in 640×480 gives left 120 and top 165.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // The index is row-major into the luminance plane, and each set module becomes
                    // black (0).
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // The frame goes to the preview callback the scanner last registered. A scanner that has
        // not asked for a frame yet does not see it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    static BitMatrix ean13(String digits) throws WriterException {
        // The EAN is drawn 400 wide and 150 high. zxing refuses contents whose check digit does
        // not match.
        return new EAN13Writer().encode(digits, BarcodeFormat.EAN_13, 400, 150);
    }

    static BitMatrix qr(String text) throws WriterException {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    private boolean played(int raw) {
        // The expected sound is compared by equality with the android.resource URI of the raw id
        // under the app's package. A screen that loads the same sound some other way does not
        // count as played.
        return sounds.contains(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw));
    }

    @Test
    public void scanForACallerHandsTheIsbnBackAndCloses() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", online()));
        // A single frame is enough: the scanner reads it, posts one message with type and isbn,
        // and finishes.
        show(ean13(ISBN));
        await(scanner::isFinishing);
        assertEquals(1, handedOn.size());
        assertEquals("CommonScanActivity", handedOn.get(0).getString("type"));
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
    }

    @Test
    public void withTheIsbnCheckOnACodeThatIsNoIsbnIsRefusedAndScanningGoesOn() throws Exception {
        MainScreenTest.signIn("13800000001");
        // Saving set1 as "0" is the setting this test uses to switch the ISBN check on.
        PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication()).save("set1", "0");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", online()));
        // 6901234567892 is a valid EAN-13 (check digit 2), so zxing reads it; only the missing
        // 978/979 prefix makes the app refuse it.
        show(ean13("6901234567892"));
        awaitToast("ISBN格式不正确");
        assertTrue(played(R.raw.voice_isbn_failed));
        assertFalse(scanner.isFinishing());
        assertTrue(handedOn.isEmpty());
        // Two seconds of main-looper time pass before the next frame, long enough for the screen
        // to ask for frames again after a refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(ean13(ISBN));
        await(scanner::isFinishing);
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
    }

    @Test
    public void aFrameWithoutACodeIsPassedOverAndATurnedCodeIsRead() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", online()));
        // A 1×1 matrix with no set module leaves the frame all white, so the decoder finds nothing
        // in it.
        show(new BitMatrix(1, 1));
        BitMatrix code = ean13(ISBN);
        // The code is rotated 90° clockwise: (x, y) maps to (height−1−y, x), and width and height
        // swap. For example, the top-left module (0,0) of the 400×150 code lands at (149,0) in the
        // 150×400 result, so the bars run horizontally.
        BitMatrix turned = new BitMatrix(code.getHeight(), code.getWidth());
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    turned.set(code.getHeight() - 1 - y, x);
                }
            }
        }
        // the next frame is asked for once the empty one has been looked at
        await(() -> {
            // The turned frame is sent again on every poll until something is handed on.
            show(turned);
            return !handedOn.isEmpty();
        });
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
    }

    @Test
    public void pauseReleasesTheCameraAndResumeScansAgain() throws Exception {
        MainScreenTest.signIn("13800000001");
        // The activity is built by hand instead of with start so the test holds its controller and
        // can drive pause and resume. The title and extras are put on the intent directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonScanActivity.class);
        intent.putExtras(online());
        intent.putExtra("activityTitle", "扫描");
        ActivityController<CommonScanActivity> controller = Robolectric.buildActivity(CommonScanActivity.class, intent).setup();
        opened(controller.get());
        // The camera object is kept before pausing, since the CameraManager field can point
        // elsewhere afterwards. isReleased must be checked on this one.
        Camera before = ReflectionHelpers.getField(CameraManager.get(), "camera");
        controller.pause();
        assertTrue(shadowOf(before).isReleased());
        // opened() is not called again, so resume alone must reopen the camera and ask for frames.
        // show() then reads the new camera from CameraManager.
        controller.resume();
        idle();
        show(ean13(ISBN));
        await(controller.get()::isFinishing);
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
    }

    @Test
    public void fiveIdleMinutesCloseTheScanner() {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", online()));
        // After four minutes the scanner must still be open, and after one minute more it must be
        // finishing, so its idle timeout lies between 4 and 5 minutes after opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(scanner.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void companyCodeAsksToJoinThatCompany() throws Exception {
        MainScreenTest.signIn("13800000004"); // 赵六, in no company
        Bundle extras = new Bundle();
        extras.putBoolean("isNew", true);
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", extras));
        // The QR text is a comma-separated pair; the part after the comma is the unit id, here c1.
        show(qr("company,c1"));
        await(scanner::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The request is checked on the server: user u4 gets RegState "5" and unitId "c1", and
        // exactly one messages row names u4 as APPLYUSER.
        JSONObject user = server.data().row("users", "ID", "u4");
        assertEquals("5", user.getString("RegState"));
        assertEquals("c1", user.getString("unitId"));
        assertEquals(1, server.data().rows("messages", "APPLYUSER", "u4").size());
    }

    @Test
    public void companyCodeIsRefusedToAUserWhoHasOne() throws Exception {
        MainScreenTest.signIn("13800000002"); // 李四, a member of c1
        // Null extras take the same company path as isNew here; the refusal comes from the user
        // already belonging to a unit.
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", null));
        show(qr("company,c1"));
        awaitToast("已有单位");
        assertFalse(scanner.isFinishing());
        assertTrue(server.data().rows("messages", "APPLYUSER", "u2").isEmpty());
    }

    @Test
    public void companyCodeWithoutAnIdIsRefusedByTheServer() throws Exception {
        MainScreenTest.signIn("13800000004");
        Bundle extras = new Bundle();
        extras.putBoolean("isNew", true);
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", extras));
        // The id after the comma is empty. The server's refusal still closes the scanner, and
        // RegState stays at "1".
        show(qr("company,"));
        await(scanner::isFinishing);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.data().row("users", "ID", "u4").getString("RegState"));
    }

    @Test
    public void bookScannedWithoutAModeIsUploadedWithItsQuantity() throws Exception {
        MainScreenTest.signIn("13800000001");
        Bundle extras = new Bundle();
        extras.putBoolean("isNew", true); // as the work tab's 扫描 opens it
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫描", extras));
        // The quantity is typed before the frame, because the upload reads et_num at the moment of
        // the scan.
        type(scanner, R.id.et_num, "2");
        show(ean13(ISBN));
        // The scanner stays open and lists the upload as a row in its own list, showing count 2.
        await(() -> PickingTestBase.rowCount(scanner) == 1);
        assertEquals("2", rowText(scanner, R.id.tv_count));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void failedUploadStartsScanningAgain() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫一扫", quick()));
        // Quantity "0" is refused before anything is listed; after the 2 s pause, typing "1" and
        // scanning again succeeds.
        type(scanner, R.id.et_num, "0");
        show(ean13(ISBN));
        awaitToast("数量不正确");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        type(scanner, R.id.et_num, "1");
        show(ean13(ISBN));
        await(() -> PickingTestBase.rowCount(scanner) == 1);
        assertEquals("1", rowText(scanner, R.id.tv_count));
    }

    @Test
    public void offlineScanPutsTheIsbnIntoTheOfflineCollection() throws Exception {
        MainScreenTest.signIn("13800000001");
        OffLineCaijiActivity caiji = start(OffLineCaijiActivity.class, "离线采集", null);
        // The offline collection screen starts the scanner itself. The test takes the title and
        // extras from that intent so the scanner runs as that screen opens it.
        click(caiji, R.id.btn_saomiao);
        Intent intent = nextStarted(caiji);
        assertTrue(intent.getBooleanExtra("isOnline", false));
        OffLineCommonScanActivity scanner = opened(start(OffLineCommonScanActivity.class, intent.getStringExtra("activityTitle"), intent.getExtras()));
        show(ean13(ISBN));
        await(scanner::isFinishing);
        // The read ISBN ends up in the collection screen's et_isbn field, not in any list of the
        // scanner's.
        assertEquals(ISBN, ((TextView) caiji.findViewById(R.id.et_isbn)).getText().toString());
    }

    @Test
    public void offlineScannerOpenedWithoutExtrasUploadsAndScansOn() throws Exception {
        MainScreenTest.signIn("13800000001");
        // as MenuHelper opens a menu row naming it: an empty bundle
        OffLineCommonScanActivity scanner = opened(start(OffLineCommonScanActivity.class, "扫描", new Bundle()));
        type(scanner, R.id.et_num, "2");
        show(ean13(ISBN));
        // The upload is confirmed on the server as a collectLines row for the ISBN whose SL is
        // "2".
        await(() -> server.data().rows("collectLines", "ISBN_13", ISBN).stream().anyMatch(line -> "2".equals(line.getString("SL"))));
        // scanning goes on 2 s after the upload is in
        BitMatrix code = ean13(ISBN);
        // Each poll advances 500 ms and shows the same code again, so the repeat is read as soon
        // as scanning resumes without the test fixing the exact delay.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(code);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        // The dialog's message view holds the repeat question, which shows the offline scanner
        // also noticed the ISBN was already uploaded.
        assertEquals("重复的isbn！是否继续录入?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pickingScannerHandsTheIsbnOn() throws Exception {
        MainScreenTest.signIn("13800000001");
        // With online extras, PeiHuoScanActivity hands its result on under the same
        // "CommonScanActivity" type as the common scanner.
        PeiHuoScanActivity scanner = opened(start(PeiHuoScanActivity.class, "扫描", online()));
        show(ean13(ISBN));
        await(scanner::isFinishing);
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
        assertEquals("CommonScanActivity", handedOn.get(0).getString("type"));
    }

    @Test
    public void returnScannerHandsTheIsbnOn() throws Exception {
        MainScreenTest.signIn("13800000001");
        // TuiPeiHuoScanActivity behaves the same way: the same type, the ISBN, then it closes.
        TuiPeiHuoScanActivity scanner = opened(start(TuiPeiHuoScanActivity.class, "扫描", online()));
        show(ean13(ISBN));
        await(scanner::isFinishing);
        assertEquals(ISBN, handedOn.get(0).getString("isbn"));
        assertEquals("CommonScanActivity", handedOn.get(0).getString("type"));
    }

    @Test
    public void pickingScannerFromItsMenuRowReadsCodeAfterCode() throws Exception {
        MainScreenTest.signIn("13800000001");
        readsCodeAfterCode(opened(start(PeiHuoScanActivity.class, "配货扫码", new Bundle())));
    }

    @Test
    public void returnScannerFromItsMenuRowReadsCodeAfterCode() throws Exception {
        MainScreenTest.signIn("13800000001");
        readsCodeAfterCode(opened(start(TuiPeiHuoScanActivity.class, "退配货扫码", new Bundle())));
    }

    /** Opened as MenuHelper opens its menu row (no mode): each code read buzzes, and the next one is read too. */
    private static void readsCodeAfterCode(Activity scanner) throws WriterException {
        // Each successful read is detected through the shadow vibrator rather than through the
        // bus.
        ShadowVibrator vibrator = shadowOf((Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE));
        show(ean13(ISBN));
        await(vibrator::isVibrating);
        // After two seconds the buzz has ended, so the second isVibrating can only come from the
        // second read; the scanner is still open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(vibrator.isVibrating());
        show(ean13(ISBN));
        await(vibrator::isVibrating);
        assertFalse(scanner.isFinishing());
    }

    /** As MenuHelper opens the menu row naming the scanner. */
    static Bundle quick() {
        // These extras put CommonScanActivity into the mode where each scan is uploaded with the
        // typed quantity and listed.
        Bundle extras = new Bundle();
        extras.putBoolean("isQuick", true);
        return extras;
    }

    private static String rowText(Activity scanner, int id) {
        // It reads the text of one view inside the first list row.
        return ((TextView) PickingTestBase.row(scanner, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void quickCollectUploadsListsAsksOnARepeatAndFinishesTheOrder() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫一扫", quick()));
        type(scanner, R.id.et_num, "2");
        show(ean13(ISBN));
        await(() -> PickingTestBase.rowCount(scanner) == 1);
        assertEquals(ISBN, rowText(scanner, R.id.tv_isbn));
        assertEquals("2", rowText(scanner, R.id.tv_count));
        assertTrue(played(R.raw.voice_sucess));
        // The order the lines go under is read from user u1's orderNo field on the server. Its
        // first collectLines row must carry the typed quantity 2.
        String orderId = server.data().row("users", "ID", "u1").getString("orderNo");
        assertEquals("2", server.data().rows("collectLines", "ORDER_ID", orderId).get(0).getString("SL"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(ean13(ISBN));
        // Scanning the same ISBN again after the pause brings up the repeat dialog and the repeat
        // sound instead of uploading at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("重复的isbn！是否继续录入?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(played(R.raw.voice_chongfu));
        PickingTestBase.confirmDialog();
        // Confirming adds the still-typed quantity again, so the row's count goes from 2 to 4.
        await(() -> "4".equals(rowText(scanner, R.id.tv_count)));

        // The row's finish button closes the order: its collectOrders row gets STATUS "1".
        PickingTestBase.row(scanner, 0).findViewById(R.id.btn_finish).performClick();
        await(() -> "1".equals(server.data().row("collectOrders", "ORDER_ID", orderId).getString("STATUS")));
    }

    @Test
    public void quickCollectWithoutAQuantityUploadsNothing() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫一扫", quick()));
        type(scanner, R.id.et_num, "");
        show(ean13(ISBN));
        awaitToast("数量不能为空");
        // The test expects collectOrders to still hold 3 rows, meaning this scan created no order.
        assertEquals(3, server.data().table("collectOrders").size());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void declinedRepeatIsNotUploaded() throws Exception {
        MainScreenTest.signIn("13800000001");
        CommonScanActivity scanner = opened(start(CommonScanActivity.class, "扫一扫", quick()));
        show(ean13(ISBN));
        await(() -> PickingTestBase.rowCount(scanner) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(ean13(ISBN));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A different valid ISBN (check digit 3, weighted sum 97) proves scanning went on after
        // the decline and gives a second row.
        show(ean13("9787302123453"));
        await(() -> PickingTestBase.rowCount(scanner) == 2);
        // With no quantity typed, each upload counts 1. Row 0 reading 1 rather than 2 shows the
        // declined repeat added nothing.
        assertEquals("1", rowText(scanner, R.id.tv_count));
    }
}
