/*
 * Shows pickup stores as markers on a map inside PickupMapActivity, lets the user search for a
 * place or switch city, and returns the chosen store as the activity's result. A center
 * (mLat/mLng), a city code and typeFrom are first taken from the intent's MapPointInfo and passed
 * to queryPickup or searchPickupWithPoi. Their results fill mPickupList, draw the markers and fill
 * the bottom detail card for mSelectedPickup. Typing runs a keyword place search, and tapping a
 * place recenters on it and reloads the stores. Zooming out past the last recorded zoom increments
 * mPageIndex and appends a further page. initViews must run before initData, because initData
 * reads the point info that initViews loads and needs the views it binds.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpSearchPoiAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.bean.MapPointInfo;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickUpCityLayout;
import com.mivaro.mobile.ebuy.pickuppoint.custom.TouchConstraintLayout;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupTaskHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickupMapActivity;
import com.mivaro.mobile.ebuy.pickuppoint.ui.view.InterestPointStorePhoneDialog;
import com.mivaro.mobile.ebuy.pickuppoint.util.MapPrivateUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpViewUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.StatusBarUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.custom.ClearEditText;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选门店模式
 */
public class MapPUListFragment extends SuningBaseFragment implements View.OnClickListener,
        AMap.OnMarkerClickListener, PickUpSearchPoiAdapter.OnPickUpPoiItemClickListener {

    /**
     * Zoom used whenever the camera is centered on one coordinate; a finished camera move that
     * lands exactly on this zoom never loads another page.
     */
    private static final float MAP_ZOOM_LEVEL = 15.0f;
    private LinearLayout mPickupMapModeSearch;
    private MapView mPickupMapModeAmap;
    private ConstraintLayout mPickupSelectedPointView;
    private AppCompatTextView mPickupMapPointName;
    private AppCompatTextView mPickupMapPointDistance;
    private AppCompatTextView mPickupMapPointAddress;
    private AppCompatTextView mPickupMapPointHours;
    private AppCompatTextView mPickupMapPointSelect;
    private LinearLayout mMapSearchGapView;
    private TextView mPickupSearchCancel;
    private TextView mPickupSearchCity;
    private View mPickupSearchCityView;
    private ClearEditText mPickupSearchBox;
    private View mNoDataView;
    private View mNoPickupData;
    private RecyclerView mPickupSearchPoiList;
    private View mPickupMapDial;
    private View mPickupMapNav;
    private View iv_flag_1;
    private View iv_flag_0;
    private View flag;


    private PickUpSearchPoiAdapter mPickupSearchPoiAdapter;
    private TextWatcher mSearchTextWatcher;

    /**
     * Store shown in the detail card and used by dial, navigate and confirm. onMarkerClick
     * compares it by reference, while marker drawing matches it by store code.
     */
    private PickupModel mSelectedPickup;
    private PickupMapActivity mPickupMapActivity;
    private TouchConstraintLayout mPickupSearchResult;
    private AMap aMap;
    /**
     * Marker drawn with the selected layout; set by insertMarker when isSelect is true and by
     * onMarkerClick, and reset to null by clearMap.
     */
    private Marker mSelectedMarker;
    /**
     * Stores gathered across pages for the current center. Page-0 handlers append to it rather
     * than replace it, so callers that start a new center empty it first through clearMap.
     */
    private List<PickupModel> mPickupList = new ArrayList<>();
    private PickUpCityLayout mLayoutSelectCity;
    /**
     * Shown in the city label and sent with keyword searches; stays empty until the intent's point
     * info or a city switch sets it.
     */
    private String mCityName = "";
    /**
     * Passed unchanged to every store query; only initDefaultPointCenterParm sets it.
     */
    private String typeFrom = "";

    private String mCityCode;
    private MapPointInfo mInitPointInfo;

    /**
     * Query and camera center kept as strings; only moveToCamera parses them, and it skips empty
     * values.
     */
    private String mLng;
    private String mLat;
    /**
     * Zoom after the last finished camera move, used to detect a zoom-out. It starts at
     * MAP_ZOOM_LEVEL when initial point info exists and at 0 otherwise.
     */
    private float mCurZoom;
    /**
     * Page sent with store queries. At 0 the results replace the markers, select the first store
     * and fit the camera; higher pages only add markers.
     */
    private int mPageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getActivity()) {
            // The host must be a PickupMapActivity, since the cast throws otherwise; every later
            // step reads this field for context, intent and result.
            mPickupMapActivity = (PickupMapActivity) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "allPage", "show", true);
        LayoutInflater mInflater = LayoutInflater.from(mPickupMapActivity);
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        View view = mInflater.inflate(R.layout.layout_map_pickup_list, null);
        // initViews binds every view and loads the intent's point info before initData centers the
        // map and sends the first query.
        initViews(view);
        initData(savedInstanceState);
        return view;
    }

    /**
     * Handles taps from the city selector, cancel, dial, navigate and confirm views, all
     * registered in initViews.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (R.id.layout_pickup_select_city == resId) {//选择城市
            PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "search", "switchCity", false);
            switchCity();
        } else if (R.id.tv_cancel == resId) {//取消搜索
            // Cancel leaves search mode: it empties the box, closes the result panel and the city
            // picker, hides the keyboard, drops focus and restores the plain search bar.
            mPickupSearchBox.setText("");
            if (View.GONE != mPickupSearchResult.getVisibility()) {
                mPickupSearchResult.setVisibility(View.GONE);
                mPickupSearchPoiAdapter.clear();
            }
            mLayoutSelectCity.setVisibility(View.GONE);
            hideKeyboard(mPickupSearchBox);
            mPickupSearchBox.clearFocus();
            mPickupSearchCancel.setVisibility(View.GONE);
            showSearchGapView(false);
        } else if (R.id.pickup_map_dial_layout == resId) {//打电话
            // With no selection the number is empty, and dialogStoreTel then returns without
            // showing a dialog.
            String shopCode = mSelectedPickup == null ? "" : mSelectedPickup.getStoreCode();
            PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "chooseTiHuo", "contact", shopCode,false);
            String tel = mSelectedPickup != null ? mSelectedPickup.getContactTel() : "";
            dialogStoreTel(tel);

        } else if (R.id.pickup_map_navigate_layout == resId) {//地图导航
            // Navigation needs a selected store, because its coordinates and name are read below.
            if (null == mSelectedPickup) {
                return;
            }
            String shopCode = mSelectedPickup != null ? mSelectedPickup.getStoreCode() : "";
            PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "chooseTiHuo", "goTiHuo", shopCode,false);
            // The store's string coordinates are parsed, then handed to MapPrivateUtil.wakeUpMap
            // together with the store name and the last cached device location.
            LatLng mTPointLatLng = new LatLng(MapPrivateUtil.parseDoubleByString(mSelectedPickup.getLocLat()),
                    MapPrivateUtil.parseDoubleByString(mSelectedPickup.getLocLng()));
            String tName = mSelectedPickup.getStoreName();
            EBuyLocation location = LocationUtil.getLastLocationData(mPickupMapActivity);
            MapPrivateUtil.wakeUpMap(mPickupMapActivity, mTPointLatLng, tName, location, 12);

        } else if (R.id.pickup_map_mode_point_select == resId) {//选中
            PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "chooseTiHuo", "sureChoose", false);
            confirmSelect();
        }
    }

    /**
     * 选择城市
     */
    private void switchCity() {
        // Toggles the city picker. Opening it clears any search, widens the search bar and loads
        // the city list. Closing it clears the search and also hides the keyboard and drops focus.
        if (mLayoutSelectCity.getVisibility() == View.GONE) {
            mPickupSearchBox.setText("");

            if (View.GONE != mPickupSearchResult.getVisibility()) {
                mPickupSearchResult.setVisibility(View.GONE);
                mPickupSearchPoiAdapter.clear();
            }
            showSearchGapView(true);
            mLayoutSelectCity.setVisibility(View.VISIBLE);
            mLayoutSelectCity.queryAndShowCityList();
            // The listener is set again on each opening. Picking a city recenters the map and
            // reloads the stores through onSwitchCity, then hides the picker.
            mLayoutSelectCity.setOnPickUpCitySelectedListener(new PickUpCityLayout.OnPickUpCitySelectedListener() {

                @Override
                public void onSelectedPickUpCity(PickupCity city) {
                    onSwitchCity(city);
                    mLayoutSelectCity.setVisibility(View.GONE);
                }
            });
        } else {
            mPickupSearchBox.setText("");

            if (View.GONE != mPickupSearchResult.getVisibility()) {
                mPickupSearchResult.setVisibility(View.GONE);
                mPickupSearchPoiAdapter.clear();
            }
            showSearchGapView(false);
            mLayoutSelectCity.setVisibility(View.GONE);
            hideKeyboard(mPickupSearchBox);
            mPickupSearchBox.clearFocus();
        }
    }

    /**
     * Picks the new center in priority order. The intent's initial point wins if the chosen city
     * matches its code or name. Next comes the device's last location if that city matches, and
     * otherwise the city's own coordinates. Without initial point info both sides of the first
     * test are empty strings, so a null city takes that branch, which changes nothing and keeps
     * the old center.
     */
    private void onSwitchCity(PickupCity city) {
        if (city != null) {
            mCityCode = city.getArsCode();
            mCityName = city.getArsName();
        } else {
            mCityCode = "";
            mCityName = "";
        }
        String initCityCode = mInitPointInfo == null ? "" : String.valueOf(mInitPointInfo.getCityCode());
        String initCityName = mInitPointInfo == null ? "" : String.valueOf(mInitPointInfo.getCityName());
        EBuyLocation location = LocationUtil.getLastLocationData(mPickupMapActivity);
        String locCode = location == null ? "" : String.valueOf(location.cityCodePd);
        String locName = location == null ? "" : String.valueOf(location.cityName);
        // A match on either code or name is enough, so a city with the same name but a different
        // code still restores the initial point.
        if (TextUtils.equals(mCityCode, initCityCode) || TextUtils.equals(mCityName, initCityName)) {
            initDefaultPointCenterParm();
        } else if (TextUtils.equals(mCityCode, locCode) || TextUtils.equals(mCityName, locName)) {
            mLng = location == null ? "" : String.valueOf(location.longitude);
            mLat = location == null ? "" : String.valueOf(location.latitude);
        } else {
            mLng = city == null ? "" : city.getArsLng();
            mLat = city == null ? "" : city.getArsLat();
        }
        // The text is cleared so the watcher closes any open result panel before the reload.
        mPickupSearchCity.setText(mCityName);
        mPickupSearchBox.setText("");
        // A new city starts again from page 0. Markers and the list are wiped before the camera
        // moves and the first page is requested.
        mPageIndex = 0;
        clearMap();
        moveToCamera(mLat, mLng);
        queryPickup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPickupMapModeAmap != null) {
            // The map view is told of destruction so it releases its resources along with the
            // fragment.
            mPickupMapModeAmap.onDestroy();
        }
        dismissStoreTelDialog();
    }

    @Override
    public void onBackKeyPressed() {
        super.onBackKeyPressed();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        //10009-页面ID-栏目ID//模块ID-元素ID-元素名称-业务信息
        statisticsData.setLayerPageName("10009-NULL-NULL/NULL-\u83dc\u573a\u5730\u5740\u7ec4\u4ef6\u5730\u56fe\u6a21\u5f0f/awGROIAaAa-NULL-NULL-NULL");
        return statisticsData;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null == marker) {
            return true;
        }
        PickupModel pickupModel = (PickupModel) marker.getObject();
        if (null == pickupModel)
            return true;
        if (pickupModel == mSelectedPickup)
            return true;

        // The card is updated first. The animation receives the old marker before the fields are
        // overwritten, because afterwards they point at the new selection.
        notifySelectPickup(pickupModel);
        setClickedMarkerAnim(mSelectedMarker, marker);
        mSelectedPickup = pickupModel;
        mSelectedMarker = marker;

        return true;
    }

    private void initViews(View view) {
        // The satellite menu of the host activity is hidden while this mode is shown.
        mPickupMapActivity.setSatelliteMenuVisible(false);
        mPickupMapModeSearch = (LinearLayout) view.findViewById(R.id.map_search_ll);
        mPickupSearchCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mMapSearchGapView = (LinearLayout) view.findViewById(R.id.map_search_gap);

        mPickupSearchCity = (TextView) view.findViewById(R.id.tv_city_name);
        mPickupSearchCityView = view.findViewById(R.id.layout_pickup_select_city);
        mPickupSearchBox = (ClearEditText) view.findViewById(R.id.et_search_poi);

        mPickupMapModeAmap = (MapView) view.findViewById(R.id.pickup_map_mode_amap);
        mPickupSelectedPointView = (ConstraintLayout) view.findViewById(R.id.pickup_map_mode_selected_point);
        //名字
        mPickupMapPointName = (AppCompatTextView) view.findViewById(R.id.pickup_map_mode_point_name);
        //距离
        mPickupMapPointDistance = (AppCompatTextView) view.findViewById(R.id.pickup_map_mode_point_distance);
        //地址
        mPickupMapPointAddress = (AppCompatTextView) view.findViewById(R.id.pickup_map_mode_point_address);
        mPickupMapPointHours = (AppCompatTextView) view.findViewById(R.id.pickup_map_mode_point_hours);
        //选中
        mPickupMapPointSelect = (AppCompatTextView) view.findViewById(R.id.pickup_map_mode_point_select);
        mPickupMapDial = view.findViewById(R.id.pickup_map_dial_layout);
        mPickupMapNav = view.findViewById(R.id.pickup_map_navigate_layout);
        flag = view.findViewById(R.id.flag);
        iv_flag_0 = view.findViewById(R.id.iv_flag_0);
        iv_flag_1 = view.findViewById(R.id.iv_flag_1);
        //弹出切换城市
        mLayoutSelectCity = (PickUpCityLayout) view.findViewById(R.id.layout_map_select_city);

        mPickupSearchResult = (TouchConstraintLayout) view.findViewById(R.id.pickup_search_result);
        mNoPickupData = view.findViewById(R.id.layout_pickup_point_empty);
        mPickupSearchPoiList = (RecyclerView) view.findViewById(R.id.pickup_search_poi_list);
        mNoDataView = view.findViewById(R.id.default_no_data);
        mPickupMapDial.setOnClickListener(this);
        mPickupMapNav.setOnClickListener(this);
        mPickupMapPointSelect.setOnClickListener(this);
        mPickupSearchCityView.setOnClickListener(this);
        mPickupSearchCancel.setOnClickListener(this);

        // Touching the result panel closes the keyboard so the list underneath can be used.
        mPickupSearchResult.setOnTouchHideKeyBoardListener(new TouchConstraintLayout.OnTouchHideKeyBoardListener() {
            @Override
            public void onHideKeyBoard() {
                PickUpUtils.hideKeyboard(mPickupSearchBox);
            }
        });
        // The initial point is read here because initData, which runs next, relies on it through
        // initDefaultPointCenterParm.
        if (mPickupMapActivity.getIntent() != null) {
            mInitPointInfo = mPickupMapActivity.getIntent().getParcelableExtra("key_map_point_info");
        }

    }

    /**
     * 设置界面头部和地图初始化
     *
     * @param savedInstanceState
     */
    private void initData(Bundle savedInstanceState) {
        StatusBarUtil.toggleStatusBarColor(mPickupMapActivity, false);
        mPickupMapActivity.setHeaderTitle(getResources().getString(R.string.pickup_point_spc_choose_pick_store));

        // View.setBackground exists only from API 16, so older devices set the same drawable
        // through setBackgroundResource.
        if (Build.VERSION.SDK_INT >= 16) {
            mPickupMapModeSearch.setBackground(ContextCompat.getDrawable(mPickupMapActivity, R.drawable.pickup_map_bg_search_corner_white));
        } else {
            mPickupMapModeSearch.setBackgroundResource(R.drawable.pickup_map_bg_search_corner_white);
        }
        mMapSearchGapView.setVisibility(View.GONE);
        mPickupSearchCancel.setVisibility(View.GONE);
        // Loads the initial center and city before the label text is set and before the camera
        // moves.
        initDefaultPointCenterParm();
        mPickupSearchCity.setText(mCityName);
        // The map must exist before moveToCamera and queryPickup at the end of this method, since
        // both use aMap.
        initializeMap(savedInstanceState);
        mPickupSearchPoiList.setLayoutManager(new LinearLayoutManager(mPickupMapActivity,
                LinearLayoutManager.VERTICAL, false));
        mPickupSearchPoiAdapter = new PickUpSearchPoiAdapter(mPickupMapActivity);
        mPickupSearchPoiAdapter.setOnPickUpPoiItemClickListener(this);
        mPickupSearchPoiList.setAdapter(mPickupSearchPoiAdapter);
        mPickupSearchPoiList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                SuningLog.i("samWong", "-onScrollStateChanged--newState--:" + newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING; when the user starts dragging the
                // list, the keyboard is closed so it does not cover the results.
                if (newState == 1) {
                    SuningLog.i("samWong", "-onScrollStateChanged--newState-11----:");
                    if (showingKeyboard(mPickupSearchBox)) {
                        SuningLog.i("samWong", "-onScrollStateChanged--newState2222----:");
                        hideKeyboard(mPickupSearchBox);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                SuningLog.i("samWong", "---onScrolled--:");

            }
        });

        watchPickupSearchBox();
        // Centers on the initial point at MAP_ZOOM_LEVEL, then asks for page 0 of the stores
        // around it.
        moveToCamera(mLat, mLng);
        queryPickup();
    }

    private void initDefaultPointCenterParm() {
        // With no point info, every field keeps its current value, including a center already
        // chosen by the user.
        if (mInitPointInfo != null) {
            mCityCode = mInitPointInfo.getCityCode();
            mLng = mInitPointInfo.getLng();
            mLat = mInitPointInfo.getLat();
            mCityName = mInitPointInfo.getCityName();
            typeFrom = mInitPointInfo.getTypeFrom();
            mCurZoom = MAP_ZOOM_LEVEL;
        }
    }

    private void initializeMap(Bundle savedInstanceState) {
        // MapView.onCreate must receive the saved state before getMap is called.
        mPickupMapModeAmap.onCreate(savedInstanceState);
        aMap = mPickupMapModeAmap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Marker taps are routed to onMarkerClick; the built-in zoom buttons are turned off.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (null != cameraPosition) {
                    SuningLog.d(mPickupMapActivity, "zoom=" + cameraPosition.zoom);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                SuningLog.d(mPickupMapActivity, "enter onCameraChangeFinish=" + cameraPosition.zoom);
                if (null != cameraPosition) {
                    // Zooming out is the paging trigger. A finished move that ends below the last
                    // recorded zoom requests the next page, using the POI-centered search when the
                    // box has text. For example, mCurZoom 15 followed by a pinch out to 13.5
                    // raises mPageIndex from 0 to 1 and appends page 1. Zooming in to 16 only
                    // records 16. A move ending at exactly 15, such as moveToCamera, never pages.
                    if (cameraPosition.zoom == MAP_ZOOM_LEVEL) {
                        SuningLog.d(mPickupMapActivity, "cameraPosition.zoom == MAP_ZOOM_LEVEL");
                    } else if (mCurZoom > cameraPosition.zoom) {
                        mPageIndex++;
                        if (TextUtils.isEmpty(mPickupSearchBox.getText().toString().trim())) {
                            queryPickup();
                        } else {
                            searchPickupWithPoi();
                        }
                    }
                    // Records the zoom after each finished move, so the next move is compared
                    // against it.
                    mCurZoom = cameraPosition == null ? aMap.getMaxZoomLevel() : cameraPosition.zoom;
                }
            }
        });
    }

    /**
     * Text changes drive the keyword place search, focus changes control the cancel button and
     * search bar shape, and the keyboard's search action ends editing.
     */
    private void watchPickupSearchBox() {
        mSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text closes and clears the result panel. Any text opens it, because
                // notifyPoiSearch ignores answers while the panel is hidden.
                if (TextUtils.isEmpty(s)) {
                    if (View.GONE != mPickupSearchResult.getVisibility()) {
                        mPickupSearchResult.setVisibility(View.GONE);
                        mPickupSearchPoiAdapter.clear();
                    }
                    hideKeyboard(mPickupSearchBox);
                } else {
                    if (mPickupSearchResult.getVisibility() != View.VISIBLE) {
                        mPickupSearchResult.setVisibility(View.VISIBLE);
                    }
                }
                // Text of only spaces opens the panel but trims to empty, and queryPoiWithKeyword
                // then sends no request.
                String editable = TextUtils.isEmpty(s) ? "" : s.toString().trim();
                queryPoiWithKeyword(editable);
            }
        };

        mPickupSearchBox.addTextChangedListener(mSearchTextWatcher);
        mPickupSearchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the city picker. The clear icon shows only while there is
                // text and focus.
                if (hasFocus) {
                    mLayoutSelectCity.setVisibility(View.GONE);
                    mPickupSearchBox.setClearIconVisible(mPickupSearchBox.getText().length() > 0);
                } else {
                    mPickupSearchBox.setClearIconVisible(false);
                }
                // While results are visible, the cancel button and wide bar stay shown even
                // without focus; otherwise they follow focus.
                if (mPickupSearchResult.getVisibility() == View.VISIBLE) {
                    mPickupSearchCancel.setVisibility(View.VISIBLE);
                    showSearchGapView(true);
                } else {
                    mPickupSearchCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    showSearchGapView(hasFocus);
                }
            }
        });
        mPickupSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only when a key event comes with the action. Returning false lets the
                // view's default editor handling run as well.
                if ((actionId == EditorInfo.IME_NULL || actionId
                        == EditorInfo.IME_ACTION_SEARCH) && event != null) {
                    PickUpSNPMUtil.setSNPMClick("awGROIAaAa", "search", "input", false);
                    mPickupSearchBox.clearFocus();
                    hideKeyboard(mPickupSearchBox);
                }
                return false;
            }
        });
    }

    /**
     * Switches between two looks: the gap view with the round background while searching or
     * picking a city, or no gap with the white cornered background.
     */
    private void showSearchGapView(boolean isShow) {
        if (isShow) {
            mMapSearchGapView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 16) {
                mPickupMapModeSearch.setBackground(ContextCompat
                        .getDrawable(mPickupMapActivity, R.drawable.drawable_poiaddress_search_round_bg));
            } else {
                mPickupMapModeSearch.setBackgroundResource(R.drawable.drawable_poiaddress_search_round_bg);
            }
        } else {
            mMapSearchGapView.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 16) {
                mPickupMapModeSearch.setBackground(ContextCompat
                        .getDrawable(mPickupMapActivity, R.drawable.pickup_map_bg_search_corner_white));
            } else {
                mPickupMapModeSearch.setBackgroundResource(R.drawable.pickup_map_bg_search_corner_white);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public void hideKeyboard(View v) {
        // Hides the soft keyboard for v's window whenever the input method manager reports any
        // active input.
        InputMethodManager imm = (InputMethodManager) (v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 显示键盘是否显示
     *
     * @param v
     */
    public boolean showingKeyboard(View v) {
        // Returns true when v is the active input view. In that case it also moves focus to the
        // fragment's root view and hides the keyboard for the focused window.
        InputMethodManager imm = (InputMethodManager) (v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm.isActive(v)) {
            getView().requestFocus();
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }


    /**
     * 地址搜索门店
     */
    private void searchPickupWithPoi() {
        // Requests stores around mLng/mLat for mPageIndex. Responses that arrive after the
        // fragment is detached or has lost its activity are dropped, so they never touch views.
        PickupTaskHelper.queryPickUpPointsTask(mCityCode, mLng, mLat, mPageIndex, typeFrom, new PickupListener<ArrayList<PickupModel>>() {
            @Override
            public void onSuccess(boolean status, ArrayList<PickupModel> data) {
                if (!isDetached() && getActivity() != null) {
                    notifyPickupSearchResult(data);
                }
            }
        });
    }

    private void queryPickup() {
        // Sends the same store request as searchPickupWithPoi, but hands the answer to
        // notifyPickupResult, which leaves the search panel untouched.
        PickupTaskHelper.queryPickUpPointsTask(mCityCode, mLng, mLat, mPageIndex, typeFrom, new PickupListener<ArrayList<PickupModel>>() {
            @Override
            public void onSuccess(boolean status, ArrayList<PickupModel> data) {
                if (!isDetached() && getActivity() != null) {
                    notifyPickupResult(data);
                }
            }
        });
    }

    /**
     * 更新门店列表
     */
    private void notifyPickupResult(ArrayList<PickupModel> list) {
        // On page 0, a non-empty result is appended and its first store becomes the selection,
        // while a null or empty result wipes the map and the list. Later pages only append, and a
        // null later page is ignored.
        if (mPageIndex == 0) {
            if (null != list && !list.isEmpty()) {
                mPickupList.addAll(list);
            } else {
                clearMap();
            }

            if (null != mPickupList && !mPickupList.isEmpty()) {
                mSelectedPickup = mPickupList.get(0);
                notifySelectPickup(mSelectedPickup);
            }
        } else {
            if (null != list) {
                mPickupList.addAll(list);
            }
        }

        // Page 0 clears old markers before drawing; later pages draw their markers on top of the
        // existing ones.
        if (null != aMap && null != list) {
            if (mPageIndex == 0) {
                aMap.clear();
            }
            loadMoreMarker(list);
        }

        // The camera fits page 0 only, so loading more pages never moves the view.
        if (mPageIndex == 0) {
            moveMapCamera(list);
        }
    }

    /**
     * 更新选中的门店信息
     */
    private void notifySelectPickup(PickupModel pickupModel) {
        // A null store hides the card; otherwise the name, distance, address, hours and attribute
        // flags are filled from the store.
        if (null != pickupModel) {
            mPickupSelectedPointView.setVisibility(View.VISIBLE);
        } else {
            mPickupSelectedPointView.setVisibility(View.GONE);
        }

        if (null != pickupModel) {
            mPickupMapPointName.setText(pickupModel.getStoreName());
            mPickupMapPointDistance.setText(getString(R.string.pickup_distance_to_you,
                    PickUpUtils.getPickDistance(pickupModel.getDistance(), mPickupMapActivity)));
            mPickupMapPointAddress.setText(pickupModel.getAddress());
            String time = pickupModel.getBizHours();
            // The hours row is hidden when the store has no hours, but its text is still set.
            mPickupMapPointHours.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
            mPickupMapPointHours.setText(getString(R.string.pickup_point_spc_map_time, time));

            PickUpViewUtil.setupWithFlag(pickupModel.getAttributes(), flag, iv_flag_0, iv_flag_1);
        }

        // The dial button is INVISIBLE rather than GONE when there is no store or phone number, so
        // the card keeps its layout.
        if (null == pickupModel) {
            mPickupMapDial.setVisibility(View.INVISIBLE);
        } else if(null != pickupModel && TextUtils.isEmpty(pickupModel.getContactTel())){
            mPickupMapDial.setVisibility(View.INVISIBLE);
        } else {
            mPickupMapDial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mark all pickup
     */
    private void markMapPickup() {
        // Redraws every stored store from scratch, giving the selected layout to each store whose
        // code matches the current selection.
        if (null == aMap)
            return;

        aMap.clear();

        if (null == mPickupList || mPickupList.isEmpty())
            return;

        for (PickupModel pickupModel : mPickupList) {
            if (null == pickupModel)
                continue;
            insertMarker(pickupModel, TextUtils.equals(mSelectedPickup == null ? "" : mSelectedPickup.getStoreCode(),
                    pickupModel.getStoreCode()));
        }

    }

    /**
     * Map camera move to target
     *
     * @param pickupList
     */
    private void moveMapCamera(List<PickupModel> pickupList) {
        // Fits the camera to the bounds of every non-null store, with unparsable coordinates read
        // as 0.0. Padding is 0 left and right, 450 on top and 450 plus the card height at the
        // bottom. With a card 300 pixels high, the bottom padding is 750.
        if (null == pickupList || pickupList.isEmpty())
            return;

        List<LatLng> coordinateList = new ArrayList<>();
        for (PickupModel pickupModel : pickupList) {
            if (null == pickupModel)
                continue;
            coordinateList.add(new LatLng(MapPrivateUtil.stringToDouble(pickupModel.getLocLat(), 0.0),
                    MapPrivateUtil.stringToDouble(pickupModel.getLocLng(), 0.0)));
        }
        if (null != aMap) {
            LatLngBounds bounds = MapPrivateUtil.obtainLatLngBounds(coordinateList);
            aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 450, 450 + mPickupSelectedPointView.getHeight()));
        }
    }

    /**
     * More mark
     *
     * @param pickupList
     */
    private void loadMoreMarker(ArrayList<PickupModel> pickupList) {
        // A store gets the selected layout only when its code matches the selection and no
        // selected marker is recorded yet. insertMarker records the first one, so each call draws
        // at most one selected marker.
        if (null == aMap || null == pickupList || pickupList.isEmpty())
            return;

        for (PickupModel pickupModel : pickupList) {
            if (null == pickupModel)
                continue;
            boolean isSelect = TextUtils.equals(mSelectedPickup == null ? "" : mSelectedPickup.getStoreCode(),
                    pickupModel.getStoreCode());
            if (mSelectedMarker != null) {
                isSelect = false;
            }
            insertMarker(pickupModel, isSelect);
        }
    }

    /**
     * Removes all markers, empties the store list, hides the card and forgets the selected marker.
     * mSelectedPickup is left unchanged.
     */
    private void clearMap() {
        if (null != aMap) {
            aMap.clear();
        }

        mPickupList.clear();
        mPickupSelectedPointView.setVisibility(View.GONE);
        mSelectedMarker = null;
    }

    /**
     * Move map camera to the given coordinate
     */
    private void moveToCamera(double latitude, double longitude) {
        // Centers on the point at MAP_ZOOM_LEVEL; because the zoom is exactly that level, the
        // camera listener loads no extra page.
        if (null != aMap) {
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_LEVEL));
        }
    }

    private void moveToCamera(String lat, String lng) {
        // Empty coordinates leave the camera where it is. Unparsable ones throw, are caught and
        // logged, and also leave it unmoved.
        if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
            return;
        }
        try {
            double longitude = Double.valueOf(lng);
            double latitude = Double.valueOf(lat);
            moveToCamera(latitude, longitude);
        } catch (Exception e) {
            SuningLog.e("samWong", "-onSwitchCity-----:" + e.getMessage());
        }

    }

    /**
     * Add mark in target position
     *
     * @param pickupModel
     * @param isSelect
     */
    private void insertMarker(PickupModel pickupModel, boolean isSelect) {
        if (null == aMap) {
            return;
        }

        if (null == pickupModel)
            return;

        // Coordinates come from the store's string fields through MapPrivateUtil.
        double lng = MapPrivateUtil.parseDoubleByString(pickupModel.getLocLng());
        double lat = MapPrivateUtil.parseDoubleByString(pickupModel.getLocLat());

        MarkerOptions markerOption = new MarkerOptions();
        // The icon is rendered from one of two marker layouts, depending on isSelect.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(
                mPickupMapActivity.getLayoutInflater().inflate(isSelect ? R.layout.pickup_item_local_store_select
                        : R.layout.pickup_item_local_store_unselect, null));
        LatLng pointCoordinate = new LatLng(lat, lng);
        markerOption.title("");
        markerOption.icon(bitmapDescriptor);
        markerOption.position(pointCoordinate);
        Marker marker = aMap.addMarker(markerOption);
        // Attaching the store lets onMarkerClick and the animation callbacks recover it from the
        // marker.
        marker.setObject(pickupModel);
        // A marker inserted as selected becomes mSelectedMarker, replacing any earlier reference.
        if (isSelect) {
            mSelectedMarker = marker;
        }
    }

    /**
     * 确认选择门店
     */
    private void confirmSelect() {
        // Compares with the previously saved pickup point. A confirmation dialog appears when
        // nothing was saved but a store is selected, or when both exist, the saved one has a code,
        // and the codes differ. Otherwise the selection is confirmed directly.
        PickupModel pickupModel = SelectPickUpPointHelper.getSelectedPickupPoint(mPickupMapActivity);
        if ((null == pickupModel && null != mSelectedPickup) || (null != pickupModel && null != mSelectedPickup
                && !TextUtils.isEmpty(pickupModel.getStoreCode()) && !pickupModel.getStoreCode().equals(mSelectedPickup.getStoreCode()))) {
            PickUpUtils.showConfirmSelPickUpDialog(mPickupMapActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //continue pick
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirming button of the dialog finishes the selection; the
                            // other button has no action of its own.
                            onConfirmPickup(mSelectedPickup);
                        }
                    },
                    mSelectedPickup);
        } else {
            onConfirmPickup(mSelectedPickup);
        }
    }

    private void dialogStoreTel(final String phoneNumber) {
        // Shows nothing when the activity is finishing or the number is empty.
        if (mPickupMapActivity.isFinishing()
                || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (null == manager) {
            return;
        }
        String fmTag = "IPStorePhoneDialog";
        // If a dialog with this tag is already in the manager, the method returns, so repeated
        // taps never stack dialogs.
        InterestPointStorePhoneDialog dialogFragment = (InterestPointStorePhoneDialog) manager.findFragmentByTag(fmTag);
        if (dialogFragment != null) {
            return;
        }
        Dialog dialog = dialogFragment == null ? null : dialogFragment.getDialog();
        if ((dialogFragment == null || dialog == null || !dialog.isShowing())) {
            InterestPointStorePhoneDialog.Builder builder = new InterestPointStorePhoneDialog.Builder();
            // The dialog displays the formatted number, while the call button dials the raw
            // number.
            builder.setPhoneNumber(PickUpUtils.getFormatCellPhoneNumber(phoneNumber));
            builder.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Jump to dial activity
                    PickUpUtils.jumpToCallPhoneActivity(mPickupMapActivity, phoneNumber);
                }
            });
            builder.create().show(manager, fmTag);
            // Runs the show transaction at once, so a quick second tap already finds the tag and
            // returns early.
            manager.executePendingTransactions();
        }

    }

    /**
     * Looks up the phone dialog by its tag and dismisses it, unless the activity is finishing or
     * no manager is available.
     */
    private void dismissStoreTelDialog() {
        if (mPickupMapActivity.isFinishing()) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (null == manager) {
            return;
        }
        String fmTag = "IPStorePhoneDialog";
        InterestPointStorePhoneDialog dialogFragment = (InterestPointStorePhoneDialog) manager.findFragmentByTag(fmTag);
        if (dialogFragment != null) {
            // dismissAllowingStateLoss does not throw when called after the state was saved, as it
            // can be from onDestroy.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * PickUp pick poi
     *
     * @param editable
     */
    private void queryPoiWithKeyword(String editable) {

        // Empty keywords send nothing; otherwise the keyword and current city name go to the place
        // search, and the answer goes to notifyPoiSearch.
        if (TextUtils.isEmpty(editable)) {
            return;
        }

        PickupTaskHelper.queryPickUpByKeyWordTask(editable, mCityName, new PickupListener<ArrayList<OutPoiBean>>() {
            @Override
            public void onSuccess(boolean status, ArrayList<OutPoiBean> data) {
                notifyPoiSearch(data);
            }
        });

    }

    private void notifyPoiSearch(ArrayList<OutPoiBean> result) {
        // Answers that arrive after the panel was closed are dropped.
        if (View.VISIBLE != mPickupSearchResult.getVisibility()) {
            return;
        }
        // The adapter receives the text now in the box, which can differ from the keyword that
        // started this request.
        String editable = mPickupSearchBox.getText().toString().trim();
        // An empty or null result shows the no-data view and hides the list, but still passes the
        // keyword and result to the adapter.
        if (null == result || result.isEmpty()) {
            mNoDataView.setVisibility(View.VISIBLE);
            mNoPickupData.setVisibility(View.GONE);
            mPickupSearchPoiList.setVisibility(View.GONE);
            mPickupSearchPoiAdapter.notifyDataSet(editable, result);
            return;
        }
        mNoDataView.setVisibility(View.GONE);
        mNoPickupData.setVisibility(View.GONE);
        mPickupSearchPoiList.setVisibility(View.VISIBLE);
        mPickupSearchPoiAdapter.notifyDataSet(editable, result);
    }

    /**
     * Handles pages and markers the same way as notifyPickupResult, then uses the number of stores
     * to decide what the search panel shows.
     */
    private void notifyPickupSearchResult(ArrayList<PickupModel> list) {
        if (mPageIndex == 0) {
            if (null != list && !list.isEmpty()) {
                mPickupList.addAll(list);
            } else {
                clearMap();
            }

            if (null != mPickupList && !mPickupList.isEmpty()) {
                mSelectedPickup = mPickupList.get(0);
                notifySelectPickup(mSelectedPickup);
            }
        } else {
            if (null != list) {
                mPickupList.addAll(list);
            }
        }

        if (null != aMap && null != list) {
            if (mPageIndex == 0) {
                aMap.clear();
            }
            loadMoreMarker(list);
        }

        if (mPageIndex == 0) {
            moveMapCamera(list);
        }

        // If stores were found, the panel closes to reveal the map. If none were found, it stays
        // open with the no-pickup view, the cancel button and the wide search bar.
        if (null != mPickupList && !mPickupList.isEmpty()) {
            mPickupSearchResult.setVisibility(View.GONE);
        } else {
            mPickupSearchResult.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
            mNoPickupData.setVisibility(View.VISIBLE);
            mPickupSearchPoiList.setVisibility(View.GONE);
            mPickupSearchCancel.setVisibility(View.VISIBLE);
            showSearchGapView(true);
        }

    }

    /**
     * Records the choice through PickupPointHelper, returns the store under
     * key_select_pickup_point with RESULT_OK, and closes the activity.
     */
    public void onConfirmPickup(PickupModel pickupModel) {
        PickupPointHelper.onPickUpPointSelected(pickupModel);
        Intent intent = new Intent();
        intent.putExtra("key_select_pickup_point", pickupModel);
        mPickupMapActivity.setResult(Activity.RESULT_OK, intent);
        mPickupMapActivity.finish();
    }

    @Override
    public void onPoiItemClick(OutPoiBean poiBean) {
        if (poiBean == null) {
            return;
        }
        String name = poiBean.getOutPoiName();
        mPickupSearchBox.getText().toString().trim();
        // The tapped place becomes the new center, and page 0 of the stores around it is loaded on
        // a cleared map.
        mLng = poiBean.getLocLng();
        mLat = poiBean.getLocLat();
        mPageIndex = 0;
        clearMap();
        searchPickupWithPoi();
        // The watcher is detached while the box shows the place name, so filling it in does not
        // start another keyword search or reopen the panel.
        mPickupSearchBox.removeTextChangedListener(mSearchTextWatcher);
        mPickupSearchBox.setText(name);
        mPickupSearchBox.addTextChangedListener(mSearchTextWatcher);
        hideKeyboard(mPickupSearchBox);
        mPickupSearchResult.setVisibility(View.GONE);
        mPickupSearchBox.clearFocus();
    }

    /**
     * 选中和非选中的动画
     *
     * @param preMarker
     * @param nowMarker
     */
    private void setClickedMarkerAnim(final Marker preMarker, final Marker nowMarker) {

        // The old marker shrinks to 0.7 and the new one grows to 1.43 over 400 ms; 1.43 is about
        // 1/0.7. When each animation ends, its marker is removed and inserted again with the
        // unselected or selected layout.
        if (preMarker != null) {
            Animation animation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f);
            animation.setDuration(400);
            preMarker.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    preMarker.remove();
                    PickupModel pickupModel = (PickupModel) preMarker.getObject();
                    if (pickupModel == null) {
                        return;
                    }
                    // Inserted without selection, so this replacement does not touch
                    // mSelectedMarker.
                    insertMarker(pickupModel, false);
                }
            });
            preMarker.startAnimation();
        }
        if (nowMarker != null) {
            Animation animation = new ScaleAnimation(1f, 1.43f, 1f, 1.43f);
            animation.setDuration(400);
            nowMarker.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    nowMarker.remove();
                    PickupModel pickupModel = (PickupModel) nowMarker.getObject();
                    if (pickupModel == null) {
                        return;
                    }
                    // Inserted as selected, so insertMarker points mSelectedMarker at this
                    // replacement instead of the removed marker that onMarkerClick stored.
                    insertMarker(pickupModel, true);
                }
            });
            nowMarker.startAnimation();
        }
    }

}
