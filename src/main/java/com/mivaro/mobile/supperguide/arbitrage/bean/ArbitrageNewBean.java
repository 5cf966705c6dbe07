/*
 * Models a paged commodity-search response, with private fields behind plain getters and setters.
 * The top level holds the total count, the total page count and a list of DataList items. Each
 * item carries identifiers, name, supplier, prices, praise figures, images, a stock flag, a
 * failure code and message, and lists of core attribute pairs and tags. CmmdtyCoreParam and
 * CmmdtyTag are the element types of those lists. The accessors store and return references
 * directly, so a list obtained from a getter is the bean's own list.
 */
package com.mivaro.mobile.supperguide.arbitrage.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

public class ArbitrageNewBean extends BaseRespBean {

    /**
     * Robust patch hook, declared again on each nested class; none of the accessors here consult
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays 0 until set, so a zero cannot tell an empty result from a missing field.
     */
    private int totalCount;

    private int totalPageCount;

    /**
     * Null until set, so callers that iterate getDataList() must handle null as well as an empty
     * list.
     */
    private List<DataList> dataList;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public int getTotalPageCount() {
        return this.totalPageCount;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public List<DataList> getDataList() {
        return this.dataList;
    }

    /**
     * Non-static inner class, so new instances need an enclosing ArbitrageNewBean, as in bean.new
     * DataList().
     */
    public class DataList {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String sellId;

        /**
         * Two product codes, snCmmdtyCode and merCmmdtyCode, are kept side by side, each with its
         * own accessor pair; neither is derived from the other here.
         */
        private String snCmmdtyCode;

        private String merCmmdtyCode;

        private String snCmmdtyName;

        private String combinationFlag;

        private String praiseRate;

        private String praiseCount;

        /**
         * Ordered attribute name/value pairs; see CmmdtyCoreParam.
         */
        private List<CmmdtyCoreParam> cmmdtyCoreParams;

        private String distributorCode;

        private String distributorName;

        private List<String> characteristicList;

        /**
         * The four tag lists share the CmmdtyTag element type and are stored independently;
         * nothing here merges or sorts them.
         */
        private List<CmmdtyTag> cmmdtyTagList;

        private List<CmmdtyTag> activityTagList;

        private List<CmmdtyTag> serviceTagList;


        private List<CmmdtyTag> explosiveTagList;


        private List<String> imageUrlList;

        /**
         * Prices, counts and rates are kept as text as received, so arithmetic on them needs
         * parsing and must cope with null or non-numeric values.
         */
        private String sellingPrice;
        private String recentBuyNum;

        /**
         * Primitive boolean, so it reads false whenever unset; unlike the String fields it can
         * never be null.
         */
        private boolean stockGoods;

        private String pkgBuyPrice;
        /**
         * The failure code and message are separate strings, and nothing here requires one to be
         * set when the other is.
         */
        private String findSourceFailCode;
        private String findSourceFailMessage;
        private String showVoucherAmount;

        public void setMerCmmdtyCode(String merCmmdtyCode) {
            this.merCmmdtyCode = merCmmdtyCode;
        }

        public String getMerCmmdtyCode() {
            return merCmmdtyCode;
        }

        public void setSnCmmdtyCode(String snCmmdtyCode) {
            this.snCmmdtyCode = snCmmdtyCode;
        }

        public String getSnCmmdtyCode() {
            return snCmmdtyCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        public String getSellId() {
            return sellId;
        }

        public void setSellId(String sellId) {
            this.sellId = sellId;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setSnCmmdtyName(String snCmmdtyName) {
            this.snCmmdtyName = snCmmdtyName;
        }

        public String getSnCmmdtyName() {
            return snCmmdtyName;
        }

        public void setDistributorName(String distributorName) {
            this.distributorName = distributorName;
        }

        public String getDistributorName() {
            return distributorName;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing images through it
         * changes this item.
         */
        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show up here.
         */
        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }

        /**
         * The boolean getter uses the is- prefix, so bean tools see the property name stockGoods.
         */
        public boolean isStockGoods() {
            return stockGoods;
        }

        public void setStockGoods(boolean stockGoods) {
            this.stockGoods = stockGoods;
        }

        public void setSellingPrice(String sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        /**
         * Returns the raw string, possibly null or empty; no default price is substituted.
         */
        public String getSellingPrice() {
            return this.sellingPrice;
        }

        public String getRecentBuyNum() {
            return recentBuyNum;
        }

        public void setRecentBuyNum(String recentBuyNum) {
            this.recentBuyNum = recentBuyNum;
        }

        public void setFindSourceFailCode(String findSourceFailCode) {
            this.findSourceFailCode = findSourceFailCode;
        }

        public String getFindSourceFailCode() {
            return findSourceFailCode;
        }

        public void setFindSourceFailMessage(String findSourceFailMessage) {
            this.findSourceFailMessage = findSourceFailMessage;
        }

        public String getFindSourceFailMessage() {
            return findSourceFailMessage;
        }

        public void setShowVoucherAmount(String showVoucherAmount) {
            this.showVoucherAmount = showVoucherAmount;
        }

        public String getShowVoucherAmount() {
            return showVoucherAmount;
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

        public void setCharacteristicList(List<String> characteristicList) {
            this.characteristicList = characteristicList;
        }

        public List<String> getCharacteristicList() {
            return characteristicList;
        }

        public void setCombinationFlag(String combinationFlag) {
            this.combinationFlag = combinationFlag;
        }

        public String getCombinationFlag() {
            return combinationFlag;
        }

        /**
         * Stored as given, so a null list stays null rather than becoming empty.
         */
        public void setCmmdtyCoreParams(List<CmmdtyCoreParam> cmmdtyCoreParams) {
            this.cmmdtyCoreParams = cmmdtyCoreParams;
        }

        public List<CmmdtyCoreParam> getCmmdtyCoreParams() {
            return cmmdtyCoreParams;
        }

        public void setCmmdtyTagList(List<CmmdtyTag> cmmdtyTagList) {
            this.cmmdtyTagList = cmmdtyTagList;
        }

        public List<CmmdtyTag> getCmmdtyTagList() {
            return cmmdtyTagList;
        }

        public List<CmmdtyTag> getActivityTagList() {
            return activityTagList;
        }

        public void setActivityTagList(List<CmmdtyTag> activityTagList) {
            this.activityTagList = activityTagList;
        }

        public List<CmmdtyTag> getServiceTagList() {
            return serviceTagList;
        }

        public void setServiceTagList(List<CmmdtyTag> serviceTagList) {
            this.serviceTagList = serviceTagList;
        }

        public List<CmmdtyTag> getExplosiveTagList() {
            return explosiveTagList;
        }

        public void setExplosiveTagList(List<CmmdtyTag> explosiveTagList) {
            this.explosiveTagList = explosiveTagList;
        }

        /**
         * No relation between pkgBuyPrice and sellingPrice is enforced; either may be set alone.
         */
        public String getPkgBuyPrice() {
            return pkgBuyPrice;
        }

        public void setPkgBuyPrice(String pkgBuyPrice) {
            this.pkgBuyPrice = pkgBuyPrice;
        }
    }

    /**
     * Plain name/value pair for one attribute; both parts are strings and either may be null.
     */
    public class CmmdtyCoreParam {
        public static ChangeQuickRedirect changeQuickRedirect;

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

    /**
     * One tag entry; tagType, displayStyle and displaySort are stored as received and nothing in
     * this class interprets them.
     */
    public class CmmdtyTag {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String tagCode;
        private String tagType;
        private String tagName;
        private String tagContent;
        private String displayStyle;
        /**
         * Kept as text, so ordering by it needs a numeric parse first: compared as strings, "10"
         * sorts before "9".
         */
        private String displaySort;

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getTagCode() {
            return this.tagCode;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getTagType() {
            return this.tagType;
        }


        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return this.tagName;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getTagContent() {
            return this.tagContent;
        }

        public void setDisplayStyle(String displayStyle) {
            this.displayStyle = displayStyle;
        }

        public String getDisplayStyle() {
            return this.displayStyle;
        }

        public void setDisplaySort(String displaySort) {
            this.displaySort = displaySort;
        }

        /**
         * Returns the raw text, so callers that sort must handle null and non-numeric values.
         */
        public String getDisplaySort() {
            return this.displaySort;
        }
    }
}
