/*
 * Drives an AMap map for picking an address. init must run first: it takes the map from the
 * MapView, hides the built-in scale, zoom and location buttons, and turns on the location layer.
 * Camera moves then go through targetTo, which jumps straight to a point, or through the one-step
 * zoom methods, which animate. The only state is mZoomLevel, which decides the zoom that targetTo
 * uses. A caller can pass the level returned by a zoom step to the matching can-zoom check to
 * decide whether another step is possible.
 */
package com.mivaro.mobile.ebuy.poiaddress.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

/**
 * 选择地址高德地图对象
 */
public class GDMapUtils {
    private static final float DEFAULT_ZOOM_LEVEL = 15.0f;
    /**
     * A value of -1 means no zoom has been chosen yet; resetZoom puts it back to -1.
     */
    private float mZoomLevel = -1;
    private AMap mGaoDeMap;

    public void init(MapView mapView, boolean isZoomEnable) {
        mGaoDeMap = mapView.getMap();
        if (mGaoDeMap != null) {
            mGaoDeMap.getUiSettings().setScaleControlsEnabled(false);
            mGaoDeMap.getUiSettings().setZoomControlsEnabled(false);
            // 不显示高德地图自带的定位蓝点按钮
            mGaoDeMap.getUiSettings().setMyLocationButtonEnabled(false);
            MyLocationStyle style = new MyLocationStyle();
            // Location follow mode whose name says it does not recenter the map, so the camera is
            // left to targetTo and the zoom methods.
            style.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
            mGaoDeMap.setMyLocationStyle(style);
            mGaoDeMap.setMyLocationEnabled(true);
        }
    }

    public void resetZoom() {
        mZoomLevel = -1;
    }

    public void targetTo(LatLng postion) {
        // The first call after construction or resetZoom uses level 15. Later calls keep the
        // camera's current zoom, so if the user zoomed to 17 the move stays at 17. With no map, a
        // previously chosen level is reused unchanged.
        if (mZoomLevel == -1) {
            mZoomLevel = DEFAULT_ZOOM_LEVEL;
        } else if (mGaoDeMap != null) {
            mZoomLevel = mGaoDeMap.getCameraPosition().zoom;
        }
        CameraPosition position = CameraPosition.builder().target(postion).zoom(mZoomLevel).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
        if (mGaoDeMap != null) {
            mGaoDeMap.moveCamera(update);
        }
    }

    /**
     * Reads the live camera rather than mZoomLevel and needs init to have set the map, as there is
     * no null check. From zoom 15 it animates to 16 and returns 16; the value is not clamped here.
     */
    public float zoomLarge() {
        CameraPosition cameraPosition = mGaoDeMap.getCameraPosition();
        float mapZoom = cameraPosition.zoom;
        LatLng target = cameraPosition.target;
        mapZoom += 1;
        scaleLargeMap(target,mapZoom);
        return mapZoom;
    }

    public boolean canZoomLarge(float mapZoom) {
        final float maxZoomLevel = mGaoDeMap.getMaxZoomLevel();
        // True only when mapZoom is strictly below the map's maximum; with a maximum of 19,
        // passing 19 gives false.
        return !(maxZoomLevel <= mapZoom);
    }

    public float zoomSmall() {
        CameraPosition cameraPosition = mGaoDeMap.getCameraPosition();
        float mapZoom = cameraPosition.zoom;
        LatLng target = cameraPosition.target;
        mapZoom -= 1;
        scaleLargeMap(target, mapZoom);
        return mapZoom;
    }

    public boolean canZoomSmall(float mapZoom) {
        final float minZoomLevel = mGaoDeMap.getMinZoomLevel();
        // True only when mapZoom is strictly above the map's minimum; with a minimum of 3, passing
        // 3 gives false.
        return !(minZoomLevel >= mapZoom);
    }

    /**
     * Used for both zoom directions; it animates around the current centre instead of moving
     * instantly.
     */
    private void scaleLargeMap(LatLng latLng, float mapZoom) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, mapZoom);
        mGaoDeMap.animateCamera(update);
    }
    public static String getPoiSearchWords(){
        // Gives an empty string when nothing has been stored under this key.
        String words = SuningSP.getInstance().getPreferencesVal("key_sp_poi_search_words" ,"");
        return words;
    }
}
