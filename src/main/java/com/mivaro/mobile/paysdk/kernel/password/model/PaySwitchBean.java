/*
 * Holds the payment configuration switches as plain fields with getters and setters. Only
 * setEncryptAlgorithm changes its input, falling back to "MD5" for an empty value. kbType is the
 * only field with an initial value, "1"; every other setter stores what it is given, and unset
 * fields read as null or false. The four constants have the same values as the codes listed for
 * kbType and for supportSecurityKeyboard.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 支付配置开关实体
 */
public class PaySwitchBean {
    /**
     * Hook read by the PatchProxy calls in setEncryptAlgorithm and toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //签名中是否加上配置开关key-value
    private String signatureConfig;
    //是否支持国密算法
    private boolean stateSecretAlgorithm;
    //是否支持对称加密算法
    private boolean symmetrySecretAlgorithm;
    //支持加密的方式
    private String encryptAlgorithm;
    //权限是否可用
    private boolean permissionFlag;
    //是否无感支付
    private boolean silenceFlag;
    //权限配置集合
    private ArrayList<PermissionConfigInfo> configInfo;
    //苏宁客户端支付loading文案
    private String suningPayLoadTips;
    //一键支付和扫码支付loading文案
    private String singleClickPayLoadTips;
    //数美风控
    private boolean shuMeiFlag;
    // 0-不支持设备安全键盘；1-支持设备安全键盘
    private String supportSecurityKeyboard;
    //modifyCardPhonenumPag修改卡绑定手机号入口
    private String modifyCardPhonenumPag;
    //支付中心银行卡四元素认证鉴权
    private String cardFourMessagePag;
    //USBKEYPag  0--支持(默认)  1--不支持(不显示)
    private String usbKeyPag;
    //enterCardNumPag    0--支持(默认);   1--不支持(不显示使用新卡支付入口)
    private String enterCardNumPag;
    //kbType  1--SXF旧键盘  2--SIT新键盘  缺省默认旧键盘
    private String kbType = "1";
    // 单击付动画类型配置
    private String singleClickPayCartoonTypeConfigs;

    /**
     * Kept as raw text; no parsing happens here.
     */
    public String getSingleClickPayCartoonTypeConfigs() {
        return singleClickPayCartoonTypeConfigs;
    }

    public void setSingleClickPayCartoonTypeConfigs(String singleClickPayCartoonTypeConfigs) {
        this.singleClickPayCartoonTypeConfigs = singleClickPayCartoonTypeConfigs;
    }

    /**
     * 无订单支付键盘
     */
    public final static String NO_OEDER_KEYBOARD = "1";
    /**
     * 有订单支付键盘
     */
    public final static String HAVE_OEDER_KEYBOARD = "2";
    /**
     * 不支持设备安全键盘
     */
    public final static String NO_SUPPORTSAFE_KEYBOARD = "0";
    /**
     * 支持设备安全键盘
     */
    public final static String SUPPORTSAFE_KEYBOARD = "1";

    /**
     * Returns "1", the same value as NO_OEDER_KEYBOARD, until setKbType is called.
     */
    public String getKbType() {
        return kbType;
    }

    /**
     * A null passed here replaces the "1" default; there is no fallback.
     */
    public void setKbType(String kbType) {
        this.kbType = kbType;
    }

    /**
     * Null until setEncryptAlgorithm runs, since the field has no initializer.
     */
    public String getEncryptAlgorithm() {
        return encryptAlgorithm;
    }

