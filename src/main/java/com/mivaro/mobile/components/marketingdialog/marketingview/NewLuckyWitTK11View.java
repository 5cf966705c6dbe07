/*
 * Builds and runs a marketing dialog that shows a title, up to three coupon cards and get, use and
 * close buttons, all taken from one WitCouponBean. The constructor inflates and sizes the views,
 * then starts loading the background image; only a successful load leads to
 * showDialogAfterDownloadBg, which fills the title and cards and puts the buttons in the
 * not-yet-received state. The couponSize field limits both which resource details are drawn and
 * which card views stay visible. Clicks and the show event go to the NewLuckyListener and are
 * reported through SnpmUtils with the ids copied in initData.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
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

/**
 * Acts as the click listener for its own close, get and use buttons; luckyListener is not declared
 * here, so it comes from MarketingBaseView and is assigned in the constructor.
 */
public class NewLuckyWitTK11View extends MarketingBaseView implements View.OnClickListener {

    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView mIvHaveGotCoupon;
    /**
     * Holds the last state passed to setCouponIsGet.
     */
    private boolean mIsHaveGot;
    private Context mContext;
    private View coupon_item1;
    private View coupon_item2;
    private View coupon_item3;
    private View title_container;
    private TextView tv_title;
    private WitCouponBean witCouponBean;

    private String sugType;
    private String channelCode;
    private String mSceneId;
    private String mActivityId;
    private String mTaskId;
    private ImageView cancel_img;
    private int topMargin = -60;
    private int couponSize = 1;//0代表没有优惠券   1代表1个    2代表两个  3代表3个
    /**
     * These three heights, in the same design units as the 720 width used for the full-width
     * views, are passed to init720pDimens in initView for the container, each card and the
     * background.
     */
    private int containerHeight = 1005;
    private int couponHeight = 148;
    private int bgSize =865;

    private int gap_top = 60;
    private int gap_bottom = 1;

    private View mRlDialogContainer;

    private boolean hasDmImg = false;

    /**
     * initView must run before initData, because initData hands mRlDialogContainer to the image
     * loader and the load callback fills views found in initView.
     */
    public NewLuckyWitTK11View(Context context, NewLuckyListener luckyListener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = luckyListener;
        mContext = context;
        this.witCouponBean = witCouponBean;
        initView(context);
        initData(witCouponBean);
    }


