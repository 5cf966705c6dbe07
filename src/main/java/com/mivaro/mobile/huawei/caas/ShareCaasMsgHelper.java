/*
 * Wraps the Huawei CaaS message-sharing SDK as a process-wide singleton that sends product cards
 * made of a title, a price, a thumbnail and a link. Calls must come in order. initShareKit starts
 * the SDK asynchronously, and only after the callback's initSuccess delivers a handler do
 * shareProductMsg and getProductThumbSize do anything; before that they log and return, or return
 * null. The registered OnShareInitListener learns the init outcome through onShareInit.
 * releaseShareKit tears the SDK down and drops the listener, while the handler is cleared only
 * when the SDK later reports releaseSuccess.
 */
package com.mivaro.mobile.huawei.caas;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.huawei.caas.messageservice.HwCaasShareCallBack;
import com.huawei.caas.messageservice.HwCaasShareHandler;
import com.huawei.caas.messageservice.HwCaasShareManager;
import com.huawei.caas.messageservice.HwShareUtils;
import com.huawei.caas.messageservice.ProductShareMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @description : 消息分享
 */
public class ShareCaasMsgHelper {
    /**
     * Robust patch slot: when a patch is loaded, each PatchProxy.proxy call below can answer in
     * place of the method body, which is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ShareCaasMsgHelper";

    private OnShareInitListener mOnShareInitListener;
    /**
     * Lazily created single instance, built only through getInstance.
     */
    private static ShareCaasMsgHelper shareCaasMsgHelper;
    // 是否进行过了initShareKit
    private boolean mIsCaasShareInit = false;
    /**
     * Written only by the SDK callback: null until initSuccess delivers a handler and null again
     * after releaseSuccess. The share methods test it before sending.
     */
    private HwCaasShareHandler shareHandler;
    private HwCaasShareManager hwCaasShareManager;

    private ShareCaasMsgHelper() {

    }

