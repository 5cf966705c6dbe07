/*
 * Event that holds one flag telling receivers whether a WebView is on top. The flag is fixed at
 * construction because the class has no setter.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 通知原生页面 WebView在最上层
 */
public class WebViewOnTopEvent extends SuningEvent {
    private boolean mIsOnTop;

    public WebViewOnTopEvent(boolean isOnTop) {
        mIsOnTop = isOnTop;
    }

    public boolean isWebViewOnTop() {
        return mIsOnTop;
    }


}
