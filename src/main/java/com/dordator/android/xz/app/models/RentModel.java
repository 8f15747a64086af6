/*
 * Data holder extending Entity, with five String fields and plain accessors plus a list of
 * ImageModel objects; nothing is validated.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签订租房协议 用到的 model
 */

public class RentModel extends Entity {

    private String zjrName;//房东
    private String zjrMobile;//房东电话
    private String zjrIdCardPath;//房东证件路经
    private String zjrIdNo;//房东证件号

    private String zjrQmPic;//房东签名

    /**
     * 图片列表
     */
    private List<ImageModel> list=new ArrayList<>();


    public String getZjrIdNo() {
        return zjrIdNo;
    }

    public String getZjrQmPic() {
        return zjrQmPic;
    }

    public String getZjrMobile() {
        return zjrMobile;
    }

    public String getZjrName() {
        return zjrName;
    }

    public String getZjrIdCardPath() {
        return zjrIdCardPath;
    }

    public void setZjrIdCardPath(String zjrIdCardPath) {
        this.zjrIdCardPath = zjrIdCardPath;
    }

    public void setZjrName(String zjrName) {
        this.zjrName = zjrName;
    }

    public void setZjrMobile(String zjrMobile) {
        this.zjrMobile = zjrMobile;
    }

    public void setZjrIdNo(String zjrIdNo) {
        this.zjrIdNo = zjrIdNo;
    }

    public void setZjrQmPic(String zjrQmPic) {
        this.zjrQmPic = zjrQmPic;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this model. It starts empty, but
     * setList can replace it with null.
     */
    public List<ImageModel> getList() {
        return list;
    }

    /**
     * Replaces the whole list reference with the passed list as is, so later changes made by the
     * caller show through here.
     */
    public void setList(List<ImageModel> list) {
        this.list = list;
    }
}
