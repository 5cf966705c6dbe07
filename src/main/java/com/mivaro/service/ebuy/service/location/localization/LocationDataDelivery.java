/*
 * Keeps the last known location and a list of nearby stores in memory, loading them from SuningSP
 * preferences when constructed so the values survive restarts. Getters read only the in-memory
 * EBuyLocation, while each put method changes the field and then writes the same value to its
 * preference key. Time, distance and timeout thresholds are read from switch config values, which
 * updateThreshold requests from the remote "Position" switch task for as long as the success flag
 * is empty. When a threshold is missing or not a number, its default is used instead.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 定位数据传递类
 *
 */
public class LocationDataDelivery {
    /**
     * Preference keys for the cached location fields. Latitude and longitude are stored under
     * their keys as strings, not doubles.
     */
    private final String LOCATION_TIME_MILLIS = "ebuyLocationTimeMillis";
    private final String LOCATION_CITY_ID = "ebuyLocationCityId";
    private final String LOCATION_CITY_CODE_PD = "ebuyLocationCityCodePd";
    private final String LOCATION_LATITUDE = "ebuyLocationLatitude";
    private final String LOCATION_LONGITUDE = "ebuyLocationLongitude";
    private final String LOCATION_PROVINCE = "ebuyLocationProvince";
    private final String LOCATION_PROVINCE_PD_CODE = "ebuyLocationProvincePdCode";
    private final String LOCATION_CITY_NAME = "ebuyLocationCityName";
    private final String LOCATION_SNCITY_NAME = "ebuyLocationSNCityName";
    private final String LOCATION_DISTRICT = "ebuyLocationDistrict";
    private final String LOCATION_DISTRICT_PD_CODE = "ebuyLocationDistrictPdCode";
    private final String LOCATION_DISTRICT_LES_CODE = "ebuyLocationDistrictLesCode";
    private final String LOCATION_STREET = "ebuyLocationStreet";
    private final String LOCATION_POI_NAME = "ebuyLocationPOIName";
    private final String STORE_DISTANCE_LIST_V2 = "ebuyStoreDistanceList_v2";

    /**
     * Switch config keys. The response listener fills them, and getThreshold and updateThreshold
     * read them.
     */
    private final String LOCATION_THRESHOLD_UPDATE_SUCCESS = "ebuyLocationThresholdUpdateSuccess";
    private final String LOCATION_THRESHOLD_TIME = "ebuyLocationThresholdTime";
    private final String LOCATION_THRESHOLD_DISTANCE = "ebuyLocationThresholdDistance";

    private final String LOCATION_THRESHOLD_TIME_INTERRUPT = "ebuyLocationThresholdTimeInterrupt";
    private Context mContext;
    private EBuyLocation mEBuyLocation;
    /**
     * Holds whatever getPreferencesObj returned for STORE_DISTANCE_LIST_V2, cast without a check.
     * getStoreDistanceList returns it unchanged.
     */
    private ArrayList<StoreAndDistance> mDistanceList;


    public LocationDataDelivery(Context context){
        mContext = context;
        // Loading here means the getters return the cached values from an earlier run before any
        // new location arrives.
        initCacheData();
    }

