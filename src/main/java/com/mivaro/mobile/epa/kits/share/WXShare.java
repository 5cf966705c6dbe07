/*
 * Builds and sends a WeChat share request through the open SDK. The constructor creates the IWXAPI
 * client for an app id, and the optional build* setters choose the message kind and the media
 * URLs. sendShareReq checks that WeChat is installed, then calls generateShareContent, which
 * registers the app and wraps the chosen media object in a WXMediaMessage. That message carries
 * the title, the description and an optional JPEG thumbnail, and is stored in req before sending.
 * Subclasses can adjust req after generateShareContent returns, for example to change the target
 * scene.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShare extends IShare {
    /**
     * Hot-patch redirect checked by PatchProxy at the start of each method; when a patch handles
     * the call, the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private IWXAPI api;
    /**
     * Replaced with a new request on every generateShareContent call; protected so subclasses can
     * set fields such as scene after the base has built it.
     */
    protected SendMessageToWX.Req req;

    /**
     * Defaults to a web page link when buildShareType is never called.
     */
    private ShareType type = ShareType.WebpageObject;
    private String musicUrl;
    private String videoUrl;
    // app key
    private String appKey;

    /**
     * Longest side, in pixels, of the thumbnail attached to the message.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * A null or empty appKey throws NullPointerException before the SDK client is created, so api
     * is set on every constructed object.
     */
    public WXShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap, String appKey) {
        super(act, shareTitle, shareDescription, shareUrl, bitmap);

        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException();
        }
        this.appKey = appKey;
        api = WXAPIFactory.createWXAPI(act, appKey, false);
    }

    public WXShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap) {
        this(act, shareTitle, shareDescription, shareUrl, bitmap, ShareConstants.getWxAppId());
    }

    /**
     * The setters only store values and return this for chaining; they take effect at the next
     * generateShareContent. musicUrl is read only for MusicObject and videoUrl only for
     * VideoObject.
     */
    public IShare buildShareType(ShareType type) {
        this.type = type;
        return this;
    }

    public IShare buildMusic(String path) {
        this.musicUrl = path;
        return this;
    }

    public IShare buildVideo(String path) {
        this.videoUrl = path;
        return this;
    }

    @Override
    public void generateShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers the app id with the SDK each time content is built, before the request is
        // prepared.
        if (TextUtils.isEmpty(appKey)) {
            api.registerApp(ShareConstants.getWxAppId());
        } else {
            api.registerApp(this.appKey);
        }

        WXMediaMessage.IMediaObject mediaObject = null;
        // Each kind fills only its own field: webpage uses shareUrl, image wraps the bitmap
        // itself, and text uses the description. A null type makes this switch throw
        // NullPointerException, which sendShareReq catches and logs.
        switch (type) {
            case WebpageObject: {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = shareUrl;
                mediaObject = webpageObject;
                break;
            }
            case ImageObject: {
                WXImageObject wxImageObject = new WXImageObject(bitmap);
                mediaObject = wxImageObject;
                break;
            }
            case MusicObject: {
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = musicUrl;
                mediaObject = music;
                break;
            }
            case TextObject: {
                WXTextObject wxTextObject = new WXTextObject();
                wxTextObject.text = shareDescription;
                mediaObject = wxTextObject;
                break;
            }
            case VideoObject: {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;
                mediaObject = video;
                break;
            }
        }

        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = shareTitle;
        msg.description = shareDescription;

        // Without a bitmap, no thumbData is set. Otherwise the longer side is scaled down to
        // THUMB_SIZE, keeping the aspect ratio, and the shorter side is kept at 15 or more;
        // smaller images keep their size.
        if (bitmap != null) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        int targetWidth = originalWidth;
        int targetHeight = originalHeight;

        // Landscape: 600x300 gives 150x75 (150*300/600), while 3000x100 would give a height of 5
        // and is clamped to 150x15.
        if (originalWidth > originalHeight) {
            if (originalWidth > THUMB_SIZE) {
                targetWidth = THUMB_SIZE;
                targetHeight = targetWidth * originalHeight / originalWidth;
                targetHeight = (targetHeight < 15) ? 15 : targetHeight;
            }
        } else if (originalWidth < originalHeight) {
            // Portrait: 200x800 gives 37x150 (150*200/800 with integer division).
            if (originalHeight > THUMB_SIZE) {
                targetHeight = THUMB_SIZE;
                targetWidth = targetHeight * originalWidth / originalHeight;
                targetWidth = (targetWidth < 15) ? 15 : targetWidth;
            }
        } else {
            // Square: 400x400 becomes 150x150, and 100x100 stays 100x100.
            if (originalWidth > THUMB_SIZE) {
                targetHeight = THUMB_SIZE;
            } else {
                targetHeight = originalWidth;
            }
            targetWidth = targetHeight;
        }

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        // The scaled bitmap is compressed to JPEG at quality 100, and those bytes become the
        // thumbnail.
        msg.thumbData = BitmapUtil.bitmap2Bytes(thumbBmp, 100, Bitmap.CompressFormat.JPEG, true);
        }

        req = new SendMessageToWX.Req();
        // The transaction id is the kind's tag followed by the current time in milliseconds, such
        // as "img" plus the millisecond count.
        req.transaction = buildTransaction(type.getType());
        req.message = msg;

    }

    /**
     * Shows a toast asking the user to install WeChat when the client is missing; otherwise it
     * builds the content and sends it. Any exception from building or sending is logged and not
     * rethrown, so callers get no failure signal.
     */
    @Override
    public void sendShareReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!api.isWXAppInstalled()) {
                ToastUtil.showMessage("请先安装微信客户端");
            } else {
                generateShareContent();
                api.sendReq(req);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Message kinds; each one carries the short tag used as the prefix of the transaction id.
     */
    public enum ShareType {

        WebpageObject("webpage"),
        ImageObject("img"),
        MusicObject("music"),
        TextObject("text"),
        VideoObject("video");

        public static ChangeQuickRedirect changeQuickRedirect;

        private String type;

        ShareType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Returns the tag with the millisecond clock appended, or just the clock for a null tag; every
     * ShareType passes a non-null tag.
     */
    private String buildTransaction(final String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12424, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
