/*
 * Holds the app's network addresses as static strings: a few root values and many endpoint fields,
 * each built by appending a path to one of those roots. The JVM initializes static fields once,
 * top to bottom, when the class is first used, so each derived field captures whatever its root
 * held at that moment. The GPS block is built from a final literal root, so the compiler folds it
 * into constants. The remaining fields depend on the non-final BASE_API_URL or
 * BASE_WORK_FLOW_API_URL and are computed at run time. There is no logic beyond string
 * concatenation, and callers read the fields directly by class name.
 */
package com.dordator.android.xz.base.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so an instance would carry no state of its own, and all use goes through the class name.
 */
public class UrlConfig {

	// 分享
	public static final String SHARE_URL = "http://www.app-host.example/spsp-api/images/apihtml/load.html";
	/**
	 * This field and SHARE_URL, SHARE_MESSAGE and SHARE_TITLE are static final with literal
	 * initializers, which makes them compile-time constants. javac copies their text into every
	 * class that reads them, so editing one requires recompiling those readers as well as this
	 * file.
	 */
	public static final String SHARE_IMAGE = "http://www.app-host.example/spsp-api/images/apihtml/images/share-pic.png";
	/**
	 * The leading dash characters belong to the value itself. No code in this class adds them or
	 * strips them.
	 */
	public static final String SHARE_MESSAGE = "——平安盾安全出行，你不再是一个人出行了。实时预警，安全出行的必备伙伴！";
	/**
	 * None of the four share values depends on BASE_API_URL, so reassigning the API root at run
	 * time leaves sharing unchanged.
	 */
	public static final String SHARE_TITLE = "平安盾下载分享";
	/**
	 * From here on the settings are plain public static fields, not final, so any class may assign
	 * them at run time. No initializer in this class reads API_TOKEN, so a new value reaches only
	 * code that reads the field when it builds a request. The field is not volatile and no lock
	 * guards it, so a write on one thread has no visibility guarantee for another.
	 */
	public static String API_TOKEN = "YOUR_API_TOKEN";
	/**
	 * This is the root for the workflow group near the end of the class: WORK_FLOW_LIST through
	 * WORK_FLOW_CHECK, plus SECURITY_WELCOME. It ends in a slash, so a path such as
	 * V1/WorkFlow/List joins without a separator of its own. Those fields copy its text during
	 * class initialization, so assigning a new root afterwards changes none of them.
	 */
	public static String BASE_WORK_FLOW_API_URL = "http://www.app-host.example:8866/";
	/**
	 * This holds the same text as BASE_IMAGE_URL, but the two are separate fields, so reassigning
	 * one leaves the other as it was. No endpoint in this class is built from either of them.
	 */
	public static String DOWN_LOAD_ATTA = "http://www.app-host.example:18688/";
	/**
	 * Like the workflow root, this ends in a slash after the port, so a relative path appended to
	 * it needs no separator.
	 */
	public static String BASE_IMAGE_URL = "http://www.app-host.example:18688/";
	/**
	 * This is the root for most endpoints below. Static initializers run in declaration order, so
	 * this line must stay above every field that concatenates it. A field above it that wrote
	 * UrlConfig.BASE_API_URL would read null and start with the text null. Because the root is not
	 * final, the derived strings are built at class initialization and not rebuilt later. For
	 * example, if this is reassigned after startup, USER_LOGIN still holds the old root followed
	 * by login.
	 */
	public static String BASE_API_URL = "http://www.app-host.example/spsp-api/";
	/**
	 * This field, Language, key, MapType and Model are mutable plain values. No field in this
	 * class concatenates any of them, so they reach a request only where other code reads them.
	 */
	public static String TimeZones = "China Standard Time";
	public static String Language = "Zh-CN";
	/**
	 * This is kept as its own field rather than being joined into Gps_BASE_URL, so it is not part
	 * of any Gps_ endpoint string. A caller has to supply it separately.
	 */
	public static String key = "YOUR_GPS_API_KEY";
	public static String MapType = "Baidu";
	/**
	 * The value is held as a String, so any code that tests it must compare text with equals, not
	 * numeric value.
	 */
	public static String Model = "71";

	//基础的
	public static final String GPS_LOAD = "http://www.app-host-alt.example:6001/q/q/";
	/**
	 * This has the same q/q/ path as GPS_LOAD but on a different host. Both are final literals and
	 * therefore compile-time constants, and neither serves as a root for any other field here.
	 */
	public static final String GPS_LOAD2 = "http://www.app-host.example:6001/q/q/";
	/**
	 * This is final and set from a literal, so it is a compile-time constant. Each Gps_ field on
	 * the next lines joins it with a literal, so they fold to constants too. Method names are
	 * appended with no slash because this value already ends in one.
	 */
	public static final String Gps_BASE_URL = "http://203.0.113.10:8089/bblapi.asmx/";// gps
	/**
	 * The compiler folds this to the root text followed by Login, and any class reading Gps_Login
	 * stores that folded text. Moving the GPS host therefore needs the readers rebuilt, not just
	 * this class.
	 */
	public static final String Gps_Login = Gps_BASE_URL + "Login";// 登录
	/**
	 * Each Gps_ endpoint differs only in the trailing service method name. Because they share one
	 * root, switching the GPS host is a single edit at Gps_BASE_URL plus a rebuild.
	 */
	public static final String Gps_GetDeviceList = Gps_BASE_URL+ "GetDeviceList";//设备列表
	public static final String Gps_GetDeviceDetail = Gps_BASE_URL + "GetDeviceDetail";//设备详情
	/**
	 * UpdateDevice pairs with GetDeviceDetail above on the same root. The field names follow the
	 * appended method name directly.
	 */
	public static final String Gps_UpdateDevice = Gps_BASE_URL + "UpdateDevice";
	/**
	 * GetTracking and GetDevicesHistory on the next line are two separate method names on the GPS
	 * root, not two versions of the same call.
	 */
	public static final String Gps_GetTracking = Gps_BASE_URL + "GetTracking";
	public static final String Gps_GetDevicesHistory = Gps_BASE_URL + "GetDevicesHistory";
	/**
	 * The field is named GetGeofenceList but the appended method is GetGeofence. The path, not the
	 * field name, decides what is called.
	 */
	public static final String Gps_GetGeofenceList = Gps_BASE_URL + "GetGeofence";
	/**
	 * SaveGeofence and DelGeofence on the next line sit beside the geofence read call on the same
	 * root. Callers pick among the three by which field they read.
	 */
	public static final String Gps_SaveGeofence = Gps_BASE_URL + "SaveGeofence";
	public static final String Gps_DelGeofence = Gps_BASE_URL + "DelGeofence";
	/**
	 * GetNewWarn and GetWarnList on the next line are the last two constants folded from
	 * Gps_BASE_URL. Everything after them depends on a non-final root.
	 */
	public static final String Gps_GetNewWarn = Gps_BASE_URL + "GetNewWarn";
	public static final String Gps_GetWarnList = Gps_BASE_URL + "GetWarnList";
	/**
	 * The field is final, but its operand BASE_API_URL is not a constant variable. The
	 * concatenation is therefore evaluated at class initialization, not folded by the compiler,
	 * and the value is not copied into readers. Here final only stops TOP_LIST itself from being
	 * reassigned.
	 */
	public static final String TOP_LIST = BASE_API_URL + "common/v1/cmsInformation/topList";
	/**
	 * This is not final, so any class can overwrite it. Its value is BASE_API_URL's text at
	 * initialization with login appended directly, relying on the root's trailing slash.
	 */
	public static String USER_LOGIN = BASE_API_URL + "login"; // 登录
	// 更新头像
	public static String UP_LOAD_FILE = BASE_API_URL + "common/v1/uploadFile";
	/**
	 * The path carries an app/v2 segment, while UP_LOAD_FILE just before it uses common/v1. Each
	 * field spells out its own prefix and version, so moving one endpoint to another version is an
	 * edit to that field alone.
	 */
	public static String UPDATE_HEAD = BASE_API_URL+ "app/v2/usUser/modifyPhoto";
	// 选择所在地
	public static String AREA_SELECT = BASE_API_URL + "common/v1/citySelect";
	/**
	 * This differs from AREA_SELECT only by the All suffix on the final segment. Both use the
	 * common/v1 prefix.
	 */
	public static String AREA_SELECT_ALL = BASE_API_URL+ "common/v1/citySelectAll";

	// 完善资料
	public static String UPDATE_USER_MESSAGE = BASE_API_URL + "app/v2/usUser/modify";

	/**
	 * Like login, msgCode and sysRegister, this path sits directly under the root, with no
	 * common/v1 or app/v2 prefix.
	 */
	public static String VERIFICATION_YZM = BASE_API_URL + "msgCodeJudge";// 验证码验证
	/**
	 * This resolves to the same path as PERSON_QUERY further down. They are independent copies, so
	 * changing one leaves the other pointing at the old path.
	 */
	public static String UPDATE_USER_DETIAL = BASE_API_URL + "common/v1/usUser/query";// 获取用户信息

	/**
	 * This field and COMPANY_AUTH on the next line share the usEnterpriseAuth controller with the
	 * unit-membership checks below. Only the final action segment differs.
	 */
	public static String COMPANY_AUTH_LIST = BASE_API_URL+ "common/v1/usEnterpriseAuth/list";// 获取单位认证列表
	/**
	 * COMPANY_AUTH_SB near the end posts to a common/v2 usEnterpriseAndUserAuth save path. This v1
	 * field stays alongside it as a separate entry with its own value.
	 */
	public static String COMPANY_AUTH = BASE_API_URL + "common/v1/usEnterpriseAuth/auth";// 认证单位

	/**
	 * hasEnterprise and judeEmpState on the next line are read-only checks on usEnterpriseAuth.
	 * They share the prefix used by COMPANY_AUTH_LIST and COMPANY_AUTH.
	 */
	public static String COMPANY_AUTH_MY_UNIT = BASE_API_URL+ "common/v1/usEnterpriseAuth/hasEnterprise";// 判断是否已加入公司
	public static String COMPANY_AUTH_THEIR_UNIT = BASE_API_URL+ "common/v1/usEnterpriseAuth/judeEmpState";// 判断其公司不能认证

