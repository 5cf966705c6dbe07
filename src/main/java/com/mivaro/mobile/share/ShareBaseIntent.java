/*
 * Builds Intents that open the share screens and launches them from the stored Context. Each
 * public toShare overload either fills in default values and forwards to a fuller overload, or
 * copies its arguments into Intent extras under the key constants below and hands the Intent to
 * one of the two private startActivity helpers. Those helpers add the new-task flag for
 * non-Activity contexts, tag the Intent with the caller's string form, choose a plain or
 * for-result launch, and may finish the calling Activity afterwards. Every method first asks
 * PatchProxy whether a patched body handles the call, and if it does the rest of the method is
 * skipped.
 */
package com.mivaro.mobile.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.share.ui.ImageAndMiniProgramShareActivity;
import com.mivaro.mobile.share.ui.NormalBarcodeShareActivity;
import com.mivaro.mobile.share.ui.ShareActivity;

import java.util.ArrayList;

/**
 * Holds one Context and one finish-after-launch flag for its whole lifetime. A single instance can
 * launch any number of share screens, and each launch reads both fields.
 */
public class ShareBaseIntent {
    /**
     * Used both to build each Intent's target component and to start it. Its runtime type,
     * Activity or not, decides the launch flags, whether a result can be requested and whether the
     * caller can be finished.
     */
    private Context mContext;
    /**
     * Static hook passed to every PatchProxy check in this class; the shown code never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra keys shared with the receiving screens. Renaming a value here means changing every
     * place those screens read it, since the key strings are the only link between them.
     */
    public static final String SHARE_PARAMS_TITLE = "title";
    public static final String SHARE_PARAMS_CONTENT = "content";
    public static final String SHARE_PARAMS_IMGURL = "imgUrl";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl";
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";
    public static final String SHARE_PARAMS_FROM = "shareFrom";
    /**
     * Key for a raw image byte array, filled from the model's picData in toShare(ShareModel, int).
     */
    public static final String SHARE_PARAMS_BARCODE_IMAGE_BYTE = "new_barcode_byte";

    /**
     * Of this group, only showType is written by the shown code, from the model in
     * toShare(ShareModel, int).
     */
    public static final String SHARE_PARAMS_SHOT_SHOWTYPE = "showType";
    public static final String SHARE_PARAMS_SHOT_SHARE_TITLE = "share_title";
    public static final String SHARE_PARAMS_SHOT_LOGO_URL = "logo_url";
    public static final String SHARE_PARAMS_SHOT_SHARE_URL = "share_url";
    public static String KEY_PAGE_FRONT = "key_page_front"; // 分享页对应的前一个页面

    /**
     * When true, the calling Activity is finished right after the share screen is started. It has
     * no effect when mContext is not an Activity, because there is then nothing to finish.
     */
    private boolean isFinishActivityAfterJump = false;

    /**
     * Defaults to keeping the calling screen open after the launch.
     */
    public ShareBaseIntent(Context context) {
        this(context, false);
    }

    public ShareBaseIntent(Context context, boolean finishActivityAfterJump) {
        mContext = context;
        isFinishActivityAfterJump = finishActivityAfterJump;
    }

