/*
 * Holds the data for a floating marketing view as plain mutable properties on top of whatever
 * MarketingDialogBaseBean carries, with one private field and a public getter and setter for each.
 * Most values are strings: images, texts, colours, a link, and activity or coupon codes. The one
 * nested collection is resourceDetail, a list of ResourceDetail entries, and each entry carries
 * coupon data and its own list of Goods. No method computes, checks or converts anything: each
 * getter returns the field as last set, and each setter overwrites it, null included. Fields are
 * null until set, except actCodeStrings and couponCodeStrings, which start as empty strings.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import java.util.List;

/**
 * The subclass adds only fields and their accessors, so an instance can be passed wherever
 * MarketingDialogBaseBean is expected and still carry the float-view data.
 */
public class WitFloatViewBean extends MarketingDialogBaseBean {
    private String hrefUrl;// 跳转链接
    private String materialStyle;// 活动样式类型
    private String floatIcon;// 浮层图标
    /**
     * Names that start with one lowercase letter and then an uppercase one keep that letter
     * lowercase in their accessors, as getbFloatBgImg and setrFloatTextOne show, so renaming such
     * a field means renaming its accessor pair too.
     */
    private String bFloatBgImg;// 左侧背景图
    private String rFloatBgImg;// 右侧背景图
    private String bBtnImg;// 按钮背景图
    private String rFloatTextOne;// 右浮层文字一
    private String rFloatTextTwo;// 右浮层文字二
    private String varColor;// 动态文字变量色值
    /**
     * This may be null or an empty list, and nothing here ensures at least one entry, so readers
     * must check before indexing into it.
     */
    private List<ResourceDetail> resourceDetail;//活动礼品
    /**
     * The accessors repeat these upper-case names exactly, as getYHJJE and setYHJJE.
     */
    private String YHJJE;//优惠金额
    private String YHJSJ;//剩余时间
    private String bFloatText;
    private String memberShip;
    /**
     * This starts as an empty string rather than null, so a read before any set gets a non-null
     * value. A later setActCodeStrings(null) still puts null back, because the setter does no
     * checking.
     */
    private String actCodeStrings = "";
    /**
     * This is initialised the same way as actCodeStrings, and its setter also accepts null.
     */
    private String couponCodeStrings = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The field is declared below its accessors, which Java allows because methods may use fields
     * declared later in the class, so its position has no effect on behaviour.
     */
    private String date;

    public String getrFloatTextTwo() {
        return rFloatTextTwo;
    }

    public void setrFloatTextTwo(String rFloatTextTwo) {
        this.rFloatTextTwo = rFloatTextTwo;
    }

    /**
     * This is kept apart from varColor. Both are plain strings, and nothing here checks that
     * either holds a valid colour.
     */
    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    private String textColor;

    public String getbFloatText() {
        return bFloatText;
    }

    public void setbFloatText(String bFloatText) {
        this.bFloatText = bFloatText;
    }

    public String getActCodeStrings() {
        return actCodeStrings;
    }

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

    private String dataFlag;//券新老用户标识

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    private String businessType;

    public String getSugType() {
        return sugType;
    }

    public void setSugType(String sugType) {
        this.sugType = sugType;
    }

    private String sugType;//券方标识

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    /**
     * This holds a single activity code. actCodeStrings is a separate field, and nothing here
     * builds one from the other.
     */
    private String actCode;//活动code

    public String getActRegistType() {
        return actRegistType;
    }

    public void setActRegistType(String actRegistType) {
        this.actRegistType = actRegistType;
    }

    private String actRegistType;//促销活动类型

    public String getActSources() {
        return actSources;
    }

    public void setActSources(String actSources) {
        this.actSources = actSources;
    }

    private String actSources;//营销活动类目

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    /**
     * This field is independent of actRegistType even though the two share a description. Each has
     * its own accessor pair, and setting one leaves the other unchanged.
     */
    private String actType;//促销活动类型

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    private String channelCode;// 活动频道号

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    private String sceneCode;// 活动场景号

    public String getbBtnImg() {
        return bBtnImg;
    }

    public void setbBtnImg(String bBtnImg) {
        this.bBtnImg = bBtnImg;
    }



    public String getbFloatBgImg() {
        return bFloatBgImg;
    }

    public void setbFloatBgImg(String bFloatBgImg) {
        this.bFloatBgImg = bFloatBgImg;
    }

