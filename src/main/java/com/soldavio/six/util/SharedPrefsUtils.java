/*
 * Stores, reads and removes values in the private preferences file "66_data". The runtime type of
 * the value, or of the default on reads, picks the typed preference method. Writes and removals
 * end in EditorCompat.applyEditor. It looks up Editor.apply once by reflection and uses it when
 * present. It falls back to commit when apply is missing or the reflective call throws one of the
 * caught exceptions.
 */
package com.soldavio.six.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsUtils {
    /**
     * 存储值
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences preferences = context.getSharedPreferences("66_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // String, Integer, Boolean, Float and Long are stored with their own types. Any other
        // non-null value, such as a Double, is stored as its toString text. A null value throws at
        // toString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * 取值
     */
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences preferences = context.getSharedPreferences("66_data", Context.MODE_PRIVATE);
        Object value = null;
        // The default's type chooses the getter. Example: getValue(ctx, "n", 0) returns an
        // Integer. A null default, or one of any other type, returns null without reading.
        if (defValue instanceof String) {
            value = preferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            value = preferences.getLong(key, (Long) defValue);
        }

        return value;
    }

    /**
     * 移除key
     */
    public static void removeValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("66_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    private static class EditorCompat {
        /**
         * Looked up once when EditorCompat loads. It is null if Editor has no apply method.
         */
        private static final Method applyMethod = loadApplyMethod();

        private static Method loadApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply records the change in memory at once and writes it to disk in the
                    // background.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
            }
            // Reached only when apply is unavailable or invoking it threw. commit then writes
            // synchronously.
            editor.commit();
        }
    }
}