    /**
     * Plain launch path. The order matters: the flag and the caller tag must be added before
     * startActivity, because the Intent is handed to the system at that call, and finishing comes
     * last so the caller is still alive when it starts the new screen.
     */
    private void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 23049, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application, and throws without it.
        boolean activityFlag = mContext instanceof Activity;
        if (!activityFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Records the caller's toString() under KEY_PAGE_FRONT; for a context that does not
        // override toString this is its class name followed by a hash code.
        intent.putExtra(KEY_PAGE_FRONT, mContext.toString());
        mContext.startActivity(intent);
        if (isFinishActivityAfterJump && activityFlag) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Launch path that asks for a result. Only an Activity can receive onActivityResult, so for
     * any other context the request code is dropped and the screen starts just as on the plain
     * path.
     */
    private void startActivity(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 23050, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean activityFlag = mContext instanceof Activity;
        if (!activityFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PAGE_FRONT, mContext.toString());
        if (activityFlag) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
        // If the flag finishes the Activity here, it is gone before the share screen can return,
        // so pairing the finish flag with a request code means this caller never receives that
        // result.
        if (isFinishActivityAfterJump && activityFlag) {
            ((Activity) mContext).finish();
        }
    }


    /**
     * Shortest entry point. It fills every optional argument with its absent value (null strings,
     * -1 for the image ID and source, an empty short URL) and lets the twelve-argument overload
     * build the Intent. Example: title "Sale" and content "Today only" give a moments title of
     * "Sale,Today only".
     */
    public void toShare(String title, String content, String specialTitle, String webpageUrl, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, webpageUrl, imgUrl}, this, changeQuickRedirect, false, 23051, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, null, -1, null, null, -1, "");
    }

    /**
     * Forwards with requestCode -1 and no channel callback, which the fourteen-argument builder
     * turns into a plain launch without a result.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl}, this, changeQuickRedirect, false, 23052, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // wxCircleTitleForWap is always rebuilt from title and content here
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localResourceImageID, barcodeTitle, barcodeUrl, shareFrom, shortUrl, -1, false);
    }

    /**
     * Same as the overload above but passes the caller's isNeedChannelCallback through; the
     * moments title is rebuilt from title and content here as well.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl, boolean isNeedChannelCallback) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl, new Byte(isNeedChannelCallback ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23053, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localResourceImageID, barcodeTitle, barcodeUrl, shareFrom, shortUrl, -1, isNeedChannelCallback);
    }

    /**
     * Adds a request code to the twelve-argument form; no channel callback is requested.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl, int requestCode) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl, new Integer(requestCode)}, this, changeQuickRedirect, false, 23054, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // requestCode is forwarded; a positive value starts the share page with a result request
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, localResourceImageID, barcodeTitle, barcodeUrl, shareFrom, shortUrl, requestCode, false);
    }

    /**
     * Main builder for the standard share screen. Title, content, specialTitle, the moments title
     * and the web page URL are always written, even when null. Each optional value is written only
     * when present, so the screen can tell absent values by the missing key. Absent means null or
     * empty text, an image ID of 0 or less, or a source equal to -1.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl, int requestCode, boolean isNeedChannelCallback) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl, new Integer(requestCode), new Byte(isNeedChannelCallback ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23055, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra(SHARE_PARAMS_CONTENT, content);
        newIntent.putExtra("specialTitle", specialTitle);
        newIntent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        newIntent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        // TextUtils.isEmpty is true for both null and "", so neither one creates the key.
        if (!TextUtils.isEmpty(imgUrl)) {
            newIntent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        // Android resource IDs are positive, so 0 and -1 both mean there is no local image.
        if (localResourceImageID > 0) {
            newIntent.putExtra(SHARE_PARAMS_LOCALURL, localResourceImageID);
        }
        // -1 is the not-set value used by the forwarding overloads; every other value, 0 included,
        // is written.
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        // Written unconditionally, so a null short URL still creates the key, holding null.
        newIntent.putExtra("shortUrl", shortUrl);
        newIntent.putExtra("isNeedChannelCallback", isNeedChannelCallback);
        // Example: requestCode 5 from an Activity starts for result with code 5, while 0 or -1
        // take the plain path and no result comes back.
        if (requestCode > 0) {
            startActivity(newIntent, requestCode);
        } else {
            startActivity(newIntent);
        }
    }

    /**
     * Poster variant. Its argument order differs from the five-string overload: shareWays comes
     * third and specialTitle fourth, so swapping the two by mistake still compiles. It forwards to
     * the seventeen-argument builder with no request code and no gift text.
     */
    public void toShare(String title, String content, String shareWays, String specialTitle, String webpageUrl, String imgUrl, String posterUrl, String posterBarcodeUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, shareWays, specialTitle, webpageUrl, imgUrl, posterUrl, posterBarcodeUrl}, this, changeQuickRedirect, false, 23056, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, -1, null, null, -1, "", -1, false, posterUrl, posterBarcodeUrl, "");
    }

    /**
     * Gift variant with the same leading argument order as the poster overload. It passes empty
     * poster URLs and the gift text, and keeps requestCode so the builder can start the screen for
     * a result.
     */
    public void toShare(String title, String content, String shareWays, String specialTitle, String webpageUrl, String imgUrl, String giftContent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{title, content, shareWays, specialTitle, webpageUrl, imgUrl, giftContent, new Integer(requestCode)}, this, changeQuickRedirect, false, 23057, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl, shareWays, -1, null, null, -1, "", requestCode, false, "", "", giftContent);
    }

    /**
     * Superset of the fourteen-argument builder, with the same optional-extra rules and the same
     * launch choice. It adds the poster image, poster barcode and gift text, which are written
     * unconditionally, even when empty.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl, int requestCode, boolean isNeedChannelCallback, String posterUrl, String posterBarcodeUrl, String giftContent) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl, new Integer(requestCode), new Byte(isNeedChannelCallback ? (byte) 1 : 0), posterUrl, posterBarcodeUrl, giftContent}, this, changeQuickRedirect, false, 23058, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extras from here to the short-URL key mirror the fourteen-argument builder line for
        // line, so a key change there usually needs the same change here and in the other
        // builders.
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra(SHARE_PARAMS_CONTENT, content);
        newIntent.putExtra("specialTitle", specialTitle);
        newIntent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        newIntent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            newIntent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        if (localResourceImageID > 0) {
            newIntent.putExtra(SHARE_PARAMS_LOCALURL, localResourceImageID);
        }
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        newIntent.putExtra("shortUrl", shortUrl);
        newIntent.putExtra("isNeedChannelCallback", isNeedChannelCallback);
        newIntent.putExtra("poster_image_url", posterUrl);
        newIntent.putExtra("poster_barcode_url", posterBarcodeUrl);
        newIntent.putExtra("gift_content", giftContent);
        if (requestCode > 0) {
            startActivity(newIntent, requestCode);
        } else {
            startActivity(newIntent);
        }
    }

    /**
     * Orientation variant. Unlike the other fourteen-argument builder, it does not write
     * isNeedChannelCallback, so the screen finds that key missing, and it always writes the
     * orientation value as given, 0 included.
     */
    public void toShare(String title, String content, String specialTitle, String wxCircleTitleForWap,
                        String webpageUrl, String imgUrl, String shareWays, int localResourceImageID, String barcodeTitle,
                        String barcodeUrl, int shareFrom, String shortUrl, int oritention, int requestCode) {
        if (PatchProxy.proxy(new Object[]{title, content, specialTitle, wxCircleTitleForWap, webpageUrl, imgUrl, shareWays, new Integer(localResourceImageID), barcodeTitle, barcodeUrl, new Integer(shareFrom), shortUrl, new Integer(oritention), new Integer(requestCode)}, this, changeQuickRedirect, false, 23059, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra(SHARE_PARAMS_CONTENT, content);
        newIntent.putExtra("specialTitle", specialTitle);
        newIntent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        newIntent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            newIntent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        if (localResourceImageID > 0) {
            newIntent.putExtra(SHARE_PARAMS_LOCALURL, localResourceImageID);
        }
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            newIntent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        }
        newIntent.putExtra("shortUrl", shortUrl);
        newIntent.putExtra("orientation", oritention);
        if (requestCode > 0) {
            startActivity(newIntent, requestCode);
        } else {
            startActivity(newIntent);
        }
    }

    /**
     * Short form for barcode shares. It sends an empty specialTitle and short URL, a rebuilt
     * moments title, no local image and no request code. It differs from the eight-string poster
     * overload only by the int in sixth place, which is what picks this one at compile time.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl}, this, changeQuickRedirect, false, 23060, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, "", title + "," + content, webpageUrl, imgUrl, shareWays, -1, barcodeTitle, barcodeUrl, shareFrom, "", -1, false);
    }

    /**
     * Mini-program form without barcode JSON; it forwards an empty string in its place.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl,
                        String shortUrl, String secretCode, String username,
                        String path, boolean userMini) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23061, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, userMini, "");
    }

    /**
     * Forwards miniType 0 to the full mini-program builder.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl,
                        String shortUrl, String secretCode, String username,
                        String path, boolean userMini, String barcodeJson) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0), barcodeJson}, this, changeQuickRedirect, false, 23062, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, userMini, barcodeJson, 0);
    }

    /**
     * Mini-program builder. It writes no specialTitle or moments title, writes the barcode title
     * and URL even when null or empty, and always uses the plain launch, so this family only gets
     * request codes through the tipContent overloads below.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl,
                        String shortUrl, String secretCode, String username,
                        String path, boolean userMini, String barcodeJson, int miniType) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0), barcodeJson, new Integer(miniType)}, this, changeQuickRedirect, false, 23063, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra(SHARE_PARAMS_CONTENT, content);
        newIntent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            newIntent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        newIntent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        newIntent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        newIntent.putExtra("shortUrl", shortUrl);
        newIntent.putExtra("secretCode", secretCode);
        newIntent.putExtra("userName", username);
        newIntent.putExtra("path", path);
        // userMini is a boolean extra; the other mini-program fields are strings or an int, and
        // all are written even when empty.
        newIntent.putExtra("userMini", userMini);
        newIntent.putExtra("new_barcode", barcodeJson);
        newIntent.putExtra("miniType", miniType);
        startActivity(newIntent);
    }

    /**
     * Same as the mini-program form but with a request code and tip text; it forwards an empty
     * barcode JSON.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl, int requestCode,
                        String tipContent, String shortUrl, String secretCode, String username,
                        String path, boolean userMini) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, new Integer(requestCode), tipContent, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23064, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, requestCode, tipContent, shortUrl, secretCode, username, path, userMini, "");
    }

    /**
     * Forwards miniType 0 to the result-capable mini-program builder.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl, int requestCode,
                        String tipContent, String shortUrl, String secretCode, String username,
                        String path, boolean userMini, String barcodeJson) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, new Integer(requestCode), tipContent, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0), barcodeJson}, this, changeQuickRedirect, false, 23065, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        toShare(title, content, webpageUrl, imgUrl, shareWays, shareFrom, barcodeTitle, barcodeUrl, requestCode, tipContent, shortUrl, secretCode, username, path, userMini, barcodeJson, 0);
    }

    /**
     * Result-capable mini-program builder. Apart from the extra tipContent key, it writes the same
     * extras as the plain mini-program builder.
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl, int requestCode,
                        String tipContent, String shortUrl, String secretCode, String username,
                        String path, boolean userMini, String barcodeJson, int miniType) {
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays, new Integer(shareFrom), barcodeTitle, barcodeUrl, new Integer(requestCode), tipContent, shortUrl, secretCode, username, path, new Byte(userMini ? (byte) 1 : 0), barcodeJson, new Integer(miniType)}, this, changeQuickRedirect, false, 23066, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra(SHARE_PARAMS_CONTENT, content);
        newIntent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            newIntent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);
        }
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        newIntent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        newIntent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        newIntent.putExtra("tipContent", tipContent);
        newIntent.putExtra("shortUrl", shortUrl);
        newIntent.putExtra("secretCode", secretCode);
        newIntent.putExtra("userName", username);
        newIntent.putExtra("path", path);
        newIntent.putExtra("userMini", userMini);
        newIntent.putExtra("new_barcode", barcodeJson);
        newIntent.putExtra("miniType", miniType);
        // Goes straight to the result path without the > 0 test the other builders use, so from an
        // Activity every call, codes 0 and -1 included, goes through startActivityForResult.
        startActivity(newIntent, requestCode);
    }

    /**
     * File-share entry. It sends only the share ways, an optional source and the path list, with
     * no title or URL. The list is stored as a string ArrayList extra, and a null list is stored
     * as a null value.
     */
    public void toShare(String shareWays, ArrayList<String> filePaths, int shareFrom) {
        if (PatchProxy.proxy(new Object[]{shareWays, filePaths, new Integer(shareFrom)}, this, changeQuickRedirect, false, 23067, new Class[]{String.class, ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        if (!TextUtils.isEmpty(shareWays)) {
            newIntent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        }
        if (shareFrom != -1) {
            newIntent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        }
        newIntent.putStringArrayListExtra("filePath", filePaths);
        startActivity(newIntent);
    }

    /**
     * Opens the dedicated barcode screen rather than the standard share screen, and sets the
     * source to the fixed value 101 instead of taking one from the caller.
     */
    public void toBarcodeShare(String url, String title, String desc, String productUrl) {
        if (PatchProxy.proxy(new Object[]{url, title, desc, productUrl}, this, changeQuickRedirect, false, 23068, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, NormalBarcodeShareActivity.class);
        newIntent.putExtra("url", url);
        newIntent.putExtra(SHARE_PARAMS_TITLE, title);
        newIntent.putExtra("desc", desc);
        newIntent.putExtra("productUrl", productUrl);
        newIntent.putExtra(SHARE_PARAMS_FROM, 101);
        startActivity(newIntent);
    }

    /**
     * Delegates to toShare(Bundle, int) with request code 0, which takes the plain launch path.
     */
    public void toShare(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 23069, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        toShare(bundle, 0);
    }

    /**
     * Copies every key of the bundle into a fresh Intent, so extras from an earlier launch never
     * carry over. A null bundle starts the share screen with no extras. Nothing here checks the
     * keys, so they must match what the share screen reads.
     */
    public void toShare(Bundle bundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 23070, new Class[]{Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent newIntent = new Intent(mContext, ShareActivity.class);
        if (bundle != null) {
            newIntent.putExtras(bundle);
        }
        if (requestCode > 0) {
            startActivity(newIntent, requestCode);
        } else {
            startActivity(newIntent);
        }
    }

    /**
     * Flattens a ShareModel into a new Bundle and launches through toShare(Bundle, int), so the
     * request-code rule there applies. A null model does nothing and no screen is opened.
     */
    public void toShare(ShareModel model, int requestCode) {
        if (PatchProxy.proxy(new Object[]{model, new Integer(requestCode)}, this, changeQuickRedirect, false, 23071, new Class[]{ShareModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString(SHARE_PARAMS_TITLE, model.title);
            bundle.putString(SHARE_PARAMS_CONTENT, model.content);
            bundle.putString(SHARE_PARAMS_OPENURL, model.webpageUrl);
            bundle.putString("specialTitle", model.specialTitle);
            bundle.putString("wxCircleTitleForWap", model.wxCircleTitleForWap);
            // Same absent-value rules as the builders: the local image ID must be positive, and
            // the image URL and share ways must be non-empty.
            if (model.localUrl > 0) {
                bundle.putInt(SHARE_PARAMS_LOCALURL, model.localUrl);
            }
            if (!TextUtils.isEmpty(model.imgUrl)) {
                bundle.putString(SHARE_PARAMS_IMGURL, model.imgUrl);
            }
            if (!TextUtils.isEmpty(model.shareWays)) {
                bundle.putString(SHARE_PARAMS_SHAREWAYS, model.shareWays);
            }
            // Unlike the builders, an unset source of -1 is not left out but replaced by 4370, so
            // the screen always receives a shareFrom value on this path.
            if (model.shareFrom != -1) {
                bundle.putInt(SHARE_PARAMS_FROM, model.shareFrom);
            } else {
                bundle.putInt(SHARE_PARAMS_FROM, 4370);
            }
            // All remaining fields are written unconditionally, so null strings and byte arrays
            // become keys that hold null.
            bundle.putString(SHARE_PARAMS_BARCODE_TITLE, model.barcodeTitle);
            bundle.putString(SHARE_PARAMS_BARCODEURL, model.barcodeUrl);
            bundle.putString("tipContent", model.tipContent);
            bundle.putString("shortUrl", model.shortUrl);
            bundle.putString("secretCode", model.secretCode);
            bundle.putString("userName", model.username);
            bundle.putString("path", model.path);
            bundle.putBoolean("userMini", model.userMini);
            // Byte arrays travel inside the launch Intent, so large images here count against
            // Android's Binder transaction size limit for that launch.
            bundle.putByteArray("miniByte", model.miniByte);
            bundle.putString("new_barcode", model.barcodeJson);
            bundle.putInt("miniType", model.miniType);
            bundle.putByteArray(SHARE_PARAMS_BARCODE_IMAGE_BYTE, model.picData);
            bundle.putString("commission", model.commission);
            bundle.putString("giftType", model.giftType);
            bundle.putString("shopCode", model.shopCode);
            bundle.putString("productCode", model.productCode);
            bundle.putString("channal", model.channal);
            // Stored as a string through concatenation, so the screen must read productType with
            // getString even though the model keeps it in another form.
            bundle.putString("productType", "" + model.productType);
            bundle.putInt("shareType", model.shareType);
            bundle.putString(SHARE_PARAMS_SHOT_SHOWTYPE, model.showType);
            bundle.putString("picPath", model.picPath);
            bundle.putString("picUrl", model.picUrl);
            // The model's needCallback feeds the same isNeedChannelCallback key that the builders
            // write.
            bundle.putBoolean("isNeedChannelCallback", model.needCallback);
            bundle.putString("commodityMiniSwitch", model.commodityMiniSwitch);
            toShare(bundle, requestCode);
        }
    }

    /**
     * Opens the image-and-mini-program screen with two image byte arrays and the source. Unlike
     * toShare(ShareModel, int), it copies shareFrom as it is, -1 included, and never asks for a
     * result. A null model opens nothing.
     */
    public void toQrcodeShare(ShareModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 23072, new Class[]{ShareModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("pic_data", model.picData);
            bundle.putByteArray("picDataEvaluate", model.picDataEvaluate);
            bundle.putInt(SHARE_PARAMS_FROM, model.shareFrom);
            Intent newIntent = new Intent(mContext, ImageAndMiniProgramShareActivity.class);
            newIntent.putExtras(bundle);
            startActivity(newIntent);
        }
    }
}
