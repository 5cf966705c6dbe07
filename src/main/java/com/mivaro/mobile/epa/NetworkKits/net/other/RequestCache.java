/*
 * Keeps up to 20 response strings keyed by URL, each with its own absolute expiry time, using a
 * Hashtable for lookup and a LinkedList for the order in which URLs were stored. put moves the URL
 * to the tail, evicts the head once the limit is passed and stores the entry with the current TTL.
 * It then resets the TTL to the default, so setTtlLong or setTtlShort must be called just before
 * the put they should affect. get removes an expired entry from both structures when it is looked
 * up. Only put reorders the list, so eviction drops the least recently stored URL, not the least
 * recently read one.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * <p>
 * 按访问地址缓存接口返回内容，可设置默认、短时间或长时间的过期时间。
 * 缓存数量有所控制：最多保存最近20条访问，可进行过期检查，过期数据直接移除。
 */
@Deprecated
public class RequestCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认缓存过期时间为10分钟
     */
    private final static long DEFAULT_TTLMS = 600000;
    /**
     * 短时间缓存为30秒
     */
    private final static long SHORT_TTLMS = 30000;
    /**
     * 长时间缓存1小时
     */
    private final static long LONG_TTLMS = 3600000;
    private long ttlMs = DEFAULT_TTLMS;
    /**
     *  缓存访问历史
     */
    private LinkedList<String> mHistory = new LinkedList<String>();
    /**
     *  缓存 key 访问地址  value  Entry 缓存实体  包括过期时间和接口返回内容
     */
    private Hashtable<String, Entry> mCache = new Hashtable<String, Entry>();
    /**
     * 缓存数量限制
     */
    private static final int CACHE_LIMIT = 20;

    /**
     *  缓存实体
     */
    private static class Entry {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 过期时间
         */
        public long ttl;
        /**
         * 缓存数据
         */
        public String content;

        /**
         * Expiry is absolute: an entry stored at time T with the short TTL gets ttl = T + 30000,
         * and isExpired becomes true only once the clock passes that value.
         */
        public Entry(String content, long ttlms) {
            this.ttl = System.currentTimeMillis() + ttlms;
            this.content = content;
        }

        /**
         * @return 如果过期，则返回true
         */
        public boolean isExpired() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10706, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (System.currentTimeMillis() > ttl) {
                return true;
            }
            return false;
        }
    }

    public String get(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10704, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Entry e = mCache.get(url);
        if (e != null) {
            if (e.isExpired()) {
                mHistory.remove(url);
                mCache.remove(url);
                return null;
            }
            return e.content;
        }
        return null;
    }

    public void put(String url, String content) {
        if (PatchProxy.proxy(new Object[]{url, content}, this, changeQuickRedirect, false, 10705, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mHistory.remove(url);
        mHistory.add(url);
        // Adding a 21st distinct URL raises the size to 21, so the head is polled and its entry
        // dropped, bringing the size back to 20; one removal is enough because each put adds a
        // single URL.
        if (mHistory.size() > CACHE_LIMIT) {
            String old_url = mHistory.poll();
            mCache.remove(old_url);
        }
        mCache.put(url, new Entry(content, ttlMs));
        setTtlDefalt();
    }

    public void setTtlDefalt() {
        ttlMs = DEFAULT_TTLMS;
    }

    public void setTtlLong() {
        ttlMs = LONG_TTLMS;
    }

    public void setTtlShort() {
        ttlMs = SHORT_TTLMS;
    }
}
