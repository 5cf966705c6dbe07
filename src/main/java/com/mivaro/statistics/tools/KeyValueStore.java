/*
 * Key-value store with a size-bounded in-memory LRU cache in front of a ContentProvider table;
 * values are saved there encrypted with AesCipher. Writes update the cache at once and hand the
 * encrypted provider write to runTask. runTask posts work to the service's main handler when
 * called on the main thread and runs it inline elsewhere. Reads try the cache first, fall back to
 * a provider query plus decryption, and cache the outcome. The class also inserts, queries and
 * deletes rows of a separate remain-data table of queued statistics, keeping each data type at no
 * more than 500 rows.
 */
package com.mivaro.statistics.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.crypto.AesCipher;
import com.mivaro.statistics.crypto.BaseCipher;
import com.mivaro.statistics.executor.SafeRunnable;
import com.mivaro.statistics.storage.ProviderContract;
import com.mivaro.statistics.storage.StatisticDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * key，value缓存
 * 内存LRU缓存，值加密后通过ContentProvider持久化
 */
public final class KeyValueStore {
    ContentResolver resolver;//缓存的读和写
    private LruCache<String, String> cache;

    public KeyValueStore(Context context) {
        if (context == null) {
            throw new RuntimeException("GeneralInformationGet init failed,context is null");
        }

        resolver = context.getContentResolver();
        if (resolver == null) {
            throw new RuntimeException("GeneralInformationGet init failed,mResolver is null");
        }
        // Budget of 5242880 units as measured by sizeOf: two per character plus 40 per entry. A
        // 10-character value costs 60, and the least recently used entries are evicted once the
        // sum passes the budget.
        cache = new LruCache<String, String>(5242880) {
            @Override
            protected int sizeOf(String key, String value) {
                return (value == null ? 0 : value.length()) * 2 + 40;
            }
        };
    }

    /**
     * Same as {@link #put3(String, String)}: the name the callers use.
     */
    public final void put(String key, String value) {
        put3(key, value);
    }

    public final void putString(String key, String value) {
        put3(key, value);
    }

