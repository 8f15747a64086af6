/*
 * A bean for one menu entry, filled field by field through setters; the icon is kept as an int and
 * the target activity as a plain string name, so nothing here checks that the name refers to an
 * existing class.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 特行菜单项：标题、图标、要打开的 activity 类名
 */
public class TeHangCommModel extends Entity {

    private String title;
    private int ico;
    private String activitypath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public String getActivitypath() {
        return activitypath;
    }

    public void setActivitypath(String activitypath) {
        this.activitypath = activitypath;
    }
}
