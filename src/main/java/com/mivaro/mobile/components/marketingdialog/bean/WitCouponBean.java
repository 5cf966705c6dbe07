/*
 * Holds the data for one marketing-dialog coupon offer: activity, member, material, channel and
 * scene strings, several image strings for before and after states, and a list of ResourceDetail
 * entries. Each ResourceDetail describes one coupon with its codes, rule times and status, and can
 * carry a list of Goods, giving three levels of nested beans. Every instance field at each level
 * has a plain getter and setter, and no method validates, parses or links one field to another.
 * Two string fields start as empty strings; all other String and List fields start as null.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 营销弹框——到位额曾送券
 */

public class WitCouponBean extends MarketingDialogBaseBean {
    /**
     * Class-level field of the Robust library's ChangeQuickRedirect type; being static it is
     * shared at class level and holds none of an offer's data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String memberShip;
    private String couponInfo;

    private String hrefUrl;
    private String actRegistType;
    /**
     * Null until setResourceDetail is called. Each element may in turn hold its own goods list, so
     * a full walk goes bean, then ResourceDetail, then Goods, with a null check possible at both
     * list levels.
     */
    private List<ResourceDetail> resourceDetail;
    private String sceneCode;
    private String beforeBgImg;
    private String actCode;
    private String materialId;
    private String materialType;
    private String memberNo;
    private String materialName;
    private String deImg;
    private String materialPage;
    /*附加字段*/
    private String accruingAmounts;//累计金额
    private String accruingNum;//累计领取次数
    private String text;


    private String couponBgImg;
    /**
     * Kept as a String like the other counts here, so it must be parsed before any numeric use.
     */
    private String integralQuantity;
    private String bgImg;
    private String channelCode;
    private String haveReceiveImg;
    private String afterBgImg;
    private String afterButImg;
    private String actType;
    /**
     * Initialised to an empty string rather than null, so a freshly built bean returns a non-null
     * value from getActCodeStrings, unlike the other String fields that start as null.
     */
    private String actCodeStrings = "";
    /**
     * Same non-null starting value as actCodeStrings; the bean itself never splits or joins the
     * text, so any separator format belongs to whoever sets it.
     */
    private String couponCodeStrings = "";
    private String sugType;
    private String dataFlag;
    private String actSources;
    private String title;

    public String getAccruingAmounts() {
        return accruingAmounts;
    }

    public void setAccruingAmounts(String accruingAmounts) {
        this.accruingAmounts = accruingAmounts;
    }

    public String getAccruingNum() {
        return accruingNum;
    }

