/*
 * Single-method listener interface whose onClickItem receives an int position.
 */
package com.dordator.android.weight.dialogs.iosDialogs;

public interface OnSheetMyItemClickListner {
    void onClickItem(int position);
}
