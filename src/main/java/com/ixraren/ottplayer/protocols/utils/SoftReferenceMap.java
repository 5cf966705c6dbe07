/*
 * Caches values behind soft references so the garbage collector can reclaim them under memory
 * pressure. Each value is wrapped in a SoftValue registered with a shared reference queue. Entries
 * live in the inner map rather than in the HashMap storage this class extends. Most reads first
 * call clearMap, which drains the queue and drops the keys of collected values. All overridden
 * methods synchronize on the map itself.
 */
package com.ixraren.ottplayer.protocols.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SoftReferenceMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;
    /**
     * Maps each key to its soft-wrapped value; this is the only storage the overridden methods
     * use.
     */
    private HashMap<K, SoftValue<K, V>> temp = new HashMap<K, SoftValue<K, V>>();
    private ReferenceQueue<V> queue = new ReferenceQueue<V>();

    @Override
    public synchronized boolean containsKey(Object key) {
        clearMap();
        return temp.containsKey(key);
    }

    @Override
    public synchronized int size() {
        return temp.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        clearMap();
        return temp.isEmpty();
    }

    @Override
    public synchronized V remove(Object key) {
        clearMap();
        SoftValue<K, V> softValue = temp.remove(key);
        return softValue != null ? softValue.get() : null;
    }

    @Override
    public synchronized void clear() {
        temp.clear();
    }

    @Override
    public synchronized Set<Map.Entry<K, V>> entrySet() {
        clearMap();
        // Builds a snapshot of the values still reachable, so changes to the returned set do not
        // reach this map.
        HashMap<K, V> live = new HashMap<K, V>();
        for (Map.Entry<K, SoftValue<K, V>> e : temp.entrySet()) {
            V v = e.getValue().get();
            if (v != null) {
                live.put(e.getKey(), v);
            }
        }
        return live.entrySet();
    }

    @Override
    public synchronized V get(Object key) {
        clearMap();
        SoftValue<K, V> softValue = temp.get(key);
        // Null is returned both for an absent key and for a value already collected but not yet
        // removed.
        if (softValue != null) {
            return softValue.get();
        } else {
            return null;
        }
    }

    @Override
    public synchronized V put(K key, V value) {
        SoftValue<K, V> softReference = new SoftValue<K, V>(key, value, queue);
        temp.put(key, softReference);
        return null;
    }

    private class SoftValue<K, V> extends SoftReference<V> {
        /**
         * Kept so that a cleared reference taken from the queue can be mapped back to its entry.
         */
        private K key;

        public SoftValue(K k, V v, ReferenceQueue<? super V> q) {
            super(v, q);
            this.key = k;
        }
    }

    private void clearMap() {
        SoftValue<K, V> sv = (SoftValue<K, V>) queue.poll();
        while (sv != null) {
            temp.remove(sv.key);
            sv = (SoftValue<K, V>) queue.poll();
        }
    }
}