    public void setAccruingNum(String accruingNum) {
        this.accruingNum = accruingNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getActCodeStrings() {
        return actCodeStrings;
    }

    /**
     * Stores whatever is passed, including null, which replaces the non-null starting value; after
     * setActCodeStrings(null) the getter returns null.
     */
    public void setActCodeStrings(String actCodeStrings) {
        this.actCodeStrings = actCodeStrings;
    }

    public String getCouponCodeStrings() {
        return couponCodeStrings;
    }

    public void setCouponCodeStrings(String couponCodeStrings) {
        this.couponCodeStrings = couponCodeStrings;
    }

    public String getMemberShip() {
        return memberShip;
    }

    public void setMemberShip(String memberShip) {
        this.memberShip = memberShip;
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getSugType() {
        return sugType;
    }

    public void setSugType(String sugType) {
        this.sugType = sugType;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActRegistType() {
        return actRegistType;
    }

    public void setActRegistType(String actRegistType) {
        this.actRegistType = actRegistType;
    }

    public String getActSources() {
        return actSources;
    }

    public void setActSources(String actSources) {
        this.actSources = actSources;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getAfterButImg() {
        return afterButImg;
    }

    public void setAfterButImg(String afterButImg) {
        this.afterButImg = afterButImg;
    }

    /**
     * Reads beforeButImg, which is declared below its accessors; Java instance fields are visible
     * anywhere in the class body regardless of order, and this one starts as null like the other
     * untouched String fields.
     */
    public String getBeforeButImg() {
        return beforeButImg;
    }

    public void setBeforeButImg(String beforeButImg) {
        this.beforeButImg = beforeButImg;
    }

    /*未领取按钮图片*/
    private String beforeButImg;

    public String getDeImg() {
        return deImg;
    }

    public void setDeImg(String deImg) {
        this.deImg = deImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCouponBgImg() {
        return couponBgImg;
    }

    public void setCouponBgImg(String couponBgImg) {
        this.couponBgImg = couponBgImg;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getHaveReceiveImg() {
        return haveReceiveImg;
    }

    public void setHaveReceiveImg(String haveReceiveImg) {
        this.haveReceiveImg = haveReceiveImg;
    }

    public String getIntegralQuantity() {
        return integralQuantity;
    }

    public void setIntegralQuantity(String integralQuantity) {
        this.integralQuantity = integralQuantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialPage() {
        return materialPage;
    }

    public void setMaterialPage(String materialPage) {
        this.materialPage = materialPage;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }


    /**
     * Returns the stored list itself, so a caller changing its elements or size changes the bean's
     * content too.
     */
    public List<ResourceDetail> getResourceDetail() {
        return resourceDetail;
    }

    /**
     * No copy or null check is made; passing null clears the list, and passing a list with
     * repeated entries keeps the repeats.
     */
    public void setResourceDetail(List<ResourceDetail> resourceDetail) {
        this.resourceDetail = resourceDetail;
    }

    public String getAfterBgImg() {
        return afterBgImg;
    }

    public void setAfterBgImg(String afterBgImg) {
        this.afterBgImg = afterBgImg;
    }

    public String getBeforeBgImg() {
        return beforeBgImg;
    }

    public void setBeforeBgImg(String beforeBgImg) {
        this.beforeBgImg = beforeBgImg;
    }

    /**
     * Static nested class describing one coupon resource, creatable without an outer WitCouponBean
     * and holding no reference to one. Every value, including amounts and all four time fields, is
     * a String, so no arithmetic or date handling happens here.
     */
    public static class ResourceDetail {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String couponAmount;
        private String couponCode;
        private String couponName;
        private String couponRssCode;
        private String couponRuleCode;
        /**
         * Rule end and start times, like endTime and startTime, are plain Strings; nothing checks
         * their format or that a start comes before its end.
         */
        private String couponRuleEndTime;
        private String couponRuleId;
        private String couponRuleStartTime;
        private String couponSecretkey;
        private String couponStatus;
        private String couponType;
        private String endTime;
        private String prizeRule;
        private String resType;
        private String startTime;
        /**
         * Null until setGoods is called; the getter returns the same list object that was set, so
         * changes made through it show in this entry.
         */
        private List<Goods> goods;

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponRssCode() {
            return couponRssCode;
        }

        public void setCouponRssCode(String couponRssCode) {
            this.couponRssCode = couponRssCode;
        }

        public String getCouponRuleCode() {
            return couponRuleCode;
        }

        public void setCouponRuleCode(String couponRuleCode) {
            this.couponRuleCode = couponRuleCode;
        }

        public String getCouponRuleEndTime() {
            return couponRuleEndTime;
        }

        public void setCouponRuleEndTime(String couponRuleEndTime) {
            this.couponRuleEndTime = couponRuleEndTime;
        }

        public String getCouponRuleId() {
            return couponRuleId;
        }

        public void setCouponRuleId(String couponRuleId) {
            this.couponRuleId = couponRuleId;
        }

        public String getCouponRuleStartTime() {
            return couponRuleStartTime;
        }

        public void setCouponRuleStartTime(String couponRuleStartTime) {
            this.couponRuleStartTime = couponRuleStartTime;
        }

        public String getCouponSecretkey() {
            return couponSecretkey;
        }

        public void setCouponSecretkey(String couponSecretkey) {
            this.couponSecretkey = couponSecretkey;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }


        public String getPrizeRule() {
            return prizeRule;
        }

        public void setPrizeRule(String prizeRule) {
            this.prizeRule = prizeRule;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        /**
         * Static nested class for one goods item attached to a coupon resource; it has no link
         * back to its ResourceDetail or to the outer bean.
         */
        public static class Goods {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String pictureUrl;
            /**
             * realPrice and price are separate Strings with no relation enforced between them; the
             * bean does not compare, parse or format either value.
             */
            private String realPrice;
            private String price;
            private String shopCode;
            private String sugGoodsCode;
            private String sugGoodsName;
            private String supplierCode;

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }

            public String getSugGoodsCode() {
                return sugGoodsCode;
            }

            public void setSugGoodsCode(String sugGoodsCode) {
                this.sugGoodsCode = sugGoodsCode;
            }

            public String getSugGoodsName() {
                return sugGoodsName;
            }

            public void setSugGoodsName(String sugGoodsName) {
                this.sugGoodsName = sugGoodsName;
            }

            public String getSupplierCode() {
                return supplierCode;
            }

            /**
             * Like every setter in these beans, this stores the argument as given with no
             * trimming, null check or format check.
             */
            public void setSupplierCode(String supplierCode) {
                this.supplierCode = supplierCode;
            }
        }
    }
}
