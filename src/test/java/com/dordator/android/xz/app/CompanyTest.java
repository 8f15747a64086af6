/*
 * Robolectric tests that drive the company, staff and area screens through their views. Each test
 * signs in by phone number on the real login screen, then types, clicks and picks rows. It checks
 * on-screen texts and toasts, and the rows held in `server.data()` tables. An activity started by
 * another is built from the intent the first one started, and any result is delivered back with
 * `receiveResult`. Answers arrive asynchronously, so each check first waits with `await` on a view
 * or table condition. Text-based helpers find a shown view and climb to its RecyclerView row to
 * click it.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.comm.XZAreaSelectActivity2;
import com.dordator.android.xz.app.XZcaiji.activity.company.ApplyCompanyActivity;
import com.dordator.android.xz.app.XZcaiji.activity.company.MyCompanyActivity;
import com.dordator.android.xz.app.XZcaiji.activity.company.YuanGongListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZPersonalMessageActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.app.widget.views.SideBar;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;

/** Company and staff: register, join, members, area picker. */
public class CompanyTest extends AppTestBase {

    /** FileProvider keeps the roots it read in a static cache; each test has its own storage folders. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The field is private to FileProvider, hence reflection; if the support library names it
        // differently, `getDeclaredField` throws and, as this runs before each test, every test in
        // the class fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // ---- the jobs ----

    @Test
    public void registerCompanyWithTypeAndLicenceThenShowsUnderReview() throws IOException {
        signIn("13800000004"); // 赵六, no company
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        // A user without a company sees 注册 here; an owner sees 修改 on the same button.
        assertEquals("注册", text(apply, R.id.btnRegister));

        click(apply, R.id.tv_ctype);
        // The dictionary is built from the intent the apply screen started, so its extras, such as
        // the title, are the ones the apply screen set.
        Activity dictionary = startNext(apply);
        assertEquals("字典选择", dictionary.getIntent().getStringExtra("activityTitle"));
        // Dictionary entries load asynchronously; the click goes to the RecyclerView row that
        // holds the text, not to the TextView itself.
        await(() -> find(dictionary.getWindow().getDecorView(), "图书馆") != null);
        clickRow(find(dictionary.getWindow().getDecorView(), "图书馆"));
        // The chosen type reaches the apply screen without this test delivering any activity
        // result.
        assertTrue(dictionary.isFinishing());
        assertEquals("图书馆", text(apply, R.id.tv_ctype));

        // The licence is uploaded before the form is filled, so its file row exists before the
        // company does.
        pickLicence(apply);
        type(apply, R.id.et_name, "长沙新知书店");
        type(apply, R.id.et_man, "赵六");
        type(apply, R.id.et_tel, "0731-85000000");
        click(apply, R.id.btnRegister);
        awaitToast("提交成功");
        assertTrue(apply.isFinishing());

        JSONObject company = server.data().row("companies", "NAME", "长沙新知书店");
        // "03" is the type code stored for the dictionary entry picked above.
        assertEquals("03", company.getString("company_type"));
        // The upload is tied to the new company by RECORDID = company ID, and exactly one such
        // file must exist.
        assertEquals(1, server.data().rows("files", "RECORDID", company.getString("ID")).size());
        // A fresh sign-in and screen make the state come from the server, not from the form this
        // test filled.
        signIn("13800000004");
        ApplyCompanyActivity again = start(ApplyCompanyActivity.class, "单位注册", null);
        await(() -> "长沙新知书店".equals(text(again, R.id.et_name)));
        assertEquals("审核中", text(again, R.id.tv_sta));
        // Under review, the cancel-registration button replaces the register button.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_qxzc).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnRegister).getVisibility());
    }

    @Test
    public void ownerEditsCompanyThroughTheReopenedScreen() {
        signIn("13800000001"); // 张三, owner of c1
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        await(() -> "书香图书有限公司".equals(text(apply, R.id.et_name)));
        // For an owner, the button opens a second ApplyCompanyActivity in edit mode and finishes
        // this one.
        assertEquals("修改", text(apply, R.id.btnRegister));
        click(apply, R.id.btnRegister);
        ApplyCompanyActivity edit = (ApplyCompanyActivity) startNext(apply);
        assertTrue(apply.isFinishing());
        assertEquals("张三", text(edit, R.id.et_man));
        await(() -> !edit.findViewById(R.id.yyzz).isEnabled()); // the stored licence is listed

        type(edit, R.id.et_tel, "0731-84111111");
        click(edit, R.id.btnRegister);
        awaitToast("提交成功");
        JSONObject company = server.data().row("companies", "ID", "c1");
        assertEquals("0731-84111111", company.getString("TEL"));
        // Fields left untouched keep their stored values, while any edit puts AUTH_TYPE back to
        // "0", the value the search test shows is left out of the company search.
        assertEquals("书香图书", company.getString("shortname"));
        assertEquals("0", company.getString("AUTH_TYPE"));
    }

    @Test
    public void eachStateButtonEndsTheMembership() {
        // 注销 (owner, state 2), 退出 (member, 4), 取消加入 (applicant, 5), 取消注册 (owner under review, 3)
        assertStateButtonFrees("13800000003", R.id.btn_qxjr, "退出成功");
        // Cancelling a join also removes the owner's join-request message, so it no longer shows
        // in the owner's messages tab.
        assertNull("the owner no longer sees the request", server.data().row("messages", "ID", "m1"));
        assertStateButtonFrees("13800000002", R.id.btn_tuichu, "退出成功");
        // The owner goes after the member and the applicant of c1, because 注销 deletes the whole
        // company row, not only the owner's link.
        assertStateButtonFrees("13800000001", R.id.btn_zhuxiao, "注销成功");
        assertNull(server.data().row("companies", "ID", "c1"));

        // An under-review company owned by u4 is seeded, with u4 in state 3, so the fourth button
        // has someone to free.
        server.data().table("companies").add(new JSONObject().fluentPut("ID", "c9").fluentPut("NAME", "待审书店")
                .fluentPut("AUTH_TYPE", "0").fluentPut("MODIFY_ID", "u4"));
        server.data().row("users", "ID", "u4").fluentPut("RegState", "3").put("unitId", "c9");
        assertStateButtonFrees("13800000004", R.id.btn_qxzc, "取消成功");
        assertNull(server.data().row("companies", "ID", "c9"));
    }

    @Test
    public void joinRequestIsAgreedInOwnersMessagesTab() {
        signIn("13800000004");
        MyCompanyActivity search = start(MyCompanyActivity.class, "我的单位", null);
        type(search, R.id.edtValue, "书香");
        // The search runs through the toolbar item, called directly rather than through a menu.
        search.onOptionsItemSelected(new RoboMenuItem(R.id.tb_add));
        await(() -> find(search.getWindow().getDecorView(), "书香图书有限公司") != null);
        View row = rowOf(find(search.getWindow().getDecorView(), "书香图书有限公司"));
        row.findViewById(R.id.btn_add).performClick();
        awaitToast("提交成功");
        assertTrue(search.isFinishing());
        // State "5" marks a pending applicant.
        assertEquals("5", server.data().row("users", "ID", "u4").getString("RegState"));

        signIn("13800000001");
        MainActivity main = start(MainActivity.class, "首页", null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        View root = main.getWindow().getDecorView();
        // The message text joins the applicant's name and the company name.
        await(() -> find(root, "赵六申请加入单位：书香图书有限公司") != null);
        rowOf(find(root, "赵六申请加入单位：书香图书有限公司")).findViewById(R.id.btn_agree).performClick();
        awaitToast("操作成功");

        signIn("13800000004");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        await(() -> "书香图书有限公司".equals(text(apply, R.id.et_name)));
        // After approval the applicant counts as a member, so the screen shows 审核通过 and the leave
        // button.
        assertEquals("审核通过", text(apply, R.id.tv_sta));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.btn_tuichu).getVisibility());
    }

    @Test
    public void ownerSeesMembersByPinyinAndDeletesOne() {
        signIn("13800000001");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        // Only the owner sees the members button.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.btn_yuangong).getVisibility());
        click(apply, R.id.btn_yuangong);
        YuanGongListActivity staff = (YuanGongListActivity) startNext(apply);
        assertEquals("单位成员", staff.getIntent().getStringExtra("activityTitle"));
        ListView list = staff.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        // Rows are sorted by the pinyin initial of each name, and the list's top letter follows
        // the first row.
        assertEquals("李四", name(list, 0)); // L before Z
        assertEquals("张三", name(list, 1));
        assertEquals("L", text(staff, R.id.top_char));

        touchLetter(staff, "Z");
        // Touching Z selects the first row in the Z group, which is row 1 here.
        assertEquals(1, list.getSelectedItemPosition());

        View owner = list.getAdapter().getView(1, null, list);
        // The owner's own row has no delete button, so the owner cannot remove themselves.
        assertEquals(View.GONE, owner.findViewById(R.id.btn_del).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_del).performClick();
        awaitToast("删除成功");
        assertEquals(1, list.getAdapter().getCount());
        // The deleted member is set back to state "1", the state of a user without a company.
        assertEquals("1", server.data().row("users", "ID", "u2").getString("RegState"));
    }

    @Test
    public void areaPickerDrillsThreeLevelsAndReturnsThem() {
        signIn("13800000001");
        XZPersonalMessageActivity person = start(XZPersonalMessageActivity.class, "个人资料", null);
        click(person, R.id.tv_area);
        // The profile screen starts the picker for a result, so the picker is built from that same
        // intent and its result is delivered back.
        ShadowActivity.IntentForResult request = shadowOf(person).getNextStartedActivityForResult();
        XZAreaSelectActivity2 picker = (XZAreaSelectActivity2) startWith(request.intent);
        // Each pick loads the next level; a pick on the third level finishes the picker.
        pick(picker, "湖南省");
        pick(picker, "长沙市");
        pick(picker, "芙蓉区");
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("湖南省,长沙市,芙蓉区", result.getStringExtra("area"));
        // area_id is the code of the deepest level picked, and area joins the three names with
        // commas.
        assertEquals("430102", result.getStringExtra("area_id"));
        assertEquals("area_select1", result.getStringExtra("type"));

        // Delivering the result makes the profile screen show the chosen area.
        shadowOf(person).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("湖南省,长沙市,芙蓉区", text(person, R.id.tv_area));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void registerChecksFieldsInOrderBeforeSending() throws IOException {
        signIn("13800000004");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        click(apply, R.id.btnRegister);
        // Each click stops at the first empty field, so the toasts come in the order name, person,
        // contact, licence.
        assertEquals("请填写单位名称！", ShadowToast.getTextOfLatestToast());
        // A name of only spaces is still treated as empty.
        type(apply, R.id.et_name, "  ");
        click(apply, R.id.btnRegister);
        assertEquals("请填写单位名称！", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_name, "长沙新知书店");
        click(apply, R.id.btnRegister);
        assertEquals("请填写责任人！", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_man, "赵六");
        click(apply, R.id.btnRegister);
        assertEquals("请填写联系方式！", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_tel, "0731-85000000");
        click(apply, R.id.btnRegister);
        assertEquals("请选择上传营业执照！", ShadowToast.getTextOfLatestToast());
        // None of the failed checks sent the company to the server.
        assertNull(server.data().row("companies", "NAME", "长沙新知书店"));
    }

    @Test
    public void tappingTheLicenceAgainDeletesTheUploadedFileFirst() throws IOException {
        signIn("13800000004");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        pickLicence(apply);
        // One seeded licence plus the upload gives two file rows.
        assertEquals(2, server.data().table("files").size());

        // A second tap on the licence first deletes the uploaded file and only then offers the
        // picker again.
        click(apply, R.id.yyzz);
        await(() -> server.data().table("files").size() == 1); // only the seed's licence is left
    }

    @Test
    public void aDeletedLicenceIsForgottenWhenThePickerIsCancelled() throws IOException {
        signIn("13800000004");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        pickLicence(apply);
        click(apply, R.id.yyzz);
        // `pickerShown` skips the loading dialog, so the wait ends on the picker itself.
        await(CompanyTest::pickerShown); // once the upload is deleted
        assertEquals(1, server.data().table("files").size());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the picker also drops the reference to the deleted upload.
        picker.cancel();

        // nothing is left to delete: the next tap opens the picker without asking the server
        synchronized (server.data()) {
            // While this thread holds the data's monitor, a server handler that synchronizes on it
            // cannot answer, so a picker shown inside the block was opened without a server reply.
            click(apply, R.id.yyzz);
            assertNotSame(picker, ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(pickerShown());
        }
    }

    @Test
    public void letterTouchedBeforeTheMembersArriveIsPassedOver() {
        signIn("13800000001");
        YuanGongListActivity staff;
        synchronized (server.data()) { // the stand-in answers only once the letter is touched
            staff = start(YuanGongListActivity.class, "单位成员", null);
            // This touch comes before the list has an adapter and must not fail.
            touchLetter(staff, "Z");
        }
        ListView list = staff.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        touchLetter(staff, "Z");
        // Once the members are loaded, the same letter selects its row as usual.
        assertEquals(1, list.getSelectedItemPosition());
    }

    @Test
    public void takenPhotoIsCroppedBeforeUpload() throws IOException {
        signIn("13800000004");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        click(apply, R.id.yyzz);
        // Item 0 of the picker is the camera and item 1 is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme()); // the camera app writes through the FileProvider
        // No camera runs, so the test writes the image file at the path the screen's crop
        // parameters name.
        writePng(new File(apply.getCropParams().uri.getPath()));
        // The camera answers with no data, because the photo is already at EXTRA_OUTPUT.
        shadowOf(apply).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is started on the same content URI the camera wrote to.
        assertEquals(photo, crop.intent.getData());
        shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The cropped image is uploaded as a second file row, after the seeded one.
        await(() -> server.data().table("files").size() == 2);
    }

    @Test
    public void companySearchListsOnlyApprovedCompaniesMatchingTheName() {
        // c9 matches the search words but is unapproved (AUTH_TYPE "0"); c8 is approved but does
        // not match, so each filter is tried on its own.
        server.data().table("companies").add(new JSONObject().fluentPut("ID", "c9").fluentPut("NAME", "书香待审店")
                .fluentPut("AUTH_TYPE", "0").fluentPut("MODIFY_ID", "u4"));
        server.data().table("companies").add(new JSONObject().fluentPut("ID", "c8").fluentPut("NAME", "株洲书城")
                .fluentPut("AUTH_TYPE", "1").fluentPut("MODIFY_ID", "u4"));
        signIn("13800000004");
        MyCompanyActivity search = start(MyCompanyActivity.class, "我的单位", null);
        View root = search.getWindow().getDecorView();
        // Before any search, the list shows approved companies regardless of name.
        await(() -> find(root, "株洲书城") != null);
        type(search, R.id.edtValue, "书香");
        search.onOptionsItemSelected(new RoboMenuItem(R.id.tb_add));
        await(() -> find(root, "株洲书城") == null);
        assertNotNull(find(root, "书香图书有限公司"));
        assertNull(find(root, "书香待审店"));
    }

    @Test
    public void membersWithoutLetterNamesSortLast() {
        // A name starting with a digit has no pinyin letter, while 阿杰 sorts under A.
        server.data().table("users").add(new JSONObject().fluentPut("ID", "u8").fluentPut("UserName", "8号库管")
                .fluentPut("Tel", "13800000008").fluentPut("unitId", "c1").fluentPut("RegState", "4"));
        server.data().table("users").add(new JSONObject().fluentPut("ID", "u9").fluentPut("UserName", "阿杰")
                .fluentPut("Tel", "13800000009").fluentPut("unitId", "c1").fluentPut("RegState", "4"));
        signIn("13800000001");
        YuanGongListActivity staff = start(YuanGongListActivity.class, "单位成员", null);
        ListView list = staff.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null);
        assertEquals("阿杰", name(list, 0));
        assertEquals("李四", name(list, 1));
        assertEquals("张三", name(list, 2));
        assertEquals("8号库管", name(list, 3));
        // Members without a letter are grouped under the "#" heading at the end.
        assertEquals("#", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.catalog)).getText().toString());
    }

    @Test
    public void areaPickerBackGoesUpALevelAndLeafReturnsEarly() {
        // The picker works without a sign-in.
        XZAreaSelectActivity2 picker = start(XZAreaSelectActivity2.class, "选择地区", null);
        pick(picker, "湖南省");
        await(() -> find(picker.getWindow().getDecorView(), "长沙市") != null);
        // Confirming with fewer than three levels chosen is refused with a toast.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.tb_add));
        assertEquals("请至少选择三级地址", ShadowToast.getTextOfLatestToast());
        // Home goes back up one level, to the province list, so a different province can be
        // picked.
        picker.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        pick(picker, "河南省");
        pick(picker, "郑州市");
        pick(picker, "中原区");
        assertEquals("河南省,郑州市,中原区", shadowOf(picker).getResultIntent().getStringExtra("area"));

        XZAreaSelectActivity2 leaf = start(XZAreaSelectActivity2.class, "选择地区", null);
        // A province with no lower levels finishes at once and returns its own name and code.
        pick(leaf, "香港特别行政区");
        await(leaf::isFinishing);
        assertEquals("香港特别行政区", shadowOf(leaf).getResultIntent().getStringExtra("area"));
        assertEquals("810000", shadowOf(leaf).getResultIntent().getStringExtra("area_id"));
    }

    @Test
    public void companyQrCodeCarriesTheIdTheScannerJoinsBy() throws Exception {
        signIn("13800000001");
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        await(() -> "书香图书有限公司".equals(text(apply, R.id.et_name)));
        click(apply, R.id.tv_er);
        Activity er = startNext(apply);
        assertEquals("单位二维码", er.getIntent().getStringExtra("activityTitle"));
        // The code is read from the Bitmap behind the ImageView.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) er.findViewById(R.id.iv_er)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The ARGB pixels feed ZXing's RGBLuminanceSource; HybridBinarizer turns them into black
        // and white, and QRCodeReader decodes the text.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // CommonScanActivity takes a text with a comma as a company code, the id as its second field
        assertTrue(text.contains(","));
        // The company ID sits in the second comma-separated field.
        assertEquals("c1", text.split(",")[1]);
    }

    // ---- helpers ----

    /** Signs in through the login screen, and stores the upload address as the work tab does. */
    protected static void signIn(String tel) {
        LoginActivity login = start(LoginActivity.class, null, null);
        type(login, R.id.username, tel);
        type(login, R.id.password, "123456");
        click(login, R.id.bt_login);
        // The login screen finishes only after a successful sign-in.
        await(login::isFinishing);
        // The upload address is taken from the MEMO of the configs row with CODE upfileUrl, so it
        // follows the server's data.
        PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication())
                .saveUpUrl(server.data().row("configs", "CODE", "upfileUrl").getString("MEMO"));
    }

    /**
     * Signs in, clicks the button shown for that user's state, and checks that the user row is
     * left in state "1" with an empty, not null, unitId.
     */
    private void assertStateButtonFrees(String tel, int button, String toast) {
        signIn(tel);
        ApplyCompanyActivity apply = start(ApplyCompanyActivity.class, "单位注册", null);
        // The button appears only after the user's state has loaded.
        await(() -> apply.findViewById(button).getVisibility() == View.VISIBLE);
        awaitAnswers(); // 注销 needs the company's ID from the detail
        ShadowToast.reset(); // two of the buttons end with the same toast
        click(apply, button);
        awaitToast(toast);
        assertTrue(apply.isFinishing());
        JSONObject user = server.data().row("users", "Tel", tel);
        assertEquals("1", user.getString("RegState"));
        assertEquals("", user.getString("unitId"));
    }

    /** Picks an image in the gallery and lets the crop screen write it; waits for the upload. */
    private static void pickLicence(ApplyCompanyActivity apply) throws IOException {
        // The count is taken first, so the check at the end holds whatever files the test already
        // uploaded.
        int files = server.data().table("files").size();
        click(apply, R.id.yyzz);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // No crop app runs, so the test writes the cropped file itself at the path the crop was
        // told to write to.
        writePng(new File(apply.getCropParams().uri.getPath()));
        shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // the upload's answer has reached the screen once its loading dialog is gone
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one new file row must come from this pick.
        assertEquals(files + 1, server.data().table("files").size());
    }

    /** Whether the latest dialog is the 拍照 / 从相册选择 picker (not the loading dialog), shown. */
    private static boolean pickerShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the latest alert dialog may be the loading
        // dialog, and it is excluded here.
        return dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    private static void writePng(File file) throws IOException {
        // The crop folder may not exist yet; `try`-with-resources closes the stream even if the
        // write throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGMIWPwejhiI4wAABbEeIVZUdt4AAAAASUVORK5CYII="));
        }
    }

    private static Activity startNext(Activity from) {
        return startWith(nextStarted(from));
    }

    private static Activity startWith(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // `setup()` takes the activity through create, start and resume and makes it visible,
            // and `idle` then runs what those steps posted.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test rather than forcing every caller to
            // handle a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void pick(Activity picker, String name) {
        View root = picker.getWindow().getDecorView();
        // Each level loads asynchronously, so the wait is for the name before the click, and
        // `idle` afterwards lets the next level start loading.
        await(() -> find(root, name) != null);
        clickRow(find(root, name));
        idle();
    }

    private static void touchLetter(Activity activity, String letter) {
        SideBar bar = activity.findViewById(R.id.sidrbar);
        // The bar is split into 27 equal slots and the touch aims at a slot's centre: for Z, index
        // 25 and a height of 540 give y = 540 × 25.5 / 27 = 510.
        int index = letter.charAt(0) - 'A';
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land on the same point at the same time, as a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }

    private static String name(ListView list, int position) {
        // `getView` with a null convert view builds a new row from the adapter's current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView under the view whose text is the given one, or null. */
    private static TextView find(View view, String text) {
        // GONE or INVISIBLE views are skipped with all their children, so hidden texts never
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly; the search is depth first, and the first match in child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that holds the view. */
    private static View rowOf(View view) {
        View row = view;
        // The loop ends only at a direct child of a RecyclerView; for a view outside any
        // RecyclerView it climbs to the top of the tree and fails with an exception instead of
        // returning.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void clickRow(View inRow) {
        rowOf(inRow).performClick();
    }
}
