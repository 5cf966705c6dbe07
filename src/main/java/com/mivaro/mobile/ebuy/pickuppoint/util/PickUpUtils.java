/*
 * Collects helpers for the pickup-point screens. They format distances and phone numbers, build
 * address strings and show a confirm dialog for switching pickup point. Others show or hide the
 * keyboard, convert units and read a preference switch for map mode. toMapSelectMode ties several
 * of them together: it picks the map's starting coordinates from the device location, the saved
 * address, the selected point or the city centre, each only within the current city. It then hands
 * them to PickUpMapUtil to open the map for a result.
 */
package com.mivaro.mobile.ebuy.pickuppoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.bean.MapPointInfo;
import com.mivaro.mobile.ebuy.pickuppoint.custom.PickupDialog;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpCityHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 门店自提点工具类
 */

public class PickUpUtils {

    /**
     * 获取换算为不同单位的距离值
     *
     * @return String
     */
    public static String getPickDistance(String pickDistance, Context context) {
        // Empty input or a missing context returns "0m" at once, without reading the resource
        // strings.
        if (TextUtils.isEmpty(pickDistance)||context==null) {
            return "0m";
        }
        double distance = 0;
        double disLength = MapPrivateUtil.parseDoubleByString(pickDistance);
        // A parsed distance of zero or less also returns "0m".
        if (disLength <= 0.0) {
            return "0m";
        }

        // formatDistance: format distance string.当距离大于1km的时候，取一位小数
        String formatDistance = "";
        distance = disLength;
        // Distances of 1000 and up are shown in kilometres with one decimal, smaller ones in whole
        // metres, both rounded half-up. For example "1234.56" becomes 1.23456, then "1.2" with the
        // km string, and "86.4" becomes "86" with the metre string.
        distance = disLength >= 1000 ? disLength / 1000 : disLength;
        int length = pickDistance.indexOf(".");

        BigDecimal b = new BigDecimal(String.valueOf(distance));
        b = b.setScale(disLength >= 1000 ? 1 : 0, BigDecimal.ROUND_HALF_UP);
        formatDistance = b.toPlainString();
        // The unit is chosen from the unrounded value, so "999.5" rounds to "1000" yet still uses
        // the metre string.
        if (disLength >= 1000) {

            return context.getResources().getString(R.string.pickup_point_spc_km_distance, formatDistance);
        } else {
            return context.getResources().getString(R.string.pickup_point_spc_m_distance, formatDistance);
        }
    }

    /**
     * 获取换算为不同单位的距离值
     *
     * @return String
     */
    public static String getPickUpDistance(String pickDistance, Context context) {
        // Unlike getPickDistance, empty input here gives an empty string rather than "0m", while a
        // null context still falls through to "0m".
        if (TextUtils.isEmpty(pickDistance)) {
            return "";
        }
        return getPickDistance(pickDistance, context);
    }

    /**
     * 获取格式化的电话号码
     *
     * @return String
     */
    public static final String getFormatCellPhoneNumber(String phoneNumber) {
        // Only 11-character numbers are grouped 3-4-4, for example "12345678901" becomes "123 4567
        // 8901". Any other length, empty input or null is returned unchanged.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            return phoneNumber;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(phoneNumber.substring(0, 3));
        stringBuffer.append(" ");
        stringBuffer.append(phoneNumber.substring(3, 7));
        stringBuffer.append(" ");
        stringBuffer.append(phoneNumber.substring(7));
        return stringBuffer.toString();
    }

