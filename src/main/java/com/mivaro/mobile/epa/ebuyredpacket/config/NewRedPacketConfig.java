/*
 * Maps business order type codes to one of three icon type names, and holds shared string keys and
 * broadcast action names for the red packet module. The single lazily created instance fills its
 * lookup map in the constructor, and getIconTypeByCode only reads that map afterwards.
 */
package com.mivaro.mobile.epa.ebuyredpacket.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class NewRedPacketConfig {

    private static NewRedPacketConfig instance;

    public static NewRedPacketConfig getInstance() {
        if (instance == null) {
            instance = new NewRedPacketConfig();
        }
        return instance;
    }

    /**
     * The map field's initializer runs before this constructor body, so these puts work even
     * though mBriefCodeMap is declared further down; codes not listed here have no icon type.
     */
    private NewRedPacketConfig() {
        mBriefCodeMap.put("20", ICON_HONGBAO);
        mBriefCodeMap.put("21", ICON_HONGBAO);
        mBriefCodeMap.put("31", ICON_HONGBAO);
        mBriefCodeMap.put("A04", ICON_HONGBAO);
        mBriefCodeMap.put("A08", ICON_HONGBAO);
        mBriefCodeMap.put("A09", ICON_HONGBAO);
        mBriefCodeMap.put("A11", ICON_HONGBAO);
        mBriefCodeMap.put("A16", ICON_HONGBAO);
        mBriefCodeMap.put("A17", ICON_HONGBAO);
        mBriefCodeMap.put("27", ICON_DUIHUAN);
        mBriefCodeMap.put("28", ICON_DUIHUAN);
        mBriefCodeMap.put("A14", ICON_DUIHUAN);
        mBriefCodeMap.put("A20", ICON_DUIHUAN);
        mBriefCodeMap.put("29", ICON_ZHUANCHU);
        mBriefCodeMap.put("30", ICON_ZHUANCHU);
        mBriefCodeMap.put("32", ICON_ZHUANCHU);
        mBriefCodeMap.put("A15", ICON_ZHUANCHU);
        mBriefCodeMap.put("A21", ICON_ZHUANCHU);

    }

    /* 转出类型 */
    public static final String ICON_ZHUANCHU = "zhuanchu";
    /* 兑换类型 */
    public static final String ICON_DUIHUAN = "duihuan";
    /* 红包类型 */
    public static final String ICON_HONGBAO = "hongbao";

    /* 短信中获取消费编号 */
    public static final String KEY_SMS_CONSUMNO = "new_repkg_sms_consumno";
    /* 短信中获取手机号 */
    public static final String KEY_SMS_PHONENO = "new_repkg_sms_phoneno";
    /* 短信中获取验证码id */
    public static final String KEY_SMS_VERIFYID = "new_repkg_sms_verifyid";

    /*广播，退出*/
    public static final String INTENT_ACTION_EXIT = "com.mivaro.mobile.epa.intent.action.EXIT";
    /*广播，app退出*/
    public static final String INTENT_ACTION_EXIT_FROM_EPAPP = "com.mivaro.mobile.epa.intent.action.EXIT_EPAPP";

    /*广播，监听服务端token失效通知*/
    public static final String INTENT_ACTION_KICKOUT_TOKEN_INFECTIVE = "INTENT_ACTION_KICKOUT_TOKEN_INFECTIVE";

    /* 支付密码修改页类名 */
    public static final String PAY_PWD_CLASS_NAME = "com.mivaro.mobile.epa.ui.moreinfo.pwdManager.retrievePayPwd.PayPwdTransferActivity";

    /*业务code*/
    private Map<String, String> mBriefCodeMap = new HashMap<>();

    /**
     * Returns an empty string for a null or empty code, the mapped icon name for a known code and
     * null for any other code; for example "A14" gives "duihuan" and "99" gives null, so callers
     * have to handle both the empty and the null result.
     */
    public String getIconTypeByCode(String businessOrderType) {
        if (!TextUtils.isEmpty(businessOrderType)) {
            return mBriefCodeMap.get(businessOrderType);
        }
        return "";
    }
}
