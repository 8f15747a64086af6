/*
 * ORMLite-mapped row of the message table that points to a MessageGroup. Each field carries a
 * column mapping, and the accessors only read or write fields, leaving all persistence to whatever
 * DAO saves the object.
 */
package com.dordator.android.xz.app.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message")
public class Message {

    /**
     * generatedId makes the database assign the key on insert, so a new Message's id stays 0 until
     * it is created through a DAO.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Only the group's id column is stored. Without auto-refresh, a queried Message's group object
     * has just its id filled in.
     */
    @DatabaseField(foreign = true, foreignColumnName = "id")
    private MessageGroup msgGroup;
    /**
     * A long stored in create_time; this class sets no unit or default, so it reads 0 until set.
     */
    @DatabaseField(columnName = "create_time")
    private long date;
    @DatabaseField(columnName = "msg_title")
    private String msgTitle;
    @DatabaseField(columnName = "msg_content")
    private String message;
    @DatabaseField(columnName = "category")
    private String category;
    @DatabaseField(columnName = "buttons")
    private String buttons;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MessageGroup getMsgGroup() {
        return msgGroup;
    }

    public void setMsgGroup(MessageGroup msgGroup) {
        this.msgGroup = msgGroup;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }
}
