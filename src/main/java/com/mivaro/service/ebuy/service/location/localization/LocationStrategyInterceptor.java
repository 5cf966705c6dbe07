/*
 * Decides whether a new location fix is needed, runs it, and hands either the new result or
 * previously stored data to the caller's two one-shot callbacks. intercepte stores the callbacks
 * and calls start. start asks the shared LocationExecutor for a fix only when enough time has
 * passed since the last one; otherwise, or when the executor does not start, doCacheCallback
 * delivers the stored data at once. onLocationChanged checks a fix and, when it is far enough away
 * or in a new city, saves it and looks up city codes; the answer in doOnGetCityId requests store
 * distances and delivers the location. The timeout handler sets mIsInterrupted, which stops every
 * later callback.
 */
package com.mivaro.service.ebuy.service.location.localization;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.R;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 拦截器：定位策略模式
 */
public class LocationStrategyInterceptor extends BaseLocationListener implements AMapLocationListener {

    private SNBaseApplication mSNApplication;
    private LocationExecutor mExecutor;
    /**
     * One-shot: set in intercepte and cleared after its first delivery, so the caller is called
     * back at most once per run.
     */
    private Localizer.OnInterceptedCallback mOnInterceptedCallback;
    private Localizer.OnGetStoreDistanceListCallback mOnGetStoreDistanceListCallback;
    /**
     * Milliseconds; isOutOfTime compares it with the time since the last stored fix.
     */
    private int mTimeThreshold;                // 时间差阈值
    private int mDistanceThreshold;            // 距离阈值
    private int mTimeInterruptThreshold;       // 中断任务的时间阈值
    /**
     * Set for each run by intercepte; when false, isOutOfTime treats the time threshold as 0.
     */
    private boolean mIsStrategyMode;           // 是否策略模式
    /**
     * Set when the timeout fires and never reset, so this instance delivers nothing afterwards;
     * SmartLocalizer builds a new instance for each call.
     */
    private boolean mIsInterrupted = false;    // 是否已中断
    /**
     * Start of the run, used to report how long a successful run took.
     */
    private long mStartLocateTime;            //定位起始时间
    /**
     * 定时结束任务 触发Handler
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 2 is acted on; this handler is passed to mExecutor.start together
            // with mTimeInterruptThreshold.
            switch (msg.what) {
                case 2:
                    // 停止定位
                    if (mExecutor != null) {
                        // The pending request is stopped before the caller is answered from stored
                        // data.
                        mExecutor.stop();
                    }
                    if (mSNApplication != null) {
                        String errDetail = mSNApplication.getApplication().getString(R.string.location_smart_localizer_errdetail_out_of_time);//超时
                        // doCacheCallback runs before mIsInterrupted is set, so the caller still
                        // receives the stored data and the timeout is reported as a failure.
                        doCacheCallback(errDetail);
                    }
                    // From here on, both callback methods drop everything, including a fix or a
                    // city-id answer that arrives late.
                    mIsInterrupted = true;
                    break;
            }
        }
    };

    protected LocationStrategyInterceptor(SNBaseApplication application, LocationExecutor executor,
                                          LocationDataDelivery dataDelivery) {
        this.mSNApplication = application;
        this.mExecutor = executor;
        // mDataDelivery is inherited from BaseLocationListener; it holds the last fix, its
        // timestamp and the thresholds read below.
        this.mDataDelivery = dataDelivery;
        this.mTimeThreshold = mDataDelivery.getTimeThreshold();
        this.mDistanceThreshold = mDataDelivery.getDistanceThreshold();
        this.mTimeInterruptThreshold = mDataDelivery.getTimeInterruptThreshold();
        // Called after the three reads, so this instance keeps the threshold values read above
        // whatever updateThreshold changes.
        mDataDelivery.updateThreshold();
    }

    /**
     * 定位排序智能触发类定位器 : 定位
     *
     * @param isStrategyMode            是否启动定位策略, true, 使用时间策略, false, 不使用时间策略
     * @param onInterceptedCallback     定位成功回调接口
     * @param onGetStoreDistanceCallback 获取定位数据最近门店距离回调接口
     */
    protected void intercepte(boolean isStrategyMode,
                              Localizer.OnInterceptedCallback onInterceptedCallback,
                              Localizer.OnGetStoreDistanceListCallback onGetStoreDistanceCallback) {

        if (this.mSNApplication != null) {
            mStartLocateTime = System.currentTimeMillis(); //开始定位 则记录起始定位时间
            BPSTools.start(mSNApplication.getApplication(), this.mSNApplication.getApplication().getString(R.string
                    .location_smart_localizer_module_name));
        }

        // The callbacks are stored before start() because start can answer synchronously from
        // stored data.
        this.mIsStrategyMode = isStrategyMode;
        this.mOnInterceptedCallback = onInterceptedCallback;
        this.mOnGetStoreDistanceListCallback = onGetStoreDistanceCallback;
        this.start();
    }

