/*
 * Starts an activity for a result through a headless fragment tagged "ActResultRequest", reusing
 * one already attached to the activity. startForResult stores the callback on the fragment and
 * launches with request code 1. The fragment passes only that code's result to the callback.
 */
package com.dordator.android.xz.app.XZcaiji.utils.install;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * 不必改写 Activity.onActivityResult 的 startActivityForResult：往 activity 里加一个无界面的
 * Fragment，由它启动 intent，结果交给 callback。
 */
public class ActResultRequest {

    private static final String TAG = "ActResultRequest";

    private ResultFragment fragment;

    public ActResultRequest(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // 立即加上，startForResult 时 fragment 已附着在 activity 上
            fm.executePendingTransactions();
        }
    }

    public void startForResult(Intent intent, ActForResultCallback callback) {
        // Only one callback is held, so a second startForResult before the first returns replaces
        // it.
        fragment.callback = callback;
        fragment.startActivityForResult(intent, ResultFragment.REQUEST_CODE);
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 1;

        private ActForResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results for any other request code are ignored.
            if (requestCode == REQUEST_CODE && callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
