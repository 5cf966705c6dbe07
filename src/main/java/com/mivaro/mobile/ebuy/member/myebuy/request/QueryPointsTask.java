/*
 * Fetches the user's total points from the getPoints.do endpoint with a parameterless GET and an
 * encrypted response body. The integer part of totalPoint is returned as a string inside a
 * successful BasicNetResult.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class QueryPointsTask extends SuningJsonTask {
    @Override
    public String getUrl() {
        return SuningUrl.VIP_SUNING_COM + "jsonp/getPoints.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are built, so the request carries only what the URL holds.
        return null;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String logMessage = "CloudDiamondCount response " + response;
        String pointStr = response.optString("totalPoint");
        // A missing or empty totalPoint yields failure rather than a zero count.
        if (!TextUtils.isEmpty(pointStr)) {
            // keep only the integer part of the point value
            if (pointStr.contains(".")) {
                // The dot is escaped because split takes a regex; "1234.56" becomes ["1234",
                // "56"], so "1234" is returned, while a value without a dot such as "1234" passes
                // through unchanged.
                String[] strs = pointStr.split("\\.");
                return new BasicNetResult(true, strs[0]);
            }
            return new BasicNetResult(true, pointStr);
        }

        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
