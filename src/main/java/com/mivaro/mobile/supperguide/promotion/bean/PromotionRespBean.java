/*
 * Models a promotion response whose data payload holds a list of shelf floors. Each floor
 * (CloudShelfDataBean) has a sequence, a floor type, one tpData item and a list of goods, all of
 * type CloudShelfGoodBean. Goods carry display fields plus a TagVO that wraps a list of TagInfo
 * text tags. CloudShelfGoodBean is Comparable by its sequence parsed as an integer, so a goods
 * list can be sorted with Collections.sort; its compareTo first offers the call to a Robust patch
 * and runs its own logic only when no patch handles it. All other members are plain getters and
 * setters that store and return references without copying.
 */
package com.mivaro.mobile.supperguide.promotion.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * @Feature: 促销实体类
 */


public class PromotionRespBean extends BaseRespBean {
    /**
     * Static Robust patch hook, not part of the response payload.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until set; callers reach the floors through getData().getCloudShelfDataList() and
     * must check each step for null.
     */
    private PromotionBean data;

    public PromotionBean getData() {
        return data;
    }

    public void setData(PromotionBean data) {
        this.data = data;
    }

    /**
     * These nested classes are static, unlike those in PageSearchCmmdtyBean, so they can be
     * created without an outer instance.
     */
    public static class PromotionBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ordered list of floors; this class does not sort it.
         */
        private List<CloudShelfDataBean> cloudShelfDataList;

        public List<CloudShelfDataBean> getCloudShelfDataList() {
            return cloudShelfDataList;
        }

        public void setCloudShelfDataList(List<CloudShelfDataBean> cloudShelfDataList) {
            this.cloudShelfDataList = cloudShelfDataList;
        }

    }

    public static class CloudShelfDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * tpData reuses the goods type for a single item kept apart from cloudShelfGoodsList.
         */
        private CloudShelfGoodBean tpData;
        /**
         * The floor sequence is a String, and CloudShelfDataBean is not Comparable, so floors have
         * no built-in order.
         */
        private String sequence;
        private String floorType;
        private List<CloudShelfGoodBean> cloudShelfGoodsList;

        public CloudShelfGoodBean getTpData() {
            return tpData;
        }

        public void setTpData(CloudShelfGoodBean tpData) {
            this.tpData = tpData;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getFloorType() {
            return floorType;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public List<CloudShelfGoodBean> getCloudShelfGoodsList() {
            return cloudShelfGoodsList;
        }

        public void setCloudShelfGoodsList(List<CloudShelfGoodBean> cloudShelfGoodsList) {
            this.cloudShelfGoodsList = cloudShelfGoodsList;
        }

    }

    /**
     * Goods type shared by floor lists and tpData; its natural order comes from compareTo below.
     */
    public static class CloudShelfGoodBean implements Comparable<CloudShelfGoodBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * brightPoints and imageUrl are lists, while pictureUrl is a single String; all of them
         * are kept exactly as given.
         */
        private List<String> brightPoints;
        private String floorType;
        private String categoryId;
        private String pictureUrl;
        private String merchantCode;
        private String storeCode;
        private String cmmdtyCode;
        private String displayName;
        private String sellingPrice;
        private List<String> imageUrl;
        private String storeStatus;
        private String distributorCode;
        private String praiseRate;
        private String linkUrl;
        /**
         * Nested wrapper whose textTagList holds the tags; either level may be null.
         */
        private TagVO tagInfoListVO;
        /**
         * isPreSale is a String rather than a boolean, so any flag check is a text comparison done
         * by the caller.
         */
        private String isPreSale;
        /**
         * Sort key read by compareTo; it must hold decimal integer text, since anything else makes
         * the item compare equal to any other.
         */
        private String sequence;

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getIsPreSale() {
            return isPreSale;
        }

        public void setIsPreSale(String isPreSale) {
            this.isPreSale = isPreSale;
        }

        public TagVO getTagInfoListVO() {
            return tagInfoListVO;
        }

        public void setTagInfoListVO(TagVO tagInfoListVO) {
            this.tagInfoListVO = tagInfoListVO;
        }

        public List<String> getBrightPoints() {
            return brightPoints;
        }

        public void setBrightPoints(List<String> brightPoints) {
            this.brightPoints = brightPoints;
        }

        public String getFloorType() {
            return floorType;
        }

        public void setFloorType(String floorType) {
            this.floorType = floorType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getCmmdtyCode() {
            return cmmdtyCode;
        }

        public void setCmmdtyCode(String cmmdtyCode) {
            this.cmmdtyCode = cmmdtyCode;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(String sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(String storeStatus) {
            this.storeStatus = storeStatus;
        }

        public String getDistributorCode() {
            return distributorCode;
        }

        public void setDistributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
        }

        public String getPraiseRate() {
            return praiseRate;
        }

        public void setPraiseRate(String praiseRate) {
            this.praiseRate = praiseRate;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        // Orders by numeric sequence; null or unparsable sequences compare as equal.
        @Override
        public int compareTo(CloudShelfGoodBean o) {
            // Robust patch dispatch: when a loaded patch supports this method, proxy.isSupported
            // is true and the patch's result is returned; otherwise the logic below runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 31356, new Class[]{CloudShelfGoodBean.class}, Integer.TYPE);
            if (proxy.isSupported) return (int) proxy.result;

            // 0 is the result whenever no order can be derived.
            int value = 0;
            // A null argument compares as equal instead of throwing.
            if (o == null) return value;
            try {
                // For example, sequence "3" against "10" gives 3 - 10 = -7, so this item sorts
                // first. A null or non-numeric sequence on either side makes parseInt throw
                // NumberFormatException.
                value = Integer.parseInt(sequence) - Integer.parseInt(o.getSequence());
            } catch (Exception e) {
                // The caught exception leaves the pair equal, so a stable sort such as
                // Collections.sort keeps their input order.
                value = 0;
            }
            return value;
        }
    }

    /**
     * Wrapper whose only content is the text tag list; CloudShelfGoodBean.tagInfoListVO points to
     * it.
     */
    public static class TagVO {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<TagInfo> textTagList;

        public List<TagInfo> getTextTagList() {
            return textTagList;
        }

        public void setTextTagList(List<TagInfo> textTagList) {
            this.textTagList = textTagList;
        }
    }

    /**
     * One text tag as it is shown on a goods card.
     */
    public static class TagInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String tagCode;
        private String tagContent;
        /**
         * displaySort is text, and nothing in these beans sorts TagInfo items by it.
         */
        private String displaySort;

        public String getTagCode() {
            return tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getDisplaySort() {
            return displaySort;
        }

        /**
         * Stores the value as given, with no check that it is numeric.
         */
        public void setDisplaySort(String displaySort) {
            this.displaySort = displaySort;
        }

    }
}
