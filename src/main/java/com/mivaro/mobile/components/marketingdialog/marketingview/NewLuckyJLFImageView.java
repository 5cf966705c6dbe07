/*
 * Builds a marketing dialog view that shows one large clickable image above a store-name strip.
 * The constructor stores the listener, context and model. It then inflates the layout and sizes
 * its views through BizDialogUtil.init720pDimens. initData copies the tracking ids from the model,
 * picks the image by the model's time type, and fills the store-name strip. When the dialog shows,
 * onDialogShow sends exposure events. Clicks send a matching click event and forward to
 * NewLuckyListener: the cancel view calls onClose and the image calls onGoUseClick.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

public class NewLuckyJLFImageView extends MarketingBaseView implements View.OnClickListener {

    /**
     * Does nothing: this view has no receive button or received badge, so a receive result has no
     * state to change here.
     */
    @Override
    public void refreshCouponListState(boolean isReceiveSuccess) {

    }

    private ImageView mImageView;//home_jlf_iv
    private View mStoreNameLay;

    private JLFCouponModel mJlfModel;
    private String sugType,channelCode,mSceneId;


    /**
     * mContext must be set before initView, because initView passes mContext to every
     * init720pDimens call. initData must run after initView, because it loads into mImageView and
     * the store-name views that initView looks up.
     */
    public NewLuckyJLFImageView(Context context, NewLuckyListener jlfCouponListener, JLFCouponModel jlfCouponModel) {
        super(context);
        luckyListener =jlfCouponListener;
        mContext =context;
        mJlfModel =jlfCouponModel;
        initView(context);
        initData(jlfCouponModel);
    }

    private Context mContext;
    private String mActivityId;
    private String mTaskId;
    private View cancelView;
    private NewLuckyListener luckyListener;
    private TextView mStoreNameTv;
    private View mStoreNameAddress;
    private String targetUrl;

    /**
     * 初始化View
     * @param context
     */
    public void initView(Context context) {
        inflate(context, R.layout.dialog_marketing_jialefu_image_layout, this);
        cancelView = findViewById(R.id.jialefu_cancel_img);
        mImageView =  findViewById(R.id.home_jlf_iv);
        View topView = findViewById(R.id.home_jlf_top_view);
        BizDialogUtil.init720pDimens(mContext,topView,337, 186);
        BizDialogUtil.init720pDimens(mContext,mImageView,634,690);
        //门店名称
        mStoreNameTv = (TextView) findViewById(R.id.home_jlf_store_name_tv);
        mStoreNameLay = findViewById(R.id.home_jlf_store_name_lay);
        mStoreNameAddress = findViewById(R.id.home_jlf_store_name_address);
        BizDialogUtil.init720pDimens(mContext,mStoreNameLay,337,35);
        BizDialogUtil.init720pDimens(mContext,mStoreNameAddress,23,23);
        // Both views share this class's onClick, which tells them apart by view id.
        cancelView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    /**
     * 对界面控件展示的对应数据赋值
     * @param jlfCouponModel
     */
    private void initData(JLFCouponModel jlfCouponModel) {
        targetUrl = jlfCouponModel.getAppLink();
        mSceneId = jlfCouponModel.getSceneId();
        mActivityId =  jlfCouponModel.getActId();
        mTaskId = jlfCouponModel.getTaskId();
        
        // Time type "1" uses the half-days image and "0" uses the one-hour image. If the matching
        // image URL is empty, or the type is anything else, nothing is passed to loadImageOrClose.
        // For example, type "1" with an empty halfDaysImg fails the first test, and then fails the
        // second because "1" is not "0".
        if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) && "1".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getHalfDaysImg())){
            this.loadImageOrClose(mImageView,jlfCouponModel.getHalfDaysImg());
        }else  if (!TextUtils.isEmpty(jlfCouponModel.getTimeType()) && "0".equals(jlfCouponModel.getTimeType()) && !TextUtils.isEmpty(jlfCouponModel.getOneHourImg())){
            this.loadImageOrClose(mImageView,jlfCouponModel.getOneHourImg());
        }
        // Called directly here, so the store-name strip is filled during construction.
        showDialogAfterDownloadBg();
    }

    @Override
    public void showDialogAfterDownloadBg() {
        //更新门店名称的显示视图
        updateStoreNameView(mJlfModel, mStoreNameLay, mStoreNameTv, mStoreNameAddress);
    }

    /**
     * 更新门店名称的显示视图
     * @param jlfCouponModel
     * @param mStoreNameLay
     * @param mStoreNameTv
     * @param mStoreNameAddress
     */
    public void updateStoreNameView(JLFCouponModel jlfCouponModel, View mStoreNameLay, TextView mStoreNameTv, View mStoreNameAddress) {
        // A null or empty store name is shown as an empty string rather than leaving the layout's
        // own text. The text view is made visible in both cases.
        if (mStoreNameTv != null) {
            String name = jlfCouponModel.getStoreName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            mStoreNameTv.setText(name);
            mStoreNameTv.setVisibility(View.VISIBLE);
        }
        //更新定位图标
        loadImage(mStoreNameAddress, jlfCouponModel.getGpsIcon());
        //更新背景
        String url = jlfCouponModel.getStoreNameImg();
        // A data map key of exactly "2" swaps the strip background from the store-name image to
        // the address background image. Any other value, including null, keeps storeNameImg.
        if ("2".equals(jlfCouponModel.getDataMapKey())) {
            url = jlfCouponModel.getAddressBgImg();
        }
        loadImage(mStoreNameLay, url);
        if (mStoreNameLay != null) {
            mStoreNameLay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * dialog 展示
     */
    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // The codes match the click codes in onClick: "03" for the cancel view and "01" for the
        // image. The image event also carries targetUrl, the model's app link.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "01", targetUrl, "", channelCode, sugType);
    }


    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener, clicks do nothing and no click event is sent.
        if(null != luckyListener){
            if(id == R.id.jialefu_cancel_img){
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
                luckyListener.onClose(mJlfModel);
            }else if(id == R.id.home_jlf_iv){
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "01", targetUrl, "", channelCode, sugType);
                luckyListener.onGoUseClick(mJlfModel);
            }
        }
    }
}
