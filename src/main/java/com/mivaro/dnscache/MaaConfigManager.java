/*
 * Fetches the DNS-cache configuration from a remote server, applies it to this object's public
 * fields and to the shared SNHttpDnsCache, DnsCacheManager, DnsRouter or DnsTaskScheduler
 * singletons, and stores the raw JSON for offline reuse. The constructor calls pullConfig, which
 * throttles calls and queues a PullConfigTask. That task calls requestConfig once per candidate
 * host until one succeeds, then falls back to loadCachedConfig. requestConfig posts the host and
 * the stored user id, and passes a non-empty "HttpDns" array to parseConfig. parseConfig reads
 * only the first entry. Every request and parse holds one static lock, so only one runs at a time,
 * across all instances.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.dnscache.cache.DnsCacheManager;
import com.mivaro.dnscache.task.DnsRouter;
import com.mivaro.dnscache.task.DnsTaskScheduler;
import com.mivaro.dnscache.executor.ThreadPoolManager;
import com.mivaro.maa.entity.MAAConfigReqeust;
import com.mivaro.dnscache.net.HttpClient2;
import com.mivaro.dnscache.net.HttpRequest2;
import com.mivaro.dnscache.net.HttpResponse2;
import com.mivaro.dnscache.type.DnsResultStatus;
import com.mivaro.dnscache.util.DnsUtil;
import com.mivaro.dnscache.util.HttpDnsUtils;
import com.mivaro.dnscache.util.JsonUtil2;
import com.mivaro.dnscache.util.PrefsHelper;
import com.mivaro.dnscache.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaaConfigManager {
    public static boolean started;
    /**
     * System property naming the config server (host[:port]) used in place of the built-in ones.
     */
    public static final String CONFIG_HOST_PROPERTY = "dnscache.config.host";
    /**
     * Built-in config domains. Index 0 is the default host in requestConfig and decides the API
     * version for IP requests in PullConfigTask, and both are ordered by orderByWeight there.
     */
    final static String[] configDomains = new String[]{"fastcfg.mivaro.com", "fastcfg.suning.cn"};
    /**
     * URL template that requestConfig fills by replacing the text HOST with the chosen config
     * host; it is picked when useV2Api is false, and v2ConfigUrl otherwise.
     */
    private final static String v1ConfigUrl = new String(Base64.decode("aHR0cDovL0hPU1QvbWFhL2dldENvbmZpZ0J5QXJlYUFsbC5kbw==", Base64.NO_WRAP));
    private final static String v2ConfigUrl = new String(Base64.decode("aHR0cDovL0hPU1QvbWFhL3YyL2dldENvbmZpZ0J5VmVyQWxsLmRv", Base64.NO_WRAP));
    /**
     * Static, so it is shared by every instance; requestConfig holds it across the whole HTTP call
     * and parse, so concurrent pull tasks wait their turn.
     */
    private static Object lock = new Object();
    /**
     * Shared source for the percentage draw in parseDnsList.
     */
    private static Random random = new Random();
    public List supportedDomains;
    /**
     * pullConfig writes this when queuing and PullConfigTask writes it on completion from a pool
     * thread, hence volatile; it drives the 3-second throttle.
     */
    volatile long lastPullTime;
    /**
     * Set true by PullConfigTask after each pull attempt that had a network, whether or not it
     * succeeded.
     */
    public volatile boolean pullFinished;
    /**
     * Lets a forced parse call updateAllDomains only once; any non-forced parse, or the first
     * forced one with dnsStart on, clears it.
     */
    private boolean firstLoad;
    //定时上报时间
    public int uploadTime;
    //dnsserver 阈值时间
    public int dnsServerThresholdTime;
    //是否开启netCheck
    public boolean netCheckEnabled;
    //是否做zdns域名检查
    public boolean zdnsHostCheck;
    //自有线上域名是否采用解析结果作为判断依据
    public boolean zdnsHostJudge;
    //主DnsServer
    private DnsResultStatus mainDnsType;
    //备DnsServer
    public DnsResultStatus backupDnsType;
    //备DnsServer开关
    public boolean backupOpen;
    //ip优先选择
    public int ipPrefer;
    @Deprecated
    public boolean legacyFlagOne;
    @Deprecated
    public boolean legacyFlagTwo;
    //sn Dns服务配置
    public String snScheme;
    /**
     * Like the jx* group below, these sn* values are only stored here: parseConfig overwrites each
     * from the same-named commonConfig key and falls back to the constructor default when the key
     * is absent.
     */
    public String snAccountId;
    public String snServerIp;
    public String snServerDomainList;
    public String snServerIpList;
    public int snServerConnTimeout;
    //jx Dns服务配置
    public String jxScheme;
    public String jxAccountId;
    public String jxServerIp;
    public String jxServerDomainList;
    public String jxServerIpList;
    public int jxServerConnTimeout;
    //MasterMR最大尝试次数
    public int masterMrTryMax;
    //SlaverMR最大尝试次数
    public int slaverMrTryMax;
    //sn api版本
    public String snApiVer;
    //是否使用加密api
    public boolean useEncryptApi;
    //hsrc统计方式，1和2选择不同的处理方式
    public int hsrcStat;
    //是否打开dnsServer
    public int dnsServerOpen;
    //公共dnsServer
    public String pubDnsServer;
    //劫持等待超时配置
    public int hijackWaitTimeout;
    //dg2local开关
    public boolean dg2localOpen;
    //合并查询开关
    public boolean snHostMergeQuery;
    //合并查询域名数量
    public int snHostMergeCount;
    //是否开启子域
    public boolean subDomainOpen;
    //子域集
    public List subDomains;
    //黑名单业务域名
    public List blacklistDomains;
    //是否开启okhttp
    public boolean okhttpOpen;
    //maa开关，默认开启
    public boolean maaOpen;
    //maaMr开关，默认开启
    public boolean maaMrOpen;
    /**
     * Host or IP whose request last succeeded. PullConfigTask tries it first while the stored v2
     * domain list still holds it, and resets it to empty when that attempt fails.
     */
    volatile String lastSucHost;
    /**
     * Used for preference reads and writes; PullConfigTask reads it directly.
     */
    Context context;
    /**
     * Host sent in every config request body, not the server being contacted.
     */
    private String host;

    //按权重随机决定两个域名的先后顺序
    static String[] orderByWeight(String first, String second, int firstWeight, int secondWeight) {
        // Puts first in front with probability firstWeight / (firstWeight + secondWeight). With
        // weights 7 and 3, nextInt(10) yields 0 to 9, and 0 to 6 (7 of 10 draws) keep the given
        // order. The weights must sum to a positive value, because nextInt rejects a bound of zero
        // or less.
        Random weightRandom = new Random();
        String[] ordered = new String[2];
        if (weightRandom.nextInt(secondWeight + firstWeight) < firstWeight) {
            ordered[0] = first;
            ordered[1] = second;
        } else {
            ordered[0] = second;
            ordered[1] = first;
        }
        return ordered;
    }

    /**
     * Sets the defaults that parseConfig later overwrites, then starts a pull. The pull is
     * asynchronous, so the fields hold these defaults until a task has parsed a config.
     */
    public MaaConfigManager(Context context, String host) {
        this.supportedDomains = null;
        this.lastPullTime = 0L;
        this.pullFinished = false;
        this.firstLoad = true;
        this.uploadTime = 5;
        this.dnsServerThresholdTime = 1000;
        this.netCheckEnabled = false;
        this.zdnsHostCheck = false;
        this.zdnsHostJudge = false;
        this.mainDnsType = DnsResultStatus.DEFAULT;
        this.backupDnsType = null;
        this.backupOpen = false;
        this.ipPrefer = 0;
        this.legacyFlagOne = false;
        this.legacyFlagTwo = false;
        this.snScheme = "https";
        this.snAccountId = "100000";
        this.snServerIp = "";
        this.snServerDomainList = "";
        this.snServerIpList = "";
        this.snServerConnTimeout = 5000;
        this.jxScheme = "http";
        this.jxAccountId = "";
        this.jxServerIp = "";
        this.jxServerDomainList = "";
        this.jxServerIpList = "";
        this.jxServerConnTimeout = 5000;
        this.masterMrTryMax = 3;
        this.slaverMrTryMax = 3;
        this.snApiVer = "v2";
        this.useEncryptApi = false;
        this.hsrcStat = 1;
        this.dnsServerOpen = 0;
        this.pubDnsServer = "";
        this.hijackWaitTimeout = 10000;
        this.dg2localOpen = true;
        this.lastSucHost = "";
        this.snHostMergeQuery = false;
        this.snHostMergeCount = 5;
        this.subDomainOpen = false;
        this.okhttpOpen = true;
        this.maaOpen = true;
        this.maaMrOpen = true;
        this.subDomains = new ArrayList();
        this.blacklistDomains = null;
        this.context = context;
        this.host = host;

        // Errors from starting the pull are only logged, so construction always completes.
        try {
            this.pullConfig(true);
        } catch (Throwable e) {
            HttpDnsUtils.logErrorFormat("getconfig", "Init failure : " + e);
        }

    }

    //与拉配置任务共用静态锁
    final boolean requestConfig(String host, boolean forceRefresh, String configHost, boolean useV2Api) {
        // The return inside the try block releases the lock as well.
        synchronized (lock) {
            // Starts empty so that the catch block can still report a URL when failure happens
            // before it is built.
            String url = "";

            //配置结果判断, true定义为：成功拉取到配置更新完毕， false为失败
            boolean result;
            try {
                HttpClient2 client = new HttpClient2();

                // UserIdSaveTask stores the id Base64-encoded under this key; it is decoded here
                // and sent empty when nothing is saved.
                String userId = (String) PrefsHelper.getPref(this.context, "DIresU", "");
                if (!TextUtils.isEmpty(userId)) {
                    userId = new String(Base64.decode(userId, Base64.NO_WRAP));
                } else {
                    userId = "";
                }

                // Body is a JSON array holding one request object that carries the host and the
                // user id.
                String body = JsonUtil2.toJsonArray(Arrays.asList(new MAAConfigReqeust[]{new MAAConfigReqeust(host, userId)}));
                // A run points every config request (domain or IP) at its own server by this setting.
                String hostOverride = System.getProperty(CONFIG_HOST_PROPERTY);
                if (!TextUtils.isEmpty(hostOverride)) {
                    configHost = hostOverride;
                }
                // Without any config host, the first built-in domain is used.
                if (!TextUtils.isEmpty(configHost)) {
                    url = (useV2Api == true ? v2ConfigUrl : v1ConfigUrl).replace("HOST", configHost);
                } else {
                    url = (useV2Api == true ? v2ConfigUrl : v1ConfigUrl).replace("HOST", configDomains[0]);
                }
                HttpDnsUtils.logDebugFormat("getconfig", "url :%s, body :%s", new Object[]{url, body});

                HttpRequest2 request = new HttpRequest2(url);
                // When the target is an IP literal, both headers name the first built-in domain so
                // the request still carries a domain name rather than the bare IP.
                if (!TextUtils.isEmpty(configHost) && HttpDnsUtils.isIpAddress(configHost)) {
                    Map headers = new HashMap();
                    headers.put("Host", "fastcfg.mivaro.com");
                    headers.put("cloudyTraceHeaderHost", "fastcfg.mivaro.com");
                    request.setHeaders(headers);
                }
                request.setMethod("POST");
                request.setConnectTimeout(5000);
                request.setReadTimeout(5000);
                request.setBody(body);

                HttpResponse2 response = client.execute(request);
                int code = response.getCode();
                if (code == 200) {
                    String httpDns = response.getBody();
                    HttpDnsUtils.logDebugFormat("getconfig", "response =%s", new Object[]{httpDns});
                    // Only the "HttpDns" field matters. An empty string, "[]" or "[null]" still
                    // counts as success: nothing is applied, and every field keeps its current
                    // value.
                    httpDns = (new JSONObject(httpDns)).optString("HttpDns", "");
                    if (!"[null]".equalsIgnoreCase(httpDns) && !"[]".equalsIgnoreCase(httpDns) && !"".equalsIgnoreCase(httpDns)) {
                        result = this.parseConfig(httpDns, forceRefresh, useV2Api);
                    } else {
                        //返回的配置数据为空还是认为成功了
                        HttpDnsUtils.logErrorFormat("getconfig", "Server had not create the version-config  data");
                        result = true;
                    }
                    return result;
                }

                // A non-200 code is logged and reported, then falls through to return false, so
                // the caller moves on to its next host.
                HttpDnsUtils.logDebugFormat("getconfig", "getMAAConfig errorCode =" + code, new Object[0]);
                StatisticsReporter.sendData("info", "snmaahttpdns_request", HttpDnsUtils.toMap(new Object[]{"statusCode", Integer.valueOf(code), "url", url}));
            } catch (Exception e) {
                // Network, JSON and parse errors all land here, are reported with class, message
                // and URL, and yield false.
                StatisticsReporter.sendData("info", "snmaahttpdns_config", HttpDnsUtils.toMap(new Object[]{"exname", e.getClass().getCanonicalName(), "exinfo", e.getMessage(), "exurl", url}));
                HttpDnsUtils.logErrorFormat("getconfig", e.toString());
            }

            return false;
        }
    }

    /**
     * hasLogRate selects the key set: true reads MaaStart/MaaDomain, false reads
     * HttpDnsStart/HttpDnsDomain. requestConfig passes its API flag, and loadCachedConfig passes
     * whether the cached text contains "logRate". Returns true once the first entry is applied,
     * and false for an empty array or a null first entry. Exceptions propagate, and the start flag
     * must be present because its Boolean is unboxed.
     */
    private boolean parseConfig(String confJson, boolean forceRefresh, boolean hasLogRate) throws Exception {
        List configList = JsonUtil2.parseJsonArray(confJson);
        int size = configList.size();
        boolean updatedAll = false;
        if (size > 0) {
            if (!TextUtils.isEmpty(confJson)) {
                // Saved before anything is applied, so loadCachedConfig can replay the same text
                // later; a replay saves it again and refreshes lasttime.
                PrefsHelper.putPref(this.context, "config", confJson);
                PrefsHelper.putPref(this.context, "lasttime", System.currentTimeMillis());
            }

            Map configMap = (Map)configList.get(0);
            if (configMap != null) {
                //判断是否开启业务域名解析
                boolean dnsStart = ((Boolean)configMap.get(hasLogRate == true ? "MaaStart" : "HttpDnsStart")).booleanValue();
                //配置中的域名列表
                String[] domains = (String[])configMap.get(hasLogRate == true ? "MaaDomain" : "HttpDnsDomain");
                // An absent or empty domain list keeps the previous supportedDomains and skips the
                // DnsCacheManager update.
                if (domains != null && domains.length > 0) {
                    this.supportedDomains = Arrays.asList(domains);
                    HttpDnsUtils.logDebugFormat("getconfig", "domainSupportList: %s", new Object[]{this.supportedDomains});
                    DnsCacheManager.getInstance().updateDomains(Arrays.asList(domains), dnsStart);
                }
                // Set even when no domain list came, so a false flag turns the cache off.
                SNHttpDnsCache.getInstance().initialized = dnsStart;
                //commonConfig
                String commonConfig = (String)configMap.get("commonConfig");
                // commonConfig is a JSON string nested in the map. When it is absent or empty,
                // every field set below keeps its current value rather than resetting to the
                // defaults.
                if (commonConfig != null && commonConfig.length() > 0) {
                    JSONObject common = new JSONObject(commonConfig);
                    int uploadTimeValue = common.optInt("upload_time", 5);
                    // Zero or negative values are ignored and the previous value stays;
                    // dnsserver_time below follows the same rule.
                    if (uploadTimeValue > 0) {
                        this.uploadTime = uploadTimeValue;
                    }

                    int serverTime = common.optInt("dnsserver_time", 1000);
                    if (serverTime > 0) {
                        this.dnsServerThresholdTime = serverTime;
                        HttpDnsUtils.logDebugFormat("getconfig", "getMAAConfig dnsserver_threshold_time =" + this.dnsServerThresholdTime, new Object[0]);
                    }

                    this.netCheckEnabled = common.optBoolean("netcheck", false);
                    this.useEncryptApi = common.optBoolean("useEncryptApi", false);
                    this.zdnsHostCheck = common.optBoolean("zdnsHostCheck", false);
                    this.zdnsHostJudge = common.optBoolean("zdnsHostjudge", false);
                    SNHttpDnsCache.getInstance().autoUpdate = common.optBoolean("httpdnsPerfer", true);
                    // Must be set before the backup list is parsed, because parseDnsList reads
                    // backupOpen to decide whether the backup type becomes null.
                    this.backupOpen = common.optInt("backupOpen", 0) != 0;
                    // A missing or empty array leaves that type unchanged.
                    this.parseDnsList(common.optJSONArray("mainDnsList"), true);
                    this.parseDnsList(common.optJSONArray("backupDnsList"), false);
                    this.ipPrefer = common.optInt("ipPrefer", 0);
                    // Defaults to 0 here but 1 in the constructor; with 0, neither DnsRouter nor
                    // DnsTaskScheduler is set up below.
                    this.hsrcStat = common.optInt("hsrcStat", 0);
                    this.dnsServerOpen = common.optInt("dnsServerOpen", 0);
                    this.pubDnsServer = common.optString("pubDnsServer", "");
                    this.hijackWaitTimeout = common.optInt("hijackWaitTimeout", 10000);
                    this.snScheme = common.optString("snScheme", "https");
                    this.snServerIp = common.optString("snServerIp", "");
                    this.snAccountId = common.optString("snAccountId", "100000");
                    this.snServerDomainList = common.optString("snServerDomainList", "");
                    this.snServerIpList = common.optString("snServerIpList", "");
                    this.snServerConnTimeout = common.optInt("snServerConnTimeout", 5000);
                    this.jxScheme = common.optString("jxScheme", "http");
                    this.jxServerIp = common.optString("jxServerIp", "");
                    this.jxAccountId = common.optString("jxAccountId", "");
                    this.jxServerDomainList = common.optString("jxServerDomainList", "");
                    this.jxServerIpList = common.optString("jxServerIpList", "");
                    this.jxServerConnTimeout = common.optInt("jxServerConnTimeout", 5000);
                    this.masterMrTryMax = common.optInt("masterMRTryMax", 3);
                    this.slaverMrTryMax = common.optInt("slaverMRTryMax", 3);
                    this.snApiVer = common.optString("snApiVer", "v2");
                    this.dg2localOpen = common.optBoolean("dg2localOpen", true);
                    this.snHostMergeQuery = common.optBoolean("snHostMergeQuery", false);
                    this.snHostMergeCount = common.optInt("snHostMergeCount", 5);
                    this.subDomainOpen = common.optBoolean("subDomainOpen", false);
                    this.parseDomainLists(common.optJSONArray("subDomains"), common.optJSONArray("blacklistDomains"));
                    this.okhttpOpen = common.optBoolean("okhttpOpen", true);
                    this.maaOpen = common.optBoolean("maaOpen", true);
                    this.maaMrOpen = common.optBoolean("maaMrOpen", true);
                    // These two are only persisted, and PullConfigTask reads them on its next run.
                    // When a key is absent, the previously stored value stays.
                    if (common.has("cfgV2Domains")) {
                        PrefsHelper.putPref(this.context, "cfgV2Domains", common.optString("cfgV2Domains", ""));
                    }

                    if (common.has("cfgDomainWeightRatio")) {
                        String weightRatio = common.optString("cfgDomainWeightRatio", "5:5");
                        PrefsHelper.putPref(this.context, "cfgDomainWeightRatio", weightRatio);
                    }
                }

                // Re-registers wildcard hosts saved earlier as a comma-separated preference,
                // keeping only those that pass matchesWildcard.
                if (this.subDomainOpen) {
                    String wildcardHost = (String)PrefsHelper.getPref(this.context, "wildcardhost", "");
                    if (!TextUtils.isEmpty(wildcardHost)) {
                        String[] hosts = wildcardHost.split(",");

                        for(int i = 0; i < hosts.length; ++i) {
                            if (SNHttpDnsCache.matchesWildcard(hosts[i])) {
                                SNHttpDnsCache.getInstance().wildcardHosts.addHost(hosts[i]);
                            }
                        }
                    }
                }

                // Runs after both DNS lists are parsed so the requester gets this pull's main and
                // backup types; the backup may be null.
                SNHttpDnsCache.getInstance().dnsRequester.configure(this.mainDnsType, this.backupDnsType, this.dnsServerOpen != 0, this.snHostMergeQuery);
                // 1 feeds both types to DnsRouter and 2 to DnsTaskScheduler; any other value feeds
                // neither.
                if (this.hsrcStat == 1) {
                    DnsRouter.getInstance().init(Arrays.asList(new DnsResultStatus[]{this.mainDnsType, this.backupDnsType}));
                } else if (this.hsrcStat == 2) {
                    DnsTaskScheduler.getInstance().setDnsTypes(this.mainDnsType, this.backupDnsType);
                }

                // HTTP DNS is preferred outright unless ZDNS is the main or backup type and
                // zdnsHostCheck is on. In that case the TXT record is compared with the local
                // signature lookup. A match prefers HTTP DNS; a mismatch lets zdnsHostJudge decide
                // and is logged and reported. An empty local value or an "error" TXT result leaves
                // preferHttpDns unchanged. Lookup errors are only logged.
                if ((this.mainDnsType != DnsResultStatus.ZDNS && this.backupDnsType != DnsResultStatus.ZDNS) || !this.zdnsHostCheck) {
                    SNHttpDnsCache.getInstance().preferHttpDns = true;
                } else {
                    DnsUtil.getInstance();

                    try {
                        String txtRecord = DnsUtil.lookupTxt("httpdns.zdns.cn");
                        String[] localResult = DnsUtil.resolveSignature("httpdns.zdns.cn");
                        String localValue = localResult[0];
                        if (!TextUtils.isEmpty(localValue) && !txtRecord.equals("error")) {
                            if (localValue.equals(txtRecord)) {
                                SNHttpDnsCache.getInstance().preferHttpDns = true;
                            } else {
                                if (SNHttpDnsCache.getInstance().getConfig().zdnsHostJudge) {
                                    SNHttpDnsCache.getInstance().preferHttpDns = false;
                                } else {
                                    SNHttpDnsCache.getInstance().preferHttpDns = true;
                                }

                                HttpDnsUtils.logDebugFormat("zdnsCheck", "localvalue:%s, dnsvalue:%s", new Object[]{localValue, txtRecord});
                                StatisticsReporter.reportZdns(HttpDnsUtils.toMap(new Object[]{"domain", "httpdns.zdns.cn", "txtrecord", txtRecord, "localip", localResult[1]}));
                            }
                        }
                    } catch (Throwable e) {
                        HttpDnsUtils.logDebugFormat("zdnsCheck", e.toString(), new Object[0]);
                    }
                }

                // Forced parses, including cache replays, refresh all domains only on the first
                // load with dnsStart on, and record that in updatedAll for startTimer. Non-forced
                // parses always reload.
                if (forceRefresh) {
                    if (this.firstLoad && dnsStart) {
                        SNHttpDnsCache.getInstance().updateAllDomains();
                        this.firstLoad = false;
                        updatedAll = true;
                    }
                } else {
                    SNHttpDnsCache.getInstance().reloadAll();
                    this.firstLoad = false;
                }

                // The refresh timer starts only when resolution is switched on.
                if (dnsStart) {
                    SNHttpDnsCache.getInstance().startTimer(updatedAll);
                }

                HttpDnsUtils.logDebug("config response parse finish!!!");
                return true;
            }
        }
        return false;
    }

    /**
     * Both lists are replaced on every call and become empty when their array is absent.
     */
    private void parseDomainLists(JSONArray subDomainArray, JSONArray blacklistArray) {
        ArrayList subDomainList = new ArrayList();
        int i = 0;
        String item;
        if (subDomainArray != null && subDomainArray.length() > 0) {
            for(i = 0; i < subDomainArray.length(); ++i) {
                item = String.valueOf(subDomainArray.opt(i));
                // Entries drop their first character, and entries of length 0 or 1 are skipped;
                // for example "x.foo" is stored as ".foo".
                if (item.length() > 1) {
                    subDomainList.add(item.substring(1));
                }
            }
        }

        this.subDomains = subDomainList;
        ArrayList blacklist = new ArrayList();
        if (blacklistArray != null && blacklistArray.length() > 0) {
            for(i = 0; i < blacklistArray.length(); ++i) {
                item = String.valueOf(blacklistArray.opt(i));
                blacklist.add(item);
            }
        }

        this.blacklistDomains = blacklist;
    }

    /**
     * Picks one server type by a weighted draw. randomValue is 0 to 99, and each entry covers
     * [percentSum, percentSum + percent), capped at 100; an entry with percent 100 always wins.
     * With percents 70 and 30 and a draw of 75, the first band 0 to 69 misses, the sum becomes 70,
     * and the second band 70 to 99 hits. If no band hits, type stays 0. The backup becomes null
     * when backupOpen is off. A missing "type" throws JSONException into parseConfig.
     */
    private void parseDnsList(JSONArray dnsArray, boolean isMain) throws JSONException {
        if (dnsArray != null && dnsArray.length() != 0) {
            int randomValue = random.nextInt(100);
            int type = 0;
            int percentSum = 0;

            int i;
            for(i = 0; i < dnsArray.length(); ++i) {
                JSONObject item = dnsArray.getJSONObject(i);
                int itemType = item.getInt("type");
                int percent = item.optInt("percent", 0);
                if (percent == 100 || percent > 0 && randomValue >= percentSum && randomValue < Math.min(percentSum + percent, 100)) {
                    type = itemType;
                    break;
                }

                percentSum += percent;
            }

            if (isMain) {
                this.mainDnsType = DnsResultStatus.fromType(type);
            } else {
                this.backupDnsType = this.backupOpen ? DnsResultStatus.fromType(type) : null;
            }
        }

    }

    /**
     * Does nothing when the cache is disabled, or when a pull was queued or finished less than 3 s
     * ago; abs also throttles when the clock has moved backward. The work runs on the pool, and
     * pullFinished tells when it is done.
     */
    public final void pullConfig(boolean forceRefresh) {
        if (!SNHttpDnsCache.getInstance().enabled) {
            return;
        }

        if(Math.abs(System.currentTimeMillis() - lastPullTime) < 3000L) {
            return;
        }

        // Stamped before queuing, so repeated calls within 3 s do not queue duplicate tasks.
        this.lastPullTime = System.currentTimeMillis();
        String configHost = this.host;
        ThreadPoolManager.getInstance().execute(new PullConfigTask(this, "pullConfig", configHost, forceRefresh));

    }

    //拉取配置失败使用上次缓存的配置
    final boolean loadCachedConfig()  {
        // Replays the last saved config as a forced parse. Returns false when nothing is cached or
        // parsing throws.
        try {
            //context缓存之前记录的配置信息
            String cachedConfig = (String)PrefsHelper.getPref(this.context, "config", "");
            if (!TextUtils.isEmpty(cachedConfig)) {
                //如果数据中有logRate字段，则设置特征位
                return this.parseConfig(cachedConfig, true, cachedConfig.contains("logRate"));
            }
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("getconfig", "Load cached config failure : " + e);
        }
        return false;
    }
}
