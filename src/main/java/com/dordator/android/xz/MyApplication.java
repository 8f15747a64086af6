package com.dordator.android.xz;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    private static MyApplication instanse;

    /**
     * The group chats, each with its "index"; MenSortAdapter looks groups up here.
     */
    public static List<Map> mChatList;

    public static MyApplication getInstanse() {
        return instanse;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instanse = this;
        // ImageUtil shows every picture through the universal image loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
