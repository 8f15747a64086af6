/*
 * Robolectric tests for the holdings download screen. The owner, signed in with storage
 * permissions, opens DownLoadActivity, has the server build an export file, and downloads it into
 * ecDownLoad on external storage. After the download, the screen starts a VIEW intent through the
 * app's update FileProvider. Row texts are checked against the stockFiles table, and saved bytes
 * against the Base64 CONTENT the server holds. Rows are read from the UITableView's RecyclerView
 * after `idle`, so that their holders are bound.
 */
package com.dordator.android.xz.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.guanCang.DownLoadActivity;
import com.dordator.android.xz.app.XZcaiji.utils.install.MNUpdateApkFileProvider;
import com.dordator.android.xz.app.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** 馆藏下载: the unit's holdings counters, export files built on the server, and their download. */
public class HoldingsTest extends AppTestBase {
    /**
     * Used both to grant permissions and to build the expected FileProvider URI.
     */
    private Application app;

    @Before
    public void signInWithStoragePermission() {
        app = RuntimeEnvironment.getApplication();
        // With both permissions granted, downloads proceed without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("13800000001");
    }

    @Test
    public void buildsExportFileListsAndDownloadsIt() throws Exception {
        DownLoadActivity screen = start(DownLoadActivity.class, "馆藏下载", null);
        // The counters load asynchronously, so the first is awaited before the second is read.
        await(() -> "18".equals(text(screen.findViewById(R.id.tv_type))));
        assertEquals("5", text(screen.findViewById(R.id.tv_gc_name)));

        click(screen, R.id.btn_shengcheng);
        awaitToast("生成成功");
        RecyclerView list = list(screen);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The build added one row to stockFiles, and it is the one listed.
        JSONObject built = server.data().table("stockFiles").getJSONObject(0);
        String name = built.getString("FILE_NAME");
        View row = row(list, 0);
        // The name is followed by the file size in brackets.
        assertEquals(name + "(1K)", text(row.findViewById(R.id.tv_filename)));
        assertEquals(DateUtils.ParseLongDate7(built.getLong("CREATETIMELONG")), text(row.findViewById(R.id.tv_time)));

        row.findViewById(R.id.iv_download).performClick();
        // The download icon is hidden while the file loads and shows again once it is done.
        assertEquals(View.GONE, row.findViewById(R.id.iv_download).getVisibility());
        awaitToast("下载完成");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_download).getVisibility());
        byte[] served = Base64.getDecoder().decode(built.getString("CONTENT"));
        File saved = new File(Environment.getExternalStorageDirectory(), "ecDownLoad/" + name);
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        Intent viewer = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The expected URI uses the authority package name + ".updateFileProvider" and the /sdcard
        // path of the saved file.
        assertEquals(MNUpdateApkFileProvider.getUriForFile(app, app.getPackageName() + ".updateFileProvider",
                new File("/sdcard/ecDownLoad/" + name)), viewer.getData());
    }

    @Test
    public void secondDownloadWaitsForTheFirst() {
        DownLoadActivity screen = start(DownLoadActivity.class, "馆藏下载", null);
        click(screen, R.id.btn_shengcheng);
        awaitToast("生成成功");
        click(screen, R.id.btn_shengcheng);
        RecyclerView list = list(screen);
        await(() -> list.getAdapter().getItemCount() == 2);

        View first = row(list, 0);
        View second = row(list, 1);
        first.findViewById(R.id.iv_download).performClick();
        second.findViewById(R.id.iv_download).performClick();
        // A tap during a running download only shows this toast and leaves the second row's icon
        // visible.
        assertEquals("下载中。。。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_download).getVisibility());
        awaitToast("下载完成");
        nextStarted(screen);
        // Only the first download started a viewer.
        assertNull(nextStarted(screen));
    }

    @Test
    public void badNameOrMissingFileDownloadsNothing() {
        exportFile("馆藏旧.csv", "gone");
        // A name containing ".." is rejected before any request is made.
        exportFile("../馆藏.csv", "gone");
        DownLoadActivity screen = start(DownLoadActivity.class, "馆藏下载", null);
        RecyclerView list = list(screen);
        await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 0).findViewById(R.id.iv_download).performClick();
        assertEquals("文件名无效！", ShadowToast.getTextOfLatestToast());
        View row = row(list, 1);
        // FILE_SIZE is in KB, so 2048 / 1024 = 2048 KB is shown as "2.00M".
        assertEquals("馆藏旧.csv(2.00M)", text(row.findViewById(R.id.tv_filename)));
        row.findViewById(R.id.iv_download).performClick();
        awaitToast("网络异常，下载失败！");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_download).getVisibility());
        // A failed download starts no viewer.
        assertNull(nextStarted(screen));
    }

    /** An export file row of the unit, of 2048 KB, whose bytes the server does not hold. */
    private static void exportFile(String name, String id) {
        JSONObject file = new JSONObject();
        file.put("COMPANY_ID", "c1");
        file.put("FILE_NAME", name);
        file.put("FILE_SIZE", 2048);
        // The ID in the path names bytes the server does not hold, so the download fails.
        file.put("FILE_PATH", "http://upload.example/PhoneApi/stock/download?ID=" + id);
        file.put("CREATETIMELONG", 1718841600L);
        server.data().table("stockFiles").add(file);
    }

    private static RecyclerView list(DownLoadActivity screen) {
        return ((UITableView) screen.findViewById(R.id.uiTableView)).getRecyclerView();
    }

    private static View row(RecyclerView list, int position) {
        // `idle` lets the list lay out first; a position without a bound holder makes
        // `findViewHolderForAdapterPosition` return null.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
