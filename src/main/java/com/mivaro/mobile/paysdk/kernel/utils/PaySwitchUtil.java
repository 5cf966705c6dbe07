/*
 * Holds process-wide payment switch settings in static fields: signing and encryption algorithm
 * names, the security keyboard flag, permission and silence flags, prompt and screen texts, and a
 * key-value permission map. startGetPaySwitch starts a background thread that first loads the
 * default prompt texts, then asks PaySwitchNetDataHelper to fetch switches for the app's package
 * name, with a PaySwitchNewObserver built on the same context as listener. Until a setter runs,
 * each getter returns its field default, which is null for the texts and the map.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.password.manager.PaySwitchNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.password.manager.PaySwitchNewObserver;
import com.mivaro.mobile.paysdk.kernel.password.model.PaySwitchBean;
import com.mivaro.mobile.paysdk.kernel.password.model.PermissionConfigInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 初始化pay-sign的开关配置信息类
 */

public class PaySwitchUtil {
    /**
     * Checked by every PatchProxy.proxy call in this class; when a Robust patch handles a method,
     * the proxy result is supported and the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 加密服务算法,默认MD5
     */
    public static String encryptServerAlgorithm = "MD5";
    /**
     * 加密算法,默认MD5
     */
    public static String encryptAlgorithm = "MD5";
    /**
     * 支付时的提示文案
     */
    private static String payTips;
    /**
     * Set to the same default string as payTips by initPayTips, and can diverge from it afterwards
     * only through its own setter.
     */
    private static String singlePayTips;
    /**
     * Stays false until setInitSmSdkDfp(true) is called; within this class only the getter reads
     * it.
     */
    private static boolean initSmSdkDfp;
    /**
     * 是否使用安全键盘，默认为0
     */
    private static String supportSecurityKeyboard = "0";
    /**
     * 国密算法是否启用
     */
    private static boolean stateSecretAlgorithm;
    /**
     * 对称加密算法是否启用
     */
    private static boolean symmetrySecretAlgorithm;

    /**
     * 是否需要合规声明权限
     */
    private static boolean needCustomPermission = true;
    /**
     * 是否需要静默调用
     */
    private static boolean needSilence = true;
    /**
     * 签名方式
     */
    private static String signatureConfig = "1";
    /**
     * 签名方式
     */
    private static String signatureServerConfig = "1";
    /**
     * 输入用户卡号界面文案
     */
    private static String enterCardNumPag;
    /**
     * 输入卡后四位信息界面文案
     */
    private static String cardFourMessagePag;
    /**
     * USBkey 功能界面文案
     */
    private static String usbKeyPag;
    /**
     * 更改绑卡预留信息
     */
    private static String modifyCardPhonenumPag;

    /**
     * 权限配置键值表
     */
    private static Map<String, String> configMap;

