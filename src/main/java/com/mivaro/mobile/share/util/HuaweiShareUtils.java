/*
 * Sets up two sharing helpers, ShareCaasScreenHelper for screen sharing and ShareCaasMsgHelper for
 * message sharing, and exposes calls that share a product message or the screen through them. init
 * registers a listener on each helper and then initializes it with the application, but only when
 * ShareCaasUtil reports the feature enabled. Each listener stores the reported support in a public
 * static flag, which stays false until that callback runs. shareProductInfo needs a thumbnail
 * bitmap; without one it shows a toast and skips the share.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.ToasterUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.huawei.caas.OnShareInitListener;
import com.mivaro.mobile.huawei.caas.ShareCaasMsgHelper;
import com.mivaro.mobile.huawei.caas.ShareCaasScreenHelper;
import com.mivaro.mobile.huawei.caas.ShareCaasUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.R;

public class HuaweiShareUtils {
    private static final String TAG = "HuaweiShareUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by the screen helper's init callback; stays false if the feature is disabled or the
     * callback has not yet run.
     */
    public static boolean mIsSupportShareScreen = false;
    /**
     * Counterpart flag for message sharing, written by the message helper's init callback.
     */
    public static boolean mIsSupportShareMsg = false;

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two setups are independent and each checks the enable switch on its own.
        initScreenShare();
        initMsgShare();
    }

    private static void initScreenShare() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ShareCaasUtil.isShareHwCaasEnable()) {
            // The listener is registered before initCaasKit so that it is already in place when
            // initialization reports support.
            ShareCaasScreenHelper.getInstance().setOnShareInitListener(new OnShareInitListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareInit(boolean isSupport) {
                    // The boolean is boxed as a Byte 1 or 0 to fit the proxy's argument array.
                    if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23371, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e(HuaweiShareUtils.TAG, " onShareInit screen = " + isSupport);
                    HuaweiShareUtils.mIsSupportShareScreen = isSupport;
                }
            });
            // Initialized with the application object from BaseModule rather than a caller's
            // context.
            ShareCaasScreenHelper.getInstance().initCaasKit(BaseModule.getApplication());
        }
    }

    private static void initMsgShare() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ShareCaasUtil.isShareHwCaasEnable()) {
            ShareCaasMsgHelper.getInstance().setOnShareInitListener(new OnShareInitListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareInit(boolean isSupport) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23372, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e(HuaweiShareUtils.TAG, " onShareInit msg = " + isSupport);
                    HuaweiShareUtils.mIsSupportShareMsg = isSupport;
                }
            });
            // Same pattern as the screen setup, but through initShareKit on the message helper.
            ShareCaasMsgHelper.getInstance().initShareKit(BaseModule.getApplication());
        }
    }

    public static void shareProductInfo(Context context, String title, String desc, Bitmap thumbData, String pPath) {
        if (PatchProxy.proxy(new Object[]{context, title, desc, thumbData, pPath}, null, changeQuickRedirect, true, 23369, new Class[]{Context.class, String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null thumbnail is logged, a short toast (duration 0) shows the resource message, and
        // no share is attempted.
        if (thumbData == null) {
            SuningLog.d(TAG, "thumbData  is null");
            String huawei_changlian_bitmap_is_null = context.getResources().getString(R.string.huawei_changlian_bitmap_is_null);
            ToasterUtil.showToast(context, huawei_changlian_bitmap_is_null, 0);
            return;
        }
        // Title, description, thumbnail and pPath go to the message helper unchanged; none is
        // checked here apart from the thumbnail.
        ShareCaasMsgHelper.getInstance().shareProductMsg(title, desc, thumbData, pPath);
    }

    public static void shareHuaweiScreen() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This method itself does not consult mIsSupportShareScreen before calling the screen
        // helper.
        ShareCaasScreenHelper.getInstance().shareScreen();
    }
}
