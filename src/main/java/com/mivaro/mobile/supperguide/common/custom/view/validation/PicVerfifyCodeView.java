/*
 * Fetches an image captcha for this instance's UUID, shows it in the given ImageView, and checks
 * the answer typed into the given EditText. refreshCheckImg builds the image URL from the UUID and
 * the current time, shows the activity's loading view, and loads the bitmap through
 * ImageLoaderUtil. Its callback hides the loader and then either shows the image and clears the
 * input, or shows an error toast and a placeholder. checkImgCode and checkImgCodeIsOk both store
 * the trimmed input in imgCode, which getPicCode returns, and getUuid returns the identifier the
 * image was requested with. Each method first calls PatchProxy with changeQuickRedirect and
 * returns early when it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.common.custom.view.validation;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.cache.listener.IGetBitmapListener;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Date;
import java.util.UUID;

/**
 * 图片验证码View
 */

public class PicVerfifyCodeView {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class, including
     * the callback's own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningActivity mContext;

    private ImageView mImgCheckShow;

    private EditText mEtCheckCode;

    /**
     * Set only by checkImgCode or checkImgCodeIsOk, so it stays null until one of them has run.
     */
    private String imgCode;//图片验证码

    private String uuid;

    public PicVerfifyCodeView(SuningActivity context, ImageView imgCheckShow, EditText etCheckCode) {
        mContext = context;
        mImgCheckShow = imgCheckShow;
        mEtCheckCode = etCheckCode;
        // Made once per instance and reused by every refresh; only the timestamp in the URL
        // changes between requests.
        uuid = UUID.randomUUID().toString();
    }

    /**
     * 更换图片验证码
     */
    public void refreshCheckImg() {
        // When PatchProxy reports the call as supported, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28322, new Class[0], void.class).isSupported) {
            return;
        }

        // Connectivity comes from the activity's "net_connect" service; when it is offline, no
        // request is built and only a toast is shown.
        if (((NetConnectService) mContext.getService("net_connect")).isNetworkAvailable()) {

            // 请求图片验证码：vcs/imageCode.htm
            // 参数：uuid
            // yys: 毫秒

            StringBuilder url = new StringBuilder(SuningUrl.VCS_SUNING_COM).append("vcs/imageCode.htm").append("?uuid=")
                    .append(uuid).append("&yys=").append(new Date().getTime());

            // For example, with uuid "abc" and a time of 12345 ms, the URL ends in
            // vcs/imageCode.htm?uuid=abc&yys=12345, so each refresh gives a different URL string.
            final String pic_url = url.toString();

            // The loader shown here is hidden only inside onBitmap below.
            displayInnerLoadView();

            SuningLog.d(this, "pic_url = " + pic_url);

            ImageLoaderUtil.getInstance().getBitmapFromCache(mContext, pic_url, new IGetBitmapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 28329,
                            new Class[]{Bitmap.class}, void.class).isSupported) {
                        return;
                    }
                    hideInnerLoadView();
                    // A non-null bitmap replaces the image and clears any old answer; a null
                    // bitmap gives a toast and the load_error image instead.
                    if (bitmap != null) {
                        mImgCheckShow.setImageBitmap(bitmap);
                        if (mEtCheckCode != null) {
                            mEtCheckCode.setText("");
                        }
                    } else {
                        displayToast(mContext.getString(R.string.req_pic_error));
                        mImgCheckShow.setImageResource(R.mipmap.load_error);
                    }
                }
            });
        } else {
            displayToast(R.string.act_logon_net_error);
        }
    }

    /**
     * 登录校验
     */
    public boolean checkImgCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28323, new Class[0],
                boolean.class);
        // For this non-void method, the proxy's result is returned in place of the local check.
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        imgCode = mEtCheckCode.getText().toString().trim();
        // Input that is empty after trimming gets a toast and returns false, and the current image
        // is kept.
        if (TextUtils.isEmpty(imgCode)) {
            displayToast(R.string.pic_code_no_null);
            return false;
        } else {
            int length = imgCode.length();
            // Only lengths 4 to 8 inclusive pass. For example, "abc" (3) is rejected and triggers
            // a new image request, while "abcd" returns true.
            if (length < 4 || length > 8) {
                displayToast(R.string.verificationcode_is_illegal);
                refreshCheckImg();
                return false;
            }
        }
        return true;
    }

    /**
     * 规则校验
     */
    public String checkImgCodeIsOk(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28324, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This applies the same rules as checkImgCode but returns the message instead of toasting
        // it; an empty string means the input passed.
        String msg = "";
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            msg = mContext.getString(R.string.pic_code_no_null);
            return msg;
        } else {
            int length = imgCode.length();
            if (length < 4 || length > 8) {
                msg = mContext.getString(R.string.verificationcode_is_illegal);
                // As in checkImgCode, an out-of-range length also requests a fresh image.
                refreshCheckImg();
            }
        }
        return msg;
    }

    /**
     * getUuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * getPicCode
     */
    public String getPicCode() {
        return imgCode;
    }

    public void displayInnerLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28325, new Class[0], void.class).isSupported) {
            return;
        }
        // Loading and toast display are delegated to the owning SuningActivity.
        mContext.showLoadingView();
    }

    public void hideInnerLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28326, new Class[0], void.class).isSupported) {
            return;
        }
        mContext.hideLoadingView();
    }

    public void displayToast(CharSequence str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 28327,
                new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        mContext.displayToast(str);
    }

    public void displayToast(int res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 28328,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        mContext.displayToast(res);
    }
}
