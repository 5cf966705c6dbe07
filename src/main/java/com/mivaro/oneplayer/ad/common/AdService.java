/*
 * Builds and runs the player's ad requests. It fetches a mid-roll policy and VAST ad responses
 * over HTTP, parses them into VastAdInfo lists, follows wrapper ads to their third-party VAST
 * documents, and flattens each ad's creatives into flat playback fields. getVastAdInfos is the
 * main path: it assembles the query, sends it encrypted or plain depending on
 * CommonEncryptionUtil.isEncrypt, parses the result, then calls requestVastThirdAdInfos on each ad
 * before migrateAdMediaFile, which reads the third-party info that the first call attaches.
 * Failures at each stage are reported to AdStatsManager with an AdErrorEnum code and end in a null
 * or partial result rather than an exception.
 */
package com.mivaro.oneplayer.ad.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.ad.common.vast.VastAdInfoParser;
import com.mivaro.oneplayer.ad.common.vast.VastMediaFileChooser;
import com.mivaro.oneplayer.ad.common.vast.VastMidRollPolicyParser;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdPolicy;
import com.mivaro.oneplayer.ad.offline.XmlInfoManager;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.DateUtil;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.device.DeviceInfo;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.http.OkHttpWrapperClient;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdService {

    /**
     * Milliseconds (5000). Used as the connect, write and read timeout in doAdHttpGetRequest only;
     * the mid-roll policy client is built without these settings.
     */
    private final static int Ad_TIMEOUT = 5 * 1000;
    /**
     * Seconds. migrateAdMediaFile substitutes this when a parsed skip offset is longer than the
     * ad's duration.
     */
    private final int DEFAULT_SKIP_TIME = 5;
    /**
     * Application context, or null when get received null. It is passed without a check to
     * GlobalConfig, DeviceInfo, NetworkUtils and the stats calls.
     */
    private Context context;

    private AdService(Context context) {
        // Keeps the application context rather than the caller's, so holding the service does not
        // keep a shorter-lived context such as an activity alive.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AdService get(Context context) {
        // No instance is cached; each call returns a new service bound to the given context.
        return new AdService(context);
    }

    public BaseLocalModel doAdHttpGetRequest(String url) {
        // Sends a GET with the shared user-agent header and caching disabled. Returns the
        // HttpUtils model, which carries both the status code and the body, so callers judge
        // success themselves. If building or executing the request throws, the error is logged and
        // null is returned.
        try {
            final Map<String, String> header = new HashMap<>();
            header.put("user-agent", NetworkUtils.USER_AGENT);
            OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
            OkHttpWrapperClient httpClient = builder.url(url).header(header).enableCache(false).connectTimeout(Ad_TIMEOUT).writeTimeout(Ad_TIMEOUT).readTimeout(Ad_TIMEOUT).get().build();
            return HttpUtils.doHttp(httpClient);
        } catch (Exception e) {
            LogUtils.error("adlog doAdHttpGetRequest: " + e.getMessage());
        }

        return null;
    }

    /**
     * 获取广告迁移策略接口
     *
     * @param adParam 频道编号／直播台编号／sid
     * @return
     */
    public VastMidRollAdPolicy getMidRollPolicy(AdParam adParam) {
        // The final id is sent as sid, so there is nothing to ask for without it; null is returned
        // before any network work.
        if (adParam == null || TextUtils.isEmpty(adParam.getFinalId())) {
            return null;
        }
        String urlAllStr = null;
        try {
            StringBuilder urlBuilder = new StringBuilder();
            // Falls back to platform 32768 when the caller gives none; getVastAdInfos applies the
            // same default.
            if (!TextUtils.isEmpty(adParam.platform)) {
                urlBuilder.append("platform=".concat(adParam.platform));
            } else {
                urlBuilder.append("platform=32768");
            }
            urlBuilder.append("&o=");
            urlBuilder.append(GlobalConfig.getChannel(context));
            urlBuilder.append("&sid=");
            urlBuilder.append(adParam.getFinalId());
            urlBuilder.append("&isVip=");
            urlBuilder.append(adParam.isVip);
            // In the encrypted branch a fresh 16-character hex iv and 48-character hex key are
            // generated for every request and handed, together with the fixed string argument, to
            // generateEncryptedUrl over https. The plain branch appends the query unchanged to an
            // http URL.
            if (CommonEncryptionUtil.isEncrypt) {
                String iv = CommonEncryptionUtil.randomHexString(16);
                String key = CommonEncryptionUtil.randomHexString(48);
                urlAllStr = CommonEncryptionUtil.generateEncryptedUrl("https://ads.example/policy/v1.0/midroll?", urlBuilder.toString(), key, iv,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP1Kih/K38O5JKETk5bTWQerfE3fxHffwIaz/GTECPC8SsywzwTZexB/BpJqGck9I35Jp4RsD2BlJldLiOEgRlA1bdmY/SOSyxTY9Hkh+vFqADQVo8vWtnLOwloNRkhp5kQiQxEyGEr6zJRd+DLVyFYuhgzlqOhyIS8XYkLnyZqwIDAQAB",
                        true);
                LogUtils.info("adlog: ad url:" + urlAllStr);
            } else {
                urlAllStr = "http://ads.example/policy/v1.0/midroll?" + urlBuilder.toString();
                LogUtils.info("adlog: middle roll policy url: " + urlAllStr);
            }
            final Map<String, String> header = new HashMap<>();
            header.put("user-agent", NetworkUtils.USER_AGENT);
            OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
            OkHttpWrapperClient httpClient = builder.url(urlAllStr).header(header).enableCache(false).get().build();
            BaseLocalModel model = HttpUtils.doHttp(httpClient);
            // A status outside 200..299 is reported as REQ_POLICY_FAIL, tagged with the vvid and
            // ad id, but the body is still parsed below. For example, a 404 that carries a body
            // still reaches parsePolicy. A failure while reporting is caught so it cannot stop the
            // parse.
            if (model != null && (model.getErrorCode() >= 300 || model.getErrorCode() < 200)) {
                try {
                    SNStatsPlayParams adParams = new SNStatsPlayParams();
                    adParams.setStatsAdType(2);
                    adParams.setNet_tp(NetworkUtils.getNetworkState(context));
                    adParams.setCnt(1);
                    adParams.setEt(AdErrorEnum.REQ_POLICY_FAIL.val());
                    adParams.setRqul(urlAllStr);
                    adParams.setRqcd(model.getErrorCode());
                    AdStatsManager.getInstance(context).sendAdStats(adParams, adParam.getVvid(), adParam.getAdId(), "");
                } catch (Exception e) {
                    LogUtils.error("adlog: request mid ad policy fails, message:" + e.getMessage());
                }
            }
            // Only a non-empty body is parsed. An empty body, or any exception raised in this
            // method, results in null.
            String responseContent = model.getData();
            if (!TextUtils.isEmpty(responseContent)) {
                LogUtils.info("adlog midRoll policy: " + responseContent);
                return VastMidRollPolicyParser.parsePolicy(responseContent);
            }
        } catch (Exception e) {
            LogUtils.error("adlog  midRoll policy:" + e.getMessage());
        }
        return null;
    }

    /**
     * 根据策略和渠道id, 获取广告VAST信息
     *
     * @param pos
     * @param adParam
     * @param midRollPolicy
     * @return
     */
    public ArrayList<VastAdInfo> getVastAdInfos(String pos, AdParam adParam, VastAdPolicy midRollPolicy) {
        // The policy string is appended verbatim as a raw query fragment. For example, "a=1&b=2"
        // becomes "&a=1&b=2" in the query, so it must already be URL-ready.
        String policy = null;
        if (midRollPolicy != null) {
            policy = midRollPolicy.policystr;
        }
        ArrayList<VastAdInfo> vastAdInfos = null;
        StringBuffer params = new StringBuffer();
        params.append("pos=" + pos);
        params.append("&vvid=" + adParam.getVvid());
        // chid uses setId when it is non-empty and otherwise the channel id, while sid below
        // always uses getChid. The two therefore differ only when setId is set.
        String id = TextUtils.isEmpty(adParam.setId) ? adParam.getChid() : adParam.setId;
        params.append("&chid=" + id);
        if (!TextUtils.isEmpty(adParam.sectionId)) {
            params.append("&sectionid=");
            params.append(adParam.sectionId);
        }
        params.append("&sid=" + adParam.getChid());
        params.append("&live=" + adParam.getLive());
        if (!TextUtils.isEmpty(adParam.vid)) {
            params.append("&vid=" + adParam.vid);
        }
        if (!TextUtils.isEmpty(policy)) {
            params.append("&" + policy);
        }
        // isVip is added only for position 300008. The mrindex check further down compares the ad
        // id, not pos, against the same value.
        if ("300008".equals(pos)) {
            params.append("&isVip=" + adParam.isVip);
        }
        // Location values are read once for the emptiness checks below and read again from
        // GlobalConfig when they are appended.
        String latitude = GlobalConfig.getLatitude(context);
        String longitude = GlobalConfig.getLongitude(context);
        String accuracy = GlobalConfig.getAccuracy(context);

        if (!TextUtils.isEmpty(adParam.platform)) {
            params.append("&platform=" + adParam.platform);
        } else {
            params.append("&platform=32768");
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.append("&latitude=" + GlobalConfig.getLatitude(context));
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.append("&longitude=" + GlobalConfig.getLongitude(context));
        }
        if (!TextUtils.isEmpty(accuracy)) {
            params.append("&accuracy=" + GlobalConfig.getAccuracy(context));
        }
        if (!TextUtils.isEmpty(adParam.getCtype())) {
            params.append("&ctype=" + adParam.getCtype());
        }

        // Any exception from here through parsing is logged, and vastAdInfos is returned as it
        // stands at that moment. Before the parse assigns it, that value is null.
        try {
            // Only an encoding failure is caught here. It skips the rest of this block's
            // parameters but lets the request continue. A caller-supplied source is appended
            // without encoding, whereas the channel fallback is encoded.
            try {
                params.append("&bra=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
                params.append("&mod=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
                params.append("&ver=" + URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
                String source = adParam.source;
                if (!TextUtils.isEmpty(source)) {
                    params.append("&o=" + source);
                } else {
                    params.append("&o=" + URLEncoder.encode(GlobalConfig.getChannel(context), "UTF-8"));
                }
                params.append("&make=" + URLEncoder.encode(android.os.Build.MANUFACTURER, "UTF-8"));
                params.append("&language=" + URLEncoder.encode(DeviceInfo.getLanguage(), "UTF-8"));
                params.append("&dpid=" + URLEncoder.encode(DeviceInfo.getAndroidID(context), "UTF-8"));
                params.append("&model=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("encode vast url params error:" + e.toString());
            }

            // The OS release is sent twice, as osver and as osv, and the uuid is sent as both did
            // and userUnique.
            params.append("&osver=" + android.os.Build.VERSION.RELEASE);
            params.append("&dnt=0");
            String imei = GlobalConfig.getUuid(context);
            if (!TextUtils.isEmpty(imei)) {
                params.append("&did=" + imei);
            }
            try {
                String uuid = GlobalConfig.getUuid(context);
                if (!TextUtils.isEmpty(uuid)) {
                    params.append("&userUnique=" + GlobalConfig.getUuid(context));
                }
            } catch (Exception e) {
            }
            // 添加utm
            String utm = adParam.utm;
            if (!TextUtils.isEmpty(utm)) {
                params.append("&utm=" + utm);
            }
            params.append("&os=android");
            params.append("&osv=" + android.os.Build.VERSION.RELEASE);
            // Each of these device reads is guarded together: if one throws, the parameters after
            // it in this block are dropped but the request still goes out.
            try {
                params.append("&carrier=" + DeviceInfo.getISP(context));
                params.append("&connectiontype=" + NetworkUtils.getConnectionType(context));
                params.append("&mac=" + NetworkUtils.getMacAddressPure(context));
            } catch (Exception e) {
                LogUtils.error("adlog: read phone state err: " + e.getMessage());
            }
            params.append("&devicetype=1");
            params.append("&js=1");
            params.append("&flashver=");
            params.append("&vlen=");
            params.append(adParam.getProgramVideoLength());
            if (!TextUtils.isEmpty(adParam.userName)) {
                params.append("&username=" + adParam.userName);
            }
            // Height comes first. For example, a display reported as 1920 high and 1080 wide gives
            // "1920x1080".
            params.append("&resolution=" + DeviceInfo.getDisplayHeight(context) + "x" + DeviceInfo.getDisplayWidth(context));
            if ("300008".equals(adParam.getAdId())) {
                params.append("&mrindex=" + adParam.mrindex);
            }
            String urlAllStr = "";
            // Same encryption scheme as the policy request. The plain URL ends in "/?" before the
            // query.
            if (CommonEncryptionUtil.isEncrypt) {
                String iv = CommonEncryptionUtil.randomHexString(16);
                String key = CommonEncryptionUtil.randomHexString(48);
                urlAllStr = CommonEncryptionUtil.generateEncryptedUrl("https://ads.example/ikandelivery/vast/3.0draft/", params.toString(), key, iv,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDP1Kih/K38O5JKETk5bTWQerfE3fxHffwIaz/GTECPC8SsywzwTZexB/BpJqGck9I35Jp4RsD2BlJldLiOEgRlA1bdmY/SOSyxTY9Hkh+vFqADQVo8vWtnLOwloNRkhp5kQiQxEyGEr6zJRd+DLVyFYuhgzlqOhyIS8XYkLnyZqwIDAQAB",
                        true);
                LogUtils.info("adlog: ad url:" + urlAllStr);
            } else {
                urlAllStr = "http://ads.example/ikandelivery/vast/3.0draft/?" + params.toString();
                LogUtils.info("adlog: ad url:" + urlAllStr);
            }
            // Request timing is recorded around the call: the request flag and start mark are set
            // before it, and the end mark after it, whether or not the call succeeds.
            AdSsaInfoManager.getAdSsaInfoManager().setRequestAd();
            AdSsaInfoManager.getAdSsaInfoManager().setAdApiRequestStart();
            BaseLocalModel rspData = doAdHttpGetRequest(urlAllStr);
            AdSsaInfoManager.getAdSsaInfoManager().setAdApiRequestEnd();

            String vastAdContent = "";
            // A null response leaves the content empty, and it is still handed to the parser. A
            // status outside 200..299 is recorded with AdSsaInfoManager and reported as
            // REQ_VAST_FAIL; status 0 is also logged with the URL.
            if (rspData != null) {
                vastAdContent = rspData.getData() != null ? rspData.getData() : "";
                if (rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) {
                    AdSsaInfoManager.getAdSsaInfoManager().setAdRequestFail(context.getApplicationContext(), rspData);
                    if (rspData.getErrorCode() == 0) {
                        LogUtils.error("adlog: request vast http status code is 0 happened, vast url : " + urlAllStr);
                    }
                    try {
                        SNStatsPlayParams adParams = new SNStatsPlayParams();
                        adParams.setStatsAdType(2);
                        adParams.setNet_tp(NetworkUtils.getNetworkState(context));
                        adParams.setCnt(1);
                        adParams.setEt(AdErrorEnum.REQ_VAST_FAIL.val());
                        adParams.setRqul(urlAllStr);
                        adParams.setRqcd(rspData.getErrorCode());
                        AdStatsManager.getInstance(context).sendAdStats(adParams);
                    } catch (Exception e) {
                        LogUtils.error("adlog: request ad fails, message:" + e.getMessage());
                    }
                }
            }
            // For offline pre-roll, the raw response is saved under fileName before parsing, so
            // content is stored even if it later fails to parse.
            if (adParam.isOfflinePreAd() && !TextUtils.isEmpty(vastAdContent)) {
                XmlInfoManager xmlInfoManager = new XmlInfoManager();
                xmlInfoManager.save(adParam.fileName, vastAdContent);
            }
            VastAdInfoParser vastAdInfoParser = new VastAdInfoParser(vastAdContent);
            vastAdInfos = vastAdInfoParser.parse();
            // When nothing parses, PARSE_VAST_FAIL is reported and the null or empty list is
            // returned as is, skipping third-party resolution, migration and filtering.
            if (vastAdInfos == null || vastAdInfos.isEmpty()) {
                try {
                    SNStatsPlayParams adParams = new SNStatsPlayParams();
                    adParams.setStatsAdType(2);
                    adParams.setNet_tp(NetworkUtils.getNetworkState(context));
                    adParams.setCnt(1);
                    adParams.setEt(AdErrorEnum.PARSE_VAST_FAIL.val());
                    adParams.setRqul(urlAllStr);
                    adParams.setRqcd(rspData.getErrorCode());
                    AdStatsManager.getInstance(context).sendAdStats(adParams);
                } catch (Exception e) {
                    LogUtils.error("adlog: parse ad fails, message:" + e.getMessage());
                }
                return vastAdInfos;
            }
        } catch (Exception e) {
            LogUtils.error("adlog: getVastAdInfo error " + e.toString());
            return vastAdInfos;
        }
        // Backups are taken only from the first ad's extension and are later paired with the main
        // ads by list position.
        List<VastAdInfo> backupAdList = getBackupAdList(vastAdInfos);
        // Order matters here. requestVastThirdAdInfos attaches the third-party ad that
        // migrateAdMediaFile's wrapper branch reads for media, duration and tracking. Offline
        // pre-roll skips these network fetches, so its wrapper ads get no third-party data.
        for (int i = 0; i < vastAdInfos.size(); i++) {
            VastAdInfo vastAdInfo = vastAdInfos.get(i);
            LogUtils.debug("adlog: " + vastAdInfo.getId());
            if (!adParam.isOfflinePreAd()) {
                requestVastThirdAdInfos(vastAdInfo, adParam);
            }
            migrateAdMediaFile(vastAdInfo, backupAdList, i, false);
        }
        // ignoreAdvert is filled from the creative extension during migration. Only ads where it
        // is 0 are kept.
        ArrayList<VastAdInfo> tmpList = new ArrayList<VastAdInfo>();
        for (int i = 0; i < vastAdInfos.size(); i++) {
            VastAdInfo adInfo = vastAdInfos.get(i);
            if (adInfo.ignoreAdvert == 0) {
                tmpList.add(adInfo);
            }
        }

        // Renumbers playIndex after filtering so it is contiguous. For example, with ads 0, 1 and
        // 2 where ad 1 is dropped, ad 2 becomes playIndex 1, and its backup is renumbered to
        // match.
        for (int i = 0; i < tmpList.size(); i++) {
            VastAdInfo adInfo = tmpList.get(i);
            adInfo.playIndex = i;
            if (adInfo.getBackupAd() != null) {
                adInfo.getBackupAd().playIndex = i;
            }
        }
        vastAdInfos = tmpList;
        return vastAdInfos;
    }


    public List<VastAdInfo> getBackupAdList(ArrayList<VastAdInfo> vastAdInfos) {
        // Returns the backup list from the first extension of the first ad's InLine or Wrapper,
        // depending on which order the ad declares. It returns an empty list when there are no ads
        // or no extension; otherwise it returns whatever the extension holds, which callers still
        // check for null.
        List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();
        if (vastAdInfos != null && !vastAdInfos.isEmpty()) {
            VastAdInfo firstAd = vastAdInfos.get(0);
            if (firstAd.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST) {
                if (firstAd.getInLine() != null && firstAd.getInLine().getExtensions() != null && !firstAd.getInLine().getExtensions().isEmpty()) {
                    backupAdList = firstAd.getInLine().getExtensions().get(0).getBackupAdList();
                }
            } else if (firstAd.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST) {
                if (firstAd.getWrapper() != null && firstAd.getWrapper().getExtensions() != null && !firstAd.getWrapper().getExtensions().isEmpty()) {
                    backupAdList = firstAd.getWrapper().getExtensions().get(0).getBackupAdList();
                }
            }
        }
        return backupAdList;
    }


    public void migrateAdMediaFile(VastAdInfo vastAdInfo, List<VastAdInfo> backupAdList, int adOrder, boolean isBackupAd) {
        // Fills the ad in place. The impression, tracking, click and video-click lists are
        // appended with addAll, so migrating the same ad twice duplicates those entries.
        vastAdInfo.playIndex = adOrder;
        vastAdInfo.isbackup = isBackupAd;
        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = null;
        int duration = 0;
        VastAdInfo backupAd = null;
        int skipOffset = 0;

        try {
            // Every creative is visited. A later linear overwrites mediaFile, duration and the
            // extension fields set by an earlier one, while tracking lists accumulate across all
            // creatives.
            if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.INLINE_FIRST && vastAdInfo.getInLine() != null) {
                List<String> impressions = vastAdInfo.getInLine().getImpressions();
                if (impressions != null && !impressions.isEmpty())
                    vastAdInfo.impressions.addAll(impressions);
                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getInLine().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    for (VastAdInfo.InLine.Creative creative : creatives) {
                        VastAdInfo.InLine.Creative.Linear linear = creative.getLinear();
                        if (linear != null) {
                            mediaFile = VastMediaFileChooser.chooseMediaFileByFt(linear.getMediaFiles(), context);
                            if (linear.getDuration() != null) {
                                duration = DateUtil.getSeconds(linear.getDuration());
                            }
                            if (linear.getTrackingEvents() != null) {
                                vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                            }
                            if (linear.getClickTrackings() != null) {
                                vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                            }
                            if (linear.getVideoClicks() != null) {
                                vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                            }

                            // The skip offset and extension fields are read only when the linear
                            // has at least one creative extension, and only its first extension is
                            // used.
                            if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                                VastAdInfo.InLine.Creative.Linear.CreativeExtension ce = linear.getCreativeExtensions().get(0);
                                if (linear.getSkipOffset() != null) {
                                    skipOffset = DateUtil.getSeconds(linear.getSkipOffset());
                                }
                                vastAdInfo.sdkMonitor = ce.getSdkMonitor();
                                vastAdInfo.mute = ce.getMute();
                                vastAdInfo.owner = ce.getOwner();
                                vastAdInfo.ignoreAdvert = ce.getIgnoreAdvert();
                                vastAdInfo.isOral = ce.isOraAd();
                                vastAdInfo.adUi = ce.getUi();
                                vastAdInfo.noAdReturnNoticeUrl = ce.getNoAdReturnNoticeUrl();
                                vastAdInfo.macros = ce.getMacros();
                                vastAdInfo.endDate = ce.getEndDate();
                                vastAdInfo.deepLink=ce.getDeepLink();
                                vastAdInfo.webViewType=ce.getWebViewType();
                                vastAdInfo.middleAdStyle=ce.getMiddleAdStyle();
                                vastAdInfo.isTencent = ce.isTencent();
                                if (ce.getThirdPartySdk() != null) {
                                    vastAdInfo.sdkName = ce.getThirdPartySdk().sdkName;
                                    vastAdInfo.sdkPositionId = ce.getThirdPartySdk().sdkPositionId;
                                }
                            }
                        }
                        if (creative.getCompanion() != null) {
                            vastAdInfo.setCompanion(creative.getCompanion());
                        }
                    }
                }
                // The backup at the same index as this ad is attached, but not when this ad is
                // itself a backup, which limits nesting to one level, and not when isOral is set
                // by the extension.
                if (backupAdList != null && adOrder < backupAdList.size() && !isBackupAd && !vastAdInfo.isOral) {
                    backupAd = backupAdList.get(adOrder);
                }
            } else if (vastAdInfo.getOrder() == VastAdInfo.AdOrder.WRAPPER_FIRST && vastAdInfo.getWrapper() != null) {
                List<String> impressions = vastAdInfo.getWrapper().getImpressions();
                if (impressions != null && !impressions.isEmpty()) {
                    vastAdInfo.impressions.addAll(impressions);
                }
                // Only the wrapper's first creative is read. Its media file is not chosen here;
                // media and duration come from the third-party ad below.
                List<VastAdInfo.InLine.Creative> creatives = vastAdInfo.getWrapper().getCreatives();
                if (creatives != null && !creatives.isEmpty()) {
                    VastAdInfo.InLine.Creative.Linear linear = creatives.get(0).getLinear();
                    if (linear != null) {
                        vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                        vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                        vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                        if (linear.getCreativeExtensions() != null && !linear.getCreativeExtensions().isEmpty()) {
                            VastAdInfo.InLine.Creative.Linear.CreativeExtension ce = linear.getCreativeExtensions().get(0);
                            if (linear.getSkipOffset() != null) {
                                skipOffset = DateUtil.getSeconds(linear.getSkipOffset());
                            }
                            vastAdInfo.sdkMonitor = ce.getSdkMonitor();
                            vastAdInfo.mute = ce.getMute();
                            vastAdInfo.owner = ce.getOwner();
                            vastAdInfo.ignoreAdvert = ce.getIgnoreAdvert();
                            vastAdInfo.isOral = ce.isOraAd();
                            vastAdInfo.adUi = ce.getUi();
                            vastAdInfo.noAdReturnNoticeUrl = ce.getNoAdReturnNoticeUrl();
                            vastAdInfo.macros = ce.getMacros();
                            vastAdInfo.endDate = ce.getEndDate();
                            vastAdInfo.deepLink=ce.getDeepLink();
                            vastAdInfo.webViewType=ce.getWebViewType();
                            vastAdInfo.middleAdStyle=ce.getMiddleAdStyle();
                            vastAdInfo.isTencent = ce.isTencent();
                            if (ce.getThirdPartySdk() != null) {
                                vastAdInfo.sdkName = ce.getThirdPartySdk().sdkName;
                                vastAdInfo.sdkPositionId = ce.getThirdPartySdk().sdkPositionId;
                            }
                        }
                    }
                }
                // The third-party ad is set by requestVastThirdAdInfos. The macros taken from the
                // wrapper's extension are substituted into its impression, tracking and click URLs
                // before they are merged into this ad.
                VastAdInfo thirdVastAdInfo = vastAdInfo.getThirdAdInfo();
                if (thirdVastAdInfo != null) {
                    List<String> thirdImpressions = thirdVastAdInfo.getInLine().getImpressions();
                    if (thirdImpressions != null && !thirdImpressions.isEmpty()) {
                        macroExchange(vastAdInfo.macros, thirdImpressions);
                        vastAdInfo.impressions.addAll(thirdImpressions);
                    }
                    List<VastAdInfo.InLine.Creative> creativesThird = thirdVastAdInfo.getInLine().getCreatives();
                    if (creativesThird != null && !creativesThird.isEmpty()) {
                        VastAdInfo.InLine.Creative.Linear linear = creativesThird.get(0).getLinear();
                        if (linear != null && linear.getMediaFiles() != null && !linear.getMediaFiles().isEmpty()) {
                            mediaFile = VastMediaFileChooser.chooseMediaFileByFt(linear.getMediaFiles(), context);
                            if (linear.getDuration() != null) {
                                duration = DateUtil.getSeconds(linear.getDuration());
                            }
                            macroExchangeTrackEvent(vastAdInfo.macros, linear.getTrackingEvents());
                            vastAdInfo.trackingEvents.addAll(linear.getTrackingEvents());
                            macroExchangeClickTrack(vastAdInfo.macros, linear.getClickTrackings());
                            vastAdInfo.clickTrackings.addAll(linear.getClickTrackings());
                            vastAdInfo.videoClicks.addAll(linear.getVideoClicks());
                        }
                    }
                }

                if (backupAdList != null && adOrder < backupAdList.size() && !isBackupAd && !vastAdInfo.isOral) {
                    backupAd = backupAdList.get(adOrder);
                }
            }

            // For example, a skip of 10 with a duration of 8 becomes 5. With duration 0, any
            // positive skip becomes 5.
            if (skipOffset > duration) {
                skipOffset = DEFAULT_SKIP_TIME;
            }

            vastAdInfo.setSkipOffset(skipOffset);

            // When no media file was chosen, currentMediaFile, duration and playMode are left
            // unchanged.
            if (mediaFile != null) {
                vastAdInfo.currentMediaFile = mediaFile;
                vastAdInfo.duration = duration;
                // Image is checked before video. A URL that fails URLUtil validation, or a type
                // neither helper accepts, gives UNKNOW.
                if (mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl()) && AdUtils.isImgAd(mediaFile.getType())) {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.IMAGE;
                } else if (mediaFile != null && mediaFile.getUrl() != null && URLUtil.isValidUrl(mediaFile.getUrl()) && AdUtils.isVideoAd(mediaFile.getType())) {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                } else {
                    vastAdInfo.playMode = VastAdInfo.PlayMode.UNKNOW;
                }
            }

            if (backupAd != null) {
                // The backup is migrated with isBackupAd true so it gets no backup of its own. A
                // zero duration on either ad defaults to 15, and the backup then takes the shorter
                // of the two. For example, main 0 becomes 15, and a backup of 30 is cut to 15.
                migrateAdMediaFile(backupAd, backupAdList, adOrder, true);
                if (vastAdInfo.duration == 0) {
                    vastAdInfo.duration = 15;
                }

                if (backupAd.duration == 0) {
                    backupAd.duration = 15;
                }

                backupAd.duration = vastAdInfo.duration > backupAd.duration ? backupAd.duration : vastAdInfo.duration;

                vastAdInfo.setBackupAd(backupAd);
            }

        } catch (Exception e) {
            // An exception leaves the ad partly filled. The steps already done stay, and no error
            // reaches the caller.
            LogUtils.error(e.toString());
        }
    }


    private void macroExchange(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<String> tracks) {
        // Each macro is applied to every string in order, replacing in place. The name is used as
        // a case-insensitive regex and the value as a replacement string, so "$" or "\" in a value
        // are special. For example, name "__TS__" and value "123" turn "t=__ts__" into "t=123".
        if (macros == null || tracks == null) {
            return;
        }

        int macrosCount = macros.size();
        for (int i = 0; i < macrosCount; i++) {
            int trackCount = tracks.size();
            for (int j = 0; j < trackCount; j++) {
                tracks.set(j, tracks.get(j).replaceAll("(?i)" + macros.get(i).name, macros.get(i).value));
            }
        }
    }

    private void macroExchangeClickTrack(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.ClickTracking> tracks) {
        // Each non-null click URL is wrapped in a one-element list so macroExchange can rewrite
        // it, and the result is written back to the tracking object.
        if (macros == null || tracks == null) {
            return;
        }

        int clickTrackCount = tracks.size();
        for (int n = 0; n < clickTrackCount; n++) {
            VastAdInfo.InLine.Creative.Linear.ClickTracking track = tracks.get(n);
            if (track != null) {
                ArrayList<String> dstStrings = new ArrayList<>();
                dstStrings.add(track.getClickTrackingUrl());
                macroExchange(macros, dstStrings);
                track.setClickTrackingUrl(dstStrings.get(0));
            }
        }
    }

    private void macroExchangeTrackEvent(ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros, List<VastAdInfo.InLine.Creative.Linear.TrackingEvent> tracks) {
        // Same one-element-list approach as for click tracking, applied to each non-null tracking
        // event URL.
        if (macros == null || tracks == null) {
            return;
        }

        int clickTrackCount = tracks.size();
        for (int n = 0; n < clickTrackCount; n++) {
            VastAdInfo.InLine.Creative.Linear.TrackingEvent track = tracks.get(n);
            if (track != null) {
                ArrayList<String> dstStrings = new ArrayList<>();
                dstStrings.add(track.getTracking());
                macroExchange(macros, dstStrings);
                track.setTracking(dstStrings.get(0));
            }
        }
    }

    public void requestVastThirdAdInfos(VastAdInfo vastAdInfo, AdParam adParam) {
        // A wrapper is resolved by fetching its tag URI, reporting a status outside 200..299 as
        // REQ_THIRD_VAST_FAIL, and attaching the first parsed ad as third-party info. Notices are
        // then sent and the first backup is resolved recursively. An inline ad only recurses into
        // its first backup.
        VastAdInfo.InLine.Creative.Linear.Wrapper wrapper = vastAdInfo.getWrapper();
        if (wrapper != null) { //取wrapper节点
            AdSsaInfoManager.getAdSsaInfoManager().setHasWrapperAd(true);
            String vastThirdAdUrl = wrapper.getVastAdTagUri();
            String vastThirdAdContent = "";
            BaseLocalModel rspData = doAdHttpGetRequest(vastThirdAdUrl);
            if (rspData != null) {
                // getData may be null here; the TextUtils.isEmpty checks below treat null and
                // empty alike.
                vastThirdAdContent = rspData.getData();
                if (rspData.getErrorCode() < 200 || rspData.getErrorCode() >= 300) {
                    try {
                        SNStatsPlayParams adParams = new SNStatsPlayParams();
                        adParams.setStatsAdType(2);
                        adParams.setNet_tp(NetworkUtils.getNetworkState(context));
                        adParams.setCnt(1);
                        adParams.setEt(AdErrorEnum.REQ_THIRD_VAST_FAIL.val());
                        adParams.setRqul(vastThirdAdUrl);
                        adParams.setRqcd(rspData.getErrorCode());
                        AdStatsManager.getInstance(context).sendAdStats(adParams);
                    } catch (Exception e) {
                        LogUtils.error("adlog: request third ad fails, message:" + e.getMessage());
                    }
                }
            }
            // The parser is run even after an HTTP error, so a failed response with a body can
            // still attach a third-party ad.
            VastAdInfoParser vastThirdAdInfoParser = new VastAdInfoParser(vastThirdAdContent);
            ArrayList<VastAdInfo> vastThirdAdInfos = vastThirdAdInfoParser.parse();
            if (vastThirdAdInfos != null && !vastThirdAdInfos.isEmpty()) {
                VastAdInfo vastThirdAdInfo = vastThirdAdInfos.get(0);
                vastAdInfo.setThirdAdInfo(vastThirdAdInfo);
            }
            // The no-fill notice is sent only when there was a URL to ask but no content or no
            // parsed ad came back.
            if (TextUtils.isEmpty(vastThirdAdContent) || vastThirdAdInfos == null || vastThirdAdInfos.size() == 0) {
                if (!TextUtils.isEmpty(vastThirdAdUrl)) { //url不为空,第三方信息为空，无填充
                    try {
                        String noAdReturnNoticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getNoAdReturnNoticeUrl();
                        sendNoticeUrlStatistics(adParam, noAdReturnNoticeUrl, vastAdInfo);
                    } catch (Exception e) {
                        LogUtils.info("adlog: send no return url error : " + e.getMessage());
                    }
                }
            }
            try {
                // The backup notice is sent only when the URL was empty or nothing was filled, and
                // only when the notice URL's query has an existBackupAd=1 parameter, compared
                // case-insensitively. For example, "x=2&existBackupAd=1" matches. Otherwise the
                // fill notice is sent.
                if (TextUtils.isEmpty(vastThirdAdUrl) || TextUtils.isEmpty(vastThirdAdContent) || vastThirdAdInfos == null || vastThirdAdInfos.size() == 0) {
                    String wrapperBackupNoticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getWrapperBackupNoticeUrl();
                    // A null or malformed notice URL makes the URI constructor throw, and the
                    // catch below logs it.
                    URI uri = new URI(wrapperBackupNoticeUrl);
                    LogUtils.error("uri--query: " + uri.getQuery());
                    String queryString = uri.getQuery();
                    if (!TextUtils.isEmpty(queryString)) {
                        String[] queryStrings = queryString.split("&");
                        if (queryStrings != null) {
                            // Scans the parameters from the end and stops at the first match, so
                            // the notice is sent at most once.
                            for (int i = queryStrings.length - 1; i > -1; i--) {//反向查找
                                if (queryStrings[i].equalsIgnoreCase("existBackupAd=1")) {
                                    sendNoticeUrlStatistics(adParam, wrapperBackupNoticeUrl, vastAdInfo);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    String wrapperFillNoticeUrl = vastAdInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getWrapperFillNoticeUrl();
                    sendNoticeUrlStatistics(adParam, wrapperFillNoticeUrl, vastAdInfo);
                }
            } catch (Exception e) {
                LogUtils.info("adlog: send wrapper url error : " + e.getMessage());
            }
            // Only the first backup is resolved, so the recursion follows one chain of nested
            // backup lists.
            List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = wrapper.getExtensions();
            if (extensions != null && !extensions.isEmpty()) {
                List<VastAdInfo> backupAdList = extensions.get(0).getBackupAdList();
                if (backupAdList != null && !backupAdList.isEmpty()) {
                    VastAdInfo backupAd = backupAdList.get(0);
                    LogUtils.debug("adlog: " + backupAd.getId());
                    requestVastThirdAdInfos(backupAd, adParam);
                }
            }
        } else {
            VastAdInfo.InLine inline = vastAdInfo.getInLine();
            if (inline != null) { //取inline节点
                List<VastAdInfo.InLine.Creative.Linear.Extension> extensions = inline.getExtensions();
                if (extensions != null && !extensions.isEmpty()) {
                    List<VastAdInfo> backupAdList = extensions.get(0).getBackupAdList();
                    if (backupAdList != null && !backupAdList.isEmpty()) {
                        VastAdInfo backupAd = backupAdList.get(0);
                        LogUtils.debug("adlog: " + backupAd.getId());
                        requestVastThirdAdInfos(backupAd, adParam);
                    }
                }
            }
        }
    }

    protected void sendNoticeUrlStatistics(AdParam adParam, String postUrl, VastAdInfo adInfo) {
        // Sends the sdkMonitor value of the first creative extension on the ad's wrapper through
        // SendMonitorRequest; postUrl appears only in the log line. It reads the wrapper path
        // without checks, so it needs an ad that has a wrapper with that structure, which is the
        // case at every call in requestVastThirdAdInfos.
        if (adInfo == null || adParam == null) {
            return;
        }
        String clickStr = "";
        LogUtils.info("adlog: send no return url : " + postUrl);
        final VastAdInfo.InLine.Creative.Linear.CreativeExtension ce = adInfo.getWrapper().getCreatives().get(0).getLinear().getCreativeExtensions().get(0);
        if (ce != null) {
            clickStr = ce.getSdkMonitor();
        }
        SendMonitorRequest.sendMonitor(context, null, clickStr, false);
    }

}
