/*
 * Builds a coupon marketing dialog from a WitCouponBean, shows it once its background image loads,
 * and switches it between a not-received state and a received state. The constructor inflates the
 * layout and sizes each view against a 720-wide design before initData starts the background
 * download. The load callback calls showDialogAfterDownloadBg, which fills the title and coupon
 * rows and opens in the not-received state. Later, refreshCouponListState(true) moves the dialog
 * to the received state. Clicks are forwarded to the NewLuckyListener and reported through
 * SnpmUtils with the same scene, activity, task, channel and sug-type ids read from the bean.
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
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyWitTK9View extends MarketingBaseView implements View.OnClickListener {
    private View mRlDialogContainer;
    private ImageView mIvToGetCoupon;
    private ImageView mIvToUseCoupon;
    private ImageView mIvHaveGotCoupon;
    private View title_container, container_diamond;
    private TextView tv_diamond, tv_title;
    private ImageView cancel_img;
    private Context mContext;
    private WitCouponBean witCouponBean;
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;
    private String channelCode;
    private String sugType;
    private View coupon_item1, coupon_item2, coupon_item3;
    /**
     * Sizes are in design units for the 720-wide layout. couponSize is not changed anywhere here,
     * so it stays 1: only the first resource detail is drawn, and coupon rows 2 and 3 end up GONE.
     */
    private int couponSize = 1, couponHeight = 148, containerHeight = 864, bgSize = 864, gap_top = 60, gap_bottom = 1;
    private View dm_bg, group_bg;
    /**
     * True only while a decorative image was requested and loaded. setCouponIsGet reads it to
     * decide whether to swap group_bg and dm_bg.
     */
    private boolean hasDmImg = false;

    /**
     * initView must run before initData, because initData changes the visibility of group_bg and
     * dm_bg, which exist only after inflation.
     */
    public NewLuckyWitTK9View(Context context, NewLuckyListener luckyListener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }

    /**
     * Inflates the layout into this view and sizes each part through BizDialogUtil.init720pDimens.
     * Each coupon row is sized twice: once for the whole row (527 by couponHeight) and once for
     * its left block (174 by couponHeight). The same click listener serves dm_bg, both buttons and
     * the close icon.
     */
    public void initView(Context context) {
        View.inflate(context, R.layout.dialog_marketing_wit_tk9_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        dm_bg = findViewById(R.id.dm_bg);
        group_bg = findViewById(R.id.group_bg);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = (ImageView) findViewById(R.id.iv_have_get_coupon);
        coupon_item1 = findViewById(R.id.coupon_item1);
        coupon_item2 = findViewById(R.id.coupon_item2);
        coupon_item3 = findViewById(R.id.coupon_item3);
        title_container = findViewById(R.id.title_container);
        container_diamond = findViewById(R.id.container_diamond);
        tv_diamond = (TextView) findViewById(R.id.tv_diamond);
        tv_title = (TextView) findViewById(R.id.tv_title);
        cancel_img = (ImageView) findViewById(R.id.cancel_img);
        BizDialogUtil.init720pDimens(mContext, coupon_item1.findViewById(R.id.ll_container_left_coupon), 174f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2.findViewById(R.id.ll_container_left_coupon), 174f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3.findViewById(R.id.ll_container_left_coupon), 174f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720f, bgSize);
        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.83997f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468f, 121f);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468f, 121f);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 527f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 527f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100f, 100f);
        BizDialogUtil.init720pDimens(mContext, title_container, 550f, 140f);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View viewMarginBottomCoupon = findViewById(R.id.view_margin_bottom_coupon);
        // The two spacer views set the vertical gaps: gap_bottom (1 unit) below the button and
        // gap_top (60 units) above the coupons.
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58f, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, viewMarginBottomCoupon, 58f, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46f, 46f);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720f, containerHeight);
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    /**
     * Picks one of two background modes. If there is a decorative image, dm_bg gates the dialog
     * and the plain background loads without affecting display. Otherwise mRlDialogContainer gates
     * it and group_bg stays visible.
     */
    private void initData(WitCouponBean witCouponBean) {
        mSceneId = witCouponBean.getSceneId();
        mActivityId = witCouponBean.getActCodeStrings();
        mTaskId = witCouponBean.getCouponCodeStrings();
        channelCode = witCouponBean.getChannelCode();
        sugType = witCouponBean.getSugType();
        if (!TextUtils.isEmpty(witCouponBean.getDeImg())) {
            hasDmImg = true;
            group_bg.setVisibility(INVISIBLE);
            // Coupon content is filled only when this load succeeds. A failed load leaves hasDmImg
            // false, so later state changes never toggle dm_bg.
            loadImageOrClose(dm_bg, witCouponBean.getDeImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean success) {
                    hasDmImg = success;
                    if (success) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
            loadImage(mRlDialogContainer, witCouponBean.getBgImg());
        } else {
            hasDmImg = false;
            group_bg.setVisibility(VISIBLE);
            loadImageOrClose(mRlDialogContainer, witCouponBean.getBgImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean success) {
                    if (success) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
        }
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // The base class decides whether the dialog may appear. If it refuses, no text, coupons or
        // buttons are filled in.
        if (!showDialogView()) {
            return;
        }
        //通过不同数据设置不同样式的小额券
        tv_title.setText(witCouponBean.getTitle());
        container_diamond.setVisibility(View.GONE);
        List<WitCouponBean.ResourceDetail> resourceDetails = witCouponBean.getResourceDetail();
        if (resourceDetails != null && resourceDetails.size() > 0) {
            // The loop visits every entry, but dealCoupon drops any index at or above couponSize
            // or 3. With couponSize 1 and three entries, only index 0 reaches coupon_item1.
            for (int i = 0; i < resourceDetails.size(); i++) {
                WitCouponBean.ResourceDetail resourceDetail = resourceDetails.get(i);
                if (i == 0) {
                    dealCoupon(resourceDetail, i, coupon_item1, (TextView) coupon_item1.findViewById(R.id.tv_coupon_price), (TextView) coupon_item1.findViewById(R.id.tv_vice_name), (TextView) coupon_item1.findViewById(R.id.tv_coupon_desc));
                } else if (1 == i) {
                    dealCoupon(resourceDetail, i, coupon_item2, (TextView) coupon_item2.findViewById(R.id.tv_coupon_price), (TextView) coupon_item2.findViewById(R.id.tv_vice_name), (TextView) coupon_item2.findViewById(R.id.tv_coupon_desc));
                } else if (2 == i) {
                    dealCoupon(resourceDetail, i, coupon_item3, (TextView) coupon_item3.findViewById(R.id.tv_coupon_price), (TextView) coupon_item3.findViewById(R.id.tv_vice_name), (TextView) coupon_item3.findViewById(R.id.tv_coupon_desc));
                }
            }
        }
        coupon_item1.setVisibility(couponSize >= 1 ? View.VISIBLE : View.GONE);
        coupon_item2.setVisibility(couponSize >= 2 ? View.VISIBLE : View.GONE);
        coupon_item3.setVisibility(couponSize >= 3 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }
        // Runs last so the dialog opens in the not-received state. It resets both button
        // visibilities set just above, but a get button without an image stays hidden.
        setCouponIsGet(false);
    }

    /**
     * Fills one coupon row. Any field whose value is empty is made INVISIBLE rather than GONE, so
     * the row keeps its layout space. The yuan symbol is stripped from the amount before
     * formatting, so the price template supplies the currency mark.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail resourceDetail, int pos, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (pos >= couponSize || pos >= 3) {
            return;
        }
        // The title turns white only when at least one coupon is actually drawn.
        tv_title.setTextColor(Color.WHITE);
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            // Colour 0 is fully transparent, so a row without a background image shows whatever
            // lies behind it.
            coupon_item.setBackgroundColor(0);
        }

        if (!TextUtils.isEmpty(resourceDetail.getCouponAmount())) {
            displayPrdPrice(tv_price, resourceDetail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(INVISIBLE);
        }
        // Caps the price width at 250 design units so a long amount cannot push into the text
        // beside it.
        tv_price.setMaxWidth(BizDialogUtil.get720Width(mContext, 250f));
        if (!TextUtils.isEmpty(resourceDetail.getCouponRuleCode())) {
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22.0f));
            tv_coupon_desc.setText(resourceDetail.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(resourceDetail.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34f));
            tv_vice_name.setText(resourceDetail.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(INVISIBLE);
        }
    }

    private boolean mIsHaveGot = false;

    /**
     * Keeps the two button states mutually exclusive. Received shows the use button and, if an
     * image exists, the received stamp. Not received shows the get button only when it has an
     * image, and hides the stamp with GONE.
     */
    private void setCouponIsGet(boolean isHaveGot) {
        mIsHaveGot = isHaveGot;
        if (hasDmImg) {
            if (isHaveGot) {
                group_bg.setVisibility(View.VISIBLE);
                dm_bg.setVisibility(INVISIBLE);
            } else {
                group_bg.setVisibility(INVISIBLE);
                dm_bg.setVisibility(VISIBLE);
            }
            // Relayout is requested because group_bg may have changed from INVISIBLE to VISIBLE
            // after its first measurement.
            group_bg.requestLayout();
        }

        if (isHaveGot) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(INVISIBLE);
            }
        } else {
            mIvHaveGotCoupon.setVisibility(GONE);
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Sets the price at 58 design units, then shrinks only the first character of the formatted
     * template to 28 units. For example, a price of "10" is formatted through the template, and
     * only its leading character is drawn smaller. The span assumes the formatted string has at
     * least one character.
     */
    private void displayPrdPrice(TextView tvPrice, String price) {
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 54f + 4f));
            String allPrice = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int detailPrice = BizDialogUtil.genScaleXDimens(mContext, 24f + 4f);
            SpannableString span = new SpannableString(allPrice);
            span.setSpan(new AbsoluteSizeSpan(detailPrice), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(span);
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean isGotAll) {
        if (isGotAll) {
            setCouponIsGet(true);
            // Code "04" is the one onClick reports for the use button, so this records that the
            // use button became visible.
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Codes "03" and "02" match the close and receive clicks in onClick, recording that both
        // controls are on screen when the dialog opens.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Without a listener, clicks are ignored and nothing is reported.
        if (luckyListener != null) {
            if (resId == R.id.cancel_img) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            } else if (resId == R.id.iv_to_use_coupon) {
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
            } else if (resId == R.id.iv_to_get_coupon || resId == R.id.dm_bg) {
                luckyListener.onReceiveClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
            }
        }
    }
}
