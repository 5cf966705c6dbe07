/*
 * This OkHttp 2 Call subclass runs the base call's send, retry and redirect loop, and records
 * timing and response details into the shared HttpInfoRecorder entry. Both execute and enqueue
 * reach getResponse. That method sets the body headers, adds trace headers, and then times each
 * send and first-byte read across follow-ups. execute passes its result through setResponse, which
 * rebuilds the response and, unless recording is finished, stores its length, status and headers.
 * On an IOException, execute records the error and resets the recorder. The class sits in the
 * com.squareup.okhttp package so it can override the package-private getResponse and use the
 * inherited engine and canceled fields.
 */
package com.squareup.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.OkHeaders;
import com.squareup.okhttp.internal.http.RequestException;
import com.squareup.okhttp.internal.http.RouteException;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.okhttp2.SNCallback;
import com.mivaro.statistics.tools.okhttp2.SNResponseBuilder;
import com.mivaro.statistics.tools.record.HttpInfoRecorder;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatUtils;
import com.mivaro.statistics.tools.HostUrlParser;
import com.mivaro.statistics.tools.RequestWrapper;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Collections;
import java.util.List;

/**
 * 记录网络统计信息的 OkHttp2 Call对象
 */
public class SNCall extends Call {
    /**
     * This is a copy of the client with defaults filled in, and every engine built in getResponse
     * uses it.
     */
    private final OkHttpClient client;

    public SNCall(OkHttpClient client, Request request, Call call) {
        super(client, request);
        this.client = client.copyWithDefaults();


    }

    @Override
    public void enqueue(Callback responseCallback) {
        // The caller's callback is wrapped in SNCallback together with this call, and the base
        // enqueue still schedules the work.
        super.enqueue(new SNCallback(
                this, responseCallback));
    }

    @Override
    public Response execute() throws IOException {
        StatLog.log("SNCall execute()");
        Response response = null;
        try {
            response = super.execute();
        } catch (IOException e) {
            // The exception is recorded, the entry is closed and the recorder is reset before the
            // rethrow, so the next request starts from a fresh entry.
            StatUtils.recordException(HttpInfoRecorder.getInstance().getEntry(), e);
            HttpInfoRecorder.getInstance().endRecord();
            HttpInfoRecorder.getInstance().reset();
            throw e;
        }
        return setResponse(response);
    }

    /**
     * 在Response中构造Body
     */
    public Response setResponse(Response response) {
        //构造Body
        Response.Builder builder = response.newBuilder();
        // The rebuilt response carries the original body object, and callers receive this rebuilt
        // copy.
        Response response2 = new SNResponseBuilder(builder)
                .body(response.body())
                .build();

        // When the recorder already reports finished, no statistics are written, but the response
        // is still returned.
        if (!HttpInfoRecorder.getInstance().isFinished()) {
            StatLog.log("SNCall setResponse(?).");
            long receivedLength = 0;
            try {
                // The value stays 0 if reading the length throws. An unknown length comes back
                // from contentLength as -1.
                receivedLength = response2.body().contentLength();
            } catch (IOException e) {
                StatLog.log("okhttp2 get contentLength failure, ", e);
            }

            String headerStr = "";
            try {
                if (response2.headers().size() > 0) {
                    List<Headers> headers = Collections.singletonList(response2.headers());
                    // Wrapping the headers in a singleton list makes toString enclose the header
                    // block in square brackets.
                    headerStr = headers.toString();
                    String sentMillis = response2.header(OkHeaders.SENT_MILLIS);
                    String receiveMillis = response2.header(OkHeaders.RECEIVED_MILLIS);
                    // Both header values are parsed as longs. A non-numeric value throws, the
                    // catch below logs it, and headerStr keeps whatever was already assigned.
                    if (sentMillis != null) {
                        HttpInfoRecorder.getInstance().getEntry().sendStart = Long.valueOf(sentMillis);
                    }
                    if (receiveMillis != null) {
                        HttpInfoRecorder.getInstance().getEntry().setFirstPkgEnd(Long.valueOf(receiveMillis));
                    }
                }
            } catch (Exception e) {
                StatLog.log("okhttp2 setResponse failure, ", e);
            }
            HttpInfoRecorder.getInstance().recordResponse(
                    receivedLength,
                    response2.code(),
                    headerStr);
        }
        return response2;
    }


    /**
     * 发送请求并记录各阶段耗时，处理重定向
     */
    @Override
    Response getResponse(Request request, boolean forWebSocket) throws IOException {

        StatLog.log("SNCall getResponse(?,?).");
        RequestBody requestBodyOut = request.body();
        // Requests without a body skip this block and keep their headers unchanged.
        if (requestBodyOut != null) {
            Request.Builder requestBuilder = request.newBuilder();

            MediaType contentType = requestBodyOut.contentType();
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString());
            }

            long contentLength = requestBodyOut.contentLength();
            // -1 means the length is unknown, so chunked transfer is used instead. For example, a
            // 512-byte body gets Content-Length 512 and no Transfer-Encoding, so the two are never
            // sent together.
            if (contentLength != -1) {
                requestBuilder.header("Content-Length", Long.toString(contentLength));
                requestBuilder.removeHeader("Transfer-Encoding");
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked");
                requestBuilder.removeHeader("Content-Length");
            }

