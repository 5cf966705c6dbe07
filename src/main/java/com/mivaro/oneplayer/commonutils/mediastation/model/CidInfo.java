/*
 * Holds a content id with its bound Video, an ft value and an expiry time, and reuses instances
 * through a static free list capped at 50 entries. Callers take an instance from obtain, fill or
 * use it, then hand it back with recycle. The pool head, the pool size and each instance's next
 * link are all changed only under sPoolSync. clear drops the whole list, so later obtain calls
 * allocate fresh objects.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import com.mivaro.oneplayer.utils.encryptutils.MD5;

public class CidInfo {
    public String cid;
    public Video video;
    public int ft;
    public int expireTm;

    private static final int MAX_POOL_SIZE = 50;
    public static final Object sPoolSync = new Object();
    private static CidInfo sPool;
    private static int sPoolSize = 0;

    /**
     * Link to the next free instance while this one sits in the pool; obtain sets it back to null
     * before handing the instance out.
     */
    CidInfo next;

    private CidInfo() {
    }

    /**
     * The Video built here gets identify set to the MD5 of the url, so its unique key comes from
     * the url alone.
     */
    public static CidInfo obtain(String cid, String videoUrl, int ft, int expireTm) {
        CidInfo cidInfo = obtain();

        Video video = new Video(cidInfo);
        video.url = videoUrl;
        video.identify = MD5.md5(video.url);

        cidInfo.ft = ft;
        cidInfo.expireTm = expireTm;
        cidInfo.cid = cid;
        cidInfo.video = video;
        return cidInfo;
    }

    /**
     * Pops the list head under the lock; a new instance is allocated outside the lock when the
     * pool is empty.
     */
    public static CidInfo obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                CidInfo m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }
        return new CidInfo();
    }

    public static void clear() {
        synchronized (sPoolSync) {
            sPool = null;
            sPoolSize = 0;
        }
    }

    /**
     * When the pool already holds 50 entries, this instance is not linked in and is left for
     * garbage collection.
     */
    public void recycle() {
        video = null;
        ft = 0;
        expireTm = 0;

        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "CidInfo{" +
                "cid='" + cid + '\'' +
                ", video=" + video +
                ", ft=" + ft +
                ", expireTm='" + expireTm + '\'' +
                ", next=" + next +
                '}';
    }
}
