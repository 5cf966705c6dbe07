/*
 * Wraps the Huawei CaaS service SDK as a singleton that starts screen sharing with a contact.
 * initCaasKit starts the SDK asynchronously. On initSuccess the callback configures the handler,
 * records whether screen-sharing contacts exist, and reports that flag to the OnShareInitListener
 * rather than plain success. shareScreen does anything only after that, and only when contacts
 * were found. caasKitRelease tears down the service manager, while the handler itself is cleared
 * only when the SDK reports releaseSuccess.
 */
package com.mivaro.mobile.huawei.caas;

import android.app.Application;

import com.huawei.caas.caasservice.HwCaasHandler;
import com.huawei.caas.caasservice.HwCaasServiceCallBack;
import com.huawei.caas.caasservice.HwCaasServiceManager;
import com.huawei.caas.caasservice.HwCaasUtils;
import com.huawei.caas.caasservice.HwCallStateCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * @description : 屏幕共享
 */
public class ShareCaasScreenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ShareCaasScreenHelper";

    private static ShareCaasScreenHelper sCaasKitHelper;
    /**
     * Created by initCaasKit and set back to null by caasKitRelease.
     */
    private HwCaasServiceManager mHwCaasServiceManager;
    // 是否完成了 hwcaaskit initcaaskit 初始化
    private boolean mIsCaasKitInit;

    // 是否有可用联系人
    private boolean mIsHasCaaSContacts = false;

    private OnShareInitListener mOnShareInitListener;
    /**
     * Handler delivered by initSuccess: null before it and after releaseSuccess, and shareScreen
     * checks it.
     */
    private HwCaasHandler mHwCaasHandler;

    /**
     * Registered on the handler during initSuccess. Call-state changes are only logged.
     */
    private HwCallStateCallBack mCallStateCallBack = new HwCallStateCallBack() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void notifyCallState(HwCaasUtils.CallState callState) {
            if (PatchProxy.proxy(new Object[]{callState}, this, changeQuickRedirect, false, 17790, new Class[]{HwCaasUtils.CallState.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, "callState: " + callState);
        }
    };

    private ShareCaasScreenHelper() {

    }

    public static ShareCaasScreenHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17786, new Class[0], ShareCaasScreenHelper.class);
        if (proxyResult.isSupported) {
            return (ShareCaasScreenHelper) proxyResult.result;
        }
        // Double-checked creation: the class lock is taken only while the instance is missing, and
        // the re-check inside ensures only one instance is built.
        if (sCaasKitHelper == null) {
            synchronized (ShareCaasScreenHelper.class) {
                if (sCaasKitHelper == null) {
                    sCaasKitHelper = new ShareCaasScreenHelper();
                }
            }
        }
        return sCaasKitHelper;
    }

    /**
     * 初始化 caas Kit
     */
    public void initCaasKit(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 17787, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, " initCaasKit mIsCaasKitInit = " + mIsCaasKitInit);
        // The flag is set on request rather than on success, so a repeated call does nothing until
        // caasKitRelease, even if init failed.
        if (!mIsCaasKitInit) {
            mHwCaasServiceManager = HwCaasServiceManager.init();
            // The result arrives later through mCallBack, so mHwCaasHandler is still null when
            // this returns.
            mHwCaasServiceManager.initHandler(application, 2, mCallBack);
            mIsCaasKitInit = true;
        }
    }


    /**
     * 点击发送屏幕共享到第三方
     */
    public void shareScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, " shareScreen ");
        if (mHwCaasHandler != null) {
            SuningLog.e(TAG, "isHasCaaSContacts: " + mIsHasCaaSContacts);
            // With no screen-sharing contacts, the click only logs. The boolean result of the send
            // is also only logged.
            if (mIsHasCaaSContacts) {
                boolean isSend = mHwCaasHandler.sendEventToCaasService(2);
                SuningLog.e(TAG, "sendEventToCaasService: " + isSend);
            }
        } else {
            SuningLog.e(TAG, "shareScreen fail ");
        }
    }

    /**
     * caas kit 资源回收
     */
    public void caasKitRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, " caasKitRelease ");
        // Unlike the message helper, this release keeps the listener and mIsHasCaaSContacts.
        if (mIsCaasKitInit) {
            if (mHwCaasServiceManager != null) {
                mHwCaasServiceManager.release();
                mHwCaasServiceManager = null;
            }
            mIsCaasKitInit = false;
        }
    }

    /**
     * Must be registered before initSuccess or initFail fires, or the result is missed.
     */
    public void setOnShareInitListener(OnShareInitListener onShareInitListener) {
        mOnShareInitListener = onShareInitListener;
    }

    private HwCaasServiceCallBack mCallBack = new HwCaasServiceCallBack() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void initSuccess(HwCaasHandler handler) {
            if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 17791, new Class[]{HwCaasHandler.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, "initSuccess: ");
            // A null handler is reported as a failure and leaves mHwCaasHandler unchanged.
            if (handler == null) {
                SuningLog.e(TAG, "initSuccess: fail handler is null ");
                if (mOnShareInitListener != null) {
                    mOnShareInitListener.onShareInit(false);
                }
                return;
            }
            mHwCaasHandler = handler;
            if (mHwCaasHandler != null) {
                // 设置 SDK 应用名称
                mHwCaasHandler.setCallerAppName("示例商城");
                // 设置Contacts界面样式
                mHwCaasHandler.setContactViewStyle(HwCaasUtils.ContactsViewStyle.FULL_SCREEN);
                // 接受打电话/屏幕共享的状态
                mHwCaasHandler.setCallStateCallBack(mCallStateCallBack);
                // Read once at init, so contact changes are not seen until the kit is released and
                // initialized again.
                mIsHasCaaSContacts = mHwCaasHandler.hasCaaSContacts(HwCaasUtils.ContactsType.SCREEN_SHARING_CONTACTS);
                SuningLog.e(TAG, "mIsHasCaaSContacts = " + mIsHasCaaSContacts);
                // 将是否有屏幕共享联系人作为初始化结果回调
                if (mOnShareInitListener != null) {
                    // The listener receives false both for init failure and for a successful init
                    // without contacts, so it cannot tell the two apart.
                    mOnShareInitListener.onShareInit(mIsHasCaaSContacts);
                }
            }
        }

        @Override
        public void initFail(int retCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(retCode)}, this, changeQuickRedirect, false, 17792, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, "initFail retCode: " + retCode);
            // retCode is only logged; the listener just receives false.
            if (mOnShareInitListener != null) {
                mOnShareInitListener.onShareInit(false);
            }
        }

        @Override
        public void releaseSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17793, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningLog.e(TAG, "releaseSuccess: ");
            // The only place the handler is cleared, so shareScreen keeps working between
            // caasKitRelease and this callback.
            mHwCaasHandler = null;
        }
    };
}
