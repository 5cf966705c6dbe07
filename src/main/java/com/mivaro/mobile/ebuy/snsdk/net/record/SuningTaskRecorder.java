/*
 * Collects timing and payload data for one network task as it moves through request, response,
 * parsing and data transformation. The on* hooks are meant to run in that order: onTaskExecute
 * clears everything, onTaskRequest stamps the request, onTaskResponse keeps the response, the
 * parse hooks keep the raw bytes and decoded text, and the transform hooks stamp the conversion to
 * a result. Each stamp is System.currentTimeMillis(), and the duration getters subtract pairs of
 * stamps, so a duration read before both of its hooks have run is not a real measurement. In
 * SuningRequest, parseNetworkResponse drives the response and parse hooks through the task's
 * recorder.
 */
package com.mivaro.mobile.ebuy.snsdk.net.record;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Map;

/**
 * TaskRecorder implement.
 */
public class SuningTaskRecorder<T> implements TaskRecorder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SuningNetTask task;
    /**
     * Never null: the constructor and setTaskPageName both store an empty string in place of null,
     * and reset() leaves this field alone, so the name survives across executions.
     */
    private String taskPageName;

    private Request<T> request;

    private long requestTime;

    private NetworkResponse response;

    /**
     * Raw body bytes handed to onResponseDataParseStart; getResponseSize reports their length, or
     * -1 while this is null.
     */
    private byte[] responseDataArray;
    /**
     * Decoded and possibly modifier-rewritten body text from onResponseDataParseFinished;
     * getResponseString turns null into an empty string.
     */
    private String responseDataString;

    private long responseTime;

    private long responseParseStartTime;
    private long responseParseFinishTime;

    private long dataTransformStartTime;
    private long dataTransformFinishTime;

    public SuningTaskRecorder(SuningNetTask task) {
        this.task = task;
        taskPageName = "";

        responseDataArray = null;
        responseDataString = null;
    }

    public void setTaskPageName(String pageName) {
        taskPageName = pageName;
        if (taskPageName == null) {
            taskPageName = "";
        }
    }

    public String getTaskPageName() {
        return taskPageName;
    }

    public Request<T> getRequest() {
        return request;
    }

    /**
     * Reads headers from the recorded request each time instead of caching them. Returns null when
     * no request is recorded, or when getHeaders throws AuthFailureError, which is only logged.
     */
    public Map<String, String> getRequestHeaders() {
        // When PatchProxy reports the call as supported, its result replaces the whole body below;
        // the same guard opens most methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8965, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        if (request != null) {
            try {
                return request.getHeaders();
            } catch (AuthFailureError e) {
                SuningLog.w(this, e);
            }
        }
        return null;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getResponseCode() {
        // -1 signals that no response has been recorded since the last reset.
        return response != null ? response.statusCode : -1;
    }
    public int getResponseSize() {
        return responseDataArray != null ? responseDataArray.length : -1;
    }
    public String getResponseString() {
        return responseDataString != null ? responseDataString : "";
    }
    public Map<String, String> getResponseHeaders() {
        return response != null ? response.headers : null;
    }
    public long getResponseTime() {
        return responseTime;
    }
    public long getHttpDuration() {
        // Example: requestTime 1000 and responseTime 1250 give 250 ms; before onTaskResponse runs,
        // responseTime is 0 and the result is negative.
        return responseTime - requestTime;
    }
    public long getResponseParseStartTime() {
        return responseParseStartTime;
    }
    public long getResponseParseFinishTime() {
        return responseParseFinishTime;
    }
    public long getResponseParseDuration() {
        // Same subtraction as getHttpDuration, e.g. parse start 1300 and finish 1320 give 20 ms.
        return responseParseFinishTime - responseParseStartTime;
    }
    public long getDataTransformStartTime() {
        return dataTransformStartTime;
    }

    public long getDataTransformFinishTime() {
        return dataTransformFinishTime;
    }
    public long getDataTransformDuration() {
        return dataTransformFinishTime - dataTransformStartTime;
    }

    public void onTaskExecute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8966, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clearing every stamp and payload first lets the same recorder be reused when the task
        // runs again; only the page name is kept.
        reset();
    }

    public void onTaskRequest(Request<T> request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 8967,
                new Class[]{Request.class}, Void.TYPE).isSupported) {
            return;
        }
        this.request = request;
        // Keeps the request so getRequestHeaders can read its headers later.
        requestTime = System.currentTimeMillis();
    }

    public void onTaskResponse(NetworkResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8968,
                new Class[]{NetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first response after reset stamps responseTime, but the response object is
        // overwritten on every call, so status code and headers come from the latest response.
        if (this.response == null) {
            // 防止重定向后记录最后一次响应的时间
            responseTime = System.currentTimeMillis();
        }
        this.response = response;
    }

    @Override
    public void onResponseDataParseStart(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8969,
                new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the array reference as given; getResponseSize reads its length later.
        responseDataArray = data;
        responseParseStartTime = System.currentTimeMillis();
    }

    public void onResponseDataParseFinished(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 8970,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        responseDataString = jsonString;
        responseParseFinishTime = System.currentTimeMillis();

    }

    public void onDataTransformStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8971, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        dataTransformStartTime = System.currentTimeMillis();
    }

    public void onDataTransformFinished(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8972,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result argument is not stored; only the finish time is kept.
        dataTransformFinishTime = System.currentTimeMillis();
    }

    public void onTaskFinished() {
    }
    private void reset() {
        request = null;
        requestTime = 0;
        response = null;
        responseDataArray = null;
        responseDataString = null;
        responseTime = 0;
        responseParseStartTime = 0;
        responseParseFinishTime = 0;
        dataTransformStartTime = 0;
        dataTransformFinishTime = 0;
    }

    /**
     * Checks the recorded run: each missing payload, non-positive stamp or reversed pair appends a
     * bracketed tag. Any tag produces an error log prefixed by the status code, e.g.
     * "<200>[Transform Start Time][Transform End Time]" when the transform hooks never ran; with
     * no tags the same buffer is reused for a debug summary of size and the three durations.
     */
    private void testRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8973, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        StringBuffer errorBuffer = new StringBuffer(64);

        if (response == null) {
            errorBuffer.append("[No Response]");
        }
        if (responseDataArray == null) {
            errorBuffer.append("[No Response Data]");
        }
        if (responseDataString == null) {
            errorBuffer.append("[No Response String]");
        }
        if (requestTime <= 0) {
            errorBuffer.append("[Request Time]");
        }

        if (responseTime <= 0) {
            errorBuffer.append("[Response Time]");
        }
        // Uses <= so a zero-length HTTP duration is flagged too, whereas the parse and transform
        // checks below flag only a finish strictly before its start.
        if (responseTime <= requestTime) {
            errorBuffer.append("[HTTP Duration] : ");
            errorBuffer.append(getHttpDuration());
        }

        if (responseParseStartTime <= 0) {
            errorBuffer.append("[Parse Start Time]");
        }
        if (responseParseFinishTime <= 0) {
            errorBuffer.append("[Parse End Time]");
        }
        if (responseParseFinishTime < responseParseStartTime) {
            errorBuffer.append("[Parse Duration] : ");
            errorBuffer.append(getResponseParseDuration());
        }

        if (dataTransformStartTime <= 0) {
            errorBuffer.append("[Transform Start Time]");
        }
        if (dataTransformFinishTime <= 0) {
            errorBuffer.append("[Transform End Time]");
        }
        if (dataTransformFinishTime < dataTransformStartTime) {
            errorBuffer.append("[Transform Duration] : ");
            errorBuffer.append(getDataTransformDuration());
        }

        // The buffer is empty exactly when no check fired, which is why the else branch can append
        // the summary to it directly.
        String errorLog = errorBuffer.toString();
        if (!TextUtils.isEmpty(errorLog)) {
            SuningLog.e(this, "<" + getResponseCode() + ">" + errorLog);
        } else {
            errorBuffer.append("<");
            errorBuffer.append(getResponseCode());
            errorBuffer.append(">");
            errorBuffer.append("[HTTP Size] : ");
            errorBuffer.append(getResponseSize());
            errorBuffer.append("[HTTP Duration] : ");
            errorBuffer.append(getHttpDuration());
            errorBuffer.append("[Parse Duration] : ");
            errorBuffer.append(getResponseParseDuration());
            errorBuffer.append("[Transform Duration] : ");
            errorBuffer.append(getDataTransformDuration());
            SuningLog.d(this, errorBuffer.toString());
        }
    }
}
