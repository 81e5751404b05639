/*
 * Each helper reads the decor view's current system UI flags and sets or clears only its own bits.
 * Calls therefore combine. setupImmersive lays content under the bar once. resetSystemBars and
 * showStatusBar toggle the fullscreen bit. enableImmersive and disableImmersive toggle the
 * navigation bits without touching the rest.
 */
package yl.novel.xsyd.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 *
 *  阅读页的系统栏：内容铺到状态栏下，状态栏随菜单显隐，沉浸模式下导航栏也隐藏
 */
public class ImmersiveUtil {
    /**
     * Hides the navigation bar with sticky immersive, so a swipe brings the bars back only
     * briefly. The layout flag keeps content from moving when the navigation bar goes.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 内容铺到透明的状态栏下
     */
    public static void setupImmersive(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void showStatusBar(Activity activity) {
        // Clears only the fullscreen bit; the layout and navigation flags stay as they were.
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        // Clears hide-navigation alone; the sticky and layout bits of IMMERSIVE_FLAGS stay set.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 阅读时的系统栏：隐藏状态栏
     */
    public static void resetSystemBars(Activity activity) {
        addFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void enableImmersive(Activity activity) {
        addFlags(activity, IMMERSIVE_FLAGS);
    }

    public static void disableImmersive(Activity activity) {
        // Clears all three immersive bits, including the navigation layout flag.
        clearFlags(activity, IMMERSIVE_FLAGS);
    }

    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        // ORs the new bits in, so flags set by earlier calls are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }
}
