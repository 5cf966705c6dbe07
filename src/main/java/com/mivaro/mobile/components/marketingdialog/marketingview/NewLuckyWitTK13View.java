/*
 * Builds a marketing coupon dialog view from a WitCouponBean, showing one coupon, up to three
 * goods, a title, and get, use and close buttons. The constructor inflates and sizes the layout in
 * initView. It then calls initData, which stores the ids used for event logging and starts loading
 * the background image. Only a successful load reaches showDialogAfterDownloadBg, which fills the
 * coupon through dealCoupon, the goods through dealProd and the buttons through setCouponIsGet.
 * Clicks go to the NewLuckyListener and are logged through SnpmUtils, and onDialogShow logs
 * exposure events. Every method except the constructor and refreshCouponListState first asks
 * PatchProxy.proxy and returns early when it reports the call as supported.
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
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;

import java.util.List;

public class NewLuckyWitTK13View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class, each call giving its own method number
     * alongside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRlDialogContainer;//弹窗容器
    private ImageView mIvToUseCoupon;//去使用
    private ImageView mIvToGetCoupon;//立即领取
    private ImageView mIvHaveGotCoupon;//已领取
    private View coupon_item1, prod1, prod2, prod3;//优惠券，3商品
    private View title_container;//弹窗title
    private TextView tv_title;//弹窗title
    private ImageView cancel_img;//关闭
    private WitCouponBean witCouponBean;
    /**
     * dealCoupon handles an index only while it is below this value, so with 1 only index 0 is
     * ever filled.
     */
    private int couponSize = 1;// list就1个
    /**
     * Height given to the outer container in initView; like the other sizes here it is a design
     * value on the same scale as the 720 width given to the full-width views.
     */
    private int containerHeight = 1263;
    private int couponHeight = 148;//优惠券size,图片的
    private int prodHeight = 157;//商品size,图片的
    private int bgSize = 1123;//背景图片高度
    /**
     * Height of the spacer view_margin_bottom_coupon, while gap_bottom sizes the spacer
     * view_margin_bottom_size.
     */
    private int gap_top = 60;
    private int gap_bottom = 1;
    private Context mContext;
    private boolean hasDmImg = false;
    private String mActivityId;
    private String mTaskId;
    private String channelCode;
    private String sugType;
    private String mSceneId;
    /**
     * Holds the last value passed to setCouponIsGet.
     */
    private boolean mIsHaveGot = false;

    public NewLuckyWitTK13View(Context context, NewLuckyListener luckyListener, WitCouponBean witCouponBean) {
        super(context, witCouponBean);
        this.luckyListener = luckyListener;
        // mContext must be set before initView, because every sizing call there reads it.
        mContext = context;
        this.witCouponBean = witCouponBean;
        // initView must run before initData, because the background load callback fills the views
        // that initView looks up.
        initView(context);
        initData(witCouponBean);
    }


    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1033, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view, then finds each child that later steps touch; the iv_prod
        // lookups are scoped to each goods cell because all three cells reuse the same child id.
        inflate(context, R.layout.dialog_marketing_wit_tk13_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        mIvToUseCoupon = findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = findViewById(R.id.iv_have_get_coupon);
        coupon_item1 = findViewById(R.id.coupon_item1);
        prod1 = findViewById(R.id.prod_item1);
        prod2 = findViewById(R.id.prod_item2);
        prod3 = findViewById(R.id.prod_item3);
        title_container = findViewById(R.id.title_container);
        tv_title = findViewById(R.id.tv_title);
        cancel_img = findViewById(R.id.cancel_img);

        View M_ll_container_left_coupon = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        // The left coupon part is 185 wide against the full coupon item's 527, both at
        // couponHeight.
        BizDialogUtil.init720pDimens(mContext, M_ll_container_left_coupon, 185, couponHeight);
        View ivProd1 = prod1.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, ivProd1, prodHeight, prodHeight);
        View ivProd2 = prod2.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, ivProd2, prodHeight, prodHeight);
        View ivProd3 = prod3.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, ivProd3, prodHeight, prodHeight);
        // Each goods cell is 169 by 264, while the picture inside it is a prodHeight square of
        // 157.
        BizDialogUtil.init720pDimens(mContext, prod1, 169, 264);
        BizDialogUtil.init720pDimens(mContext, prod2, 169, 264);
        BizDialogUtil.init720pDimens(mContext, prod3, 169, 264);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);

        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        BizDialogUtil.init720pDimens(mContext, title_container, 500, 100);
        View view = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(mContext, view, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);

        // Only the two action buttons and the close icon get this listener, and onClick tells them
        // apart by view id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    private void initData(WitCouponBean witCouponBean) {
        if (PatchProxy.proxy(new Object[]{witCouponBean}, this, changeQuickRedirect, false, 1034, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // These ids are kept for the SnpmUtils calls in onDialogShow and onClick.
        this.mSceneId = witCouponBean.getSceneId();
        this.mActivityId = witCouponBean.getActCodeStrings();
        this.mTaskId = witCouponBean.getCouponCodeStrings();
        this.channelCode = witCouponBean.getChannelCode();
        this.sugType = witCouponBean.getSugType();
        hasDmImg = false;
        // Nothing here fills the dialog content; that happens only in the callback when
        // loadSuccess is true.
        loadImageOrClose(mRlDialogContainer, witCouponBean.getBgImg(), new ImgLoadListener() {
            @Override
            public void onLoadCompleted(boolean loadSuccess) {
                // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
                if (PatchProxy.proxy(new Object[]{new Byte(loadSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (loadSuccess) {
                    showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops before any content is set when showDialogView reports false.
        if (!showDialogView()) {
            return;
        }
        tv_title.setText(witCouponBean.getTitle());
        List<WitCouponBean.ResourceDetail> resDetailLst = witCouponBean.getResourceDetail();
        // Only the first resource detail is used; a null or empty list leaves the coupon and goods
        // slots untouched, while the buttons below are still set up.
        if (resDetailLst != null && resDetailLst.size() > 0) {
            WitCouponBean.ResourceDetail data = resDetailLst.get(0);

            List<WitCouponBean.ResourceDetail.Goods> goods = data.getGoods();

            // Index 0 passes dealCoupon's couponSize check; any other index would make it return
            // at once.
            dealCoupon(data, 0, coupon_item1,
                    (TextView) coupon_item1.findViewById(R.id.tv_coupon_price),
                    (TextView) coupon_item1.findViewById(R.id.tv_vice_name),
                    (TextView) coupon_item1.findViewById(R.id.tv_coupon_desc)
            );
            if (goods != null && goods.size() > 0) {
                // Goods map to slots by position and later ones are skipped; for example, five
                // goods fill prod1 to prod3 and drop the last two, while one good fills only
                // prod1.
                for (int i = 0; i < goods.size(); i++) {
                    WitCouponBean.ResourceDetail.Goods data1 = goods.get(i);
                    if (i == 0) {
                        dealProd(data1, 0, prod1, (ImageView) prod1.findViewById(R.id.iv_prod),
                                (TextView) prod1.findViewById(R.id.tv_name),
                                (TextView) prod1.findViewById(R.id.tv_prod_price));
                    } else if (1 == i) {
                        dealProd(data1, 1, prod2, (ImageView) prod2.findViewById(R.id.iv_prod),
                                (TextView) prod2.findViewById(R.id.tv_name),
                                (TextView) prod2.findViewById(R.id.tv_prod_price));
                    } else if (2 == i) {
                        dealProd(data1, 2, prod3, (ImageView) prod3.findViewById(R.id.iv_prod),
                                (TextView) prod3.findViewById(R.id.tv_name),
                                (TextView) prod3.findViewById(R.id.tv_prod_price));
                    }
                }

            }
        }
        // The get button shows only when there is a before-button image; each missing button image
        // leaves its button INVISIBLE.
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(View.VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
        }
        //默认新人未领取
        setCouponIsGet(false);
    }

    /**
     * 处理coupon
     */
    private void dealCoupon(WitCouponBean.ResourceDetail baseCoupon, int index, View coupon, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{baseCoupon, index, coupon, tv_price, tv_vice_name, tv_coupon_desc}, this, changeQuickRedirect, false, 1036, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // With couponSize 1, an index of 1 or more returns before any styling.
        if (index >= couponSize || 3 <= index) {
            return;
        }
        boolean isSKMember = "02".equals(witCouponBean.getMemberShip());
        // The styling here reaches beyond the coupon: the title size and colour and all three
        // goods cell backgrounds change only when a coupon with an accepted index is processed.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 36));
        tv_price.setTextColor(0xffAE0000);
        tv_vice_name.setTextColor(0xffAE0000);
        tv_coupon_desc.setTextColor(0xffAE0000);
        if (null != prod1) {
            prod1.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        }
        if (null != prod2) {
            prod2.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        }
        if (null != prod3) {
            prod3.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        }
        tv_title.setTextColor(0xffFFFFFF);
        // A missing coupon background image gives the coupon a transparent background instead.
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon, witCouponBean.getCouponBgImg());
        } else {
            coupon.setBackgroundColor(Color.TRANSPARENT);
        }
        // Every occurrence of the yuan string resource is removed before formatting; for example,
        // an amount of 20 followed by that text reaches displayPrdPrice as just 20.
        if (!TextUtils.isEmpty(baseCoupon.getCouponAmount())) {
            displayPrdPrice(tv_price, baseCoupon.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            // Empty fields use INVISIBLE rather than GONE, so the hidden text keeps its space in
            // the layout.
            tv_price.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(baseCoupon.getCouponRuleCode())) {
            // Text sizes are converted to pixels by genScaleXDimens: 22 for the rule code and 34
            // for the prize rule.
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
            tv_coupon_desc.setText(baseCoupon.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(baseCoupon.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
            tv_vice_name.setText(baseCoupon.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理prod
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods baseCoupon, int index, View coupon, ImageView iv_prod, TextView tv_name, TextView tv_prod_price) {
        if (PatchProxy.proxy(new Object[]{baseCoupon, index, coupon, iv_prod, tv_name, tv_prod_price}, this, changeQuickRedirect, false, 1037, new Class[]{WitCouponBean.ResourceDetail.Goods.class, Integer.TYPE, View.class, ImageView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 10 dp corner radius is applied only when the view is a RoundImageView and is set
        // before loading; without a URL the picture gets a transparent background and no
        // placeholder.
        if (!TextUtils.isEmpty(baseCoupon.getPictureUrl())) {
            if (iv_prod instanceof RoundImageView) {
                ((RoundImageView) iv_prod).setRoundRadius(BizDialogUtil.dip2px(mContext, 10));/*设置圆角半径*/
            }
            loadImage(iv_prod, baseCoupon.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);
        } else {
            iv_prod.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(baseCoupon.getSugGoodsName())) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24));
            tv_name.setText(baseCoupon.getSugGoodsName());
        } else {
            tv_name.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(baseCoupon.getPrice())) {
            // The price is stripped of the yuan text in the same way as the coupon amount, but it
            // is shown through the smaller single-size format of displayPrdPrice2.
            displayPrdPrice2(tv_prod_price, baseCoupon.getPrice().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_prod_price.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshCouponListState(boolean isSucess) {
    }

    private void setCouponIsGet(boolean isHaveGot) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHaveGot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When received, the get button is swapped for the use button, and the badge shows only if
        // there is a badge image. When not received, the badge is GONE, the use button is hidden,
        // and the get button is visible only with a before-button image.
        mIsHaveGot = isHaveGot;
        if (isHaveGot) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(View.VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(View.INVISIBLE);
            }
        } else {
            mIvHaveGotCoupon.setVisibility(View.GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 格式化商品价格
     */
    private void displayPrdPrice(TextView tvPrdPrice, String price) {
        if (PatchProxy.proxy(new Object[]{tvPrdPrice, price}, this, changeQuickRedirect, false, 1039, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            // The whole text is sized at 58 (scaled), then the span below draws only the first
            // character at 28. For example, with a four-character formatted text, character 0 is
            // drawn at the 28 size and characters 1 to 3 at 58.
            tvPrdPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            // The output of dealPrice is inserted into the marketing_dialog_new_lucky_price format
            // string, which displayPrdPrice2 also uses.
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            AbsoluteSizeSpan numSpan = new AbsoluteSizeSpan(BizDialogUtil.genScaleXDimens(mContext, 28));
            Spannable spannable = new SpannableString(priceContent);
            spannable.setSpan(numSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrdPrice.setText(spannable);
            tvPrdPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrdPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 格式化商品价格
     */
    private void displayPrdPrice2(TextView tvPrdPrice, String price) {
        if (PatchProxy.proxy(new Object[]{tvPrdPrice, price}, this, changeQuickRedirect, false, 1040, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            // Uses the same format string as displayPrdPrice but one size of 26 and no span; this
            // is used for the goods prices.
            tvPrdPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 26));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            Spannable spannable = new SpannableString(priceContent);
            tvPrdPrice.setText(spannable);
            tvPrdPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrdPrice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's onDialogShow runs first. Then two exposure events are logged with codes 03
        // and 02, the same codes that onClick logs for the close and get buttons.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1042, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Without a listener the click is dropped before any event is logged.
        if (luckyListener == null) {
            return;
        }
        // Each branch calls the listener first and then logs the click: close logs 03, use logs 04
        // and get logs 02. The use and get buttons both call onGoUseClick and differ only in the
        // logged code.
        if (id == R.id.cancel_img) {
            luckyListener.onClose(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        } else if (id == R.id.iv_to_use_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);

        } else if (id == R.id.iv_to_get_coupon) {
            luckyListener.onGoUseClick(witCouponBean);
            SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);

        }
    }
}
