/*
 * Reads and writes the reader's options straight through Preferences under fixed keys, returning a
 * default when a key was never written. The singleton holds nothing, so a value written anywhere
 * through Preferences under the same key, such as the app theme's night-mode switch, is seen on
 * the next read.
 */
package yl.novel.xsyd.model.local;

import yl.novel.xsyd.util.DisplayUtils;
import yl.novel.xsyd.util.Preferences;

/**
 * 阅读器的设置，存于 Preferences
 * Night mode shares the key "shared_night_mode" with the app theme. Holds no state, so it
 * follows Preferences.
 */
public class ReadSettings {
    /**
     * These are the page-mode values stored under read_page_mode; 2 has no constant here.
     */
    public static final int PAGE_MODE_SIMULATION = 0;
    public static final int PAGE_MODE_COVER = 1;
    public static final int PAGE_MODE_NONE = 3;

    /** 默认字号 (px) */
    public static final int DEFAULT_TEXT_SIZE = DisplayUtils.spToPx(18);

    private static final String KEY_NIGHT_MODE = "shared_night_mode";
    private static final String KEY_IMMERSIVE = "read_immersive";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_FOLLOW_SYSTEM_BRIGHTNESS = "read_follow_system_brightness";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_THEME_INDEX = "read_theme_index";
    private static final String KEY_TEXT_SIZE = "read_text_size";
    private static final String KEY_VOLUME_TURN_PAGE = "read_volume_turn_page";

    /**
     * Lazily created; since there are no fields, every instance would behave alike.
     */
    private static ReadSettings instance;

    public static ReadSettings getInstance() {
        if (instance == null) {
            synchronized (ReadSettings.class) {
                if (instance == null) {
                    instance = new ReadSettings();
                }
            }
        }
        return instance;
    }

    public boolean isNightMode() {
        // False by default, so a fresh install reads in day mode.
        return Preferences.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        Preferences.getInstance().putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public boolean isImmersive() {
        return Preferences.getInstance().getBoolean(KEY_IMMERSIVE, false);
    }

    public void setImmersive(boolean immersive) {
        Preferences.getInstance().putBoolean(KEY_IMMERSIVE, immersive);
    }

    /** 窗口亮度 0-255 */
    public int getBrightness() {
        // Defaults to 100 when unset, inside the 0-255 range; the setter stores any int without
        // checking it.
        return Preferences.getInstance().getInt(KEY_BRIGHTNESS, 100);
    }

    public void setBrightness(int brightness) {
        Preferences.getInstance().putInt(KEY_BRIGHTNESS, brightness);
    }

    public boolean isFollowSystemBrightness() {
        // True by default, unlike the other switches here.
        return Preferences.getInstance().getBoolean(KEY_FOLLOW_SYSTEM_BRIGHTNESS, true);
    }

    public void setFollowSystemBrightness(boolean follow) {
        Preferences.getInstance().putBoolean(KEY_FOLLOW_SYSTEM_BRIGHTNESS, follow);
    }

    /** 翻页模式: 0 仿真, 1 覆盖, 3 无 */
    public int getPageMode() {
        // Returns whatever int was stored, which may be outside 0, 1 and 3 if the setter was given
        // another value.
        return Preferences.getInstance().getInt(KEY_PAGE_MODE, PAGE_MODE_SIMULATION);
    }

    public void setPageMode(int pageMode) {
        Preferences.getInstance().putInt(KEY_PAGE_MODE, pageMode);
    }

    /** 背景 0-4: nb_read_bg_0 到 nb_read_bg_4 */
    public int getThemeIndex() {
        // Defaults to 0 when unset, the first of the five backgrounds.
        return Preferences.getInstance().getInt(KEY_THEME_INDEX, 0);
    }

    public void setThemeIndex(int themeIndex) {
        Preferences.getInstance().putInt(KEY_THEME_INDEX, themeIndex);
    }

    /** 正文字号 (px) */
    public int getTextSize() {
        // Falls back to DEFAULT_TEXT_SIZE, which is 18sp in pixels as computed once when the class
        // loaded.
        return Preferences.getInstance().getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        Preferences.getInstance().putInt(KEY_TEXT_SIZE, textSize);
    }

    public boolean isVolumeTurnPage() {
        // Off by default.
        return Preferences.getInstance().getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        Preferences.getInstance().putBoolean(KEY_VOLUME_TURN_PAGE, volumeTurnPage);
    }
}
