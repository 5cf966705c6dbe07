/*
 * Resolves a receiver address into a list of resolution models. Its city, district, town and
 * point-of-interest names are percent-encoded and placed straight into the request path, so
 * getRequestBody has nothing to send. onNetResponse succeeds only when the parsed list has at
 * least one entry, and any network error gives a failed result.
 */
package com.mivaro.service.ebuy.service.location.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 收货人地址解析
 */
public class AddressResolutionTask extends SuningJsonTask {

    /**
     * Address given at construction; getUrl reads it on every call.
     */
    private SNAddress mAddress;
    public AddressResolutionTask(SNAddress address) {
        mAddress = address;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // With no address the task returns an empty URL instead of throwing.
        if(mAddress == null){
            return "";
        }
        // The tzone value from the util is appended as returned, without the URL encoding applied
        // to the four name fields.
        String tzone = AddressResolutionUtil.getAddressTzone(mAddress);
        String cityName = mAddress.getCityName();
        String districtName = mAddress.getDistrictName();
        String townName = mAddress.getTownName();
        String addressContent = mAddress.getPoiName();
        // Names go into a path segment, so each is encoded as UTF-8; for example a space becomes
        // "+". UTF-8 is a charset every Java platform must support, so the catch is not expected
        // to run.
        try{
            cityName = URLEncoder.encode(cityName, "utf-8");
            districtName = URLEncoder.encode(districtName, "utf-8");
            townName = URLEncoder.encode(townName, "utf-8");
            addressContent = URLEncoder.encode(addressContent, "utf-8");
        }catch (UnsupportedEncodingException e) {
            SuningLog.e("CorrectReceiverTask", e);
        }
        // Path fields are joined by underscores in a fixed order: random UUID, city, district,
        // town, POI name, tzone, the constant "03", then the suffix. A fresh UUID means no two
        // calls build the same URL.
        StringBuilder stringBuilder = new StringBuilder(SuningUrl.SOLP_SUNING_COM)
                .append("solp/http/SOLP10115_app_")
                .append(UUID.randomUUID().toString())
                .append("_")
                .append(cityName)
                .append("_").append(districtName)
                .append("_").append(townName)
                .append("_").append(addressContent)
                .append("_").append(tzone)
                .append("_").append("03")
                .append("_addressResolutionJSON.htm");
        // The check keeps the URL string from being built for a debug line when logging is off.
        if (SuningLog.logEnabled) {
            SuningLog.d("AddressResolutionTask", "url= " + stringBuilder.toString());
        }
        return stringBuilder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        List<AddressResolutionModel> addressResolutionModelList = AddressResolutionUtil.parseAddressResolutionData(response);
        // A null or empty parse counts as failure, so callers never get a successful result with
        // no entries.
        if(addressResolutionModelList == null || addressResolutionModelList.isEmpty()){
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, addressResolutionModelList);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
