/*
 * Builds a marketing dialog view that shows up to three coupons, each with up to two product
 * pictures, and switches between a "get" state and a "use" state. The constructor inflates and
 * sizes the layout, then initData reads the tracking ids from the WitCouponBean and starts loading
 * a background image. Only when that load reports success does showDialogAfterDownloadBg fill in
 * the title, coupons, products and buttons. Clicks are forwarded to the NewLuckyListener and
 * reported through SnpmUtils.clickBuryPoint, and refreshCouponListState(true) moves the view into
 * the received state. hasDmImg is shared by the image callbacks and setCouponIsGet, which use it
 * to decide whether dm_bg or group_bg is visible.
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

/**
 * Every method here, though not the constructor, first calls PatchProxy.proxy with its own number,
 * and returns at once with its body skipped when the result reports isSupported.
 */
public class NewLuckyWitTK6View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Static, shared by all instances, and passed into every PatchProxy.proxy call in this class,
     * including those inside the anonymous image listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 优惠券数量
    private int couponSize = 3;
    // 外层容器高度
    private int containerHeight = 1219;
    // 优惠券单个容器高度
    private int couponHeight = 154;
    // 商品图片高度
    private int prodHeight = 103;
    // 背景高度
    private int bgSize = 1219;
    // 优惠券区域上下间距
    private int gap_top = 38;
    /**
     * gap_top sets the height of view_margin_bottom_coupon and gap_bottom sets the height of
     * view_margin_bottom_size, in initView; neither value is changed afterwards.
     */
    private int gap_bottom = 1;

    /**
     * Set in initData when a non-empty getDeImg exists, and overwritten by that image's load
     * result; setCouponIsGet reads it to decide whether to swap dm_bg and group_bg.
     */
    private boolean hasDmImg = false;

    private View mRlDialogContainer;
    private View coupon_item1;
    private View coupon_item2;
    private View coupon_item3;
    private View title_container;
    private View container_diamond;
    private View dm_bg;
    private View group_bg;
    private TextView tv_title;
    private TextView tv_diamond;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView cancel_img;
    /**
     * These five ids are copied from the bean once, in initData, and then passed unchanged to
     * every SnpmUtils exposure and click call.
     */
    private String mActivityId;//活动id
    private String mTaskId;//优惠券Code
    private String mSceneId;//场景
    private String channelCode;
    private String sugType;


    private Context mContext;
    private WitCouponBean witCouponBean;

    /**
     * Written only by setCouponIsGet, where it holds the last state that was passed in.
     */
    private boolean mIsHaveGot = false;

    /**
     * initView must run before initData, because initData and the load callbacks use group_bg,
     * dm_bg and mRlDialogContainer, and those are only looked up in initView.
     */
    public NewLuckyWitTK6View(Context context, NewLuckyListener listener, WitCouponBean entityBase) {
        super(context, entityBase);
        luckyListener = listener;
        this.mContext = context;
        witCouponBean = entityBase;
        initView(context);
        initData(entityBase);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1140, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating with this as the root attaches the layout to the view, so the findViewById
        // calls below search the inflated tree.
        View.inflate(context, R.layout.dialog_marketing_wit_tk6_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        dm_bg = findViewById(R.id.dm_bg);
        group_bg = findViewById(R.id.group_bg);
        mIvToUseCoupon = (ImageView) findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = (ImageView) findViewById(R.id.iv_to_get_coupon);
        coupon_item1 = findViewById(R.id.coupon_item1);
        coupon_item2 = findViewById(R.id.coupon_item2);
        coupon_item3 = findViewById(R.id.coupon_item3);
        title_container = findViewById(R.id.title_container);
        container_diamond = findViewById(R.id.container_diamond);
        tv_diamond = (TextView) findViewById(R.id.tv_diamond);
        tv_title = (TextView) findViewById(R.id.tv_title);
        cancel_img = (ImageView) findViewById(R.id.cancel_img);

        // The three coupon items share one item layout, so each child is looked up inside its own
        // coupon_item rather than through this view's findViewById.
        View llContainerLeftCoupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLeftCoupon1, 188f, couponHeight);
        View llContainerLeftCoupon2 = coupon_item2.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLeftCoupon2, 188f, couponHeight);
        View llContainerLeftCoupon3 = coupon_item3.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLeftCoupon3, 188f, couponHeight);

        View iv_have_get_coupon1 = coupon_item1.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon1, 60f, 60f);
        View iv_have_get_coupon2 = coupon_item2.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon2, 60f, 60f);
        View iv_have_get_coupon3 = coupon_item3.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon3, 60f, 60f);

        View iv_prod1 = coupon_item1.findViewById(R.id.iv_prod1);
        BizDialogUtil.init720pDimens(mContext, iv_prod1, prodHeight, prodHeight);
        View iv_prod2 = coupon_item2.findViewById(R.id.iv_prod1);
        BizDialogUtil.init720pDimens(mContext, iv_prod2, prodHeight, prodHeight);
        View iv_prod3 = coupon_item3.findViewById(R.id.iv_prod1);
        BizDialogUtil.init720pDimens(mContext, iv_prod3, prodHeight, prodHeight);
        View iv_prod4 = coupon_item1.findViewById(R.id.iv_prod2);
        BizDialogUtil.init720pDimens(mContext, iv_prod4, prodHeight, prodHeight);
        View iv_prod5 = coupon_item2.findViewById(R.id.iv_prod2);
        BizDialogUtil.init720pDimens(mContext, iv_prod5, prodHeight, prodHeight);
        View iv_prod6 = coupon_item3.findViewById(R.id.iv_prod2);
        BizDialogUtil.init720pDimens(mContext, iv_prod6, prodHeight, prodHeight);
        // Each product slot is sized prodHeight + 5 wide, which is 108, around an image that is
        // 103 square, and is couponHeight tall, which is 154, matching its coupon row.
        View prod_item1_coupon1 = coupon_item1.findViewById(R.id.prod_item1);
        BizDialogUtil.init720pDimens(mContext, prod_item1_coupon1, prodHeight + 5, couponHeight);
        View prod_item2_coupon1 = coupon_item1.findViewById(R.id.prod_item2);
        BizDialogUtil.init720pDimens(mContext, prod_item2_coupon1, prodHeight + 5, couponHeight);
        View prod_item1_coupon2 = coupon_item2.findViewById(R.id.prod_item1);
        BizDialogUtil.init720pDimens(mContext, prod_item1_coupon2, prodHeight + 5, couponHeight);
        View prod_item2_coupon2 = coupon_item2.findViewById(R.id.prod_item2);
        BizDialogUtil.init720pDimens(mContext, prod_item2_coupon2, prodHeight + 5, couponHeight);
        View prod_item1_coupon3 = coupon_item3.findViewById(R.id.prod_item1);
        BizDialogUtil.init720pDimens(mContext, prod_item1_coupon3, prodHeight + 5, couponHeight);
        View prod_item2_coupon3 = coupon_item3.findViewById(R.id.prod_item2);
        BizDialogUtil.init720pDimens(mContext, prod_item2_coupon3, prodHeight + 5, couponHeight);

        // Only coupon_item3's gap_prod is sized here; the gap views in the first two items keep
        // their layout size.
        View gap_prod = coupon_item3.findViewById(R.id.gap_prod);
        BizDialogUtil.init720pDimens(mContext, gap_prod, 36f, 1f);

        // Widths and heights are given in the same units in which the full-width background and
        // container take 720; bgSize and containerHeight are both 1219.
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720f, bgSize);
        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468f, 121f);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468f, 121f);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 507f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 507f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 507f, couponHeight);
        BizDialogUtil.init720pDimens(mContext, title_container, 550f, 140f);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58f, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58f, gap_top);

        BizDialogUtil.init720pDimens(mContext, cancel_img, 46f, 46f);

        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720f, containerHeight);

        // dm_bg is clickable as well as the buttons, and onClick treats a tap on it like a tap on
        // the get button.
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);

    }

    /**
     * Takes one of two paths. With a decoration image, dm_bg decides when the dialog body appears
     * and the background loads alongside it. Without one, the background image decides instead.
     */
    private void initData(WitCouponBean entityBase) {
        if (PatchProxy.proxy(new Object[]{entityBase}, this, changeQuickRedirect, false, 1141, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }

        mSceneId = entityBase.getSceneId();
        mActivityId = entityBase.getActCodeStrings();
        mTaskId = entityBase.getCouponCodeStrings();
        channelCode = entityBase.getChannelCode();
        sugType = entityBase.getSugType();
        // group_bg is hidden before loading starts, so only dm_bg can show while the decoration
        // image is pending.
        if (!TextUtils.isEmpty(entityBase.getDeImg())) {
            hasDmImg = true;
            group_bg.setVisibility(View.INVISIBLE);
            loadImageOrClose(dm_bg, entityBase.getDeImg(), new MarketingBaseView.ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean flag) {
                    if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1151, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A failed load sets hasDmImg to false and the body is not filled here. A
                    // later setCouponIsGet then leaves group_bg and dm_bg as they are.
                    hasDmImg = flag;
                    if (flag) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
            // This is a plain load with no listener, so whether the background loads has no effect
            // on when the body is shown in this branch.
            loadImage(mRlDialogContainer, entityBase.getBgImg());

        } else {
            hasDmImg = false;
            group_bg.setVisibility(View.VISIBLE);
            // Here the background load itself triggers showDialogAfterDownloadBg; if flag is
            // false, nothing further is filled in by this view.
            loadImageOrClose(mRlDialogContainer, entityBase.getBgImg(), new MarketingBaseView.ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean flag) {
                    if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1152, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (flag) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
        }

    }


    /**
     * Runs from an image-load callback. It fills the visible content and finishes with
     * setCouponIsGet(false), which resets the buttons and badges to the not-yet-received state.
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // showDialogView comes from MarketingBaseView; when it returns false, none of the content
        // below is set.
        if (!showDialogView()) {
            return;
        }

        tv_title.setText(witCouponBean.getTitle());

        // An empty or null integral quantity hides the whole diamond row rather than showing an
        // empty number.
        if (!TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
            tv_diamond.setText(witCouponBean.getIntegralQuantity());
            container_diamond.setVisibility(View.VISIBLE);
        } else {
            container_diamond.setVisibility(View.GONE);
        }

        //处理优惠券
        List<WitCouponBean.ResourceDetail> resourceDetail = witCouponBean.getResourceDetail();
        // Entries past the third reach none of the branches, so they are ignored; dealCoupon also
        // checks the index against couponSize.
        if (resourceDetail != null && resourceDetail.size() > 0) {
            for (int i = 0; i < resourceDetail.size(); i++) {
                WitCouponBean.ResourceDetail r = resourceDetail.get(i);
                if (i == 0) {
                    dealCoupon(r, i, coupon_item1, (TextView) coupon_item1.findViewById(R.id.tv_coupon_price), (TextView) coupon_item1.findViewById(R.id.tv_vice_name));
                } else if (1 == i) {
                    dealCoupon(r, i, coupon_item2, (TextView) coupon_item2.findViewById(R.id.tv_coupon_price), (TextView) coupon_item2.findViewById(R.id.tv_vice_name));
                } else if (2 == i) {
                    dealCoupon(r, i, coupon_item3, (TextView) coupon_item3.findViewById(R.id.tv_coupon_price), (TextView) coupon_item3.findViewById(R.id.tv_vice_name));
                }
            }
        }

        // Visibility follows the number of filled items: the resource details capped by couponSize.
        int shownCount = Math.min(couponSize, resourceDetail == null ? 0 : resourceDetail.size());
        // Example: five resource details give min(3, 5) = 3, so all three items are shown. Two
        // details give 2, so coupon_item3 is GONE. A null list gives 0, so all three are GONE.
        coupon_item1.setVisibility(shownCount >= 1 ? View.VISIBLE : View.GONE);
        coupon_item2.setVisibility(shownCount >= 2 ? View.VISIBLE : View.GONE);
        coupon_item3.setVisibility(shownCount >= 3 ? View.VISIBLE : View.GONE);

        //处理按钮
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }

        // The after-button image is loaded now but stays hidden; setCouponIsGet(false) below makes
        // mIvToUseCoupon INVISIBLE in either case.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }

        // This also works out the get button's visibility again from getBeforeButImg, with the
        // same result as the block above.
        setCouponIsGet(false);
    }

    /**
     * 处理单个优惠券
     */
    private void dealCoupon(WitCouponBean.ResourceDetail r, int index, View coupon_item, TextView tvCouponPrice, TextView tvViceName) {
        // Fills one coupon row: price, rule text, background and up to two products. The title and
        // diamond text colours are set to white again on every call.
        if (PatchProxy.proxy(new Object[]{r, index, coupon_item, tvCouponPrice, tvViceName}, this, changeQuickRedirect, false, 1143, new Class[]{WitCouponBean.ResourceDetail.class, int.class, View.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both limits hold at once: an index of 3 or more is rejected even if couponSize is
        // raised, because only three item views exist.
        if (index >= couponSize || index >= 3) {
            return;
        }

        boolean isVip = "02".equals(witCouponBean.getMemberShip());
        tv_title.setTextColor(Color.WHITE);
        tv_diamond.setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.tv_diamond_x)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.tv_diamond_desc)).setTextColor(Color.WHITE);

        // Every row loads the same getCouponBgImg from the bean, not an image from its own
        // resource detail.
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            coupon_item.setBackgroundColor(Color.TRANSPARENT);
        }

        //处理优惠券金额
        if (!TextUtils.isEmpty(r.getCouponAmount())) {
            // Every occurrence of the marketing_dialog_person_yuan string is removed from the
            // amount before displayPrdPrice formats it again.
            displayPrdPrice(tvCouponPrice, r.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tvCouponPrice.setVisibility(View.INVISIBLE);
        }
        //处理优惠券使用说明
        if (!TextUtils.isEmpty(r.getPrizeRule())) {
            // The size is applied as raw pixels, so genScaleXDimens must already return a pixel
            // value.
            tvViceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24f));
            tvViceName.setText(r.getPrizeRule());
        } else {
            tvViceName.setVisibility(View.INVISIBLE);
        }

        //商品
        List<WitCouponBean.ResourceDetail.Goods> goods = r.getGoods();
        // Only the first two goods reach dealProd, one for each of the iv_prod1/tv_prod_price1 and
        // iv_prod2/tv_prod_price2 slots; any further goods are dropped.
        if (goods != null && goods.size() > 0) {
            for (int j = 0; j < goods.size(); j++) {
                WitCouponBean.ResourceDetail.Goods good = goods.get(j);
                if (j == 0) {
                    dealProd(good, j, coupon_item, (ImageView) coupon_item.findViewById(R.id.iv_prod1), (TextView) coupon_item.findViewById(R.id.tv_prod_price1));
                } else if (1 == j) {
                    dealProd(good, j, coupon_item, (ImageView) coupon_item.findViewById(R.id.iv_prod2), (TextView) coupon_item.findViewById(R.id.tv_prod_price2));
                }
            }
        }
    }

    /**
     * 处理优惠券-单个商品
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods goods, int j, View coupon_item, ImageView ivProd1, TextView tvProdPrice1) {
        // Fills one product slot; the index j is only forwarded for the PatchProxy check.
        if (PatchProxy.proxy(new Object[]{goods, new Integer(j), coupon_item, ivProd1, tvProdPrice1}, this, changeQuickRedirect, false, 1144, new Class[]{WitCouponBean.ResourceDetail.Goods.class, Integer.TYPE, View.class, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        //处理商品图片
        if (!TextUtils.isEmpty(goods.getPictureUrl())) {
            // The place-holder drawable is passed with the URL, so the slot has an image to show
            // while loading.
            loadImage(ivProd1, goods.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            ivProd1.setBackgroundColor(Color.TRANSPARENT);
        }

        //处理商品价格
        if (!TextUtils.isEmpty(goods.getPrice())) {
            // Products are formatted with the same unit stripping as coupon amounts, but through
            // displayPrdPrice2, which applies no size spans.
            displayPrdPrice2(tvProdPrice1, goods.getPrice().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tvProdPrice1.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Moves the view between its two states. true shows the use button and the received badges,
     * and false shows the get button with no badges. The swap between dm_bg and group_bg happens
     * only when hasDmImg is true.
     */
    private void setCouponIsGet(boolean hasReceiveImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasReceiveImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1145, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mIsHaveGot = hasReceiveImg;
        // In the decoration-image state, receiving hides dm_bg and shows group_bg in its place.
        // requestLayout is called because group_bg was INVISIBLE until now.
        if (hasDmImg) {
            if (hasReceiveImg) {
                group_bg.setVisibility(View.VISIBLE);
                dm_bg.setVisibility(View.INVISIBLE);
            } else {
                group_bg.setVisibility(View.INVISIBLE);
                dm_bg.setVisibility(View.VISIBLE);
            }
            group_bg.requestLayout();
        }

        View iv_have_get_coupon1 = coupon_item1.findViewById(R.id.iv_have_get_coupon);
        View iv_have_get_coupon2 = coupon_item2.findViewById(R.id.iv_have_get_coupon);
        View iv_have_get_coupon3 = coupon_item3.findViewById(R.id.iv_have_get_coupon);

        // The badges are set on all three items, even ones already GONE because there are fewer
        // coupons; a GONE parent keeps them hidden.
        if (hasReceiveImg) {

            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                //有领取角标

                iv_have_get_coupon1.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon1, witCouponBean.getHaveReceiveImg());

                iv_have_get_coupon2.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon2, witCouponBean.getHaveReceiveImg());

                iv_have_get_coupon3.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon3, witCouponBean.getHaveReceiveImg());
            } else {
                iv_have_get_coupon1.setVisibility(View.INVISIBLE);
                iv_have_get_coupon2.setVisibility(View.INVISIBLE);
                iv_have_get_coupon3.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_have_get_coupon1.setVisibility(View.INVISIBLE);
            iv_have_get_coupon2.setVisibility(View.INVISIBLE);
            iv_have_get_coupon3.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            // The get button is shown again only when a before-button image exists, which matches
            // the choice made in showDialogAfterDownloadBg.
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Formats a coupon amount large, at 58 scaled units, and makes only the first character
     * smaller, at 28.
     */
    private void displayPrdPrice(TextView mTvPrdPrice, String price) {
        if (PatchProxy.proxy(new Object[]{mTvPrdPrice, price}, this, changeQuickRedirect, false, 1146, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(price)) {
            // The scaled value is applied as raw pixels.
            mTvPrdPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58f)); // 特殊处理xy轴
            // The span below assumes the currency sign is the first character of this formatted
            // string. If the format string changes, a different character is resized.
            String txt = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int size = BizDialogUtil.genScaleXDimens(mContext, 28f); // 特殊处理xy轴

            Spannable spannable = new SpannableString(txt);
            //对"￥"设置单独的大小，请注意索引
            spannable.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPrdPrice.setText(spannable);
            mTvPrdPrice.setVisibility(VISIBLE);
        } else {
            mTvPrdPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same formatting as displayPrdPrice, but with the TextView's own text size and no span.
     */
    private void displayPrdPrice2(TextView mTvPrdPrice, String price) {
        if (PatchProxy.proxy(new Object[]{mTvPrdPrice, price}, this, changeQuickRedirect, false, 1147, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(price)) {
            String txt = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));

            mTvPrdPrice.setText(txt);
            mTvPrdPrice.setVisibility(VISIBLE);
        } else {
            mTvPrdPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only true has any effect. It switches to the received state and sends one exposure with
     * "04"; false leaves the view as it is.
     */
    @Override
    public void refreshCouponListState(boolean hasReceiveImg) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasReceiveImg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (hasReceiveImg) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);

        }
    }

    /**
     * The base class handles the show first, then two exposures are sent in the order "03" and
     * then "02".
     */
    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1149, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);

    }

    /**
     * Every tap is ignored while luckyListener is null. In each case the listener is called before
     * the click is recorded.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1150, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int i = v.getId();
        if (luckyListener == null) {
            return;
        }

        if (i == R.id.cancel_img) {
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        } else if (i == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        } else if (i == R.id.iv_to_get_coupon || i == R.id.dm_bg) {
            luckyListener.onReceiveClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }
}
