package com.dordator.android.xz.app.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息分组。Message keeps a foreign reference to this table's "id" column.
 */
@DatabaseTable(tableName = "message_group")
public class MessageGroup {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

}
