package com.dordator.android.xz.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.TextView;

import com.dordator.android.xz.AppTestBase;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.MainActivity;
import com.dordator.android.xz.app.XZcaiji.utils.install.MNUpdateApkFileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

/**
 * The update check MainActivity runs on resume, the download and the hand-over to the package
 * installer. The host package manager stands in for the device's: it is told what the downloaded
 * archive is (package and signature) and records the installer intents.
 */
public class UpdateTest extends AppTestBase {
    /**
     * The archive passes the signer check only when archiveIs() is given this same signature. Any
     * other signature is refused.
     */
    private static final Signature APP_SIGNATURE = new Signature("30820122");

    private Application app;
    private File apk;

    @Before
    public void signInWithStoragePermission() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn("13800000001");
        // UpdateManager saves the download here
        apk = new File(app.getExternalCacheDir(), "apkName.apk");
        // The installed package gets the signature that the downloaded archive is compared with.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{APP_SIGNATURE};
        // as the platform does for apps targeting API 24 and up: a file:// uri may not leave the app
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
    }

    @After
    public void laxStrictMode() {
        // Restores the lax VM policy so the death-on-exposure penalty does not carry into later
        // tests.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void newerVersionDownloadsAndHandsApkToInstaller() throws Exception {
        archiveIs(app.getPackageName(), APP_SIGNATURE);
        MainActivity main = start(MainActivity.class, "首页", null);
        await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("版本号 ：1.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        // Pressing download first sends the user to the unknown-sources settings for this package
        // and hides the dialog. By then the button text ends in %, showing download progress.
        dialog.findViewById(R.id.btn_progress).performClick();
        Intent settings = awaitStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.btn_progress)).getText().toString().endsWith("%"));

        // Returning RESULT_OK from settings makes MainActivity start the install intent. It
        // carries a content uri from the provider with authority "<package>.updateFileProvider"
        // and a read grant, and the saved file must equal the served bytes.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(MNUpdateApkFileProvider.getUriForFile(app, app.getPackageName() + ".updateFileProvider", apk),
                install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(servedApk(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionShowsNoDialog() {
        // With the served VERSION set to 1, the check offers nothing.
        server.data().table("appVersions").getJSONObject(0).put("VERSION", 1);
        startMainAndAwaitItsRequests();
        assertNull(updateDialog());
    }

    @Test
    public void answerWithoutVersionShowsNoDialog() {
        server.data().table("appVersions").getJSONObject(0).remove("VERSION");
        startMainAndAwaitItsRequests();
        assertNull(updateDialog());
    }

    @Test
    public void apkOfAnotherSignerIsDeletedNotInstalled() {
        // Only the signer differs from the app's. The result is an install-error toast, a deleted
        // file and no install intent.
        archiveIs(app.getPackageName(), new Signature("30820133"));
        MainActivity main = start(MainActivity.class, "首页", null);
        await(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.btn_progress).performClick();
        awaitToast("安装异常");
        assertFalse(apk.exists());
        assertNull(nextStarted(main));
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() {
        // The download path names a host under the reserved example domain, which does not
        // resolve, so the download fails.
        server.data().table("appVersions").getJSONObject(0).put("VERSION_PATH",
                "http://upload.example/v1/appversion/download?VERSION=9");
        MainActivity main = start(MainActivity.class, "首页", null);
        await(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.btn_progress).performClick();
        awaitToast("网络断开，请稍候再试");
        assertNull(nextStarted(main));
    }

    @Test
    public void closeDoesNothingAndIgnoreEndsTheApp() {
        MainActivity main = start(MainActivity.class, "首页", null);
        await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // The close icon leaves the dialog showing, while ignore finishes MainActivity.
        dialog.findViewById(R.id.iv_cls).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ignore).performClick();
        assertTrue(main.isFinishing());
    }

    private static void startMainAndAwaitItsRequests() {
        // Threads alive before the start are taken as a snapshot, so only the ones the start
        // creates are awaited.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start(MainActivity.class, "首页", null);
        // HttpUtil runs each of the screen's requests (login, message count, version) on a new Thread
        Set<Thread> requests = new HashSet<>(Thread.getAllStackTraces().keySet());
        requests.removeAll(before);
        // Only threads with the default "Thread-N" name are kept, which leaves out named framework
        // threads.
        requests.removeIf(t -> !t.getName().matches("Thread-\\d+"));
        await(() -> requests.stream().noneMatch(Thread::isAlive));
        // Idling after the threads end runs the results they posted to the main looper.
        idle();
    }

    /** The shown dialog that offers the update, or null. */
    private static Dialog updateDialog() {
        // Of the shown dialogs, only the update offer has the progress button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_progress) != null) {
                return dialog;
            }
        }
        return null;
    }

    private void archiveIs(String packageName, Signature signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    private static byte[] servedApk() {
        // The served row keeps the archive Base64-encoded in its APK field.
        return Base64.getDecoder().decode(server.data().table("appVersions").getJSONObject(0).getString("APK"));
    }

    private static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // Polls until the activity has started something, then returns that intent.
        await(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }
}
