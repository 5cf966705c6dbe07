/*
 * Posts a third-party ticket with its sysCode to the passport ids/thirdTicketUser path and turns
 * the coded JSON reply into a result. Codes 0000 and 0005 both count as success and carry a
 * LoginTicketResult, which the caller tells apart by its bindRequired flag. Code 0002 gets its own
 * -2 result, and every other code becomes a plain failure.
 */
package com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.request;

import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.result.LoginTicketResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThirdTicketUserTask extends SuningJsonTask {
    private String sysCode;
    private String thirdTicket;

    public ThirdTicketUserTask(String sysCode, String thirdTicket) {
        this.sysCode = sysCode;
        this.thirdTicket = thirdTicket;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("agentType", "app"));
        list.add(new BasicNameValuePair("sysCode", sysCode));
        list.add(new BasicNameValuePair("ticket", thirdTicket));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        if ("0000".equals(code)) {
            // isOwn is compared as text, so a JSON boolean true and the string "true" both set
            // own; anything else, including a missing field, gives false.
            boolean own = "true".equals(jsonObject.optString("isOwn"));
            String loginTicket = jsonObject.optString("loginTicket");
            LoginTicketResult loginTicketResult = new LoginTicketResult(own, loginTicket, false);
            return new BasicNetResult(true, loginTicketResult);
        } else if ("0005".equals(code)) {
            // For 0005 the ticket slot holds bindTicket rather than a login ticket, with own false
            // and bindRequired true, so callers need to check isBindRequired before treating
            // getTicket as a login ticket.
            LoginTicketResult loginTicketResult = new LoginTicketResult(false, jsonObject.optString("bindTicket"), true);
            return new BasicNetResult(true, loginTicketResult);
        } else if ("0002".equals(code)) {
            return new BasicNetResult(-2, -2, "0002");
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/thirdTicketUser";
    }
}
