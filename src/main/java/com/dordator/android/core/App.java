/*
 * Holds one process-wide App instance, and its AppManager keeps the live activities in a list.
 * BaseActivity adds each activity on create and removes it on destroy, so finishAllActivity can
 * close every registered screen and isHaveActivity can ask whether a screen of a given class is
 * still alive.
 */
package com.dordator.android.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities, so that every screen can be closed at once (sign out, new password).
 */
public class App {
    private static final App app = new App();
    private final AppManager appManager = new AppManager();

    public static App app() {
        return app;
    }

    public AppManager getAppManager() {
        return appManager;
    }

    public static class AppManager {
        private final List<Activity> activities = new ArrayList<>();

        public void addActivity(Activity activity) {
            activities.add(activity);
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }

        public void finishAllActivity() {
            // Loops over a copy so that any removal from the list during the loop cannot disturb
            // the iteration; the list is cleared afterwards in any case.
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            activities.clear();
        }

        public boolean isHaveActivity(String className) {
            for (Activity activity : activities) {
                // Compares the fully qualified class name, so a simple class name never matches.
                if (activity.getClass().getName().equals(className)) {
                    return true;
                }
            }
            return false;
        }
    }
}
