package com.huawei.caas.caasservice;

/**
 * A stand-in for the Huawei CaaS handle (never handed out by the stand-in manager).
 */
public interface HwCaasHandler {

    void setCallerAppName(String name);

    void setContactViewStyle(HwCaasUtils.ContactsViewStyle style);

    void setCallStateCallBack(HwCallStateCallBack callBack);

    boolean hasCaaSContacts(HwCaasUtils.ContactsType type);

    boolean sendEventToCaasService(int event);
}
