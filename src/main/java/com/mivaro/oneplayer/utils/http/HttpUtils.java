/*
 * Sends GET, form POST, JSON POST and multipart upload requests through OkHttpWrapperClient and
 * folds each outcome into a BaseLocalModel instead of throwing. Each path configures a builder and
 * calls execute, then records the status in errorCode and usually the body string in data. The
 * POST and upload paths also keep the response headers as a multimap. Failures are coded in
 * expType, 1 for IOException and 2 for anything else, and doHttp further splits out timeouts,
 * unknown hosts and certificate errors. The httpGet overloads funnel into the nine-argument
 * httpGet and then doHttp, while each POST variant reads its response inline.
 */
package com.mivaro.oneplayer.utils.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HttpUtils {
    /**
     * Used as connect, read and write timeout by the overloads that take no timeout.
     */
    public static final int DEFAULT_TIMEOUT = 30000;

    public static BaseLocalModel httpGet(String url, String param) {
        return httpGet(url, param, DEFAULT_TIMEOUT);
    }

    public static BaseLocalModel httpGet(String url, String param, int timeOut) {
        return httpGet(url, param, timeOut, true, null);
    }

    public static BaseLocalModel httpGet(String url, String param, Map<String, String> headers) {
        return httpGet(url, param, DEFAULT_TIMEOUT, true, headers);
    }

    /**
     * The Bundle's non-empty string values become an encoded query through generateQuery.
     */
    public static BaseLocalModel httpGets(String url, Bundle param) {
        return httpGet(url, generateQuery(param));
    }

    public static BaseLocalModel httpGet(String url, String input, int timeout, boolean needCookie) {
        return httpGet(url, input, timeout, needCookie, null);
    }

    /**
     * Delegates with no context, no save file and no listener, and with the cookie-reading flag
     * off.
     */
    public static BaseLocalModel httpGet(String url, String input, int timeout, boolean needCookie, Map<String, String> headerMap) {
        return httpGet(null, url, input, timeout, needCookie, headerMap, false, null, null);
    }

    public static BaseLocalModel httpGet(final Context context, String url, String input, final int timeout, boolean needCookie,
            Map<String, String> headerMap,
            boolean getCookie, String savePathFile, final HttpListener listener) {
        // An empty URL yields an untouched model without any request being made.
        if (TextUtils.isEmpty(url)) {
            return new BaseLocalModel();
        } else {
            if (!TextUtils.isEmpty(input)) {
                if (!url.endsWith("?")) {
                    url += "?";
                }
                url += input;
            }
        }
        try {
            // The cookie step is driven by getCookie, and the same timeout value is applied to
            // connect, read and write.
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url)
                    .header(headerMap).cookie(getCookie)
                    .connectTimeout(timeout)
                    .readTimeout(timeout)
                    .writeTimeout(timeout)
                    .get().build();
            return doHttp(client);
        } catch (Exception e) {
            // A builder or request failure becomes an empty model that carries no error type.
            return new BaseLocalModel();
        }
    }

    /**
     * Executes a prepared client and maps the outcome. A status outside 200 to 300 inclusive
     * returns at once with errorCode set, an empty message and no data, so 404 fails while 300
     * passes. On an exception data stays null, and errorCode stays 0 unless the status was already
     * read, as when reading the body throws.
     */
    public static BaseLocalModel doHttp(OkHttpWrapperClient client) {
        BaseLocalModel baseLocalModel = new BaseLocalModel();
        String responseData = null;
        int stateCode = 0;
        Response response = null;
        try {
            response = client.execute();
            stateCode = response.code();
            if (stateCode < 200 || stateCode > 300) {
                baseLocalModel.setErrorCode(stateCode);
                baseLocalModel.setMessage("");
                LogUtils.error("doHttp failed: " + stateCode);
                return baseLocalModel;
            }
            responseData = response.body().string();
            LogUtils.info("base----responseData" + responseData);
        } catch (Exception e) {
            // Type 2 stands unless a check below matches. The order matters because timeouts,
            // unknown hosts and handshake errors are all IOExceptions and would otherwise get 1.
            baseLocalModel.setExpType(2);
            baseLocalModel.setMessage(e.getMessage());
            if (e instanceof SocketTimeoutException) {
                baseLocalModel.setExpType(4);
            } else if (e instanceof UnknownHostException) {
                baseLocalModel.setExpType(5);
            } else if (e instanceof SSLHandshakeException) {
                // A handshake failure not caused by a certificate problem keeps type 2, not 1,
                // because the IOException branch is never reached from here.
                if (e.getCause() instanceof CertificateException) {
                    baseLocalModel.setExpType(6);
                }
            } else if (e instanceof IOException) {
                baseLocalModel.setExpType(1);
            }
            LogUtils.error("doHttp failed: " + e.getMessage());
        } finally {
            // Also runs on the early return, so every response obtained is closed.
            OkHttpUtils.close(response);
        }
        baseLocalModel.setData(responseData);
        baseLocalModel.setErrorCode(stateCode);
        return baseLocalModel;
    }

    /**
     * HttpPost请求
     *
     * @param url
     * @param param
     * @return BaseLocalModel is HttpRet(not exception)
     */
    public static BaseLocalModel httpPost(String url, Bundle param) {
        // Keys and values are URL-encoded before they go to postForm; a pair whose encoding throws
        // is left out.
        Map<String, String> params = new HashMap<String, String>();
        if (param != null) {
            for (String key : param.keySet()) {
                try {
                    params.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(param.getString(key), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error("HttpUtils URLEncoder error");
                }
            }
        }
        BaseLocalModel httpRet = new BaseLocalModel();
        String s = null;
        int stateCode = 0;
        Headers headers = null;
        Response resp = null;
        try {
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().
                    url(url).postForm(params).build();
            resp = client.execute();
            // A non-200 status is only logged; its code, headers and body are still returned as a
            // normal result.
            if (resp != null && resp.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + resp.code());
                LogUtils.error("HttpPost Method failed: " + resp.message());
            }
            stateCode = resp.code();
            headers = resp.headers();
            s = resp.body().string();
            LogUtils.debug("responseData = " + s);
        } catch (Exception e) {
            httpRet.setExpType(2);
            if (e instanceof IOException) {
                httpRet.setExpType(1);
            }
            httpRet.setMessage(e.getMessage());
            LogUtils.error(url, e);
        }
        // Headers stay null when the request failed before a response arrived.
        httpRet.setHeaders(headers == null ? null : headers.toMultimap());
        httpRet.setData(s);
        httpRet.setErrorCode(stateCode);
        return httpRet;
    }

    /**
     * HttpPost请求
     *
     * @param url
     * @param param
     * @param timeOut （读写时间，time out）
     * @return BaseLocalModel is HttpRet(not exception)
     */
    public static BaseLocalModel httpPost(String url, Bundle param, int timeOut, int retry) {
        BaseLocalModel httpRet = new BaseLocalModel();
        String s = null;
        int stateCode = 0;
        Headers headers = null;
        Response resp = null;
        try {
            // Builds a JSON object from the Bundle's string values; with a null Bundle the body is
            // the empty string, not "{}".
            JSONObject jsonObject = new JSONObject();
            String params = "";
            if (param != null) {
                for (String key : param.keySet()) {
                    try {
                        jsonObject.put(key, param.getString(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.error("HttpUtils JSONException");
                    }
                }
                params = jsonObject.toString();
            }
            // The only POST here that sets timeouts and a retry count; it also turns the cache
            // off.
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .connectTimeout(timeOut)
                    .readTimeout(timeOut)
                    .writeTimeout(timeOut)
                    .retryNum(retry)
                    .enableCache(false)
                    .url(url).postString(params, "application/json;charset=utf-8").build();
            resp = client.execute();
            // With no response the model keeps errorCode 0, null data and null headers, and no
            // expType is set.
            if (resp != null) {

                if (resp.code() != 200) {
                    LogUtils.error("HttpPost Method failed: " + resp.code());
                    LogUtils.error("HttpPost Method failed: " + resp.message());
                }
                stateCode = resp.code();
                headers = resp.headers();
                s = resp.body().string();
                LogUtils.debug("responseData = " + s);
            }

        } catch (Exception e) {
            httpRet.setExpType(2);
            if (e instanceof IOException) {
                httpRet.setExpType(1);
            }
            httpRet.setMessage(e.getMessage());
            LogUtils.error(url, e);
        }
        httpRet.setHeaders(headers == null ? null : headers.toMultimap());
        httpRet.setData(s);
        httpRet.setErrorCode(stateCode);
        return httpRet;
    }

    /**
     * HttpPost请求,重定向有误时不连接.
     *
     * @param url
     * @param param
     * @return BaseLocalModel is HttpRet(not exception)
     */
    public static BaseLocalModel httpPostNotSupportRedirect(String url, Bundle param) {
        Map<String, String> params = new HashMap<String, String>();
        if (param != null) {
            for (String key : param.keySet()) {
                try {
                    params.put(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(param.getString(key), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error("HttpUtils URLEncoder error");
                }
            }
        }
        BaseLocalModel httpRet = new BaseLocalModel();
        String s = null;
        int stateCode = 0;
        Headers headers = null;
        Response resp = null;
        try {
            // Same as the form POST except that the builder is told not to follow redirects, so
            // the caller gets the status and headers of the first response.
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url).redirectSupport(false).postForm(params).build();
            resp = client.execute();
            if (resp != null && resp.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + resp.code());
                LogUtils.error("HttpPost Method failed: " + resp.message());
            }
            stateCode = resp.code();
            headers = resp.headers();
            s = resp.body().string();
            LogUtils.debug("responseData = " + s);

        } catch (Exception e) {
            httpRet.setExpType(2);
            if (e instanceof IOException) {
                httpRet.setExpType(1);
            }
            httpRet.setMessage(e.getMessage());
            LogUtils.error(url, e);
        }
        httpRet.setHeaders(headers == null ? null : headers.toMultimap());
        httpRet.setData(s);
        httpRet.setErrorCode(stateCode);
        return httpRet;
    }

    /**
     * 上传文件测试
     *
     * @param url
     * @param formName
     * @param file
     * @return BaseLocalModel
     */
    public static BaseLocalModel httpUpload(String url, String formName,
                                            File file) {
        return httpUpload(url, formName, file, null);
    }

    public static BaseLocalModel httpUpload(String url, String formName, File file,
                                            Map<String, String> extraParam) {
        BaseLocalModel httpRet = new BaseLocalModel();
        String s = null;
        int stateCode = 0;
        Headers headers = null;
        // Read before the try, so a null file throws to the caller instead of being folded into
        // the model.
        String filename = file.getName();
        Response resp = null;
        try {

            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url).
                    postFile(formName, filename, file, extraParam, null).build();
            resp = client.execute();
            if (resp != null && resp.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + resp.code());
                LogUtils.error("HttpPost Method failed: " + resp.message());
            }
            stateCode = resp.code();
            headers = resp.headers();
            s = resp.body().string();
            LogUtils.debug("responseData = " + s);
        } catch (Exception e) {
            httpRet.setExpType(2);
            if (e instanceof IOException) {
                httpRet.setExpType(1);
            }
            httpRet.setMessage(e.getMessage());
            LogUtils.error(url, e);
        }
        httpRet.setHeaders(headers == null ? null : headers.toMultimap());
        httpRet.setData(s);
        httpRet.setErrorCode(stateCode);
        return httpRet;
    }

    public static String generateQuery(Bundle param) {
        return generateQuery(param, true);
    }

    /**
     * Joins the non-empty string values of a Bundle into "k=v&k=v", URL-encoding both sides unless
     * encode is false. Example: {a="1", b="", c="x y"} gives "a=1&c=x+y", in the Bundle's key
     * order. A null or empty Bundle gives "".
     */
    public static String generateQuery(Bundle param, boolean encode) {
        if (param == null || param.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String key : param.keySet()) {
            String value = param.getString(key);
            if ((value != null) && (!"".equals(value))) {
                // The separator is added only once the builder holds a pair, so a skipped first
                // value leaves no leading "&".
                if (builder.length() == 0) {
                    builder.append("");
                } else {
                    builder.append("&");
                }
                try {
                    if (encode) {
                        builder.append(URLEncoder.encode(key, "UTF-8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode(value, "UTF-8"));
                    } else {
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(e.toString(), e);
                }
            }
            ++i;
        }
        LogUtils.debug(builder.toString());

        return builder.toString();
    }

    public static boolean isNeedPost(URL url) {
        // An exact, case-insensitive match on the whole host, so subdomains and other hosts return
        // false.
        return url.getHost().toLowerCase().equals("api.passport.example");
    }

    /**
     * Fires a GET and keeps only the status code; the body is never read. It sends the shared
     * User-Agent and skips cache and redirects. An exception is only logged, and errorCode is then
     * left unset.
     */
    public static BaseLocalModel httpGetForAD(Context context, String url, boolean needCookie) {
        BaseLocalModel blm = new BaseLocalModel();
        Response response = null;
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("User-Agent", NetworkUtils.USER_AGENT);
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                    .url(url).header(header).cookie(needCookie)
                    .enableCache(false).redirectSupport(false).get().build();
            response = client.execute();
            int code = response.code();
            blm.setErrorCode(code);
        } catch (Exception e) {
            LogUtils.error("send ad err:" + e);
        } finally {
            OkHttpUtils.close(response);
        }
        return blm;
    }

    /**
     * Splits the total timeout into a third for connecting and two thirds for reading, with a
     * fixed write timeout. Timeout 9000 gives 3000 and 6000, and 10000 gives 3333 and 6666 by
     * integer division.
     */
    public static BaseLocalModel httpGetForPlay(String url, long timeout, int retry) {

        try {
            OkHttpWrapperClient client = new OkHttpWrapperClient.Builder().url(url)
                    .header(null).cookie(false)
                    .enableCache(false)
                    .connectTimeout(timeout / 3)
                    .readTimeout(timeout * 2 / 3)
                    .writeTimeout(30000L).retryNum(retry)
                    .get().build();
            return doHttp(client);
        } catch (Exception e) {
            // A builder failure returns an empty model; request failures are already coded by
            // doHttp.
            return new BaseLocalModel();
        }
    }

    /**
     * Callback base whose method does nothing by default, so a subclass overrides only what it
     * needs.
     */
    public static abstract class HttpListener {
        public void httpStateError(int errState, Exception exception) {
        }
    }
}
