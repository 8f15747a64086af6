/*
 * Static wrappers that read two stored setting strings through PreferencesUtil. They use the
 * application instance as context, so callers need no Context of their own.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.base.utils.PreferencesUtil;

/**
 * 配置项获取方法
 */
public class SetUtils {

    /**
     * 获取配置设置  开
     * @return
     */
    public static String getSet1() {
        return PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
    }
   /**
     * 获取配置设置 关
     * @return
     */
    public static String getSet2() {
        return PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet2();
    }
}
