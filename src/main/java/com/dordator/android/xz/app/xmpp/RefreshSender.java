/*
 * Broadcasts a string to every registered Observer through one shared, lazily created instance.
 */
package com.dordator.android.xz.app.xmpp;

import java.util.Observable;

/**
 * 刷新发送者
 */

public class RefreshSender extends Observable{
    private static RefreshSender instances;

    public static RefreshSender getInstances() {
        if (null == instances)
            instances = new RefreshSender();
        return instances;
    }

    public void sendMessage(String msg) {
        // Without setChanged, notifyObservers sends nothing.
        setChanged();
        notifyObservers(msg);

    }
}
