/*
 * Turns a marketing-dialog JSON payload into a tree of plain objects. The outer bean reads five
 * strings and, when a "dataMap" object is present, passes it to DataMapBean, which builds one
 * New0Bean from "new0" and one New1Bean from "new1". New0Bean fills a coupon list and a goods
 * list. New1Bean fills one coupon list of its own type, and each entry in it carries a nested
 * goods list. The nested types read through org.json's opt accessors and fall back to an empty
 * object on null, so missing keys give empty strings, zero longs or empty lists rather than
 * exceptions. Date fields with ten or fewer characters are scaled by 1000 while they are read, so
 * getters return the scaled values.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Root of the parsed tree. It has only the JSON constructor, so it is built from a JSONObject
 * (possibly null) and can be adjusted later through setters.
 */
public class MarketingNewPersonBean {

    private String actId;
    private String prdCode;
    private String prdMark;
    private String prdName;
    private String dataMapKey;
    private DataMapBean dataMap;

    /**
     * A null argument makes the constructor return at once, so every field stays null, including
     * dataMap, and callers must null-check both the strings and getDataMap(). With a non-null
     * object, each absent string key reads as an empty string.
     */
    public MarketingNewPersonBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.actId = jsonObject.optString("actId");
        this.prdCode = jsonObject.optString("prdCode");
        this.prdMark = jsonObject.optString("prdMark");
        this.prdName = jsonObject.optString("prdName");
        this.dataMapKey = jsonObject.optString("dataMapKey");
        // optJSONObject yields null when "dataMap" is missing or is not a JSON object, such as a
        // string or an array. In that case dataMap stays null rather than becoming an empty
        // DataMapBean.
        JSONObject DataMap = jsonObject.optJSONObject("dataMap");
        if (DataMap != null) {
            this.dataMap = new DataMapBean(DataMap);
        }
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public String getPrdMark() {
        return prdMark;
    }

