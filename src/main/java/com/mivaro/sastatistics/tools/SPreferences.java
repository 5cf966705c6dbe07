/*
 * Persists settings in one private SharedPreferences file through a lazily created singleton that
 * shares a single Editor. Strings are encrypted with ValueCipher before storage and flagged under
 * the key plus "_isencry"; get decrypts them only when that flag reads "true". Boolean, Float,
 * Long and Integer values are stored as they are. put, append and remove write at once, while
 * putWithoutCommit and removeWithoutCommit only stage changes until commit runs. append keeps a
 * list as a JSON array string under one key.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.sastatistics.tools.crypto.ByteCodec;
import com.mivaro.sastatistics.tools.crypto.ValueCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SPreferences
 */
public class SPreferences {

    private final static String spName = StatisticsProcessor.class.getCanonicalName();
    private SharedPreferences prefs;
    /**
     * Created once and reused, so changes staged by any caller stay pending until whichever caller
     * commits next, which writes them all.
     */
    private SharedPreferences.Editor editor;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static SPreferences instance;

    private SPreferences(Context context) {
        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SPreferences getInstance(Context context) {

        if (instance == null) {
            synchronized (SPreferences.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton does not hold the
                    // caller's Activity or Service alive.
                    Context appContext = context.getApplicationContext();
                    instance = new SPreferences(appContext);
                }
            }
        }
        return instance;
    }

    public final <T> void put(String key, T t) {
        save(key, t, true);
    }

    public final <T> void putWithoutCommit(String key, T t) {
        save(key, t, false);

    }

    /**
     * Reads the stored string, decrypted if flagged, parses it as a list of classT, adds t and
     * saves the new array with an immediate write. A missing or unreadable value starts a fresh
     * list. For example, stored [1,2] plus 3 gives [1,2,3], and unreadable text plus 3 gives [3].
     */
    public final <T> void append(String key, T t, Class<T> classT) {

        try {
            List<T> list = JSONUtil.fromJsonList(get(key, ""), classT);

            if (null == list) {
                list = new ArrayList<T>();
            }

            list.add(t);

            String json = JSONUtil.toJson(list);

            // toJson returns null on failure; the stored value is then left as it was.
            if (!TextUtils.isEmpty(json)) {
                save(key, json, true);
            }
        } catch (Throwable throwable) {
            Logger.logErrorWithThrowable("SPreferences", "append have exce！", throwable);
        }
    }

    private <T> void save(String key, T t, boolean isNeedApply) {

        try {

            if (editor == null) {
                Logger.logWarn("SPreferences", "Settings Editor is NULL");
                return;
            }

            // Only these five types are handled; any other type, Double included, writes nothing
            // but is still logged and committed.
            if (t instanceof String) {
                String value = encrypt((String) t);
                editor.putString(key, value);
                // The flag is written only for non-empty ciphertext, so an empty string, or one
                // whose encryption failed, is stored as "" with no flag.
                if (!TextUtils.isEmpty(value)) {
                    editor.putString(key + "_isencry", "true");
                }
            } else if (t instanceof Boolean) {
                editor.putBoolean(key, (Boolean) t);
            } else if (t instanceof Float) {
                editor.putFloat(key, (Float) t);
            } else if (t instanceof Long) {
                editor.putLong(key, (Long) t);
            } else if (t instanceof Integer) {
                editor.putInt(key, (Integer) t);
            }

            Logger.logDebug("SPreferences", "save cover key :" + key + "=" + t);

            if (isNeedApply) {
                commit();
            }

        } catch (Throwable throwable) {
            Logger.logErrorWithThrowable("SPreferences", "putInformation have exce！", throwable);
        }

    }

    private static String encrypt(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            return ValueCipher.encrypt("sss", str);
        } catch (Throwable throwable) {
            Logger.logErrorWithThrowable("SPreferences", "encryAndSaveSp have error！", throwable);
            return "";
        }
    }

    /**
     * The default's runtime type picks the getter, e.g. get("count", 0) reads an int. If the
     * stored value has another type, the getter throws, the error is logged and the default is
     * returned. A null default matches no branch and comes back unchanged.
     */
    @SuppressWarnings("unchecked")
    public final <T> T get(String key, T t) {

        if (prefs == null) {
            Logger.logWarn("SPreferences", "Settings is NULL");
            return t;
        }
        try {

            if (t instanceof String) {
                String isencrypt = prefs.getString(key + "_isencry", "");
                if ("true".equals(isencrypt)) {
                    t = (T) decrypt(prefs.getString(key, (String) t));
                } else {
                    t = (T) prefs.getString(key, (String) t);
                }
            } else if (t instanceof Boolean) {
                t = (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) t));
            } else if (t instanceof Float) {
                t = (T) Float.valueOf(prefs.getFloat(key, (Float) t));
            } else if (t instanceof Long) {
                t = (T) Long.valueOf(prefs.getLong(key, (Long) t));
            } else if (t instanceof Integer) {
                t = (T) Integer.valueOf(prefs.getInt(key, (Integer) t));
            }

            Logger.logDebug("SPreferences", "get key: " + key + "=" + t);

        } catch (Throwable throwable) {
            Logger.logErrorWithThrowable("SPreferences", "loadInformation have error！", throwable);
        }

        return t;

    }

    private static String decrypt(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            byte[] bytes = ByteCodec.decode(str);
            // Subtracts from each decoded byte the key byte at position i mod key length, wrapping
            // within a byte; e.g. i = 4 with a 3-byte key uses key byte 1. Any failure returns ""
            // without logging.
            byte[] buffer = new byte[bytes.length];

            byte[] password = "sss".getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                int keyPos = i % password.length;
                buffer[i] = (byte) (bytes[i] - password[keyPos]);
            }

            return new String(buffer, "UTF-8");
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * 
     * <p/>
     * 方法摘要：removeInformation
     */
    public final void remove(String key) {

        if (editor == null) {
            Logger.logWarn("SPreferences", "Settings Editor is NULL");
            return;
        }

        editor.remove(key);
        Logger.logDebug("SPreferences", "remove key:" + key);
        commit();
    }

    /**
     * 
     * <p/>
     * 方法摘要：removeInformation
     */
    public final void removeWithoutCommit(String key) {

        if (editor == null) {
            Logger.logWarn("SPreferences", "Settings Editor is NULL");
            return;
        }

        editor.remove(key);

        Logger.logDebug("SPreferences", "remove editor key:" + key);

    }

    /**
     * 
     * <p/>
     * 方法摘要：提交修改
     */
    public final void commit() {
        if (editor == null) {
            Logger.logWarn("SPreferences", "Settings Editor is NULL");
            return;
        }

        // apply writes asynchronously and exists from API 9; older versions use the blocking
        // commit.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

}