    /**
     * 启动定位，未启动时回调缓存数据
     */
    private void start() {
        // Example: in strategy mode with a 60000 ms threshold and a last fix 30 s ago, 30000 <
        // 60000, so no fix is requested and stored data is returned.
        if (isOutOfTime()) {
            // A true return means a request is running and the answer comes later through
            // onLocationChanged or the timeout handler; a false return falls through to the
            // stored-data path.
            if (mExecutor.start(LocationStrategyInterceptor.this, mHandler, mTimeInterruptThreshold)) {
                return;
            }
        }
        // Reached when the time threshold has not passed or the executor did not start; with a
        // null application no callback is delivered here.
        if (this.mSNApplication != null) {
            String errDetail = this.mSNApplication.getApplication().getString(R.string
                    .location_smart_localizer_errdetail_time_within_threshold);
            doCacheCallback(errDetail);
        }
    }

    /**
     * 判断定位时间是否在阈值或策略时间之外
     *
     * @return false 不在, true 在
     */
    private boolean isOutOfTime() {
        long spanTime = System.currentTimeMillis() - mDataDelivery.getLastLocateTimeMillis();
        // Outside strategy mode the threshold is 0, so any non-negative span passes and a fix is
        // requested.
        int timeThreshold = mIsStrategyMode ? mTimeThreshold : 0;
        return spanTime >= timeThreshold ? true : false;
    }

    /**
     * 判断是否拿到定位数据
     *
     * @param aMapLocation 拿到的定位信息
     * @return false 拿到的定位信息为空, true: 拿到的定位信息不为空
     */
    private boolean hasLocationData(AMapLocation aMapLocation) {
        // A null fix is also logged as a custom statistics event before it is rejected.
        if (aMapLocation == null) {
            StatisticsTools.customEvent("TestLocation","success","0");
            return false;
        }
        return true;
    }

    /**
     * 判断位置数据是否正确
     *
     * @param aMapLocation 拿到的定位信息
     * @return false：位置信息错误，true :位置信息正确
     */
    @SuppressWarnings("deprecation")
    private boolean isCorrectLocationData(AMapLocation aMapLocation) {
        // Rejects a fix whose latitude and longitude are both below 0.001, such as 0.0/0.0.
        if ((aMapLocation.getLatitude() - 0d) < 0.001 && (aMapLocation.getLongitude() - 0d) < 0.001) {
            return false;
        }
        // An empty city also rejects the fix; isCityChanged and the city-id lookup both need a
        // non-empty city.
        if (TextUtils.isEmpty(aMapLocation.getCity())) {
            return false;
        } else {
            // Only an accepted fix refreshes the timestamp read by isOutOfTime, even when
            // onLocationChanged later finds it too close to save.
            mDataDelivery.putLocateTimeMillis(System.currentTimeMillis());
        }
        return true;
    }

    private boolean isOutOfDistance(AMapLocation aMapLocation) {
        // Distance from the last stored coordinates, in whatever unit DistanceUtil returns,
        // compared with mDistanceThreshold.
        double distance = DistanceUtil.getDistanceWith2Point(aMapLocation.getLatitude(),
                aMapLocation.getLongitude(), mDataDelivery.getLastLatitude(), mDataDelivery.getLastLongitude());

        return distance >= mDistanceThreshold ? true : false;
    }

    private boolean isCityChanged(AMapLocation aMapLocation) {
        // Called only after isCorrectLocationData has passed, so getCity() is non-empty here.
        return !aMapLocation.getCity().equals(mDataDelivery.getLastLocationData().cityName) ? true : false;
    }

    /**
     * 保存定位数据<br>
     * 1. 保存经纬度<br>
     * 2. 保存城市名称<br>
     * 3. 保存地址<br>
     */
    private void saveLocationData(AMapLocation aMapLocation) {
        SuningLog.w(this, aMapLocation.getLocationType() + "");
        SuningLog.w(this, "********刷新的定位省份为：" + aMapLocation.getProvince());
        SuningLog.w(this, "********刷新的定位城市为：" + aMapLocation.getCity());
        SuningLog.w(this, "********刷新的定位区域为：" + aMapLocation.getDistrict());
        SuningLog.w(this, "********刷新的定位街道为：" + aMapLocation.getStreet());
        SuningLog.w(this, "********刷新的定位城市纬度为：" + aMapLocation.getLatitude());
        SuningLog.w(this, "********刷新的定位城市经度为：" + aMapLocation.getLongitude());
        SuningLog.w(this, "********刷新的定位兴趣点(POI)为：" + aMapLocation.getPoiName());
        // After this, getLastLocationData returns this fix, so the city-id step and later runs use
        // it.
        mDataDelivery.putLocationData(aMapLocation);
    }

    /**
     * 根据城市区县名称获取城市id
     */
    private void queryLocationCityId(AMapLocation aMapLocation) {
        mSNApplication.getService("location");
        ((LocationService) mSNApplication.getService("location")).queryAddressByCityDistrictName(aMapLocation.getCity(),
                aMapLocation.getDistrict(), new LocationService.QueryAddressCallback() {
                    @Override
                    public void onQueryResult(SNAddress address) {
                        // A city-id answer that comes after a timeout is dropped by the
                        // interrupted check in doOnInterceptedCallback.
                        LocationStrategyInterceptor.this.doOnGetCityId(address);
                    }
                });
    }

