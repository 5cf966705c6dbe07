/*
 * Static entry point for HTTP-based DNS results: Init records the settings and, when enabled,
 * starts SNHttpDnsCache, after which the query methods read records from that cache. Init must run
 * first and only takes effect in the main process; until then every query returns null, -1 or
 * false. State lives in static fields, written under a shared lock by Init and setHttpDnsOn and
 * read without it by the queries. lookup returns a flat IP array ending in a status flag, lookup2
 * returns rows headed by a CNAME, and the okhttp3 helpers plug DnsOkhttp3 into a client.
 */
package com.mivaro.dnscache;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.mivaro.dnscache.request.DnsDiffChecker;
import com.mivaro.dnscache.type.DnsResultStatus;
import com.mivaro.dnscache.cache.DnsCacheManager;
import com.mivaro.dnscache.executor.ThreadPoolManager;
import com.mivaro.dnscache.model.DnsRecord;
import com.mivaro.dnscache.okhttp.DnsOkhttp3;
import com.mivaro.dnscache.util.DnsUtil;
import com.mivaro.dnscache.util.HttpDnsUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 使用解析结果，统一采用这个processor获取
 */
public class SNDnsProcessor {
    private static HttpDNSListener dnsListener;
    private static String maaKey;
    /**
     * True only while HTTP DNS queries may be answered; set by Init and setHttpDnsOn.
     */
    private static boolean isHttpDnsOn = false;
    /**
     * Set only when Init ran in the main process with HTTP DNS on and started the cache; if Init
     * ran with it off this stays false and setHttpDnsOn returns early from then on.
     */
    private static boolean isSNDnsInit = false;
    /**
     * Last value applied, compared in setHttpDnsOn so a repeated value skips the lock and the
     * cache call.
     */
    private static boolean lastHttpDnsOn = false;
    private static Object lock = new Object();
    static Context context;
    /**
     * User id given to setUserId before Init stored a context; a null id is kept as an empty
     * string and replayed by init.
     */
    static String tmpUserId = null;

    /**
     * 保证线程安全，参数赋值优先.
     *
     * @param isHttpdnsOn true: 开启httpdns解析； false: 禁止httpdns解析
     * @param maakey      maa的key
     * @param context     上下文，必传
     */
    public static void Init(Context context, String maakey, boolean isHttpdnsOn) {
        init(context, maakey, isHttpdnsOn, false, null);
    }

    /**
     * see {@link #Init(Context, String, boolean)} .
     *
     * @param listener httpdns请求ip的状态回调
     */
    public static void Init(Context context, String maakey, boolean isHttpdnsOn, boolean isTest, HttpDNSListener listener) {
        init(context, maakey, isHttpdnsOn, isTest, listener);
    }

    /**
     * A null context throws before anything is stored. The test flag is written before the process
     * check, so it is set even in other processes, where the method then returns with nothing else
     * changed.
     */
    private static void init(Context context, String maakey, boolean isHttpdnsOn, boolean isTest, HttpDNSListener listener) {
        if (context == null) {
            throw new RuntimeException("SNDnsProcessor Init; context can not be null!!!");
        }
        MaaConfigManager.started = isTest;
        synchronized (lock) {
            if (!HttpDnsUtils.isMainProcess(context)) {
                return;
            }
            isHttpDnsOn = isHttpdnsOn;
            lastHttpDnsOn = isHttpDnsOn;
            maaKey = maakey;
            dnsListener = listener;
            SNDnsProcessor.context = context;
            // With HTTP DNS off the cache is never started and isSNDnsInit stays false.
            if (!isHttpDnsOn) {
                return;
            }
            // context is already assigned at this point, so the replayed setUserId queues the save
            // task instead of storing the id again.
            if (tmpUserId != null) {
                setUserId(tmpUserId);
            }
            SNHttpDnsCache.getInstance().init(context, maakey, isHttpdnsOn, listener);
            isSNDnsInit = true;
        }
    }

