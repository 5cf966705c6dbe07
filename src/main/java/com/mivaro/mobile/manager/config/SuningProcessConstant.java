/*
 * Numbers three process kinds, main, UMENG and other, as the ints 0, 1 and 2.
 */
package com.mivaro.mobile.manager.config;

@Deprecated
public class SuningProcessConstant {

    public static final int EBUY_PROCESSOR_MAIN = 0;
    public static final int EBUY_PROCESSOR_UMENG = 1;
    public static final int EBUY_PROCESSOR_OTHER = 2;
}
