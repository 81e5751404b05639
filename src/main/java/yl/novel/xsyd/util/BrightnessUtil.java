/*
 * Reads the system brightness and whether it is automatic, and sets a brightness for one window
 * only; the system setting itself is never written here.
 */
package yl.novel.xsyd.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 *
 *  屏幕亮度：系统亮度和阅读窗口的亮度，取值 0-255
 */
public class BrightnessUtil {

    public static boolean isAutoBrightness(Context context) {
        // A missing mode setting counts as manual, so the result is false.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getSystemBrightness(Context context) {
        // Falls back to 255, the top of the range, when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 设置当前窗口的亮度
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness runs 0 to 1, so the 0-255 value is scaled: 128 gives about 0.5. Values
        // outside 0-255 pass through unclamped.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
