package com.huawei.caas.caasservice;

/**
 * A stand-in for the Huawei CaaS (call and screen sharing) SDK's constants; the service is a
 * device service that is not in the tree.
 */
public final class HwCaasUtils {

    private HwCaasUtils() {
    }

    public enum CallState {
        CALL_IDLE,
        CALL_RINGING,
        CALL_OFFHOOK
    }

    public enum ContactsViewStyle {
        FULL_SCREEN,
        HALF_SCREEN
    }

    public enum ContactsType {
        SCREEN_SHARING_CONTACTS,
        VIDEO_CALL_CONTACTS
    }
}
