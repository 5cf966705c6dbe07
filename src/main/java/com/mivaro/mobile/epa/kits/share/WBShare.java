/*
 * Shares to Weibo through the Weibo SDK. The constructor creates the API from an app key; by
 * default the key comes from ShareConstants and a webpage object is attached. generateShareContent
 * registers the app and builds a multi-message with the description as text, the bitmap as image
 * and, optionally, a webpage object with a 100 by 100 thumbnail. sendShareReq checks that the
 * client is installed, then builds and sends, logging any exception.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

/*
 * 微博分享
 *
 */
public class WBShare extends IShare {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by generateShareContent, which sendShareReq calls right before sending.
     */
    protected SendMultiMessageToWeiboRequest request;
    /**
     * 微博分享
     */
    private IWeiboShareAPI mWeiboShareAPI;
    /*
        是否需要分享网页。
     */
    private boolean needWebpageObj;

    public WBShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap) {
        // Defaults to attaching the webpage object.
        this(act, shareTitle, shareDescription, shareUrl, bitmap, true);
    }

    public WBShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap, boolean needWebpageObj) {
        this(act, shareTitle, shareDescription, shareUrl, bitmap, needWebpageObj, ShareConstants.getWBAppId());
    }

    public WBShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap, boolean needWebpageObj, String appKey) {
        super(act, shareTitle, shareDescription, shareUrl, bitmap);
        this.needWebpageObj = needWebpageObj;
        // A null or empty key fails before the Weibo API is created.
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException();
        }
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(act, appKey);
    }

    @Override
    public void generateShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The app is registered again on each build, before the message is put together.
        mWeiboShareAPI.registerApp();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj();
        if (needWebpageObj) {
            weiboMessage.mediaObject = getWebpageObj();
        }
        request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id, so two requests made in
        // the same millisecond share one.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
    }

    @Override
    public void sendShareReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from the install check, building or sending is logged, not thrown, so
        // callers get no failure signal.
        try {
            if (!mWeiboShareAPI.isWeiboAppInstalled()) {
                ToastUtil.showMessage("请先安装微博客户端");
            } else {
                generateShareContent();
                mWeiboShareAPI.sendRequest(request);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private WebpageObject getWebpageObj() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12419, new Class[0], WebpageObject.class);
        if (proxyResult.isSupported) {
            return (WebpageObject) proxyResult.result;
        }
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareDescription;
        // The bitmap from IShare is scaled to 100 by 100 with filtering, ignoring its aspect
        // ratio, to make the thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        mediaObject.setThumbImage(thumbBmp);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = shareDescription;
        return mediaObject;
    }

    private ImageObject getImageObj() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12420, new Class[0], ImageObject.class);
        if (proxyResult.isSupported) {
            return (ImageObject) proxyResult.result;
        }
        ImageObject imageObject = new ImageObject();
        // The full-size bitmap is sent as the image.
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private TextObject getTextObj() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12421, new Class[0], TextObject.class);
        if (proxyResult.isSupported) {
            return (TextObject) proxyResult.result;
        }
        TextObject textObject = new TextObject();
        // Only the description goes into the text; the title and URL reach Weibo only through the
        // webpage object.
        textObject.text = shareDescription;
        return textObject;
    }


}
