/*
 * Loads and checks a picture verification code for a given ImageView and EditText. A random UUID
 * made once per instance is sent with every image request and returned by getUuid, so a typed code
 * can be paired with the image served under that id; refreshes reuse it. Tapping the image reloads
 * it. checkImgCodeIsOk reads the input, stores it for getPicCode, and returns -1 or an error
 * string id.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Date;
import java.util.UUID;

public class ImageCodeView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String uuid;
    private String sceneId;

    private ImageView mImgCheckShow;

    /*
     * 用户输入图形验证码
     */
    private EditText mEtCheckCode;

    /*
     * 图形验证码
     */
    private String imgCode;

    public ImageCodeView(Context context, ImageView mPicImg, EditText editText) {
        this.context = context;
        mImgCheckShow = mPicImg;
        mEtCheckCode = editText;
        // Fixed for this object's lifetime; every refresh and getUuid use the same value.
        uuid = UUID.randomUUID().toString();

        // 刷新图形验证码图片
        mImgCheckShow.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10336, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rapid repeated taps are ignored so one tap burst triggers a single reload.
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                refreshCheckImg();
            }
        });

    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /*** 刷新图形验证码 */
    public void refreshCheckImg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The current time in milliseconds makes every URL distinct, so each refresh asks for a
        // new image; sceneId is appended only when non-empty.
        String imgUrl = SuningUrl.VCS_SUNING_COM
                + "vcs/imageCode.htm?uuid="
                + uuid
                + "&yys=" + (new Date().getTime());
        if (!TextUtils.isEmpty(sceneId)) {
            imgUrl += "&sceneId=" + sceneId;
        }
        Meteor.with(context).loadImage(imgUrl, new LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 10337, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the input is cleared so old text is not left against a new image; a
                // null info or bitmap shows a toast and the error drawable instead.
                if (imageInfo != null && imageInfo.getBitmap() != null) {
                    mImgCheckShow.setImageBitmap(imageInfo.getBitmap());
                    if (mEtCheckCode != null) {
                        mEtCheckCode.setText("");
                    }
                } else {
                    SuningToaster.showMessage(context, R.string.req_pic_error);
                    mImgCheckShow.setImageResource(R.drawable.ts_common_load_error);
                }
            }
        });
    }

    /**判断图形验证码是否合法
     * 
     * @return 正确返回-1；错误返回提示语resId
     */
    public int checkImgCodeIsOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10335, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int resId = -1;
        // Stored even when invalid, so getPicCode returns whatever text was last checked.
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            resId = R.string.pic_code_no_null;
        } else if (imgCode.length() > 8) {
            resId = R.string.verificationcode_is_illegal;
            refreshCheckImg();
        } else {
            resId = -1;
        }
        return resId;
    }

    /**
     * 获取uuId
     *
     * @return
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 获取图形验证码
     *
     * @return
     */
    public String getPicCode() {
        // Null until checkImgCodeIsOk has run at least once.
        return imgCode;
    }

}
