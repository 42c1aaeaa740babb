package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences工具类.
 */

public class SpUtil {
    /**
     * Shared by every caller: one instance and one static SharedPreferences.
     */
    private static volatile SpUtil mSpUtil = null;
    private static SharedPreferences sp;

    /**
     * 构造器私有化
     */
    private SpUtil() {

    }

    /**
     * 实例化当前类
     *
     * @return 返回当前实例对象
     */
    public static SpUtil getInstance() {
        // Locks on every call, so getInstance always returns the single instance.
        synchronized (SpUtil.class) {
            if (mSpUtil == null) {
                mSpUtil = new SpUtil();
            }
        }
        return mSpUtil;
    }

    /**
     * 根据名称获取SP实例对象
     *
     * @param context 上下文
     * @param name SP文件的名称
     */
    public void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 存入boolean值
     *
     * @param key 键
     * @param value 值
     */
    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk asynchronously, with no success
        // result.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 存入String值
     *
     * @param key 键
     * @param value 值
     */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 存入Float值
     *
     * @param key 键
     * @param value 值
     */
    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * 存入Int值
     *
     * @param key 键
     * @param value 值
     */
    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 存入StringSet值
     *
     * @param key 键
     * @param values 值
     */
    public void putStringSet(String key, Set<String> values) {
        sp.edit().putStringSet(key, values).apply();
    }

    /**
     * 存入Long值
     *
     * @param key 键
     * @param value 值
     */
    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 获取boolean值
     *
     * @param key 键
     * @param defValue 值
     * @return 返回Boolean对象
     */
    public Boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 获取String值
     *
     * @param key 键
     * @param defValue 值
     * @return 返回String字符串
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 获取Float值
     *
     * @param key 键
     * @param defValue 值
     * @return 返回Float数值
     */
    public Float getFloat(String key, Float defValue) {
        // A null defValue is unboxed and throws NullPointerException.
        return sp.getFloat(key, defValue);
    }

    /**
     * 获取Int值
     *
     * @param key 键
     * @param defValue 值
     * @return 返回Int数值
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 获取StringSet值
     *
     * @param key 键
     * @param defValues 值
     * @return 返回StringSet值
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }

    /**
     * 获取Long值
     *
     * @param key 键
     * @param defValue 值
     * @return 返回Long类型值
     */
    public long getLong(String key, Long defValue) {
        // A null defValue is unboxed and throws NullPointerException.
        return sp.getLong(key, defValue);
    }

    /**
     * 获取所有的偏好的对象键值对
     *
     * @return 返回Map集合
     */
    public Map<String, String> getAll() {
        // The cast is unchecked. Values keep the types they were stored with, so reading a
        // non-String value as String throws ClassCastException.
        return (Map<String, String>) sp.getAll();
    }

    /**
     * 检查对应的key是否存在
     *
     * @param key 键
     * @return 存在true,反之false
     */
    public boolean isExist(String key) {
        return sp.contains(key);
    }

    /**
     * 根据对应的key删除偏好值
     *
     * @param key 键
     */
    public void remove(String key) {
        // Opens an editor only when the key exists. A missing key is a no-op.
        if (isExist(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