    public String getFloatIcon() {
        return floatIcon;
    }

    public void setFloatIcon(String floatIcon) {
        this.floatIcon = floatIcon;
    }

    public String getrFloatBgImg() {
        return rFloatBgImg;
    }

    public void setrFloatBgImg(String rFloatBgImg) {
        this.rFloatBgImg = rFloatBgImg;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public String getrFloatTextOne() {
        return rFloatTextOne;
    }

    public void setrFloatTextOne(String rFloatTextOne) {
        this.rFloatTextOne = rFloatTextOne;
    }

    public String getVarColor() {
        return varColor;
    }

    public void setVarColor(String varColor) {
        this.varColor = varColor;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public void setMaterialStyle(String materialStyle) {
        this.materialStyle = materialStyle;
    }


    /**
     * This returns the stored list object itself, so changes made through the returned reference
     * show up in this bean.
     */
    public List<ResourceDetail> getResourceDetail() {
        return resourceDetail;
    }

    /**
     * This keeps the caller's list reference as is, null included, so later changes the caller
     * makes to that list are seen through getResourceDetail.
     */
    public void setResourceDetail(List<ResourceDetail> resourceDetail) {
        this.resourceDetail = resourceDetail;
    }

    public String getYHJJE() {
        return YHJJE;
    }

    public void setYHJJE(String YHJJE) {
        this.YHJJE = YHJJE;
    }

    public String getYHJSJ() {
        return YHJSJ;
    }

    public void setYHJSJ(String YHJSJ) {
        this.YHJSJ = YHJSJ;
    }

    /**
     * This is a static nested class, so entries can be created as new
     * WitFloatViewBean.ResourceDetail() without an outer instance. Each entry holds one gift's
     * coupon fields, its validity times and a goods list, all as plain properties.
     */
    public static class ResourceDetail{
        private String resType;//礼品类型

        public String getCouponCategory() {
            return couponCategory;
        }

        public void setCouponCategory(String couponCategory) {
            this.couponCategory = couponCategory;
        }

        private String couponCategory;//赠券状态

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        private String couponNo;//优惠券码

        public String getActSourceCategoryDetail() {
            return actSourceCategoryDetail;
        }

        public void setActSourceCategoryDetail(String actSourceCategoryDetail) {
            this.actSourceCategoryDetail = actSourceCategoryDetail;
        }

        private String actSourceCategoryDetail;//营销活动类型

        /**
         * The amount is a string, so any arithmetic or comparison must parse it first, and no
         * number format is enforced here.
         */
        private String couponAmount;//代金/抵用券面额
        private String couponCode;//代金/抵用券编码
        private String couponName;//代金\抵用券名称
        private String couponRssCode;//发放编码
        private String couponRuleCode;//代金券规划编码
        /**
         * The rule start and end times, like startTime and endTime, are stored as given. Nothing
         * here parses them or checks that start comes before end.
         */
        private String couponRuleEndTime;//优惠券失效时间
        private String couponRuleId;//代金券规则编号
        private String couponRuleStartTime;//优惠券生效时间
        private String couponSecretkey;//代金/抵用券密码
        private String couponStatus;//代金/抵用券状态
        private String couponType;//代金/抵用券类型
        private String endTime;//活动结束时间
        private String startTime;//活动开始时间
        /**
         * This may be null, and like resourceDetail it is stored and returned by reference.
         */
        private List<Goods> goods;//商品信息
        private String prizeRule;//获奖规则
        /**
         * couponCode and couponNo are separate fields with separate accessors, and setting one
         * leaves the other unchanged.
         */
        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }







        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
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

        /**
         * This returns the same list object that was set, not a copy, so changes made by the
         * caller change this entry.
         */
        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        /**
         * This class is static and nested inside ResourceDetail, so it is named
         * WitFloatViewBean.ResourceDetail.Goods and can be created on its own. Each instance
         * describes one product with a picture, two prices, a name and its codes.
         */
        public static class Goods{

            private String pictureUrl;
            /**
             * realPrice and price are independent strings. Nothing here derives one from the other
             * or compares them, and any numeric use needs parsing first.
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

            /**
             * The shop and supplier codes are stored as given, with no format checks, and can be
             * null if never set.
             */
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

            public void setSupplierCode(String supplierCode) {
                this.supplierCode = supplierCode;
            }
        }


    }

}