	/**
	 * This path sits directly under the root, like sysRegister and relateAccount just after it.
	 */
	public static String USER_YZM = BASE_API_URL + "msgCode";// 获取验证码
	public static String USER_REGISTER = BASE_API_URL + "sysRegister";// 注册账号
	/**
	 * ifAccountExist also sits at the root level, so this URL is the root text followed directly
	 * by that single word.
	 */
	public static String USER_REGISTER_QUERY_PHONE = BASE_API_URL+ "ifAccountExist";// 查询手机号是否已注册
	public static String USER_APPLEID = BASE_API_URL + "relateAccount";// 添加赋权账号
	/**
	 * This field and the next five share the common/v1/usUserCard prefix. They vary only in the
	 * last segment: list, save, remove, query, modify and userCardCategory.
	 */
	public static String MYCARDS_LIST = BASE_API_URL + "common/v1/usUserCard/list";// 获取证件列表
	public static String MYCARDS_ADD = BASE_API_URL + "common/v1/usUserCard/save";// 添加证件
	public static String MYCARDS_DELETE = BASE_API_URL + "common/v1/usUserCard/remove";// 删除证件
	public static String MYCARDS_DETAIL = BASE_API_URL + "common/v1/usUserCard/query";// 证件详情
	/**
	 * The modify action here edits an existing card, while MYCARDS_ADD posts to save. The two are
	 * separate endpoints, not one call with a flag.
	 */
	public static String MYCARDS_MONDIFY = BASE_API_URL + "common/v1/usUserCard/modify";// 修改证件
	public static String MYCARDS_TYPE_SELECT = BASE_API_URL+ "common/v1/usUserCard/userCardCategory";// 证件类型
	/**
	 * This is another root-level path with no version segment, so it ends up as the root plus
	 * about.
	 */
	public static String USERCENTER_ABOUT_ME = BASE_API_URL + "about";// 关于我们
	// 独立门店选择公司
	public static String TEHANG = BASE_API_URL + "common/v1/getUserEnterprises";
	// 工商下拉公司名
	public static String COMPANY_TYPE = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/enterpriseAuthType";
	/**
	 * list_lessor here and list_tenantry in DMRENT_Detail both use the tfDmz controller. The
	 * Detail name does not match its list_tenantry path, so go by the path when wiring a screen.
	 */
	public static String DMRENT_List = BASE_API_URL
			+ "common/v1/tfDmz/list_lessor";
	public static String DMRENT_Detail = BASE_API_URL
            + "common/v1/tfDmz/list_tenantry";
	/**
	 * Saves go through tfDmzInfo, while the list and exit calls use tfDmz. The add path therefore
	 * cannot be derived from its siblings by swapping the action word.
	 */
	public static String DMRENT_ADD = BASE_API_URL
            + "common/v1/tfDmzInfo/save";
	/**
	 * exitHouse is an action of its own on tfDmz rather than a modify or remove call.
	 */
	public static String DMRENT_TUI = BASE_API_URL
			+ "common/v1/tfDmz/exitHouse";
	// 刻章申请下拉公司名
	public static String KEZHANGAPPLY_COMPANY_TYPE = BASE_API_URL
			+ "common/v1/auth/thCarvedChapter/carvedChapterAuth";
	// 公安下拉公司名
	public static String POLICE_SELECT = BASE_API_URL
			+ "common/v1/sysOrganization/list";
	// 会员积分
	public static String MEMBER_POINTS_LIST = BASE_API_URL
			+ "common/v1/usUserScore/list";
	// 获取我的单位详情
	public static String COMPANY_AUTH_DETAIL = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/query";
	// 获取我的单位成员列表
	public static String COMPANY_USER_LIST = BASE_API_URL
			+ "common/v1/usUser/mailList";
	// 获取我的单位的具体某一个员工信息
	public static String COMPANY_PERSON_DETAIL = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/employeeShow";
	// 获取个人资料详情
	public static String PERSON_QUERY = BASE_API_URL
			+ "common/v1/usUser/query";
	// 获取个人资料身份证下面的其他信息
	public static String GET_USER_INFO_ID_CARD = BASE_API_URL
			+ "common/v1/usUser/getUserInfoIdCard";
	// 提交个人认证
	public static String PERSON_AUTH = BASE_API_URL
			+ "app/v1/usUser/auth";
	// 获取我的车辆列表
	public static String MY_CAR_LIST = BASE_API_URL + "common/v1/tfCar/list";
	// 删除车辆
	public static String DELETE_CAR = BASE_API_URL + "common/v1/tfCar/remove";
	// 用户更新手机号码
	public static String USER_EDIT_TEL = BASE_API_URL
			+ "app/Account/modifyPhoneNo";
	// 获取车辆类型
	public static String CAR_TYPE = BASE_API_URL
			+ "common/v1/tfCarCategory/list";
	// 车辆添加
	public static String CAR_ADD = BASE_API_URL + "common/v1/tfCar/save";
	// 车辆详情
	public static String CAR_DETAIL = BASE_API_URL + "common/v1/tfCar/query";
	// 车辆编辑
	public static String CAR_MODIFY = BASE_API_URL + "common/v1/tfCar/modify";
	// 获取用户属于的单位全称,拼起来
	public static String COMPANY_MY_COMPANY = BASE_API_URL
			+ "common/v2/usEnterpriseAuth/myCompanyList";

	// 关闭手势密码
	public static String CLOSE_GESTURE = BASE_API_URL
			+ "common/v1/usJewelryPass/close";
	// 打开手势密码
	public static String OPEN_GESTURE = BASE_API_URL
			+ "common/v1/usJewelryPass/open";
	// 修改手势密码
	public static String UPDATE_GESTURE = BASE_API_URL
			+ "common/v1/usJewelryPass/save";
	// 新增信息举报
	public static String CLUES_REPORT_ADD = BASE_API_URL
			+ "common/v1/tfXssb/save";
	// 信息员举报详情
	public static String CLUES_REPORT_DETAIL = BASE_API_URL
			+ "common/v1/tfXssb/query";
	// 信息员举报作废
	public static String CLUES_REPORT_CANCEL = BASE_API_URL
			+ "common/v1/tfXssb/modify_qx";
	// 信息员举报修改
	public static String CLUES_REPORT_MONDIFY = BASE_API_URL
			+ "common/v1/tfXssb/modify";
	// 信息员举报列表
	public static String CLUES_REPORT_LIST = BASE_API_URL
			+ "common/v1/tfXssb/list";
	// 信息员类型
	public static String CLUES_REPORT_CATEGORY = BASE_API_URL
			+ "/common/v1/tfXssb/clueType";
	// 信息员状态
	public static String CLUES_REPORT_XINXIYUAN_STATE = BASE_API_URL
			+ "/common/v1/tfXssb/isHasPermission";
	// 根据名字获取公司列表(检索)
	public static String COMPANY_SEARCH_LIST = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/companyList";
	// 切换所在的认证单位
	public static String COMPANY_CHANGE = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/changeCompany";
	// 我的转移车列表
	public static String MOVE_CAR_LIST = BASE_API_URL
			+ "common/v1/tfZzyc/list";
	// 再次发送信息
	public static String SEND_MESSAGE_AGAIN = BASE_API_URL
			+ "common/v1/tfZzyc/sendMsg";
	// 我的转移车详情
	public static String MOVE_CAR_DETAIL = BASE_API_URL
			+ "common/v1/tfZzyc/query";

	// 租客的详情
	public static String ZUKE_DETAIL = BASE_API_URL
			+ "common/v1/thHotelCheck/query";
	// 我的转移车删除
	public static String MOVE_CAR_DELETE = BASE_API_URL
			+ "common/v1/tfZzyc/remove";
	// 我的转移车车辆搬迁完成
	public static String MOVE_CAR_OVER = BASE_API_URL
			+ "common/v1/tfZzyc/completeyc";
	// 根据名字获取头像图片
	public static String USER_GET_HEADER_BY_NAME = BASE_API_URL
			+ "userPhoto";
	// 通用验证验证
	public static String COMM_VALIDATE_CODE = BASE_API_URL
			+ "validateMsgCode";
	// 修改密码
	public static String USER_CHAGEN_PWD = BASE_API_URL
			+ "modifyPass";

	// 查询我的单位员工类型
	public static String QUERY_EMPLOYEER = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/queryEmployeer";
	// 添加我的单位员工
	public static String ADD_EMPLOYEER = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/saveEmployeer";
	// 删除我的单位员工
	public static String DELETE_EMPLOYEER = BASE_API_URL
			+ "common/v1/usEnterpriseAuth/removeEmployee";
	// 添加个人案件咨询求助
	public static String CONSULT_HELP_ADD = BASE_API_URL
			+ "common/v1/tfZxqzJbts/savezxqz";
	// 我的咨询求助列表
	public static String CONSULT_HELP_LIST = BASE_API_URL
			+ "common/v1/tfZxqzJbts/listzxqz";
	// 我的咨询求助详情
	public static String CONSULT_HELP_DETAIL = BASE_API_URL
			+ "common/v1/tfZxqzJbts/query";
	// 我给他人的评价
	public static String CONSULT_HELP_ASSESSMENT = BASE_API_URL
			+ "common/v1/tfZxqzReply/save";
	// 他人对我的评价
	public static String CONSULT_HELP_EVALUATE = BASE_API_URL
			+ "common/v1/tfZxqzJbts/evaluationRank";
	// 评价列表
	public static String CONSULT_HELP_ASSESSMENT_LIST = BASE_API_URL
			+ "common/v1/tfZxqzReply/list";
	// 撤销发起的案件
	public static String CONSULT_HELP_DELETE = BASE_API_URL
			+ "common/v1/tfZxqzJbts/remove";
	// 咨询类型
	public static String CONSULT_HELP_CATEGORY = BASE_API_URL
			+ "common/v1/tfZxqzJbts/zxqzType";

	// 添加个人举报投诉
	public static String COMPLAINTS_REPORT_ADD = BASE_API_URL
			+ "common/v1/tfZxqzJbts/savejbts";
	// 我的举报投诉列表
	public static String COMPLAINTS_REPORT_LIST = BASE_API_URL
			+ "common/v1/tfZxqzJbts/listjbts";
	// 我的举报投诉详情
	public static String COMPLAINTS_REPORT_DETAIL = BASE_API_URL
			+ "common/v1/tfZxqzJbts/query";
	// 举报投诉类型
	public static String COMPLAINTS_REPORT_CATEGORY = BASE_API_URL
			+ "common/v1/tfZxqzJbts/jbtsType";

	// 添加车辆转移
	public static String MOVE_CAR_ADD = BASE_API_URL + "common/v1/tfZzyc/save";
	// 系统特殊菜单
	public static String MENU_SPECIAL = BASE_API_URL
			+ "app/v1/sysAppMenu/specialList";
	// 系统普通菜单
	public static String MENU_NOMAL = BASE_API_URL + "app/v1/sysAppMenu/listAll";
	// 普通菜单的展开项
	public static String MENU_NOMAL_ALL = BASE_API_URL
			+ "app/v1/sysAppMenu/listMore";
	// 普通菜单的频率
	public static String MENU_NOMAL_FREQUENCY = BASE_API_URL
			+ "app/v1/sysAppMenu/appMenuFreq";

	// 车辆档案警综平台
	public static String CROW_LIST_CATEGORY = BASE_API_URL
			+ "common/v1/tfZcba/list";
	// 车辆档案警综平台单个对象信息
	public static String CROW_DETAIL = BASE_API_URL + "common/v1/tfZcba/query";
	// app更新
	public static String COMM_CHECK_UPDATE = BASE_API_URL
			+ "app/v1/usAppVersion/query";

	// 获取失物招领材料信息
	public static String PRODUCT_TYPE = BASE_API_URL
			+ "common/v1/tfSwzl/goodsType";

	// 丢失添加
	public static String LOST_ADD = BASE_API_URL + "common/v1/tfSwzl/save";

	// 丢失修改
	public static String LOST_MODIFY = BASE_API_URL + "common/v1/tfSwzl/modify";
	// 开锁添加
	public static String SUO_ADD = BASE_API_URL + "common/v1/thUnlock/save";
	// 拾物招领丢失列表
	public static String LOST_LIST = BASE_API_URL + "common/v1/tfSwzl/list";
	// 拾物招领详情
	public static String LOST_DETAIL = BASE_API_URL + "common/v1/tfSwzl/query";
	// 拾物招领领取
	public static String LOST_GET = BASE_API_URL + "common/v1/tfSwzl/confirm";
	// 拾物招领删除
	public static String LOST_DELETE = BASE_API_URL + "common/v1/tfSwzl/remove";
	// 案件公开详情
	public static String ANJIANGONGKAI_DETAIL = BASE_API_URL
			+ "common/v1/tfAjgk/query";
	// 个人新增刻章申请
	public static String COMPANYAPPLY_Add = BASE_API_URL
			+ "common/v1/auth/thCarvedChapter/saveWithPerson";
	// 个人刻章申请列表
	public static String COMPANYAPPLY_LIST = BASE_API_URL
			+ "common/v1/auth/thCarvedChapter/personList";
	// 个人刻章申请详情
	public static String COMPANYAPPLY_DETAIL = BASE_API_URL
			+ "common/v1/auth/thCarvedChapter/personQuery";
	// 失物招领保存
	public static String LOST_SAVE = BASE_API_URL + "common/v1/tfSwzl/modify";
	// 姓名查询
	public static String NAME_QUERY = BASE_API_URL + "common/v1/usNewBork/query";
	// 城市选择
	public static String GET_CITY = BASE_API_URL + "common/v1/city";
	// 同名查询
	public static String SAME_NAME_QUERY_COUNT = BASE_API_URL
			+ "common/v1/usNewBork/rank";

