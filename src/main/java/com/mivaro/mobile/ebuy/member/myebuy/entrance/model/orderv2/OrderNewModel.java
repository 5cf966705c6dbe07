/*
 * Reads an order-list response, keeps at most its first order, and works out a countdown and a
 * show flag for it. The first order is kept only if it has a non-empty vendorList, which is also
 * passed to OrderNewInfoModel. Both countdowns are measured from the response's currTime: a
 * reservation in status "3" counts down toward the balance start, and one in status "4" toward the
 * balance end. In every case except status "3", the last vendor's buttons then decide canShow.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderNewModel {
    private String currTime;
    private long countDownTime;
    private String totalPage;
    private List<OrderNewInfoModel> orderList;
    private String recommendUrl;
    private boolean canShow = false;
    private String yudingTime;

    public boolean isCanShow() {
        return canShow;
    }

    public OrderNewModel(JSONObject responseObject) {
        currTime = responseObject.optString("currTime");
        totalPage = responseObject.optString("totalPage");
        recommendUrl = responseObject.optString("recommendUrl");
        JSONArray orderListArray = responseObject.optJSONArray("orderList");

        orderList = new ArrayList<>();
        // Any later orders in the array are ignored, so orderList holds zero or one element.
        if(orderListArray != null && orderListArray.length() > 0){
            JSONObject orderObject = orderListArray.optJSONObject(0);
            if(orderObject != null){
                JSONArray vendorArray = orderObject.optJSONArray("vendorList");
                if(vendorArray != null && vendorArray.length() > 0){
                    orderList.add(new OrderNewInfoModel(orderObject, vendorArray));
                }
            }
        }
        if (orderList.isEmpty())
            return;
        OrderNewInfoModel dealdata = orderList.get(0);
        int count = dealdata.getVendorList().size();
        if (count == 0)
            return;
        if (dealdata.getYudingInfo() != null) {
            if ("3".equals(dealdata.getYudingInfo().getYudingStatus())) {
                // Times are parsed as yyyy-MM-dd HH:mm:ss. Any exception here, including a parse
                // failure, can leave countDownTime at 0 and canShow false. Status "3" always
                // returns before the button check.
                try {
                    Date dateCurr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(currTime);
                    Date dateYuding = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dealdata.getYudingInfo().getBalanceStartTime());
                    long timeCurr = dateCurr.getTime();
                    long timeYuding = dateYuding.getTime();
                    long countTime = timeYuding - timeCurr;
                    // Example: with currTime 10:00:00 and balance start 11:00:00, countTime is
                    // 3,600,000, which is above 1,800,000, so countDownTime is 1,800,000 and
                    // reaches zero thirty minutes before the start. With start 10:20:00, the
                    // 1,200,000 is used as it is and the start time is shown.
                    if(countTime > 30 * 60 *1000){
                        countDownTime = countTime - 30 * 60 *1000;
                    }else {
                        countDownTime = countTime;
                        String[] dateArray = dealdata.getYudingInfo().getBalanceStartTime().split(" ");
                        if(dateArray.length > 1){
                            String date = dateArray[1];
                            if(!TextUtils.isEmpty(date) && date.contains(":")){
                                // "10:20:00" becomes "10:20" by cutting at the last colon.
                                yudingTime = date.substring(0, date.lastIndexOf(':'));
                                canShow = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return;
            } else if ("4".equals(dealdata.getYudingInfo().getYudingStatus())) {
                // Status "4" counts down to the balance end and then falls through to the button
                // check. Only ParseException is caught here.
                try {
                    Date dateCurr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(currTime);
                    Date dateYuding = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dealdata.getYudingInfo().getBalanceEndTime());
                    long timeCurr = dateCurr.getTime();
                    long timeYuding = dateYuding.getTime();
                    countDownTime = timeYuding - timeCurr;
                } catch (ParseException e) {
                }
            }
        }

        // Only the last vendor's buttons are checked. A button of type 1, 2, 3, 4, 31, 32 or 36
        // turns canShow on, unless the reservation status is "2" or "5". In that case the method
        // returns at the first such button and canShow stays false.
        for (CommBtnModel commBtnEntity:dealdata.getVendorList().get(count-1).getVendorBtnList()){
            if (commBtnEntity.getBtnType().equals("1") || commBtnEntity.getBtnType().equals("2")
                    || commBtnEntity.getBtnType().equals("3") || commBtnEntity.getBtnType().equals("4")
                    || commBtnEntity.getBtnType().equals("31") || commBtnEntity.getBtnType().equals("32")
                    || commBtnEntity.getBtnType().equals("36")){
                if (dealdata.getYudingInfo() != null) {
                    String yudingStatus = dealdata.getYudingInfo().getYudingStatus();
                    if ("2".equals(yudingStatus) || "5".equals(yudingStatus)){
                        return;
                    }
                    canShow = true;
                }else {
                    canShow = true;
                }
            }
        }
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public List<OrderNewInfoModel> getOrderList() {
        return orderList;
    }

    public String getYudingTime() {
        return yudingTime;
    }
}
