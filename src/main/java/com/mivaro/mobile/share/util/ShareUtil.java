/*
 * Static helpers that send content to WeChat, QQ/Qzone and Weibo, either through each platform's
 * SDK request objects or through explicit ACTION_SEND intents aimed at the client apps. Web links
 * pass through shareWebUrl to gain utm tracking parameters, and thumbnails are shrunk by
 * bmpToByteArray or imageZoom before they are attached. Before sending, most paths call
 * uninstallSoftware; if the client is missing they post a message to the main-looper handler,
 * which shows the hint as a toast. Shared static state holds the lazily built WeChat api, the
 * Weibo shareHandler and mSsoHandler, credential strings filled by the setters, and single-slot
 * listeners. Call order matters: credentials must be set before regToSina or getWXapi read them.
 * Those registration calls must run before any overload that uses the static objects instead of
 * taking them as parameters.
 */
package com.mivaro.mobile.share.util;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.MeteorCompat;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.share.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * All members are static, so every caller in the process shares one set of credentials, SDK
 * handles and listeners, and any later setter call replaces the earlier value for everyone.
 */
public class ShareUtil {

    public static final int SHARE_LOW_WECHAT = 3;
    /**
     * Equals the literal 0 that the mini program overloads test for the release build type,
     * alongside SHARE_MINI_TEST (1) and SHARE_MINI_PREVIEW (2).
     */
    public static final int SHARE_MINI_RELEASE = 0;
    public static final String SHARE_ICON = "share_icon_qq";


    /**
     * Key names for share parameter bundles. None of these keys is read inside this class, so
     * whoever puts the values and whoever reads them must use these exact strings.
     */
    public static final String SHARE_PARAMS_BARCODE_BYTE = "new_barcode_byte";
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";
    public static final String SHARE_PARAMS_PRODUCT_BEAN = "product";
    public static final String SHARE_PARAMS_IMGURL = "imgUrl";
    public static final String SHARE_PARAMS_CONTENT = "content";
    // 分享标题
    public static final String SHARE_PARAMS_TITLE = "title";
    public static final String SHARE_PARAMS_TIP_TITLE = "tipTitle";
    public static final String SHARE_PARAMS_TIP_CONTENT = "tipContent";
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl";
    public static final String SHARE_PARAMS_TOKEN_MESSAGE = "tokenMessage";
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";
    public static final String SHARE_PARAMS_WXCIRCLETITLEFORWAP = "wxCircleTitleForWap";
    /* 是否需要回调 */
    public static final String SHARE_PARAMS_IS_NEED_CALLBACK = "isNeedChannelCallback";
    /* 朋友圈分享渠道类型 */
    public static final String SHARE_PARAMS_CIRCLE_CHANNELTYPE = "channelType";
    public static final String SHARE_PARAMS_FROM = "shareFrom";
    public static final String SHARE_PARAMS_SCREENSHOT_SHARE_TITLE_ = "share_title";
    public static final String SHARE_PARAMS_SCREENSHOT_SHARE_URL = "share_url";
    public static final String SHARE_PARAMS_SCREENSHOT_LOGO_URL = "logo_url";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public static final String SHARE_PARAMS_SCREENSHOT_SHOWTYPE = "showType";
    public static final String SHARE_PARAMS_NEW_BARCODE = "new_barcode";
    public static final String SHARE_PARAMS_SCREEN_ORIENTATION = "orientation";
    public static final String SHARE_PARAMS_MINI_CODE_SCENE = "scene";
    public static final String SHARE_PARAMS_MINI_CODE_PAGE = "page";

    public static final String SHARE_PARAMS_GIFT_TEXT = "gift_content"; //送礼分享朋友圈赠言

    /**
     *  小程序分享预览图地址
     */
    public static final String SHARE_PARAMS_MINI_PROGRAM_SCREEN_SHOT = "miniProgramScreenshot";
    /**
     * 小程序分享标题
     */
    public static final String SHARE_PARAMS_SPECIALTITLE="specialTitle";
    /**
     * 海报二维码
     */
    public static final String SHARE_PARAMS_POSTER_BARCODE_URL = "poster_barcode_url";
    /**
     * 海报图片
     */
    public static final String SHARE_PARAMS_POSTER_IMAGE_URL = "poster_image_url";
    public static final String SHARE_PARAMS_TIMELINE_IMAGE_URL = "timeline_image_url";

    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI api;
    // 微信 AppID
    public static String weiXinAppKey = "";
    /**
     * Stored only through setTecentAppId; nothing in this class reads it back.
     */
    public static String TECENT_APP_ID = "";
    /**
     * APP_KEY, REDIRECT_URL and SCOPE are read when an AuthInfo is constructed, in regToSina and
     * in sendMultiMessage, so they must hold their real values before regToSina runs.
     */
    public static String APP_KEY = "";
    public static String APP_SECRET = "";
    public static String REDIRECT_URL = "";
    public static String SCOPE = "";
    /**
     * BLOCKQQ and BLOCKWX hold the strings given to setBlockQQ and setBlockWX, "0" until then; no
     * share method here consults them.
     */
    public static String BLOCKQQ = "0";
    public static String BLOCKWX = "0";
    /**
     * Assigned by regWeibo and used by the sendMultiMessage overload that takes no handler; until
     * regWeibo has run it is null.
     */
    public static WbShareHandler shareHandler;
    /**
     * Assigned by regToSina and used for authorization by shareToSinaBlog (three arguments) and
     * shareToSinaBlogForPlugin whenever the stored token is not valid.
     */
    public static SsoHandler mSsoHandler;
    /**
     * Single slot: setting a new listener replaces the old one, and release() clears only this
     * field.
     */
    private static ClickChannelEventListener clickChannelEventListener;

    private static ClickEventListener clickEventListener;
    /**
     * Directory that saveBitmap creates and writes into; it ends with a slash, so saveBitmap can
     * return this prefix plus the bare file name as a full path.
     */
    public static final String sharePath = "/sdcard/suning.ebuy/image/share/";

