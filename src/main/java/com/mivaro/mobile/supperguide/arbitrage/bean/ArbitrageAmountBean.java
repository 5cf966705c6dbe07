/*
 * Holds the parsed totals for a set of selected goods, with amounts and counts kept as strings,
 * plus the chosen items, which reuse ArbitrageBean's item type.
 */
package com.mivaro.mobile.supperguide.arbitrage.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * 组货数量和金额反参
 */
public class ArbitrageAmountBean extends BaseRespBean {

    public Data data;

    public static class Data {
        public String amount;//组货金额
        public String lackQuantity;//缺码
        public String selectedQuantity;//已选商品数量
        public String packageBuyAmount;//包购金额
        public String packageBuyDiscountAmount;//包购折扣金额
        public List<ArbitrageBean.Arbitrage> cmmdtyList;

    }
}
