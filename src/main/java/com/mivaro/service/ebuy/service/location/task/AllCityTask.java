/*
 * Finds one city by code or name, or loads the full province and city list, checking the local
 * database before going to the network. executeCityCode and executeCityName store the query key
 * and handler and start run on a new thread. A database hit is posted to the handler and passed to
 * the callback held as the task tag; a miss calls the base execute. handleData turns the server
 * array, or the bundled allcity.txt asset when that fails, into provinces and cities, rewrites the
 * tables when no target is found, and returns the match or the whole list.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.dao.DistrictDao;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取全量城市信息
 */
public class AllCityTask extends SuningJsonTask implements Runnable{

    /**
     * Used only to open the bundled asset fallback.
     */
    private Context mContext;
    /**
     * The execute methods set only one of code and name and clear the other, so handleData can
     * tell which lookup is running.
     */
    private String mCityCode;
    private String mCityName;
    /**
     * Appended to the URL; an unset version leaves that part empty.
     */
    private String mVersion;
    /**
     * Handler that receives the callback when the database already holds the city.
     */
    private Handler mHandler;
    private CityDao cityDao;
    private DistrictDao districtDao;
    private ProvinceDao provinceDao;

    /**
     * All three DAOs share one helper, so handleData can replace the province, city and district
     * tables together.
     */
    public AllCityTask(Context context, SuningDBHelper dbHelper) {
        mContext = context;
        provinceDao = new ProvinceDao(dbHelper);
        cityDao = new CityDao(dbHelper);
        districtDao = new DistrictDao(dbHelper);
    }

    /**
     * 查询城市
     * @param cityB2CCode 城市编码，必须指定。
     * @param handler 任务执行的主线程Handler
     */
    public void executeCityCode(String cityB2CCode, Handler handler){
        mCityCode = cityB2CCode;
        // Clearing the name keeps an earlier name query on a reused task from taking effect.
        mCityName = null;
        mHandler = handler;
        new Thread(this).start();
    }

    /**
     * 查询城市
     * @param cityName 城市名称，必须指定。
     * @param handler 任务执行的主线程Handler
     */
    public void executeCityName(String cityName, Handler handler){
        mCityName = cityName;
        mCityCode = null;
        mHandler = handler;
        new Thread(this).start();
    }

    public void setVersion(String version){
        mVersion = version;
    }

