/*
 * Static helpers that copy sets and SparseArray keys into new lists, and that build new
 * ConcurrentLinkedQueue instances with an element placed at the head or before an anchor. The list
 * helpers return null, not an empty list, for null or empty input.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CollectionUtils {

    public static List set2list(Set set) {
        return set2list(set, true);
    }

    /**
     * Order follows the set's iteration order and is reversed when asc is false, so a set
     * iterating a, b, c gives [c, b, a]. Each element is logged through toString, so elements must
     * be non-null.
     */
    public static List set2list(Set set, boolean asc) {
        if (set == null || set.size() == 0) {
            return null;
        }
        Object[] st = null;
        // Locking on the set only excludes writers that synchronize on the same set object.
        synchronized (set) {
            st = set.toArray();
        }
        int len = st.length;
        List result = new ArrayList(len);
        if(asc){
            for (int i = 0; i < len; i++) { //升序
                result.add(st[i]);
                LogUtils.d("CollectionUtils--", st[i].toString());
            }
        }else{
            for (int i = len - 1; i >= 0; i-- ) { //逆序
                result.add(st[i]);
                LogUtils.d("CollectionUtils--", st[i].toString());
            }
        }
        return result;
    }

    /**
     * Returns the keys, not the values, as boxed Integers in the SparseArray's ascending key
     * order.
     */
    public static List sparseArray2list(SparseArray set) {
        if (set == null || set.size() == 0) {
            return null;
        }
        int len = set.size();
        List result = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            result.add(set.keyAt(i));
            LogUtils.d("CollectionUtils--", "sparseArray2list" + set.keyAt(i));
        }
        return result;
    }

    //在队首插入一个元素
    public static ConcurrentLinkedQueue offerFirst(Object first, ConcurrentLinkedQueue q) {
        // q itself is left unchanged; first must be non-null because ConcurrentLinkedQueue rejects
        // null elements, and q must be non-null for addAll.
        ConcurrentLinkedQueue temp = new ConcurrentLinkedQueue();
        temp.offer(first);
        temp.addAll(q);
        return temp;
    }

    //将元素"insert"插入到队列中某个特定元素"anchor"的前面
    public static ConcurrentLinkedQueue insert(Object anchor, Object insert, ConcurrentLinkedQueue q) {
        // Example: with q = [a, b, c], anchor b and insert x, the result is [a, x, b, c] and q is
        // left holding [b, c].
        ConcurrentLinkedQueue temp = new ConcurrentLinkedQueue();
        // Matching is by reference. Elements ahead of the anchor are removed from q. If the anchor
        // is absent, q is drained and insert is placed after all of its elements.
        while (q.peek() != null && q.peek() != anchor) {
            temp.offer(q.poll());
        }
        temp.offer(insert);
        // The anchor and everything after it are copied into the result but also stay in q.
        temp.addAll(q);
        return temp;
    }

}