	// 资讯评论
	public static String ZIXUN_REVIEW_LIST = BASE_API_URL
			+ "common/v1/cmsInformation/commentList";
	// 资讯列表
	public static String ZIXUN_LIST = BASE_API_URL
			+ "common/v1/cmsInformation/list";
	// 资讯类型
	public static String ZIXUN_TYPE = BASE_API_URL
			+ "common/v1/cmsInformation/getInformationType";
	// 资讯详情
	public static String ZIXUN_DETAIL = BASE_API_URL
			+ "common/v1/cmsInformation/query";
	// 资讯详情分享
	public static String ZIXUN_DETAIL_SHARE = BASE_API_URL
			+ "common/v1/cmsInformation/detail";
	// 夜车开
	public static String YECHE_OPEN = BASE_API_URL
			+ "common/v1/tfAqcx/rideStart";
	// 轨迹记录
	public static String COORDINATE = BASE_API_URL
			+ "common/v1/tfAqcx/coordinate";
	// 夜车终点
	public static String YECHE_END_SAVE = BASE_API_URL
			+ "common/v1/tfAqcx/rideEndSave";
	// 资讯评论新增
	public static String ZIXUN_PINGLUN_ADD = BASE_API_URL
			+ "common/v1/cmsInformation/comment";
	// 资讯点赞
	public static String ZIXUN_PINGLUN_ZAN = BASE_API_URL
			+ "common/v2/cmsInformation/commendAndCancel";
	// 发现搜索
	public static String ZIXUN_SEARCH = BASE_API_URL
			+ "common/v1/cmsInformation/search";
	// 地图第一排
	public static String BM_MAP_TYPE1 = BASE_API_URL
			+ "common/v1/tfCoordinate/thCategory";
	// 地图第二排
	public static String BM_MAP_TYPE2 = BASE_API_URL
			+ "common/v1/tfCoordinate/jwCategory";
	// 一键报警
	public static String CALL_POLICE = BASE_API_URL
			+ "common/v1/tfAqcx/alarm";
	// 地图搜索结果
	public static String BM_MAP_SEARCH_RESULT = BASE_API_URL
			+ "common/v1/tfCoordinate/list";
	// 夜路开
	public static String YELU_OPEN = BASE_API_URL
			+ "common/v1/tfAqcx/walkStart";
	// 夜路终点
	public static String YELU_END_SAVE = BASE_API_URL
			+ "common/v1/tfAqcx/walkEndSave";
	// 短信监控列表
	public static String TEL_AND_MSG_LIST = BASE_API_URL
			+ "common/v1/tfDxzpRecord/list";
	// 检测手机号码是否需要鉴定，是否已鉴定，类型
	public static String CHECK_PHONE_NO = BASE_API_URL
			+ "common/v1/tfDxzpRecord/checkPhoneNo";
	// 电信诈骗删除
	public static String TELECOMFRAU_DELETE = BASE_API_URL
			+ "common/v1/tfDxzpRecord/remove";
	// 短信监控类型
	public static String TEL_TYPE = BASE_API_URL
			+ "common/v1/tfDxzpRecord/telType";
	// 电子街坊
	// 电子街坊新增
	public static String ELC_ADD = BASE_API_URL + "common/v1/tfDzjzz/save";
	// 电子街坊列表
	public static String ELC_LIST = BASE_API_URL + "common/v1/tfDzjzz/list";
	/**
	 * This is declared final unlike its neighbours in the same group, yet it is still computed at
	 * class initialization because BASE_API_URL is not final. final here only stops other code
	 * from reassigning the field.
	 */
	public static final String ELC_HUNYIN = BASE_API_URL + "common/v1/tfDzjzz/mary";
	// 电子街坊删除
	public static String ELC_DELETE = BASE_API_URL + "common/v1/tfDzjzz/remove";
	// 电子街坊 详情
	public static String ELC_DETAIL = BASE_API_URL + "common/v1/tfDzjzz/query";
	// 电子街坊 民族类型
	public static String ELC_NATION_TYPE = BASE_API_URL
			+ "common/v1/tfDzjzz/nation";
	// 电子街坊 申请类型
	public static String ELC_APPAY_TYPE = BASE_API_URL
			+ "common/v1/tfDzjzz/applyType";
	// 电子街坊 文化程度类型
	public static String ELC_EDULEVEL_TYPE = BASE_API_URL
			+ "common/v1/tfDzjzz/educationLevel";
	// 电子街坊 身份证地址类型
	public static String ELC_IDADDRESS_TYPE = BASE_API_URL
			+ "common/v1/tfDzjzz/idAddressType";
	// 电子街坊 公安列表
	public static String ELC_GA_CHECK_LIST = BASE_API_URL
			+ "common/v1/tfDzjzz/list_ga";
	// 电子街坊 公安详情
	public static String ELC_GA_CHECK_DETAIL = BASE_API_URL
			+ "common/v1/tfDzjzz/query_ga";
	// 电子街坊 公安普通审核
	public static String ELC_GA_CHECK = BASE_API_URL
			+ "common/v1/tfDzjzz/Validate";
	// 趋传电子街坊
	public static String ELC_GA_QU_CHECK = BASE_API_URL
			+ "common/v1/tfDzjzz/skipToValidate";
	// 公安更改个人注册派出所
	public static String ELC_GA_UPDATE_POLICESTSTION = BASE_API_URL
			+ "common/v1/tfDzjzz/update";
	// 公安诈骗反馈
	public static String FEED_BACK = BASE_API_URL
			+ "common/v1/tfDxzpRecord/feedback";
	// 苯油库存监控新增
	public static String GASSTATION_ADD = BASE_API_URL
			+ "common/v1/thGasStation/save";
	// 苯油库存监控
	public static String GASSTATION_LIST = BASE_API_URL
			+ "common/v1/thGasStation/list";
	// 公安取对应部门
	public static String PoLICE_List = BASE_API_URL + "back/v1/thCompany/list";
	// 公安待入住列表
	public static String RIZUKE_PoLICE_List = BASE_API_URL + "back/v1/thHotelCheck/waittingList";
	// 公安取对应部门
	public static String PoLICE_YULECHANGSUO_List = BASE_API_URL + "back/v1/thEntertainmentPlaceStaff/list_org";
	// 苯油库存监控详情
	public static String GASSTATION_DETAIL = BASE_API_URL
			+ "common/v1/thGasStation/query";
	// 苯油库存监控用途
	public static String GASSTATION_USAGE = BASE_API_URL
			+ "common/v1/thGasStation/purposeType";
	// 苯油库存监控涉案
	public static String GASSTATION_DUBIOUS = BASE_API_URL
			+ "common/v1/thGasStation/yesNo";
	// 废品回收监控新增
	public static String JUNK_ADD = BASE_API_URL + "common/v1/thUsedGoods/save";
	// 废品回收监控列表
	public static String JUNK_LIST = BASE_API_URL
			+ "common/v1/thUsedGoods/list";
	// 废品回收监控详情
	public static String JUNK_DETAIL = BASE_API_URL
			+ "common/v1/thUsedGoods/query";
	// 废品回收监控种类
	public static String JUNK_SPECIES = BASE_API_URL
			+ "common/v1/thUsedGoods/category";
	// 民爆物品监控新增
	public static String CONSIGNMENT_ADD = BASE_API_URL
			+ "common/v1/thJmp/save";
	// 民爆物品监控列表
	public static String CONSIGNMENT_LIST = BASE_API_URL
			+ "common/v1/thJmp/list";
	// 民爆物品监控详情
	public static String CONSIGNMENT_DETAIL = BASE_API_URL
			+ "common/v1/thJmp/query";
	// 公安——民爆物品监控列表
	public static String POLICE_CONSIGNMENT_LIST = BASE_API_URL
			+ "back/v1/thJmp/list";
	// 公安——民爆物品监控详情
	public static String POLICE_CONSIGNMENT_DETAIL = BASE_API_URL
			+ "back/v1/thJmp/query";
	// 公安——民爆物品监控删除
	public static String POLICE_CONSIGNMENT_DETELE = BASE_API_URL
			+ "back/v1/thJmp/remove";
	// 开锁监控列表
	public static String UNLOCK_LIST = BASE_API_URL + "common/v1/thUnlock/list";
	// 开锁监控详情
	public static String UNLOCK_DETAIL = BASE_API_URL
			+ "common/v1/thUnlock/query";
	// 开锁监控接收
	public static String UNLOCK_ACCEPT = BASE_API_URL
			+ "common/v1/thUnlock/accept";
	// 获取工商单位人员
	public static String UNLOCK_ACCEPT_PERSON = BASE_API_URL
			+ "common/v1/thUnlock/companyEmp";
	// 新增普通租客信息
	public static String ADD_TENANT = BASE_API_URL + "common/v1/thHotelCheck/save";
	// 获取待租列表
	public static String TENANT_LIST = BASE_API_URL + "common/v1/thHotelCheck/waittingList";
	// 获取我的租客列表
	public static String RZ_LIST = BASE_API_URL + "common/v1/thHotelCheck/checkinList";
	// 详情
	public static String RZ_DETAIL = BASE_API_URL + "common/v1/thHotelCheck/query";
	// 退房
	public static String RZ_EXIT = BASE_API_URL + "common/v1/thHotelCheck/modify";
	// 转入
	public static String RZ_CHANGE = BASE_API_URL + "common/v1/thHotelCheck/checkin";
	// 中介申请监控新增
	public static String CONDUIT_ADD = BASE_API_URL + "common/v1/thAgency/save";
	// 中介租方监控列表
	public static String CONDUIT_LEASE_LIST = BASE_API_URL
			+ "common/v1/thAgency/list_lessor";
	// 中介租客监控列表
	public static String CONDUIT_LESSEE_LIST = BASE_API_URL
			+ "common/v1/thAgency/list_tenantry";
	// 中介监控详情
	public static String CONDUIT_COMPANY_DETAIL = BASE_API_URL
			+ "common/v1/thAgency/query";
	// 个人开锁新增
	public static String PERSION_KAIAUO_ADD = BASE_API_URL
			+ "common/v1/thUnlock/saveWithPer";
	// 个人开锁列表
	public static String PERSION_KAIAUO_LIST = BASE_API_URL
			+ "common/v1/thUnlock/personalList";
	// 个人开锁详情
	public static String PERSION_KAIAUO_DETAIL = BASE_API_URL
			+ "common/v1/thUnlock/personView";
	// 个人开锁通知单位
	public static String PERSION_KAIAUO_COMPANY = BASE_API_URL
			+ "common/v1/thUnlock/unlockAuth";
	// 企业新增雇员
	public static String ADD_EMPLOY = BASE_API_URL
			+ "common/v1/thEnterpriseEmployee/save";
	// 企业雇员列表
	public static String EMPLOY_LIST = BASE_API_URL + "common/v1/thEnterpriseEmployee/list";
	// 企业雇员详情
	public static String EMPLOY_DETAIL = BASE_API_URL + "common/v1/thEnterpriseEmployee/query";
	// 企业雇员离职
	public static String EMPLOY_EXIT = BASE_API_URL + "common/v1/thEnterpriseEmployee/modify";
	// 雇员离职记录
	public static String EMPLOYEXIT_LIST = BASE_API_URL + "common/v1/thEnterpriseEmployee/list";
	// 雇员离职记录
	public static String EMPLOYEXIT_DETAIL = BASE_API_URL + "common/v1/thEnterpriseEmployee/query";
	// 刻章监控列表
	public static String CONDUIT_KZ_LIST = BASE_API_URL + "common/v1/thCarvedChapter/list";
	// 公安刻章监控列表
	public static String CONDUIT_POLICE_LIST = BASE_API_URL + "back/v1/thCarvedChapter/list";
	// 刻章详情
	public static String CONDUIT_KZ_DETAIL = BASE_API_URL + "common/v1/thCarvedChapter/query";
	// 刻章完成
	public static String CONDUIT_KZ_COMPLETE = BASE_API_URL + "common/v1/thCarvedChapter/complete";
	// 公安刻章路监控详情
	public static String CONDUIT_POLICE_DETAIL = BASE_API_URL+"back/v1/thCarvedChapter/query";
	// 公安刻章审核
	public static String CONDUIT_POLICE_SHENHE = BASE_API_URL+"back/v1/thCarvedChapter/validate";
	// 机动车新增
	public static String USED_CAR_ADD = BASE_API_URL+"common/v1/thUsedCar/save";
	/**
	 * List and query pair with USED_CAR_ADD above. The police versions under back/v1/thUsedCar are
	 * GA_USED_CAR_LIST and GA_USERD_CAR_DETAIL further down.
	 */
	public static String USED_CAR_LIST = BASE_API_URL+"common/v1/thUsedCar/list";
	/**
	 * query is the per-record read on the same common/v1/thUsedCar controller as the list.
	 */
	public static String USED_CAR_DETAIL = BASE_API_URL+"common/v1/thUsedCar/query";
	//公安列表三级联动
	public static String POLICE_AREA = BASE_API_URL + "back/v1/getNextOrg";
	/**
	 * This holds the same path as PoLICE_YULECHANGSUO_List, declared earlier. Two fields name one
	 * endpoint, and each must be edited separately.
	 */
	public static String POLICE_YULEAREA = BASE_API_URL + "back/v1/thEntertainmentPlaceStaff/list_org";

