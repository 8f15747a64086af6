/*
 * Checks a server for a newer version code, offers an update dialog, downloads the APK on a worker
 * thread and hands it to the system installer once its package name and signatures match the
 * running app. The CheckVersion methods fetch updateInfo and compare its VERSION with the
 * installed versionCode. showNoticeDialog keeps the clicked ProgressButton, and downloadAPK
 * streams VERSION_PATH into saveFileName, signalling mHandler, which updates the button and calls
 * installAPK. getJingWuApk and getBaiXingApk look up an APK URL from a config entry, show progress
 * on CircleBarView and install through the FileProvider authority. Several paths cast mContext to
 * BaseAppActivity or Activity.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.http.HttpUtils;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.install.ActForResultCallback;
import com.dordator.android.xz.app.XZcaiji.utils.install.ActResultRequest;
import com.dordator.android.xz.app.XZcaiji.utils.install.MNUpdateApkFileProvider;
import com.dordator.android.xz.app.widget.views.CircleBarView;
import com.dordator.android.xz.app.widget.views.ProgressButton;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 新版本检测
 */
public class UpdateManager {
    private static String TAG = "UpdateManager";

    /**
     * Null until the user taps the dialog's update button; mHandler checks for null before
     * updating it.
     */
    private ProgressButton progressButton;

    private Context mContext;

    /**
     * Parsed reply from the version request; the keys read are VERSION, VERSION_NAME, VERSION_PATH
     * and remark.
     */
    private JSONObject updateInfo;

    private AlertDialog alertDialog1;//下载提示
    /**
     * Filled by DialogUtils through getDlg so that mHandler can dismiss the dialog when the
     * download finishes.
     */
    private Dialog alertDialog2;//下载提示

    private ProgressBar mProgress;

    /**
     * Set only by the two-argument constructor, and used only on the getQfApk path.
     */
    private CircleBarView CircleBarView;
    /**
     * savePath and the file names are static, so every instance shares them. Both constructors
     * repoint savePath at the external cache dir and rebuild saveFileName in it.
     */
    private static String savePath = "/sdcard/updateAPK/";
    /**
     * Rebuilt by each constructor as the external cache dir plus "/apkName.apk"; downloadAPK
     * writes it and installAPK reads it, so both see the same file.
     */
    private static String saveFileName = savePath + "apkName.apk";
    /**
     * These initial values apply until getBaiXingApk or getJingWuApk rebuilds the name from the
     * current savePath.
     */
    private static String saveBXFileName = savePath + "BXapkName.apk";
    private static String saveJWFileName = savePath + "JWapkName.apk";

    /**
     * When true, the download loop stops after writing the current chunk and sends no DOWNLOADED,
     * so installAPK is not reached.
     */
    private boolean cancelFlag = false;

    /**
     * Stays at 1 if getVersionCode throws, so any server VERSION of 2 or more then counts as
     * newer.
     */
    private int clientVersion = 1;// 客户端版本
    /**
     * Written by the download thread and read on the handler's thread when DOWNLOADING arrives.
     */
    private int progress;

    /**
     * Message codes for mHandler's msg.what.
     */
    private static final int DOWNLOAD_FAILED = 3;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOADING = 1;
    private String updateDescription = "更新描述";

    private boolean forceUpdate = true;//强制更新
    private HttpUtils httpUtils;
    private boolean isFromFlash = false;
    /**
     * True from a successful config reply until qfDownLoadEnd runs; it stops complete() from
     * hiding the progress view while a download is under way.
     */
    private boolean qfIsDownLoad = false;

    private String userId;
    /**
     * noNew is called by the listener-taking CheckVersion methods when the server version is not
     * newer; noCancel and noIgnore are called from the update dialog's buttons.
     */
    public interface onGoLoginLisenter{
        void noNew();
        void oninstall();
        void noCancel();
        void  noIgnore();
    }

