/*
 * Shares to QQ zone by reusing QQIShare's construction and base bundle. mQQShare is cleared, so
 * the single image key is skipped. Every image URL is then added as a list, together with a cflag
 * entry. The request goes to shareToQzone.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

/**
 * 分享到QQ空间
 *
 */
public class QZoneIShare extends QQIShare {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QZoneIShare(Activity act, String shareTitle, String shareDescription, String shareUrl, String... imageUrl) {
        super(act, shareTitle, shareDescription, shareUrl, imageUrl);
        // Set after the QQIShare constructor runs, so the later generateShareContent skips the
        // single image key.
        mQQShare = false;
    }

    public QZoneIShare(Activity act, String shareTitle, String shareDescription, String shareUrl, IUiListener uiListener, String... imageUrl) {
        super(act, shareTitle, shareDescription, shareUrl, uiListener, imageUrl);
        mQQShare = false;
    }

    public QZoneIShare(Activity act, String appKey, String appName, String shareTitle, String shareDescription, String shareUrl, IUiListener iUiListener, String... imageUrl) {
        super(act, appKey, appName, shareTitle, shareDescription, shareUrl, iUiListener, imageUrl);
        this.mQQShare = false;
    }

    @Override
    public void generateShareContent() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.generateShareContent();
        ArrayList<String> imageUrl = new ArrayList<>();
        // A null or empty array gives an empty list; the URLs are added in the order given.
        if (mImageUrl != null && mImageUrl.length > 0) {
            for (String imageUrls : mImageUrl) {
                imageUrl.add(imageUrls);
            }
        }// 支持传多个imageUrl
        mBundle.putStringArrayList(com.tencent.connect.share.QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        // cflag is added with the value 1 to every QQ zone bundle, after the base keys.
        mBundle.putInt("cflag", 1);
    }

    @Override
    public void sendShareReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isQQClientAvailable(act)) {
            ToastUtil.showMessage(act, "您未安装手机QQ客户端，无法分享");
        } else {
            generateShareContent();
            if (iUiListener == null) {
                iUiListener = new ShareListener();
            }
            // Same install check and listener default as QQIShare, but the bundle goes to
            // shareToQzone.
            mTencent.shareToQzone(act, mBundle, iUiListener);
        }
    }
}
