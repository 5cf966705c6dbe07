/*
 * Turns a Volley error object into a short Chinese message for the user. getMessage chooses the
 * text by error type. For an auth failure it first asks getCode for the response status as a
 * string. Server and auth errors go to handleServerError, which puts the HTTP status into the
 * message. The three string-returning methods first let PatchProxy return a patched result when
 * one is installed for them.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VolleyErrorHelper {
    /**
     * Hook read by every PatchProxy call in this class; when a patch is installed, those calls
     * return the patch's result instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns appropriate message which is to be displayed to
     * the user against the specified error object.
     */
    public static String getMessage(Object error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 10427, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An auth failure whose status string equals "90009" gets the update-the-app text; any
        // other auth failure falls through to the isServerProblem branch below, so status 401
        // yields the text ending "(N401)".
        if ( error instanceof AuthFailureError ) {
            String errorCode = getCode( error );

            if ( "90009".equals( errorCode ) ) {
                return "请前往应用市场更新版本";
            }
        }

        // In Volley NoConnectionError extends NetworkError, so it has to be tested before the
        // NetworkError branch or it would get the generic poor-network text.
        if (error instanceof TimeoutError) {
            return "联网超时，请稍后再试";
        } else if (error instanceof NoConnectionError) {
            return "网络未连接";
        } else if (error instanceof NetworkError) {
            return "当前网络不佳，请稍后再试";
        } else if (error instanceof ParseError) {
            return "系统繁忙，请稍后再试(N601)";
        } else if (isServerProblem(error)) {
            return handleServerError(error, NetKitApplication.getContext());
        }
        // Reached for every other case, including null and objects that are not Volley errors.
        return "网速不给力";
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Builds the message for a server error from the response status code.
     */
    private static String handleServerError(Object err, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{err,context}, null, changeQuickRedirect, true, 10428, new Class[]{Object.class,Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The cast holds because this is reached only through isServerProblem, so err is a
        // ServerError or an AuthFailureError.
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // For example, status 503 produces the message ending "(N503)".
            return String.format("系统繁忙，请稍后再试(N%1$d)", response.statusCode);
        }
        // A server error without a response gets the same text as a plain NetworkError.
        return  "当前网络不佳，请稍后再试";
    }

    private static String getCode( Object err ) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{err}, null, changeQuickRedirect, true, 10429, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The empty string is returned both for null and for an error without a response, so
        // callers cannot tell those two cases apart.
        String result = "";
        if ( err == null )
            return result;

        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;

        if ( response == null ) {
            return result;
        }

        // The int status becomes its decimal text, so 500 gives "500".
        return response.statusCode + "";
    }
}
