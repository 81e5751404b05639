/*
 * Helpers that the tests call. resetSingletons clears each listed class's static self-typed fields
 * by reflection, so the next getInstance builds a new instance. startServer brings up StubServer
 * and reloads it. await alternates running the main looper with short sleeps until a condition
 * holds. The setUp methods call resetSingletons before anything that could create a singleton.
 */
package yl.novel.xsyd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Shared test helpers: the server stand-in, waiting for answers on the main looper, and fresh
 * singletons for each test.
 */
public final class TestSupport {
    /** Classes whose static field of their own type is cleared by resetSingletons (append yours). */
    private static final String[] SINGLETONS = {
            "yl.novel.xsyd.util.Preferences",
            "yl.novel.xsyd.util.OnlineConfig",
            "yl.novel.xsyd.util.HttpClient",
            "yl.novel.xsyd.util.AppManager",
            "yl.novel.xsyd.RxBus",
            "yl.novel.xsyd.model.local.CollBookManager",
            "zsjh.advertising.system.interfaces.InitConfiguration",
            "zsjh.advertising.system.utils.NetUtils",
            "zsjh.advertising.system.manager.AdSpreadManager",
            "zsjh.advertising.system.manager.AdBannerManager",
            "zsjh.advertising.system.manager.AdFeedManager",
            "zsjh.advertising.system.manager.AdBookCoverManager",
    };

    private TestSupport() {
    }

    /** Starts the stand-in (once per JVM) and reloads its data. */
    public static void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs queued main-thread work, tests the condition and only then checks the
        // deadline, so a condition met on the last pass still succeeds; fail throws, which ends
        // the loop.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                // The sleep leaves time for answers from background threads to reach the main
                // looper's queue.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clears the singletons, so that none keeps an earlier test's Application. */
    public static void resetSingletons() {
        for (String name : SINGLETONS) {
            Class<?> type;
            try {
                type = Class.forName(name, false, TestSupport.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue; // not compiled in yet
            }
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only a static, non-final field whose type is exactly the class itself is
                // cleared. For NetUtils that is mInstance, while its client field is neither
                // static nor of that type. A field typed as an interface or a superclass is left
                // alone.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }
}
