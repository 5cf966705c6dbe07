/*
 * Builds a coupon popup that shows one coupon and up to three product tiles, sized in design units
 * where the whole dialog is 720 wide. The constructor inflates and sizes the views, then starts a
 * background image load. Only when that load succeeds does showDialogAfterDownloadBg fill in the
 * text, images and buttons, and it stops first if showDialogView returns false. When a dm image is
 * given, it is a tappable layer that swaps with group_bg once the coupon is received. Clicks go to
 * the NewLuckyListener with a tracking event, and refreshCouponListState switches to the received
 * state after a successful claim.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyWitTK4View extends MarketingBaseView implements View.OnClickListener {

    /**
     * Source of every text, image URL and tracking id shown here, and the object passed back in
     * each listener callback.
     */
    private WitCouponBean witCouponBean;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView mIvHaveGotCoupon;
    private View mRlDialogContainer;
    private Context mContext;
    private TextView tv_title;

    private View title_container;
    private View container_diamond;
    private TextView tv_diamond;
    private View prod1;
    private View prod2;
    private View prod3;
    private View coupon_item1;
    private View dm_bg;
    private View group_bg;
    private ImageView cancel_img;

    /**
     * dealCoupon fills a coupon slot only when its index is below this value and below 3, so with
     * 1 only index 0 is filled.
     */
    private int couponSize = 1;
    /**
     * These sizes are in the same design units as the hard-coded numbers in initView; bgSize and
     * containerHeight both set the height of a 720-wide view.
     */
    private int containerHeight = 1123;
    private int couponHeight = 148;
    private int prodHeight = 157;
    private int bgSize = 1123;
    /**
     * gap_top sets the height of view_margin_bottom_coupon and gap_bottom the height of
     * view_margin_bottom_size, despite the names.
     */
    private int gap_top = 60;
    private int gap_bottom = 1;

    /**
     * Set true when a dm image URL is present and reset to the load result. setCouponIsGet swaps
     * backgrounds only while it is true.
     */
    private boolean hasDmImg = false;
    /**
     * Records the last state passed to setCouponIsGet.
     */
    private boolean mIsHaveGot = false;
    /**
     * These ids are copied from the model in initData and passed unchanged to every SnpmUtils
     * call.
     */
    private String mActivityId;
    private String mSceneId;
    private String mTaskId;
    private String channelCode;
    private String sugType;

    /**
     * initView must run before initData, because initData changes the visibility of views that
     * initView looks up. luckyListener is assigned here, and onClick does nothing while it is
     * null.
     */
    public NewLuckyWitTK4View(Context context, NewLuckyListener listener, WitCouponBean model) {
        super(context, model);
        luckyListener = listener;
        mContext = context;
        this.witCouponBean = model;
        initView(context);
        initData(witCouponBean);
    }

    /**
     * Inflates the layout into this view, caches child views and fixes their sizes; text and
     * images are only set later, after a background loads.
     */
    public void initView(Context context) {
        inflate(context, R.layout.dialog_marketing_wit_tk4_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        dm_bg = findViewById(R.id.dm_bg);
        group_bg = findViewById(R.id.group_bg);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = findViewById(R.id.iv_have_get_coupon);
        coupon_item1 = findViewById(R.id.coupon_item1);
        prod1 = findViewById(R.id.prod_item1);
        prod2 = findViewById(R.id.prod_item2);
        prod3 = findViewById(R.id.prod_item3);
        title_container = findViewById(R.id.title_container);
        container_diamond = findViewById(R.id.container_diamond);
        tv_diamond = findViewById(R.id.tv_diamond);
        tv_title = findViewById(R.id.tv_title);
        cancel_img = findViewById(R.id.cancel_img);


        // The coupon's left block is 185 wide and couponHeight tall, inside a coupon item 527
        // wide.
        View coverContainer1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, coverContainer1, 185f, couponHeight);

        // Each product image is a square prodHeight (157) on a side, inside a product tile 169
        // wide and 264 tall.
        View prod_iv1 = prod1.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, prod_iv1, prodHeight, prodHeight);

        View prod_iv2 = prod2.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, prod_iv2, prodHeight, prodHeight);

        View prod_iv3 = prod3.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, prod_iv3, prodHeight, prodHeight);

        BizDialogUtil.init720pDimens(mContext, prod1, 169f, 264);

        BizDialogUtil.init720pDimens(mContext, prod2, 169f, 264);

        BizDialogUtil.init720pDimens(mContext, prod3, 169f, 264);

        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);

        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);

        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);

        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);

        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);

        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);

        BizDialogUtil.init720pDimens(mContext, title_container, 550, 140);

        // These two spacer views are looked up only to set their heights from the gap fields.
        View view_margin_bottom_size = findViewById(R.id.view_margin_bottom_size);

        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);

        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_size, 58, gap_bottom);

        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);

        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);

        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);

        // dm_bg is clickable because onClick treats a tap on it the same as the get button.
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);

    }

    /**
     * Stores the tracking ids, then picks which image load decides whether the content is shown.
     */
    private void initData(final WitCouponBean model) {
        mSceneId = model.getSceneId();
        mActivityId = model.getActCodeStrings();
        mTaskId = model.getCouponCodeStrings();
        channelCode = model.getChannelCode();
        sugType = model.getSugType();

        // With a dm image, only the dm image load can reveal the content; bgImg is loaded without
        // a callback, so a failed bgImg does not block showing. Without one, the bgImg load does
        // the gating and group_bg is left visible.
        if (!TextUtils.isEmpty(model.getDeImg())) {
            hasDmImg = true;
            group_bg.setVisibility(View.INVISIBLE);
            loadImageOrClose(dm_bg, model.getDeImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isLoadSuccess) {
                    // A failed dm image clears hasDmImg, so later calls to setCouponIsGet leave
                    // dm_bg and group_bg as they are.
                    hasDmImg = isLoadSuccess;
                    if (isLoadSuccess) {
                        NewLuckyWitTK4View.this.showDialogAfterDownloadBg();
                    }
                }
            });
            loadImage(mRlDialogContainer, model.getBgImg());
        } else {
            hasDmImg = false;
            group_bg.setVisibility(View.VISIBLE);
            loadImageOrClose(mRlDialogContainer, model.getBgImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isLoadSuccess) {
                    if (isLoadSuccess) {
                        NewLuckyWitTK4View.this.showDialogAfterDownloadBg();
                    }
                }
            });
        }
    }

    /**
     * Runs from an image-load callback. Each text and button is set here rather than in initView,
     * so nothing is filled if showDialogView returns false.
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (!this.showDialogView()) {
            return;
        }

        tv_title.setText(witCouponBean.getTitle());
        // An empty points quantity hides the whole diamond row rather than showing an empty
        // number.
        if (TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
            container_diamond.setVisibility(View.GONE);
        } else {
            tv_diamond.setText(witCouponBean.getIntegralQuantity());
            container_diamond.setVisibility(View.VISIBLE);
        }

        // Only the first resource detail is used. It feeds the single coupon and its goods feed
        // the tiles in order: goods 0, 1 and 2 go to prod1, prod2 and prod3, and any further goods
        // are skipped. A tile with no matching goods keeps its layout contents.
        List<WitCouponBean.ResourceDetail> resourceDetails = witCouponBean.getResourceDetail();
        if (resourceDetails != null && resourceDetails.size() > 0) {
            WitCouponBean.ResourceDetail detail = resourceDetails.get(0);
            List<WitCouponBean.ResourceDetail.Goods> goodsList = detail.getGoods();
            dealCoupon(detail, 0, coupon_item1,
                    (TextView) coupon_item1.findViewById(R.id.tv_coupon_price),
                    (TextView) coupon_item1.findViewById(R.id.tv_vice_name),
                    (TextView) coupon_item1.findViewById(R.id.tv_coupon_desc));

            if (goodsList != null && goodsList.size() > 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    WitCouponBean.ResourceDetail.Goods goodsBean = goodsList.get(i);
                    if (i == 0) {
                        dealProd(goodsBean, i, prod1,
                                (ImageView) prod1.findViewById(R.id.iv_prod),
                                (TextView) prod1.findViewById(R.id.tv_name),
                                (TextView) prod1.findViewById(R.id.tv_prod_price));
                    } else if (1 == i) {
                        dealProd(goodsBean, i, prod2,
                                (ImageView) prod2.findViewById(R.id.iv_prod),
                                (TextView) prod2.findViewById(R.id.tv_name),
                                (TextView) prod2.findViewById(R.id.tv_prod_price));
                    } else if (2 == i) {
                        dealProd(goodsBean, i, prod3,
                                (ImageView) prod3.findViewById(R.id.iv_prod),
                                (TextView) prod3.findViewById(R.id.tv_name),
                                (TextView) prod3.findViewById(R.id.tv_prod_price));
                    }
                }
            }
        }


        // A get button with no image is made INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        } else {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(this.mIvToGetCoupon, witCouponBean.getBeforeButImg());
        }

        // The use button gets its image here but stays hidden until setCouponIsGet(true).
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }

        // This runs last, so its button visibility overrides what was set just above, except that a
        // get button without an image stays hidden.
        setCouponIsGet(false);
    }

    /**
     * The index and slot guard lets callers pass any index; only the indexes allowed by couponSize
     * and the cap of 3 are drawn.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail detail, int i, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (i >= couponSize || i >= 3) {
            return;
        }

        // Membership "02" picks a colour branch. Besides the coupon texts, both branches recolour
        // the title and the diamond texts outside the coupon item.
        boolean isYellowMemberShip = "02".equals(witCouponBean.getMemberShip());
        if (isYellowMemberShip) {
            tv_price.setTextColor(0xffe22608);
            tv_vice_name.setTextColor(0xffe22608);
            tv_coupon_desc.setTextColor(0xffe22608);
            tv_title.setTextColor(0xffffffff);
            tv_diamond.setTextColor(0xffffffff);
            TextView tv_diamond_x = findViewById(R.id.tv_diamond_x);
            tv_diamond_x.setTextColor(0xffffffff);
            TextView tv_diamond_desc = findViewById(R.id.tv_diamond_desc);
            tv_diamond_desc.setTextColor(0xffffffff);
        } else {
            tv_price.setTextColor(0xffe22608);
            tv_vice_name.setTextColor(0xffe22608);
            tv_coupon_desc.setTextColor(0xffe22608);
            tv_title.setTextColor(0xffffffff);
            tv_diamond.setTextColor(0xffffffff);
            TextView tv_diamond_x = findViewById(R.id.tv_diamond_x);
            tv_diamond_x.setTextColor(0xffffffff);
            TextView tv_diamond_desc = findViewById(R.id.tv_diamond_desc);
            tv_diamond_desc.setTextColor(0xffffffff);
        }

        // Without a coupon background URL, the item background is made fully transparent.
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            coupon_item.setBackgroundColor(0x00000000);
        }
        // The localized yuan text is stripped before formatting, so an amount that already
        // contains it is not shown with the unit twice. An empty amount hides the price.
        if (!TextUtils.isEmpty(detail.getCouponAmount())) {
            displayPrdPrice(tv_price, detail.getCouponAmount()
                    .replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getCouponRuleCode())) {
            // Text sizes here and below are scaled by genScaleXDimens and applied in pixels, so
            // they follow the same scaling as the view sizes.
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22f));
            tv_coupon_desc.setText(detail.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34f));
            tv_vice_name.setText(detail.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills one product tile. Each empty field hides only its own view and leaves the rest of the
     * tile visible.
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods goodsBean, int position, View prod, ImageView iv_prod, TextView tv_name, TextView tv_prod_price) {
        if (!TextUtils.isEmpty(goodsBean.getPictureUrl())) {
            // Rounded corners of 6dp are applied only when the image view is a RoundImageView; a
            // plain ImageView keeps square corners.
            if (iv_prod instanceof RoundImageView) {
                ((RoundImageView) iv_prod).setRoundRadius(BizDialogUtil.dip2px(mContext, 6f));
            }
            // The placeholder drawable shows while the product picture loads.
            loadImage(iv_prod, goodsBean.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            iv_prod.setBackgroundColor(0x00000000);
        }
        if (!TextUtils.isEmpty(goodsBean.getSugGoodsName())) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24f));
            tv_name.setText(goodsBean.getSugGoodsName());
        } else {
            tv_name.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(goodsBean.getPrice())) {
            displayPrdPrice2(tv_prod_price, goodsBean.getPrice()
                    .replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_prod_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the button and background state for "not received" (false) or "received" (true). It
     * runs at the end of showDialogAfterDownloadBg and again after a successful claim.
     */
    private void setCouponIsGet(boolean isGet) {
        mIsHaveGot = isGet;

        // Backgrounds swap only when a dm image loaded: before receiving, the tappable dm_bg
        // shows; after receiving, group_bg replaces it.
        if (hasDmImg) {
            if (isGet) {
                group_bg.setVisibility(View.VISIBLE);
                dm_bg.setVisibility(View.INVISIBLE);
            } else {
                group_bg.setVisibility(View.INVISIBLE);
                dm_bg.setVisibility(View.VISIBLE);
            }
            // Relayout is requested because group_bg changes visibility here.
            group_bg.requestLayout();
        }


        // Received state: the get button hides and the use button shows. The received badge is
        // shown only when an image URL is given for it.
        if (isGet) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(this.mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }
        } else {
            // The received badge is GONE, not INVISIBLE, before receiving, so it takes no layout
            // space. The get button is visible only if it has an image.
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Formats a coupon amount through NewPersonUtil.dealPrice and the price string resource. The
     * text is sized 58, and an AbsoluteSizeSpan over index 0 to 1 shrinks only the first character
     * of the formatted text to 28.
     */
    private void displayPrdPrice(TextView price, String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58f));
            String priceOriContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(priceStr));
            int sizeText = BizDialogUtil.genScaleXDimens(mContext, 28f);
            Spannable spanContent = new SpannableString(priceOriContent);
            spanContent.setSpan(new AbsoluteSizeSpan(sizeText), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(spanContent);
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same formatting as displayPrdPrice for product prices, but at size 26 with no span, so every
     * character has the same size.
     */
    private void displayPrdPrice2(TextView price, String priceStr) {
        if (!TextUtils.isEmpty(priceStr)) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 26f));
            String priceOriContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(priceStr));
            Spannable spanContent = new SpannableString(priceOriContent);
            price.setText(spanContent);
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A failed claim leaves the view in its current state. Success switches to received and
     * reports exposure "04", the same code that a click on the now-visible use button reports.
     */
    @Override
    public void refreshCouponListState(boolean isSucess) {
        if (isSucess) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    /**
     * Exposure codes "03" and "02" match the click codes used below for the close button and the
     * get button.
     */
    @Override
    public void onDialogShow() {
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    /**
     * Returns before any tracking when no listener is set. Otherwise the listener callback runs
     * first and the click event is reported after it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (luckyListener == null) {
            return;
        }

        if (id == R.id.cancel_img) {
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        } else if (id == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        } else if (id == R.id.iv_to_get_coupon || id == R.id.dm_bg) {
            luckyListener.onReceiveClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }
}
