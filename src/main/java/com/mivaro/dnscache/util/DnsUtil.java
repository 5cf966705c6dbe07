/*
 * DNS helpers built on the system resolver and on dnsjava Lookup. They cover TXT and A-record
 * queries against an optional server, and system lookups with a timeout through
 * ThreadPoolManager's timeout pool and LocalDnsTask. They also cover hijack and localhost checks
 * and the filtering of address lists by network prefix. maskAddress reduces an address to its /24
 * or /64 prefix and is shared by filterAddresses and isAddressInList.
 */
package com.mivaro.dnscache.util;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

import com.mivaro.dnscache.executor.LocalDnsTask;
import com.mivaro.dnscache.executor.ThreadPoolManager;
import com.mivaro.dnscache.model.DnsResult;
import com.mivaro.dnscache.model.DnsServer;
import com.mivaro.dnscache.net.networktype.NetworkChecker2;

/**
 * DNS解析相关工具
 */
public final class DnsUtil {

    private static DnsUtil instance = null;

    public static DnsUtil getInstance() {
        if (instance == null) {
            instance = new DnsUtil();
        }
        return instance;
    }

    public static String[] resolveSignature(String hostname) {
        InetAddress[] inet = new InetAddress[0];

        try {
            inet = InetAddress.getAllByName(hostname);
        } catch (UnknownHostException e) {
            HttpDnsUtils.logError("SnHttpDns localdns reslove domain failure. " + e);
        }
        String[] signs = new String[2];
        if (inet != null && inet.length > 0) {
            String[] dns = new String[inet.length];
            for (int i = 0; i < inet.length; i++) {
                dns[i] = inet[i].getHostAddress();
            }
            for (int k = 0; k < dns.length; k++) {
                dns[k] = dns[k].replaceAll("(\\d+)", "00$1");
                dns[k] = dns[k].replaceAll("0*(\\d{3})", "$1");
            }
            Arrays.sort(dns);
            StringBuilder sb = new StringBuilder();
            StringBuilder localIps = new StringBuilder();
            sb.append("@httpdns");

            for (int j = 0; j < dns.length; j++) {
                // Strips the padding again, for example 010 to 10 and 000 to 0, so the signature
                // and the list use plain dotted addresses in sorted order.
                dns[j] = dns[j].replaceAll("0*(\\d+)", "$1");
                localIps.append(dns[j]).append(",");
                sb.append(dns[j]);
            }
            sb.append("signature#");
            String sign = Md5Util.computeMd5(sb.toString());
            if (localIps.length() > 0) {
                localIps.delete(localIps.length() - 1, localIps.length());
            }
            signs[0] = sign;
            signs[1] = localIps.toString();
        }
        return signs;
    }

    /**
     * Returns the text of the single TXT answer without its surrounding quotes. It returns "error"
     * when the lookup fails or throws, when more than one record comes back, or when the one
     * answer is not a TXT record.
     */
    public static String lookupTxt(String hostName) {
        Lookup lookup;
        String result = "error";
        try {
            lookup = new Lookup(hostName, Type.TXT);

            lookup.run();

            if (lookup.getResult() == Lookup.SUCCESSFUL) {
                Record[] records = lookup.getAnswers();
                // 返回多个TXT记录时不处理
                if (records.length > 1) {
                    return result;
                }

                for (Record record : records) {
                    if (record instanceof TXTRecord) {
                        TXTRecord txt = (TXTRecord) record;
                        result = txt.rdataToString();
                        if (result.startsWith("\"")) {
                            result = result.substring(1, result.length() - 1);
                        }
                    }
                }
            }
            lookup.setCache(null);
            return result;
        } catch (TextParseException tpe) {
            HttpDnsUtils.logDebug(hostName + "  error: " + tpe.getMessage());
        } catch (Throwable tpe) {
            HttpDnsUtils.logDebug(hostName + "  error: " + tpe.getMessage());
        }
        return result;
    }

