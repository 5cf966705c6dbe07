/*
 * Turns a reservation response into display data and builds the combined steward card list. The
 * constructor checks and parses the reservation, splits the price, picks an image URL, and then
 * calls setNowTime to set the status from the current time. parserStewardData rebuilds
 * stewardData: first a reservation card, if the reservation is valid and inside its time window,
 * then one card per typed entry of a second JSON array. The reservation card reads nowTime and
 * statue, so setNowTime must run before parserStewardData for the countdown to be current.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.StewardItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.PhoneChargeInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.RXFInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.ReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.steward.data.TradeDisputeInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReservationInfo {

    private boolean ioIsOk;
    /**
     * disposeStaute computes this from nowTime against the start and end times. It stays "0" when
     * the reservation is invalid.
     */
    private String statue="0";//活动的3种状态，0:囤货结束，1:囤货未开始，2:囤货进行中
    private String goodsName ;//商品名称
    private String goodsCode ;//商品code
    private String shopCode ;//店铺编码
    private String saleFlag;//是否能购买
    private String priceInteger = "";//商品价格整数部分
    private String pricePoint = "";//商品价格小数部分
    private String purchaseStarttime ;//可购买开始时间
    private String purchaseEndtime ;//可购买结束时间
    private String imageUrl;//商品图片地址
    private String toMyReserUrl ;//去我的预约URL
    private String nowTime;
    private long nextRefreshTime;//下次刷新时间


    private String actionID;//活动id
    /**
     * Both limits are in seconds and are compared with the remaining milliseconds divided by 1000:
     * 86,400 is one day and 2,592,000 is thirty days.
     */
    private final long time1 = 24 * 60 * 60;//如果当前状态是囤货未开始，剩余时间小于一天则显示
    private final long time2 = 24 * 60 * 60 * 30;//如果当前状态是囤货进行中，剩余时间小于一个月则显示

    private List<StewardItem> stewardData = new ArrayList<StewardItem>();

    public MyReservationInfo(JSONObject jsonObj) {
        // A null object leaves every field at its default and marks the instance invalid.
        if (jsonObj == null) {
            ioIsOk = false;
            return;
        }
        try {
            // If the string from parseDateToMillis cannot be parsed as a long, the refresh time
            // falls back to 0.
            nextRefreshTime = Long.parseLong(DateUtil2.parseDateToMillis(jsonObj.optString("nextRefreshTime")));
        } catch (NumberFormatException e) {
            nextRefreshTime = 0;
        }
        goodsName = jsonObj.optString("name");
        String responseCode = jsonObj.optString("responseCode");
        // A response counts as valid only with a non-empty name and responseCode "0". Otherwise
        // parsing stops here and the later fields keep their defaults.
        if (TextUtils.isEmpty(goodsName) || !"0".equals(responseCode)) {
            ioIsOk = false;
            return;
        }
        disposePrice(jsonObj.optString("price"));
        goodsCode = jsonObj.optString("partNumber");
        shopCode = jsonObj.optString("vendorId");
        purchaseStarttime = DateUtil2.parseDateToMillis(jsonObj.optString("scheduleStartTime"));
        purchaseEndtime = DateUtil2.parseDateToMillis(jsonObj.optString("scheduleEndTime"));
        toMyReserUrl = jsonObj.optString("myAppointURL");
        // This call must come after goodsCode and shopCode are set, because the fallback image URL
        // is built from them.
        disposeImageUrl(jsonObj.optString("imageHostPcpsUrl"));
        actionID = jsonObj.optString("actionID");
        saleFlag = jsonObj.optString("saleFlag");
        // ioIsOk is set before setNowTime because setNowTime only computes the status for a valid
        // instance.
        ioIsOk = true;
        setNowTime("" + System.currentTimeMillis());
    }

    private void disposeImageUrl(String imageHostPcpsUrl) {
        // With no host URL, the image URL is built from the goods and shop codes with the fixed
        // arguments 1, 200 and an empty string.
        if (TextUtils.isEmpty(imageHostPcpsUrl)) {
            imageUrl = ImageUrlBuilder.buildImgMoreURI(goodsCode, shopCode, 1, 200, "");
        } else {
            imageUrl = imageHostPcpsUrl;
        }
    }

    private void disposePrice(String price) {
        // For example, "129.90" gives "129" and ".90", and "129" gives "129" and "". Anything
        // after a second dot is dropped. An empty price leaves both parts as empty strings.
        if (!TextUtils.isEmpty(price)) {
            String[] split = price.split("\\.");
            if (split.length >= 2) {
                priceInteger = split[0];
                pricePoint = "." + split[1];
            } else {
                priceInteger = split[0];
                pricePoint = "";
            }
        }
    }

    private void disposeStaute() {
        // Example: with start 1000 and end 5000, now 500 gives "1", now 3000 gives "2", and now
        // 5000 or later gives "0". A time that is not a number also gives "0".
        try {
            long nowTime1 = Long.parseLong(nowTime);
            long purchaseStarttime1 = Long.parseLong(purchaseStarttime);
            long purchaseEndtime1 = Long.parseLong(purchaseEndtime);
            if (nowTime1 < purchaseStarttime1) {
                statue = "1";
            } else if (nowTime1 < purchaseEndtime1) {
                statue = "2";
            } else {
                statue = "0";
            }
        } catch (NumberFormatException e) {
            statue = "0";
        }
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public String getPriceInteger() {
        return priceInteger;
    }

    public String getPricePoint() {
        return pricePoint;
    }

    public String getPurchaseStarttime() {
        return purchaseStarttime;
    }

    public String getPurchaseEndtime() {
        return purchaseEndtime;
    }

    public boolean isIoIsOk() {
        return ioIsOk;
    }

    public String getStatue() {
        return statue;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getToMyReserUrl() {
        return toMyReserUrl;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getActionID() {
        return actionID;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }


    public List<StewardItem> getStewardData() {
        return stewardData;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public void parserStewardData(JSONArray stewardJson) {
        // Clearing first makes a repeated call replace the cards instead of adding to them. The
        // reservation card, if there is one, always comes first.
        stewardData.clear();
        if (isIoIsOk()) {
            //预约数据中的管家数据
            processReservation();
        }
        if (stewardJson == null || stewardJson.length() == 0) {
            return;
        }
        int length = stewardJson.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = stewardJson.optJSONObject(i);
            if (jsonObject != null) {
                String keepType = jsonObject.optString("keepType");
                // keepType "3" goes to the trade dispute parser, "4" and "9" share the bill
                // repayment parser, and "8" goes to the phone top-up parser. Any other type adds
                // nothing, and so does an entry that is not an object. optString never returns
                // null, so the switch always gets a string.
                switch (keepType) {
                    case "3":
                        parserTradeDispute(jsonObject);
                        break;
                    case "9":
                    case "4":
                        parserRXF(jsonObject);
                        break;
                    case "8":
                        parserPhone(jsonObject);
                        break;

                }
            }

        }

    }


    //处理交易纠纷
    private void parserTradeDispute(JSONObject jsonObject) {
        TradeDisputeInfo item = new TradeDisputeInfo();
        item.setImagePath(jsonObject.optString("pictureUrl"));
        item.setTitle(jsonObject.optString("commodityName"));
        item.setExtra(jsonObject.optString("statusDesc"));
        item.setPlaceholder(jsonObject.optString("statusCode"));
        item.setQuantity(jsonObject.optString("saleCount"));
        item.setPrice(jsonObject.optString("unitPrice"));
        item.setTargetUrl(jsonObject.optString("region2Url"));
        item.setSubtitle(jsonObject.optString("region3Text"));
        stewardData.add(item);
    }

    //处理账单还款
    private void parserRXF(JSONObject jsonObject) {
        // The raw keepType, "4" or "9", is stored on the item because both types use this parser.
        String keepType = jsonObject.optString("keepType");
        RXFInfo item = new RXFInfo();
        item.setImagePath(jsonObject.optString("showPicture"));
        item.setSummary(jsonObject.optString("promptMsg"));
        item.setValue(jsonObject.optString("billTotalAmt"));
        item.setSubtitle(jsonObject.optString("guideMsg"));
        item.setTargetUrl(jsonObject.optString("jumpUrl"));
        item.setHint(jsonObject.optString("lastRepaymentDay"));
        item.setType(keepType);
        item.setTitle(jsonObject.optString("promptMsgTitle"));
        stewardData.add(item);

    }

    //手机充值
    private void parserPhone(JSONObject jsonObject) {
        PhoneChargeInfo item = new PhoneChargeInfo();
        item.setImagePath(jsonObject.optString("beforeImg"));
        item.setTitle(jsonObject.optString("taskName"));
        item.setSummary(jsonObject.optString("receiveText"));
        item.setSubtitle(jsonObject.optString("doneText"));
        item.setTargetUrl(jsonObject.optString("doneUrl"));
        stewardData.add(item);
    }

    private void processReservation() {
        ReservationInfo item = new ReservationInfo();
        item.setImagePath(imageUrl);
        item.setTitle(goodsName);
        String nowTime1 = getNowTime();
        String lasttimeUrl = "https://m.shop.example?adTypeCode=1013&adId=" + goodsCode + "_" + shopCode;
        item.setTargetUrl(lasttimeUrl);
        // Only a not-started ("1") or running ("2") reservation produces a card.
        if (!"1".equals(getStatue()) && !"2".equals(getStatue())) {
            return;
        }
        // time is the number of milliseconds left until the start for status "1", or until the end
        // for status "2".
        long time = 0;
        if ("1".equals(getStatue())) {
            time = getexpireTime(nowTime1, getPurchaseStarttime());
            item.setSummary(TextFormatUtil.getString2(R.string.myebuy_my_reservation_active_start));
            item.setSubtitle(TextFormatUtil.getString2(R.string.myebuy_my_reservation_now_d));
        } else {
            time = getexpireTime(nowTime1, getPurchaseEndtime());
            item.setSummary(TextFormatUtil.getString2(R.string.myebuy_my_reservation_active_end));
            item.setSubtitle(TextFormatUtil.getString2(R.string.myebuy_my_reservation_now_q));
        }
        long l = time / 1000;
        // -1 is the value getexpireTime returns when a time cannot be parsed, and the card is then
        // dropped.
        if (time == -1) {
            return;
        }
        // Example: for status "1" with the start two hours away, time is 7,200,000 and l is 7,200,
        // which is within 86,400, so the card is added with that countdown. If the start is two
        // days away, l is 172,800 and the card is dropped. Status "2" allows up to thirty days.
        if (l > time1 && "1".equals(getStatue())) {
            return;
        }
        if (l > time2 && "2".equals(getStatue())) {
            return;
        }
        item.setCountdownMillis(time);
        stewardData.add(item);
    }

    /**
     * Passing any millisecond value as a string recomputes the status. For an invalid instance,
     * only nowTime changes.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
        if (isIoIsOk()) {
            // 处理预约的状态
            disposeStaute();
        }
    }

    /**
     * Returns time minus nowTime in milliseconds, which is negative once that moment has passed,
     * or -1 if either string is not a number.
     */
    private long getexpireTime(String nowTime, String time) {
        long nowMillis, timeMillis;
        try {
            nowMillis = Long.parseLong(nowTime);
            timeMillis = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return -1;
        }
        return timeMillis - nowMillis;
    }

}
