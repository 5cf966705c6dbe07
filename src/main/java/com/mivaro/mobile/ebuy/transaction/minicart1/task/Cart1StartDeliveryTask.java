/*
 * Fetches recommended goods with a GET request and returns them sorted by price. The constructor
 * fixes the parameter, store, vendor, district and delivery values; setDistanceValue may be called
 * before the request to change the price range. A reply counts as successful only when its first
 * sugGoods entry has resCode "01" or "03" and the model parses; the SKU list is then sorted
 * ascending by getCarrefourPrice before being returned. Every other reply, parse failure or
 * network error yields a plain failed result.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1RecommendDyBaseModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1StartDeliveryTask extends SuningJsonTask {
    private String mParameter;
    private String mStoreCode;
    private String mVendorId;
    private String mDistrictCode;
    private String mDelivery;
    /**
     * Optional upper bound of the requested price range; when empty, a fixed default range is sent
     * instead.
     */
    private String distanceValue;

    public void setDistanceValue(String distanceValue) {
        this.distanceValue = distanceValue;
    }

    public Cart1StartDeliveryTask(String parameter, String storeCode, String vendorId, String districtCode, String delivery) {
        mParameter = parameter;
        mStoreCode = storeCode;
        mVendorId = vendorId;
        mDistrictCode = districtCode;
        mDelivery = delivery;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/dyBase.jsonp";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("u", Cart1Utils.getCustNum()));
        params.add(new IMEINameValuePair("c", Cart1Utils.getDeviceId()));
        params.add(new BasicNameValuePair("cityId", Cart1Utils.getCityId()));
        params.add(new BasicNameValuePair("sceneIds", "31-17"));
        params.add(new BasicNameValuePair("count", String.valueOf(30)));
        params.add(new BasicNameValuePair("parameter", mParameter));
        // With distanceValue "12.5" the price parameter becomes "0.00-12.5"; with null or empty it
        // is "1.00-30.00".
        if (!TextUtils.isEmpty(distanceValue)) {
            params.add(new BasicNameValuePair("price", "0.00" + "-" + distanceValue));
        } else {
            params.add(new BasicNameValuePair("price", "1.00-30.00"));
        }
        params.add(new BasicNameValuePair("storeCode", mStoreCode));
        params.add(new BasicNameValuePair("vendorId", mVendorId));
        params.add(new BasicNameValuePair("districtCode", mDistrictCode));
        params.add(new BasicNameValuePair("pageType", "1"));
        params.add(new BasicNameValuePair("salesType", "2"));
        params.add(new BasicNameValuePair("delivery", mDelivery));
        params.add(new BasicNameValuePair("channelType", "02"));

        return params;
    }

    @Override
    public int getMethod() {
        // Uses GET, whereas Cart1SettleTask uses POST.
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        JSONArray sugGoods = json.optJSONArray("sugGoods");
        SuningNetResult result;
        // A missing or empty sugGoods array fails without parsing anything.
        if (sugGoods == null || sugGoods.length() < 1) {
            result = new BasicNetResult(false);
        } else {
            JSONObject jsonObject = sugGoods.optJSONObject(0);
            // Only the first entry's resCode decides; later entries are not checked.
            String elementCode = jsonObject.optString("resCode");
            if ("01".equals(elementCode) || "03".equals(elementCode)) {
                try {
                    Cart1RecommendDyBaseModel model = new Cart1RecommendDyBaseModel(json);
                    // Sorts the list returned by getSkusList; Collections.sort is stable, so SKUs
                    // with equal parsed prices keep the order the server sent.
                    Collections.sort(model.getSkusList(), new Comparator<Cart1RecommendDyBaseModel.SkusBean>() {
                        @Override
                        public int compare(Cart1RecommendDyBaseModel.SkusBean o1, Cart1RecommendDyBaseModel.SkusBean o2) {
                            // Prices are compared as floats, so "9.90" sorts before "10.00", where
                            // a string comparison would put it after.
                            float v1 = Cart1Utils.parserFloat(o1.getCarrefourPrice());
                            float v2 = Cart1Utils.parserFloat(o2.getCarrefourPrice());
                            if (v1 < v2) {
                                return -1;
                            } else if (v1 == v2) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    result = new BasicNetResult(true, model);
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                    result = new BasicNetResult(false);
                }
            } else {
                result = new BasicNetResult(false);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Status code and error type are discarded; callers see only a failure flag with no
        // message.
        return new BasicNetResult(false);
    }

}
