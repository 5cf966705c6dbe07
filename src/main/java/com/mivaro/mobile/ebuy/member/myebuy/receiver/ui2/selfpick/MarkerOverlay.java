/*
 * Keeps an AMap map's markers in step with a list of MarkerOptions supplied by a subclass, and
 * moves the camera to show them. The constructor registers the overlay as the map's marker-click
 * listener, so a concrete subclass must supply onMarkerClick as well as createMarkerOptions.
 * refreshMarkers wipes the map, asks the subclass for fresh options, adds them all and stores the
 * markers the map returns. moveCameraToSites reads that stored list, so before the first refresh
 * it does nothing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标记覆盖物
 */
public abstract class MarkerOverlay implements AMap.OnMarkerClickListener {
    /**
     * When set, each method first hands its call to PatchProxy and returns early if the proxy
     * reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the markers now on the map; each refresh replaces it with the new list from
     * addMarkers, so any reference kept to the old list goes stale.
     */
    List<Marker> markers = null;

    /**
     * 所有的覆盖物
     */
    private ArrayList<MarkerOptions> markerOptions = null;

    /**
     * 地图
     */
    AMap map;

    MarkerOverlay(AMap map) {
        this.map = map;
        // This runs during construction, so the listener is set before any subclass constructor
        // body has run.
        this.map.setOnMarkerClickListener(this);

        if (markerOptions == null) {
            markerOptions = new ArrayList<>();
        }
        if (markers == null) {
            markers = new ArrayList<>();
        }
    }

    /**
     * 清空所有覆盖物
     */
    private final void clearMarkers() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5825, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (map != null) {
            // This clears the whole map, and the loop then also removes each tracked marker.
            map.clear();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        // Both lists are emptied so the next refresh adds only the newly created options.
        markerOptions.clear();
        markers.clear();

    }

    /**
     * 刷新覆盖物
     */
    public final void refreshMarkers() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5826, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (map == null) {
            return;
        }
        clearMarkers();

        // If the subclass returns null, no markers are added and the map stays empty after the
        // clear.
        List<MarkerOptions> moList = createMarkerOptions();
        if (moList != null) {
            markerOptions.addAll(moList);
        }

        markers = map.addMarkers(markerOptions, true);

    }

    /**
     * 添加新的覆盖物
     */
    public abstract List<MarkerOptions> createMarkerOptions();

    /**
     * 移动镜头到恰好显示当前所有的覆盖物
     */
    public void moveCameraToSites(PickUpSite currentSite, List<PickUpSite> sites) {

        if (PatchProxy.proxy(new Object[]{currentSite, sites}, this, changeQuickRedirect, false, 5827, new Class[]{PickUpSite.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (map == null) {
            return;
        }

        // With no markers there is nothing to frame, and this check comes before the currentSite
        // check, so a selected site is also ignored.
        if (markers == null || markers.isEmpty()) {
            return;
        }

        if (currentSite != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(currentSite.getLatLng()); // 改变地图中心不改变缩放级别
            map.animateCamera(update); // 有动画地移动镜头
            return;
        }

        // The first site's distance string is parsed as a whole number. A null or non-numeric
        // value, or a decimal such as "1.5", counts as 0 and so never takes the far-site branch.
        long disatance = 0;
        if (sites != null && !sites.isEmpty()) {
            try {
                disatance = Long.parseLong(sites.get(0).distance);
            } catch (NumberFormatException e) {
                disatance = 0;
            }
        }

        // For example, a distance of "60000" centres on the first site, while "50000" falls
        // through to fitting all markers.
        if (sites != null && !sites.isEmpty() && disatance > 50000) {
            CameraUpdate update = CameraUpdateFactory.newLatLng(sites.get(0).getLatLng()); // 改变地图中心不改变缩放级别
            map.animateCamera(update); // 有动画地移动镜头
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : markers) {
            if (marker != null) {
                builder.include(marker.getPosition());
            }
        }

        LatLngBounds bounds = builder.build();

        // The bounds cover every non-null marker position, with 10 pixels of padding; a single
        // marker gives bounds that are one point.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 10);

        // 有动画地移动镜头并调整缩放，使所有覆盖物可见
        map.animateCamera(update, /* duration */1000, /* callback */null);
    }
}
