/*
 * An ORMLite-mapped row that holds one search term; the database generates the id on insert, and
 * the name can only be read.
 */
package com.dordator.android.xz.app.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史。SearchDao looks rows up by the column "name".
 */
@DatabaseTable(tableName = "tb_search_histroy")
public class SearchHistroy {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;

    public String getName() {
        return name;
    }

}
