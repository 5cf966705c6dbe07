/*
 * Keeps up to 50 distinct host names in insertion order, dropping the oldest when full, and
 * renders them comma-separated. The lock is static, so adds, clears and toString on every instance
 * are serialized against each other.
 */
package com.mivaro.dnscache.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 最近请求历史记录
 */
public final class RecentHostList {
    private static Object LOCK = new Object();
    public List<String> items;
    private int maxSize = 0;

    public RecentHostList() {
        items = new CopyOnWriteArrayList<>();
        maxSize = 50;
    }

    /**
     * 添加一条记录
     */
    public final void addHost(String item) {
        synchronized (LOCK) {
            boolean isContains = items.contains(item);

            if (!isContains) {
                // At 50 entries the oldest entry, at index 0, is removed before appending. A host
                // already present is ignored and keeps its position.
                if (items.size() >= maxSize) {
                    items.remove(0);
                    items.add(item);
                } else {
                    items.add(item);
                }
            }
        }
    }

    /**
     * 得到列表大小
     */
    public final int size() {
        return items.size();
    }

    /**
     * 集合转为字符串，其中中间以逗号 “,”分隔
     */
    @Override
    public final String toString() {
        // [a, b] gives "a,b"; an empty list gives "".
        String result = null;
        synchronized (LOCK) {
            StringBuilder stringBuilder = new StringBuilder("");
            for (int i = 0; i < items.size(); i++) {
                if (i < items.size() - 1) {
                    stringBuilder.append(items.get(i));
                    stringBuilder.append(",");
                } else {
                    stringBuilder.append(items.get(i));
                }
            }
            result = stringBuilder.toString();
        }

        return result;
    }

    /**
     * 清空
     */
    public final void clear() {
        synchronized (LOCK) {
            items.clear();
        }
    }
}
