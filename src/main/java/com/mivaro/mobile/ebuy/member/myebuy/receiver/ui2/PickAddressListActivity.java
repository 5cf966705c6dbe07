/*
 * Shows the self-pickup sites for one province, city and district, and returns the site the user
 * picks to the calling screen. onCreate reads the caller's extras and then builds the list. The
 * list setup may read the device location, restores the area from the passed address and runs the
 * first query. Choosing a new area in the picker runs querySites, whose callback marks the
 * caller's store as selected and shows the list, an empty view or an error view. Picking a site,
 * either directly or from the map detail screen (request code 2), returns a StoreInfo2 that holds
 * the selected area and the site, then finishes the screen.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.view.EmptyErrorView;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.PickUpSiteAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.callback.AddressListCallback;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverAddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.StoreInfo2;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionQueryDelegate;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.Addresslayout;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is given this activity as its listener. onSiteClick returns the chosen site at once,
 * and onSiteSelect opens the map detail screen for one site.
 */
public class PickAddressListActivity extends SNBaseActivity implements PickUpSiteAdapter.OnSiteClickListener {
    /**
     * Null until the first successful query, then replaced by a new ArrayList on each success.
     * Both map launches cast it to ArrayList, and the list built in querySites meets that.
     */
    private List<PickUpSite> pickUpSites; // 保存门店数据 选中状态以门店实体为准
    /**
     * Its mStroeInfo gives the initial area codes and names, and also the store used to mark which
     * loaded site is already selected.
     */
    private ReceiverAddressItem pickAddressInfo; // 选中门店数据(由启动页面传递过来的数据)
    /**
     * Read from the "fromPage" extra, which defaults to 0 when it is absent. Any value other than
     * 0 or 1 leaves isSelectMode false and sets no header title in onCreate.
     */
    private int fromPageType; // 来源页面类型: 0 或 1
    private boolean isSelectMode; // 来源页面类型为0时为选择模式
    /**
     * Both stay 0 unless fromPageType is 0 and the location service returns a location. A value of
     * 0 makes hasValidLocation false.
     */
    private double latitude;
    private double longitude;

    private RecyclerView recyclerView;
    private EmptyErrorView emptyErrorView;
    private PickUpSiteAdapter adapter;
    private Addresslayout addressLayout;

    /**
     * The area to return in StoreInfo2. It is set from the passed address by restoreAreaSelection,
     * or from a full picker selection. A level stays null when the passed address lacks it and the
     * user has picked nothing.
     */
    private AddressInfo selectedProvince;
    private AddressInfo selectedCity;
    private AddressInfo selectedDistrict;

    /**
     * These hold the codes of the most recent query so the retry button can repeat it. A null
     * lastDistrictCode means no query has been issued yet.
     */
    private String lastProvinceCode;
    private String lastCityCode;
    private String lastDistrictCode;

