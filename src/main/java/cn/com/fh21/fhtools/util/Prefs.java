/*
 * Reads and writes strings, booleans and ints in one SharedPreferences file; the get and put
 * overloads only pick the typed method by argument type. Each put opens its own editor and calls
 * commit, which writes synchronously on the calling thread; its success result is dropped.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具, 文件 sp_qlove
 */
public class Prefs {

    private static final String FILE_NAME = "sp_qlove";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return getPrefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * The get overloads cover only strings and booleans; ints are read with getInt.
     */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Each put commits on its own, so three puts mean three separate writes.
     */
    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }
}
