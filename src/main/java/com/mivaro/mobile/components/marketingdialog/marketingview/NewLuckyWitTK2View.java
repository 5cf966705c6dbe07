/*
 * Builds a marketing dialog view that shows a prize title, an optional diamond count and up to two
 * coupon cards from a WitCouponBean, and switches between a receive button and a use button. The
 * constructor inflates and sizes the layout, then starts loading a background image. A successful
 * load is the only path that calls showDialogAfterDownloadBg, which asks the base view whether to
 * show and then binds text, cards and buttons in the not-yet-received state. The host later calls
 * refreshCouponListState(true) to switch to the received state, and clicks are forwarded to the
 * NewLuckyListener. Scene, activity, task, channel and sug-type values read once in initData go
 * into every exposure and click tracking call.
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
 * Each method below starts with a PatchProxy.proxy guard: when the returned result reports
 * isSupported, the method returns at once and its own body does not run.
 */
public class NewLuckyWitTK2View extends MarketingBaseView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private ImageView mIvToGetCoupon;
    private ImageView mIvToUseCoupon;
    private TextView tv_diamond;//星钻面额
    private TextView tv_title;//title
    private ImageView cancel_img;//关闭按钮
    private View mRlDialogContainer;
    /**
     * These tracking keys are filled in initData and passed unchanged to every SnpmUtils call in
     * this view.
     */
    private String mSceneId;
    private String mActivityId;
    private String mTaskId;
    private String channelCode;
    /**
     * Both dealCoupon and the visible-card count in showDialogAfterDownloadBg compare against this
     * cap, so the two must keep using the same value for bound cards and shown cards to agree.
     */
    private int couponSize = 2;//一次最多2张券
    /**
     * The size fields below are read only by initView, so changing them after construction has no
     * effect on the layout.
     */
    private int containerHeight = 988;//整体容器高度
    private int couponHeight = 148;//每个card高度
    private int bgSize = 988;//背景框高度
    private int gap_top = 50;//背景框和容器的距离
    private int gap_bottom = 1;//下边距
    /**
     * Set to true only when the bean has a separate dm image, then replaced by that image's load
     * result; setCouponIsGet swaps dm_bg and group_bg only while it is true.
     */
    private boolean hasDmImg = false;//是否有dm背景图
    private WitCouponBean witCouponBean;//领卡实体类
    private View dm_bg;
    private View group_bg;
    private boolean mIsHaveGot = false;
    private View coupon_item1;
    private View coupon_item2;
    private View coupon_item3;
    private View title_container;
    private View container_diamond;
    private String sugType;

    public NewLuckyWitTK2View(Context context, NewLuckyListener luckyListener, WitCouponBean couponBean) {
        super(context, couponBean);
        // luckyListener is a base-class field; onClick ignores every click while it is null.
        this.luckyListener = luckyListener;
        // mContext must be set before initView, which passes it to every sizing call, and initData
        // must follow initView because it uses the views that initView looks up.
        mContext = context;
        witCouponBean = couponBean;
        initView(context);
        initData(couponBean);
    }

    /**
     * Inflates the layout into this view, looks up every child it later touches, then sizes each
     * one with BizDialogUtil.init720pDimens; all three cards get the same sizes even though at
     * most couponSize of them are ever shown.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1092, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        //解析xml文件
        inflate(context, R.layout.dialog_marketing_wit_tk1_layout, this);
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
        //适配
        View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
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
        // The outer backdrop takes the full 720 width and bgSize height, while dm_bg uses
        // fractional sizes so it sits slightly inside it.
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
        // view_margin_bottom_size takes gap_bottom as its height, and view_margin_bottom_coupon
        // takes gap_top.
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container = findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);
        //添加事件
        dm_bg.setOnClickListener(this);
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    /**
     * Copies the tracking keys and picks which image load decides whether the dialog shows: with a
     * non-empty getDeImg the dm_bg image decides and the main background loads alongside it;
     * otherwise the main background decides.
     */
    private void initData(WitCouponBean couponBean) {
        if (PatchProxy.proxy(new Object[]{couponBean}, this, changeQuickRedirect, false, 1093, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mSceneId = couponBean.getSceneId();
        mActivityId = couponBean.getActCodeStrings();
        mTaskId = couponBean.getCouponCodeStrings();
        channelCode = couponBean.getChannelCode();
        sugType = couponBean.getSugType();
        if (!TextUtils.isEmpty(couponBean.getDeImg())) {
            hasDmImg = true;
            // group_bg stays hidden while dm_bg is the visible backdrop; setCouponIsGet reverses
            // this once the coupon is received.
            group_bg.setVisibility(View.INVISIBLE);
            loadImageOrClose(dm_bg, couponBean.getDeImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, 1101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed load clears hasDmImg, so later state changes leave dm_bg and
                    // group_bg alone, and the dialog is not shown from this callback.
                    hasDmImg = isSuccess;
                    if (isSuccess) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
            // Loaded with plain loadImage and no callback, so its outcome does not affect showing.
            loadImage(mRlDialogContainer, couponBean.getBgImg());
        } else {
            hasDmImg = false;
            group_bg.setVisibility(View.VISIBLE);
            // Without a dm image, the dialog is shown only if the main background loads.
            loadImageOrClose(mRlDialogContainer, couponBean.getBgImg(), new ImgLoadListener() {
                @Override
                public void onLoadCompleted(boolean isSuccess) {
                    if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, 1102, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isSuccess) {
                        showDialogAfterDownloadBg();
                    }
                }
            });
        }
    }

    @Override
    public void showDialogAfterDownloadBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!showDialogView()) {
            return;
        }
        tv_title.setText(witCouponBean.getTitle());
        // An empty diamond quantity hides the whole diamond row with GONE instead of showing an
        // empty number.
        if (!TextUtils.isEmpty(witCouponBean.getIntegralQuantity())) {
            tv_diamond.setText(witCouponBean.getIntegralQuantity());
            container_diamond.setVisibility(View.VISIBLE);
        } else {
            container_diamond.setVisibility(View.GONE);
        }
        List<WitCouponBean.ResourceDetail> resourceDetails = witCouponBean.getResourceDetail();
        if (resourceDetails != null && resourceDetails.size() > 0) {
            // Only indexes 0 to 2 map to a card and later entries are skipped; dealCoupon further
            // drops any index at or above couponSize.
            for (int i = 0; i < resourceDetails.size(); i++) {
                WitCouponBean.ResourceDetail resourceDetail = resourceDetails.get(i);
                if (0 == i) {
                    TextView tv_coupon_price = coupon_item1.findViewById(R.id.tv_coupon_price);
                    TextView tv_vice_name = coupon_item1.findViewById(R.id.tv_vice_name);
                    TextView tv_coupon_desc = coupon_item1.findViewById(R.id.tv_coupon_desc);
                    dealCoupon(resourceDetail, i, coupon_item1, tv_coupon_price, tv_vice_name, tv_coupon_desc);
                } else if (1 == i) {
                    TextView tv_coupon_price = coupon_item2.findViewById(R.id.tv_coupon_price);
                    TextView tv_vice_name = coupon_item2.findViewById(R.id.tv_vice_name);
                    TextView tv_coupon_desc = coupon_item2.findViewById(R.id.tv_coupon_desc);
                    dealCoupon(resourceDetail, i, coupon_item2, tv_coupon_price, tv_vice_name, tv_coupon_desc);
                } else if (2 == i) {
                    TextView tv_coupon_price = coupon_item3.findViewById(R.id.tv_coupon_price);
                    TextView tv_vice_name = coupon_item3.findViewById(R.id.tv_vice_name);
                    TextView tv_coupon_desc = coupon_item3.findViewById(R.id.tv_coupon_desc);
                    dealCoupon(resourceDetail, i, coupon_item3, tv_coupon_price, tv_vice_name, tv_coupon_desc);
                }
            }
        }
        // Card visibility follows the number of bound cards, which is the list size capped by
        // couponSize. With couponSize 2, card 3 is always gone.
        int shownCount = Math.min(couponSize, resourceDetails == null ? 0 : resourceDetails.size());
        coupon_item1.setVisibility(shownCount >= 1 ? VISIBLE : GONE);
        coupon_item2.setVisibility(shownCount >= 2 ? VISIBLE : GONE);
        coupon_item3.setVisibility(shownCount >= 3 ? VISIBLE : GONE);
        // setCouponIsGet(false) at the end recomputes the same receive-button visibility, so both
        // checks must stay on getBeforeButImg.
        if (!TextUtils.isEmpty(witCouponBean.getBeforeButImg())) {
            mIvToGetCoupon.setVisibility(VISIBLE);
            loadImage(mIvToGetCoupon, witCouponBean.getBeforeButImg());
        } else {
            mIvToGetCoupon.setVisibility(INVISIBLE);
        }
        // The use button image is only loaded here, not made visible; setCouponIsGet decides when
        // it appears.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }
        // Every show starts in the not-received state, which also hides all received marks.
        setCouponIsGet(false);
    }

    /**
     * Binds one card: applies fixed text colours to the card and to the shared title and diamond
     * views, sets the card background, then fills price, rule code and prize rule, hiding each
     * empty one with INVISIBLE so the card keeps its size.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail resourceDetail, int i, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{resourceDetail, new Integer(i), coupon_item, tv_price, tv_vice_name, tv_coupon_desc}, this, changeQuickRedirect, false, 1095, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {

            return;
        }
        // Worked case: with couponSize 2 and three details, index 2 returns here, so card 3 stays
        // unbound, matching the visible-card count that hides it.
        if (i >= couponSize || i >= 3) {
            return;
        }
        "02".equals(witCouponBean.getMemberShip());
        // The shared title and diamond views get the same colours on every call, so the result
        // does not depend on how many cards are bound.
        tv_price.setTextColor(0xFFE22608);
        tv_vice_name.setTextColor(0xFFE22608);
        tv_coupon_desc.setTextColor(0xFFE22608);
        tv_title.setTextColor(0xFFFFFFFF);
        tv_diamond.setTextColor(0xFFFFFFFF);
        TextView tv_diamond_x = findViewById(R.id.tv_diamond_x);
        TextView tv_diamond_desc = findViewById(R.id.tv_diamond_desc);
        tv_diamond_x.setTextColor(0xFFFFFFFF);
        tv_diamond_desc.setTextColor(0xFFFFFFFF);
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            // With no card image the background is cleared to transparent, colour 0.
            coupon_item.setBackgroundColor(0);
        }
        if (!TextUtils.isEmpty(resourceDetail.getCouponAmount())) {
            // Removes every occurrence of the marketing_dialog_person_yuan string first, so an
            // amount of 10 followed by that string reaches displayPrdPrice as 10.
            String price = resourceDetail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), "");
            displayPrdPrice(tv_price, price);
        } else {
            tv_price.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(resourceDetail.getCouponRuleCode())) {
            // genScaleXDimens returns a size that is applied as raw pixels; the rule code uses the
            // 22 size and the prize rule the larger 34 size.
            tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
            tv_coupon_desc.setText(resourceDetail.getCouponRuleCode());
        } else {
            tv_coupon_desc.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(resourceDetail.getPrizeRule())) {
            tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 34));
            tv_vice_name.setText(resourceDetail.getPrizeRule());
        } else {
            tv_vice_name.setVisibility(INVISIBLE);
        }

    }

    /**
     * Switches between the receive look and the received look. Received: use button shown, receive
     * button hidden, and every card shows the received mark when getHaveReceiveImg is set. Not
     * received: marks and use button hidden, receive button shown only if its image is set.
     */
    private void setCouponIsGet(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{isGet}, this, changeQuickRedirect, false, 1096, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsHaveGot = isGet;
        // Only when the dm image loaded: received shows group_bg in place of dm_bg, and
        // requestLayout asks for a new layout pass for group_bg.
        if (hasDmImg) {
            if (isGet) {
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
        if (isGet) {
            mIvToGetCoupon.setVisibility(INVISIBLE);
            mIvToUseCoupon.setVisibility(VISIBLE);
            // All three marks are loaded, including the third card's, even though that card is
            // GONE while couponSize is 2.
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                iv_have_get_coupon1.setVisibility(VISIBLE);
                loadImage(iv_have_get_coupon1, witCouponBean.getHaveReceiveImg());
                iv_have_get_coupon2.setVisibility(VISIBLE);
                loadImage(iv_have_get_coupon2, witCouponBean.getHaveReceiveImg());
                iv_have_get_coupon3.setVisibility(VISIBLE);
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
            mIvToGetCoupon.setVisibility(TextUtils.isEmpty(witCouponBean.getBeforeButImg()) ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Formats the price through NewPersonUtil.dealPrice and the marketing_dialog_new_lucky_price
     * string, sets the whole text at the 58 size, then shrinks only the first character to the 28
     * size with an AbsoluteSizeSpan.
     */
    private void displayPrdPrice(TextView tvPrdPriceView, String price) {
        if (PatchProxy.proxy(new Object[]{tvPrdPriceView, price}, this, changeQuickRedirect, false, 1097, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            tvPrdPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            String prdPrice = mContext.getString(R.string.marketing_dialog_new_lucky_price,
                    NewPersonUtil.dealPrice(price));
            SpannableString ss = new SpannableString(prdPrice);
            int prdPriceSize = BizDialogUtil.genScaleXDimens(mContext, 28);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(prdPriceSize);
            // The span range 0 to 1 needs the formatted text to hold at least one character, since
            // setSpan throws when the end lies past the text length.
            ss.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrdPriceView.setText(ss);
            tvPrdPriceView.setVisibility(View.VISIBLE);
        } else {
            tvPrdPriceView.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void refreshCouponListState(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{isGet}, this, changeQuickRedirect, false, 1098, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isGet) {
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
        }
    }


    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1100, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        // With no listener, a click neither reaches any handler nor sends a tracking event.
        if (luckyListener != null) {
            if (viewId == R.id.cancel_img) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
            } else if (viewId == R.id.iv_to_use_coupon) {
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "", channelCode, sugType);
            } else if (viewId == R.id.iv_to_get_coupon || viewId == R.id.dm_bg) {
                luckyListener.onReceiveClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
            }
        }

    }

}
