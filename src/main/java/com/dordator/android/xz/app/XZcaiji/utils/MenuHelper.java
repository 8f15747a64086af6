/*
 * Opens screens from menu entries that name an activity class. Each startActivity overload
 * resolves the class by name with Class.forName and shows a toast when it cannot be opened. One
 * entry is first routed through teShuChuLi, which asks the server whether a vehicle exists before
 * choosing which screen to open. The private company and message helpers chain server calls:
 * checkNewMsg may show a popup before checkCompanys, and checkCompanys picks a target URL from the
 * company count and hands it to menuCompanyOpr, which parses it and opens it.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.BaseAppFragment;
import com.dordator.android.xz.app.widget.views.CircleBarView;
import com.dordator.android.xz.app.widget.views.ThPopDialog;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

/**
 * 菜单操作类
 *
 */
public class MenuHelper {
    /**
     * 连接Activity
     *
     * @param appFragment
     * @param menu
     * @param title
     * @param bundle
     */
    public static void startActivity(BaseAppFragment appFragment, String menu,String title, Bundle bundle) {

            // Only ClassNotFoundException becomes the toast here. A null bundle is replaced by an
            // empty one.
            try {
                appFragment.startActivity(Class.forName(menu),title, bundle == null ? new Bundle() : bundle);
            } catch (ClassNotFoundException e) {
                appFragment.showCustomToast("建设中！请耐心等待……");
            }

    }

