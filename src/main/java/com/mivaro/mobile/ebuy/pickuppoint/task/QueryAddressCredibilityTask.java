/*
 * Fetches a list of credibility values from the address service with a GET request and turns the
 * response's "data" array into a list of strings, expanding numeric ranges along the way. No
 * request body or query parameters are sent. Any non-null JSON body counts as success, even when
 * "data" is missing, and a network error gives a failed result with no payload.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryAddressCredibilityTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/address/queryAddressCredibility.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            JSONArray data = json.optJSONArray("data");
            // Success depends only on json being non-null; a missing or non-array "data" passes
            // null to getCredibilityList, which then returns an empty list instead of failing.
            return new BasicNetResult(true,getCredibilityList(data));
        }
        return new BasicNetResult(false);
    }

    // Entries like "3-5" are expanded into every number of the range.
    private List<String> getCredibilityList(JSONArray jsonArray){
        List<String> credibilityList = new ArrayList<>();
        if(jsonArray != null && jsonArray.length()>0){
            for(int i=0,length=jsonArray.length();i < length;i++){
                String contentItem = jsonArray.optString(i);
                if(!TextUtils.isEmpty(contentItem)){
                    // An item containing a dash is read as an inclusive integer range, so "3-5"
                    // adds "3", "4" and "5"; if the left bound is greater than the right, the loop
                    // adds nothing.
                    if(contentItem.contains("-")){
                        String[] credibilities = contentItem.split("-");
                        // split drops trailing empty parts, so "3-" gives one part and "3-5-7"
                        // gives three, and both are skipped; "-3" gives ["", "3"] and then fails
                        // to parse.
                        if(credibilities != null && credibilities.length ==2){
                            String leftString = credibilities[0];
                            String rightString = credibilities[1];
                            try {
                                // Both bounds are parsed before any value is added, so a
                                // non-numeric bound adds nothing for that item; the exception is
                                // only logged.
                                int lI = Integer.parseInt(leftString);
                                int rI = Integer.parseInt(rightString);
                                for (int j =lI;j <= rI;j++){
                                    credibilityList.add(j+"");
                                }
                            }catch (Exception e){
                                SuningLog.e(e.getMessage());
                            }
                        }
                    }else {
                        // Items without a dash are kept as they are and are not checked to be
                        // numeric.
                        credibilityList.add(contentItem);
                    }
                }
            }
        }
        return credibilityList;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error returns a failed result with no payload.
        return new BasicNetResult(false);
    }
}
