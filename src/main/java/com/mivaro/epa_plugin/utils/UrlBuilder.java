/*
 * Joins a base URL, a code and the UTF-8 form-encoded parameters with no separators added, logs
 * the result at debug level and returns it. For example, "a/", "b?" and pairs x=1, y=2 give
 * "a/b?x=1&y=2".
 */
package com.mivaro.epa_plugin.utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UrlBuilder {

    public static String buildUrl(String urlBase, String code, List<NameValuePair> appendList) {
        StringBuffer sb = new StringBuffer(urlBase);
        sb.append(code);
        sb.append(URLEncodedUtils.format(appendList, "UTF-8"));
        Logger.debug("url = " + sb.toString());
        return sb.toString();
    }
}
