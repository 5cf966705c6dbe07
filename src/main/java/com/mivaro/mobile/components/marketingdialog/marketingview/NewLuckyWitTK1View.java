/*
 * Builds a marketing dialog view from one WitCouponBean, showing up to three coupon cards, a
 * title, an optional diamond count and get and use buttons. The constructor inflates and sizes the
 * layout, then initData starts the background image loads. The content is filled only when a
 * watched load reports a picture, which calls showDialogAfterDownloadBg; that method fills the
 * cards through dealCoupon and displayPrdPrice and sets the not-got state, and
 * refreshCouponListState(true) later switches to the got state. Clicks go to the NewLuckyListener,
 * and each user action also records an SnpmUtils event. Every method first calls PatchProxy.proxy
 * and skips its own work when the result reports isSupported.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyWitTK1View extends MarketingBaseView implements View.OnClickListener {
    //用于点击后去使用弹窗
    private ImageView mIvToUseCoupon;
    //用于点击后去领取弹窗
    private ImageView mIvToGetCoupon;
    //已经领取的弹窗
    private ImageView mIvHaveGotCoupon;
    private ImageView cancel_img;
    private View mRlDialogContainer;
    /**
     * Holds the deImg picture when the bean has one; it is also clickable, and onClick treats it
     * like the get button.
     */
    private View dm_bg;
    /**
     * Background layer shown when there is no deImg, or in place of dm_bg once the coupon is got.
     */
    private View group_bg;
    private int topMargin = -60;

    private Context mContext;
    private String mSceneId;
    /**
     * Act-code and coupon-code strings from the bean; like mSceneId, channelCode and sugType they
     * are only passed on to SnpmUtils events.
     */
    private String mActivityId, mTaskId;
    private WitCouponBean witCouponBean;
    private String channelCode;
    private String sugType;
    private View coupon_item1;
    private View coupon_item2;
    private View coupon_item3;
    private View title_container;
    private View container_diamond;
    //判断设置的是多少张券
    private int couponSize = 1;
    private TextView tv_diamond;
    private TextView tv_title;

    /**
     * Fields initialize in order, so bgSize copies 865 and the background and the container get
     * the same height.
     */
    private int containerHeight = 865;
    private int couponHeight = 148;
    private int bgSize = containerHeight;
    /**
     * gap_top sets the height of view_margin_bottom_coupon and gap_bottom the height of
     * view_margin_bottom_size, so the names are swapped against the views they size.
     */
    private int gap_top = 60;
    private int gap_bottom = 1;

    /**
     * Tells setCouponIsGet whether to swap dm_bg and group_bg; true while a deImg is set and its
     * load has not reported a missing picture.
     */
    private boolean hasDmImg = false;

    /**
     * Mirrors the last value passed to setCouponIsGet.
     */
    private boolean mIsHaveGot = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * initView must run before initData, because initData changes group_bg and loads into dm_bg
     * and the background view, which are only looked up in initView.
     */
    public NewLuckyWitTK1View(Context context, NewLuckyListener listener, WitCouponBean newLuckyBean) {
        super(context, newLuckyBean);
        luckyListener = listener;
        mContext = context;
        witCouponBean = newLuckyBean;
        initView(context);
        initData(newLuckyBean);

    }

    public void initView(Context context) {
        // When the proxy reports the call as supported, the body is skipped, so no views are
        // looked up and every later use of these fields would find them null.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1081, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.dialog_marketing_wit_tk1_layout, this);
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
        tv_diamond = findViewById(R.id.tv_diamond);
        tv_title = findViewById(R.id.tv_title);
        cancel_img = (ImageView) findViewById(R.id.cancel_img);

        // The three cards share one layout, so each left price block is looked up inside its own
        // card and sized 185 by couponHeight.
        View first = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, first, 185, couponHeight);
        View second = coupon_item2.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, second, 185, couponHeight);
        View third = coupon_item3.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, third, 185, couponHeight);
        // The background takes bgSize (865) as height, while dm_bg takes a fractional size of its
        // own.
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);

        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        BizDialogUtil.init720pDimens(mContext, title_container, 550, 140);
        // Two spacer views that only set vertical gaps; their width of 58 does not matter to the
        // layout around them.
        View my_view1 = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(mContext, my_view1, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);
        // dm_bg and the three buttons share this view as listener; onClick tells them apart by id.
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    private void initData(WitCouponBean newLuckyBean) {
        if (PatchProxy.proxy(new Object[]{newLuckyBean}, this, changeQuickRedirect, false, 1082, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved once so every later exposure and click event carries the same identifiers.
        mSceneId = newLuckyBean.getSceneId();
        mActivityId = newLuckyBean.getActCodeStrings();
        mTaskId = newLuckyBean.getCouponCodeStrings();
        channelCode = newLuckyBean.getChannelCode();
        sugType = newLuckyBean.getSugType();

        //设置绑定图片的链接
        if (!TextUtils.isEmpty(newLuckyBean.getDeImg())) {
            // With a deImg, group_bg is hidden and the show waits only on the deImg load; the
            // bgImg is loaded with plain loadImage and has no callback.
            hasDmImg = true;
            group_bg.setVisibility(View.INVISIBLE);
            loadImageOrClose(dm_bg, newLuckyBean.getDeImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean hasPic) {
                    if (PatchProxy.proxy(new Object[]{new Byte(hasPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1090, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A missing picture sets hasDmImg false, so setCouponIsGet leaves dm_bg and
                    // group_bg as they are, and since showDialogAfterDownloadBg is not called here
                    // the content is not filled.
                    hasDmImg = hasPic;
                    if (hasPic) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
            loadImage(mRlDialogContainer, newLuckyBean.getBgImg());
        } else {
            // Without a deImg, group_bg stays visible in every state and the show waits on the
            // bgImg load instead.
            hasDmImg = false;
            group_bg.setVisibility(View.VISIBLE);

            loadImageOrClose(mRlDialogContainer, newLuckyBean.getBgImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean hasPic) {
                    if (PatchProxy.proxy(new Object[]{new Byte(hasPic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1091, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (hasPic) {
                        showDialogAfterDownloadBg();
                    }

                }
            });
        }
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // Also returns when showDialogView() is false, so no text, card or button is set unless
        // the base view agrees to show.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1083, new Class[0], Void.TYPE).isSupported || !showDialogView()) {
            return;
        }
        tv_title.setText(witCouponBean.getTitle());
        // An empty integral quantity hides the diamond row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
            tv_diamond.setText(witCouponBean.getIntegralQuantity());
            container_diamond.setVisibility(View.VISIBLE);
        } else {
            container_diamond.setVisibility(View.GONE);

        }
        List<WitCouponBean.ResourceDetail> resource_detail = witCouponBean.getResourceDetail();
        // Only indices 0 to 2 have a card, and dealCoupon also drops any index not below
        // couponSize; with four entries and couponSize 1, only entry 0 reaches coupon_item1 and
        // entries 1 to 3 are ignored.
        if (resource_detail != null && resource_detail.size() > 0) {
            for (int i = 0; i < resource_detail.size(); i++) {
                WitCouponBean.ResourceDetail resourceDetail = resource_detail.get(i);
                if (i == 0) {
                    dealCoupon(resourceDetail, i, coupon_item1
                            , ((TextView) coupon_item1.findViewById(R.id.tv_coupon_price))
                            , ((TextView) coupon_item1.findViewById(R.id.tv_vice_name))
                            , ((TextView) coupon_item1.findViewById(R.id.tv_coupon_desc)));
                } else if (1 == i) {
                    dealCoupon(resourceDetail, i, coupon_item2
                            , ((TextView) coupon_item2.findViewById(R.id.tv_coupon_price))
                            , ((TextView) coupon_item2.findViewById(R.id.tv_vice_name))
                            , ((TextView) coupon_item2.findViewById(R.id.tv_coupon_desc)));
                } else if (2 == i) {
                    dealCoupon(resourceDetail, i, coupon_item3
                            , ((TextView) coupon_item3.findViewById(R.id.tv_coupon_price))
                            , ((TextView) coupon_item3.findViewById(R.id.tv_vice_name))
                            , ((TextView) coupon_item3.findViewById(R.id.tv_coupon_desc)));
                }
            }
        }
        // Visibility depends on couponSize alone, not on the list: with a null or empty list,
        // coupon_item1 still shows whatever its layout holds.
        coupon_item1.setVisibility(couponSize >= 1 ? VISIBLE : GONE);
        coupon_item2.setVisibility(couponSize >= 2 ? VISIBLE : GONE);
        coupon_item3.setVisibility(couponSize >= 3 ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }
        // The use button gets its image here but stays hidden until the got state, since
        // setCouponIsGet(false) below makes it INVISIBLE.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }
        // Runs last so the get and use buttons and the got mark start in the not-got state; the get
        // button stays hidden without an image.
        setCouponIsGet(false);

    }

    /**
     * Fills one card's price, rule and prize texts and its background, and recolors the shared
     * title and diamond texts each time it runs.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail resourceDetail, int index, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{resourceDetail, new Integer(index), coupon_item, tv_price, tv_vice_name, tv_coupon_desc}, this, changeQuickRedirect, false, 1084, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Indices at or past couponSize, or past the third card, leave the card untouched.
        if (index < couponSize && index < 3) {
            boolean bigType = "02".equals(witCouponBean.getMemberShip());
            // Fixed colors overwrite any colors from the layout; the same white is set on the
            // title and diamond texts once per card filled.
            tv_price.setTextColor(0xFFE22608);
            tv_vice_name.setTextColor(0xFFE22608);
            tv_coupon_desc.setTextColor(0xFFE22608);
            tv_title.setTextColor(Color.WHITE);
            tv_diamond.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_diamond_x)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_diamond_desc)).setTextColor(Color.WHITE);
            // Without a coupon background image, the card background is cleared to fully
            // transparent.
            if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
                loadImage(coupon_item, witCouponBean.getCouponBgImg());
            } else {
                coupon_item.setBackgroundColor(0);
            }
            if (!TextUtils.isEmpty(resourceDetail.getCouponAmount())) {
                // Every occurrence of the marketing_dialog_person_yuan string is removed before
                // the price is formatted again; if the amount held only that string, the result is
                // empty and displayPrdPrice hides the price.
                displayPrdPrice(tv_price, resourceDetail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                tv_price.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(resourceDetail.getCouponRuleCode())) {
                // Sizes are in pixels scaled by genScaleXDimens: 22 for the rule text and 34 for
                // the prize text.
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


    @Override
    public void refreshCouponListState(boolean isGetCoupon) {
        // Only true has an effect; false neither returns the view to the not-got state nor records
        // an event.
        if (PatchProxy.proxy(new Object[]{new Byte(isGetCoupon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1087, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isGetCoupon) {
            setCouponIsGet(true);
            // Recorded on each call with true, so repeated calls send repeated events.
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);


        }
    }

    private void setCouponIsGet(boolean get) {
        if (PatchProxy.proxy(new Object[]{new Byte(get ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mIsHaveGot = get;
        // Before the coupon is got, dm_bg is visible and clickable as a get target; after it is
        // got, group_bg replaces it.
        if (hasDmImg) {
            if (get) {
                group_bg.setVisibility(View.VISIBLE);
                dm_bg.setVisibility(View.INVISIBLE);
            } else {
                group_bg.setVisibility(View.INVISIBLE);
                dm_bg.setVisibility(View.VISIBLE);
            }
            // Asks for a new layout pass after group_bg changes visibility.
            group_bg.requestLayout();
        }
        if (get) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            // The got mark shows only when haveReceiveImg is set; otherwise it stays INVISIBLE and
            // keeps its space.
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the not-got state the got mark is GONE, and the get button follows the same
            // beforeButImg rule used in showDialogAfterDownloadBg.
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * Formats the price through NewPersonUtil.dealPrice and the marketing_dialog_new_lucky_price
     * string, then shrinks only the first character of the result.
     */
    private void displayPrdPrice(TextView mTvPrdPrice, String price) {
        if (PatchProxy.proxy(new Object[]{mTvPrdPrice, price}, this, changeQuickRedirect, false, 1086, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            // The whole text gets the scaled size 58, and the span below sets 28 on the range from
            // 0 to 1; if that string begins with a symbol, only the symbol is smaller and the
            // digits keep 58.
            mTvPrdPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            String content = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int mybigPriceSize = BizDialogUtil.genScaleXDimens(mContext, 28);
            Spannable mSpannable = new SpannableString(content);
            mSpannable.setSpan(new AbsoluteSizeSpan(mybigPriceSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPrdPrice.setText(mSpannable);
            mTvPrdPrice.setVisibility(View.VISIBLE);
        } else {
            mTvPrdPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base view is told first, then exposure events 03 and 02 are recorded, in that order.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int vId = v.getId();
        // With no listener a click does nothing, and no click event is recorded either.
        if (luckyListener == null) {
            return;
        }
        if (vId == R.id.cancel_img) {
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);

        } else if (vId == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        } else if (vId == R.id.iv_to_get_coupon || vId == R.id.dm_bg) {
            luckyListener.onReceiveClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }
}