    /**
     * 查询符合条件的开关表
     *
     * @param context
     */
    public static void startGetPaySwitch(final Context context) {
        // When a patch handles this method it returns here, and no fetch thread is started.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18771, new Class[]{Context.class},
            void.class).isSupported) {
            return;
        }
        // The fetch runs on a new thread, so this method returns at once and gives the caller no
        // result or completion signal; any outcome reaches the app only through the observer.
        new Thread(new Runnable() {
            // The anonymous Runnable has its own patch hook, separate from the outer class field,
            // so run can be patched on its own.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18774, new Class[0],
                    void.class).isSupported) {
                    return;
                }
                // Any Exception from loading texts or from the request is caught and logged as a
                // statistic, so a failed fetch leaves earlier values or field defaults in place.
                try {
                    // Loading texts before the request means getPayTips returns the default string
                    // even if the request then fails.
                    initPayTips();
                    LogUtils.d("PaySwitchUtil", "getNewPaySignSwitch");
                    // The context's package name is passed to the switch request, and
                    // PaySwitchBean.class is the type given to the helper's generic call.
                    new PaySwitchNetDataHelper<PaySwitchBean>()
                        .setmNewPaySwitchListener(new PaySwitchNewObserver(context))
                        .getNewPaySignSwitch(context.getPackageName(), PaySwitchBean.class);
                } catch (Exception e) {
                    // The logged text joins a fixed prefix with e.getMessage(), which becomes the
                    // literal "null" when the exception has no message.
                    SnStatisticUtils.log("PaySwitchBean", "getPaySwitchBean", "",
                            "getPaySwitchBean异常：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 初始化支付时使用的文案
     */
    private static void initPayTips() {
        // When a patch handles this method, neither text is reset.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18772, new Class[0], void.class).isSupported) {
            return;
        }
        // Both texts start from the same string resource and overwrite any values set earlier
        // through the setters.
        payTips = ResUtil.getString(R.string.paysdk_app_default_prepare);
        singlePayTips = ResUtil.getString(R.string.paysdk_app_default_prepare);
    }

    public static String getPayTips() {
        return payTips;
    }

    public static void setPayTips(String payTips) {
        PaySwitchUtil.payTips = payTips;
    }

    public static String getSinglePayTips() {
        return singlePayTips;
    }

    public static void setSinglePayTips(String singlePayTips) {
        PaySwitchUtil.singlePayTips = singlePayTips;
    }

    public static boolean isInitSmSdkDfp() {
        return initSmSdkDfp;
    }

    public static void setInitSmSdkDfp(boolean initSmSdkDfp) {
        PaySwitchUtil.initSmSdkDfp = initSmSdkDfp;
    }

    public static String getSupportSecurityKeyboard() {
        return supportSecurityKeyboard;
    }

    public static void setSupportSecurityKeyboard(String supportSecurityKeyboard) {
        PaySwitchUtil.supportSecurityKeyboard = supportSecurityKeyboard;
    }


    public static boolean isStateSecretAlgorithm() {
        return stateSecretAlgorithm;
    }

    public static void setStateSecretAlgorithm(boolean stateSecretAlgorithm) {
        PaySwitchUtil.stateSecretAlgorithm = stateSecretAlgorithm;
    }

    public static boolean isSymmetrySecretAlgorithm() {
        return symmetrySecretAlgorithm;
    }

    public static void setSymmetrySecretAlgorithm(boolean symmetrySecretAlgorithm) {
        PaySwitchUtil.symmetrySecretAlgorithm = symmetrySecretAlgorithm;
    }

    public static String getEnterCardNumPag() {
        return enterCardNumPag;
    }

    public static void setEnterCardNumPag(String enterCardNumPag) {
        PaySwitchUtil.enterCardNumPag = enterCardNumPag;
    }

    public static String getCardFourMessagePag() {
        return cardFourMessagePag;
    }

    public static void setCardFourMessagePag(String cardFourMessagePag) {
        PaySwitchUtil.cardFourMessagePag = cardFourMessagePag;
    }

    public static String getUsbKeyPag() {
        return usbKeyPag;
    }

    public static void setUsbKeyPag(String usbKeyPag) {
        PaySwitchUtil.usbKeyPag = usbKeyPag;
    }

    public static String getModifyCardPhonenumPag() {
        return modifyCardPhonenumPag;
    }

    public static void setModifyCardPhonenumPag(String modifyCardPhonenumPag) {
        PaySwitchUtil.modifyCardPhonenumPag = modifyCardPhonenumPag;
    }

    public static boolean isNeedCustomPermission() {
        return needCustomPermission;
    }

    public static void setNeedCustomPermission(boolean needCustomPermission) {
        PaySwitchUtil.needCustomPermission = needCustomPermission;
    }

    public static boolean isNeedSilence() {
        return needSilence;
    }

    public static void setNeedSilence(boolean needSilence) {
        PaySwitchUtil.needSilence = needSilence;
    }

    public static String getSignatureConfig() {
        return signatureConfig;
    }

    public static void setSignatureConfig(String signatureConfig) {
        PaySwitchUtil.signatureConfig = signatureConfig;
    }

    public static String getSignatureServerConfig() {
        return signatureServerConfig;
    }

    public static void setSignatureServerConfig(String signatureServerConfig) {
        PaySwitchUtil.signatureServerConfig = signatureServerConfig;
    }

    /**
     * Resets the four screen texts to null, their unset state, so their getters return null until
     * they are set again.
     */
    public static void clearComplianceText() {
        enterCardNumPag = null;
        cardFourMessagePag = null;
        usbKeyPag = null;
        modifyCardPhonenumPag = null;
    }

    /**
     * Builds a fresh map on each call instead of merging, so keys from an earlier call are
     * dropped. A null list yields an empty map, not null. For duplicate keys the later entry wins:
     * [("a","1"), ("a","2")] gives a -> "2". A null element in the list throws
     * NullPointerException on getKey.
     */
    public static void setConfigInfos(ArrayList<PermissionConfigInfo> configInfos) {
        if (PatchProxy.proxy(new Object[]{configInfos}, null, changeQuickRedirect, true, 18773, new Class[]{ArrayList.class},
            void.class).isSupported) {
            return;
        }
        configMap = new HashMap<>();
        if (configInfos != null) {
            int len = configInfos.size();
            for (int i = 0; i < len; i++) {
                configMap.put(configInfos.get(i).getKey(), configInfos.get(i).getValue());
            }
        }
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in later reads. It is
     * null until setConfigInfos is first called.
     */
    public static Map<String, String> getConfigMap() {
        return configMap;
    }
}