	//机动车型号
	public static String USED_CAR_Model = BASE_API_URL+"common/v1/thUsedCar/motorcycleType";

	//机动车品牌
	public static String USED_CAR_BRAND = BASE_API_URL+"common/v1/thUsedCar/brand";

	//机动车颜色
	public static String USED_CAR_COLOR = BASE_API_URL+"common/v1/thUsedCar/color";

	//金银首饰新增
	public static String JEWELRY_ADD = BASE_API_URL+"common/v1/thGoldJewelry/save";

	//金银首饰列表
	public static String JEWELRY_LIST = BASE_API_URL+"common/v1/thGoldJewelry/list";

	//金银首饰详情
	public static String JEWELRY_DETAIL = BASE_API_URL+"common/v1/thGoldJewelry/query";

	//二手电脑新增
	public static String COMPUTER_ADD = BASE_API_URL+"common/v1/thUsedComputer/save";

	//二手电脑列表
	public static String COMPUTER_LIST = BASE_API_URL+"common/v1/thUsedComputer/list";
	/**
	 * The police counterparts below use back/v1 with list_ga and query_ga suffixes rather than
	 * plain list and query.
	 */
	public static String COMPUTER_DETAIL = BASE_API_URL+"common/v1/thUsedComputer/query";

	//公安二手电脑列表
	public static String POLICE_COMPUTER_LIST = BASE_API_URL+"back/v1/thUsedComputer/list_ga";

	//公安二手电脑详情
	public static String POLICE_COMPUTER_DETAIL = BASE_API_URL+"back/v1/thUsedComputer/query_ga";

	//金银首饰类型
	public static String JEWELRY_TYPE = BASE_API_URL+"common/v1/thGoldJewelry/goldJewelryType";

	//公安开锁列表
	public static String UNLOCK_LIST_GA = BASE_API_URL + "back/v1/thUnlock/listga";



	//电瓶车销售新增
	public static String BATTERYCAR_SALE_ADD = BASE_API_URL+"common/v1/thBatteryCarSell/save";

	//电瓶车销售列表
	public static String BATTERYCAR_SALE_LIST = BASE_API_URL+"common/v1/thBatteryCarSell/list";

	//公安电瓶车销售列表
	public static String BATTERYCAR_SALE_POLICELIST = BASE_API_URL+"common/v1/thBatteryCarSell/adminlist";

	//电瓶车回收品牌
	public static String BATTERYCAR_BRAND = BASE_API_URL+"/common/v1/thBatteryCarBuy/brandList";

	//电瓶车销售详情
	public static String BATTERYCAR_SALE_DETAIL = BASE_API_URL+"common/v1/thBatteryCarSell/query";

	//电瓶车销售修改
	public static String BATTERYCAR_SALE_MODIFY = BASE_API_URL+"common/v1/thBatteryCarSell/modify";

	//电瓶车销售删除
	public static String BATTERYCAR_SALE_DETALE = BASE_API_URL+"common/v1/thBatteryCarSell/remove";

	//电瓶车回收新增
	public static String BATTERYCAR_BUY_ADD = BASE_API_URL+"common/v1/thBatteryCarBuy/save";

	//电瓶车回收列表
	public static String BATTERYCAR_BUY_LIST = BASE_API_URL+"common/v1/thBatteryCarBuy/list";

	//公安电瓶车回收列表

	public static String BATTERYCAR_BUY_POLICELIST = BASE_API_URL+"common/v1/thBatteryCarBuy/adminlist";

	//电瓶车回收详情

	public static String BATTERYCAR_BUY_DETAIL = BASE_API_URL+"common/v1/thBatteryCarBuy/query";


	//企业日志
	public static String LOG_LIST = BASE_API_URL+"common/v1/thEntertainmentPlaceDailylog/list";
	/**
	 * Add and detail share the thEntertainmentPlaceDailylog controller with LOG_LIST. The back/v1
	 * copies of list and query are POLICE_LOG_LIST and POLICE_LOG_DETAIL.
	 */
	public static String LOG_ADD = BASE_API_URL+"common/v1/thEntertainmentPlaceDailylog/save";
	/**
	 * query on common/v1 is the owner-side read. The police read goes through the back/v1 field
	 * further down.
	 */
	public static String LOG_DETAIL = BASE_API_URL+"common/v1/thEntertainmentPlaceDailylog/query";

	//企业从业者
	public static String EMPLOYEE_LIST = BASE_API_URL+"common/v1/thEntertainmentPlaceStaff/listemployeer";
	/**
	 * This saves to the same thEntertainmentPlaceStaff controller whose listemployeer action backs
	 * EMPLOYEE_LIST.
	 */
	public static String EMPLOYEE_ADD = BASE_API_URL+"common/v1/thEntertainmentPlaceStaff/save";
	/**
	 * The back/v1 form of this query is POLICE_EMPLOYMENT_DETAIL.
	 */
	public static String EMPLOYEE_DETAIL = BASE_API_URL+"common/v1/thEntertainmentPlaceStaff/query";
	/**
	 * leave is its own action on the staff controller. EMPLOY_EXIT, by contrast, posts to
	 * thEnterpriseEmployee/modify.
	 */
	public static String EMPLOYEE_LEAVE = BASE_API_URL+"common/v1/thEntertainmentPlaceStaff/leave";

	//公安废品回收列表
	public static String POLICE_JUNKS_LIST = BASE_API_URL+"back/v1/thUsedGoods/listga";

	//公安废品回收详情
	public static String POLICE_JUNKS_DETAIL = BASE_API_URL+"back/v1/thUsedGoods/queryga";

	//公安苯油库存监控列表
	public static String POLICE_GASSTATIONS_LIST = BASE_API_URL+"back/v1/thGasStation/list";

	//公安苯油库存监控详情
	public static String POLICE_GASSTATIONS_DETAIL = BASE_API_URL+"back/v1/thGasStation/query";

	//公安中介出租方列表
	public static String POLICE_CONDUITS_LEASE_LIST = BASE_API_URL+"back/v1/thAgency/list_lessor";

	//公安中介租客列表
	public static String POLICE_CONDUITS_LESSEE_LIST = BASE_API_URL+"back/v1/thAgency/list_tenantry";

	//公安娱乐列表
	public static String POLICE_YL_LIST = BASE_API_URL+"back/v1/thEntertainmentPlaceStaff/list";

	//公安娱乐企业员工列表
	public static String POLICE_EMPLOYMENT_LIST = BASE_API_URL+"back/v1/thEntertainmentPlaceStaff/listemployeer";

	//公安娱乐企业员工详情
	public static String POLICE_EMPLOYMENT_DETAIL = BASE_API_URL+"back/v1/thEntertainmentPlaceStaff/query";

	//公安娱乐企业日志列表
	public static String POLICE_LOG_LIST = BASE_API_URL+"back/v1/thEntertainmentPlaceDailylog/list";

	//公安娱乐企业日志详情
	public static String POLICE_LOG_DETAIL = BASE_API_URL+"back/v1/thEntertainmentPlaceDailylog/query";

	//刻章新增
	public static String KZ_ADD = BASE_API_URL+"common/v1/thCarvedChapter/save";
	/**
	 * This is the back/v1 read of thGoldJewelry. JEWELRY_DETAIL holds the common/v1 form.
	 */
	public static String JEWELRY_POLICE_DETAIL = BASE_API_URL+"back/v1/thGoldJewelry/query";
	/**
	 * This is the back/v1 list of thGoldJewelry. JEWELRY_LIST holds the common/v1 form.
	 */
	public static String JEWELRY_POLICE_LIST = BASE_API_URL+"back/v1/thGoldJewelry/list";

	//公安住客详情
	public static String GA_TENANT_DETAIL=BASE_API_URL+"back/v1/thHotelCheck/queryga";

	//公安住客列表
	public static String GA_TENANT_LIST = BASE_API_URL+"back/v1/thHotelCheck/list";
	//住客管理审核
	public static String GA_TENANT_CHECK = BASE_API_URL+"back/v1/thHotelCheck/auditing";
	/**
	 * queryga on back/v1 pairs with UNLOCK_LIST_GA, whose path ends in listga.
	 */
	public static String GA_UNLOCK_DETAIL = BASE_API_URL+"back/v1/thUnlock/queryga";
	//判断企业雇员类型
	public static String ENTERPRISE_TYPE = BASE_API_URL+"common/v1/thEnterpriseEmployee/getUserValidateEnterprise";

	//公安个人雇员列表
	public static String GA_ENTERPRISE_LIST = BASE_API_URL + "back/v1/thEnterpriseEmployee/list";
	//公安个人雇员详情
	public static String GA_ENTERPRISE_DETAIL = BASE_API_URL + "back/v1/thEnterpriseEmployee/query";
	//公安二手车列表
	public static String GA_USED_CAR_LIST = BASE_API_URL + "back/v1/thUsedCar/list";
	//公安二手车详情
	public static String GA_USERD_CAR_DETAIL = BASE_API_URL + "back/v1/thUsedCar/query";
	//消息列表
	public static String MESSAGE = BASE_API_URL + "common/v1/sysSms/list";
	/**
	 * The five thUsedMobile fields follow the two-prefix pattern: common/v1 for list, query and
	 * save, and back/v1 for the police list and query.
	 */
	public static String thUsedMobileList = BASE_API_URL + "common/v1/thUsedMobile/list";
	/**
	 * This is the back/v1 list. The same action word list appears on the common/v1 field just
	 * above.
	 */
	public static String POLICE_thUsedMobileList = BASE_API_URL + "back/v1/thUsedMobile/list";
	/**
	 * This is the back/v1 query. The common/v1 query is the next field.
	 */
	public static String POLICE_thUsedMobileDETAIL = BASE_API_URL + "back/v1/thUsedMobile/query";
	/**
	 * This is the common/v1 query. Its police twin is POLICE_thUsedMobileDETAIL.
	 */
	public static String thUsedMobileDetail = BASE_API_URL + "common/v1/thUsedMobile/query";
	/**
	 * save exists only under common/v1 in this group. No back/v1 save field is declared.
	 */
	public static String thUsedMobileAdd = BASE_API_URL + "common/v1/thUsedMobile/save";
	/**
	 * This is final, so it cannot be reassigned, but it is still built at class initialization.
	 * list_dept sits on the same sysSms controller as MESSAGE's list.
	 */
	public static final String MESSAGE_LEIXING = BASE_API_URL+"/common/v1/sysSms/list_dept";

	//街道检查记录
	public static  String RECORDS_ADD = BASE_API_URL+"/common/v1/thJdczl/save";
	/**
	 * list and query here pair with RECORDS_ADD on thJdczl.
	 */
	public static  String RECORDS_LIST = BASE_API_URL+"/common/v1/thJdczl/list";
	/**
	 * query on common/v1 is the owner view of a record. The back/v1 form follows under the police
	 * comment.
	 */
	public static  String RECORDS_DETAIL = BASE_API_URL+"/common/v1/thJdczl/query";