    public void setPrdMark(String prdMark) {
        this.prdMark = prdMark;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getDataMapKey() {
        return dataMapKey;
    }

    public void setDataMapKey(String dataMapKey) {
        this.dataMapKey = dataMapKey;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    public void setDataMap(DataMapBean dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Holder for the two offer sections. Unlike the outer bean, it never leaves its children null
     * when built from JSON, because each child constructor replaces a null section with an empty
     * object.
     */
    public static class DataMapBean {

        private New0Bean new0;
        private New1Bean new1;

        /**
         * Needs a non-null argument, which the outer constructor ensures; a null here would throw
         * at the first optJSONObject call. Both children are always built, so an object with
         * neither "new0" nor "new1" still gives two child beans with empty strings and empty
         * lists.
         */
        public DataMapBean(JSONObject dataMap) {
            JSONObject jsonObject0 = dataMap.optJSONObject("new0");
            new0 = new New0Bean(jsonObject0);
            JSONObject jsonObject1 = dataMap.optJSONObject("new1");
            new1 = new New1Bean(jsonObject1);
        }

        /**
         * Non-null after the JSON constructor; only setNew0(null) can make it null.
         */
        public New0Bean getNew0() {
            return new0;
        }

        public void setNew0(New0Bean new0) {
            this.new0 = new0;
        }

        public New1Bean getNew1() {
            return new1;
        }

        public void setNew1(New1Bean new1) {
            this.new1 = new1;
        }

        /**
         * Parsed "new0" section: ten display and link strings plus a coupon list and a goods list,
         * each list read from its own array key.
         */
        public static class New0Bean {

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
            private List<SkusListBean> skusList;
            private List<GoodsListBean> goodsList;

            public New0Bean(JSONObject jsonObject0) {
                // Swapping null for an empty JSONObject makes every optString below return an
                // empty string, so a missing section behaves like one with no keys.
                if (jsonObject0 == null) {
                    jsonObject0 = new JSONObject();
                }
                this.taskId = jsonObject0.optString("taskId");
                this.taskName = jsonObject0.optString("taskName");
                this.backGroundImg = jsonObject0.optString("backGroundImg");
                this.frontImg = jsonObject0.optString("frontImg");
                this.buttonImg = jsonObject0.optString("buttonImg");
                this.channel = jsonObject0.optString("channel");
                this.appUrl = jsonObject0.optString("appUrl");
                this.miniUrl = jsonObject0.optString("miniUrl");
                this.receiveUrl = jsonObject0.optString("receiveUrl");
                this.ifastReceiveUrl = jsonObject0.optString("ifastReceiveUrl");
                // A missing key or a non-array value gives null here. Because the list is created
                // before the check, both cases, and an empty array, end with an empty list, never
                // null.
                JSONArray skusListD = jsonObject0.optJSONArray("skusList");
                skusList = new ArrayList<>();
                if (skusListD != null && skusListD.length() > 0) {
                    for (int i = 0; i < skusListD.length(); i++) {
                        // optJSONObject returns null for a slot that is not an object, such as a
                        // number or a nested array. SkusListBean then parses an empty object, so
                        // the list keeps one bean per slot and its size equals the array length.
                        // For example, [{...}, 5] gives two beans, and the second has empty
                        // strings and zero dates.
                        JSONObject o = skusListD.optJSONObject(i);
                        skusList.add(new SkusListBean(o));
                    }
                }
                // Parsed the same way as skusList: one GoodsListBean per array slot, and an empty
                // list when the key is absent or is not an array.
                JSONArray goodsListD = jsonObject0.optJSONArray("goodsList");
                goodsList = new ArrayList<>();
                if (goodsListD != null && goodsListD.length() > 0) {
                    for (int i = 0; i < goodsListD.length(); i++) {
                        JSONObject o = goodsListD.optJSONObject(i);
                        goodsList.add(new GoodsListBean(o));
                    }
                }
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

            public String getBackGroundImg() {
                return backGroundImg;
            }

            public void setBackGroundImg(String backGroundImg) {
                this.backGroundImg = backGroundImg;
            }

            public String getFrontImg() {
                return frontImg;
            }

            public void setFrontImg(String frontImg) {
                this.frontImg = frontImg;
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

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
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

            public String getIfastReceiveUrl() {
                return ifastReceiveUrl;
            }

            public void setIfastReceiveUrl(String ifastReceiveUrl) {
                this.ifastReceiveUrl = ifastReceiveUrl;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing entries through it
             * changes this bean.
             */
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

            /**
             * One coupon entry of the "new0" list. All values except the two dates stay strings in
             * the form optString gives them, so a numeric JSON amount arrives as its text.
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

                /**
                 * Accepts null and treats it as an empty object, which leaves every string empty
                 * and both dates at 0.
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
                    // optLong gives 0 when the key is missing or the value cannot be read as a
                    // number, and the scaling below keeps 0 as 0.
                    this.startDate = o.optLong("startDate");
                    this.endDate = o.optLong("endDate");
                    //13位时间戳处理
                    if (o.optString("startDate").length() <= 10) {
                        // The length of the raw text decides the unit: ten or fewer characters is
                        // taken as seconds and multiplied by 1000 to get milliseconds, while
                        // longer text is kept. For example, "1700000000" has 10 characters and
                        // becomes 1700000000000, and "1700000000000" has 13 and is kept. An absent
                        // key reads as an empty string of length 0, so its 0 stays 0.
                        this.startDate = this.startDate * 1000;
                    }
                    if (o.optString("endDate").length() <= 10) {
                        // The end time follows the same rule but is judged on its own text, so
                        // start and end may arrive in different units.
                        this.endDate = this.endDate * 1000;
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
                 * Stores the value unchanged. The seconds-to-milliseconds scaling happens only in
                 * the constructor, so callers must pass milliseconds here.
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
            }

            /**
             * Goods entry of the "new0" list. price and refPrice are kept as strings, so any
             * arithmetic on them needs parsing by the caller.
             */
            public static class GoodsListBean {

                private String sugGoodsCode;
                private String sugGoodsName;
                private String price;
                private String refPrice;
                private String pictureUrl;

                /**
                 * Handles null like the other constructors, so a missing or non-object entry gives
                 * a bean with five empty strings.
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

        /**
         * Parsed "new1" section: display and link strings, including wapUrl and countDownFlag,
         * which New0Bean lacks, plus one coupon list of its own type. It has no goods list of its
         * own; goods sit inside each coupon entry.
         */
        public static class New1Bean {

            private String sceneId;
            private String cityId;
            private String backGroundImg;
            private String frontImg;
            private String buttonImg;
            private String channel;
            private String appUrl;
            private String wapUrl;
            private String miniUrl;
            private String countDownFlag;
            private List<SkusListBean> skusList;

            /**
             * Handles null the same way as New0Bean: a missing section becomes an empty object, so
             * the strings come out empty and the list empty.
             */
            public New1Bean(JSONObject jsonObject1) {
                if (jsonObject1 == null) {
                    jsonObject1 = new JSONObject();
                }
                this.sceneId = jsonObject1.optString("sceneId");
                this.cityId = jsonObject1.optString("cityId");
                this.backGroundImg = jsonObject1.optString("backGroundImg");
                this.frontImg = jsonObject1.optString("frontImg");
                this.buttonImg = jsonObject1.optString("buttonImg");
                this.channel = jsonObject1.optString("channel");
                this.appUrl = jsonObject1.optString("appUrl");
                this.wapUrl = jsonObject1.optString("wapUrl");
                this.miniUrl = jsonObject1.optString("miniUrl");
                this.countDownFlag = jsonObject1.optString("countDownFlag");
                // Reads the "skusList" key. Each slot becomes one New1Bean.SkusListBean, a
                // non-object slot becomes an empty bean, and a missing or non-array key leaves the
                // list empty.
                JSONArray goodsListD = jsonObject1.optJSONArray("skusList");
                skusList = new ArrayList<>();
                if (goodsListD != null && goodsListD.length() > 0) {
                    for (int i = 0; i < goodsListD.length(); i++) {
                        JSONObject o = goodsListD.optJSONObject(i);
                        skusList.add(new SkusListBean(o));
                    }
                }
            }

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getBackGroundImg() {
                return backGroundImg;
            }

            public void setBackGroundImg(String backGroundImg) {
                this.backGroundImg = backGroundImg;
            }

            public String getFrontImg() {
                return frontImg;
            }

            public void setFrontImg(String frontImg) {
                this.frontImg = frontImg;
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

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public String getWapUrl() {
                return wapUrl;
            }

            public void setWapUrl(String wapUrl) {
                this.wapUrl = wapUrl;
            }

            public String getMiniUrl() {
                return miniUrl;
            }

            public void setMiniUrl(String miniUrl) {
                this.miniUrl = miniUrl;
            }

            public String getCountDownFlag() {
                return countDownFlag;
            }

            public void setCountDownFlag(String countDownFlag) {
                this.countDownFlag = countDownFlag;
            }

            public List<SkusListBean> getSkusList() {
                return skusList;
            }

            public void setSkusList(List<SkusListBean> skusList) {
                this.skusList = skusList;
            }

            /**
             * Coupon entry of the "new1" list. It is a separate class from New0Bean.SkusListBean
             * despite the shared simple name: it has no prizeId, prizeType or qty but holds a
             * goods list per entry, so code must import the right nested type.
             */
            public static class SkusListBean {

                private String amount;
                private String couponId;
                private String viceName;
                private String remark;
                private long startDate;
                private long endDate;
                private List<GoodsListBean> goodsList;

                /**
                 * Uses the same null fallback and the same ten-character seconds-to-milliseconds
                 * rule for startDate and endDate as the "new0" entries, then parses its nested
                 * goods array.
                 */
                public SkusListBean(JSONObject o) {
                    if (o == null) {
                        o = new JSONObject();
                    }
                    this.amount = o.optString("amount");
                    this.couponId = o.optString("couponId");
                    this.viceName = o.optString("viceName");
                    this.remark = o.optString("remark");
                    this.startDate = o.optLong("startDate");
                    this.endDate = o.optLong("endDate");
                    //13位时间戳处理
                    if (o.optString("startDate").length() <= 10) {
                        // For example, "1690000000" (10 characters) becomes 1690000000000, while a
                        // 13-character millisecond value passes through unchanged.
                        this.startDate = this.startDate * 1000;
                    }
                    if (o.optString("endDate").length() <= 10) {
                        this.endDate = this.endDate * 1000;
                    }
                    // Nested goods for this coupon: an absent or non-array "goodsList" gives an
                    // empty list, and each slot, object or not, adds one GoodsListBean.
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

                public long getStartDate() {
                    return startDate;
                }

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

                /**
                 * Goods entry nested under a "new1" coupon. It has the same fields and parsing as
                 * New0Bean.GoodsListBean but is a distinct type, so instances of the two cannot
                 * share one typed list.
                 */
                public static class GoodsListBean {

                    private String sugGoodsCode;
                    private String sugGoodsName;
                    private String price;
                    private String refPrice;
                    private String pictureUrl;

                    /**
                     * Replaces null with an empty object, so a non-object array slot gives five
                     * empty strings.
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
        }
    }
}
