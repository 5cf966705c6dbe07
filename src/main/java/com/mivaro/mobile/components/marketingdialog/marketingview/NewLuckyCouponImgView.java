/*
 * Shows a coupon dialog made of three images: a "before" picture, a claim button picture, and an
 * "after success" picture that stays hidden until a claim succeeds. The constructor inflates the
 * layout and wires the clicks, then loads each image URL from the ImgTaskDTOBean through Meteor.
 * After a claim succeeds, the host calls refreshCouponListState(true) to swap the images. Showing
 * the dialog and each click report to SnpmUtils, and each click is then passed to NewLuckyListener
 * along with the same bean.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

/**
 * 卡券图片的样式View
 */
public class NewLuckyCouponImgView extends MarketingBaseView implements View.OnClickListener {

    /**
     * Kept for inflating the layout and for the Meteor image loads.
     */
    private Context mContext;
    /**
     * Hidden in initView and shown only by refreshCouponListState(true); a click on it counts as
     * "go use".
     */
    private ImageView mReceiveAfterSucessImg;

    private ImageView mReceiveFrontImg;
    private ImageView mReceiveFrontBnImg;
    private NewLuckyListener luckyListener;
    /**
     * These ids are read from the bean in initData and stay null if the bean is null; every
     * SnpmUtils call sends them.
     */
    private String mSceneId;
    private String mTaskId;
    private String mActivityId;
    private ImgTaskDTOBean imgTaskDTOBean;
    private String channelCode;
    private String couponactivityID;
    private String sugType;


    /**
     * initView must run before initData, because downloadImg writes into the ImageViews that
     * initView looks up.
     */
    public NewLuckyCouponImgView(Context context, NewLuckyListener luckyListener, ImgTaskDTOBean imgTaskDTOBean) {
        super(context);
        mContext = context;
        this.luckyListener = luckyListener;
        this.imgTaskDTOBean = imgTaskDTOBean;
        initView();
        initData(imgTaskDTOBean);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children.
        View.inflate(mContext, R.layout.dialog_marketing_coupon_img_layout, this);
        View cancelIvView = findViewById(R.id.marketing_cancel_img);
        View contentLayout = findViewById(R.id.marketing_content_layout);
        mReceiveAfterSucessImg = findViewById(R.id.marketing_content_receive_after_sucess_img);
        mReceiveFrontImg = findViewById(R.id.marketing_content_receive_front_img);
        mReceiveFrontBnImg = findViewById(R.id.marketing_content_receive_front_bn_img);


        cancelIvView.setOnClickListener(this);
        mReceiveAfterSucessImg.setOnClickListener(this);
        mReceiveFrontBnImg.setOnClickListener(this);
        mReceiveFrontImg.setOnClickListener(this);
        mReceiveAfterSucessImg.setVisibility(GONE);


        BizDialogUtil.init720pDimens(mContext, contentLayout, 652, 752);//根据的是UI标注图px进行转dp
    }

    /**
     * 初始化数据
     *
     * @param taskBasicInfoBean
     */
    private void initData(ImgTaskDTOBean taskBasicInfoBean) {
        // With a null bean, no image is loaded and the ids stay null, but the view still shows and
        // its click listeners still work.
        if (taskBasicInfoBean != null) {
            String receiveSucessImgUrl = taskBasicInfoBean.getAfterImg();
            String receiveFrontImgUrl = taskBasicInfoBean.getBeforeImg();
            String bnImgUrl = taskBasicInfoBean.getButtonImg();
            mSceneId = taskBasicInfoBean.getSceneId();
            mActivityId = taskBasicInfoBean.getActId();
            mTaskId = taskBasicInfoBean.getTaskId();

            downloadImg(receiveFrontImgUrl, mReceiveFrontImg);
            downloadImg(bnImgUrl, mReceiveFrontBnImg);
            downloadImg(receiveSucessImgUrl, mReceiveAfterSucessImg);
        }
    }

    /**
     * An empty URL or a missing view skips the load, so that ImageView keeps whatever the layout
     * gives it.
     */
    private void downloadImg(String downloadUrl, ImageView downloadView) {
        if (TextUtils.isEmpty(downloadUrl) || downloadView == null) {
            return;
        }
       Meteor.with(mContext).loadImage(downloadUrl, downloadView);
    }


    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        // A false result changes nothing, so the claim images stay on screen and can be clicked
        // again. On success, the "04" exposure is sent, the same code the after-success image's
        // click sends.
        if (isReceiveSucess) {
            mReceiveAfterSucessImg.setVisibility(VISIBLE);
            mReceiveFrontImg.setVisibility(GONE);
            mReceiveFrontBnImg.setVisibility(GONE);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode,sugType);
        }

    }


    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // On show, the close control ("03") and the claim images ("02") are reported; "04" is
        // reported only once a claim succeeds.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "","",channelCode,sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "","",channelCode,sugType);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing at all, not even the click reports.
        if (luckyListener != null) {
            int vId = v.getId();
            //点击叉号
            if (vId == R.id.marketing_cancel_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "","",channelCode,sugType);
                luckyListener.onClose(imgTaskDTOBean);
            }//点击去使用
            else if (vId == R.id.marketing_content_receive_after_sucess_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "","",channelCode,sugType);
                luckyListener.onGoUseClick(imgTaskDTOBean);
            }//点击领取优惠券
            else if (vId == R.id.marketing_content_receive_front_img || vId == R.id.marketing_content_receive_front_bn_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "","",channelCode,sugType);
                luckyListener.onReceiveClick(imgTaskDTOBean);
            }
        }
    }
}
