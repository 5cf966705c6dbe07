/*
 * Static helpers for a one-hour store lookup: they choose which of two store-list responses (a
 * newer and an existing ShopOneHourBean) to show, scan store lists for format "Z", "OC" or "1" on
 * channel "03", and report each lookup to analytics. The selection methods read delivery-format
 * switches from SuningSP, so their result depends on stored preferences as well as on their
 * arguments. setSNPMClick and setUOM use the private scanners getFirstCarefourStore and
 * getCarefourStore3 to describe "Z" stores. setSNPMClick then sends a custom event to
 * StatisticsProcessor, and setUOM sends a failure record to BusyStatistic through
 * setBusyStatisticFail. Every method first offers its arguments to PatchProxy and returns a
 * supported patch result in place of its own body.
 */
package com.mivaro.mobile.shop;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, and its one field is the patch redirect, so no lookup state carries
 * over between calls.
 */
public class ShopOneHourUtil {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class; each call also passes its own
     * method index and parameter types so a patch can match the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the "key_sc_xdSwitch" preference and returns false only when it is exactly "0"; a
     * missing value (default "") or any other text, such as "1" or "off", yields true.
     */
    public static boolean isSwitchNewTask() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23499, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String xdSwitch = SuningSP.getInstance().getPreferencesVal("key_sc_xdSwitch", "");
        if ("0".equals(xdSwitch)) {
            return false;
        }
        return true;
    }

    /**
     * Classifies a receiver's POI: "3" when there is no receiver or its POI id equals the
     * "9999999999999999" sentinel, "1" otherwise. setSNPMClick logs the receiver's POI only on
     * "1".
     */
    public static String checkPoiFusion(SNReceiver mSnReceiver) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mSnReceiver}, null, changeQuickRedirect, true, 23500, new Class[]{SNReceiver.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mSnReceiver == null) {
            return "3";
        }
        if ("9999999999999999".equals(mSnReceiver.getPoiId())) {
            return "3";
        }
        return "1";
    }

    /**
     * Returns "1" or "2". An empty jingdu short-circuits to "1" before the POI or any flag is
     * looked at; the sentinel POI id then gives "2"; otherwise the caller's addressFusionFlag must
     * match the stored flag list.
     */
    public static String checkPoiFusionOld(String poiId, String addressFusionFlag, String jingdu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poiId, addressFusionFlag, jingdu}, null, changeQuickRedirect, true, 23501, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(jingdu)) {
            return "1";
        } else {
            if (!TextUtils.isEmpty(poiId) && "9999999999999999".equals(poiId)) {
                return "2";
            }
            // Comma separated list of fusion flags that count as fused
            String addressFushionFlag = SuningSP.getInstance().getPreferencesVal("key_addr_fushion_flag", "");
            // When the preference is unset, the accepted list defaults to the single flag "1".
            if (TextUtils.isEmpty(addressFushionFlag)) {
                addressFushionFlag = "1";
            }
            // An empty caller flag can match nothing, so it is rejected before the list is
            // scanned.
            if (TextUtils.isEmpty(addressFusionFlag)) {
                return "2";
            }
            // With a stored list such as "1,3", an argument "3" matches the second entry and gives
            // "1", while "2" gives "2"; entries are compared exactly with no trimming, so " 3"
            // would not match "3".
            if (addressFushionFlag.contains(",")) {
                for (String s : addressFushionFlag.split(",")) {
                    if (addressFusionFlag.equals(s)) {
                        return "1";
                    }
                }
                return "2";
            } else if (addressFusionFlag.equals(addressFushionFlag)) {
                return "1";
            } else {
                return "2";
            }
        }
    }

    /**
     * Builds one "jlfxd" custom event for a store lookup: thirteen fields joined by "$@$" in the
     * same order as the attribute names, then sends it to StatisticsProcessor and logs both
     * strings. flag decides whether GPS or a delivery address describes the location.
     */
    public static void setSNPMClick(Context context, boolean isNetSuccess, String lng, String lat, ShopOneHourBean shopOneHourBean, String flag, SNReceiver mSnReceiver, SNAddress mAddress) {
        String Result;
        String state;
        String StoreCode;
        String StoreName;
        String storeFormat;
        String StoreRecourse;
        if (PatchProxy.proxy(new Object[]{context, new Byte(isNetSuccess ? (byte) 1 : 0), lng, lat, shopOneHourBean, flag, mSnReceiver, mAddress}, null, changeQuickRedirect, true, 23502, new Class[]{Context.class, Boolean.TYPE, String.class, String.class, ShopOneHourBean.class, String.class, SNReceiver.class, SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first store with format "Z" feeds the result, store code, name, format and QoS
        // fields; other stores in the list are ignored.
        ShopOneHourBean.ResultDataBean.StoreListBean snGroup = getFirstCarefourStore(shopOneHourBean);
        // Result reflects only whether a "Z" store was found and does not depend on isNetSuccess.
        if (snGroup != null) {
            Result = "成功";
        } else {
            Result = "失败";
        }
        // state separates three cases: a failed call gives the interface-error label even when a
        // bean was passed, a successful call without a "Z" store gives the no-data label, and
        // anything else gives the no-exception label.
        if (isNetSuccess) {
            if (snGroup == null) {
                state = "无数据返回";
            } else {
                state = "无异常";
            }
        } else {
            state = "接口错误";
        }
        String eventName = "jlfxd";
        String attr = "Result$@$state$@$StoreCode$@$deliveryQos$@$StoreName$@$StoreRecourse$@$gps$@$gpsPoi$@$deliverAddress$@$deliverAddressPoi$@$siteid$@$fusionFlag$@$storeFormat";
        // Missing store fields become empty strings, so every slot in the joined value stays
        // present and its position lines up with attr.
        if (snGroup == null) {
            StoreCode = "";
        } else {
            StoreCode = snGroup.getStoreCode();
        }
        if (snGroup == null) {
            StoreName = "";
        } else {
            StoreName = snGroup.getStoreName();
        }
        if (snGroup == null) {
            storeFormat = "";
        } else {
            storeFormat = snGroup.getStoreFormat();
        }
        String deliveryQos = "";
        if (snGroup != null) {
            deliveryQos = snGroup.getDeliveryQos();
        }
        String gps = "";
        String gpsPoi = "";
        String deliverAddress = "";
        String deliverAddressPoi = "";
        String fusionFlag = "";
        // The same fixed site id is written into every event.
        String siteid = "2cd5ed46";
        // gps is filled only when both coordinates are non-empty, with latitude first; for
        // example, lat "31.2" and lng "121.4" give "31.2,121.4".
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            gps = lat + "," + lng;
        }
        // isGPS treats "init", "gps", null and any unknown flag as GPS; only "address" and "POI"
        // reach the delivery-address branch.
        if (isGPS(flag)) {
            StoreRecourse = "gps";
        } else {
            StoreRecourse = "deliverAddress";
            // For "address" the receiver supplies the fusion flag and full address, and its POI id
            // is logged only when checkPoiFusion returns "1", so the sentinel POI never reaches
            // the event.
            if ("address".equals(flag)) {
                if (mSnReceiver != null) {
                    fusionFlag = mSnReceiver.getAddressFusionFlag();
                    String checkFlag = checkPoiFusion(mSnReceiver);
                    if ("1".equals(checkFlag)) {
                        deliverAddressPoi = mSnReceiver.getPoiId();
                    }
                    deliverAddress = deliverAddress + mSnReceiver.getTotalAddress();
                }
            } else if ("POI".equals(flag) && mAddress != null) {
                deliverAddressPoi = mAddress.getPoiId();
                deliverAddress = mAddress.getProvinceName() + mAddress.getCityName() + mAddress.getDistrictName() + mAddress.getPoiName();
            }
        }
        // Must keep the same field order as attr; adding a field means changing both strings at
        // the same position.
        String value = Result + "$@$" + state + "$@$" + StoreCode + "$@$" + deliveryQos + "$@$" + StoreName + "$@$" + StoreRecourse + "$@$" + gps + "$@$" + gpsPoi + "$@$" + deliverAddress + "$@$" + deliverAddressPoi + "$@$" + siteid + "$@$" + fusionFlag + "$@$" + storeFormat;
        StatisticsProcessor.setCustomEvent(eventName, attr, value);
        SuningLog.e("ShopPointHelper", "----SNPM---Click---->> " + attr + "   " + value);
    }

    /**
     * Records a business failure through BusyStatistic under the class name of panzi and mirrors
     * it to the error log; panzi must not be null because getName is called on it.
     */
    public static void setBusyStatisticFail(String act, Class panzi, String url, String errCode, String errInfo, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{act, panzi, url, errCode, errInfo, task}, null, changeQuickRedirect, true, 23503, new Class[]{String.class, Class.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        BusyStatistic.fail(act, panzi.getName(), url, errCode, errInfo, task);
        SuningLog.e("BusyStatistic -- Fail-------" + act + "--" + panzi.getName() + " -- " + errCode + " -- " + errInfo + " -- " + url);
    }

    /**
     * Chooses a "basic-store-2000xx" code and a localized detail text for a store lookup and
     * reports it through setBusyStatisticFail on success and failure paths alike. isFirst selects
     * the first-request codes keyed by type; later requests are keyed by entry. result and task
     * must be non-null, since their error code and URL are read unconditionally.
     */
    public static void setUOM(Context context, String type, String entry, boolean isFirst, JSONObject jsonObject, SuningNetResult result, ShopBaseTask task, boolean isNetSuccess, ShopOneHourBean shopOneHourBean, String isCarry, SNReceiver mSnReceiver, SNAddress mAddress) {
        String errInfo;
        boolean isTargetAddress;
        if (PatchProxy.proxy(new Object[]{context, type, entry, new Byte(isFirst ? (byte) 1 : 0), jsonObject, result, task, new Byte(isNetSuccess ? (byte) 1 : 0), shopOneHourBean, isCarry, mSnReceiver, mAddress}, null, changeQuickRedirect, true, 23504, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, JSONObject.class, SuningNetResult.class, ShopBaseTask.class, Boolean.TYPE, ShopOneHourBean.class, String.class, SNReceiver.class, SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = "";
        // A negative error code is replaced by the localized uom001 text; zero or positive codes
        // are logged as their number, e.g. 404 becomes "404".
        if (result.getErrorCode() < 0) {
            errInfo = context.getString(R.string.base_shop_str_uom001);
        } else {
            errInfo = "" + result.getErrorCode();
        }
        String detail = "";
        JSONObject locStoreDes = new JSONObject();
        JSONObject errDec = new JSONObject();
        if (isFirst) {
            // First request failed: code 200001, with the error text appended to the detail.
            if (!result.isSuccess()) {
                code = "basic-store-200001";
                detail = detail + context.getString(R.string.base_shop_str_uom1);
                try {
                    errDec.put("stateCode", errInfo);
                } catch (Exception e) {
                }
                detail = detail + context.getString(R.string.base_shop_str_uom000) + errInfo;
            } else if (!(shopOneHourBean == null || shopOneHourBean.getResultData() == null || shopOneHourBean.getResultData().getStoreList() == null || shopOneHourBean.getResultData().getStoreList().size() <= 0)) {
                if ("loc".equals(type)) {
                    code = "basic-store-200002";
                    detail = detail + context.getString(R.string.base_shop_str_uom2);
                } else {
                    code = "basic-store-200004";
                    detail = detail + context.getString(R.string.base_shop_str_uom4);
                }
                getCarefourStore3(shopOneHourBean, locStoreDes);
                detail = detail + context.getString(R.string.base_shop_str_uom00) + locStoreDes.toString();
            } else if ("loc".equals(type)) {
                code = "basic-store-200003";
                detail = detail + context.getString(R.string.base_shop_str_uom3);
            } else {
                code = "basic-store-200005";
                detail = detail + context.getString(R.string.base_shop_str_uom5);
            }
        } else if (result.isSuccess()) {
            // "init" and "gps" entries share the target-address codes, matching how isGPS treats
            // those two values.
            if ("init".equals(entry) || "gps".equals(entry)) {
                isTargetAddress = true;
            } else {
                isTargetAddress = false;
            }
            // Empty store list on a later request: 200008, 200010 or 200012, chosen by entry. An
            // entry outside init, gps, address and POI leaves code and detail empty, and the
            // record is still sent.
            if (shopOneHourBean == null || shopOneHourBean.getResultData() == null || shopOneHourBean.getResultData().getStoreList() == null || shopOneHourBean.getResultData().getStoreList().size() <= 0) {
                if (isTargetAddress) {
                    code = "basic-store-200008";
                    detail = detail + context.getString(R.string.base_shop_str_uom8);
                } else if ("address".equals(entry)) {
                    code = "basic-store-200010";
                    detail = detail + context.getString(R.string.base_shop_str_uom10);
                } else if ("POI".equals(entry)) {
                    code = "basic-store-200012";
                    detail = detail + context.getString(R.string.base_shop_str_uom12);
                }
            } else {
                // Non-empty list: 200007, 200009 or 200011, chosen by entry, then the "Z" store
                // JSON is appended even when the entry matched none of them.
                if (isTargetAddress) {
                    code = "basic-store-200007";
                    detail = detail + context.getString(R.string.base_shop_str_uom7);
                } else if ("address".equals(entry)) {
                    code = "basic-store-200009";
                    detail = detail + context.getString(R.string.base_shop_str_uom9);
                } else if ("POI".equals(entry)) {
                    code = "basic-store-200011";
                    detail = detail + context.getString(R.string.base_shop_str_uom11);
                }
                getCarefourStore3(shopOneHourBean, locStoreDes);
                detail = detail + context.getString(R.string.base_shop_str_uom00) + locStoreDes.toString();
            }
        } else {
            // Later request failed: 200006 with the error text, whatever the entry.
            code = "basic-store-200006";
            detail = detail + context.getString(R.string.base_shop_str_uom6);
            try {
                errDec.put("stateCode", errInfo);
            } catch (Exception e2) {
            }
            detail = detail + context.getString(R.string.base_shop_str_uom000) + errInfo;
        }
        // act comes from a string resource and the class name from the caller's context, so the
        // record names the calling context's class.
        setBusyStatisticFail(context.getString(R.string.base_shop_str_base), context.getClass(), task.getUrl(), code, detail, task);
    }

    /**
     * Maps an entry or flag to GPS (true) or address (false). The variable starts at true, so null
     * and unrecognized values count as GPS; "init" and "gps" give true, while "address" and "POI"
     * give false.
     */
    private static boolean isGPS(String entry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entry}, null, changeQuickRedirect, true, 23505, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean isTargetAddress = true;
        if ("init".equals(entry)) {
            isTargetAddress = true;
        } else if ("gps".equals(entry)) {
            isTargetAddress = true;
        } else if ("address".equals(entry)) {
            isTargetAddress = false;
        } else if ("POI".equals(entry)) {
            isTargetAddress = false;
        }
        return isTargetAddress;
    }

    // Writes up to three Carrefour ("Z") stores into locStoreDes
    private static JSONObject getCarefourStore3(ShopOneHourBean shopOneHourBean, JSONObject locStoreDes) {
        // i counts only "Z" stores: the first match fills the unsuffixed keys, the second and
        // third fill the "2" and "3" keys, and a fourth match returns at once. For formats [Z, O,
        // Z], the third store fills storeCode2 because the "O" store does not advance i.
        int i = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shopOneHourBean, locStoreDes}, null, changeQuickRedirect, true, 23506, new Class[]{ShopOneHourBean.class, JSONObject.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        } else if (shopOneHourBean == null) {
            return locStoreDes;
        } else {
            if (!(shopOneHourBean.getResultData() == null || shopOneHourBean.getResultData().getStoreList() == null || shopOneHourBean.getResultData().getStoreList().size() <= 0)) {
                for (ShopOneHourBean.ResultDataBean.StoreListBean snGroup : shopOneHourBean.getResultData().getStoreList()) {
                    if ("Z".equals(snGroup.getStoreFormat())) {
                        if (i == 0) {
                            // A put that throws is swallowed, so one failing store does not stop
                            // the ones after it.
                            try {
                                locStoreDes.put("storeCode", snGroup.getStoreCode());
                                locStoreDes.put("storeName", snGroup.getStoreName());
                                locStoreDes.put("storeFormat", snGroup.getStoreFormat());
                                locStoreDes.put("deliveryQos", snGroup.getDeliveryQos());
                            } catch (Exception e) {
                            }
                        } else if (i == 1) {
                            try {
                                locStoreDes.put("storeCode2", snGroup.getStoreCode());
                                locStoreDes.put("storeName2", snGroup.getStoreName());
                                locStoreDes.put("storeFormat2", snGroup.getStoreFormat());
                                locStoreDes.put("deliveryQos2", snGroup.getDeliveryQos());
                            } catch (Exception e2) {
                            }
                        } else if (i != 2) {
                            return locStoreDes;
                        } else {
                            try {
                                locStoreDes.put("storeCode3", snGroup.getStoreCode());
                                locStoreDes.put("storeName3", snGroup.getStoreName());
                                locStoreDes.put("storeFormat3", snGroup.getStoreFormat());
                                locStoreDes.put("deliveryQos3", snGroup.getDeliveryQos());
                            } catch (Exception e3) {
                            }
                        }
                        i++;
                    }
                }
            }
            return locStoreDes;
        }
    }

    /**
     * Returns the first store in list order whose format is exactly "Z", or null when the bean,
     * its result data or its list is missing or empty, or when no store matches.
     */
    private static ShopOneHourBean.ResultDataBean.StoreListBean getFirstCarefourStore(ShopOneHourBean shopOneHourBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shopOneHourBean}, null, changeQuickRedirect, true, 23507, new Class[]{ShopOneHourBean.class}, ShopOneHourBean.ResultDataBean.StoreListBean.class);
        if (proxyResult.isSupported) {
            return (ShopOneHourBean.ResultDataBean.StoreListBean) proxyResult.result;
        } else if (shopOneHourBean == null) {
            return null;
        } else {
            if (!(shopOneHourBean.getResultData() == null || shopOneHourBean.getResultData().getStoreList() == null || shopOneHourBean.getResultData().getStoreList().size() <= 0)) {
                for (ShopOneHourBean.ResultDataBean.StoreListBean snGroup : shopOneHourBean.getResultData().getStoreList()) {
                    if ("Z".equals(snGroup.getStoreFormat())) {
                        return snGroup;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Picks which bean to show for "Z" stores. When "key_sc_jlf" and "key_sc_gc" both hold "gps"
     * or "address", a jlf of "gps" checks newShopOneHourBean first and "address" checks
     * shopOneHourBean first; if either preference holds anything else, shopOneHourBean is checked
     * first. Returns null when neither bean has a "Z" store.
     */
    public static ShopOneHourBean getCarefourStoreBean(ShopOneHourBean newShopOneHourBean, ShopOneHourBean shopOneHourBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newShopOneHourBean, shopOneHourBean}, null, changeQuickRedirect, true, 23508, new Class[]{ShopOneHourBean.class, ShopOneHourBean.class}, ShopOneHourBean.class);
        if (proxyResult.isSupported) {
            return (ShopOneHourBean) proxyResult.result;
        }
        String newDliFormat = SuningSP.getInstance().getPreferencesVal("key_sc_jlf", "");
        String gcDliFormat = SuningSP.getInstance().getPreferencesVal("key_sc_gc", "");
        // Example: jlf "gps" with gc "address" are both valid, so the new bean wins when it has a
        // "Z" store; jlf "gps" with an empty gc falls back to checking the old bean first.
        if ((!"gps".equals(newDliFormat) && !"address".equals(newDliFormat)) || (!"gps".equals(gcDliFormat) && !"address".equals(gcDliFormat))) {
            if (hasCarryfour(shopOneHourBean)) {
                return shopOneHourBean;
            }
            if (hasCarryfour(newShopOneHourBean)) {
                return newShopOneHourBean;
            }
            return null;
        } else if ("gps".equals(newDliFormat)) {
            if (hasCarryfour(newShopOneHourBean)) {
                return newShopOneHourBean;
            }
            if (hasCarryfour(shopOneHourBean)) {
                return shopOneHourBean;
            }
            return null;
        } else if (hasCarryfour(shopOneHourBean)) {
            return shopOneHourBean;
        } else {
            if (hasCarryfour(newShopOneHourBean)) {
                return newShopOneHourBean;
            }
            return null;
        }
    }

    /**
     * Builds a bean reduced to one store taken from shopOneHourBean. The first pass prefers format
     * "O" on channel "03"; only when none exists does a second pass take format "1" on channel
     * "03" with store type "0". Returns null when the bean has no stores or neither pass matches.
     */
    public static ShopOneHourBean getSSStoreBean(ShopOneHourBean newShopOneHourBean, ShopOneHourBean shopOneHourBean) {
        ShopOneHourBean snGroupB;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newShopOneHourBean, shopOneHourBean}, null, changeQuickRedirect, true, 23509, new Class[]{ShopOneHourBean.class, ShopOneHourBean.class}, ShopOneHourBean.class);
        if (proxyResult.isSupported) {
            return (ShopOneHourBean) proxyResult.result;
        } else if (shopOneHourBean != null && shopOneHourBean.getResultData() != null && shopOneHourBean.getResultData().getStoreList() != null && shopOneHourBean.getResultData().getStoreList().size() > 0) {
            List<ShopOneHourBean.ResultDataBean.StoreListBean> group = shopOneHourBean.getResultData().getStoreList();
            ShopOneHourBean.ResultDataBean.StoreListBean snGroupA = null;
            Iterator<ShopOneHourBean.ResultDataBean.StoreListBean> it = group.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ShopOneHourBean.ResultDataBean.StoreListBean temp = it.next();
                if ("O".equals(temp.getStoreFormat()) && "03".equals(temp.getChannel())) {
                    snGroupA = temp;
                    break;
                }
            }
            if (snGroupA == null) {
                Iterator<ShopOneHourBean.ResultDataBean.StoreListBean> it2 = group.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    ShopOneHourBean.ResultDataBean.StoreListBean temp2 = it2.next();
                    if ("1".equals(temp2.getStoreFormat()) && "03".equals(temp2.getChannel()) && "0".equals(temp2.getStoreType())) {
                        snGroupA = temp2;
                        break;
                    }
                }
            }
            if (snGroupA == null) {
                return null;
            }
            // Copy of the bean whose store list holds only the selected store
            try {
                // Parsing the bean's JSON text yields a fresh JSONObject, so replacing storeList
                // below changes only that copy.
                JSONObject jobj = new JSONObject(shopOneHourBean.toJsonObject().toString());
                // If the serialized form lacks resultData or its storeList array, null is returned
                // instead of a bean built from it.
                if (jobj.optJSONObject("resultData") == null || jobj.optJSONObject("resultData").optJSONArray("storeList") == null) {
                    return null;
                }
                JSONObject subObj = jobj.optJSONObject("resultData");
                JSONArray array = new JSONArray();
                // The selected store's getData() value becomes the single element of the new
                // storeList.
                array.put(snGroupA.getData());
                subObj.put("storeList", array);
                snGroupB = new ShopOneHourBean(jobj);
                return snGroupB;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Picks a bean holding an OC store, where a store also counts when its format is "1" on
     * channel "03" (see hasOcStore). When both preferences are valid, "key_sc_gc" decides the
     * order: "gps" checks newShopOneHourBean first and "address" checks shopOneHourBean first.
     */
    public static ShopOneHourBean getOcStoreBean(ShopOneHourBean newShopOneHourBean, ShopOneHourBean shopOneHourBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newShopOneHourBean, shopOneHourBean}, null, changeQuickRedirect, true, 23510, new Class[]{ShopOneHourBean.class, ShopOneHourBean.class}, ShopOneHourBean.class);
        if (proxyResult.isSupported) {
            return (ShopOneHourBean) proxyResult.result;
        }
        String newDliFormat = SuningSP.getInstance().getPreferencesVal("key_sc_jlf", "");
        String gcDliFormat = SuningSP.getInstance().getPreferencesVal("key_sc_gc", "");
        // Fallback order: the first bean that has a "Z" store is the only one tested. So if
        // shopOneHourBean has a "Z" store but no OC store, the result is null even when
        // newShopOneHourBean has one. Only when neither bean has a "Z" store are both tested for
        // OC, old first.
        if ((!"gps".equals(newDliFormat) && !"address".equals(newDliFormat)) || (!"gps".equals(gcDliFormat) && !"address".equals(gcDliFormat))) {
            if (hasCarryfour(shopOneHourBean)) {
                if (hasOcStore(shopOneHourBean)) {
                    return shopOneHourBean;
                }
                return null;
            } else if (hasCarryfour(newShopOneHourBean)) {
                if (hasOcStore(newShopOneHourBean)) {
                    return newShopOneHourBean;
                }
                return null;
            } else if (hasOcStore(shopOneHourBean)) {
                return shopOneHourBean;
            } else {
                if (hasOcStore(newShopOneHourBean)) {
                    return newShopOneHourBean;
                }
                return null;
            }
        } else if ("gps".equals(gcDliFormat)) {
            if (hasOcStore(newShopOneHourBean)) {
                return newShopOneHourBean;
            }
            if (hasOcStore(shopOneHourBean)) {
                return shopOneHourBean;
            }
            return null;
        } else if (hasOcStore(shopOneHourBean)) {
            return shopOneHourBean;
        } else {
            if (hasOcStore(newShopOneHourBean)) {
                return newShopOneHourBean;
            }
            return null;
        }
    }

    /**
     * True as soon as any store has format exactly "Z"; a null bean, missing result data or an
     * empty list gives false.
     */
    public static boolean hasCarryfour(ShopOneHourBean mNearShopOneHourBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mNearShopOneHourBean}, null, changeQuickRedirect, true, 23511, new Class[]{ShopOneHourBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (mNearShopOneHourBean == null) {
            return false;
        } else {
            if (!(mNearShopOneHourBean.getResultData() == null || mNearShopOneHourBean.getResultData().getStoreList() == null || mNearShopOneHourBean.getResultData().getStoreList().size() <= 0)) {
                for (ShopOneHourBean.ResultDataBean.StoreListBean snGroup : mNearShopOneHourBean.getResultData().getStoreList()) {
                    if ("Z".equals(snGroup.getStoreFormat())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * True at the first store with format "OC", or with format "1" on channel "03". Unlike
     * getSSStoreBean's second pass, store type is not checked, so a format "1" store of any type
     * counts.
     */
    public static boolean hasOcStore(ShopOneHourBean shopOneHourBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shopOneHourBean}, null, changeQuickRedirect, true, 23512, new Class[]{ShopOneHourBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (shopOneHourBean == null) {
            return false;
        } else {
            if (!(shopOneHourBean.getResultData() == null || shopOneHourBean.getResultData().getStoreList() == null || shopOneHourBean.getResultData().getStoreList().size() <= 0)) {
                for (ShopOneHourBean.ResultDataBean.StoreListBean snGroup : shopOneHourBean.getResultData().getStoreList()) {
                    if ("OC".equals(snGroup.getStoreFormat())) {
                        return true;
                    }
                    if ("1".equals(snGroup.getStoreFormat()) && "03".equals(snGroup.getChannel())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Derives a five-character district code. It tries, in order, a five-character district code,
     * a five-character district PD code, the first five characters of a seven-character PD code,
     * and then the city PD code plus a two-character PD code. PD code "1234567" gives "12345", and
     * PD code "45" with city code "123" gives "12345". Anything else, or a null address, gives "".
     */
    public static String getDistrictCode5Num(SNAddress mAddress) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mAddress}, null, changeQuickRedirect, true, 23513, new Class[]{SNAddress.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (mAddress == null) {
            return "";
        } else {
            String districtPCode = mAddress.getDistrictPDCode();
            String districtCode = mAddress.getDistrictlesCode();
            String cityPCode = mAddress.getCityPDCode();
            if (!TextUtils.isEmpty(districtCode) && districtCode.length() == 5) {
                return districtCode;
            }
            if (!TextUtils.isEmpty(districtPCode) && districtPCode.length() == 5) {
                return districtPCode;
            }
            if (!TextUtils.isEmpty(districtPCode) && districtPCode.length() == 7) {
                return districtPCode.substring(0, 5);
            }
            if (TextUtils.isEmpty(districtPCode) || districtPCode.length() != 2 || TextUtils.isEmpty(cityPCode)) {
                return "";
            }
            return cityPCode + districtPCode;
        }
    }

    /**
     * Delegates to ShopPointHelper.getO2OStoreBean; context reaches only the patch proxy.
     */
    public static ShopOneHourBean getO2oAddressStoreBean(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23514, new Class[]{Context.class}, ShopOneHourBean.class);
        if (proxyResult.isSupported) {
            return (ShopOneHourBean) proxyResult.result;
        }
        return ShopPointHelper.getO2OStoreBean();
    }

    /**
     * Looks up the "location" service through BaseModule and returns its O2O address; a null
     * service or a service of another type gives null, since instanceof is false for both.
     */
    public static SNAddress getO2oAddress(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23515, new Class[]{Context.class}, SNAddress.class);
        if (proxyResult.isSupported) {
            return (SNAddress) proxyResult.result;
        }
        SuningService service = BaseModule.getService("location");
        if (service instanceof LocationService) {
            return ((LocationService) service).getO2OAddress();
        }
        return null;
    }
}