    public void setEncryptAlgorithm(String encryptAlgorithm) {
        // If a patch takes over the call, the field is left unchanged.
        if (PatchProxy.proxy(new Object[]{encryptAlgorithm}, this, changeQuickRedirect, false, 18429, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so each becomes "MD5"; any other
        // text, e.g. "X", is stored as given.
        if (TextUtils.isEmpty(encryptAlgorithm)) {
            this.encryptAlgorithm = "MD5";
        } else {
            this.encryptAlgorithm = encryptAlgorithm;
        }
    }

    public String getSuningPayLoadTips() {
        return suningPayLoadTips;
    }

    public void setSuningPayLoadTips(String suningPayLoadTips) {
        this.suningPayLoadTips = suningPayLoadTips;
    }

    public String getSingleClickPayLoadTips() {
        return singleClickPayLoadTips;
    }

    public void setSingleClickPayLoadTips(String singleClickPayLoadTips) {
        this.singleClickPayLoadTips = singleClickPayLoadTips;
    }

    public boolean isShuMeiFlag() {
        return shuMeiFlag;
    }

    public void setShuMeiFlag(boolean shuMeiFlag) {
        this.shuMeiFlag = shuMeiFlag;
    }

    /**
     * The text is stored unchanged, even when it is neither "0" nor "1".
     */
    public String getSupportSecurityKeyboard() {
        return supportSecurityKeyboard;
    }

    public void setSupportSecurityKeyboard(String supportSecurityKeyboard) {
        this.supportSecurityKeyboard = supportSecurityKeyboard;
    }

    public boolean isStateSecretAlgorithm() {
        return stateSecretAlgorithm;
    }

    public void setStateSecretAlgorithm(boolean stateSecretAlgorithm) {
        this.stateSecretAlgorithm = stateSecretAlgorithm;
    }

    public boolean isSymmetrySecretAlgorithm() {
        return symmetrySecretAlgorithm;
    }

    public void setSymmetrySecretAlgorithm(boolean symmetrySecretAlgorithm) {
        this.symmetrySecretAlgorithm = symmetrySecretAlgorithm;
    }

    /**
     * Starts as null, not "0", because the field has no initializer; the same holds for the other
     * page codes below.
     */
    public String getEnterCardNumPag() {
        return enterCardNumPag;
    }

    public void setEnterCardNumPag(String enterCardNumPag) {
        this.enterCardNumPag = enterCardNumPag;
    }

    public String getCardFourMessagePag() {
        return cardFourMessagePag;
    }

    public void setCardFourMessagePag(String cardFourMessagePag) {
        this.cardFourMessagePag = cardFourMessagePag;
    }

    /**
     * Stored as given, with no check that the value is "0" or "1".
     */
    public String getUsbKeyPag() {
        return usbKeyPag;
    }

    public void setUsbKeyPag(String usbKeyPag) {
        this.usbKeyPag = usbKeyPag;
    }

    public String getModifyCardPhonenumPag() {
        return modifyCardPhonenumPag;
    }

    public void setModifyCardPhonenumPag(String modifyCardPhonenumPag) {
        this.modifyCardPhonenumPag = modifyCardPhonenumPag;
    }

    public boolean isPermissionFlag() {
        return permissionFlag;
    }

    public void setPermissionFlag(boolean permissionFlag) {
        this.permissionFlag = permissionFlag;
    }

    public boolean isSilenceFlag() {
        return silenceFlag;
    }

    public void setSilenceFlag(boolean silenceFlag) {
        this.silenceFlag = silenceFlag;
    }

    /**
     * Returns the stored list reference, so changes made through it are seen by every holder of
     * this bean.
     */
    public ArrayList<PermissionConfigInfo> getConfigInfo() {
        return configInfo;
    }

    /**
     * Keeps the caller's list reference; later changes by the caller show up here.
     */
    public void setConfigInfo(ArrayList<PermissionConfigInfo> configInfo) {
        this.configInfo = configInfo;
    }

    public String getSignatureConfig() {
        return signatureConfig;
    }

    public void setSignatureConfig(String signatureConfig) {
        this.signatureConfig = signatureConfig;
    }

    @Override
    public String toString() {
        // If a patch supplies the text, the fields below are not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18430, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only six fields appear; the tips, keyboard and page codes, the flags for silence and
        // shuMei, and configInfo are left out. Booleans print as true or false, and a null string
        // prints as "null".
        final StringBuilder sb = new StringBuilder();
        sb.append("signatureConfig: ").append(signatureConfig).append(", ");
        sb.append("stateSecretAlgorithm: ").append(stateSecretAlgorithm).append(", ");
        sb.append("symmetrySecretAlgorithm: ").append(symmetrySecretAlgorithm).append(", ");
        sb.append("encryptAlgorithm: ").append(encryptAlgorithm).append(", ");
        sb.append("permissionFlag: ").append(permissionFlag).append(", ");
        sb.append("singleClickPayCartoonTypeConfigs: ").append(singleClickPayCartoonTypeConfigs);
        return sb.toString();
    }
}
