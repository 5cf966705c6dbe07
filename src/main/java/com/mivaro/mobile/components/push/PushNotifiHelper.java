/*
 * A lazily created single instance that shows a push-notification prompt on the main thread and
 * reports through a callback whether pushing is allowed. showDialog hops to the main looper when
 * called from another thread. directShowDialog then builds a fresh PushNotifiDialog, which decides
 * whether pushing is possible and is displayed only in that case. needShowPush asks a throwaway
 * dialog the same question without showing anything. A static helper also turns a
 * "key=value;key=value" string into a Bundle.
 */
package com.mivaro.mobile.components.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushNotifiHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String COMMODITY = "01001";//商详
    public static String ORDER_LIST = "02001";//订单列表
    public static String ORDER_DETAIL = "02002";// 订单详情
    public static String LOGISTICS_DETAIL = "02003";// 物流详情
    public static String MY_EBUY = "03001";//我的易购
    public static String MSG_CENTER = "04001";//消息中心
    public static String SU_FARM = "05001";//合伙人
    public static String CASH_SIGN_IN = "05002";//金币签到
    public static String TOGETHER_WALK = "05003";//一起走
    public static String ACCESS_REDPACKET = "05004";//领取红包
    public static String LIVE_REMIND = "05005";//直播提醒
    public static String HOME = "06001";//首页
    private PushNotifiHelper() {
    }

    /**
     * Double-checked creation: the second null test inside the class lock keeps two threads that
     * both passed the first test from creating two instances.
     */
    public static PushNotifiHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1528, new Class[0], PushNotifiHelper.class);
        if (proxyResult.isSupported) {
            return (PushNotifiHelper) proxyResult.result;
        }
        if (mInstance == null) {
            synchronized (PushNotifiHelper.class) {
                if (mInstance == null) {
                    mInstance = new PushNotifiHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds the callback from the most recent showDialog call; the dialog itself reports to the
     * callback passed as an argument.
     */
    private IPushShowCallback callback;

    public void setCallback(IPushShowCallback callback) {
        this.callback = callback;
    }

    public void showDialog(final Context context, final String pageId, final IPushShowCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, pageId, callback}, this, changeQuickRedirect, false, 1529, new Class[]{Context.class, String.class, IPushShowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog must be built and shown on the UI thread, so calls from any other thread are
        // posted to the main looper instead of running inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1533, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    directShowDialog(context, pageId, callback);
                }
            });
        } else {
            directShowDialog(context, pageId, callback);
        }
        // Runs at once on the caller's thread, so the stored callback is already replaced even
        // when the dialog is still waiting in the main queue.
        setCallback(callback);
    }

    private void directShowDialog(Context context, String pageId, final IPushShowCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, pageId, callback}, this, changeQuickRedirect, false, 1530, new Class[]{Context.class, String.class, IPushShowCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog is created on every call and kept in a final local so the inner callback
        // can display it.
        final PushNotifiDialog dialog = new PushNotifiDialog(context);
        dialog.showDialog(context, pageId,
                new PushNotifiDialog.IShowCallback() {
                    @Override
                    public void onCanPush(boolean bool) {
                        if (PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1534, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog is displayed only when pushing is possible, but a non-null
                        // callback is told the result either way.
                        if (bool) {
                            dialog.displayDialog();
                        }
                        if (callback != null) callback.showPushSuccess(bool);
                    }
                });
    }

    public boolean needShowPush(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1531, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The dialog is created only to answer the question and is never displayed here.
        PushNotifiDialog dialog = new PushNotifiDialog(context);
        return dialog.needShowPush(context);
    }

    private static PushNotifiHelper mInstance;

    public interface IPushShowCallback {
        void showPushSuccess(boolean isSuccess);
    }

    /**
     * Parses ';'-separated "key=value" pairs into string extras. For example, "a=1&amp;b;c=;d=x=y"
     * becomes "a=1&b;c=;d=x=y", which gives a="1&b". "c=" splits to one part and "d=x=y" to three,
     * so both are dropped.
     */
    public static Bundle parserParamsInBundle(String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 1532, new Class[]{String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        // Both null and "" return null rather than an empty Bundle.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Entities are decoded before splitting, because "&amp;" and "&nbsp;" themselves contain
        // ';'.
        if (params.contains("&amp;")) {
            params = params.replace("&amp;", "&");
        }
        if (params.contains("&nbsp;")) {
            // Non-breaking-space entities are removed entirely, not turned into spaces.
            params = params.replace("&nbsp;", "");
        }
        String[] paramArray = params.split(";");
        for (String str : paramArray) {
            String[] temp = str.split("=");
            // Only entries that split into exactly two parts are kept, so a value that itself
            // contains '=' loses its entry.
            if (temp.length == 2) {
                String value = temp[1];
                if (!TextUtils.isEmpty(value)) {
                    bundle.putString(temp[0], value);
                }
            }
        }
        return bundle;
    }
}
