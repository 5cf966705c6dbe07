/*
 * Registers a countdown task for a floating suspend view. It reads the target from a URI string
 * and the task details from a React Native map, and stores them as a SuspendViewBean in
 * SuspendViewController's singleton. It then flags whether the view is shown for web or for native
 * pages. For a native target it also requests the icon through
 * LoadImageSetBackground.AsynDownloadImg and only logs the outcome. getStringUri turns the string
 * into a Uri, or returns null for empty input.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.mivaro.mobile.epa.kits.view.suspendview.SuspendViewBean;
import com.mivaro.mobile.epa.kits.view.suspendview.SuspendViewController;

public class TaskUtil {

    public static void setCountdownTask(final Activity activity, String showIpFullUrl, ReadableMap noticeInfo, final Callback mSuccess) {

        if (noticeInfo != null) {
            // showIpFullUrl must be non-null. After trimming, an all-blank string reaches
            // getStringUri as empty, and the message is then sent through mSuccess itself.
            showIpFullUrl = showIpFullUrl.trim();
            Uri mUri = getStringUri(showIpFullUrl);
            if (mUri == null) {
                if (mSuccess != null) {
                    mSuccess.invoke("Uri入参不完整");
                }
                return;
            }
            String mUrl = "";



            // Target choice: a key query parameter of "web" takes the "url" query parameter, which
            // Uri decodes. Otherwise an http or https URI is used whole, and anything else leaves
            // mUrl empty.
            String key = mUri.getQueryParameter("key");
            String scheme = mUri.getScheme();
            String host = mUri.getHost();
            if ("web".equals(key)) {
                mUrl = mUri.getQueryParameter("url");
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                mUrl = showIpFullUrl;
            }


            String showTaskUrl = null;
            if (noticeInfo.hasKey("showTaskUrl")) {
                showTaskUrl = noticeInfo.getString("showTaskUrl");
            }


            // Each optional field left out of noticeInfo stays null, or 0 for countDownTime,
            // inside the bean.
            int countDownTime = 0;
            if (noticeInfo.hasKey("countDownTime")) {
                countDownTime = noticeInfo.getInt("countDownTime");
            }


            String imageUrl = null;
            if (noticeInfo.hasKey("imageUrl")) {
                imageUrl = noticeInfo.getString("imageUrl");
            }


            String endMsg = null;
            if (noticeInfo.hasKey("endMsg")) {
                endMsg = noticeInfo.getString("endMsg");
            }


            String bizContent = null;
            if (noticeInfo.hasKey("bizContent")) {
                bizContent = noticeInfo.getString("bizContent");
            }


            String bizType = null;
            if (noticeInfo.hasKey("bizType")) {
                bizType = noticeInfo.getString("bizType");
            }


            String pageId = null;
            if (noticeInfo.hasKey("pageId")) {
                pageId = noticeInfo.getString("pageId");
            }


            SuspendViewBean suspendViewBean = new SuspendViewBean(mUrl, showTaskUrl, imageUrl, endMsg, bizContent, bizType, pageId, countDownTime);

            SuspendViewController.Companion.getSington().setSuspendViewBean(suspendViewBean);

            final String icon = imageUrl;
            // An http or https URI with an empty host falls into the native branch, even though
            // mUrl holds the whole string.
            if ("web".equals(key) || (("http".equals(scheme) || "https".equals(scheme)) && !TextUtils.isEmpty(host))) {
                SuspendViewController.Companion.getSington().setSNFMPShow(true);
                SuspendViewController.Companion.getSington().setH5Show(true);
            } else {//原生
                // The icon request is posted to the UI thread, and setNativeShow below runs right
                // after posting, without waiting for the download. With no imageUrl,
                // AsynDownloadImg reports fail at once and only a log line results.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoadImageSetBackground.AsynDownloadImg(icon, new LoadImageSetBackground.AsynDownloadImgListener() {

                            @Override
                            public void success(Bitmap bitmap) {
                                LogUtils.d("icon下载成功！");
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            }

                            @Override
                            public void fail() {
                                LogUtils.d("icon下载失败！");
                            }


                        });
                    }
                });

                SuspendViewController.Companion.getSington().setNativeShow(true);
            }
        }
    }

    /**
     * Null or empty input gives null, and any exception thrown while parsing is also turned into
     * null.
     */
    public static Uri getStringUri(String installUrl) {
        try {
            if (!TextUtils.isEmpty(installUrl)) {
                return Uri.parse(installUrl);
            }
        } catch (Exception e) {

        }
        return null;
    }
}
