/*
 * Shows one self-pick site in a bottom detail panel over a map, using the site, the site list, a
 * position and a source page read from the launch intent. onCreate fills the views and reads the
 * extras before map setup. initMap hands all of these to a SelfPickMarkerManager, which draws the
 * markers and moves the camera. The MapView gets its create and destroy lifecycle calls from this
 * activity. Tapping the phone number opens a PhoneCallDialog.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.SelfPickMarkerManager;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.PhoneCallDialog;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.CpuUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.List;

public class SelfPickMapDetailActivity extends SNBaseActivity {
    /**
     * Copied from the "self_pick_is_checked" extra and passed to the marker manager.
     */
    private boolean selfPickChecked;
    private PickUpSite pickUpSite;
    private List<PickUpSite> pickUpSiteList;
    private MapView mapView;
    private View bottomDetailLayout;
    private TextView nameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView openTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_self_pick_address_detail, true);
        initViews();
        initData();

        // The MapView receives the saved state only after initData has run, including initMap.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onBackKeyPressed returns true the back click is treated as handled, so the
                // activity stays open.
                if (onBackKeyPressed()) {
                    return;
                }

                finish();
                EventTracker.trackClickTriple("139", "4", "13904148");
            }
        });
        headerBuilder.setTitle(R.string.myebuy_address_self_pick_address_detail);
    }

    @Override
    public boolean onBackKeyPressed() {
        return super.onBackKeyPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    private void initViews() {
        EventTracker.trackExposureTriple("139", "4", "13904148");
        mapView = (MapView) findViewById(R.id.mv_spick_list);
        bottomDetailLayout = findViewById(R.id.ll_bottom_detail);
        nameView = (TextView) findViewById(R.id.tv_s_picksite_name);
        addressView = (TextView) findViewById(R.id.tv_s_picksite_addr);
        phoneView = (TextView) findViewById(R.id.tv_s_picksite_phone);
        openTimeView = (TextView) findViewById(R.id.tv_s_picksite_opentime);

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the phone view currently shows, which showPickUpSite sets
                // from the site.
                new PhoneCallDialog(SelfPickMapDetailActivity.this, phoneView.getText().toString()).show();
            }
        });
    }

    private void initData() {
        // Missing extras fall back to false, null, 0 and 0.0, so the map gets position 0,0 when
        // none is supplied.
        boolean checked = getIntent().getBooleanExtra("self_pick_is_checked", false);
        pickUpSite = getIntent().getParcelableExtra("self_pick_address_info");
        pickUpSiteList = getIntent().getParcelableArrayListExtra("self_pick_address_list");
        sourcePage = getIntent().getIntExtra("fromPage", 0);
        latitude = getIntent().getDoubleExtra("self_pick_latitude", 0);
        longitude = getIntent().getDoubleExtra("self_pick_longitude", 0);

        this.selfPickChecked = checked;
        // The bottom panel is filled from the intent before any map work, so it is shown even when
        // the map is skipped.
        showPickUpSite(pickUpSite);
        // When checkIfCPUx86 returns true, initMap is not called and no markers are drawn.
        if (!CpuUtil.checkIfCPUx86()) {
            initMap();
        }
    }

    /**
     * These fields are filled in initData and read only by initMap.
     */
    private double latitude;
    private double longitude;
    private int sourcePage;
    private void initMap() {
        AMap aMap = mapView.getMap();
        // When getMap returns null, no markers are set up and the camera is not moved.
        if (aMap != null) {
            aMap.getUiSettings().setZoomControlsEnabled(true);
            SelfPickMarkerManager markerManager = new SelfPickMarkerManager(mapView.getMap());
            markerManager.setDetailActivity(this);
            markerManager.setLocation(latitude, longitude);
            // The source page from the "fromPage" extra is passed through onIndexChanged.
            markerManager.onIndexChanged(sourcePage);
            markerManager.setSelfPickChecked(selfPickChecked);
            markerManager.setSites(pickUpSite, pickUpSiteList);
            // Existing markers are cleared before refreshMarkers draws the current sites, and the
            // camera is moved last so it can fit the given site and list.
            markerManager.clearMarkers();
            markerManager.refreshMarkers();
            markerManager.moveCameraToSites(pickUpSite, pickUpSiteList);
        }
    }

    /**
     * A null site hides the whole panel. Phone and opening-time rows are hidden when their text is
     * empty, while name and address are always set.
     */
    public void showPickUpSite(PickUpSite site) {
        if (site != null) {
            bottomDetailLayout.setVisibility(View.VISIBLE);
            nameView.setText(site.takeName);
            addressView.setText(site.takeAddress);
            if (!TextUtils.isEmpty(site.phoneNum)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(site.phoneNum);
            } else {
                phoneView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(site.startTime)) {
                openTimeView.setVisibility(View.VISIBLE);
                openTimeView.setText(site.startTime);
            } else {
                openTimeView.setVisibility(View.GONE);
            }
        } else {
            bottomDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.myebuy_address_edit_pick_list_map_name);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        String pageTitle = getStatisticsTitle();
        statisticsData.setPageName(pageTitle);
        // Same split as the page name: dashes are kept in the page name and become slashes in
        // layer 4.
        pageTitle = pageTitle.replaceAll("-", "/");
        statisticsData.setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        statisticsData.setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        statisticsData.setLayer4(pageTitle);
        return statisticsData;
    }
}
