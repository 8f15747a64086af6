/*
 * Plain data holder extending Entity with eight String fields. Each getter and setter returns or
 * stores its value unchanged, with no validation, defaults or conversion, so every field reads
 * null until it is set.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 出租协议用到的model
 */

public class ChuzuModel extends Entity {
    private String address;
    /**
     * Holds whatever String the caller supplies for the signature; this class neither loads nor
     * checks it.
     */
    private String czrQmPic;//当前登入者签名
    private String lessesign;//预留字段备用
    private String czrMobile;//当前登入者电话号码
    private String czrIdNo;//当前登入者身份证号
    private String czrName;//当前登入者名字
    /**
     * Kept as a String; nothing here parses or checks its format, so the text the caller sets is
     * returned as is.
     */
    private String czTime;//当前时间
    private String id;//唯一标示

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public String getCzrQmPic() {
        return czrQmPic;
    }

    public String getLessesign() {
        return lessesign;
    }

    public String getCzrMobile() {
        return czrMobile;
    }

    public String getCzrIdNo() {
        return czrIdNo;
    }

    public String getCzrName() {
        return czrName;
    }

    public void setCzrQmPic(String czrQmPic) {
        this.czrQmPic = czrQmPic;
    }

    public void setLessesign(String lessesign) {
        this.lessesign = lessesign;
    }

    public void setCzrMobile(String czrMobile) {
        this.czrMobile = czrMobile;
    }

    public void setCzrIdNo(String czrIdNo) {
        this.czrIdNo = czrIdNo;
    }

    public void setCzrName(String czrName) {
        this.czrName = czrName;
    }
}
