/*
 * Describes the JSON network request that fetches A/B test assignments and turns its reply into a
 * result object. The encryption flag, read once in the constructor, decides both the URL and the
 * request body. With encryption on, a fixed endpoint is used and deviceNo, appVersion and
 * teminalType are sent as parameters. With it off, the version name goes into the URL path and no
 * body is sent. A reply whose code is "0" becomes a successful result carrying the data array,
 * which setABTest casts to JSONArray.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : AB test task.
 * <p/>
 */

public class ABTestTask extends SuningJsonTask {

    private Context mContext;
    /**
     * Captured at construction, so a later change to the caller's encryption setting does not
     * affect this task.
     */
    private boolean mIsEncryptEnable;

    public ABTestTask(Context context) {
        mContext = context;
        mIsEncryptEnable = SuningCaller.getInstance().isEncryptEnable();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        if (mIsEncryptEnable) {
            return SuningUrl.MPCS_SUNING_COM + "mpcs/abTest.do";
        }
        // The path carries the phone flag and the full version name with its dots kept, followed
        // by the same 20000 value that encrypted mode sends as teminalType.
        return SuningUrl.M_SUNING_COM + "mts-web/abTest/" + getPhoneFlag() + "/" + ApkUtil.getVersionName(mContext) + "/20000.do";
    }

    private String getPhoneFlag() {
        return "";
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Parameters are built only in encrypted mode; plain mode returns null and relies on the
        // URL path alone.
        if (mIsEncryptEnable) {
            List<NameValuePair> parms = new ArrayList<>();
            String appVersion = ApkUtil.getVersionName(mContext);
            parms.add(new BasicNameValuePair("deviceNo", getDeviceId()));
            parms.add(new BasicNameValuePair("appVersion", appVersion));
            parms.add(new BasicNameValuePair("teminalType", "20000"));
            return parms;
        }
        return null;
    }

    /**
     * 提供ab test测试设备号
     *
     * @return
     */
    public String getDeviceId() {
        return "";
    }

    private String getCustNo() {
        if (mContext != null) {
            return ((SNApplication) mContext.getApplicationContext()).getUserService().getCustNum();
        }
        return "";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        // Any code other than "0", including a missing code, gives a failed result, so setABTest
        // clears the stored keys. A success reply with no data array gives null data, which leads
        // to the same clearing.
        if ("0".equals(jsonObject.optString("code"))) {
            return new BasicNetResult(true, jsonObject.optJSONArray("data"));
        } else {
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error object travels as the data of a failed result.
        return new BasicNetResult(false, error);
    }
}
