/*
 * A frame widget that shows the device's current location as a tappable address row plus a status
 * tip, and turns a tap into an SNAddress for a listener. showLocationAddress asks
 * SNAddressLocationHelper for a location. onLocationData validates it and stores it in
 * mEbuyLocation. It then either renders province/city/district text, or, when
 * AreaUtil.isSelectPoiAddress() holds, looks up a POI whose result queryOutPoiResult keeps in
 * mOutPoiBean. Tapping the address row converts the stored POI or location into an SNAddress typed
 * "gps". Tapping the restart row asks for fine-location permission and runs a real-time locate
 * that feeds the same onLocationData path.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.snaddress.helper.SNAddressLocationHelper;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.AddressSnpmUtil;

import java.util.List;

public class LocationAddressLayout extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "LocationAddressLayout";
    /**
     * Status codes read only by setLocationTip; any other int falls through to the default tip
     * text there.
     */
    private static final int LOCATION_ON = 0;
    private static final int LOCATION_SUCCESS = 1;
    private static final int LOCATION_FAILER = 2;
    private static final int LOCATION_NO_PERMISSION = 3;
    private TextView mTvLocationTip;
    private TextView mTvLocationAddress;
    private LinearLayout mLayoutLocationAddress;
    private LinearLayout mLayoutLocationRestart;
    private Context mContext;

    /**
     * Last location that passed isLocationValid; null until the first valid result, and left
     * unchanged when a later result is invalid.
     */
    private EBuyLocation mEbuyLocation;
    /**
     * POI found for mEbuyLocation; set back to null when the lookup returns nothing, so
     * selectLocationAddress falls back to the city/district query.
     */
    private OutPoiBean mOutPoiBean;

    private OnLocationSelectedListener mOnLocationSelectedListener;

    public LocationAddressLayout(Context context) {
        super(context);
        init(context);
    }

    public LocationAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here; inflating with this view as root attaches the layout, so the
     * findViewById calls right after can find the rows. Both rows send their clicks to onClick.
     */
    private void init(Context ctx) {
        mContext = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.cpt_base_location_address, this);
        mTvLocationTip = findViewById(R.id.tv_cur_location_tip);
        mTvLocationAddress = findViewById(R.id.tv_cur_location_address);
        mLayoutLocationRestart = findViewById(R.id.layout_location_restart);
        mLayoutLocationAddress = findViewById(R.id.layout_current_location_address);
        mLayoutLocationRestart.setOnClickListener(this);
        mLayoutLocationAddress.setOnClickListener(this);
    }

    /**
     * Replaces any listener set earlier; the location result is handled by onLocationData, which
     * decides what the rows show.
     */
    public void showLocationAddress(OnLocationSelectedListener onLocationSelectedListener) {
        mOnLocationSelectedListener = onLocationSelectedListener;
        SNAddressLocationHelper.getAddressLocation(new SNAddressLocationHelper.OnQueryLocationCallBack() {
            @Override
            public void onQueryLocationResult(EBuyLocation locationInfo) {
                onLocationData(locationInfo);
            }
        });
        AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "096vawy", "2", true);


    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; each tap runs its action first and then records the
        // tracking event with its own third argument.
        if (v.getId() == R.id.layout_location_restart) {
            locationRestart();
            AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "096vawy", "2", false);

        } else if (v.getId() == R.id.layout_current_location_address) {
            selectLocationAddress();
            AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "096vawy", "1", false);
        }
    }

    /**
     * In POI mode with a resolved POI, the POI is converted through PoiToSNAddressHelper. In POI
     * mode without one, or outside POI mode, selectLocation queries by the stored city and
     * district names.
     */
    private void selectLocationAddress() {
        if (AreaUtil.isSelectPoiAddress()) {
            if (mOutPoiBean != null) {
                PoiToSNAddressHelper.newInstance().queryOutPoiToSnPoiToAddress(mOutPoiBean, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
                    @Override
                    public void onQueryPoiAddressResult(SNAddress mSNAddress) {
                        // A null result is still passed to the listener so the caller sees that
                        // conversion found nothing; only a non-null address gets the "gps" type.
                        if (mSNAddress != null)
                            mSNAddress.setAddressType("gps");
                        if (mOnLocationSelectedListener != null) {
                            mOnLocationSelectedListener.onLocationSelected(mSNAddress);
                        }
                    }
                });
            } else {
                selectLocation();
            }
        } else {
            selectLocation();
        }
    }

    /**
     * Does nothing when mEbuyLocation is invalid, for example still null before the first fix, so
     * such a tap produces no callback.
     */
    private void selectLocation() {
        if (isLocationValid(mEbuyLocation)) {
            SNApplication application = getSNApplication();
            if (application == null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "selectLocationAddress application or context is null");
                }
                return;
            }
            LocationService locationService = application.getLocationService();
            locationService.queryAddressByCityDistrictName(mEbuyLocation.cityName, mEbuyLocation.district, new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress address) {
                    if (mOnLocationSelectedListener != null) {
                        // mEbuyLocation is checked again inside the callback. Concatenating with
                        // "" turns each coordinate into its string form, e.g. 118.78 becomes
                        // "118.78".
                        if (address != null && mEbuyLocation != null) {
                            address.setLongitude(mEbuyLocation.longitude + "");
                            address.setLatitude(mEbuyLocation.latitude + "");
                            address.setAddressType("gps");
                        }
                        mOnLocationSelectedListener.onLocationSelected(address);
                    }
                }
            });
        }
    }

    /**
     * Both guards return without feedback; an Activity is required because the permission helper
     * is built on it.
     */
    private void locationRestart() {
        final SNApplication application = getSNApplication();
        if (application == null) {
            return;
        }
        if(getActivity() == null){
            SuningLog.e(TAG, "locationRestart context is null or is not activity");
            return;
        }
        SNPermissionHelper permissionHelper = new SNPermissionHelper(getActivity());
        try {
            // Only the first result is read because a single permission is requested; a denial
            // leaves the tip as it was. On grant, the tip shows LOCATION_ON while locating, and
            // onLocationData later replaces it.
            permissionHelper.startCheckPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (list != null && !list.isEmpty()) {
                        if (list.get(0).isGrant()) {
                            setLocationTip(LOCATION_ON);
                            Localizer.getRealTimeLocalizer(application).locate(new Localizer.OnInterceptedCallback() {
                                @Override
                                public void onDataDelivered(boolean freshLocation, EBuyLocation location) {
                                    if(SuningLog.logEnabled) {
                                        SuningLog.e(TAG, "locationRestart onDataDelivered");
                                    }
                                    // The fix is stored through SNAddressLocationHelper, then
                                    // rendered, then used for the one-hour shop query; the
                                    // freshLocation flag is not consulted.
                                    SNAddressLocationHelper.setLocation(location);
                                    onLocationData(location);
                                    updateOneHourShopData(location);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDialogAgreeResult(boolean b) {
                    // A false result shows the no-permission toast; a true result needs no action
                    // here because the permission callback above handles the outcome.
                    if (!b) {
                        SuningToaster.showMessage(LocationAddressLayout.this.getActivity(), R.string.cpt_location_no_acess_permission_tip);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from the permission check are only logged, so the tip and rows keep their
            // current state.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    private void updateOneHourShopData(EBuyLocation location) {
        SNApplication application = getSNApplication();
        // Skips when the application or location is missing; only coordinates and cityCodePd come
        // from the location, and the remaining arguments are passed as empty strings or null.
        if (application == null || location == null) {
            return;
        }
        ShopPointHelper.getShopOneHour(application.getApplication(), location.longitude + "", location.latitude + "", "",
                "", "", location.cityCodePd, "",
                "gps", null);
    }

    private void onLocationData(EBuyLocation locationInfo) {
        // Valid data is cached and marked as success before rendering. In POI mode the row's text
        // and visibility wait for queryOutPoiResult.
        if (isLocationValid(locationInfo)) {
            mEbuyLocation = locationInfo;
            setLocationTip(LOCATION_SUCCESS);
            if (AreaUtil.isSelectPoiAddress()) {
                PoiToSNAddressHelper.newInstance().queryOutPoiByLocation(locationInfo, new PoiToSNAddressHelper.OnQueryOutPoiCallBack() {
                    @Override
                    public void onQueryOutPoiResult(OutPoiBean outPoiBean) {
                        queryOutPoiResult(outPoiBean);

                    }
                });
            } else {
                mTvLocationAddress.setText(getLocationAddress(locationInfo));
                mLayoutLocationAddress.setVisibility(VISIBLE);
                AddressSnpmUtil.setSNPMNormal("ANlb4laAaA","096vawy","1",true);
            }
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "location failer");
            }
            // An invalid result is reported as a failed fix when permission is held, otherwise as
            // missing permission; the address row is hidden in both cases.
            if (checkHasLocationPermission(mContext)) {
                setLocationTip(LOCATION_FAILER);
            } else {
                setLocationTip(LOCATION_NO_PERMISSION);
            }
            mLayoutLocationAddress.setVisibility(GONE);
        }
    }


    private void queryOutPoiResult(OutPoiBean outPoiBean) {
        // The text joins province, city and district with no separator and adds the POI name only
        // when it is non-empty, e.g. "A","B","C","" gives "ABC". A null POI falls back to the
        // plain location text when a location is cached.
        if (outPoiBean != null) {
            mOutPoiBean = outPoiBean;
            StringBuilder sb = new StringBuilder();
            sb.append(outPoiBean.getProvName());
            sb.append(outPoiBean.getCityName());
            sb.append(outPoiBean.getDistrictName());
            if (!TextUtils.isEmpty(outPoiBean.getOutPoiName())) {
                sb.append(outPoiBean.getOutPoiName());
            }
            mTvLocationAddress.setText(sb.toString());
            mLayoutLocationAddress.setVisibility(VISIBLE);
            AddressSnpmUtil.setSNPMNormal("ANlb4laAaA","096vawy","1",true);

        } else {
            mOutPoiBean = null;
            if (mEbuyLocation != null) {
                mTvLocationAddress.setText(getLocationAddress(mEbuyLocation));
                mLayoutLocationAddress.setVisibility(VISIBLE);
                AddressSnpmUtil.setSNPMNormal("ANlb4laAaA","096vawy","1",true);
            }
        }
    }


    /**
     * Returns null when the application context is not an SNApplication, which makes each caller
     * return without acting.
     */
    private SNApplication getSNApplication() {
        if (getContext() != null && getContext().getApplicationContext() != null && getContext().getApplicationContext() instanceof SNApplication) {
            return (SNApplication) (getContext().getApplicationContext());
        }
        return null;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up, so a view built with a wrapped
     * context still finds its Activity; returns null when the chain ends without one.
     */
    private Activity getActivity (){

        Context context = getContext();
        while (context instanceof ContextWrapper)
        {
            if (context instanceof Activity)
            {
                return (Activity)context;
            }
            context = ((ContextWrapper) context).getBaseContext();

        }

        return null;
    }

    private void setLocationTip(int location) {
        // The default color is set first so the alert color from an earlier failure does not carry
        // over into the other states; both failure states use the alert color.
        mTvLocationTip.setTextColor(Color.parseColor("#666666"));
        if (LOCATION_ON == location) {
            mTvLocationTip.setText(R.string.cpt_cur_location_on);
        } else if (LOCATION_FAILER == location) {
            mTvLocationTip.setTextColor(Color.parseColor("#ff5500"));
            mTvLocationTip.setText(R.string.cpt_cur_location_failer);
        } else if (LOCATION_NO_PERMISSION == location) {
            mTvLocationTip.setTextColor(Color.parseColor("#ff5500"));
            mTvLocationTip.setText(R.string.cpt_cur_location_no_permission);
        } else {
            mTvLocationTip.setText(R.string.cpt_cur_location_tip);
        }
    }


    /**
     * Joins the three names with no separator, e.g. "A","B","C" gives "ABC"; callers pass only
     * locations that passed isLocationValid.
     */
    private String getLocationAddress(EBuyLocation locationInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append(locationInfo.province);
        sb.append(locationInfo.cityName);
        sb.append(locationInfo.district);
        return sb.toString();
    }

    /**
     * All six fields must be non-empty: the name and code for province, city and district. A fix
     * with a district name but no district code therefore counts as a failure. The location is
     * logged only when it is non-null.
     */
    private boolean isLocationValid(EBuyLocation ebuyLocation) {
        if (ebuyLocation == null) {
            return false;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, ebuyLocation.toString());
        }
        return (!TextUtils.isEmpty(ebuyLocation.province) && !TextUtils.isEmpty(ebuyLocation.provincePDCode)
                && !TextUtils.isEmpty(ebuyLocation.cityName) && !TextUtils.isEmpty(ebuyLocation.cityCodePd)
                && !TextUtils.isEmpty(ebuyLocation.district) && !TextUtils.isEmpty(ebuyLocation.districtLesCode));
    }

    private boolean checkHasLocationPermission(Context context) {
        boolean hasPer = false;
        try {
            // Below Android M there are no runtime permissions, so the permission counts as held.
            // If the check throws, hasPer stays false and onLocationData shows the no-permission
            // tip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    hasPer = true;
                } else {
                    hasPer = false;
                }
            } else {
                hasPer = true;
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return hasPer;
    }

    /**
     * Receives the chosen address, which can be null when conversion or lookup found nothing.
     */
    public interface OnLocationSelectedListener {
        void onLocationSelected(SNAddress snAddress);
    }

    /**
     * Writes the same field that showLocationAddress sets, so whichever call runs last decides
     * which listener receives taps.
     */
    public void setOnLocationSelectedListener(OnLocationSelectedListener locationSelectedListener) {
        mOnLocationSelectedListener = locationSelectedListener;
    }

}
