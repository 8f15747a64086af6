package com.dordator.android.xz.app.XZcaiji.utils;

/**
 * 推荐消息对应类
 */
public class MsgType {
    //公共的扫码Activity
    public static String CommonScanActivity="CommonScanActivity";
    /**
     * Each value is the same text as its field name. The fields are not final, so any code can
     * reassign them.
     */
    public static String OffCommonScanActivity="OffCommonScanActivity";

    //我的
    public static String Fragment2="Fragment2";
    //商家收书信息扫条码
    public static String ShangJiaBookListActivity="ShangJiaBookListActivity";//扫一扫进入的地方
    public static String ShangJiaMainActivity ="ShangJiaMainActivity";//第一步 扫码/录入
    public static String ShangJiaMainActivity2 ="ShangJiaMainActivity2";//第二步 新增

    //以下从公共的扫码进来的如果没有登录的化  需要走登录流程 如果登录了 流程需要按照登录的进行
    //商家收货，第一步  录入  包含扫码进来的  webview可能需要处理
    public static String CommonScanShangJiaMainActivity1 ="CommonScanShangJiaMainActivity1";
    //商家收货，第二步  新增  包含扫码进来的
    public static String CommonScanShangJiaMainActivity2 ="CommonScanShangJiaMainActivity2";

    //门店主盘点，第一步  扫码
    public static String PanDianDetailListActivity1="PanDianDetailListActivity1";
    //门店主盘点，第二步  录入
    public static String PanDianDetailListActivity2="PanDianDetailListActivity2";
    //公共扫码门店主盘点，第一步  扫码 这个并没有走到登录的流程
    public static String CommonScanPanDianDetailListActivity1="CommonScanPanDianDetailListActivity1";
    //公共扫码门店主盘点，第二步  录入 web
    public static String CommonScanPanDianDetailListActivity2="CommonScanPanDianDetailListActivity2";

    //门店助手盘点，第一步 扫码
    public static String PanDianDetailListActivity3="PanDianDetailListActivity3";
    //门店助手盘点，第二步 录入
    public static String PanDianDetailListActivity4="PanDianDetailListActivity4";

    /**
     * Same name-equals-value pattern as the scan steps above.
     */
    public static String PeiHuoSureActivity="PeiHuoSureActivity";

    public static String TuiPeiHuoSureActivity="TuiPeiHuoSureActivity";

    //公共扫码已经走了登录的页面
    public static String CompanyTypeSelectActivity ="CompanyTypeSelectActivity";
    /**
     * Reached from the public scan after login, like CompanyTypeSelectActivity.
     */
    public static String CompanyLevelSelectActivity ="CompanyLevelSelectActivity";
}
