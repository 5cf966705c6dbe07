/*
 * Entry point that opens the card-opening flow from an Activity or a support Fragment. Each short
 * start overload fills in defaults and lands in one of the two full overloads, which launch
 * SNCardHomeActivity for a result and then write the callback, login hook and channel code into
 * static state on SNCardUtil. That state is shared by all callers, so each start replaces what the
 * previous call stored, and the screen's result comes back through the caller's onActivityResult
 * with the given requestCode.
 */
package com.mivaro.mobile.epa.sncard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.sncard.activity.SNCardHomeActivity;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

/**
 * 开通功能对外提供类
 */
public class SNCardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Channel codes passed on to SNCardUtil.setChannelCode; CHANNEL_EPA is the default used by the
     * overloads that take no channel.
     */
    public static final String CHANNEL_EPA = "01";
    public static final String CHANNEL_EBUY = "02";
    public static final String CHANNEL_WALLET = "00";

    /**
     * activity页面开通
     */
    public static void start(Activity activity, int requestCode) {
        // The guard at the top of each method forwards the call through PatchProxy.accessDispatch
        // and returns early when a patch for this method id is present.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 17026, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 17026, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Defaults are the EPA channel and a null callback and login hook, which also clears any
        // values a previous start left in SNCardUtil.
        start(activity, requestCode, CHANNEL_EPA, null, null);
    }

    /**
     * Fragment页面开通
     */
    public static void start(Fragment fragment, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, 17027, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode)}, null, changeQuickRedirect, true, 17027, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        start(fragment, requestCode, CHANNEL_EPA, null, null);
    }

    /**
     * activity页面开通
     * @param cannelCode 渠道编码（见 CHANNEL_* 常量）
     */
    public static void start(Activity activity, int requestCode, String cannelCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), cannelCode}, null, changeQuickRedirect, true, 17028, new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), cannelCode}, null, changeQuickRedirect, true, 17028, new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A null cannelCode is handed on to SNCardUtil.setChannelCode unchanged.
        start(activity, requestCode, cannelCode, null, null);
    }

    /**
     * Fragment页面开通
     * @param cannelCode 渠道编码（见 CHANNEL_* 常量）
     */
    public static void start(Fragment fragment, int requestCode, String cannelCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), cannelCode}, null, changeQuickRedirect, true, 17029, new Class[]{Fragment.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), cannelCode}, null, changeQuickRedirect, true, 17029, new Class[]{Fragment.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        start(fragment, requestCode, cannelCode, null, null);
    }

    /**
     * activity页面开通
     */
    public static void start(Activity activity, int requestCode, String cannelCode, CallBack callBack, final SnCardInterface snCardInterface) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), cannelCode, callBack, snCardInterface}, null, changeQuickRedirect, true, 17030, new Class[]{Activity.class, Integer.TYPE, String.class, CallBack.class, SnCardInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), cannelCode, callBack, snCardInterface}, null, changeQuickRedirect, true, 17030, new Class[]{Activity.class, Integer.TYPE, String.class, CallBack.class, SnCardInterface.class}, Void.TYPE);
            return;
        }
        // The Intent carries no extras; the home screen can get callBack, snCardInterface and the
        // channel only through the SNCardUtil fields set below.
        Intent intent = new Intent(activity, SNCardHomeActivity.class);
        activity.startActivityForResult(intent, requestCode);
        SNCardUtil.callBack = callBack;
        SNCardUtil.snCardInterface = snCardInterface;
        SNCardUtil.setChannelCode(cannelCode);
    }

    /**
     * fragment页面开通
     */
    public static void start(Fragment fragment, int requestCode, String cannelCode, CallBack callBack, final SnCardInterface snCardInterface) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), cannelCode, callBack, snCardInterface}, null, changeQuickRedirect, true, 17031, new Class[]{Fragment.class, Integer.TYPE, String.class, CallBack.class, SnCardInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), cannelCode, callBack, snCardInterface}, null, changeQuickRedirect, true, 17031, new Class[]{Fragment.class, Integer.TYPE, String.class, CallBack.class, SnCardInterface.class}, Void.TYPE);
            return;
        }
        // The fragment must be attached, since its host activity is the Intent's context.
        // Launching through the fragment sends the result to the fragment's own onActivityResult,
        // and the support library only accepts a requestCode that fits in the lower 16 bits.
        Intent intent = new Intent(fragment.getActivity(), SNCardHomeActivity.class);
        fragment.startActivityForResult(intent, requestCode);
        SNCardUtil.callBack = callBack;
        SNCardUtil.snCardInterface = snCardInterface;
        SNCardUtil.setChannelCode(cannelCode);
    }

    /**
     * 回调接口
     */
    public interface CallBack {
        /**
         * Receives a URL string; start stores the implementation in SNCardUtil.callBack.
         */
        void onGetUrl(String url);
    }

    /**
     * 登录校验接口
     */
    public interface SnCardInterface {
        /**
         * Takes a LoginCallBack through which the login outcome is reported.
         */
        void needLogin(LoginCallBack callBack);
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallBack {
        /**
         * Carries the login outcome back as a boolean.
         */
        void onTrustLogin(boolean isLogin);
    }
}
