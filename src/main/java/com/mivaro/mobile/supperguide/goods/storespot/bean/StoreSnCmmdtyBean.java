/*
 * A serializable holder for one store item record: its identifiers, name, source, image, sale
 * status, prices, sell and cloud-sell inventory, and tag and parameter lists. Every field is
 * private and is reached only through getter and setter pairs that store and return values with no
 * checks or conversion, so null passes through unchanged. Two accessor pairs, the tag-list pair
 * and the cmmdty tag-list pair, share one field. A non-static inner class holds a single attribute
 * name and value pair.
 */
package com.mivaro.mobile.supperguide.goods.storespot.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.SnCmmdtyBean;

import java.io.Serializable;
import java.util.List;

public class StoreSnCmmdtyBean implements Serializable  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String merchantGoodsCode; //商品编号
    private String goodsCode; //商品编号
    private String distributorCode; // 供方商编码
    private String goodsName; //商品标题
    private String goodsSource; //商品来源
    private String imageUrl; //商品图片
    private String saleStatus; //商品状态
    private String saleStatusMsg; //商品状态描述
    private List<String> characteristicList; //商品特征
    /**
     * Praise figures are kept as text, like the prices below, and nothing here parses them.
     */
    private String praiseCount;
    private String praiseRate;
    /**
     * Each price is a string exactly as set, so nothing here rounds, compares or validates it; a
     * caller must handle null or non-numeric text before doing arithmetic.
     */
    private String factoryFloorPrice; //出厂价
    private String retailPrice; // 零售价
    private String costPrice; // 进货价
    private String retailPriceLowest; // 市场参考价
    private String storeMgrPrice; // 门店管理价
    private String discountRatio; // 打折比例
    /**
     * Two parallel id and inventory pairs, one plain and one cloud, each stored as text with no
     * link between them enforced here.
     */
    private String sellId;
    private String sellInventory;
    private String cloudSellId;
    private String cloudSellInventory;
    /**
     * This one field backs both getCmmdtyTagList/setCmmdtyTagList and getTagList/setTagList.
     */
    private List<SnCmmdtyBean.GoodsTagResultVO> cmmdtyTagList;
    /**
     * The list element type is the KernelVo nested in SnCmmdtyBean, not the inner KernelVo
     * declared at the end of this class.
     */
    private List<SnCmmdtyBean.KernelVo> cmmdtyCoreParams;
    private List<SnCmmdtyBean.GoodsTagResultVO> explosiveTagList; //爆品商品的标签

    /**
     * Leaves every field null until a setter runs, so each getter returns null on a fresh
     * instance.
     */
    public StoreSnCmmdtyBean() {

    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<SnCmmdtyBean.GoodsTagResultVO> getExplosiveTagList() {
        return explosiveTagList;
    }

    public void setExplosiveTagList(List<SnCmmdtyBean.GoodsTagResultVO> explosiveTagList) {
        this.explosiveTagList = explosiveTagList;
    }

    public List<SnCmmdtyBean.KernelVo> getCmmdtyCoreParams() {
        return cmmdtyCoreParams;
    }

    public void setCmmdtyCoreParams(List<SnCmmdtyBean.KernelVo> cmmdtyCoreParams) {
        this.cmmdtyCoreParams = cmmdtyCoreParams;
    }

    public List<SnCmmdtyBean.GoodsTagResultVO> getCmmdtyTagList() {
        return cmmdtyTagList;
    }

    public void setCmmdtyTagList(List<SnCmmdtyBean.GoodsTagResultVO> cmmdtyTagList) {
        this.cmmdtyTagList = cmmdtyTagList;
    }

    /**
     * Alias of getCmmdtyTagList that reads the same field.
     */
    public List<SnCmmdtyBean.GoodsTagResultVO> getTagList() {
        return cmmdtyTagList;
    }

    /**
     * Writes the same field as setCmmdtyTagList, so whichever of the two runs last wins; for
     * example, setCmmdtyTagList(a) followed by setTagList(b) makes both getters return b.
     */
    public void setTagList(List<SnCmmdtyBean.GoodsTagResultVO> tagList) {
        this.cmmdtyTagList = tagList;
    }

    public String getSellId() {
        return sellId;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public String getSellInventory() {
        return sellInventory;
    }

    public void setSellInventory(String sellInventory) {
        this.sellInventory = sellInventory;
    }

    public String getCloudSellId() {
        return cloudSellId;
    }

    public void setCloudSellId(String cloudSellId) {
        this.cloudSellId = cloudSellId;
    }

    public String getCloudSellInventory() {
        return cloudSellInventory;
    }

    public void setCloudSellInventory(String cloudSellInventory) {
        this.cloudSellInventory = cloudSellInventory;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getRetailPriceLowest() {
        return retailPriceLowest;
    }

    public void setRetailPriceLowest(String retailPriceLowest) {
        this.retailPriceLowest = retailPriceLowest;
    }

    public String getStoreMgrPrice() {
        return storeMgrPrice;
    }

    public void setStoreMgrPrice(String storeMgrPrice) {
        this.storeMgrPrice = storeMgrPrice;
    }

    /**
     * The discount ratio is text as well, and no step here derives it from the other prices.
     */
    public String getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    /**
     * 门店商品唯一编码
     */
    public String getMerchantGoodsCode() {
        return merchantGoodsCode;
    }

    public void setMerchantGoodsCode(String merchantGoodsCode) {
        this.merchantGoodsCode = merchantGoodsCode;
    }

    /**
     * 苏宁商品编码
     */
    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getSaleStatusMsg() {
        return saleStatusMsg;
    }

    public void setSaleStatusMsg(String saleStatusMsg) {
        this.saleStatusMsg = saleStatusMsg;
    }

    /**
     * Like the other list getters, it hands out the live list, which may be null.
     */
    public List<String> getCharacteristicList() {
        return characteristicList;
    }

    public void setCharacteristicList(List<String> characteristicList) {
        this.characteristicList = characteristicList;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }


    public String getFactoryFloorPrice() {
        return factoryFloorPrice;
    }

    public void setFactoryFloorPrice(String factoryFloorPrice) {
        this.factoryFloorPrice = factoryFloorPrice;
    }

    /**
     * Being a non-static inner class, an instance can only be created through an enclosing bean,
     * as in bean.new KernelVo(). Its fields are public as well as exposed through accessors, so
     * either route may change them.
     */
    public class KernelVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String attrName;
        public String attrValue;

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }

}
