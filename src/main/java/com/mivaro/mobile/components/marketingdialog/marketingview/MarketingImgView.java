/*
 * Builds the content of a marketing dialog that shows one clickable image and a close icon. The
 * content comes from either of two bean types. The constructor inflates the layout first, then
 * copies a target link, a scene id and an activity id from the bean and loads the image into the
 * content view. Those ids are shared state: the exposure reports in onDialogShow and the click
 * reports in onClick both read them. Each click report is followed by a listener callback, but
 * clicks do nothing unless the listener passed in is an IMarketingImgListener.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingImgListener;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class MarketingImgView extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMarketingImgListener mMarketingListener;
    private String mSceneId;//场景id
    private String mActivityId;//活动id
    /**
     * Every exposure and click report passes this value, and nothing in this class changes it from
     * the empty string.
     */
    private String mTaskId = "";//任务id
    private String targetUrl;//跳转地址
    private ImageView mContentImgView, mCancelIconView;
    private String channelCode;
    private String sugType;

    private Context mContext;

    public MarketingImgView(Context context, IMarketingListener listener, MarketingDialogBaseBean baseBean) {
        super(context);

        if (listener instanceof IMarketingImgListener) {
            mMarketingListener = (IMarketingImgListener) listener;
        }
        // Must be set before initView, because the sizing calls there read mContext.
        mContext = context;
        // Views are looked up before initData runs, so loadImg finds mContentImgView already
        // assigned.
        initView(context);
        initData(baseBean);
    }

    private void initData(MarketingDialogBaseBean baseBean) {
        // When the patch proxy reports the call as supported, a patched version has handled it and
        // the original body is skipped; every method in this class starts with the same guard.
        if (PatchProxy.proxy(new Object[]{baseBean}, this, changeQuickRedirect, false, 835, new Class[]{MarketingDialogBaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other bean type, or null, falls through both checks and leaves the view with no
        // image, no target link and null ids.
        if (baseBean instanceof ApscoreDTOBean) {
            ApscoreDTOBean achView4Img = (ApscoreDTOBean) baseBean;
            adImgViewUpdate(achView4Img);
        } else if (baseBean instanceof ImgBasicInfoBean) {
            ImgBasicInfoBean basicInfobean = (ImgBasicInfoBean) baseBean;
            marketingImgViewUpdate(basicInfobean);
        }
    }

    /***
     * 更新广告banner页
     *
     * @param achView4Img
     */
    private void adImgViewUpdate(ApscoreDTOBean achView4Img) {
        if (PatchProxy.proxy(new Object[]{achView4Img}, this, changeQuickRedirect, false, 836, new Class[]{ApscoreDTOBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (achView4Img == null) {
            return;
        }
        // For ad beans the click URL is the link that the image click report carries.
        this.targetUrl = achView4Img.getClickUrl();
        this.mSceneId = achView4Img.getSceneId();
        this.mActivityId = achView4Img.getActivityId();
        loadImg(achView4Img.getAdSrc());
    }

    /***
     * marketingdialog banner
     *
     */
    private void marketingImgViewUpdate(ImgBasicInfoBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 837, new Class[]{ImgBasicInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            // For the marketing bean the reported link comes from its wap show link instead of a
            // click URL.
            this.targetUrl = data.getWapShowLink();
            this.mSceneId = data.getSceneId();
            this.mActivityId = data.getActivityId();
            loadImg(data.getImgUrl());
        }
    }

    /***
     *  加载图片
     * @param url
     */
    private void loadImg(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 838, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL sends no load request and leaves the image view as inflated.
        if (TextUtils.isEmpty(url) || mContentImgView == null) {
            return;
        }
        Meteor.with(mContext).loadImage(url, mContentImgView);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 839, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.dialog_marketing_img_one_layout, this);
        mContentImgView = findViewById(R.id.marketing_content_img);
        mCancelIconView = findViewById(R.id.marketing_cancel_img);
        mContentImgView.setOnClickListener(this);
        mCancelIconView.setOnClickListener(this);
        // Content image is sized 652 by 752 and the close icon 48 by 48 through the shared sizing
        // helper.
        BizDialogUtil.init720pDimens(mContext, mContentImgView, 652, 752);
        BizDialogUtil.init720pDimens(mContext, mCancelIconView, 48, 48);
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first. The two codes are the same ones onClick reports for the close
        // icon ("03") and the image ("01"), so each clickable element gets one exposure per show.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "01", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 841, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click reports sit inside this check, so without a matching listener no click is
        // reported either.
        if (mMarketingListener != null) {
            int id = v.getId();
            // Each report is sent before its listener callback, so it goes out even if the
            // callback dismisses the dialog. Only the image report carries targetUrl; the close
            // report passes an empty link.
            if (id == R.id.marketing_cancel_img) {
                // 关闭
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                mMarketingListener.onCancel();
            } else if (id == R.id.marketing_content_img) {
                // 点击图片
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "01", targetUrl, "", channelCode, sugType);
                mMarketingListener.onImgClick();
            }
        }
    }
}
