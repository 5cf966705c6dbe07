/*
 * Holds a response for store stock goods: BaseRespBean plus one DataBean that carries paging
 * totals, two search-word strings, a cost flag and a list of DataListBean rows. Both nested types
 * are non-static inner classes of StockGoodsBean, so each instance needs an enclosing
 * StockGoodsBean. DataListBean is declared beside DataBean, not inside it. There is no logic:
 * setters store the given reference and getters return it unchanged. Apart from the two page
 * totals, every value, prices and stock counts included, is kept as a String that callers must
 * parse and null-check.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * @Description: 超市-社区库存商品详情
 */
public class StockGoodsBean extends BaseRespBean{


    /**
     * totalCount : 1
     * totalPageCount : 1
     * dataList : [{"sellId":"资源连接id","sellInventory":"资源连接的库存数量","cloudSellId":"云仓资源连接id","cloudSellInventory":"云仓资源连接的库存数量","retailPrice":"零售价","costPrice":"成本价","retailPriceLowest":"最低零售价","storeMgrPrice":"门店管易品价格","discountRatio":"折扣比例","merchantGoodsCode":"商家商品编码","goodsCode":"商品编码","distributorCode":"供应商编码","goodsName":"商品名称","goodsSource":"商品来源","imageUrl":"商品主图","saleStatus":"商品售卖状态:0--不售卖。1下单购买。2搜索保留。3搜索过滤","saleStatusMsg":"不售卖商品描述","characteristicList":["商品特性code列表(10-限时限量活动，1-爆款商品，2-送积分，3-京采，4-绿色通道)"],"praiseCount":"好评数量","praiseRate":"好评率","factoryFloorPrice":"出厂底价","recommendedFlag":"推荐语","snPrice":"自营价格"}]
     * reWritedWord : 连衣裙
     * correctedWord : 连衣裙
     * costFlag : 是否展示成本价
     */

    private DataBean data;
    /**
     * Stores the reference as given, and getData returns it unchanged, null if never set.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Page-level wrapper. The two totals are int and all other scalar fields are String.
     */
    public class DataBean {
        /**
         * Primitive int, so it reads 0 when never set, and a count of 0 cannot be told apart from
         * a missing value.
         */
        private int totalCount;
        /**
         * Unlike the String totalPageCount in PromotionResp, this one is an int and can be
         * compared with page numbers directly.
         */
        private int totalPageCount;
        /**
         * Stored and returned as given. The sample in the class Javadoc shows this and
         * correctedWord holding the same word, and nothing here requires them to differ.
         */
        private String reWritedWord;
        private String correctedWord;
        /**
         * Held as a String rather than a boolean, so callers must compare its text, and no
         * accepted values are defined in this code.
         */
        private String costFlag;
        /**
         * May be null until setDataList is called. The setter keeps the caller's list, so later
         * changes to that list show through getDataList.
         */
        private List<DataListBean> dataList;

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setReWritedWord(String reWritedWord) {
            this.reWritedWord = reWritedWord;
        }

        public String getReWritedWord() {
            return reWritedWord;
        }

        public void setCorrectedWord(String correctedWord) {
            this.correctedWord = correctedWord;
        }

        public String getCorrectedWord() {
            return correctedWord;
        }

        public void setCostFlag(String costFlag) {
            this.costFlag = costFlag;
        }

        public String getCostFlag() {
            return costFlag;
        }
    }

