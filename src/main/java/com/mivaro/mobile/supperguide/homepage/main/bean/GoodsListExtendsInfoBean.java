/*
 * Holds a response that extends BaseRespBean with a list of per-goods records. Each Data record
 * carries codes, a selling price, a stock flag, a failure code and message, praise figures,
 * characteristic codes, a whole-box flag, and two nested lists: CmmdtyCoreParam name/value pairs
 * and CmmdtyTag display tags. No type here has logic. Every setter stores the reference it is
 * given and every getter returns it, so a caller that changes a list after passing it in changes
 * the bean too. Numeric-looking values are kept as strings, so callers parse them or compare them
 * as text.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * @Description: 超市 商品信息返回对象类-GoodsListExtendsInfoBean
 */
public class GoodsListExtendsInfoBean extends BaseRespBean {
    /**
     * Null until setData is called, so callers must handle both a null list and an empty one.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every Data instance is tied to an enclosing
     * GoodsListExtendsInfoBean and cannot be created with a plain new Data() outside it.
     */
    public class Data {
        private String snCmmdtyCode;//商品编码
        private String distributorCode;//供应商编码
        private String merCmmdtyCode;//供应商商品编码
        /**
         * Kept as text, so a caller that needs arithmetic must parse it and handle null or
         * non-numeric values.
         */
        private String sellingPrice;//售价
        /**
         * Primitive boolean, so it reads false when never set, and false cannot be told apart from
         * a missing value.
         */
        private boolean stockGoods;//是否为超市现货

        private String findSourceFailCode;//查找供应商失败时代码
        private String findSourceFailMessage;//查找供应商失败时信息
        /**
         * The value is a String, so "1".equals(showVoucherAmount) is the working check, while
         * comparing against the int 1 never matches.
         */
        private String showVoucherAmount;//是否展示补贴金额，0-不展示，1-展示

        private String praiseCount;//好评数量（好评率为-1时，代表好评数量为-1）
        /**
         * The -1 marker arrives as the string "-1", so a null value must be handled before any
         * parse to a number.
         */
        private String praiseRate;//好评率，-1代表无此好评率

        /**
         * Codes are whole strings. A list holding only "10" does not contain "1", so membership
         * tests must use exact string equality, not substring checks.
         */
        private List<String> characteristicList;//特性列表，10-限时限量活动，1-爆款商品，2-送积分，3-京采，4-绿色通道
        private String combinationFlag;//是否整箱商品标识 0单品、1整箱

        /**
         * This list and cmmdtyTagList may each be null on their own. Both element types are inner
         * classes of the outer bean, not of Data.
         */
        private List<CmmdtyCoreParam> cmmdtyCoreParams;//商品核心参数对象
        private List<CmmdtyTag> cmmdtyTagList;//商品标签列表

        public String getSnCmmdtyCode() {
            return snCmmdtyCode;
        }

        public void setSnCmmdtyCode(String snCmmdtyCode) {
            this.snCmmdtyCode = snCmmdtyCode;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        public String getMerCmmdtyCode() {
            return merCmmdtyCode;
        }

        public void setMerCmmdtyCode(String merCmmdtyCode) {
            this.merCmmdtyCode = merCmmdtyCode;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(String sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public boolean isStockGoods() {
            return stockGoods;
        }

        public void setStockGoods(boolean stockGoods) {
            this.stockGoods = stockGoods;
        }

        public String getFindSourceFailCode() {
            return findSourceFailCode;
        }

        public void setFindSourceFailCode(String findSourceFailCode) {
            this.findSourceFailCode = findSourceFailCode;
        }

        public String getFindSourceFailMessage() {
            return findSourceFailMessage;
        }

        public void setFindSourceFailMessage(String findSourceFailMessage) {
            this.findSourceFailMessage = findSourceFailMessage;
        }

        public String getShowVoucherAmount() {
            return showVoucherAmount;
        }

        public void setShowVoucherAmount(String showVoucherAmount) {
            this.showVoucherAmount = showVoucherAmount;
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

        public List<String> getCharacteristicList() {
            return characteristicList;
        }

        public void setCharacteristicList(List<String> characteristicList) {
            this.characteristicList = characteristicList;
        }

        public String getCombinationFlag() {
            return combinationFlag;
        }

        public void setCombinationFlag(String combinationFlag) {
            this.combinationFlag = combinationFlag;
        }

        public List<CmmdtyCoreParam> getCmmdtyCoreParams() {
            return cmmdtyCoreParams;
        }

        public void setCmmdtyCoreParams(List<CmmdtyCoreParam> cmmdtyCoreParams) {
            this.cmmdtyCoreParams = cmmdtyCoreParams;
        }

        public List<CmmdtyTag> getCmmdtyTagList() {
            return cmmdtyTagList;
        }

        public void setCmmdtyTagList(List<CmmdtyTag> cmmdtyTagList) {
            this.cmmdtyTagList = cmmdtyTagList;
        }
    }

    /**
     * One name/value pair. Because it is an inner class of GoodsListExtendsInfoBean itself,
     * creating one needs only an outer bean, not a Data record.
     */
    public class CmmdtyCoreParam {
        private String attrName;
        private String attrValue;

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }

        public String getAttrValue() {
            return attrValue;
        }

    }

    public class CmmdtyTag {
        private String tagCode;
        /**
         * Null also marks the operating tag, so a test for that type must accept both null and
         * "2". A plain "2".equals(tagType) misses the null case.
         */
        private String tagType;//2或空-运营标签，3-生成标签
        private String tagName;
        private String tagContent;//存放卖点标题（文本列表）
        private String displayStyle;//展示样式（0-单列文本列表 1-双列文本列表）
        /**
         * Held as text, so sorting these values as strings puts "10" before "2"; sort on the
         * parsed number to get display order.
         */
        private String displaySort;//标签展示顺序

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getTagCode() {
            return tagCode;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
        }

        public String getDisplayStyle() {
            return displayStyle;
        }

        public void setDisplaySort(String displaySort) {
            this.displaySort = displaySort;
        }

        public String getDisplaySort() {
            return displaySort;
        }

    }
}
