/*
 * Builds a GET request that sends the device id, RSA-encrypted with a provided public key, and
 * reads a redirect URL from the JSON reply. The framework takes getMethod, getUrl and
 * getRequestBody to form the request, then calls onNetResponse or onNetErrorResponse. Only a
 * "success" status with a non-empty skipUrl yields a result, carried as the data of a successful
 * BasicNetResult; every other outcome returns null.
 */
package com.mivaro.mobile.ebuy.member.newlogin.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerVisitorTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.NMQS_SUNING_COM + "customer/customerVistor.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Any exception while reading the device id or encrypting it makes this return null
        // instead of a parameter list.
        try {
            String data = BaseModule.getDeviceInfoService().getDeviceId(BaseModule.getApplication());
            String encryptRSA = SNEncryptionUtil.encryptRSA(data, RsaKeyProvider.getPublicKey());
            BasicNameValuePair encryDeviceId = new BasicNameValuePair("encryDeviceId", encryptRSA);
            List<NameValuePair> params = new ArrayList<>();
            params.add(encryDeviceId);
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // optString returns "" for a missing key, so a reply without status takes the null branch
        // like any non-success status.
        String status = jsonObject.optString("status");
        if (!"success".equals(status)) {
            return null;
        }
        String skipUrl = jsonObject.optString("skipUrl");
        if (TextUtils.isEmpty(skipUrl)) return null;
        return new BasicNetResult(true, skipUrl);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return null;
    }
}
