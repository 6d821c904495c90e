/*
 * Keeps the application Context in a static field so code that has no Context of its own can reach
 * it.
 */
package com.calnotix.beautypapa.base;

import android.app.Application;
import android.content.Context;

/**
 * 描述:应用入口
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs; the application context lives as long as the process, so holding
     * it statically does not keep an activity alive.
     */
    public static Context mContext;
    // 每个直播帐号注册时用的密码
    public static String tencentpassword = "beautypapa2017";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
