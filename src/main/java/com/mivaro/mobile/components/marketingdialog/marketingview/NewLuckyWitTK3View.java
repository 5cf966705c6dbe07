/*
 * Builds and runs a marketing dialog that shows a title, an optional points row and up to three
 * coupons, then switches between an unclaimed and a claimed look. The constructor inflates and
 * sizes the views, then starts loading a background image. Only a successful load calls
 * showDialogAfterDownloadBg, which fills the coupons through dealCoupon and displayPrdPrice and
 * ends in the unclaimed state. Clicks go to the NewLuckyListener and are logged through SnpmUtils,
 * and refreshCouponListState(true) later flips the view to its claimed state. hasDmImg, set while
 * loading, decides whether the two background groups are swapped on each state change.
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
 * Registered as the click listener of the get, use and cancel buttons and of the decorated
 * background dm_bg, so onClick routes all four.
 */
public class NewLuckyWitTK3View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Passed into every method's PatchProxy.proxy check below; when a check reports isSupported,
     * that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView                       mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    /**
     * Kept after construction because population, the state switches and every listener call read
     * the bean again.
     */
    private WitCouponBean witCouponBean;

    /**
     * 展示几张优惠券
     */
    private int couponSize = 3;

    /**
     * 弹窗容纳容器高度
     */
    private int containerHeight = 1123;

    // 优惠券的高度。根据样式来定。
    private int couponHeight = 148;

    /**
     * 背景尺寸
     */
    private int bgSize = 1123;
    //优惠券之间的间隙
    private int gap_top = 50;
    //底部间隙
    private float gap_bottom = 1;
    private ImageView cancel_img;
    //优惠券背景图
    private View coupon_item1, coupon_item2, coupon_item3;
    //标题容器
    private View title_container;
    private View container_diamond;
    //带底图处理
    private View dm_bg;
    private View group_bg;
    /**
     * Set to true only when the bean has a decorated image; the load callback then overwrites it
     * with the load result, and setCouponIsGet swaps backgrounds only while it is true.
     */
    private boolean hasDmImg = false;
    private TextView tv_diamond;
    private TextView tv_title;
    private Context mContext;
    /**
     * These five values are copied from the bean in initData and passed unchanged to every
     * SnpmUtils call in this class.
     */
    private String mSceneId;
    private String mActivityId;
    private String mTaskId;
    private String channelCode;
    private String sugType;
    private View mRlDialogContainer;


    /**
     * initView must run before initData, because initData and its image callbacks write to the
     * views that initView looks up.
     */
    public NewLuckyWitTK3View(Context context, NewLuckyListener listener, WitCouponBean baseBean) {
        super(context, baseBean);
        luckyListener = listener;
        mContext = context;
        witCouponBean = baseBean;
        initView(context);
        initData(baseBean);
    }

    /**
     * Only looks up, sizes and wires views; no bean data is read here, so it can safely run first.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1103, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view itself, so each findViewById below searches the new layout.
        inflate(context, R.layout.dialog_marketing_wit_tk1_layout, this);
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
        tv_diamond = findViewById(R.id.tv_diamond);
        tv_title = findViewById(R.id.tv_title);
        cancel_img = findViewById(R.id.cancel_img);
        //优惠券
        View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        // Each coupon item holds its own ll_container_left_coupon and iv_have_get_coupon, so these
        // lookups go through the item view; the left block takes the same couponHeight (148) as
        // its item.
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon1, 185, couponHeight);
        View llContainerLEftCOupon2 = coupon_item2.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon2, 185, couponHeight);
        View llContainerLEftCOupon3 = coupon_item3.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon3, 185, couponHeight);
        View iv_have_get_coupon1 = coupon_item1.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon1, 100, 100);
        View iv_have_get_coupon2 = coupon_item2.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon2, 100, 100);
        View iv_have_get_coupon3 = coupon_item3.findViewById(R.id.iv_have_get_coupon);
        BizDialogUtil.init720pDimens(mContext, iv_have_get_coupon3, 100, 100);

        // The outer background and the container share the height 1123 from bgSize and
        // containerHeight, while each coupon item is 527 by couponHeight.
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, title_container, 550, 140);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        // The float gap_bottom (1) and the int gap_top (50) set the heights of the two spacer
        // views, both 58 wide.
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);

        // A tap on the decorated background is routed like the get button in onClick.
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    /**
     * Reads the tracking ids, then picks which image load decides whether the dialog is populated.
     */
    private void initData(WitCouponBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1104, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mSceneId = bean.getSceneId();
        mActivityId = bean.getActCodeStrings();
        mTaskId = bean.getCouponCodeStrings();
        channelCode = bean.getChannelCode();
        sugType = bean.getSugType();
        // With a decorated image, that image's load gates the dialog and the plain background
        // group stays hidden; the outer background loads alongside with no callback, so its result
        // never blocks showing.
        if (!TextUtils.isEmpty(bean.getDeImg())) {
            hasDmImg = true;
            group_bg.setVisibility(INVISIBLE);
            // The outcome arrives through ImgLoadListener, and the dialog is populated only from a
            // successful callback.
            loadImageOrClose(dm_bg, bean.getDeImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isSuc) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1112, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed decorated load clears hasDmImg, and this callback shows nothing in
                    // that case.
                    hasDmImg = isSuc;
                    if (isSuc) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
            loadImage(mRlDialogContainer, bean.getBgImg());
        } else {
            // Without a decorated image the plain group is shown, and the outer background load is
            // the one that gates the dialog.
            hasDmImg = false;
            group_bg.setVisibility(VISIBLE);
            loadImageOrClose(mRlDialogContainer, bean.getBgImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isSuc) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1113, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isSuc) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
        }
    }

    /**
     * 资源加载成功后，才展现弹层
     */
    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // showDialogView decides whether the dialog may open; when it returns false, nothing below
        // is populated.
        if(!showDialogView()) return;
        tv_title.setText(witCouponBean.getTitle());

        // The points row appears only when the integral quantity text is non-empty; an empty value
        // makes the row GONE, so it takes no space.
        if (!TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
            tv_diamond.setText(witCouponBean.getIntegralQuantity());
            container_diamond.setVisibility(View.VISIBLE);
        } else {
            container_diamond.setVisibility(View.GONE);
        }
        List<WitCouponBean.ResourceDetail> resourceDetail = witCouponBean.getResourceDetail();
        // Only indices 0 to 2 have views, so later entries are skipped here and again by
        // dealCoupon's guards.
        if (resourceDetail != null && resourceDetail.size() > 0) {
            for (int i = 0; i < resourceDetail.size(); i++) {
                WitCouponBean.ResourceDetail detail = resourceDetail.get(i);
                if (i == 0) {
                    dealCoupon(detail, i, coupon_item1, (TextView) coupon_item1.findViewById(R.id.tv_coupon_price), (TextView) coupon_item1.findViewById(R.id.tv_vice_name), (TextView) coupon_item1.findViewById(R.id.tv_coupon_desc));
                } else if (1 == i) {
                    dealCoupon(detail, i, coupon_item2, (TextView) coupon_item2.findViewById(R.id.tv_coupon_price), (TextView) coupon_item2.findViewById(R.id.tv_vice_name), (TextView) coupon_item2.findViewById(R.id.tv_coupon_desc));
                } else if (2 == i) {
                    dealCoupon(detail, i, coupon_item3, (TextView) coupon_item3.findViewById(R.id.tv_coupon_price), (TextView) coupon_item3.findViewById(R.id.tv_vice_name), (TextView) coupon_item3.findViewById(R.id.tv_coupon_desc));
                }
            }
        }
        // Visibility follows the number of filled items: the list length capped by couponSize.
        int shownCount = Math.min(couponSize, resourceDetail == null ? 0 : resourceDetail.size());
        // With a five-entry list, shownCount is min(3, 5) = 3 and all three items show; with two
        // entries it is 2 and the third item is GONE.
        coupon_item1.setVisibility(shownCount >= 1 ? VISIBLE : GONE);
        coupon_item2.setVisibility(shownCount >= 2 ? VISIBLE : GONE);
        coupon_item3.setVisibility(shownCount >= 3 ? VISIBLE : GONE);
        // Before claiming, the get button is shown only when it has an image; the use button just
        // loads its image here and stays hidden until setCouponIsGet(true).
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
        // This runs last, so its button visibility overrides the choices made just above, except
        // that a get button without an image stays hidden. The dialog always starts unclaimed.
        setCouponIsGet(false);
    }

    /**
     * Fills one coupon item from its detail. It sets colours and the background first, then the
     * price, rule and prize text, and hides each text view whose source string is empty.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail detail, int index, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{detail, index, coupon_item, tv_price, tv_vice_name, tv_coupon_desc}, this, changeQuickRedirect, false, 1106, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Together these guards stop writes beyond the three item views, even if couponSize is
        // raised above 3.
        if (index >= couponSize) return;
        if (index >= 3) return;
        boolean isLevelCoupon = "02".equals(witCouponBean.getMemberShip());

        // Item text colours are fixed here and not taken from the bean.
        tv_price.setTextColor(0xFFE22608);
        tv_vice_name.setTextColor(0xFFE22608);
        tv_coupon_desc.setTextColor(0xFFE22608);
        // The title and points labels sit outside the item, so these lines run again for every
        // coupon with the same result.
        tv_title.setTextColor(0xFFFFFFFF);
        tv_diamond.setTextColor(0xFFFFFFFF);
        ((TextView) findViewById(R.id.tv_diamond_x)).setTextColor(0xFFFFFFFF);
        ((TextView) findViewById(R.id.tv_diamond_desc)).setTextColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            // Without a coupon background image, the item background is set to fully transparent.
            coupon_item.setBackgroundColor(0x00000000);
        }

        if (!TextUtils.isEmpty(detail.getCouponAmount())) {
            // Every occurrence of the yuan string resource is removed from the amount, so
            // displayPrdPrice gets only the figure; if nothing is left, displayPrdPrice hides the
            // price view.
            displayPrdPrice(tv_price, detail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getCouponRuleCode())) {
            // The size is given in raw pixels, using the value genScaleXDimens computes from 22;
            // the prize rule below uses 34 the same way.
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
            tv_coupon_desc.setText(detail.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
            tv_vice_name.setText(detail.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(View.INVISIBLE);
        }

    }

    private boolean mIsHaveGot = false;

    /**
     * Applies the claimed or unclaimed look to the two buttons, to the three claimed marks and,
     * while hasDmImg is set, to the two backgrounds.
     */
    private void setCouponIsGet(boolean isHaveGot) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHaveGot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1107, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        mIsHaveGot = isHaveGot;
        // Claimed shows the plain group and hides the decorated image, and unclaimed does the
        // reverse; without a decorated image, both keep the visibility initData gave them.
        if (hasDmImg) {
            if (isHaveGot) {
                group_bg.setVisibility(View.VISIBLE);
                dm_bg.setVisibility(INVISIBLE);
            } else {
                group_bg.setVisibility(INVISIBLE);
                dm_bg.setVisibility(View.VISIBLE);
            }
            group_bg.requestLayout();
        }
        View iv_have_get_coupon1 = coupon_item1.findViewById(R.id.iv_have_get_coupon);
        View iv_have_get_coupon2 = coupon_item2.findViewById(R.id.iv_have_get_coupon);
        View iv_have_get_coupon3 = coupon_item3.findViewById(R.id.iv_have_get_coupon);
        // Marks are set on all three items whatever shownCount was; an item already GONE hides its
        // mark along with it.
        if (isHaveGot) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            // Without a haveReceiveImg, the marks stay hidden even in the claimed state.
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                iv_have_get_coupon1.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon1, witCouponBean.getHaveReceiveImg());
                iv_have_get_coupon2.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon2, witCouponBean.getHaveReceiveImg());
                iv_have_get_coupon3.setVisibility(View.VISIBLE);
                loadImage(iv_have_get_coupon3, witCouponBean.getHaveReceiveImg());
            } else {
                iv_have_get_coupon1.setVisibility(INVISIBLE);
                iv_have_get_coupon2.setVisibility(INVISIBLE);
                iv_have_get_coupon3.setVisibility(INVISIBLE);
            }
        } else {
            iv_have_get_coupon1.setVisibility(INVISIBLE);
            iv_have_get_coupon2.setVisibility(INVISIBLE);
            iv_have_get_coupon3.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(INVISIBLE);
            // The get button returns only when it has an image, the same rule
            // showDialogAfterDownloadBg uses.
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 处理价格展示
     */
    private void displayPrdPrice(TextView text, String text1) {
        if (PatchProxy.proxy(new Object[]{text, text1}, this, changeQuickRedirect, false, 1108, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The main text is set to the pixel size genScaleXDimens gives for 58, and an
        // AbsoluteSizeSpan, whose size is in pixels, shrinks only the range [0,1) to the size for
        // 28. For a four-character formatted string, character 0 is small and characters 1 to 3
        // are large.
        if (!TextUtils.isEmpty(text1)) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            // The shown text is a string resource formatted around the result of
            // NewPersonUtil.dealPrice, not the raw amount.
            String prdPrice = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(text1));
            int sign_prd_price_size = BizDialogUtil.genScaleXDimens(mContext, 28);
            int prd_span_start = 0;
            int prd_span_end = 1;
            Spannable span_pr = new SpannableString(prdPrice);
            span_pr.setSpan(new AbsoluteSizeSpan(sign_prd_price_size), prd_span_start, prd_span_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(span_pr);
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only a true result changes anything: setCouponIsGet(true) switches to the claimed look
     * first, and then an exposure with code 04 is sent; a false result leaves the unclaimed state
     * as it is.
     */
    @Override
    public void refreshCouponListState(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1109, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }

    }

    /**
     * Runs the base class handling first, then sends exposures with codes 03 and 02 on every show.
     */
    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    /**
     * Maps each registered view id to a listener call followed by a click log.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1111, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // With no listener set, every click is ignored and nothing is logged.
        if (luckyListener != null) {
            if (id == R.id.cancel_img) {
                // In each branch the listener is called before the click is logged, with codes 03,
                // 04 and 02 for close, use and receive.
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
}
