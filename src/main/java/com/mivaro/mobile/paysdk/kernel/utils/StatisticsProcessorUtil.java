/*
 * Static facade that forwards page lifecycle, custom data, exception, performance, user id and
 * event calls to two statistics back ends, StatisticsProcessor and CloudytraceStatisticsProcessor,
 * and opens URL connections through SNInstrumentation. Every method first offers the call to the
 * Robust PatchProxy; if an installed patch reports it as supported, the method returns at once (or
 * returns the patched result) and skips its own body. Only onResume(Context, String) and
 * onPause(Context) report to both back ends; the other lifecycle overloads and setCustomEvent
 * reach StatisticsProcessor alone, while the data and user-id setters reach the Cloudytrace back
 * end alone. The only shared state is the patch redirect field.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public final class StatisticsProcessorUtil {
    /**
     * Patch redirect shared by every static method here; the body of each method runs only while
     * no patch claims the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setCustomData(String customerName, String interFaceId, Object nodeObject, boolean b) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array
        // still declares Boolean.TYPE for the patched signature.
        if (PatchProxy.proxy(new Object[]{customerName, interFaceId, nodeObject, new Byte(b ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18873, new Class[]{String.class, String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CloudytraceStatisticsProcessor.setCustomData(customerName, interFaceId, nodeObject, b);
    }

    /**
     * Same as the four-argument overload but without the flag; arguments are passed through
     * unchanged and unchecked.
     */
    public static void setCustomData(String statisticsCode, String desc, Object object) {
        if (PatchProxy.proxy(new Object[]{statisticsCode, desc, object}, null, changeQuickRedirect, true, 18874, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudytraceStatisticsProcessor.setCustomData(statisticsCode, desc, object);
    }

    /**
     * All nine strings are forwarded in the same order with no validation, so callers must supply
     * any time or error formatting themselves.
     */
    public static void setBusiExceptionData(String errPageName, String errFunc, String errNum, String errMsg, String errCode, String state, String beginTime, String endTime, String rTime) {
        if (PatchProxy.proxy(new Object[]{errPageName, errFunc, errNum, errMsg, errCode, state, beginTime, endTime, rTime}, null, changeQuickRedirect, true, 18875, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudytraceStatisticsProcessor.setBusiExceptionData(errPageName, errFunc, errNum, errMsg, errCode, state, beginTime, endTime, rTime);
    }

    /**
     * Note the argument order: errNum comes last here but third in setBusiExceptionData.
     */
    public static void setPerfData(String errPageName, String errFunc, String beginTime, String endTime, String errNum) {
        if (PatchProxy.proxy(new Object[]{errPageName, errFunc, beginTime, endTime, errNum}, null, changeQuickRedirect, true, 18876, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudytraceStatisticsProcessor.setPerfData(errPageName, errFunc, beginTime, endTime, errNum);
    }

    /**
     * The user id goes only to the Cloudytrace back end; StatisticsProcessor is not told about it
     * here.
     */
    public static void setUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 18877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CloudytraceStatisticsProcessor.setUserId(userId);
    }

    /**
     * Custom events are reported only to StatisticsProcessor.
     */
    public static void setCustomEvent(String eventID, String eventName, String category) {
        if (PatchProxy.proxy(new Object[]{eventID, eventName, category}, null, changeQuickRedirect, true, 18878, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.setCustomEvent(eventID, eventName, category);
    }

    public static void onResume(Context context, String eventId) {
        if (PatchProxy.proxy(new Object[]{context, eventId}, null, changeQuickRedirect, true, 18879, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty eventId selects the id-less overload: onResume(ctx, "") calls
        // StatisticsProcessor.onResume(ctx), while onResume(ctx, "pay") calls the two-argument
        // form.
        if (TextUtils.isEmpty(eventId)) {
            StatisticsProcessor.onResume(context);
        } else {
            StatisticsProcessor.onResume(context, eventId);
        }
        // Cloudytrace page tracking starts after the StatisticsProcessor call whatever eventId is;
        // onPause(Context) is the matching call that stops it.
        CloudytraceStatisticsProcessor.onResume(context);
    }

    public static void onResume(android.app.Fragment fragment, String eventId) {
        if (PatchProxy.proxy(new Object[]{fragment, eventId}, null, changeQuickRedirect, true, 18880, new Class[]{android.app.Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same empty-id choice as the Context overload, but fragment pages are reported only to
        // StatisticsProcessor.
        if (TextUtils.isEmpty(eventId)) {
            StatisticsProcessor.onResume(fragment);
        } else {
            StatisticsProcessor.onResume(fragment, eventId);
        }
    }

    public static void onResume(android.support.v4.app.Fragment fragment, String eventId) {
        if (PatchProxy.proxy(new Object[]{fragment, eventId}, null, changeQuickRedirect, true, 18881, new Class[]{android.support.v4.app.Fragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            StatisticsProcessor.onResume(fragment);
        } else {
            StatisticsProcessor.onResume(fragment, eventId);
        }
    }

    /**
     * Page name, type and extra map are passed straight to the four-argument
     * StatisticsProcessor.onResume; nothing is reported to Cloudytrace.
     */
    public static void onResumeForSA(Context context, String pageName, String pageType, Map<String,String> map) {
        if (PatchProxy.proxy(new Object[]{context, pageName, pageType, map}, null, changeQuickRedirect, true, 18882, new Class[]{Context.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.onResume(context, pageName, pageType, map);
    }

    public static void onResumeForSA(android.support.v4.app.Fragment fragment, String pageName, String pageType, Map<String,String> map) {
        if (PatchProxy.proxy(new Object[]{fragment, pageName, pageType, map}, null, changeQuickRedirect, true, 18883, new Class[]{android.support.v4.app.Fragment.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.onResume(fragment, pageName, pageType, map);
    }

    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18884, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty strings fill the event fields so the five-argument onPause is used without event
        // data, then Cloudytrace is paused to match onResume(Context, String).
        StatisticsProcessor.onPause(context, "", "", "", "");
        CloudytraceStatisticsProcessor.onPause(context);
    }

    public static void onPause(android.app.Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 18885, new Class[]{android.app.Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // The platform Fragment has only this event-less pause form here.
        StatisticsProcessor.onPause(fragment, "", "", "", "");
    }

    public static void onPause(Context context, String eventId, String eventType, String eventName, String ext) {
        if (PatchProxy.proxy(new Object[]{context, eventId, eventType, eventName, ext}, null, changeQuickRedirect, true, 18886, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onPause(Context), this overload reports only to StatisticsProcessor and leaves
        // Cloudytrace untouched.
        StatisticsProcessor.onPause(context, eventId, eventType, eventName, ext);
    }

    public static void onPause(android.support.v4.app.Fragment fragment, String eventId, String eventType, String eventName, String ext) {
        if (PatchProxy.proxy(new Object[]{fragment, eventId, eventType, eventName, ext}, null, changeQuickRedirect, true, 18887, new Class[]{android.support.v4.app.Fragment.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsProcessor.onPause(fragment, eventId, eventType, eventName, ext);
    }

    public static void onPause(android.support.v4.app.Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 18888, new Class[]{android.support.v4.app.Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Event-less pause for support-library fragments, filling all four event fields with empty
        // strings.
        StatisticsProcessor.onPause(fragment, "", "", "", "");
    }

    public static URLConnection openConn_SNIn(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18889, new Class[]{URL.class}, URLConnection.class);
        if (result.isSupported) {
            // A patched implementation supplies the connection, cast from the generic result
            // object.
            return (URLConnection) result.result;
        }
        // A null URL yields null rather than an exception; otherwise the instrumented connection
        // is opened and any IOException propagates to the caller.
        return url == null ? null : SNInstrumentation.openConnection(url);
    }

    public static URLConnection openConn_SNIn(URL url, Proxy proxy) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, proxy}, null, changeQuickRedirect, true, 18890, new Class[]{URL.class, Proxy.class}, URLConnection.class);
        if (result.isSupported) {
            return (URLConnection) result.result;
        }
        // Either argument being null yields null, so a URL with a null proxy returns null instead
        // of falling back to a direct connection.
        return (url == null || proxy == null) ? null : SNInstrumentation.openConnection(url, proxy);
    }
}
