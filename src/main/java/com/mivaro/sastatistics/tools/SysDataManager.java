/*
 * Keeps one process-wide SysData record of app, device, user, location and campaign data, backed
 * by SPreferences so values survive restarts. Setters update the in-memory record and usually
 * persist the same value at once. getSysData2 fills device-level fields while osVersion is still
 * empty and refreshes visitor id, rvid, campaign string and ad click id on every call. Identifier
 * collection depends on StatisticsSwitch's privacy flag and READ_PHONE_STATE; setPrivacyAuth2
 * re-reads identifiers after consent, and onIdsAvailable merges advertising ids that arrive later.
 */
package com.mivaro.sastatistics.tools;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mivaro.sastatistics.tools.entity.SysData;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class SysDataManager implements MiitHelper2.IdsCallback {

    private Context mContext;
    private SPreferences mSPreferences;
    private SysInformation sysInformation;
    private StatisticsConfig appInfor;
    private MiitHelper2 mMsaHelper;
    /**
     * Set once reportMsaError has queried the device-id helper, so the query runs at most once per
     * instance.
     */
    private boolean msaChecked;

    private boolean mIsDirty = true;//数据是否已更新
    private boolean mIsAuthorized = false;//隐私相关权限是否认证
    /**
     * Holds the isNullStr sentinel until an Android ID has been taken; getVisitorId reads the
     * sentinel as "not yet looked up".
     */
    private String defaultVid = isNullStr;
    private SysData sysData;

    private static volatile SysDataManager sInstance;

    /**
     * Double-checked locking on a volatile field; only the application context is kept, and
     * contexts passed after the first call are ignored.
     */
    public static SysDataManager getInstance(Context context) {
        if (sInstance==null){
            synchronized (SysDataManager.class){
                if (sInstance==null){
                    context = context.getApplicationContext();
                    sInstance = new SysDataManager(context);
                }
            }
        }
        return sInstance;
    }


    /**
     * Restores persisted values into a fresh SysData with defaults "android" for client type and
     * "G" for login type. Location falls back to "" when the stored JSON is absent or unparsable;
     * an empty string is not valid JSON, so a fresh install takes the catch path.
     */
    private SysDataManager(Context context) {
        mContext = context;
        mSPreferences = SPreferences.getInstance(mContext);
        sysInformation = SysInformation.getInstance(context);
        appInfor = StatisticsConfig.getInstance(mContext);

        sysData = new SysData();
        mMsaHelper = new MiitHelper2(this);

        sysData.clientType = mSPreferences.get("clientType", "android");

        sysData.downloadChannel = mSPreferences.get("downloadChannel", "");
        sysData.originalDownloadChannel = mSPreferences.get("originalDownloadChannel", "");
        sysData.downloadIp = mSPreferences.get("ip", "");

        // Hashed with whatever visitorId holds at this point; updateSessionId later reuses the
        // visitor id set by getSysData2.
        sysData.sessionId = generateSessionId();

        try {
            String locs = mSPreferences.get("location", "");
            JSONObject location = new JSONObject(locs);
            sysData.locationCity = location.optString("city");
            sysData.locationProvince = location.optString("province");
            sysData.latLng = location.optString("lngLat");
        } catch (Throwable e) {
            sysData.locationCity = "";
            sysData.locationProvince = "";
            sysData.latLng = "";
        }

        sysData.loginType = mSPreferences.get("landType", "G");
        sysData.loginUserName = mSPreferences.get("loginName", "");
        sysData.memberId = mSPreferences.get("memberID", "");

        sysData.reservedField5 = "";

        sysData.extend = new HashMap<>();

        // fst keeps the first-start time in epoch milliseconds. A stored value of exactly 17
        // digits is taken as parseTime's packed layout and rewritten in milliseconds, or replaced
        // by the current time if unparsable; a 13-digit millisecond value fails the pattern and is
        // kept unchanged.
        String fst = mSPreferences.get("fst", "");
        if (TextUtils.isEmpty(fst)) {
            fst = StatisticsUtils.currentTimestamp();
            mSPreferences.put("fst",fst);
        } else {
            if(fst.matches("^[0-9]\\d{16}$")){
                long time = StatisticsUtils.parseTime(fst);
                if(-1!=time){
                    fst = String.valueOf(time);
                }else {
                    fst = StatisticsUtils.currentTimestamp();
                }
                mSPreferences.put("fst",fst);
            }
        }
        sysData.extend.put("fst", fst);

    }

    private static String isNullStr = "*suninghhh!-1";
    /**
     * Setters pass values through this so null is kept and sent as "".
     */
    private static String emptyIfNull(String val) {
        return (val == null) ? "" : val;
    }

    public final void setClientType(String clientType) {
        mIsDirty = true;
        sysData.clientType = emptyIfNull(clientType);
        mSPreferences.put("clientType", emptyIfNull(clientType));
    }

    /**
     * The first non-empty channel is also saved as originalDownloadChannel and not overwritten
     * later; a null or empty value leaves the original empty, so a later call can still fill it.
     */
    public final void setDownloadChannel(String downloadChannel) {
        mIsDirty = true;
        sysData.downloadChannel = emptyIfNull(downloadChannel);
        mSPreferences.put("downloadChannel", emptyIfNull(downloadChannel));
        if(TextUtils.isEmpty(mSPreferences.get("originalDownloadChannel", "")) ){
            sysData.originalDownloadChannel = emptyIfNull(downloadChannel);
            mSPreferences.put("originalDownloadChannel", emptyIfNull(downloadChannel));
        }
    }

    public final void setDownloadIp(String downloadIp) {
        mIsDirty = true;
        sysData.downloadIp = emptyIfNull(downloadIp);
        mSPreferences.put("ip", emptyIfNull(downloadIp));
    }

    /**
     * Any value other than "R", null included, becomes "G", so only these two login types are ever
     * stored.
     */
    public final void setLoginType(String mLoginType) {
        Logger.logInfo("StatisticsSystem", "login type =" + mLoginType);
        if(!TextUtils.equals(mLoginType,"R")){
            mLoginType="G";
        }
        mIsDirty = true;
        sysData.loginType = mLoginType;
        mSPreferences.put("landType", mLoginType);
    }

    public final void setLoginUserName(String loginUserName) {
        mIsDirty = true;
        // Setting a user name always switches the login type to "R".
        setLoginType("R");
        sysData.loginUserName = emptyIfNull(loginUserName);
        mSPreferences.put("loginName", emptyIfNull(loginUserName));
    }

    public final void setMemberId(String memberId) {
        mIsDirty = true;
        sysData.memberId = emptyIfNull(memberId);
        mSPreferences.put("memberID", emptyIfNull(memberId));
    }

    public final void setEarlyVersion(String version) {
        mIsDirty = true;
        sysData.earlyVersion = emptyIfNull(version);
        mSPreferences.put("previousVersionName", emptyIfNull(version));
    }

    /**
     * Parts are joined by plain concatenation, so a null part appears as the text "null": country
     * "C", city "X", district "D", lat "1.5", lng "2.5" give city "C*XD" and latLng "1.5;2.5". The
     * JSON keys match those the constructor reads back.
     */
    public final void setLocation(String mLoactionProvince, String mLocationCountry,
                                       String mLocationCity, String mLocationDistrict,
                                       String mLocationLat, String mLocationLng) {
        mIsDirty = true;

        String city = mLocationCountry + "*" + mLocationCity + mLocationDistrict;
        String latLng = mLocationLat + ";" + mLocationLng;
        sysData.locationCity = city;
        sysData.locationProvince = emptyIfNull(mLoactionProvince);
        sysData.latLng = latLng;

        // Only persisting is guarded; the in-memory fields above are already updated if building
        // the JSON fails.
        try {
            JSONObject loc = new JSONObject();
            loc.put("province", sysData.locationProvince);
            loc.put("city", sysData.locationCity);
            loc.put("lngLat", sysData.latLng);
            mSPreferences.put("location", loc.toString());
        } catch (Throwable e) {
        }
    }

    private String generateSessionId() {
        return StatisticsUtils.generateVisitorId(sysData.visitorId);
    }

    public final void updateSessionId() {
        Logger.logInfo("StatisticsSystem", "update session id ");
        mIsDirty = true;
        sysData.sessionId = generateSessionId();
    }

    /**
     * Builds at least five slots joined by "*@*"; empty or missing first and second slots become
     * "direct", the rest stay empty. setUtm("a") yields "a*@*direct*@**@**@*". The creation time
     * stored with it lets getUtmParameter use it for 24 hours.
     */
    public final void setUtm(String... utmParams) {
        if (utmParams == null || utmParams.length == 0) {
            Logger.logWarn("StatisticsSystem", "UtmParameter is empty!");
            return;
        }
        try {
            mIsDirty = true;
            StringBuilder sb = new StringBuilder();

            for (int i = 0, max = (utmParams.length >= 5) ? utmParams.length : 5; i < max; i++) {

                if (i < utmParams.length && !TextUtils.isEmpty(utmParams[i])) {
                    sb.append(utmParams[i]);
                } else if (i == 0 || 1 == i) {
                    sb.append("direct");
                }

                if (i < max - 1) {
                    sb.append("*@*");
                }
            }

            JSONObject json = new JSONObject();
            json.put(StatisticsKeys.UtmKeys.utmInfoKey, sb.toString());
            json.put(StatisticsKeys.UtmKeys.ctKey, System.currentTimeMillis());

            mSPreferences.put("utm", json.toString());

        } catch (Throwable e) {
        }
    }

    /**
     * An empty id is ignored and any earlier one stays; the stored time lets getSysData2 drop the
     * id after 24 hours.
     */
    public final void setAdClickId(String adClickId) {
        if (TextUtils.isEmpty(adClickId)) {
            return;
        }
        mIsDirty = true;
        try {
            JSONObject json = new JSONObject();
            json.put(StatisticsKeys.ClickKeys.ctKey, System.currentTimeMillis());
            json.put(StatisticsKeys.ClickKeys.clickInfoKey, adClickId);
            mSPreferences.put("ad_clickid", json.toString());
        } catch (Throwable e) {
        }
    }

    /**
     * Merged into the shared extend map, so a key already present, including ones getSysData2
     * fills, is replaced.
     */
    public final void addExtend(Map<String, String> mExtend) {
        if (mExtend == null || mExtend.isEmpty()) {
            return;
        }
        mIsDirty = true;
        sysData.extend.putAll(mExtend);
    }

    public final void setReservedField5(String reservedField5) {
        mIsDirty = true;
        sysData.reservedField5 = emptyIfNull(reservedField5);
    }

    public final void setYxTokenId(String yxTokenId) {
        mIsDirty = true;
        sysData.extend.put("yxtokenid", emptyIfNull(yxTokenId));
    }

    /**
     * The device-level block runs only while osVersion is empty; its preference writes are batched
     * with putWithoutCommit and flushed by the single commit at its end. The per-call part after
     * it runs every time. Any exception is logged and the partly filled record is still returned.
     */
    public final SysData getSysData2() {
        try {
            //变量初始化
            if (TextUtils.isEmpty(sysData.osVersion)) {//变量非空初始化
                sysData.appName = sysInformation.getAppName();
                String curr = sysInformation.getAppVersion();
                sysData.appVersion = curr;
                String pre = mSPreferences.get("versionName", "");
                // If the installed version differs from versionName, the stored one becomes the
                // previous version (empty on a fresh install); otherwise the saved
                // previousVersionName is reused. Stored "1.0" with current "1.1" gives
                // earlyVersion "1.0".
                if (!curr.equals(pre)) {
                    mSPreferences.putWithoutCommit("previousVersionName", pre);
                    mSPreferences.putWithoutCommit("versionName", curr);
                }else {
                    pre = mSPreferences.get("previousVersionName", "");
                }
                sysData.earlyVersion = pre;

                sysData.os= StatisticsUtils.getOsBrand();
                sysData.osVersion = SysInformation.getOsVersion();
                sysData.model = SysInformation.getDeviceModel();

                // Identifier-bearing SIM details are requested only when the privacy flag is on
                // and READ_PHONE_STATE is granted.
                SysInformation.SimInfo simInfo = sysInformation.getSimInfo(StatisticsSwitch.peekInstance().isPrEnabled() && StatisticsUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE));
                sysData.carrier = simInfo.carrierName;

                sysData.network = sysInformation.getNetworkType();
                sysData.screenResolution = sysInformation.getScreenResolution();
                // With the privacy flag on, the Android ID also becomes defaultVid, which
                // getVisitorId falls back to.
                String androidID = sysInformation.getAndroidId(StatisticsSwitch.peekInstance().isPrEnabled());
                if(StatisticsSwitch.peekInstance().isPrEnabled()){
                    defaultVid = androidID;
                }
                sysData.adId = androidID;

                sysData.reservedField3 = getUserVersionState();
                Map<String, String> extend = sysData.extend;
                // Hardware values are probed once and then served from preferences.
                String cpumodel = mSPreferences.get("cpumodel", "");
                if(TextUtils.isEmpty(cpumodel)) {
                    cpumodel = SysInformation.getCpuInfo();
                    mSPreferences.putWithoutCommit("cpumodel", cpumodel);
                }
                String cpufreq = mSPreferences.get("cpufreq", "");
                if(TextUtils.isEmpty(cpufreq)) {
                    cpufreq = SysInformation.getCpuFreq();
                    mSPreferences.putWithoutCommit("cpufreq", cpufreq);
                }
                String ram = mSPreferences.get("ram", "");
                if(TextUtils.isEmpty(ram)) {
                    ram = SysInformation.getRamSize();
                    mSPreferences.putWithoutCommit("ram", ram);
                }
                String rom = mSPreferences.get("rom", "");
                if(TextUtils.isEmpty(rom)) {
                    rom = SysInformation.getRomSize();
                    mSPreferences.putWithoutCommit("rom", rom);
                }
                String imeiId = mSPreferences.get("imeiID", "");
                String mac = mSPreferences.get("mac", "");
                // The MAC is looked up only when none is stored and Wi-Fi is on; otherwise the
                // stored value, possibly empty, is sent.
                if(TextUtils.isEmpty(mac) && sysInformation.isWifiEnabled2()) {
                    mac = SysInformation.getMacAddress(StatisticsSwitch.peekInstance().isPrEnabled());
                    mSPreferences.putWithoutCommit("mac", mac);
                }
                extend.put("cpufreq", cpufreq);
                extend.put("cpumodel", cpumodel);
                extend.put("rom", rom);
                extend.put("ram", ram);
                extend.put("Android_id", sysData.adId);
                extend.put("imei_id", imeiId);
                extend.put("appkey", appInfor.getAppId());
                extend.put("mac", mac);
                extend.put("v", "3.7.6");
                extend.put("brand", Build.BRAND);
                extend.put("ad_clntid", sysInformation.getAllImei(StatisticsSwitch.peekInstance().isPrEnabled() && StatisticsUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE)));

                extend.put("bssid", sysInformation.getGatewayMac(StatisticsSwitch.peekInstance().isPrEnabled()));

                // Read from preferences written by onIdsAvailable; ids arriving after this block
                // reach extend directly through that callback.
                extend.put("aaid", mSPreferences.get("aaid", ""));
                extend.put("oaid", mSPreferences.get("oaid", ""));
                extend.put("vaid", mSPreferences.get("vaid", ""));

                extend.put("osv", ""+ SysInformation.getOsVersion());

                sysData.extend.put("imid", simInfo.imsi);
                sysData.extend.put("icid", simInfo.iccId);

                mSPreferences.commit();
            }

            //动态变量初始化
            reportMsaError(StatisticsSwitch.peekInstance().isPrEnabled());
            sysData.visitorId = getVisitorId(StatisticsSwitch.peekInstance().isPrEnabled());
            sysData.extend.put("rvid", getRvid2());

            sysData.utmParameter = getUtmParameter();
            // A missing or empty ad_clickid makes JSONObject throw, so the catch leaves extend
            // unchanged. An id older than 24 hours (86,400,000 ms) is removed; a newer one is
            // copied in.
            try {
                String json = mSPreferences.get("ad_clickid","");
                JSONObject obj = new JSONObject(json);
                long time = obj.optLong(StatisticsKeys.ClickKeys.ctKey);
                if(System.currentTimeMillis()-time> 24*60*60*1000){
                    sysData.extend.remove("ad_clickid");
                }else{
                    sysData.extend.put("ad_clickid",obj.optString(StatisticsKeys.ClickKeys.clickInfoKey));
                }
            } catch (Throwable e) {
            }

            if (mIsDirty) {
                mIsDirty = false;
            }

        } catch (Throwable error) {
            Logger.logError("StatisticsSystem", "getSysData() Exception!");
        }
        return sysData;
    }

    public final void updateNetwork() {
        mIsDirty = true;
        sysData.network = sysInformation.getNetworkType();
    }

    public final void updateBssid() {
        mIsDirty = true;
        sysData.extend.put("bssid", sysInformation.getGatewayMac(StatisticsSwitch.peekInstance().isPrEnabled()));
    }

    /**
     * True only when a version was recorded before and differs from the installed one, so a fresh
     * install gives false. getSysData2 writes the current version under the same key.
     */
    public final boolean isVersionChanged(){
        String curr = sysInformation.getAppVersion();
        String pre = mSPreferences.get("versionName", "");
        return !TextUtils.isEmpty(pre) && !curr.equals(pre);
    }


    public final void setAuthorized(boolean isAuthorized){
        mIsAuthorized = isAuthorized;
    }

    /**
     * Type 1 turns the privacy flag on and re-reads what was withheld: Android ID, gateway and
     * Wi-Fi MAC, and the device-id query. Type 2 re-reads SIM and IMEI values only when the flag
     * is already on and READ_PHONE_STATE is granted. Other types are ignored; types 1 and 2 end by
     * recomputing visitorId.
     */
    public final void setPrivacyAuth2(int type) {
        if (type != 1 && type != 2) {
            return;
        }

        try {
            if(type == 2){
                boolean have = StatisticsUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE);
                if(StatisticsSwitch.peekInstance().isPrEnabled() && have){
                    StatisticsSwitch.peekInstance().setSdkEnabled(have);

                    SysInformation.SimInfo simInfo = sysInformation.getSimInfo(true);
                    sysData.carrier = simInfo.carrierName;
                    sysData.extend.put("imid", simInfo.imsi);
                    sysData.extend.put("icid", simInfo.iccId);

                    sysData.extend.put("ad_clntid", sysInformation.getAllImei(true));
                }
            }

            if (type == 1) {
                StatisticsSwitch.peekInstance().enablePr();
                StatisticsSwitch.peekInstance().setSdkEnabled(StatisticsUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE));

                String androidId = sysInformation.getAndroidId(true);
                sysData.adId = androidId;
                sysData.extend.put("Android_id", sysData.adId);

                reportMsaError(true);

                sysData.extend.put("bssid", sysInformation.getGatewayMac(true));
                if(sysInformation.isWifiEnabled2()){
                    String mac = SysInformation.getMacAddress(true);
                    mSPreferences.put("mac", mac);
                    sysData.extend.put("mac",mac);
                }
            }

            sysData.visitorId = getVisitorId(StatisticsSwitch.peekInstance().isPrEnabled());

        } catch (Throwable e) {
            Logger.logError("StatisticsSystem", "setPrivacyAuth() have Exception！");
        }
    }

    /**
     * Set when an IMEI read returns empty, so the read is not retried for the life of the
     * singleton.
     */
    private boolean failImei;

    /**
     * Preference order: stored IMEI, a freshly read IMEI (saved for next time), the Android ID
     * when SysInformation.isValidImei accepts it, else the device fingerprint. With the privacy
     * flag off and no Android ID taken yet, the fingerprint is returned and defaultVid stays the
     * sentinel.
     */
    private String getVisitorId(boolean isPrEnabled) {
        String imeiId = mSPreferences.get("imeiID", "");
        if (!TextUtils.isEmpty(imeiId)) return imeiId;

        if(!failImei && StatisticsUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE) && StatisticsSwitch.peekInstance().isPrEnabled()){
            imeiId = sysInformation.getImei(StatisticsSwitch.peekInstance().isPrEnabled());
            if(TextUtils.isEmpty(imeiId)){
                failImei = true;
            }
        }

        if(!TextUtils.isEmpty(imeiId)){
            mSPreferences.put("imeiID", imeiId);
            sysData.extend.put("imei_id", imeiId);
        }else {
            if(isNullStr.equals(defaultVid)){
                if(!isPrEnabled){
                    imeiId = SysInformation.getDeviceFingerprint();
                    return imeiId;
                }else{
                    defaultVid = sysInformation.getAndroidId(isPrEnabled);
                }
            }

            if(SysInformation.isValidImei(defaultVid)){
                imeiId = defaultVid;
            }else {
                imeiId = SysInformation.getDeviceFingerprint();
            }
        }
        return imeiId;
    }

    /**
     * Created once, then read back from preferences. The seed is the concatenated Build fields,
     * five random characters from a 62-character alphabet and the millisecond time; md5 turns it
     * into 32 hex characters. On an exception "" is returned and nothing is stored, so the next
     * call tries again.
     */
    private String getRvid2() {

        try {

            String result = mSPreferences.get("rvid", "");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

            StringBuilder fp = new StringBuilder();
            fp.append(Build.BRAND);
            fp.append(Build.DEVICE);
            fp.append(Build.DISPLAY);
            fp.append(Build.HOST);
            fp.append(Build.ID);
            fp.append(Build.MANUFACTURER);
            fp.append(Build.MODEL);
            fp.append(Build.PRODUCT);
            fp.append(Build.TAGS);
            fp.append(Build.TYPE);
            fp.append(Build.USER);

            String fingerPrint = fp.toString();

            char[] randoms = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

            Random random = new Random();
            StringBuffer buf = new StringBuffer();

            int size = 5;
            for (int i = 0; i < size; i++) {
                buf.append(randoms[random.nextInt(randoms.length)]);
            }

            String timestampRandom = buf.toString() + StatisticsUtils.currentTimestamp();

            result = StatisticsUtils.md5(fingerPrint + timestampRandom);

            mSPreferences.put("rvid", result);

            return result;

        } catch (Throwable error) {
            Logger.logError("StatisticsSystem", "getRvid() have Exception！");
            return "";
        }
    }

    /**
     * Returns early when oaid collection is off in StatisticsConfig, when already checked or when
     * the privacy flag is off; msaChecked is set only after a call passes this gate.
     */
    public final void reportMsaError(boolean isPrEnabled){
        if(!appInfor.isOaidEnabled() || msaChecked || !isPrEnabled){
            return;
        }

        Map<String, String> extend = sysData.extend;
        int errorType = mMsaHelper.getDeviceIds(mContext);
        // Codes 0 and -1 are not recorded; any other code is added as msa_errcode.
        if (errorType != 0 && -1 != errorType) {
            extend.put("msa_errcode", String.valueOf(errorType));
        }

        msaChecked = true;
    }

    /**
     * The stored campaign string is used only while at most 24 hours old; when older, absent or
     * unreadable, the default with "direct" in the first two slots is returned.
     */
    private String getUtmParameter() {

        try {
            String json = mSPreferences.get("utm","");
            if(!"".equals(json)){
                JSONObject obj = new JSONObject(json);
                long time = obj.optLong(StatisticsKeys.UtmKeys.ctKey);
                if(System.currentTimeMillis()-time<= 24*60*60*1000){
                    return obj.optString(StatisticsKeys.UtmKeys.utmInfoKey);
                }
            }
            return defaultUtm();

        } catch (Throwable e) {
            return defaultUtm();
        }
    }

    private static String defaultUtm() {
        return "direct" + "*@*"
                + "direct" + "*@*"
                + "*@*"
                + "*@*"
                + "*@*";
    }

    /**
     * Empty ids are skipped so earlier values stay; the preference writes are committed together
     * once.
     */
    @Override
    public void onIdsAvailable(String oaid, String vaid, String aaid) {
        if(Logger.isDebugEnabled()){
            Logger.logDebug("StatisticsSystem", "oaid:" + oaid + ",vaid:" + vaid + ",aaid" + aaid);
        }

        Map<String, String> extend = sysData.extend;
        if(!TextUtils.isEmpty(oaid)) {
            extend.put("oaid", oaid);
            mSPreferences.putWithoutCommit("oaid",oaid);
        }
        if(!TextUtils.isEmpty(vaid)){
            extend.put("vaid", vaid);
            mSPreferences.putWithoutCommit("vaid",vaid);
        }
        if(!TextUtils.isEmpty(aaid)) {
            extend.put("aaid", aaid);
            mSPreferences.putWithoutCommit("aaid",aaid);
        }
        mSPreferences.commit();

    }

    /**
     * The version is also written to system settings under the package name. Any exception is
     * logged and the state computed so far, possibly "", is returned; on first launch isFirstIn is
     * already cleared by then.
     */
    private String getUserVersionState() {

        // 用户版本状态：首次启动时按系统设置中记录的版本判定 F/S/N，之后版本变化为 U，未变化为 -
        String state = "";
        try {
            ContentResolver cr = mContext.getContentResolver();
            String packname = mContext.getPackageName();
            String ver = Settings.System.getString(cr, packname);
            String appVersion = sysInformation.getAppVersion();

            if (mSPreferences.get("isFirstIn", true)) {//非首次安装判断
                mSPreferences.put("isFirstIn", false);
                mSPreferences.put("userVersionName", appVersion);

                // Settings holding a version on first launch gives "F" when it equals the current
                // version and "S" otherwise, e.g. "2.0" against "2.1" gives "S".
                if(!TextUtils.isEmpty(ver)) {
                    state = (ver.equals(appVersion)) ? "F" : "S";
                }else{
                    state = "N";
                }

                Settings.System.putString(cr, packname, appVersion);

            } else {
                // When settings hold nothing, the version saved in preferences is compared
                // instead.
                if (TextUtils.isEmpty(ver)) {
                    ver = mSPreferences.get("userVersionName", "");
                }
                if (!appVersion.equals(ver)) {
                    state = "U";
                    mSPreferences.put("userVersionName", appVersion);
                    Settings.System.putString(cr, packname, appVersion);
                } else {
                    state = "-";
                }
            }
            return state;
        } catch (Throwable e) {
            Logger.logError("StatisticsSystem","user version throwable " +e.toString());
        }
        return state;
    }

    /**
     * vid falls back to getVisitorId when getSysData2 has not yet set a visitor id.
     */
    public final Map<String, String> getCommonParams(){
        Map<String,String> paramAC = new HashMap<String,String>();
        String vid = sysData.visitorId;
        paramAC.put("vid", TextUtils.isEmpty(vid)?getVisitorId(StatisticsSwitch.peekInstance().isPrEnabled()):vid);
        paramAC.put("oaid", mSPreferences.get("oaid", ""));
        paramAC.put("snsr", buildSourceJson());
        paramAC.put("dl_chan", sysData.downloadChannel);
        return paramAC;
    }

    /**
     * String.split drops trailing empty slots, so the default campaign string yields only two
     * items; the length checks then give content, campaign and term as "", and empty source or
     * medium become "direct".
     */
    private String buildSourceJson(){
        JSONObject source = new JSONObject();
        try{
            String utm = getUtmParameter();
            if(utm==null){
                utm = "";
            }
            String[] arry = utm.split("\\*@\\*");
            int len = arry.length;
            if(len>0&& !TextUtils.isEmpty(arry[0]) ){
                source.put("source",arry[0]);
            }else{
                source.put("source","direct");
            }
            if(len>1&& !TextUtils.isEmpty(arry[1]) ){
                source.put("medium",arry[1]);
            }else{
                source.put("medium","direct");
            }
            source.put("content",len>2?arry[2]:"");
            source.put("campaign",len>3?arry[3]:"");
            source.put("term",len>4?arry[4]:"");
        }catch (Throwable e){
        }
        return source.toString();
    }
}
