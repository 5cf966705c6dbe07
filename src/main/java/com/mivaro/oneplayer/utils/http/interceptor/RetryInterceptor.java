/*
 * OkHttp interceptor that sends the same request again until a response succeeds or `maxRetry`
 * attempts have been made. A thrown exception counts as a failed attempt. If the final attempt
 * threw, that error is rethrown; otherwise the last response is returned.
 */
package com.mivaro.oneplayer.utils.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http 重试拦截器
 */
public class RetryInterceptor implements Interceptor {

    /**
     * Counts all attempts, the first included; because the loop is a do-while, 0 or 1 still makes
     * exactly one attempt.
     */
    public int maxRetry;//最大请求次数

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * set the maximum number of retries
     */
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = null;
        boolean responseOK;
        int retryNum = 0;
        Exception lastError;

        do {
            if (response != null) {
                // A failed response is closed before the next attempt so its body and connection
                // are released.
                response.close();
            }
            response = null;
            lastError = null;
            try {
                retryNum++;
                response = chain.proceed(request);
                // A null response counts as OK and ends the loop.
                responseOK = response == null || response.isSuccessful();
            } catch (Exception e) {
                // Catching the error here allows another attempt. lastError is reset on each pass,
                // so only the final attempt's error is thrown.
                lastError = e;
                responseOK = false;
            }
        } while (!responseOK && retryNum < maxRetry);

        // If the last attempt threw, its exception reaches the call as an IOException.
        if (lastError != null) {
            throw lastError instanceof IOException ? (IOException) lastError : new IOException(lastError);
        }
        // With maxRetry 3, two 500 responses followed by a 200 make three calls and return the
        // 200. If every attempt returned an error status, the last one comes back unclosed for the
        // caller to read.
        return response;
    }
}
