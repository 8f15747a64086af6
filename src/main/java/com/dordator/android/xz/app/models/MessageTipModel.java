/*
 * ORMLite-mapped row of table tb_msg_tip that also extends Entity. The accessors only get and set
 * fields. The column names differ from the capitalised Java field names, so queries must use the
 * column names, such as msg_type or HasNew.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_msg_tip")
public class MessageTipModel extends Entity {
    /**
     * Maps to column id while the Java field is key. With generatedId the database fills it on
     * insert, and it reads 0 before that.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int key;
    @DatabaseField(columnName = "title")
    private String Title;
    @DatabaseField(columnName = "content")
    private String Content;
    @DatabaseField(columnName = "time")
    private long Time;
    @DatabaseField(columnName = "msg_type")
    private String MsgType;//app_msg市政公告、 linkman个人消息
    @DatabaseField(columnName = "icon_path")
    private String IconPath;
    @DatabaseField(columnName = "send_persion")
    private String SendPersion;
    @DatabaseField(columnName = "receive_persion")
    private String ReceivePersion;
    /**
     * Primitive int, so an unset count reads 0 and is stored as 0 rather than null.
     */
    @DatabaseField(columnName = "msg_count")
    private int Count;
    /**
     * Boxed Boolean, so it can be null when never set. getHasNew then returns null, and unboxing
     * that directly into a boolean throws a NullPointerException.
     */
    @DatabaseField(columnName = "HasNew")
    private Boolean HasNew;//true有未读消息 false 无未读消息

    public Boolean getHasNew() {
        return HasNew;
    }

    public void setHasNew(Boolean hasNew) {
        HasNew = hasNew;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getSendPersion() {
        return SendPersion;
    }

    public void setSendPersion(String sendPersion) {
        SendPersion = sendPersion;
    }

    public String getReceivePersion() {
        return ReceivePersion;
    }

    public void setReceivePersion(String receivePersion) {
        ReceivePersion = receivePersion;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
