/*
 * Appends a value to whatever KeyValueStore holds under a key, reading with get and writing with
 * put3. An empty or missing old value is replaced outright, while an old value "a" plus new value
 * "b" is stored as "a#@#b".
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.executor.SafeRunnable;

/**
 * <pre>
 *     desc   : 任务类（追加）
 * </pre>
 */
public final class AppendTask extends SafeRunnable {

    final String value;//value
    final String key;//KEY
    final KeyValueStore store;

    public AppendTask(KeyValueStore store, final String key, final String value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void doWork() {
        String old = store.get(key, "");
        if (TextUtils.isEmpty(old)) {
            store.put3(key, value);
        } else {
            StringBuilder builder = new StringBuilder(old);
            builder.append("#@#");
            builder.append(value);
            store.put3(key, builder.toString());
        }
    }

}
