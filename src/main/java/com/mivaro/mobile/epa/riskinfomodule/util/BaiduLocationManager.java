/*
 * Wraps the Baidu LocationClient in a lazily created singleton that reports one good location fix
 * at a time. The constructor prepares the client options. init(context) creates the client,
 * registers the result callback and applies the options. startLocation then starts the client and
 * asks for a fix. A GPS, network or offline fix that has both a city and a province is copied into
 * this object and into LocationCache, passed to the listener's success and followed by
 * stopLocation; any other result is logged and reported through fail. setLocationListener and init
 * must run before startLocation, because without a client startLocation does nothing.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

/**
 * @Description: 百度定位管理类
 */
public class BaiduLocationManager {

    /**
     * Passed to every PatchProxy.proxy call in the class; when that call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RiskInfoProxy.BaiduLocationListener listener;

    private LocationClient locationClient = null;

    private LocationClientOption locationOption = null;

    private static BaiduLocationManager instance = null;

    private String city;

    private String province;

    private double latitude;

    private double longitude;

    /**
     * Setter failures are caught and logged, so the option may be partly configured. If building
     * LocationClientOption itself throws, locationOption stays null and init later returns without
     * creating a client.
     */
    private BaiduLocationManager() {
        try {
            locationOption = new LocationClientOption();
            // 设置定位模式为高精度
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 需要地址信息
            locationOption.setIsNeedAddress(true);
            // 使用gps
            locationOption.setOpenGps(true);
            // 设置返回经纬度坐标类型
            locationOption.setCoorType("bd09ll");
            // 设置发起定位请求的间隔
            locationOption.setScanSpan(9000);
            // 禁用缓存定位
            locationOption.disableCache(true);
            locationOption.setIgnoreKillProcess(false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * The instance is checked again inside the class lock so that two threads racing on the first
     * call still create only one manager.
     */
    public static BaiduLocationManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16872, new Class[0], BaiduLocationManager.class);
        if (result.isSupported) {
            return (BaiduLocationManager) result.result;
        }
        if (instance == null) {
            synchronized (BaiduLocationManager.class) {
                if (instance == null) {
                    instance = new BaiduLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * function : 初始化
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16873, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // With a null context or null options no client is created, so a later startLocation is a
        // no-op.
        if (context == null || locationOption == null) {
            return;
        }
        // Gives LocationCache the context that its setCity needs to persist the city and send the
        // change broadcast.
        LocationCache.getInstance().setContext(context);
        locationClient = new LocationClient(context);//声明LocationClient类
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (PatchProxy.proxy(new Object[]{bdLocation}, this, changeQuickRedirect, false, 16876, new Class[]{BDLocation.class}, void.class).isSupported) {
                    return;
                }
                // A null result counts as a failure.
                if (bdLocation == null) {
                    if (listener != null) {
                        listener.fail();
                    }
                    return;
                }
                // The buffer only gets a description for the three error types below; any other
                // failing type is logged as an empty string.
                StringBuffer sb = new StringBuffer();
                if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不通导致定位失败，请检查网络是否通畅");
                } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                // All three conditions are needed for success. For example, a network fix with an
                // empty city falls to the fail branch and the client keeps scanning.
                if ((bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                        || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)
                        && !TextUtils.isEmpty(bdLocation.getCity())
                        && !TextUtils.isEmpty(bdLocation.getProvince())) {
                    String cityString = bdLocation.getCity();
                    String cityCode = bdLocation.getCityCode();
                    String provinceString = bdLocation.getProvince();
                    double latitudeString = bdLocation.getLatitude();
                    double longitudeString = bdLocation.getLongitude();
                    city = cityString;
                    province = provinceString;
                    latitude = latitudeString;
                    longitude = longitudeString;
                    LocationCache cache = LocationCache.getInstance();
                    cache.setCity(city);
                    cache.setCityCode(cityCode);
                    cache.setProvince(province);
                    cache.setLatitude(latitude);
                    cache.setLongitude(longitude);
                    LogUtils.e("BaiduLocation", cityString + "/" + provinceString + "/" + latitudeString + "/" + longitudeString);
                    if (listener != null) {
                        listener.success(bdLocation);
                    }
                    // Stopping here ends the periodic scanning, so each startLocation call yields
                    // at most one success callback.
                    stopLocation();
                } else {
                    LogUtils.e("BaiduLocation", sb.toString());
                    if (listener != null) {
                        listener.fail();
                    }
                }
            }
        });
        // The options are applied after the callback is registered; the client is not started
        // until startLocation.
        locationClient.setLocOption(locationOption);
    }

    public void startLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16874, new Class[0], void.class).isSupported) {
            return;
        }
        // start is skipped if the client is already running. requestLocation asks for a fix right
        // away instead of waiting for the scan interval.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    public void stopLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16875, new Class[0], void.class).isSupported) {
            return;
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * May be null; every callback path checks for null before calling it.
     */
    public void setLocationListener(RiskInfoProxy.BaiduLocationListener listener) {
        this.listener = listener;
    }
}
