/*
 * Starts app screens from any Context. A few navigation methods hand a page code to
 * BaseModule.pageRouter, and many toShare overloads pack share data into an Intent for
 * ShareActivity; toBarcodeShare targets BarCodeShareActivity instead. Short overloads fill in
 * defaults and delegate down to a few builder overloads, which put the extras and call one of the
 * two private startActivity helpers. Those helpers hold the shared launch rules: NEW_TASK for
 * non-Activity contexts, the caller's toString under KEY_PAGE_FRONT, result-based starts only from
 * an Activity, and an optional finish of the caller. Every method except the constructors first
 * offers its call to PatchProxy and returns early when the proxy reports it as supported.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.ui.BarCodeShareActivity;
import com.mivaro.mobile.share.ui.ShareActivity;

import java.util.ArrayList;

@Deprecated
public class SuningBaseIntent {
    /**
     * Read by every PatchProxy.proxy call in this class. Because it is static, one value serves
     * all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves both as the package context for each new Intent and as the launcher. Its runtime type
     * (Activity or not) decides the task flag, whether a result can be requested, and whether
     * finishing is possible.
     */
    private Context mContext;
    /**
     * Set once in the constructor and never changed. It has effect only when mContext is an
     * Activity, because an Application or Service context cannot be finished.
     */
    private boolean isFinishActivityAfterJump;
    /**
     * Not final, so reassigning it changes the extra key written by both startActivity helpers,
     * for every instance.
     */
    public static String KEY_PAGE_FRONT = "key_page_front"; //前驱页面
    /**
     * Extra keys for the share intents. The builders use SHARE_PARAMS_FROM and the two barcode
     * constants directly, but write other keys such as "title", "imgUrl" and "barcodeTitle" as
     * literals with the same text, so renaming a constant does not rename those literal keys.
     */
    public final static String SHARE_PARAMS_FROM = "shareFrom";
    public final static String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public final static String SHARE_PARAMS_IMGURL = "imgUrl";
    public final static String SHARE_PARAMS_LOCALURL = "localUrl";
    public final static String SHARE_PARAMS_TITLE = "title";
    public final static String SHARE_PARAMS_CONTENT = "content";
    public final static String SHARE_PARAMS_OPENURL = "webpageUrl";
    public final static String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";
    public final static String SHARE_PARAMS_BARCODEURL = "barcodeUrl";

    //分享所需字段——截屏分享
    public final static String SHARE_PARAMS_SHOT_SHARE_TITLE = "share_title";
    public final static String SHARE_PARAMS_SHOT_SHARE_URL = "share_url";
    public final static String SHARE_PARAMS_SHOT_LOGO_URL = "logo_url";
    public final static String SHARE_PARAMS_SHOT_SHOWTYPE = "showType";


    /**
     * Defaults to keeping the calling screen open after each jump.
     */
    public SuningBaseIntent(Context context) {
        this(context, false);
    }

    /**
     * @param isFinishActivityAfterJump 跳转后，是否finish当前的activity
     */
    public SuningBaseIntent(Context context, boolean isFinishActivityAfterJump) {
        // The reference is kept for the life of this object and is used by every later launch.
        mContext = context;
        this.isFinishActivityAfterJump = isFinishActivityAfterJump;
    }

    /**
     * Plain launch used by most builders. It adds caller information, starts the Intent, and
     * finishes the caller if so configured.
     */
    private void startActivity(Intent intent) {
        // When the proxy handles the call, nothing below runs: no flag, no extra, no start and no
        // finish.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 159, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Computed once and reused for both the flag decision and the finish decision, so the two
        // always agree.
        boolean isNormalActivity = mContext instanceof Activity;
        if (!isNormalActivity) { //以防错误引用era的application作为context跳转
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the Application, and can throw AndroidRuntimeException
            // without it. An Activity context keeps the new screen in the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The destination can read the caller's toString from this extra; for an Activity that
        // does not override toString, this is its class name plus hash code. The extra is put
        // after the builders' own extras, so it overwrites any extra with the same key.
        intent.putExtra(SuningBaseIntent.KEY_PAGE_FRONT, mContext.toString());
        mContext.startActivity(intent);
        // Finishing happens only after the start call returns, so the new screen is already
        // requested when the caller closes.
        if (isFinishActivityAfterJump && isNormalActivity) {
            ((Activity) mContext).finish();
        }
    }


    /**
     * Result-returning launch. It applies the same flag, extra and finish rules as the plain
     * launch, and differs only in how the start is made.
     */
    private void startActivity(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 160, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isNormalActivity = mContext instanceof Activity;
        if (!isNormalActivity) { //以防错误引用era的application作为context跳转
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(SuningBaseIntent.KEY_PAGE_FRONT, mContext.toString());
        // Only an Activity has startActivityForResult. With any other context, the branch below
        // starts the Intent plainly, so requestCode is dropped and no result comes back.
        if (isNormalActivity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // Here the NEW_TASK flag added above is already set, so this start from a non-Activity
            // context is allowed.
            mContext.startActivity(intent);
        }
        if (isFinishActivityAfterJump && isNormalActivity) {
            ((Activity) mContext).finish();
        }
    }

    //首页
    public void toHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each navigation method passes 0 as the second argument and its own fixed page code.
        // Codes given as Strings here and as ints in toCategory and toWebView are passed through
        // unchanged.
        BaseModule.pageRouter(mContext, 0, "1001", null);
    }

    //消息中心
    public void toMsgCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(mContext, 0, "1008", null);
    }

    //分类
    public void toCategory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The code is an int literal rather than a String, so this call binds to whichever
        // pageRouter signature takes an int in that position.
        BaseModule.pageRouter(mContext, 0, 100007, null);
    }

    //购物车
    public void toShopcart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(mContext, 0, "1024", null);
    }

    //搜索
    public void toSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh Bundle is created on each call. Its only entry is "fromType" set to the String
        // "0", not an int.
        Bundle bundle = new Bundle();
        bundle.putString("fromType", "0");
        BaseModule.pageRouter(mContext, 0, "340002", bundle);
    }

    //个人中心
    public void toMyEbuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(mContext, 0, "1025", null);
    }

    //根据adId跳转网页
    public void toWebView(String adId) {
        if (PatchProxy.proxy(new Object[]{adId}, this, changeQuickRedirect, false, 167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty adId makes the method return silently without routing; no page opens and
        // no error is raised.
        if (!TextUtils.isEmpty(adId)) {
            Bundle bundle = new Bundle();
            // The id goes to the routed page under the key "adId", together with the int page
            // code, which again selects the int-taking pageRouter signature.
            bundle.putString("adId", adId);
            BaseModule.pageRouter(mContext, 0, 110001, bundle);
        }
    }


    //登录页面
    public void toLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(mContext, 0, "1052", null);
    }

    /**
     * @param title            分享title
     * @param content          分享content
     * @param specialTitle     分享渠道为某特定渠道时必要字段
     * @param webpageUrl       分享webpageUrl
     * @param imgUrl           分享图片url
     */
    public void toShare(String title, String content, String specialTitle, String webpageUrl, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, webpageUrl, imgUrl}, this, changeQuickRedirect, false, 169, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the rest with defaults. The circle title is title + "," + content, so "Shoes" and
        // "50% off" give "Shoes,50% off", and a null title gives "null,50% off". Other defaults:
        // localUrl -1 and shareFrom -1 (both left out by the builder), null barcode fields, and an
        // empty shortUrl.
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, null, -1, null, null, -1, "");
    }

    /**
     * @param title               分享title
     * @param content             分享content
     * @param specialTitle        分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap 未使用，朋友圈标题由title和content拼接
     * @param webpageUrl          分享webpageUrl
     * @param imgUrl              分享图片url
     * @param shareWays           分享渠道数组
     * @param localUrl            分享图片本地resId
     * @param barcodeTitle        条形码title
     * @param barcodeUrl          条形码url
     * @param shareFrom           判断商品分享需要加的code
     * @param shortUrl            短链接地址
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl, String imgUrl, String shareWays, int localUrl,
                        String barcodeTitle, String barcodeUrl, int shareFrom, String shortUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom), shortUrl}, this, changeQuickRedirect, false, 170, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The wxCircleTitleForWap argument is not forwarded; the title is rebuilt from title and
        // content. requestCode -1 selects a plain start, and false turns off the channel callback.
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localUrl, barcodeTitle, barcodeUrl, shareFrom, shortUrl, -1, false);

    }

    /**
     * @param title                 分享title
     * @param content               分享content
     * @param specialTitle          分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap   未使用，朋友圈标题由title和content拼接
     * @param webpageUrl            分享webpageUrl
     * @param imgUrl                分享图片url
     * @param shareWays             分享渠道数组
     * @param localUrl              分享图片本地resId
     * @param barcodeTitle          条形码title
     * @param barcodeUrl            条形码url
     * @param shareFrom             判断商品分享需要加的code
     * @param shortUrl              短链接地址
     * @param isNeedChannelCallback 有些时分享渠道更改会调用分享者页面的回调
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl, String imgUrl, String shareWays, int localUrl,
                        String barcodeTitle, String barcodeUrl, int shareFrom, String shortUrl, boolean isNeedChannelCallback) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom), shortUrl, Byte.valueOf(isNeedChannelCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 171, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the twelve-argument form, but passes the caller's isNeedChannelCallback through.
        // The boolean last parameter is what separates this overload from the int isShowtype
        // overload below.
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localUrl, barcodeTitle, barcodeUrl, shareFrom, shortUrl, -1, isNeedChannelCallback);

    }

    /**
     * @param title               分享title
     * @param content             分享content
     * @param specialTitle        分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap 未使用，朋友圈标题由title和content拼接
     * @param webpageUrl          分享webpageUrl
     * @param imgUrl              分享图片url
     * @param shareWays           分享渠道数组
     * @param localUrl            分享图片本地resId
     * @param barcodeTitle        条形码title
     * @param barcodeUrl          条形码url
     * @param shareFrom           判断商品分享需要加的code
     * @param shortUrl            短链接地址
     * @param isShowtype          未使用
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl, String imgUrl, String shareWays, int localUrl,
                        String barcodeTitle, String barcodeUrl, int shareFrom, String shortUrl, int isShowtype) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom), shortUrl, Integer.valueOf(isShowtype)}, this, changeQuickRedirect, false, 172, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isShowtype is not forwarded, so this call behaves exactly like the twelve-argument
        // overload.
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localUrl, barcodeTitle, barcodeUrl, shareFrom, shortUrl, -1, false);

    }

    /**
     * @param title                 分享title
     * @param content               分享content
     * @param specialTitle          分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap    朋友圈专用的分享标题
     * @param webpageUrl            分享webpageUrl
     * @param imgUrl                分享图片url
     * @param shareWays             分享渠道数组
     * @param localUrl              分享图片本地resId
     * @param barcodeTitle          条形码title
     * @param barcodeUrl            条形码url
     * @param shareFrom             判断商品分享需要加的code
     * @param shortUrl              短链接地址
     * @param requestCode           startActivityForResult的请求码，大于0时生效
     * @param isNeedChannelCallback 有些时分享渠道更改会调用分享者页面的回调
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl,
                        String imgUrl, String shareWays, int localUrl, String barcodeTitle, String barcodeUrl,
                        int shareFrom, String shortUrl, int requestCode, boolean isNeedChannelCallback) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl,
                imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom),
                shortUrl, Integer.valueOf(requestCode), Byte.valueOf(isNeedChannelCallback ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 173, new Class[]{String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, Integer.TYPE, String.class, String.class,
                Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Core builder for the fourteen-argument path. title, content, specialTitle,
        // wxCircleTitleForWap and webpageUrl are always put, even when null, while the optional
        // fields below are put only when set.
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra("webpageUrl", webpageUrl);
        // An empty or null imgUrl leaves the key absent rather than present with an empty value.
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        // Only positive resource ids are sent. The default of -1 and a value of 0 both leave
        // "localUrl" absent.
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        // -1 is the "not set" marker. Any other value, including 0, is sent as an int under
        // "shareFrom".
        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }
        // The barcode title and URL are each sent only when non-empty; the two are checked
        // independently of each other.
        if (!TextUtils.isEmpty(barcodeTitle)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        // Unlike the fields above, shortUrl is always put, so the overloads that pass "" send an
        // empty string instead of leaving the key absent.
        intent.putExtra("shortUrl", shortUrl);
        intent.putExtra("isNeedChannelCallback", isNeedChannelCallback);
        // Only a positive code asks for a result. The defaults of -1, and 0, both go through the
        // plain launch.
        if (requestCode > 0) {
            startActivity(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * @param title                 分享title
     * @param content               分享content
     * @param shareWays             分享渠道
     * @param specialTitle          分享渠道为某特定渠道时必要字段
     * @param webpageUrl            分享webpageUrl
     * @param imgUrl                分享图片url
     * @param posterUrl             分享先行落地页URL
     * @param posterBarcodeUrl      分享先行落地页二维码连接
     */
    public void toShare(String title, String content, String shareWays, String specialTitle, String webpageUrl,
                        String imgUrl, String posterUrl, String posterBarcodeUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, shareWays, specialTitle, webpageUrl,
                imgUrl, posterUrl, posterBarcodeUrl}, this,
                changeQuickRedirect, false, 174, new Class[]{String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Note the parameter order: this overload takes shareWays before specialTitle and swaps
        // them back for the builder. It also sets requestCode -1, so the launch is plain, and
        // giftContent "".
        toShare(title, content, specialTitle, title + "," + content, webpageUrl,
                imgUrl, shareWays, -1, null, null, -1,
                "", -1, false, posterUrl, posterBarcodeUrl, "");
    }

    /**
     * @param title         分享title
     * @param content       分享content
     * @param shareWays     分享渠道
     * @param specialTitle  分享渠道为某特定渠道时必要字段
     * @param webpageUrl    分享webpageUrl
     * @param imgUrl        分享图片url
     * @param giftContent   赠品信息
     * @param requestCode   startActivityForResult的请求码，大于0时生效
     */
    public void toShare(String title, String content, String shareWays, String specialTitle, String webpageUrl,
                        String imgUrl, String giftContent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{title, content, shareWays, specialTitle, webpageUrl,
                imgUrl, giftContent, Integer.valueOf(requestCode)}, this,
                changeQuickRedirect, false, 175, new Class[]{String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same argument types as the poster overload except the last one, an int. Here the poster
        // fields are sent as "", and requestCode picks the launch (a positive value asks for a
        // result).
        toShare(title, content, specialTitle, title + "," + content, webpageUrl,
                imgUrl, shareWays, -1, null, null, -1, "",
                requestCode, false, "", "", giftContent);
    }

    /**
     * @param title                 分享title
     * @param content               分享content
     * @param specialTitle          分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap    朋友圈专用的分享标题
     * @param webpageUrl            分享webpageUrl
     * @param imgUrl                分享图片url
     * @param shareWays             分享渠道数组
     * @param localUrl              分享图片本地resId
     * @param barcodeTitle          条形码title
     * @param barcodeUrl            条形码url
     * @param shareFrom             判断商品分享需要加的code
     * @param shortUrl              短链接地址
     * @param requestCode           startActivityForResult的请求码，大于0时生效
     * @param isNeedChannelCallback 有些时分享渠道更改会调用分享者页面的回调
     * @param posterUrl             分享先行落地页URL
     * @param posterBarcodeUrl      分享先行落地页二维码连接
     * @param giftContent           赠品信息
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl,
                        String imgUrl, String shareWays, int localUrl, String barcodeTitle, String barcodeUrl,
                        int shareFrom, String shortUrl, int requestCode, boolean isNeedChannelCallback, String posterUrl,
                        String posterBarcodeUrl, String giftContent) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl,
                imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom),
                shortUrl, Integer.valueOf(requestCode), Byte.valueOf(isNeedChannelCallback ? (byte) 1 : (byte) 0)
                , posterUrl, posterBarcodeUrl, giftContent}, this, changeQuickRedirect, false, 176, new Class[]{String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, Integer.TYPE, String.class, String.class,
                Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE,
                String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Extended builder. It applies the same conditional rules as the fourteen-argument
        // builder, then always adds the three extras below.
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        intent.putExtra("shortUrl", shortUrl);
        intent.putExtra("isNeedChannelCallback", isNeedChannelCallback);
        // The poster and gift extras are put unconditionally, so callers passing "" still produce
        // the keys with empty values.
        intent.putExtra("poster_image_url", posterUrl);
        intent.putExtra("poster_barcode_url", posterBarcodeUrl);
        intent.putExtra("gift_content", giftContent);
        if (requestCode > 0) {
            startActivity(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * @param title         分享title
     * @param content       分享content
     * @param specialTitle  分享渠道为某特定渠道时必要字段
     * @param wxCircleTitleForWap    朋友圈专用的分享标题
     * @param webpageUrl    分享webpageUrl
     * @param imgUrl        分享图片url
     * @param shareWays     分享渠道数组
     * @param localUrl      分享图片本地resId
     * @param barcodeTitle  条形码title
     * @param barcodeUrl    条形码url
     * @param shareFrom     判断商品分享需要加的code
     * @param shortUrl      短链接地址
     * @param screenDir     屏幕走向
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap, String webpageUrl,
                        String imgUrl, String shareWays, int localUrl, String barcodeTitle, String barcodeUrl,
                        int shareFrom, String shortUrl, int screenDir, int requestCode) {
        // Shares its first twelve parameters and the requestCode rule with the core builder, but
        // has no isNeedChannelCallback and adds the screen direction instead. Overload resolution
        // relies on the final int versus boolean parameter.
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl,
                imgUrl, shareWays, Integer.valueOf(localUrl), barcodeTitle, barcodeUrl, Integer.valueOf(shareFrom),
                shortUrl, Integer.valueOf(screenDir), Integer.valueOf(requestCode)}, this,
                changeQuickRedirect, false, 177, new Class[]{String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, Integer.TYPE, String.class,
                String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        if (localUrl > 0) {
            intent.putExtra("localUrl", localUrl);
        }
        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        intent.putExtra("shortUrl", shortUrl);
        // Sent as an int under "orientation". No validation is done, so any value reaches the
        // share screen unchanged.
        intent.putExtra("orientation", screenDir);

        if (requestCode > 0) {
            startActivity(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    /**
     * @param title     分享title
     * @param content   分享content
     * @param webpageUrl  分享webpageUrl
     * @param imgUrl  分享图片url
     * @param shareWays  分享渠道数组
     * @param shareFrom  判断商品分享需要加的code
     * @param barcodeTitle  条形码title
     * @param barcodeUrl  条形码url
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom),
                barcodeTitle, barcodeUrl}, this, changeQuickRedirect, false, 178, new Class[]{String.class, String.class, String.class,
                String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // specialTitle becomes "" rather than null, shortUrl is "", localUrl -1 is omitted, and
        // requestCode -1 gives a plain start. This signature (five Strings, an int, two Strings)
        // differs from the eight-argument poster and gift overloads only in where the int sits.
        toShare(title, content, "", title + "," + content, webpageUrl, imgUrl, shareWays, -1, barcodeTitle, barcodeUrl, shareFrom, "", -1, false);
    }

    /**
     * @param shareFrom   判断商品分享需要加的code
     * @param barcodeUrl  条形码url
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, String shortUrl, String secretCode, String username, String path, boolean userMini) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom),
                barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 179, new Class[]{String.class, String.class, String.class,
                String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Forwards everything and adds an empty new_barcode.
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, shortUrl,
                secretCode, username, path, userMini, "");
    }

    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, String shortUrl, String secretCode, String username, String path, boolean userMini, String new_barcode) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom),
                barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0), new_barcode}, this, changeQuickRedirect, false, 180, new Class[]{String.class, String.class, String.class,
                String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards everything and sets miniType to 0.
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, userMini, new_barcode, 0);
    }

    /**
     * @param miniType 小程序分享类型
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, String shortUrl, String secretCode, String username, String path, boolean userMini, String new_barcode, int miniType) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom),
                barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0), new_barcode, Integer.valueOf(miniType)}, this, changeQuickRedirect, false, 181, new Class[]{String.class, String.class, String.class,
                String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Builder for the overloads carrying secretCode and the mini-program fields. It sends no
        // specialTitle, circle title or localUrl.
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }

        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }

        // Both barcode fields are put even when null or empty, unlike the core builder. The
        // literal keys have the same text as the SHARE_PARAMS_BARCODE constants.
        intent.putExtra("barcodeTitle", barcodeTitle);
        intent.putExtra("barcodeUrl", barcodeUrl);
        intent.putExtra("shortUrl", shortUrl);
        intent.putExtra("secretCode", secretCode);
        // The key is "userName" with a capital N, while the parameter is named username.
        intent.putExtra("userName", username);
        intent.putExtra("path", path);
        intent.putExtra("userMini", userMini);
        intent.putExtra("new_barcode", new_barcode);
        intent.putExtra("miniType", miniType);
        // This builder has no requestCode, so it always uses the plain launch.
        startActivity(intent);
    }

    /**
     * @param title     分享title
     * @param content   分享content
     * @param webpageUrl  分享webpageUrl
     * @param imgUrl  分享图片url
     * @param shareWays  分享渠道数组
     * @param tipContent  提示信息
     * @param requestCode  startActivityForResult的请求码
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, int requestCode, String tipContent,
                        String shortUrl, String secretCode, String username, String path, boolean userMini) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom)
                , barcodeTitle, barcodeUrl, Integer.valueOf(requestCode), tipContent, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 182, new Class[]{String.class, String.class, String.class
                , String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE
                , String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Adds an empty new_barcode. requestCode sits between barcodeUrl and tipContent, which
        // separates this chain from the one above.
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, requestCode, tipContent, shortUrl, secretCode, username, path, userMini, "");
    }

    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, int requestCode, String tipContent,
                        String shortUrl, String secretCode, String username, String path, boolean userMini, String new_barcode) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom)
                , barcodeTitle, barcodeUrl, Integer.valueOf(requestCode), tipContent, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0), new_barcode}, this, changeQuickRedirect, false, 183, new Class[]{String.class, String.class, String.class
                , String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE
                , String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sets miniType 0 and passes requestCode through unchanged.
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, requestCode, tipContent, shortUrl, secretCode, username, path, userMini, new_barcode, 0);
    }

    public void toShare(String title, String content, String webpageUrl, String imgUrl, String shareWays, int shareFrom,
                        String barcodeTitle, String barcodeUrl, int requestCode, String tipContent,
                        String shortUrl, String secretCode, String username, String path, boolean userMini, String new_barcode, int miniType) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, Integer.valueOf(shareFrom)
                , barcodeTitle, barcodeUrl, Integer.valueOf(requestCode), tipContent, shortUrl, secretCode, username, path, Byte.valueOf(userMini ? (byte) 1 : (byte) 0), new_barcode, Integer.valueOf(miniType)}, this, changeQuickRedirect, false, 184, new Class[]{String.class, String.class, String.class
                , String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE
                , String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Same extras as the mini-program builder above, plus tipContent.
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("webpageUrl", webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }
        intent.putExtra("barcodeTitle", barcodeTitle);
        intent.putExtra("barcodeUrl", barcodeUrl);
        intent.putExtra("tipContent", tipContent);
        intent.putExtra("shortUrl", shortUrl);
        intent.putExtra("secretCode", secretCode);
        intent.putExtra("userName", username);
        intent.putExtra("path", path);
        intent.putExtra("userMini", userMini);
        intent.putExtra("new_barcode", new_barcode);
        intent.putExtra("miniType", miniType);
        // There is no positive check here: every requestCode, including 0 or -1, goes through
        // startActivityForResult whenever the context is an Activity.
        startActivity(intent, requestCode);
    }

    /**
     * 分享图文——图文分享（截图分享）
     */
    public void toShare(
            String shareWays, ArrayList<String> filePath, int shareFrom) {
        if (PatchProxy.proxy(new Object[]{shareWays, filePath, Integer.valueOf(shareFrom)}, this, changeQuickRedirect, false, 185, new Class[]{String.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Screenshot share: only the channel, source code and file list are sent, with no title,
        // content or URLs.
        Intent intent = new Intent(mContext, ShareActivity.class);
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        if (shareFrom != -1) {
            intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, shareFrom);
        }
        // The list is stored as is, so null or empty lists reach ShareActivity unchanged, and
        // later changes to the caller's list after the call are not guarded here.
        intent.putStringArrayListExtra("filePath", filePath);
        startActivity(intent);
    }

    /**
     *
     * @param url 条形码url
     * @param title 标题
     * @param desc 描述，可用商家名称代替
     * @param productUrl 商品url
     */
    public void toBarcodeShare(
            String url, String title, String desc, String productUrl) {
        if (PatchProxy.proxy(new Object[]{url, title, desc, productUrl}, this, changeQuickRedirect, false, 186, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Targets BarCodeShareActivity rather than ShareActivity. All four strings are put
        // unconditionally, so null values are sent as null extras.
        Intent intent = new Intent(mContext, BarCodeShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("productUrl", productUrl);
        // The source code is fixed for this screen, so callers cannot choose it.
        intent.putExtra(SuningBaseIntent.SHARE_PARAMS_FROM, 101);
        startActivity(intent);
    }

    /**
     * 通过Bundle传参分享
     */
    public void toShare(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 187, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this.mContext, ShareActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // Code 0 makes the two-argument overload use the plain launch, so no result is requested.
        this.toShare(bundle, 0);
    }

    /**
     * 通过Bundle传参分享，code大于0时作为请求码
     */
    public void toShare(Bundle bundle, int code) {
        if (PatchProxy.proxy(new Object[]{bundle, Integer.valueOf(code)}, this, changeQuickRedirect, false, 188, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bundle still launches ShareActivity, with no extras except KEY_PAGE_FRONT.
        Intent intent = new Intent(this.mContext, ShareActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // A positive code requests a result when the context is an Activity. 0 or a negative code
        // gives a plain start.
        if (code > 0) {
            this.startActivity(intent, code);
        } else {
            this.startActivity(intent);
        }
    }
}
