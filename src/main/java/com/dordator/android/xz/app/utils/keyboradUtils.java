/*
 * Shows or hides the soft keyboard through InputMethodManager; hideKeyboard2 also changes the
 * window's soft input mode, so later focus changes do not reopen the keyboard.
 */
package com.dordator.android.xz.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class keyboradUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void enableShowSoftInput(EditText editText) {
        // Both focusable flags are set first, so requestFocus can succeed even on a view that was
        // made unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for an explicit, not implicit, show of the keyboard for this view.
        imm.showSoftInput(editText, 0);
    }

    /**
     * 收起软键盘，context 为 Activity
     */
    public static void hideKeyboard(Context context) {
        // The cast throws a ClassCastException for a non-Activity context, such as the application
        // context.
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起软键盘，并让窗口之后不再自动弹出（焦点仍留在输入框，供扫码枪输入）
     */
    public static void hideKeyboard2(Activity activity) {
        // The mode is set before hiding, so the window keeps the keyboard hidden even while the
        // input view keeps focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard(activity);
    }
}
