/*
 * Tracks open activities in one shared list so pages can be closed by class from anywhere.
 * addActivity ignores nulls and duplicates, removeActivity drops an entry, and finishActivity
 * closes every entry whose class matches exactly.
 */
package com.android.lelife.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity 创建时加入，销毁时移出，可按类关闭已打开的页面
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移出 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭栈中所有该类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // An iterator is used so entries can be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Exact class equality, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
