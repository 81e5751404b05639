/*
 * Formats a millisecond timestamp with the given pattern, such as "HH:mm", in the Chinese locale.
 */
package yl.novel.xsyd.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
