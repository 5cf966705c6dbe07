/*
 * Offers a bottom sheet of map apps that can route from a start point to a target. The caller sets
 * the start location, target, page source and toaster before showing it. onCreate turns the start
 * location into coordinate strings and a default start name. onCreateView binds rows, hides each
 * row whose app package is not installed, and starts continuous AMap location updates whose
 * address replaces the start name. A row tap rechecks the app, logs a tracking click by page
 * source, launches that app through MapPrivateUtil with the current start and target, and
 * dismisses. onDestroyView stops and releases the location client.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.pickuppoint.util.MapPrivateUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

/**底部地图唤起页
 */
public class MapNavigationDialog extends SuningDialogFragment {

    /**
     * Each map click compares this with PAGE_SOURCE_PU_LIST and PAGE_SOURCE_NAV to choose the
     * tracking call; any other value skips tracking but still launches the app.
     */
    private int mPageSource;

    /**
     * Must be called before onCreate, which reads mStartLocation only once.
     */
    public void setStartLocationg(EBuyLocation startLocation) {
        mStartLocation = startLocation;
    }

    private EBuyLocation mStartLocation;

    public void setPageSource(int pageSource) {
        mPageSource = pageSource;
    }

    @Override
    public String getName() {
        return "地图选择页面";
    }

