/*
 * Helpers that pull data out of URL and HTML text. They strip tags and entities, and split a query
 * string into a Bundle or HashMap, storing the part before '?' as "domainUrl". They also check for
 * an http(s) scheme and read product ids from detail page URLs. pcOrWapDetailUrl drives the id
 * extraction: it tries a detail_ prefix first, then getMpUrl, then getFitUrl. Each of these picks
 * its host prefixes from the ENVIRONMENT setting: "sit", "pre", or any other value for the default
 * set. Each method first lets PatchProxy.proxy return a result in place of its body.
 */
package com.mivaro.mobile.util;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
    private static final String TAG = "UrlUtil";
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * html格式的文本要raw输入
     */
    public static CharSequence htmlfrom(CharSequence s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 32992, new Class[]{CharSequence.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // The pattern is non-greedy, so "<b>x</b>" loses "<b>" and "</b>" separately and keeps
        // "x". '.' does not match line breaks, so a tag that spans lines is left as is.
        Pattern htmlflag1 = Pattern.compile("<(.*?)>");
        Matcher matcher = htmlflag1.matcher(s);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        while (matcher.find()) {
            ssb.delete(matcher.start(), matcher.end());
            // Deleting shifts the text that follows, so a fresh matcher is built over the edited
            // builder and scanning restarts from the beginning each time.
            matcher = htmlflag1.matcher(ssb);
        }
        // Entities run after tags and are deleted, not decoded: "a&amp;b" becomes "ab". The result
        // is a plain String, so spans are dropped.
        Pattern htmlflag2 = Pattern.compile("&(.*?);");
        matcher = htmlflag2.matcher(ssb);
        while (matcher.find()) {
            ssb.delete(matcher.start(), matcher.end());
            matcher = htmlflag2.matcher(ssb);
        }
        return ssb.toString();
    }

    /**
     * 把url编码中带的参数封装成Bundle格式导出,
     * 切记控制char的使用范围
     */
    public static Bundle getParamsInBundle(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32993, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        String params = null;
        Bundle bundle = null;
        String[] urls = url.split("\\?");
        if (urls.length > 1) {
            params = urls[1];
            bundle = parserParamsInBundle(params);
            if (null != bundle) {
                // Written after the parameters, so it overwrites any query parameter that is
                // itself named domainUrl.
                bundle.putString("domainUrl", urls[0]);
            }
        }
        return bundle;
    }

    public static HashMap<String, String> getParamsInMap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32994, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        String params = null;
        HashMap<String, String> paramsMap = null;
        // Splits the same way as getParamsInBundle, but values go through parserParams. That
        // method does not unescape "&amp;", keeps empty decoded values and does not catch decode
        // errors per pair.
        String[] urls = url.split("\\?");
        if (urls.length > 1) {
            params = urls[1];
            paramsMap = parserParams(params);
            if (null != paramsMap) {
                paramsMap.put("domainUrl", urls[0]);
            }
        }
        return paramsMap;
    }

    private static HashMap<String, String> parserParams(String pParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pParams}, null, changeQuickRedirect, true, 32995, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Empty or null input returns null, not an empty map.
        if (TextUtils.isEmpty(pParams)) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String[] params = pParams.split("&");
        String[] param = null;
        try {
            for (String p : params) {
                // Pairs without exactly one '=' are skipped: "a=" splits into one piece and
                // "a=b=c" into three. A repeated key keeps its last value.
                param = p.split("=");
                if (param.length == 2) {
                    // URLDecoder turns '+' into a space and %XX escapes into UTF-8 text. An
                    // IllegalArgumentException from a malformed escape is not caught here and goes
                    // to the caller.
                    paramsMap.put(param[0], URLDecoder.decode(param[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(TAG, e);
        }

        return paramsMap;

    }

    public static Bundle parserParamsInBundle(String pParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pParams}, null, changeQuickRedirect, true, 32996, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Empty or null input returns null, not an empty Bundle.
        if (TextUtils.isEmpty(pParams)) {
            return null;
        }
        Bundle paramsMap = new Bundle();
        // Entity-escaped separators are unescaped before splitting, so "a=1&amp;b=2" yields both
        // pairs. "&nbsp;" is removed.
        if (pParams.contains("&amp;")) {
            pParams = pParams.replace("&amp;", "&");
        }
        if (pParams.contains("&nbsp;")) {
            pParams = pParams.replace("&nbsp;", "");
        }
        String[] params = pParams.split("&");
        String[] param = null;
        String str = null;
        for (String p : params) {
            param = p.split("=");
            // Uses the same one-'=' rule as parserParams; a repeated key keeps the last value.
            if (param.length == 2) {
                str = null;
                try {
                    str = URLDecoder.decode(param[1], "UTF-8");
                } catch (Exception e) {
                    SuningLog.e(TAG, e);
                }
                // A decode failure is logged and leaves str null. An empty decoded value is
                // skipped too, so only pairs with non-empty text reach the Bundle.
                if (!TextUtils.isEmpty(str)) {
                    paramsMap.putString(param[0], str);
                }
            }
        }
        return paramsMap;

    }

    public static boolean verifyUrlPrefix(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32997, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        } else {
            return false;
        }
    }

    public static ArrayList<String> pcOrWapDetailUrl(String Url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Url}, null, changeQuickRedirect, true, 32998, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // The list is empty when nothing matches. Otherwise element 0 is a kind flag, "1" for
        // detail and plain product URLs or "2" for /mp/ URLs, followed by one or two id segments.
        ArrayList<String> goodsData = new ArrayList<String>();
        // URLs containing this literal parameter are rejected before any parsing.
        if (Url.contains("ch=kinnyuuagw")) {
            return goodsData;
        }
        // replace removes the scheme text wherever it appears, not only at the start.
        Url = Url.replace("https://", "");
        Url = Url.replace("http://", "");
        if (TextUtils.isEmpty(Url)) {
            return goodsData;
        }
        // Every branch below cuts at ".html", so URLs without it stop here.
        if (!Url.contains(".html")) {
            return goodsData;
        }
        String detailUrl = "product.shop.example/detail_";
        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            detailUrl = "productsit.shoptest.example/detail_";
        } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            detailUrl = "productpre.shoptest.example/detail_";
        }
        if (Url.startsWith(detailUrl)) {
            Url = Url.substring(detailUrl.length());
            String[] urlStr = Url.substring(0, Url.indexOf(".html") + ".html".length()).split("_");
            if (urlStr.length == 1) {
                int i = urlStr[0].indexOf(".html");
                urlStr[0] = urlStr[0].substring(0, i);
                goodsData.add("1");
                goodsData.add(urlStr[0]);
            } else if (urlStr.length == 2) {
                int i = urlStr[1].indexOf(".html");
                urlStr[1] = urlStr[1].substring(0, i);
                goodsData.add("1");
                goodsData.add(urlStr[0]);
                goodsData.add(urlStr[1]);
            }
        } else if (!TextUtils.isEmpty(getMpUrl(Url))) {
            Url = getMpUrl(Url);
            // "m.shop.example/mp/111/222.html" gives "111/222" and so ["2", "111", "222"]. If
            // there are more than two '/' segments, only the first two are kept.
            String[] urlStr = Url.split("/");
            if (urlStr.length == 1) {
                goodsData.add("2");
                goodsData.add(urlStr[0]);
            } else {
                goodsData.add("2");
                goodsData.add(urlStr[0]);
                goodsData.add(urlStr[1]);
            }
        } else {
            // "product.shop.example/111/222.html" gives "111/222" and so ["1", "111", "222"]. With
            // three or more segments nothing is added and the list stays empty.
            Url = getFitUrl(Url);
            if (!TextUtils.isEmpty(Url)) {
                String[] urlStr = Url.split("/");
                if (urlStr.length == 2) {
                    goodsData.add("1");
                    goodsData.add(urlStr[0]);
                    goodsData.add(urlStr[1]);
                } else if (urlStr.length == 1) {
                    goodsData.add("1");
                    goodsData.add(urlStr[0]);
                }
            }
        }
        return goodsData;

    }

    private static String getFitUrl(String Url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Url}, null, changeQuickRedirect, true, 32999, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Order matters because the first prefix that matches wins, so
        // "m.shop.example/product/wx/" is listed before the shorter "m.shop.example/product/".
        // Entries 4 and 5 repeat entries 0 and 3 except under "pre", where they name other hosts.
        String[] UrlStr = {"product.shop.example/", "m.shop.example/product/wx/", "product.m.shop.example/product/",
                "m.shop.example/product/", "product.shop.example/", "m.shop.example/product/"};
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            UrlStr[0] = "productpre.shoptest.example/";
            UrlStr[1] = "mpre.shoptest.example/product/wx/";
            UrlStr[2] = "product.mpre.shoptest.example/product/";
            UrlStr[3] = "mpre.shoptest.example/product/";
            UrlStr[4] = "productxgpre.shoptest.example/";
            UrlStr[5] = "mxgpre.shoptest.example/product/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            UrlStr[0] = "productsit.shoptest.example/";
            UrlStr[1] = "msit.shoptest.example/product/wx/";
            UrlStr[2] = "product.msit.shoptest.example/product/";
            UrlStr[3] = "msit.shoptest.example/product/";
            UrlStr[4] = "productsit.shoptest.example/";
            UrlStr[5] = "msit.shoptest.example/product/";
        }
        // Returns "" when no prefix matches, which pcOrWapDetailUrl treats as no match.
        String fitUrl = "";
        for (String aUrlStr : UrlStr) {
            if (Url.startsWith(aUrlStr)) {
                fitUrl = Url.substring(aUrlStr.length());
                int i = fitUrl.indexOf(".html");
                // Everything from the first ".html" onward is dropped, including any query string.
                fitUrl = fitUrl.substring(0, i);
                return fitUrl;
            }
        }
        return fitUrl;
    }

    private static String getMpUrl(String Url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Url}, null, changeQuickRedirect, true, 33000, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The "m" host prefix is tried first and keeps the whole path before ".html". The
        // "product" host keeps only the last of two '/' segments.
        String[] UrlStr = {"m.shop.example/mp/", "product.shop.example/mp/"};
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            UrlStr[0] = "mpre.shoptest.example/mp/";
            UrlStr[1] = "productpre.shoptest.example/mp/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            UrlStr[0] = "msit.shoptest.example/mp/";
            UrlStr[1] = "productsit.shoptest.example/mp/";
        }
        String mpUrl = "";
        if (Url.startsWith(UrlStr[0])) {
            mpUrl = Url.substring(UrlStr[0].length());
            int i = mpUrl.indexOf(".html");
            mpUrl = mpUrl.substring(0, i);
            return mpUrl;
        }
        if (Url.startsWith(UrlStr[1])) {
            mpUrl = Url.substring(UrlStr[1].length());
            int i = mpUrl.indexOf(".html");
            mpUrl = mpUrl.substring(0, i);
            // "product.shop.example/mp/111/222.html" gives "222", so pcOrWapDetailUrl returns
            // ["2", "222"]. With three or more segments, the joined path is returned unchanged.
            String[] urlStr = mpUrl.split("/");
            if (urlStr.length == 1) {
                mpUrl = urlStr[0];
            } else if (urlStr.length == 2) {
                mpUrl = urlStr[1];
            }
            return mpUrl;
        }
        return mpUrl;

    }
}
