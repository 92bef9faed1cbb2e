/*
 * Saves and reads simple values in one private SharedPreferences file through a lazily created
 * singleton. Every call fetches the preferences through Utils.getContext, so Utils.init must run
 * first. Writes use apply: the change shows in memory at once and reaches disk in the background.
 */
package com.android.lelife.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，数据保存在应用的 "lelife" 文件中
 */
public class SPUtils {

    private static final String SP_NAME = "lelife";
    private static SPUtils instance;

    private SPUtils() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance itself
     * holds no state.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * 每次从当前应用上下文取，不缓存
     */
    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply returns before the disk write, but reads made right after already see the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回空串
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * Only int takes a default from the caller; strings fall back to "" and booleans to false.
     */
    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    /**
     * 未保存时返回 false
     */
    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in the file, including keys not written through this class.
        sp().edit().clear().apply();
    }
}
