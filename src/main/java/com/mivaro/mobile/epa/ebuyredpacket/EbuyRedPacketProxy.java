/*
 * Static entry points that open the red packet page or its detail list. Each method first hands
 * its arguments to PatchProxy. If a loaded patch reports isSupported, the method returns at once.
 * Otherwise it takes the shared EbuyRedPacketEntryHelp instance and may register an
 * OnExternalCallBack and a channel type on it. It then calls build, with or without bizSource, and
 * navigation, which gets a taskCode only for the red packet page. OnExternalCallBack lets the host
 * app answer requests for login, account opening, real-name auth, a payment password and extra
 * headers, and reply through OnExternalCallBackResult.
 */
package com.mivaro.mobile.epa.ebuyredpacket;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;

import java.util.HashMap;

public class EbuyRedPacketProxy {
    /**
     * Patch redirect handed to PatchProxy.proxy by every method in this class; the static flag
     * true tells it there is no receiver object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void gotoEbuyRedPacket(Activity activity, String taskCode) {
        // The integer is different for each method and, together with the parameter type array,
        // tells the proxy which overload is being called.
        if (PatchProxy.proxy(new Object[]{activity, taskCode}, null, changeQuickRedirect, true, 11325, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the no-argument build, so this entry supplies neither a bizSource nor a callback.
        EbuyRedPacketEntryHelp.getInstance().build().navigation(activity, taskCode);
    }

    /**
     * @param activity
     * @param taskCode
     * @param bizSource   业务来源
     * @param onCallBack
     */
    public static void gotoEbuyRedPacket(Activity activity, String taskCode, String bizSource, OnExternalCallBack onCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, taskCode, bizSource, onCallBack}, null, changeQuickRedirect, true, 11326, new Class[]{Activity.class, String.class, String.class, OnExternalCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call in the chain returns an object for the next, so the callback is set before
        // build(bizSource) runs and navigation comes last.
        EbuyRedPacketEntryHelp.getInstance().setCallBack(onCallBack).build(bizSource).navigation(activity, taskCode);
    }

    /**
     * @param activity
     * @param taskCode
     * @param bizSource   业务来源
     * @param channelType 渠道来源
     * @param onCallBack
     */
    public static void gotoEbuyRedPacket(Activity activity, String taskCode, String bizSource, String channelType, OnExternalCallBack onCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, taskCode, bizSource, channelType, onCallBack}, null, changeQuickRedirect, true, 11327, new Class[]{Activity.class, String.class, String.class, String.class, OnExternalCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same chain as the four-argument overload, with setChannelType inserted before build.
        EbuyRedPacketEntryHelp.getInstance().setCallBack(onCallBack).setChannelType(channelType).build(bizSource).navigation(activity, taskCode);
    }

    /**
     * 跳转易购红包列表
     *
     * @param activity
     */
    public static void gotoEbuyRedDetailList(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11328, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // This navigation overload takes no taskCode, which separates the detail-list route from
        // gotoEbuyRedPacket.
        EbuyRedPacketEntryHelp.getInstance().build().navigation(activity);
    }

    /**
     * 跳转易购红包列表
     *
     * @param activity
     */
    public static void gotoEbuyRedDetailList(Activity activity, String bizSource, OnExternalCallBack onCallBack) {
        if (PatchProxy.proxy(new Object[]{activity, bizSource, onCallBack}, null, changeQuickRedirect, true, 11329, new Class[]{Activity.class, String.class, OnExternalCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the red packet overload with a callback, except that navigation gets no
        // taskCode.
        EbuyRedPacketEntryHelp.getInstance().setCallBack(onCallBack).build(bizSource).navigation(activity);
    }

    /**
     * 外部回调接口
     */
    public interface OnExternalCallBack {
        /**
         * 未登录
         *
         * @param activity
         * @param callBack 回调
         */
        void onNeedLogin(Activity activity, OnExternalCallBackResult callBack);

        /**
         * 未开通账户，跳转-去开通账户
         *
         * @param activity
         */
        void onGoAccountBalance(Activity activity);

        /**
         * 实名认证
         *
         * @param activity
         * @param source   来源
         * @param callBack 回调
         */
        void onNeedRealNameAuth(Activity activity, String source, OnExternalCallBackResult callBack);

        /**
         * 设置支付密码
         *
         * @param activity
         * @param callBack 回调
         */
        void onNeedSetPayPassword(Activity activity, OnExternalCallBackResult callBack);

        /**
         * 额外header
         *
         * @return
         */
        HashMap<String, String> onNeedAdditionalHeader();
    }

    /**
     * 结果回调
     */
    public interface OnExternalCallBackResult {
        /**
         * 结果回调
         *
         * @param result true：成功  false：失败
         */
        void onCallBackResult(boolean result);
    }
}
