/*
 * Singleton deciding whether the new secure keyboard can be used and whether the older one is
 * selected. isSupportSafeKeyboardOle re-evaluates on each call from the platform check, a server
 * flag set through setServiceSuppprotKeyBoard, and SNSafeKeyboard's own initialized state, and it
 * caches the outcome in a field. isSafeKeyboardOle instead reads the pay switch value.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;

/**
 * 是否启用并使用安全键盘
 * <p/>
 */
public class KeyBoardConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly during class loading, so getInstance never returns null.
     */
    private static KeyBoardConfig instance = new KeyBoardConfig();
    private boolean isSuppprotKeyBoard = false;
    /**
     * Refreshed only inside checkSupportSafeKeyBoard, and only when the platform and server checks
     * pass; otherwise it keeps its previous value.
     */
    private boolean initNewSafeKeyboardSucceed = false;
    //服务端是否支持安全键盘 默认支持
    private boolean serviceSuppprotKeyBoard = true;


    public void setServiceSuppprotKeyBoard(boolean isService) {
        serviceSuppprotKeyBoard = isService;
    }

    /**
     * 只根据是否初始化安全键盘
     *
     * @return
     */
    public boolean isSupportSafeKeyboardOle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18320, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Recomputed on every call rather than read from the cached field, so a later keyboard
        // initialization or server flag change takes effect immediately.
        isSuppprotKeyBoard = checkSupportSafeKeyBoard();
        return isSuppprotKeyBoard;
    }

    /**
     * 是否启用原安全键盘，支付开关返回 "0" 时为 true
     */
    public boolean isSafeKeyboardOle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18321, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Constant-first equals makes a null switch value count as false.
        return "0".equals(PaySwitchUtil.getSupportSecurityKeyboard());
    }

    /**
     * 是否支持新安全键盘
     * 1.当前是金融平台
     * 2.服务端支持安全键盘
     * 3.安全键盘初始化成功
     */
    private boolean checkSupportSafeKeyBoard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18322, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Short-circuits before querying SNSafeKeyboard: off-platform, or with the server flag
        // cleared, the answer is false whatever the keyboard's initialization state.
        if (!PayKernelApplication.isEpa() || !serviceSuppprotKeyBoard) {
            SnStatisticUtils.log("KeyBoardConfig","是否金融："+PayKernelApplication.isEpa()+"---服务端是否支持安全键盘："+serviceSuppprotKeyBoard);
            return false;
        }
        initNewSafeKeyboardSucceed = SNSafeKeyboard.isInitialize();
        SnStatisticUtils.log("KeyBoardConfig","是否金融："+PayKernelApplication.isEpa()+"---服务端是否支持安全键盘："+serviceSuppprotKeyBoard+"---initNewSafeKeyboardSucceed："+initNewSafeKeyboardSucceed);
        LogUtils.d("KeyBoardConfig","是否金融："+PayKernelApplication.isEpa()+"---服务端是否支持安全键盘："+serviceSuppprotKeyBoard+"---initNewSafeKeyboardSucceed："+initNewSafeKeyboardSucceed);
        if (initNewSafeKeyboardSucceed) {
            return true;
        }
        return false;
    }

    public static KeyBoardConfig getInstance() {
        return instance;
    }
}
