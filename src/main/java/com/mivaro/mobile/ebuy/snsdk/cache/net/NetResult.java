/*
 * Holds the outcome of one request made by BaseNetConnector: status code, Content-Type, elapsed
 * milliseconds and body bytes.
 */
package com.mivaro.mobile.ebuy.snsdk.cache.net;

import com.meituan.robust.ChangeQuickRedirect;

import java.net.HttpURLConnection;

public class NetResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 返回码
     */
    public int responseCode;
    /**
     * 内容格式类型
     */
    public String contentType;
    /**
     * 耗时(ms)
     */
    public long duration;

    public byte[] data;

    /**
     * Used for non-2xx responses: contentType is empty, duration is 0 and data is null.
     */
    public NetResult(int rspCode) {
        this(rspCode, "", 0, null);
    }

    public NetResult(int responseCode, String contentType, long duration, byte[] data) {
        this.responseCode = responseCode;
        this.contentType = contentType;
        this.duration = duration;
        this.data = data;
    }

    /**
     * True for 200 to 299, the same range in which BaseNetConnector reads a body.
     */
    public boolean isSuccess() {
        return responseCode >= HttpURLConnection.HTTP_OK && responseCode < 300;
    }
}
