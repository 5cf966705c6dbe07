/*
 * Shows the device's current location as an address row with a status tip, lets the user
 * re-locate, and hands the chosen location to a listener as an SNAddress. showLocationAddress asks
 * SNAddressLocationHelper for a location, and onLocationData validates it, stores it in
 * mEbuyLocation and looks up a nearby POI whose name queryOutPoiResult displays. An invalid
 * location instead gets a failure tip and the row is hidden. Tapping refresh runs locationRestart,
 * which checks the fine-location permission, locates in real time and feeds the result through
 * onLocationData. Tapping the row turns mOutPoiBean, or else the stored city and district, into an
 * SNAddress for OnLocationSelectedListener.
 */
package com.mivaro.mobile.ebuy.snaddress.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.RealTimeLocalizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.util.List;

/**
 * 展示当前定位地址
 */

public class LayoutLocationAddress extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "LayoutLocationAddress";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context passed to the constructor; onLocationData uses it to check the location permission.
     */
    private Context mContext;
    private TextView mTvLocationTip;
    private TextView mTvLocationAddress;
    private LinearLayout mLayoutLocationRefresh;
    private LinearLayout mLayoutLocationAddress;
    /**
     * POI from the last successful lookup. When it is non-null, a tap on the row converts it
     * instead of taking the city and district path; a null lookup result clears it.
     */
    private OutPoiBean mOutPoiBean;
    private OnLocationSelectedListener mOnLocationSelectedListener;

    /**
     * Status codes accepted by setLocationTip; success and any unknown value both show the plain
     * tip text.
     */
    private static final int LOCATION_ON = 0; //定位中
    private static final int LOCATION_SUCCESS = 1; //定位成功
    private static final int LOCATION_FAILER = 2; //定位失败
    private static final int LOCATION_NO_PERMISSION = 3; //无定位权限
    /**
     * Last location that passed AreaUtil.isLocationValid. A later invalid location does not clear
     * it, but the row is hidden then, so it cannot be tapped.
     */
    private EBuyLocation mEbuyLocation;
    private OnLocateListener mOnLocateListener;

    public LayoutLocationAddress(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LayoutLocationAddress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutLocationAddress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8637, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_poiaddress_location_address, this);
        mTvLocationTip = (TextView) findViewById(R.id.tv_poiaddress_location_tip);
        mTvLocationAddress = (TextView) findViewById(R.id.tv_poiaddress_location_detail);
        mLayoutLocationRefresh = (LinearLayout) findViewById(R.id.layout_poiaddress_location_refresh);
        mLayoutLocationAddress = (LinearLayout) findViewById(R.id.layout_poiaddress_current_location_address);
        // Both click targets route through onClick, which dispatches on the view id.
        mLayoutLocationRefresh.setOnClickListener(this);
        mLayoutLocationAddress.setOnClickListener(this);
    }

    /**
     *初始显示定位
     */
    public void showLocationAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is handled like a real-time location, except that it is not stored into
        // SNAddressLocationHelper, not used for the shop refresh and not reported to
        // OnLocateListener.
        SNAddressLocationHelper.getAddressLocation(new SNAddressLocationHelper.OnQueryLocationCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryLocationResult(EBuyLocation ebuyLocation) {
                if (PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8651, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLocationData(ebuyLocation);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8639, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.layout_poiaddress_location_refresh) {
            locationRestart();
        } else if (v.getId() == R.id.layout_poiaddress_current_location_address) {
            selectLocationAddress();
        }
    }

    private void selectLocationAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The POI path wins whenever a POI lookup succeeded. The converted address is tagged "gps"
        // and passed on even when the conversion yields null, so the listener must handle null.
        if (mOutPoiBean != null) {
            PoiToSNAddressHelper.newInstance().queryOutPoiToSnPoiToAddress(mOutPoiBean, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryPoiAddressResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8652, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (snAddress != null) {
                        snAddress.setAddressType("gps");
                    }
                    if (mOnLocationSelectedListener != null) {
                        mOnLocationSelectedListener.onLocationSelected(snAddress);
                    }
                }
            });
        } else {
            // 根据市区cityName获取城市对象SNAddress
            selectLocation();
        }
    }

    private void selectLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no valid stored location, nothing happens and the listener is not called.
        if (AreaUtil.isLocationValid(mEbuyLocation)) {
            LocationService locationService = Module.getLocationService();
            locationService.queryAddressByCityDistrictName(mEbuyLocation.cityName, mEbuyLocation.district, new LocationService.QueryAddressCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryResult(SNAddress snAddress) {
                    if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8653, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mOnLocationSelectedListener != null) {
                        // Coordinates are written as decimal strings by concatenating with an
                        // empty string, and the address is tagged "gps" like the POI path. A null
                        // result is still delivered.
                        if (snAddress != null && mEbuyLocation != null) {
                            snAddress.setLongitude(mEbuyLocation.longitude + "");
                            snAddress.setLatitude(mEbuyLocation.latitude + "");
                            snAddress.setAddressType("gps");
                        }
                        mOnLocationSelectedListener.onLocationSelected(snAddress);
                    }
                }
            });
        }
    }


    /**
     * 重新定位
     */
    private void locationRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-locating needs both the SNApplication instance for the localizer and a hosting
        // Activity for the permission check; without either it returns silently.
        final SNApplication application = getSNApplication();
        if (application == null) {
            return;
        }
        if (getActivity() == null) {
            SuningLog.e(TAG, "locationRestart context is null or is not activity");
            return;
        }
        SNPermissionHelper permissionHelper = new SNPermissionHelper(getActivity());
        try {
            permissionHelper.startCheckPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001, new SNPermissionCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8654, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the first result is read because a single permission was requested. A
                    // denied or empty result leaves the current tip and row untouched.
                    if (list != null && !list.isEmpty()) {
                        PermissionResultModel resultModel = list.get(0);
                        if (resultModel.isGrant()) {
                            // The tip switches to the locating state before the request, so the
                            // user sees progress until onDataDelivered replaces it.
                            setLocationTip(LOCATION_ON);
                            RealTimeLocalizer localizer = Localizer.getRealTimeLocalizer(application);
                            localizer.locate(new Localizer.OnInterceptedCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDataDelivered(boolean success, EBuyLocation ebuyLocation) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), ebuyLocation}, this, changeQuickRedirect, false, 8656, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (SuningLog.logEnabled) {
                                        SuningLog.e(TAG, "locationRestart onDataDelivered");
                                    }
                                    // The new location is stored in SNAddressLocationHelper, then
                                    // shown, then used for the shop refresh, and finally reported.
                                    // The success flag is not checked, so validity is decided by
                                    // onLocationData.
                                    SNAddressLocationHelper.setLocation(ebuyLocation);
                                    onLocationData(ebuyLocation);
                                    updateOneHourShopData(ebuyLocation);
                                    if (mOnLocateListener != null) {
                                        mOnLocateListener.onLocateResult(ebuyLocation);
                                    }
                                }
                            });
                        }
                    }

                }

                @Override
                public void onDialogAgreeResult(boolean b) {
                    if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8655, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A false value means the user refused the re-request dialog, and only a toast
                    // is shown.
                    if (!b) {
                        //用户点击危险权限重新获取的弹框-拒绝
                        SuningToaster.showMessage(getActivity(), R.string.cpt_location_no_acess_permission_tip);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from starting the permission check is only logged, so the refresh tap
            // then has no visible effect.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 根据用户重新定位后当前网点数据刷新一小时达
     */
    private void updateOneHourShopData(EBuyLocation ebuyLocation) {
        if (PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8643, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null location is only logged. Otherwise the coordinates are passed as strings together
        // with the city code and a "gps" type, and the remaining arguments are empty strings and
        // null.
        if (ebuyLocation == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "location failer");
            }
        } else {
            ShopPointHelper.getShopOneHour(Module.getApplication(), ebuyLocation.longitude + "",
                    ebuyLocation.latitude + "",
                    "", "", "", ebuyLocation.cityCodePd, "", "gps", null);
        }
    }

    /**
     * 显示定位信息
     */
    private void onLocationData(EBuyLocation ebuyLocation) {
        if (PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8644, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // A valid location marks success at once, and the row text is filled in when the POI query
        // callback answers.
        if (AreaUtil.isLocationValid(ebuyLocation)) {
            mEbuyLocation = ebuyLocation;
            setLocationTip(LOCATION_SUCCESS);
            PoiToSNAddressHelper.newInstance().queryOutPoiByLocation(ebuyLocation, new PoiToSNAddressHelper.OnQueryOutPoiCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryOutPoiResult(OutPoiBean outPoiBean) {
                    if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 8657, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    queryOutPoiResult(outPoiBean);
                }
            });
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "location failer");
            }
            // Failure is split by permission: with the permission the tip shows the failed text,
            // without it the no-permission text, and both are red.
            if (checkHasLocationPermission(mContext)) {
                setLocationTip(LOCATION_FAILER);
            } else {
                setLocationTip(LOCATION_NO_PERMISSION);
            }
            // Hiding the row also makes it untappable, so a stale mOutPoiBean or mEbuyLocation
            // cannot be selected.
            mLayoutLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * 展示查询到的定位地址名称
     */
    private void queryOutPoiResult(OutPoiBean outPoiBean) {
        if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 8645, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (outPoiBean != null) {
            mOutPoiBean = outPoiBean;
            // Parts are joined without separators, and the POI name is skipped when empty. For
            // example, "江苏省", "南京市", "玄武区" and "新街口" give "江苏省南京市玄武区新街口".
            StringBuilder outPoiName = new StringBuilder();
            outPoiName.append(outPoiBean.getProvName());
            outPoiName.append(outPoiBean.getCityName());
            outPoiName.append(outPoiBean.getDistrictName());
            if (!TextUtils.isEmpty(outPoiBean.getOutPoiName())) {
                outPoiName.append(outPoiBean.getOutPoiName());
            }
            mTvLocationAddress.setText(outPoiName.toString());
            mLayoutLocationAddress.setVisibility(View.VISIBLE);
        } else {
            // Clearing the POI makes a later row tap take the city and district path. The text
            // falls back to the province, city and district of the stored location.
            mOutPoiBean = null;
            if (mEbuyLocation != null) {
                String outPoiName = getLocationAddress(mEbuyLocation);
                mTvLocationAddress.setText(outPoiName);
                mLayoutLocationAddress.setVisibility(View.VISIBLE);
            }
        }
    }

    private SNApplication getSNApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8646, new Class[0], SNApplication.class);
        if (result.isSupported) {
            return (SNApplication) result.result;
        }
        // Returns the application context only when it is an SNApplication; any other type or a
        // missing context yields null.
        if (getContext() == null || getContext().getApplicationContext() == null) {
            return null;
        }
        if (getContext().getApplicationContext() instanceof SNApplication) {
            return (SNApplication) getContext().getApplicationContext();
        }
        return null;
    }

    private Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8647, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Context context = getContext();
        // Walks down through wrapped contexts via getBaseContext until it finds an Activity; a
        // chain ending in a context that is not a wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置定位展示内容
     *
     * @param locationTip ：0定位中 ,1:定位完成,2:定位失败,3:无定位权限
     */
    private void setLocationTip(int locationTip) {
        if (PatchProxy.proxy(new Object[]{locationTip}, this, changeQuickRedirect, false, 8648, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting to gray first keeps a red color from an earlier failure from carrying over to
        // the locating or success text.
        mTvLocationTip.setTextColor(Color.parseColor("#999999"));
        if (locationTip == LOCATION_ON) {
            mTvLocationTip.setText(R.string.cpt_cur_location_on);
        } else {
            if (LOCATION_FAILER == locationTip) {
                mTvLocationTip.setTextColor(Color.parseColor("#ff0000"));
                mTvLocationTip.setText(R.string.cpt_cur_location_failer);
            } else if (LOCATION_NO_PERMISSION == locationTip) {
                mTvLocationTip.setTextColor(Color.parseColor("#ff0000"));
                mTvLocationTip.setText(R.string.cpt_cur_location_no_permission);
            } else {
                mTvLocationTip.setText(R.string.cpt_cur_location_tip);
            }
        }
    }


    /**
     * 获取定位地址 省市区
     */
    private String getLocationAddress(EBuyLocation ebuyLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8649, new Class[]{EBuyLocation.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same separator-free joining as queryOutPoiResult. The location must be
        // non-null, which queryOutPoiResult checks before calling.
        StringBuffer outPoiName = new StringBuffer();
        outPoiName.append(ebuyLocation.province);
        outPoiName.append(ebuyLocation.cityName);
        outPoiName.append(ebuyLocation.district);
        return outPoiName.toString();
    }

    /**
     * Receives the SNAddress built from the current location when the row is tapped; the value may
     * be null.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(SNAddress snAddress);
    }

    /**
     * 检查是否有定位权限
     */
    private boolean checkHasLocationPermission(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 8650, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasAccessLocationPermission = false;
        try {
            // Before API 23, location permission is granted at install time, so it counts as held.
            // An exception during the check leaves the result false.
            if (Build.VERSION.SDK_INT >= 23) {
                int selfPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                if (selfPermission == PackageManager.PERMISSION_GRANTED) {
                    hasAccessLocationPermission = true;
                }
            } else {
                hasAccessLocationPermission = true;
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

        return hasAccessLocationPermission;
    }

    /**
     * Only one listener is kept; setting another replaces it, and passing null stops delivery.
     */
    public void setOnLocationSelectedListener(OnLocationSelectedListener onLocationSelectedListener) {
        this.mOnLocationSelectedListener = onLocationSelectedListener;
    }

    public void setOnLocateListener(OnLocateListener onLocateListener) {
        mOnLocateListener = onLocateListener;
    }

    /**
     * Notified after each real-time locate started by the refresh button, with the raw location,
     * which may be null or invalid.
     */
    public interface OnLocateListener {
        void onLocateResult(EBuyLocation ebuyLocation);
    }
}
