/*
 * Clamps integer codes into small fixed ranges using pure switch lookups, with no state and no
 * patch-hook check in any method.
 */
package com.mivaro.mobile.epa.statistic.util;

import com.meituan.robust.ChangeQuickRedirect;

public class ValueNormalizer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 0 to 3 pass through unchanged, and any other value, including negatives, falls back to
     * 1, so normalizeMode(7) returns 1.
     */
    public static int normalizeMode(int mode) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return mode;
            }

            default: {
                return 1;
            }
        }
    }

    /**
     * Unlike the other two methods, 3 maps to 0 here: 0, 1 and 2 stay as they are, 3 becomes 0 and
     * anything else becomes 1, so mapStatusCode(3) is 0 and mapStatusCode(-1) is 1.
     */
    public static int mapStatusCode(int status) {
        int result;
        switch (status) {
            case 0: {
                result = 0;
                break;
            }

            case 1: {
                result = 1;
                break;
            }

            case 2: {
                result = 2;
                break;
            }

            case 3: {
                result = 0;
                break;
            }

            default: {
                result = 1;
                break;
            }
        }
        return result;
    }


    /**
     * Follows the same rule as normalizeMode: 0 to 3 stay unchanged and every other value becomes
     * 1.
     */
    public static int normalizeFlag(int flag) {
        switch (flag) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return flag;
            }

            default: {
                return 1;
            }
        }
    }
}
