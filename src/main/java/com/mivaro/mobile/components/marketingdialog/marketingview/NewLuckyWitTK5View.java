/*
 * Builds a marketing dialog view from one WitCouponBean: up to two coupon rows, each with up to
 * two product slots, plus a title, an optional points count and get and use buttons. The
 * constructor sizes every child in initView, then initData starts loading the background image.
 * The text, rows and buttons are filled by showDialogAfterDownloadBg only after that image loads
 * successfully. The view starts in the not-received state, and refreshCouponListState(true)
 * switches it to received by swapping the buttons and stamping the rows. Clicks are passed to the
 * NewLuckyListener and each is followed by a SnpmUtils click report, while showing the dialog
 * sends exposure reports. Each method other than the constructor wraps its body in a
 * PatchProxy.proxy check and runs it only when the result's isSupported is false.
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
 * Holds three coupon row views from the layout, though couponSize caps how many of them are filled
 * and shown; the class registers itself as click listener in initView.
 */
public class NewLuckyWitTK5View extends MarketingBaseView implements View.OnClickListener {

    /**
     * Redirect object passed to every PatchProxy.proxy call in this class; the anonymous load
     * listeners in initData carry their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String mActivityId;
    private String mTaskId;
    private String mSceneId;
    private String channelCode;
    private String sugType;
    /**
     * Same bean passed to the base constructor; it is read again for title, images and rows once
     * the background image has loaded.
     */
    private WitCouponBean witCouponBean;
    /**
     * Bound to R.id.bg; it receives bgImg and is sized 720 by bgSize in initView.
     */
    private View mRlDialogContainer;
    /**
     * Receives deImg when one is given; onClick treats a tap on it the same as a tap on the get
     * button.
     */
    private View dm_bg;
    /**
     * Shown instead of dm_bg when no deImg is given, and swapped with dm_bg by setCouponIsGet when
     * a deImg has loaded.
     */
    private View group_bg;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private View coupon_item1;
    private View coupon_item2;
    private View coupon_item3;
    private TextView tv_diamond;
    private TextView tv_title;
    private ImageView cancel_img;
    private View container_diamond;
    /**
     * Cap on coupon rows: dealCoupon skips indices at or above it, and showDialogAfterDownloadBg
     * shows at most this many rows, so with 2 the third row always ends GONE there.
     */
    private int couponSize = 2;
    /**
     * Size given to R.id.container in initView, equal to bgSize.
     */
    private int containerHeight = 1055;
    /**
     * Shared by each row, its left coupon block and its product slots.
     */
    private int couponHeight = 154;
    /**
     * Side of each square product image; the product slots use prodHeight + 5, that is 108, with
     * couponHeight 154 as their other size.
     */
    private int prodHeight = 103;
    /**
     * Second size of mRlDialogContainer, whose first is 720.
     */
    private int bgSize = 1055;
    //顶部gap
    private int gap_top = 45;
    //底部gap
    private int gap_bottom = 1;
    private View title_container;
    /**
     * Set true as soon as a deImg is given, then overwritten by that image's load result;
     * setCouponIsGet swaps dm_bg and group_bg only while it is true.
     */
    private boolean hasDmImg = false;
    /**
     * Records the last state passed to setCouponIsGet.
     */
    private boolean mIsHaveGot = false;

    /**
     * Stores the listener in the inherited luckyListener, then runs initView before initData,
     * because initData touches group_bg, dm_bg and mRlDialogContainer, which initView looks up.
     */
    public NewLuckyWitTK5View(Context context, NewLuckyListener listener, WitCouponBean baseBean) {
        super(context, baseBean);
        luckyListener = listener;
        mContext = context;
        witCouponBean = baseBean;
        initView(context);
        initData(baseBean);
    }

