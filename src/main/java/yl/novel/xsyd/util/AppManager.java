/*
 * Keeps one process-wide stack of screens. Screens add and remove themselves, and exitApp finishes
 * every screen still held and then empties the stack.
 */
package yl.novel.xsyd.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open screens so the app can close them all at once.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Loops over a copy, so the loop still holds if removeActivity changes the live stack
        // while screens finish.
        for (Activity activity : new Stack<Activity>() {{ addAll(activities); }}) {
            activity.finish();
        }
        activities.clear();
    }
}
