/*
 * Collects the string codes passed between screens and the message layer: message content types,
 * chat screen commands, connection events and page refresh signals. Each is a public static String
 * that is not final, so any class can reassign it, and every later comparison would then see the
 * new value.
 */
package com.dordator.android.xz.app.xmpp;

public class MsgType {

	
	public static  String Text="1";   //单聊天，发送的文字
	public static  String Media="2";  //媒体类型｛图片｝
	public static  String Audio="3";        //33333音频资源类型
	public static  String ChangeChatActivityTitle="4";//更改聊天界面的标题
	
	/**
	 * Short numeric codes such as this one and "111", "222" and "333" are compared as plain text,
	 * so a new code must not reuse any of these strings.
	 */
	public static  String FinishChatActivity="0";
	public static  String FreshChatActivity="111";
	public static  String DeledChatActivity="DeledChatActivity";//发送指定消息给对面的设备，让对面的设备删除好友对话框，及相关留言
	
	public static  String DeledGroupChatActivity="DeledGroupChatActivity";//发送指定消息，删除群聊天，且有这个群
	public static  String FreshChatHistoryActivity="222";
	/*==============重新连接服务器=========*/
	public static  String ReConnectionInHistoryActivity="333";
	
	//连接服务器成功
	public static  String ContectionSucceess="0001";
	
	//新建房间
	public static  String JoinRoom="0002";
	
	public static  String JoinRoomNext="0003";
	
	
	public static  String SetCivilListTrue="0004";
	
	//初始化登录
	public static  String HasLogin="0005";
	
	//添加微兰之后，更新主页
	public static  String WeiLanAddActivity_updata="WeiLanAddActivity_updata";
	
	//创建、删除群，都走检验是不是群主的
	public static  String CreateorDelGroupActivity="CreateorDelGroupActivity";
	
	//我的车辆页面  更改车辆状态
	public static  String ChangeGpsCarListActivity="ChangeGpsCarListActivity";
	
	//刷新车辆主页面
	public static  String FreshGpsCarMainActivity="FreshGpsCarMainActivity";
	
	/**
	 * Like several codes here, this one is simply its own constant name as text.
	 */
	public static  String BaiDuLoacation="BaiDuLoacation";
	
	//刷新安全出行
	public static  String SafeTravelMainActivity_ReFresh="SafeTravelMainActivity_ReFresh";
	//安全出行页面  调用发起安全出行
	public static  String SafeTravel_Start="SafeTravel_Start";
	//网格员选择页面 添加网格员
	public static  String WangGeChoose_Add="WangGeChoose_Add";
	//跳转到CMS页面
	public static  String GoCms="GoCms";
	//CMs收藏页面
	public static  String CmsTab3="CmsTab3";
	//主页菜单设置结束
	public static  String MenuSetOK="MenuSetOK";
	//解锁页面
	public static  String PersonKaiSuo="PersonKaiSuo";

}