    /**
     * Inflates the layout into this view, looks up its children and gives each a fixed size
     * through BizDialogUtil.init720pDimens, with the background and the container both given 720
     * as first size. Only dm_bg, the two buttons and cancel_img get this class as click listener.
     */
    public void initView(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1127, new Class[]{Context.class}, Void.TYPE).isSupported) {
            inflate(context, R.layout.dialog_marketing_wit_tk5_layout, this);
            mRlDialogContainer = findViewById(R.id.bg);
            dm_bg = findViewById(R.id.dm_bg);
            group_bg = findViewById(R.id.group_bg);

            mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
            mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
            coupon_item1 = findViewById(R.id.coupon_item1);
            coupon_item2 = findViewById(R.id.coupon_item2);
            coupon_item3 = findViewById(R.id.coupon_item3);
            title_container = findViewById(R.id.title_container);
            container_diamond = findViewById(R.id.container_diamond);
            tv_diamond = findViewById(R.id.tv_diamond);
            tv_title = findViewById(R.id.tv_title);
            cancel_img = findViewById(R.id.cancel_img);

            // All three rows contain the same child ids, so each lookup goes through its row view
            // to reach that row's own copy.
            View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
            BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon1, 188, couponHeight);
            View llContainerLEftCOupon2 = coupon_item2.findViewById(R.id.ll_container_left_coupon);
            BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon2, 188, couponHeight);
            View llContainerLEftCOupon3 = coupon_item3.findViewById(R.id.ll_container_left_coupon);
            BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon3, 188, couponHeight);

            View iv_have_get_coupon1 = coupon_item1.findViewById(R.id.iv_have_get_coupon);
            BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon1, 60, 60);
            View iv_have_get_coupon2 = coupon_item2.findViewById(R.id.iv_have_get_coupon);
            BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon2, 60, 60);
            View iv_have_get_coupon3 = coupon_item3.findViewById(R.id.iv_have_get_coupon);
            BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon3, 60, 60);


            View iv_prod11 = coupon_item1.findViewById(R.id.iv_prod1);
            BizDialogUtil.init720pDimens(mContext, iv_prod11, prodHeight, prodHeight);
            View iv_prod21 = coupon_item2.findViewById(R.id.iv_prod1);
            BizDialogUtil.init720pDimens(mContext, iv_prod21, prodHeight, prodHeight);
            View iv_prod31 = coupon_item3.findViewById(R.id.iv_prod1);
            BizDialogUtil.init720pDimens(mContext, iv_prod31, prodHeight, prodHeight);

            View iv_prod12 = coupon_item1.findViewById(R.id.iv_prod2);
            BizDialogUtil.init720pDimens(mContext, iv_prod12, prodHeight, prodHeight);
            View iv_prod22 = coupon_item2.findViewById(R.id.iv_prod2);
            BizDialogUtil.init720pDimens(mContext, iv_prod22, prodHeight, prodHeight);
            View iv_prod32 = coupon_item3.findViewById(R.id.iv_prod2);
            BizDialogUtil.init720pDimens(mContext, iv_prod32, prodHeight, prodHeight);

            // Each product slot is a little larger than its image, 108 against 103, and as high as
            // the row's couponHeight.
            View prod_item11 = coupon_item1.findViewById(R.id.prod_item1);
            BizDialogUtil.init720pDimens(mContext, prod_item11, prodHeight + 5, couponHeight);
            View prod_item12 = coupon_item1.findViewById(R.id.prod_item2);
            BizDialogUtil.init720pDimens(mContext, prod_item12, prodHeight + 5, couponHeight);

            View prod_item21 = coupon_item2.findViewById(R.id.prod_item1);
            BizDialogUtil.init720pDimens(mContext, prod_item21, prodHeight + 5, couponHeight);
            View prod_item22 = coupon_item2.findViewById(R.id.prod_item2);
            BizDialogUtil.init720pDimens(mContext, prod_item22, prodHeight + 5, couponHeight);

            View prod_item31 = coupon_item3.findViewById(R.id.prod_item1);
            BizDialogUtil.init720pDimens(mContext, prod_item31, prodHeight + 5, couponHeight);
            View prod_item32 = coupon_item3.findViewById(R.id.prod_item2);
            BizDialogUtil.init720pDimens(mContext, prod_item32, prodHeight + 5, couponHeight);


            // Only the third row's gap_prod is sized.
            View gap_prod = coupon_item3.findViewById(R.id.gap_prod);
            BizDialogUtil.init720pDimens(mContext, gap_prod, 36, 1);


            BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
            BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);
            BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
            BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);

            BizDialogUtil.init720pDimens(mContext, coupon_item1, 507, couponHeight);
            BizDialogUtil.init720pDimens(mContext, coupon_item2, 507, couponHeight);
            BizDialogUtil.init720pDimens(mContext, coupon_item3, 507, couponHeight);


            BizDialogUtil.init720pDimens(mContext, title_container, 550, 140);

            View view_margin_bottom_size = findViewById(R.id.view_margin_bottom_size);
            View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);

            // view_margin_bottom_size takes gap_bottom (1), while view_margin_bottom_coupon takes
            // gap_top (45).
            BizDialogUtil.init720pDimens(mContext, view_margin_bottom_size, 58, gap_bottom);
            BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
            BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);

            View container = findViewById(R.id.container);
            BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);

            dm_bg.setOnClickListener(this);
            mIvToUseCoupon.setOnClickListener(this);
            mIvToGetCoupon.setOnClickListener(this);
            cancel_img.setOnClickListener(this);

        }
    }

    /**
     * Copies the tracking ids from the bean and starts the one load that decides when content
     * appears: deImg into dm_bg when given, otherwise bgImg into mRlDialogContainer. The content
     * is filled only from that load's listener on success.
     */
    private void initData(WitCouponBean bean) {
        if (!PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1128, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            mSceneId = bean.getSceneId();
            // Every report call passes mSceneId, then these two, then a code, channelCode and
            // sugType.
            mActivityId = bean.getActCodeStrings();
            mTaskId = bean.getCouponCodeStrings();
            channelCode = bean.getChannelCode();
            sugType = bean.getSugType();
            if (!TextUtils.isEmpty(bean.getDeImg())) {
                hasDmImg = true;
                // group_bg is hidden while dm_bg carries the image.
                group_bg.setVisibility(View.INVISIBLE);
                loadImageOrClose(dm_bg, bean.getDeImg(), new ImgLoadListener() {

                    ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCompleted(boolean success) {
                        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1138, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            // A failed load leaves hasDmImg false, so setCouponIsGet will not swap
                            // the two backgrounds later and group_bg stays INVISIBLE.
                            hasDmImg = success;
                            if (success) {
                                showDialogAfterDownloadBg();
                            }
                        }
                    }
                });
                // bgImg is loaded here without a listener, so showing the content does not wait
                // for it.
                loadImage(mRlDialogContainer, bean.getBgImg());
            } else {
                hasDmImg = false;
                group_bg.setVisibility(View.VISIBLE);
                loadImageOrClose(mRlDialogContainer, bean.getBgImg(), new ImgLoadListener() {
                    ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCompleted(boolean success) {
                        // On a failed load nothing is filled.
                        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1139, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && success) {
                            showDialogAfterDownloadBg();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the content only when the inherited showDialogView() returns true; the points
     * container is shown only for a nonempty getIntegralQuantity.
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported && showDialogView()) {
            tv_title.setText(witCouponBean.getTitle());
            if (!TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
                tv_diamond.setText(witCouponBean.getIntegralQuantity());
                container_diamond.setVisibility(View.VISIBLE);
            } else {
                container_diamond.setVisibility(View.GONE);
            }
            List<WitCouponBean.ResourceDetail> data = witCouponBean.getResourceDetail();
            if (data != null && data.size() > 0) {
                // Indices 0 to 2 map to the three rows and later entries are skipped; dealCoupon
                // then also skips index 2 while couponSize is 2.
                for (int i = 0; i < data.size(); i++) {
                    WitCouponBean.ResourceDetail couponBean = data.get(i);

                    if (i == 0) {
                        dealCoupon(couponBean, i, coupon_item1, (TextView) coupon_item1.findViewById(R.id.tv_coupon_price), (TextView) coupon_item1.findViewById(R.id.tv_vice_name));
                    } else if (1 == i) {
                        dealCoupon(couponBean, i, coupon_item2, (TextView) coupon_item2.findViewById(R.id.tv_coupon_price), (TextView) coupon_item2.findViewById(R.id.tv_vice_name));
                    } else if (2 == i) {
                        dealCoupon(couponBean, i, coupon_item3, (TextView) coupon_item3.findViewById(R.id.tv_coupon_price), (TextView) coupon_item3.findViewById(R.id.tv_vice_name));
                    }

                }
            }

            // Row visibility follows the number of filled rows: the data size capped by couponSize.
            int shownCount = Math.min(couponSize, data == null ? 0 : data.size());
            // For 3 entries shownCount is min(2, 3) = 2, so rows 1 and 2 show and row 3 is GONE;
            // for a null or empty list every row is GONE.
            coupon_item1.setVisibility(shownCount >= 1 ? View.VISIBLE : View.GONE);
            coupon_item2.setVisibility(shownCount >= 2 ? View.VISIBLE : View.GONE);
            coupon_item3.setVisibility(shownCount >= 3 ? View.VISIBLE : View.GONE);

            // The get button shows only with a beforeButImg, and setCouponIsGet(false) below
            // applies the same test again.
            if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
                mIvToGetCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
            } else {
                mIvToGetCoupon.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
                // When an image is given, visibility is left as it was here.
                loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
            } else {
                mIvToUseCoupon.setVisibility(View.INVISIBLE);
            }
            // Runs last, so it decides button visibility: the get button ends VISIBLE when it has an
            // image and the use button INVISIBLE.
            setCouponIsGet(false);
        }
    }

    /**
     * Fills one row from a resource detail and skips it when the index reaches couponSize or 3.
     * Each call sets the title and points texts to white, so those colors change only when at
     * least one row is filled.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail couponBean, int couponIndex, View couponV, TextView mTvCouponPrice, TextView mTvCouponRule) {
        if (!PatchProxy.proxy(new Object[]{couponBean, Integer.valueOf(couponIndex), couponV, mTvCouponPrice, mTvCouponRule}, this, changeQuickRedirect, false, 1130, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class}, Void.TYPE).isSupported && couponIndex < couponSize && couponIndex < 3) {
            "02".equals(witCouponBean.getMemberShip());
            tv_title.setTextColor(Color.WHITE);
            tv_diamond.setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_diamond_x)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_diamond_desc)).setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
                loadImage(couponV, witCouponBean.getCouponBgImg());
            } else {
                couponV.setBackgroundColor(Color.TRANSPARENT);
            }
            // The yuan string resource is removed before formatting; an amount made only of that
            // string becomes empty, and displayPrdPrice then hides the price view.
            if (!TextUtils.isEmpty(couponBean.getCouponAmount())) {
                displayPrdPrice(mTvCouponPrice, couponBean.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                mTvCouponPrice.setVisibility(INVISIBLE);
            }
            if (!TextUtils.isEmpty(couponBean.getPrizeRule())) {
                // The rule text size is scaled from 24 and set in pixels.
                mTvCouponRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24));
                mTvCouponRule.setText(couponBean.getPrizeRule());
            } else {
                mTvCouponRule.setVisibility(INVISIBLE);
            }

            List<WitCouponBean.ResourceDetail.Goods> goods = couponBean.getGoods();
            if (goods != null && goods.size() > 0) {
                // Only the first two goods reach the row's two product slots; later goods are
                // skipped.
                for (int i = 0; i < goods.size(); i++) {
                    WitCouponBean.ResourceDetail.Goods prod = goods.get(i);
                    if (i == 0) {
                        dealProd(prod, i, couponV, (ImageView) couponV.findViewById(R.id.iv_prod1), (TextView) couponV.findViewById(R.id.tv_prod_price1));
                    } else if (1 == i) {
                        dealProd(prod, i, couponV, (ImageView) couponV.findViewById(R.id.iv_prod2), (TextView) couponV.findViewById(R.id.tv_prod_price2));
                    }
                }
            }

        }
    }

    /**
     * Fills one product slot: the picture is loaded with base_cpt_iv_place_holder as placeholder,
     * or the slot's background is made transparent; the price has the yuan string removed and is
     * hidden when empty.
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods prod, int prodIndex, View couponV, ImageView iv_prod, TextView tv_prod_price) {
        if (!PatchProxy.proxy(new Object[]{prod, Integer.valueOf(prodIndex), couponV, iv_prod, tv_prod_price}, this, changeQuickRedirect, false, 1131, new Class[]{WitCouponBean.ResourceDetail.Goods.class, Integer.TYPE, View.class, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(prod.getPictureUrl())) {
                loadImage(iv_prod, prod.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
            } else {
                iv_prod.setBackgroundColor(Color.TRANSPARENT);
            }
            if (!TextUtils.isEmpty(prod.getPrice())) {
                displayPrdPrice2(tv_prod_price, prod.getPrice().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                tv_prod_price.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Passing true switches to the received state: the get button is hidden, the use button is
     * shown, and all three rows, hidden ones included, get the received stamp when haveReceiveImg
     * is given. Passing false hides the stamps and the use button and shows the get button if it
     * has an image.
     */
    private void setCouponIsGet(boolean res) {
        // With hasDmImg true, the received state shows group_bg and hides dm_bg, and the other
        // state does the reverse; requestLayout asks for a new layout pass after the switch.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(res ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1132, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            mIsHaveGot = res;
            if (hasDmImg) {
                if (res) {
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
            if (res) {
                mIvToGetCoupon.setVisibility(View.INVISIBLE);
                // The use button becomes VISIBLE here even when no afterButImg was loaded into it.
                mIvToUseCoupon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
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
                mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Formats the price through NewPersonUtil.dealPrice and the marketing_dialog_new_lucky_price
     * resource, sets the view's size from 58 in pixels, and draws only the first character of the
     * result at the size from 28. Empty input hides the view.
     */
    private void displayPrdPrice(TextView tvPrice, String price) {
        if (!PatchProxy.proxy(new Object[]{tvPrice, price}, this, changeQuickRedirect, false, 1133, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(price)) {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
                String priceText = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
                SpannableString spannableString = new SpannableString(priceText);
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(BizDialogUtil.genScaleXDimens(mContext, 28));
                spannableString.setSpan(absoluteSizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);
                tvPrice.setVisibility(VISIBLE);
                return;
            }
            tvPrice.setVisibility(INVISIBLE);
        }
    }

    /**
     * Formats like displayPrdPrice but keeps the view's own text size and adds no span; used for
     * product prices.
     */
    private void displayPrdPrice2(TextView tvPrice, String price) {
        if (!PatchProxy.proxy(new Object[]{tvPrice, price}, this, changeQuickRedirect, false, 1134, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(price)) {
                String priceText = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
                tvPrice.setText(priceText);
                tvPrice.setVisibility(VISIBLE);
                return;
            }
            tvPrice.setVisibility(INVISIBLE);
        }
    }

    /**
     * Acts only on true: switches to the received state and sends exposure code 04, the code
     * onClick reports for the use button. False does nothing, so nothing here returns the view to
     * the not-received state.
     */
    public void refreshCouponListState(boolean refresh) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1135, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && refresh) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }

    /**
     * Calls the base first, then sends exposure codes 03 and 02, the codes onClick reports for
     * close and get.
     */
    public void onDialogShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
            super.onDialogShow();
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
        }
    }

    /**
     * Does nothing when luckyListener is null. Each branch calls the listener first and then sends
     * the click report with its code; a tap on dm_bg is handled as a get.
     */
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1137, new Class[]{View.class}, Void.TYPE).isSupported) {
            int vId = v.getId();
            if (luckyListener != null) {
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
    }
}