    /**
     * 初始化缓存的定位&距离数据
     */
    private void initCacheData(){
        mEBuyLocation = new EBuyLocation();
        // The default 0L is what getLastLocateTimeMillis returns when no location time has ever
        // been saved.
        mEBuyLocation.locateTimeMillion = SuningSP.getInstance().getPreferencesVal(LOCATION_TIME_MILLIS,0L);
        mEBuyLocation.cityId = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_ID,"");
        mEBuyLocation.cityCodePd = SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_CODE_PD,"");
        // The put methods store coordinates as ""+double, so parseDouble reverses that format. A
        // missing key falls back to "0.0", which gives 0.0.
        mEBuyLocation.latitude = Double.parseDouble(SuningSP.getInstance().getPreferencesVal(LOCATION_LATITUDE,"0.0"));
        mEBuyLocation.longitude = Double.parseDouble(SuningSP.getInstance().getPreferencesVal(LOCATION_LONGITUDE,"0.0"));
        mEBuyLocation.province =  SuningSP.getInstance().getPreferencesVal(LOCATION_PROVINCE,"");
        mEBuyLocation.provincePDCode =  SuningSP.getInstance().getPreferencesVal(LOCATION_PROVINCE_PD_CODE,"");
        mEBuyLocation.cityName =  SuningSP.getInstance().getPreferencesVal(LOCATION_CITY_NAME,"");
        mEBuyLocation.snCityName =  SuningSP.getInstance().getPreferencesVal(LOCATION_SNCITY_NAME,"");
        mEBuyLocation.district =  SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT,"");
        mEBuyLocation.districtPdCode =  SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT_PD_CODE,"");
        mEBuyLocation.districtLesCode = SuningSP.getInstance().getPreferencesVal(LOCATION_DISTRICT_LES_CODE,"");
        mEBuyLocation.street =  SuningSP.getInstance().getPreferencesVal(LOCATION_STREET,"");
        // The cast is unchecked, so whatever object is stored under this key is taken to be an
        // ArrayList of StoreAndDistance.
        mDistanceList = (ArrayList<StoreAndDistance>) SuningSP.getInstance().getPreferencesObj(STORE_DISTANCE_LIST_V2);
    }

    /**
     * 获取定位时间阀值（毫秒）
     * @return
     */
    protected int getTimeThreshold(){
        // Converts the configured minutes to milliseconds. For example, a remote value of "30"
        // gives 30*60*1000 = 1,800,000, and the default of 20 gives 1,200,000. The int product
        // overflows for values above 35791.
        return getThreshold(LOCATION_THRESHOLD_TIME, 20) * 60 * 1000;
    }

    /**
     * 获取定位距离阀值
     * @return
     */
    protected int getDistanceThreshold(){
        // Returned as configured, with no unit conversion. The default is 100.
        return getThreshold(LOCATION_THRESHOLD_DISTANCE, 100);
    }

    /**
     * 获取定位超时时长
     * @return
     */
    protected int getTimeInterruptThreshold(){
        // Converts the configured seconds to milliseconds, the unit that LocationExecutor.start
        // passes to postDelayed. The default of 5 gives 5000.
        return getThreshold(LOCATION_THRESHOLD_TIME_INTERRUPT, 5) * 1000;
    }

    /**
     * 获取上次定位时间
     * @return
     */
    protected long getLastLocateTimeMillis(){
        // Returns 0 when no location time has been stored.
        return mEBuyLocation.locateTimeMillion;
    }

    /**
     * 获取上次纬度
     * @return
     */
    protected double getLastLatitude(){
        return mEBuyLocation.latitude;
    }

    /**
     * 获取上次经度
     * @return
     */
    protected double getLastLongitude(){
        return mEBuyLocation.longitude;
    }

    /**
     * 获取定位的地址ID
     * @return
     */
    protected String getLocateCityId() {
        return mEBuyLocation.cityId;
    }

    protected String getLocateCityCodePd(){
        return mEBuyLocation.cityCodePd;
    }

    /**
     * 获取保存离我较近的几个门店信息
     * @return
     */
    protected ArrayList<StoreAndDistance> getStoreDistanceList(){
        return mDistanceList;
    }

    /**
     * 获取最新的定位信息
     * @return
     */
    public EBuyLocation getLastLocationData(){
        // Returns the live cached object, not a copy. Changes made through it alter what the
        // getters return but are not written to preferences.
        return mEBuyLocation;
    }

    /**
     * 更新最后定位时间
     * @param timeMillis
     */
    protected void putLocateTimeMillis(long timeMillis){
        // The field and the preference are written together, so the in-memory value matches the
        // one reloaded after a restart.
        mEBuyLocation.locateTimeMillion = timeMillis;
        SuningSP.getInstance().putPreferencesVal(LOCATION_TIME_MILLIS,timeMillis);
    }

    /**
     * 更新定位的地址ID
     * @param cityId
     */
    protected void putLocateCityId(String cityId){
        mEBuyLocation.cityId = cityId;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_ID,cityId);
    }

    protected void putLocateSnCityName(String cityName){
        mEBuyLocation.snCityName = cityName;
        SuningSP.getInstance().putPreferencesVal(LOCATION_SNCITY_NAME,cityName);
    }

    /**
     * 更新定位的PD编码
     * @param cityCodePd
     */
    protected void putLocateCityCodePd(String cityCodePd){
        mEBuyLocation.cityCodePd = cityCodePd;
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_CODE_PD,cityCodePd);
    }

    /**
     * 更新定位的省份PD编码
     * @param provincePDCode
     */
    protected void putLocateProvincePDCode(String provincePDCode){
        mEBuyLocation.provincePDCode = provincePDCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_PROVINCE_PD_CODE,provincePDCode);
    }


    /**
     * 更新定位的区县PD编码
     * @param directPdCode
     */
    protected void putLocateDistrictPdCode(String directPdCode){
        mEBuyLocation.districtPdCode = directPdCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT_PD_CODE,directPdCode);
    }

    /**
     * 更新定位的区县LES编码
     * @param directLesCode
     */
    protected void putLocateDistrictLesCode(String directLesCode){
        mEBuyLocation.districtLesCode = directLesCode;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT_LES_CODE,directLesCode);
    }

    protected void putLocateDistrict(String district){
        mEBuyLocation.district = district;
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT,district);
    }

    /**
     * 更新最后定位纬度
     * @param latitude
     */
    protected void putLocateLatitude(double latitude){
        mEBuyLocation.latitude = latitude;
        // Stored as text so that initCacheData's parseDouble can read it back.
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE,""+latitude);
    }

    /**
     * 更新最后定位经度
     * @param longitude
     */
    protected void putLocateLongitude(double longitude){
        mEBuyLocation.longitude = longitude;
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE,""+longitude);
    }

    protected void putStoreDistanceList(ArrayList<StoreAndDistance> storeDistanceList){
        mDistanceList = storeDistanceList;
        // Replaces the in-memory list and stores the whole object under STORE_DISTANCE_LIST_V2.
        SuningSP.getInstance().putPreferencesObj(STORE_DISTANCE_LIST_V2,storeDistanceList);
    }

    /**
     * 把定位信息更新到本地
     * @param location
     */
    protected void putLocationData(AMapLocation location) {
        // Only the coordinates and address parts are copied from the AMap result. City id, the PD
        // codes and the LES code stay unchanged and are set through their own put methods.
        mEBuyLocation.latitude = location.getLatitude();
        mEBuyLocation.longitude = location.getLongitude();
        mEBuyLocation.province = location.getProvince();
        mEBuyLocation.cityName = location.getCity();
        mEBuyLocation.district = location.getDistrict();
        mEBuyLocation.street = location.getStreet();
        mEBuyLocation.poiName = location.getPoiName();

        // ""+value turns a null getter result into the text "null", which is then stored and
        // reloaded as that text.
        SuningSP.getInstance().putPreferencesVal(LOCATION_LATITUDE, ""+location.getLatitude());
        SuningSP.getInstance().putPreferencesVal(LOCATION_LONGITUDE, ""+location.getLongitude());
        SuningSP.getInstance().putPreferencesVal(LOCATION_PROVINCE, ""+location.getProvince());
        SuningSP.getInstance().putPreferencesVal(LOCATION_CITY_NAME, ""+location.getCity());
        SuningSP.getInstance().putPreferencesVal(LOCATION_DISTRICT, ""+location.getDistrict());
        SuningSP.getInstance().putPreferencesVal(LOCATION_STREET, ""+location.getStreet());
        SuningSP.getInstance().putPreferencesVal(LOCATION_POI_NAME, ""+location.getPoiName());
    }

    /**
     * 更新定位的阀值
     */
    protected void updateThreshold(){
            // A non-empty flag means an earlier response was saved. While it stays empty, every
            // call starts a new remote request.
            String thresholdUpdateSuccess = SwitchConfigManager.getInstance(mContext).getSwitchValue(LOCATION_THRESHOLD_UPDATE_SUCCESS);
            if(TextUtils.isEmpty(thresholdUpdateSuccess)){
            SwitchConfigTask task = new SwitchConfigTask("Position");
            task.setLoadingType(0);
            // Results arrive asynchronously in mThresholdListener. Until it saves them,
            // getThreshold keeps returning the stored values or the defaults.
            task.setOnResultListener(mThresholdListener);
            task.execute();
            }

    }

    /**
     * Copies the four remote switch values into the local switch config keys and persists them.
     */
    private SuningNetTask.OnResultListener mThresholdListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A failed result or null data writes nothing, so the flag stays empty and the next
            // updateThreshold call asks again.
            if (result.isSuccess()) {
                JSONObject dataJson = (JSONObject) result.getData();
                if (dataJson != null) {
                    // optString returns "" for a missing key. A response without switchname1
                    // therefore stores an empty flag, and the request is repeated later.
                    String updateThresholdSuccess = dataJson.optString("switchname1");
                    String thresholdTimeStr = dataJson.optString("switchname2");
                    String thresholdDistanceStr = dataJson.optString("switchname3");
                    String thresholdTimeInterruptStr = dataJson.optString("switchname4");

                    SwitchConfigManager scm = SwitchConfigManager.getInstance(mContext);
                    scm.putString(LOCATION_THRESHOLD_UPDATE_SUCCESS,updateThresholdSuccess);
                    scm.putString(LOCATION_THRESHOLD_TIME,thresholdTimeStr);
                    scm.putString(LOCATION_THRESHOLD_DISTANCE,thresholdDistanceStr);
                    scm.putString(LOCATION_THRESHOLD_TIME_INTERRUPT,thresholdTimeInterruptStr);
                    // Persists the values just put, which getThreshold later reads through
                    // getSwitchValue.
                    scm.saveSwitchConfigPreference();
                }
            }
        }
    };

    /**
     * 获取定位用到各种阀值
     * @param key                   key值
     * @param defaultThreshold      默认值
     * @return
     */
    private int getThreshold(String key, int defaultThreshold){
        // The "" fallback sends missing keys into the default branch below.
        String remoteThresholdStr = SwitchConfigManager.getInstance(mContext).getSwitchValue(key,"");
        int threshold = defaultThreshold;
        if(!TextUtils.isEmpty(remoteThresholdStr)){
            try {
                // For example, "15" gives 15, while "abc" throws and leaves the default. Negative
                // numbers are accepted as they are.
                threshold = Integer.parseInt(remoteThresholdStr);
            }catch (NumberFormatException e){
                // 非数字时使用默认值
            }
        }
        return threshold;
    }
}