            request = requestBuilder.build();
        }


        // The recorder is prepared before the entry is read, so the fields below go into this
        // request's entry.
        HttpInfoRecorder.prepare();
        HttpInformationEntry httpInformationEntry = HttpInfoRecorder.getInstance().getEntry();
        // The page-source header is read under a name that the entry supplies. Its value is stored
        // as the page url, and the header is then stripped so the server never sees it.
        String pageUrl = request.header(httpInformationEntry.getSN_page_source());
        if (!TextUtils.isEmpty(pageUrl)) {
            httpInformationEntry.setPageUrl(pageUrl);
            //把要页面路径溯源要传的头数据从request去掉
            request = request.newBuilder().removeHeader(httpInformationEntry.getSN_page_source()).build();
        }
        //溯源时需要用到requestHostUrl
        if (TextUtils.isEmpty(httpInformationEntry.getRequestHostUrl())) {
            // The host url is filled only when empty, so a value set earlier is kept.
            httpInformationEntry.setRequestHostUrl(HostUrlParser.parse(new RequestWrapper(request)));
        }

        String hiroTraceId;
        String hiroTraceIdKey;
        String hiroTraceType;
        String hiroTraceTypeKey;
        hiroTraceId = httpInformationEntry.getHiro_trace_id();

        hiroTraceIdKey = httpInformationEntry.getHiro_trace_id_key();

        hiroTraceType = httpInformationEntry.getHiro_trace_type();

        hiroTraceTypeKey = httpInformationEntry.getHiro_trace_type_key();

        // addHeader appends rather than replaces, so an existing header with the same name is sent
        // alongside the trace value.
        Request newNest = request.newBuilder().addHeader(hiroTraceIdKey, hiroTraceId)
                .addHeader(hiroTraceTypeKey, hiroTraceType)
                .build();

        // The recorded request head includes the trace headers, because it is taken from newNest
        // rather than from request.
        if (newNest.headers().size() > 0) {
            List<Headers> headers = Collections.singletonList(newNest.headers());
            httpInformationEntry.setRequestHead(headers.toString());
        }
        // Only this first engine uses newNest. Later engines come from engine.recover or are built
        // from followUp.
        engine = new HttpEngine(client, newNest,
                false, false, forWebSocket, null, null, null, null);

        int followUpCount = 0;
        while (true) {
            // Cancellation is checked at the top of every pass, retries and redirects included,
            // and the connection is released before aborting.
            if (canceled) {
                engine.releaseConnection();
                throw new IOException("Canceled");
            }

            try {
                //记录重定向的耗时
                if(httpInformationEntry.getRedirectStart() > 0) {
                    // A nonzero redirectStart means this pass is a follow-up, so the redirect
                    // period ends as the new send begins.
                    httpInformationEntry.redirectEnd = StatUtils.currentTime();
                }
                httpInformationEntry.sendStart = StatUtils.currentTime();
                engine.sendRequest();
                httpInformationEntry.sendEnd = StatUtils.currentTime();
                // The first-packet wait runs from the end of sending to the end of readResponse.
                httpInformationEntry.firstPkgStart = httpInformationEntry.sendEnd;
                engine.readResponse();
                httpInformationEntry.setFirstPkgEnd(StatUtils.currentTime());
            } catch (RequestException e) {
                // An attempt to interpret a request failed.
                IOException toThrow = e.getCause();
                // Failures to interpret a request are not retried, and their underlying
                // IOException is thrown as is.
                throw toThrow;
            } catch (RouteException e) {
                // The attempt to connect via a route failed. The request will not have been sent.
                HttpEngine retryEngine = engine.recover(e);
                // A non-null engine from recover means the loop retries with it, and the retry
                // does not count as a follow-up.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                } else {
                    throw e.getLastConnectException();
                }
            } catch (IOException e) {
                // An attempt to communicate with a server failed. The request may have been sent.
                HttpEngine retryEngine = engine.recover(e, null);
                // I/O failures follow the same retry rule, even when the request may already have
                // been sent.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                } else {
                    throw e;
                }
            }

            Response response = engine.getResponse();
            Request followUp = engine.followUpRequest();

            if (followUp == null) {
                // For WebSocket calls the connection is left with the engine.
                if (!forWebSocket) {
                    engine.releaseConnection();
                }
                return response;
            }
            // This is set once, to the send start of the first request in the chain, so the
            // redirect time covers every hop.
            if(httpInformationEntry.getRedirectStart() == 0) {
                httpInformationEntry.setRedirectStart(httpInformationEntry.sendStart);
            }
            // Because of the pre-increment, up to 20 follow-ups are followed and the 21st throws.
            if (++followUpCount > 20) {
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }

            // When the follow-up url cannot share the current connection, that connection is
            // released before the engine is closed.
            if (!engine.sameConnection(followUp.url())) {
                engine.releaseConnection();
            }


            // The closed engine hands back its connection. The new engine receives that connection
            // along with the previous response.
            Connection connection = engine.close();
            engine = new HttpEngine(client, followUp, false, false, forWebSocket, connection, null, null, response);
        }
    }

}