    public void initView(Context context) {

        View.inflate(context, R.layout.dialog_marketing_wit_tk11_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = (ImageView) findViewById(R.id.iv_have_get_coupon);

        coupon_item1 = (View) findViewById(R.id.coupon_item1);
        coupon_item2 = (View) findViewById(R.id.coupon_item2);
        coupon_item3 = (View) findViewById(R.id.coupon_item3);
        title_container = (View) findViewById(R.id.title_container);


        // Each card includes its own ll_container_left_coupon, so the lookup is scoped to the card
        // to reach the right copy; each gets 185 wide by couponHeight.
        View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon1, 185, couponHeight);
        View llContainerLEftCOupon2 = coupon_item2.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon2, 185, couponHeight);
        View llContainerLEftCOupon3 = coupon_item3.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon3, 185, couponHeight);


        tv_title = (TextView) findViewById(R.id.tv_title);
        cancel_img = (ImageView) findViewById(R.id.cancel_img);

        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        BizDialogUtil.init720pDimens(mContext, title_container, 500, 110);

        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        // gap_bottom (1) sets the height of the size spacer and gap_top (60) the height of the
        // coupon spacer.
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);

        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container = (View) findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);

        // Only these three views get this listener; the received badge is not clickable through
        // it.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);

    }

    /**
     * The tracking ids are copied before the image load starts, so onDialogShow and onClick can
     * report them.
     */
    private void initData(WitCouponBean couponBean) {
        mSceneId = couponBean.getSceneId();
        mActivityId = couponBean.getActCodeStrings();
        mTaskId = couponBean.getCouponCodeStrings();
        channelCode = couponBean.getChannelCode();
        sugType = couponBean.getSugType();
        hasDmImg = false;
        // Only a successful load continues; a failed load does nothing further in this callback.
        loadImageOrClose(mRlDialogContainer, couponBean.getBgImg(), new ImgLoadListener() {
            @Override
            public void onLoadCompleted(boolean isSuccess) {
                if (isSuccess) {
                    showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // When showDialogView returns false, nothing is filled in and the views keep their
        // inflated state.
        if (!showDialogView()) {
            return;
        }

        tv_title.setText(witCouponBean.getTitle());
        List<WitCouponBean.ResourceDetail> resourceDetails = witCouponBean.getResourceDetail();
        if (resourceDetails != null && resourceDetails.size() > 0) {
            // Indexes 0, 1 and 2 map to the three card views and later details are ignored; for
            // example, with five details and couponSize 3, cards one to three are filled, while
            // with couponSize 1 only detail 0 is drawn.
            for (int i = 0; i < resourceDetails.size(); i++) {
                WitCouponBean.ResourceDetail detail = resourceDetails.get(i);
                if (i == 0) {
                    dealCoupon(detail, i, coupon_item1, (TextView) coupon_item1.findViewById(R.id.tv_coupon_price), (TextView) coupon_item1.findViewById(R.id.tv_vice_name), (TextView) coupon_item1.findViewById(R.id.tv_coupon_desc));
                } else if (1 == i) {
                    dealCoupon(detail, i, coupon_item2, (TextView) coupon_item2.findViewById(R.id.tv_coupon_price), (TextView) coupon_item2.findViewById(R.id.tv_vice_name), (TextView) coupon_item2.findViewById(R.id.tv_coupon_desc));
                } else if (2 == i) {
                    dealCoupon(detail, i, coupon_item3, (TextView) coupon_item3.findViewById(R.id.tv_coupon_price), (TextView) coupon_item3.findViewById(R.id.tv_vice_name), (TextView) coupon_item3.findViewById(R.id.tv_coupon_desc));
                }
            }
        }

        // For example couponSize 2 keeps cards one and two visible and makes card three GONE, so
        // it takes no layout space.
        coupon_item1.setVisibility((couponSize >= 1) ? View.VISIBLE : View.GONE);
        coupon_item2.setVisibility((couponSize >= 2) ? View.VISIBLE : View.GONE);
        coupon_item3.setVisibility((couponSize >= 3) ? View.VISIBLE : View.GONE);


        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(INVISIBLE);
        }

        // The use button is only given its image here; its visibility is decided by the reset
        // below.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {

            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }

        // Resets to the not-yet-received state: get button visible if it has an image, use button invisible, badge
        // gone. This overrides the button visibilities set just above.
        setCouponIsGet(false);
    }

    /**
     * Does nothing for an index at or past couponSize, so the loop in showDialogAfterDownloadBg
     * can pass every detail; the title is restyled on each call with the same values.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail resourceDetail, int index, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {


        if (index < couponSize) {
            if (index < 3) {
                if("02".equals(witCouponBean.getMemberShip())){
                    // The scaled value is applied as raw pixels, for example
                    // 36 design px scaled to the screen width.
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 36));
                }else {
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 36));
                }
                // Opaque dark red for the three card texts, opaque white for the title, as ARGB
                // values.
                tv_price.setTextColor(0xFFAE0000);
                tv_vice_name.setTextColor(0xFFAE0000);
                tv_coupon_desc.setTextColor(0xFFAE0000);
                tv_title.setTextColor(0xFFFFFFFF);

                if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
                    loadImage(coupon_item, witCouponBean.getCouponBgImg());
                } else {
                    // Without a card background image the card gets a fully transparent background
                    // instead.
                    coupon_item.setBackgroundColor(0x00000000);
                }
                if (!TextUtils.isEmpty(resourceDetail.getCouponAmount())) {
                    // The string resource marketing_dialog_person_yuan is removed from the amount
                    // first, so an amount of 10 followed by that string is passed on as 10.
                    displayPrdPrice(tv_price, resourceDetail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
                } else {
                    // A missing field hides only its own text view with INVISIBLE, so the card
                    // keeps its layout.
                    tv_price.setVisibility(View.INVISIBLE);
                }
                //门槛
                if (!TextUtils.isEmpty(resourceDetail.getCouponRuleCode())) {
                    // Text sizes are scaled design pixels: 22 for the rule text, 34 for the prize
                    // rule and 58 for the price.
                    tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
                    tv_coupon_desc.setText(resourceDetail.getCouponRuleCode());
                } else {
                    tv_coupon_desc.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(resourceDetail.getPrizeRule())) {
                    tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
                    tv_vice_name.setText(resourceDetail.getPrizeRule());
                } else {
                    tv_vice_name.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * In the received state the get button hides, the use button shows and the badge shows only if
     * a have-receive image exists; in the other state the badge is GONE and the get button shows
     * only if it has an image.
     */
    private void setCouponIsGet(boolean isHaveGot) {
        mIsHaveGot = isHaveGot;
        if (isHaveGot) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(INVISIBLE);
            }
        } else {
            mIvHaveGotCoupon.setVisibility(GONE);
            mIvToUseCoupon.setVisibility(INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? INVISIBLE : VISIBLE);
        }
    }

    private void displayPrdPrice(TextView tvPrice, String pricestr) {
        if (!TextUtils.isEmpty(pricestr)) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));

            // The cleaned amount goes through NewPersonUtil.dealPrice and is placed into a
            // formatted string resource.
            String price = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(pricestr));
            int size = BizDialogUtil.genScaleXDimens(mContext, 28);
            Spannable span = new SpannableString(price);
            // Only the first character is shrunk to 28 scaled pixels; the rest keeps the 58 size
            // set above.
            span.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(span);
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * No-op in this view; the qualification flag is ignored.
     */
    @Override
    public void refreshCouponListState(boolean tkQualification) {

    }

    @Override
    public void onDialogShow() {
        super.onDialogShow();
        // Two exposure events are sent, with the codes 03 and 02, the same codes onClick reports
        // for the close and get buttons.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // With no listener set, clicks do nothing, tracking included.
        if (luckyListener != null) {
            if (i == R.id.cancel_img) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            } else if (i == R.id.iv_to_use_coupon) {
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
            } else if (i == R.id.iv_to_get_coupon) {
                // The get and use buttons both call onGoUseClick; only the tracking code tells
                // them apart, 02 for get and 04 for use, while close reports 03.
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
            }
        }
    }

}
