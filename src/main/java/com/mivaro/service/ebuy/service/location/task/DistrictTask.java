/*
 * Loads the districts of one city, from the local table when it has rows and from the network
 * otherwise. execute(dbHelper, handler) creates the DAO and starts run on a new thread. A
 * non-empty stored list is posted to the handler for the QueryDistrictCallback held as tag;
 * otherwise the base execute requests the city's districts. A reply with a data array replaces
 * that city's stored districts and returns the new list.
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
import com.mivaro.service.ebuy.service.location.dao.DistrictDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取市下所有区县信息
 */
public class DistrictTask extends SuningJsonTask implements Runnable {

    /**
     * Required: the URL and every parsed district depend on it.
     */
    private City city;
    private String mVersion;
    private Handler mHandler;
    /**
     * Set only by execute(dbHelper, handler), so run and onNetResponse need that call first.
     */
    private DistrictDao districtDao;

    /**
     * 指定地级市 获取区县信息
     * @param city 必传
     */
    public DistrictTask(City city) {
        this.city = city;
    }

    /**
     * 查询区县
     * @param dbHelper 数据库
     * @param handler 任务执行的主线程Handler
     */
    public void execute(SuningDBHelper dbHelper, Handler handler){
        districtDao = new DistrictDao(dbHelper);
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version){
        mVersion = version;
    }

    @Override
    public void run() {
        List<District> districtList = districtDao.queryDistrictList(city);
        // An empty stored list counts as missing, so a city with no districts on record always
        // triggers a fetch.
        if(districtList != null && !districtList.isEmpty()){
            mHandler.post(new CallbackRunnable(districtList));
            return;
        }
        // This is the base class's no-argument execute, which sends the request.
        execute();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The "sit" environment adds an "ip-web/" prefix; the path is otherwise the same.
        if("sit".equals(SuningUrl.ENVIRONMENT)){
            return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                    .append("ip-web/app/py/getAllDistrict_")
                    .append(TextUtils.isEmpty(city.getPdCode()) ? city.getB2cCode() : city.getPdCode())
                    .append("_").append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                    .append(".htm").toString();
        }
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                .append("app/py/getAllDistrict_")
                .append(TextUtils.isEmpty(city.getPdCode()) ? city.getB2cCode() : city.getPdCode())
                .append("_").append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null) {
            JSONArray districtArray = response.optJSONArray("data");
            // Without the array the task fails and stored rows stay. An empty array succeeds and
            // clears this city's districts.
            if(districtArray != null) {
                List<District> districtList = new ArrayList<>();
                long updateDate = System.currentTimeMillis();
                for (int i = 0; i < districtArray.length(); i++) {
                    District district = new District(city, districtArray.optJSONObject(i), updateDate);
                    districtList.add(district);
                }
                // 删表重新插入
                districtDao.deleteAll(city.getB2cCode());
                districtDao.insertDistrictList(districtList);
                return new BasicNetResult(true, districtList);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    private class CallbackRunnable implements Runnable {

        final List<District> districtList;

        CallbackRunnable(List<District> districtList){
            this.districtList = districtList;
        }

        @Override
        public void run() {
            // Without a tag the result is dropped; a tag that is not a QueryDistrictCallback is
            // ignored.
            if (getTag() == null) {
                return;
            }
            if(getTag() instanceof LocationService.QueryDistrictCallback){
                LocationService.QueryDistrictCallback qdc = (LocationService.QueryDistrictCallback) getTag();
                qdc.onQueryResult(districtList);
            }
        }
    }
}
