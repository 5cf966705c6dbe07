/*
 * Shows the current-location row on a city selection screen. It displays the city when a location
 * has every field isLocationValid requires, and otherwise a failure or no-permission tip.
 * showLocationAddress asks the address helper for a location, while tapping the restart layout
 * checks the fine location permission through the host Activity and starts a real-time locating
 * request; both paths end in onLocationData. Tapping the city text passes the last valid location,
 * kept in mEbuyLocation, to the listener. Most methods first call PatchProxy.proxy and return
 * early, with its result if any, when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.poiaddress.custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressUtil;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;

import java.util.List;

/**
 * <p>
 * 城市选择页面定位item.
 */
public class PoiCityLocationItem extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "PoiCitySelectLocationItem";

    /**
     * Shared static handle passed to every PatchProxy.proxy call in this class, including the ones
     * inside the anonymous callbacks, which resolve this name to this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 定位成功
    private static final int LOCATION_SUCCESS = 1;
    // 定位失败
    private static final int LOCATION_FAILER = 2;
    // 定位中。
    private static final int LOCATION_ON = 0;

    // 定位无权限.
    private static final int LOCATION_NO_PERMISSION = 3;

    /**
     * Kept from init and used only for the permission check in onLocationData; getActivity and
     * getSNApplication read getContext() instead.
     */
    private Context mContext;

    private TextView mTvLocationTip;//定位提示

    private LinearLayout mLayoutLocationRestart;//重新定位布局

    private TextView mTvLocationCity;

    /**
     * Assigned only in onLocationData after isLocationValid passes, so it is null or complete; a
     * later failed lookup keeps the old value but hides the city text that would select it.
     */
    private EBuyLocation mEbuyLocation;//用于全局定位使用的location

    /**
     * Every constructor defers to init, so the layout is inflated however the view is created.
     */
    public PoiCityLocationItem(Context context) {
        super(context);
        init(context);
    }

    public PoiCityLocationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PoiCityLocationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化view.
     *
     * @param context
     */
    private void init(Context context) {
        // When the proxy reports the call as supported, the rest of the method is skipped; the
        // same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8051, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // Inflating with this as root attaches the layout, so the findViewById calls below find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.layout_poiaddress_cityselect_location_item, this);
        mTvLocationTip = (TextView) findViewById(R.id.tv_poiaddress_city_location_tip);
        mLayoutLocationRestart = (LinearLayout) findViewById(R.id.layout_poiaddress_location_restart);
        mTvLocationCity = (TextView) findViewById(R.id.tv_poiaddress_cur_location_city);
        // Both views share onClick, which tells them apart by id.
        mLayoutLocationRestart.setOnClickListener(this);
        mTvLocationCity.setOnClickListener(this);//设置点击监听
        //标示埋点
        PoiAddressStatisticsUtil.setSNPMNormal("aNLM4pAAAa", "0fjm3p3", "2", true);
    }

    /**
     * 展示定位信息.
     */
    public void showLocationAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts no locating request and checks no permission; whatever location the helper
        // delivers goes to onLocationData, which picks the success or failure display.
        SNAddressLocationHelper.getAddressLocation(new SNAddressLocationHelper.OnQueryLocationCallBack() {
            @Override
            public void onQueryLocationResult(EBuyLocation mCurEbuyLocation) {
                if (PatchProxy.proxy(new Object[]{mCurEbuyLocation}, this, changeQuickRedirect, false, 8062, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                onLocationData(mCurEbuyLocation);
            }

        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks from any other view id are ignored.
        if (v.getId() == R.id.layout_poiaddress_location_restart) {
            locationRestart();
            //重新定位按钮
            PoiAddressStatisticsUtil.setSNPMNormal("aNLM4pAAAa", "0fjm3p3", "2", false);
        } else if (v.getId() == R.id.tv_poiaddress_cur_location_city) {
            selectLocationAddress();
            //选择定位的按钮
            PoiAddressStatisticsUtil.setSNPMNormal("aNLM4pAAAa", "0fjm3p3", "1", false);
        }
    }

    /**
     * 选择定位的地址.
     */
    private void selectLocationAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap before any valid location arrives does nothing.
        if (isLocationValid(mEbuyLocation)) {
            // No listener set means the tap is silently dropped.
            if (mOnLocationSelectedListener != null) {
                mOnLocationSelectedListener.onLocationSelected(mEbuyLocation);
            }
        }
    }

    /**
     * 重新定位.
     */
    private void locationRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the application object the real-time localizer cannot be created, so the request
        // is abandoned without a log.
        final SNApplication snApplication = getSNApplication();
        if (snApplication == null) {
            return;
        }
        // The permission helper and the refusal toast both need an Activity, not just a Context.
        if (getActivity() == null) {
            SuningLog.e(TAG, "locationRestart context is null or is not activity");
            return;
        }
        SNPermissionHelper snPermissionHelper = new SNPermissionHelper(getActivity());
        try {
            // Only fine location is requested; any exception thrown while starting the check is
            // caught below and merely logged.
            snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001, new SNPermissionCallBack() {

                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8063, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the first result is read; a null or empty list or a denial leaves the
                    // tip unchanged with no feedback from this branch.
                    if (null != list && !list.isEmpty() && list.get(0).isGrant()) {
                        // The tip shows the locating text before the request starts, so the user
                        // sees progress until onLocationData replaces it.
                        setLocationTip(LOCATION_ON);
                        // Uses the application captured before the callback, not a fresh lookup.
                        Localizer.getRealTimeLocalizer(snApplication).locate(new Localizer.OnInterceptedCallback() {
                            @Override
                            public void onDataDelivered(boolean isCache, EBuyLocation ebuyLocation) {
                                // isCache is never read, so cached and fresh deliveries are
                                // handled the same way.
                                if (PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0), ebuyLocation}, this, changeQuickRedirect, false, 8065, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (SuningLog.logEnabled) {
                                    SuningLog.e(TAG, "locationRestart onDataDelivered");
                                }
                                //全局定位
                                SNAddressLocationHelper.setLocation(ebuyLocation);
                                // The location is stored through the helper before this view is
                                // refreshed, even when it later fails validation.
                                onLocationData(ebuyLocation);
                            }
                        });
                    }
                }

                @Override
                public void onDialogAgreeResult(boolean b) {
                    if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only refusing the dialog shows a toast; agreeing continues through
                    // onPermissionResult.
                    if (!b) {
                        SuningToaster.showMessage(PoiCityLocationItem.this.getActivity(), R.string.cpt_location_no_acess_permission_tip);
                    }

                }
            });
        } catch (Exception e) {
            // The exception is swallowed; with logging disabled nothing records it.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }


    }

    /**
     * 定位数据响应.
     *
     * @param ebuyLocation
     */
    private void onLocationData(EBuyLocation ebuyLocation) {
        if (PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8056, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success stores the location, switches the tip, and shows its city name as the tappable
        // text.
        if (isLocationValid(ebuyLocation)) {
            mEbuyLocation = ebuyLocation;
            setLocationTip(LOCATION_SUCCESS);
            mTvLocationCity.setText(getLocationAddress(ebuyLocation));
            mTvLocationCity.setVisibility(View.VISIBLE);
            //标示埋点，成功
            PoiAddressStatisticsUtil.setSNPMNormal("aNLM4pAAAa", "0fjm3p3", "1", true);
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "location failer");
            }
            //判断是否有定位权限。
            if (PoiAddressUtil.checkHasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A failed location with permission granted shows the failure tip, without
                // permission the no-permission tip; both are orange via setLocationTip.
                setLocationTip(LOCATION_FAILER);
            } else {
                setLocationTip(LOCATION_NO_PERMISSION);
            }
            // Hiding the city text keeps a stale city from being tapped after a failure.
            mTvLocationCity.setVisibility(View.GONE);
        }
    }

    /**
     * 获取SNApplication.
     *
     * @return
     */
    private SNApplication getSNApplication() {

        PatchProxyResult r;
        if ((r = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8057, new Class[]{}, SNApplication.class)).isSupported) {
            return (SNApplication) r.result;
        }
        // Returns null for a missing context, a missing application context, or one that is not an
        // SNApplication.
        if (getContext() == null || getContext().getApplicationContext() == null) {
            return null;
        }
        if (getContext().getApplicationContext() instanceof SNApplication) {
            return (SNApplication) getContext().getApplicationContext();
        }
        return null;
    }

    /**
     * Get the Activity
     *
     * @return
     */
    private Activity getActivity() {

        PatchProxyResult r;
        if ((r = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8058, new Class[]{}, Activity.class)).isSupported) {
            return (Activity) r.result;
        }
        Context context = getContext();
        // Walks the wrapper chain, testing for Activity before unwrapping because an Activity is
        // itself a ContextWrapper; e.g. a theme wrapper around an Activity returns the Activity on
        // the second pass, and a chain ending in a non-wrapper returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置定位文案.
     *
     * @param locationStatus
     */
    private void setLocationTip(int locationStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(locationStatus)}, this, changeQuickRedirect, false, 8059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The color is reset to grey on each call, so orange from an earlier failure does not
        // carry over.
        mTvLocationTip.setTextColor(getResources().getColor(R.color.poiaddress_color_666666));
        // LOCATION_SUCCESS and any unknown value fall to the last branch; for example 3 gives
        // orange no-permission text, 1 gives grey current-location text.
        if (locationStatus == LOCATION_ON) {
            mTvLocationTip.setText(R.string.poiaddress_city_location_onlocate);
        } else if (LOCATION_FAILER == locationStatus) {
            mTvLocationTip.setTextColor(getResources().getColor(R.color.poiaddress_color_ff5500));
            mTvLocationTip.setText(R.string.poiaddress_city_loaction_failer);
        } else if (LOCATION_NO_PERMISSION == locationStatus) {
            mTvLocationTip.setTextColor(getResources().getColor(R.color.poiaddress_color_ff5500));
            mTvLocationTip.setText(R.string.poiaddress_city_location_no_permission);
        } else {
            mTvLocationTip.setText(R.string.poiaddress_city_location_cur_location);
        }


    }

    /**
     * 获取定位地址.
     *
     * @param ebuyLocation
     * @return
     */
    private String getLocationAddress(EBuyLocation ebuyLocation) {
        PatchProxyResult r;
        if ((r = PatchProxy.proxy(new Object[]{ebuyLocation}, this, changeQuickRedirect, false, 8060, new Class[]{EBuyLocation.class}, String.class)).isSupported) {
            return (String) r.result;
        }
        // Only the city name is used; callers check it is non-empty through isLocationValid first.
        StringBuffer buffer = new StringBuffer();
        buffer.append(ebuyLocation.cityName);
        return buffer.toString();
    }

    /**
     * 定位是否成功.
     *
     * @param mEbuyLocation
     * @return
     */
    private boolean isLocationValid(EBuyLocation mEbuyLocation) {
        PatchProxyResult r;
        if ((r = PatchProxy.proxy(new Object[]{mEbuyLocation}, this, changeQuickRedirect, false, 8061, new Class[]{EBuyLocation.class}, Boolean.TYPE)).isSupported) {
            return (Boolean) r.result;
        }
        // All six fields must be non-empty; for example a location with province, city and their
        // codes but an empty district is rejected.
        if (mEbuyLocation == null) {
            return false;
        }
        // The full location is written to the error log whenever logging is enabled, even on
        // success.
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, mEbuyLocation.toString());
        }
        if (TextUtils.isEmpty(mEbuyLocation.province) || TextUtils.isEmpty(mEbuyLocation.provincePDCode)) {
            return false;
        }
        if (TextUtils.isEmpty(mEbuyLocation.cityName) || TextUtils.isEmpty(mEbuyLocation.cityCodePd)) {
            return false;
        }
        if (TextUtils.isEmpty(mEbuyLocation.district) || TextUtils.isEmpty(mEbuyLocation.districtLesCode)) {
            return false;
        }
        return true;
    }

    /**
     * Stays null until setOnLocationSelectedListener is called, and selectLocationAddress checks
     * for that.
     */
    private OnLocationSelectedListener mOnLocationSelectedListener;

    /**
     * Replaces any earlier listener; passing null turns selection off.
     */
    public void setOnLocationSelectedListener(OnLocationSelectedListener onLocationSelectedListener) {
        this.mOnLocationSelectedListener = onLocationSelectedListener;
    }

    /**
     * Receives only a location that passed isLocationValid, the one last shown as the city text.
     */
    public interface OnLocationSelectedListener {

        void onLocationSelected(EBuyLocation ebuyLocation);
    }
}
