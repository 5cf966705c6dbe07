/*
 * Builds a marketing dialog view from a WitCouponBean, showing one coupon, up to three products
 * and a countdown to the coupon's end time. The constructor inflates and sizes the layout, then
 * starts loading the background image. Only a successful load leads to showDialogAfterDownloadBg,
 * which fills the title, coupon, products and buttons and starts the countdown. When less than a
 * day remains, the countdown re-arms itself once a second through a main-looper Handler until
 * onDialogClose clears it, while show, close and click events are reported through SnpmUtils and
 * clicks are forwarded to the NewLuckyListener.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.components.marketingdialog.util.LuckyTimeUtil;

import java.util.List;

public class NewLuckyWitTK12View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Each non-trivial method first passes its arguments and a method index to PatchProxy.proxy
     * with this field. If the result reports isSupported, the method returns at once and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mIvToUseCoupon;
    private ImageView mIvToGetCoupon;
    private ImageView mIvHaveGotCoupon;
    private WitCouponBean witCouponBean;
    private String mActivityId;
    private String mTaskId;
    private String channelCode;
    private String sugType;
    private String mSceneId;
    private View mRlDialogContainer;
    private View coupon_item1;
    private View prod1;
    private View prod2;
    private View prod3;
    private View title_container;
    private TextView tv_title;
    private View container_time;
    private View container_time_sec;
    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_sec;
    private TextView tv_time_desc;
    private TextView dot1;
    private TextView dot2;
    private ImageView cancel_img;
    /**
     * Upper bound on the coupon index that dealCoupon accepts, so with 1 only index 0 is drawn.
     */
    private int couponSize = 1;
    /**
     * initView passes these heights to BizDialogUtil.init720pDimens: containerHeight for the outer
     * container, bgSize for the bg view, couponHeight for the coupon item and its left block, and
     * prodHeight for both the width and height of each product image.
     */
    private int containerHeight = 1263;
    private int couponHeight = 148;
    private int prodHeight = 157;
    private int bgSize = 1123;
    /**
     * gap_top sizes view_margin_bottom_coupon and gap_bottom sizes view_margin_bottom_size, and
     * both spacers are 58 wide.
     */
    private int gap_top = 60;
    private int gap_bottom = 1;
    private Context mContext;
    /**
     * The message code used for countdown ticks; handleMessage ignores any other what value.
     */
    private int whatAnInt = 100;
    private boolean hasDmImg = false;
    /**
     * Bound to the main looper, so each tick runs refreshCountDownView on the UI thread.
     * onDialogClose sets it to null, and after that no further ticks are queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1031, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (whatAnInt == msg.what) {
                refreshCountDownView();
            }
        }
    };
    /**
     * Parsed end time of the first resource detail. It stays 0 when there is no detail, and
     * refreshCountDownView treats 0 as having no countdown.
     */
    private long endTime;

    /**
     * Order matters here: initView must run before initData, because initData loads the background
     * into mRlDialogContainer, which initView looks up. LuckyTimeUtil.requestTimeTask is started
     * before any countdown is computed.
     */
    public NewLuckyWitTK12View(Context context, NewLuckyListener listener, WitCouponBean baseBean) {
        super(context, baseBean);
        luckyListener = listener;
        mContext = context;
        witCouponBean = baseBean;
        LuckyTimeUtil.requestTimeTask();
        initView(context);
        initData(baseBean);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1019, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context,R.layout.dialog_marketing_wit_tk12_layout,this);
        mRlDialogContainer = this.findViewById(R.id.bg);
        mIvToUseCoupon = this.findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = this.findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = this.findViewById(R.id.iv_have_get_coupon);
        coupon_item1 = this.findViewById(R.id.coupon_item1);
        prod1 = this.findViewById(R.id.prod_item1);
        prod2 = this.findViewById(R.id.prod_item2);
        prod3 = this.findViewById(R.id.prod_item3);

        title_container = this.findViewById(R.id.title_container);
        tv_title = this.findViewById(R.id.tv_title);
        container_time = this.findViewById(R.id.container_time);
        container_time_sec = this.findViewById(R.id.container_time_sec);
        tv_day = this.findViewById(R.id.tv_day);
        tv_hour = this.findViewById(R.id.tv_hour);
        tv_min = this.findViewById(R.id.tv_min);
        tv_sec = this.findViewById(R.id.tv_sec);
        tv_time_desc = this.findViewById(R.id.tv_time_desc);
        dot1 = this.findViewById(R.id.dot1);
        dot2 = this.findViewById(R.id.dot2);
        cancel_img = this.findViewById(R.id.cancel_img);

        // The left coupon block and each product image live inside their item views, so they are
        // looked up through the item rather than through this view.
        View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon1, 185f, couponHeight);
        View iv_prod1 = prod1.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod1, prodHeight, prodHeight);
        View iv_prod2 = prod2.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod2, prodHeight, prodHeight);
        View iv_prod3 = prod3.findViewById(R.id.iv_prod);
        BizDialogUtil.init720pDimens(mContext, iv_prod3, prodHeight, prodHeight);

        // Each product item gets 169 by 264. The bg and container both get width 720, so the other
        // widths here are relative to that full width.
        BizDialogUtil.init720pDimens(mContext, prod1, 169, 264f);
        BizDialogUtil.init720pDimens(mContext, prod2, 169, 264f);
        BizDialogUtil.init720pDimens(mContext, prod3, 169, 264f);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121f);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121f);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        BizDialogUtil.init720pDimens(mContext, title_container, 500, 140);

        View mViewMarginBottomSize = this.findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = this.findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46f);

        View container = this.findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);
        // Only these three views take clicks, and onClick tells them apart by id.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
    }

    private void initData(WitCouponBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1020, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // These ids and codes are kept only for the SnpmUtils exposure and click reports.
        mSceneId = bean.getSceneId();
        mActivityId = bean.getActCodeStrings();
        mTaskId = bean.getCouponCodeStrings();
        this.channelCode = bean.getChannelCode();
        this.sugType = bean.getSugType();
        hasDmImg = false;

        // Nothing else is filled until the background finishes loading. When loadSuccess is false,
        // showDialogAfterDownloadBg is not called from here.
        loadImageOrClose(mRlDialogContainer, bean.getBgImg(), new ImgLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(final boolean loadSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(loadSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1032, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 显示弹窗
        if (!showDialogView()) {
            // If showDialogView reports false, none of the views below are filled and no countdown
            // starts.
            return;
        }
        tv_title.setText(witCouponBean.getTitle());
        List<WitCouponBean.ResourceDetail> resourceDetail = witCouponBean.getResourceDetail();
        // Only the first resource detail is used, and it supplies the end time, the single coupon
        // and the goods. With a null or empty list, endTime stays 0 and the coupon and product
        // views keep their layout defaults.
        if (resourceDetail != null && resourceDetail.size() > 0) {
            WitCouponBean.ResourceDetail detail = resourceDetail.get(0);
            // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss, for example a value
            // like 2030-01-31 23:59:59.
            endTime = LuckyTimeUtil.formatDataToLong(detail.getCouponRuleEndTime(), "yyyy-MM-dd HH:mm:ss");
            List<WitCouponBean.ResourceDetail.Goods> goods = detail.getGoods();
            dealCoupon(detail, 0, coupon_item1, coupon_item1.findViewById(R.id.tv_coupon_price), coupon_item1.findViewById(R.id.tv_vice_name), coupon_item1.findViewById(R.id.tv_coupon_desc));

            // Goods fill prod1, prod2 and prod3 by index. A list of five fills the three slots and
            // ignores indexes 3 and 4. A list of one leaves prod2 and prod3 untouched.
            if (goods != null && goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    WitCouponBean.ResourceDetail.Goods good = goods.get(i);
                    if (i == 0) {
                        dealProd(good, i, prod1, prod1.findViewById(R.id.iv_prod), prod1.findViewById(R.id.tv_name), prod1.findViewById(R.id.tv_prod_price));
                    } else if (1 == i) {
                        dealProd(good, i, prod2, prod2.findViewById(R.id.iv_prod), prod2.findViewById(R.id.tv_name), prod2.findViewById(R.id.tv_prod_price));
                    } else if (2 == i) {
                        dealProd(good, i, prod3, prod3.findViewById(R.id.iv_prod), prod3.findViewById(R.id.tv_name), prod3.findViewById(R.id.tv_prod_price));
                    }
                }
            }
        }

        // The visibility set here for the get button is overridden by setCouponIsGet(true) below,
        // which hides it and shows the use button. The image loads started here still take effect.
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
        setCouponIsGet(true);
        // Draws the first countdown state; any further ticks are queued from inside
        // refreshCountDownView.
        refreshCountDownView();
    }


    /**
     * Besides the coupon views, this also restyles tv_title, the time text views and the prod1 to
     * prod3 backgrounds, so it depends on initView having found all of them.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail detail, int i, View coupon_item, TextView tv_price, TextView tv_vice_name, TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{detail, Integer.valueOf(i), coupon_item, tv_price, tv_vice_name, tv_coupon_desc}, this, changeQuickRedirect, false, 1022, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // With couponSize 1, index 0 passes and index 1 returns; the cap of 3 is applied as well.
        if (i >= couponSize || i >= 3) {
            return;
        }
        if ("02".equals(witCouponBean.getMemberShip())) {

        } else {

        }
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 36));
        tv_price.setTextColor(0xffae0000);
        tv_vice_name.setTextColor(0xffae0000);
        tv_coupon_desc.setTextColor(0xffae0000);
        prod1.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        prod2.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        prod3.setBackgroundResource(R.drawable.shape_cpt_wit_13_prod_bg2);
        tv_day.setTextColor(0xffff380f);
        tv_hour.setTextColor(0xffff380f);
        tv_min.setTextColor(0xffff380f);
        tv_sec.setTextColor(0xffff380f);
        dot1.setTextColor(0xffffffff);
        dot2.setTextColor(0xffffffff);
        tv_time_desc.setTextColor(0xffffef3d);
        tv_day.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_hour.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_min.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_sec.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
        tv_title.setTextColor(0xffffffff);


        //coupon
        if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
            loadImage(coupon_item, witCouponBean.getCouponBgImg());
        } else {
            coupon_item.setBackgroundColor(0x00000000);
        }
        // The yuan text from the string resource is removed before formatting. An amount made only
        // of that text becomes empty, and displayPrdPrice then hides the price.
        if (!TextUtils.isEmpty(detail.getCouponAmount())) {
            displayPrdPrice(tv_price, detail.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_price.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getCouponRuleCode())) {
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

    /**
     * Fills one product slot. Each missing field either hides its view with INVISIBLE, which keeps
     * the slot's space, or clears the image background.
     */
    private void dealProd(WitCouponBean.ResourceDetail.Goods good, int position, View parent, ImageView iv_prod, TextView tv_name, TextView tv_prod_price) {
        if (PatchProxy.proxy(new Object[]{good, Integer.valueOf(position), parent, iv_prod, tv_name, tv_prod_price}, this, changeQuickRedirect, false, 1023, new Class[]{WitCouponBean.ResourceDetail.Goods.class, Integer.TYPE, View.class, ImageView.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(good.getPictureUrl())) {
            // Rounding is applied only when the layout provides a RoundImageView, with a radius of
            // 10dp converted to pixels.
            if (iv_prod instanceof RoundImageView) {
                ((RoundImageView) iv_prod).setRoundRadius(BizDialogUtil.dip2px(mContext, 10));
            }
            loadImage(iv_prod, good.getPictureUrl(), R.drawable.base_cpt_iv_place_holder);

        } else {
            iv_prod.setBackgroundColor(0x00000000);
        }
        if (!TextUtils.isEmpty(good.getSugGoodsName())) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 24));
            tv_name.setText(good.getSugGoodsName());
        } else {
            tv_name.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(good.getPrice())) {
            displayPrdPrice2(tv_prod_price, good.getPrice().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
        } else {
            tv_prod_price.setVisibility(View.INVISIBLE);
        }

    }

    private boolean mIsHaveGot = false;

    /**
     * With true, the get button is hidden and the use button is shown, plus the received badge
     * when its image URL is present. With false, the badge is hidden with GONE and the two buttons
     * swap back.
     */
    private void setCouponIsGet(boolean isGet) {
        if (PatchProxy.proxy(new Object[]{new Byte(isGet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1024, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mIsHaveGot = isGet;
        if (isGet) {
            mIvToGetCoupon.setVisibility(View.INVISIBLE);
            mIvToUseCoupon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(witCouponBean.getHaveReceiveImg())) {
                mIvHaveGotCoupon.setVisibility(VISIBLE);
                loadImage(mIvHaveGotCoupon, witCouponBean.getHaveReceiveImg());
            } else {
                mIvHaveGotCoupon.setVisibility(INVISIBLE);
            }
        } else {
            mIvHaveGotCoupon.setVisibility(GONE);
            mIvToUseCoupon.setVisibility(View.INVISIBLE);
            mIvToGetCoupon.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Text size is set in pixels from genScaleXDimens. The whole price uses size 58 except its
     * first character, which an AbsoluteSizeSpan over range 0 to 1 draws at size 28.
     */
    private void displayPrdPrice(TextView mTvCurrentPrice, String price) {
        if (PatchProxy.proxy(new Object[]{mTvCurrentPrice, price}, this, changeQuickRedirect, false, 1025, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            mTvCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 58));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int nameSize = BizDialogUtil.genScaleXDimens(mContext, 28);
            Spannable span = new SpannableString(priceContent);
            span.setSpan(new AbsoluteSizeSpan(nameSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCurrentPrice.setText(span);
            mTvCurrentPrice.setVisibility(View.VISIBLE);
        } else {
            mTvCurrentPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same resource formatting as displayPrdPrice, but at size 26 and without the smaller
     * first character.
     */
    private void displayPrdPrice2(TextView mTvCurrentPrice, String price) {
        if (PatchProxy.proxy(new Object[]{mTvCurrentPrice, price}, this, changeQuickRedirect, false, 1026, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            mTvCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 26));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            Spannable span = new SpannableString(priceContent);
            mTvCurrentPrice.setText(span);
            mTvCurrentPrice.setVisibility(View.VISIBLE);
        } else {
            mTvCurrentPrice.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void refreshCouponListState(boolean isReceiveSucess) {
        // 不需要优惠券状态
    }

    /**
     * Chooses between a day count and an hours, minutes and seconds display. Only the second
     * schedules the next tick, so a countdown of a day or more is drawn once and not refreshed
     * here.
     */
    private void refreshCountDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Values under 100000 are treated as having no valid end time. An end time already passed
        // also hides the countdown, and ticking stops because nothing is queued again.
        if (endTime < 100000 || LuckyTimeUtil.getLuckyTimeDelta(endTime) <= 0) {
            container_time.setVisibility(View.INVISIBLE);
            return;
        }
        // The return value is ignored. The lines below read LuckyTimeUtil's static mDay, mHour,
        // mMinute and mSecond, so this call must come before them.
        LuckyTimeUtil.getTimeFormat(endTime);
        container_time.setVisibility(View.VISIBLE);
        //剩余天数大于0天的情况
        if (LuckyTimeUtil.mDay > 0) {
            // 100天以内显示天数，否则隐藏倒计时
            if (LuckyTimeUtil.mDay >= 100) {
                // For example, 120 days left hides the whole countdown, while 5 days shows 5 with
                // the day description and no seconds row.
                container_time.setVisibility(View.INVISIBLE);
            } else {
                container_time_sec.setVisibility(View.GONE);
                tv_day.setVisibility(View.VISIBLE);
                tv_day.setText("" + LuckyTimeUtil.mDay);
                tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc_day));
            }
        } else {
            // With under a day left, mHour, mMinute and mSecond each go through getTimeDoubleNum
            // before display, and the day view is removed with GONE.
            container_time_sec.setVisibility(View.VISIBLE);
            tv_day.setVisibility(View.GONE);
            tv_hour.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mHour));
            tv_min.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mMinute));
            tv_sec.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mSecond));
            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc));
            // 不足一天时每秒刷新倒计时
            if (mHandler != null) {
                // Clearing first keeps at most one tick pending, even when a handler tick and
                // another caller both trigger a refresh.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(whatAnInt, 1000L);
            }
        }
    }

    @Override
    public void onDialogClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the tick loop. Pending messages are removed and the handler is nulled, so a later
        // refreshCountDownView skips scheduling through its null check.
        super.onDialogClose();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogShow();
        // Exposure is reported twice, with codes 03 and 02. These are the same codes that the
        // close click and the get-button click report in onClick.
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "", channelCode, sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "", channelCode, sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1030, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Without a listener a click does nothing, and no tracking is reported either.
        if (luckyListener != null) {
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
}
