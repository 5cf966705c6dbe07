/*
 * Gathers static map helpers for the pickup-point pages. They turn LatLonPoint values into LatLng,
 * parse coordinate strings with fallbacks, and compute bounds that cover a set of points. They
 * also check which of three map apps is installed and launch walking routes in them. wakeUpMap
 * uses checkMapAppsIsExist to choose between showing MapNavigationDialog and showing a no-map
 * toast. Each wakeUp* method builds a URI in its app's own scheme and uses isLatLngLegal to decide
 * whether to include a starting point. gcj02_To_Bd09 shifts a coordinate pair and uses split5 to
 * cut the results to six decimals.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.pickuppoint.ui.view.MapNavigationDialog;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MapPrivateUtil {
    /**
     * Package names that checkMapAppsIsExist looks up to detect each installed map app.
     */
    public static final String PACKAGE_NAME_GAO_DE = "com.autonavi.minimap";
    public static final String PACKAGE_NAME_BAI_DU = "com.baidu.BaiduMap";
    public static final String PACKAGE_NAME_TENCENT = "com.tencent.map";
    /**
     * Angle scale factor used only by gcj02_To_Bd09 in its sine and cosine perturbation terms.
     */
    private static double x_pi = 3.1415926535897932384626 * 3000.0 / 180.0;
    public static ChangeQuickRedirect changeQuickRedirect;


    public static LatLng convertToLatLng(LatLonPoint latlon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{latlon}, null, changeQuickRedirect, true, 7921, new Class[]{LatLonPoint.class}, LatLng.class);
        if (proxyResult.isSupported) {
            return (LatLng) proxyResult.result;
        }
        // Copies latitude and longitude straight across without any datum shift.
        return new LatLng(latlon.getLatitude(), latlon.getLongitude());
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shapes}, null, changeQuickRedirect, true, 7922, new Class[]{List.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // The output keeps the input order, so a polyline drawn from it follows the same path.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    public static Double parseDoubleByString(String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 7923, new Class[]{String.class}, Double.class);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        // Null or empty input returns 0 without trying to parse.
        if (TextUtils.isEmpty(param)) return 0d;
        Double d = 0d;
        try {
            d = Double.valueOf(param);
        } catch (Exception e) {
            // Any text that is not a number also gives 0, so "abc" and "" both return 0.0 and
            // callers cannot tell them apart from a real zero.
            d = 0d;
        }

        return d;
    }

    public static boolean isLatLngLegal(String startAddressLng, String startAddressLat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startAddressLng, startAddressLat}, null, changeQuickRedirect, true, 7924, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Note that longitude is the first argument and latitude the second.
        if (TextUtils.isEmpty(startAddressLng) || TextUtils.isEmpty(startAddressLat)) {
            return false;
        } else {
            // Rejects only these literal spellings, so "0.00" or "null " still count as legal.
            if ("0.0".equals(startAddressLng) || "0.0".equals(startAddressLat) || "0".equals(startAddressLng) || "0".equals(startAddressLat) || "null".equals(startAddressLng) || "null".equals(startAddressLat)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断app是否存在
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 7925, new Class[]{Context.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed, and the catch turns that
            // into false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 拉起百度地图
     */
    public static void wakeUpBaidu(Context context, String startName, String startLng, String startLat, String targetName, String targetLng, String targetLat) {
        if (PatchProxy.proxy(new Object[]{context, startName, startLng, startLat, targetName, targetLng, targetLat}, null, changeQuickRedirect, true, 7928, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Note that start longitude comes before start latitude here, unlike wakeUpTencent.
        if (context == null) return;

        SuningLog.d("IPT", "BaiduMap:startName=" + startName + ",targetName=" + targetName + ",startLng="
                + startLng + ",startLat=" + startLat + ",targetLng=" + targetLng + ",targetLat=" + targetLat);

        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();
        sb.append("baidumap://map/direction?");
        // The origin is included only for a usable start point, so the target app picks its own
        // start when the coordinates are missing or zero.
        if (isLatLngLegal(startLng, startLat)) {
            sb.append("origin=");
            sb.append("name:").append(startName).append("|");
            // The URI writes latitude before longitude, the reverse of the parameter order.
            sb.append("latlng:").append(startLat).append(",").append(startLng);
            sb.append("&");
        }
        sb.append("destination=");
        sb.append("name:").append(targetName).append("|");
        sb.append("latlng:").append(targetLat).append(",").append(targetLng);
        sb.append("&");
        sb.append("mode=").append("walking");
        sb.append("&");
        sb.append("sy=").append("0");
        sb.append("&");
        sb.append("src=").append(context.getApplicationInfo().packageName);

        Uri url = Uri.parse(sb.toString());
        intent.setData(url);
        // NEW_TASK is needed because context may not be an Activity, and Android requires this
        // flag to start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拉起腾讯地图
     */
    public static void wakeUpTencent(Context context, String startName, String startLat, String startLng, String targetName, String targetLat, String targetLng) {
        if (PatchProxy.proxy(new Object[]{context, startName, startLat, startLng, targetName, targetLat, targetLng}, null, changeQuickRedirect, true, 7929, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (context == null) return;

        SuningLog.d("IPT", "TencentMap:startName=" + startName + ",targetName=" + targetName + ",startLng="
                + startLng + ",startLat=" + startLat + ",targetLng=" + targetLng + ",targetLat=" + targetLat);

        Intent intent = new Intent();
        StringBuilder sb = new StringBuilder();

        sb.append("qqmap://map/routeplan?type=walk");
        if (isLatLngLegal(startLng, startLat)) {
            sb.append("&from=");
            sb.append(startName);
            sb.append("&fromcoord=");
            sb.append(startLat);
            sb.append(",");
            sb.append(startLng);
        }
        sb.append("&to=");
        sb.append(targetName);
        sb.append("&tocoord=");
        sb.append(targetLat);
        sb.append(",");
        sb.append(targetLng);
        sb.append("&policy=1&referer=myapp");

        Uri url = Uri.parse(sb.toString());
        intent.setData(url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拉起高德地图
     */
    public static void wakeUpGaode(Context context, String slon, String slat, String sname, String dlon, String dlat, String dname) {
        if (PatchProxy.proxy(new Object[]{context, slon, slat, sname, dlon, dlat, dname}, null, changeQuickRedirect, true, 7930, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) return;

        SuningLog.d("IPT", "GaodeMap:startName=" + sname + ",targetName=" + dname + ",startLng="
                + slon + ",startLat=" + slat + ",targetLng=" + dlon + ",targetLat=" + dlat);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Unlike the other two launchers, this intent names its action and target package
        // explicitly, so only that app can handle it.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        StringBuilder sb = new StringBuilder();
        sb.append("androidamap://route?");
        sb.append("sourceApplication=").append(context.getApplicationInfo().packageName);
        // The start fields are added only for a legal start, and the destination is always sent.
        if (isLatLngLegal(slon, slat)) {
            sb.append("&slon=").append(slon).append("&slat=").append(slat).append("&sname=").append(sname);
        }
        sb.append("&dlon=").append(dlon);
        sb.append("&dlat=").append(dlat);
        sb.append("&dname=").append(dname);
        sb.append("&dev=").append("0");
        sb.append("&t=").append("4");

        Uri url = Uri.parse(sb.toString());
        intent.setData(url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static double stringToDouble(String param, double defaultParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param, defaultParam}, null, changeQuickRedirect, true, 7931, new Class[]{String.class, double.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // Null or empty input returns defaultParam directly.
        if (TextUtils.isEmpty(param)) return defaultParam;
        Double d = defaultParam;
        try {
            d = Double.valueOf(param);
        } catch (Exception e) {
        }

        return d;
    }

    //计算包含所有点的地图范围
    public static LatLngBounds obtainLatLngBounds(List<LatLng> alLatLng) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{alLatLng}, null, changeQuickRedirect, true, 7932, new Class[]{List.class}, LatLngBounds.class);
        if (proxyResult.isSupported) {
            return (LatLngBounds) proxyResult.result;
        }
        // Includes every point in turn, so the bounds grow to cover all of them.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < alLatLng.size(); i++) {
            LatLng p = alLatLng.get(i);// 获取坐标
            b.include(p);// 把每个点加入LatLngBounds
        }
        LatLngBounds bounds = b.build();// bounds即为所求
        return bounds;
    }

    public static void wakeUpMap(final SuningBaseActivity activity, LatLng targetLatlng, String targetName, EBuyLocation startLocation, int pageSource) {
        if (PatchProxy.proxy(new Object[]{activity, targetLatlng, targetName, startLocation, pageSource}, null, changeQuickRedirect, true, 7933, new Class[]{SuningBaseActivity.class, LatLng.class, String.class, EBuyLocation.class, int.class}, Void.TYPE).isSupported)
            return;
        // Does nothing at all, not even a toast, when the target, the activity or the start
        // location is null.
        if (targetLatlng == null || activity == null || startLocation == null) return;
        final boolean isBaiDu = checkMapAppsIsExist(activity, PACKAGE_NAME_BAI_DU);
        final boolean isTenCent = checkMapAppsIsExist(activity, PACKAGE_NAME_TENCENT);
        final boolean isGaode = checkMapAppsIsExist(activity, PACKAGE_NAME_GAO_DE);
        // The dialog is shown when at least one of the three apps is installed, and the toast only
        // when none is.
        if (isBaiDu || isTenCent || isGaode) {
            MapNavigationDialog dialog = new MapNavigationDialog();
            dialog.setStartLocationg(startLocation);
            dialog.setPageSource(pageSource);
            // The target is passed as strings in latitude, longitude order.
            dialog.setArgu(targetName, String.valueOf(targetLatlng.latitude), String.valueOf(targetLatlng.longitude));
            dialog.setToaster(new MapNavigationDialog.ToastListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShowMapNotExitToast() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7934, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog calls this back to report a missing map app; it shows the same
                    // message as the else branch.
                    activity.displayToast(R.string.pickup_point_pick_no_map);
                }

            });
            activity.showDialog(dialog);

        } else {
            SuningToaster.showMessage(activity, activity.getString(R.string.pickup_point_pick_no_map));
        }
    }

    /**
     * 地图坐标系转换
     */

    /**
     * 谷歌转百度（国测局转百度）
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gg_lat, gg_lon}, null, changeQuickRedirect, true, 7926, new Class[]{double.class, double.class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        // x holds longitude and y holds latitude, the reverse of the parameter order.
        double x = gg_lon, y = gg_lat;
        // Converts to polar form, where z is the radius with a small sine term of latitude added
        // and theta is the angle with a small cosine term of longitude added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // Turns the result back into Cartesian form and then adds fixed offsets of 0.0065 to
        // longitude and 0.006 to latitude.
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        double[] result = new double[2];
        // The result array holds longitude at index 0 and latitude at index 1.
        result[0] = split5(bd_lon);
        result[1] = split5(bd_lat);
        return result;
    }

    private static double split5(double value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 7927, new Class[]{double.class}, double.class);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }
        // Despite the method name, this keeps six decimal places, not five.
        BigDecimal bg = new BigDecimal(value);
        double reDouble = 0.0;
        try {
            // ROUND_DOWN truncates toward zero, so 116.4045678 becomes 116.404567 and -1.2345678
            // becomes -1.234567.
            reDouble = bg.setScale(6, BigDecimal.ROUND_DOWN).doubleValue();

        } catch (Exception e) {
            SuningLog.e("split error!");
        }
        return reDouble;
    }


}
