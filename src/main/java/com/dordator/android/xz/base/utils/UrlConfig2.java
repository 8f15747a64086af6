/*
 * Holds the server addresses the app calls, as public static strings built once when the class is
 * first initialized. BASE_API_URL is read from PreferencesUtil through the application instance,
 * and most endpoints append a /PhoneApi/ path to it. The three file endpoints (file_upload,
 * file_list, file_del) append /Comm/ paths to BASE_FILE_URL instead, and getNewVersion uses a
 * /v1/appversion path. API_TOKEN is a fixed string that no expression in this class uses.
 */
package com.dordator.android.xz.base.utils;

import com.dordator.android.xz.MyApplication;

/**
 * None of the fields is final, and Java evaluates each concatenation once during static
 * initialization in declaration order, so later reassigning BASE_API_URL or BASE_FILE_URL leaves
 * every derived endpoint pointing at the old base. upLoad_Data and upLoad_Data_Offline resolve to
 * the same collectDate path. Despite their names, the SC_ fields address ScmBuyOrder and
 * ScmBuyOrderDetail paths, and SC_ScmRatingOrderCheckOrder ends in EndRating rather than
 * CheckOrder.
 */
public class UrlConfig2 {
    /**
     * Declared before every endpoint that uses it, since the concatenations below read its value
     * as it stands when they run. The lookup happens on first use of the class, so
     * MyApplication.getInstanse() must already return the running application at that moment. If
     * getBASE_URL returns null, string concatenation makes each API endpoint start with "null".
     * For example, a stored base B gives userlogin the value B + "/PhoneApi/ApiToken/userlogin".
     */
    public static String BASE_API_URL =PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getBASE_URL();

    //通用令牌
    public static String API_TOKEN = "YOUR_API_TOKEN";

    //图片上传文件服务器
   public static String BASE_FILE_URL = "http://upload.example";

    //数据采集同步接口
    public static String upLoad_Data = BASE_API_URL+"/PhoneApi/Collect/collectDate";
    //获取验证码
    public static String GetVerification = BASE_API_URL+"/PhoneApi/ApiToken/GetVerification";
    //验证
    public static String CheckVerification=BASE_API_URL+"/PhoneApi/ApiToken/CheckVerification";
    //注册
    public static String Register=BASE_API_URL+"/PhoneApi/ApiToken/Register";
    //登录
    public static String userlogin=BASE_API_URL+"/PhoneApi/ApiToken/userlogin";
    //获取应用菜单
    public static String AppMenu=BASE_API_URL+"/PhoneApi/AppMenu/getList";
    //撤销采集状态
    public static String updataStatus = BASE_API_URL+"/PhoneApi/Collect/updateStatus";
    //在线登记同步
    public static String upLoad_Data_Online = BASE_API_URL+"/PhoneApi/Collect/collectOlDate";
    //离线登记同步
    public static String upLoad_Data_Offline = BASE_API_URL+"/PhoneApi/Collect/collectDate";
    //离线登记重复校验接口
    public static String exist= BASE_API_URL+"/PhoneApi/Collect/Exist";
    //获取数据列表
    public static String getColectPageList= BASE_API_URL+"/PhoneApi/Collect/GetColectPageList";

    //分页获取数据接口
    public static String  getPageList= BASE_API_URL+"/PhoneApi/Collect/GetPageList";
    //删除数据接口
    public static String detail_del= BASE_API_URL+"/PhoneApi/Collect/deletedetail";

    //编辑详情接口
    public static String detail_update= BASE_API_URL+"/PhoneApi/Collect/update";

    //单位注册接口
    public static String  add_company= BASE_API_URL+"/PhoneApi/Company/add";
    //字典接口
    public static String dictionary_getList= BASE_API_URL+"/PhoneApi/DT/getList";
    //单位所属接口
    public static String company_getList= BASE_API_URL+"/PhoneApi/Company/getPageList";
    //单位用户信息采集接口
    public static  String company_add=BASE_API_URL+"/PhoneApi/CompanyUser/addInfo";
    //图片上传接口
    public static String file_upload=BASE_FILE_URL+"/Comm/Upload";
    //单位信息详情接口
    public static String company_detail=BASE_API_URL+"/PhoneApi/Company/get";
    //单位信息变更接口
    public static String company_change=BASE_API_URL+"/PhoneApi/Company/update";

    //获取图片列表
    public static String file_list=BASE_FILE_URL+"/Comm/getfilelist";
    //图片删除接口
    public static String file_del=BASE_FILE_URL+"/Comm/deletefile";

    //消息中心
    public static String Message_list=BASE_API_URL+"/PhoneApi/Message/GetPageList";

