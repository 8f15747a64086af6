package com.dordator.android.xz.app.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史（CommSearch2Activity），a table of its own. SearchDao2 looks rows up by the column
 * "name".
 */
@DatabaseTable(tableName = "tb_search_histroy2")
public class SearchHistroy2 {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
