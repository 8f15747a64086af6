/*
 * Callback that receives a message string and its parsed JSON object.
 */
package com.dordator.android.xz.app.xmpp;

import com.alibaba.fastjson.JSONObject;

/**
 * 消息状态观察者接口
 */

public interface MsgOberser {
    void callBack(String msg,JSONObject obj);
}
