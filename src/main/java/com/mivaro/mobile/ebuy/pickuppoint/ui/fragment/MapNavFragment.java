/*
 * Shows one pickup store on a map, with the user's position and a route line when a start point is
 * known, and lets the user call the store or open an external navigation app. onCreate stores the
 * host activity. onCreateView then runs getData, initView, the MapView's onCreate, initData and
 * setClick, in that order. Each step needs fields that the step before it set: the store model,
 * the bound views, the created MapView, and the MapHelper. initData either draws at once from the
 * last cached location or asks Localizer for a fresh fix, whose callback draws later through
 * setMap.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.pickuppoint.helper.MapHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickupMapActivity;
import com.mivaro.mobile.ebuy.pickuppoint.ui.view.InterestPointStorePhoneDialog;
import com.mivaro.mobile.ebuy.pickuppoint.util.MapPrivateUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpViewUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.StatusBarUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;

public class MapNavFragment extends SuningBaseFragment implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns at once, and non-void methods return the proxy's result
     * instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Camera zoom used when no usable start point exists and only the store marker is shown.
     */
    private static final float MAP_ZOOM_LEVEL = 18.0f;
    private ImageView mIvMapReturn;
    private TextView mTvStoreName;
    private TextView mTvPoiIdName;
    private TextView mTvBusinessTime;
    private MapView mMapView;
    private MapHelper mMapHelper;
    private PickupModel mPickupModel;
    private String mStoreName;
    /**
     * Start point of the route; stays (0,0) when the user's location is missing or fails
     * MapPrivateUtil.isLatLngLegal.
     */
    private LatLng mStartCenter;
    /**
     * Store position parsed from the model's latitude and longitude strings.
     */
    private LatLng mEndCenter;
    private View mPickupNavView;
    private View mPickupDialView;
    private View flag;
    private View iv_flag_0;
    private View iv_flag_1;
    private AppCompatTextView mPickupMapDistance;
    private PickupMapActivity mPickupMapActivity;
    /**
     * Location last handed to setMap, possibly null; the navigate button passes it on as the
     * origin.
     */
    private EBuyLocation mStartLocation;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7797, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Paired with onHide in onPause, so show and hide handling follows the fragment's visible
        // lifetime.
        onShow();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        onHide();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        if (PatchProxy.proxy(new Object[]{saveInstanceState}, this, changeQuickRedirect, false, 7800, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(saveInstanceState);
        if (getActivity() != null) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity
            // type.
            mPickupMapActivity = (PickupMapActivity) getActivity();
        }
        TranslucentBarUtil.setTranslucentBar(mPickupMapActivity, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7801, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Records a show event each time the view is built, not only on the first display.
        PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "show", true);

        LayoutInflater innerInflater = LayoutInflater.from(mPickupMapActivity);
        View view = innerInflater.inflate(R.layout.layout_map_pickup_nav, null);
        // getData must run first because initView decides the dial and distance visibility from
        // mPickupModel.
        getData();
        initView(view);
        // mMapView is only assigned inside initView, and it must receive onCreate before initData
        // hands it to MapHelper.
        mMapView.onCreate(savedInstanceState);
        initData();
        setClick();
        return view;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Navigate button: the click event is logged before the null check, so it is recorded even
        // when there is no store model (with an empty store code).
        if (id == R.id.pickup_map_navigate_layout) {
            PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "goTiHuo", this.mPickupModel != null ? this.mPickupModel.getStoreCode() : "", false);
            /*导航*/
            if (mPickupModel == null) {
                return;
            }
            LatLng end = new LatLng(MapPrivateUtil.parseDoubleByString(mPickupModel.getLocLat()), MapPrivateUtil.parseDoubleByString(mPickupModel.getLocLng()));
            String endName = mPickupModel.getStoreName();
            // The origin may still be null if no location has been delivered yet; the destination
            // comes from the same model coordinates that setMap uses.
            MapPrivateUtil.wakeUpMap(mPickupMapActivity, end, endName, mStartLocation, 11);

        } else if (id == R.id.pickup_map_dial_layout) {
            // Dial button: falls back to an empty number without a model, and dialogStoreTel then
            // returns without showing anything.
            PickUpSNPMUtil.setSNPMClick("awGrOCAAAa", "contactTiHuo", "contact", mPickupModel == null ? "" : mPickupModel.getStoreCode(), false);
            /*打电话*/
            dialogStoreTel(mPickupModel == null ? "" : mPickupModel.getContactTel());
        }
    }

    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /*从Intent获取数据*/
        if (mPickupMapActivity.getIntent() != null) {
            // Store data arrives as a Parcelable extra; mPickupModel stays null when the extra is
            // absent, which disables most of the screen below.
            mPickupModel = mPickupMapActivity.getIntent().getParcelableExtra("key_map_nav_store_map_info");
        }
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7804, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mIvMapReturn = (ImageView) view.findViewById(R.id.iv_map_return);
        mMapView = (MapView) view.findViewById(R.id.mv_order_detail_view);
        mTvStoreName = (TextView) view.findViewById(R.id.tv_store_name);
        mTvPoiIdName = (TextView) view.findViewById(R.id.tv_poiid_name);
        mTvBusinessTime = (TextView) view.findViewById(R.id.tv_business_time);
        flag = view.findViewById(R.id.flag);
        iv_flag_0 = view.findViewById(R.id.iv_flag_0);
        iv_flag_1 = view.findViewById(R.id.iv_flag_1);
        mPickupMapDistance = (AppCompatTextView) view.findViewById(R.id.pickup_map_distance);
        mPickupDialView = view.findViewById(R.id.pickup_map_dial_layout);
        mPickupNavView = view.findViewById(R.id.pickup_map_navigate_layout);

        // INVISIBLE, not GONE, so the dial button keeps its space in the layout when there is no
        // model or no contact phone.
        if (mPickupModel == null) {
            mPickupDialView.setVisibility(View.INVISIBLE);
        } else if (mPickupModel != null && TextUtils.isEmpty(mPickupModel.getContactTel())) {
            mPickupDialView.setVisibility(View.INVISIBLE);
        } else {
            mPickupDialView.setVisibility(View.VISIBLE);
        }

        // Only ever hidden here; when a distance exists, the visibility declared in the layout is
        // kept.
        if (mPickupModel == null || TextUtils.isEmpty(mPickupModel.getDistance())) {
            mPickupMapDistance.setVisibility(View.INVISIBLE);
        }

        // Moves the back button below the translucent status bar. For example, if the dimension
        // resolves to 14 px and the status bar offset is 60 px, the top margin becomes 74 px.
        int topSize = TranslucentBarUtil.getStatusBarOffsetPx(mPickupMapActivity);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvMapReturn.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.poiaddress_space_14px) + topSize;
        mIvMapReturn.setLayoutParams(lp);

        StatusBarUtil.toggleStatusBarColor(mPickupMapActivity, false);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /*设置门店的数据*/
        if (mPickupModel != null) {
            mStoreName = mPickupModel.getStoreName();
            mTvStoreName.setText(mPickupModel.getStoreName());
            mTvPoiIdName.setText(mPickupModel.getAddress());
            String openTime = mPickupModel.getBizHours();
            // Business hours are hidden when empty, but the formatted text is still set, so a
            // later visibility change would show the template with an empty value.
            mTvBusinessTime.setVisibility(TextUtils.isEmpty(openTime) ? View.GONE : View.VISIBLE);
            mTvBusinessTime.setText(getString(R.string.pickup_point_spc_map_time, openTime));
            mPickupMapDistance.setText(getString(R.string.pickup_distance_to_you, PickUpUtils.getPickDistance(mPickupModel.getDistance(), mPickupMapActivity)));

            // Must exist before setMap, because both setMap and getMarkerOptions call into
            // mMapHelper.
            mMapHelper = new MapHelper(mPickupMapActivity);
            mMapHelper.onCreate(mMapView);
            PickUpViewUtil.setupWithFlag(mPickupModel.getAttributes(), flag, iv_flag_0, iv_flag_1);

            String origLon = null;
            String origLat = null;
            // A cached location with legal coordinates draws the map immediately. Otherwise a
            // loading view is shown and a new fix is requested, and the map is drawn only when the
            // callback fires.
            EBuyLocation location = LocationUtil.getLastLocationData(mPickupMapActivity);
            if (location != null) {
                origLon = String.valueOf(location.longitude);
                origLat = String.valueOf(location.latitude);
            }
            if (MapPrivateUtil.isLatLngLegal(origLon, origLat) && location != null) {
                setMap(location);
            } else {
                showLoadingView();
                Localizer.getSmartLocalizer((SNApplication) mPickupMapActivity.getApplicationContext()).locate(mOnInterceptedCallback);
            }
        }
    }

    /**
     * Hides the loading view and draws even when result is false or data is null. In that case
     * setMap falls back to showing the store alone.
     */
    private Localizer.OnInterceptedCallback mOnInterceptedCallback = new Localizer.OnInterceptedCallback() {
        @Override
        public void onDataDelivered(boolean result, EBuyLocation data) {
            if (PatchProxy.proxy(new Object[]{result, data}, this, changeQuickRedirect, false, 7812, new Class[]{boolean.class, EBuyLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
            setMap(data);

        }
    };

    private void setMap(EBuyLocation startData) {
        if (PatchProxy.proxy(new Object[]{startData}, this, changeQuickRedirect, false, 7806, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        String startLon;
        String startLat;
        // (0,0) serves as the "no start point" marker. It stays in place when startData is null or
        // when its coordinates fail the legality check.
        double startLongitude = 0D;
        double startLatitude = 0D;
        mStartLocation = startData;
        if (startData != null) {
            startLon = String.valueOf(startData.longitude);
            startLat = String.valueOf(startData.latitude);
            boolean isValidate = MapPrivateUtil.isLatLngLegal(startLon, startLat);
            if (isValidate) {
                startLongitude = startData.longitude;
                startLatitude = startData.latitude;
            }
        }
        // Example: with null data, mStartCenter becomes (0,0). Only the store marker is added, the
        // camera zooms to level 18 on the store, and no route line is drawn.
        mStartCenter = new LatLng(startLatitude, startLongitude);

        /*获取自提门店的内容值*/
        mEndCenter = new LatLng(MapPrivateUtil.parseDoubleByString(mPickupModel.getLocLat()), MapPrivateUtil.parseDoubleByString(mPickupModel.getLocLng()));

        LayoutInflater mInflater = LayoutInflater.from(mPickupMapActivity);
        /*获取起点位置的内容值*/
        View startView = mInflater.inflate(R.layout.pickup_item_local_store_nav_unselect, null);
        /*获取自提门店的内容值*/
        View endView = mInflater.inflate(R.layout.pickup_item_local_store_select, null);

        ArrayList<MarkerOptions> overlayOptionsLists = new ArrayList<>();
        MarkerOptions startMarkerOptions;
        MarkerOptions endMarkerOptions;

        // A start marker is created only when at least one start coordinate is non-zero, which is
        // the same test that later gates the route line.
        if (startLongitude != 0D || startLatitude != 0D) {
            startMarkerOptions = getMarkerOptions(mStartCenter, startView);
            overlayOptionsLists.add(startMarkerOptions);
        }

        /*显示自提门店位置*/
        endMarkerOptions = getMarkerOptions(mEndCenter, endView);
        overlayOptionsLists.add(endMarkerOptions);

        ArrayList<LatLng> list = new ArrayList<>();
        // Both coordinates at zero means there is no start point, so the camera centres on the
        // store. Otherwise it fits the span covering both points.
        if (startLongitude == 0D && startLatitude == 0D) {
            mMapHelper.zoomTo(MAP_ZOOM_LEVEL, mEndCenter);
        } else {
            list.add(mStartCenter);
            list.add(mEndCenter);
            mMapHelper.zoomToSpan(list);
        }

        // Markers are added after the camera has been positioned.
        mMapHelper.addOverlays(overlayOptionsLists);

        // The route between start and store is drawn only when a start point exists, using an
        // orange color resource.
        if (startLongitude != 0D || startLatitude != 0D) {
            /* 地图连线*/
            mMapHelper.tracePlan(mStartCenter, mEndCenter, mPickupMapActivity.getResources().getColor(R.color.poiaddress_color_ff5500));
        }
    }

    private void setClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7807, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //返回键
        mIvMapReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7813, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Finishes the whole host activity rather than only removing this fragment.
                mPickupMapActivity.finish();
            }
        });

        /*打电话 */
        mPickupDialView.setOnClickListener(this);

        /*导航*/
        mPickupNavView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // mMapHelper is null when there was no store model, so the helper is only torn down if
        // initData created it.
        if (mMapHelper != null) {
            mMapHelper.onDestroy();
        }
    }

    /**
     * Renders customizeView to a bitmap through mMapHelper and wraps it as a marker icon at
     * center. Returns null when center or the view is null, or when no descriptor is produced.
     * Callers must have created mMapHelper first.
     */
    public MarkerOptions getMarkerOptions(LatLng center, View customizeView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{center, customizeView}, this, changeQuickRedirect, false, 7809, new Class[]{LatLng.class, View.class}, MarkerOptions.class);
        if (proxyResult.isSupported) {
            return (MarkerOptions) proxyResult.result;
        }
        MarkerOptions mMarkerOptions = null;
        if (center != null && customizeView != null) {
            BitmapDescriptor startBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mMapHelper.convertViewToBitmap(customizeView));
            if (startBitmapDescriptor != null) {
                mMarkerOptions = new MarkerOptions().icon(startBitmapDescriptor).position(center).draggable(true);
            }
        }
        return mMarkerOptions;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        // Fixed page identifier reported with this screen's page statistics.
        statisticsData.setLayerPageName("10009-NULL-NULL/NULL-菜场地址组件地图导航/awGrOCAAAa-NULL-NULL-NULL");
        return statisticsData;
    }

    /**
     * 到店自提电话
     */
    private void dialogStoreTel(final String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 7811, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown while the activity is closing or when there is no number to call.
        if (mPickupMapActivity.isFinishing() || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // The tag lookup stops a second dialog from being stacked while one is already attached
        // under the same tag.
        InterestPointStorePhoneDialog dialogFra = (InterestPointStorePhoneDialog) fm.findFragmentByTag("IPStorePhoneDialog");
        if (dialogFra != null) {
            return;
        }

        if ((dialogFra == null ? null : dialogFra.getDialog()) != null && dialogFra.getDialog().isShowing()) {
            return;
        }

        InterestPointStorePhoneDialog.Builder builder = new InterestPointStorePhoneDialog.Builder();
        // The dialog displays the formatted number, but the confirm button dials the raw
        // phoneNumber passed in.
        builder.setPhoneNumber(PickUpUtils.getFormatCellPhoneNumber(phoneNumber))
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7814, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PickUpUtils.jumpToCallPhoneActivity(mPickupMapActivity, phoneNumber);
                    }
                }).create().show(fm, "IPStorePhoneDialog");
        // Runs the show transaction at once, so a quick second tap finds the dialog by its tag and
        // returns early.
        fm.executePendingTransactions();
    }
}
