/*
 * Fills the given list with the ten digit strings "0" to "9" in a random order for a shuffled
 * number keyboard, and returns that same list.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Desc: 数字键盘乱序工具类
 *
 */
public class NumberShuffleUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 乱序算法
     *
     * @param data 列表中的元素
     * @return 乱序值列表
     */
    public static List<String> shuffleDigits(List<String> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 18060, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Whatever the list held before is discarded, so the list must be non-null and modifiable.
        data.clear();
        for (int i = 0; i < 10; i++) {
            data.add("" + i);
        }
        int size = data.size();
        Random rand = new SecureRandom();
        // This is a forward Fisher–Yates pass: with size 10, position 0 picks from indices 0–9 and
        // position 9 only from itself. Each of the 10! orders is equally likely.
        for (int i = 0; i < size; i++) {
            // Each position swaps with an index at or after it, itself included.
            Collections.swap(data, i, i + rand.nextInt(size - i));
        }
        return data;
    }
}
