/*
 * Maps a Volley error object to a localized message for display. getMessage checks the error's
 * type in a fixed order and passes server and auth failures to handleServerError, which adds the
 * HTTP status. A lost cookie or session yields an empty string, and anything else gets the
 * slow-network message.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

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
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;

/**
 * Provides static methods for turning Volley errors into user messages.
 */
public class VolleyErrorHelper {

    private static final String TAG = VolleyErrorHelper.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order matters: NoConnectionError is a subclass of NetworkError, so it is tested first to get
     * its own text. A null or non-Volley argument matches nothing and gets the slow-network
     * message.
     */
    public static String getMessage(Object error) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 18938, new Class[]{Object.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (error instanceof TimeoutError) {
            return ResUtil.getString(R.string.paysdk_netWorkTimeOut);
        } else if (error instanceof NoConnectionError) {
            return ResUtil.getString(R.string.paysdk_no_internet);
        } else if (error instanceof NetworkError) {
            return ResUtil.getString(R.string.paysdk_networkerror);
        } else if (error instanceof ParseError) {
            return ResUtil.getString(R.string.paysdk_network_response_parse_error);
        } else if (isServerProblem(error)) {
            return handleServerError(error, PayKernelApplication.getInstance());
        }else if(isCookieorSessionProblem(error)){
            // This case is only logged and returns an empty string instead of a message.
            LogUtils.d(TAG,"sdk cookie or session lose");
            return "";
        }
        return ResUtil.getString(R.string.paysdk_slow_network_speed);
    }

    private static boolean isCookieorSessionProblem(Object error) {
        return error instanceof NeedLogonError;
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError || error instanceof AuthFailureError);
    }

    private static String handleServerError(Object error, Context context) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{error, context}, null, changeQuickRedirect, true, 18939, new Class[]{Object.class, Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The cast holds because only ServerError and AuthFailureError reach here. With a
        // response, e.g. status 500, the code fills the generic server-error format; without one
        // the generic network-error text is returned.
        VolleyError er = (VolleyError) error;
        NetworkResponse response = er.networkResponse;
        if (response != null) {
            return String.format(ResUtil.getString(R.string.paysdk_generic_server_error), response.statusCode);
        }
        return ResUtil.getString(R.string.paysdk_networkerror);
    }

}
