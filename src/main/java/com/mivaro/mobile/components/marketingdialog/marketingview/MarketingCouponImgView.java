/*
 * Shows a coupon offer built from three remote images: a front image and a button shown before
 * claiming, and an after-success image revealed once the claim succeeds. The constructor inflates
 * and wires the views, then reads urls and ids from the ImgTaskDTOBean; the ids are kept only to
 * tag SnpmUtils exposure and click reports. Clicks go to the IMarketingCouponListener, and
 * refreshCouponListState takes the claim result and swaps the images. Each method other than the
 * constructor first offers its call to PatchProxy and skips its own body when the result reports
 * isSupported.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingCouponListener;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class MarketingCouponImgView extends MarketingBaseView implements View.OnClickListener {
    /**
     * Static field passed along with each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView mReceiveAfterSucessImg;
    private ImageView mReceiveFrontImg;
    private ImageView mReceiveFrontBnImg;

    /**
     * Stays null when the listener passed in is not an IMarketingCouponListener, and onClick then
     * ignores every click, cancel included.
     */
    private IMarketingCouponListener mIMarketingCouponListener;
    private String mSceneId;
    private String mActivityId;
    private String mTaskId;
    private String channelCode;
    private String sugType;
    private String couponactivityID;

    public MarketingCouponImgView(Context context, IMarketingListener listener, ImgTaskDTOBean imgTaskDTOBean) {
        super(context);
        mContext = context;
        if(listener instanceof IMarketingCouponListener) {
            mIMarketingCouponListener = (IMarketingCouponListener) listener;
        }
        // initView must run first, because initData hands the ImageView fields it fills to
        // downloadImg, which silently skips a null view.
        initView();
        initData(imgTaskDTOBean);
    }

    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], void.class).isSupported) {
            return;
        }
        View.inflate(mContext, R.layout.dialog_marketing_coupon_img_layout, this);
        View cancelIv = findViewById(R.id.marketing_cancel_img);
        View contentLayout = findViewById(R.id.marketing_content_layout);
        mReceiveAfterSucessImg = (ImageView) findViewById(R.id.marketing_content_receive_after_sucess_img);
        mReceiveFrontImg = (ImageView) findViewById(R.id.marketing_content_receive_front_img);
        mReceiveFrontBnImg = (ImageView) findViewById(R.id.marketing_content_receive_front_bn_img);

        cancelIv.setOnClickListener(this);
        // The after-success image gets its listener now although it starts hidden; a GONE view
        // takes no touches, so its clicks only arrive after refreshCouponListState(true) shows it.
        mReceiveAfterSucessImg.setOnClickListener(this);
        mReceiveFrontBnImg.setOnClickListener(this);
        mReceiveFrontImg.setOnClickListener(this);

        mReceiveAfterSucessImg.setVisibility(GONE);
        // Same 652, 752 arguments that MarketingCouponListView uses for its root when it has more
        // than two coupons.
        BizDialogUtil.init720pDimens(mContext, contentLayout, 652, 752);
    }

    private void initData(ImgTaskDTOBean imgTaskDTOBean) {
        if(PatchProxy.proxy(new Object[]{imgTaskDTOBean}, this, changeQuickRedirect, false, 818, new Class[]{ImgTaskDTOBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean leaves every id null and requests no images, so the views keep what the
        // layout gave them.
        if(imgTaskDTOBean != null) {
            String receiveSucessImgUrl = imgTaskDTOBean.getAfterImg();
            String receiveFrontImgUrl = imgTaskDTOBean.getBeforeImg();
            String bnImgUrl = imgTaskDTOBean.getButtonImg();
            mSceneId = imgTaskDTOBean.getSceneId();
            mActivityId = imgTaskDTOBean.getActivityId();
            mTaskId = imgTaskDTOBean.getTaskId();
            couponactivityID = imgTaskDTOBean.getCouponactivityID();

            downloadImg(receiveFrontImgUrl, mReceiveFrontImg);
            downloadImg(bnImgUrl, mReceiveFrontBnImg);
            // The after-success image is requested now, while it is still GONE, not when the claim
            // succeeds.
            downloadImg(receiveSucessImgUrl, mReceiveAfterSucessImg);

        }

    }

    private void downloadImg(String url, ImageView imageView) {
        if(PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 819, new Class[]{String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // An empty url leaves the view as inflated instead of calling Meteor.
        if(TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        Meteor.with(mContext).loadImage(url, imageView);
    }

    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        if(PatchProxy.proxy(new Object[]{new Byte(isReceiveSucess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 820, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // false changes nothing, so the front image and button stay visible and clickable for
        // another receive click.
        if(isReceiveSucess) {
            mReceiveAfterSucessImg.setVisibility(VISIBLE);
            mReceiveFrontImg.setVisibility(GONE);
            mReceiveFrontBnImg.setVisibility(GONE);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 821, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if(mIMarketingCouponListener != null) {
            int id = view.getId();
            // The codes match onDialogShow's exposures: "03" for cancel, "02" for the front image
            // and button (the only reports that carry couponactivityID), "04" for the
            // after-success image.
            if(id == R.id.marketing_cancel_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                mIMarketingCouponListener.onCancel();
            } else if(id == R.id.marketing_content_receive_after_sucess_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
                mIMarketingCouponListener.onGoUseClick();
            } else if(id == R.id.marketing_content_receive_front_img
                    || id == R.id.marketing_content_receive_front_bn_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", couponactivityID, channelCode, sugType);
                mIMarketingCouponListener.onReceiveClick();
            }
        }
    }

    @Override
    public void onDialogShow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDialogShow();
        // Both the cancel ("03") and receive ("02") exposures are sent each time the dialog shows;
        // "04" is sent later, from refreshCouponListState.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", couponactivityID, channelCode, sugType);
    }


}
