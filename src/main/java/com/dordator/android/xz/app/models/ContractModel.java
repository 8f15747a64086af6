/*
 * Data holder extending Entity with seven String fields and plain getters and setters. Nothing is
 * validated or defaulted, so each value is null until it is set.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 通讯录实体，对应 接口返回集合
 */

public class ContractModel extends Entity {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly without going through the accessors.
     */
    String zimu;
    String name;
    String photo;
    String fUserID;
    String GroupId;
    String singleToName;
    /**
     * Stored as a String rather than a boolean, so callers must compare its text; the class does
     * not interpret the value.
     */
    String ISOWNER;

    /**
     * 是否是自己
     * @return
     */
    public String getISOWNER() {
        return ISOWNER;
    }

    public void setISOWNER(String ISOWNER) {
        this.ISOWNER = ISOWNER;
    }



    /**
     * 对方的 名字
     * @return
     */
    public String getSingleToName() {
        return singleToName;
    }

    public void setSingleToName(String singleToName) {
        this.singleToName = singleToName;
    }



    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }



    public String getfUserID() {
        return fUserID;
    }

    public void setfUserID(String fUserID) {
        this.fUserID = fUserID;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }
}
