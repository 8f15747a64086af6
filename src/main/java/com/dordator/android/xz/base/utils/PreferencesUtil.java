package com.dordator.android.xz.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 本地配置（SharedPreferences "xz_config"）。Keys: user (the login payload as JSON text), token,
 * userName, userPwd, address, port, BASE_URL, upUrl, set1/set2/set3, isNetworkAvailable and any
 * other key callers pass to save/getString.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "xz_config";

    /**
     * 服务器地址未设置时的默认值，不带结尾的 /
     */
    private static final String DEFAULT_BASE_URL = "http://server.example";

    private static PreferencesUtil instance;

    private Context context;

    private SharedPreferences sp;

    private PreferencesUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application. A new Application (as in each Robolectric test) gets a new
     * one.
     */
    public static synchronized PreferencesUtil getInstatnce(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PreferencesUtil(app);
        }
        return instance;
    }

    /**
     * 退出登录：清除 token，isLogin() 随之为 false。The user JSON, userName and userPwd stay, so the
     * login screen can still fill in the account. Does nothing before the first getInstatnce.
     */
    public static void clearLoginUser() {
        if (instance != null) {
            instance.sp.edit().remove("token").apply();
        }
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key was never saved.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 保存登录返回的用户信息（JSON 文本）
     */
    public void saveUser(Context context, String user) {
        save("user", user);
    }

    /**
     * The stored login payload, parsed anew on each call; null when none is stored.
     */
    public JSONObject getUser(Context context) {
        String user = sp.getString("user", null);
        if (TextUtils.isEmpty(user)) {
            return null;
        }
        return JSON.parseObject(user);
    }

    public void saveToken(String token) {
        save("token", token);
    }

    /**
     * null when no token is stored.
     */
    public String getToken() {
        return sp.getString("token", null);
    }

    /**
     * 是否已登录：有 token 即为已登录，clearLoginUser 后为 false
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public void saveUserName(String userName) {
        save("userName", userName);
    }

    public String getUserName() {
        return getString("userName");
    }

    /**
     * 当前登录账号（登录时输入的 userName）。Never null, because CollectionDao queries by it.
     */
    public String getLoginName() {
        return getString("userName");
    }

    public void savePwd(String pwd) {
        save("userPwd", pwd);
    }

    public String getPwd() {
        return getString("userPwd");
    }

    /**
     * 服务器地址，如 http://server.example:8080，不带结尾的 /
     */
    public String getBASE_URL() {
        return getString("BASE_URL", DEFAULT_BASE_URL);
    }

    /**
     * 文件上传地址（服务器配置 upfileUrl），callers append a path such as "Comm/Upload".
     */
    public void saveUpUrl(String upUrl) {
        save("upUrl", upUrl);
    }

    public String getUpUrl() {
        return getString("upUrl");
    }

    /**
     * 设置1："0" 时检查 ISBN 格式
     */
    public String getSet1() {
        return getString("set1");
    }

    /**
     * 设置2："1" 时不弹软键盘（扫描枪输入），"0" 时保存后自动重新打开扫描
     */
    public String getSet2() {
        return getString("set2");
    }

    /**
     * 设置3："0" 时扫描后直接上传（数量为空按 1），否则先输入数量
     */
    public String getSet3() {
        return getString("set3");
    }
}
