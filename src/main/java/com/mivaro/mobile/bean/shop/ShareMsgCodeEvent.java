/*
 * Event object carrying a success flag and a type string, both fixed in the constructor and
 * exposed only through getters, so receivers read one unchanging outcome.
 */
package com.mivaro.mobile.bean.shop;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.base.SuningEvent;

public class ShareMsgCodeEvent extends SuningEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isSuccess;
    private String type;

    public ShareMsgCodeEvent(boolean isSuccess, String type) {
        this.isSuccess = isSuccess;
        this.type = type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getType() {
        return type;
    }
}
