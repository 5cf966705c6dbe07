/*
 * Decides whether gift sharing is shown by combining a remote switch value with the gift text in
 * the share data.
 */
package com.mivaro.mobile.ucwv.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class GiftShareUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isShowGiftShare(ShareInfo shareInfo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{shareInfo}, null, changeQuickRedirect, true, 32561, new Class[]{ShareInfo.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The switch named Share2 defaults to "1", so the feature stays on when no value is
        // configured.
        boolean isGiftShareSwitch = "1".equals(SwitchManager.getInstance(WebViewModule.getInstance().getApplication()).getSwitchValue("Share2", "1"));
        // Both must hold: the switch is "1", and shareInfo is non-null with a non-empty
        // giftContent; a null shareInfo simply gives false.
        return isGiftShareSwitch && !(shareInfo == null || TextUtils.isEmpty(shareInfo.giftContent));
    }
}