    /**
     * One goods row. Every field is a String or a list of String, so inventory, price and ratio
     * values arrive as text and each must be parsed with null and non-numeric cases handled.
     */
    public class DataListBean {
        private String sellId;//资源连接id
        /**
         * This and cloudSellInventory are separate strings, and nothing here adds them together.
         */
        private String sellInventory;//资源连接的库存数量
        private String cloudSellId;// 云仓资源连接id
        private String cloudSellInventory;// 云仓资源连接的库存数量
        /**
         * The price fields are independent strings. For example, retailPrice "12.50" and
         * retailPriceLowest "9.90" must each be parsed before comparing, since comparing them as
         * strings goes by characters, not by value.
         */
        private String retailPrice;//零售价
        private String costPrice;//成本价
        private String retailPriceLowest;//最低零售价
        private String storeMgrPrice;//门店管易品价格
        private String discountRatio;//折扣比例
        private String merchantGoodsCode;//商家商品编码
        private String goodsCode;//商品编码
        private String distributorCode;//供应商编码
        private String goodsName;//商品名称
        private String goodsSource;//商品来源
        private String imageUrl;//商品主图
        /**
         * The status codes are strings, so compare with "1".equals(saleStatus), not with an int.
         */
        private String saleStatus;//商品售卖状态:0--不售卖。1下单购买。2搜索保留。3搜索过滤
        private String saleStatusMsg;//不售卖商品描述
        /**
         * Codes are whole strings. A list holding only "10" does not contain "1", so tests must
         * use exact equality, not substring matching.
         */
        private List<String> characteristicList;//商品特性code列表(10-限时限量活动，1-爆款商品，2-送积分，3-京采，4-绿色通道)
        private String praiseCount;//好评数量
        private String praiseRate;//好评率
        private String factoryFloorPrice;//出厂底价
        private String recommendedFlag;//推荐语
        private String snPrice;//自营价格

        public void setSellId(String sellId) {
            this.sellId = sellId;
        }

        public String getSellId() {
            return sellId;
        }

        public void setSellInventory(String sellInventory) {
            this.sellInventory = sellInventory;
        }

        public String getSellInventory() {
            return sellInventory;
        }

        public void setCloudSellId(String cloudSellId) {
            this.cloudSellId = cloudSellId;
        }

        public String getCloudSellId() {
            return cloudSellId;
        }

        public void setCloudSellInventory(String cloudSellInventory) {
            this.cloudSellInventory = cloudSellInventory;
        }

        public String getCloudSellInventory() {
            return cloudSellInventory;
        }

        public void setRetailPrice(String retailPrice) {
            this.retailPrice = retailPrice;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public void setRetailPriceLowest(String retailPriceLowest) {
            this.retailPriceLowest = retailPriceLowest;
        }

        public String getRetailPriceLowest() {
            return retailPriceLowest;
        }

        public void setStoreMgrPrice(String storeMgrPrice) {
            this.storeMgrPrice = storeMgrPrice;
        }

        public String getStoreMgrPrice() {
            return storeMgrPrice;
        }

        public void setDiscountRatio(String discountRatio) {
            this.discountRatio = discountRatio;
        }

        public String getDiscountRatio() {
            return discountRatio;
        }

        public void setMerchantGoodsCode(String merchantGoodsCode) {
            this.merchantGoodsCode = merchantGoodsCode;
        }

        public String getMerchantGoodsCode() {
            return merchantGoodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsSource(String goodsSource) {
            this.goodsSource = goodsSource;
        }

        public String getGoodsSource() {
            return goodsSource;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setSaleStatus(String saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatusMsg(String saleStatusMsg) {
            this.saleStatusMsg = saleStatusMsg;
        }

        public String getSaleStatusMsg() {
            return saleStatusMsg;
        }

        public void setCharacteristicList(List<String> characteristicList) {
            this.characteristicList = characteristicList;
        }

        public List<String> getCharacteristicList() {
            return characteristicList;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseRate(String praiseRate) {
            this.praiseRate = praiseRate;
        }

        public String getPraiseRate() {
            return praiseRate;
        }

        public void setFactoryFloorPrice(String factoryFloorPrice) {
            this.factoryFloorPrice = factoryFloorPrice;
        }

        public String getFactoryFloorPrice() {
            return factoryFloorPrice;
        }

        public void setRecommendedFlag(String recommendedFlag) {
            this.recommendedFlag = recommendedFlag;
        }

        public String getRecommendedFlag() {
            return recommendedFlag;
        }

        public void setSnPrice(String snPrice) {
            this.snPrice = snPrice;
        }

        public String getSnPrice() {
            return snPrice;
        }
    }
}
