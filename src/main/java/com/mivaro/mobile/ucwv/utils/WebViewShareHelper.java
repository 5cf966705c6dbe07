/*
 * Builds the Intent that opens ShareActivity from a web page, and later hands the share result
 * back to that page. The public toShare() sets the moments title to title + "," + content and
 * delegates to the private overload with the channel callback off. That overload adds screenshot
 * data when launched from a WebViewActivity and puts each optional extra only when it has a value.
 * It then starts the activity, for a result when requestCode is positive. onShareResult() picks
 * the result string out of the returned Intent and passes it to the page's callNativeShareResult
 * JavaScript function.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.ucwv.model.ScreenCutShareModel;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

public class WebViewShareHelper {
    public static final String SHARE_SCREENCUT_SHOW_TYPE = "showType";
    public static final String SHARE_SCREENCUT_LOGO_URL = "logo_url";
    public static final String SHARE_SCREENCUT_URL = "share_url";
    public static final String SHARE_SCREENCUT_TITLE = "share_title";

    public static final String SHARE_PARAMS_MINI_PROGRAM_SCREEN_SHOT = "miniProgramScreenshot";

    public static final String SHARE_PARAMS_TITLE = "title";
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";
    public static final String SHARE_PARAMS_CONTENT = "content";
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    public static final String SHARE_PARAMS_IMGURL = "imgUrl";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public static final String SHARE_PARAMS_FROM = "shareFrom";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl";
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";//二维码中的内容

    /**
     * onShareResult() only acts on this request code, so the share must be started with it for the
     * result to reach the page.
     */
    public static final int RQUESEST_CODE_SHARE = 20190;
    /**
     * Extra key for the launching context's toString(), which tags which page opened the share
     * screen.
     */
    public static String KEY_PAGE_FRONT = "key_page_front";//页面前缀标记

    public static void toShare(final Activity context, final String title, final String content, final String specialTitle,
                               final String wxCircleTitleForWap, final String webpageUrl, final String imgUrl, final String shareWays,
                               final int localUrl, final String barcodeTitle, final String barcodeUrl, final int shareFrom,
                               final String shortUrl, String poster_image_url, String poster_barcode_url,
                               String giftContent, String longPostImageUrl,
                               String pusherProductType, String pusherChannel,
                               String shopCode,
                               String userName, String path, String miniprogramScreenShot,
                               String tokenMsg, int requestCode) {
        // 朋友圈标题始终由标题和内容拼接而成
        toShare(context, title, content, specialTitle, title + "," + content, webpageUrl, imgUrl,
                shareWays, localUrl, barcodeTitle, barcodeUrl, shareFrom, shortUrl, poster_image_url,
                poster_barcode_url, giftContent, longPostImageUrl, pusherProductType, pusherChannel, shopCode,
                userName, path, miniprogramScreenShot, tokenMsg, requestCode, false);
    }


    private static void toShare(final Activity context, final String title, final String content, final String specialTitle,
                                final String wxCircleTitleForWap, final String webpageUrl, final String imgUrl, final String shareWays,
                                final int localUrl, final String barcodeTitle, final String barcodeUrl, final int shareFrom,
                                final String shortUrl, String poster_image_url, String poster_barcode_url,
                                String giftContent, String longPostImageUrl,
                                String pusherProductType, String pusherChannel,
                                String shopCode,
                                String userName, String path, String miniprogramScreenShot,
                                String tokenMsg,
                                int requestCode, boolean isNeedChannelCallback) {
        Intent intent = new Intent(context, ShareActivity.class);
        // Screenshot-share extras are added only when the caller is a WebViewActivity whose model
        // reports valid. The screenshot is saved to disk before the extras are set.
        if (context instanceof WebViewActivity) {
            ScreenCutShareModel screenCutShareInfo = ((WebViewActivity) context).getScreenShortShareInfo();
            if (screenCutShareInfo != null && screenCutShareInfo.isValid()) {
                ((WebViewActivity) context).saveScreenCutToDisk();
                intent.putExtra(SHARE_SCREENCUT_SHOW_TYPE, screenCutShareInfo.showType);
                intent.putExtra(SHARE_SCREENCUT_LOGO_URL, screenCutShareInfo.logoUrl);
                intent.putExtra(SHARE_SCREENCUT_URL, screenCutShareInfo.shareUrl);
                intent.putExtra(SHARE_SCREENCUT_TITLE, screenCutShareInfo.shareTitle);
            }
        }

        // The mini-program screenshot is used only when there is no image URL and the flag is
        // exactly "1". Any other value, including null, skips it.
        if (TextUtils.isEmpty(imgUrl)
                && "1".equals(miniprogramScreenShot)) {
            saveScreenCutToDisk(context);
            intent.putExtra(SHARE_PARAMS_MINI_PROGRAM_SCREEN_SHOT, miniprogramScreenShot);
        }

        intent.putExtra(SHARE_PARAMS_TITLE, title);
        intent.putExtra(SHARE_PARAMS_CONTENT, content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        if (!TextUtils.isEmpty(imgUrl))
            intent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        if (!TextUtils.isEmpty(shareWays))
            intent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        // Zero or negative means no local image, so the extra is left out.
        if (localUrl > 0)
            intent.putExtra(SHARE_PARAMS_LOCALURL, localUrl);
        // -1 marks an unknown share source and leaves the extra out, so the receiver sees its own
        // default.
        if (shareFrom != -1)
            intent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        if (!TextUtils.isEmpty(barcodeTitle))
            intent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        if (!TextUtils.isEmpty(barcodeUrl))
            intent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        intent.putExtra("shortUrl", shortUrl);
        intent.putExtra("isNeedChannelCallback", isNeedChannelCallback);
        // Both poster sources write the same "poster_image_url" key, and the long poster wins: if
        // both are set, only longPostImageUrl is sent.
        if(!TextUtils.isEmpty(longPostImageUrl)) {
            intent.putExtra("poster_image_url", longPostImageUrl);
        } else if(!TextUtils.isEmpty(poster_image_url)) {
            intent.putExtra("poster_image_url", poster_image_url);
        }
        if(!TextUtils.isEmpty(poster_barcode_url))
            intent.putExtra("poster_barcode_url", poster_barcode_url);

        if(!TextUtils.isEmpty(giftContent)){
            intent.putExtra("gift_content",giftContent);
        }
        // Push extras are sent only as a pair; with a channel but no product type, neither is
        // added, nor the fixed shareType value.
        if (!TextUtils.isEmpty(pusherChannel) && !TextUtils.isEmpty(pusherProductType)){
            intent.putExtra("channal",pusherChannel);
            intent.putExtra("productType",pusherProductType);
            intent.putExtra("shareType",16777217);
        }
        if(!TextUtils.isEmpty(shopCode)) {
            intent.putExtra("shopCode", shopCode);
        }

        // The literal text "null" counts as absent, the same as empty. userMini is set only when
        // both userName and path pass this test.
        if (!TextUtils.isEmpty(userName) && !"null".equals(userName) && !TextUtils.isEmpty(path) &&
                !"null".equals(path)) {
            intent.putExtra("userName", userName);
            intent.putExtra("path", path);
            intent.putExtra("userMini", true);
        }

        if (!TextUtils.isEmpty(tokenMsg) && !"null".equals(tokenMsg)) {
            intent.putExtra("tokenMessage", tokenMsg);
        }

        // Positive request codes go through startActivityForResult; zero or negative starts
        // without expecting a result.
        if(requestCode > 0) {
            startActivity(context,intent, requestCode);
        } else {
            startActivity(context,intent);
        }
    }

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed to start
     * from it.
     */
    private static void startActivity(Context context, Intent intent) {
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PAGE_FRONT, context.toString());
        context.startActivity(intent);
    }

    /**
     * Only an Activity can receive a result, so any other context falls back to a plain start and
     * the request code is lost.
     */
    private static void startActivity(Context context, Intent intent, int requestCode) {
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PAGE_FRONT, context.toString());
        if(context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,requestCode);
        }else{
            context.startActivity(intent);
        }
    }

    /**
     * Results are read in order: WeChat key, then QQ, then Weibo. The first non-empty one is used.
     */
    public static void onShareResult(int requestCode, int resultCode, Intent data, BusyWebView
            mWebView) {
        if (requestCode == RQUESEST_CODE_SHARE && data != null) {
            String shareResult = data.getStringExtra("wx_share_result");
            if (TextUtils.isEmpty(shareResult)) {
                shareResult = data.getStringExtra("qq_share_result");
            }
            if (TextUtils.isEmpty(shareResult)) {
                shareResult = data.getStringExtra("weibo_share_result");
            }
            if (mWebView != null && !mWebView.hasDestroyed()) {
                // The result is pasted in unquoted as a JavaScript expression, so it must be valid
                // script such as JSON. If none was found, the call becomes
                // callNativeShareResult(null). The try/catch keeps a missing page function from
                // throwing.
                mWebView.loadUrl("javascript:try{if(callNativeShareResult && typeof(callNativeShareResult) == 'function'){callNativeShareResult("
                        + shareResult + ")};}catch(e){console.log('exception callNativeShareResult');};");
            }
        }
    }

    /**
     * 微信分享截图存储
     */
    private static void saveScreenCutToDisk(Activity context) {
        // Only a live WebViewActivity can save the screenshot; other or finishing activities are
        // skipped.
        if (context != null && !context.isFinishing() && context instanceof WebViewActivity) {
            ((WebViewActivity) context).saveScreenCutToDisk();
        }
    }

}