    /**
     * Every method here starts with a PatchProxy.proxy guard that checks this field. When the
     * result reports isSupported, a loaded Robust patch has handled the call and the original body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5472, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_address_self_pick_address_list, true);
        setSatelliteMenuVisible(false);
        // This must run first: both the switch below and setupRecyclerView depend on fromPageType
        // and pickAddressInfo.
        readIntentExtras();
        switch (fromPageType) {
            case 1:
                isSelectMode = false;
                setHeaderTitle(R.string.myebuy_address_self_pick_address_edit);
                break;
            case 0:
                isSelectMode = true;
                setHeaderTitle(R.string.myebuy_address_self_pick_address_edit);
                break;
        }
        setHeaderBackgroundColor(getResources().getColor(R.color.pub_color_twelev));
        // findViews must come before setupRecyclerView, which configures recyclerView and whose
        // query callback ends in showResult, where emptyErrorView is used.
        findViews();
        setupRecyclerView();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 5473, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // This header action opens the map with the sites currently loaded. It is created hidden,
        // yet both exposure events are logged each time the header is built.
        TextView view = builder.addTextAction(R.string.myebuy_address_self_pick_address_go_map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openMapActivity();
                EventTracker.trackClickTriple("139", "4", "13904147");
            }
        });
        view.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
        view.setVisibility(View.GONE);
        EventTracker.trackExposureTriple("139", "4", "13904147");
        EventTracker.trackExposureTriple("139", "4", "13904146");
        builder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // finishBtn runs only when onBackKeyPressed reports that it did not handle the
                // press. The click is tracked in either case.
                if (!onBackKeyPressed()) {
                    finishBtn();
                }
                EventTracker.trackClickTriple("139", "4", "13904146");
            }
        });
    }

    /**
     * 配置RecyclerView
     */
    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The location is read only for source type 0. For other types latitude and longitude stay
        // 0, so the adapter and every query get hasValidLocation false.
        if (fromPageType == 0) {
            LocationService locationService = getLocationService();
            if (locationService.getLocation() != null) {
                latitude = locationService.getLocation().latitude;
                longitude = locationService.getLocation().longitude;
            }
        }
        // The adapter must exist before the first query, because its callback passes results to
        // adapter.setSites. The location flag and select mode are fixed at construction.
        adapter = new PickUpSiteAdapter(this, hasValidLocation(), isSelectMode);
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 设置省市区联动组件
        setupAddressLayout();
        // 根据已选地址加载门店数据
        loadSitesForSelectedArea();
    }


    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_store_list_detail);
        emptyErrorView = (EmptyErrorView) findViewById(R.id.layout_empty_error);
        emptyErrorView.setUpdateAtOnceListener(new EmptyErrorView.UpdateAtOnceListener() {
            @Override
            public void onUpdateAtOnce() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5479, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Retry repeats the last area query; before any query it loads from the address
                // passed in by the caller.
                if (lastDistrictCode == null) {
                    loadSitesForSelectedArea();
                } else {
                    querySites(lastProvinceCode, lastCityCode, lastDistrictCode);
                }
            }
        });
    }

    /**
     * 打开地图式门店详情页
     */
    private void openMapActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the full loaded list, the caller's address, the source type and the coordinates.
        // Request code 2 routes the map's answer into onActivityResult.
        Intent intent = new Intent(this, SelfPickMapDetailActivity.class);
        intent.putParcelableArrayListExtra("self_pick_address_list",(ArrayList<? extends Parcelable>) pickUpSites);
        intent.putExtra("recom_self_pick_address", pickAddressInfo);
        intent.putExtra("fromPage", fromPageType);
        intent.putExtra("self_pick_latitude", latitude);
        intent.putExtra("self_pick_longitude", longitude);
        startActivityForResult(intent, 2);
    }


    /**
     * 加载当前选中区域的门店
     */
    private void loadSitesForSelectedArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no passed address, no initial query is made and no loading view is shown, so the
        // user has to pick an area.
        if (pickAddressInfo == null || pickAddressInfo.mStroeInfo == null) {
            return;
        }

        // The initial load runs only when all three levels are present. If any level is missing,
        // nothing is queried here.
        if (pickAddressInfo.mStroeInfo.hasProvince() &&
                pickAddressInfo.mStroeInfo.hasCity() &&
                pickAddressInfo.mStroeInfo.hasDistrict()) {
            String districtCode = pickAddressInfo.mStroeInfo.districtCode;
            // 区县编号为两位时拼接: 城市编号+区县编号
            if (districtCode != null && districtCode.length() == 2) {
                districtCode = pickAddressInfo.mStroeInfo.cityCode + districtCode;
            }
            querySites(pickAddressInfo.mStroeInfo.provinceCode,
                    pickAddressInfo.mStroeInfo.cityCode,
                    districtCode);
        }
    }

    /**
     * 判断是否有定位
     */
    private boolean hasValidLocation() {
        // Both values must be strictly positive. The default (0, 0) counts as no location, while
        // for example 31.2 and 121.5 counts as valid. This method has no patch guard.
        return longitude > 0 && latitude > 0;
    }

    /**
     * 配置省市区三级联动组件
     */
    private void setupAddressLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The picker is looked up here and not in findViews. restoreAreaSelection, called next,
        // needs addressLayout to be non-null.
        addressLayout = (Addresslayout) findViewById(R.id.s_pick_address_fragment);

        // 设置已选地址
        restoreAreaSelection();

        // 省市区都选中后查询门店
        addressLayout.setOnAreaSelectedListener(new Addresslayout.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(AddressItem province, AddressItem city, AddressItem district) {
                if (PatchProxy.proxy(new Object[]{province, city, district}, this, changeQuickRedirect, false, 5480, new Class[]{AddressItem.class, AddressItem.class, AddressItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A partial selection, with any level null, does not query. It resets the picker
                // to the passed address instead. The three items are cast to AddressInfo, so the
                // picker must deliver that type.
                if (province != null && city != null && district != null) {
                    selectedProvince = (AddressInfo) province;
                    selectedCity = (AddressInfo) city;
                    selectedDistrict = (AddressInfo) district;
                    // Codes from the picker go to querySites unchanged, without the
                    // city-plus-district joining done in loadSitesForSelectedArea.
                    querySites(province.getCode(), city.getCode(), district.getCode());
                } else {
                    // 根据当前页面数据恢复选中状态
                    restoreAreaSelection();
                }
            }
        });
    }

    private void restoreAreaSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pickAddressInfo != null && pickAddressInfo.mStroeInfo != null) {
            if (pickAddressInfo.mStroeInfo.hasProvince()) {
                // Levels 1, 2 and 3 mark province, city and district. Each child takes as its
                // parent the object built for the level above, or whatever selectedProvince or
                // selectedCity holds at that moment when the level above is absent.
                selectedProvince = new AddressInfo(1, null, pickAddressInfo.mStroeInfo.provinceCode, "", pickAddressInfo.mStroeInfo.provinceName);
                addressLayout.setProvince(selectedProvince);
            }
            if (pickAddressInfo.mStroeInfo.hasCity()) {
                selectedCity = new AddressInfo(2, selectedProvince, pickAddressInfo.mStroeInfo.cityCode, "", pickAddressInfo.mStroeInfo.cityName);
                addressLayout.setCity(selectedCity);
            }
            if (pickAddressInfo.mStroeInfo.hasDistrict()) {
                selectedDistrict = new AddressInfo(3, selectedCity, pickAddressInfo.mStroeInfo.districtCode, "", pickAddressInfo.mStroeInfo.districtName);
                addressLayout.setDistrict(selectedDistrict);
            }
        }
        // Called even when there is no passed address, so the picker always applies whatever
        // levels have been set.
        addressLayout.restoreSelection();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        fromPageType = intent.getIntExtra("fromPage", 0);
        // Read with getSerializableExtra and may be null; every later use checks for null first.
        pickAddressInfo = (ReceiverAddressItem) getIntent().getSerializableExtra("pick_address_info");
    }

    private void querySites(String provinceCode, String cityCode, String districtCode) {
        if (PatchProxy.proxy(new Object[]{provinceCode, cityCode, districtCode}, this, changeQuickRedirect, false, 5469, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The codes are stored before the request, so a failed query can be repeated exactly by
        // the retry button.
        lastProvinceCode = provinceCode;
        lastCityCode = cityCode;
        lastDistrictCode = districtCode;
        showLoadingView();

        //search by area code
        RegionQueryDelegate.searchNearbySites(
                "",
                provinceCode,
                cityCode,
                districtCode,
                false,
                false,
                "",
                hasValidLocation(),
                latitude, longitude,
                new AddressListCallback() {
                    @Override
                    public void onAddressListLoaded(boolean success, List<AddressItem> items) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), items}, this, changeQuickRedirect, false, 5483, new Class[]{boolean.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Results arriving after the screen has started finishing are dropped
                        // without touching the views, and in that case the loading view is not
                        // hidden.
                        if (PickAddressListActivity.this.isFinishing()) {
                            return;
                        }

                        hideLoadingView();
                        if (success) {
                            // A fresh list on each success replaces the previous sites, and
                            // showResult hands it to the adapter.
                            pickUpSites = new ArrayList<>();
                            if (items != null && !items.isEmpty()) {
                                // Each item is cast to PickUpSite during iteration, so the
                                // callback's list must hold PickUpSite elements.
                                for (PickUpSite item : (List<PickUpSite>)(List)items) {
                                    // A site is marked selected when its store equals the caller's
                                    // store. For example, if the caller passed store "S1", every
                                    // loaded site whose store equals "S1" is flagged, and a site
                                    // with a null store is never flagged.
                                    if (pickAddressInfo != null && pickAddressInfo.mStroeInfo != null &&
                                            item.store != null &&
                                            item.store.equals(pickAddressInfo.mStroeInfo.store)) {
                                        item.selected = true;
                                    }
                                    pickUpSites.add(item);
                                }
                            }
                            // A success with a null or empty item list still leads to
                            // showResult(true), which then shows the empty view.
                            showResult(true);
                        } else {
                            showResult(false);
                        }
                    }
                });
    }


    private void showResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5470, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // There are three states. A failure shows the no-network message with retry visible. A
        // success with no sites shows the no-data message with retry hidden. Otherwise the list is
        // shown.
        if (!success) {
            recyclerView.setVisibility(View.GONE);
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmpty(R.string.myebuy_no_net_title, R.string.myebuy_no_net_desc);
            emptyErrorView.setUpdateVisible(true);
        } else {
            if (pickUpSites == null || pickUpSites.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyErrorView.setVisibility(View.VISIBLE);
                emptyErrorView.showDescription(R.string.myebuy_no_data_desc, R.drawable.com_res_empty_position);
                emptyErrorView.setUpdateVisible(false);
            } else {
                emptyErrorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The source type is passed with the sites, so the adapter can vary rows by source
                // type.
                adapter.setSites(pickUpSites,fromPageType);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5475, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData data = super.getPageStatisticsData();
        String pageName = getStatisticsTitle();
        data.setPageName(pageName);
        // The page id is the page title with each hyphen turned into a slash, so "a-b-c" becomes
        // "a/b/c". It is stored as layer 4.
        String pageId = pageName.replaceAll("-", "/");
        data.setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        data.setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        data.setLayer4(pageId);
        return data;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5474, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.myebuy_address_edit_pick_lsit_name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5478, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only answers from the map detail screen (request code 2) are handled, and the result
        // code is not checked. A returned site is handled as if it had been clicked in the list.
        if (requestCode == 2 && data != null) {
            if (data.hasExtra("recom_self_pick_address")) {
                PickUpSite pickUpSite = data.getParcelableExtra("recom_self_pick_address");
                onSiteClick(pickUpSite);
            }
        }
    }

    @Override
    public void onSiteClick(PickUpSite site) {
        if (PatchProxy.proxy(new Object[]{site}, this, changeQuickRedirect, false, 5476, new Class[]{PickUpSite.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // The current area selection is bundled with the site under "storeInfo", and the screen
        // closes with RESULT_OK.
        intent.putExtra("storeInfo", new StoreInfo2(selectedProvince, selectedCity, selectedDistrict, site));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSiteSelect(PickUpSite site, boolean clicked) {
        if (PatchProxy.proxy(new Object[]{site, new Byte(clicked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5477, new Class[]{PickUpSite.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the map detail screen focused on this site and passes the full list. The clicked
        // flag goes in as "self_pick_is_checked", and the answer comes back through request code
        // 2.
        Intent intent = new Intent(this, SelfPickMapDetailActivity.class);
        intent.putExtra("self_pick_address_info", site);
        intent.putParcelableArrayListExtra("self_pick_address_list", (ArrayList<? extends Parcelable>) pickUpSites);
        intent.putExtra("recom_self_pick_address", pickAddressInfo);
        intent.putExtra("fromPage", fromPageType);
        intent.putExtra("self_pick_latitude", latitude);
        intent.putExtra("self_pick_longitude", longitude);
        intent.putExtra("self_pick_is_checked", clicked);
        startActivityForResult(intent, 2);
    }
}
