/*
 * Shows a vertical list of coupons in a dialog with one text button, which claims the coupons
 * first and becomes a "go use" button after success. The constructor inflates the layout; initData
 * then reads the TaskBasicInfoBean, picks remote or built-in backgrounds, sizes the layout by
 * coupon count and binds a MarketingCouponAdapter to the RecyclerView. A button click shows a
 * spinner and calls onReceiveClick; the host then answers with refreshCouponListState. On success,
 * that call marks every coupon received, changes the button text and sets isReceiveSucess, so
 * later button clicks go to onGoUseClick. Showing the dialog, a successful claim and each click
 * report to SnpmUtils.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.adapter.MarketingCouponAdapter;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;

import java.util.List;

/**
 * 横排样式的布局
 */
public class NewLuckyCouponListView extends MarketingBaseView implements View.OnClickListener {

    private Context mContext;
    private View mRootView;
    private RecyclerView mContentView;
    private View mReceiveInfoLayout;
    private TextView mReceiveInfoTv;
    private TextView mTextBn;
    private ImageView mAfterBgImg;
    private ImageView mFrontBgImg;
    private ImageView mCancelIv;
    /**
     * Shown when a claim click is sent and hidden by every refreshCouponListState call, whatever
     * the result.
     */
    private ProgressBar mLoading;
    /**
     * Both texts come from the bean; an empty value falls back to a string resource.
     */
    private String goUseText;
    private String receiveText;
    /**
     * After a successful claim, an empty done URL forces the default button text even when
     * goUseText is set.
     */
    private String mDoneUrl;
    private NewLuckyListener luckyListener;

    /**
     * Set only when the coupon list is non-empty, so refreshCouponListState does nothing for a
     * bean with no coupons.
     */
    private TaskBasicInfoBean mTaskBasicInfoBean;
    /**
     * Always set by the constructor, even when null or empty; this is the bean the listener
     * receives.
     */
    private TaskBasicInfoBean taskBasicInfoBean;
    private MarketingCouponAdapter mMarketingCouponAdapter;
    /**
     * Stays false until a refresh reports success, and decides which listener method the button
     * calls.
     */
    private boolean isReceiveSucess = false;
    private String mSceneId;
    /**
     * Starts as "" but initData overwrites it with the bean's task id, which may be null.
     */
    private String mTaskId = "";
    private String mActivityId;
    private String channelCode;
    private String couponactivityID;
    private String sugType;

