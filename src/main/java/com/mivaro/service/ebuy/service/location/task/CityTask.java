/*
 * Loads all cities of one province, from the local table when it has rows and from the network
 * otherwise. execute(dbHelper, handler) creates the DAO and runs run on a new thread. A non-empty
 * local list is posted to the handler for the QueryCityCallback held as tag; otherwise the base
 * execute fetches from a URL built from the province's B2C code. A successful reply replaces that
 * province's stored cities and returns the new list.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取省下所有城市信息
 */
public class CityTask extends SuningJsonTask implements Runnable {

    /**
     * Required: getUrl and the response parsing both read from it.
     */
    private Province province;
    private String mVersion;
    private Handler mHandler;
    /**
     * Created only in execute(dbHelper, handler), which must therefore come before run or
     * onNetResponse.
     */
    private CityDao cityDao;

    /**
     * 指定省份 获取城市信息
     * @param province 必传
     */
    public CityTask(Province province) {
        this.province = province;
    }

    /**
     * 查询城市
     * @param dbHelper 数据库
     * @param handler 任务执行的主线程Handler
     */
    public void execute(SuningDBHelper dbHelper, Handler handler){
        cityDao = new CityDao(dbHelper);
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version){
        mVersion = version;
    }

    @Override
    public void run() {
        List<City> cityList = cityDao.queryCityList(province);
        // An empty local list counts as missing, so a province with no stored cities always
        // triggers a fetch.
        if(cityList != null && !cityList.isEmpty()){
            mHandler.post(new CallbackRunnable(cityList));
            return;
        }
        // This is the base class's no-argument execute, not the two-argument overload above.
        execute();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The "sit" environment adds an "ip-web/" prefix to the path.
        if("sit".equals(SuningUrl.ENVIRONMENT)){
            return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                    .append("ip-web/app/py/getAllCityDataByCode_").append(province.getB2cCode()).append("_")
                    .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                    .append(".htm").toString();
        }
        // Example: B2C code "10" with no version gives ".../app/py/getAllCityDataByCode_10_.htm";
        // the underscore stays even when the version is empty.
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                .append("app/py/getAllCityDataByCode_").append(province.getB2cCode()).append("_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null) {
            JSONArray cityArray = response.optJSONArray("data");
            // A missing array fails and leaves the table untouched. An empty array still succeeds,
            // deletes this province's cities and returns an empty list.
            if(cityArray != null) {
                List<City> cityList = new ArrayList<>();
                long updateDate = System.currentTimeMillis();
                for (int i = 0; i < cityArray.length(); i++) {
                    City city = new City(province, cityArray.optJSONObject(i), updateDate);
                    cityList.add(city);
                }
                // 删表重新插入
                cityDao.deleteAll(province.getB2cCode());
                cityDao.insertCityList(cityList);
                return new BasicNetResult(true, cityList);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    private class CallbackRunnable implements Runnable {

        final List<City> cityList;

        CallbackRunnable(List<City> cityList){
            this.cityList = cityList;
        }

        @Override
        public void run() {
            // The list is delivered only when the tag is a QueryCityCallback; anything else is
            // dropped silently.
            if (getTag() == null) {
                return;
            }
            if(getTag() instanceof LocationService.QueryCityCallback){
                LocationService.QueryCityCallback qcc = (LocationService.QueryCityCallback) getTag();
                qcc.onQueryResult(cityList);
            }
        }
    }
}
