/*
 * Static logging front end that sends messages to Logcat with a caller prefix and, when
 * writeToFile is on, appends them to a file per day. The warn, error, debug, info and verbose
 * overloads fill in the default tag and a null throwable and drop null messages before reaching
 * log. init must run before any file write or deleteOldLogs, because it sets the directory and
 * prefix that both build paths from. The switches are static fields with no setters in this class,
 * so as written Logcat output is on, file output is off and level 'v' lets every message through.
 */
package yl.novel.xsyd.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import yl.novel.xsyd.AppApplication;

public class Logger {
    private static String logDirectory;
    private static String logPrefix;
    /**
     * When false, log returns before both Logcat and file output.
     */
    private static Boolean enabled = Boolean.valueOf(true);
    private static Boolean writeToFile = Boolean.valueOf(false);
    private static String defaultTag = "快读书城";
    /**
     * One of 'e', 'w', 'd', 'i' or 'v', compared in log against each message's level letter.
     */
    private static char logLevel = 'v';
    /**
     * Age in days of the single file deleteOldLogs removes.
     */
    private static int keepDays = 7;
    /**
     * Shared formatters; timeFormat stamps each file line, dateFormat names the daily file.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void init(Context context) {
        // Files go in a folder named after the package at the root of external storage.
        logDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + AppApplication.getAppContext().getPackageName();
        // File names are this prefix followed by the yyyy-MM-dd date, one file per day.
        logPrefix = "Log";
    }

    public static void warn(Object msg) {
        warn(defaultTag, msg);
    }

    public static void warn(String tag, Object msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, Object msg, Throwable exception) {
        if (msg != null) {
            log(tag, msg.toString(), exception, 'w');
        }

    }

    public static void error(Object msg) {
        error(defaultTag, msg);
    }

    public static void error(String tag, Object msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, Object msg, Throwable exception) {
        if (msg != null) {
            log(tag, msg.toString(), exception, 'e');
        }

    }

    public static void debug(Object msg) {
        debug(defaultTag, msg);
    }

    public static void debug(String tag, Object msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, Object msg, Throwable exception) {
        if (msg != null) {
            log(tag, msg.toString(), exception, 'd');
        }

    }

    public static void info(Object msg) {
        info(defaultTag, msg);
    }

    public static void info(String tag, Object msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, Object msg, Throwable exception) {
        if (msg != null) {
            log(tag, msg.toString(), exception, 'i');
        }

    }

    public static void verbose(Object msg) {
        verbose(defaultTag, msg);
    }

    public static void verbose(String tag, Object msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, Object msg, Throwable exception) {
        if (msg != null) {
            log(tag, msg.toString(), exception, 'v');
        }

    }

    private static void log(String tag, String msg, Throwable exception, char level) {
        if (tag != null && msg != null && enabled.booleanValue()) {
            // A message passes when logLevel equals its level or is 'v', except info, which passes
            // on 'd' or 'v'; anything that fails its check falls to the last branch and is sent at
            // verbose priority, so with logLevel 'e' a warning still reaches Logcat as verbose.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, withCaller(msg), exception);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, withCaller(msg), exception);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, withCaller(msg), exception);
            } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(tag, withCaller(msg), exception);
            } else {
                Log.v(tag, withCaller(msg), exception);
            }

            // The file line uses the plain message without the caller prefix, with the exception's
            // stack trace on following lines when there is one.
            if (writeToFile.booleanValue()) {
                writeToFile(String.valueOf(level), tag, msg + (exception == null ? "" : "\n" + Log.getStackTraceString(exception)));
            }

        }
    }

    private static String getCallerInfo() {
        String method = null;
        // The returned frames include Thread.getStackTrace itself and this class's own methods,
        // which the filter below skips.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            // first frame that is neither native, the thread itself nor the logging utility
            for (StackTraceElement elem : elements) {
                if (!elem.isNativeMethod() && !elem.getClassName().equals(Thread.class.getName()) && !"Logger.java".equals(elem.getFileName())) {
                    // Produces a prefix such as "[main(1): ReaderActivity.java:42]": thread name,
                    // thread id, then the caller's file and line.
                    method = "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + "): " + elem.getFileName() + ":" + elem.getLineNumber() + "]";
                    break;
                }
            }
        }

        return method;
    }

    /**
     * When no frame qualifies the message is returned unchanged.
     */
    private static String withCaller(String msg) {
        String caller = getCallerInfo();
        return caller != null ? caller + " - " + msg : msg;
    }

    /**
     * Synchronized so concurrent callers append whole lines one at a time; the file is reopened in
     * append mode on each call and closed by try-with-resources.
     */
    private static synchronized void writeToFile(String level, String tag, String msg) {
        Date now = new Date();
        String date = dateFormat.format(now);
        String dateLogContent = timeFormat.format(now) + ":" + level + ":" + tag + ":" + msg;
        File destDir = new File(logDirectory);
        // If the directory cannot be created, the FileWriter below throws and the error is only
        // printed.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        File file = new File(logDirectory, logPrefix + date);

        try (FileWriter filerWriter = new FileWriter(file, true);
             BufferedWriter bufWriter = new BufferedWriter(filerWriter)) {
            bufWriter.write(dateLogContent);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes only the one file dated exactly keepDays ago; files older than that are not touched,
     * so this relies on running on each day.
     */
    public static void deleteOldLogs() {
        Date dateDBefor = getDateDaysAgo();
        String date = dateFormat.format(dateDBefor);
        File file = new File(logDirectory, logPrefix + date);
        if (file.exists()) {
            file.delete();
        }

    }

    private static Date getDateDaysAgo() {
        Date dateN = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(dateN);
        // Calendar is lenient, so a day below 1 rolls into the previous month: on the 3rd, 3 minus
        // 7 gives -4, which lands seven days earlier.
        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - keepDays);
        return now.getTime();
    }
}
