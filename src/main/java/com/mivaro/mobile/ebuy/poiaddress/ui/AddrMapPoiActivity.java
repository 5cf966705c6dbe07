/*
 * Lets the user pick a point of interest on an AMap map and hands the choice back to the calling
 * screen as an activity result. initData centres the map on one of three sources, tried in order:
 * the passed receiver's coordinates, a geocoded receiver address, or the device location.
 * checkRequestSnPoi then moves the camera and queries nearby POIs, and the results fill the list
 * through showData. Tapping a row converts it to an SnPoi in outToSnPoi, and prepareReturn
 * finishes with it. Each network task comes back in onNetResult and is routed by its task id. The
 * mIsLocate flag keeps camera moves made by code from starting a second POI query, so only moves
 * the user makes do.
 */
package com.mivaro.mobile.ebuy.poiaddress.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.poiaddress.AddrHelper;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.adapter.MapSelectBaseAdapter;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.SNLocCityModel;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.poiaddress.task.OutPoiToSnPoiTask;
import com.mivaro.mobile.ebuy.poiaddress.task.QueryLocInfoTask;
import com.mivaro.mobile.ebuy.poiaddress.task.QueryPoiTask;
import com.mivaro.mobile.ebuy.poiaddress.util.ClickUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.GDMapUtils;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressStatisticsUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiAddressUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiSearchUtil;
import com.mivaro.mobile.ebuy.poiaddress.util.PoiToSNAddressHelper;
import com.mivaro.mobile.ebuy.poiaddress.util.SysUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class AddrMapPoiActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Hook read by every PatchProxy.proxy call in this class. When the proxy reports a call as
     * supported, the method returns at once, and non-void methods return the proxy's result
     * instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Task ids set on each network task so onNetResult can tell geocoding, nearby-POI and
     * POI-conversion replies apart. The three values must stay distinct.
     */
    private static final int TASK_QUERY_LOC_INFO = 111;
    private static final int TASK_QUERY_POI = 222;
    private static final int TASK_ID_OUT_POI_TO_SNPO = 333;
    /**
     * Request codes that onActivityResult uses to tell the search page's result from the city
     * picker's result.
     */
    private static final int REQUEST_CODE_START_SEARCH_POI_PAGE = 1111;
    private static final int REQUEST_CODE_START_CITY_SELECT_PAGE = 1112;

    /**
     * Backing list handed to the adapter. showData clears and refills this same list object, and
     * row clicks index into it, so a click position is only valid while it is below its size.
     */
    private List<OutPoiBean> mData = new ArrayList<OutPoiBean>();
    private MapView mGDMapView;
    private GDMapUtils mGDMapUtils;

    private TextView mSearchView;
    private ListView mListView;
    private MapSelectBaseAdapter mAdapter;
    private Context mContext;
    /**
     * City currently shown. It is set from the receiver's address, a location fix or the city
     * picker, and is passed to the geocoder and the search page.
     */
    private String mCityName;

    // extra
    private SNReceiver mSnExtraReceiver;
    /**
     * When true, a chosen SnPoi is first turned into an SNAddress by setPoiAddressCallBack before
     * the page finishes. It survives recreation through the saved-state bundle.
     */
    private boolean mPoiToSNAddress = false;
    /**
     * True right after the code moves the camera itself, so onCameraChangeFinish skips its query.
     * A touch on the map sets it back to false.
     */
    private boolean mIsLocate;
    /**
     * Changes failure handling. When a POI conversion fails, member callers get a result anyway,
     * while other callers are sent to the search page.
     */
    private boolean mIsFromMember;

    private ImageView mIVLocate;
    private TextView mCityNameTv;

    private LinearLayout mTipCloseLl;
    private LinearLayout mTipCloseContent;

    private TextView mPosTipTV;
    private TextView mDragTipTV;

    private ImageView mZoomLargeIV;
    private ImageView mZoomSmallIV;

    private View mListEmptyView;
    private ImageView mEmptyIv;
    private TextView mEmptyMsgTv;
    private TextView mEmptyBtn;

    /**
     * Makes sure the drag tip is hidden only once, on the first scroll.
     */
    private boolean mIsDragTipTVGone;

    /**
     * Guards against starting a second POI conversion while one is still running. outToSnPoi sets
     * it and onNetResult clears it when a conversion reply arrives.
     */
    private boolean mIsOutToSnPoiStart;

    /**
     * Bundle keys for the receiver and the conversion flag, written in onSaveInstanceState and
     * read back in onCreate.
     */
    private static String SAVE_STATE_SNRECEIVER = "save_state_snreceiver";
    private static String SAVE_STATE_POI_TO_SNADDRESS = "save_state_poi_to_snaddress";

    /**
     * Initialisation order matters. initView must run before initGaoDe, and both before initData,
     * because initData immediately uses the empty-view widgets and may call mGDMapUtils through
     * checkRequestSnPoi.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8133, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.d("AddrMapPoiActivity", "----Id()-:" + Thread.currentThread().getId());
        mContext = this;
        TranslucentBarUtil.setTranslucentBar(this, true);
        setContentView(R.layout.address_select_gd_poi, false);
        // Intent extras are read on first creation. After recreation, the receiver and the
        // conversion flag come from the saved bundle, and the member flag is reread from the intent.
        if (savedInstanceState == null) {
            Intent data = getIntent();
            if (data != null) {
                mSnExtraReceiver = data.getParcelableExtra("key_map_choose_snreceiver");
                mPoiToSNAddress = getIntent().getBooleanExtra("poi_to_address", false);
                mIsFromMember = data.getBooleanExtra("key_map_source_from_member", false);
            }
        } else {
            mSnExtraReceiver = savedInstanceState.getParcelable(SAVE_STATE_SNRECEIVER);
            mPoiToSNAddress = savedInstanceState.getBoolean(SAVE_STATE_POI_TO_SNADDRESS);
            if (getIntent() != null) {
                mIsFromMember = getIntent().getBooleanExtra("key_map_source_from_member", false);
            }
        }
        PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "0yg28r4", "1", true);
        initView();
        // Passes the saved bundle on so MapView.onCreate can restore the map's own state.
        initGaoDe(savedInstanceState);
        initData();
    }

    /**
     * Empty-view states. setPoiEmptyView stores the state as a tag on mEmptyBtn, and onClick reads
     * it back to decide what the button does.
     */
    private static final int EMPTY_VIEW_STATUS_LOADING = 10;
    private static final int EMPTY_VIEW_STATUS_NO_ADDR_DATA = 11;
    private static final int EMPTY_VIEW_STATUS_TIME_OUT = 13;
    private static final int EMPTY_VIEW_STATUS_NO_LOCATION_PERM = 14;

    /**
     * Shortens long city names for the title, for example "ABCDEFG" becomes "ABC...". Names of
     * three characters or fewer, and null or empty values, are shown as given.
     */
    private void setCityName(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 8134, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String showName = cityName;
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
            showName = cityName.substring(0, 3) + "...";
        }
        mCityNameTv.setText(showName);
    }

    /**
     * Same truncation as setCityName but with a ten-character limit, applied to the tip showing
     * the first POI's name.
     */
    private void setLocTipName(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 8135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String showName = cityName;
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 10) {
            showName = cityName.substring(0, 10) + "...";
        }
        mPosTipTV.setText(showName);
    }

    /**
     * AMap's MapView has to receive the activity's lifecycle calls. The null check covers the case
     * where initGaoDe never ran.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SysUtil.setTranslucentBarColor(this, true);
        if (mGDMapView != null) {
            mGDMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        SysUtil.setTranslucentBarColor(this, false);
        if (mGDMapView != null) {
            mGDMapView.onPause();
        }
    }

    /**
     * Picks how to centre the map. If the receiver has coordinates and the "useMBAddressLatitude"
     * switch is "1", they are used directly. Otherwise a full or assembled address text is
     * geocoded. If neither applies, the device is located. The timeout refresh button calls this
     * again, which restarts the whole chain.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing true hides the position tip while the first lookup is pending.
        setPoiEmptyView(EMPTY_VIEW_STATUS_LOADING, true);
        if (mSnExtraReceiver != null) {
            SNAddress address = mSnExtraReceiver.getAddress();
            String mLongitude = mSnExtraReceiver.getLongitude();
            String mLatitude = mSnExtraReceiver.getLatitude();
            if (address != null) {
                mCityName = address.getCityName();
                setCityName(mCityName);
            }
            // The switch defaults to "1", so the receiver's coordinates are used whenever the
            // switch value is missing.
            String resultSwitch = SwitchManager.getInstance(mContext).getSwitchValue("useMBAddressLatitude", "1");
            if (!TextUtils.isEmpty(resultSwitch) && "1".equals(resultSwitch) && !TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                checkRequestSnPoi(mLongitude, mLatitude);
                return;
            }
            String address2ByReceiver = mSnExtraReceiver.getTotalAddress();
            // Builds an address from the separate parts only when the receiver has no total
            // address text.
            if (TextUtils.isEmpty(address2ByReceiver) && address != null) {
                address2ByReceiver = address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getTownName() + mSnExtraReceiver.getAddressContent();
            }
            if (!TextUtils.isEmpty(address2ByReceiver)) {
                requestCurrentPosition(address2ByReceiver, mCityName);
                return;
            }
        }
        startLocater();
    }

    /**
     * 根据地址描述搜索经纬度
     *
     * @param mAddressDesc
     * @param mCityName
     */
    public void requestCurrentPosition(String mAddressDesc, String mCityName) {
        if (PatchProxy.proxy(new Object[]{mAddressDesc, mCityName}, this, changeQuickRedirect, false, 8139, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryLocInfoTask queryLocInfoTask = new QueryLocInfoTask(mAddressDesc, mCityName);
        queryLocInfoTask.setLoadingType(1);
        queryLocInfoTask.setId(TASK_QUERY_LOC_INFO);
        executeNetTask(queryLocInfoTask);
    }

    /**
     * 定位
     */
    private void startLocater() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getApplicationContext() instanceof SNApplication) {
            showLoadingView();
            Localizer.getRealTimeLocalizer((SNApplication) mContext.getApplicationContext())
                    .locate(new Localizer.OnInterceptedCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataDelivered(final boolean success, final EBuyLocation location) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), location}, this, changeQuickRedirect, false, 8170, new Class[]{boolean.class, EBuyLocation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SuningLog.d("AddrMapPoiActivity", "----handleLocInfoEror---Thread.currentThread().getId()-:" + Thread.currentThread().getId());
                            if (location != null) {
                                hideLoadingView();
                                // A zero coordinate turns into the text "0.0", which isLatLngLegal
                                // rejects, so that path ends in locationFailed.
                                String origLng = String.valueOf(location.longitude);
                                String origLat = String.valueOf(location.latitude);
                                mCityName = location.cityName;
                                setCityName(mCityName);
                                if (isLatLngLegal(origLng, origLat)) {
                                    checkRequestSnPoi(origLng, origLat);
                                } else {
                                    locationFailed();
                                }
                                // 当前定位状态
                                PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "47fr07d", "1", false);
                            } else {
                                // The loading view stays visible on this branch.
                                // mOnInterceptedCallback hides it when the second fix arrives.
                                Localizer.getSmartLocalizer((SNApplication) mContext.getApplicationContext())
                                        .locate(mOnInterceptedCallback);
                                // 埋点 定位失败 失败原因：location 为空
                                PoiAddressStatisticsUtil.setBusyStatisticFail(PoiSearchUtil.getString(R.string.poiaddress_uom_map_1)
                                        , PoiSearchActivity.class, "", PoiSearchUtil.getString(R.string.poiaddress_uom_map_2), PoiSearchUtil.getString(R.string.poiaddress_uom_map_3), null);
                            }
                        }

                    });
        } else {
            setMapFailedCityTitle();
            setPoiEmptyView(EMPTY_VIEW_STATUS_NO_ADDR_DATA);
        }
    }

    /**
     * Callback for the second location attempt. There is no further fallback, so both a null
     * location and illegal coordinates end in locationFailed.
     */
    private Localizer.OnInterceptedCallback mOnInterceptedCallback = new Localizer.OnInterceptedCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDataDelivered(final boolean success, final EBuyLocation location) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), location}, this, changeQuickRedirect, false, 8172, new Class[]{boolean.class, EBuyLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
            SuningLog.d("AddrMapPoiActivity", "----mOnInterceptedCallback---Thread.currentThread().getId()-:" + Thread.currentThread().getId());
            if (location != null) {
                mCityName = location.cityName;
                setCityName(mCityName);
                if (isLatLngLegal(String.valueOf(location.longitude), String.valueOf(location.latitude))) {
                    checkRequestSnPoi(String.valueOf(location.longitude), String.valueOf(location.latitude));
                } else {
                    locationFailed();
                }
            } else {
                locationFailed();
            }
        }
    };

    /**
     * Checks only the fine-location permission. Its answer decides which empty state
     * locationFailed shows.
     */
    private boolean hasLocationPer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8141, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasPer = PoiAddressUtil.checkHasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasPer;
    }

    /**
     * With the permission granted, failure shows plain no-data. Without it, the view shows a
     * button that leads to the permission settings.
     */
    private void locationFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 定位失败进入地图
        setMapFailedCityTitle();
        if (hasLocationPer()) {
            setPoiEmptyView(EMPTY_VIEW_STATUS_NO_ADDR_DATA);
        } else {
            setPoiEmptyView(EMPTY_VIEW_STATUS_NO_LOCATION_PERM);
        }
    }

    /**
     * 查询附近POI
     *
     * @param mPosLongitude
     * @param mPosLatitude
     */
    public void requestSnPoi(String mPosLongitude, String mPosLatitude) {
        if (PatchProxy.proxy(new Object[]{mPosLongitude, mPosLatitude}, this, changeQuickRedirect, false, 8143, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryPoiTask queryPoiTask = new QueryPoiTask(mPosLongitude, mPosLatitude, this);
        queryPoiTask.setLoadingType(1);
        queryPoiTask.setId(TASK_QUERY_POI);
        executeNetTask(queryPoiTask);
    }

    /**
     * Shows the list and the position tip and hides the empty view. It is the counterpart of
     * setPoiEmptyView.
     */
    private void showPoiListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPosTipTV.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mListEmptyView.setVisibility(View.GONE);
    }

    /**
     * Hides the list and shows the empty view with a picture, a message and possibly a button,
     * depending on status. The tip text is always reset to the failure text and is only hidden
     * when tipGone is true. Only the timeout and no-permission states show the button.
     */
    private void setPoiEmptyView(int status, boolean tipGone) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status), Byte.valueOf(tipGone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8145, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setVisibility(View.GONE);
        mListEmptyView.setVisibility(View.VISIBLE);
        mPosTipTV.setText(getString(R.string.poiaddress_map_loc_tip_failed));
        if (tipGone) {
            mPosTipTV.setVisibility(View.GONE);
        } else {
            mPosTipTV.setVisibility(View.VISIBLE);
        }
        int EMPTY_IV_DRAWABLE = EbuyResManager.getResId(100007, false);
        // onClick reads this tag to choose between retrying and opening the permission settings.
        mEmptyBtn.setTag(Integer.valueOf(status));
        if (EMPTY_VIEW_STATUS_LOADING == status) {
            mEmptyIv.setBackgroundResource(EMPTY_IV_DRAWABLE);
            mEmptyMsgTv.setText(getString(R.string.poiaddress_map_loc_loading));
            mEmptyBtn.setVisibility(View.GONE);
        } else if (EMPTY_VIEW_STATUS_NO_ADDR_DATA == status) {
            mEmptyIv.setBackgroundResource(EMPTY_IV_DRAWABLE);
            mEmptyMsgTv.setText(getString(R.string.poiaddress_map_no_addr_data));
            mEmptyBtn.setVisibility(View.GONE);
        } else if (EMPTY_VIEW_STATUS_TIME_OUT == status) {
            EMPTY_IV_DRAWABLE = EbuyResManager.getResId(100005, false);
            mEmptyIv.setBackgroundResource(EMPTY_IV_DRAWABLE);
            mEmptyMsgTv.setText(getString(R.string.poiaddress_map_loading_time_out));
            mEmptyBtn.setText(R.string.poiaddress_map_refresh);
            mEmptyBtn.setVisibility(View.VISIBLE);
        } else if (EMPTY_VIEW_STATUS_NO_LOCATION_PERM == status) {
            mEmptyIv.setBackgroundResource(EMPTY_IV_DRAWABLE);
            mEmptyMsgTv.setText(getString(R.string.poiaddress_map_no_location_perm));
            mEmptyBtn.setText(R.string.poiaddress_map_open_location);
            mEmptyBtn.setVisibility(View.VISIBLE);
        } else {
            mEmptyIv.setBackgroundResource(EMPTY_IV_DRAWABLE);
            mEmptyMsgTv.setText(getString(R.string.poiaddress_map_no_addr_data));
            mEmptyBtn.setVisibility(View.GONE);
        }
    }

    private void setPoiEmptyView(int status) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 8146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPoiEmptyView(status, false);
    }

    /**
     * Routes replies by task id. A failed geocode, or one with no data, falls back to device
     * location. A POI query with a null list shows no-data, and a failed one shows the timeout
     * state with a refresh button. A conversion reply clears the in-flight guard first, then
     * either returns the SnPoi or takes the failure path that depends on mIsFromMember.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8147, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
        if (result != null) {
            if (task.getId() == TASK_QUERY_LOC_INFO) {
                if (result.isSuccess()) {
                    SNLocCityModel locCityModel = (SNLocCityModel) result.getData();
                    if (locCityModel != null) {
                        checkLocation(locCityModel);
                    } else {
                        startLocater();
                    }
                } else {
                    startLocater();
                }
            }

            // The task ids differ, so at most one of these id branches matches for a given task.
            if (task.getId() == TASK_QUERY_POI) {
                if (result.isSuccess()) {
                    List<OutPoiBean> list = (List<OutPoiBean>) result.getData();
                    if (list != null) {
                        showData(list);
                    } else {
                        setPoiEmptyView(EMPTY_VIEW_STATUS_NO_ADDR_DATA);
                    }
                } else {
                    setPoiEmptyView(EMPTY_VIEW_STATUS_TIME_OUT);
                }
            } else if (task.getId() == TASK_ID_OUT_POI_TO_SNPO) {// 查询SnPoi
                mIsOutToSnPoiStart = false;
                if (result.isSuccess() && result.getData() instanceof SnPoi) {
                    SnPoi snPoi = (SnPoi) result.getData();
                    prepareReturn(snPoi, task);
                } else if (!mIsFromMember) {
                    // The search page opens with the tapped row's bean, so the user can pick again
                    // from there.
                    if (task instanceof OutPoiToSnPoiTask) {
                        startSearchPoiPage(((OutPoiToSnPoiTask) task).mOutPoiBean);
                    }
                } else {
                    prepareReturn(null, task);
                }
            }
        }
    }

    /**
     * With a non-null SnPoi, it either converts it to an address or returns it under
     * "localePoiBean" and finishes. With a null SnPoi and a member caller, it resolves the tapped
     * bean asynchronously and returns that, or returns an empty intent when there is no bean. With
     * a null SnPoi and any other caller, it only shows a toast and the page stays open.
     * onActivityResult calls it with a null task.
     */
    private void prepareReturn(SnPoi snPoi, SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{snPoi, task}, this, changeQuickRedirect, false, 8148, new Class[]{SnPoi.class, SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (snPoi != null) {
            Intent intent = new Intent();
            if (mPoiToSNAddress) {
                setPoiAddressCallBack(snPoi);
            } else {
                if (snPoi != null) {
                    intent.putExtra("localePoiBean", snPoi);
                }
                setResult(2020212, intent);
                finish();
            }
        } else if (mIsFromMember) {
            if (task != null && task instanceof OutPoiToSnPoiTask &&
                    ((OutPoiToSnPoiTask) task).mOutPoiBean != null) {
                final OutPoiBean bean = ((OutPoiToSnPoiTask) task).mOutPoiBean;
                // Finishing waits for this callback, so the page stays open until getSnPoi
                // delivers its result.
                PoiAddressUtil.getSnPoi(bean, new PoiAddressUtil.IObtainSnPoi() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void result(SnPoi poi) {
                        if (PatchProxy.proxy(new Object[]{poi}, this, changeQuickRedirect, false, 8173, new Class[]{SnPoi.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("KEY_POI_SNPOI", poi);
                        setResult(2020212, intent);
                        finish();
                    }
                });
            } else {
                Intent intent = new Intent();
                setResult(2020212, intent);
                finish();
            }
        } else {
            displayToast(R.string.poiaddress_map_click_poi_address_invalid);
        }
    }

    /**
     * A text-only check. Either value being empty, "0.0", "0" or "null" rejects the pair. For
     * example, "118.78" with "32.04" passes, while "118.78" with "0.0" fails.
     */
    private boolean isLatLngLegal(String origLng, String origLat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origLng, origLat}, this, changeQuickRedirect, false, 8149, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(origLng) && !TextUtils.isEmpty(origLat)) {
            if (!"0.0".equals(origLng) && !"0.0".equals(origLat) && !"0".equals(origLng) && !"0".equals(origLat) && !"null".equals(origLng) && !"null".equals(origLat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes longitude first, but LatLng takes latitude first, hence the swapped arguments. Callers
     * must pass numeric text, because parseDouble throws NumberFormatException on anything else.
     * Illegal pairs leave the map where it is and show the fallback title with the no-data state.
     */
    private void checkRequestSnPoi(String origLng, String origLat) {
        if (PatchProxy.proxy(new Object[]{origLng, origLat}, this, changeQuickRedirect, false, 8150, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isLatLngLegal(origLng, origLat)) {
            // Set before moving the camera so the camera-finish callback for this move does not
            // query again on top of requestSnPoi.
            mIsLocate = true;
            mGDMapUtils.targetTo(new LatLng(Double.parseDouble(origLat), Double.parseDouble(origLng)));
            requestSnPoi(origLng, origLat);
        } else {
            setMapFailedCityTitle();
            setPoiEmptyView(EMPTY_VIEW_STATUS_NO_ADDR_DATA);
        }
    }

    /**
     * Expects the geocoder's location as "lng,lat". For example, "118.79,32.05" gives lng "118.79"
     * and lat "32.05". An empty value, or one that does not split into exactly two parts, falls
     * back to device location.
     */
    private void checkLocation(SNLocCityModel locCityModel) {
        if (PatchProxy.proxy(new Object[]{locCityModel}, this, changeQuickRedirect, false, 8151, new Class[]{SNLocCityModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String origLng = "";
        String origLat = "";
        if (locCityModel != null) {
            String location = locCityModel.location;
            if (!TextUtils.isEmpty(location)) {
                String[] arrayLatlng = location.split(",");
                if (arrayLatlng != null && arrayLatlng.length == 2) {
                    origLng = arrayLatlng[0];
                    origLat = arrayLatlng[1];
                }
            }
        }
        if (TextUtils.isEmpty(origLng) || TextUtils.isEmpty(origLat)) {
            startLocater();
        } else {
            checkRequestSnPoi(origLng, origLat);
        }
    }

    /**
     * Only the title changes. The map camera is not moved.
     */
    private void setMapFailedCityTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 定位失败时显示北京
        setMapCityName(getString(R.string.poiaddress_map_location_beijing));
    }

    private void setMapCityName(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 8153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setCityName(cityName);
    }

    /**
     * Looks up the views, sizes the status-bar spacer and wires the click listeners. It also adds
     * a list footer with a search button and attaches the adapter.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mListView = (ListView) findViewById(R.id.address_poi_list);
        mListEmptyView = findViewById(R.id.address_poi_list_empty);
        mEmptyIv = (ImageView) findViewById(R.id.empty_iv);
        mEmptyMsgTv = (TextView) findViewById(R.id.empty_msg);
        mEmptyBtn = (TextView) findViewById(R.id.empty_btn);
        mCityNameTv = (TextView) findViewById(R.id.tv_city_name);
        View memberBack = findViewById(R.id.rl_member_back);
        View statusBarSpace = findViewById(R.id.status_bar_space);
        mZoomLargeIV = (ImageView) findViewById(R.id.iv_zoom_large);
        mZoomSmallIV = (ImageView) findViewById(R.id.iv_zoom_small);
        mTipCloseLl = (LinearLayout) findViewById(R.id.tip_close);
        mTipCloseContent = (LinearLayout) findViewById(R.id.tip_close_content);
        mPosTipTV = (TextView) findViewById(R.id.pos_tip);
        mDragTipTV = (TextView) findViewById(R.id.drag_tip);
        int height = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // A zero offset means no spacer is needed, so it is hidden rather than given zero height.
        if (height == 0) {
            statusBarSpace.setVisibility(View.GONE);
        } else {
            statusBarSpace.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusBarSpace.getLayoutParams();
            params.height = height;
            statusBarSpace.setLayoutParams(params);
        }
        mSearchView = (TextView) findViewById(R.id.map_poi_search);
        mCityNameTv.setOnClickListener(this);
        memberBack.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mZoomLargeIV.setOnClickListener(this);
        mZoomSmallIV.setOnClickListener(this);
        mTipCloseLl.setOnClickListener(this);
        mEmptyBtn.setOnClickListener(this);
        mIVLocate = (ImageView) findViewById(R.id.iv_locate);
        View footerView = LayoutInflater.from(this).inflate(R.layout.addr_map_choose_foot_view, null);
        TextView searchButtonView = (TextView) footerView.findViewById(R.id.foot_search_btn);
        searchButtonView.setOnClickListener(this);
        // The footer is added before setAdapter because older platform versions reject footers
        // added after an adapter is set.
        mListView.addFooterView(footerView);
        mAdapter = new MapSelectBaseAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        // The locate button re-enables both zoom buttons, resets the zoom and starts locating
        // again. The title is set back to mCityName at once, before the asynchronous fix arrives.
        // It then updates when the fix comes in.
        mIVLocate.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8174, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                resetZoomBtn();
                mGDMapUtils.resetZoom();
                startLocater();
                // 返回原始城市名
                setCityName(mCityName);
            }
        });
        // Replaces the search bar's text only when a non-empty phrase is available.
        String searchWords = GDMapUtils.getPoiSearchWords();
        if (!TextUtils.isEmpty(searchWords)) {
            mSearchView.setText(searchWords);
        }
    }

    /**
     * Converts the tapped POI. Fast repeat taps are dropped. Positions outside mData are ignored,
     * and that includes the footer row: with five items, the footer sits at position 5, which
     * fails the size check. The statistics value is one-based.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 8188, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (mData == null || mData.size() <= position || position < 0) {
                return;
            }
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "1ojh1qm", String.valueOf(position + 1), false);
            outToSnPoi(mData.get(position));
        }
    };

    /**
     * MapView.onCreate must get the saved bundle before the map is used. After that, the listeners
     * connect camera and touch events to the POI query and to the tip views.
     */
    private void initGaoDe(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mGDMapView = (MapView) findViewById(R.id.tmv_member_address_gd_poi_map);
        mGDMapView.onCreate(savedInstanceState);
        mGDMapUtils = new GDMapUtils();
        mGDMapUtils.init(mGDMapView, false);
        AMap map = mGDMapView.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                // Called when a camera move ends. It queries POIs at the new centre only when the
                // move was not made by the code, which the mIsLocate flag records.
                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    if (PatchProxy.proxy(new Object[]{cameraPosition}, this, changeQuickRedirect, false, 8175, new Class[]{CameraPosition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onCameraChangeFinish---");
                    LatLng target = cameraPosition.target;
                    if (target == null) {
                        return;
                    }
                    String lng = String.valueOf(target.longitude);
                    String lat = String.valueOf(target.latitude);
                    if (!mIsLocate) {
                        requestSnPoi(lng, lat);
                    }
                    PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "3x5ox4s", "4", true);
                    SuningLog.i("MapPoiDebug", "--onCameraChangeFinish---cameraLng:" + lng);
                    SuningLog.i("MapPoiDebug", "--onCameraChangeFinish---cameraLat:" + lat);
                }
            });
            map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTouch(MotionEvent motionEvent) {
                    if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 8176, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A touch marks the next camera move as the user's, so onCameraChangeFinish
                    // will query for it.
                    mIsLocate = false;
                }
            });
            // These marker-drag callbacks only write log lines.
            map.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {// 监听地图标的点拖动
                public static ChangeQuickRedirect changeQuickRedirect;

                // 触摸图标开始拖动地图
                @Override
                public void onMarkerDragStart(Marker arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8177, new Class[]{Marker.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onMarkerDragStart---:");
                }

                // 正在拖动图标
                @Override
                public void onMarkerDrag(Marker arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8178, new Class[]{Marker.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onMarkerDrag---:");
                }

                // 拖动结束
                @Override
                public void onMarkerDragEnd(Marker arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 8179, new Class[]{Marker.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onMarkerDragEnd---:");
                }
            });
            // Of these gestures, only onScroll changes the UI. The others only log.
            map.setAMapGestureListener(new AMapGestureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDoubleTap(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8180, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onDoubleTap---:");
                }

                @Override
                public void onSingleTap(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8181, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onSingleTap---:");
                }

                @Override
                public void onFling(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8182, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onFling---:");
                }

                @Override
                public void onScroll(float distanceX, float distanceY) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(distanceX), Float.valueOf(distanceY)}, this, changeQuickRedirect, false, 8183, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onScroll---:");
                    // The flag makes sure the drag tip is hidden only on the first scroll.
                    if (!mIsDragTipTVGone) {
                        mIsDragTipTVGone = true;
                        mDragTipTV.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLongPress(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8184, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onLongPress---:");
                }

                @Override
                public void onDown(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8185, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onDown---:");
                }

                @Override
                public void onUp(float x, float y) {
                    if (PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 8186, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onUp---:");
                }

                @Override
                public void onMapStable() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8187, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("MapPoiDebug", "--onMapStable---:");
                }
            });
        }
    }

    /**
     * The receiver is written only when it is present. mIsFromMember is not saved because onCreate
     * reads it from the intent again. The map view's own state goes into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mSnExtraReceiver != null) {
            outState.putParcelable(SAVE_STATE_SNRECEIVER, mSnExtraReceiver);
        }
        outState.putBoolean(SAVE_STATE_POI_TO_SNADDRESS, mPoiToSNAddress);
        super.onSaveInstanceState(outState);
        if (mGDMapView != null) {
            mGDMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    /**
     * Forwards destruction to the map view so it can release its resources.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mGDMapView != null) {
            mGDMapView.onDestroy();
        }
    }

    /**
     * 隐藏进度加载
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        hideLoadingView();
    }

    /**
     * 显示加载进度
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        showLoadingView();
    }

    /**
     * A non-empty list replaces mData in place, scrolls to the top and puts the first POI's name
     * in the tip before showing the list. For example, a list whose first entry is named "Central
     * Square Tower" shows "Central Sq..." in the tip. A null or empty list shows the no-data
     * state.
     */
    public void showData(List<OutPoiBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8160, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() != 0) {
            mData.clear();
            mData.addAll(list);
            mAdapter.setDataSource(mData);
            mAdapter.notifyDataSetChanged();
            mListView.requestFocus();
            mListView.setSelection(0);
            OutPoiBean bean = list.get(0);
            if (bean != null) {
                String poiName = bean.getOutPoiName();
                setLocTipName(poiName);
            }
            showPoiListView();
        } else {
            setPoiEmptyView(EMPTY_VIEW_STATUS_NO_ADDR_DATA);
        }
    }

    /**
     * Dispatches by view id. For the empty-view button, the stored status tag chooses the action.
     * Timeout reruns initData, missing permission opens the settings, and a missing tag leaves -1,
     * which does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8161, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.map_poi_search) {
            startSearchPoiPage(null);
        } else if (v.getId() == R.id.tv_city_name) {
            // 选择城市
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "0yg28r4", "1", false);
            startCitySelectPage();
        } else if (v.getId() == R.id.rl_member_back) {
            finish();
        } else if (v.getId() == R.id.foot_search_btn) {
            startSearchPoiPage(null);
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "2icxs5t", "1", false);
        } else if (v.getId() == R.id.tip_close) {
            mTipCloseContent.setVisibility(View.GONE);
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "3x5ox4s", "1", false);
        } else if (v.getId() == R.id.iv_zoom_large) {
            // 地图放大
            float zoomTarget = mGDMapUtils.zoomLarge();
            // The zoom buttons are enabled or disabled from the zoom level the map is heading to.
            enableZoom(zoomTarget);
            // 地图放大
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "3x5ox4s", "2", false);
        } else if (v.getId() == R.id.iv_zoom_small) {
            //  地图缩小
            float zoomTarget = mGDMapUtils.zoomSmall();
            enableZoom(zoomTarget);
            // 地图缩小
            PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "3x5ox4s", "3", false);
        } else if (v.getId() == R.id.empty_btn) {
            int status = -1;
            if (v.getTag() instanceof Integer) {
                status = ((Integer) v.getTag()).intValue();
            }
            if (status == EMPTY_VIEW_STATUS_TIME_OUT) {
                PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "1ojh1qm", "11", false);
                initData();
            } else if (status == EMPTY_VIEW_STATUS_NO_LOCATION_PERM) {
                PoiAddressStatisticsUtil.setSNPMNormal("aNlL4FaAAA", "1ojh1qm", "12", false);
                SysUtil.gotoPermissionSetting(this);
            }
        }
    }

    /**
     * Each button is turned on or off separately, so at the top bound only the zoom-in button is
     * disabled and at the bottom bound only the zoom-out button.
     */
    private void enableZoom(float zoomTarget) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(zoomTarget)}, this, changeQuickRedirect, false, 8162, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mGDMapUtils.canZoomSmall(zoomTarget)) {
            mZoomSmallIV.setEnabled(true);
        } else {
            mZoomSmallIV.setEnabled(false);
        }
        if (mGDMapUtils.canZoomLarge(zoomTarget)) {
            mZoomLargeIV.setEnabled(true);
        } else {
            mZoomLargeIV.setEnabled(false);
        }
    }

    private void resetZoomBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mZoomSmallIV.setEnabled(true);
        mZoomLargeIV.setEnabled(true);
    }

    /**
     * Opens the search page for the current city. The bean is null when the search comes from the
     * search bar or footer, and it is the tapped POI when a conversion failed. The result comes
     * back with REQUEST_CODE_START_SEARCH_POI_PAGE.
     */
    private void startSearchPoiPage(OutPoiBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 8164, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("searchCityName", mCityName);
        intent.putExtra("searchOutPoi", bean);
        intent.putExtra("key_map_source_from_member", mIsFromMember);
        Bundle extras = new Bundle();
        PoiSearchUtil.startSearchActivityForResult(this, intent, REQUEST_CODE_START_SEARCH_POI_PAGE, extras);
    }

    /**
     * Starts converting the tapped POI, using its id and city. A null bean, or a conversion
     * already running, is ignored. The reply is handled in onNetResult under
     * TASK_ID_OUT_POI_TO_SNPO.
     */
    private void outToSnPoi(OutPoiBean outPoiBean) {
        if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 8165, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (outPoiBean != null) {
            if (mIsOutToSnPoiStart) {
                return;
            }
            mIsOutToSnPoiStart = true;
            OutPoiToSnPoiTask task = new OutPoiToSnPoiTask(outPoiBean, outPoiBean.getOutPoiId(), outPoiBean.getCityName());
            task.setLoadingType(1);
            task.setId(TASK_ID_OUT_POI_TO_SNPO);
            executeNetTask(task);
        }
    }

    private void startCitySelectPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AddrHelper.startCitySelectPage(this, REQUEST_CODE_START_CITY_SELECT_PAGE);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8167, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayerPageName(getString(R.string.poiaddress_statistics_title));
        return statisticsData;
    }

    /**
     * -1 is RESULT_OK. A search result goes to prepareReturn with no task, so a null SnPoi either
     * returns an empty result for members or shows a toast for everyone else. A city pick is used
     * only when its latitude, longitude and name are all non-empty. The map then moves there and
     * queries POIs, with mIsLocate set so the camera callback does not query again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8168, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_START_SEARCH_POI_PAGE:
                if (-1 == resultCode) {
                    SnPoi snPoi = data.getParcelableExtra("KEY_POI_SNPOI");
                    prepareReturn(snPoi, null);
                }
                break;
            case REQUEST_CODE_START_CITY_SELECT_PAGE:
                if (-1 == resultCode) {
                    PoiCityModel cityModel = data.getParcelableExtra("poiaddress_city");
                    if (cityModel != null && !TextUtils.isEmpty(cityModel.arsLat) && !TextUtils.isEmpty(cityModel.arsLng) && !TextUtils.isEmpty(cityModel.arsName)) {
                        mCityName = cityModel.arsName;
                        setCityName(mCityName);
                        mIsLocate = true;
                        mGDMapUtils.targetTo(new LatLng(Double.parseDouble(cityModel.arsLat), Double.parseDouble(cityModel.arsLng)));
                        requestSnPoi(cityModel.arsLng, cityModel.arsLat);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts the SnPoi into an SNAddress, returns it under "snaddres_poi" and finishes. A null
     * poi does nothing. The loading view stays up until the helper's callback fires.
     */
    private void setPoiAddressCallBack(SnPoi poi) {
        if (PatchProxy.proxy(new Object[]{poi}, this, changeQuickRedirect, false, 8169, new Class[]{SnPoi.class}, Void.TYPE).isSupported) {
            return;
        }
        if (poi == null) {
            return;
        }
        showLoadingView(false);
        PoiToSNAddressHelper.newInstance().poiToSNAddress(poi, new PoiToSNAddressHelper.QueryPoiAddressCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryPoiAddressResult(SNAddress snAddress) {
                if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8171, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                Intent intent = new Intent();
                intent.putExtra("snaddres_poi", snAddress);
                setResult(2020212, intent);
                finish();
            }
        });

    }
}
