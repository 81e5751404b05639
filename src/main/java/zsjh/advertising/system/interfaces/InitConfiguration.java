/*
 * Fluent singleton that configures the ad system. setPackageName and setAppIcon write static
 * fields that every AdManager subclass reads, and initAdData then fetches the ad lists. The
 * package name must be set before initAdData, because the fetch URL embeds it.
 */
package zsjh.advertising.system.interfaces;

import android.content.Context;

import zsjh.advertising.system.manager.AdManager;

public class InitConfiguration extends AdManager {
    private final String TAG = "InitConfiguration";
    private Context context;
    private static InitConfiguration instance = null;


    private InitConfiguration(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static InitConfiguration getInstance(Context context) {
        if (instance == null) {
            instance = new InitConfiguration(context);
        }
        return instance;
    }

    /**
     * 设置宿主App包名
     */
    public InitConfiguration setPackageName(String packageName) {
       super.packageName = packageName;
        return this;
    }


    public InitConfiguration setAppIcon(int resId) {
        super.appIcon = resId;
        return this;
    }


    /**
     * 初始化广告平台信息
     */
    public InitConfiguration initAdData() {
        super.init();
        return this;
    }

}