    /**
     * Reads URL and NAME from the menu JSON. Scan screens also get isQuick=true, and then the
     * entry is opened through the activity overload.
     */
    public static void open(final BaseAppActivity activity, int menuType, final JSONObject json, final int type, final CircleBarView view) {
        String url = json.getString("URL");
        String name = json.getString("NAME");
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(url)&&url.contains("CommonScanActivity")) {
            bundle.putBoolean("isQuick", true);
        }
        startActivity(activity,json.getString("URL"),json.getString("NAME"),bundle);
    }




    /**
     * 连接Activity,Fragment
     *  @param appFragment
     * @param bundle
     * @param menu
     * @param title
     */
    public static void startActivity(BaseAppFragment appFragment, Bundle bundle, String menu, final String title) {
        // Unlike the activity overloads, this one passes bundle through as given, even when it is
        // null.
        if(needTeShuChuLi(menu)){
            teShuChuLi((BaseAppActivity) appFragment.getActivity(),bundle,menu,title);
        }else {
            try {
                    appFragment.startActivity(Class.forName(menu), title, bundle);
        } catch (ClassNotFoundException e) {
        appFragment.showCustomToast("建设中！请耐心等待……");
        }
        }

    }
    private static boolean needTeShuChuLi(String menu){

        // This tests containment, so any non-empty substring of the literal routes to teShuChuLi.
        // teShuChuLi proceeds only when menu equals the full class name.
        return !TextUtils.isEmpty(menu)&&"com.dordator.android.spsp.app.activitys.CarGps.GpsCarListActivity我是分隔符".contains(menu);
    }
    //连接Activity
    public static void startActivity(final BaseAppActivity appActivity, String menu, final String title, Bundle bundle) {
        if(needTeShuChuLi(menu)){
            teShuChuLi(appActivity,bundle,menu,title);
        }else {

            try {
                // Any exception, not only a missing class, becomes the toast.
                appActivity.startActivity(Class.forName(menu), title, bundle == null ? new Bundle() : bundle);
            } catch (Exception e) {
                appActivity.showCustomToast("建设中！请耐心等待……");
            }
        }

    }
    //特殊处理页面用,暂时为电瓶车定位
    private static void teShuChuLi(final BaseAppActivity appActivity, Bundle bundle, String menu, final String title){
        // Sends an empty request to judgeHavCar. The screen is chosen in the success callback,
        // after this method has returned.
        if("com.dordator.android.spsp.app.activitys.CarGps.GpsCarListActivity".equals(menu)){
            EGRequestParams para = new EGRequestParams();
            HttpUtil.postNoProcess(appActivity, UrlConfig.judgeHavCar, para, new HttpUtil.Ok() {
                @Override
                public void success(String output) {
                    // A response of exactly "1" opens the requested list screen. Any other output
                    // opens the index screen instead.
                    if("1".equals(output)) {
                        try {
                            appActivity.startActivity(Class.forName(menu), title);
                        } catch (ClassNotFoundException e) {
                            appActivity.showCustomToast("建设中！请耐心等待……");
                        }
                    }else{
                        // The index class name is not a substring of the special literal, so this
                        // call starts it directly and does not route back into teShuChuLi.
                        startActivity(appActivity, "com.dordator.android.spsp.app.activitys.CarGps.GpsCarIndexActivity", "电瓶车定位说明页");
                    }
                }
                @Override
                public void complete(String response) {

                }
            });
        }
    }

    public static void startActivity(final BaseAppActivity appActivity, String menu, final String title){
        if(needTeShuChuLi(menu)){
            teShuChuLi(appActivity,null,menu,title);
        }else {
            try {
                appActivity.startActivity(Class.forName(menu), title);
            } catch (Exception e) {
                appActivity.showCustomToast("建设中！请耐心等待……");
            }
        }

    }

    /**
     * 查询单位信息
     *
     * @param activity
     * @param menu
     * @param type
     */
    private static void checkCompanys(final BaseAppActivity activity, final JSONObject menu, final int type) {

        // The bundle carries type, enterpriseType and name to whichever screen is finally opened.
        final Bundle   bundle1   = new Bundle();
        String[] urls;

        bundle1.putInt("type", type);
        bundle1.putString("enterpriseType", menu.getString("enterpriseType"));
        bundle1.putString("name", menu.getString("name"));

        // The menu url holds two targets separated by '#'. The first is used when exactly one
        // company is returned, and the second when there are several.
        urls = menu.getString("url").split("#");
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("enterpriseType", menu.getString("enterpriseType"));
        HttpUtil.postNoProcess(activity, UrlConfig.getCompany, params, new HttpUtil.Ok() {
            @Override
            public void success(String output) {

                JSONArray list = JSON.parseArray(output);
                if (list != null) {
                    int count = list.size();
                    // With a single company, its id is added as enterpriseRefId.
                    if (count == 1) {
                        String enterpriseRefId = ((JSONObject) list.get(0)).getString("id");
                        bundle1.putString("enterpriseRefId", enterpriseRefId);
                        menuCompanyOpr(activity, bundle1, urls[0], menu.getString("name"));

                    }
                    if (count > 1) {

                        menuCompanyOpr(activity, bundle1, urls[1], menu.getString("name"));
                    }
                    // An empty list and an unparseable or null response both show the same prompt
                    // to certify a company first.
                    if (count == 0) {
                        activity.showCustomToast("请先进行单位认证");
                    }
                } else {
                    activity.showCustomToast("请先进行单位认证");
                }

            }

            @Override
            public void complete(String response) {

            }
        });

    }

    private static void menuCompanyOpr(BaseAppActivity activity, Bundle bundle, String url, String title) {
        if (url != null) {
            // Example: "com.x.A@2@5" opens com.x.A with type1 "2" and conditionType "5".
            // "com.x.A@2" sets conditionType to "". Parts after the third are ignored.
            String[] urlInfo = url.split("@");
            if (urlInfo.length == 2) {
                bundle.putString("type1", urlInfo[1]);
                bundle.putString("conditionType", "");
            }
            if (urlInfo.length > 2) {
                bundle.putString("type1", urlInfo[1]);
                bundle.putString("conditionType", urlInfo[2]);
            }
            startActivity(activity, urlInfo[0], title, bundle);
        } else {
            activity.showCustomToast("菜单解析异常！");
        }
    }

    /**
     * //查询当前企业需要受到的信息
     *
     * @param activity
     * @param type
     */
    private static void checkNewMsg(final BaseAppActivity activity, final JSONObject menu, final int type) {

        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("code", menu.getString("enterpriseType"));
        // Posts the enterprise type as code. checkCompanys runs immediately when no progormid is
        // returned, or after the popup is dismissed when one is.
        HttpUtil.postNoProcess2(activity, UrlConfig.thcmsdialog, params, new HttpUtil.Ok() {
            @Override
            public void success(String output) {

                JSONObject jsonObject = JSON.parseObject(output);
                String id = jsonObject.getString("progormid");
                if (!TextUtils.isEmpty(id)) {

                    new ThPopDialog(activity, id, new ThPopDialog.onDisMissListener() {
                        @Override
                        public void onDismis() {
                            checkCompanys(activity, menu, type);
                        }
                    });
                } else {
                    checkCompanys(activity, menu, type);
                }

            }

            @Override
            public void complete(String response) {
                // complete also calls checkCompanys, independently of the success path.
                checkCompanys(activity, menu, type);
            }
        });
    }
}
