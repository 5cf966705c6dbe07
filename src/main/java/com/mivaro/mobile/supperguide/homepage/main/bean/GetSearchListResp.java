/*
 * Models a paged search result. GetSearchListResp wraps one DataBean, which carries paging and
 * store values plus a list of PromoterCmmdtyVOListBean items. Each item may hold a TagInfoListBean
 * whose three tag lists all use TextTagListBean. Field names follow the key sample kept in
 * DataBean's comment, and every scalar, including counts, prices and flags, is a String, so any
 * arithmetic or flag test happens in callers after parsing. Access runs top-down: getData, then
 * getPromoterCmmdtyVOList, then per item getTagInfoList and its lists. Any of these is null when
 * never set, so each step needs a null check.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

/**
 * 功能：搜索结果列表返回数据实体类
 */
public class GetSearchListResp extends BaseRespBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The whole payload; null until setData is called or a parser fills it, so callers must test
     * getData() before descending.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a GetSearchListResp; holds the page-level values
     * next to the item list.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * moreBtn : ""
         * pageType : ""
         * totalCount : ""
         * totalPageCount : ""
         * storeCode : ""
         * promoterCmmdtyVOList : [{"snCmmdtyCode":"","snCmmdtyName":"","goodsCode":"","goodsName":"","distributorCode":"","distributorName":"","selfSupportFlag":"","combinationFlag":"","onlineSaleFlag":"","sellingPrice":"","cpsPrice":"","guideLimitPrice":"","storeLimitPrice":"","costPrice":"","failCode":"","failMessage":"","saleCount":"","goodsType":"","praiseCount":"","praiseRate":"","saleNum":"","shippingTime":"","tagInfoList":{}}]
         */

        private String moreBtn;
        /**
         * pageType, totalCount and totalPageCount are text even when numeric; a totalCount of "35"
         * must go through Integer.parseInt before use, and parseInt throws NumberFormatException
         * for null or "", so the caller has to default those cases.
         */
        private String pageType;
        private String totalCount;
        /**
         * Kept apart from totalCount; nothing here computes either count from the other.
         */
        private String totalPageCount;
        private String storeCode;
        /**
         * Stored and returned as the same reference, so getPromoterCmmdtyVOList().add(...) changes
         * this bean's list; it is null, not empty, when never set, so iterate only after a null
         * check.
         */
        private List<PromoterCmmdtyVOListBean> promoterCmmdtyVOList;

        public String getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(String totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getMoreBtn() {
            return moreBtn;
        }

        public void setMoreBtn(String moreBtn) {
            this.moreBtn = moreBtn;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<PromoterCmmdtyVOListBean> getPromoterCmmdtyVOList() {
            return promoterCmmdtyVOList;
        }

        /**
         * Stores the caller's list itself, not a copy; passing null clears it.
         */
        public void setPromoterCmmdtyVOList(List<PromoterCmmdtyVOListBean> promoterCmmdtyVOList) {
            this.promoterCmmdtyVOList = promoterCmmdtyVOList;
        }

        /**
         * One entry in the search list; its fields follow the sample in the comment below,
         * extended by storeQuantity, cloudQuantity, sellPoint, imageUrls and id, which the sample
         * does not list.
         */
        public static class PromoterCmmdtyVOListBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * snCmmdtyCode :
             * snCmmdtyName :
             * goodsCode :
             * goodsName :
             * distributorCode :
             * distributorName :
             * selfSupportFlag :
             * combinationFlag :
             * onlineSaleFlag :
             * sellingPrice :
             * cpsPrice :
             * guideLimitPrice :
             * storeLimitPrice :
             * costPrice :
             * failCode :
             * failMessage :
             * saleCount :
             * goodsType :
             * praiseCount :
             * praiseRate :
             * saleNum :
             * shippingTime :
             * tagInfoList : {}
             */

            private String snCmmdtyCode;
            /**
             * snCmmdtyCode/snCmmdtyName and goodsCode/goodsName are two separate code-name pairs,
             * each set on its own; nothing here keeps one pair in step with the other.
             */
            private String snCmmdtyName;
            private String goodsCode;
            private String goodsName;
            private String distributorCode;
            private String distributorName;
            /**
             * The three flags are strings, so a test must compare text; putting the constant
             * first, as in EXPECTED.equals(getSelfSupportFlag()), yields false for a null flag
             * instead of throwing.
             */
            private String selfSupportFlag;
            private String combinationFlag;
            private String onlineSaleFlag;
            /**
             * Five price fields are kept apart, each as text; comparing them means parsing, and
             * new BigDecimal("19.99") keeps that amount exactly where a double cannot.
             */
            private String sellingPrice;
            private String cpsPrice;
            private String guideLimitPrice;
            private String storeLimitPrice;
            private String costPrice;
            /**
             * failCode and failMessage belong to each item, so every entry in the list carries its
             * own pair independent of the others.
             */
            private String failCode;
            private String failMessage;
            /**
             * saleCount and saleNum are distinct fields with no link in this class; neither is
             * derived from the other.
             */
            private String saleCount;
            private String goodsType;
            /**
             * praiseCount and praiseRate are likewise independent strings; no rate is computed
             * here from the count.
             */
            private String praiseCount;
            private String praiseRate;
            private String saleNum;
            private String shippingTime;
            /**
             * storeQuantity and cloudQuantity, like the two list fields after them, do not appear
             * in the sample comment above.
             */
            private String storeQuantity;
            private String cloudQuantity;
            /**
             * A List<String> here, while TagInfoListBean.sellPointList is a single String; the two
             * are separate values filled independently.
             */
            private List<String> sellPoint;
            private List<String> imageUrls;

            /**
             * The accessors for id sit above its declaration; Java resolves fields regardless of
             * order, so moving the field changes nothing.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            private String id;

            /**
             * A single object, matching the {} in the sample, not a list despite its name.
             */
            private TagInfoListBean tagInfoList;

            public String getSnCmmdtyCode() {
                return snCmmdtyCode;
            }

            public void setSnCmmdtyCode(String snCmmdtyCode) {
                this.snCmmdtyCode = snCmmdtyCode;
            }

            public String getSnCmmdtyName() {
                return snCmmdtyName;
            }

            public void setSnCmmdtyName(String snCmmdtyName) {
                this.snCmmdtyName = snCmmdtyName;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getDistributorCode() {
                return distributorCode;
            }

            public void setDistributorCode(String distributorCode) {
                this.distributorCode = distributorCode;
            }

            public String getDistributorName() {
                return distributorName;
            }

            public void setDistributorName(String distributorName) {
                this.distributorName = distributorName;
            }

            public String getSelfSupportFlag() {
                return selfSupportFlag;
            }

            public void setSelfSupportFlag(String selfSupportFlag) {
                this.selfSupportFlag = selfSupportFlag;
            }

            public String getCombinationFlag() {
                return combinationFlag;
            }

            public void setCombinationFlag(String combinationFlag) {
                this.combinationFlag = combinationFlag;
            }

            public String getOnlineSaleFlag() {
                return onlineSaleFlag;
            }

            public void setOnlineSaleFlag(String onlineSaleFlag) {
                this.onlineSaleFlag = onlineSaleFlag;
            }

            public String getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(String sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public String getCpsPrice() {
                return cpsPrice;
            }

            public void setCpsPrice(String cpsPrice) {
                this.cpsPrice = cpsPrice;
            }

            public String getGuideLimitPrice() {
                return guideLimitPrice;
            }

            public void setGuideLimitPrice(String guideLimitPrice) {
                this.guideLimitPrice = guideLimitPrice;
            }

            public String getStoreLimitPrice() {
                return storeLimitPrice;
            }

            public void setStoreLimitPrice(String storeLimitPrice) {
                this.storeLimitPrice = storeLimitPrice;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getFailCode() {
                return failCode;
            }

            public void setFailCode(String failCode) {
                this.failCode = failCode;
            }

            public String getFailMessage() {
                return failMessage;
            }

            public void setFailMessage(String failMessage) {
                this.failMessage = failMessage;
            }

            public String getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(String saleCount) {
                this.saleCount = saleCount;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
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

            public String getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(String saleNum) {
                this.saleNum = saleNum;
            }

            public String getShippingTime() {
                return shippingTime;
            }

            public void setShippingTime(String shippingTime) {
                this.shippingTime = shippingTime;
            }

            public TagInfoListBean getTagInfoList() {
                return tagInfoList;
            }

            public void setTagInfoList(TagInfoListBean tagInfoList) {
                this.tagInfoList = tagInfoList;
            }

            public String getStoreQuantity() {
                return storeQuantity;
            }

            public void setStoreQuantity(String storeQuantity) {
                this.storeQuantity = storeQuantity;
            }

            public String getCloudQuantity() {
                return cloudQuantity;
            }

            public void setCloudQuantity(String cloudQuantity) {
                this.cloudQuantity = cloudQuantity;
            }

            /**
             * Returns the stored list itself, or null when unset; the same holds for getImageUrls.
             */
            public List<String> getSellPoint() {
                return sellPoint;
            }

            public void setSellPoint(List<String> sellPoint) {
                this.sellPoint = sellPoint;
            }

            public List<String> getImageUrls() {
                return imageUrls;
            }

            public void setImageUrls(List<String> imageUrls) {
                this.imageUrls = imageUrls;
            }

            /**
             * Groups an item's tags: three plain-string fields and three lists that all use
             * TextTagListBean as their element type.
             */
            public static class TagInfoListBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                /**
                 * The three *List fields here are single Strings, not collections, so each holds
                 * one text value.
                 */
                private String sellPointList;
                private String serviceTagList;
                private String interestFreeTagList;
                /**
                 * textTagList, activityTagList and explosiveTagList share TextTagListBean, so code
                 * that handles one tag entry can take an element from any of the three lists.
                 */
                private List<TextTagListBean> textTagList;
                private List<TextTagListBean> activityTagList;
                private List<TextTagListBean> explosiveTagList;

                public String getSellPointList() {
                    return sellPointList;
                }

                public void setSellPointList(String sellPointList) {
                    this.sellPointList = sellPointList;
                }

                public String getServiceTagList() {
                    return serviceTagList;
                }

                public void setServiceTagList(String serviceTagList) {
                    this.serviceTagList = serviceTagList;
                }

                public String getInterestFreeTagList() {
                    return interestFreeTagList;
                }

                public void setInterestFreeTagList(String interestFreeTagList) {
                    this.interestFreeTagList = interestFreeTagList;
                }

                public List<TextTagListBean> getTextTagList() {
                    return textTagList;
                }

                public void setTextTagList(List<TextTagListBean> textTagList) {
                    this.textTagList = textTagList;
                }

                public List<TextTagListBean> getActivityTagList() {
                    return activityTagList;
                }

                public void setActivityTagList(List<TextTagListBean> activityTagList) {
                    this.activityTagList = activityTagList;
                }

                public List<TextTagListBean> getExplosiveTagList() {
                    return explosiveTagList;
                }

                public void setExplosiveTagList(List<TextTagListBean> explosiveTagList) {
                    this.explosiveTagList = explosiveTagList;
                }

                /**
                 * One tag entry; all eight properties are text, including the display order and
                 * the start and end times.
                 */
                public static class TextTagListBean {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private String tagCode;
                    private String tagContent;
                    /**
                     * A String, so when the values are digits, sorting with String.compareTo puts
                     * "10" before "9"; parse to an integer first for numeric order.
                     */
                    private String displaySort;
                    private String displayStyle;
                    /**
                     * startTime and endTime are raw text; no parsing or window check happens here,
                     * so deciding whether a tag is current is up to the caller.
                     */
                    private String startTime;
                    private String endTime;
                    private String tagDescribe;
                    private String tagType;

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

                    public void setDisplaySort(String displaySort) {
                        this.displaySort = displaySort;
                    }

                    public String getDisplayStyle() {
                        return displayStyle;
                    }

                    public void setDisplayStyle(String displayStyle) {
                        this.displayStyle = displayStyle;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public String getTagDescribe() {
                        return tagDescribe;
                    }

                    public void setTagDescribe(String tagDescribe) {
                        this.tagDescribe = tagDescribe;
                    }

                    public String getTagType() {
                        return tagType;
                    }

                    public void setTagType(String tagType) {
                        this.tagType = tagType;
                    }
                }
            }
        }
    }
}
