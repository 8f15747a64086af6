/*
 * Data holder extending Entity with five String fields and plain accessors; the class neither
 * parses the times nor checks the state.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 夜路返回的state字段字段
 * State = 0  可以申请；
 * State = 1  等待审批
 * State = 2  审批通过
 * State = 3  审批失败
 */

public class YeLuModel extends Entity {

    private String BeginLongTime;
    private String EndLongTime;
    private String ID;
    private String OptUser;
    /**
     * Held as text, so reading code must compare strings such as "0" rather than ints; any other
     * value passes through unchecked.
     */
    private String State;

    public String getEndLongTime() {
        return EndLongTime;
    }

    public void setEndLongTime(String endLongTime) {
        EndLongTime = endLongTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOptUser() {
        return OptUser;
    }

    public void setOptUser(String optUser) {
        OptUser = optUser;
    }

    public String getBeginLongTime() {
        return BeginLongTime;
    }

    public void setBeginLongTime(String beginLongTime) {
        BeginLongTime = beginLongTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
