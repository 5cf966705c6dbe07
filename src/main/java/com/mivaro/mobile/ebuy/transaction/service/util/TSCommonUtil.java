/*
 * Static helpers for transaction code. They encode form bodies and build image URLs sized by
 * network and image-mode settings. They split error strings into message and code, read device,
 * location and pickup-point values from app-wide services, and pick stores out of the locally
 * cached one-hour shop data. They also parse numbers leniently and keep once-per-day flags in
 * preferences. Every method, including the anonymous listeners, first calls PatchProxy.proxy and
 * returns the proxied result when isSupported is true, so each body below runs only when that call
 * does not answer. Services are reached through Module's static getters, and no instance state is
 * kept.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.bean.shop.ShopOneHourBean.ResultDataBean.PoiBean;
import com.mivaro.mobile.bean.shop.ShopOneHourBean.ResultDataBean.StoreListBean;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.AnyTimeStore;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.shop.ShopPointHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members are used; besides the log tag, the one field is the redirect reference
 * shared by every proxy call in the class.
 */
@SuppressWarnings({"ConstantConditions", "unused", "rawtypes"})
public class TSCommonUtil {

    private static final String TAG = "TSCommonUtil";
    // Handed to each PatchProxy.proxy call as the redirect target. Static methods pass null as the
    // instance and true as the static flag, while the anonymous listeners pass this and false.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 格式化post参数为请求体
     */
    public static String buildRequestBody(List<NameValuePair> valuePairs) {
        // The numeric id, argument array and parameter/return types identify this call to the
        // proxy; the same opening pattern, with a different id, starts each method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valuePairs}, null, changeQuickRedirect, true, 10190,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (valuePairs == null || valuePairs.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Builds name=value pairs joined by '&'. For example [("a","x y"), ("b","")] becomes
            // "a=x+y&b=", since URLEncoder turns a space into '+' and an empty value still writes
            // its key.
            int size = valuePairs.size();
            for (int i = 0; i < size; i++) {
                NameValuePair valuePair = valuePairs.get(i);
                String value = valuePair.getValue();
                // Null or empty values are written as an empty string, so the key is still sent
                // with nothing after '='.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    try {
                        value = URLEncoder.encode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        // If UTF-8 were rejected, the raw unencoded value is sent instead of
                        // dropping the pair.
                        value = valuePair.getValue();
                    }
                }
                // Only the value is URL-encoded; the name is appended exactly as given.
                builder.append(valuePair.getName()).append('=').append(value);
                // The separator is skipped after the last pair so the body never ends with '&'.
                if (i < size - 1) {
                    builder.append('&');
                }
            }
            return builder.toString();
        }
    }

    /**
     * 获取字符串
     */
    public static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, null, changeQuickRedirect, true, 10191,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Resolves the string through the application object from Module, so no Activity context
        // is needed.
        return Module.getApplication().getString(resId);
    }

    /**
     * 获取字符串
     */
    public static String getString(int resId, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId, args}, null, changeQuickRedirect, true, 10192,
                new Class[]{int.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // args fill the format placeholders of the resource string, as Context.getString(int,
        // Object...) does.
        return Module.getApplication().getString(resId, args);
    }

    /**
     * 获取图片 URL
     */
    public static String getUrl(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10193,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(path)) {
            StringBuilder builder = new StringBuilder();
            // Makes the result scheme-relative by adding "//" unless it is already there. For
            // example, "img/a.jpg" becomes "//img/a.jpg_400w_400h_4e_85Q.webp" when high quality
            // is allowed.
            if (!path.startsWith("//")) {
                builder.append("//");
            }
            builder.append(path);
            // The appended suffix selects a 400-pixel or 200-pixel variant depending on
            // isGetHighQuality.
            if (TSCommonUtil.isGetHighQuality()) {
                builder.append("_400w_400h_4e_85Q.webp");
            } else {
                builder.append("_200w_200h_4e_85Q.webp");
            }
            return builder.toString();
        } else {
            // Null or empty path yields "" rather than a bare suffix.
            return "";
        }
    }

    // Delegates URL building to ImageUrlBuilder. An empty extra uses buildImgURI, otherwise
    // buildImgMoreURI gets extra as well. In both cases the width argument is 400 when
    // isGetHighQuality is true and 200 otherwise.
    public static String getUrl(String extra, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra, path}, null, changeQuickRedirect, true, 10194,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(extra)) {
            if (TSCommonUtil.isGetHighQuality()) {
                return ImageUrlBuilder.buildImgURI(path, 1, 400);
            } else {
                return ImageUrlBuilder.buildImgURI(path, 1, 200);
            }
        } else if (TSCommonUtil.isGetHighQuality()) {
            return ImageUrlBuilder.buildImgMoreURI(path, extra, 1, 400);
        } else {
            return ImageUrlBuilder.buildImgMoreURI(path, extra, 1, 200);
        }
    }

    // Same branching as the two-argument overload, with size forwarded unchanged as the last
    // argument of the builder call.
    public static String getUrl(String extra, String path, String size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extra, path, size}, null, changeQuickRedirect, true,
                10195, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(extra)) {
            if (TSCommonUtil.isGetHighQuality()) {
                return ImageUrlBuilder.buildImgURI(path, 1, 400, size);
            } else {
                return ImageUrlBuilder.buildImgURI(path, 1, 200, size);
            }
        } else if (TSCommonUtil.isGetHighQuality()) {
            return ImageUrlBuilder.buildImgMoreURI(path, extra, 1, 400, size);
        } else {
            return ImageUrlBuilder.buildImgMoreURI(path, extra, 1, 200, size);
        }
    }

    // Decides whether images should be the larger variant. Neither service is null-checked here,
    // so both must be available from Module when this runs.
    public static boolean isGetHighQuality() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10196, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            NetConnectService ns = Module.getNetConnectService();
            DeviceInfoService ds = Module.getDeviceInfoService();
            // network type 2: mobile data
            boolean is3g = (ns.getNetworkType() == 2);
            // image modes 2 and 1: smart / saving modes
            boolean isWise = (ds.getImageMode() == 2
                    || ds.getImageMode() == 1);
            // High quality is dropped only when both conditions hold. Network type 2 with image
            // mode 0 still gives true, and any other network type gives true whatever the image
            // mode.
            return !(is3g && isWise);
        }
    }

    /**
     * 设置文本
     */
    public static void setText(TextView textView, String data) {
        // Null or empty data returns early and leaves the TextView's current text untouched.
        if (PatchProxy.proxy(new Object[]{textView, data}, null, changeQuickRedirect, true, 10197,
                new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Text containing a closing font tag is parsed with Html.fromHtml so its markup renders;
        // anything else is shown literally, tags included.
        if (data.contains("</font>")) {
            textView.setText(Html.fromHtml(data));
        } else {
            textView.setText(data);
        }
    }

    // Returns the configured environment constant unchanged, except that "prexg" is rewritten to
    // "xgpre".
    public static String getEvn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10198, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String evn = SuningUrl.ENVIRONMENT;
            if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                evn = "xgpre";
            }
            return evn;
        }
    }

    // Builds "MOBILE|02|01|<versionName>|<channelID>"; version "9.1" with channel "100" gives
    // "MOBILE|02|01|9.1|100". It returns "" when the device info service is null.
    public static String getClientInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10199, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
            return deviceInfoService != null ?
                    "MOBILE|02|01|" + deviceInfoService.versionName
                    + "|" + deviceInfoService.channelID : "";
        }
    }

    // Empty string when the device info service is null; otherwise the service's versionName as
    // stored.
    public static String getClientVersionName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10200, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
            return deviceInfoService != null ? deviceInfoService.versionName : "";
        }
    }

    /**
     * 设备 ID
     */
    public static String getDeviceId() {
        // Empty string when the device info service is null; otherwise the service's deviceId
        // field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10201, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
            return deviceInfoService != null ? deviceInfoService.deviceId : "";
        }
    }

    // Keeps the text before the first '('. "Stock low(E102)" gives "Stock low", a message starting
    // with '(' gives "", and a message without '(' is returned whole.
    public static String getShowErrorMsg(String errorMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorMsg}, null, changeQuickRedirect, true, 10202,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.contains("(")) {
                return errorMsg.substring(0, errorMsg.indexOf("("));
            } else {
                return errorMsg;
            }
        } else {
            return "";
        }
    }

    // Takes the text between the first '(' and the last character, dropping that last character
    // whatever it is. "Stock low(E102)" has '(' at index 9 and length 15, and 14 > 10, so it
    // returns substring(10, 14) = "E102". "x()" fails the length test (2 > 2 is false) and returns
    // "".
    public static String getShowErrorCode(String errorMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorMsg}, null, changeQuickRedirect, true, 10203,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("(") && errorMsg.length() - 1 > errorMsg.indexOf("(") + 1) {
            return errorMsg.substring(errorMsg.indexOf("(") + 1, errorMsg.length() - 1);
        } else {
            return "";
        }
    }

    // 获取4级住址编码
    public static String getSevenDistrictCode() {
        // Null location service or null address falls through to the final "". Note that
        // getAddress is called a second time when building the combined code.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10204, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            LocationService locationService = Module.getLocationService();
            if (locationService != null) {
                SNAddress snAddress = locationService.getAddress();
                if (snAddress != null) {
                    // With a town code present, the result is getLesDistrictCode5() followed by
                    // the town code. Without one, the service's district code is returned instead.
                    String townCode = snAddress.getTownPDCode();
                    if (!TextUtils.isEmpty(townCode)) {
                        return locationService.getAddress().getLesDistrictCode5() + townCode;
                    }
                    return locationService.getDistrictPDCode();
                }
            }
        }
        return "";
    }

    // 获取省份编码
    public static String getProvinceCode() {
        // Neither the location service nor its address is null-checked, so both must exist when
        // this is called.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10205, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            SNAddress snAddress = Module.getLocationService().getAddress();
            String provinceCode = snAddress.getProvincePDCode();
            // Falls back to the B2C province code when the PD code is empty, and returns that
            // fallback as is, even if it is empty too.
            if (TextUtils.isEmpty(provinceCode)) {
                provinceCode = snAddress.getProvinceB2CCode();
            }
            return provinceCode;
        }
    }

    /**
     * 获取 1 小时店的信息
     */
    public static StoreListBean getOneHourStoreInfo(final Context context) {
        // Returns the first cached store whose format is "1", type "0" and channel "03", or null
        // when none matches.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10206,
                new Class[]{Context.class}, StoreListBean.class);
        if (result.isSupported) {
            return (StoreListBean) result.result;
        }
        // A one-element array lets the anonymous listener write a result that the enclosing method
        // can read after the call.
        final StoreListBean[] storeBean = new StoreListBean[1];
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.IShopOneHourListener() {

            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {
                if (PatchProxy.proxy(new Object[]{shopOneHourBean}, this, changeQuickRedirect, false, 10224,
                        new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null) {
                    List<StoreListBean> storeListBeans = shopOneHourBean.getResultData().getStoreList();
                    if (storeListBeans != null && !storeListBeans.isEmpty()) {
                        int size = storeListBeans.size();
                        for (int i = 0; i < size; i++) {
                            StoreListBean storeListBean = storeListBeans.get(i);
                            // The null check skips gaps in the list, and break keeps the earliest
                            // match, so later matching stores are ignored.
                            if (storeListBean != null && "1".equals(storeListBean.getStoreFormat()) && "0".equals(storeListBean.getStoreType()) && "03".equals(storeListBean.getChannel())) {
                                storeBean[0] = storeListBean;
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Holds a store only if the listener ran before getLocalShopOneHour returned; otherwise
        // the method returns null.
        return storeBean[0];
    }

    public static AnyTimeStore getOneHourStoreInfoV2(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10207,
                new Class[]{Context.class}, AnyTimeStore.class);
        if (result.isSupported) {
            return (AnyTimeStore) result.result;
        } else {
            // Switch "ccf_xz" (default "1") picks the source. "0" uses the filtered bean lookup
            // above; any other value reads the raw cached JSON.
            String byzeroFlag = ConstantUtil.getSwitchValue("ccf_xz", "1");
            if (TextUtils.equals("0", byzeroFlag)) {
                StoreListBean oneHourBean = getOneHourStoreInfo(context);
                if (oneHourBean == null) {
                    return null;
                } else {
                    return new AnyTimeStore(oneHourBean.getStoreCode(), oneHourBean.getMerchantCode(), oneHourBean.getLocLng(), oneHourBean.getLocLat());
                }
            } else {
                // The returned JSON object is not null-checked, so the helper must supply an
                // object here. Only RecommendedSS.storeList is read, and its first entry is taken
                // with no format, type or channel filter.
                JSONObject jsonObject = ShopPointHelper.getLocalOneHourJson(context);
                JSONObject recommendedSS = jsonObject.optJSONObject("RecommendedSS");
                if (recommendedSS != null) {
                    JSONArray storeList = recommendedSS.optJSONArray("storeList");
                    if (storeList != null && storeList.length() > 0) {
                        return new AnyTimeStore(storeList.optJSONObject(0));
                    }
                }

                // Missing RecommendedSS, a missing storeList or an empty storeList all end here
                // with null.
                return null;
            }
        }
    }

    /**
     * 获取家乐福门店
     */
    public static StoreListBean getCarrefourStoreInfo(final Context context) {
        // Same cached data and capture pattern as getOneHourStoreInfo, but the match rule is only
        // a store format of "Z".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10208,
                new Class[]{Context.class}, StoreListBean.class);
        if (result.isSupported) {
            return (StoreListBean) result.result;
        }
        final StoreListBean[] storeBean = new StoreListBean[1];
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.IShopOneHourListener() {

            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {
                if (PatchProxy.proxy(new Object[]{shopOneHourBean}, this, changeQuickRedirect, false, 10225,
                        new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null) {
                    List<StoreListBean> storeListBeans = shopOneHourBean.getResultData().getStoreList();
                    if (storeListBeans != null && !storeListBeans.isEmpty()) {
                        int size = storeListBeans.size();
                        for (int i = 0; i < size; i++) {
                            StoreListBean storeListBean = storeListBeans.get(i);
                            // The first non-null store with format "Z" wins; type and channel are
                            // not checked.
                            if (storeListBean != null && "Z".equals(storeListBean.getStoreFormat())) {
                                storeBean[0] = storeListBean;
                                break;
                            }
                        }
                    }
                }
            }
        });
        return storeBean[0];
    }

    /**
     * 获取 Poi 信息
     */
    public static PoiBean getPoiBeanInfo(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10209,
                new Class[]{Context.class}, PoiBean.class);
        if (result.isSupported) {
            return (PoiBean) result.result;
        }
        // Captures the poi of the cached result data. It stays null when the bean or its result
        // data is null, or when the listener did not run before the call returned.
        final PoiBean[] poiBen = new PoiBean[1];
        ShopPointHelper.getLocalShopOneHour(context, new ShopPointHelper.IShopOneHourListener() {
            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {
                if (PatchProxy.proxy(new Object[]{shopOneHourBean}, this, changeQuickRedirect, false, 10226,
                        new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null) {
                    poiBen[0] = shopOneHourBean.getResultData().getPoi();
                }
            }

        });

        return poiBen[0];
    }

    // Thin wrapper over SelectPickUpPointHelper, so the other pickup getters all share this one
    // lookup path.
    public static PickupModel getPickUpPoint(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10210,
                new Class[]{Context.class}, PickupModel.class);
        if (result.isSupported) {
            return (PickupModel) result.result;
        } else {
            return SelectPickUpPointHelper.getSelectedPickupPoint(context);
        }
    }

    // Looks up the selected pickup point with the application context and returns its store name,
    // or "" when none is selected.
    public static String getPickupName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10211, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getStoreName();
            }
            return "";
        }
    }

    // The map has the same six keys in both branches, and each is set to "" when no pickup point
    // is selected. Values from a selected point are stored exactly as the model returns them.
    public static HashMap<String, String> getPickupInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10212, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        } else {
            HashMap<String, String> pickupInfo = new HashMap<String, String>();
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                pickupInfo.put("province_code", pickupBean.getProvCode());
                pickupInfo.put("city_code", pickupBean.getCityCode());
                pickupInfo.put("district_code", pickupBean.getDistrictCode());
                pickupInfo.put("town_code", pickupBean.getTownCode());
                pickupInfo.put("pickup_name", pickupBean.getStoreName());
                pickupInfo.put("pickup_code", pickupBean.getStoreCode());
            } else {
                pickupInfo.put("province_code", "");
                pickupInfo.put("city_code", "");
                pickupInfo.put("district_code", "");
                pickupInfo.put("town_code", "");
                pickupInfo.put("pickup_name", "");
                pickupInfo.put("pickup_code", "");
            }
            return pickupInfo;
        }
    }

    // Returns the selected pickup point's province code, or "" when none is selected.
    public static String getPickupProvinceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10213, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getProvCode();
            }
            return "";
        }
    }

    // Returns the selected pickup point's city code, or "" when none is selected.
    public static String getPickupCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10214, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getCityCode();
            }
            return "";
        }
    }

    // Returns the selected pickup point's district code, or "" when none is selected.
    public static String getPickupDistrictCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10215, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getDistrictCode();
            }
            return "";
        }
    }

    // Returns the selected pickup point's town code, or "" when none is selected.
    public static String getPickupTwonCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10216, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getTownCode();
            }
            return "";
        }
    }

    // Returns the selected pickup point's store code, or "" when none is selected.
    public static String getPickupCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10217, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PickupModel pickupBean = TSCommonUtil.getPickUpPoint(Module.getApplication());
            if (pickupBean != null) {
                return pickupBean.getStoreCode();
            }
            return "";
        }
    }

    // Returns the located address's POI id only when the user has no selected receiver or its
    // total address is empty; with a usable receiver it returns "".
    public static String getGlobalPoi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10218, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            SNReceiver snReceiver = Module.getUserService().getSelectedReceiver();
            if (snReceiver == null || TextUtils.isEmpty(snReceiver.getTotalAddress())) { //判断用户是否收货地址
                // The located address is not null-checked, so the location service must already
                // hold one here.
                SNAddress snAddress = Module.getLocationService().getAddress();
                return snAddress.getPoiId();
            }
        }
        return "";
    }


    // 安全转换
    public static double parserDouble(String data) {
        // Null or empty input gives 0.0. Unparsable input is logged and also gives 0.0, so callers
        // cannot tell it apart from a real "0". Double.parseDouble ignores surrounding whitespace,
        // so " 1.5 " gives 1.5.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10219,
                new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        } else if (TextUtils.isEmpty(data)) {
            return 0.0;
        } else {
            try {
                return Double.parseDouble(data);
            } catch (NumberFormatException e) {
                SuningLog.e(TAG, e.getMessage());
            }
            return 0.0;
        }
    }

    // 安全转换
    public static int parserInt(String data) {
        // Null, empty, decimal ("1.5"), spaced (" 7") or out-of-range ("3000000000") input all end
        // at 0, the last three after logging the exception message.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10220,
                new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (TextUtils.isEmpty(data)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(data);
            } catch (NumberFormatException e) {
                SuningLog.e(TAG, e.getMessage());
            }
            return 0;
        }
    }

    // Check-only form: reports whether today is already recorded for tag without storing anything.
    public static boolean todayExist(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 10221,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return todayExist(tag, false);
        }
    }

    // The boolean is boxed as a Byte of 1 or 0 before it is passed in the proxy's argument array.
    public static boolean todayExist(String tag, boolean save) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag, new Byte(save ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 10222, new Class[]{String.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The key must match the one built in saveTodayDate, or the two methods would not see
            // each other's records.
            String key = "ts_sdk_" + tag;
            // The no-argument SimpleDateFormat uses the locale's default short date-and-time
            // pattern. Its text before the first space is taken as the day, which assumes the date
            // part itself contains no space.
            SimpleDateFormat sdf = new SimpleDateFormat();
            Date date = new Date(System.currentTimeMillis());
            String[] dateStr = sdf.format(date).split(" ");
            String spDate = SuningSP.getInstance().getPreferencesVal(key, "");
            // A match means today was already recorded, and nothing is written.
            if (TextUtils.equals(dateStr[0], spDate)) {
                return true;
            }
            // With save set, the first call on a new day records today and returns false, so later
            // calls that day return true.
            if (save) {
                SuningSP.getInstance().putPreferencesVal(key, dateStr[0]);
            }
            return false;
        }
    }

    // Writes today's day token unconditionally, using the same key prefix and format as todayExist
    // so a later check on the same day returns true.
    public static void saveTodayDate(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 10223, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        } else {
            String key = "ts_sdk_" + tag;
            SimpleDateFormat sdf = new SimpleDateFormat();
            Date date = new Date(System.currentTimeMillis());
            String[] dateStr = sdf.format(date).split(" ");
            SuningSP.getInstance().putPreferencesVal(key, dateStr[0]);
        }
    }
}
