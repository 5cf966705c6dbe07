/*
 * Helpers for the address and store-selection screens. They check that a location carries every
 * region name and code, join address parts into one display string, move the default receiver to
 * the front of a list, filter out stores that cannot ship, and pick the store labels to show.
 * Switches come from SwitchManager and from SuningSP preferences. The O2O display decision runs
 * from the public ifShowPerfectAddres through its private overload to isO2OFusionFlag.
 * getNeedShowReceiverLabels calls isDisplayCarrefourHalfDayTag while scanning labels. Every method
 * first offers the call to PatchProxy and returns the redirected result when it is supported.
 */
package com.mivaro.mobile.ebuy.snaddress.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 地址模块的工具类
 *
 */

public class SNAddressUtil {
    /**
     * Preference key for the O2O switch; only the exact value "0" changes the result of the
     * private ifShowPerfectAddres.
     */
    public static final String KEY_O2O_ADDRESS_SWITCH = "key_o2o_addr_config";
    /**
     * Preference key for a comma-separated list of address sources treated as fusion stores;
     * changing this string would stop reading values already saved under it.
     */
    public static final String KEY_ADDRESS_FUNSHION_FLAG = "key_addr_fushion_flag";

    private static final String KEY_SP_POI_SEARCH_WORDS = "key_sp_poi_search_words";
    private static final String TAG = "SNAddressUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when all six fields (province, provincePDCode, cityName, cityCodePd,
     * district, districtLesCode) are non-empty, so a location with names but a missing code counts
     * as invalid.
     */
    public static boolean isLocationValid(EBuyLocation ebuyLocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ebuyLocation}, null, changeQuickRedirect, true, 8617, new Class[]{EBuyLocation.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ebuyLocation == null) {
            return false;
        }
        return (TextUtils.isEmpty(ebuyLocation.province) || TextUtils.isEmpty(ebuyLocation.provincePDCode) || TextUtils.isEmpty(ebuyLocation.cityName) || TextUtils.isEmpty(ebuyLocation.cityCodePd) || TextUtils.isEmpty(ebuyLocation.district) || TextUtils.isEmpty(ebuyLocation.districtLesCode)) ? false : true;
    }

    /**
     * 获取全地址
     */
    public static String getTotalAddress(SNReceiver snReceiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snReceiver}, null, changeQuickRedirect, true, 8618, new Class[]{SNReceiver.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (snReceiver == null || snReceiver.getAddress() == null) {
            return "";
        }

        SNAddress snAddress = snReceiver.getAddress();

        StringBuilder sb = new StringBuilder();
        // Province, city and district are always appended without separators, and StringBuilder
        // appends a null String as the text "null".
        sb.append(snAddress.getProvinceName()).append(snAddress.getCityName()).append(snAddress.getDistrictName());

        // When the receiver has its own address content, the town goes before that content and the
        // POI name is ignored; otherwise the town and then the POI name are used. Example: parts
        // "P","C","D", town "T", content "No.1" gives "PCDTNo.1".
        if (!TextUtils.isEmpty(snReceiver.getAddressContent())) {
            if (!TextUtils.isEmpty(snAddress.getTownName())) {
                sb.append(snAddress.getTownName());
            }
            sb.append(snReceiver.getAddressContent());
        } else {
            if (!TextUtils.isEmpty(snAddress.getTownName())) {
                sb.append(snAddress.getTownName());
            }
            if (!TextUtils.isEmpty(snAddress.getPoiName())) {
                sb.append(snAddress.getPoiName());
            }
        }

        return sb.toString();
    }

    /**
     * 获取全地址
     */
    public static String getTotalAddress(SNAddress snAddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snAddress}, null, changeQuickRedirect, true, 8619, new Class[]{SNAddress.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (snAddress == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(snAddress.getProvinceName()).append(snAddress.getCityName()).append(snAddress.getDistrictName());

        // Here the POI name wins over the town, and the town is used only when the POI name is
        // empty; the receiver overload instead always puts the town first.
        if (!TextUtils.isEmpty(snAddress.getPoiName())) {
            sb.append(snAddress.getPoiName());
        } else if (!TextUtils.isEmpty(snAddress.getTownName())) {
            sb.append(snAddress.getTownName());
        }

        return sb.toString();
    }

    /**
     * 是否展示更多poi的开关
     */
    public static boolean isShowMorePoi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8620, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The "Morepois" switch defaults to "0" when it is absent, and only the exact value "1"
        // enables the feature.
        String switchs = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("Morepois", "0");
        //0：关，1：开
        return "1".equals(switchs);
    }

    public static String getPoiSearchHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8621, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SuningLog.logEnabled)
            SuningLog.e(TAG, "getPoiSearchHint = " + SuningSP.getInstance().getPreferencesVal(KEY_SP_POI_SEARCH_WORDS, ""));
        // Returns an empty string when no hint has been saved under KEY_SP_POI_SEARCH_WORDS.
        return SuningSP.getInstance().getPreferencesVal(KEY_SP_POI_SEARCH_WORDS, "");
    }

    /**
     * 默认地址排序
     */
    public static List<SNReceiver> getSortReceiverList(List<SNReceiver> datas, SNReceiver defaultReceiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas, defaultReceiver}, null, changeQuickRedirect, true, 8622, new Class[]{List.class, SNReceiver.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SNReceiver> snReceivers = new ArrayList<>();

        // For a null or empty input, or a null default receiver, the caller's own list (possibly
        // null) comes back rather than a new list.
        if (datas == null || datas.isEmpty()) {
            return datas;
        }
        if (defaultReceiver == null) {
            return datas;
        }

        int size = datas.size();
        for (int i = 0; i < size; i++) {
            SNReceiver child = datas.get(i);
            // A match is inserted at index 0, and when the result is still empty appending also
            // puts it at index 0, so the default moves to the front while the others keep their
            // order. Example: [A, D, B] with default D gives [D, A, B]; if several entries match,
            // the last match ends up first.
            if (receiverEquals(child, defaultReceiver)) {//默认地址
                if (!snReceivers.isEmpty()) {
                    snReceivers.add(0, child);
                } else {
                    snReceivers.add(child);
                }
            } else {
                snReceivers.add(child);
            }
        }
        return snReceivers;
    }


    /**
     * 首行缩进 distance 的文本
     */
    public static SpannableString getSpannableString(int distance, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(distance), text}, null, changeQuickRedirect, true, 8623, new Class[]{Integer.TYPE, String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        // text must not be null, because its length sets the span end.
        SpannableString styledText = new SpannableString(text);
        // The first line of the text is indented by distance and later lines get no indent; the
        // span covers the whole text.
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(distance, 0);
        styledText.setSpan(leadingMarginSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * o2o地址是否改成不完整的显示：
     * o2o开关为0且门店不在融合门店中时展示不完整
     *
     * @return true表示改成不完整的显示
     */
    private static boolean ifShowPerfectAddres(int addressType, String addressFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(addressType), addressFrom}, null, changeQuickRedirect, true, 8624, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean show = false;
        // True only when addressFrom is non-empty, addressType is 2, the stored O2O switch is
        // exactly "0", and addressFrom is not in the stored fusion list. A missing switch value
        // ("") gives false.
        if (!TextUtils.isEmpty(addressFrom) && (addressType == 2)) {//o2o门店
            String o2oSwitchValue = SuningSP.getInstance().getPreferencesVal(KEY_O2O_ADDRESS_SWITCH, "");
            String fusionFlagValue = SuningSP.getInstance().getPreferencesVal(KEY_ADDRESS_FUNSHION_FLAG, "");

            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "o2oSwitch = " + o2oSwitchValue);
                SuningLog.e(TAG, "fusionFlags = " + fusionFlagValue);
            }

            if ("0".equals(o2oSwitchValue)) {
                if (!isO2OFusionFlag(fusionFlagValue, addressFrom)) {//不在融合门店中才需要处理，其他都正常显示
                    show = true;
                }
            }
        }
        return show;
    }

    /**
     * o2o地址是否改成不完整的显示：
     * receiverSwitch 为0时显示不完整，为1时正常显示，其他按o2o开关和融合门店判断
     */
    public static boolean ifShowPerfectAddres(int addressType, String addressFrom, String receiverSwitch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(addressType), addressFrom, receiverSwitch}, null, changeQuickRedirect, true, 8625, new Class[]{Integer.TYPE, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean show = false;
        // Any addressType other than 2 gives false whatever receiverSwitch holds. For type 2, "0"
        // and "1" decide directly, and any other value, null included, falls back to the stored
        // preferences.
        if (addressType == 2) {
            if ("0".equals(receiverSwitch)) {
                show = true;
            } else if ("1".equals(receiverSwitch)) {
                show = false;
            } else {
                show = ifShowPerfectAddres(addressType, addressFrom);
            }
        }
        return show;
    }

    private static boolean isO2OFusionFlag(String fusionFlags, String addressFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fusionFlags, addressFrom}, null, changeQuickRedirect, true, 8626, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Splits on "," without trimming, so a stored value "A, B" holds " B" and does not match
        // "B". Example: flags "A,B" with addressFrom "B" gives true; empty flags give an empty
        // list and so false.
        List<String> fusionFlagList = new ArrayList<>();
        if (!TextUtils.isEmpty(fusionFlags)) {
            String[] flagArray = fusionFlags.split(",");
            if (flagArray != null && flagArray.length > 0) {
                for (String flag : flagArray) {
                    fusionFlagList.add(flag);
                }
            }
        }
        return fusionFlagList.contains(addressFrom);
    }

    public static boolean receiverEquals(SNReceiver first, SNReceiver second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 8627, new Class[]{SNReceiver.class, SNReceiver.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (first == null || second == null) {
            return false;
        }
        try {
            // Both the address numbers and SNReceiver.equals must agree. A null address number on
            // first throws NullPointerException, which is caught and logged, and the method then
            // returns false.
            return (first.getAddressNo().equals(second.getAddressNo()) && first.equals(second));
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return false;
    }

    public static List<SNReceiver> getShipList(List<SNReceiver> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8628, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Always returns a new list: empty for null or empty input, otherwise only the receivers
        // that are neither illegal nor self-pick, in their original order.
        List<SNReceiver> shipList = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return shipList;
        }
        for (SNReceiver receiver : list) {
            // 过滤非法门店和自提门店
            if (!receiver.isIllegal() && !receiver.isSelfPick()) {
                shipList.add(receiver);
            }
        }
        return shipList;
    }

    /**
     * Preference key read by isDisplayCarrefourHalfDayTag, stored separately from the
     * SwitchManager switches.
     */
    public static final String SWITCH_CARREFOUR_HD_TAG = "carrefourHDTag";

    /**
     * 是否显示大润发半日达标记
     */
    public static boolean isDisplayCarrefourHalfDayTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8629, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String switchValue = SuningSP.getInstance().getPreferencesVal(SWITCH_CARREFOUR_HD_TAG, "");
        if (SuningLog.logEnabled){
            SuningLog.e(TAG,"ifShowCarrefourHalfDayTag " +  SWITCH_CARREFOUR_HD_TAG + " = " + switchValue);
        }
        //0:隐藏标记，1:展示标记
        if ("1".equals(switchValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取需要显示的标签（按shopLevel取门店标签中对应类型标签）
     */
    public static List<ReceiverLabelModel> getNeedShowReceiverLabels(List<ReceiverLabelModel> labelList, String shopLevel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelList, shopLevel}, null, changeQuickRedirect, true, 8630, new Class[]{List.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ReceiverLabelModel> newReceiverLabels = new ArrayList<>();

        // An empty or "0" shopLevel returns an empty list without looking at the labels.
        if (TextUtils.isEmpty(shopLevel) || "0".equals(shopLevel)) {
            return newReceiverLabels;
        }

        if (labelList != null && !labelList.isEmpty()) {
            int labelSize = labelList.size();
            for (int i = 0; i < labelSize; i++) {
                ReceiverLabelModel receiverLabel = labelList.get(i);
                //只处理渠道03的标签
                if (!TextUtils.isEmpty(shopLevel) && "03".equals(receiverLabel.channel)) {
                    // Level "5" keeps storeFormat "Z" labels with deliveryQos "1", and also those
                    // with "2" when the half-day switch is on.
                    if ("5".equals(shopLevel)) {
                        //全品类(storeFormat:Z)，按deliveryQos取标签
                        if ("Z".equals(receiverLabel.storeFormat)) {
                            if ("1".equals(receiverLabel.deliveryQos)) {
                                newReceiverLabels.add(receiverLabel);
                            } else if (isDisplayCarrefourHalfDayTag()) {
                                //半日达标签
                                if ("2".equals(receiverLabel.deliveryQos)) {
                                    newReceiverLabels.add(receiverLabel);
                                }
                            }
                        }
                    } else if ("4".equals(shopLevel)) {
                        // Level "4" keeps only "Z" half-day labels (deliveryQos "2"), so with the
                        // switch off it always returns an empty list; the switch is read again for
                        // each label.
                        if (isDisplayCarrefourHalfDayTag()) {
                            //半日达标签
                            if ("Z".equals(receiverLabel.storeFormat) && "2".equals(receiverLabel.deliveryQos)) {
                                newReceiverLabels.add(receiverLabel);
                            }
                        }
                    } else if ("3".equals(shopLevel)) {
                        //全品类(storeFormat:Z)，deliveryQos为1
                        if ("Z".equals(receiverLabel.storeFormat) && "1".equals(receiverLabel.deliveryQos)) {
                            newReceiverLabels.add(receiverLabel);
                        }
                    } else if ("2".equals(shopLevel)) {
                        //storeFormat为1且storeType为0的门店标签
                        if ("1".equals(receiverLabel.storeFormat) && "0".equals(receiverLabel.storeType)) {
                            newReceiverLabels.add(receiverLabel);
                        }
                    } else if ("1".equals(shopLevel)) {
                        //storeFormat为1且storeType为0的门店标签
                        if ("1".equals(receiverLabel.storeFormat) && "0".equals(receiverLabel.storeType)) {
                            newReceiverLabels.add(receiverLabel);
                        }
                        //全品类(storeFormat:Z)，按deliveryQos取标签
                        else if ("Z".equals(receiverLabel.storeFormat)) {
                            if ("1".equals(receiverLabel.deliveryQos)) {
                                newReceiverLabels.add(receiverLabel);
                            } else if (isDisplayCarrefourHalfDayTag()) {
                                //半日达标签
                                if ("2".equals(receiverLabel.deliveryQos)) {
                                    newReceiverLabels.add(receiverLabel);
                                }
                            }
                        }
                    }
                }
            }
        }
        return newReceiverLabels;
    }
}