	//公安
	public static  String POLICE_RECORDS_LIST = BASE_API_URL+"/back/v1/thJdczl/list";
	/**
	 * This is the back/v1 read of thJdczl, alongside POLICE_RECORDS_LIST.
	 */
	public static  String POLICE_RECORDS_DETAIL = BASE_API_URL+"/back/v1/thJdczl/query";
	//电动车
	public static  String MOTOR_ADD = BASE_API_URL+"/common/v1/thJdc/save";
	/**
	 * This field and the next three, with MOTOR_ADD, cover save, list, query, modify and remove on
	 * thJdc.
	 */
	public static  String MOTOR_LIST = BASE_API_URL+"/common/v1/thJdc/list";
	/**
	 * query on thJdc returns one record for the add and edit screens that also use this
	 * controller.
	 */
	public static  String MOTOR_DETAIL = BASE_API_URL+"/common/v1/thJdc/query";
	/**
	 * modify edits an existing thJdc entry. MOTOR_ADD posts to save instead.
	 */
	public static  String MOTOR_EDIT = BASE_API_URL+"/common/v1/thJdc/modify";
	/**
	 * remove on thJdc is the delete call for this group.
	 */
	public static  String MOTOR_DELETE = BASE_API_URL+"/common/v1/thJdc/remove";

	//车牌号 新建街道检查记录用
	public static  String SELECT_CAR_NUMBER = BASE_API_URL+"/common/v1/thJdczl/carOfEnterprise";

	//电动车类型
	public static  String ELECT_CAR_TYPE = BASE_API_URL+"/common/v1/thJdc/motorcycleType";

	//电动车品牌
	public static  String ELECT_CAR_BRAND = BASE_API_URL+"/common/v1/thJdc/brand";

	//公安 单位列表
	public static  String GA_AUTH_LIST = BASE_API_URL+"common/v1/usEnterpriseAuth/listEnterpriseApp";
	/**
	 * Although grouped under the police comment, these fields use common/v1, not back/v1. The
	 * prefix is chosen per field, not per group.
	 */
	public static  String GA_AUTH_DETAIL = BASE_API_URL+"common/v1/usEnterpriseAuth/queryEnterpriseApp";
	/**
	 * checkEnterpriseApp is the review action. It shares usEnterpriseAuth with the list and query
	 * fields above.
	 */
	public static  String GA_AUTH_SHENHE = BASE_API_URL+"common/v1/usEnterpriseAuth/checkEnterpriseApp";

	/**
	 * The five wanted-and-reward fields split across two controllers: tfWanted for list and
	 * detail, and tfReward for list, detail and save.
	 */
	public static String WANTED_BADLY_LIST = BASE_API_URL + "/common/v1/tfWanted/list";
	/**
	 * This is tfReward's list, the counterpart of tfWanted's list on the previous line.
	 */
	public static String WANTED_COMPLAINT_LIST = BASE_API_URL + "/common/v1/tfReward/list";
	/**
	 * detail on tfReward reads one entry. WANTED_BADLY_DETAIL does the same on tfWanted.
	 */
	public static String WANTED_COMPLAINT_DETAIL = BASE_API_URL + "/common/v1/tfReward/detail";
	/**
	 * This is tfWanted's detail. There is no save field for tfWanted here.
	 */
	public static String WANTED_BADLY_DETAIL = BASE_API_URL + "/common/v1/tfWanted/detail";
	/**
	 * save on tfReward is the only write call in this group.
	 */
	public static String WANTED_COMPLAINT_ADD = BASE_API_URL + "/common/v1/tfReward/save";


	// 大数据建设资源信息
	public static String PROFIT_POLICE_STATION = BASE_API_URL + "/common/v1/bpzyinfo/sysOrganization";
	// 公安典当查询
	public static String PAIMAI_POLICE_List= BASE_API_URL + "back/v1/thImpawn/list";
	/**
	 * This is the back/v1 read of thImpawn. PAIMAI_TEHANG_DETAIL below holds the common/v1 query.
	 */
	public static String PAIMAI_POLICE_DETAIL= BASE_API_URL + "back/v1/thImpawn/query";
	/**
	 * impawnGoods supplies the goods-type choices on the common/v1 controller.
	 */
	public static String PAIMAI_WUPTYPE = BASE_API_URL + "common/v1/thImpawn/impawnGoods";
	/**
	 * save is on the common/v1 side only. No back/v1 save is declared.
	 */
	public static String PAIMAI_TEHANG_ADD = BASE_API_URL + "common/v1/thImpawn/save";
	// 拍卖当铺列表
	public static String PAIMAI_TEHANG_List = BASE_API_URL + "common/v1/thImpawn/list";
	// 拍卖当铺详情
	public static String PAIMAI_TEHANG_DETAIL = BASE_API_URL + "common/v1/thImpawn/query";
	//资源管理关联单位
	public static String PROFIT_POLICE_SUBSTATION = BASE_API_URL + "/common/v1/bpzyinfo/localPolice";
	//获取大数据资源列表
	public static String PROFIT_LIST = BASE_API_URL + "/common/v1/bpzyinfo/list";
	/**
	 * save on bpzyinfo pairs with PROFIT_LIST above and PROFIT_DELETE next.
	 */
	public static String PROFIT_ADD = BASE_API_URL + "/common/v1/bpzyinfo/save";
	/**
	 * remove on bpzyinfo is the delete call. The review step goes through the back/v1 check field
	 * SHEN_HE.
	 */
	public static String PROFIT_DELETE = BASE_API_URL + "/common/v1/bpzyinfo/remove";
	//公安资源管理 模块 审核资源
	public static String SHEN_HE = BASE_API_URL + "back/v1/bpzyinfo/check";
	//获取资源管理列表详情
	public static String PROFIT_DETAIL = BASE_API_URL + "/common/v1/bpzyinfo/detail";
	//警员查看资源管理 资源信息
	public static String GA_PROFIT_DETAIL = BASE_API_URL + "/back/v1/bpzyinfo/detail_ga";
	//公安资源管理列表
	public static String GA_PROFIT_LIST = BASE_API_URL + "/back/v1/bpzyinfo/list_ga";
	//手机实名保存
	public static String PASSENGER_AUTONYM_ADD = BASE_API_URL + "common/v1/thPassengerAuth/save";
	//手机实名 列表
	public static String PASSENGER_AUTONYM_LIST = BASE_API_URL + "common/v1/thPassengerAuth/list";
	//手机实名 列详情
	public static String PASSENGER_AUTONYM_DETAIL = BASE_API_URL + "common/v1/thPassengerAuth/query";
	//公安 手机实名 列表
	public static String GA_PASSENGER_AUTONYM_LIST = BASE_API_URL + "back/v1/thPassengerAuth/list";
	//公安 手机实名 详情
	public static String GA_PASSENGER_AUTONYM_DETAIL = BASE_API_URL + "back/v1/thPassengerAuth/query";
	//公安 手机实名 审核
	public static String GA_PASSENGER_AUTONYM_CHECK = BASE_API_URL + "back/v1/thPassengerAuth/check";

	/**
	 * The friend fields use usFriend, the circle fields use usFriendGroup, and the membership
	 * fields use usGroupMember. The field name alone does not show which controller it hits.
	 */
	public static String GetFriendInfo = BASE_API_URL + "/common/v1/usFriend/detail";
	/**
	 * searchUser on usFriend finds users. FindCircles below searches groups on another controller.
	 */
	public static String FindUsers = BASE_API_URL + "/common/v1/usFriend/searchUser";
	/**
	 * save on usFriend sends a request. HAOYOUYES and HAOYOUNO below post accept and refuse on the
	 * same controller.
	 */
	public static String AddFriend = BASE_API_URL + "/common/v1/usFriend/save";
	/**
	 * list on usFriend returns the friend list. GetMembers lists group members on usGroupMember.
	 */
	public static String GetFriends = BASE_API_URL + "/common/v1/usFriend/list";
	/**
	 * Creating a circle saves on usFriendGroup, while joining one saves on usGroupMember through
	 * ApplyToCircle.
	 */
	public static String SaveCircle = BASE_API_URL + "/common/v1/usFriendGroup/save";
	/**
	 * query on usFriendGroup reads a single group.
	 */
	public static String GetGroupInfo = BASE_API_URL + "/common/v1/usFriendGroup/query";
	/**
	 * search on usFriendGroup matches groups by query. searchUserGroup on the next field is a
	 * different action.
	 */
	public static String FindCircles = BASE_API_URL + "/common/v1/usFriendGroup/search";
	/**
	 * searchUserGroup sits on the same controller as FindCircles but is a separate action.
	 */
	public static String GetCircleList = BASE_API_URL + "/common/v1/usFriendGroup/searchUserGroup";
	/**
	 * Joining a circle is a save on usGroupMember, not on usFriendGroup.
	 */
	public static String ApplyToCircle = BASE_API_URL + "/common/v1/usGroupMember/save";
	/**
	 * Despite the name, this removes a membership through usGroupMember/remove. QuitCircle further
	 * down calls usFriendGroup/quit.
	 */
	public static String RemoveCircle = BASE_API_URL + "/common/v1/usGroupMember/remove";
	/**
	 * list on usGroupMember returns a group's members.
	 */
	public static String GetMembers = BASE_API_URL + "/common/v1/usGroupMember/list";
	/**
	 * accept and refuse on the next line are paired answers on usFriend.
	 */
	public static String HAOYOUYES = BASE_API_URL + "/common/v1/usFriend/accept";
	/**
	 * refuse is the counterpart of accept on the line above.
	 */
	public static String HAOYOUNO = BASE_API_URL + "/common/v1/usFriend/refuse";
	//交通肇事
	public static String TRAFFIC_TAKE_PHOTO = BASE_API_URL + "common/v1/tfSgkcBill/save";
	/**
	 * This field and the ones after it, through TRAFFIC_CLAIM_LIST, all use the tfSgkcBill
	 * controller. Only the final action word differs.
	 */
	public static String DIC = BASE_API_URL + "common/v1/tfSgkcBill/serchdic";
	/**
	 * list on tfSgkcBill returns the records. TRAFFIC_CLAIM_LIST later lists claims separately.
	 */
	public static String TRAFFIC_LIST = BASE_API_URL + "common/v1/tfSgkcBill/list";
	/**
	 * serchImage is spelled as written in the path. The text is sent exactly as the field holds
	 * it.
	 */
	public static String TRAFFIC_PIC = BASE_API_URL + "common/v1/tfSgkcBill/serchImage";
	/**
	 * The numbered TRAFFIC_ZRRD fields map to modify, add, updateduty, commit and, at ZRRD5,
	 * toHtml. The digit is part of the name only, so check the path to see which call each one
	 * makes.
	 */
	public static String TRAFFIC_ZRRD1 = BASE_API_URL + "common/v1/tfSgkcBill/modify";
	/**
	 * add here is separate from TRAFFIC_TAKE_PHOTO, which posts to save.
	 */
	public static String TRAFFIC_ZRRD2 = BASE_API_URL + "common/v1/tfSgkcBill/add";
	/**
	 * updateduty changes duty data on an existing record.
	 */
	public static String TRAFFIC_ZRRD3 = BASE_API_URL + "common/v1/tfSgkcBill/updateduty";
	/**
	 * commit is a separate action from modify and add.
	 */
	public static String TRAFFIC_ZRRD4 = BASE_API_URL + "common/v1/tfSgkcBill/commit";
	/**
	 * load reads one record on tfSgkcBill.
	 */
	public static String TRAFFIC_DETAIL = BASE_API_URL + "common/v1/tfSgkcBill/load";
	/**
	 * serchcompany supplies the choices for the insurance company field.
	 */
	public static String TRAFFIC_BAOXIAN_COMPANY = BASE_API_URL + "common/v1/tfSgkcBill/serchcompany";
	/**
	 * toHtml is the fifth numbered TRAFFIC_ZRRD field.
	 */
	public static String TRAFFIC_ZRRD5 = BASE_API_URL + "common/v1/tfSgkcBill/toHtml";
	/**
	 * remove is the delete call on tfSgkcBill.
	 */
	public static String TRAFFIC_DELETE = BASE_API_URL + "common/v1/tfSgkcBill/remove";
	/**
	 * toreported is its own action, distinct from commit.
	 */
	public static String TRAFFIC_BAOAN = BASE_API_URL + "common/v1/tfSgkcBill/toreported";
	/**
	 * queryclaims reads a claim. TRAFFIC_LP_ADD posts to claims.
	 */
	public static String TRAFFIC_LP_DETAIL = BASE_API_URL + "/common/v1/tfSgkcBill/queryclaims";
	/**
	 * claims creates the entry that queryclaims and claimslist read.
	 */
	public static String TRAFFIC_LP_ADD = BASE_API_URL + "common/v1/tfSgkcBill/claims";
	/**
	 * claimslist lists the claims for this controller.
	 */
	public static String TRAFFIC_CLAIM_LIST = BASE_API_URL + "common/v1/tfSgkcBill/claimslist";