    /**
     * Sets progressButton to msg.arg1, so a sender must put the percentage in arg1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressButton.setProgress(msg.arg1);
        }
    };

    /**
     * okClik starts the download, and cancel and ignore go to goLoginLisenter when there is one.
     * Only the listener-taking CheckVersion overloads set that listener.
     */
    public void showNoticeDialog() {

        // A failure in this block, such as a null updateInfo, is swallowed and leaves both strings
        // empty.
        String versionStr = "",content="";
        try {
             versionStr = updateInfo.getString("VERSION");
             content = updateInfo.getString("remark");
        }catch (Exception e){

        }
        new DialogUtils().showCustomDialog(mContext, new DialogUtils.onDlgClikLisener() {
            @Override
            public void okClik(View v) {
                // The clicked view is the ProgressButton itself; it is kept so that DOWNLOADING
                // messages can draw progress on it while the dialog stays open.
                progressButton = (ProgressButton) v;
                showDownloadDialog();
            }

            @Override
            public void cancelClik(View v) {
                if (goLoginLisenter != null) {
                    goLoginLisenter.noCancel();
                }
            }

            @Override
            public void ignoreClik(View v) {
                if (goLoginLisenter != null) {
                    goLoginLisenter.noIgnore();
                }
            }

            @Override
            public void getContentView(View v) {
                // The dialog shows VERSION_NAME and clears the content text, so the remark is not
                // displayed.
                String versionStr = updateInfo.getString("VERSION_NAME");
                TextView tv_version = (TextView) v.findViewById(R.id.tv_version);
                TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                tv_content.setText("");
                tv_version.setText("版本号 ："+versionStr);
            }

            @Override
            public void getDlg(Dialog easyDialog) {
                alertDialog2 =easyDialog;
            }
        });
    }

    /**
     * Returns true when the stored ignore record's versionNo is at least newVersionNo. For
     * example, with a stored 12, new version 12 gives true and 13 gives false.
     */
    private boolean isIgnore(){

        String ignoreTag = PreferencesUtil.getInstatnce(mContext).getString("ignoreTag","");
        if(!TextUtils.isEmpty(ignoreTag)){
            // A missing versionNo or a null newVersionNo fails to unbox and throws, which lands in
            // the catch and gives false, as does malformed JSON.
            try{
                JSONObject item = JSONObject.parseObject(ignoreTag);
                int oldNo = item.getInteger("versionNo");
                if(newVersionNo<=oldNo)return true;

            }catch (Exception e){
                return false;
            }
        }
        return false;
    }
    /**
     * Set from VERSION only when an update is found.
     */
    private Integer newVersionNo;

    public void showDownloadDialog() {
        downloadAPK();
    }