    /**
     * Does nothing before a successful Init with HTTP DNS on; otherwise pauses or resumes the
     * cache only when the value differs from the last one applied.
     */
    public static void setHttpDnsOn(boolean isHttpDnsOn) {
        if (context == null || !isSNDnsInit) {
            return;
        }
        if (isHttpDnsOn == lastHttpDnsOn) {
            return;
        }
        synchronized (lock) {
            lastHttpDnsOn = isHttpDnsOn;
            SNDnsProcessor.isHttpDnsOn = isHttpDnsOn;
            SNHttpDnsCache.getInstance().resumeOrPause(SNDnsProcessor.isHttpDnsOn);
        }

    }

    /**
     * Returns null when HTTP DNS is off or not started; otherwise the cache builds the DomainInfo
     * array for the site.
     */
    public static DomainInfo[] getDomainServerIp(String site) {
        if (isHttpDnsOn && isSNDnsInit) {
            return SNHttpDnsCache.getInstance().getDomainInfos(site);
        }
        return null;
    }

    /**
     * 设置okhttp2.0 dns 代理函数
     */
    @Deprecated
    public static void setOkHttpNetWork(OkHttpClient client) {
    }

    /**
     * 设置okhttp3.0使用httpdns解析
     */
    public static okhttp3.OkHttpClient.Builder setOkhttp3Dns(okhttp3.OkHttpClient.Builder okclientBuilder) {
        // A null builder is returned as is, with only a debug log.
        if (okclientBuilder == null) {
            HttpDnsUtils.logDebug("参数错误，okhttp3无需httpdns设置");
            return okclientBuilder;
        }
        DnsOkhttp3 dnsOkhttp3 = new DnsOkhttp3();
        return okclientBuilder.dns(dnsOkhttp3);
    }

    /**
     * 获得okhttp3.0使用httpdns解析的{@link Dns}
     */
    public static Dns getHttpDnsForOkhttp3() {
        return new DnsOkhttp3();
    }

    /**
     * 以下方法被废弃，外部调用没有任何意义。
     */
    @Deprecated
    public static void onResume() {
    }

    @Deprecated
    public static void onPause() {
    }

    /**
     * @param url 需要判断的url
     * @return true表示存在DNS差异
     */
    @Deprecated
    public static boolean getDnsDiffStatus(String url) {
        // Returns false unless a URL is given, HTTP DNS is on and started, and the cache reports
        // itself initialized.
        if (url == null || !isHttpDnsOn || !isSNDnsInit) {
            return false;
        }
        if (!SNHttpDnsCache.getInstance().initialized) {
            return false;
        }
        String host = HttpDnsUtils.extractHost(url);
        return DnsDiffChecker.getInstance().isDiff(host);
    }

