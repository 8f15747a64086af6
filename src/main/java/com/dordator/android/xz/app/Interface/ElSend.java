/*
 * Callback that receives a single int count through send.
 */
package com.dordator.android.xz.app.Interface;

public interface ElSend {
    public abstract void send(int count);
}
