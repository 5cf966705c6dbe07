package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 键盘顺序随机器
 */
public class DigitShuffler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取随机键盘的顺序，清空并重新填充传入的list对象后返回
     */
    public static List<String> shuffleDigits(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 11098, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // The caller's list is cleared and reused, so anything already in it is lost.
            list.clear();

            for(int i = 0; i < 10; ++i) {
                list.add("" + i);
            }

            int size = list.size();
            Random random = new SecureRandom();

            // Each position is swapped with a random index at or after it in the list. The result is
            // always the ten digits "0" to "9", each exactly once.
            for(int i = 0; i < size; ++i) {
                Collections.swap(list, i, i + random.nextInt(size - i));
            }

            return list;
        }
    }
}
