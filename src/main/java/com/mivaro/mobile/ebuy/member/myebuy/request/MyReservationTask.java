/*
 * Fetches reservation activity data for the current customer with a GET. It either builds a new
 * MyReservationInfo from the reply or refreshes one the caller supplied through
 * setReservationInfo. The info and the order flag must be set before the request body is built,
 * because getRequestBody reads both fields. The response handler parses the nested info only while
 * the field is still null and reports that parse to the statistics helper. It then adds server
 * time, sale flag and keeper data to whichever info object is present.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.MyReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的易购获取预约活动数据
 */
public class MyReservationTask extends SuningJsonTask {

    /**
     * Null until the caller sets it or a parse in onNetResponse fills it; once filled it stays, so
     * a later response on the same task updates it instead of parsing again.
     */
    private MyReservationInfo reservationInfo;
    private String custNum;
    private boolean orderFlag;

    public MyReservationTask() {
        // The customer number is captured once here, so a login change after construction does not
        // reach the request.
        custNum = BaseModule.getUserService().getCustNum();
    }

    public void setReservationInfo(MyReservationInfo reservationInfo) {
        this.reservationInfo = reservationInfo;
    }

    @Override
    public String getUrl() {
        return SuningUrl.APPAPI_SUNING_COM + "appointActityInfo";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The parameter count depends on state: with no info and orderFlag false the list holds 6
        // entries, and with both set it holds 10, the three info fields following custNum.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        if(reservationInfo != null) {
            params.add(new BasicNameValuePair("actionID", reservationInfo.getActionID()));
            params.add(new BasicNameValuePair("partNumber", reservationInfo.getGoodsCode()));
            params.add(new BasicNameValuePair("vendorId", reservationInfo.getShopCode()));
        }
        if(orderFlag){
            params.add(new BasicNameValuePair("orderFlag", "1"));
        }
        params.add(new BasicNameValuePair("deviceId", BaseModule.getDeviceInfoService().deviceId));
        params.add(new BasicNameValuePair("dfpToken",DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.OTHER)));
        params.add(new BasicNameValuePair("appVersion", LoginApplication.getInstance().getDeviceInfoService().versionName));
        params.add(new BasicNameValuePair("appSystem", "Android"));
        return params;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        // Only a task without a preset info parses the nested block. The block arrives as a JSON
        // string under respAppointActityInfo, so it is parsed a second time, and a missing or
        // malformed value leaves reservationInfoJson null and ends in failure.
        if (reservationInfo == null) {
            JSONObject reservationInfoJson = null;
            try {
                reservationInfoJson = new JSONObject(result.optString("respAppointActityInfo"));
            } catch (Exception e) {
                // unparsable data is reported as a failure below
            }
            parseReservationInfo(reservationInfoJson, result);
        }
        if (reservationInfo != null) {

            // Server time and sale flag are applied only when the info reports isIoIsOk. An empty
            // systemTime keeps whatever nowTime the info already had, and a missing saleFlag
            // defaults to "1".
            if(reservationInfo.isIoIsOk()){
                //设置服务器时间
                String systemTime = result.optString("systemTime");
                if (!TextUtils.isEmpty(systemTime)) {
                    reservationInfo.setNowTime(DateUtil2.parseDateToMillis(systemTime));
                }
                //设置后台销售标识
                String saleFlag = result.optString("saleFlag", "1");
                reservationInfo.setSaleFlag(saleFlag);
            }

            reservationInfo.parserStewardData(result.optJSONArray("keeperData"));
            return new BasicNetResult(true, reservationInfo);
        }
        return new BasicNetResult(false);
    }

    private void parseReservationInfo(JSONObject reservationInfoJson, JSONObject result) {
        // Success is reported only when the nested block parsed and its responseCode is "0". Any
        // other code still builds an info object from the block, so the task can return success
        // after reporting a failure.
        if (reservationInfoJson != null && "0".equals(reservationInfoJson.optString("responseCode"))) {
            BusyStatisticHelper.reportStartAndSuccess("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u9884\u7ea6\u63a5\u53e3", this, getFragmentName());
        }else{
            BusyStatisticHelper.reportStartAndFailure("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u9884\u7ea6\u63a5\u53e3","msi-yuyue-20001", result.toString(), this, getFragmentName());
        }
        if (reservationInfoJson != null) {
            reservationInfo = new MyReservationInfo(reservationInfoJson);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    private String getFragmentName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }
}
