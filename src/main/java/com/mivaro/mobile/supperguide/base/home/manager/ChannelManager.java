/*
 * Keeps the main channel template bean as one object under the preferences key "mainChannal" in
 * SuningSP, so putChannelInfo, getChannelInfo and hasChannalInfo all share that one slot. Each
 * method first offers its call to the Robust PatchProxy hook and runs its own preference access
 * only when the hook reports the call unsupported.
 */
package com.mivaro.mobile.supperguide.base.home.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.base.entrance.model.PSCChannal;

public class ChannelManager {

    public static final int CHANNEL_NONE = 0;
    public static final int CHANNEL_NORMAL = 1;
    /**
     * PatchProxy reads this on each call; a method body below runs only when the returned result
     * is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PSCChannal.ChannelTempletBean getChannelInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24884, new Class[0], PSCChannal.ChannelTempletBean.class);
        if (patchProxyResult.isSupported) {
            return (PSCChannal.ChannelTempletBean) patchProxyResult.result;
        }
        return (PSCChannal.ChannelTempletBean) SuningSP.getInstance().getPreferencesObj("mainChannal");
    }

    public static void putChannelInfo(PSCChannal.ChannelTempletBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 24885, new Class[]{PSCChannal.ChannelTempletBean.class}, Void.TYPE).isSupported) {
            // Replaces the single stored bean that getChannelInfo and hasChannalInfo read back.
            SuningSP.getInstance().putPreferencesObj("mainChannal", bean);
        }
    }

    /**
     * Returns 1 when no channel info is stored, otherwise 0.
     */
    public static int hasChannalInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24886, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        PSCChannal.ChannelTempletBean bean = (PSCChannal.ChannelTempletBean) SuningSP.getInstance().getPreferencesObj("mainChannal");
        // A stored bean with any content counts as present; only a null read gives 1.
        return bean == null ? 1 : 0;
    }

    public static void requestChannalInfo() {
    }
}
