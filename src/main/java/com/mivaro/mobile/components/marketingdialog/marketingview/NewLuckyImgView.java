/*
 * Shows a marketing dialog made of one picture and a close icon, filled from whichever of two bean
 * types it receives. The constructor inflates the layout before reading the bean, so the picture
 * view exists when its URL is loaded. The link, scene id and activity id taken from the bean are
 * kept in fields. The exposure reports in onDialogShow and the click reports in onClick reuse
 * them, and each tap is passed to the NewLuckyListener with the original bean.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

/**
 * 图片模式的弹框
 */

public class NewLuckyImgView extends MarketingBaseView implements View.OnClickListener {

    /**
     * Robust patch hook: when PatchProxy.proxy reports a call as supported, a loaded patch has
     * handled it and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NewLuckyListener luckyListener;
    private ImageView mContentImgView, mCancelIconView;
    /**
     * Java gives the initializer only to the last name. mTaskId starts as an empty string, while
     * targetUrl, mActivityId and mSceneId stay null until a bean sets them.
     */
    private String targetUrl, mActivityId, mSceneId, mTaskId = "";
    private Context mContext;
    /**
     * Kept as passed in, so both listener callbacks hand back the same object the view was built
     * from.
     */
    private MarketingDialogBaseBean baseBean;
    private String channelCode, sugType;

    public NewLuckyImgView(Context context, NewLuckyListener listener, MarketingDialogBaseBean bean) {

        super(context);
        luckyListener = listener;
        mContext = context;
        baseBean = bean;
        initView(context);
        initData(bean);
    }

    private void initData(MarketingDialogBaseBean bean) {

        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 897, new Class[]{MarketingDialogBaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The update path is chosen by runtime type. A null bean or any other subclass matches
        // neither branch, which leaves the link and ids null and the picture unloaded.
        if (bean instanceof ApscoreDTOBean) {
            adImgViewUpdate((ApscoreDTOBean) bean);
        } else if (bean instanceof ImgBasicInfoBean) {
            marketingImgViewUpdate((ImgBasicInfoBean) bean);
        }
    }

    private void adImgViewUpdate(ApscoreDTOBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 898, new Class[]{ApscoreDTOBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Ad beans take the link from the click URL and the picture from the ad source. Image
        // beans instead use the WAP show link and the image URL.
        targetUrl = bean.getClickUrl();
        mSceneId = bean.getSceneId();
        mActivityId = bean.getActId();
        loadImg(bean.getAdSrc());
    }

    private void marketingImgViewUpdate(ImgBasicInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 899, new Class[]{ImgBasicInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            targetUrl = bean.getWapShowLink();
            mSceneId = bean.getSceneId();
            mActivityId = bean.getActId();
            loadImg(bean.getImgUrl());
        }
    }

    /**
     * 加载弹框图片
     */
    private void loadImg(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 900, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL or a missing image view skips loading, so the picture keeps whatever the
        // layout shows.
        if (!TextUtils.isEmpty(imgUrl) && mContentImgView != null) {
            Meteor.with(mContext).loadImage(imgUrl, mContentImgView);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 901, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.dialog_marketing_img_one_layout, this);
        mContentImgView = (ImageView) findViewById(R.id.marketing_content_img);
        mCancelIconView = (ImageView) findViewById(R.id.marketing_cancel_img);
        mContentImgView.setOnClickListener(this);
        mCancelIconView.setOnClickListener(this);
        BizDialogUtil.init720pDimens(mContext, mContentImgView, 652, 752);
        BizDialogUtil.init720pDimens(mContext, mCancelIconView, 48, 48);
    }

    /**
     * 触发曝光时的回调
     */
    @Override
    public void onDialogShow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        // There is one exposure per clickable view, each with the code its click report uses: "03"
        // for the close icon, and "01" with the target link for the picture.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "01", targetUrl, "", channelCode, sugType);
    }

    @Override
    public void onClick(View view) {

        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 903, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a listener, neither a click report nor a callback is sent.
        if (luckyListener == null) {
            return;
        }
        int id = view.getId();
        // The click report goes out before the listener callback. Taps on any other view id are
        // ignored.
        if (id == R.id.marketing_cancel_img) {
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            luckyListener.onClose(baseBean);
        } else if (id == R.id.marketing_content_img) {
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "01", targetUrl, "", channelCode, sugType);
            luckyListener.onGoUseClick(baseBean);
        }
    }


}
