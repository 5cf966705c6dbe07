/*
 * Requests recommended goods for one catalogue with an encrypted GET body and turns the first
 * recommendation block of the reply into a list of ShoppingGardenGoods. The constructor snapshots
 * customer number, device id and city. getRequestBody folds them, with the catalogue id, into two
 * query-style strings, and onNetResponse unwraps the nested reply. Replies that yield no goods are
 * reported to the statistics helper before failure is returned, except when the nested data string
 * fails to parse.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.ShoppingGardenGoods;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.EncryptHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedConfig;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:购物花园的商品数据
 */
public class ShoppingGardenTask extends SuningJsonTask {

    private String catalogueId;
    private String custNum;
    private String deviceId;
    private String cityId;

    public ShoppingGardenTask(String catalogueId) {
        this.catalogueId = catalogueId;
        custNum = BaseModule.getUserService().getCustNum();
        deviceId = BaseModule.getDeviceInfoService().deviceId;
        cityId = BaseModule.getLocationService().getCityPDCode();
        // An empty city code from the location service falls back to the fixed code "025".
        if (TextUtils.isEmpty(cityId)) {
            cityId = "025";
        }
    }

    @Override
    public String getUrl() {
        return SuningUrl.APPAPI_SUNING_COM + "myNewTab";
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // When encryption yields an empty string, the plain device id is sent and recFlag=1 is
        // left out; otherwise the encrypted id is sent together with recFlag=1.
        String desDeviceId = EncryptHelper.encryptString(deviceId);
        List<NameValuePair> params = new ArrayList<>();
        if (TextUtils.isEmpty(desDeviceId)) {
            // Within each branch the two values match, except that tabParam also carries
            // terminal=ard.
            params.add(new BasicNameValuePair("tabDyBase", "u=" + custNum + "&c=" + deviceId + "&cityId=" + cityId + "&sceneIds=9-62&count=36&parameter=961&catalogueId=" + catalogueId));
            params.add(new BasicNameValuePair("tabParam", "u=" + custNum + "&c=" + deviceId + "&cityId=" + cityId + "&sceneIds=9-62&count=36&parameter=961&terminal=ard&catalogueId=" + catalogueId));
        } else {
            params.add(new BasicNameValuePair("tabDyBase", "u=" + custNum + "&c=" + desDeviceId + "&cityId=" + cityId + "&recFlag=1&sceneIds=9-62&count=36&parameter=961&catalogueId=" + catalogueId));
            params.add(new BasicNameValuePair("tabParam", "u=" + custNum + "&c=" + desDeviceId + "&cityId=" + cityId + "&recFlag=1&sceneIds=9-62&count=36&parameter=961&terminal=ard&catalogueId=" + catalogueId));
        }
        return params;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if ("success".equals(json.optString("status"))) {
            JSONObject getTabDatasJson;
            try {
                // getTabDatas holds JSON as a string, so it is parsed again; a missing or
                // malformed value returns failure straight away, without the report made at the
                // end.
                getTabDatasJson = new JSONObject(json.optString("getTabDatas"));
            } catch (Exception e) {
                return new BasicNetResult(false);
            }
            String who = FeedConfig.label;
            JSONArray listGoods = getTabDatasJson.optJSONArray("sugGoods");
            // isNull(0) is also true for an empty array, so an empty sugGoods list falls through
            // to the failure report; only the first block is ever read.
            if (listGoods != null && !listGoods.isNull(0)) {
                JSONObject json2 = listGoods.optJSONObject(0);
                String resCode = json2.optString("resCode");
                // Only resCode "01" or "03" is accepted. For example, a block with resCode "03",
                // showTime "t" and two skus yields two goods, each stamped with "t" and the
                // current FeedConfig label, while resCode "02" or an empty skus array ends in the
                // failure report.
                if ("01".equals(resCode) || "03".equals(resCode)) {
                    JSONArray skusJson = json2.optJSONArray("skus");
                    String showTime = json2.optString("showTime");
                    if (skusJson != null && skusJson.length() > 0) {
                        List<ShoppingGardenGoods> goodsList = new ArrayList<>();
                        for (int i = 0; i < skusJson.length(); i++) {
                            JSONObject skuJson = skusJson.optJSONObject(i);
                            ShoppingGardenGoods goods = new ShoppingGardenGoods(skuJson);
                            goods.setShowTime(showTime);
                            goods.setSslSpecialLabel(who);
                            goodsList.add(goods);
                        }
                        return new BasicNetResult(true, goodsList);
                    }
                }
            }
        }
        reportResponse(json.toString());
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors return failure with the fixed code 500 and no data, and make no
        // statistics report.
        return new BasicNetResult(false, 500, null);
    }

    private void reportResponse(String result) {
        BusyStatisticHelper.reportStartAndFailure("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2tab\u63a8\u8350\u5546\u54c1\u63a5\u53e3", "msi-cnxhtab-20002", result, this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
    }
}
