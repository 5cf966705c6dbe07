/*
 * Enumerates cart settlement modes, each with a numeric code. needSeparateSettle reports whether a
 * mode is one of the mixed combinations that must be settled apart.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum EnumSettleOnType {
    /*
     * 未勾选
     */
    NONE_CHECK(-1),
    /*
     *不是国际购
     */
    NOTHWG(5),

    /*
     * 国际购(单独结算国际购商品)
     */
    HWG(1),

    /**
     * 名品免税(单独结算名品免税商品)
     */
    FAMOUS(2),
    /**
     * 苏宁保税商品&境内普通商品混合结算
     */
    NORMAL(3),
    /**
     * 非名品
     */
    NOTFAMOUS(4),
    /**
     * 名品 国际购 普通
     */
    FAMOUS_HWG_NORMAL(1001),
    /**
     * 名品 国际购 混合结算
     */
    FAMOUS_HWG(1002),
    /**
     * 名品 普通 混合结算
     */
    FAMOUS_NORMAL(1003),
    /**
     * 国际购 普通商品混合结算
     */
    HWG_NORMAL(1004),
    /**
     * 名品 非名品 混合结算
     */
    FAMOUS_OTHER(1005),
    /**
     * 国际购 非国际购 混合
     */
    HWG_OTHER(1006),
    /*
        任意类型商品组合
     */
    ALL_COMBINE(1007);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constant's numeric code; the codes are unique, so comparing codes below matches
     * comparing constants.
     */
    private final int type;

    EnumSettleOnType(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

    /**
     * 是否需要分开结算
     *
     * @return
     */
    public boolean needSeparateSettle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9335, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (getType() == FAMOUS_HWG_NORMAL.getType() ||
                getType() == FAMOUS_HWG.getType() ||
                getType() == FAMOUS_NORMAL.getType() ||
                getType() == HWG_NORMAL.getType() ||
                getType() == FAMOUS_OTHER.getType() ||
                getType() == HWG_OTHER.getType()) {
            // Reached only for the six mixed codes 1001 to 1006; ALL_COMBINE (1007), NONE_CHECK
            // and the single-kind codes 1 to 5 fall through to false.
            return true;
        } else {
            return false;
        }
    }

}
