/*
 * Builds an explicit Intent aimed at a fixed share activity and launches it from the wrapped
 * Context. Each public toShare overload copies its arguments into extras under the SHARE_PARAMS_*
 * keys. Optional arguments are added only when they are non-empty or not their sentinel value. The
 * Intent then goes to one of two private launchers, or, in one overload, is started for result
 * directly. The launchers check whether mContext is an Activity: if not, they add
 * FLAG_ACTIVITY_NEW_TASK; they also tag the Intent with the caller's toString() and may finish the
 * caller afterwards.
 */
package com.mivaro.mobile.components.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ShareIntent {
    /**
     * Keys under which the toShare overloads store their extras; anything reading those extras
     * must use the same strings.
     */
    public static final String SHARE_PARAMS_TITLE = "title";
    public static final String SHARE_PARAMS_CONTENT = "content";
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl";
    public static final String SHARE_PARAMS_IMGURL = "imgUrl";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays";
    public static final String SHARE_PARAMS_FROM = "shareFrom";
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl";
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle";

    /**
     * Put only by the overload that takes both requestCode and tipContent.
     */
    public static final String SHARE_PARAMS_TIP_CONTENT = "tipContent";

    /**
     * Used to start the share screen and, when it is an Activity, also for startActivityForResult
     * and finish().
     */
    private Context mContext;
    /**
     * When true, the private launchers finish the calling Activity right after the share screen is
     * started. It has no effect for non-Activity contexts or for the overload that calls
     * startActivityForResult itself.
     */
    private boolean isFinishActivityAfterJump = false;

    /**
     * Non-final, so assigning a new value changes the key used by every later launch.
     */
    public static String KEY_PAGE_FRONT = "key_page_front";

    /**
     * Package and class of the explicit share target. Both are public and non-final, and every
     * toShare reads them at call time, so assigning new values redirects all later launches.
     */
    public static String PACKAGE_NAME = "com.mivaro.mobile.ebuy";
    public static String SHARE_CLASS_NAME = "com.mivaro.mobile.ebuy.base.host.share.main.ShareActivity";

    public ShareIntent(Context context) {
        // Defaults to leaving the calling Activity open after the jump.
        this(context, false);
    }

    public ShareIntent(Context context, boolean isFinishActivityAfterJump) {
        this.mContext = context;
        this.isFinishActivityAfterJump = isFinishActivityAfterJump;
    }

    /**
     * 分享跳转，
     * 适用于新启动一个activity界面
     *
     * @param intent
     */
    private void startActivity(Intent intent) {
        // Starting an activity from a non-Activity Context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise the platform rejects the call.
        boolean isActivity = mContext instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Records which page launched the share screen as the Context's toString() text.
        intent.putExtra(KEY_PAGE_FRONT, mContext.toString());
        mContext.startActivity(intent);
        // Finishing happens only after startActivity has been called, so the share screen is
        // already requested when the caller goes away.
        if (this.isFinishActivityAfterJump && isActivity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 分享界面跳转，
     * 适用于需要分享界面处理结果后返回
     *
     * @param intent
     * @param requestCode
     */
    private void startActivity(Intent intent, int requestCode) {
        boolean isActivity = mContext instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PAGE_FRONT, mContext.toString());
        // Only an Activity can receive a result. From any other Context the request code is
        // dropped and the share screen is started with no result coming back.
        if (isActivity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            mContext.startActivity(intent);
        }
        if (this.isFinishActivityAfterJump && isActivity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 分享跳转，wxCircleTitleForWap 由 title 与 content 以逗号拼接而成
     *
     * @param title         标题
     * @param content       文案
     * @param specialTitle
     * @param webpageUrl
     * @param imgUrl
     */
    public void toShare(String title, String content, String specialTitle, String webpageUrl,  String imgUrl) {
        // Derives wxCircleTitleForWap as title + "," + content; e.g. "Sale" and "50% off" give
        // "Sale,50% off", and a null title becomes the text "null". It passes null or -1 for
        // shareWays, localUrl, barcodeTitle, barcodeUrl and shareFrom, so the delegate leaves all
        // of those extras out.
        toShare(title, content, specialTitle, title + "," + content, webpageUrl, imgUrl,
                null, -1, null,null, -1);
    }


    /**
     * 可选参数为空时不传递给分享界面
     *
     * @param title
     * @param content
     * @param specialTitle
     * @param wxCircleTitleForWap
     * @param webpageUrl
     * @param imgUrl
     * @param shareWays     分享的方式
     * @param localUrl      传递图片的资源id,例如R.drawable.ic_launcher
     * @param barcodeTitle  二维码分享文案
     * @param barcodeUrl    二维码url
     * @param shareFrom
     */
    public void toShare(String title, String content,
                        String specialTitle, String wxCircleTitleForWap, String webpageUrl, String imgUrl, String shareWays,
                        int localUrl, String barcodeTitle, String barcodeUrl, int shareFrom) {
        // No action is set; setClassName makes the Intent explicit, so it resolves only to
        // SHARE_CLASS_NAME in PACKAGE_NAME.
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, SHARE_CLASS_NAME);
        // These five extras are put unconditionally, even when null or empty, so the keys are
        // always present.
        intent.putExtra(SHARE_PARAMS_TITLE, title);
        intent.putExtra(SHARE_PARAMS_CONTENT, content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);

        // Optional strings are added only when non-null and non-empty. localUrl is added only when
        // positive, so both 0 and -1 are skipped. shareFrom is added only when it is not -1.
        if (!TextUtils.isEmpty(imgUrl))
            intent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);

        if (!TextUtils.isEmpty(shareWays))
            intent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        if (localUrl > 0)
            intent.putExtra(SHARE_PARAMS_LOCALURL, localUrl);
        if (shareFrom != -1)
            intent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        if (!TextUtils.isEmpty(barcodeTitle))
            intent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        if (!TextUtils.isEmpty(barcodeUrl))
            intent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);

        // Goes through the launcher without a request code, so no result comes back.
        startActivity(intent);
    }


    /**
     * 分享界面以 startActivityForResult 启动，mContext 须为 Activity
     *
     * @param title
     * @param content
     * @param specialTitle
     * @param wxCircleTitleForWap
     * @param webpageUrl
     * @param imgUrl
     * @param shareWays
     * @param localUrl
     * @param barcodeTitle
     * @param barcodeUrl
     * @param shareFrom
     * @param requestCode
     */
    public void toShare(String title, String content,
                        String specialTitle, String wxCircleTitleForWap, String webpageUrl, String imgUrl, String shareWays,
                        int localUrl, String barcodeTitle, String barcodeUrl, int shareFrom, int requestCode) {
        // Fills the Intent exactly like the eleven-argument overload, but launches it itself
        // instead of through the private launchers. It therefore adds no FLAG_ACTIVITY_NEW_TASK
        // and no KEY_PAGE_FRONT extra, and it never finishes the caller.
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, SHARE_CLASS_NAME);
        intent.putExtra(SHARE_PARAMS_TITLE, title);
        intent.putExtra(SHARE_PARAMS_CONTENT, content);
        intent.putExtra("specialTitle", specialTitle);
        intent.putExtra("wxCircleTitleForWap", wxCircleTitleForWap);
        intent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);

        if (!TextUtils.isEmpty(imgUrl))
            intent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);

        if (!TextUtils.isEmpty(shareWays))
            intent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        if (localUrl > 0)
            intent.putExtra(SHARE_PARAMS_LOCALURL, localUrl);
        if (shareFrom != -1)
            intent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        if (!TextUtils.isEmpty(barcodeTitle))
            intent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        if (!TextUtils.isEmpty(barcodeUrl))
            intent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);

        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 二维码标题与url总是传递
     *
     * @param title
     * @param content
     * @param webpageUrl
     * @param imgUrl
     * @param shareWays
     * @param shareFrom
     * @param barcodeTitle
     * @param barcodeUrl
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl) {
        // Unlike the eleven-argument overloads, this one sets neither specialTitle nor
        // wxCircleTitleForWap and has no localUrl.
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, SHARE_CLASS_NAME);
        intent.putExtra(SHARE_PARAMS_TITLE, title);
        intent.putExtra(SHARE_PARAMS_CONTENT, content);
        intent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);

        if (!TextUtils.isEmpty(imgUrl))
            intent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);

        if (!TextUtils.isEmpty(shareWays))
            intent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        if (shareFrom != -1)
            intent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        intent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        intent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);

        startActivity(intent);
    }
    /**
     * 带提示文案，需要分享界面返回结果
     *
     * @param title
     * @param content
     * @param webpageUrl
     * @param imgUrl
     * @param shareWays
     * @param shareFrom
     * @param barcodeTitle
     * @param barcodeUrl
     * @param requestCode
     * @param tipContent
     */
    public void toShare(String title, String content, String webpageUrl, String imgUrl,
                        String shareWays, int shareFrom, String barcodeTitle, String barcodeUrl, int requestCode,String tipContent) {
        // Puts the same extras as the eight-argument overload plus tipContent, which is put even
        // when null.
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, SHARE_CLASS_NAME);
        intent.putExtra(SHARE_PARAMS_TITLE, title);
        intent.putExtra(SHARE_PARAMS_CONTENT, content);
        intent.putExtra(SHARE_PARAMS_OPENURL, webpageUrl);

        if (!TextUtils.isEmpty(imgUrl))
            intent.putExtra(SHARE_PARAMS_IMGURL, imgUrl);

        if (!TextUtils.isEmpty(shareWays))
            intent.putExtra(SHARE_PARAMS_SHAREWAYS, shareWays);
        if (shareFrom != -1)
            intent.putExtra(SHARE_PARAMS_FROM, shareFrom);
        intent.putExtra(SHARE_PARAMS_BARCODE_TITLE, barcodeTitle);
        intent.putExtra(SHARE_PARAMS_BARCODEURL, barcodeUrl);
        intent.putExtra(SHARE_PARAMS_TIP_CONTENT,tipContent);

        // Routed through the result-capable launcher, so a non-Activity context still opens the
        // share screen but gets no result.
        startActivity(intent,requestCode);
    }

}
