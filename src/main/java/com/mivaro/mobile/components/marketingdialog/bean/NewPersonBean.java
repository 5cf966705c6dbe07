/*
 * Holds one new-person offer as flat fields on a MarketingDialogBaseBean subclass, with a coupon
 * list whose entries each carry their own goods list, plus a separate top-level goods list. The
 * outer class has no JSON constructor, so its strings and lists stay null until setters fill them.
 * Its field names cover the task, link and image strings of the "new0" shape and the cityId,
 * countDownFlag and wapUrl of the "new1" shape in MarketingNewPersonBean, and its coupon type
 * merges both coupon shapes. The nested constructors parse JSON with the same null fallbacks and
 * date scaling as that class.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only getters and setters. Each getter returns exactly what the last setter stored, including
 * null, and the list getters return the stored list itself.
 */
public class NewPersonBean extends MarketingDialogBaseBean {

    private String taskId;
    private String taskName;
    private String backGroundImg;
    private String frontImg;
    private String buttonImg;
    private String channel;
    private String appUrl;
    private String miniUrl;
    private String receiveUrl;
    private String ifastReceiveUrl;
    /**
     * Both lists start null rather than empty, unlike the lists the nested constructors build, so
     * callers must null-check before iterating.
     */
    private List<SkusListBean> skusList;
    private List<GoodsListBean> goodsList;

    /**
     * These three strings match field names found only on the "new1" shape, while the strings
     * above match "new0".
     */
    private String cityId;
    private String countDownFlag;
    private String wapUrl;

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBackGroundImg() {
        return backGroundImg;
    }

    public void setBackGroundImg(String backGroundImg) {
        this.backGroundImg = backGroundImg;
    }

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getIfastReceiveUrl() {
        return ifastReceiveUrl;
    }

    public void setIfastReceiveUrl(String ifastReceiveUrl) {
        this.ifastReceiveUrl = ifastReceiveUrl;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<SkusListBean> getSkusList() {
        return skusList;
    }

    public void setSkusList(List<SkusListBean> skusList) {
        this.skusList = skusList;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountDownFlag() {
        return countDownFlag;
    }

    public void setCountDownFlag(String countDownFlag) {
        this.countDownFlag = countDownFlag;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    /**
     * Coupon entry that holds the fields of both coupon shapes in MarketingNewPersonBean: prizeId,
     * prizeType and qty plus a nested goods list. It uses this file's GoodsListBean, not either
     * nested goods type there.
     */
    public static class SkusListBean {

        private String amount;
        private String couponId;
        private String viceName;
        private String remark;
        private String prizeId;
        private String prizeType;
        private String qty;
        private long startDate;
        private long endDate;

        private List<GoodsListBean> goodsList;

        /**
         * A null argument is read as an empty object, which gives empty strings, dates of 0 and an
         * empty goods list.
         */
        public SkusListBean(JSONObject o) {
            if (o == null) {
                o = new JSONObject();
            }
            this.amount = o.optString("amount");
            this.couponId = o.optString("couponId");
            this.viceName = o.optString("viceName");
            this.remark = o.optString("remark");
            this.prizeId = o.optString("prizeId");
            this.prizeType = o.optString("prizeType");
            this.qty = o.optString("qty");
            this.startDate = o.optLong("startDate");
            this.endDate = o.optLong("endDate");
            //13位时间戳处理
            if (o.optString("startDate").length() <= 10) {
                // Text of ten or fewer characters is taken as seconds and scaled to milliseconds;
                // for example, "1600000000" becomes 1600000000000, while a 13-character value is
                // kept as read. The end date below is judged separately by its own text length.
                this.startDate = this.startDate * 1000;
            }
            if (o.optString("endDate").length() <= 10) {
                this.endDate = this.endDate * 1000;
            }
            // Each array slot adds one GoodsListBean, an empty one for a non-object slot, so the
            // list length matches the array. A missing or non-array key leaves the list empty,
            // never null.
            JSONArray goodsListD = o.optJSONArray("goodsList");
            goodsList = new ArrayList<>();
            if (goodsListD != null && goodsListD.length() > 0) {
                for (int i = 0; i < goodsListD.length(); i++) {
                    JSONObject oo = goodsListD.optJSONObject(i);
                    goodsList.add(new GoodsListBean(oo));
                }
            }
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getViceName() {
            return viceName;
        }

        public void setViceName(String viceName) {
            this.viceName = viceName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public long getStartDate() {
            return startDate;
        }

        /**
         * Stores the value as given; only the constructor scales seconds to milliseconds.
         */
        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * Goods entry used both by the top-level goods list and by each coupon's goods list in this
     * class. Prices stay strings in the form optString gives them.
     */
    public static class GoodsListBean {

        private String sugGoodsCode;
        private String sugGoodsName;
        private String price;
        private String refPrice;
        private String pictureUrl;

        /**
         * Handles null, so a missing or non-object entry gives five empty strings.
         */
        public GoodsListBean(JSONObject o) {
            if (o == null) {
                o = new JSONObject();
            }
            this.sugGoodsCode = o.optString("sugGoodsCode");
            this.sugGoodsName = o.optString("sugGoodsName");
            this.price = o.optString("price");
            this.refPrice = o.optString("refPrice");
            this.pictureUrl = o.optString("pictureUrl");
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRefPrice() {
            return refPrice;
        }

        public void setRefPrice(String refPrice) {
            this.refPrice = refPrice;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
