/*
 * Takes the server's payment-switch response and spreads its settings into process-wide state:
 * PaySwitchUtil flags and texts, the KeyBoardConfig singleton, the static
 * PayNewSafeKeyboard.SHUFFELFLAG, and SharedPreferences entries written through PreferencesUtils.
 * On a "0000" response each setting comes from the PaySwitchBean, and the keyboard flag and
 * non-empty loading tips are also persisted. On any other code, a null bean or an exception, the
 * code disables both secret algorithms, sets MD5 as the server algorithm, and restores the
 * keyboard flag and tips last persisted. The persisted values are the memory across launches that
 * these failure paths read back. Each method except the constructor first calls PatchProxy, and
 * when it reports isSupported the body is skipped.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.PreferencesUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.model.PaySwitchBean;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.GFCashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

public class PaySwitchNewObserver implements NetDataListener<GFCashierBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only as the context for PreferencesUtils reads and writes.
     */
    private Context mContext;
    /**
     * Preference keys for the persisted shuffle flag and the two loading tips; the failure paths
     * read them back, so renaming a key orphans values stored under the old name.
     */
    public static String KEYBOARD_PAY_SWITCH = "KEYBOARD_PAY_SWITCH";
    public static String INIT_PAY_TIPS = "INIT_PAY_SDK_TIPS";
    public static String INIT_SINGLE_PAY_TIPS = "INIT_SINGLE_PAY_SDK_TIPS";

    public PaySwitchNewObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onUpdate(GFCashierBean galaxyfaceBeans) {
        // When PatchProxy reports a patched implementation, that implementation replaces this
        // whole body.
        if (PatchProxy.proxy(new Object[]{galaxyfaceBeans}, this, changeQuickRedirect, false, 18403, new Class[]{GFCashierBean.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (galaxyfaceBeans != null) {
                // Only the literal code "0000" counts as success; any other code, null included,
                // takes the fallback branch below.
                if ("0000".equals(galaxyfaceBeans.getResponseCode())) {
                    // The cast assumes the response data is a PaySwitchBean; a failed cast, or a
                    // null bean reaching toString, throws into the catch block and gets the same
                    // fallback as a failed response.
                    PaySwitchBean pequestResultBean = (PaySwitchBean) galaxyfaceBeans.getResponseData();
                    SnStatisticUtils.log("PaySwitch", "PaySwitchBean: " + pequestResultBean.toString());
                    // The state and symmetry secret algorithm flags come from the server only when
                    // isEpa() is true; otherwise both are forced to false whatever the server
                    // sent.
                    if (PayKernelApplication.isEpa()) {//银信才设置
                        PaySwitchUtil.setStateSecretAlgorithm(pequestResultBean.isStateSecretAlgorithm());
                    } else {
                        PaySwitchUtil.setStateSecretAlgorithm(false);
                    }

                    if (PayKernelApplication.isEpa()) {//银信才设置
                        PaySwitchUtil.setSymmetrySecretAlgorithm(pequestResultBean.isSymmetrySecretAlgorithm());
                    } else {
                        PaySwitchUtil.setSymmetrySecretAlgorithm(false);
                    }

                    PaySwitchUtil.setConfigInfos(pequestResultBean.getConfigInfo());


                    // Compliance text is filled from the bean here and cleared on the non-success
                    // and exception paths.
                    saveComplianceText(pequestResultBean);
                    PaySwitchUtil.setNeedCustomPermission(pequestResultBean.isPermissionFlag());
                    PaySwitchUtil.setNeedSilence(pequestResultBean.isSilenceFlag());
                    PaySwitchUtil.setSignatureConfig(pequestResultBean.getSignatureConfig());// 验签配置
                    // Only the exact string "0" turns service keyboard support off; null, empty or
                    // any other value leaves it on.
                    if ("0".equals(pequestResultBean.getSupportSecurityKeyboard())) {
                        KeyBoardConfig.getInstance().setServiceSuppprotKeyBoard(false);
                    } else {
                        KeyBoardConfig.getInstance().setServiceSuppprotKeyBoard(true);
                    }
                    // Any value other than "1", null included, saves false and overwrites the
                    // previously persisted flag, so the next failed request restores false.
                    if ("1".equals(pequestResultBean.getKbType())) {//0普通键盘1随机键盘
                        saveKeyBoardSwitchStatus(true);
                    } else {
                        saveKeyBoardSwitchStatus(false);
                    }
                    // Empty or null tips are ignored by both save methods, so the previous
                    // in-memory and persisted tips stay in force.
                    savePayLoadTips(pequestResultBean.getSuningPayLoadTips());
                    saveSinglePayLoadTips(pequestResultBean.getSingleClickPayLoadTips());
                    // Assigned straight from the bean, so a null from the server is kept as null
                    // rather than replaced by the MD5 default used on the failure paths.
                    PaySwitchUtil.encryptServerAlgorithm = pequestResultBean.getEncryptAlgorithm();
                    if (pequestResultBean.isShuMeiFlag()) {
                        initSmSdk();
                    }
                } else {
                    // Fallback for a non-success code: clear compliance text, disable both
                    // algorithms, restore the persisted shuffle flag (false if never saved) and
                    // tips, and use MD5.
                    saveComplianceText(null);
                    PaySwitchUtil.setStateSecretAlgorithm(false);
                    PaySwitchUtil.setSymmetrySecretAlgorithm(false);
                    PayNewSafeKeyboard.SHUFFELFLAG = getKeyBoardSwitchStatus();
                    initErrorPayTips();
                    PaySwitchUtil.encryptServerAlgorithm = "MD5";
                    LogUtils.d("PaySwitchNewObserver--1--", PaySwitchUtil.encryptServerAlgorithm);
                }

            } else {
                // Same fallback as for a non-success code, except that compliance text is not
                // touched here; the restored shuffle flag is also sent to the statistics log.
                PaySwitchUtil.setStateSecretAlgorithm(false);
                PaySwitchUtil.setSymmetrySecretAlgorithm(false);
                PayNewSafeKeyboard.SHUFFELFLAG = getKeyBoardSwitchStatus();
                initErrorPayTips();
                PaySwitchUtil.encryptServerAlgorithm = "MD5";
                LogUtils.d("PaySwitchNewObserver--2--", PaySwitchUtil.encryptServerAlgorithm);
                SnStatisticUtils.log("PaySwitchBean", "getPaySwitchBean onUpdate", "", "getPaySwitchBeans失败上次开关状态：" + PayNewSafeKeyboard.SHUFFELFLAG);

            }
        } catch (Exception e) {
            // Any exception in the try block ends here; only the fields listed below are reset, so
            // settings applied earlier in the block before the throw keep their new values.
            saveComplianceText(null);
            PaySwitchUtil.setStateSecretAlgorithm(false);
            PaySwitchUtil.setSymmetrySecretAlgorithm(false);
            PayNewSafeKeyboard.SHUFFELFLAG = getKeyBoardSwitchStatus();
            initErrorPayTips();
            PaySwitchUtil.encryptServerAlgorithm = "MD5";
            LogUtils.d("PaySwitchNewObserver--3--", PaySwitchUtil.encryptServerAlgorithm);
            SnStatisticUtils.log("PaySwitchBean", "getPaySwitchBean onUpdate", "", "getPaySwitchBeans解析失败上次开关状态：" + PayNewSafeKeyboard.SHUFFELFLAG);

        }

    }


    /**
     * Applies the flag to SHUFFELFLAG for immediate use and persists it, so
     * getKeyBoardSwitchStatus can restore it after a later failed request.
     */
    private void saveKeyBoardSwitchStatus(boolean swtichOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(swtichOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18404, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils.i("KeyBoardSwitchStatus", "KeyBoardSwitchStatus-----------saveKeyBoardSwitchStatus:" + swtichOn);
        SnStatisticUtils.log("PaySwitchBean", "getPaySwitchBean onUpdate", "", "getPaySwitchBean成功开关状态：" + swtichOn);
        PayNewSafeKeyboard.SHUFFELFLAG = swtichOn;
        PreferencesUtils.putBoolean(mContext, KEYBOARD_PAY_SWITCH, swtichOn);
    }

    /**
     * Instance shortcut that reads the persisted flag with this observer's context.
     */
    private boolean getKeyBoardSwitchStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18405, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getKeyBoardSwitchStatus(mContext);
    }

    /**
     * Reads the persisted shuffle flag, defaulting to false when nothing has been saved, so a
     * first launch whose switch request fails leaves shuffling off.
     */
    public static boolean getKeyBoardSwitchStatus(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18406, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOn = PreferencesUtils.getBoolean(context, KEYBOARD_PAY_SWITCH, false);

        LogUtils.i("KeyBoardSwitchStatus", "KeyBoardSwitchStatus-----------getKeyBoardSwitchStatus:" + isOn);

        return isOn;
    }


    /**
     * Null or empty tips are skipped entirely, so neither the in-memory tip nor the stored one is
     * overwritten with a blank value.
     */
    private void savePayLoadTips(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 18407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(tips)) {
            PaySwitchUtil.setPayTips(tips);
            PreferencesUtils.putString(mContext, INIT_PAY_TIPS, tips);
        }
    }

    /**
     * Same rule as savePayLoadTips, applied to the single-click tip stored under
     * INIT_SINGLE_PAY_TIPS.
     */
    private void saveSinglePayLoadTips(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 18408, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(tips)) {
            PaySwitchUtil.setSinglePayTips(tips);
            PreferencesUtils.putString(mContext, INIT_SINGLE_PAY_TIPS, tips);
        }
    }

    /**
     * Returns the persisted tip for the chosen kind, or the paysdk_app_default_prepare resource
     * string when none has been saved; for example, isSingle true with nothing stored yields the
     * resource text.
     */
    private String getPayLoadTips(boolean isSingle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSingle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18409, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = ResUtil.getString(R.string.paysdk_app_default_prepare);
        if (isSingle) {
            ret = PreferencesUtils.getString(mContext, INIT_SINGLE_PAY_TIPS, ret);
        } else {
            ret = PreferencesUtils.getString(mContext, INIT_PAY_TIPS, ret);
        }
        return ret;
    }

    /**
     * 出异常了，就设置成上一次的值
     */
    private void initErrorPayTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores both tips from preferences, so text saved by an earlier successful response
        // survives a later failed one.
        PaySwitchUtil.setPayTips(getPayLoadTips(false));
        PaySwitchUtil.setSinglePayTips(getPayLoadTips(true));
    }

    /**
     * 保存相关协议文案
     *
     * @param pequestResultBean
     */
    private void saveComplianceText(PaySwitchBean pequestResultBean) {
        if (PatchProxy.proxy(new Object[]{pequestResultBean}, this, changeQuickRedirect, false, 18411, new Class[]{PaySwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean clears all compliance text; otherwise each of the four texts is set from the
        // bean's getter.
        if (pequestResultBean == null) {
            PaySwitchUtil.clearComplianceText();
        } else {
            PaySwitchUtil.setCardFourMessagePag(pequestResultBean.getCardFourMessagePag());
            PaySwitchUtil.setEnterCardNumPag(pequestResultBean.getEnterCardNumPag());
            PaySwitchUtil.setModifyCardPhonenumPag(pequestResultBean.getModifyCardPhonenumPag());
            PaySwitchUtil.setUsbKeyPag(pequestResultBean.getUsbKeyPag());
        }
    }

    private void initSmSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A thread is started only when isEpa() is true and the init flag is still false, so after
        // one successful token fetch later responses skip it.
        if (PayKernelApplication.isEpa() && !PaySwitchUtil.isInitSmSdkDfp()) {
            //dfp  数美设备指纹  初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18413, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // The token is fetched off the calling thread; only a non-empty token sets the
                    // init flag and is stored via setShumeiID, so an empty result lets a later
                    // response try again.
                    String deviceId = RiskInfoProxy.getSmSdkToken();
                    if (!TextUtils.isEmpty(deviceId)) {
                        PaySwitchUtil.setInitSmSdkDfp(true);
                        PayKernelApplication.setShumeiID(deviceId);
                        LogUtils.d("苏宁金融 数美设备指纹", "getSmSdkToken: " + deviceId);
                    }
                }
            }).start();

        }
    }
}
