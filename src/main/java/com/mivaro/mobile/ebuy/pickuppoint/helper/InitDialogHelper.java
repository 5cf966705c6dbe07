/*
 * Decides how the user is offered a pickup point: either a dialog listing nearby points fetched
 * from the network, or the full pickup-point selection view. showDialog tries coordinate sources
 * in a fixed order: the cached GPS location, then the user's selected receiver address, then the
 * location service address. It takes the first source whose city code matches the supported
 * delivery city and passes it to loadNetPickupData. The query callback shows the dialog when
 * points come back and otherwise falls back to the selection view. Static fields hold the single
 * open dialog and a dismissed flag, so every caller shares one dialog at a time.
 */
package com.mivaro.mobile.ebuy.pickuppoint.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupListener;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupPointListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.ui.view.PickupDialog;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;

import org.json.JSONArray;

public class InitDialogHelper {

    /**
     * Set by showDialogWithData to the simple class name of the activity it was last called with,
     * whether or not a new dialog was shown.
     */
    private static String clazz = "";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog currently shown, or null after it has been dismissed. It is static, so it is
     * shared across activities.
     */
    private static PickupDialog sDialog;
    /**
     * True while no dialog is showing. It starts true so the first call creates a dialog, is set
     * false just before showing, and goes back to true in the dismiss listener.
     */
    private static boolean dismiss = true;

