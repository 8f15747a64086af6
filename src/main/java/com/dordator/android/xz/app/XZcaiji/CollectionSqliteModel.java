/*
 * ORMLite entity for one offline scan record in collection_table: an ISBN with its quantity, a
 * "1"/"0" flag, scan time, account, batch number and upload flag. Setters exist only for isbn,
 * count, tb, sDate, cDate and userName. no and upLoadFlag have getters only, and id has no
 * accessor.
 */
package com.dordator.android.xz.app.XZcaiji;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 离线采集本地数据库
 */
@DatabaseTable(tableName = "collection_table")
public class CollectionSqliteModel {

    /**
     * ORMLite generates this key on insert; delete(model) and update(model) find the row by it.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Column names equal the field names, because CollectionDao names them in query builders and
     * raw SQL.
     */
    @DatabaseField(columnName = "isbn")
    private String isbn;

    /**
     * The quantity is stored as text, so adding or sorting quantities needs parsing first.
     */
    @DatabaseField(columnName = "count")
    private String count;//数量，数字文本

    @DatabaseField(columnName = "tb")
    private String tb;//"1"/"0"

    /**
     * Held as a long, unlike cDate, which is stored as text.
     */
    @DatabaseField(columnName = "sDate")
    private long sDate;//扫描时间（毫秒）

    @DatabaseField(columnName = "cDate")
    private String cDate;

    @DatabaseField(columnName = "userName")
    private String userName;//登录账号

    @DatabaseField(columnName = "no")
    private String no;//批次号

    @DatabaseField(columnName = "upLoadFlag")
    private String upLoadFlag;//"1" 已上传

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public long getsDate() {
        return sDate;
    }

    public void setsDate(long sDate) {
        this.sDate = sDate;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNo() {
        return no;
    }

    public String getUpLoadFlag() {
        return upLoadFlag;
    }

}