    /**
     * 解析结果是否有问题
     *
     * @param url 外部被解析的域名
     * @return 各种解析结果状态
     */
    public static int getHttpDnsFlag(String url) {
        // Returns -1 when the host is empty, HTTP DNS is off or not started, the cache is not
        // initialized, or the host matches neither the domain list nor a wildcard. For a listed
        // host it returns the resolved record's status flag, and 0 when there is no record or
        // status or when anything throws.
        try {
            String host = HttpDnsUtils.extractHost(url);
            if (TextUtils.isEmpty(host)) {
                return -1;
            }
            if (!isHttpDnsOn || !isSNDnsInit) {
                return -1;
            }
            if (!SNHttpDnsCache.getInstance().initialized) {
                return -1;
            }

            if (SNHttpDnsCache.isInDomainList(host) || SNHttpDnsCache.matchesWildcard(host)) {
                DnsRecord record = SNHttpDnsCache.getInstance().resolve(host);
                if (record != null && record.status != null) {
                    return record.status.flag;
                }
            } else {
                return -1;
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 返回httpdns解析的ip列表，末位为解析结果标记
     */
    public static String[] lookup(String url) {
        // Returns null unless a host is found and HTTP DNS is on and started.
        try {
            String host = HttpDnsUtils.extractHost(url);
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            if (!isHttpDnsOn || !isSNDnsInit) {
                return null;
            }
            // With the cache ready, an initialized cache, a listed host and maaOpen set, the HTTP
            // DNS record is tried first; if that yields nothing a fetch is started and only fetch
            // states 1001 and 1003 go on to the local DNS check below. With the cache not ready,
            // the local DNS check runs at once.
            boolean initSuccess = SNHttpDnsCache.getInstance().isReady();
            if (initSuccess) {
                if (!SNHttpDnsCache.getInstance().initialized) {
                    return null;
                }
                if (!SNHttpDnsCache.isInDomainList(host) && !SNHttpDnsCache.matchesWildcard(host)) {
                    return null;
                }
                if (!SNHttpDnsCache.getInstance().getConfig().maaOpen) {
                    return null;
                }
                String[] httpdnsResult = getHttpdnsWithType(host);
                if (httpdnsResult != null) {
                    return httpdnsResult;
                }
                DnsCacheManager.getInstance().fetch(host);
                int ret = DnsCacheManager.getInstance().getFetchState(host);
                // 其余状态不再等待本地解析
                if (ret != 1001 && ret != 1003) {
                    return null;
                }

            }
            // Host names DnsUtil treats as local skip this step. Otherwise the host is resolved
            // through local DNS; if DnsUtil judges the answer hijacked and
            // HttpDnsUtils.waitForHijackResult then reports true, the HTTP DNS record is read
            // again and returned if it now has IPs.
            if (!DnsUtil.isLocalHostName(host)) {
                InetAddress[] hijackStatus = DnsUtil.resolveLocalDns(host, 1000, false);
                if (DnsUtil.isHijacked(hijackStatus)) {
                    boolean hijacked = HttpDnsUtils.waitForHijackResult(host);
                    if (hijacked) {
                        String[] httpdnsResult = getHttpdnsWithType(host);
                        if (httpdnsResult != null) {
                            HttpDnsUtils.logDebugFormat("lookup", "After waiting, domain: %s get httpdns", host);
                            return httpdnsResult;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    // [[cname, "ip", "ip"], [源cname, "ip", "ip"], ["localdns", "ip"]]
    // 只有能找到cname记录的才返回该数组
    public static String[][] lookup2(String url) {
        // Unlike lookup there is no local DNS fallback: a cache that is not ready, maaMrOpen off,
        // an uninitialized cache or an unlisted host all give null. With no source CNAME a result
        // looks like [[cname, ip1, ip2], ["localdns", ip]].
        try {
            String host = HttpDnsUtils.extractHost(url);
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            if (!isHttpDnsOn || !isSNDnsInit) {
                return null;
            }
            boolean initSuccess = SNHttpDnsCache.getInstance().isReady();
            if (initSuccess) {
                if (!SNHttpDnsCache.getInstance().getConfig().maaMrOpen) {
                    return null;
                }
                if (!SNHttpDnsCache.getInstance().initialized) {
                    return null;
                }
                if (!SNHttpDnsCache.isInDomainList(host) && !SNHttpDnsCache.matchesWildcard(host)) {
                    return null;
                }

                String[][] httpdnsResult = getHttpdnsWithCname(host);
                if (httpdnsResult != null && httpdnsResult.length > 0) {
                    return httpdnsResult;
                }

            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns a copy of the record's IPs with its status flag appended as a string, or null when
     * maaOpen is off, the record, its status or its IPs are missing, or anything throws.
     */
    private static String[] getHttpdnsWithType(String host) {
        String[] ipResult = null;
        try {
            if (!SNHttpDnsCache.getInstance().getConfig().maaOpen) {
                return null;
            }
            DnsRecord record = SNHttpDnsCache.getInstance().resolve(host);
            if (record != null && record.status != null) {
                if (record.ips != null && record.ips.size() > 0) {
                    List<String> ips = new ArrayList<String>(record.ips);
                    boolean isIpv4 = false;
                    boolean dg2localOpen = SNHttpDnsCache.getInstance().getConfig().dg2localOpen;
                    // When dg2localOpen is set, the local DNS IP is inserted right after the first
                    // record IP of the same family, IPv4 or IPv6, and left out if no IP shares its
                    // family. Example: ips [v6a, v4b, v4c] with a local IPv4 give [v6a, v4b,
                    // local, v4c], and the flag then makes five entries.
                    if (dg2localOpen && !TextUtils.isEmpty(record.localDnsIp)) {
                        int insertPosition = -1;
                        //精准的方式是先把所有的ip转成ipv4和ipv6两个list, 再分别匹配取出来，比较冗余
                        InetAddress address = InetAddress.getByName(record.localDnsIp);
                        isIpv4 = address instanceof Inet4Address;
                        for (int j = 0; j < ips.size(); j++) {
                            address = InetAddress.getByName(ips.get(j));
                            if ((address instanceof Inet4Address && isIpv4) || (address instanceof Inet6Address && !isIpv4)) {
                                insertPosition = j;
                                break;
                            }
                        }
                        if (insertPosition >= 0) {
                            ips.add(insertPosition + 1, record.localDnsIp);
                        }
                    }
                    // The array is one longer than the list so its last slot holds the flag,
                    // matching the contract lookup documents.
                    ipResult = new String[ips.size() + 1];
                    for (int i = 0; i < ips.size(); i++) {
                        ipResult[i] = ips.get(i);
                    }
                    ipResult[ips.size()] = "" + record.status.flag;
                }
            }
        } catch (Throwable e) {
        }
        return ipResult;
    }

    /**
     * Builds the rows lookup2 returns, only for a record whose status is HTTPDNS and that has a
     * master CNAME and IPs.
     */
    private static String[][] getHttpdnsWithCname(String host) {
        try {
            DnsRecord record = SNHttpDnsCache.getInstance().resolve(host);
            if (record == null || record.status != DnsResultStatus.HTTPDNS) {
                return null;
            }
            if (TextUtils.isEmpty(record.masterCname) || record.ips == null || record.ips.isEmpty()) {
                return null;
            }

            // Master IPs pass through DnsUtil.filterAddresses with the masterMrTryMax setting; an
            // empty result gives null, whereas an empty source list only drops the source row.
            List<String> ipList = DnsUtil.filterAddresses(record.ips,
                    SNHttpDnsCache.getInstance().getConfig().masterMrTryMax, true);

            if (ipList.size() <= 0) {
                return null;
            }
            // Each row puts the CNAME in slot 0 and the IPs after it, so a CNAME with two IPs
            // makes a three-element row.
            String[] masterCnameIpResult = new String[ipList.size() + 1];
            masterCnameIpResult[0] = record.masterCname; //cname 放在首位
            for (int i = 0; i < ipList.size(); i++) {
                masterCnameIpResult[i + 1] = ipList.get(i);
            }

            String[] sourceCnameIpResult = null;
            if (!TextUtils.isEmpty(record.sourceCname)) {
                List<String> sourceList = DnsUtil.filterAddresses(record.sourceIps,
                        SNHttpDnsCache.getInstance().getConfig().slaverMrTryMax, false);
                if (sourceList.size() > 0) {
                    sourceCnameIpResult = new String[sourceList.size() + 1];
                    sourceCnameIpResult[0] = record.sourceCname;//同上
                    for (int i = 0; i < sourceList.size(); i++) {
                        sourceCnameIpResult[i + 1] = sourceList.get(i);
                    }
                }
            }

            // The local DNS row is added whenever localDnsIp is not null, so the result has one to
            // three rows with the master row first.
            if (sourceCnameIpResult != null) {
                if (record.localDnsIp != null) {
                    return new String[][]{
                            masterCnameIpResult,
                            sourceCnameIpResult,
                            new String[]{"localdns", record.localDnsIp},};
                } else {
                    return new String[][]{
                            masterCnameIpResult,
                            sourceCnameIpResult,
                    };
                }
            } else {
                if (record.localDnsIp != null) {
                    return new String[][]{
                            masterCnameIpResult,
                            new String[]{"localdns", record.localDnsIp},
                    };
                } else {
                    return new String[][]{masterCnameIpResult,};
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 用户id一致性回调方法
     */
    public static void setUserId(String uid) {
        // Before Init has stored a context the id is only kept in tmpUserId, replacing any earlier
        // one; after that each call queues a UserIdSaveTask on the shared thread pool.
        if (context == null) {
            tmpUserId = uid != null ? uid : "";
            return;
        }
        ThreadPoolManager.getInstance().execute(new UserIdSaveTask(uid));
    }
}