    /**
     * 获取到城市Id回调<br>
     * 1. 保存定位城市id<br>
     * 2. 更新门店信息<br>
     * 3. doCallback 定位回调<br>
     */
    private void doOnGetCityId(SNAddress address) {
        // Both the B2C and PD city codes must be present; otherwise every stored code is cleared.
        if (address != null && !TextUtils.isEmpty(address.getCityB2CCode()) && !TextUtils.isEmpty(address.getCityPDCode())) {
            mDataDelivery.putLocateCityId(address.getCityB2CCode());
            mDataDelivery.putLocateSnCityName(address.getCityName());
            mDataDelivery.putLocateCityCodePd(address.getCityPDCode());
            mDataDelivery.putLocateProvincePDCode(address.getProvincePDCode());
            mDataDelivery.putLocateDistrictPdCode(address.getDistrictPDCode());
            mDataDelivery.putLocateDistrictLesCode(address.getDistrictlesCode());
            mDataDelivery.putLocateDistrict(address.getDistrictName());
            String cityId = mDataDelivery.getLocateCityCodePd();
            double latitude = mDataDelivery.getLastLatitude();
            double longitude = mDataDelivery.getLastLongitude();
            // The store request uses the PD city code and the coordinates just saved by
            // saveLocationData.
            postStoreDistanceList(cityId, latitude, longitude);
            doOnInterceptedCallback(true);
        } else {
            // Clearing keeps the codes of a previous city from staying attached to the new fix.
            mDataDelivery.putLocateCityId("");
            mDataDelivery.putLocateSnCityName("");
            mDataDelivery.putLocateCityCodePd("");
            mDataDelivery.putLocateProvincePDCode("");
            mDataDelivery.putLocateDistrictPdCode("");
            mDataDelivery.putLocateDistrictLesCode("");
            mDataDelivery.putLocateDistrict("");
            // Still true, because the new coordinates and city were saved before the lookup.
            doOnInterceptedCallback(true);
        }
    }

    private void doCacheCallback(String errorDetil) {

        // A failure is reported only when there is an application and a non-empty detail; the
        // callbacks below fire either way.
        if (this.mSNApplication != null && !TextUtils.isEmpty(errorDetil)) {

            BPSTools.fail(this.mSNApplication.getApplication(), this.mSNApplication.getApplication().getString(R.string
                            .location_smart_localizer_module_name),
                    "", "", errorDetil);
        }
        // false tells both callbacks that the data they receive is the stored data, not a new fix.
        doOnInterceptedCallback(false);
        doOnGetStoreDistanceListCallback(false);
    }

    private void doOnInterceptedCallback(boolean isDataUpdate) {
        // Fires at most once per run: the reference is cleared after delivery, and nothing is
        // delivered after a timeout.
        if (this.mOnInterceptedCallback != null && !mIsInterrupted) {
            mOnInterceptedCallback.onDataDelivered(isDataUpdate, mDataDelivery.getLastLocationData());
            mOnInterceptedCallback = null;
        }
    }

    /**
     * Overrides the base-class hook; doCacheCallback also calls it with false, under the same
     * once-only and interrupted rules.
     */
    @Override
    protected void doOnGetStoreDistanceListCallback(boolean isDataUpdate) {
        if (this.mOnGetStoreDistanceListCallback != null && !mIsInterrupted) {
            mOnGetStoreDistanceListCallback.onDataDelivered(isDataUpdate, mDataDelivery.getStoreDistanceList());
            mOnGetStoreDistanceListCallback = null;
        }
    }

    /**
     * The executor is stopped before the fix is checked, so this run handles a single result.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 停止定位
        mExecutor.stop();
        // 判断位置信息是否正确
        if (!hasLocationData(aMapLocation) || !isCorrectLocationData(aMapLocation)) {
            if (this.mSNApplication != null) {
                String errDetail = this.mSNApplication.getApplication().getString(R.string
                        .location_smart_localizer_errdetail_distance_within_threshold);//位置信息错误
                doCacheCallback(errDetail);
            }
            return;
        }
        // 判断当前定位数据与历史定位数据是否在距离阈值内
        if (isOutOfDistance(aMapLocation) || isCityChanged(aMapLocation)) {
            // 保存此次位置信息
            saveLocationData(aMapLocation);
            // 请求城市id
            queryLocationCityId(aMapLocation);

            //定位结束 获取结束定位时间
            if (mSNApplication != null) {
                long curTime = System.currentTimeMillis();
                // Measured from intercepte; only this branch records a success.
                long costTime = curTime - mStartLocateTime;

                BPSTools.success(mSNApplication.getApplication(), mSNApplication.getApplication().getString(R.string
                        .location_smart_localizer_module_name), costTime);
            }
        } else {
            // 设置错误类型
            if (this.mSNApplication != null) {
                // The fix was valid but close to the last one and in the same city, so stored data
                // is returned as not updated.
                String errDetail = this.mSNApplication.getApplication().getString(R.string
                        .location_smart_localizer_errdetail_distance_within_threshold);
                doCacheCallback(errDetail);
            }
        }
    }
}