    /**
     * 跳转到拨号界面
     */
    public static void jumpToCallPhoneActivity(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user places the
            // call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(dialIntent);
        }
    }

    /**
     * PickupCity is correct
     */
    public static boolean isPickUpCityCorrect(PickupCity pickupCity) {
        // A city is usable only when its code, name, latitude and longitude are all non-empty, and
        // toMapSelectMode relies on this check before it reads them.
        if (pickupCity == null
                || TextUtils.isEmpty(pickupCity.getArsCode())
                || TextUtils.isEmpty(pickupCity.getArsName())
                || TextUtils.isEmpty(pickupCity.getArsLat())
                || TextUtils.isEmpty(pickupCity.getArsLng())) {
            return false;
        }
        return true;
    }

    public static String getLocationAddress(EBuyLocation eBuyLocation) {
        if (eBuyLocation != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(eBuyLocation.province);
            stringBuffer.append(eBuyLocation.cityName);
            stringBuffer.append(eBuyLocation.district);
            // Province, city and district are joined with no separator, and the poi name is added
            // only when non-empty.
            if (!TextUtils.isEmpty(eBuyLocation.poiName)) {
                stringBuffer.append(eBuyLocation.poiName);
            }
            return stringBuffer.toString();
        }
        return "";
    }

    public static String getLocationAddress(OutPoiBean outPoiBean) {
        if (outPoiBean != null) {
            StringBuilder stringBuffer = new StringBuilder();
            stringBuffer.append(outPoiBean.getProvName());
            stringBuffer.append(outPoiBean.getCityName());
            stringBuffer.append(outPoiBean.getDistrictName());
            // Same joining rule as the location overload, using the bean's province, city,
            // district and poi names.
            if (!TextUtils.isEmpty(outPoiBean.getOutPoiName())) {
                stringBuffer.append(outPoiBean.getOutPoiName());
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * 弹出确认切换自提点的对话框
     */
    public static void showConfirmSelPickUpDialog(Activity mPointActivity, final View.OnClickListener cancelListener, final View.OnClickListener confirmListener, PickupModel pickupModel) {
        // A finishing activity or a missing model shows nothing, so no exposure event is recorded
        // either.
        if (mPointActivity == null || mPointActivity.isFinishing() || pickupModel == null) {
            return;
        }
        String messages = "";
        String storeName = pickupModel.getStoreName();

        // With a store name the message names the store, otherwise a generic message is used.
        if (!TextUtils.isEmpty(storeName)) {
            messages = mPointActivity.getString(R.string.pickup_switch_point_dialog_msg_format, storeName);
        } else {
            messages = mPointActivity.getString(R.string.pickup_switch_point_dialog_msg);
        }
        String title = mPointActivity.getString(R.string.pickup_switch_point_dialog_title);
        String neg = mPointActivity.getString(R.string.pickup_switch_point_dialog_cancel);
        String pos = mPointActivity.getString(R.string.pickup_switch_point_dialog_confirm);

        // 统计
        PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "allPage", "show", true);
        // An exposure event is recorded before the dialog is built. Each button records its own
        // click event and forwards the click only when its listener is non-null.
        SuningDialogFragment mDialog =
                new PickupDialog.PickupBuilder()
                        .setTitle(title)
                        .setMessage(messages)
                        .setLeftButton(neg, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (cancelListener != null) {
                                    // 埋点
                                    PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "operator", "no", false);
                                    cancelListener.onClick(v);
                                }
                            }
                        })
                        .setRightButton(
                                pos,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (confirmListener != null) {
                                            // 埋点
                                            PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "operator", "yes", false);
                                            confirmListener.onClick(v);
                                        }
                                    }
                                })
                        .setCancelable(false).create();
        // Allowing state loss lets the dialog show even after the activity has saved its instance
        // state, where a plain commit would throw. The dialog's own name serves as the fragment
        // tag.
        mDialog.showAllowingStateLoss(mPointActivity.getFragmentManager(), mDialog.getName());
    }

    /**
     * Convert dip to px
     *
     * @param dpValue dp value
     * @return px value
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel, for example
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getString(int resId) {
        // Strings resolve through the application context, so these overloads work without an
        // activity.
        return Module.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Module.getApplication().getString(resId, formatArgs);
    }

    public static void hideKeyboard(View view) {
        // Any failure, including a null view or a missing input service, is logged and ignored.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public static void showKeyboard(final View view) {
        try {
            // Focus and the keyboard request run 100 ms later on the view's queue, and the try
            // covers only the posting, not the work inside the runnable.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view takes focus first because the input method is shown for the focused
                    // view.
                    view.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(view, 0);
                    }
                }
            }, 100);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * 获取自提点筛选数据
     */
    public static List<PickupModel> getFilterPickUpList(ArrayList<PickupModel> allPickupGoodsList) {
        // Returns a new list with every element of the input, in order, with nothing removed. Null
        // or empty input gives an empty list, never null.
        List<PickupModel> filterList = new ArrayList<PickupModel>();
        if (allPickupGoodsList != null && !allPickupGoodsList.isEmpty()) {
            for (PickupModel pickupModel : allPickupGoodsList) {
                filterList.add(pickupModel);
            }
        }
        return filterList;
    }

    /**
     * 判断地图模式是否可以显示
     */
    public static boolean isMapModeShow() {
        // Map mode stays on unless the stored preference is exactly "0", and a missing value
        // defaults to "1".
        String isMapShowMode = SuningSP.getInstance().getPreferencesVal("pickup_mapShow", "1");
        if ("0".equals(isMapShowMode)) {
            return false;
        }
        return true;
    }

    public static void toMapSelectMode(Activity activity, PickupCity currentCity, int requestCode) {
        MapPointInfo mapPointInfo = new MapPointInfo();
        // A null city is replaced by the helper's current city. If that city is still unusable,
        // the map opens with a MapPointInfo that had nothing set.
        if (currentCity == null) {
            currentCity = PickUpCityHelper.getCurrentCity();
        }
        if (PickUpUtils.isPickUpCityCorrect(currentCity)) {
            mapPointInfo.setCityCode(currentCity.getArsCode());
            mapPointInfo.setCityName(currentCity.getArsName());

            //取定位，定位所在城市和自提点城市一致，则取用户定位、用于地图展示
            EBuyLocation location = PickUpLocationUtil.getPickUpLocation();
            // Coordinate sources are tried in this order, each only if it lies in the chosen city:
            // a valid device location, the saved address with coordinates, the selected pickup
            // point, then the city's own coordinates. The first and the last both tag the source
            // as "GPS".
            if (PickUpLocationUtil.isPickUpLocationValid(location) && currentCity.getArsCode().equals(location.cityCodePd)) {
                mapPointInfo.setLng(location.longitude + "");
                mapPointInfo.setLat(location.latitude + "");
                mapPointInfo.setTypeFrom("GPS");//取用户定位
            } else {
                //取收货地址，地址所在城市和自提点城市一致
                SNAddress snAddress = Module.getLocationService().getAddress();
                // The address must carry both coordinates as well as a matching city code.
                if (currentCity.getArsCode().equals(snAddress.getCityPDCode())
                        && !TextUtils.isEmpty(snAddress.getLongitude())
                        && !TextUtils.isEmpty(snAddress.getLatitude())) {
                    mapPointInfo.setLat(snAddress.getLatitude());
                    mapPointInfo.setLng(snAddress.getLongitude());
                    mapPointInfo.setTypeFrom("ADDRESS");//取用户地址
                } else {
                    //取已选自提点
                    PickupModel currentPickUpModel = SelectPickUpPointHelper.getSelectedPickupPoint(activity);
                    // The selected point's coordinates are copied as they are, with no emptiness
                    // check.
                    if (currentPickUpModel != null && currentCity.getArsCode().equals(currentPickUpModel.getCityCode())) {
                        mapPointInfo.setLat(currentPickUpModel.getLocLat());
                        mapPointInfo.setLng(currentPickUpModel.getLocLng());
                        mapPointInfo.setTypeFrom("PickUpPoint");//取已选自提点
                    } else {
                        //最后选取当前城市地址
                        mapPointInfo.setLat(currentCity.getArsLat());
                        mapPointInfo.setLng(currentCity.getArsLng());
                        mapPointInfo.setTypeFrom("GPS");//取城市中心点
                    }
                }
            }
        }
        // The map opens even when the city check failed, and the same request code comes back to
        // the activity's result callback.
        PickUpMapUtil.skipToPickupListMapForResult(activity, mapPointInfo, requestCode);
    }

}
