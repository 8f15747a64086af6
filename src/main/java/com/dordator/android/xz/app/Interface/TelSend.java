/*
 * Callback that receives a phone string through setSend.
 */
package com.dordator.android.xz.app.Interface;

public interface TelSend {
    public void setSend(String phone);
}
