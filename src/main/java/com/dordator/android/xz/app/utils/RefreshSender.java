/*
 * A lazily created shared Observable. sendMessage calls setChanged first, because notifyObservers
 * delivers nothing unless the object is marked changed.
 */
package com.dordator.android.xz.app.utils;

import java.util.Observable;

public class RefreshSender extends Observable{
    private static RefreshSender instances;

    public static RefreshSender getInstances() {
        if (instances == null) {
            instances = new RefreshSender();
        }
        return instances;
    }

    public void sendMessage(String model) {
        setChanged();
        notifyObservers(model);
    }
}
