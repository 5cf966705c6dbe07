/*
 * Drives an AMap map for the pickup-point screens: markers, polylines, camera moves, ride-route
 * drawing and trace correction. onCreate must run first, because it takes the AMap controller from
 * the MapView and builds the route search and trace clients. Most map methods do nothing while
 * mAMap is null. Route planning and trace correction are asynchronous and draw onto the map from
 * their callbacks. createBounds computes a bounding box for fitting the camera to a set of points,
 * and convertViewToBitmap renders a view into a bitmap.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.bean.RideRouteOverlay;

import java.util.ArrayList;
import java.util.List;

public class MapHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate receives a MapView that returns a map.
     */
    private AMap mAMap;
    private Context mContext;
    /**
     * The shared query object used by tracePlan. It stays null if construction fails, which turns
     * tracePlan into a no-op.
     */
    private RouteSearch mRouteSearch;
    private LBSTraceClient mTraceClient;
    /**
     * The line ID sent with every trace-correction request. Nothing changes it, so all requests
     * share it.
     */
    private int mSequenceLineID = 1000;

    /**
     * Only stores the context; the map controller and both clients exist only after onCreate.
     */
    public MapHelper(Context context) {
        mContext = context;
    }

    /**
     * 初始地图控制器对象
     */

    public void onCreate(MapView map) {

        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 7560, new Class[]{MapView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (map != null) {
            mAMap = map.getMap();
            // Hides the built-in zoom buttons.
            if (mAMap != null) mAMap.getUiSettings().setZoomControlsEnabled(false);
        }

        // RouteSearch construction can throw AMapException. It is caught so the rest of setup,
        // including the trace client, still runs.
        try {
            mRouteSearch = new RouteSearch(mContext);
        } catch (AMapException e) {
            // 高德检索服务不可用（如未同意隐私政策）时不做路线规划
        }
        // historyTraceWithModify uses this client without a null check, so it depends on onCreate
        // having run.
        mTraceClient = new LBSTraceClient(mContext);
    }

    /**
     * 调整地图倍数
     */
    public void zoomTo(float scale, LatLng location) {

        if (PatchProxy.proxy(new Object[]{new Float(scale), location}, this, changeQuickRedirect, false, 7561, new Class[]{float.class, LatLng.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mAMap != null) {
            if (location != null) {
                // A null location leaves the camera where it is.
                LatLng centerPosition = new LatLng(location.latitude, location.longitude);
                // moveCamera jumps to the target at once; zoomToSpan animates instead.
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPosition, scale));
            }
        }

    }

    /*
     * 资源回收
     */
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7562, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mAMap != null) {
            // Only the my-location layer is turned off here; nothing else is released.
            mAMap.setMyLocationEnabled(false);
        }
    }

    /**
     * 添加标记点
     */
    public void addOverlays(ArrayList<MarkerOptions> options) {

        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 7563, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        if (options != null && mAMap != null) {
            for (int i = 0; i < options.size(); i++) {
                // Markers are added in list order and existing ones stay, so replacing them needs
                // removeOverlays first.
                mAMap.addMarker(options.get(i));
            }
        }
    }


    /**
     * 移除所有overlays
     */
    public void removeOverlays() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mAMap != null) {
            // clear removes every overlay on the map, not only markers: polylines and route
            // overlays drawn by the other methods go too.
            mAMap.clear();
        }

    }

    /**
     * 绘制历史轨迹
     */
    public void historyTrace(List<LatLng> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7565, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mAMap != null && list != null && list.size() > 0) {
            // Draws one polyline through the points in order, with width 10 and opaque colour
            // ARGB(255, 255, 204, 179). A null or empty list draws nothing.
            mAMap.addPolyline(new PolylineOptions().addAll(list).width(10).color(Color.argb(255, 255, 204, 179)));
        }
    }


    /**
     * 历史轨迹纠偏
     */
    public void historyTraceWithModify(ArrayList<TraceLocation> list) {

        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7566, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Submits the raw points for correction. Only onFinished acts: it draws the corrected
        // points through historyTrace, and failures and partial segments are ignored.
        mTraceClient.queryProcessedTrace(mSequenceLineID, list, 1, new TraceListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFailed(int lineID, String errorInfo) {

            }

            @Override
            public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

            }

            @Override
            public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingTime) {

                if (PatchProxy.proxy(new Object[]{new Integer(lineID), linepoints, new Integer(distance), new Integer(waitingTime)}, this, changeQuickRedirect, false, 7572, new Class[]{int.class, List.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                historyTrace(linepoints);
            }
        });

    }


    /**
     * 轨迹规划
     */

    public void tracePlan(LatLng start, LatLng end, int color) {

        if (PatchProxy.proxy(new Object[]{start, end, new Integer(color)}, this, changeQuickRedirect, false, 7567, new Class[]{LatLng.class, LatLng.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without a route search object from onCreate, nothing is planned.
        if (mRouteSearch == null) {
            return;
        }

        if (start != null && end != null) {
            final LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
            final LatLonPoint endPoint = new LatLonPoint(end.latitude, end.longitude);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);

            // Each call replaces the listener on the shared mRouteSearch. tracePlanModify instead
            // builds a fresh search object per call, so each request keeps its own listener.
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

                    if (PatchProxy.proxy(new Object[]{rideRouteResult, new Integer(errorCode)}, this, changeQuickRedirect, false, 7573, new Class[]{RideRouteResult.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Only error code 1000 with a non-null result is drawn; any other code is
                    // ignored silently.
                    if (errorCode == 1000 && rideRouteResult != null) {

                        List<RidePath> path = rideRouteResult.getPaths();
                        if (path == null || path.size() == 0) {
                            return;
                        }

                        // Only the first returned path is drawn, using the endpoints and colour
                        // captured from this call.
                        RidePath value = path.get(0);

                        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                                mContext, mAMap, value,
                                startPoint, endPoint, color);
                        // Draws onto mAMap alongside the existing overlays.
                        rideRouteOverlay.addToMap();
                    }


                }
            });
        }
    }

    /**
     * 轨迹规划，每次使用新的路径查询对象
     */

    public void tracePlanModify(LatLng start, LatLng end, int color) {


        if (PatchProxy.proxy(new Object[]{start, end, new Integer(color)}, this, changeQuickRedirect, false, 7568, new Class[]{LatLng.class, LatLng.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (start != null && end != null) {
            final LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
            final LatLonPoint endPoint = new LatLonPoint(end.latitude, end.longitude);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
            // This local object shadows the field, so the field is neither used nor changed here.
            final RouteSearch mRouteSearch;
            try {
                mRouteSearch = new RouteSearch(mContext);
            } catch (AMapException e) {
                // If no search object can be built, the call is dropped without notice.
                return;
            }

            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            mRouteSearch.calculateRideRouteAsyn(query);



            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

                    if (PatchProxy.proxy(new Object[]{rideRouteResult, new Integer(errorCode)}, this, changeQuickRedirect, false, 7574, new Class[]{RideRouteResult.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Same handling as tracePlan: code 1000 with a non-empty path list draws the
                    // first path.
                    if (errorCode == 1000) {

                        if (rideRouteResult != null) {

                            List<RidePath> path = rideRouteResult.getPaths();
                            if (path == null || path.size() == 0) {

                                return;
                            }

                            RidePath value = path.get(0);

                            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                                    mContext, mAMap, value,
                                    startPoint, endPoint, color);
                            rideRouteOverlay.addToMap();

                        }
                    }
                }
            });
        }
    }


    /**
     * 根据指定经纬度集合缩放地图，边距为300
     */

    public void zoomToSpan(ArrayList<LatLng> latLngs) {
        if (PatchProxy.proxy(new Object[]{latLngs}, this, changeQuickRedirect, false, 7569, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list leaves the camera unchanged. That also keeps createBounds from
        // building a box out of its starting extremes.
        if (latLngs != null && latLngs.size() > 0) {

            if (mAMap != null) {
                // Animates the camera to fit the bounds, with 300 pixels of padding.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(createBounds(latLngs), 300));
            }
        }
    }

    /**
     * Null before onCreate, or if the MapView had no map.
     */
    public AMap getmAMap() {
        return mAMap;
    }

    /**
     * 根据经纬度创建一个矩形边界
     *
     * @param latLngs 集合
     */
    public static LatLngBounds createBounds(ArrayList<LatLng> latLngs) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{latLngs}, null, changeQuickRedirect, true, 7570, new Class[]{ArrayList.class}, LatLngBounds.class);
        if (proxyResult.isSupported) {
            return (LatLngBounds) proxyResult.result;
        }

        // Null input returns null. An empty list is not rejected and yields bounds built from the
        // starting extremes: southwest at lat 89.9995, lng 180 and northeast at lat -90, lng -180.
        if (latLngs == null) {

            return null;
        }
        // The extremes start at the opposite ends of the valid ranges, so the first point replaces
        // all four.
        double latMax = -90d;
        double latMin = 90d;
        double lngMax = -180d;
        double lngMin = 180d;
        LatLng latLng = null;
        Double tempVal = 0d;
        for (int j = 0; j < latLngs.size(); j++) {
            latLng = latLngs.get(j);
            if (latLngs != null) {
                // Longitude and latitude update their own min and max separately; a single point
                // makes each min equal its max.
                tempVal = latLng.longitude;
                if (tempVal < lngMin) {
                    lngMin = tempVal;
                }
                if (tempVal > lngMax) {
                    lngMax = tempVal;
                }
                tempVal = latLng.latitude;
                if (tempVal > latMax) {
                    latMax = tempVal;
                }
                if (tempVal < latMin) {
                    latMin = tempVal;
                }
            }
        }

        LatLng northeast = new LatLng(latMax, lngMax);
        // Only the southern edge is widened, by 0.0005 degrees of latitude; e.g. points at lat
        // 31.20 and 31.23 give a box from 31.1995 to 31.23.
        LatLng southwest = new LatLng(latMin - 0.0005, lngMin);
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);

        return bounds;
    }

    public Bitmap convertViewToBitmap(View view) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7571, new Class[]{View.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        if (view == null) {

            return null;
        }

        // UNSPECIFIED specs let the view take its own preferred size. The view is then laid out at
        // that size from (0,0), so it has real dimensions before its drawing cache is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Builds the drawing cache at the measured size and returns that cache bitmap directly.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }
}
