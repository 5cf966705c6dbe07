/*
 * Turns an array of one-character strings into Characters and shuffles them in place using
 * Math.random; the class is marked deprecated. As elsewhere, PatchProxy can take over the call
 * before the body runs.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

@Deprecated
public class ShuffelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Character[] shuffel(String[] input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 12410, new Class[]{String[].class}, Character[].class);
        if (proxyResult.isSupported) {
            return (Character[]) proxyResult.result;
        }
        Character[] result = new Character[input.length];

        for (int i = 0; i < input.length; i++) {
            // A longer string is logged and only its first character is kept; an empty string
            // makes charAt(0) throw.
            if (input[i].length() > 1)
                LogUtils.v("ShuffelUtil", "Error " + input[i]);
            result[i] = input[i].charAt(0);
        }

        // Each position except the last is swapped with a random index drawn from itself to the end of the array.
        for (int i = 0; i < result.length - 1; i++) {
            // Math.random() is in [0, 1), so with 10 elements and i = 3, a draw of 0.99 gives 7 *
            // 0.99 = 6.93, which truncates to 6 and gives j = 9, while 0.0 gives j = 3.
            int j = i + (int) ((result.length - i) * Math.random());
            swap(result, i, j);
        }
        return result;
    }

    public static void swap(Character[] data, int i, int j) {
        // Swapping a position with itself is skipped.
        if (i == j) return;
        Character tmp = data[i];
        data[i] = data[j];
        data[j] = tmp;
    }

}
