/*
 * Callback that is handed an int id through onLost.
 */
package com.dordator.android.xz.app.Interface;

public interface Lost {
    void onLost(int id);
}
