package com.huawei.caas.messageservice;

import android.graphics.Point;

/**
 * A stand-in for the Huawei CaaS share handle (never handed out by the stand-in manager).
 */
public interface HwCaasShareHandler {

    Point getThumbSize(HwShareUtils.ShareTypeEnum type);

    boolean sendShareMsgInfo(int type, ProductShareMsg msg);
}
