/*
 * Process-wide Observable, created lazily on the first getInstance call, that broadcasts an int to
 * its registered observers.
 */
package com.dordator.android.xz.app.utils;

import java.util.Observable;

public class AbserableUtil extends Observable {
    private static AbserableUtil instance;

    public static AbserableUtil getInstance() {
        if (instance == null) {
            instance = new AbserableUtil();
        }
        return instance;
    }

    public void sendMessage(int isRefresh) {
        // Required, because notifyObservers does nothing unless the changed flag is set.
        setChanged();
        notifyObservers(isRefresh);
    }
}
