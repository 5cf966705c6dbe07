/*
 * Holds one static isOCR string, readable and writable process-wide through static accessors.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

public class QPayDataUtil {
    private static String isOCR;

    public static String getIsOCR() {
        return isOCR;
    }

    public static void setIsOCR(String isOCR) {
        QPayDataUtil.isOCR = isOCR;
    }
}
