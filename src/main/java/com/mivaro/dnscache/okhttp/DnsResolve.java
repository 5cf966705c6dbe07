/*
 * Resolves a hostname to addresses, preferring the HTTP DNS cache and falling back to system DNS.
 * dns wraps resolveHost so that any other failure surfaces as UnknownHostException, the checked
 * type OkHttp's lookup declares. resolveHost uses system DNS alone when the cache is disabled, the
 * OkHttp switch is off, or the host is neither listed nor wildcard-matched. Otherwise it returns
 * cached addresses, or requests a refresh and falls back. A system answer judged hijacked may be
 * swapped for a cache answer after waiting.
 */
package com.mivaro.dnscache.okhttp;

import com.mivaro.dnscache.SNHttpDnsCache;
import com.mivaro.dnscache.cache.DnsCacheManager;
import com.mivaro.dnscache.util.DnsUtil;
import com.mivaro.dnscache.util.HttpDnsUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsResolve {

    public static InetAddress[] dns(String hostname) throws UnknownHostException {
        try{
            return resolveHost(hostname);
        }catch (UnknownHostException e1){
            throw e1;
        }catch (Throwable e){
            throw new UnknownHostException("DnsResolve fail: "+e);
        }
    }

    private static InetAddress[] resolveHost(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        if (!SNHttpDnsCache.getInstance().enabled||!SNHttpDnsCache.getInstance().getConfig().okhttpOpen){
            return DnsUtil.lookupHost(hostname);
        }
        HttpDnsUtils.logDebugFormat("resolve", "DnsResolve.....%s", hostname);
        InetAddress[] systemDnsAddresses;
        if (SNHttpDnsCache.getInstance().isReady()) {
            // 未初始化或域名不在列表中时直接走系统DNS
            if (!SNHttpDnsCache.getInstance().initialized ||
                    !SNHttpDnsCache.isInDomainList(hostname) && !SNHttpDnsCache.matchesWildcard(hostname)) {
                return DnsUtil.lookupHost(hostname);
            }
            //尝试获取httpDns数据,不得已情况下走系统DNS
            try {
                InetAddress[] addresses = SNHttpDnsCache.getInstance().getAddressesByName(hostname);
                if (addresses != null) {
                    return addresses;
                }else{
                    // A null cache result asks DnsCacheManager to refresh this host, and this call
                    // then falls through to system DNS below.
                    DnsCacheManager.getInstance().refreshHost(hostname);
                }
            } catch (Exception e) {
                HttpDnsUtils.logErrorFormat("resolve", "获取httpdns发生异常" + e);
            }
        }
        //不得已情况下走系统DNS
        HttpDnsUtils.logDebugFormat("resolve", "System localDns parse %s", hostname);
        systemDnsAddresses = DnsUtil.lookupHost(hostname);
        try {
            // Only non-local hostnames whose system answer is judged hijacked wait for an HTTP DNS
            // result. When the wait reports success and the cache then has addresses, those
            // replace the system answer.
            if (!DnsUtil.isLocalHostName(hostname)&&DnsUtil.isHijacked(systemDnsAddresses)){
                if(HttpDnsUtils.waitForHijackResult(hostname)){
                    InetAddress[] httpDnsAddresses = SNHttpDnsCache.getInstance().getAddressesByName(hostname);
                    if (httpDnsAddresses!=null){
                        HttpDnsUtils.logDebugFormat("dns", "After waiting, domain %s get httpdns", hostname);
                        return httpDnsAddresses;
                    }
                }
            }
        } catch (Exception e) {
            HttpDnsUtils.logErrorFormat("resolve", "获取httpdns发生异常" + e);
        }
        return systemDnsAddresses;
    }
}