    /**
     * Runs on a new thread and reports to mHandler instead of touching views directly.
     */
    public void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(updateInfo.getString("VERSION_PATH"));
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    // mkdir creates only the last directory level, so the parent of savePath must
                    // already exist.
                    File file = new File(savePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File ApkFile = new File(saveFileName);
                    // Opening the stream truncates any file left by an earlier download.
                    FileOutputStream fos = new FileOutputStream(ApkFile);

                    int count = 0;
                    byte[] buf = new byte[1024];

                    for (;;) {
                        // DOWNLOADING is sent before the end check, so the final read of -1
                        // triggers one more progress message. For example, with a length of 2048
                        // and two 1024-byte reads, progress goes 50 then 100, then one more
                        // progress message and DOWNLOADED.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        //更新进度
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);

                        // Cancellation is checked only after a chunk is written, so at most one
                        // more 1024-byte chunk is saved.
                        if (cancelFlag) {
                            // 取消下载
                            break;
                        }
                    }
                    // 关闭文件下载流
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Any failure, such as a bad URL, a lost connection or a write error, ends in
                    // the same network toast.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds it, so the instance must
     * be created on the main thread for the Toast and view calls here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWNLOADING:
                    if (progressButton != null) {
                        // 更新进度条
                        progressButton.setProgress(progress);
                    }
                    break;
                case DOWNLOADED:
                    // 下载完成，关闭对话框并安装
                    if(alertDialog2!=null)alertDialog2.dismiss();
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    // 下载失败
                    Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    public void installAPK() {

        File apkFile = new File(saveFileName);
        // A missing file, such as after a cancelled or failed download, returns silently with no
        // message.
        if (!apkFile.exists()) {
            return;
        }
        // A package whose name or signatures differ from the running app is deleted rather than
        // offered to the installer.
        if (!isSignedLikeInstalledApp(apkFile)) {
            apkFile.delete();
            Toast.makeText(mContext, "安装异常", Toast.LENGTH_LONG).show();
            return;
        }
        if(isFromFlash){
            ((BaseAppActivity) mContext).finish();
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
        catch (Exception e){
            try {

                // The package: URI points the settings screen at this app's own unknown-sources
                // switch.
                Uri packageURI = Uri.parse("package:"+mContext.getPackageName());
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);

                // 请求安装未知来源应用的权限，返回后通过FileProvider安装
                new ActResultRequest((Activity) mContext).startForResult(intent2, new ActForResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // The file is checked again on return because the callback can arrive
                        // later than the first check.
                        Log.i(TAG, "onActivityResult:"+resultCode);
                        try {
                            File apkFile = new File(saveFileName);
                            if (!isSignedLikeInstalledApp(apkFile)) {
                                apkFile.delete();
                                ((BaseAppActivity)mContext).showCustomToast("安装异常");
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // 由于没有在Activity环境下启动Activity,设置下面的标签
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                            String authority = mContext.getPackageName() + ".updateFileProvider";
                            Uri apkUri = MNUpdateApkFileProvider.getUriForFile(mContext, authority, apkFile);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            mContext.startActivity(intent);
                        }catch (Exception e){
                            ((BaseAppActivity)mContext).showCustomToast("安装异常");
                        }
                    }
                });
            }catch (Exception ex){
                // Reached when the settings request cannot be started, for example when mContext
                // is not an Activity. The FileProvider install is then tried without the
                // permission screen.
                try {

                    File providerApkFile = new File(saveFileName);
                    if (!isSignedLikeInstalledApp(providerApkFile)) {
                        providerApkFile.delete();
                        ((BaseAppActivity)mContext).showCustomToast("安装异常");
                        return;
                    }
                    Intent providerIntent = new Intent(Intent.ACTION_VIEW);
                    // 由于没有在Activity环境下启动Activity,设置下面的标签
                    providerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    providerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                    String authority = mContext.getPackageName() + ".updateFileProvider";
                    Uri apkUri = MNUpdateApkFileProvider.getUriForFile(mContext, authority, providerApkFile);
                    providerIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    mContext.startActivity(providerIntent);
                }catch (Exception e2){
                    ((BaseAppActivity)mContext).showCustomToast("安装异常");
                }
            }

        }

    }

    /**
     * 检查安装包的包名和签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            // Returns true only when the archive's package name equals this app's and both
            // signature arrays match element by element in the same order. Null or empty
            // signatures, an unparseable archive or any exception give false.
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null) {
                return false;
            }
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 版本号
     * @throws Exception
     */
    private int getVersionCode(Context context) throws Exception {
        // versionCode is the integer compared with the server's VERSION in the CheckVersion
        // methods.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionCode;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return 版本名称
     * @throws Exception
     */
    public String getVersionName(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * savePath is static, so this repoints it for every instance. getExternalCacheDir returns null
     * when shared storage is unavailable, and construction then throws.
     */
    public UpdateManager(Context context) {
        this.mContext = context;
        httpUtils = new HttpUtils(20 * 1000);

        savePath = mContext.getExternalCacheDir().getPath();
        saveFileName = savePath + "/apkName.apk";
    }


    /**
     * Same setup as the one-argument constructor, and also keeps the progress view that getQfApk
     * drives.
     */
    public UpdateManager(Context context, CircleBarView CircleBarView) {
        this.mContext = context;
        this.CircleBarView = CircleBarView;
        httpUtils = new HttpUtils(20 * 1000);
        savePath = mContext.getExternalCacheDir().getPath();
        saveFileName = savePath + "/apkName.apk";
    }

    /**
     * 下载警务端群防群治应用（JumpUtils 打不开它时），进度显示在 CircleBarView 上，下完后安装
     */
    public void getJingWuApk() {
        // Rebuilt from the current savePath, so it follows the cache dir chosen by the latest
        // constructor.
        saveJWFileName = savePath + "/JWapkName.apk";
        getQfApk("jingWuApk", saveJWFileName);
    }

    /**
     * 下载百姓端群防群治应用，同 getJingWuApk
     */
    public void getBaiXingApk() {
        saveBXFileName = savePath + "/BXapkName.apk";
        getQfApk("baiXingApk", saveBXFileName);
    }

    /**
     * 配置项 code 的 MEMO 是安装包地址：下载到 apkPath 后交给系统安装。
     * 取不到地址或下载失败时收起进度条，再点可重新下载
     */
    private void getQfApk(String code, final String apkPath) {
        // Posts the config code to ConfigGet. The reply's MEMO is the APK URL, and the file is
        // written straight to apkPath with no signature check before install.
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("code", code);
        HttpUtil.postNoProcess(mContext, UrlConfig2.ConfigGet, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                // Set before the download starts so that complete() leaves the progress view
                // visible.
                qfIsDownLoad = true;
                final String apkUrl = JSONObject.parseObject(str).getString("MEMO");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getContentLength below opens the connection implicitly, so no
                            // connect() call is needed.
                            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                            int length = conn.getContentLength();
                            InputStream is = conn.getInputStream();
                            FileOutputStream fos = new FileOutputStream(apkPath);
                            byte[] buf = new byte[1024];
                            int count = 0;
                            int numread;
                            // The loop ends on the first read that returns 0 or -1.
                            while ((numread = is.read(buf)) > 0) {
                                fos.write(buf, 0, numread);
                                count += numread;
                                // For example, 3,000,000 bytes of 6,000,000 gives 50.
                                final int percent = (int) (((float) count / length) * 100);
                                // Views must change on the main thread, so each percentage is
                                // posted through mHandler.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CircleBarView.setProgress(percent);
                                    }
                                });
                            }
                            fos.close();
                            is.close();
                            qfDownLoadEnd(apkPath);
                        } catch (Exception e) {
                            // A null path tells qfDownLoadEnd that the download failed, so it
                            // shows the toast and does not install.
                            qfDownLoadEnd(null);
                        }
                    }
                }).start();
            }

            @Override
            public void complete(String str) {
                // qfIsDownLoad is still false here when success did not start a download, so the
                // progress view is hidden and the user can tap again.
                if (!qfIsDownLoad) {
                    CircleBarView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 在主线程收起进度条；apkPath 为空表示下载失败
     */
    private void qfDownLoadEnd(final String apkPath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the main thread before the outcome is handled, which lets a later
                // complete() hide the view again.
                qfIsDownLoad = false;
                CircleBarView.setVisibility(View.GONE);
                if (apkPath == null) {
                    Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = mContext.getPackageName() + ".updateFileProvider";
                // The authority is the package name plus ".updateFileProvider", as in installAPK.
                Uri apkUri = MNUpdateApkFileProvider.getUriForFile(mContext, authority, new File(apkPath));
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        });
    }

    // 标志位，已收到版本检测结果
    boolean hasReturn = false;
    /**
     * Set by the listener-taking check methods; the dialog and the no-update path call it.
     */
    private onGoLoginLisenter goLoginLisenter = null;



    /**
     * 检测软件更新
     */
    public boolean CheckVersion(Context context) {
        // Returns true at once; the result arrives later in the success callback.
        try {
            clientVersion = getVersionCode(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mContext = context;
        EGRequestParams params = new EGRequestParams();

        // context must be a BaseAppActivity, or the cast throws before any request is sent.
        HttpUtil.postNoProcess2((BaseAppActivity) context, UrlConfig2.getNewVersion, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                hasReturn = true;
                try {
                    // A reply that fails to parse leaves updateInfo as it was before.
                    updateInfo = JSONObject.parseObject(str);
                } catch (Exception ex) {
                }

                // getIntValue gives 0 for a missing VERSION, so such a reply never counts as
                // newer.
                if (updateInfo != null && updateInfo.getIntValue("VERSION") > clientVersion) {

                    newVersionNo = updateInfo.getInteger("VERSION");
                    LogUtil.i(TAG, new Throwable("有新版本"));
                    showNoticeDialog();
                }
            }

            @Override
            public void complete(String str) {

            }
        });
        return true;
    }

    private boolean hasSkip  =false;

    /**
     * Like CheckVersion, but also stores the listener used by the dialog buttons and by the
     * no-update case.
     */
    public boolean CheckVersion(Context context,onGoLoginLisenter lisenter) {
        goLoginLisenter = lisenter;
        try {
            clientVersion = getVersionCode(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mContext = context;
        EGRequestParams params = new EGRequestParams();

        HttpUtil.postNoProcess2((BaseAppActivity) context, UrlConfig2.getNewVersion, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                hasReturn = true;
                try {
                    updateInfo = JSONObject.parseObject(str);
                } catch (Exception ex) {
                }

                // A null updateInfo calls neither showNoticeDialog nor noNew.
                if (updateInfo != null)
                    if (updateInfo.getIntValue("VERSION") > clientVersion) {
                        LogUtil.i(TAG, new Throwable("有新版本"));
                        newVersionNo = updateInfo.getInteger("VERSION");
                        showNoticeDialog();

                    } else {

                        // The listener is called without a null check, so a null lisenter throws
                        // here when no update exists.
                        goLoginLisenter.noNew();

                    }
            }

            @Override
            public void complete(String str) {

            }
        });
        return true;
    }

    /**
     * Same steps as the listener-taking CheckVersion: a reply with no newer version calls noNew,
     * and a newer one opens the dialog.
     */
    public boolean CheckVersion2(Context context,onGoLoginLisenter lisenter) {



        goLoginLisenter = lisenter;
        try {
            clientVersion = getVersionCode(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mContext = context;
        EGRequestParams params = new EGRequestParams();

        HttpUtil.postNoProcess2((BaseAppActivity) context, UrlConfig2.getNewVersion, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                hasReturn = true;
                try {
                    updateInfo = JSONObject.parseObject(str);
                } catch (Exception ex) {
                }

                if (updateInfo != null)
                    if (updateInfo.getIntValue("VERSION") > clientVersion) {
                        LogUtil.i(TAG, new Throwable("有新版本"));
                        newVersionNo = updateInfo.getInteger("VERSION");
                        showNoticeDialog();

                    } else {

                        goLoginLisenter.noNew();

                    }
            }

            @Override
            public void complete(String str) {

            }
        });
        return true;
    }




}
