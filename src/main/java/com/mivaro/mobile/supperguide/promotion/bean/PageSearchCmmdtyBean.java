/*
 * Models a paged product search result: two totals plus a list of DataList entries. Each entry
 * describes one product with its codes, names, images, stock flag, price, find-source failure
 * details and praise figures, along with several tag lists built from CmmdtyTag and key attributes
 * from CmmdtyCoreParam. Every member is a plain field behind a getter/setter pair with no checks,
 * conversion or copying, so a list passed to a setter is the same list its getter later returns.
 * The three nested types are inner classes rather than static ones, so each instance is tied to an
 * enclosing PageSearchCmmdtyBean.
 */
package com.mivaro.mobile.supperguide.promotion.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * @Feature: 商品实体类
 */

public class PageSearchCmmdtyBean extends BaseRespBean {
    /**
     * Static Robust patch hook shared by the class; it carries no response data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both counts are ints that default to 0 until set, so 0 cannot be told apart from a missing
     * value, and nothing here checks that totalPageCount agrees with totalCount.
     */
    private int totalCount;
    private int totalPageCount;
    /**
     * Holds one page of products; it stays null until setDataList is called, so callers must check
     * for null as well as for an empty list.
     */
    private List<DataList> dataList;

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

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * Inner (non-static) class: outside an instance method of PageSearchCmmdtyBean it can only be
     * created as outer.new CmmdtyTag(), and each tag keeps a reference to its enclosing bean.
     */
    public class CmmdtyTag {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String tagCode;
        private String tagType;
        private String tagName;
        private String tagContent;
        private String displayStyle;
        /**
         * displaySort is a String, so any ordering by it must parse it or compare it as text; this
         * class does neither.
         */
        private String displaySort;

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

    /**
     * Inner class holding one name/value attribute pair of a product; like CmmdtyTag, it needs an
     * enclosing PageSearchCmmdtyBean instance to be constructed.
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
     * Inner class describing one product entry of the page; it is the element type of dataList and
     * also needs an enclosing bean instance to be created.
     */
    public class DataList {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String snCmmdtyCode;
        private String distributorCode;
        private String snCmmdtyName;
        private String distributorName;
        private String merCmmdtyCode;
        /**
         * List fields start null and are stored by reference, so changing the list after
         * setImageUrlList, or changing the one returned by getImageUrlList, changes this entry
         * too.
         */
        private List<String> imageUrlList;
        /**
         * Primitive boolean: it defaults to false when never set, so an absent value reads the
         * same as an explicit false.
         */
        private boolean stockGoods;
        /**
         * Price, voucher amount, praise count and praise rate are all kept as Strings; no numeric
         * parsing or formatting happens here, so callers must handle null or non-numeric text.
         */
        private String sellingPrice;
        /**
         * The failure code and message are set independently, and nothing keeps them consistent
         * with each other.
         */
        private String findSourceFailCode;
        private String findSourceFailMessage;
        private String showVoucherAmount;
        private String praiseCount;
        private String praiseRate;
        private String combinationFlag;
        /**
         * Core attributes use CmmdtyCoreParam, while the four tag lists below share the CmmdtyTag
         * type, so the same tag fields apply to each of them.
         */
        private List<CmmdtyCoreParam> cmmdtyCoreParams;
        private List<CmmdtyTag> cmmdtyTagList;
        private List<CmmdtyTag> activityTagList;
        private List<CmmdtyTag> serviceTagList;
        /**
         * Unlike the tag lists, characteristicList holds bare Strings with no code or sort field.
         */
        private List<String> characteristicList;
        private List<CmmdtyTag> explosiveTagList;

        public void setSnCmmdtyCode(String snCmmdtyCode) {
            this.snCmmdtyCode = snCmmdtyCode;
        }

        public String getSnCmmdtyCode() {
            return snCmmdtyCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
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

        public void setMerCmmdtyCode(String merCmmdtyCode) {
            this.merCmmdtyCode = merCmmdtyCode;
        }

        public String getMerCmmdtyCode() {
            return merCmmdtyCode;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }

        /**
         * The boolean getter uses the is-prefix, so bean-style tools see the property as
         * stockGoods.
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

        public String getSellingPrice() {
            return sellingPrice;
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

        /**
         * Returns the stored list itself, or null if it was never set; every list getter in this
         * class behaves the same way.
         */
        public List<CmmdtyTag> getExplosiveTagList() {
            return explosiveTagList;
        }

        public void setExplosiveTagList(List<CmmdtyTag> explosiveTagList) {
            this.explosiveTagList = explosiveTagList;
        }
    }
}
