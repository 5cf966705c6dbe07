/*
 * Fetches the hot city list and turns each entry into a HotCity that wraps a City and its
 * Province. The URL takes the optional version and a fixed sysName parameter. There is no database
 * cache or handler: the parsed list goes straight into the returned result. An error, a missing
 * array or an empty array gives a failed result.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.HotCity;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotCityTask extends SuningJsonTask {

    /**
     * Appended to the URL; an unset version leaves that part empty.
     */
    private String mVersion;

    /**
     * 设置版本号
     * @param version 版本号
     */
    public void setVersion(String version){
        mVersion = version;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        // The "sit" environment adds an "ip-web/" prefix; the query parameter is the same in both.
        if("sit".equals(SuningUrl.ENVIRONMENT)){
            stringBuilder.append(SuningUrl.IPSERVICE_SUNING_COM);
            stringBuilder.append("ip-web/app/hotCity/getHotCityList_");
            stringBuilder.append(TextUtils.isEmpty(mVersion) ? "" : mVersion);
            stringBuilder.append(".html?sysName=SNCS");
        }else{
            stringBuilder.append(SuningUrl.IPSERVICE_SUNING_COM);
            stringBuilder.append("app/hotCity/getHotCityList_");
            stringBuilder.append(TextUtils.isEmpty(mVersion) ? "" : mVersion);
            stringBuilder.append(".html?sysName=SNCS");
        }
        return stringBuilder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null) {
            JSONArray dataArray = response.optJSONArray("data");
            // Unlike the city and district tasks, an empty array counts as failure here.
            if(dataArray != null && dataArray.length() > 0){
                List<HotCity> cityList = new ArrayList<>();
                int length = dataArray.length();
                for(int i=0;i<length;i++){
                    JSONObject dataObj = dataArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the array.
                    if(dataObj != null){
                        String provCode = dataObj.optString("provCode");
                        String allProvName = dataObj.optString("allProvName");
                        // The province code fills all three code fields, and each entry takes its
                        // own timestamp.
                        Province province = new Province(allProvName, provCode, provCode, provCode, System.currentTimeMillis());

                        String allCityName = dataObj.optString("allCityName");
                        String cName = dataObj.optString("cName");
                        String b2cCode = dataObj.optString("b2cCode");
                        String pdCode = dataObj.optString("pdCode");
                        String mdmCode = dataObj.optString("mdmCode");
                        City city;
                        // The full city name is preferred; when it is empty the short cName is
                        // used, and cName is also passed to HotCity.
                        city = new City(province, TextUtils.isEmpty(allCityName) ? cName : allCityName, b2cCode, pdCode, mdmCode, System.currentTimeMillis());

                        HotCity hotCity = new HotCity(city, cName);
                        cityList.add(hotCity);
                    }
                }
                // Success is returned even if every entry was skipped, leaving an empty list.
                return new BasicNetResult(true, cityList);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
