/*
 * Holds one process-wide set of Volley request queues, one per cookie type, and methods that tag
 * requests and place them on a chosen queue. Each getter creates its queue lazily on first use.
 * When PayKernelApplication.isEpa() is true, all five fields take the queue of the
 * VolleyRequestController in the epa NetworkKits package. Otherwise each gets its own queue, whose
 * SNIHttpClientStack keeps cookies under a separate SNPayCookieType. The add methods set tag and
 * cache flag and then enqueue; the WithoutCache variants and the single-argument addToRequestQueue
 * pass false for caching, and cancelling by tag reaches only the main queue.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;

public class VolleyRequestController {
    /**
     * Default tag given by the single-argument addToRequestQueue, so cancelPendingRequests(TAG)
     * cancels exactly those requests on the main queue.
     */
    public static final String TAG = "VolleyRequestController";

    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static VolleyRequestController sInstance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Main queue, using cookie type PAYSDK outside the isEpa case; it is the only queue
     * cancelPendingRequests looks at.
     */
    private RequestQueue mRequestQueue;
    private RequestQueue authRequestQueue;
    private RequestQueue pwdRequestQueue;
    private RequestQueue ifaaRequestQueue;
    private RequestQueue unfreezeRequestQueue;

    /**
     * Synchronized, so concurrent first calls build a single instance. VolleyLog.DEBUG is set from
     * KernelConfig only at creation; a later change to the debug flag is not applied here.
     */
    public static synchronized VolleyRequestController getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18940, new Class[0], VolleyRequestController.class);
            if (result.isSupported) {
                return (VolleyRequestController) result.result;
            }
        }
        if (sInstance == null) {
            sInstance = new VolleyRequestController();
            VolleyLog.DEBUG = KernelConfig.isDebug();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18941, new Class[0], RequestQueue.class);
            if (result.isSupported) {
                return (RequestQueue) result.result;
            }
        }
        if (mRequestQueue == null) {
            // isEpa is consulted only when the queue is first built; the result is cached, so a
            // later change in mode does not switch queues.
            if (PayKernelApplication.isEpa()) {
                mRequestQueue = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue();
            } else {
                // Volley.newRequestQueue starts the queue's dispatcher threads at once; the stack
                // created here stores and sends cookies under PAYSDK.
                mRequestQueue = Volley.newRequestQueue(PayKernelApplication.getInstance(), new SNIHttpClientStack(SNPayCookieType.PAYSDK));
            }

        }
        return mRequestQueue;
    }

    public RequestQueue getAuthRequestQueue() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18942, new Class[0], RequestQueue.class);
            if (result.isSupported) {
                return (RequestQueue) result.result;
            }
        }
        // Same lazy pattern as getRequestQueue; outside the isEpa case the stack uses cookie type
        // AUTHSDK, so its cookies stay apart from the main queue's.
        if (authRequestQueue == null) {
            if (PayKernelApplication.isEpa()) {
                authRequestQueue = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue();

            } else {
                authRequestQueue = Volley.newRequestQueue(PayKernelApplication.getInstance(), new SNIHttpClientStack(SNPayCookieType.AUTHSDK));
            }

        }
        return authRequestQueue;
    }

    public RequestQueue getPwdRequestQueue() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18943, new Class[0], RequestQueue.class);
            if (result.isSupported) {
                return (RequestQueue) result.result;
            }
        }
        // Same lazy pattern, with cookie type PWDSDK outside the isEpa case.
        if (pwdRequestQueue == null) {
            if (PayKernelApplication.isEpa()) {
                pwdRequestQueue = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue();

            } else {
                pwdRequestQueue = Volley.newRequestQueue(PayKernelApplication.getInstance(), new SNIHttpClientStack(SNPayCookieType.PWDSDK));
            }

        }
        return pwdRequestQueue;
    }

    public RequestQueue getIfaaRequestQueue() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18944, new Class[0], RequestQueue.class);
            if (result.isSupported) {
                return (RequestQueue) result.result;
            }
        }
        // Same lazy pattern, with cookie type IFAASDK outside the isEpa case.
        if (ifaaRequestQueue == null) {
            if (PayKernelApplication.isEpa()) {
                ifaaRequestQueue = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue();

            } else {
                ifaaRequestQueue = Volley.newRequestQueue(PayKernelApplication.getInstance(), new SNIHttpClientStack(SNPayCookieType.IFAASDK));
            }

        }
        return ifaaRequestQueue;
    }

    public RequestQueue getUnfreezeRequestQueue() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18945, new Class[0], RequestQueue.class);
            if (result.isSupported) {
                return (RequestQueue) result.result;
            }
        }
        // Same lazy pattern, with cookie type UNFREEZESDK outside the isEpa case.
        if (unfreezeRequestQueue == null) {
            if (PayKernelApplication.isEpa()) {
                unfreezeRequestQueue = com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController.getInstance().getRequestQueue();

            } else {
                unfreezeRequestQueue = Volley.newRequestQueue(PayKernelApplication.getInstance(), new SNIHttpClientStack(SNPayCookieType.UNFREEZESDK));
            }

        }
        return unfreezeRequestQueue;
    }


    /**
     * Tag and cache flag are set before add so the queue sees them when it dispatches; calling
     * this also creates the main queue if it does not exist yet.
     */
    public <T> void addToRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18946, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getRequestQueue().add(req);
    }

    /**
     * Same steps as addToRequestQueue, but on the PWDSDK queue; the tag cannot be cancelled
     * through cancelPendingRequests unless that queue is the main queue object.
     */
    public <T> void addToPwdRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18947, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getPwdRequestQueue().add(req);
    }

    /**
     * Same steps as addToRequestQueue, on the IFAASDK queue.
     */
    public <T> void addToIfaaRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18948, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getIfaaRequestQueue().add(req);
    }

    /**
     * Same steps as addToRequestQueue, on the UNFREEZESDK queue.
     */
    public <T> void addToUnfreezeRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18949, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getUnfreezeRequestQueue().add(req);
    }

    /**
     * Same steps as addToRequestQueue, on the AUTHSDK queue.
     */
    public <T> void addToAuthRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18950, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        getAuthRequestQueue().add(req);
    }

    public <T> void addToRequestQueueWithoutCache(Request<T> req,
                                                  Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag}, this, changeQuickRedirect, false, 18951, new Class[]{Request.class, Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Caching is always off on this path.
        addToRequestQueue(req, tag, false);
    }

    public <T> void addToPwdRequestQueueWithoutCache(Request<T> req,
                                                     Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag}, this, changeQuickRedirect, false, 18952, new Class[]{Request.class, Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        addToPwdRequestQueue(req, tag, false);
    }

    public <T> void addToIfaaRequestQueueWithoutCache(Request<T> req,
                                                      Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag}, this, changeQuickRedirect, false, 18953, new Class[]{Request.class, Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        addToIfaaRequestQueue(req, tag, false);
    }

    public <T> void addToUnFreezeRequestQueueWithoutCache(Request<T> req,
                                                          Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag}, this, changeQuickRedirect, false, 18954, new Class[]{Request.class, Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        addToUnfreezeRequestQueue(req, tag, false);
    }

    public <T> void addToAuthRequestQueueWithoutCache(Request<T> req,
                                                      Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req, tag}, this, changeQuickRedirect, false, 18955, new Class[]{Request.class, Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        addToAuthRequestQueue(req, tag, false);
    }

    /**
     * Uses TAG as the tag with caching off, so these requests share one cancellable tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 18956, new Class[]{Request.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        addToRequestQueue(req, TAG, false);
    }

    public void cancelPendingRequests(Object tag) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 18957, new Class[]{Object.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Nothing is cancelled before the first getRequestQueue call. Requests on the auth, pwd,
        // ifaa or unfreeze queues are left alone unless those fields hold the same queue object as
        // mRequestQueue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
