/*
 * Shares a title, description, link, image URL and app name to QQ through the Tencent SDK, with no
 * login. The constructor creates the SDK instance from an app key and falls back to an
 * empty-callback ShareListener. sendShareReq first checks installed packages for the QQ client. If
 * the client is found, it builds mBundle with generateShareContent and passes it to shareToQQ. The
 * mQQShare flag lets QZoneIShare reuse the bundle without the single image key. PatchProxy may
 * take over any method before its body runs.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 分享，纯分享不涉及登录
 *
 */
public class QQIShare extends IShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * qq分享
     * 图片URL会以数组的方式拼接
     */
    protected String appName;
    /**
     * Image URLs from the varargs; the QQ bundle uses only the first, and an empty array leaves
     * the image key out.
     */
    protected String[] mImageUrl;

    /**
     * 分享回调
     */
    protected IUiListener iUiListener;

    /**
     * 腾讯权限类
     */
    public static Tencent mTencent;
    /**
     * True for QQ sharing; QZoneIShare sets it false to drop the single image key from the base
     * bundle.
     */
    protected boolean mQQShare = true;
    /**
     * Rebuilt from scratch by each generateShareContent call and passed to the SDK by
     * sendShareReq.
     */
    protected Bundle mBundle;

    /**
     * @param act              activity
     * @param appKey           填入自己的appkey
     * @param appName          appName
     * @param shareTitle       分享标题
     * @param shareDescription 分享描述
     * @param shareUrl         分享url
     * @param imageUrl         分享图片，可为多个，已数组的方式拼接
     */
    public QQIShare(Activity act, String appKey, String appName, String shareTitle, String shareDescription, String shareUrl, IUiListener uiListener, String... imageUrl) {
        super(act, shareTitle, shareDescription, shareUrl, null);
        // A null or empty app key fails before any Tencent instance is created.
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException();
        }
        // mTencent is static, so each new instance replaces the one used by every other QQIShare
        // and QZoneIShare.
        mTencent = Tencent.createInstance(appKey, act);
        this.appName = appName;
        mImageUrl = imageUrl;
        this.iUiListener = uiListener;
        // Without a caller listener, a ShareListener whose callbacks do nothing receives the
        // result.
        if (iUiListener == null) {
            iUiListener = new ShareListener();
        }
        this.mQQShare = true;
    }

    /**
     * @param act              activity
     * @param shareTitle       分享标题
     * @param shareDescription 分享描述
     * @param shareUrl         分享url
     * @param imageUrl         分享图片，可为多个，已数组的方式拼接
     */
    public QQIShare(Activity act, String shareTitle, String shareDescription, String shareUrl, String... imageUrl) {
        // Uses the app id from ShareConstants, a fixed app name and the default listener.
        this(act, ShareConstants.getQQAppId(), "示例应用", shareTitle, shareDescription, shareUrl, null, imageUrl);
    }

    public QQIShare(Activity act, String shareTitle, String shareDescription, String shareUrl, IUiListener uiListener, String... imageUrl) {
        this(act, ShareConstants.getQQAppId(), "示例应用", shareTitle, shareDescription, shareUrl, uiListener, imageUrl);
    }

    @Override
    public void generateShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBundle = new Bundle();
        mBundle.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);// 设置分享类型为纯图文分享
        mBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);//点击跳转的URL
        mBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, shareTitle);// 标题
        // Only QQ sharing sets the single image URL; QZoneIShare adds its own list instead.
        if (mQQShare) {
            if (mImageUrl.length > 0) {
                mBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, mImageUrl[0]);
            }
        }
        mBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, shareDescription);
        mBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, appName);
    }

    @Override
    public void sendShareReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the QQ client the user gets a toast, and no bundle is built or sent.
        if (!isQQClientAvailable(act)) {
            ToastUtil.showMessage(act, "您未安装手机QQ客户端，无法分享");
        } else {
            generateShareContent();
            if (iUiListener == null) {
                iUiListener = new ShareListener();
            }
            mTencent.shareToQQ(act, mBundle, iUiListener);
        }
    }

    /**
     * 检测qq客户端是否已安装
     */
    public boolean isQQClientAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12413, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Scans every installed package by name; returns false when the list is null or has no
        // match.
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            int size = pinfo.size();
            for (int i = 0; i < size; i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All three callbacks are empty, so results, cancels and errors are ignored.
     */
    public class ShareListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCancel() {
//分享取消
        }

        @Override
        public void onComplete(Object response) {
//分享成功
        }

        @Override
        public void onError(UiError uiError) {
            //分享异常
        }
    }

}
