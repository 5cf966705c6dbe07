/*
 * Wraps the Baidu location client in one shared helper that looks up the device's city and
 * province and stores them locally. Callers get the instance from getBaiduLocationHelper, call
 * LocationInit with a context to build the client, options and preference store, and then call
 * startLocation; startLocation before LocationInit would throw NullPointerException on the null
 * client. The default listener trims the last character from city and province, saves them with
 * the fix time, stops the client and then calls FileUtil.setAreaCode with the stored context. A
 * caller-supplied listener replaces that handling, and most methods first route through
 * PatchProxy.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * 百度定位帮助类 ，定位成功后会保存到本地（基本定位信息）
 */
@Deprecated
public class BaiduLocationHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getBaiduLocationHelper call and reused afterwards.
     */
    private static BaiduLocationHelper locationHelper = null;
    private Context mContext = null;
    /**
     * Client, options and preference store are all null until LocationInit sets them.
     */
    private LocationClient mLocationClient = null;
    private LocationClientOption mClientOption = null;
    private SprefsCommon sprefsCommon;


    /**
     * Private, so instances come only from getBaiduLocationHelper.
     */
    private BaiduLocationHelper() {

    }

    public static BaiduLocationHelper getBaiduLocationHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12488, new Class[0], BaiduLocationHelper.class);
        if (result.isSupported) {
            return (BaiduLocationHelper) result.result;
        }
        if (locationHelper == null) {
            locationHelper = new BaiduLocationHelper();
        }
        return locationHelper;
    }

    /**
     * 初始化定位
     */
    public void LocationInit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12489, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // A client left running by an earlier call is stopped, so its listener handles no more
        // fixes once a new client replaces it.
        stopLocation();
        // Each call builds a fresh client and option set, and the preference store uses the same
        // context.
        mLocationClient = new LocationClient(mContext);
        mClientOption = new LocationClientOption();
        sprefsCommon = new SprefsCommon(mContext);
    }

    /**
     * 自定义定位监听
     */
    private class MyLocationListener implements BDLocationListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (PatchProxy.proxy(new Object[]{bdLocation}, this, changeQuickRedirect, false, 12494, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            } else if (bdLocation == null) {
            } else {
                // A fix that lacks either name is ignored and the client keeps running, so a later
                // fix can still complete the update.
                if (TextUtils.isEmpty(bdLocation.getCity()) || TextUtils.isEmpty(bdLocation.getProvince())) {
                    return;
                } else {
                    //定位结果，去掉末尾的“市”“省”等字
                    String city = bdLocation.getCity();
                    String province = bdLocation.getProvince();
                    // substring drops exactly one trailing character, whatever it is, so a
                    // one-character name becomes empty. Both names are non-empty here, so length()
                    // - 1 is never negative.
                    sprefsCommon.setCurrentCity(city.substring(0, city.length() - 1));
                    sprefsCommon.setCurrentProvince(province.substring(0, province.length() - 1));
                    //记录百度定位时间
                    sprefsCommon.setLocationDate(new Date().getTime());
                    // The client stops only after both names and the time are saved, and then
                    // FileUtil.setAreaCode runs with the outer helper's context.
                    stopLocation();
                    FileUtil.setAreaCode(BaiduLocationHelper.this.mContext);

                }

            }
        }

        /**
         * POI callbacks are ignored.
         */
        @Override
        public void onReceivePoi(BDLocation bdLocation) {


        }

    }


    /**
     * 开始定位
     * 定位后会存本地
     */
    public void startLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12490, new Class[0], Void.TYPE).isSupported) {
        } else {
            // The default listener is the one that saves the result locally.
            startLocation(new MyLocationListener());
        }
    }

    /**
     * 开始定位
     *
     * @param myListener 定位监听，为空时使用默认监听（定位后会存本地）
     */
    public void startLocation(BDLocationListener myListener) {
        if (PatchProxy.proxy(new Object[]{myListener}, this, changeQuickRedirect, false, 12491, new Class[]{BDLocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (myListener == null) {
            // A null listener falls back to the same default as startLocation().
            mLocationClient.registerLocationListener(new MyLocationListener()); //注册监听函数
        } else {
            mLocationClient.registerLocationListener(myListener); //注册监听函数
        }
        mClientOption.setAddrType("all");//返回的定位结果包含地址信息
        mClientOption.setCoorType("bd09ll");//返回的定位结果坐标类型
        // With a 9000 ms scan span the client keeps delivering fixes until stopLocation runs; the
        // default listener calls it after its first fix that has both names.
        mClientOption.setScanSpan(9000);//定位间隔（毫秒）
        mClientOption.disableCache(true);//禁止启用缓存定位
        mLocationClient.setLocOption(mClientOption);
        mClientOption.setPoiExtraInfo(true);
        mLocationClient.start();
        // start() runs the client and requestLocation() asks for a fix right away.
        mLocationClient.requestLocation();
    }


    /**
     * 将输入流以默认编码转化为String
     *
     * @param in 输入流
     * @return 返回转化后结果
     * @throws IOException 异常
     */
    public String inputStream2String(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12492, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        // Reads until end of stream in chunks of up to 4096 bytes, then decodes all bytes with the
        // platform default charset. The stream is left open.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int n; (n = in.read(b)) != -1; ) {
            bytes.write(b, 0, n);
        }
        out.append(bytes.toString());
        return out.toString();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12493, new Class[0], Void.TYPE).isSupported) {
        } else if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

}