	/**
	 * delete on usFriend is the last friend action.
	 */
	public static String DeleteFriend = BASE_API_URL + "/common/v1/usFriend/delete";
	/**
	 * quit on usFriendGroup differs from RemoveCircle, which goes through usGroupMember/remove.
	 */
	public static String QuitCircle = BASE_API_URL + "/common/v1/usFriendGroup/quit";


	/**
	 * smsInvoke and smsRemove share sysSms with MESSAGE and MESSAGE_LEIXING.
	 */
	public static String smsInvoke= BASE_API_URL + "/common/v1/sysSms/smsInvoke";
	/**
	 * remove on sysSms pairs with smsInvoke above.
	 */
	public static String smsRemove= BASE_API_URL + "/common/v1/sysSms/remove";
	//证件识别
	public static String ORC = BASE_API_URL + "common/v1/ocrRecogRec/idCardInfo";




	//自行车
	public static final String GetGpsCarList = BASE_API_URL
			+ "/common/v1/thBatteryCarDevice/getBatteryCarList";// 自行车列表
	/**
	 * This holds the same path as Gps_GetBatteryCarInfo below. Both are final, so neither can be
	 * re-pointed at run time.
	 */
	public static final String GetGpsCarByQRCode = BASE_API_URL
			+ "/common/v1/thBatteryCarDevice/getByCarQRCode";
	/**
	 * This field and FocusBatteryCar hold the same addBatteryCar path under two names.
	 */
	public static final String AddBatteryCar = BASE_API_URL
			+ "/common/v1/thBatteryCarDevice/addBatteryCar";
	/**
	 * This holds the same path as AddBatteryCar. It is a separate final field, so it always
	 * matches AddBatteryCar's text unless both are edited.
	 */
	public static final String FocusBatteryCar = BASE_API_URL
			+ "/common/v1/thBatteryCarDevice/addBatteryCar";
	/**
	 * remove on thBatteryCarDevice undoes the add or focus call above.
	 */
	public static final String RemoveBatteryCar = BASE_API_URL
			+ "/common/v1/thBatteryCarDevice/remove";
	/**
	 * The name has the Gps_ prefix, but the value is built from BASE_API_URL, not Gps_BASE_URL. It
	 * therefore follows the API root and is computed at class initialization, not folded by the
	 * compiler.
	 */
	public static final String Gps_ChangePassword = BASE_API_URL
            + "/common/v1/thBatteryCarDevice/updateBatteryCarPWD";
	/**
	 * This holds the same getByCarQRCode path as GetGpsCarByQRCode.
	 */
	public static final String Gps_GetBatteryCarInfo = BASE_API_URL
            + "/common/v1/thBatteryCarDevice/getByCarQRCode";
	/**
	 * updateCar is the action that changes the stored name.
	 */
	public static final String Gps_UpdateBatteryCarName = BASE_API_URL
            + "/common/v1/thBatteryCarDevice/updateCar";
	/**
	 * updateBatteryAlarmSetting is separate from updateCar, so changing the name and changing the
	 * alarm are two calls.
	 */
	public static final String Gps_UpdateBatteryAlarmSetting = BASE_API_URL
            + "/common/v1/thBatteryCarDevice/updateBatteryAlarmSetting";
	/**
	 * query on thBatteryCarDevice reads one device record.
	 */
	public static final String Gps_Detail = BASE_API_URL
            + "/common/v1/thBatteryCarDevice/query";

	/**
	 * This field and the other thMbInfo fields split into common/v1 for owner actions and back/v1
	 * for police detail and review.
	 */
	public static final String CIVIL_LIST = BASE_API_URL
			+ "common/v1/thMbInfo/list";
	/**
	 * list_ga on back/v1 is the police list. CIVIL_LIST is the common/v1 one.
	 */
	public static final String GA_CIVIL_LIST = BASE_API_URL+ "back/v1/thMbInfo/list_ga";
	/**
	 * sysOrganization here is scoped to thMbInfo. PCS_SELECT, two lines down, calls localPolice on
	 * the same controller.
	 */
	public static final String SELECT_POLICE = BASE_API_URL+ "common/v1/thMbInfo/sysOrganization";
	/**
	 * localPolice on thMbInfo supplies the station choices.
	 */
	public static final String PCS_SELECT = BASE_API_URL
			+ "common/v1/thMbInfo/localPolice";
	/**
	 * save creates a record that CIVIL_DETAIL and CIVIL_DELETE then address.
	 */
	public static final String CIVIL_ADD = BASE_API_URL
			+ "common/v1/thMbInfo/save";

	/**
	 * This is the back/v1 detail. CIVIL_DETAIL below holds the common/v1 one.
	 */
	public static final String GA_CIVIL_DETAIL = BASE_API_URL
			+ "back/v1/thMbInfo/detail";

	/**
	 * This is the common/v1 detail of the record saved through CIVIL_ADD.
	 */
	public static final String CIVIL_DETAIL = BASE_API_URL
            + "common/v1/thMbInfo/detail";

	/**
	 * remove on common/v1 thMbInfo is the delete call.
	 */
	public static final String CIVIL_DELETE = BASE_API_URL
			+ "common/v1/thMbInfo/remove";

	/**
	 * go_ckeck and ckeck on the next field are two different back/v1 actions with the path spelled
	 * exactly as written.
	 */
	public static final String CIVIL_CHECK_DETAIL = BASE_API_URL
			+ "back/v1/thMbInfo/go_ckeck";

	/**
	 * ckeck is the review call that follows go_ckeck.
	 */
	public static final String CIVIL_CHECK = BASE_API_URL
			+ "back/v1/thMbInfo/ckeck";






	/**
	 * 精神病人
	 */
	//精神病人总数
	public static final String PAINT_ALL = BASE_API_URL
			+ "common/v1/jsgaq/patinent/getPatCount";

	//精神病人 监护人分类应分布统计
	public static final String PAINT_TYPE_COUNT = BASE_API_URL
			+ "common/v1/jsgaq/patinent/typeCount";

	//根据身份证获取老乡信息
	public static final String GET_CUN_MSG = BASE_API_URL
			+ "common/v1/jsgaq/getVillageByIDNo";

	//根据机构获取机构负责人
	public static final String GET_LEADER_MSG = BASE_API_URL
			+ "common/v1/jsgaq/getleader";


	//精神病人 保存
	public static final String PAINT_ADD = BASE_API_URL
			+ "common/v1/jsgaq/savePat";
	//精神病人 治安区域统计
	public static final String PAINT_AREA_LIST = BASE_API_URL
			+ "common/v1/jsgaq/patinent/areaCount";

	//精神病列表
	public static final String PAINT_LIST = BASE_API_URL
			+ "common/v1/jsgaq/patinentList";

	//企业精神病人列表
	public static final String PERSON_PAINT_LIST = BASE_API_URL
			+ "/common/v1/jsgaq/enterprisePatinentList";


	//查询某个人，哪些角色有权限录入
	public static final String CHECK_ROLES = BASE_API_URL
			+  "/common/v1/usUser/usVillageState2";


	//精神病人 详情
	public static final String PAINT_DETAIL = BASE_API_URL
			+ "common/v1/jsgaq/patinent/detail";

	//精神病人 走访记录
	public static final String PAINT_HUIFANG_LIST = BASE_API_URL
			+ "common/v1/jsgaq/visitRec/query";

	//精神病人 日常报工监测记录
	public static final String PAINT_SHANGBAO_LIST = BASE_API_URL
			+ "common/v1/jsgaq/DailyMonitor/query";

	//精神病人 日常报工监测记录新增
	public static final String PAINT_SHANGBAO_ADD = BASE_API_URL
			+ "common/v1/jsgaq/DailyMonitor/save";

	//根据身份证获取该精神病人信息
	public static final String PAINT_GET_USER_BY_IDCARD = BASE_API_URL
			+ "common/v1/jsgaq/getUserByIDNo";

	//精神病人 日常报工监测记录详情
	public static final String PAINT_SHANGBAO_DETAIL = BASE_API_URL
			+ "common/v1/jsgaq/DailyMonitor/detail";
	//精神病人 走访记录新增
	public static final String PAINT_HUIFANG_ADD = BASE_API_URL
			+ "common/v1/jsgaq/visitRec/save";
	//精神病人 走访记录详情
	public static final String PAINT_HUIFANG_DETAIL = BASE_API_URL
			+ "common/v1/jsgaq/visitRec/detail";
	//精神病人 走访记录新版详情
	public static final String PAINT_HUIFANG_NEWDETAIL = BASE_API_URL
			+ "common/v1/jsgaq/visitRec/newDetail";

	//公民服务之法院一表通
//根据单位信息获取到，单位信息，单位员工信息，厂办信息
	public static final String CIVIL_DANWEI_XINXI = BASE_API_URL
		+ "common/v1/thMbFyybp/enterpriseInfo";
	//法院一表通新增保存
	public static final String CIVIL_APPLY_ADD = BASE_API_URL
			+ "common/v1/thMbFyybp/save";
	//法院一表通列表
	public static final String CIVIL_APPLY_LIST = BASE_API_URL
			+ "common/v1/thMbFyybp/list";
	//法院一表通详情
	public static final String CIVIL_APPLY_DETAIL = BASE_API_URL
			+ "common/v1/thMbFyybp/detail";
	//法院一表通删除
	public static final String CIVIL_APPLY_DELETE = BASE_API_URL
			+ "common/v1/thMbFyybp/remove";
	//公安法院一表通列表
	public static final String GA_CIVIL_APPLY_LIST = BASE_API_URL
			+ "common/v1/thMbFyybp/list_ga";
	//公安法院一表通详情
	public static final String GA_CIVIL_APPLY_DETAIL = BASE_API_URL
			+ "common/v1/thMbFyybp/detail_ga";
	//判断 公安 审核否
	public static final String GA_APPLY_YES_OR_NO_SHENHE = BASE_API_URL
			+ "common/v1/thMbFyybp/roleButtom";
	//公安 法院一表通 审核
	public static final String GA_CIVIL_CHECK = BASE_API_URL
			+ "common/v1/thMbFyybp/check";
	//法院一表通补充资料
	public static final String CIVIL_BG_ADD = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/save";
	//法院一表通重要变更列表
	public static final String CIVIL__BG_LIST = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/list";
	//法院一表通重要变更详情
	public static final String CIVIL_BG_DETAIL = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/detail";
	//法院一表通重要变更删除
	public static final String CIVIL__BG_DETELE = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/remove";
	//获取老数据
	public static final String CIVIL__OLD_DATA = BASE_API_URL
			+ "common/v1/thMbFyybp/oldDetail";
	//公安法院一表通重要变更列表
	public static final String GA_CIVIL__BG_LIST = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/list_ga";
	//公安法院一表通重要变更审核
	public static final String GA_CIVIL_BG_CHECK = BASE_API_URL
			+ "common/v1/thMbFyybpzyBg/check";
    //法院一表通详情
    public static final String GA_BG_DETAIL = BASE_API_URL
            + "common/v1/thMbFyybpzyBg/detail_ga";

