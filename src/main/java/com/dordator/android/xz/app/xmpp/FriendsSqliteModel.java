/*
 * Maps one friend record to a row of friend_table through ORMLite's annotations, with a getter and
 * setter for each column. Every value except the generated key is kept as a String, including
 * flags, states and times, so callers compare and parse them as text. Most fields are declared
 * after the accessors that use them; their place in the class does not affect the mapping.
 */
package com.dordator.android.xz.app.xmpp;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 好友本地数据库
 */
@DatabaseTable(tableName = "friend_table")
public class FriendsSqliteModel {
	
	public String getZimu() {
		return zimu;
	}

	public void setZimu(String zimu) {
		this.zimu = zimu;
	}

	/**
	 * ORMLite assigns this key on insert, so a new object should leave it at 0; it is separate
	 * from the _ID column below.
	 */
	@DatabaseField(generatedId = true)
	private  int id;
	
	/**
	 * A text column stored as given; unlike id, nothing fills it in automatically, so it stays
	 * null unless set.
	 */
	@DatabaseField(columnName = "_ID")
	private String _ID;
	
	@DatabaseField(columnName = "USERID")
	private String USERID;
	
	@DatabaseField(columnName = "F_USERID")
	private String F_USERID;
	
	@DatabaseField(columnName = "zimu")
	private String zimu;
	
	

	/**
	 * Returns the generated key, which is 0 for an object not yet saved or read back.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String get_ID() {
		return _ID;
	}

	public void set_ID(String _ID) {
		this._ID = _ID;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getF_USERID() {
		return F_USERID;
	}

	public void setF_USERID(String f_USERID) {
		F_USERID = f_USERID;
	}

	public String getISMASTER() {
		return ISMASTER;
	}

	public void setISMASTER(String iSMASTER) {
		ISMASTER = iSMASTER;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getINVITATIONTIME() {
		return INVITATIONTIME;
	}

	public void setINVITATIONTIME(String iNVITATIONTIME) {
		INVITATIONTIME = iNVITATIONTIME;
	}

	public String getAGREETIME() {
		return AGREETIME;
	}

	public void setAGREETIME(String aGREETIME) {
		AGREETIME = aGREETIME;
	}

	public String getREMOVETIME() {
		return REMOVETIME;
	}

	public void setREMOVETIME(String rEMOVETIME) {
		REMOVETIME = rEMOVETIME;
	}

	public String getOPTSIGN() {
		return OPTSIGN;
	}

	public void setOPTSIGN(String oPTSIGN) {
		OPTSIGN = oPTSIGN;
	}

	public String getF_NickName() {
		return F_NickName;
	}

	public void setF_NickName(String f_NickName) {
		F_NickName = f_NickName;
	}

	public String getUserPhoto() {
		return UserPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		UserPhoto = userPhoto;
	}

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}

	public String getF_TEL() {
		return F_TEL;
	}

	public void setF_TEL(String f_TEL) {
		F_TEL = f_TEL;
	}

	public String getF_RealName() {
		return F_RealName;
	}

	public void setF_RealName(String f_RealName) {
		F_RealName = f_RealName;
	}

	public String getF_SexName() {
		return F_SexName;
	}

	public void setF_SexName(String f_SexName) {
		F_SexName = f_SexName;
	}

	/**
	 * Like the columns above, each of these is a plain String column, so a value that was never
	 * set is stored as null rather than as a default.
	 */
	@DatabaseField(columnName = "ISMASTER")
	private String ISMASTER;
	
	@DatabaseField(columnName = "STATE")
	private String STATE;
	
	@DatabaseField(columnName = "INVITATIONTIME")
	private String INVITATIONTIME;
	
	@DatabaseField(columnName = "AGREETIME")
	private String AGREETIME;
	
	@DatabaseField(columnName = "REMOVETIME")
	private String REMOVETIME;
	
	@DatabaseField(columnName = "OPTSIGN")
	private String OPTSIGN;
	
	@DatabaseField(columnName = "F_NickName")
	private String F_NickName;
	
	@DatabaseField(columnName = "audioLength")
	private String UserPhoto;

	@DatabaseField(columnName = "F_Sex")
	private String F_Sex;

	@DatabaseField(columnName = "F_TEL")
	private String F_TEL;

	@DatabaseField(columnName = "F_RealName")
	private String F_RealName;

	@DatabaseField(columnName = "F_SexName")
	private String F_SexName;


}
