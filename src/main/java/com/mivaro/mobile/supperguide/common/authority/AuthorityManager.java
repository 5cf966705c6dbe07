/*
 * Keeps the logged-in user's role, account, merchant, store, device, OUM and update settings in
 * the SuningSP key-value store, and reads them back through static getters and setters. Each
 * method first offers the call to PatchProxy and runs its own body only when no patch handles it.
 * Most getters read one key and fall back to a fixed default. The location getters and
 * getSelectStoreInfo all use the first entry of the list saved under store_info, while
 * getStoreCode and the device-and-store id read a separate store_code key. Role checks compare
 * against the six role names put into roles when the class loads.
 */
package com.mivaro.mobile.supperguide.common.authority;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.base.home.model.StoreInfo;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.oum.MSTOUMDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户权限信息以及身份信息的管理类
 */

public class AuthorityManager {

    /**
     * Patch hook read by every PatchProxy.proxy call below; while it carries no patch that handles
     * a given method, the call reports isSupported false and that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //角色对应关系表
    public static final HashMap<String, String> roles = new HashMap<String, String>();
    /**
     * Shared key, so saveHttpDNSSwitch and getHttpDNSSwitch always write and read the same entry.
     */
    public static final String HTTPDNS_SWITCH = "httpdns_switch";

    static {
        // Role codes map to store manager (1), sales clerk (2), cashier (3), warehouse keeper (4),
        // buyer (5) and finance (6); isRequestRoleCode matches names exactly against these values,
        // so changing a name here changes which inputs count as a match.
        roles.put("1", "店长");
        roles.put("2", "营业员");
        roles.put("3", "收银员");
        roles.put("4", "库管");
        roles.put("5", "采购员");
        roles.put("6", "财务");
    }