    @Override
    public void run() {
        City city = null;
        // Length picks the column. "1234" (4 or more characters) is looked up as a B2C code and
        // "123" (exactly 3) as a pd code. A 1 or 2 character code finds nothing locally and goes
        // to the network.
        if(!TextUtils.isEmpty(mCityCode)){
            if(mCityCode.length() >= 4){
                city = cityDao.queryCityByCode(mCityCode);
            } else if(mCityCode.length() == 3) {
                city = cityDao.queryCityBypdCode(mCityCode);
            }
        } else if(!TextUtils.isEmpty(mCityName)){
            city = cityDao.queryCityByName(mCityName);
        }
        // On a hit the result goes to the handler's thread and no request is made.
        if(city != null){
            mHandler.post(new CallbackRunnable(city));
            return;
        }
        // On a miss the base class fetches the full list, which lands in onNetResponse or
        // onNetErrorResponse.
        execute();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The "sit" environment adds an "ip-web/" path prefix; the rest of the URL is the same.
        if("sit".equals(SuningUrl.ENVIRONMENT)){
            return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                    .append("ip-web/app/py/getAllCityData_")
                    .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                    .append(".htm").toString();
        }
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                .append("app/py/getAllCityData_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONArray allCityArray;
        // A failed result here falls through to the asset data. That includes a null response, a
        // missing array, or a valid list that lacks the queried city.
        if (response != null) {
            allCityArray = response.optJSONArray("data");
            SuningNetResult result = handleData(allCityArray);
            if(result.isSuccess()){
                return result;
            }
            // data为空时使用默认数据
        }
        allCityArray = getLocalAllCityData(mContext, "allcity.txt");
        return handleData(allCityArray);
    }

    private SuningNetResult handleData(JSONArray allCityArray){
        // A null array, from the server or from a failed asset read, is reported as failure
        // without touching the tables.
        if(allCityArray == null) {
            return new BasicNetResult(false);
        }
        City targetCity = null;
        // These flags decide what is returned; with neither set the call is a full refresh that
        // returns every city.
        boolean queryCityByCode = !TextUtils.isEmpty(mCityCode);
        boolean queryCityByName = !TextUtils.isEmpty(mCityName);
        List<Province> provinceList = new ArrayList<Province>();
        List<City> cityList = new ArrayList<City>();
        // One timestamp is shared by every city in the batch.
        long updateDate = System.currentTimeMillis();
        for (int i = 0; i < allCityArray.length(); i++) {
            JSONObject jsonData = allCityArray.optJSONObject(i);
            /* provinceList */
            Province province = new Province(jsonData);
            // Provinces are kept once per B2C code. insertFlag ends true only if the scan finds no
            // match. Example: with [P1, P2] stored and a row whose province is P2, the loop breaks
            // with false and nothing is added.
            boolean insertFlag = false;
            int pSize = provinceList.size();
            if (pSize > 0) {
                for (Province p : provinceList) {
                    if (p.getB2cCode().equals(province.getB2cCode())) {
                        insertFlag = false;
                        break;
                    }
                    insertFlag = true;
                }
                if (insertFlag) {
                    provinceList.add(province);
                }
            } else {
                provinceList.add(province);
            }

            /* CityList */
            City city = new City(province, jsonData, updateDate);
            // The first match wins. A code query matches either the B2C or the pd code; a name
            // query uses LocationUtil's name comparison.
            if(targetCity == null){
                if (queryCityByCode && !TextUtils.isEmpty(city.getB2cCode()) && city.getB2cCode().equals(mCityCode)){
                    targetCity = city;
                } else if (queryCityByCode && !TextUtils.isEmpty(city.getPdCode()) && city.getPdCode().equals(mCityCode)) {
                    targetCity = city;
                } else if (queryCityByName && LocationUtil.isAddressNameEquals(mCityName, city.getName())) {
                    targetCity = city;
                }
            }
            cityList.add(city);
        }
        // Needs at least one province and one city, so an empty array never wipes the stored data.
        boolean updateSuccess = !provinceList.isEmpty() && !cityList.isEmpty();
        // 删表重新插入
        if(targetCity == null && updateSuccess){
            // Tables are rewritten only when no target was found. Districts are deleted as well,
            // so DistrictTask will find them missing and fetch them again.
            provinceDao.deleteAll();
            provinceDao.insertProvinceList(provinceList);
            SuningLog.d(this, "insert province list : " + provinceList.size());
            cityDao.deleteAll();
            cityDao.insertCityList(cityList);
            SuningLog.d(this, "insert city list : " + cityList.size());
            districtDao.deleteAll();
        }
        // A query with no match returns failure even after the tables were rewritten; only a
        // keyless call returns the full list.
        if(updateSuccess && !queryCityByCode && !queryCityByName){
            return new BasicNetResult(true, cityList);
        }
        if(targetCity != null){
            return new BasicNetResult(true, targetCity);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error falls back to the bundled asset.
        JSONArray allCityArray = getLocalAllCityData(mContext, "allcity.txt");
        return handleData(allCityArray);
    }

    /**
     * Reads the whole asset into memory in 8 KB chunks, decodes it with the platform default
     * charset, parses it as a JSON object and returns its "data" array. Any failure is logged and
     * yields null.
     */
    private static JSONArray getLocalAllCityData(Context context, String filename){
        SuningLog.d("AllCityTask", "getLocalAllCityData");
        InputStream inputStream = null;
        JSONArray allCityArray = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bta = new byte[8192];
        int len;
        try {
            inputStream = context.getAssets().open(filename);
            while ((len = inputStream.read(bta)) != -1) {
                byteArrayOutputStream.write(bta, 0, len);
            }
            String allCitystr = byteArrayOutputStream.toString();
            JSONObject jsonObject = new JSONObject(allCitystr);
            allCityArray = jsonObject.optJSONArray("data");
        } catch (Exception e) {
            SuningLog.e("getLocalAllCityData", e);
        } finally {
            try {
                byteArrayOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                SuningLog.e("getAssetsFileContent", e);
            }
        }
        return allCityArray;
    }

    /**
     * Posted to the handler so the callback runs on the handler's thread.
     */
    private class CallbackRunnable implements Runnable {

        final City city;

        CallbackRunnable(City city){
            this.city = city;
        }

        @Override
        public void run() {
            // If there is no tag or no city nothing is delivered, and a tag of any other type is
            // ignored.
            if (getTag() == null || city == null) {
                return;
            }
            if(getTag() instanceof LocationService.QueryAddressCallback){
                LocationService.QueryAddressCallback qac = (LocationService.QueryAddressCallback) getTag();
                qac.onQueryResult(new SNAddress(city));
            }
        }
    }
}
