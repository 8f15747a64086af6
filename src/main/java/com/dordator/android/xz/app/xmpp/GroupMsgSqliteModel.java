/*
 * Maps one group chat message to a row of group_msg_table through ORMLite, with a getter and
 * setter per column. Apart from the generated key every column is a String, so flags such as isSee
 * and isHide and values such as audioLength and msgDate are stored and compared as text. It has
 * the same columns as MsgSqliteModel except that it adds groupIcon and lacks openfireId and
 * huiHuaIcon.
 */
package com.dordator.android.xz.app.xmpp;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 群聊聊天记录
 */
@DatabaseTable(tableName = "group_msg_table")
public class GroupMsgSqliteModel {

	/**
	 * Filled in by ORMLite on insert; otherwise rows are told apart only by their String columns.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField(columnName = "typeFrom")
	private String typeFrom;//发送消息的ID
	
	@DatabaseField(columnName = "typeMsg")
	private String typeMsg;//消息类型

	@DatabaseField(columnName = "sendName")
	private String sendName;//发送人姓名

	@DatabaseField(columnName = "toName")
	private String toName;//接收人姓名

	@DatabaseField(columnName = "senderHeadUrl")
	private String senderHeadUrl;//消息离婚头像的URL

	@DatabaseField(columnName = "imgUrl")
	private String imgUrl;//图片消息中 聊天区域图片的URL

	@DatabaseField(columnName = "fileUrl")
	private String fileUrl;

	@DatabaseField(columnName = "msgContent")
	private String msgContent;//消息文字内容
	
	/**
	 * A date kept as text; sorting by this column orders rows by string comparison, not by time.
	 */
	@DatabaseField(columnName = "msgDate")
	private String msgDate;
	
	@DatabaseField(columnName = "uniqueStr")
	private String uniqueStr;//用于现实已读或是未读的

	@DatabaseField(columnName = "isHide")
	private String isHide; //是否隐藏该条数据

	@DatabaseField(columnName = "isSee")
	private String isSee; //是否查看过这条数据  0 表示没有查看过  1表示查看过  查看过的会显示灰色

	@DatabaseField(columnName = "username")
	private String username; //是与哪个人的聊天记录

	/**
	 * Same form as the value RecorderUtils.stopRecord returns: whole seconds written as a String,
	 * with "0" when nothing was measured.
	 */
	@DatabaseField(columnName = "audioLength")
	private String audioLength; //语音的时长

	/**
	 * Only the group table has this column; MsgSqliteModel keeps its conversation icon in
	 * huiHuaIcon instead.
	 */
	@DatabaseField(columnName = "groupIcon")
	private String groupIcon;

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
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

	/**
	 * Returns 0 until the row has been inserted or read back.
	 */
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