    private static final String midLongUrl = "&webSiteId=0&adInfoId=0&adBookId=0&vistURL=";

    /**
     * Only stored and handed back by setWXLisener and getWXLisener; no method in this class
     * invokes its callbacks.
     */
    private static WXShareLisener wxLisener;
    /**
     * Invoked from the Weibo authorization callbacks of shareToSinaBlog and
     * shareToSinaBlogForPlugin; only the plugin variant sets it back to null after calling it.
     */
    private static SinaBlogShareLisener sblisener;

    /**
     * Built by regToSina from the current credential fields.
     */
    private static AuthInfo mAuthInfo;

    /**
     * Callbacks for WeChat share results, which other code fetches through getWXLisener and fires.
     */
    public interface WXShareLisener {
        void onWXshareSuccess();

        void onWXShareFailed();
    }

    /**
     * In shareToSinaBlog, failed or invalid authorization reaches onSinaBlogShareFailed and cancel
     * reaches onSinaBlogShareReturn. shareToSinaBlogForPlugin uses onSinaBlogShareReturn for every
     * non-success outcome. Neither method calls onSinaBlogshareSuccess.
     */
    public interface SinaBlogShareLisener {
        void onSinaBlogshareSuccess();

        void onSinaBlogShareFailed();

        void onSinaBlogShareReturn();
    }

    /**
     * Held in clickEventListener and handed out by getClickEventLisener; this class never calls it
     * itself.
     */
    public interface ClickEventListener {
        void setClickEvent(String clickEvent);
    }

    /**
     * Held in clickChannelEventListener, which release() clears; this class never calls it itself.
     */
    public interface ClickChannelEventListener {
        void onClickChannel(int channelId);
    }

    /**
     * The setters only overwrite static fields. The SDK objects built from them (AuthInfo, IWXAPI,
     * SsoHandler) copy the values when created, so a change after creation does not reach objects
     * that already exist.
     */
    public static void setTecentAppId(String tid) {
        TECENT_APP_ID = tid;
    }

    public static void setAppSecret(String secret) {
        APP_SECRET = secret;
    }

    /**
     * getWXapi reads this key only when it first creates api, so setting it after that call has no
     * effect on the existing api instance.
     */
    public static void setWeiXinAppKey(String wid) {
        weiXinAppKey = wid;
    }

    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    public static void setRedirectUrl(String redirectUrl) {
        REDIRECT_URL = redirectUrl;
    }

    public static void setSCOPE(String sc) {
        SCOPE = sc;
    }

    public static void setBlockQQ(String bq) {
        BLOCKQQ = bq;
    }

    public static void setBlockWX(String bw) {
        BLOCKWX = bw;
    }

    //分享类型 1：普通 2：没有权限
    public static final int SHARE_NORMAL = 1;
    public static final int SHARE_NOPERMISSION = 2;
    public static final int SHARE_UNINSTALL = 0;
    /*
     * 微信分享返回码
     */
    public static final String WX_SHARE_RESULT = "wx_share_result";

    public static final String QQ_SHARE_RESULT = "qq_share_result";

    public static final String WB_SHARE_RESULT = "weibo_share_result";

    /**
     * Source identifiers in hexadecimal; all values in this group are distinct and other code
     * compares them.
     */
    public static final int SHARE_FROM_GOODS_DETAIL = 0X1102;
    public static final int SHARE_FROM_HI_GOU = 0X1110;
    public static final int SHARE_FROM_WAP = 0X03E8;
    public static final int SHARE_FROM_BIG_PIC = 0X1111;
    public static final int SHARE_FROM_INVITE_REWARD = 0X1104;
    public static final int SHARE_FROM_MINGPIN = 0X1107;
    public static final int SHARE_FROM_QU_SHOW = 0X1106;
    public static final int SHARE_FROM_SHOP = 0X1114;
    public static final int SHARE_FROM_AROUND_STORE = 0X1105;
    public static final int SHARE_FROM_OTHER_PAY = 0X1108;
    public static final int SHARE_FROM_MY_TICKET = 0X1109;
    public static final int SHARE_FROM_SOUND = 0X1101;
    public static final int SHARE_FROM_SALES_BANG = 0X1115;
    public static final int SHARE_FROM_SALES_CHANNEL = 0X1116;
    /**
     * SHARE_FROM_EVALUATE below is derived as this value plus one, which gives 0X1113, so no other
     * source constant may take 0X1113.
     */
    public static final int SHARE_FROM_COMMON = 0X1112;
    //评价晒单
    public static final int SHARE_FROM_EVALUATE = 0X1112 + 1;

    /**
     * Message.what codes for handler; each carries the hint text under "errorhint" and the Context
     * in msg.obj.
     */
    public static final int MSG_NOINSTALL_WEIXIN = 100000;
    public static final int MSG_NOINSTALL_QQ = 100001;
    public static final int MSG_NOINSTALL_QZONE = 100002;
    public static final int SHARE_MINI_TEST = 1;//小程序测试版本
    public static final int SHARE_MINI_PREVIEW = 2;//小程序体验版
    public static final String SHARE_SWITCH_TUI_KE = "share_tui_ke"; // 推客开关

    /*
    分享小程序开关
     */
    public static final String CMODY_MINI_SWITCH = "commodityMiniSwitch";

    /**
     * Builds AuthInfo from APP_KEY, REDIRECT_URL and SCOPE, installs the Weibo SDK with it and
     * creates mSsoHandler for this activity. It must run after those setters and before any Weibo
     * share that may need authorization.
     */
    public static void regToSina(Activity context) {
        mAuthInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        WbSdk.install(context, mAuthInfo);
        mSsoHandler = new SsoHandler(context);
    }


    /**
     * Creates the static WbShareHandler for this activity and registers it; the sendMultiMessage
     * overload without a handler argument depends on this having run.
     */
    public static void regWeibo(Activity activity) {
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
    }

