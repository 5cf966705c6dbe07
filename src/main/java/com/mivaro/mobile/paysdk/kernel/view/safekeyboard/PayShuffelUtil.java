/*
 * Turns an array of key labels into their first characters and returns them in random order, drawn
 * from one SecureRandom shared by all calls.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.security.SecureRandom;

/**
 * Password shuffle.
 *
 */

public class PayShuffelUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SecureRandom RANDOM = new SecureRandom();
    public static Character[] shuffel(String[] keysString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keysString}, null, changeQuickRedirect, true, 19204, new Class[]{String[].class}, Character[].class);
        if (proxyResult.isSupported) {
            return (Character[]) proxyResult.result;
        }
        Character[] keysCharacter = new Character[keysString.length];
        // Only the first character of each label is kept; longer labels are logged and truncated,
        // and an empty label throws StringIndexOutOfBoundsException.
        for (int i = 0; i < keysString.length; i++) {
            if (keysString[i].length() > 1)
                LogUtils.d("ShuffelUtil", "Error " + keysString[i]);
            keysCharacter[i] = keysString[i].charAt(0);
        }
        // Fisher-Yates shuffle: for three keys, i=2 swaps with an index in 0..2 and i=1 with one
        // in 0..1, so each of the 6 orders has chance 1/3 × 1/2.
        for (int i = keysCharacter.length - 1; i > 0; i--) {
            int index = RANDOM.nextInt(i + 1);
            swap(keysCharacter, i, index);
        }
        return keysCharacter;
    } // 交换两个字符，用于打乱字符串
    /**
     * Both indexes must be within the array; equal indexes return early without touching it.
     */
    public static void swap(Character[] chars, int i, int j) {
        if (i == j)
            return;
        Character temp = chars[i];
        chars[i] = chars[j];
        chars[j] = temp;
    }

}
