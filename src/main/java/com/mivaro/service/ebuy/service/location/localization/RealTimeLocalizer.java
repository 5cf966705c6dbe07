/*
 * Performs one on-demand location fix with a fixed 5-second timeout, without stored-data
 * thresholds. locate starts the LocationExecutor with this listener and mHandler.
 * onLocationChanged builds a fresh EBuyLocation from the fix and, when province and city are
 * present, asks LocationService for city codes; doOnGetCityId fills in the codes and delivers the
 * result. Whichever arrives first, the result or the timeout message, answers the one-shot
 * callback; mIsInterrupted and clearing the callback reference stop the other.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.R;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

/**
 * 实时定位器
 */

public class RealTimeLocalizer extends BaseLocationListener implements AMapLocationListener {
    public static final String REAL_TIME_LOCALIZER_CLASS_NAME = RealTimeLocalizer.class.getName();

    private LocationService mLocationService;
    private Localizer.OnInterceptedCallback mOnInterceptedCallback;
    /**
     * Reset by locate, so an instance can be reused after a timeout.
     */
    private boolean mIsInterrupted = false;    // 是否已中断
    /**
     * Rebuilt on every fix, so each delivery carries only data from that fix and its city lookup.
     */
    private EBuyLocation mEBuyLocation;
    private Context mContext;//tongji
    private LocationExecutor mExecutor;

    private long mStartLocateTime;    //定位起始时间
    /**
     * 定时结束任务 触发Handler
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout answer: false with no location; no failure statistic is sent on this
                // path.
                case 2:
                    // 超时，回调定位失败
                    if (mOnInterceptedCallback != null) {
                        mOnInterceptedCallback.onDataDelivered(false, null);
                        mOnInterceptedCallback = null;
                    }
                    // Makes onLocationChanged and doOnInterceptedCallback ignore a fix or city
                    // answer that arrives after the timeout.
                    mIsInterrupted = true;
                    break;
            }
        }
    };

    /**
     * 构造方法不可给外部类使用
     */
    protected RealTimeLocalizer(SNBaseApplication application) {
        // This instance has its own executor and data delivery, separate from SmartLocalizer's.
        mExecutor = new LocationExecutor(application.getApplication());
        this.mLocationService = ((LocationService) application.getService("location"));
        this.mDataDelivery = new LocationDataDelivery(application.getApplication());
        this.mContext = application.getApplication().getApplicationContext();
    }

    /**
     * 定位方法
     *
     * @param onInterceptedCallback 获取拦截器
     */
    public void locate(Localizer.OnInterceptedCallback onInterceptedCallback) {
        if (this.mContext != null) {
            mStartLocateTime = System.currentTimeMillis(); //开始定位 则记录起始定位时间
            BPSTools.start(mContext, this.mContext.getString(R.string.location_busy_statistic_module_name));
        }
        // Cleared before the new request so an earlier timeout does not block this run.
        mIsInterrupted = false;
        // Stored before the executor starts, because the result or the timeout can arrive any time
        // after start.
        mOnInterceptedCallback = onInterceptedCallback;
        // 启动定位，并将5s的超时时间传递过去
        mExecutor.start(RealTimeLocalizer.this, mHandler, 5 * 1000);
    }

    /**
     * 根据城市区县名称获取城市id
     */
    private void queryLocationCityId(AMapLocation aMapLocation) {
        mLocationService.queryAddressByCityDistrictName(aMapLocation.getCity(), aMapLocation.getDistrict(),
                new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        RealTimeLocalizer.this.doOnGetCityId(address);
                    }
                }
        );
    }

    /**
     * 获取到城市Id回调<br>
     * 1. 保存定位城市id<br>
     * 2. 更新门店信息<br>
     * 3. doCallback 定位回调<br>
     */
    private void doOnGetCityId(SNAddress address) {
        // Both codes are needed; without them the fix is still delivered, with the coordinates and
        // names from the fix but no codes.
        if (address != null
                && !TextUtils.isEmpty(address.getCityB2CCode()) && !TextUtils.isEmpty(address.getCityPDCode())) {
            mEBuyLocation.cityId = address.getCityB2CCode();
            mEBuyLocation.cityCodePd = address.getCityPDCode();
            mEBuyLocation.snCityName = address.getCityName();
            // The province from the lookup replaces the one taken from the fix.
            mEBuyLocation.province = address.getProvinceName();
            mEBuyLocation.provincePDCode = address.getProvincePDCode();
            mEBuyLocation.district = address.getDistrictName();
            mEBuyLocation.districtPdCode = address.getDistrictPDCode();
            mEBuyLocation.districtLesCode = address.getDistrictlesCode();

            String cityId = mEBuyLocation.cityCodePd;
            double latitude = mEBuyLocation.latitude;
            double longitude = mEBuyLocation.longitude;
            // Store distances are requested, but this class's callback hook is empty, so the
            // caller receives only the location.
            postStoreDistanceList(cityId, latitude, longitude);
            doOnInterceptedCallback(true);
        } else {
            doOnInterceptedCallback(true);
        }
    }

    /**
     * No store-distance callback exists in this class, so the base-class hook does nothing.
     */
    @Override
    protected void doOnGetStoreDistanceListCallback(boolean isDataUpdate) {
    }

    private void doOnInterceptedCallback(boolean isDataUpdate) {
        // Success is recorded once, with the time measured from locate, before the callback is
        // cleared.
        if (this.mOnInterceptedCallback != null && !mIsInterrupted) {
            if (this.mContext != null) {
                //定位结束 获取结束定位时间
                long curTime = System.currentTimeMillis();
                long costTime = curTime - mStartLocateTime;
                BPSTools.success(mContext, this.mContext.getString(R.string.location_busy_statistic_module_name), costTime);
            }

            mOnInterceptedCallback.onDataDelivered(isDataUpdate, mEBuyLocation);
            mOnInterceptedCallback = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 停止定位
        mExecutor.stop();
        // A fix that comes after a timeout or after the run was already answered is discarded.
        if (mOnInterceptedCallback == null || mIsInterrupted) {
            return;
        }
        mEBuyLocation = new EBuyLocation();
        if (aMapLocation != null) {
            mEBuyLocation.longitude = aMapLocation.getLongitude();
            mEBuyLocation.latitude = aMapLocation.getLatitude();
            mEBuyLocation.province = aMapLocation.getProvince();
            mEBuyLocation.cityName = aMapLocation.getCity();

            mEBuyLocation.district = aMapLocation.getDistrict();
            mEBuyLocation.street = aMapLocation.getStreet();
            mEBuyLocation.poiName = aMapLocation.getPoiName();
            // Both province and city are needed for the city lookup; otherwise the run ends as a
            // failure below.
            if (!TextUtils.isEmpty(mEBuyLocation.province) && !TextUtils.isEmpty(mEBuyLocation.cityName)) {
                // 请求城市id
                queryLocationCityId(aMapLocation);
                return;
            }
        }

        // Reached for a null fix or one missing province or city: reports the failure and answers
        // false with no location.
        if (this.mContext != null) {
            String errDetail = this.mContext.getString(R.string.location_real_time_errdetail);
            BPSTools.fail(mContext, this.mContext.getString(R.string
                    .location_busy_statistic_module_name), "", "", errDetail);
        }

        mOnInterceptedCallback.onDataDelivered(false, null);
        mOnInterceptedCallback = null;
    }
}