    public static ShareCaasMsgHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17775, new Class[0], ShareCaasMsgHelper.class);
        if (proxyResult.isSupported) {
            return (ShareCaasMsgHelper) proxyResult.result;
        }
        // Double-checked creation: the outer check avoids taking the class lock once the instance
        // exists, and the inner check stops two threads that both saw null from building two
        // instances.
        if (shareCaasMsgHelper == null) {
            synchronized (ShareCaasMsgHelper.class) {
                if (shareCaasMsgHelper == null) {
                    shareCaasMsgHelper = new ShareCaasMsgHelper();
                }
            }
        }
        return shareCaasMsgHelper;
    }

    public void initShareKit(Application application) {

        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 17776, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, " initShareKit " + mIsCaasShareInit);
        // The flag is set as soon as init is requested, not when the SDK succeeds. Repeated calls
        // are no-ops until releaseShareKit resets it, so even a failed init blocks a retry until
        // release.
        if (!mIsCaasShareInit) {
            hwCaasShareManager = HwCaasShareManager.getInstance();
            // Init is asynchronous and its result arrives later through mCallBack, so shareHandler
            // is still null when this method returns.
            hwCaasShareManager.init(application, mCallBack);
            mIsCaasShareInit = true;
        }

    }


    public void releaseShareKit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, " releaseShareKit " + mIsCaasShareInit);
        // Acts only after init was requested, so calling release twice or before init does
        // nothing.
        if (mIsCaasShareInit) {

            if (hwCaasShareManager != null) {
                hwCaasShareManager.release();
                hwCaasShareManager = null;
            }
            // The listener is dropped here, so a caller that initializes again must call
            // setOnShareInitListener again to hear the result.
            mOnShareInitListener = null;
            mIsCaasShareInit = false;
        }
    }


    /**
     * 分享商品信息，缩略图为 byte[]
     *
     * @param title
     * @param price
     * @param thumbData
     * @param url
     */
    public void shareProductMsg(String title, String price, byte[] thumbData, String url) {
        if (PatchProxy.proxy(new Object[]{title, price, thumbData, url}, this, changeQuickRedirect, false, 17778, new Class[]{String.class, String.class, byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "title=" + title + ",price=" + price + ",url=" + url);
        }

        // Without a handler from a successful init, the message is dropped after a log line, and
        // the void return gives the caller no signal of this.
        if (shareHandler == null) {
            SuningLog.e(TAG, "shareProductMsg shareHandler is null ");
            return;
        }
        // The price is normalised to carry a leading yen sign; see getPriceStr.
        ProductShareMsg msgInfo = new ProductShareMsg.Builder()
                .setTitle(title)
                .setPrice(getPriceStr(price))
                .setThumbData(thumbData)
                .setUrl(url)
                .build();

        shareHandler.sendShareMsgInfo(1, msgInfo);

    }


    /**
     * 分享商品信息，缩略图为 bitmap
     *
     * @param title
     * @param price
     * @param bitmap
     * @param url
     */
    public void shareProductMsg(String title, String price, Bitmap bitmap, String url) {
        if (PatchProxy.proxy(new Object[]{title, price, bitmap, url}, this, changeQuickRedirect, false, 17779, new Class[]{String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "title=" + title + ",price=" + price + ",url=" + url);
        }

        if (shareHandler == null) {
            SuningLog.e(TAG, "shareProductMsg shareHandler is null ");
            return;
        }
        // Same flow as the byte[] overload; only the thumbnail type given to setThumbData differs.
        ProductShareMsg msgInfo = new ProductShareMsg.Builder()
                .setTitle(title)
                .setPrice(getPriceStr(price))
                .setThumbData(bitmap)
                .setUrl(url)
                .build();
        shareHandler.sendShareMsgInfo(1, msgInfo);
    }

    /**
     * 获取缩略图尺寸，开发者可以生成该尺寸的图片，传给ProductShareMsg.
     *
     * @return
     */
    public Point getProductThumbSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17780, new Class[0], Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        // Returns null until init succeeds and again after release, so callers must null-check
        // before sizing a thumbnail.
        return shareHandler != null ? shareHandler.getThumbSize(HwShareUtils.ShareTypeEnum.SHARE_PRODUCT_MSG) : null;
    }

    /**
     * Must be set before the SDK callback fires, or the init result is not reported. Passing null
     * turns reporting off.
     */
    public void setOnShareInitListener(OnShareInitListener onShareInitListener) {
        mOnShareInitListener = onShareInitListener;
    }

    /**
     * Created along with the instance. Its methods write shareHandler and read
     * mOnShareInitListener, so they share state with the outer helper.
     */
    private HwCaasShareCallBack mCallBack = new HwCaasShareCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void initSuccess(HwCaasShareHandler hwCaasShareHandler) {
            if (PatchProxy.proxy(new Object[]{hwCaasShareHandler}, this, changeQuickRedirect, false, 17782, new Class[]{HwCaasShareHandler.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, " initSuccess ");
            // Stored before the null check, so a null handler leaves shareHandler null and the
            // listener receives false.
            shareHandler = hwCaasShareHandler;
            if (shareHandler != null) {
                if (mOnShareInitListener != null) {
                    mOnShareInitListener.onShareInit(true);
                }
            } else {
                SuningLog.e(TAG, " initSuccess error hwCaasShareHandler is null ");
                if (mOnShareInitListener != null) {
                    mOnShareInitListener.onShareInit(false);
                }
            }
        }

        @Override
        public void initFail(int retCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(retCode)}, this, changeQuickRedirect, false, 17783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, "initFail retCode = " + retCode);
            // A failed init leaves shareHandler as it was and reports false; retCode is only
            // logged.
            if (mOnShareInitListener != null) {
                mOnShareInitListener.onShareInit(false);
            }

        }

        @Override
        public void releaseSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17784, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, " releaseSuccess ");
            // The only place shareHandler is cleared, so sharing still works between
            // releaseShareKit and this callback.
            shareHandler = null;
        }

        @Override
        public void sendResult(HwShareUtils.SendResultEnum sendResultEnum) {
            if (PatchProxy.proxy(new Object[]{sendResultEnum}, this, changeQuickRedirect, false, 17785, new Class[]{HwShareUtils.SendResultEnum.class}, Void.TYPE).isSupported) {
                return;
            }
            // The send result is only logged and is not passed to the listener or the caller.
            SuningLog.e(TAG, " sendResult ");
        }
    };


    private String getPriceStr(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 17781, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty price yields "", so a missing price gets no currency sign.
        if (TextUtils.isEmpty(price))
            return "";
        // The check trims but the returned value does not: "99" becomes "¥99", " ¥99" is returned
        // unchanged with its space, and " 99" becomes "¥ 99".
        if (!price.trim().startsWith("¥")) {
            return "¥" + price;
        }
        return price;
    }
}
