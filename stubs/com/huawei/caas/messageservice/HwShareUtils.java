package com.huawei.caas.messageservice;

/**
 * A stand-in for the Huawei CaaS message sharing constants.
 */
public final class HwShareUtils {

    private HwShareUtils() {
    }

    public enum ShareTypeEnum {
        SHARE_PRODUCT_MSG
    }

    public enum SendResultEnum {
        SEND_SUCCESS,
        SEND_FAIL
    }
}
