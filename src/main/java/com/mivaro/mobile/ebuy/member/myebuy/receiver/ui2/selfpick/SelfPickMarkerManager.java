/*
 * Puts pick-up-site markers on an AMap map and returns the site the user picks to the detail
 * activity. createMarkerOptions makes one marker per non-null site and may append a "my location"
 * marker last. While it builds the markers, it selects the site whose store matches the initial
 * selection. selectSite fills the shared infoView, anchors a marker at the site to show it, and
 * passes the site to the activity. Tapping the self-pick row in that view checks the box and
 * finishes the activity with the chosen site. setSites, setDetailActivity and clearMarkers must
 * run before createMarkerOptions, because selection reads their views and activity without null
 * checks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.SelfPickMapDetailActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.PickUpSite;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

public class SelfPickMarkerManager extends MarkerOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The site to return; it starts as the initial selection from setSites and is replaced on each
     * selectSite.
     */
    private PickUpSite selectedAddress;
    private View infoView;
    private CheckBox selfPickCheckBox;
    private TextView addressTextView;

    private List<PickUpSite> pickUpSites;
    private PickUpSite selectedSite;
    private SelfPickMapDetailActivity detailActivity;

    private double longitude, latitude;
    /**
     * Position among non-null sites of the current selection; -1 until selectSite succeeds with a
     * map present.
     */
    private int selectedIndex = -1;
    private boolean selfPickChecked;
    /**
     * The single plain marker that carries the info window; it is removed and replaced on each
     * selection.
     */
    private Marker anchorMarker;

    public SelfPickMarkerManager(AMap map) {
        super(map);
    }

    /**
     * Uses the coordinates from setLocation, not the location service; zero or negative values
     * count as no location.
     */
    private boolean hasValidLocation() {
        return longitude > 0 && latitude > 0;
    }

    /**
     * 返回选中地址
     */
    private void returnSelectedAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs the detail activity: it returns selectedAddress under "recom_self_pick_address"
        // with RESULT_OK and finishes. The click code is selectedIndex*2 + 13904150, so index 0
        // gives 13904150 and an unset -1 gives 13904148.
        if (detailActivity != null) {
            Intent intent = new Intent();
            intent.putExtra("recom_self_pick_address", selectedAddress);
            detailActivity.setResult(Activity.RESULT_OK, intent);
            detailActivity.finish();
            EventTracker.trackClickTriple("139", "4", String.valueOf(selectedIndex * 2 + 139041 * 100 + 50));
        }
    }

    /**
     * Inflates a fresh info view on each call and repoints the three view fields at it; the info
     * window adapter always returns this latest view.
     */
    public void clearMarkers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        infoView = LayoutInflater.from(detailActivity).inflate(R.layout.myebuy_address_self_pick_mark_view, null);
        selfPickCheckBox = (CheckBox) infoView.findViewById(R.id.cb_self_pick_status);
        addressTextView = (TextView) infoView.findViewById(R.id.tv_mark_v_address);
        // The checkbox ignores direct taps, so the row's listener below is the only thing that
        // toggles it.
        selfPickCheckBox.setClickable(false);
        infoView.findViewById(R.id.ll_self_pick).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Flips the box. Only the unchecked-to-checked change returns the address and
                // closes the screen; unchecking just clears the box.
                boolean checked = selfPickCheckBox.isChecked();
                selfPickCheckBox.setChecked(!checked);
                if (!checked) {
                    returnSelectedAddress();
                }
            }
        });
    }

    /**
     * Handles clicks only for markers this overlay added. Returning false leaves the map's default
     * marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5834, new Class[]{Marker.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (markers != null && markers.contains(marker)) {
            this.onSiteMarkerClicked(marker);
        }
        return false;
    }

    public void onIndexChanged(int newIndex) {

    }

    /**
     * The initial selection is also the default answer, so checking the row before any marker tap
     * returns it.
     */
    public void setSites(PickUpSite selectedSite, List<PickUpSite> sites) {
        this.selectedSite = selectedSite;
        this.selectedAddress = this.selectedSite;
        this.pickUpSites = sites;
    }

    public void setDetailActivity(SelfPickMapDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * Stored only for hasValidLocation's check on marker clicks.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Builds the "my location" bubble marker from the location service's current fix, with the
     * given z-index. It returns null when there is no fix, when either coordinate is not positive,
     * or when the view cannot be turned into a bitmap.
     */
    private MarkerOptions buildLocationMarker(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 5829, new Class[]{int.class}, MarkerOptions.class);
        if (proxy.isSupported) {
            return (MarkerOptions) proxy.result;
        }
        MarkerOptions markerOptions = null;
        LocationService locService = BaseModule.getLocationService();
        double latitude = 0;
        double longitude = 0;
        if (locService.getLocation() != null) {
            latitude = locService.getLocation().latitude;
            longitude = locService.getLocation().longitude;
        }
        if (longitude > 0 && latitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            View bubbleView = LayoutInflater.from(detailActivity).inflate(R.layout.myebuy_address_self_pick_detail_loc, null);
            ImageView iconIv = (ImageView) bubbleView.findViewById(R.id.iv_spick_loc);
            TextView addressTv = (TextView) bubbleView.findViewById(R.id.tv_spick_address);
            iconIv.setImageResource(R.drawable.myebuy_address_self_pick_my_loc);
            addressTv.setText(R.string.myebuy_address_self_pick_my_loc);
            // The inflated bubble layout is rendered into a bitmap, so the marker shows the icon
            // and label as an image.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(bubbleView);
            if (descriptor != null) {
                markerOptions = new MarkerOptions().position(latLng).icon(descriptor).zIndex(index);
            }
        }
        return markerOptions;
    }


    public void setSelfPickChecked(boolean selfPickChecked) {
        this.selfPickChecked = selfPickChecked;
    }

    /**
     * Both callbacks return the single infoView, so any marker whose window opens shows the
     * current selection.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getInfoContents(Marker marker) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5837, new Class[]{Marker.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            return getInfoView(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5836, new Class[]{Marker.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            return getInfoView(marker);
        }
    };

    private View getInfoView(Marker marker) {
        return infoView;
    }

    /**
     * Counts only non-null entries, matching the numbering in createMarkerOptions: for [A, null,
     * B], index 1 yields B; an index past the end yields null.
     */
    private PickUpSite nonNullSiteAt(int index) {
        int count = 0;
        for (PickUpSite s : pickUpSites) {
            if (s == null) continue;
            if (count++ == index) return s;
        }
        return null;
    }


    /**
     * 选中当期的取货店，
     */
    private void selectSite(int index, boolean showMark) {
        // Selects the index-th non-null site. showMark sets the checkbox when a map is present. An
        // out-of-range index or null list changes nothing but the exposure event.
        if (PatchProxy.proxy(new Object[]{index, showMark}, this, changeQuickRedirect, false, 5831, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        PickUpSite site = pickUpSites == null ? null : nonNullSiteAt(index);
        if (site != null) {
            selectedAddress = site;
            // Without a map the label keeps takeAddress; with a map it is overwritten below with
            // takeName.
            addressTextView.setText(selectedAddress.takeAddress);
            detailActivity.showPickUpSite(selectedAddress);
            if (map != null) {
                try {
                    selfPickCheckBox.setChecked(showMark);
                    addressTextView.setText(selectedAddress.takeName);
                    map.setInfoWindowAdapter(infoWindowAdapter);
                    // A plain marker replaces the previous one at the site on each selection to
                    // anchor the info window.
                    if (anchorMarker != null) anchorMarker.remove();
                    Marker marker = map.addMarker(new MarkerOptions().position(selectedAddress.getLatLng()));
                    anchorMarker = marker;
                    if (marker != null) {
                        marker.showInfoWindow();
                    }
                } catch (Exception e) {
                }

                try {
                    selectedIndex = index;
                } catch (NullPointerException e) {
                }
            }
        }
        // Sent even when no site was found: index 3 gives 3*2 + 13904150 = 13904156.
        EventTracker.trackExposureTriple("139", "4", String.valueOf(index * 2 + 139041 * 100 + 50));
    }

    /**
     * Returns null for a null or empty site list. Otherwise it returns one icon marker per
     * non-null site, with z-index equal to its non-null position, plus an optional location
     * marker.
     */
    @Override
    public List<MarkerOptions> createMarkerOptions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5833, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<MarkerOptions>) proxy.result;
        }
        if (pickUpSites == null || pickUpSites.isEmpty()) return null;
        List<MarkerOptions> markerOptions = new ArrayList<>();
        int index = 0;
        for (PickUpSite site : this.pickUpSites) {
            if (site == null) continue;
            // Selection happens during building, with index still equal to this site's non-null
            // position, so selectSite finds the same site.
            if (this.selectedSite != null && site.store.equals(this.selectedSite.store)) {
                selectSite(index, selfPickChecked);
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.myebuy_address_loc);
            // index is incremented here, before the exposure event. The first site therefore
            // reports 1*2 + 13904149 = 13904151, and the next one 13904153.
            markerOptions.add(new MarkerOptions().position(site.getLatLng()).icon(descriptor).zIndex(index++));
            EventTracker.trackExposureTriple("139", "4", String.valueOf(index * 2 + 139041 * 100 + 49));
        }
        // After the loop, index equals the count of non-null sites. With three sites the location
        // marker gets z-index 3, above all site markers, and is added last.
        MarkerOptions currentLocMarker = buildLocationMarker(index);
        if (currentLocMarker != null) {
            markerOptions.add(currentLocMarker);
        }
        return markerOptions;
    }

    /**
     * 地址Marker点击事件
     *
     * @param marker
     */
    private void onSiteMarkerClicked(Marker marker) {
        if (PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5830, new Class[]{Marker.class}, Void.TYPE).isSupported) {
            return;
        }
        // The index comes from the overlay's markers list. The last entry is taken as the location
        // marker, and its clicks are ignored, only while setLocation holds positive coordinates.
        int index = markers.indexOf(marker);
        // 定位Marker点击时，不做处理
        if (index == markers.size() - 1 && hasValidLocation()) return;

        // Tapping the already-selected marker does nothing; a new one hides its own window,
        // selects the site unchecked and pans the camera to it over 1000 ms.
        if (selectedIndex != index) {
            marker.hideInfoWindow();
            selectSite(index, false);
            CameraUpdate newLatLng = CameraUpdateFactory.newLatLng(marker.getPosition());
            map.animateCamera(newLatLng, 1000, null);
            EventTracker.trackExposureTriple("139", "4", String.valueOf(index * 2 + 139041 * 100 + 49));
        }
    }


}