    /**
     * Queries host for the given record type, through server when it is non-empty and through the
     * default resolver otherwise. Only A records are collected, and loopback and wildcard
     * addresses are skipped. An unsuccessful lookup gives an empty array, and every exception is
     * rethrown.
     */
    public static String[] lookupRecords(String host, int type, String server) throws Throwable {
        Lookup lookup = null;
        String[] ips = new String[0];
        try {
            lookup = new Lookup(host, type);
            if (!TextUtils.isEmpty(server)) {
                SimpleResolver resolver = new SimpleResolver(server);
                lookup.setResolver(resolver);
            }
            lookup.run();
            if (lookup.getResult() == Lookup.SUCCESSFUL) {
                Record[] records = lookup.getAnswers();
                if (records.length == 0) {
                    return ips;
                }
                List<String> found = new ArrayList<String>();
                for (int i = 0; i < records.length; i++) {
                    if (records[i] instanceof ARecord) {
                        ARecord aRecord = (ARecord) records[i];
                        InetAddress address = aRecord.getAddress();
                        if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
                            continue;
                        }
                        found.add(address.getHostAddress());
                    }
                }
                ips = found.toArray(new String[0]);
            }
            lookup.setCache(null);
            return ips;
        } catch (TextParseException e) {
            throw e;
        } catch (Throwable e) {
            throw e;
		}
    }
    /**
     * 系统底层DNS解析 抛出UnknownHostException异常
     * 
     * @param hostname
     * @return InetAddress result
     * @throws UnknownHostException
     */
    public static InetAddress[] lookupHost(String hostname) throws UnknownHostException {
        try {
            return InetAddress.getAllByName(hostname);
        } catch (NullPointerException e) {
            // A NullPointerException from getAllByName is rethrown as UnknownHostException with
            // the NPE as its cause, so callers only need to handle one exception type.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    public static InetAddress[] resolveLocalDnsDefault(String host) {
        return resolveLocalDns(host, 5000, true);
    }

    /**
     * LocalDNS解析，带超时
     * 
     * @param host 待解析host
     * @param timeout timeout时间
     * @param enableRetry 任务未能提交时是否直接在当前线程解析
     * @return LocalDNS结果
     */
    public static InetAddress[] resolveLocalDns(String host, int timeout, boolean enableRetry) {
        // A non-positive timeout skips the pool and resolves synchronously, returning an empty
        // array on failure.
        if (timeout <= 0) {
            try {
                return DnsUtil.lookupHost(host);
            } catch (UnknownHostException e) {
                return new InetAddress[0];
            }
        }

        // 使用异步线程执行LocalDns
        HttpDnsUtils.logDebugFormat("DNSUtil", "start to get localDNS with timeout: %s", host);
        boolean timeoutFlag = false;

        LocalDnsTask localDnsTask = new LocalDnsTask(host);
        // The task's own DnsResult is passed as the submit result, so get returns the object that
        // doWork filled. A null Future means the task was not queued: the pool was shut down,
        // submit failed, or a lookup of the same host is still running.
        Future future = ThreadPoolManager.getInstance().submitTimeout(localDnsTask, localDnsTask.getResult());
        if (future != null) {
            try {
                DnsResult result = (DnsResult) future.get(timeout, TimeUnit.MILLISECONDS);
                return result.getAddresses();
            } catch (Exception e) {
                HttpDnsUtils.logErrorFormat("DNSUtil", "%s get localDNS %d %s", host, timeout, e.getClass()
                        .getSimpleName());
                timeoutFlag = false;
            }
        } else {
            timeoutFlag = true;
        }

        // 任务未能提交到线程池时，在当前线程直接解析
        if (timeoutFlag && enableRetry) {
            try {
                HttpDnsUtils.logDebugFormat("DNSUtil", "Retry to get localDNS without timeout: %s", host);
                // Runs doWork on the calling thread with no timeout; AbstractTask.run logs and
                // swallows any Throwable from it.
                localDnsTask.run();
                return localDnsTask.getResult().getAddresses();
            } catch (Exception e) {
                HttpDnsUtils.logErrorFormat("DNSUtil", "%s retry to get localDNS failure: %s", host, e);
            }
        }
        return new InetAddress[0];
    }

    public static boolean isLocalHostName(String hostname) {
        // The match is exact after trimming and lowercasing, so " LOCALHOST " counts but
        // "localhost.localdomain" does not.
        List localhostList = Arrays.asList("localhost", "127.0.0.1", "::1", "0.0.0.0", "::", "ip6-localhost");
        return !TextUtils.isEmpty(hostname) && localhostList.contains(hostname.trim().toLowerCase());
    }

    /**
     * 检查本地DNS是否被劫持
     * 
     * @param ha 待检查的ip列表
     * @return 其中存在回环或任意本地地址时返回true，否则返回false
     */
    public static boolean isHijacked(InetAddress[] ha) {
        try {
            if (ha == null || ha.length == 0) {
                return false;
            }

            for (InetAddress h : ha) {
                // The first loopback or wildcard address reports the whole list once to statistics
                // and returns true; any Throwable yields false.
                if (h.isLoopbackAddress() || h.isAnyLocalAddress()) {
                    HttpDnsUtils.logError("LocalDns had hijacked the host: " + Arrays.asList(ha));
                    StatisticsReporter.sendCustomData("warn", "snmaahttpdns_hijack", "" + Arrays.asList(ha), false);
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 过滤dns结果：包括本地dns和httpdns，按网段去重并限制数量；只有一个IPv4网段时，补充一个同网段的地址
     */
    public static List filterAddresses(List inputList, int maxConnections, boolean isHttpDns) {
        if (inputList == null || inputList.isEmpty()) {
            return new ArrayList();
        }

        List addresses = new ArrayList();
        Set addrSet = new HashSet();
        // Unless the network type is IPv6, only the first IPv6 prefix is kept; on IPv6 networks
        // every distinct /64 prefix may be added.
        boolean needIPv6 = NetworkChecker2.getInstance().ipType != HttpDnsUtils.NetIpType.IPV6;
        boolean hasAddedIPv6 = false;
        int ipv4Count = 0;
        String lastIPv4 = "";
        for (Iterator it = inputList.iterator(); it.hasNext();) {
            String ip = (String) it.next();
            InetAddress addr = maskAddress(ip);
            boolean isIPv6 = addr instanceof Inet6Address;

            // addr为null或者重复的ip，continue
            if (addr == null) {
                continue;
            } else if (addrSet.contains(addr)) {
                // 仅httpdns，IPv4，且地址重复
                if (!isIPv6 && isHttpDns && ipv4Count == 1) {
                    // Remembers the latest HTTPDNS IPv4 address whose prefix repeats while only
                    // one IPv4 prefix has been kept; it serves as the spare appended at the end.
                    lastIPv4 = ip;
                }
                continue;
            } else if (isIPv6 && hasAddedIPv6 && needIPv6) {
                continue;
            }

            if (isIPv6) {
                hasAddedIPv6 = true;
            } else {
                ipv4Count++;
            }
            addrSet.add(addr);

            addresses.add(ip);
            // The check runs after adding, so a maxConnections of 0 or less still keeps one
            // address.
            if (addresses.size() >= maxConnections) {
                break;
            }
        }
        if (ipv4Count == 1 && !TextUtils.isEmpty(lastIPv4)) {
            addresses.add(lastIPv4);
        }
        return addresses;
    }

    /**
     * 获取ip掩网络位后的地址。IPv4:对后8位求掩码，IPv6:对后64位求掩码
     */
    private static InetAddress maskAddress(String ip) {
        InetAddress addr = null;
        try {
            // getByName parses address literals, while a host name here would be resolved over
            // DNS. On failure the method returns null, and filterAddresses skips that entry.
            addr = InetAddress.getByName(ip);
            if (addr instanceof Inet4Address) {
                byte[] rawIP = addr.getAddress();
                return InetAddress.getByAddress(new byte[] { rawIP[0], rawIP[1], rawIP[2], (byte) 0 });
            } else if (addr instanceof Inet6Address) {
                byte[] rawIP_v6 = ((Inet6Address) addr).getAddress();
                // Keeps the first 8 bytes, which form the /64 prefix, and zeros the interface
                // half.
                return InetAddress.getByAddress(new byte[] { rawIP_v6[0], rawIP_v6[1], rawIP_v6[2], rawIP_v6[3],
                        rawIP_v6[4], rawIP_v6[5], rawIP_v6[6], rawIP_v6[7], (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                        (byte) 0, (byte) 0, (byte) 0, (byte) 0 });
            }
        } catch (Exception e) {
            HttpDnsUtils.logDebugFormat("getIpMask", String.valueOf(e));
        }
        return addr;
    }

    /**
     * 判断ip或ips是否在host获取的ip列表中
     * 
     * @param address 待检查的ip地址
     * @param addresses host解析出来的ip列表
     * @return true or false
     */
    public static boolean isAddressInList(InetAddress address, List addresses) {
        if (address == null || addresses == null || addresses.size() == 0) {
            return false;
        }
        Set<InetAddress> addrSet = new HashSet();
        for (Iterator it = addresses.iterator(); it.hasNext();) {
            InetAddress addr = maskAddress(((DnsServer) it.next()).toString());
            if (addr != null) {
                addrSet.add(addr);
            }
        }
        return addrSet.contains(maskAddress(address.getHostAddress()));
    }
}
