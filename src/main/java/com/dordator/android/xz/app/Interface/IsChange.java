/*
 * Callback with one no-argument notification method, change.
 */
package com.dordator.android.xz.app.Interface;

public interface IsChange {
    public abstract  void change();
}
