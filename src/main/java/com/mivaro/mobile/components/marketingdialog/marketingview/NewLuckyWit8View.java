/*
 * Builds a coupon dialog from a WitImgBean. The constructor inflates the layout and sizes its
 * parts in 720-based design units. It then fills the background, coupon background, rule text,
 * amount, subtitle and expiry date from the bean, hiding each text view whose bean field is empty.
 * The bean's scene, act code, activity id and channel code are copied into fields once and reused
 * by every SnpmUtils exposure and click record. Clicks on the close and use images go to the
 * NewLuckyListener, each followed by a click record whose code matches one of the two exposures
 * sent when the dialog shows.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

public class NewLuckyWit8View extends MarketingBaseView implements View.OnClickListener {

    private Context mContext;
    private WitImgBean witImgBean;
    private NewLuckyListener luckyListener;
    /**
     * Mirrors the last value passed to setCouponIsGet; true means the get button is hidden and the
     * use button shown.
     */
    private boolean mIsHaveGot = false;

    private View mRlDialogContainer;
    private View mCouponLayoutContainer;
    private ImageView mIvToUseCoupon, mIvToGetCoupon, mIvHaveGotCoupon;
    private TextView mTvJialefuCouponPrice, mTvJialefuCouponDesc, mTvCouponEndDate, mTvJialefuCouponViceName;
    private ImageView jialefu_cancel_img;

    /**
     * After initData these hold the bean's act code and activity id respectively; both start empty
     * rather than null.
     */
    private String mActivityId = "";
    private String mTaskId = "";
    private String mSceneId;
    private String channelCode;
    private String sugType;

    /**
     * Order matters: initView must run first so the views that initData and
     * showDialogAfterDownloadBg write into have been found.
     */
    public NewLuckyWit8View(Context context, NewLuckyListener luckyListener, WitImgBean witImgBean) {
        super(context);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witImgBean = witImgBean;
        initView(context);
        initData(witImgBean);
    }

    public void initView(Context context) {

        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.dialog_marketing_wit6_layout, this);

        mRlDialogContainer = findViewById(R.id.rl_dialog_container);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        mCouponLayoutContainer = findViewById(R.id.coupon_layout_container);
        mIvHaveGotCoupon = findViewById(R.id.iv_have_get_coupon);
        mTvJialefuCouponPrice = findViewById(R.id.tv_jialefu_coupon_price);
        mTvJialefuCouponDesc = findViewById(R.id.tv_jialefu_coupon_desc);
        mTvCouponEndDate = findViewById(R.id.tv_coupon_end_date);
        mTvJialefuCouponViceName = findViewById(R.id.tv_jialefu_vice_name);
        jialefu_cancel_img = findViewById(R.id.jialefu_cancel_img);

        View lLContainerLEftCOupon = findViewById(R.id.ll_container_left_coupon);
        // Each pair is width then height in 720-based design units handed to BizDialogUtil, e.g.
        // the dialog body is 634 by 689 and the buttons 288 by 72.
        BizDialogUtil.init720pDimens(mContext, lLContainerLEftCOupon, 192, 144);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 634, 689);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 288, 72);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 288, 72);
        BizDialogUtil.init720pDimens(mContext, mCouponLayoutContainer, 557, 144);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 116, 116);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, 58);
        BizDialogUtil.init720pDimens(mContext, jialefu_cancel_img, 46, 46);

        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        jialefu_cancel_img.setOnClickListener(this);
    }

    private void initData(WitImgBean witImgBean) {
        // These ids and channelCode are what every SnpmUtils call in this class sends.
        mSceneId = witImgBean.getSceneId();
        mActivityId = witImgBean.getActCode();
        mTaskId = witImgBean.getActivityId();
        channelCode = witImgBean.getChannelCode();
        // showDialogAfterDownloadBg is called directly, straight after the background load is
        // requested through loadImageOrClose.
        loadImageOrClose(mRlDialogContainer, witImgBean.getBgImg());
        showDialogAfterDownloadBg();
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // Each block below shows one bean field or, when it is empty, clears or hides its view;
        // INVISIBLE keeps the layout space so neighbouring views do not shift.
        if (!TextUtils.isEmpty(witImgBean.getCouponBgImg())) {
            loadImage(mCouponLayoutContainer, witImgBean.getCouponBgImg());
        } else {
            //没有背景图时清除容器背景
            mCouponLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(witImgBean.getCouponRuleCode())) {
            // The pixel unit means the value from genScaleXDimens is applied as-is, without the
            // system font scale.
            mTvJialefuCouponDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 26f));
            mTvJialefuCouponDesc.setText(witImgBean.getCouponRuleCode());
        } else {
            mTvJialefuCouponDesc.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(witImgBean.getButImg())) {
            loadImage(mIvToUseCoupon, witImgBean.getButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(witImgBean.getCouponAmount())) {
            // Every occurrence of the marketing_dialog_person_yuan text is removed from the amount
            // before displayPrdPrice formats it.
            displayPrdPrice(mTvJialefuCouponPrice, witImgBean.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            mTvJialefuCouponPrice.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(witImgBean.getPrizeRule())) {
            //副标题也一直大小不变
            mTvJialefuCouponViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 28f));
            mTvJialefuCouponViceName.setText(witImgBean.getPrizeRule());
        } else {
            mTvJialefuCouponViceName.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(witImgBean.getCouponRuleEndTime())) {
            mTvCouponEndDate.setVisibility(VISIBLE);
            // The end time is converted by NewPersonUtil and appended after the
            // marketing_dialog_new_lucky_end_time prefix.
            String dateTime = NewPersonUtil.getYearMouthDayCnStr(witImgBean.getCouponRuleEndTime());
            mTvCouponEndDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22f));
            mTvCouponEndDate.setText(getContext().getString(R.string.marketing_dialog_new_lucky_end_time) + dateTime);
        } else {
            mTvCouponEndDate.setVisibility(INVISIBLE);
        }
        // Puts the dialog in its claimed state: get button hidden, use button shown.
        setCouponIsGet(true);
    }

    /**
     * Both states hide the have-got badge; they differ only in which of the get and use buttons is
     * visible.
     */
    private void setCouponIsGet(boolean isGet) {
        mIsHaveGot = isGet;
        if (mIsHaveGot) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
            mIvHaveGotCoupon.setVisibility(INVISIBLE);
        } else {
            mIvHaveGotCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(VISIBLE);
        }
    }


    /**
     * 设置价格
     */
    private void displayPrdPrice(TextView textView, String price) {
        // An empty price hides the view; otherwise the whole text is sized from 52 design units
        // and only the first character of the formatted string is shrunk to 28.
        if (!TextUtils.isEmpty(price)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 52f));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int nameSize = BizDialogUtil.genScaleXDimens(mContext, 28f);
            Spannable wordToSpan = new SpannableString(priceContent);
            // The span covers index 0 to 1, so exactly one character is resized;
            // EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either edge.
            wordToSpan.setSpan(new AbsoluteSizeSpan(nameSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(wordToSpan);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean isSuccess) {

    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Both exposures go out on every show: 03 pairs with the close click record and 04 with
        // the use click record sent from onClick.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode,sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "",channelCode,sugType);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // With no listener, clicks are ignored entirely, tracking records included.
        if (luckyListener != null) {
            if (viewId == R.id.jialefu_cancel_img) {
                luckyListener.onClose(witImgBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode,sugType);
            } else if (viewId == R.id.iv_to_use_coupon) {
                luckyListener.onGoUseClick(witImgBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "",channelCode,sugType);
            }

        }
    }
}