    /**
     * initView must run first, because initData writes into the views it looks up.
     */
    public NewLuckyCouponListView(Context context, NewLuckyListener luckyListener, TaskBasicInfoBean taskBasicInfoBean) {
        super(context);
        this.luckyListener = luckyListener;
        mContext=context;
        this.taskBasicInfoBean = taskBasicInfoBean;
        initView(context);
        initData(taskBasicInfoBean);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.dialog_marketing_coupon_list_layout, this);
        mRootView = findViewById(R.id.marketing_coupon_list_root_layout);
        mAfterBgImg = findViewById(R.id.marketing_coupon_list_after_bg_img);
        mFrontBgImg = findViewById(R.id.marketing_coupon_list_front_bg_img);
        mContentView = findViewById(R.id.marketing_coupon_list_content_rv);
        mReceiveInfoLayout = findViewById(R.id.marketing_coupon_list_receive_info_layout);
        mReceiveInfoTv = findViewById(R.id.marketing_coupon_list_receive_info_tv);
        mTextBn = findViewById(R.id.marketing_coupon_list_gouse_img);
        mLoading = findViewById(R.id.marketing_coupon_list_gouse_loading);
        mCancelIv = findViewById(R.id.marketing_cancel_img);
        // Only the close icon and the text button get click handling here.
        mCancelIv.setOnClickListener(this);
        mTextBn.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @param taskBasicInfoBean
     */
    private void initData(TaskBasicInfoBean taskBasicInfoBean) {
        // An early return leaves the root unsized, binds no adapter, leaves the ids null and keeps
        // the layout's button text.
        if (taskBasicInfoBean == null ||
                taskBasicInfoBean.getCouponList() == null ||
                taskBasicInfoBean.getCouponList().isEmpty()) {
            return;
        }

        this.mTaskBasicInfoBean = taskBasicInfoBean;

        String receiveSucessImgUrl = taskBasicInfoBean.getBgImg();
        String receiveFrontImgUrl = taskBasicInfoBean.getBeforeBgImg();
        String bnImgUrl = taskBasicInfoBean.getButtonImg();
        goUseText = taskBasicInfoBean.getDoneText();
        receiveText = taskBasicInfoBean.getReceiveText();
        mDoneUrl = taskBasicInfoBean.getDoneUrl();

        mSceneId = taskBasicInfoBean.getSceneId();
        mActivityId = taskBasicInfoBean.getActId();
        mTaskId = taskBasicInfoBean.getTaskId();
        // Joins the coupon ids into one comma-separated string.
        couponactivityID=dealCouponActivityId(taskBasicInfoBean.getCouponList()) ;

        List<TaskBasicInfoBean.ResDispalyDTO> couponlist = taskBasicInfoBean.getCouponList();
        int couponCount = couponlist.size();

        // The coupon count is passed on so the built-in "after" background matches the layout
        // height.
        updateImg(receiveFrontImgUrl, receiveSucessImgUrl, bnImgUrl, couponCount);
        String buttonText = receiveText;
        if (TextUtils.isEmpty(buttonText)){
            buttonText = mContext.getString(R.string.marketing_dialog_coupon_list_bn_receive_text);
        }
        mTextBn.setText(buttonText);

        updateBgDimensions(couponCount);

        mMarketingCouponAdapter = new MarketingCouponAdapter(mContext, couponlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mContentView.setLayoutManager(linearLayoutManager);
        // Adds a 4dp gap below each item; at density 2.0 that is (int)(4*2.0+0.5) = 8 px.
        mContentView.addItemDecoration(new MarketingItemDecoration(dp2px(mContext, 4)));
        mContentView.setAdapter(mMarketingCouponAdapter);
    }

    /**
     * Skips null entries and empty ids and puts commas only between kept ids; entries with ids
     * "A", null and "B" give "A,B". A null or empty list gives "".
     */
    private String dealCouponActivityId(List<TaskBasicInfoBean.ResDispalyDTO> couponList) {
        if(couponList != null&&!couponList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < couponList.size(); i++) {
                TaskBasicInfoBean.ResDispalyDTO coupBean = couponList.get(i);
                String id = "";
                if (coupBean != null) {
                    id = coupBean.getCouponactivityID();
                }
                if(!TextUtils.isEmpty(id)) {
                    if (builder.length() > 0){
                        builder.append(",");
                    }
                    builder.append(id);
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * 更加返参设置图片信息
     *
     * @param receiveFrontImgUrl
     * @param receiveSucessImgUrl
     * @param bnImgUrl
     * @param couponCount
     */
    private void updateImg(String receiveFrontImgUrl, String receiveSucessImgUrl, String bnImgUrl, int couponCount) {
        //返参没有提供背景图片则使用内置的背景图片
        if (TextUtils.isEmpty(receiveFrontImgUrl)
                || TextUtils.isEmpty(receiveSucessImgUrl)
                || TextUtils.isEmpty(bnImgUrl)) {
            // If any of the three URLs is empty, all three built-in images are used, and any URLs
            // that were given are ignored.
            mFrontBgImg.setImageResource(R.drawable.marketing_coupon_list_front_bg);
            mTextBn.setBackgroundResource(R.drawable.marketing_coupon_list_bn_bg);

            // More than two coupons take the big "after" background, matching the 752-high layout
            // chosen in updateBgDimensions.
            if (couponCount > 2) {
                mAfterBgImg.setImageResource(R.drawable.marketing_coupon_list_after_bg_big);
            } else {
                mAfterBgImg.setImageResource(R.drawable.marketing_coupon_list_after_bg_small);
            }

        } else {
            // Loads run asynchronously, so until each finishes the view shows what the layout
            // gives it.
            loadImg(receiveFrontImgUrl, mFrontBgImg);
            loadImg(receiveSucessImgUrl, mAfterBgImg);
            loadImg(bnImgUrl, mTextBn);
        }
    }

    /**
     * 更加优惠卷的数量设置背景等具体的宽高
     *
     * @param couponCount 优惠卷的数量
     */
    private void updateBgDimensions(int couponCount) {
        // The base size is 652 by 752. Two or fewer coupons shrink the height to 610 and set the
        // close icon's bottom margin to 82 scaled; more than two keep 752 and size the front
        // background to 652 by 250.
        int totalWidth = 652;
        int totalHeight = 752;
        if (couponCount <= 2) {
            totalHeight = 610;
            BizDialogUtil.init720pDimens(mContext, mRootView, totalWidth, totalHeight);


            int cancelMarginBottom = BizDialogUtil.genScaleXDimens(mContext, 82);
            // This cast assumes the close icon sits directly in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCancelIv.getLayoutParams();
            layoutParams.bottomMargin = cancelMarginBottom;
            mCancelIv.setLayoutParams(layoutParams);
        } else {
            BizDialogUtil.init720pDimens(mContext, mRootView, totalWidth, totalHeight);
            BizDialogUtil.init720pDimens(mContext, mFrontBgImg, 652, 250);

        }


        // List width (432) and top margin (158) are scaled the same way whatever the coupon count.
        int contentWidth = BizDialogUtil.genScaleXDimens(mContext, 432);
        int contentTopMargin = BizDialogUtil.genScaleXDimens(mContext, 158);

        RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        contentParam.width = contentWidth;
        contentParam.topMargin = contentTopMargin;
        mContentView.setLayoutParams(contentParam);



        BizDialogUtil.init720pDimens(mContext, mCancelIv, 48, 48);
    }

    private void setDimensions() {
    }

    /**
     * 获取图片的url 进行加载
     *
     * @param downloadUrl 加载图片url
     * @param tempview    要加载的具体view
     */
    private void loadImg(String downloadUrl, View tempview) {
        if (TextUtils.isEmpty(downloadUrl) || tempview == null) {
            return;
        }
        // A load listener is used instead of a target view, so a TextView can take the image as
        // its background.
        Meteor.with(mContext).loadImage(downloadUrl, new LoadListener() {

            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // A failed or empty load leaves the view as it was.
                if (imageInfo != null && imageInfo.isLoadSuccess() && imageInfo.getDrawable() != null) {
                    Drawable imageDrawabley = imageInfo.getDrawable();
                    if (tempview instanceof TextView) {
                        // setBackground exists only from API 16; older devices use the deprecated
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            tempview.setBackground(imageDrawabley);
                        } else {
                            tempview.setBackgroundDrawable(imageDrawabley);
                        }
                    } else if(tempview instanceof ImageView) {
                        ImageView imageView = (ImageView) tempview;
                        imageView.setImageDrawable(imageDrawabley);
                    }
                }
            }
        });
    }


    /**
     * 更新优惠卷的领取状态
     *
     * @param isReceiveSucess true 优惠卷领取成功 false 领取失败
     */
    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        // Hidden before the checks, so a failed claim also clears the spinner.
        mLoading.setVisibility(GONE);
        // Only a success with coupons moves on; after a failure the button still claims, so
        // clicking it retries.
        if (mMarketingCouponAdapter != null
                && mTaskBasicInfoBean != null
                && mTaskBasicInfoBean.getCouponList() != null
                && !mTaskBasicInfoBean.getCouponList().isEmpty()
                && isReceiveSucess) {
            this.isReceiveSucess = isReceiveSucess;

            List<TaskBasicInfoBean.ResDispalyDTO> resDispalyBeans = mTaskBasicInfoBean.getCouponList();
            // Marks each non-null coupon received; notifyDataSetChanged then redraws the list.
            for (int i = 0; i < resDispalyBeans.size(); i++) {
                TaskBasicInfoBean.ResDispalyDTO receivedBean = resDispalyBeans.get(i);
                if (receivedBean != null) {
                    receivedBean.setReceived(true);
                }
            }
            mMarketingCouponAdapter.notifyDataSetChanged();

            // With an empty done URL the default text is used; otherwise goUseText is used, or the
            // "go use" string if it is empty.
            String bnText = goUseText;
            if (TextUtils.isEmpty(mDoneUrl)) {
                bnText = mContext.getString(R.string.marketing_dialog_coupon_list_bn_defualt);
            } else if (TextUtils.isEmpty(goUseText)) {
                bnText = mContext.getString(R.string.marketing_dialog_coupon_list_bn_gouse_text);
            }
            mTextBn.setText(bnText);

            mReceiveInfoTv.setText(R.string.marketing_dialog_coupon_list_receive_sucess_text);

            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "","",channelCode,sugType);
        }
    }


