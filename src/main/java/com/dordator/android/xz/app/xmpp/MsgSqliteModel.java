/*
 * Maps one single-chat message to a row of msg_table through ORMLite, with a getter and setter per
 * column. Besides the generated key, every column is a String: the type code in typeMsg, the isSee
 * and isHide flags, the date and the audio length are all text. Each row carries its own
 * openfireId, so a query can filter by it.
 */
package com.dordator.android.xz.app.xmpp;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 单聊聊天记录
 */
@DatabaseTable(tableName = "msg_table")
public class MsgSqliteModel {

	/**
	 * ORMLite fills this in on insert; a new object should leave it at 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField(columnName = "typeFrom")
	private String typeFrom;//发送消息的Id

	@DatabaseField(columnName = "openfireId")
	private String openfireId;//自己的openfireId
	
	/**
	 * Holds a code as a String; MsgType's Text, Media and Audio constants ("1", "2", "3") have
	 * this form.
	 */
	@DatabaseField(columnName = "typeMsg")
	private String typeMsg;//消息类型

	@DatabaseField(columnName = "sendName")
	private String sendName;//发送人姓名

	@DatabaseField(columnName = "toName")
	private String toName;//接收人姓名

	@DatabaseField(columnName = "huiHuaIcon")
	private String huiHuaIcon;//会话图标

	@DatabaseField(columnName = "senderHeadUrl")
	private String senderHeadUrl;//消息离婚头像的URL

	@DatabaseField(columnName = "imgUrl")
	private String imgUrl;//图片消息中 聊天区域图片的URL

	@DatabaseField(columnName = "fileUrl")
	private String fileUrl;

	@DatabaseField(columnName = "msgContent")
	private String msgContent;//消息文字内容
	
	/**
	 * Stored as text, so ordering by this column follows string comparison rather than time.
	 */
	@DatabaseField(columnName = "msgDate")
	private String msgDate;
	
	/**
	 * The mapping does not mark this column unique, so the table accepts repeated values.
	 */
	@DatabaseField(columnName = "uniqueStr")
	private String uniqueStr;//用于现实已读或是未读的

	@DatabaseField(columnName = "isHide")
	private String isHide; //是否隐藏该条数据

	@DatabaseField(columnName = "isSee")
	private String isSee; //是否查看过这条数据  0 表示没有查看过  1表示查看过  查看过的会显示灰色

	@DatabaseField(columnName = "username")
	private String username; //是与哪个人的聊天记录

	/**
	 * Whole seconds as text, the form RecorderUtils.stopRecord returns, for example "2" for a 2.5
	 * second recording.
	 */
	@DatabaseField(columnName = "audioLength")
	private String audioLength; //语音的时长

	/**
	 * The accessors below are plain pass-throughs; nothing checks or converts the values.
	 */
	public String getOpenfireId() {
		return openfireId;
	}

	public void setOpenfireId(String openfireId) {
		this.openfireId = openfireId;
	}

	public String getHuiHuaIcon() {
		return huiHuaIcon;
	}

	public void setHuiHuaIcon(String huiHuaIcon) {
		this.huiHuaIcon = huiHuaIcon;
	}

	public String getAudioLength() {
		return audioLength;
	}

	public void setAudioLength(String audioLength) {
		this.audioLength = audioLength;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}

	public String getIsSee() {
		return isSee;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeFrom() {
		return typeFrom;
	}

	public void setTypeFrom(String typeFrom) {
		this.typeFrom = typeFrom;
	}

	public String getTypeMsg() {
		return typeMsg;
	}

	public void setTypeMsg(String typeMsg) {
		this.typeMsg = typeMsg;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public String getSenderHeadUrl() {
		return senderHeadUrl;
	}

	public void setSenderHeadUrl(String senderHeadUrl) {
		this.senderHeadUrl = senderHeadUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public String getUniqueStr() {
		return uniqueStr;
	}

	public void setUniqueStr(String uniqueStr) {
		this.uniqueStr = uniqueStr;
	}

}