    /**
     * Lazily creates and registers the single IWXAPI. The first call fixes both the context and
     * weiXinAppKey, and every later call returns that same instance whatever context is passed.
     * Methods that use the static api need this call to have run, because the field starts out
     * null.
     */
    public static IWXAPI getWXapi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, weiXinAppKey);
            api.registerApp(weiXinAppKey);
        }
        return api;
    }

    /**
     * 微信小程序分享
     */
    public static void shareMiniProgram(Context context, String id, String path, String shareUrl, String title, String description, int iconId, Bitmap bitmap) {
        // Thumbnail choice: a non-null bitmap argument wins over the iconId resource, and iconId
        // is used only when positive. At least one of the two must be supplied, since
        // createScaledBitmap below needs a real bitmap.
        WXMiniProgramObject miniprogram = new WXMiniProgramObject();
        miniprogram.webpageUrl = shareUrl;
        miniprogram.userName = id; // 小程序原始ID
        // shareWebUrl changes only strings that contain "http", so a plain page path such as
        // "pages/index?id=1" is returned unchanged, while a path containing "http" gets the WeChat
        // friends utm parameters.
        miniprogram.path = shareWebUrl(path, 1); //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniprogram);
        msg.title = title;
        msg.description = description;
        Bitmap sharebitmap = null;
        if (iconId > 0) {
            sharebitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
        }
        if (bitmap != null) {
            sharebitmap = bitmap;
        }
        // Forced to exactly 150x150, so a non-square source is stretched rather than cropped.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(sharebitmap, 150, 150, true);
        // This recycles whichever bitmap was used, including a caller's own bitmap, unless the
        // scaled result is that same bitmap, so callers must not draw or reuse it after this call.
        if (thumbBmp != sharebitmap) {
            sharebitmap.recycle();
        }
        // bmpToByteArray encodes the thumbnail as JPEG and shrinks it further only if the bytes
        // reach 128 KB.
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Sends through the static api, so getWXapi must have created it first; this overload
        // always targets a chat session.
        api.sendReq(req);
    }

    /**
     * Variant with a build type and a fallback icon: type 0 selects release, SHARE_MINI_TEST
     * selects test and SHARE_MINI_PREVIEW selects preview. Any other value leaves miniprogramType
     * at the SDK object's default. The bitmap is not rescaled here; bmpToByteArray alone limits
     * its size.
     */
    public static void shareMiniProgram(Context context, String id, String path,
                                        String shareUrl, String title, String description, Bitmap bitmap, int type) {
        WXMiniProgramObject miniprogram = new WXMiniProgramObject();
        miniprogram.webpageUrl = shareUrl;
        if (type == 0) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        } else if (type == SHARE_MINI_TEST) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST; // 测试版
        } else if (type == SHARE_MINI_PREVIEW) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW; // 体验版
        }
        miniprogram.userName = id; // 小程序原始ID
        miniprogram.path = shareWebUrl(path, 1); //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniprogram);
        msg.title = title;
        msg.description = description;
        // The recycled check matters because a bitmap can arrive recycled, for example after the
        // first overload recycled it, and encoding a recycled bitmap fails; the bundled square
        // icon is used instead.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_lion_icon);
        }
        msg.thumbData = bmpToByteArray(bitmap, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Same as the previous overload, except the IWXAPI is passed in, so it works without getWXapi
     * having been called.
     */
    public static void shareMiniProgram(Context context, String id, String path,
                                        String shareUrl, String title, String description, Bitmap bitmap, IWXAPI api, int type) {
        WXMiniProgramObject miniprogram = new WXMiniProgramObject();
        if (type == 0) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        } else if (type == SHARE_MINI_TEST) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST; // 测试版
        } else if (type == SHARE_MINI_PREVIEW) {
            miniprogram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW; // 体验版
        }

        miniprogram.webpageUrl = shareUrl;
        miniprogram.userName = id; // 小程序原始ID
        miniprogram.path = shareWebUrl(path, 1); //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniprogram);
        msg.title = title;
        msg.description = description;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_lion_icon);
        }
        msg.thumbData = bmpToByteArray(bitmap, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // This api is the parameter, which shadows the static field of the same name.
        api.sendReq(req);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100. If the first encoding reaches 128 KB (131,072
     * bytes), it scales both sides by the square root of limit divided by size, because encoded
     * size roughly follows pixel area. It then keeps shrinking by 0.9 per side until the bytes
     * fit. Worked case: a first encoding of 524,288 bytes gives sqrt(131072/524288) = 0.5, so a
     * 1000x800 bitmap becomes 500x400 and is re-encoded. If that is still over the limit, each
     * loop pass multiplies the area by 0.81. Smaller images are returned from the first encoding
     * with no scaling.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Held as a float so that 128 * 1024 / imgByte at the next step is a fractional division;
        // with an int byte count the ratio would truncate to 0 for any image over the limit.
        float imgByte = output.toByteArray().length;
        if (imgByte >= 128 * 1024) {  //可根据微信发送的信息大小限制，调整压缩的值
            float scale = (float) Math.sqrt(128 * 1024 / imgByte);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            // The first check uses >= and this loop uses >, so an encoding of exactly 131,072
            // bytes after the first rescale is accepted.
            while (output.toByteArray().length > 128 * 1024) {
                matrix.setScale(0.9f, 0.9f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                output.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            }
        } else {
            return output.toByteArray();
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect,
        // and any exception from it is ignored.
        byte[] array = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {

        }
        return array;
    }

    /**
     * 微信分享图片
     *
     * @param type "1" 微信好友，其他 微信朋友圈
     */
    public static void sharePicToWX(final Context context, Bitmap bitmap, String type) {
        // A null bitmap returns silently, without a toast.
        if (bitmap == null) {
            return;
        }

        // uninstallSoftware returns true when the package is installed, so the negation means
        // "missing". handler is assigned when the class is initialized, so in practice the toast
        // message is posted and the method returns whenever WeChat is absent.
        if (!uninstallSoftware(context, "com.tencent.mm") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint", context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        WXImageObject img = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(img);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // type "1" selects a chat session and any other string selects the timeline; type must not
        // be null, because equals is called on it.
        req.scene = (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // Android 11 及以上遇到部分微信版本时，先保存到本地再通过系统分享
    public static void sharePicToWX(final Context context, Bitmap bitmap, String type, IWXAPI api) {
        // Save-then-intent route: used on API 30 and above, with an Activity context, when the
        // client's reported support level lies in the half-open range [0x27001438, 0x27001534) or
        // its version name is exactly "7.0.20". The image is saved under the cache directory and
        // handed to the client by intent. Otherwise the image goes through the SDK exactly as in
        // the three-argument overload, but using the api parameter.
        if (Build.VERSION.SDK_INT >= 30 &&
                ((api.getWXAppSupportAPI() >= 0x27001438 && api.getWXAppSupportAPI() < 0x27001534) || TextUtils.equals("7.0.20", getTenMMVersion(context))) &&
                context instanceof Activity) {
            // The callback's own localPath parameter shadows this variable, so the File is built
            // from whatever path the save helper reports, not from this directory string. If the
            // save fails, nothing is shared and no message is shown.
            final String localPath = context.getCacheDir() + "/file/";
            MeteorCompat.saveImage(context, bitmap, localPath, "", new MeteorCompat.SaveImageListener() {
                @Override
                public void onSaveImageResult(boolean saveResult, String errorMsg, String localPath) {
                    if (saveResult) {
                        final File file = new File(localPath);
                        // TextUtils.equals tolerates a null type, which here falls to the
                        // timeline. In the else branch below, a null type throws at type.equals
                        // instead.
                        if (TextUtils.equals("1", type)) {
                            sharePicToFriend(context, file);
                        } else {
                            sharePicToTimeLine(context, file, "");
                        }
                    }
                }
            });
        } else {
            // In this branch a null bitmap returns silently. The save-then-intent branch above
            // does not make this check.
            if (bitmap == null) {
                return;
            }

            if (!uninstallSoftware(context, "com.tencent.mm") && null != handler) {
                Message msg = new Message();
                msg.what = MSG_NOINSTALL_WEIXIN;
                msg.obj = context;
                Bundle bundle = new Bundle();
                bundle.putString("errorhint",
                        context.getString(R.string.app_share_no_weixin));
                msg.setData(bundle);
                handler.sendMessage(msg);
                return;
            }

            WXImageObject img = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(img);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene =
                    (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession
                            : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * 分享微信图片（本地）
     */
    public static void sharePicToWXByPath(Context context, String imagePath, String type, IWXAPI api) {
        // An empty or null path returns silently. Only the path goes into WXImageObject, so the
        // bitmap is never loaded into this process; the client reads the file itself.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (!uninstallSoftware(context, "com.tencent.mm") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }

        WXImageObject img = new WXImageObject();
        // Set directly instead of passing a Bitmap, so no bitmap is encoded into the message data.
        img.imagePath = imagePath;
        WXMediaMessage msg = new WXMediaMessage(img);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene =
                (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession
                        : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享图片到朋友
     */
    public static void sharePicToFriend(Context context, File sharePicFile) {
        // Requires an existing file. It shares by an explicit intent to WeChat's image-share
        // activity instead of the SDK, and the client check happens before any intent is built.
        if (null == sharePicFile || !sharePicFile.exists()) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mm") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }


        Intent intent = new Intent();
        // The explicit ComponentName bypasses the system chooser; the intent can open only that
        // activity in the WeChat package.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // API 24 及以上需通过 FileProvider 提供 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mivaro.mobile.ebuy.fileprovider", sharePicFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharePicFile));
        }
        context.startActivity(intent);
    }

    /**
     * 分享图片到朋友圈
     *
     * @param context context
     */
    public static void sharePicToTimeLine(Context context, File sharePicFile, String memo) {
        // Same flow as sharePicToFriend, but aimed at WeChat's timeline activity, with an optional
        // caption.
        if (null == sharePicFile || !sharePicFile.exists()) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mm") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_WEIXIN;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_weixin));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }


        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The caption extra is added only for a non-empty memo; sharePicToWX passes "", so no
        // caption is sent on that route.
        if (!TextUtils.isEmpty(memo)) {
            intent.putExtra("Kdescription", memo);
        }
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // API 24 及以上需通过 FileProvider 提供 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mivaro.mobile.ebuy.fileprovider", sharePicFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharePicFile));
        }
        context.startActivity(intent);
    }


    /**
     * Shares one local image through the QQ SDK's image type. A missing QQ client posts the toast
     * message, and an empty sharePicUrl does nothing at all. The key used is the local image URL
     * key, so sharePicUrl is expected to be a path on the device.
     */
    public static void sharePicToQQ(Activity context, final Tencent tencent, String sharePicUrl,
                                    IUiListener listener) {
        if (!uninstallSoftware(context, "com.tencent.mobileqq") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QQ;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }
        // The install check comes before the empty-URL check, so a missing client is reported even
        // when there is nothing to share.
        if (!TextUtils.isEmpty(sharePicUrl)) {
            final Bundle params = new Bundle();
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, sharePicUrl);
            tencent.shareToQQ(context, params, listener);
        }
    }

    /**
     * 分享图片到QQ
     */
    public static void sharePicToQQ(Context context, File sharePicFile) {
        // Intent-based QQ variant: it needs an existing file and sends it to QQ's JumpActivity
        // with the same FileProvider handling as the WeChat intent methods.
        if (null == sharePicFile || !sharePicFile.exists()) {
            return;
        }

        if (!uninstallSoftware(context, "com.tencent.mobileqq") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QQ;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }


        // The action is given in the constructor here, whereas the WeChat methods call setAction;
        // the resulting intent is the same.
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(comp);
        intent.setType("image/*");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // API 24 及以上需通过 FileProvider 提供 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mivaro.mobile.ebuy.fileprovider", sharePicFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharePicFile));
        }
        context.startActivity(intent);
    }

    /**
     * 分享图片到QQ空间
     */
    public static void sharePicToQZone(Context context, File sharePicFile) {
        if (null == sharePicFile || !sharePicFile.exists()) {
            return;
        }

        // Qzone is checked as its own package rather than through QQ. It uses MSG_NOINSTALL_QZONE
        // but the same QQ-client hint string.
        if (!uninstallSoftware(context, "com.qzone") && null != handler) {
            Message msg = new Message();
            msg.what = MSG_NOINSTALL_QZONE;
            msg.obj = context;
            Bundle bundle = new Bundle();
            bundle.putString("errorhint",
                    context.getString(R.string.app_share_no_qq_client));
            msg.setData(bundle);
            handler.sendMessage(msg);
            return;
        }


        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.qzone",
                "com.qzone.ui.operation.QZonePublishMoodActivity");
        intent.setComponent(comp);
        intent.setType("image/*");
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // API 24 及以上需通过 FileProvider 提供 Uri
            Uri uri = FileProvider.getUriForFile(context, "com.mivaro.mobile.ebuy.fileprovider", sharePicFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharePicFile));
        }
        context.startActivity(intent);
    }


    /**
     * Returns true when getPackageInfo finds the package, and false when the lookup throws, which
     * includes the package not being found. On API 30 and above the lookup sees only packages
     * visible to this app, so a client outside that set counts as missing.
     */
    public static boolean uninstallSoftware(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
        }
        // 已安装指定的软件
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Web link share through the static api. Type "1" goes to a chat session with friend utm
     * parameters (shareWebUrl type 1), using content as the title. Any other type goes to the
     * timeline with moments parameters (type 2), using prompt as the title. The description is
     * always prompt.
     */
    public static void shareToWeiXin(final Context context, String content, String prompt, Bitmap bitmap, String url, String type) {
        WXWebpageObject webpage = new WXWebpageObject();
        String wbUrl;
        if (type.equals("1")) {
            wbUrl = shareWebUrl(url, 1);
        } else {
            wbUrl = shareWebUrl(url, 2);
        }
        webpage.webpageUrl = wbUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // The timeline shows only the title, so prompt is used there; friend chats show both title
        // and description.
        msg.title = (type.equals("1")) ? content : prompt;
        msg.description = prompt;

        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
        // Without a caller bitmap the bundled icon is decoded; imageZoom then scales the thumbnail
        // toward about 20 KB before setThumbImage attaches it.
        bitmap = imageZoom(bitmap);
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Same as the previous overload, but sends through the IWXAPI argument, so the static api need
     * not exist.
     */
    public static void shareToWeiXin(final Context context, String content, String prompt, Bitmap bitmap, String url, String type, IWXAPI iwxapi) {
        WXWebpageObject webpage = new WXWebpageObject();
        String wbUrl;
        if (type.equals("1")) {
            wbUrl = shareWebUrl(url, 1);
        } else {
            wbUrl = shareWebUrl(url, 2);
        }
        webpage.webpageUrl = wbUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = (type.equals("1")) ? content : prompt;
        msg.description = prompt;
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
        bitmap = imageZoom(bitmap);
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * 微博图文分享，分享文字中的url追加渠道参数
     */
    public static void shareToSinaBlog(final Context context, String content, final Bitmap bitmap) {
        // Shares to Weibo through the static handlers. With a valid stored token it sends
        // immediately. Otherwise it runs SSO authorization first, saves the new token on success
        // and then sends. The whole text goes through shareWebUrl type 6, which appends the utm
        // parameters to the end of the string when "http" appears anywhere in it. A URL is
        // therefore tagged only when it is the last thing in the text.
        final Oauth2AccessToken mAccessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (mAccessToken.isSessionValid()) {
            sendMultiMessage(context, shareWebUrl(content, 6), bitmap);
        } else {
            // 授权认证
            mSsoHandler.authorize(new WbAuthListener() {

                // Failure and an invalid token both report onSinaBlogShareFailed, and cancel
                // reports onSinaBlogShareReturn. sblisener stays set afterwards, so it also
                // receives later outcomes.
                @Override
                public void onFailure(WbConnectErrorMessage message) {

                    if (null != sblisener) {
                        sblisener.onSinaBlogShareFailed();
                    }
                }

                @Override
                public void cancel() {
                    if (null != sblisener) {
                        sblisener.onSinaBlogShareReturn();

                    }
                }

                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    // A token is saved only if it is valid, so the next call can skip
                    // authorization until the session expires.
                    if (token.isSessionValid()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, token);
                        // 发送微博
                        sendMultiMessage(context, shareWebUrl(content, 6), bitmap);
                    } else {
                        // 微博登陆失败
                        if (null != sblisener) {
                            sblisener.onSinaBlogShareFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * 微博图文分享，分享文字中的url追加渠道参数
     */
    public static void shareToSinaBlog(final Context context, String content, final Bitmap bitmap,
                                       final WbShareHandler wbShareHandler, final SsoHandler ssoHandler) {
        // Same flow as the previous overload, but with caller-supplied Weibo handlers. Failure,
        // cancel and an invalid token do nothing here, and no listener is told.
        final Oauth2AccessToken mAccessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (mAccessToken.isSessionValid()) {
            sendMultiMessage(context, shareWebUrl(content, 6), bitmap, wbShareHandler);
        } else {
            // 授权认证
            ssoHandler.authorize(new WbAuthListener() {

                @Override
                public void onFailure(WbConnectErrorMessage message) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    if (token.isSessionValid()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, token);
                        // 发送微博
                        sendMultiMessage(context, shareWebUrl(content, 6), bitmap, wbShareHandler);
                    }
                }
            });
        }
    }

    /**
     * Builds a Weibo message with an optional text part and an optional image part, then sends it
     * through the static shareHandler set by regWeibo. Empty content leaves out the text object
     * and a null bitmap leaves out the image object.
     */
    private static void sendMultiMessage(Context context, String content, Bitmap bitmap) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // With neither content nor bitmap, an empty WeiboMultiMessage is still sent.
        if (!TextUtils.isEmpty(content)) {
            TextObject textObject = new TextObject();
            textObject.text = content;
            weiboMessage.textObject = textObject;
        }
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 授权参数信息
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);

        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        // shareHandler is null until regWeibo has run.
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Same as the previous method, but sends through the handler argument instead of the static
     * field.
     */
    private static void sendMultiMessage(Context context, String content, Bitmap bitmap, WbShareHandler wbShareHandler) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(content)) {
            TextObject textObject = new TextObject();
            textObject.text = content;
            weiboMessage.textObject = textObject;
        }
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 授权参数信息
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);

        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        wbShareHandler.shareMessage(weiboMessage, false);
    }


    /**
     * QQ friend share of the default type (title, summary, link). The link gets QQ friend utm
     * parameters (type 3). A remote imageUrl is used when given; otherwise the bitmap is saved to
     * a local file and that path is used. With neither, no image key is added.
     */
    public static void shareToQQfriends(final Activity context, final Tencent tencent,
                                        String title, String comment, String imageUrl, Bitmap bitmap, String url, IUiListener listener) {

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, comment);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareWebUrl(url, 3));
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        } else {
            // saveBitmap always writes share.jpg in the same directory, so each share overwrites
            // the previous file.
            String str = saveBitmap(bitmap, "share.jpg");
            if (!TextUtils.isEmpty(str)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, str);
            }
        }
        // 标识该消息的来源应用名称
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        tencent.shareToQQ(context, params, listener);
    }

    /**
     * Qzone image-and-text share. The link gets Qzone utm parameters (type 4), and images go in as
     * an ArrayList. With no imageUrl and a null bitmap the list is empty but is still put into
     * params.
     */
    public static void shareToQzone(final Activity context, final Tencent tencent,
                                    String title, String comment, String imageUrl, Bitmap bitmap, String url, IUiListener listener) {

        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);// 必填
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, comment);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareWebUrl(url, 4));

        // 图片可以使用本地URL，也可以使用网络URL
        // 分享的图片, 以ArrayList<String>的类型传入，以便支持多张图片（注：List<String>不行
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrls.add(imageUrl);
        } else {
            String str = saveBitmap(bitmap, "share.jpg");
            if (!TextUtils.isEmpty(str)) {
                imageUrls.add(str);
            }
        }
        // The same key constant is used for both a single URL in QQ shares and this list, but the
        // value types differ, String versus ArrayList<String>.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,
                imageUrls);

        tencent.shareToQzone(context, params, listener);
    }

    public static String saveBitmap(Bitmap bitmap, String file) {
        // A null bitmap yields "", which callers treat as "no image"; a null or empty name falls
        // back to "share.jpg".
        if (bitmap == null) return "";
        if (file == null || file.length() == 0) file = "share.jpg";

        // Bitmap.createBitmap(source) returns an immutable bitmap and may return the source object
        // itself, so this is not guaranteed to be a separate copy.
        Bitmap mbitmap = Bitmap.createBitmap(bitmap);
        File imagePath = new File(sharePath);
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        // 保存图片
        try {
            // mkdirs failure is not checked; if the directory is missing, this constructor throws
            // and the method returns "".
            FileOutputStream fileOutputStream =
                    new FileOutputStream(imagePath.getPath() + "/" + file);
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            return "";
        }
        // Built from sharePath, which ends in '/', e.g. sharePath + "share.jpg"; getPath() above
        // drops the trailing slash, so the "/" is added back there.
        return sharePath + file;
    }

    /**
     * 通过图片url判断是否是webp结尾的，
     * 如果是，返回值是移除.webp结尾的字符串，如果没有，直接返回原字符串
     */
    public static String concatWebp(String shareImgUrl) {
        // Only strings ending in ".webp" are touched, but replace then removes every occurrence:
        // "x.jpg.webp" becomes "x.jpg", and ".webp" earlier in the string is also removed. Null or
        // empty input is returned as given.
        if (!TextUtils.isEmpty(shareImgUrl) && shareImgUrl.endsWith(".webp")) {
            return shareImgUrl.replace(".webp", "");
        }
        return shareImgUrl;
    }

    /**
     * Fixed default title text returned on every call.
     */
    public static String getShareTitle() {
        return "来自好友的分享，点击查看吧~";
    }

    /**
     * 构造APP自定义唯一标识,用于分享回调到Activity中(需业务自己持有该唯一标识让Activity中回调回来)
     *
     * @return APP自定义唯一标识
     */
    private static String buildTransaction(final String type) {
        // The type prefix lets a result callback tell the kinds apart, e.g. "img" followed by the
        // current milliseconds. Two calls with the same type in the same millisecond produce
        // identical strings. A null type gives the bare millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 过滤掉分享不支持的字符串
     */
    public static String stringFilter(String content) throws PatternSyntaxException {
        // Converts full-width brackets and the exclamation mark to ASCII, then strips 『 and 』 and
        // trims; "【A】B！" becomes "[A]B!". content must not be null.
        content = content.replaceAll("【", "[");
        content = content.replaceAll("】", "]");
        content = content.replaceAll("！", "!");
        // A character class, so each 『 or 』 is removed on its own, and text between them is kept.
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }

    /**
     * 若图片大于20kb 则进行压缩 并将质量调整为100
     */
    public static Bitmap imageZoom(Bitmap bmp) {
        // 图片允许最大空间 单位：KB
        double maxSize = 20.00;
        // 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Measures the bitmap as a quality-100 JPEG. Only over 20 KB does it shrink each side by
        // the square root of size divided by 20. The result is not re-measured, so it can still be
        // slightly above 20 KB.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmpByteArray = baos.toByteArray();
        // 将字节换成KB
        double mid = bitmpByteArray.length / 1024.00;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // "weight" is the target width. Example: an 80 KB encoding gives i = 4 and sqrt(i) =
            // 2, so a 600x400 bitmap targets 300x200, a quarter of the pixel area.
            double weight = bmp.getWidth() / Math.sqrt(i);
            double height = bmp.getHeight() / Math.sqrt(i);
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bmp = zoomImage(bmp, weight, height);
        }
        // At or under 20 KB the original bitmap instance is returned unchanged.
        return bmp;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Widths and heights are read as floats so the scale factors below are fractional rather
        // than integer divisions.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Each factor is target over source, e.g. 300/600 = 0.5. createBitmap applies both to the
        // whole source rectangle with filtering on, so the output is about the requested size
        // after rounding.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Sends plain text to a WeChat chat session through the static api, or shows a short toast if
     * WeChat is not installed. getWXapi must have created api before this is called.
     */
    public static void CpsInviteWeixin(Context context, String content) {
        if (api.isWXAppInstalled()) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            Toast.makeText(context, R.string.app_share_no_weixin,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Identical to CpsInviteWeixin, except the text goes to the timeline scene.
     */
    public static void CpsInviteWeixin2(Context context, String content) {
        if (api.isWXAppInstalled()) {
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = content;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(context, R.string.app_share_no_weixin,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * QQ friend share for plugin callers: the url and app name are used exactly as given, with no
     * utm parameters. The image falls back to a saved bitmap, like shareToQQfriends.
     */
    public static void shareToQQfriendsForPlugin(final Activity context, final Tencent tencent, IUiListener listener, String title, String comment, String image, Bitmap bitmap, String url, String appName) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, comment);
        // Unlike shareToQQfriends, no shareWebUrl tagging is applied here.
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//必填
        if (!TextUtils.isEmpty(image)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image);
        } else {
            String str = saveBitmap(bitmap, "share.jpg");
            if (!TextUtils.isEmpty(str)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, str);
            }
        }
        // 标识该消息的来源应用名称
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        tencent.shareToQQ(context, params, listener);
    }

    /**
     * WeChat web link share for plugin callers. The url is sent without utm parameters, and when
     * WeChat is missing the caller's toastMsg is shown instead of the bundled hint. Title,
     * description and thumbnail follow shareToWeiXin.
     */
    public static void shareToWeiXinForPlugin(final Context context, String content, String prompt, Bitmap bitmap, String url, String type, String toastMsg) {
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            // Used as given; the type only picks the title and the scene.
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = (type.equals("1")) ? content : prompt;
            msg.description = prompt;
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_dl);
            bitmap = imageZoom(bitmap);
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = (type.equals("1")) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(context, toastMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 打开微信
     */
    public static void shareToOpenWeChat(Context context) {
        // Opens WeChat's launcher activity with no share payload; the Uri is whatever the package
        // manager reports as its launch intent.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        context.startActivity(intent);
    }

    /**
     * Weibo share for plugin callers: the content is sent without utm tagging. Every non-success
     * outcome calls onSinaBlogShareReturn and then clears sblisener, so one registration is
     * notified at most once.
     */
    public static void shareToSinaBlogForPlugin(final Context context, final String content, final Bitmap bitmap) {

        final Oauth2AccessToken mAccessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        // A valid stored token skips authorization; on that path and on successful authorization
        // the listener is neither called nor cleared.
        if (mAccessToken.isSessionValid()) {
            sendMultiMessage(context, content, bitmap);
        } else {
            // 授权认证
            mSsoHandler.authorize(new WbAuthListener() {

                @Override
                public void onFailure(WbConnectErrorMessage message) {

                    // Clearing after the call stops a later authorization attempt from notifying a
                    // listener that was registered for this share.
                    if (null != sblisener) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                }

                @Override
                public void cancel() {
                    if (null != sblisener) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                }

                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    if (token.isSessionValid()) {
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, token);
                        // 发送微博
                        sendMultiMessage(context, content, bitmap);
                    } else {
                        // 微博登陆失败
                        if (null != sblisener) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                }
            });
        }

    }

    /*
     * 分享中 分享到朋友圈
     */
    public static void shareToCircle(Context context, String cardImage, String cardTitle, String cardDesc, String cardButton, String channelType) {
        // Packs the card fields into a Bundle and hands it to Module.pageRouter; the key strings
        // here must match what the receiving page reads.
        Bundle bundle = new Bundle();
        bundle.putString("cardImage", cardImage);
        bundle.putString("cardTitle", cardTitle);
        bundle.putString("cardDesc", cardDesc);
        bundle.putString("cardButton", cardButton);
        bundle.putString("channelType", channelType);
        // The literal "channelType" key above equals SHARE_PARAMS_CIRCLE_CHANNELTYPE but is
        // written out rather than referencing that constant.
        Module.pageRouter(context, 0, 220001, bundle);
    }

    /**
     * Replaces any previously set WeChat listener; null clears it.
     */
    public static void setWXLisener(WXShareLisener wxlisener) {
        wxLisener = wxlisener;
    }

    /**
     * Returns the field as is; the null check makes no difference, since null is returned either
     * way.
     */
    public static WXShareLisener getWXLisener() {
        if (null != wxLisener) {
            return wxLisener;
        }
        return null;
    }

    /**
     * Single slot shared by both Weibo share paths; the plugin path clears it after any
     * non-success outcome.
     */
    public static void setSinaBlogLisener(SinaBlogShareLisener lisener) {
        sblisener = lisener;
    }

    /**
     * Replaces any earlier click listener; release() does not clear this one.
     */
    public static void setClickEventLisener(ClickEventListener wxlisener) {
        clickEventListener = wxlisener;
    }

    public static ClickEventListener getClickEventLisener() {
        if (null != clickEventListener) {
            return clickEventListener;
        }
        return null;
    }

    /**
     * Replaces any earlier channel listener; release() clears it.
     */
    public static void setClickChannelEventLisener(ClickChannelEventListener wxlisener) {
        clickChannelEventListener = wxlisener;
    }

    public static ClickChannelEventListener getClickChannelEventLisener() {
        if (null != clickChannelEventListener) {
            return clickChannelEventListener;
        }
        return null;
    }

    /**
     * Clears only the channel listener; the WeChat, Weibo and click listeners and the SDK handles
     * keep their references.
     */
    public static void release() {
        if (null != clickChannelEventListener) {
            clickChannelEventListener = null;
        }
    }

    /*********
     * 分享url追加utm_source 和 utm_medium
     *
     * @param webUrl 要分享的url
     * @param type   1:链接追加给微信类型utm_source=share-wx 和 utm_medium=2cd5ed46-wxfriends
     *               2:链接追加给微信类型utm_source=share-wx 和 utm_medium=2cd5ed46-wxmoments
     *               3:链接追加给微信类型utm_source=share-qq 和 utm_medium=2cd5ed46-qqfriends
     *               4:链接追加给微信类型utm_source=share-qq 和 utm_medium=2cd5ed46-qqzone
     *               6:链接追加给微信类型utm_source=share-sinaweibo 和 utm_medium=2cd5ed46-sinaweibo
     *               7:二维码 utm_source=share-qrcode  utm_medium=2cd5ed46-qrcode
     *               8:复制链接 utm_source=share-copyurl  utm_medium=2cd5ed46-copyurl
     *               10 内部圈子   utm_source=share-snqz utm_medium=2cd5ed46-snqz
     */
    public static String shareWebUrl(String webUrl, int type) {
        // Returns input without "http" unchanged, including null and "". For types 1, 2, 3, 4, 6,
        // 7, 8 and 10 it appends utm_source unless "utm_source" already occurs, and then
        // utm_medium unless "utm_medium" occurs. Any other type returns the URL untouched. Example
        // for type 1: a link with no '?' ends up followed by
        // "?utm_source=share-wx&utm_medium=2cd5ed46-wxfriends". A link already carrying a query
        // gets "&utm_source=…" instead.
        if (TextUtils.isEmpty(webUrl) || !webUrl.contains("http")) {
            return webUrl;
        }
        StringBuilder newWebUrlSb = new StringBuilder(webUrl);
        switch (type) {
            case 1:
                // Since + binds tighter than ?:, the separator and "utm_source=…" are joined first
                // and skipped together when a source is present. The medium check runs on the
                // string after that append.
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-wx")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-wxfriends")
                        .toString();
            case 2:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-wx")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-wxmoments")
                        .toString();
            case 3:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-qq")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-qqfriends")
                        .toString();
            case 4:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-qq")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-qqzone")
                        .toString();
            case 6:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-sinaweibo")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-sinaweibo")
                        .toString();
            case 7:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-qrcode")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-qrcode")
                        .toString();
            case 8:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-copyurl")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-copyurl")
                        .toString();
            case 10:
                return newWebUrlSb.append(containUtmSource(newWebUrlSb.toString()) ? "" : (containQuestionMark(newWebUrlSb.toString()) ? "&" : "?") + "utm_source=share-snqz")
                        .append(containUtmMedium(newWebUrlSb.toString()) ? "" : "&utm_medium=2cd5ed46-snqz")
                        .toString();
            // Types 5 and 9, and every other unlisted value, fall through here and return the URL
            // without changes.
            default:
                break;
        }
        return newWebUrlSb.toString();
    }

    /**
     * A plain substring test, so a '?' anywhere, even in a fragment, makes shareWebUrl use '&'.
     */
    public static boolean containQuestionMark(String webUrl) {
        return webUrl.contains("?");
    }

    /**
     * Substring tests: any occurrence, including inside another parameter's name or value, counts
     * as already present and blocks the append.
     */
    public static boolean containUtmSource(String webUrl) {
        return webUrl.contains("utm_source");
    }

    public static boolean containUtmMedium(String webUrl) {
        return webUrl.contains("utm_medium");
    }

    /**
     * 判断开关列表里是否有某个渠道
     */
    public static boolean isInShareSwitch(List<String> list, int channel) {
        // Matches the channel's decimal string exactly: channel 3 matches "3" but not "03" or "
        // 3". A null or empty list is false.
        if (list != null && list.size() > 0) {
            return list.contains(String.valueOf(channel));
        }
        return false;
    }

    /**
     * Bound to the main looper, so the toasts run on the UI thread even when a share method is
     * called from another thread. The three cases act the same way, and msg.obj must be a Context.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The hint text travels in the message's Bundle under "errorhint"; a message with
            // another what value is ignored.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case MSG_NOINSTALL_WEIXIN:
                    Toast.makeText((Context) msg.obj,
                            bundle.getString("errorhint"), Toast.LENGTH_LONG)
                            .show();
                    break;
                case MSG_NOINSTALL_QQ:
                    Toast.makeText((Context) msg.obj,
                            bundle.getString("errorhint"), Toast.LENGTH_LONG)
                            .show();
                    break;
                case MSG_NOINSTALL_QZONE:
                    Toast.makeText((Context) msg.obj,
                            bundle.getString("errorhint"), Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Returns WeChat's versionName, or "" for a null context or a failed lookup. sharePicToWX
     * compares the result with TextUtils.equals, which also tolerates a null versionName.
     */
    private static String getTenMMVersion(Context context){
        if (context == null) {
            return "";
        }
        String versionname = "";
        try {
            // Throws when the package is missing or not visible, and the empty catch then leaves
            // versionname as "".
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm",0);
            if (pi != null) {
                versionname = pi.versionName;
            }
        }catch (Exception e){
        }
        // The value is logged at error level on every call, including when it is empty.
        SuningLog.e("getTenMMVersion",versionname);
        return versionname;
    }
}
