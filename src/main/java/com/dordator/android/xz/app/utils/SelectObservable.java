/*
 * Keeps one lazily created Observable that sends a selected id to its observers. sendChange marks
 * it changed first, because notifyObservers skips delivery otherwise; addListener just registers
 * an Observer.
 */
package com.dordator.android.xz.app.utils;

import java.util.Observable;
import java.util.Observer;

/**
 * @Description: 用于选择时的动态更新
 */
public class SelectObservable extends Observable {
    private static SelectObservable observable;

    public static SelectObservable getInstances() {
        if(observable == null) {
            observable = new SelectObservable();
        }

        return observable;
    }

    public void sendChange(String selectId) {
        setChanged();
        notifyObservers(selectId);
    }

    public void addListener(Observer observer) {
        addObserver(observer);
    }
}