	/**
	 * This holds the same dictionary_item path as PATRANDOM_ACTION. They are separate fields and
	 * must be edited separately.
	 */
	public static String Get_Dictionary = BASE_API_URL
			+ "/common/v1/dictionary_item";// 服务类型
	/**
	 * cardInfo on ocrRecogRec differs from ORC, which calls idCardInfo on the same controller.
	 */
	public static String GET_ORC2 = BASE_API_URL+ "/common/v1/ocrRecogRec/cardInfo";// 证件识别
	//实名认证
	public static String PERSONAUTH_LIST = BASE_API_URL
			+ "common/v1/certification/usUserlist";//获取列表
	/**
	 * queryDetail on certification reads one entry from the list above.
	 */
	public static String PERSONAUTH_DETAIL = BASE_API_URL
			+ "common/v1/certification/queryDetail";//详情
	/**
	 * usUserAuthing is the action that submits certification.
	 */
	public static String PERSONAUTH_AUTH = BASE_API_URL
			+ "common/v1/certification/usUserAuthing";//认证
	//警务通帆
	public static String US_VILLAGE_TYPE = BASE_API_URL
			+ "common/v1/usUser/usVillageType";
	/**
	 * usVillageAdd and the next two fields sit on usUser, not on a separate village controller.
	 */
	public static String VILLAGE_ADD = BASE_API_URL
			+ "common/v1/usUser/usVillageAdd";
	/**
	 * usVillageList is the list action for entries added through VILLAGE_ADD.
	 */
	public static String VILLAGE_LIST = BASE_API_URL
			+ "common/v1/usUser/usVillageList";
	/**
	 * usVillageState differs from usVillageState2, which CHECK_ROLES uses.
	 */
	public static String VILLAGE_STATE = BASE_API_URL
			+ "common/v1/usUser/usVillageState";

	/**
	 * aqcxShare and getAqcxJwd share tfAqcx with the ride and walk fields above.
	 */
	public static String aqcxShare = BASE_API_URL
			+ "/common/v1/tfAqcx/aqcxShare";

	/**
	 * getAqcxJwd is a read on the same tfAqcx controller.
	 */
	public static String getAqcxJwd = BASE_API_URL+ "/common/v1/tfAqcx/getAqcxJwd";

	//网格物品
	public static String tfGridThing_save = BASE_API_URL
			+ "/common/v1/tfGridThing/save";
	/**
	 * modify, query, list and the two type lookups share tfGridThing with save.
	 */
	public static String tfGridThing_modify = BASE_API_URL
			+ "/common/v1/tfGridThing/modify";
	/**
	 * query on tfGridThing reads one record.
	 */
	public static String tfGridThing_query = BASE_API_URL
			+ "/common/v1/tfGridThing/query";
	/**
	 * This is the common/v1 list. GA_WANGGE_LIST is the back/v1 counterpart.
	 */
	public static String tfGridThing_list = BASE_API_URL
			+ "/common/v1/tfGridThing/list";
	/**
	 * This field, named type, points at gridType, while tfGridThing_gridType points at
	 * villageArea.
	 */
	public static String tfGridThing_type = BASE_API_URL
			+ "/common/v1/tfGridThing/gridType";

	/**
	 * This is the back/v1 list of tfGridThing.
	 */
	public static String GA_WANGGE_LIST =  BASE_API_URL
			+ "/back/v1/tfGridThing/list";

	/**
	 * Despite the name, the path ends in villageArea.
	 */
	public static String tfGridThing_gridType = BASE_API_URL
			+ "/common/v1/tfGridThing/villageArea";

	/**
	 * This names the same thMbFyybp/enterpriseInfo action as CIVIL_DANWEI_XINXI. The two strings
	 * are kept as separate fields.
	 */
	public static String ENTERPRISE_INFO = BASE_API_URL+"/common/v1/thMbFyybp/enterpriseInfo";

	//网格人员
	public static String tfGridPerson_save = BASE_API_URL
			+ "/common/v1/tfGridPerson/save";
	/**
	 * modify, query and list on the next lines share tfGridPerson with save.
	 */
	public static String tfGridPerson_modify = BASE_API_URL
			+ "/common/v1/tfGridPerson/modify";
	/**
	 * query on tfGridPerson reads one record.
	 */
	public static String tfGridPerson_query = BASE_API_URL
			+ "/common/v1/tfGridPerson/query";
	/**
	 * This is the common/v1 list. GA_WANG_GE_REN_LIST is the back/v1 one.
	 */
	public static String tfGridPerson_list = BASE_API_URL
			+ "/common/v1/tfGridPerson/list";

	/**
	 * This is the back/v1 list of tfGridPerson.
	 */
	public static String GA_WANG_GE_REN_LIST = BASE_API_URL
			+ "/back/v1/tfGridPerson/list";

	//网格租房
	public static String tfgridlessor_save = BASE_API_URL
			+ "/common/v1/tfgridlessor/save";
	/**
	 * query on tfgridlessor, spelled in lower case as written.
	 */
	public static String tfgridlessor_query = BASE_API_URL
			+ "/common/v1/tfgridlessor/query";
	/**
	 * list_lessor here matches the action name used by GA_WANGGE_CHUZU_FANG_LIST on back/v1.
	 */
	public static String tfgridlessor_list = BASE_API_URL
			+ "/common/v1/tfgridlessor/list_lessor";
	/**
	 * addList is a separate action from save on the same controller.
	 */
	public static String tfgridlessor_addList = BASE_API_URL
			+ "/common/v1/tfgridlessor/addList";



	/**
	 * This is the back/v1 list_lessor of tfgridlessor.
	 */
	public static String GA_WANGGE_CHUZU_FANG_LIST = BASE_API_URL
			+ "/back/v1/tfgridlessor/list_lessor";


	//村那人口类型
	public static String VILLAGE_DETAIL = BASE_API_URL+ "/common/v1/usUser/usVillageDetail";
	/**
	 * usVillageModify edits what usVillageDetail returns.
	 */
	public static String VILLAGE_MODIFY = BASE_API_URL+ "/common/v1/usUser/usVillageModify";


	/**
	 * The three thcms fields use thcmsInformation, separate from the cmsInformation controller
	 * used by the ZIXUN fields.
	 */
	public static String thcms_list = BASE_API_URL + "/common/v1/thcmsInformation/list";
	/**
	 * query on thcmsInformation reads one item.
	 */
	public static String thcmsInformation = BASE_API_URL + "/common/v1/thcmsInformation/query";
	/**
	 * getInformation is a separate action on the same controller.
	 */
	public static String thcmsdialog = BASE_API_URL + "/common/v1/thcmsInformation/getInformation";

	/**
	 * This is the common/v2 form of getUserEnterprises. TEHANG holds the common/v1 form.
	 */
	public static String getCompany = BASE_API_URL + "/common/v2/getUserEnterprises";


    //违章车辆查询列表
	public static String VIOLATION_LIST = BASE_API_URL + "common/v1/tfWzcxRecord/list";
	//违章车辆查询详情
	public static String VIOLATION_DETAIL = BASE_API_URL + "common/v1/tfWzcxRecord/query";


	//工作流
	//待办工作流列表
	public static String WORK_FLOW_LIST = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/List";
	//工作流删除
	public static String WORK_FLOW_DELETE = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/Delete";
	/**
	 * The workflow fields are built from BASE_WORK_FLOW_API_URL with capitalized V1/WorkFlow
	 * paths. The exception is WORK_FLOW_UP_FILE, which uses BASE_API_URL with
	 * manage/common/upload.
	 */
	public static String WORK_FLOW_TYPE = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/GetWorkFlowType";
	//工作流创建表单
	public static String WORK_FLOW_LOAD = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/LoadForm";
	//根据type 获取单位 ，部门 person
	public static String GET_DATA_SOUCE =BASE_WORK_FLOW_API_URL + "V1/WorkFlow/GetDataSource";
	//工作流详情
	public static String WORK_FLOW_DETAIL = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/Detail";
	//工作流上传图片
	public static String WORK_FLOW_UP_FILE = BASE_API_URL + "manage/common/upload";
	//工作流创建、审核
	public static String WORK_FLOW_ADD = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/Add";
	/**
	 * Audit sits beside Add on the workflow root. Both are computed from that root's value at
	 * class initialization.
	 */
	public static String WORK_FLOW_CHECK = BASE_WORK_FLOW_API_URL + "V1/WorkFlow/Audit";

	//接警工作流
	//接警案件类型查询
	public static String getJakkCaseType = BASE_API_URL + "/common/v1/tfJakkBaseInfo/getJakkCaseType";
	/**
	 * getJakkSunshineCondition and the next two fields are lookups on tfJakkBaseInfo, the same
	 * controller as the save, modify, query, list and remove fields below.
	 */
	public static String getJakkSunshineCondition = BASE_API_URL + "/common/v1/tfJakkBaseInfo/getJakkSunshineCondition";
	/**
	 * getJakkWeatherState is another lookup on tfJakkBaseInfo.
	 */
	public static String getJakkWeatherState = BASE_API_URL + "/common/v1/tfJakkBaseInfo/getJakkWeatherState";
	/**
	 * getJakkWindDirection is the last of the four lookups.
	 */
	public static String getJakkWindDirection = BASE_API_URL + "/common/v1/tfJakkBaseInfo/getJakkWindDirection";


	//接警流程 基础信息 主接口
	public static String tfJakkBaseInfo_save = BASE_API_URL + "/common/v1/tfJakkBaseInfo/save";
	/**
	 * modify on tfJakkBaseInfo edits a record created through tfJakkBaseInfo_save.
	 */
	public static String tfJakkBaseInfo_modify = BASE_API_URL + "/common/v1/tfJakkBaseInfo/modify";
	/**
	 * query reads one tfJakkBaseInfo record.
	 */
	public static String tfJakkBaseInfo_query = BASE_API_URL + "/common/v1/tfJakkBaseInfo/query";
	/**
	 * list returns tfJakkBaseInfo records.
	 */
	public static String tfJakkBaseInfo_list = BASE_API_URL + "/common/v1/tfJakkBaseInfo/list";
	/**
	 * remove deletes a tfJakkBaseInfo record.
	 */
	public static String tfJakkBaseInfo_remove = BASE_API_URL + "/common/v1/tfJakkBaseInfo/remove";


	//接警流程 现场信息
	public static String TFJakkScen_save = BASE_API_URL + "/common/v1/TFJakkScen/save";
	/**
	 * The segment is spelled TFJakkScen with capitals, while neighbouring paths use tfJakk. The
	 * text is sent exactly as written.
	 */
	public static String TFJakkScen_query = BASE_API_URL + "/common/v1/TFJakkScen/query";

	//接警流程现场信息 照片
	public static String tfJakkScenePhotos_save = BASE_API_URL + "/common/v1/tfJakkScenePhotos/save";
	/**
	 * query on tfJakkScenePhotos reads the photos that save stores.
	 */
	public static String tfJakkScenePhotos_query = BASE_API_URL + "/common/v1/tfJakkScenePhotos/query";

	/**
	 * This is built from the workflow root, not BASE_API_URL.
	 */
	public static String SECURITY_WELCOME = BASE_WORK_FLOW_API_URL + "/V1/WorkFlow/GetWorkFlowPage";


