/*
 * A plain bean with a URL string and a boolean flag, each read and written through its own getter
 * and setter; the two fields start as null and false until they are set.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 图片列表中的一项；add 为 true 的是"添加"按钮项，不是图片
 */
public class ImageModel extends Entity {

    private String url;
    private boolean add;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
