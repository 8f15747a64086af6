/*
 * Exercises the common picker, search and web screens under Robolectric, each opened through its
 * row in the test server's menus table, and checks the result intents the screens hand back.
 * Helpers lay out each RecyclerView at a fixed size, find rows by their visible texts and tap
 * them, so a step proceeds only once the row has appeared. Area pickers are walked level by level,
 * with back steps, an offline tap and a pause and resume, to check which depth they save from and
 * that the returned path matches the taps. A network failure is made by pointing the HTTP proxy
 * port at a port with no listener.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.Daos.SearchDao2;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectActivity;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectActivity2;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectActivity4;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectActivityPatRandom;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectAllActivity;
import com.dordator.android.xz.app.activitys.Comm.AreaSelectLeast3Activity;
import com.dordator.android.xz.app.activitys.Comm.BaoxianCompanyActivity;
import com.dordator.android.xz.app.activitys.Comm.CarTypeActivity;
import com.dordator.android.xz.app.activitys.Comm.CarTypeSelectActivity;
import com.dordator.android.xz.app.activitys.Comm.CarUseTypeActivity;
import com.dordator.android.xz.app.activitys.Comm.CitySelectActivity;
import com.dordator.android.xz.app.activitys.Comm.CommSearch2Activity;
import com.dordator.android.xz.app.activitys.Comm.CommWebViewActivity;
import com.dordator.android.xz.app.activitys.Comm.CompanyTypeAcyivity;
import com.dordator.android.xz.app.activitys.Comm.JuBaoTypeSelectActivity;
import com.dordator.android.xz.app.activitys.Comm.OnLinePayActivity;
import com.dordator.android.xz.app.activitys.Comm.PoliceSelectActivity;
import com.dordator.android.xz.app.activitys.Comm.ProductTypeSelectActivity;
import com.dordator.android.xz.app.activitys.Comm.SeleceChePaiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class CommTest extends AppTestBase {

    @Test
    public void areaPickerDrillsDownStepsBackAndReturnsTheLeafPath() {
        // This picker finishes on its own when a leaf district is tapped, with no save.
        AreaSelectActivity picker = open(AreaSelectActivity.class);
        tap(picker, R.id.recyclerView, "湖南省");
        tap(picker, R.id.recyclerView, "长沙市");
        await(() -> rows(picker, R.id.recyclerView).contains("芙蓉区"));
        // Back steps up one level, from the districts of 长沙市 to the cities of 湖南省.
        back(picker);
        await(() -> rows(picker, R.id.recyclerView).contains("株洲市"));
        tap(picker, R.id.recyclerView, "长沙市");
        tap(picker, R.id.recyclerView, "岳麓区");
        await(picker::isFinishing);
        Intent result = result(picker);
        // The result joins the tapped names with commas and carries the leaf's code and the
        // picker's type tag.
        assertEquals("湖南省,长沙市,岳麓区", result.getStringExtra("area"));
        assertEquals("430104", result.getStringExtra("area_id"));
        assertEquals("area_select", result.getStringExtra("type"));
    }

    @Test
    public void areaPickersSaveOnlyFromTheirDepth() {
        // the back key takes a level off the count too
        AreaSelectActivity2 picker = open(AreaSelectActivity2.class);
        tap(picker, R.id.recyclerView, "湖南省");
        tap(picker, R.id.recyclerView, "长沙市");
        await(() -> rows(picker, R.id.recyclerView).contains("芙蓉区"));
        // Back lowers the depth count as well as the list: after tapping 株洲市 the picker counts two
        // levels, so the save is refused; were back not counted, the count would be three.
        back(picker);
        tap(picker, R.id.recyclerView, "株洲市");
        await(() -> rows(picker, R.id.recyclerView).contains("天元区"));
        save(picker);
        awaitToast("请至少选择三级地址");
        // A refused save leaves the screen open.
        assertFalse(picker.isFinishing());

        // the whole country, and a save from the third level
        AreaSelectAllActivity all = open(AreaSelectAllActivity.class);
        // The all-areas picker lists every province from the start, in its own allRecyclerView.
        assertTrue(rows(all, R.id.allRecyclerView).contains("广东省"));
        tap(all, R.id.allRecyclerView, "湖南省");
        tap(all, R.id.allRecyclerView, "长沙市");
        tap(all, R.id.allRecyclerView, "芙蓉区");
        await(() -> rows(all, R.id.allRecyclerView).contains("文艺路街道"));
        // Saved while showing the fourth list, after three taps, the path holds the three tapped
        // names.
        save(all);
        assertEquals("湖南省,长沙市,芙蓉区", result(all).getStringExtra("area"));
        assertEquals("area_selectall", result(all).getStringExtra("type"));

        // the save item shows from the third level on
        AreaSelectLeast3Activity least3 = open(AreaSelectLeast3Activity.class);
        // Unlike the all-areas picker, the least-3 picker does not list 广东省 at its first level.
        assertFalse(rows(least3, R.id.recyclerView).contains("广东省"));
        tap(least3, R.id.recyclerView, "湖南省");
        tap(least3, R.id.recyclerView, "长沙市");
        await(() -> rows(least3, R.id.recyclerView).contains("芙蓉区"));
        // At the second level the save item is absent from the toolbar menu; tapping a third-level
        // area adds it.
        assertNull(least3.toolbar.getMenu().findItem(R.id.tb_add));
        tap(least3, R.id.recyclerView, "芙蓉区");
        await(() -> rows(least3, R.id.recyclerView).contains("文艺路街道"));
        assertNotNull(least3.toolbar.getMenu().findItem(R.id.tb_add));
    }

    @Test
    public void areaPickersKeepTheirDepthWhenTheScreenComesBack() {
        // Each picker goes through pause, stop and restart, so its depth and path must survive the
        // lifecycle.
        savesThreeLevelsAfterAPause(AreaSelectActivity2.class, R.id.recyclerView);
        savesThreeLevelsAfterAPause(AreaSelectActivityPatRandom.class, R.id.recyclerView);
        savesThreeLevelsAfterAPause(AreaSelectAllActivity.class, R.id.allRecyclerView);
    }

    @Test
    public void areaPickersForgetATapWhoseRequestFailed() {
        AreaSelectActivityPatRandom marked = open(AreaSelectActivityPatRandom.class);
        tap(marked, R.id.recyclerView, "湖南省");
        tapOffline(marked, "长沙市");
        tap(marked, R.id.recyclerView, "株洲市");
        tap(marked, R.id.recyclerView, "天元区");
        await(marked::isFinishing);
        // The failed tap on 长沙市 must not count: the path holds only the three taps whose requests
        // succeeded.
        assertEquals("湖南省,株洲市,天元区", result(marked).getStringExtra("area"));

        AreaSelectActivity4 toLeaf = open(AreaSelectActivity4.class);
        tap(toLeaf, R.id.recyclerView, "湖南省");
        tapOffline(toLeaf, "长沙市");
        back(toLeaf);
        // One back after the failed tap reaches the provinces, so the failed city was not counted
        // as a level.
        await(() -> rows(toLeaf, R.id.recyclerView).contains("湖南省")); // back at the provinces
        tap(toLeaf, R.id.recyclerView, "湖南省");
        tap(toLeaf, R.id.recyclerView, "株洲市");
        tap(toLeaf, R.id.recyclerView, "天元区");
        await(toLeaf::isFinishing);
        assertEquals("湖南省,株洲市,天元区", result(toLeaf).getStringExtra("area"));
    }

    @Test
    public void listPickersReturnTheTappedRow() {
        // After the row text, pick takes name and value pairs of expected string extras.
        pick(BaoxianCompanyActivity.class, "中国平安财产保险", "type", "company", "name", "中国平安财产保险", "id", "i2");
        pick(CarTypeActivity.class, "小型汽车", "type", "carType", "name", "小型汽车", "value", "02");
        pick(CarTypeSelectActivity.class, "客车", "type", "car_type", "name", "客车", "id", "k2");
        pick(CitySelectActivity.class, "株洲市", "name", "株洲市");
        pick(CompanyTypeAcyivity.class, "图书零售", "type", "company_type", "name", "图书零售", "companyValue", "03");
        pick(JuBaoTypeSelectActivity.class, "非法出版物", "type", "jubao_type", "name", "非法出版物", "juBaoValue", "2");
        pick(PoliceSelectActivity.class, "岳麓派出所", "type", "police_select", "name", "岳麓派出所", "id", "p4");
        pick(ProductTypeSelectActivity.class, "期刊", "type", "product_type", "name", "期刊", "productValue", "2");
        pick(SeleceChePaiActivity.class, "湘B", "type", "car", "name", "湘B", "id", "430200");
        Intent useType = pick(CarUseTypeActivity.class, "货运", "type", "use_type", "name", "货运");
        // The use type's id comes back as an int extra, so it is checked with getIntExtra outside
        // the string pairs.
        assertEquals(3, useType.getIntExtra("id", 0));
    }

    @Test
    public void searchKeepsItsHistoryAndReturnsKeyAndType() {
        CommSearch2Activity search = open(CommSearch2Activity.class);
        type(search, R.id.edtValue, " 芙蓉 ");
        click(search, R.id.search_type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.police_name).performClick();
        assertFalse(popup.isShowing());
        save(search);
        assertEquals("芙蓉", result(search).getStringExtra("key"));
        // The key comes back trimmed of the spaces typed around it; the popup item chosen sets
        // type 1 and closes the popup.
        assertEquals(1, result(search).getIntExtra("type", 0));

        CommSearch2Activity again = open(CommSearch2Activity.class);
        tap(again, R.id.recyclerView, "芙蓉");
        assertEquals("芙蓉", result(again).getStringExtra("key"));
        // Reopened, the history holds the earlier key; tapping it returns the key with type 2
        // rather than the 1 chosen before.
        assertEquals(2, result(again).getIntExtra("type", 0));

        CommSearch2Activity clean = open(CommSearch2Activity.class);
        // The clear row appears once the history loads; its button empties both the list and
        // SearchDao2's stored history.
        await(() -> row(clean, R.id.recyclerView, "清除搜索记录") != null);
        row(clean, R.id.recyclerView, "清除搜索记录").findViewById(R.id.btnClean).performClick();
        assertTrue(rows(clean, R.id.recyclerView).isEmpty());
        assertTrue(new SearchDao2(clean).getAllList().isEmpty());
    }

    @Test
    public void webPagesLoadAsTheirCodeSays() {
        CommWebViewActivity fromMenu = open(CommWebViewActivity.class);
        // Opened from the menu with no url extra, the web view loads nothing.
        assertNull(shadowOf((WebView) fromMenu.findViewById(R.id.qrcode_html)).getLastLoadedUrl());

        Bundle page = new Bundle();
        page.putString("url", "http://www.app-host.example/help.html");
        CommWebViewActivity web = start(CommWebViewActivity.class, "网页浏览", page);
        assertEquals("http://www.app-host.example/help.html",
                shadowOf((WebView) web.findViewById(R.id.qrcode_html)).getLastLoadedUrl());

        Bundle html = new Bundle();
        html.putString("url", "<p>说明</p>");
        CommWebViewActivity code = start(CommWebViewActivity.class, "网页浏览", html);
        // A url extra that is not a link is loaded as HTML data rather than as a URL.
        assertEquals("<p>说明</p>", html(code));

        OnLinePayActivity pay = open(OnLinePayActivity.class);
        WebView payPage = pay.findViewById(R.id.webShow);
        // The pay screen loads the fixed payment page.
        assertEquals("https://jiaofei.alipay.com/jiaofei.htm", shadowOf(payPage).getLastLoadedUrl());
        // links of other schemes go to the app that handles them
        assertTrue(shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, "alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", nextStarted(pay).getDataString());
    }

    @Test
    public void htmlTextWithALinkAndSignsIsShownAsItIs() {
        String text = "<p>详见 <a href=\"http://www.app-host.example/help.html\">帮助</a>：已完成 100% #2</p>";
        Bundle html = new Bundle();
        html.putString("url", text);
        CommWebViewActivity page = start(CommWebViewActivity.class, "网页浏览", html);
        // Text with a link, a percent sign and a hash is loaded as data, not as a URL, and must
        // decode to exactly the same string.
        assertNull(shadowOf((WebView) page.findViewById(R.id.qrcode_html)).getLastLoadedUrl());
        assertEquals(text, html(page));
    }

    /** The HTML text the page shows; sent as base64, the web view reads it byte for byte. */
    private static String html(CommWebViewActivity page) {
        WebView web = page.findViewById(R.id.qrcode_html);
        // Checks the encoding is base64 before decoding; the MIME decoder skips line breaks in the
        // data, and the bytes are read as UTF-8.
        assertEquals("base64", shadowOf(web).getLastLoadData().encoding);
        return new String(Base64.getMimeDecoder().decode(shadowOf(web).getLastLoadData().data), StandardCharsets.UTF_8);
    }

    /** Picks three levels, leaves the screen and comes back to it, then saves. */
    private static void savesThreeLevelsAfterAPause(Class<? extends Activity> cls, int listId) {
        JSONObject row = server.data().row("menus", "URL", cls.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("activityTitle", row.getString("NAME"));
        // Built with a controller rather than open() so the same instance can go through the
        // lifecycle; the title comes from the menu row as open() sets it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity picker = controller.get();
        tap(picker, listId, "湖南省");
        tap(picker, listId, "长沙市");
        tap(picker, listId, "芙蓉区");
        // Waits for the fourth list so all three taps have landed before leaving.
        await(() -> rows(picker, listId).contains("文艺路街道"));
        // Pause, stop, restart, start and resume is the order Android uses when a screen is left
        // and returned to.
        controller.pause().stop().restart().start().resume();
        save(picker);
        // The class name is the failure message, naming the picker that lost its depth.
        assertEquals(cls.getSimpleName(), "湖南省,长沙市,芙蓉区", result(picker).getStringExtra("area"));
    }

    /** Taps the row while the network is down: its request fails with the client's message. */
    private static void tapOffline(Activity activity, String text) {
        // Waits for the row before cutting the network, so the list's own loading is not the
        // request that fails.
        await(() -> row(activity, R.id.recyclerView, text) != null);
        String port = System.getProperty("http.proxyPort");
        // Binds a free port and closes the socket on leaving the try, so the proxy port names a
        // port with no listener and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            ShadowToast.reset(); // an earlier failed tap left the same toast
            row(activity, R.id.recyclerView, text).performClick();
            awaitToast("网络连接失败，请稍后重试");
        } finally {
            // Restores the earlier proxy port even if the toast never comes, so later taps reach
            // the server again.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Opens the screen as MenuHelper.open does for the menu row naming it: its NAME as title, no extras. */
    private static <T extends Activity> T open(Class<T> cls) {
        JSONObject row = server.data().row("menus", "URL", cls.getName());
        // A missing menu row fails with the class name instead of a NullPointerException on
        // getString.
        assertNotNull("no menu row names " + cls.getSimpleName(), row);
        return start(cls, row.getString("NAME"), new Bundle());
    }

    /** Opens the list picker, taps the row and checks the result's extras (name, value pairs). */
    private static Intent pick(Class<? extends Activity> cls, String row, String... extras) {
        Activity picker = open(cls);
        tap(picker, R.id.recyclerView, row);
        await(picker::isFinishing);
        Intent result = result(picker);
        // The extras alternate name then value: index i names the extra and i + 1 holds its
        // expected string, so the array needs an even length.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(cls.getSimpleName(), extras[i + 1], result.getStringExtra(extras[i]));
        }
        return result;
    }

    private static Intent result(Activity activity) {
        // Fails unless the screen set RESULT_OK, so a cancelled screen cannot pass with an empty
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static void save(Activity activity) {
        // The save is the toolbar item tb_add; idle runs what the click posts.
        shadowOf(activity).clickMenuItem(R.id.tb_add);
        idle();
    }

    private static void back(Activity activity) {
        // Sends key down then key up, as a hardware back press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Waits for the row showing the text and taps it, as a user does. */
    private static void tap(Activity activity, int listId, String text) {
        // Awaits first, since the row may appear only after a request returns.
        await(() -> row(activity, listId, text) != null);
        row(activity, listId, text).performClick();
        idle();
    }

    /**
     * Returns the first laid-out child whose visible texts include the text, or null; only
     * children attached by the layout are searched, so rows below the 1600-pixel height are not
     * found.
     */
    private static View row(Activity activity, int listId, String text) {
        RecyclerView list = laidOut(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (visibleTexts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** The texts the list's rows show. */
    private static List<String> rows(Activity activity, int listId) {
        // Flattens all children's texts into one list, so contains checks every row at once.
        RecyclerView list = laidOut(activity, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.addAll(visibleTexts(list.getChildAt(i)));
        }
        return texts;
    }

    private static RecyclerView laidOut(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Lays out the list at 480 by 1600 on each call, so its children reflect the adapter's
        // current data before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }
}
