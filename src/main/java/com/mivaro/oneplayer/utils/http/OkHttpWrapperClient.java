/*
 * Builds one OkHttp request from settings gathered in a nested Builder and sends it either
 * synchronously or through a callback. The Builder records the request kind as an int code chosen
 * by get, postString, postForm, postFile or delete, along with the URL, parameters, headers and
 * client options. The constructor copies these settings, picks or derives the OkHttpClient, and
 * builds the Request once through buildRequest. execute and executeAsync each open a new Call on
 * that stored Request. Asynchronous results are validated and parsed on the OkHttp thread and then
 * handed to the callback through the Platform executor.
 */
package com.mivaro.oneplayer.utils.http;

import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.http.cookie.CookieJarImpl;
import com.mivaro.oneplayer.utils.http.cookie.store.CookieStore;
import com.mivaro.oneplayer.utils.http.interceptor.NoInternetPermissionInterceptor;
import com.mivaro.oneplayer.utils.http.interceptor.RetryInterceptor;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpWrapperClient {

    /**
     * Directory for the shared HTTP response cache, under the external storage root; the static
     * block hands it to OkHttp's Cache.
     */
    public static final String CACHE_DICTIONARY = Environment.getExternalStorageDirectory() + "/oneplayer/.local/";

    /**
     * Obtained once and shared by every instance for delivering callback results.
     */
    private static final Platform mPlatform = Platform.get();

    public static final String CONTENT_TYPE_STRING_UTF_8 = "text/plain;charset=utf-8";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_FORM_UTF_8 = "application/x-www-form-urlencoded;charset=utf-8";
    public static final String CONTENT_TYPE_JSON_UTF_8 = "application/json; charset=UTF-8";
    public static final String CONTENT_TYPE_FILE_FORM_DATA = "multipart/form-data";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    /**
     * Milliseconds; 30000 gives the shared client 30-second connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Cache limit in bytes: 1024 * 1024 * 2 = 2,097,152, that is 2 MiB.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 2;

    /**
     * Shared base client built once in the static block; per-instance clients are derived from it
     * with newBuilder.
     */
    private static final OkHttpClient defaultOkHttpClient;

    static {
        OkHttpClient.Builder defaultBuild = new OkHttpClient.Builder();
        // Added first, so any interceptor a Builder adds later runs after it in a derived client's
        // chain.
        defaultBuild.addInterceptor(new NoInternetPermissionInterceptor());
        defaultBuild.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        defaultBuild.readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        defaultBuild.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);


        // Core size 10, max 15; because the LinkedBlockingQueue has no bound, the pool queues
        // extra tasks rather than starting threads beyond the 10 core ones.
        ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(10, 15, 60L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue());
        Dispatcher dispatcher = new Dispatcher(threadPoolExecutor);
        // Caps concurrently running calls at 15 across all clients that share this dispatcher;
        // further calls wait in the dispatcher's own queue.
        dispatcher.setMaxRequests(15);
        defaultBuild.dispatcher(dispatcher);

        defaultBuild.cache(new Cache(new File(CACHE_DICTIONARY), CACHE_SIZE));
        defaultOkHttpClient = defaultBuild.build();
    }

    /**
     * Client used for this instance's calls: either the shared default or one derived from it with
     * the builder's options.
     */
    private final OkHttpClient okHttpClient;
    final List<Interceptor> interceptors;
    final List<Interceptor> networkInterceptors;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private boolean cookie;
    private boolean redirectSupport;
    private boolean enableCache;
    private boolean forceRefresh;
    private boolean forceLocal;
    private boolean disableGZip;

    /**
     * Request kind code set by the Builder: 1 GET, 2 raw string POST, 3 form POST, 4 multipart
     * upload, 5 DELETE; 0, the default, makes buildRequest throw when a URL is set.
     */
    private int type;
    private String url;
    private String mediaType;
    /**
     * Raw body, used only for type 2.
     */
    private String paramStr;
    /**
     * Query parameters for type 1, form fields for type 3, extra text parts for type 4.
     */
    private Map<String, String> param;
    private String fileType;
    private String name;
    private String fileName;
    private File file;
    private Map<String, String> header;
    /**
     * Charset name for URL-encoding GET keys and values; null leaves them unencoded.
     */
    private String enc;

    /**
     * Collects settings through chained setters. The last call among get, postString, postForm,
     * postFile and delete decides the request kind. Fields set by an earlier call, such as param
     * or mediaType, stay unless a later one overwrites them.
     */
    public static class Builder {
        final List<Interceptor> interceptors = new ArrayList<>();
        final List<Interceptor> networkInterceptors = new ArrayList<>();

        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private boolean cookie;
        private boolean redirectSupport;
        private boolean enableCache;
        /**
         * If both forceRefresh and forceLocal are set, forceLocal wins because buildRequest
         * applies it last.
         */
        private boolean forceRefresh = false;
        private boolean forceLocal = false;
        private boolean disableGZip = false;

        private int type;
        private String url = null;
        private String mediaType = null;
        private Map<String, String> header = null;
        private String paramStr = null;
        private String fileType;
        private String name = null;
        private String fileName = null;
        private File file = null;
        private Map<String, String> param = null;
        private String enc = null;

        /**
         * Cookies, redirects and the response cache are on unless turned off.
         */
        public Builder() {
            cookie = true;
            redirectSupport = true;
            enableCache = true;
        }

        Builder(OkHttpWrapperClient client) {
        }

        public Builder connectTimeout(long val) {
            connectTimeout = val;
            return this;
        }

        public Builder readTimeout(long val) {
            readTimeout = val;
            return this;
        }

        public Builder writeTimeout(long val) {
            writeTimeout = val;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        /**
         * Non-positive counts add nothing; each positive call adds another RetryInterceptor, so
         * calling it twice stacks two.
         */
        public Builder retryNum(int num) {
            if (num > 0) {
                addInterceptor(new RetryInterceptor(num));
            }
            return this;
        }

        public Builder cookie(boolean val) {
            cookie = val;
            return this;
        }

        /**
         * Takes no argument, so once set it cannot be cleared on this Builder; the constructor
         * then sends an empty Accept-Encoding header.
         */
        public Builder disableGZip() {
            disableGZip = true;
            return this;
        }

        /**
         * The map is kept by reference; the constructor copies it only when GZip is disabled.
         */
        public Builder header(Map<String, String> header) {
            this.header = header;
            return this;
        }

        public Builder redirectSupport(boolean val) {
            redirectSupport = val;
            return this;
        }

        public Builder enableCache(boolean val) {
            enableCache = val;
            return this;
        }

        public Builder forceRefresh(boolean val) {
            forceRefresh = val;
            return this;
        }

        public Builder forceLocal(boolean val) {
            forceLocal = val;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * post text方式
         *
         * @param postStr
         * @return
         */
        public Builder postString(String postStr) {
            // Defaults the body type to UTF-8 plain text.
            return postString(postStr, CONTENT_TYPE_STRING_UTF_8);
        }

        /**
         * post text方式
         *
         * @param postStr
         * @param mediaType
         * @return
         */
        public Builder postString(String postStr, String mediaType) {
            // Type 2: buildRequest posts paramStr as-is with this media type, treating null as an
            // empty body.
            this.type = 2;
            this.mediaType = mediaType;
            this.paramStr = postStr;
            return this;
        }

        /**
         * post 给接口上传文件
         *
         * @param name     接口上传文件对应的参数名
         * @param fileName 文件名
         * @param file     要上传的文件
         * @return
         */
        public Builder postFile(String name, String fileName, File file) {
            return postFile(name, fileName, file, null);
        }

        /**
         * post 给接口上传文件
         *
         * @param name     接口上传文件对应的参数名
         * @param fileName 文件名
         * @param file     要上传的文件
         * @param fileType 文件的MIME类型,如PNG图片MIME类型就是"image/png"
         * @return
         */
        public Builder postFile(String name, String fileName, File file, String fileType) {
            return postFile(name, fileName, file, null, fileType);
        }

        /**
         * post 给接口上传文件
         *
         * @param name     接口上传文件对应的参数名
         * @param fileName 文件名
         * @param file     要上传的文件
         * @param param    其它参数
         * @param fileType 文件的MIME类型
         * @return
         */
        public Builder postFile(String name, String fileName, File file, Map<String, String> param, String fileType) {
            // Defaults the multipart container type to multipart/form-data.
            return postFile(name, fileName, file, param, CONTENT_TYPE_FILE_FORM_DATA, fileType);
        }

        public Builder postFile(String name, String fileName, File file, Map<String, String> param, String mediaType, String fileType) {
            // Type 4: buildRequest sends one file part under name, plus one text part per entry of
            // param.
            this.type = 4;
            this.mediaType = mediaType;
            this.fileType = fileType;
            this.name = name;
            this.file = file;
            this.fileName = fileName;
            this.param = param;
            return this;
        }

        /**
         * post form方式
         *
         * @param param
         * @return
         */
        public Builder postForm(Map<String, String> param) {
            // Defaults to UTF-8 form encoding, though generateParamString does not URL-encode the
            // values.
            return postForm(param, CONTENT_TYPE_FORM_UTF_8);
        }

        /**
         * post form方式
         *
         * @param param
         * @param mediaType
         * @return
         */
        public Builder postForm(Map<String, String> param, String mediaType) {
            // Type 3: buildRequest joins param into key=value pairs separated by '&' to form the
            // POST body.
            this.type = 3;
            this.mediaType = mediaType;
            this.param = param;
            return this;
        }

        /**
         * get方式
         *
         * @return
         */
        public Builder get() {
            // GET with no parameters sends the URL unchanged.
            return get(null);
        }

        /**
         * get方式
         *
         * @param getParam 参数列表
         * @return
         */
        public Builder get(Map<String, String> getParam) {
            // Leaves enc as it was, so keys and values go unencoded unless an earlier call set
            // enc.
            type = 1;
            this.param = getParam;
            return this;
        }

        /**
         * get方式
         *
         * @param getParam 参数列表
         * @param enc      参数的编码
         * @return
         */
        public Builder get(Map<String, String> getParam, String enc) {
            type = 1;
            this.param = getParam;
            this.enc = enc;
            return this;
        }

        /**
         * delete方式
         *
         * @return
         */
        public Builder delete() {
            // DELETE with no body; buildRequest ignores any param set earlier.
            this.type = 5;
            return this;
        }

        public OkHttpWrapperClient build() {
            return new OkHttpWrapperClient(this);
        }
    }

    /**
     * Built once by the constructor; null when no URL was given, in which case execute returns
     * null and executeAsync reports an error.
     */
    private final Request request;

    /**
     * A default Builder sets no URL, so the request is null and nothing can be sent.
     */
    public OkHttpWrapperClient() {
        this(new Builder());
    }

    OkHttpWrapperClient(Builder builderConf) {
        interceptors = Util.immutableList(builderConf.interceptors);
        networkInterceptors = Util.immutableList(builderConf.networkInterceptors);
        forceLocal = builderConf.forceLocal;
        if ((interceptors != null && !interceptors.isEmpty())
                || (networkInterceptors != null && !networkInterceptors.isEmpty())
                || connectTimeout != 0 || readTimeout != 0 || writeTimeout != 0
                || cookie != false || redirectSupport != true) {
            // newBuilder starts from the shared client, so its interceptor, dispatcher, cache and
            // 30-second timeouts carry over unless overridden below.
            OkHttpClient.Builder builder = defaultOkHttpClient.newBuilder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            if (networkInterceptors != null) {
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }

            connectTimeout = builderConf.connectTimeout;
            readTimeout = builderConf.readTimeout;
            writeTimeout = builderConf.writeTimeout;
            // Only positive values override; 0, the Builder default, keeps the shared 30-second
            // timeout.
            if (connectTimeout > 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeout > 0) {
                builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            }
            if (writeTimeout > 0) {
                builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            }
            cookie = builderConf.cookie;
            // The jar is replaced only when the shared OkHttpUtils instance has a store; otherwise
            // the derived client keeps the default client's cookie jar.
            if (cookie) {
                CookieStore cookieStore = OkHttpUtils.getInstance().getCookieStore();
                if (cookieStore != null) {
                    builder.cookieJar(new CookieJarImpl(cookieStore));
                }
            }
            redirectSupport = builderConf.redirectSupport;
            // Turning redirects off covers both same-protocol and cross-protocol redirects, so 3xx
            // responses reach the caller as they are.
            if (!redirectSupport) {
                builder.followRedirects(false);
                builder.followSslRedirects(false);
            }
            enableCache = builderConf.enableCache;
            // Removes the cache from this derived client only; the shared client keeps it.
            if (!enableCache) {
                builder.cache(null);
            }
            okHttpClient = builder.build();
        } else {
            okHttpClient = defaultOkHttpClient;
        }
        forceRefresh = builderConf.forceRefresh;
        disableGZip = builderConf.disableGZip;
        type = builderConf.type;
        url = builderConf.url;
        mediaType = builderConf.mediaType;
        fileType = builderConf.fileType;
        header = builderConf.header;
        // Copies the map before adding, so the caller's map is not changed; an explicit
        // Accept-Encoding header keeps OkHttp from requesting gzip and decompressing on its own.
        if (disableGZip) {
            header = header == null ? new HashMap<String, String>() : new HashMap<>(header);
            header.put("Accept-Encoding", "");
        }
        paramStr = builderConf.paramStr;
        name = builderConf.name;
        fileName = builderConf.fileName;
        file = builderConf.file;
        param = builderConf.param;
        enc = builderConf.enc;
        // Must come last, since buildRequest reads every field assigned above.
        request = buildRequest();
    }

    /**
     * Turns the copied settings into a Request: headers first, then URL, method and body by type,
     * then cache control. An empty or null URL returns null before the type is checked.
     */
    private Request buildRequest() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Request.Builder builder = new Request.Builder();

        Headers headers = appendHeaders(header);
        if (headers != null) {
            builder.headers(headers);
        }

        switch (type) {
            case 1: {
                StringBuilder urlBuilder = new StringBuilder(url);
                if (param != null && !param.isEmpty()) {
                    if (!url.contains("?")) {
                        urlBuilder.append("?");
                    } else if (!url.endsWith("?") && !url.endsWith("&")) {
                        urlBuilder.append("&");
                    }
                    for (String key : param.keySet()) {
                        String encode = key;
                        try {
                            // If the charset is unsupported, the key falls back to its raw form.
                            encode = enc == null ? key : URLEncoder.encode(key, enc);
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                        }
                        String value = null;
                        try {
                            value = param.get(key);
                            // The raw value is read before encoding, so a failed encode leaves it
                            // unencoded.
                            value = enc == null ? value : URLEncoder.encode(value, enc);
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                        }
                        urlBuilder.append(encode).append("=").append(value).append("&");
                    }
                    // Drops the '&' that follows the last pair.
                    if (urlBuilder.length() > 0) {
                        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                    }
                }
                builder.url(urlBuilder.toString()).get();
            }
            break;
            case 2: {
                builder.url(url);
                // A null body string becomes empty, so RequestBody.create receives non-null
                // content.
                if (paramStr == null) {
                    paramStr = "";
                }
                RequestBody body = RequestBody.create(MediaType.parse(mediaType),
                        paramStr);
                builder.post(body);
            }
            break;
            case 3: {
                builder.url(url);
                RequestBody body = RequestBody.create(MediaType.parse(mediaType),
                        generateParamString(param));
                builder.post(body);
            }
            break;
            case 4: {
                builder.url(url);
                MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
                multiBuilder.setType(MediaType.parse(mediaType));
                // A null fileType gives the file part no content type.
                RequestBody fileBody = RequestBody.create(fileType != null ? MediaType.parse(fileType) : null, file);
                multiBuilder.addFormDataPart(name, fileName, fileBody);
                if (param != null && !param.isEmpty()) {
                    for (String key : param.keySet()) {
                        // Each extra entry becomes a plain text part after the file part.
                        multiBuilder.addFormDataPart(key, param.get(key));
                    }
                }
                builder.post(multiBuilder.build());
            }
            break;
            case 5: {
                builder.url(url).delete();
            }
            break;
            // Type 0 lands here when no request method was chosen on the Builder.
            default: {
                throw new IllegalArgumentException("type can not be " + type);
            }
        }
        if (forceRefresh) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        // Checked after forceRefresh, so when both flags are set, FORCE_CACHE replaces
        // FORCE_NETWORK.
        if (forceLocal) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }
        return builder.build();
    }

    /**
     * Joins entries as key=value with '&' and no encoding, so {a=1, b=x y} gives "a=1&b=x y"; a
     * null or empty map yields "". Pair order follows the map's iteration.
     */
    private String generateParamString(Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return "";
        }
        StringBuilder paramsBuilder = new StringBuilder();
        for (String key : param.keySet()) {
            paramsBuilder.append(key).append("=").append(param.get(key)).append("&");
        }
        paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
        return paramsBuilder.toString();
    }

    /**
     * Returns null for a null or empty map, so buildRequest leaves headers unset. Null values
     * become empty strings, and a pair that Headers.Builder rejects is logged and skipped while
     * the others are kept.
     */
    private Headers appendHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) return null;
        Headers.Builder headerBuilder = new Headers.Builder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value == null) {
                value = "";
            }
            try {
                headerBuilder.add(key, value);
            } catch (Exception e) {
                LogUtils.error("OkHttpWrapperClient header add error: " + e.getMessage());
            }
        }
        return headerBuilder.build();
    }


    /**
     * Blocks the calling thread; the caller owns the returned Response and must close it. With no
     * request it returns null rather than throwing.
     */
    public Response execute() throws IOException {
        if (request == null)
            return null;
        return okHttpClient.newCall(request).execute();
    }

    public void executeAsync(final Callback callback) {
        // Replaces a null callback with Callback.CALLBACK_DEFAULT, so later steps never see null.
        final Callback finalCallback = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        if (request == null) {
            // With no request, onBefore is skipped and only onError and onAfter are delivered.
            sendFailResultCallback(null, new IOException("request is null!"), finalCallback);
            return;
        }

        // Runs on the calling thread before the call is queued.
        finalCallback.onBefore(request);

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // A call cancelled after its response arrived is reported as an error and not
                    // parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback);
                        return;
                    }

                    // validateResponse and parseNetworkResponse run on the OkHttp worker thread;
                    // only their result is passed on through the Platform executor.
                    if (finalCallback.validateResponse(response)) {
                        Object o = finalCallback.parseNetworkResponse(response);
                        sendSuccessResultCallback(o, finalCallback);
                    } else {
                        sendFailResultCallback(call,
                                new IOException("request failed , reponse's code is : " + response.code()), finalCallback);
                    }

                } catch (Exception e) {
                    // Any exception from validation or parsing, not only IOException, is routed to
                    // onError.
                    sendFailResultCallback(call, e, finalCallback);
                } finally {
                    // The response is closed here after parsing, so parseNetworkResponse must read
                    // everything it needs from the body before returning.
                    OkHttpUtils.close(response);
                }
            }
        });
    }

    /**
     * Queues onError and then onAfter as one task on the Platform executor, which keeps their
     * order; a null callback is ignored. call is null when there was no request to send.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        if (callback == null) return;

        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Mirrors the failure path: onResponse receives the parsed object, then onAfter runs in the
     * same task.
     */
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) return;
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

}
