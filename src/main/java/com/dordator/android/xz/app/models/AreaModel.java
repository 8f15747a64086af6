/*
 * An immutable pair of a region code and a display name, set once in the constructor and read back
 * through the two getters.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 已选区域的一级：代码和名字
 */
public class AreaModel extends Entity {

    private String id;
    private String name;

    public AreaModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
