/*
 * Data holder extending Entity and implementing Serializable, with eight String fields and plain
 * accessors. Nothing here derives sortLetters from realName; the caller must set it. If Entity is
 * not itself Serializable, Java serialization writes only this class's fields and needs an
 * accessible no-argument constructor on Entity.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

import java.io.Serializable;

/**
 * 机构信息对象
 */

public class OrgListSortModel extends Entity implements Serializable {
    private String sortLetters;//显示数据拼音的首字母
    private String id;
    private String userRefId;

    private String baglOrgId;
    private String userMobile;
    /**
     * Kept as a String, so checks must compare text; the class does not restrict it to particular
     * values.
     */
    private String isowner;//该联系人是否为超级管理员 ,控制组织架构是否能跳转0:否 1:是
    //显示的数据
    private String realName;

    private String userPhoto;//联系人头像

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserRefId(String userRefId) {
        this.userRefId = userRefId;
    }

    public void setIsowner(String isowner) {
        this.isowner = isowner;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setBaglOrgId(String baglOrgId) {
        this.baglOrgId = baglOrgId;
    }

    public String getUserRefId() {
        return userRefId;
    }

    public String getIsowner() {
        return isowner;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getBaglOrgId() {
        return baglOrgId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
