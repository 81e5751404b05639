/*
 * Checks that Logger.info, with file writing switched on, logs at INFO level through Android's Log
 * with the caller's source file and line before the message. It must also append a line in tag and
 * message form to a log file under external storage whose name carries today's date.
 */
package yl.novel.xsyd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logsWithoutThrowableNamingTheCallerAndWritesTheDailyFile() throws Exception {
        Logger.init(null);
        // writeToFile is a static flag set by reflection and restored in finally, so a failing
        // call cannot leave file logging on for later tests.
        ReflectionHelpers.setStaticField(Logger.class, "writeToFile", true);
        try {
            Logger.info("tag", "hello");
        } finally {
            ReflectionHelpers.setStaticField(Logger.class, "writeToFile", false);
        }

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("tag").get(0);
        assertEquals(Log.INFO, item.type);
        assertTrue(item.msg, item.msg.contains("LoggerTest.java:") && item.msg.endsWith(" - hello"));

        File file = new File(Environment.getExternalStorageDirectory() + "/yl.novel.xsyd",
                "Log" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains(":i:tag:hello"));
    }
}
