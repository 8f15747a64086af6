/*
 * Looks up a code-to-label dictionary held as a JSON array of objects with "name" and "value"
 * fields, read from preferences once when the object is built. getBookValue maps a value to its
 * name and falls back to a fixed placeholder text when nothing matches. getSexBookValueByName maps
 * a name back to its value and returns an empty string when nothing matches. Both scan the array
 * in order, so the first matching entry wins.
 */
package com.dordator.android.xz.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.base.utils.PreferencesUtil;

/**
 * 公用的字段字典
 */

public class SexBook {
    /**
     * Fixed labels for unknown, male and female, kept apart from the cached dictionary.
     */
    public static String weizhi = "未知";
    public static String nan = "男";
    public static String nv = "女";

    private JSONArray cacheArr;

    /**
     * Reads the "sexCache" preference once. Missing text, or text that fails to parse, gives an
     * empty array.
     */
    public SexBook() {
        String cacheArr = PreferencesUtil.getInstatnce(MyApplication.getInstanse())
                .getString("sexCache");
        try {
            this.cacheArr = JSONArray.parseArray(cacheArr);
            if (this.cacheArr == null) {
                this.cacheArr = new JSONArray();
            }
        } catch (Exception e) {
            this.cacheArr = new JSONArray();
        }
    }

    private JSONArray getArrCache() {
        return cacheArr;
    }

    /**
     * Returns the cached array itself, so any change a caller makes to it affects every later
     * lookup on this book.
     */
    public JSONArray getBookArray() {
        JSONArray cache = getArrCache();
        if (cache == null) {
            cache = new JSONArray();
        }
        return cache;
    }

    public String getBookValue(String key) {
        String bookVal = getNameCacheByKey(key);
        // isEmpty covers both no match (null) and a matching entry whose name is empty.
        if (TextUtils.isEmpty(bookVal)) {
            bookVal = "字典未知字段";
        }
        return bookVal;
    }

    public String getBookValue(int key) {
        String bookVal = getNameCacheByKey(key);
        if (TextUtils.isEmpty(bookVal)) {
            bookVal = "字典未知字段";
        }
        return bookVal;
    }

    public String getSexBookValueByName(String nameSex) {
        // An empty dictionary or an empty name gives "" without scanning.
        if (cacheArr.size() == 0) {
            return "";
        }
        if (TextUtils.isEmpty(nameSex)) {
            return "";
        }
        for (int i = 0; i < cacheArr.size(); i++) {
            JSONObject sexItem = cacheArr.getJSONObject(i);
            String name = sexItem.getString("name");
            if (nameSex.equals(name)) {
                return sexItem.getString("value");
            }
        }
        return "";
    }

    private String getNameCacheByKey(String key) {
        if (cacheArr.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        for (int i = 0; i < cacheArr.size(); i++) {
            JSONObject sexItem = cacheArr.getJSONObject(i);
            String value = sexItem.getString("value");
            if (key.equals(value)) {
                return sexItem.getString("name");
            }
        }

        return null;
    }

    private String getNameCacheByKey(int key) {
        // The int becomes its decimal text, so key 2 matches an entry whose value reads "2".
        return getNameCacheByKey(key + "");
    }

}
