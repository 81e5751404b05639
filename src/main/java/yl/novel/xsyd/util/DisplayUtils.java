/*
 * Converts between dp, sp and pixels and reads screen, window and system bar sizes, using the
 * application context's resources everywhere except getContentViewSize, which reads the given
 * activity's window. getNavigationBarHeight pairs the platform's navigation_bar_height dimension
 * with hasNavigationBar, which starts from the platform config flag and then lets a system
 * property override it.
 */
package yl.novel.xsyd.util;

import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

import yl.novel.xsyd.AppApplication;

public class DisplayUtils {
    /**
     * applyDimension multiplies by the display density and the cast truncates, so 10 dp at density
     * 2.75 gives 27.5 and returns 27.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, getDisplayMetrics());
    }

    public static int pxToDp(int px) {
        // The reverse divides and truncates, so a round trip can lose a unit: 27 px at density
        // 2.75 is 9.8 and returns 9.
        return (int)((float)px / getDisplayMetrics().density);
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)sp, getDisplayMetrics());
    }

    public static int pxToSp(int px) {
        // scaledDensity includes the user's font scale, so the result changes with the system font
        // size setting.
        return (int)((float)px / getDisplayMetrics().scaledDensity);
    }

    /**
     * Index 0 holds the width and index 1 the height of the display in pixels.
     */
    public static int[] getScreenSize() {
        int[] size = new int[2];
        DisplayMetrics metrics = getDisplayMetrics();
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    /**
     * The decor view reports 0 for both values until it has been laid out, so this is only
     * meaningful after the first layout pass.
     */
    public static int[] getContentViewSize(AppCompatActivity activity) {
        int[] size = new int[2];
        View window = activity.getWindow().getDecorView();
        size[0] = window.getWidth();
        size[1] = window.getHeight();
        return size;
    }



    public static int getStatusBarHeight() {
        Resources resources = AppApplication.getAppContext().getResources();
        // Looks up the platform's own dimension by name; the value comes back already converted to
        // pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getNavigationBarHeight() {
        Resources resources = AppApplication.getAppContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension (id 0) or when hasNavigationBar
        // reports none.
        return resourceId > 0 && hasNavigationBar() ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static boolean hasNavigationBar() {
        boolean hasNav = false;
        Resources resources = AppApplication.getAppContext().getResources();
        // When the platform does not define this flag, hasNav stays false unless the property
        // below sets it.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0) {
            hasNav = resources.getBoolean(id);
        }

        // the qemu.hw.mainkeys system property overrides the resource setting
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure in
            // the lookup is swallowed and the resource value stands. "1" clears the flag, "0" sets
            // it, and any other value leaves it unchanged.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", new Class[]{String.class});
            String navBarOverride = (String)m.invoke(systemPropertiesClass, new Object[]{"qemu.hw.mainkeys"});
            if("1".equals(navBarOverride)) {
                hasNav = false;
            } else if("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception ignored) {
        }

        return hasNav;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return AppApplication.getAppContext().getResources().getDisplayMetrics();
    }
}
