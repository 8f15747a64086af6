/*
 * Holds one entry of the message history list: a conversation named either by a single chat name
 * or by a group id and name, with its latest message type, text and date, a count and a hide flag.
 * Unlike the message models it carries no ORMLite annotations; it extends Entity and exposes each
 * field through a getter and setter.
 */
package com.dordator.android.xz.app.xmpp;

import com.dordator.android.core.base.Entity;

/**
 * 消息历史
 */

public class MessageHistoryModel extends Entity {
    /**
     * The fields are package-private, so classes in this package can set them without going
     * through the setters.
     */
    String openfireId;
    String  singleName;
    String groupId;
    String groupName;
    String to;
    String toHeadUrl;
    /**
     * The count is a String, so callers must parse it before doing arithmetic; an unset count is
     * null, not 0.
     */
    String num;
    String lastType;
    String lastMsgContent;
    String lastMsgDate;
    String isHide;

    public String getOpenfireId() {
        return openfireId;
    }

    public void setOpenfireId(String openfireId) {
        this.openfireId = openfireId;
    }

    public String getSingleName() {
        return singleName;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLastType() {
        return lastType;
    }

    public void setLastType(String lastType) {
        this.lastType = lastType;
    }

    public String getLastMsgContent() {
        return lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public String getLastMsgDate() {
        return lastMsgDate;
    }

    public void setLastMsgDate(String lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }
}
