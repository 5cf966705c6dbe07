/*
 * Resolves a host's CNAME, A and NS records with dnsjava and renders them as text, also adding
 * every A-record address to the caller's list. getDnsInfo first builds the device's DNS server
 * list, from the active network's LinkProperties on API 23 and above or from dnsjava's default
 * ExtendedResolver below that. It then calls lookupRecords three times against the first server in
 * that list. The three results are joined with newlines and followed by "DNS IP:" and the whole
 * server list. Any Throwable is turned into an exception text with its stack trace instead of
 * being thrown.
 */
package com.mivaro.statistics.netcheck;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.TraceLog;
import com.mivaro.statistics.utils.DeviceUtils2;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

/**
 * Dns查询工具类
 *
 */
final class DnsLookup {
    static DnsLookup instance;

    /**
     * 根据域名获取CNAME、IP、NS信息字符串(通过dns协议锁定域名的ip地址)
     *
     * 返回各类型记录的查询结果,末尾附"DNS IP:"及所用的DNS服务器列表
     */
    static String getDnsInfo(String host, List<InetAddress> ipSet) {
        // Every failure in this block, including a ClassCastException from the resolver casts
        // below, ends in the catch and comes back as text rather than an exception.
        try {
            String[] dnsIps;
            //如果是6.0以上的版本,用不了老的api,需要用如下approach
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<InetAddress> dnsIpsList;
                Context context = StatisticsService.getAppContext();
                // With no app context or no connection, dnsIps stays empty, so resolver stays null
                // and each lookup falls back to dnsjava's default resolver.
                if (context != null && DeviceUtils2.isNetworkConnected(context)) {
                    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        Network activeNetwork = cm.getActiveNetwork();
                        if (activeNetwork != null) {
                            LinkProperties linkProperties = cm.getLinkProperties(activeNetwork);
                            if (linkProperties != null) {
                                dnsIpsList = linkProperties.getDnsServers();
                                // The array keeps the order of getDnsServers, so element 0 is the
                                // server that is actually queried below.
                                dnsIps = new String[dnsIpsList.size()];
                                for (int i = 0; i < dnsIpsList.size(); i++) {
                                    dnsIps[i] = dnsIpsList.get(i).getHostAddress();
                                }
                            } else {
                                dnsIps = new String[]{};
                            }
                        } else {
                            dnsIps = new String[]{};
                        }
                    } else {
                        dnsIps = new String[]{};
                    }
                } else {
                    dnsIps = new String[]{};
                }
            } else {
                //如果是6.0以下的版本,依然用老的api
                ExtendedResolver extendedResolver = (ExtendedResolver) Lookup.getDefaultResolver();

                // Each entry is cast to SimpleResolver to read its socket address; an entry of
                // another type throws and is reported by the catch.
                Resolver[] resolvers = extendedResolver.getResolvers();
                if (resolvers != null && resolvers.length > 0) {
                    dnsIps = new String[resolvers.length];

                    for (int idx = 0; idx < resolvers.length; ++idx) {
                        SimpleResolver resolver = (SimpleResolver) resolvers[idx];
                        InetSocketAddress socketAddress = resolver.getAddress();

                        // An unresolved socket address carries no InetAddress, so its host name is
                        // recorded instead of an IP string.
                        dnsIps[idx] = socketAddress.isUnresolved() ? socketAddress.getHostName() : String.valueOf(socketAddress.getAddress().getHostAddress());
                    }
                } else {
                    dnsIps = new String[] {};
                }
            }

            String resolver = null;
            // Only the first server is queried; with servers [a, b] every lookup goes to a, while
            // the trailer still prints "DNS IP:[a, b]".
            if (dnsIps.length > 0) {
                resolver = dnsIps[0];
            }
            //返回一个host中的CNAME,IPV4和NS记录
            return lookupRecords(host, Type.CNAME, ipSet, resolver) + "\n" +
                    lookupRecords(host, Type.A, ipSet, resolver) + "\n" +
                    lookupRecords(host, Type.NS, ipSet, resolver) + "\n" + "DNS IP:" + Arrays.asList(dnsIps).toString();
        } catch (Throwable e) {
            StringBuilder sb = new StringBuilder();
            sb.append("NetDNSUtils Exception:");
            sb.append("\n");
            sb.append(TraceLog.getStackTraceString(e));

            return sb.toString();
        }
    }

    /**
     * 获取某个域名下指定类型的DNS记录(域名DNS查询)
     * 指定了dns解析机地址时使用该地址,否则使用默认解析器。
     * @param host      地址
     * @param type      cname(5) ipv4(1) ns(2)
     * @param ips       获取的ips地址列表(A记录)
     * @param srcIp     dns解析机地址
     * @return          解析结果
     */
    private static String lookupRecords(String host, int type, List<InetAddress> ips, String srcIp) throws Exception {
        StringBuilder buffer = new StringBuilder();

        // Builds one query for the given name and record type; type is a dnsjava Type constant
        // such as Type.A.
        Lookup lookup = new Lookup(host, type);
        // A null or empty srcIp keeps the Lookup's default resolver instead of pinning the query
        // to one server.
        if (!TextUtils.isEmpty(srcIp)) {
            lookup.setResolver(new SimpleResolver(srcIp));
        }

        lookup.run();
        // Any result other than SUCCESSFUL produces a single line of the form "host TYPE  error:
        // message", where TYPE is the mnemonic from Type.string.
        if (lookup.getResult() != Lookup.SUCCESSFUL) {
            buffer.append(host);
            buffer.append(" ");
            buffer.append(Type.string(type));
            buffer.append("  ");
            buffer.append("error: ");
            buffer.append(lookup.getErrorString());
            buffer.append("\n");
        } else {
            Record[] records = lookup.getAnswers();
            for (Record record : records) {
                buffer.append(record.toString());
                buffer.append("\n");
                // Only A answers are added to ips, so the CNAME and NS calls leave the list
                // unchanged; addresses are appended without any duplicate check.
                if (record instanceof ARecord) {
                    ips.add(((ARecord) record).getAddress());
                }
            }
        }

        lookup.setCache(null);
        // trim drops the trailing newline left by the last appended record or error line.
        return buffer.toString().trim();
    }
}
