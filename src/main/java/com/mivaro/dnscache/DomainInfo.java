/*
 * Holds one candidate endpoint for a request: an id, the URL to call and the original host name.
 * buildInfos makes one entry per resolved address, rewriting the URL through
 * HttpDnsUtils.replaceHost.
 */
package com.mivaro.dnscache;

import com.mivaro.dnscache.util.HttpDnsUtils;

public class DomainInfo {
    public String id = null;
    public String host = "";
    public String url = null;

    private DomainInfo(String id, String url, String host) {
        this.id = id;
        this.url = url;
        this.host = host;
    }

    public static DomainInfo[] buildInfos(String[] urls, String oriUrl, String oriHost) {
        // Returns null, not an empty array, when there are no addresses.
        if (urls == null || urls.length == 0) {
            return null;
        }
        DomainInfo[] info = new DomainInfo[urls.length];
        for (int i = 0; i < urls.length; i++) {
            String url = HttpDnsUtils.replaceHost(oriUrl, oriHost, urls[i]);
            // id is left empty and host stays oriHost whichever address the rewritten URL uses.
            info[i] = new DomainInfo("", url, oriHost);
        }
        return info;
    }
}