    /**
     * 根据定位或收货地址请求附近自提点并弹框，否则进入自提点选择页面
     */
    public static void showDialog(Activity activity, PickupPointListener listener) {

        // When PatchProxy reports the call as supported, the body below is skipped; the same guard
        // opens every method in this class.
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 7553, new Class[]{Activity.class, PickupPointListener.class}, Void.TYPE).isSupported) {
            return;
        }

        /*
         * 已选定自提点或当前城市不支持自提时，直接进入自提点选择页面
         */
        PickupModel pickupPointLocationModel = SelectPickUpPointHelper.getSelectedPickupPoint(activity);
        // Null here means the current city has no pickup support.
        PickupCity pickupCity = SelectPickUpPointHelper.checkPickUpPointCitySupport(activity);
        // An already chosen pickup point, or an unsupported city, skips the nearby query and sends
        // the user straight to the selection view.
        if (pickupPointLocationModel != null || pickupCity == null) {
            toSelectPickupPointView(activity, listener);
            return;
        }
        // Each coordinate source below is used only if its city code equals this one, so points
        // are never requested for another city.
        final String deliveryCityCode = pickupCity.getArsCode();
        /*
         * 没有自提点信息时，先判断是否已经定位成功获取过最新的gps位置
         */

        EBuyLocation eBuyLocation = PickUpLocationUtil.getPickUpLocation();
        // The cached location is tried first. If it is missing, has no city code, or is in another
        // city, control falls through to the receiver address.
        if (eBuyLocation != null && !TextUtils.isEmpty(eBuyLocation.cityCodePd) && eBuyLocation.longitude != 0 && eBuyLocation.longitude != 0 && eBuyLocation.longitude != 0) {
            if (deliveryCityCode.equals(eBuyLocation.cityCodePd)) {
                // The address text is province + city + district + POI name, and a null POI name
                // adds nothing; e.g. province A, city B, district C with no POI gives "ABC".
                String addr = eBuyLocation.province +
                        eBuyLocation.cityName + eBuyLocation.district +
                        (eBuyLocation.poiName == null ? "" : eBuyLocation.poiName);
                // isGPS true makes loadNetPickupData send query type "GPS" and pass that flag to
                // the dialog. The numeric coordinates are turned into decimal strings.
                loadNetPickupData(activity, addr, true, eBuyLocation.cityCodePd, "", eBuyLocation.longitude + "", eBuyLocation.latitude + "", listener);
                return;
            }
        }

        /*
         * 定位信息不可用时，进一步取用户选中的收货地址
         */

        SNReceiver selectedReceiver = Module.getUserService().getSelectedReceiver();
        //经纬度不能为空，则取地址落城市所在自提点
        if (selectedReceiver != null) {
            SNAddress snAddress = selectedReceiver.getAddress();
            // Receiver coordinates are strings, so this path needs both to be non-empty as well as
            // a matching city code.
            if (!TextUtils.isEmpty(selectedReceiver.getLongitude()) && !TextUtils.isEmpty(selectedReceiver.getLatitude()) && deliveryCityCode.equals(snAddress.getCityPDCode())) {
                String addr = selectedReceiver.getTotalAddress();
                // Only this path passes a real addressFusionFlag; the other two sources send an
                // empty string.
                loadNetPickupData(activity, addr, false, snAddress.getCityPDCode(), selectedReceiver.getAddressFusionFlag(), selectedReceiver.getLongitude(), selectedReceiver.getLatitude(), listener);
                return;
            }
        }
        {/*进一步取定位服务中的地址*/
            // The last source is the location service address, accepted under the same rules:
            // non-empty city code, non-empty coordinates and a matching city.
            SNAddress address = Module.getLocationService().getAddress();
            if (address != null && !TextUtils.isEmpty(address.getCityPDCode()) && !TextUtils.isEmpty(address.getLongitude()) && !TextUtils.isEmpty(address.getLatitude()) && deliveryCityCode.equals(address.getCityPDCode())) {
                String addr = address.getProvinceName() +
                        address.getCityName() + address.getDistrictName() +
                        (address.getPoiName() == null ? "" : address.getPoiName());
                loadNetPickupData(activity, addr, false, address.getCityPDCode(), "", address.getLongitude(), address.getLatitude(), listener);
                return;
            }
        }
        // No source matched, so the user picks a point manually.
        toSelectPickupPointView(activity, listener);
    }

    /**
     * 退到查询自提点页面
     */

    private static void toSelectPickupPointView(Activity activity, PickupPointListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 7554, new Class[]{Activity.class, PickupPointListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Wraps the caller's listener so that a null listener is tolerated; selection results are
        // passed through unchanged.
        SelectPickUpPointHelper.showPickUpPointSelectView(activity, new PickupPointListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(boolean isSuccess, String message, PickupModel model) {

                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), message, model}, this, changeQuickRedirect, false, 7557, new Class[]{boolean.class, String.class, PickupModel.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (listener != null) {
                    listener.onSelected(isSuccess, message, model);
                }
            }
        });
        // Reports a statistic event with the code11 message strings each time this fallback runs,
        // including after an empty or failed nearby query.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, "",
                PickUpUtils.getString(R.string.pickup_point_uom_code11), PickUpUtils.getString(R.string.pickup_point_uom_detail11), null);


    }


    /**
     * 请求自提点列表
     */
    private static void loadNetPickupData(final Activity activity, final String addr, final boolean isGPS, String deliveryCityCode, String addressFusionFlag, String lng, String lat, final PickupPointListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, addr, new Byte(isGPS ? (byte) 1 : (byte) 0), deliveryCityCode, addressFusionFlag, lng, lat, listener}, null, changeQuickRedirect, true, 7555, new Class[]{Activity.class, String.class, boolean.class, String.class, String.class, String.class, String.class, PickupPointListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs the nearby query asynchronously. The type string is "GPS" for the cached-location
        // path and "ADDRESS" for both address paths.
        PickupTaskHelper.queryPickUpPointsNearbyTask(deliveryCityCode, addressFusionFlag, lng, lat, isGPS ? "GPS" : "ADDRESS", new PickupListener<ArrayList<PickupModel>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(boolean isSuccess, ArrayList<PickupModel> objects) {

                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), objects}, this, changeQuickRedirect, false, 7558, new Class[]{boolean.class, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }

                ArrayList<PickupModel> bean = objects;
                // Only a successful, non-empty list shows the dialog. A failure, a null result or
                // an empty result falls back to the selection view.
                if (isSuccess && bean != null && bean.size() > 0) {
                    showDialogWithData(activity, bean, isGPS, addr, listener);
                    // When at most two points come back, their JSON forms are reported as a
                    // statistic; e.g. a single point gives a one-element array.
                    if (bean.size() <= 2) {
                        // 埋点
                        JSONArray jsonArray = new JSONArray();
                        // A toJson failure is swallowed, so the statistic is still sent with
                        // whatever entries were added before the failure.
                        try {
                            if (bean.size() >= 1) {
                                jsonArray.put(bean.get(0).toJson());
                            }
                            if (bean.size() >= 2) {
                                jsonArray.put(bean.get(1).toJson());
                            }
                        } catch (Exception ignore) {
                        }
                        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module), PickUpPointListActivity.class, "",
                                PickUpUtils.getString(R.string.pickup_point_uom_code12), PickUpUtils.getString(R.string.pickup_point_uom_detail12, jsonArray.toString()), null);
                    }
                } else {
                    toSelectPickupPointView(activity, listener);
                }
            }
        });


    }


    /**
     * 显示自提点列表弹框
     */
    private static void showDialogWithData(Activity activity, ArrayList<PickupModel> beanList,
                                           boolean isGPS, String addr, PickupPointListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, beanList, new Byte(isGPS ? (byte) 1 : (byte) 0), addr, listener}, null, changeQuickRedirect, true, 7556, new Class[]{Activity.class, ArrayList.class, boolean.class, String.class, PickupPointListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an activity there is no FragmentManager to show the dialog on.
        if (activity == null) {
            return;
        }
        // Read before the branch, so clazz is updated even when an already open dialog blocks a
        // new one.
        String value = activity.getClass().getSimpleName();
        // A new dialog is built only when none is showing. While one is open, later calls show
        // nothing new and their point lists are dropped.
        if (sDialog == null || dismiss) {
            sDialog = new PickupDialog();
            Bundle bundle = new Bundle();
            // The arguments carry the query mode, the address text and the point list to the
            // dialog under these keys.
            bundle.putBoolean("isGPS", isGPS);
            bundle.putString("addr", addr);
            bundle.putParcelableArrayList("PickupModel", beanList);
            sDialog.setArguments(bundle);
            sDialog.setOnSelectedListener(listener);
            // Clearing both fields on dismiss lets the next showDialogWithData call create a fresh
            // dialog.
            sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7559, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    dismiss = true;
                    sDialog = null;
                }
            });
            // Set before showing, so a second call that arrives before dismissal sees the dialog
            // as open.
            dismiss = false;
            sDialog.showAllowingStateLoss(activity.getFragmentManager(), "PickupDialog");
        }

        /*
         * 记录当前页面名称
         */
        clazz = value;
    }
}