    //获取角色
    public static String getRoleCode(){
        // Every method opens this way: its arguments, their types, its return type and a number
        // distinct to the method go to PatchProxy.proxy, with null as the instance because the
        // methods are static.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27071,
                new Class[0],
                String.class);
        // When a patch handled the call, its value is returned in place of the stored one; the
        // same early return guards each method below.
        if(result.isSupported){
            return (String) result.result;
        }
        // The empty-string fallback means callers such as iskeeper see "" before any role was
        // saved.
        return SuningSP.getInstance().getPreferencesVal("roleCode","");
    }

    //判断是否为库管
    public static boolean iskeeper(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27072,
                new Class[0],
                boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // A substring test, not an equality test, so a stored code such as "2,4" also counts as
        // warehouse keeper; an empty role code gives false.
        return getRoleCode().contains("4");
    }

    //获取主账号标志位
    public static String getMainFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27073,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // isReviewNeeded only returns "1" when this flag is stored as "0"; the empty default never
        // matches.
        return SuningSP.getInstance().getPreferencesVal("mainFlag", "");
    }

    //获取登陆者id
    public static String getCustNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27074,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Falls back to the empty string, unlike getMerchantCustNo and getAccount, which fall back
        // to "-1".
        return SuningSP.getInstance().getPreferencesVal("cust_no", "");
    }

    //获取商家id
    public static String getMerchantCustNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27075,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // The merchant_custNo key is separate from the merchantNo key written by putMerchantNo, so
        // the two values can differ; "-1" comes back when nothing was saved.
        return SuningSP.getInstance().getPreferencesVal("merchant_custNo", "-1");

    }

    /**
     * 获取审核状态
     */
    public static int getAuditState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27076,
                new Class[0],
                int.class);
        if(result.isSupported){
            return (Integer) result.result;
        }

        // Read as an int with -2 as the fallback, so -2 signals that no audit state was saved, as
        // long as -2 itself is never stored.
        return SuningSP.getInstance().getPreferencesVal(
                "audit_status",
                -2);
    }

    /**
     * @param roleCode 角色最新请求角色代码
     * @param roleVal  角色最新请求角色编码对应中文描述
     * @return 判断最新请求角色代码对应的中文描述是否一致 true对应 false不对应
     */
    public static boolean isRequestRoleCode(String roleCode, String roleVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roleCode,roleVal},
                null,
                changeQuickRedirect,
                true,
                27077,
                new Class[]{String.class,String.class},
                boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }

        // Stays false unless both checks below pass, so a null or empty roleVal gives false
        // without a lookup.
        boolean isRequestRoleCode = false;
        if (GeneralUtils.isNotNullOrZeroLenght(roleVal)) {
            // roles.get returns null for a code outside 1 to 6, and equals(null) is false; for
            // example ("4", "库管") gives true, while ("4", "店长") and ("9", "库管") give false.
            if (roleVal.equals(roles.get(roleCode))) {
                isRequestRoleCode = true;
            }
        }
        return isRequestRoleCode;
    }

    /**
     * 获取主账号手机号
     */
    public static String getMainAccountMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27078,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Empty-string fallback when no mobile number was saved.
        return SuningSP.getInstance().getPreferencesVal("mobile", "");
    }

    /**
     * 获取账号
     */
    public static String getAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27079,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // "-1" stands in when no logon account was saved, so an emptiness check alone does not
        // show that the account is missing.
        return SuningSP.getInstance().getPreferencesVal("logonAccount", "-1");
    }

    /**
     * 获取账号类型
     */
    public static String getUserType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27080,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Falls back to "2", one of the two user types isReviewNeeded checks, so with no saved
        // type the review decision rests on the main flag alone.
        return SuningSP.getInstance().getPreferencesVal("userType", "2");
    }

    /**
     * 是否需要REVEIW提交
     */
    public static String isReviewNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27081,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }

        // Result is a string flag: "1" means review is needed and "0" means it is not.
        String isReviewNeed = "0";
        // Both branches apply one rule: user type "2" or "1" with main flag "0" gives "1". For
        // example type "1" with flag "0" gives "1", type "1" with flag "1" gives "0", and type "3"
        // gives "0" whatever the flag. getUserType is read from storage again for the second
        // branch.
        if ("2".equals(getUserType())) {
            if ("0".equals(getMainFlag())) {
                isReviewNeed = "1";
            }
        } else if ("1".equals(getUserType())) {
            if ("0".equals(getMainFlag())) {
                isReviewNeed = "1";
            }
        }
        return isReviewNeed;
    }

    /**
     * 获取所有门店信息
     */
    public static ArrayList<StoreInfo> getStoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27082,
                new Class[0],
                ArrayList.class);
        if(result.isSupported){
            return (ArrayList) result.result;
        }

        // The cast only checks that the stored object is an ArrayList; the elements are checked
        // only when one is read as a StoreInfo.
        return (ArrayList<StoreInfo>) SuningSP.getInstance().getPreferencesObj("store_info");
    }

    //获取当前门店编码
    public static String getStoreID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27083,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }

        String storeId = "";
        // The first store in the saved list is taken as the current one. The list is fetched from
        // storage once for the check and again for the read, and when the check fails the empty
        // string is returned.
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            storeId = getStoreInfo().get(0).getStoreCode();
        }
        return storeId;
    }

    //获取当前城市编码
    public static String getCityCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27084,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String cityCode = "";
        // City code of the first saved store, using the same rule as getStoreID; the result is ""
        // when the list check fails.
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            cityCode = getStoreInfo().get(0).getCityCode();
        }
        return cityCode;
    }

    //获取当前街道编码
    public static String getTownCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27085,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String townCode = "";
        // Town code of the first saved store, or the empty string when the list check fails.
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            townCode = getStoreInfo().get(0).getTownCode();
        }
        return townCode;
    }

    //获取当前区编码
    public static String getDistrictCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27086,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String districtCode = "";
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            // District code from the same first entry as the other location getters, so all of
            // them describe one store.
            districtCode = getStoreInfo().get(0).getDistrictCode();
        }
        return districtCode;
    }

    //获取当前城市名称
    public static String getCityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27087,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String cityName = "";
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            // City name of the first saved store, empty when the list check fails.
            cityName = getStoreInfo().get(0).getCityName();
        }
        return cityName;
    }

    //获取当前区名称
    public static String getDistrictName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27088,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String districtName = "";
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            // District name, following the same first-store rule and empty-string fallback.
            districtName = getStoreInfo().get(0).getDistrictName();
        }
        return districtName;
    }

    //获取当前省名称
    public static String getProvinceName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27089,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String provinceName = "";
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            // Province name comes from getProvName on the first saved store.
            provinceName = getStoreInfo().get(0).getProvName();
        }
        return provinceName;
    }

    //获取当前省编码
    public static String getProvinceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27090,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String provinceCode = "";
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            // Province code comes from getProvCode on the first saved store, or is empty when the
            // list check fails.
            provinceCode = getStoreInfo().get(0).getProvCode();
        }
        return provinceCode;
    }

    //获取当前门店信息
    public static StoreInfo getSelectStoreInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27091,
                new Class[0],
                StoreInfo.class);
        if(result.isSupported){
            return (StoreInfo) result.result;
        }
        // Unlike the string getters this falls back to null, so callers need a null check before
        // use.
        StoreInfo storeInfo = null;
        // Returns the first list entry itself, the same store whose fields the location getters
        // read.
        if (GeneralUtils.isNotNullOrZeroSize(getStoreInfo())) {
            storeInfo = getStoreInfo().get(0);
        }
        return storeInfo;
    }

    //获取UserName
    public static String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27092,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Empty-string fallback when no user name was saved.
        return SuningSP.getInstance().getPreferencesVal("userName", "");
    }

    //存储商户号
    public static void putMerchantNo(String merchantNo) {
        if(PatchProxy.proxy(new Object[]{merchantNo},
                null,
                changeQuickRedirect,
                true,
                27093,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }

        // Overwrites any earlier merchant number. The value is passed on as given, with no empty
        // check like the one in saveAppid.
        SuningSP.getInstance().putPreferencesVal("merchantNo", merchantNo);
    }

    //获取存储的商户号
    public static String getMerchantNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27094,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Reads the key written by putMerchantNo and returns "" before the first put.
        return SuningSP.getInstance().getPreferencesVal("merchantNo", "");
    }

    //存储商务名商户名称
    public static void putMerchantName(String merchantName) {
        if(PatchProxy.proxy(new Object[]{merchantName},
                null,
                changeQuickRedirect,
                true,
                27095,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // Written under merchantName, the key getMerchantName reads; an empty value replaces a
        // saved one.
        SuningSP.getInstance().putPreferencesVal("merchantName", merchantName);
    }

    //获取商务名商户名称
    public static String getMerchantName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27096,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Returns "" until putMerchantName has stored a value.
        return SuningSP.getInstance().getPreferencesVal("merchantName", "");
    }

    //获取门店代码
    public static String getPosStoreCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27097,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Reads posStore, which no method in this class writes.
        return SuningSP.getInstance().getPreferencesVal("posStore", "");
    }

    //获取pos名称
    public static String getPosName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27098,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Reads posName with an empty-string fallback; no method in this class writes it either.
        return SuningSP.getInstance().getPreferencesVal("posName", "");
    }

    //获取存储的设备IMEI号
    public static String getDeviceImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27099,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Returns the value saved by putDeviceImei, not one read from the device here.
        return SuningSP.getInstance().getPreferencesVal("imei", "");
    }

    //存储设备IMEI号
    public static void putDeviceImei(String imei) {
        if(PatchProxy.proxy(new Object[]{imei},
                null,
                changeQuickRedirect,
                true,
                27100,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // No empty check, so an empty imei replaces a saved one.
        SuningSP.getInstance().putPreferencesVal("imei", imei);
    }

    /**
     * True only when memberType is stored as exactly "1"; the empty default and any other value,
     * such as "0" or "2", give false.
     */
    public static boolean getIsMember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27101,
                new Class[0],
                boolean.class);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        String isMember = SuningSP.getInstance().getPreferencesVal("memberType",
                "");
        if ("1".equals(isMember)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads memberCode on its own, apart from memberType, so it can be non-empty while getIsMember
     * returns false; the fallback is "".
     */
    public static String getMemberCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27102,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        return SuningSP.getInstance().getPreferencesVal("memberCode", "");
    }

    //保存OUM更新版本号
    public static void saveOUMVersionNo(String oumVersionNo) {
        if(PatchProxy.proxy(new Object[]{oumVersionNo},
                null,
                changeQuickRedirect,
                true,
                27103,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // Stores the version as a plain string under OUM_VERSION_NO, the key getOUMVersionNo
        // reads.
        SuningSP.getInstance().putPreferencesVal("OUM_VERSION_NO", oumVersionNo);
    }

    //获取保存的OUM版本号
    public static String getOUMVersionNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27104,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // The empty-string fallback lets callers spot that no OUM version was saved yet.
        return SuningSP.getInstance().getPreferencesVal("OUM_VERSION_NO", "");
    }

    //保存OUM数据
    public static void saveOUMData(List<MSTOUMDetail> oumDetails) {
        if(PatchProxy.proxy(new Object[]{oumDetails},
                null,
                changeQuickRedirect,
                true,
                27105,
                new Class[]{List.class},
                void.class).isSupported){
            return;
        }
        // Stores the whole list as one object under OUM_DATA, replacing any earlier list;
        // getOUMData reads it back.
        SuningSP.getInstance().putPreferencesObj("OUM_DATA", oumDetails);
    }

    //获取OUM数据
    public static List<MSTOUMDetail> getOUMData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27106,
                new Class[0],
                List.class);
        if(result.isSupported){
            return (List) result.result;
        }
        // The cast only checks that the stored object is a List; the elements are checked only
        // when one is used as an MSTOUMDetail.
        return (List<MSTOUMDetail>) SuningSP.getInstance().getPreferencesObj("OUM_DATA");
    }
    /**
     * 保存HttpDNS开关到本地
     */
    public static void saveHttpDNSSwitch(String strHttpDns) {
        if(PatchProxy.proxy(new Object[]{strHttpDns},
                null,
                changeQuickRedirect,
                true,
                27107,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // Stores the string as given under HTTPDNS_SWITCH, with no empty check.
        SuningSP.getInstance().putPreferencesVal(HTTPDNS_SWITCH, strHttpDns);
    }

    /**
     * 获取HTTPDNS开关信息，默认为"1"
     */
    public static String getHttpDNSSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27108,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Falls back to "1" when no switch was saved.
        return SuningSP.getInstance().getPreferencesVal(HTTPDNS_SWITCH, "1");
    }

    /**
     * 获取用户设备id和用户门店编码，以"_"连接
     */
    public static String getSuperGuideDeviceIdAndStoreCode(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27109,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Joins the device id and the stored store_code with an underscore; for example "abc" and
        // "7001" give "abc_7001", and with no store code saved the result ends in "_".
        return DeviceUtils.getDeviceId()+"_"+SuningSP.getInstance().getPreferencesVal("store_code", "");

    }

    /**
     * 获取店铺编码
     */
    public static String getStoreCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27110,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Reads the store_code key, which is separate from the store_info list that getStoreID
        // uses, so the two store codes can differ.
        return SuningSP.getInstance().getPreferencesVal("store_code", "");
    }

    /**
     * 获取区分灰度环境对应的appid，默认为"1"
     */
    public static String getAppid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27111,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // "1" is returned until saveAppid stores a non-empty value.
        return SuningSP.getInstance().getPreferencesVal("appid", "1");
    }

    /**
     * 保存appid到sp中，空值不保存
     */
    public static void saveAppid(String appid){
        if(PatchProxy.proxy(new Object[]{appid},
                null,
                changeQuickRedirect,
                true,
                27112,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so such input leaves
        // the earlier appid in place and this method cannot clear it.
        if(!TextUtils.isEmpty(appid)) {
            SuningSP.getInstance().putPreferencesVal("appid", appid);
        }
    }

    /**
     * 区分是否灰度更新
     */
    public static String getGrayUpdateFlag(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                27113,
                new Class[0],
                String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Falls back to "0" when no flag was saved.
        return SuningSP.getInstance().getPreferencesVal("grayUpdateFlag", "0");
    }

    /**
     * 保存是否灰度更新
     */
    public static void saveGrayUpdateFlag(String flag){
        if(PatchProxy.proxy(new Object[]{flag},
                null,
                changeQuickRedirect,
                true,
                27114,
                new Class[]{String.class},
                void.class).isSupported){
            return;
        }
        // Same empty check as saveAppid: null or empty input leaves the stored flag unchanged.
        if(!TextUtils.isEmpty(flag)) {
            SuningSP.getInstance().putPreferencesVal("grayUpdateFlag", flag);
        }
    }

}