    /**
     * function : 存入key,value的值
     */
    public final void put3(final String key, String value) {
        // Null keys are ignored. A null value is stored as the empty string, which get later
        // treats as absent and answers with the caller's default.
        if (key == null) {
            return;
        }
        if (value == null) {
            value = "";
        }
        // The cache is updated synchronously, so a get right after put sees the new value while
        // the provider write may still be pending.
        cache.put(key, value);
        final String cacheValue = value;
        runTask(new SafeRunnable() {
            @Override
            public void doWork() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("key", key);
                    // Only the value is encrypted. The key column stays plain so that get and
                    // remove can select rows by it.
                    String encrypt = AesCipher.getInstance().encryptString(cacheValue, "PLACEHOLDER_KEY!");
                    values.put("value", encrypt);
                    resolver.insert(ProviderContract.KeyValueColumns.getUri(), values);
                } catch (Exception e) {
                    TraceLog.logThrowable(e);
                }
            }
        });

    }

    /**
     * 存入所有key,value的值
     */
    public final void putAll(final ContentValues contents) {
        // Entries with a null key or value are left out of the cache. Values must be Strings,
        // because the cast throws otherwise.
        for (Map.Entry<String, Object> entry : contents.valueSet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            cache.put(entry.getKey(), (String) entry.getValue());
        }
        // The provider pass re-reads the same ContentValues and writes every entry in one
        // bulkInsert. Any exception abandons the whole batch and is only logged.
        runTask(new SafeRunnable() {
            @Override
            public void doWork() {
                try {
                    ArrayList<ContentValues> entityList = new ArrayList<>();
                    Set<Map.Entry<String, Object>> valueSet = contents.valueSet();
                    Iterator<Map.Entry<String, Object>> valueEntry = valueSet.iterator();
                    while (valueEntry.hasNext()) {
                        Map.Entry<String, Object> next = valueEntry.next();
                        ContentValues values = new ContentValues();
                        values.put("key", next.getKey());
                        String encrypt = AesCipher.getInstance().encryptString((String) next.getValue(), "PLACEHOLDER_KEY!");
                        values.put("value", encrypt);
                        entityList.add(values);
                    }
                    ContentValues[] v = new ContentValues[entityList.size()];
                    entityList.toArray(v);
                    resolver.bulkInsert(ProviderContract.KeyValueColumns.getUri(), v);
                } catch (Exception e) {
                    TraceLog.logThrowable(e);
                }
            }
        });
    }

    /**
     * function : 根据key查询value的值
     *
     * @param defaultValue 默认值
     */
    public final String get(final String key, String defaultValue) {
        // Only a null from the cache triggers a provider read. A cached empty string means the key
        // was stored empty or was read before without a usable result.
        String result = cache.get(key);
        if (result == null) {
            Cursor cursor = null;
            try {
                // Only the first matching row is used. Its decrypted value replaces the default as
                // the result.
                cursor = resolver.query(ProviderContract.KeyValueColumns.getUri(), new String[]{"value"}, "key" + "=?", new String[]{key}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int valueIndex = cursor.getColumnIndex("value");
                        if (valueIndex >= 0) {
                            String temp = cursor.getString(valueIndex);
                            defaultValue = ((BaseCipher) AesCipher.getInstance()).decryptString(temp, "PLACEHOLDER_KEY!");
                        }
                    }
                }
            } catch (Exception e) {
                // 读取失败时删除该key
                resolver.delete(ProviderContract.KeyValueColumns.getUri(), "key" + "=?", new String[]{key});
                TraceLog.warn("获取key-value失败，删除key：" + key);
                TraceLog.logThrowable(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The found value, or the default when nothing was found, is cached. Later gets for a
            // missing key then skip the provider: get(k,"a") followed by get(k,"b") returns "a"
            // both times.
            cache.put(key, defaultValue);

            return defaultValue;
        }

        // On a cache hit, an empty cached string falls back to the caller's default.
        return "".equals(result) ? defaultValue : result;
    }

    /**
     * function : external use
     * 根据key删除value
     *
     * @param key key
     */
    public final void remove(final String key) {
        // The cache entry is dropped at once; the provider row is deleted through runTask.
        cache.remove(key);
        runTask(new SafeRunnable() {
            @Override
            public void doWork() {
                resolver.delete(ProviderContract.KeyValueColumns.getUri(), "key" + "=?", new String[]{key});
            }
        });
    }

    /**
     * function : 根据type查询统计数据
     */
    public final Cursor queryByDataType(final String type) {
        // Returns the raw cursor with all columns; the caller owns it and must close it.
        return resolver.query(ProviderContract.RemainDataColumns.getUri(), null, "dataType" + "=?",
                new String[]{type}, null);
    }

    /**
     * function : 根据id删除统计数据
     *
     * @param id 行值
     */
    public final void deleteById(final long id) {
        // Negative ids are ignored. The delete goes through runTask, and only a warning is logged
        // when no row matched.
        if (id < 0) {
            return;
        }
        runTask(new SafeRunnable() {
            @Override
            public void doWork() {
                int row = resolver.delete(ProviderContract.RemainDataColumns.getUri(), "_id" + "=?", new String[]{String.valueOf(id)});
                if (row <= 0) {
                    TraceLog.warn("删除失败Id:" + id);
                }
            }
        });
    }

    /**
     * function : 插入统计数据(包括崩溃，性能等) for each type 500 rows max default
     *
     * @param type     type
     * @param dataJson 统计数据json串
     */
    public final synchronized long insertData(String type, String dataJson) {
        Cursor cursor = null;
        try {
            // 每种类型数据长度不大于 500
            cursor = resolver.query(ProviderContract.RemainDataColumns.getUri(), new String[]{"_id"}, "dataType" + "=?",
                    new String[]{type}, "_id" + " asc");
            if (cursor != null) {
                int dataCount = cursor.getCount();
                if (dataCount >= 500 && cursor.moveToFirst()) {
                    TraceLog.warn(type + " type data > max value,remove old data");
                    // 数据太多，删除最早记录
                    resolver.delete(ProviderContract.RemainDataColumns.getUri(), "_id" + "=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("_id"))});
                }
            }

            ContentValues values = new ContentValues();
            values.put("dataType", type);
            values.put("value", dataJson);
            // The new row id is parsed from the returned URI. Any exception, including one raised
            // by a null URI, is logged and -1 is returned.
            return ContentUris.parseId(resolver.insert(ProviderContract.RemainDataColumns.getUri(), values));
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        } finally {
            StatisticDatabaseHelper.closeCursor(cursor);
        }
        return -1;
    }

    /**
     * function : 在主线程调用时投递到StatisticsService的handler执行，否则在当前线程直接执行
     *
     * @param task runnable
     */
    public static void runTask(SafeRunnable task) {
        // Off the main thread the task runs synchronously, so the caller waits for encryption and
        // the provider call to finish.
        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isMainThread) {
            StatisticsService.getInstance();
            StatisticsService.getMainHandler().post(task);
        } else {
            task.run();
        }
    }
}
