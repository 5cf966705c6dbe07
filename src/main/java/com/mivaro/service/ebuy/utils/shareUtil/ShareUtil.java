/*
 * Wraps the ways this app shares content: WeChat, QQ, Qzone and Weibo through their SDKs or
 * explicit ACTION_SEND intents, and SMS through a generic intent. It also has helpers that save,
 * shrink and filter share data and check which apps are installed. Static setters store the keys,
 * redirect URL and scope, and these must run before getWXapi and regToSina. Those two methods read
 * the stored values once to build the shared api, mSsoHandler and mWeiboShareAPI objects, which
 * the share methods then use without creating them. When a target app is missing, a toast is
 * shown, either directly or through the main-looper handler. Weibo outcomes go to one static
 * listener, which the send callbacks clear after their first report.
 */
package com.mivaro.service.ebuy.utils.shareUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ShareUtil {

    /**
     * Set only by regToSina. Both Weibo share entry points call authorize on it when the stored
     * token's a() check fails, so regToSina must have run first.
     */
    public static SsoHandler mSsoHandler;

    /**
     * Created and registered by regToSina with the APP_KEY current at that call. sendMultiMessage
     * sends every Weibo request through this instance.
     */
    public static IWeiboShareAPI mWeiboShareAPI;

    /**
     * Built by regToSina from APP_KEY, REDIRECT_URL and SCOPE as they stand at that moment. Setter
     * calls made afterwards do not change it.
     */
    private static AuthInfo mAuthInfo;

    /** app在微信中的注册key */
    public static String weiXinAppKey = "";

    /** 默认分享的下载链接 */
    public static final String APP_DOWNLOAD_PATH = "http://short.example/download";

    /**分享图片本地保存路径 */
    public static final String sharePath = "/sdcard/suning.ebuy/image/share/";

    /**
     * Created lazily by getWXapi. sharePicToWX, shareToWeiXin, both CpsInviteWeixin variants and
     * shareToWeiXinForPlugin dereference it directly, so getWXapi must have been called once
     * before any of them.
     */
    private static IWXAPI api;

    /** 微信 */
    public static final int MSG_NOINSTALL_WEIXIN = 100000;

    /** qq */
    public static final int MSG_NOINSTALL_QQ = 100001;

    /** qzone */
    public static final int MSG_NOINSTALL_QZONE = 100002;

    /**
     * Together with the codes 0, 1 and 3 below, these are the only values isAppInstalled2 returns.
     * This one is returned when the installed-package list has fewer than 4 entries.
     */
    public static final int SHARE_NOPERMISSION = 2;
    
    /**未安装微信客户端*/
    public static final int SHARE_UNINSTALL = 0;
    
    /** 安装微信低版本*/
    public static final int SHARE_LOW_WECHAT = 3;
    
    /**普通分享*/
    public static final int SHARE_NORMAL = 1;
    
    /**声音分享*/
    public static final int SHARE_FROM_SOUND = 4353;

    /**商详分享*/
    public static final int SHARE_FROM_GOODS_DETAIL = 4354;
    
    /**邀请有奖分享*/
    public static final int SHARE_FROM_INVITE_REWARD = 4356;
    
    /**周边好店分享*/
    public static final int SHARE_FROM_AROUND_STORE = 4357;

    /**趣晒商品分享*/
    public static final int SHARE_FROM_QU_SHOW = 4358;
    
    /**明品*/
    public static final int SHARE_FROM_MINGPIN = 4359;
    
    /**其他帐户支付成功分享*/
    public static final int SHARE_FROM_OTHER_PAY = 4360;
    
    /**我的小票*/
    public static final int SHARE_FROM_MY_TICKET = 4361;

    /**Hi购*/
    public static final int SHARE_FROM_HI_GOU = 4368;

    /**wap页面分享*/
    public static final int SHARE_FROM_WAP = 1000;
    
    /**
     * 标题
     */
    public static final String SHARE_PARAMS_TITLE="title";

    /** 标清图片链接 */
    public static final String SHARE_PARAMS_IMGURL="imgUrl";

    /** 自定义tip内容 */
    public static final String SHARE_PARAMS_CONTENT = "content";
    
    /** 弹窗tip标题 */
    public static final String SHARE_PARAMS_TIP_TITLE = "tipTitle";
    
    /** 弹窗tip内容 */
    public static final String SHARE_PARAMS_TIP_CONTENT = "tipContent";
    
    /** 所要分享的标的链接 */
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    
    /** 生成二维码的内容 */
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";
    
    /** 二维码的标题 */
    public static final String SHARE_PARAMS_BARCODE_TITLE="barcodeTitle";
    /**
     * 分享渠道
     */
    public static final String SHARE_PARAMS_SHAREWAYS="shareWays";
    /**
     * 高清图本地链接
     */
    public static final String SHARE_PARAMS_LOCALURL="localUrl";
    /**
     * 分享来源
     */
    public static final String SHARE_PARAMS_FROM="shareFrom";
    /**
     * 竖屏分享标题
     */
    public static final String SHARE_PARAMS_SPECIALTITLE="specialTitle";
    /**
     * wap页面朋友圈分享标题
     */
    public static final String SHARE_PARAMS_WXCIRCLETITLEFORWAP="wxCircleTitleForWap";

    /**
     * 屏幕方向
     */
    public static final String SHARE_PARAMS_SCREEN_ORIENTATION = "orientation";

    /**
     * brief 商品分享
     */
    public static final String SHARE_PARAMS_PRODUCT_BEAN = "product";

    /** 微博分享结果 */
    public static final String WB_SHARE_RESULT = "weibo_share_result";

    /** 微信分享结果 */
    public static final String WX_SHARE_RESULT = "wx_share_result";

    /**
     * Bound to the main looper, so a toast can be requested from any thread. msg.obj must be a
     * Context and the data must carry "errorhint".
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();

            // All three codes produce the same long toast built from msg.obj and "errorhint". Any
            // other what value falls through the switch and shows nothing.
            switch (msg.what) {

                case MSG_NOINSTALL_WEIXIN:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QQ:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QZONE:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"), Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    /***************************************************** 分享到腾讯start ************************************************/

    /**
     * 腾讯分享结果
     */
    public static final String QQ_SHARE_RESULT = "qq_share_result";

    /**
     * tencent的App_id
     */
    public static String TECENT_APP_ID = "";

    /** 微博分享的Appkey */
    public static String APP_KEY = "";

    /** 微博分享的AppSecret */
    public static String APP_SECRET = "";

    /** 微博授权回调地址 */
    public static String REDIRECT_URL = "";

    /** 微博授权范围 */
    public static String SCOPE = "";

    /** 设置微博分享的Appkey */
    public static void setAppKey(String mAppKey) {
        // Both regToSina and every sendMultiMessage call read APP_KEY, so it should be set before
        // regToSina.
        APP_KEY = mAppKey;
    }

    /** 设置微博分享的AppSecret */
    public static void setAppSecret(String mAppSecret) {
        APP_SECRET = mAppSecret;
    }

    public static void setRedirectUrl(String REDIRECT_URL) {
        // Only AuthInfo objects built after this call see the new URL, that is, a later regToSina
        // call or each sendMultiMessage call.
        ShareUtil.REDIRECT_URL = REDIRECT_URL;
    }

    public static void setSCOPE(String sCOPE) {
        // Follows the same timing rule as the redirect URL: regToSina reads it once, and
        // sendMultiMessage reads it on every send.
        SCOPE = sCOPE;
    }

    /**
     * 腾讯分享
     *
     * @param tecentId
     */
    public static void setTecentAppId(String tecentId) {
        TECENT_APP_ID = tecentId;
    }

    /**
     * 腾讯分享
     *
     * @param weiXinAppKey
     */
    public static void setWeiXinAppKey(String weiXinAppKey) {
        // Has to be set before the first getWXapi call, because the api is created and registered
        // with this key only once and later changes do not reach it.
        ShareUtil.weiXinAppKey = weiXinAppKey;
    }
    /***************************************************** 分享到腾讯end ************************************************/
    /***************************************************** 微信分享start ************************************************/

    public static IWXAPI getWXapi(Context context) {
        // Lazily creates one shared instance. The first caller's context and the current
        // weiXinAppKey are used, and every later call returns the cached object regardless of its
        // argument.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, weiXinAppKey);
            api.registerApp(weiXinAppKey);
        }
        return api;
    }


    /**
     * 分享图片到微信、朋友圈
     *
     * @param bitmap
     * @param type   1:微信 其他：朋友圈
     */
    public static void sharePicToWX(Context context, Bitmap bitmap, String type) {
        // A null bitmap makes the whole call a silent no-op, with no toast.
        if (bitmap != null) {
            // uninstallSoftware returns true when the package is found, so this branch runs when
            // WeChat is absent and posts the toast through the main-looper handler.
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_NOINSTALL_WEIXIN;
                    msg.obj = context;
                    Bundle b = new Bundle();
                    b.putString("errorhint", "您未安装微信客户端，无法分享");
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            } else {
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage(imgObj);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // Only the exact string "1" selects a chat session; any other value goes to the
                // timeline. A null type throws a NullPointerException here.
                req.scene = type.equals("1") ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
                // Relies on api having already been created by getWXapi.
                api.sendReq(req);
            }
        }
    }


    /**
     * 分享图片给某个朋友
     */
    public static void sharePicToFriend(Context context, File shareImage) {
        // A null or nonexistent file is ignored silently, before the install check runs.
        if (shareImage != null && shareImage.exists()) {
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_NOINSTALL_WEIXIN;
                    msg.obj = context;
                    Bundle b = new Bundle();
                    b.putString("errorhint", "您未安装微信客户端，无法分享");
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            } else {
                Intent its = new Intent();
                // Naming WeChat's share screen explicitly skips the system chooser. The image is
                // passed as a file Uri built by Uri.fromFile.
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                its.setComponent(comp);
                its.setAction(Intent.ACTION_SEND);
                its.setType("image/*");
                its.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
                context.startActivity(its);
            }
        }
    }

    /**
     * 分享图片到朋友圈
     */
    public static void sharePicToTimeLine(Context context, File shareImage, String shareTitle) {
        if (shareImage != null && shareImage.exists()) {
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_NOINSTALL_WEIXIN;
                    msg.obj = context;
                    Bundle b = new Bundle();
                    b.putString("errorhint", "您未安装微信客户端，无法分享");
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            } else {
                Intent its = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                its.setComponent(comp);
                its.setAction(Intent.ACTION_SEND);
                its.setType("image/*");
                // The "Kdescription" caption extra is added only for a non-empty title, so a null
                // or "" title shares the image without a caption.
                if (!TextUtils.isEmpty(shareTitle)) {
                    its.putExtra("Kdescription", shareTitle);
                }
                its.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
                context.startActivity(its);
            }
        }
    }
    /***************************************************** 分享微信结束 ****************************************************/
    /***************************************************** 分享QQ 开始 ****************************************************/
    /**
     * 分享本地图片到QQ
     *
     * @param shareImagePath
     */
    public static void sharePicToQQ(Activity mActivity, Tencent mTencent, String shareImagePath, IUiListener mListener) {
        // An empty or null path does nothing. Unlike the File overload, this one does no install
        // check and passes the request type and local path straight to the Tencent SDK, which
        // reports through mListener.
        if (!TextUtils.isEmpty(shareImagePath)) {

            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareImagePath);
            mTencent.shareToQQ(mActivity, params, mListener);
        }
    }

    /**
     * 分享图片到QQ
     *
     * @param shareImage
     */
    public static void sharePicToQQ(Context context, File shareImage) {
        if (shareImage != null && shareImage.exists()) {
            // Checks the QQ package, then opens its JumpActivity with the file Uri. A missing or
            // nonexistent file is ignored before this point.
            if (!uninstallSoftware(context, "com.tencent.mobileqq")) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_NOINSTALL_QQ;
                    msg.obj = context;
                    Bundle b = new Bundle();
                    b.putString("errorhint", "您未安装手机QQ客户端，无法分享");
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ComponentName comp = new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");

                intent.setComponent(comp);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));

                context.startActivity(intent);
            }
        }
    }

    /**
     * 分享到手机Qzone
     *
     * @param shareImage
     */
    public static void sharePicToQZone(Context context, File shareImage) {
        if (shareImage != null && shareImage.exists()) {
            // Uses the same pattern as the QQ overload, but with the Qzone package, its
            // mood-publish activity and the MSG_NOINSTALL_QZONE toast code.
            if (!uninstallSoftware(context, "com.qzone")) {
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = MSG_NOINSTALL_QZONE;
                    msg.obj = context;
                    Bundle b = new Bundle();
                    b.putString("errorhint", "您未安装手机QQ空间客户端，无法分享");
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ComponentName comp = new ComponentName("com.qzone",
                        "com.qzone.ui.operation.QZonePublishMoodActivity");
                intent.setComponent(comp);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
                context.startActivity(intent);
            }
        }
    }

    /** 返回true表示该应用已安装 */
    private static boolean uninstallSoftware(Context context, String packageName) {

        PackageInfo packageInfo = null;

        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is not installed. Any exception is logged and
            // treated as absent, so the method returns false instead of propagating it.
            packageInfo = pm.getPackageInfo(packageName, 0);

        }catch (Exception e){
            SuningLog.e("may",e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            return true;
        }

        return false;
    }
    /***************************************************** 分享QQ 结束 ****************************************************/
    /***************************************************** 新浪分享start ****************************************************/
    // 新浪
    public interface SinaBlogShareLisener {
        /**
         * In the shown code, onSinaBlogShareFailed is called only from shareToSinaBlog's
         * authorization failures. onSinaBlogShareReturn is called for send outcomes, cancellations
         * and plugin-path failures.
         */
        public void onSinaBlogShareFailed();

        public void onSinaBlogShareReturn();

        public void onSinaBlogshareSuccess();
    }

    // 微信分享
    public interface WXShareLisener {
        public void onWXShareFailed();

        public void onWXshareSuccess();
    }

    /**
     * A single static slot; each setWXLisener call replaces the previous listener.
     */
    private static WXShareLisener wxLisener;

    /**
     * A single static slot shared by all Weibo paths. sendMultiMessage's callbacks and the plugin
     * authorization callbacks set it to null after reporting, so a caller must set it again before
     * each share to hear the result.
     */
    private static SinaBlogShareLisener sblisener;

    private static final String preLongUrl = "http://union.shop.example/aas/open/vistorAd.action?userId=";

    private static final String midLongUrl = "&webSiteId=0&adInfoId=0&adBookId=0&vistURL=";

    /** 初始化新浪微博授权及分享接口 */
    public static void regToSina(Activity activity) {
        // Reads APP_KEY, REDIRECT_URL and SCOPE at this moment, so the setters must run first. It
        // has to run before shareToSinaBlog or sendMultiMessage, which use mSsoHandler and
        // mWeiboShareAPI without creating them.
        mAuthInfo = new AuthInfo(activity, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        mWeiboShareAPI.registerApp();
    }

    // ------------------- 微信------------------
    /**
     * @param context
     * @param title       标题(朋友圈分享没有)
     * @param description 内容
     * @param bitmap
     * @param webpageUrl  超链接
     * @param type        1:微信 其他：朋友圈
     */
    public static void shareToWeiXin(Context context, String title, String description,
                                     Bitmap bitmap, String webpageUrl, String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A chat share uses title as the heading. A timeline share uses description, because the
        // title parameter is not used for that scene.
        if (type.equals("1")) {
            msg.title = title;
        } else {
            msg.title = description;
        }
        msg.description = description;
        Bitmap thumb;
        // With no bitmap supplied, the app's icon_dl drawable becomes the thumbnail.
        if (bitmap == null) {
            thumb = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                    R.drawable.icon_dl);
        } else {
            thumb = bitmap;
        }
        // The thumbnail is shrunk by imageZoom first, so anything above about 20 KB as a
        // quality-100 JPEG is scaled down.
        msg.setThumbImage(imageZoom(thumb));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type.equals("1") ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // Needs api from getWXapi. type must be non-null, since equals is called on it above.
        api.sendReq(req);
    }

    // ------------------- 新浪------------------
    public static void shareToSinaBlog(final Context context, final String desc, final Bitmap bitmap) {
        // Reads the token saved by an earlier authorization. A truthy a() sends immediately;
        // otherwise authorization runs first and the send happens in onComplete.
        b accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (accessToken.a()) {
            sendMultiMessage(context, desc, bitmap);
        } else {
            // After authorization completes, b.a builds a value from the returned bundle. It is
            // checked with a() again, saved with writeAccessToken when accepted, and only then is
            // the share sent.
            mSsoHandler.authorize(new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException exception) {
                    // On an authorization error, the failure callback fires but sblisener is not
                    // cleared, so the same listener stays registered.
                    SuningToaster.showMessage(context, "授权失败:" + exception.getMessage());
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareFailed();
                    }
                }

                @Override
                public void onComplete(Bundle values) {
                    b accessToken = b.a(values);
                    if (accessToken.a()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, accessToken);
                        sendMultiMessage(context, desc, bitmap);
                    } else {
                        SuningToaster.showMessage(context, "授权失败");
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareFailed();
                        }
                    }

                }

                @Override
                public void onCancel() {
                    // Cancelling authorization reports onSinaBlogShareReturn, not the failure
                    // callback, and still shows a failure toast.
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                    }
                    SuningToaster.showMessage(context, "分享失败");
                }
            });
        }

    }

    /**
     * context must be an Activity, because it is cast for sendRequest below, and mWeiboShareAPI
     * must come from regToSina.
     */
    private static void sendMultiMessage(final Context context, String desc, Bitmap bitmap) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = desc;
        weiboMessage.textObject = textObject; // 设置文本内容
        // The message always carries the text. The image part is added only when a bitmap is
        // given.
        if (bitmap != null) {

            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject; // 设置图片内容

        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // A fresh AuthInfo is built for every send from the current static settings, independent
        // of the one regToSina kept.
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        // 获取上一次授权成功后保存的token
        b authToken = SinaWeboAccessTokenKeeper
                .readAccessToken(context);
        // If the stored value is null, an empty token string is passed instead.
        String token = authToken != null ? authToken.c() : "";
        mWeiboShareAPI.sendRequest((Activity) context, request, authInfo, token,
                new WeiboAuthListener() {
                    @Override
                    public void onWeiboException(WeiboException exception) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            // Each of the three outcomes reports onSinaBlogShareReturn once and
                            // then drops the listener, so at most one report follows a single
                            // send.
                            sblisener = null;
                        }

                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                        // A completed send saves the value built from the response bundle,
                        // replacing the stored token.
                        b newToken = b.a(bundle);
                        SinaWeboAccessTokenKeeper.writeAccessToken(
                                context, newToken);

                    }

                    @Override
                    public void onCancel() {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                });
    }

    /** 设置微信分享结果监听器 */
    public static void setWXLisener(WXShareLisener lisener) {
        // The stored listener is only kept here and handed back by getWXLisener. Replacing it
        // discards the previous one.
        wxLisener = lisener;
    }

    public static WXShareLisener getWXLisener() {
        if (wxLisener != null) {
            return wxLisener;
        } else {
            return null;
        }

    }

    /** 设置新浪分享结果监听器 */
    public static void setSinaBlogLisener(SinaBlogShareLisener lisener) {
        // Must be set before each Weibo share, because the send and plugin callbacks null it after
        // their first report.
        sblisener = lisener;
    }

    /***************************************************** 其他分享start ****************************************************/

    public static void shareToMessage(Context context, String content) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setType("vnd.android-dir/mms-sms");
            it.putExtra("sms_body", content);
            // From an Activity, request code 1001 routes the SMS screen's result back to that
            // activity's onActivityResult. Other contexts start it without a result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(it, 1001);
            } else {
                context.startActivity(it);
            }
        } catch (Exception e) {
            // Any exception, for example when no activity handles the SMS intent, is turned into a
            // long toast instead of propagating.
            Toast.makeText(context, "您的设备不支持短信功能,无法分享", Toast.LENGTH_LONG).show();
        }

    }

    /***************************************************** 分享start ****************************************************/
    public static void shareToQQfriends(Activity mActivity, Tencent mTencent,
                                        String shareContentTitle, String shareContent,
                                        String shareImageUrl, Bitmap shareDefaultBitmap, String shareLink, IUiListener mListener) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContentTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareLink);
        // A network image URL is preferred. Without one, the fallback bitmap is written to
        // share.jpg and its local path is sent under the same "imageUrl" key.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            // 网络图片
            params.putString("imageUrl", shareImageUrl);
        } else {
            // 本地图片
            String path = ShareUtil.saveBitmap(shareDefaultBitmap,
                    "share.jpg");
            // saveBitmap returns "" for a null bitmap or a failed write, and then the request is
            // sent with no image key at all.
            if (!TextUtils.isEmpty(path)) {
                params.putString("imageUrl", path);
            }
        }
        // The app name is fixed here, while the plugin variant takes it from the caller.
        params.putString("appName", "优选商城");
        mTencent.shareToQQ(mActivity, params, mListener);
    }

    public static void shareToQzone(Activity mActivity, Tencent mTencent,
                                    String shareContentTitle, String shareContent,
                                    String shareImageUrl, Bitmap shareDefaultBitmap, String shareLink, IUiListener mListener) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContentTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareLink);
        // Qzone takes a list under "imageUrl". If there is no URL and the save fails, the list is
        // sent empty.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(shareImageUrl)) {
            // 网络图片
            imageUrls.add(shareImageUrl);
        } else {
            // 本地图片
            String path = ShareUtil.saveBitmap(shareDefaultBitmap,
                    "share.jpg");
            if (!TextUtils.isEmpty(path)) {
                imageUrls.add(path);
            }
        }
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(mActivity, params, mListener);
    }

    /** 保存图片本地，失败时返回空串 */
    public static String saveBitmap(Bitmap bmp, String shareTitle) {

        // A null bitmap returns "" before any directory or file is touched.
        if (bmp == null) {
            return "";
        }
        String path = "";
        // A null or empty name falls back to "share.jpg", so successive calls without a name
        // overwrite the same file.
        if (shareTitle == null || shareTitle.length() == 0) {

            shareTitle = "share.jpg";
        }

        // 复制一份bitmap再保存
        Bitmap bitMap = Bitmap.createBitmap(bmp);
        File file = new File(sharePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // file.getPath() drops sharePath's trailing slash, so "/" is added back. With the name
            // "share.jpg" the file lands at sharePath followed by share.jpg.
            FileOutputStream fos = new FileOutputStream(file.getPath() + "/" + shareTitle);
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            // path is still "" here, so every write failure returns an empty string and no partial
            // path.
            return path;
        }
        // This rebuilds the path from sharePath, which already ends in "/", so it matches the file
        // written above.
        path = sharePath + shareTitle;
        return path;
    }

    /* 分享时获取分享标题 */
    public static String getShareTitle() {

        return "来自优选商城的分享";
    }

    // 微信

    /**
     * 通过给定参数来获得一个唯一的transaction字符串。
     *
     * @param type 分享的消息类型，文本、图片、网页、音乐、视频
     * @return 唯一的transaction字符串
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" gives "img" followed by
        // digits. A null type gives the digits alone. Two calls in the same millisecond produce
        // the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    public static String stringFilter(String str) throws PatternSyntaxException {
        // A null str throws a NullPointerException here. For example, "【新品】！『促销』" becomes
        // "[新品]!促销": the brackets and exclamation mark become ASCII, and the 『』 characters are
        // removed.
        str = str.replaceAll("【", "[");
        str = str.replaceAll("】", "]");
        str = str.replaceAll("！", "!");// 替换中文标号
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    /**
     * bitmap压缩算法
     */
    public static Bitmap imageZoom(Bitmap bitMap) {
        // 图片允许最大空间 单位：KB
        double maxSize = 20.00;
        // 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses at quality 100 only to measure the JPEG size; the compressed bytes themselves
        // are discarded.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Worked example: a 400x300 bitmap that encodes to 80 KB gives mid 80 and ratio 4. Its
        // square root is 2, so zoomImage is asked for 200x150. At 20 KB or less, the original
        // bitmap is returned unchanged.
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024.0;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i), bitMap.getHeight()
                    / Math.sqrt(i));
        }
        // Returns either the input object itself or a new scaled bitmap, so callers should not
        // assume a copy was made.
        return bitMap;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // The dimensions are kept as floats so that the scale factors below are real ratios and
        // not truncated integer division.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Each axis gets its own factor. For a 400x300 image asked to become 200x150, both factors
        // are 0.5.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Applies the matrix over the whole source with filtering on. The result's size follows
        // the scale factors, rounded by Bitmap.createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    public static void CpsInviteWeixin(Context context, String content) {

        // Needs api from getWXapi. When WeChat is missing, it shows a short toast directly instead
        // of posting to the handler.
        if (api.isWXAppInstalled()) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;
            // 调用api接口发送数据到微信
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            // This plain-text invite always goes to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);

        } else {
            Toast.makeText(context, "您未安装微信客户端,无法邀请好友", Toast.LENGTH_SHORT).show();
        }
    }

    public static void CpsInviteWeixin2(Context context, String content) {

        if (api.isWXAppInstalled()) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;
            // 调用api接口发送数据到微信
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            // Identical to CpsInviteWeixin except that the text goes to the timeline scene.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);

        } else {
            Toast.makeText(context, "您未安装微信客户端,无法邀请好友", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isAppInstalled(Context context, String packagename) {
        // Scans the whole installed-package list and compares exact package names. A null list is
        // treated as not installed.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int isAppInstalled2(Context context, String packagename) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            int size = pinfo.size();
            // A list with fewer than 4 packages returns SHARE_NOPERMISSION before scanning. For
            // example, a 3-entry list returns 2 even if it contains the target.
            if (size < 4) {
                return SHARE_NOPERMISSION;
            }
            for (int i = 0; i < size; i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packagename)) {
                    // Only WeChat gets a version check: a version code below 354 returns
                    // SHARE_LOW_WECHAT (3). Any other matching package returns SHARE_NORMAL (1).
                    if (pn.equals("com.tencent.mm") && pinfo.get(i).versionCode < 354) {
                        return SHARE_LOW_WECHAT;
                    }
                    SuningLog.e("may", "packageName--" + pinfo.get(i).packageName + "--versionName--"
                            + pinfo.get(i).versionName + "--versionCode--" + pinfo.get(i).versionCode);
                    return SHARE_NORMAL;
                }

            }
        }
        // Returned both when the scan finds no match and when the list is null.
        return SHARE_UNINSTALL;
    }

    public static boolean checkShare(String packagename, Context context) {
        if (!TextUtils.isEmpty(packagename)) {
        }
        return false;
    }

    /* 插件腾讯分享 */
    public static void shareToQQfriendsForPlugin(Activity mActivity, Tencent mTencent,
                                                 IUiListener mListener, String title, String content, String imageUrl,
                                                 Bitmap shareBitmap, String link, String appName) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", link);
        // Follows shareToQQfriends' image rule, with the URL first and the saved local share.jpg
        // as fallback. The only difference is that appName comes from the caller.
        if (!TextUtils.isEmpty(imageUrl)) {
            // 网络图片
            params.putString("imageUrl", imageUrl);
        } else {
            // 本地图片
            String path = ShareUtil.saveBitmap(shareBitmap, "share.jpg");
            if (!TextUtils.isEmpty(path)) {
                params.putString("imageUrl", path);
            }
        }
        params.putString("appName", appName);
        mTencent.shareToQQ(mActivity, params, mListener);
    }

    /* 插件微信分享 */
    public static void shareToWeiXinForPlugin(Context context, String title, String content,
                                              Bitmap bitmap, String link, String type, String failInfo) {

        // The install check runs before any message is built. If it fails, the caller's failInfo
        // text is shown. The title, thumbnail and scene rules match shareToWeiXin.
        if (api.isWXAppInstalled()) {

            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = link;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (type.equals("1")) {
                msg.title = title;
            } else {
                msg.title = content;
            }
            msg.description = content;
            Bitmap thumb;
            if (bitmap == null) {
                thumb = BitmapFactory.decodeResource(context.getApplicationContext()
                        .getResources(), R.drawable.icon_dl);
            } else {
                thumb = bitmap;
            }
            msg.setThumbImage(imageZoom(thumb));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type.equals("1") ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

        } else {
            Toast.makeText(context, failInfo, Toast.LENGTH_SHORT).show();
        }

    }

    /* 插件新浪分享 */
    public static void shareToSinaBlogForPlugin(final Context context, final String shareText,
                                                final Bitmap bitmap) {
        b accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        // Follows the same token check and authorization flow as shareToSinaBlog. Here, though,
        // errors report onSinaBlogShareReturn and clear sblisener, and toasts go directly through
        // Toast.
        if (accessToken.a()) {
            sendMultiMessage(context, shareText, bitmap);
        } else {

            mSsoHandler.authorize(new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException exception) {
                    // An authorization error reports through the return callback and drops the
                    // listener before showing the toast.
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }

                    Toast.makeText(context, "授权失败:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Bundle values) {
                    b accessToken = b.a(values);
                    if (accessToken.a()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, accessToken);
                        sendMultiMessage(context, shareText, bitmap);
                    } else {
                        // When authorization completes but the a() check fails, any "code" value
                        // in the bundle is appended to the toast text.
                        String code = values.getString("code");
                        String message = "授权失败";
                        if (!TextUtils.isEmpty(code)) {
                            message = message + "\nObtained the code: " + code;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }

                    }

                }

                @Override
                public void onCancel() {
                    // A cancel reports return, clears the listener and then shows the cancel
                    // toast.
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }

                    Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

}
