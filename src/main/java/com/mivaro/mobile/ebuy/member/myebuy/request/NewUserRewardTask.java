/*
 * Claims a new-user reward through a GET request. setParams picks the endpoint suffix and reward
 * code, and setStore may add store location fields. Both must be set before the request is built,
 * because type and rewardCode feed the URL and the body. getRequestBody signs the request, then
 * adds member, device, risk and location fields. onNetResponse treats respCode "1" as success; any
 * other code is reported and returns a failed result that carries respMsg, and a network error
 * returns a plain failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：新用户弹框接口调用
 */
public class NewUserRewardTask extends SuningJsonTask {
    /**
     * Chooses the endpoint through getUrl and decides whether the store fields or the located city
     * are sent.
     */
    private String type;
    private String rewardCode;
    /**
     * Optional; it is read only when type is "carr" or "wit_carr".
     */
    private ShopOneHourBean.ResultDataBean.StoreListBean store;

    public void setStore(ShopOneHourBean.ResultDataBean.StoreListBean store) {
        this.store = store;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String memberNo = BaseModule.getUserService().getCustNum();
        // The signature joins the same channel and receiveChannel literals that are sent below,
        // with the reward code and member number between them. For example, a null rewardCode
        // becomes "", so the token is "msi1003" + "" + "4283" + memberNo before it is MD5-hashed.
        String token = "msi1003" + TextFormatUtil.nullToEmpty(rewardCode) +
                "4283" + memberNo;
        params.add(new BasicNameValuePair("token", SNEncryptionUtil.getMD5Str(token)));//签名
        params.add(new BasicNameValuePair("terminal", "app"));
        params.add(new BasicNameValuePair("channel", "msi1003"));//主渠道号
        params.add(new BasicNameValuePair("isLogin", "true"));
        params.add(new BasicNameValuePair("memberNo", memberNo));
        params.add(new BasicNameValuePair("receiveChannel", "4283"));
        String deviceId = DeviceInfoService.getCompatDeviceId(BaseModule.getApplication(), false);
        params.add(new IMEINameValuePair("deviceId", deviceId));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.VOUCHER)));
        // Store-based location fields are sent only for the two carr types and only when a store
        // was set; every other case falls back to the city code from the location service.
        if ((TextUtils.equals(type, "carr") || TextUtils.equals(type, "wit_carr"))
                && store != null) {
            params.add(new BasicNameValuePair("cityCode", TextFormatUtil.nullToEmpty(store.getCityCode())));
            params.add(new BasicNameValuePair("storeCode", TextFormatUtil.nullToEmpty(store.getStoreCode())));
            // The delivery QoS value is converted by StoreListHelper rather than sent as it is.
            params.add(new BasicNameValuePair("timeType", StoreListHelper.convertDeliveryQos(store.getDeliveryQos())));
            params.add(new BasicNameValuePair("districtCode", TextFormatUtil.nullToEmpty(store.getDistrictCode())));
        } else {
            String cityCode = BaseModule.getLocationService().getCityPDCode();
            // TextUtils.isEmpty catches both null and "", so the request always carries a
            // non-empty cityCode.
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = "025";
            }
            params.add(new BasicNameValuePair("cityCode", cityCode));
        }
        params.add(new BasicNameValuePair("rewardCode", rewardCode));
        params.add(new BasicNameValuePair("clt", "ard"));
        params.add(new BasicNameValuePair("termiType", "M-phone"));
        params.add(new BasicNameValuePair("termiSys", "Android"));
        params.add(new BasicNameValuePair("appType", "native"));
        params.add(new BasicNameValuePair("miniSource", ""));
        params.add(new BasicNameValuePair("openId", ""));
        params.add(new BasicNameValuePair("referenceURL", ""));
        params.add(new BasicNameValuePair("appVersion", BaseModule.getDeviceInfoService().versionName));
        return params;
    }

    @Override
    public String getUrl() {
        // The type becomes part of the path; for example "carr" gives
        // "luck-web/policy/reward_carr.do", and a null type gives "reward_.do".
        return SuningUrl.LUCKMAN_SUNING_COM + "luck-web/policy/reward_" + TextFormatUtil.nullToEmpty(type)+".do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult dataNull = new BasicNetResult(false);
        return dataNull;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    public void setParams(String type, String rewardCode) {
        this.type = type;
        this.rewardCode = rewardCode;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String code = json.optString("respCode");
        String respMsg = json.optString("respMsg");
        // "1" is the only respCode taken as success; a missing respCode gives "" from optString
        // and so counts as failure.
        if ("1".equals(code)) {
            // 成功
            return new BasicNetResult(true);
        } else {
            // The failure report carries the raw response JSON, this task and a fixed page name.
            BusyStatisticHelper.reportStartAndFailure("新人弹框领取接口调用失败", "msi-xinren-21890", json.toString(), this, getPageName2());
            return new BasicNetResult(false, respMsg);
        }
    }

    /**
     * A fixed activity class name that identifies the page in failure reports.
     */
    private String getPageName2() {
        return "com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.PayManageActivity";
    }
}
