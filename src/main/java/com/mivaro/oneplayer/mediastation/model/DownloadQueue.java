/*
 * Keeps a bounded first-in-first-out queue of Video items keyed by getUniqueKey, with a map that
 * mirrors the queue so a key can be checked without a scan. Every public method takes the same
 * reentrant lock. Each change to the queue is paired with the matching change to the map, so both
 * hold the same keys. offer adds new keys at the tail and evicts from the head when full, while
 * poll and remove take items out and drop their keys.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.mediastation.model.Video;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 下载队列
 * 先进先出
 * 线程安全
 */
public class DownloadQueue {

    // 下载队列
    private Queue<Video> queue;

    // 存储键值辅助下载队列，便于快速查找
    private Map<String, Video> map;

    // 锁队列访问同步
    private final Lock lock;

    // 限制队列大小，小于等于0时取20
    private int limit;

    public DownloadQueue(int limit) {
        queue = new LinkedList<>();
        map = new HashMap<>();
        lock = new ReentrantLock();
        // A limit of 0 or below falls back to 20, so the size check in offer never compares
        // against a non-positive bound.
        this.limit = limit > 0 ? limit : 20;
    }

    /**
     * 加入队尾,已存在时更新已有元素
     *
     * @param video 自定义视频
     */
    public void offer(Video video) {
        if (null == video) {
            return;
        }
        // The key is read before the lock is taken. A key that is already queued updates the
        // cached entry through valueUpdated and keeps its place instead of moving to the tail.
        final String uniqueKey = video.getUniqueKey();
        lock.lock();
        try {
            if (map.containsKey(uniqueKey)) {
                final Video videoCache = map.get(uniqueKey);
                if (videoCache != null){
                    videoCache.valueUpdated(video);
                }
            } else {
                map.put(uniqueKey, video);
                // Eviction runs when size reaches limit, so the queue holds at most limit
                // items. With limit 20, the 21st new key drops the head and leaves 20. poll()
                // takes the same lock again, which ReentrantLock allows.
                if (queue.size() >= limit) {
                    poll();
                }
                queue.offer(video);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 拿出队头元素并移出队列
     *
     * @return 队头元素
     */
    public Video poll() {
        lock.lock();
        try {
            final Video video = queue.poll();
            if (null != video) {
                // Dropping the key keeps the map in step with the queue, so a later offer of the
                // same key is treated as new.
                map.remove(video.getUniqueKey());
            }
            return video;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 清空队列
     */
    public void clear() {
        lock.lock();
        try {
            queue.clear();
            map.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 根据key移除队列中元素
     *
     * @param identify 唯一标识
     * @return 是否移除成功
     */
    public boolean remove(String identify) {
        if (TextUtils.isEmpty(identify)) {
            return false;
        }
        boolean result = false;
        lock.lock();
        try {
            // The map check skips the linear scan when the key is absent. When it is present, the
            // scan walks the whole queue, and result becomes true once a matching item has been
            // removed.
            if (map.containsKey(identify)) {
                final Iterator<Video> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    final Video user = iterator.next();
                    if (null != user && TextUtils.equals(identify, user.getUniqueKey())) {
                        iterator.remove();
                        map.remove(identify);
                        result = true;
                    }
                }
            }
        } finally {
            lock.unlock();
        }
        return result;
    }
}