	//个人举报
	//举报类型
	public static String JUBAO_TYPE = BASE_API_URL + "/common/v1/baglReport/reportRange";
	//巡逻新增
	public static String XUNLUO_ADD = BASE_API_URL + "/common/v1/baglPatrolLog/save";
	//巡逻列表
	public static String XUNLUO_LIST = BASE_API_URL + "/common/v1/baglPatrolLog/list";
	//巡逻单条数据	
	public static String XUNLUO_DETAIL = BASE_API_URL + "/common/v1/baglPatrolLog/query";
	//巡逻坐标点
	public static String XUNLUO_GUIJI = BASE_API_URL + "/common/v1/baglPatrolLog/getCoordinate";
	//巡逻gps
	public static String XUNLUO_LALO = BASE_API_URL + "/common/v1/baglPatrolLog/map";
	//举报添加
	public static String JUBAO_ADD = BASE_API_URL + "/common/v1/baglReport/save";
	//个人举报列表
	public static String JUBAO_LIST = BASE_API_URL + "/common/v1/baglReport/list";
	//举报详情
	public static String JUBAO_DETAILS = BASE_API_URL + "/common/v1/baglReport/query";
    //公安举报审核
    public static String JUBAO_DETAILS_AUTH= BASE_API_URL + "/back/v1/baglReport/check";
    //个人举报删除
	public static String JUBAO_DEL= BASE_API_URL + "/common/v1/baglReport/delete";


    //电子安保证
    //申请
    public static String ELEBAOAN_ADD = BASE_API_URL + "common/v1/BAGLSecurityCard/save";
    //列表
    public static String ELEBAOAN_LIST = BASE_API_URL + "common/v1/BAGLSecurityCard/list";
    //详情
    public static String ELEBAOAN_DETAIL = BASE_API_URL + "common/v1/BAGLSecurityCard/query";
    //撤销
	public static String ELEBAOAN_DELETE = BASE_API_URL + "common/v1/BAGLSecurityCard/remove";
	/**
	 * check and isHaveAuth on the next line are common/v1 actions on BAGLSecurityCard, not
	 * back/v1.
	 */
	public static String ELEBAOAN_AUTH = BASE_API_URL + "common/v1/BAGLSecurityCard/check";
    /**
     * isHaveAuth is a read action on the same controller as check.
     */
    public static String ELEBAOAN_IFAUTH = BASE_API_URL + "common/v1/BAGLSecurityCard/isHaveAuth";

	//儿童之家
	//类型列表
	public static String CHILD_TYPE_LIST = BASE_API_URL + "/common/v1/children/typeCount";
	//儿童总数
	public static String CHILD_COUNT = BASE_API_URL + "/common/v1/children/getAreaTotalCount";
	//地区儿童数
	public static String CHILD_AREA_COUNT = BASE_API_URL + "/common/v1/children/areaCount";
	//儿童列表
	public static String CHILD_LIST = BASE_API_URL + "/common/v1/children/list";
	//儿童详情
	public static String CHILD_DETAIL = BASE_API_URL + "/common/v1/children/detail";
	//单位列表
	public static String ORG_LIST = BASE_API_URL + "/common/v1/baglOrganization/list";
	//派出所列表
	public static String SZ_LIST = BASE_API_URL + "/common/v1/getPoliceByOrgId";
	//儿童添加
	public static String CHILD_ADD = BASE_API_URL + "/common/v1/children/save";
	//儿童回访消息
	public static String CHILD_VISIT_MSG = BASE_API_URL + "/common/v1/children/visits/getNew";
	//儿童回访消息添加
	public static String CHILD_VISIT_ADD = BASE_API_URL + "/common/v1/children/visits/save";
	//儿童回访列表
	public static String CHILD_VISIT_LIST = BASE_API_URL + "/common/v1/children/visits/list";
	//儿童回访详情
	public static String CHILD_VISIT_DETAIL = BASE_API_URL + "/common/v1/children/visits/detail";
	//村列表
	public static String CHILD_CUN_LIST = BASE_API_URL + "/common/v1/getVillageByOrgAndArea";

	//公民服务单位添加
	public static String ORG_ADD = BASE_API_URL + "/common/v1/baglOrganization/save";
	//新版公民服务列表
	public static String ORG_PERSONLIST = BASE_API_URL + "/common/v1/baglStaff/list";
	//新版公民服务详情
	public static String ORG_PERSONDETAIL = BASE_API_URL + "/common/v1/baglStaff/detail";
	//公民服务单位详情
	public static String ORG_DETELE = BASE_API_URL + "/common/v1/baglOrganization/detail";
	//查询公民服务状态
	public static String ORG_USERORG = BASE_API_URL + "/common/v1/baglOrganization/getUserBAGLOrg";
	//新版公民服务添加
	public static String ORG_PERSONADD = BASE_API_URL + "/common/v1/baglStaff/save";
	//公民服务删除
	public static String ORG_DELETE = BASE_API_URL + "/common/v1/baglOrganization/remove";

	//个人举报  警员列表
	public static String MYJUBAO_POLICE_FRISTLIST = BASE_API_URL + "/back/v1/baglReport/fristList";

	//巡逻  警员列表
	public static String XUNLUO_POLICE_FRISTLIST = BASE_API_URL + "/back/v1/baglPatrolLog/fristList";

	//单位  警员列表
	public static String ORG_POLICE_FRISTLIST = BASE_API_URL + "/back/v1/baglOrganization/getEntList";

	//公民服务  是否创建
	public static String ORG_USEROWN = BASE_API_URL + "/common/v1/baglOrganization/judeg";
	//电子街坊  是否填过资料
	public static String ELE_JUDGE = BASE_API_URL + "/common/v1/tfDzjzz/judeg";
	//精神病人 走访保存
	public static String REBACK = BASE_API_URL + "/common/v1/jsgaq/visitText/save";
	//精神病人 走访历史
	public static String REBACK_HISTORY = BASE_API_URL + "common/v1/jsgaq/visitText/list";


	/**
	 * modifyEmployeerType shares usEnterpriseAuth with queryEmployeer and saveEmployeer.
	 */
	public static String MODIFY_EMPLOYEER_TYPE = BASE_API_URL + "/common/v1/usEnterpriseAuth/modifyEmployeerType";

	//巡逻抽查
	public static String PATRANDOM_ACTION = BASE_API_URL + "/common/v1/dictionary_item";
	/**
	 * save, list and detail use tfIllgalPhoto on common/v1. The police list and detail use it on
	 * back/v1.
	 */
	public static String PATRANDOM_ADD = BASE_API_URL + "/common/v1/tfIllgalPhoto/save";
	/**
	 * This is the common/v1 list. The back/v1 list follows two fields down.
	 */
	public static String PATRANDOM_LIST = BASE_API_URL + "/common/v1/tfIllgalPhoto/list";
	/**
	 * This is the common/v1 detail of tfIllgalPhoto.
	 */
	public static String PATRANDOM_DETAIL = BASE_API_URL + "/common/v1/tfIllgalPhoto/detail";
	/**
	 * This is the back/v1 list of tfIllgalPhoto.
	 */
	public static String PATRANDOM_POLICE_LIST = BASE_API_URL + "/back/v1/tfIllgalPhoto/list";
	/**
	 * This is the back/v1 detail of tfIllgalPhoto.
	 */
	public static String PATRANDOM_POLICE_DETAIL = BASE_API_URL + "/back/v1/tfIllgalPhoto/detail";


	//常用功能
	public static String getAppAreaMenu_V2= BASE_API_URL + "/menu/v2/getAppAreaMenu"; //获取更多菜单
	/**
	 * This and the next fields use the menu/v2 prefix, with no common segment.
	 */
	public static String getUserMenu_V2=BASE_API_URL + "/menu/v2/getUserMenu";//获取用户常用功能
	/**
	 * getAllUserAvailableMenu sits on the same menu/v2 prefix as getUserMenu.
	 */
	public static String getAllUserAvailableMenu_V2=BASE_API_URL + "/menu/v2/getAllUserAvailableMenu";//获取所有的可用功能
	/**
	 * This is the v2 save on usEnterpriseAndUserAuth. COMPANY_AUTH holds the v1 auth path.
	 */
	public static String COMPANY_AUTH_SB = BASE_API_URL + "/common/v2/usEnterpriseAndUserAuth/save";//认证单位(修改)


	//跟动车辆
	public static String   FOLLOW_MOVABLE_LIST = BASE_API_URL+"/common/v1/tfActivityCircle/list";
	/**
	 * query on tfActivityCircle reads one record from FOLLOW_MOVABLE_LIST.
	 */
	public static String   FOLLOW_MOVABLE_DETAIL = BASE_API_URL+"/common/v1/tfActivityCircle/query";
	/**
	 * sign records a sign-in. signList on a later field lists them.
	 */
	public static String   FOLLOW_MOVABLE_SIGN = BASE_API_URL+"/common/v1/tfActivityCircle/sign";
	/**
	 * The field is named ACCEPTANCE but the path ends in transcat.
	 */
	public static String   FOLLOW_MOVABLE_ACCEPTANCE = BASE_API_URL+"/common/v1/tfActivityCircle/transcat";
	/**
	 * signList returns the entries created by sign.
	 */
	public static String   FOLLOW_MOVABLE_SIGN_HISTORY_LIST = BASE_API_URL+"/common/v1/tfActivityCircle/signList";
	/**
	 * transcatList lists what transcat creates.
	 */
	public static String   FOLLOW_MOVABLE_HANDLE_LIST= BASE_API_URL+"/common/v1/tfActivityCircle/transcatList";
	/**
	 * queryTranscat reads one handled entry.
	 */
	public static String   FOLLOW_MOVABLE_HANDLE_DETAIL= BASE_API_URL+"/common/v1/tfActivityCircle/queryTranscat";
	/**
	 * appraiseList lists what appraise saves.
	 */
	public static String   FOLLOW_MOVABLE_EVALUATE_LIST= BASE_API_URL+"/common/v1/tfActivityCircle/appraiseList";
	/**
	 * appraise is the write action paired with appraiseList.
	 */
	public static String   FOLLOW_MOVABLE_EVALUATE= BASE_API_URL+"/common/v1/tfActivityCircle/appraise";
	/**
	 * Although it is the police list, it uses common/v1 with the listGaFw action rather than a
	 * back/v1 prefix.
	 */
	public static String   GA_FOLLOW_MOVABLE_LIST= BASE_API_URL+"common/v1/tfActivityCircle/listGaFw";

	//首页编辑 模块
    public static String modifyUserMenu_V2 = BASE_API_URL+"/menu/v2/modifyUserMenu";

    //首页中部 轮播 列表
    public static String ShouYeCmslist = BASE_API_URL+"/cms/v2/list";
    //首页搜索
    public static String ShouYeSearch = BASE_API_URL+"/menu/v2/search";


    //判断是否绑定电瓶车
	public static String judgeHavCar = BASE_API_URL+"/common/v1/thBatteryCarDevice/judgeHavCar";


	//公民服务 ——积分

	public static String  GET_SCORE_LIST = BASE_API_URL+"/sysIntegral/v2/getSysIntegral";

    //通用 判断验证码
	public static String  CHECK_MSG = BASE_API_URL+"/common/v1/ValidateMsgCode";


	//心智评估总数
	public static String  MVA_CONUT = BASE_API_URL+"common/v1/jsgaq/patinent/mvaCount";
	//登记 阳性
	public static String  T_MVPATIENTNUMCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/t_mvPatientNumCount";
	//登记 阴性
	public static String  F_MVPATIENTNUMCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/f_mvPatientNumCount";


	//测评 全部
	public static String  OT_MVCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/ot_mvCount";
	//测评 阴性
	public static String  T_MVCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/t_mvCount";
	//测评 阳性
	public static String  F_MVCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/f_mvCount";

	//复评 阳性
	public static String  F_VNUMCOUNT = BASE_API_URL+"common/v1/jsgaq/patinent/f_vNumCount";


	//判断电子街坊还是精神病人审核权限
	public static String  AUTH_LEVEL = BASE_API_URL+"common/v1/jsgaq/patinent/authLevel";


    /*
	 * 上传日志
	 */
	public static String APP_PadTj = BASE_API_URL + "/common/v2/appPadTj/save";
	/*
	 * 统计
	 */
	public static String Tong_Ji = BASE_API_URL + "images/report/";

	/**
	 * 省道巡查
	 */
	public static String SDM_URL = BASE_API_URL + "common/v1/yhys/waterCount.htm";

	/**
	 * 图标显示角色判断
	 */
	public static String SDM_ICO_SHOW = BASE_API_URL + "common/v1/yhys/waterCountData";

}
