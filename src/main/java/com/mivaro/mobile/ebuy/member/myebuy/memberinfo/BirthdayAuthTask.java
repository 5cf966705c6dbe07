/*
 * Sends a GET with no parameters to the birthday-authorization endpoint and turns the reply into a
 * pass/fail result. It succeeds only when the JSON "status" equals "success"; otherwise the failed
 * result carries the server's "msg" text. A null response or a network error gives a plain failed
 * result without a message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class BirthdayAuthTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/member/setEppBirthdayAuth.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        String code = response.optString("code");
        String msg = response.optString("msg");
        final String status = response.optString("status");
        // TextUtils.equals handles null, and optString returns an empty string for a missing
        // field, so a reply without "status" counts as failure.
        if (TextUtils.equals(status, "success")) {
            return new BasicNetResult(true);
        } else {
            // msg is an empty string when the server sent none.
            return new BasicNetResult(false, msg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
