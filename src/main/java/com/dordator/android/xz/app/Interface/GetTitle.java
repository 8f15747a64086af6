/*
 * Callback that receives a title string through its title method.
 */
package com.dordator.android.xz.app.Interface;

public interface GetTitle {
    void title(String title);
}
