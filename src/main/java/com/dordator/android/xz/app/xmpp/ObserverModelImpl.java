package com.dordator.android.xz.app.xmpp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 接收消息分析
 */

public class ObserverModelImpl {



    /**
     * Returns "" on unparsable or null input and keeps the previous obj; an empty body, which
     * parses to null, also gives "". A missing type key gives null.
     */
    public static String getType(Object data) {
        String type = "";

        try {
            obj = JSON.parseObject(data.toString());
        } catch (Exception e) {

            return type;
        }
        if (obj == null) {
            return type;
        }
        ObserverModelImpl.type = obj.getString("type");
        type = ObserverModelImpl.type;
        return type;
    }

    static JSONObject obj;

    public static JSONObject getObj(){
        return  obj;
    }

    static String type;
}
