/*
 * Sends asynchronous GET, JSON POST, raw-byte PUT and multipart error-log requests through one
 * shared OkHttpClient, and reports each outcome to a ResultCallback. Each public method builds a
 * Request.Builder and passes it to one of two private execute_asyn overloads. Those overloads
 * apply optional header values, enqueue the call, and turn OkHttp's failure or response into
 * PPErrorCode results. Callbacks run on OkHttp's dispatcher thread, not on the caller's thread.
 * The PUT path returns the body joined to the Etag response header, while the other paths return
 * the body alone.
 */
package com.pelronex.upload.http;

import android.text.TextUtils;

import com.pelronex.upload.common.ConstansErrorCode;
import com.pelronex.upload.util.Common;
import com.pelronex.upload.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.i;

public class OkHttpUtil implements IHttpManager {
    /**
     * Each instance parses these media types once. FORM is used both for the multipart envelope
     * and for the attached log file part.
     */
    private final MediaType JSON = MediaType.parse("application/json");
    private final MediaType STREAM = MediaType.parse("application/octet-stream");
    private final MediaType FORM = MediaType.parse("multipart/form-data; charset=utf-8");

    /**
     * Every request from this instance goes through this client, so all calls share its connection
     * pool and timeout settings.
     */
    private OkHttpClient mOkHttpClient;
    private int maxLoadTimes = 3;  // 最大加载次数
    private int serversLoadTimes;

    public OkHttpUtil() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * All three timeouts are counted in seconds, because each is passed with TimeUnit.SECONDS.
     */
    public OkHttpUtil(long connectTimeout, long writeTimeout, long readTimeout) {
        mOkHttpClient = new OkHttpClient.Builder()
                .c(true)
                .a(new i())
                .a(connectTimeout, TimeUnit.SECONDS)
                .b(writeTimeout, TimeUnit.SECONDS)
                .c(readTimeout, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void GET(String url, HashMap<String, Object> map, String token, String location, final ResultCallback callback) {
        // A null or empty map leaves the url unchanged. Otherwise the encoded pairs are appended
        // after a question mark.
        if (map != null && map.size() != 0) {
            String qStr = Common.toKeyValueString(map);
            url = url + "?" + qStr;
        }
        Request.Builder builder = new Request.Builder().url(url);
        execute_asyn(builder, token, location, callback);
    }

    @Override
    public void POST(String url, HashMap<String, Object> map, String postBody, String token, ResultCallback callback) {
        RequestBody body = RequestBody.create(JSON, postBody);
        if (map != null && map.size() != 0) {
            String qStr = Common.toKeyValueString(map);
            url = url + "?" + qStr;
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // The empty location means a POST never carries a Cookie value.
        execute_asyn(builder, token, "", callback);
    }

    @Override
    public void PUT(String url, FileInputStream postBody, long length, String etag, String token, String withOutPostCallback, ResultCallback callback) {
        try {
            // The whole chunk is read into memory before sending, so memory use grows with length.
            byte[] bytes = Common.toByteArray(postBody, length);
            RequestBody body = RequestBody.create(STREAM, bytes);
            Request.Builder builder = new Request.Builder().url(url).put(body);
            // The arguments match the five-parameter overload, which also forwards the Etag and
            // Content-MD5 values.
            execute_asyn(builder, etag, token, withOutPostCallback, callback);
        } catch (IOException ex) {
            ex.printStackTrace();
            if (callback != null) {
                callback.result(PPErrorCode.obtainFailed(ex.getMessage()), "");
            }
        }
    }

    @Override
    public void PostErrorLog(String postUrl, int errorCode, File file, ResultCallback callback) {
        // The form has four fields: the channel label, the code as text, a fixed product keyword
        // and the log file under its own name. The file must be non-null, since its name is read
        // here.
        RequestBody body = new MultipartBody.Builder()
                .setType(FORM)
                .addFormDataPart("channel", ConstansErrorCode.CHANNEL)
                .addFormDataPart("errorcode", String.valueOf(errorCode))
                .addFormDataPart("pfkw", "ppcloud_upload_aphone")
                .addFormDataPart("annex", file.getName(), RequestBody.create(FORM, file))
                .build();
        Request.Builder builder = new Request.Builder().url(postUrl).post(body);
        // Passing two nulls selects the token/location overload, so neither Authorization nor
        // Cookie is set.
        execute_asyn(builder, null, null, callback);
    }

    /**
     * GET, POST and PostErrorLog use this overload. The token and the location are each applied
     * only when non-empty.
     */
    private void execute_asyn(Request.Builder builder, String token, String location, final ResultCallback callback) {
        if (!TextUtils.isEmpty(token)) builder.a("Authorization", token);
        if (!TextUtils.isEmpty(location)) builder.a("Cookie", location);
        serversLoadTimes = 0;
        final Timer timer = new Timer();
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException ex) {
                timer.cancel();
                LogUtils.error("url " + call.request().url().toString() + " onFailure " + ex.getMessage());
                if (callback != null) {
                    callback.result(PPErrorCode.obtainFailed(ex.getMessage()), "");
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                timer.cancel();
                String url = call.request().url().toString();
                // Any HTTP status, 4xx and 5xx included, reaches this branch and is reported as
                // success. Callers must inspect responseStr to tell a server error apart.
                String responseStr = response.body().string();
                LogUtils.error("url " + url + " onResponse " + responseStr);
                if (callback != null) {
                    callback.result(PPErrorCode.obtainSuccess(), responseStr);
                }
            }
        });
    }

    /**
     * PUT uses this overload. The token, the etag and the Content-MD5 value are each applied only
     * when non-empty.
     */
    private void execute_asyn(Request.Builder builder, String etag, String token, String withOutPostCallback, final ResultCallback callback) {
        if (!TextUtils.isEmpty(token)) builder.a("Authorization", token);
        if (!TextUtils.isEmpty(etag)) builder.a("Etag", etag);
        if (!TextUtils.isEmpty(withOutPostCallback)) builder.a("Content-MD5", withOutPostCallback);
        serversLoadTimes = 0;
        final Timer timer = new Timer();
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException ex) {
                timer.cancel();
                LogUtils.error("url " + call.request().url().toString() + " onFailure " + ex.getMessage());
                if (callback != null) {
                    callback.result(PPErrorCode.obtainFailed(ex.getMessage()), "");
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                timer.cancel();
                String url = call.request().url().toString();
                String responseStr = response.body().string();
                String responseEtag =response.header("Etag");
                LogUtils.error("url " + url + " onResponse " + responseStr);
                if (callback != null) {
                    // Example: a body of "ok" with an Etag header of "abc" gives "ok:abc". With no
                    // Etag header, string concatenation gives "ok:null".
                    callback.result(PPErrorCode.obtainSuccess(), responseStr+":"+responseEtag);
                }
            }
        });
    }
}
