package com.mivaro.mobile.supperguide.arbitrage.db;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

/**
 * Stored goods row. Prices, counts and rates are all strings, so callers must parse them; itemNo
 * is the only int field.
 */
public class ArbitrageGoods extends BaseRespBean {
    public String goodsCode;
    /**
     * Flags below are string codes such as "0"/"1", not booleans, so compare them as strings.
     */
    public String packageBuyPrice;//	String	组套购套装商品抄底价
    public String packageBuyFlag;//	String	组套购总开关:0不可用    1可用
    public String goodsType;//	String	商品类型:0普通商品，1组套商品
    public String distributorCode;//	String	配送商编码
    public String tagCodes;//	String	标签编码:0001新品，0002 限时
    public String isPreSale;//	String	是否预售:0否，1是
    public String praiseRate;//	String	好评率
    public String combinationFlag;//	String	搭配购标识(0 是套装，1是单品，2是配件)
    public String displayName;//	String	显示名称
    public int itemNo;//	int	子件数量
    public String storeStatus;//	String	门店状态(0可售，1不可售)
    public String warehouseCode;//	String	大仓编码
    public String merchantCode;//	String	商家编码
    public String count;//	String	商品总数量
    public String cmmdtyCode;//	String	原始商品编码
    public String imageUrl;//	String	主图商品URL
    public String saleCount;//	String	销售数量
    public String storeCode;//	String	门店编码
    public String sellingPoint;//	String	卖点属性
    public String sellingPrice;//	String	售价
}
