package com.mivaro.sastatistics.sanet;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Called when an error response is received.
         */
        void onErrorResponse(VolleyError error);
    }

    /**
     * 
     * @Title: success 
     * @Description: 返回成功
     * @param result
     * @param cacheEntry
     * @return Response<T>
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // A success carries no error, so isSuccess() is true even when result is null.
        return new Response<T>(result, cacheEntry);
    }

    /**
     * 
     * @Title: error 
     * @Description: 返回错误
     * @param error
     * @return Response<T>
     */
    public static <T> Response<T> error(VolleyError error) {
        // Both result and cacheEntry are null for an error response.
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null if the response was successful. */
    public final VolleyError error;

    /** Whether this is an intermediate response. */
    public boolean intermediate = false;

    /**
     * 
     * @return True if this response was considered successful by Response
     */
    public boolean isSuccess() {
        // Success depends only on error being null, not on result.
        return error == null;
    }


    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * error(null) would give a response that isSuccess() reports as successful, with a null
     * result.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