    /**
     * 像素转换
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 4dp at density 1.5 is 6.0 + 0.5 = 6.5, which
        // casts to 6.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored and the spinner never shows.
        if (luckyListener != null) {
            int vId = v.getId();
            //点击叉号
            if (vId == R.id.marketing_cancel_img) {
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "","",channelCode,sugType);
                luckyListener.onClose(taskBasicInfoBean);
            }
            //点击去使用或领取优惠券
            else if (vId == R.id.marketing_coupon_list_gouse_img) {
                if (isReceiveSucess) {
                    SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "","",channelCode,sugType);
                    luckyListener.onGoUseClick(taskBasicInfoBean);
                } else {
                    SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "","",channelCode,sugType);
                    // The spinner stays visible until the host calls refreshCouponListState.
                    mLoading.setVisibility(VISIBLE);
                    luckyListener.onReceiveClick(taskBasicInfoBean);
                }
            }
        }
    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Same reports on show as the image style: close ("03") and claim ("02"); "04" waits for a
        // successful claim.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "","",channelCode,sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "","",channelCode,sugType);
    }

    /**
     * Gives every item, the last one included, a fixed bottom gap and zero on the other three
     * sides.
     */
    public static class MarketingItemDecoration extends RecyclerView.ItemDecoration {

        private int itemBottomSpan;

        public MarketingItemDecoration(int itemBottomSpan) {
            this.itemBottomSpan = itemBottomSpan;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = itemBottomSpan;
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
        }
    }
}