    //获取信息
    public static String getOrderInfo= BASE_API_URL+"/PhoneApi/Collect/getOrderInfo";
    //获取本书
    public static String getBook= BASE_API_URL+"/PhoneApi/Collect/getBook";
    //初始化库存盘点的列表
    public static String InitStockList = BASE_API_URL+"/PhoneApi/stockInit/getPageList";
    //获取采集用户列表
    public static String CompanyUserList = BASE_API_URL+"/PhoneApi/CompanyUser/GetList";
    //提交库存初始化
    public static String initStock = BASE_API_URL+"/PhoneApi/stock/initStock";
    //检测更新接口
    public static String getNewVersion=BASE_API_URL+"/v1/appversion/getNewVersion";
    //注销单位
    public static String ZxCompany=BASE_API_URL+"/PhoneApi/Company/ZxCompany";
    //退出登录
    public static String ExitCompany=BASE_API_URL+"/PhoneApi/Company/ExitCompany";
    //取消注册
    public static String qxZhuCe=BASE_API_URL+"/PhoneApi/CompanyUser/deleteRegist";
    //删除联合查房人员
    public static String deletePerson=BASE_API_URL+"/PhoneApi/CompanyUser/deletePerson";
    //获取未读消息数量
    public static String GetMsgCount=BASE_API_URL+"/PhoneApi/Message/GetMsgCount";
    //修改密码
    public static String ChangePwd=BASE_API_URL+"/PhoneApi/ApiToken/ChangePwd";
    //验证并修改手机号码
    public static String ChangeTel=BASE_API_URL+"/PhoneApi/ApiToken/ChangeTel";
    //获取打印的人员信息
    public static String GetPerson=BASE_API_URL+"/PhoneApi/CompanyUser/GetPerson";
    //获取地址列表
    public static String getAreaList=BASE_API_URL+"/PhoneApi/CompanyUser/getAreaList";
    //更新打印人员户籍信息
    public static String UpdatePerson=BASE_API_URL+"/PhoneApi/CompanyUser/UpdatePerson";
    //更新备注信息
    public static String updateRemark = BASE_API_URL+"/PhoneApi/Collect/updateRemark";

    //拿货列表------
    public static String ScmRatingOrderList=BASE_API_URL+"/PhoneApi/ScmRatingOrder/GetPageList";
    //拿货详情
    public static String ScmRatingOrderDetailList=BASE_API_URL+"/PhoneApi/ScmRatingOrderDetail/GetPageList";
    //拿货确认添加
    public static String ScmRatingOrderDetailPH=BASE_API_URL+"/PhoneApi/ScmRatingOrderDetail/PH";
    //删除拿货的单子
    public static String ScmRatingOrderDetailDelete=BASE_API_URL+"/PhoneApi/ScmRatingOrderDetail/delete";
    //确认结算
    public static String ScmRatingOrderCheckOrder=BASE_API_URL+"/PhoneApi/ScmRatingOrder/CheckOrder";
    //扫码获取图书
    public static String BasicGoodInfoGetISBN=BASE_API_URL+"/PhoneApi/BasicGoodInfo/getISBN";
    //扫码获取自己店的货品
    public static String BasicGoodInfoGetStore=BASE_API_URL+"/PhoneApi/BasicGoodInfo/getStore";
    //存货列表盘点
    public static String BasicGoodInfoGetStoreList=BASE_API_URL+"/PhoneApi/BasicGoodInfo/getStoreList";
    //商品的上架
    public static String BasicGoodInfoSj=BASE_API_URL+"/PhoneApi/BasicGoodInfo/sj";
    //盘点订单列表
    public static String ScmCheckInventoryGetPageList=BASE_API_URL+"/PhoneApi/ScmCheckInventory/GetPageList";
    //盘点订单一条数据详情
    public static String ScmCheckInventoryDetailGetPageList=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/GetPageList";
    //获取盘点品种的详细
    public static String ScmCheckInventoryDetailGet=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/Get";
    //盘点修改数据
    public static String ScmCheckInventoryDetailUpdate=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/update";
    //盘点添加数据
    public static String ScmCheckInventoryDetailAdd=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/add";
    //检测是否盘点过
    public static String ScmCheckInventoryDetailexist=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/exist";
    //删除盘点数据
    public static String ScmCheckInventoryDetailDel=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/delete";
    //盘点提交
    public static String ScmCheckInventoryDetailCheckOrder=BASE_API_URL+"/PhoneApi/ScmCheckInventoryDetail/CheckOrder";

    //通过config获取属性
    public static String ConfigGet=BASE_API_URL+"/PhoneApi/Config/get";
    //返货订单列表
    public static String SC_ScmRatingOrderList=BASE_API_URL+"/PhoneApi/ScmBuyOrder/GetReturnPageList";

    //退货详情
    public static String SC_ScmRatingOrderDetailList=BASE_API_URL+"/PhoneApi/ScmBuyOrderDetail/GetReturnDetailPageList";
    //添加货品到精灵中
    public static String SC_ScmRatingOrderDetailPH=BASE_API_URL+"/PhoneApi/ScmBuyOrderDetail/PH";
    //删除拿货的单子
    public static String SC_ScmRatingOrderDetailDelete=BASE_API_URL+"/PhoneApi/ScmBuyOrderDetail/delete";
    //确认结算
    public static String SC_ScmRatingOrderCheckOrder=BASE_API_URL+"/PhoneApi/ScmBuyOrderDetail/EndRating";

}