    @Override
    public void onStart() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager wm = window.getWindowManager();
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.BOTTOM);
            }
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.map_alert_dialog);
        // Kept for initLocation and initStatus, which run later in onCreateView.
        activity = getActivity();
        // Start name shown until a successful location fix replaces it with an address.
        startName = activity.getResources().
                getString(R.string.pickup_point_dialog_map_my_location);
        // startLat and startLng stay null unless a location was given and
        // MapPrivateUtil.isLatLngLegal accepts its String.valueOf forms, e.g. longitude 118.78
        // becomes "118.78".
        if (mStartLocation != null) {
            String startLng = String.valueOf(mStartLocation.longitude);
            String startLat = String.valueOf(mStartLocation.latitude);
            if (MapPrivateUtil.isLatLngLegal(startLng, startLat)) {
                this.startLng = startLng;
                this.startLat = startLat;
            }

        }

    }

    private TextView cancel;
    private RelativeLayout baidu;
    private RelativeLayout tencent;
    private RelativeLayout gaode;
    private Activity activity;

    private String startName = "";
    private String startLat;
    private String startLng;
    private String targetName;
    private String targetLat;
    private String targetLng;
    private ToastListener mToaster;
    private AMapLocationClient locationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run first, because initStatus and initClick dereference the row fields it
        // fills.
        View mRootView = inflater.inflate(R.layout.pickup_dialog_spc_scan_map, container, false);
        initView(mRootView);
        initLocation();
        initStatus();
        initClick();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Stops updates and frees the client; setting it to null makes a later call skip this
        // block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
    }

    private void initView(View rootView) {
        baidu = (RelativeLayout) rootView.findViewById(R.id.wake_up_baidu);
        tencent = (RelativeLayout) rootView.findViewById(R.id.wake_up_tencent);
        gaode = (RelativeLayout) rootView.findViewById(R.id.wake_up_gaode);
        cancel = (TextView) rootView.findViewById(R.id.tv_member_scan_map_cancel);
    }

    private void initStatus() {
        // Row visibility reflects installed packages only at view creation, so each click handler
        // checks again before launching.
        boolean existBaidu = MapPrivateUtil.checkMapAppsIsExist(activity, "com.baidu.BaiduMap");
        boolean existTencent = MapPrivateUtil.checkMapAppsIsExist(activity, "com.tencent.map");
        boolean existGaode = MapPrivateUtil.checkMapAppsIsExist(activity, "com.autonavi.minimap");

        showBaidu(existBaidu);
        showTencent(existTencent);
        showGaode(existGaode);

    }

    private void initClick() {
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MapPrivateUtil.checkMapAppsIsExist(getActivity(), "com.baidu.BaiduMap")) {
                    showMapNotExistToast();
                    return;
                }
                // Only this branch converts both points with gcj02_To_Bd09, passing latitude
                // first; ds[0] and ds[1] then go where the tencent call passes latitude and
                // longitude.
                double[] ds = MapPrivateUtil.gcj02_To_Bd09(MapPrivateUtil.parseDoubleByString(startLat), MapPrivateUtil.parseDoubleByString(startLng));
                double[] ds2 = MapPrivateUtil.gcj02_To_Bd09(MapPrivateUtil.parseDoubleByString(targetLat), MapPrivateUtil.parseDoubleByString(targetLng));

                // If either conversion gives null or fewer than two values, the dialog closes with
                // no tracking call and no app launch.
                if(ds == null || ds2 ==null || ds.length < 2 || ds2.length < 2){
                    dismiss();
                    return;
                }

                SuningLog.d("IPT","startName="+startName);
                // Tracking is logged before the app is launched, so it is recorded even if the
                // launch fails.
                if (mPageSource == PAGE_SOURCE_PU_LIST) {
                    PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "contactTiHuo", "baiduMap",false);
                } else if (mPageSource == PAGE_SOURCE_NAV) {
                    PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "baiduMap", false);
                }
                MapPrivateUtil.wakeUpBaidu(getActivity(), startName, ds[0] + "", ds[1] + "", targetName, ds2[0] + "", ds2[1] + "");

                dismiss();
            }
        });
        tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MapPrivateUtil.checkMapAppsIsExist(getActivity(), "com.tencent.map")) {
                    showMapNotExistToast();
                    return;
                }
                if (mPageSource == PAGE_SOURCE_PU_LIST) {
                    PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "contactTiHuo", "tencentMap",false);
                } else if (mPageSource == PAGE_SOURCE_NAV) {
                    PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "tencentMap", false);
                }
                // Passes the raw strings unconverted, latitude before longitude, with each name
                // ahead of its coordinates.
                MapPrivateUtil.wakeUpTencent(getActivity(), startName, startLat, startLng, targetName, targetLat, targetLng);
                dismiss();
            }
        });
        gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MapPrivateUtil.checkMapAppsIsExist(getActivity(), "com.autonavi.minimap")) {
                    showMapNotExistToast();
                    return;
                }
                if (mPageSource == PAGE_SOURCE_PU_LIST) {
                    PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "contactTiHuo", "gaodeMap",false);
                } else if (mPageSource == PAGE_SOURCE_NAV) {
                    PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "gaodeMap", false);
                }

                // Argument order differs from the other two: longitude before latitude, and each
                // name after its coordinates.
                MapPrivateUtil.wakeUpGaode(getActivity(), startLng, startLat, startName, targetLng, targetLat, targetName);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showBaidu(boolean exsit) {
        baidu.setVisibility(exsit ? View.VISIBLE : View.GONE);
    }

    private void showTencent(boolean exsit) {
        tencent.setVisibility(exsit ? View.VISIBLE : View.GONE);
    }

    private void showGaode(boolean exsit) {
        gaode.setVisibility(exsit ? View.VISIBLE : View.GONE);
    }

    /**
     * All three map clicks use these target values, so this must be set before the user taps a
     * row.
     */
    public void setArgu(String targetName, String targetLat, String targetLng) {
        this.targetName = targetName;
        this.targetLat = targetLat;
        this.targetLng = targetLng;
    }

    private void initLocation() {
        //初始化定位并设置监听回调
        AMapLocationListener mLocationListener = new MyAMapLocationListener();
        //初始化定位（高德）
        AMapLocationClient mLocationClient;
        // If construction throws, locationClient stays null, so onDestroyView has nothing to
        // release.
        try {
            mLocationClient = new AMapLocationClient(activity);
        } catch (Exception e) {
            // 高德定位不可用（如未同意隐私政策）时不定位
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 关闭单次定位
        mLocationOption.setOnceLocation(false);
        // 获取最近的定位结果
        mLocationOption.setOnceLocationLatest(true);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        // Stored only after startLocation, so onDestroyView only sees a client that was started.
        locationClient = mLocationClient;

    }

    private class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null) {
                // Updates repeat because once-location is off, so each successful fix overwrites
                // startName and a tap uses the latest address; a nonzero code is only logged.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功，使用定位地址作为起点名称
                    startName = aMapLocation.getAddress();
                }
                SuningLog.d("IPT","startName="+startName+",errorCode="+aMapLocation.getErrorCode());
            }
        }
    }

    public void setToaster(ToastListener toaster) {
        mToaster = toaster;
    }

    /**
     * With no toaster set, a tap on a missing app does nothing and the dialog stays open.
     */
    private void showMapNotExistToast() {
        if (mToaster == null) {
            return ;
        }
    mToaster.onShowMapNotExitToast();
    }

    public interface ToastListener{
        void onShowMapNotExitToast();
    }

    /**
     * Values for setPageSource that choose which tracking call a map click makes.
     */
    public static final int PAGE_SOURCE_NAV = 11;
    public static final int PAGE_SOURCE_PU_LIST = 12;

}
