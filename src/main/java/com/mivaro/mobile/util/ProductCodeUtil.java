/*
 * Normalizes product codes to 18 characters by padding with zeros on the left, and can shorten an
 * 18-character code to its last nine characters.
 */
package com.mivaro.mobile.util;

public class ProductCodeUtil {

    /**
     * 判断18位商品编码是否需要截取：
     * 1、截取18位商品编码的后9位，条件1：商品编码长度为18，条件2：第8位编码为0，两个条件都满足才截取；
     * 2、其他长度均直接返回相应商品编码，不管第8位值多少
     *
     * @param productCode 原始商品编码
     * @return 经处理后的商品编码
     */
    @Deprecated
    private static String productCodeEffective(String productCode) {
        // Example: an 18-character code whose character at index 7 is '0' gives characters 9 to
        // 17, its last nine; a code of any other length is returned unchanged.
        return productCode.length() == 18 && effective11(productCode)
                ? productCode.substring(9) : productCode;
    }

    /**
     * 补0转18位，超过18位返回空串
     */
    public static String productCode18(String productCode) {
        int productCodeLen = productCode.length();
        if (productCodeLen > 18) {
            return "";
        } else if (productCodeLen == 18) {
            return productCode;
        }
        int len = 18 - productCodeLen;
        // Example: for "12345", len is 13, so inserting at index 13 yields 13 zeros, the code,
        // then 5 zeros, and the first 18 characters are "000000000000012345".
        StringBuilder productCodeSB = new StringBuilder("000000000000000000");
        productCodeSB.insert(len, productCode);
        return productCodeSB.substring(0, 18);
    }

    /**
     * 判断第8位编码是否为0
     */
    private static Boolean effective11(String productCode) {
        String _7 = productCode.substring(7, 8);
        return "0".equalsIgnoreCase(_7);
    }
}
