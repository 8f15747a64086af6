/*
 * Launches other installed apps from an activity. jumpPoliceQf and jumpNormalQf send an explicit
 * launcher intent to a fixed package and activity, carrying the stored login name as the
 * "loginName" extra. If starting it throws, they reveal the given CircleBarView and ask
 * UpdateManager to download the matching package. jump_e_app asks PackageManager for a package's
 * launch intent and shows a toast when there is none.
 */
package com.dordator.android.xz.app.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.app.widget.views.CircleBarView;
import com.dordator.android.xz.app.XZcaiji.utils.UpdateManager;
import com.dordator.android.xz.base.utils.PreferencesUtil;

public class JumpUtils {

    private static boolean isDownLoadBaiXing = false;
    private static boolean isDownLoadJingWu = false;

    public static void jumpPoliceQf(BaseAppActivity activity, CircleBarView fl_bar) {
        Bundle bundle = new Bundle();
        // The login name is read on every call, so the extra always carries the currently stored
        // login.
        String strUserName = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getLoginName();
        bundle.putString("loginName", strUserName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is required because the start goes through the application context, which is
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtras(bundle);

        ComponentName cn = new ComponentName("com.dordator.mvplite.police_sp2", "com.dordator.mvplite.police_sp2.mvp.main.ui.activity.QunFangQunZhi.QfMainActivityV2");
        intent.setComponent(cn);
        try {
            MyApplication.getInstanse().startActivity(intent);
        } catch (Exception e) {
            // A download starts only when the bar is hidden; while the bar is shown, further
            // failures do nothing.
            if (fl_bar.getVisibility() == View.GONE) {
                fl_bar.setVisibility(View.VISIBLE);
                UpdateManager updateManager = new UpdateManager(activity, fl_bar);
                updateManager.getJingWuApk();
                activity.showCustomToast("下载中...");
            }
        }
    }

    /**
     * Same flow as jumpPoliceQf, but with another target component, and the fallback download
     * comes from getBaiXingApk.
     */
    public static void jumpNormalQf(BaseAppActivity activity, CircleBarView fl_bar) {
        Bundle bundle = new Bundle();
        String strUserName = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getLoginName();
        bundle.putString("loginName", strUserName);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtras(bundle);

        ComponentName cn = new ComponentName("com.dordator.mvplite.sp2", "com.dordator.mvplite.sp2.mvp.main.ui.activity.QunFangQunZhi.QfMainActivity_V2");
        intent.setComponent(cn);
        intent.putExtras(bundle);
        try {
            MyApplication.getInstanse().startActivity(intent);
        } catch (Exception e) {
            if (fl_bar.getVisibility() == View.GONE) {
                fl_bar.setVisibility(View.VISIBLE);
                UpdateManager updateManager = new UpdateManager(activity, fl_bar);
                updateManager.getBaiXingApk();
                activity.showCustomToast("下载中...");
            }
        }
    }

    public static void jump_e_app(BaseAppActivity activity){
        PackageManager packageManager = activity.getPackageManager();
        String pgName="com.bingo.ewtplat";
        // Null when no installed package by that name has a launcher activity; in that case only a
        // toast is shown.
        Intent intent = packageManager.getLaunchIntentForPackage(pgName);
        if (intent != null ){
            activity.startActivity(intent);
        }else {
            activity.showCustomToast("请先安装e网通应用！");
        }


    }
}
