/*
 * Intent action strings, each written as two literals that the compiler joins into one constant.
 */
package com.mivaro.mobile.paysdk.common;

public interface ConstantsSDK {
    public static final String INTENT_ACTION_FORGET_PAYPWD = "com.mivaro.mobile.paysdk.intent" +
            ".action.FORGETPAYPWD";
    public static final String INTENT_ACTION_FORGET_MOBILEPWD = "com.mivaro.mobile.paysdk" +
            ".intent.action.FORGETMOBILEPWD";
}
