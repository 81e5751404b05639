/*
 * Keeps the application context in a static field on startup, so singletons can reach it without a
 * Context argument, and then starts Logger.
 */
package yl.novel.xsyd;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import yl.novel.xsyd.util.Logger;

/**
 * The application. Holds the context every singleton reads and the WeChat API shared with
 * WXEntryActivity.
 */
public class AppApplication extends MultiDexApplication {
    private static Context appContext;
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before any singleton calls getAppContext.
        appContext = getApplicationContext();
        Logger.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
