/*
 * Opens a WeChat mini program through the WeChat open SDK. The three-argument launchWXMiniProgram
 * forwards to the four-argument one with the release type. That method creates an IWXAPI for
 * WX_APP_ID, fills a WXLaunchMiniProgram.Req with the original id, page path and program type, and
 * returns the result of sendReq. Both methods first defer to PatchProxy when its result reports
 * isSupported.
 */
package com.mivaro.mobile.helper;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLaunchMiniHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WXLaunchMiniHelper";
    // 微信开放平台上的appId
    private static String WX_APP_ID = "YOUR_WX_APP_ID";

    //正式版(Release)
    public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
    //测试版(Test)
    public static final int MINIPROGRAM_TYPE_TEST = 1;
    //体验版(Preview)
    public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

    /**
     * 通过微信跳转到小程序
     *
     * @param context
     * @param orgId   原始Id
     * @param path    拉起小程序页面的可带参路径
     * @return
     */
    public static boolean launchWXMiniProgram(Context context, String orgId, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orgId, path}, null, changeQuickRedirect,
                true, 17773, new Class[]{Context.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: launchWXMiniProgram(ctx, id, path) sends miniprogramType 0.
        return launchWXMiniProgram(context, orgId, path, MINIPTOGRAM_TYPE_RELEASE);
    }

    /**
     * 通过微信跳转到小程序
     *
     * @param context
     * @param orgId   原始Id
     * @param path    拉起小程序页面的可带参路径
     * @return
     */
    public static boolean launchWXMiniProgram(Context context, String orgId, String path, int miniprogramType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orgId, path, new Integer(miniprogramType)},
                null, changeQuickRedirect, true, 17774,
                new Class[]{Context.class, String.class, String.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A new IWXAPI is created from the given context on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orgId; // 填小程序原始id
        req.path = path;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // The int is copied as given; nothing here checks that it is 0, 1 or 2.
        req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
        // The boolean from sendReq is returned to the caller unchanged.
        return api.sendReq(req);
    }

}
