/*
 * Robolectric tests that drive MainActivity's tabs and check what they show, what they send to the
 * test server and which screen they start next. Most tests sign in first, start the activity, wait
 * with await for the asynchronous loads, then read the FragmentTabHost, its lists and the next
 * started intent. The expected values come from the rows in server.data(), so changing those rows
 * changes what the tests expect. The list helper lets one test read either a UITableView-wrapped
 * list or a bare RecyclerView through the same id lookup.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.activity.setting.XZSettingActivity;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class MainScreenTest extends AppTestBase {

    /**
     * Returns the RecyclerView inside a UITableView, or casts the view directly otherwise; a view
     * of any other type throws ClassCastException.
     */
    private static RecyclerView list(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view instanceof UITableView ? ((UITableView) view).getRecyclerView() : (RecyclerView) view;
    }


    @Test
    public void workTabShowsTheUsersMenuAndOpensARow() {
        signIn("13800000002"); // not a BGUSER: only the rows for everyone
        MainActivity main = start(MainActivity.class, "首页", null);
        // Counts the menu rows whose BGUSER is not "1"; a row with no BGUSER counts too, because
        // "1".equals(null) is false.
        long forEveryone = server.data().table("menus").stream().filter(row -> !"1".equals(((JSONObject) row).getString("BGUSER"))).count();
        RecyclerView menu = list(main, R.id.recycle);
        await(() -> menu.getAdapter().getItemCount() == forEveryone);
        // Measuring with 0 (an UNSPECIFIED spec) and laying out 20000 pixels tall makes the list
        // bind enough holders for position 3 to exist; unlaid, findViewHolderForAdapterPosition
        // returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 20000);
        // Position 3 is the fourth row of the filtered menu, so the order of the menu table
        // decides which title is checked.
        RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(3);
        assertEquals("订单查看", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();
        Intent next = nextStarted(main);
        // The class is compared by name as a string, so the test does not need to import the
        // collection screen.
        assertEquals("com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionListActivity", next.getComponent().getClassName());
        assertEquals("订单查看", next.getStringExtra("activityTitle"));
    }

    @Test
    public void messagesPageAndAgreeingAnswersTheRequestAndClearsTheBadge() {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, "首页", null);
        // The badge sits in tab 1's indicator view and is found before switching tabs, so it shows
        // the unread count loaded at start.
        TextView badge = (TextView) ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget()
                .getChildTabViewAt(1).findViewById(R.id.tv_tag);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        RecyclerView messages = list(main, R.id.listview);
        // The first page holds 10 messages; the 11th comes only from the load-more that scrolling
        // past the end triggers.
        await(() -> messages.getAdapter().getItemCount() == 10);
        messages.scrollToPosition(9);
        // Scrolling far past the last row is what makes the list ask for its next page.
        messages.scrollBy(0, 5000);
        await(() -> messages.getAdapter().getItemCount() == 11);

        // Scrolls back and idles so that the holder at position 0 is bound again before it is
        // read.
        messages.scrollToPosition(0);
        idle();
        View first = messages.findViewHolderForAdapterPosition(0).itemView;
        // A visible ll_btn marks a request that has not been answered yet.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_btn).getVisibility());
        first.findViewById(R.id.btn_agree).performClick();
        awaitToast("操作成功");
        // Agreeing writes RESULT "1" on message m1 in the server's table.
        assertEquals("1", server.data().row("messages", "ID", "m1").getString("RESULT"));
        await(() -> badge.getVisibility() == View.GONE);
        // The null check is needed because the list may rebind while it refreshes after the
        // answer.
        await(() -> messages.findViewHolderForAdapterPosition(0) != null
                && messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_btn).getVisibility() == View.GONE);
    }

    @Test
    public void mineTabShowsTheUserAndOpensSettings() {
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, "首页", null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        // The nickname comes from the user loaded asynchronously, so the test waits for it rather
        // than reading it once.
        await(() -> "张三".equals(((TextView) main.findViewById(R.id.Nickname)).getText().toString()));
        click(main, R.id.iv_set);
        Intent next = nextStarted(main);
        assertEquals(XZSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("系统设置", next.getStringExtra("activityTitle"));
    }

    @Test
    public void resumeSignsInAgainAndRefreshesTheStoredUser() {
        signIn("13800000001");
        PreferencesUtil prefs = PreferencesUtil.getInstatnce(RuntimeEnvironment.getApplication());
        String firstToken = prefs.getToken();
        // Renaming the user on the server before start means the new name can only arrive through
        // a fresh sign-in on resume.
        server.data().row("users", "Tel", "13800000001").put("UserName", "张三丰");
        start(MainActivity.class, "首页", null);
        await(() -> "张三丰".equals(prefs.getUser(RuntimeEnvironment.getApplication()).getString("UserName")));
        // A token different from the one saved at sign-in shows that the activity signed in again
        // instead of reusing the stored session.
        assertTrue(!prefs.getToken().equals(firstToken));
    }

    @Test
    public void cameraIsAskedForWhenOnlyStorageIsGranted() {
        // Only the storage permissions are granted, so camera is the one left to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("13800000001");
        MainActivity main = start(MainActivity.class, "首页", null);
        // getLastRequestedPermission returns null when the activity made no request, which
        // assertNotNull rules out.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
    }

    @Test
    public void myCompanyWithoutAStoredUserStaysOnTheMineTab() {
        // All three permissions are granted so that no permission request runs, and no signIn call
        // leaves no stored user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, "首页", null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        click(main, R.id.rl_my_company);
        // Null means the click started no screen.
        assertNull(nextStarted(main));
    }
}
