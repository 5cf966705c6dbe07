/*
 * Builds a coupon marketing dialog. The constructor inflates the layout, sizes its views and
 * starts loading a background image from the coupon bean. Only a successful load goes on to fill
 * the title, the first coupon card, the use button and a countdown. The countdown reads static
 * fields that LuckyTimeUtil fills; with less than a day left it reschedules itself each second
 * through a main-looper Handler until the dialog closes and the handler is dropped. Clicks go to
 * the NewLuckyListener, and each show, click and all-received event sends a SnpmUtils tracking
 * call with a fixed code.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.graphics.Color;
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
import com.mivaro.mobile.components.marketingdialog.NewPersonUtil;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.SnpmUtils;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.components.marketingdialog.util.LuckyTimeUtil;

import java.util.List;

public class NewLuckyWitTK10View extends MarketingBaseView implements View.OnClickListener {
    /**
     * Static redirect handed to every PatchProxy.proxy guard below; when a guard reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private WitCouponBean witCouponBean;
    private String mSceneId, mActivityId, mTaskId,channelCode,sugType;
    private View dm_bg;
    private View group_bg;
    /**
     * Number of coupon cards to fill and show. At its value of 1, only index 0 passes the k <
     * couponSize check in dealCoupon, and only coupon_item1 stays visible.
     */
    private int couponSize = 1;
    private ImageView cancel_img;
    /**
     * Heights and widths in the same units as the other init720pDimens arguments, where 720 is
     * used for the full-width views.
     */
    private int couponHeight = 148; private int containerHeight = 1004; private int bgSize = 864;
    private int gap_top = 70; private int gap_bottom = 1;
    private ImageView mIvHaveGotCoupon;
    private ImageView mIvToGetCoupon, mIvToUseCoupon;
    private View mRlDialogContainer;
    private View coupon_item1, coupon_item2, coupon_item3;
    private View title_container;
    private TextView tv_day, tv_hour, tv_min, tv_sec, tv_title, tv_time_desc;
    private TextView dot1,dot2;
    private View container_time,container_time_sec;
    /**
     * Message code that the countdown posts to mHandler; handleMessage reacts only to this value.
     */
    private int whatAnInt = 100;
    /**
     * Coupon end time as parsed from the first resource detail. It stays 0 until
     * showDialogAfterDownloadBg sets it, and the countdown hides itself below 100000.
     */
    private long endTime;
    private boolean hasDmImg = false;

    /**
     * The luckyListener field is assigned before any view is built, so onClick can forward events
     * as soon as buttons are wired.
     */
    public NewLuckyWitTK10View(Context context, NewLuckyListener luckyListener, WitCouponBean couponBean) {
        super(context, couponBean);
        this.luckyListener = luckyListener;
        mContext = context;
        witCouponBean = couponBean;
        LuckyTimeUtil.requestTimeTask();
        // initView must run before initData, because initData uses group_bg and
        // mRlDialogContainer, which stay null until initView looks them up.
        initView(context);
        initData(couponBean);
    }

    /**
     * Inflates the layout into this view, caches every child that later steps write to, and sizes
     * each with a width and height through BizDialogUtil.init720pDimens before the click listeners
     * are attached.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 998, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.dialog_marketing_wit_tk10_layout, this);
        mRlDialogContainer = findViewById(R.id.bg);
        dm_bg = findViewById(R.id.dm_bg);
        group_bg = findViewById(R.id.group_bg);
        mIvToUseCoupon =  findViewById(R.id.iv_to_use_coupon);
        mIvToGetCoupon = findViewById(R.id.iv_to_get_coupon);
        mIvHaveGotCoupon = findViewById(R.id.iv_have_get_coupon);
        coupon_item1 =  findViewById(R.id.coupon_item1);
        coupon_item2 =  findViewById(R.id.coupon_item2);
        coupon_item3 =  findViewById(R.id.coupon_item3);
        title_container = findViewById(R.id.title_container);
        tv_title = (TextView) findViewById(R.id.tv_title);
        container_time =  findViewById(R.id.container_time);
        container_time_sec = findViewById(R.id.container_time_sec);
        tv_day =  findViewById(R.id.tv_day);
        tv_hour =  findViewById(R.id.tv_hour);
        tv_min =  findViewById(R.id.tv_min);
        tv_sec =  findViewById(R.id.tv_sec);
        tv_time_desc =  findViewById(R.id.tv_time_desc);
        dot1 = (TextView) findViewById(R.id.dot1);
        dot2 = (TextView) findViewById(R.id.dot2);
        cancel_img = findViewById(R.id.cancel_img);
        // Each of the three coupon items contains its own ll_container_left_coupon, so the lookup
        // is scoped to that item rather than the whole dialog.
        View llContainerLEftCOupon1 = coupon_item1.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon1, 185, couponHeight);
        View llContainerLEftCOupon2 = coupon_item2.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon2, 185, couponHeight);
        View llContainerLEftCOupon3 = coupon_item3.findViewById(R.id.ll_container_left_coupon);
        BizDialogUtil.init720pDimens(mContext, llContainerLEftCOupon3, 185, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mRlDialogContainer, 720, bgSize);
        BizDialogUtil.init720pDimens(mContext, dm_bg, 680.64f, 675.84f);
        BizDialogUtil.init720pDimens(mContext, mIvToGetCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, mIvToUseCoupon, 468, 121);
        BizDialogUtil.init720pDimens(mContext, coupon_item1, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item2, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, coupon_item3, 527, couponHeight);
        BizDialogUtil.init720pDimens(mContext, mIvHaveGotCoupon, 100, 100);
        BizDialogUtil.init720pDimens(mContext, title_container, 500, 140);
        View mViewMarginBottomSize = findViewById(R.id.view_margin_bottom_size);
        View view_margin_bottom_coupon = findViewById(R.id.view_margin_bottom_coupon);
        BizDialogUtil.init720pDimens(mContext, mViewMarginBottomSize, 58, gap_bottom);
        BizDialogUtil.init720pDimens(mContext, view_margin_bottom_coupon, 58, gap_top);
        BizDialogUtil.init720pDimens(mContext, cancel_img, 46, 46);
        View container =  findViewById(R.id.container);
        BizDialogUtil.init720pDimens(mContext, container, 720, containerHeight);
        // Only these three views get this class as listener; onClick still matches R.id.dm_bg, but
        // that branch fires only if a listener is set on dm_bg somewhere else.
        mIvToUseCoupon.setOnClickListener(this);
        mIvToGetCoupon.setOnClickListener(this);
        cancel_img.setOnClickListener(this);
        // The use button starts visible and the get button invisible, so a freshly built dialog
        // offers only the use action.
        mIvToUseCoupon.setVisibility(VISIBLE);
        mIvToGetCoupon.setVisibility(INVISIBLE);
    }


    /**
     * Copies the tracking ids from the bean, so later exposure and click calls see the same
     * values, and then starts the background load that gates the rest of the setup.
     */
    private void initData(WitCouponBean witCouponBean) {
        if (PatchProxy.proxy(new Object[]{witCouponBean}, this, changeQuickRedirect, false, 999, new Class[]{WitCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mSceneId = witCouponBean.getSceneId();
        mActivityId = witCouponBean.getActCodeStrings();
        mTaskId = witCouponBean.getCouponCodeStrings();
        channelCode = witCouponBean.getChannelCode();
        sugType = witCouponBean.getSugType();
        hasDmImg = false;
        group_bg.setVisibility(VISIBLE);
        // loadImageOrClose, from the base class, receives a callback. Content is filled only when
        // isSuccess is true; a failed load leaves the title, coupons and countdown unset.
        loadImageOrClose(mRlDialogContainer, witCouponBean.getBgImg(), new ImgLoadListener() {

            @Override
            public void onLoadCompleted(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1009, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    showDialogAfterDownloadBg();
                }
            }
        });
    }

    @Override
    public void showDialogAfterDownloadBg() {
        // Besides the patch guard, the method stops when the base class's showDialogView() returns
        // false, so no content is written into a dialog that was not shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1000, new Class[0], Void.TYPE).isSupported || !showDialogView()) {
            return;
        }
        tv_title.setText(witCouponBean.getTitle());
        List<WitCouponBean.ResourceDetail> resourceDetail = witCouponBean.getResourceDetail();
        // A null or empty resource list skips both the end time and the coupon filling. endTime
        // then stays 0, and refreshCountDownView hides the countdown.
        if (resourceDetail != null && resourceDetail.size() > 0) {
            // The countdown deadline is taken from the first entry only, parsed with the pattern
            // "yyyy-MM-dd HH:mm:ss".
            endTime = LuckyTimeUtil.formatDataToLong(resourceDetail.get(0).getCouponRuleEndTime(), "yyyy-MM-dd HH:mm:ss");
            // Every pass passes resourceDetail.get(0) to dealCoupon. The index i only picks which
            // of the three card views to fill, and dealCoupon ignores indexes at or above
            // couponSize.
            for (int i = 0; i < resourceDetail.size(); i++) {
                WitCouponBean.ResourceDetail resourceDetailList = resourceDetail.get(0);
                if( i == 0){
                    dealCoupon(resourceDetailList, i, coupon_item1,(TextView) coupon_item1.findViewById(R.id.tv_coupon_price),(TextView) coupon_item1.findViewById(R.id.tv_vice_name),(TextView) coupon_item1.findViewById(R.id.tv_coupon_desc));
                }else if(1 == i){
                    dealCoupon(resourceDetailList, i, coupon_item2,(TextView) coupon_item2.findViewById(R.id.tv_coupon_price),(TextView) coupon_item2.findViewById(R.id.tv_vice_name),(TextView) coupon_item2.findViewById(R.id.tv_coupon_desc));
                }else if(2 == i){
                    dealCoupon(resourceDetailList, i, coupon_item3,(TextView) coupon_item3.findViewById(R.id.tv_coupon_price),(TextView) coupon_item3.findViewById(R.id.tv_vice_name),(TextView) coupon_item3.findViewById(R.id.tv_coupon_desc));
                }
            }
        }
        // Cards past couponSize are set to GONE, not INVISIBLE, so they take no layout space. With
        // couponSize 1, only the first card remains.
        coupon_item1.setVisibility(couponSize >= 1 ? VISIBLE : GONE);
        coupon_item2.setVisibility(couponSize >= 2 ? VISIBLE : GONE);
        coupon_item3.setVisibility(couponSize >= 3 ? VISIBLE : GONE);
        // An empty or null after-button image hides the use button while keeping its space.
        if (!TextUtils.isEmpty(witCouponBean.getAfterButImg())) {
            loadImage(mIvToUseCoupon, witCouponBean.getAfterButImg());
        } else {
            mIvToUseCoupon.setVisibility(INVISIBLE);
        }
        setCouponIsGet(false);
        // Starts the first countdown draw; when under a day remains, this call also schedules the
        // per-second refresh.
        refreshCountDownView();
    }

    /**
     * Styles the shared title and countdown views along with the card's own text views, then fills
     * price, rule code and prize rule, hiding each text view whose source string is empty.
     */
    private void dealCoupon(WitCouponBean.ResourceDetail resourceDetailList, int k, View coupon_item,TextView tv_price,TextView tv_vice_name,TextView tv_coupon_desc) {
        if (PatchProxy.proxy(new Object[]{resourceDetailList, new Integer(k),coupon_item,tv_price,tv_vice_name,tv_coupon_desc}, this, changeQuickRedirect,false,1001, new Class[]{WitCouponBean.ResourceDetail.class, Integer.TYPE, View.class,TextView.class, TextView.class,TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // With couponSize 1, only k = 0 is processed. The k > 2 check also caps work at the three
        // card views that exist.
        if (k < couponSize) {
            if ( k > 2) {
                return;
            }
            boolean isNormal = "02".equals(witCouponBean.getMemberShip());
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,36));
            tv_price.setTextColor(0xFFAE0000);
            tv_vice_name.setTextColor(0xFFAE0000);
            tv_coupon_desc.setTextColor(0xFFAE0000);
            tv_day.setTextColor(0xFFFF380F);
            tv_hour.setTextColor(0xFFFF380F);
            tv_min.setTextColor(0xFFFF380F);
            tv_sec.setTextColor(0xFFFF380F);
            dot1.setTextColor(0xffffffff);
            dot2.setTextColor(0xffffffff);
            tv_time_desc.setTextColor(0xFFFFEF3D);
            tv_day.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
            tv_hour.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
            tv_min.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
            tv_sec.setBackgroundResource(R.drawable.shape_cpt_wit_time_bg_fff);
            tv_title.setTextColor(Color.WHITE);
            // The card background comes from one bean-wide image, so every filled card gets the
            // same picture.
            if (!TextUtils.isEmpty(witCouponBean.getCouponBgImg())) {
                loadImage(coupon_item, witCouponBean.getCouponBgImg());
            } else {
                coupon_item.setBackgroundColor(Color.TRANSPARENT);
            }
            // The currency word from marketing_dialog_person_yuan is stripped from the amount
            // before formatting, so displayPrdPrice receives just the number part.
            if (!TextUtils.isEmpty(resourceDetailList.getCouponAmount())) {
                // 优惠券金额
                displayPrdPrice(tv_price, resourceDetailList.getCouponAmount().replace(getContext().getString(R.string.marketing_dialog_person_yuan), ""));
            } else {
                tv_price.setVisibility(INVISIBLE);
            }
            // 满减文字描述
            if (!TextUtils.isEmpty(resourceDetailList.getCouponRuleCode())) {
                // Text sizes are passed through genScaleXDimens and set in raw pixels
                // (COMPLEX_UNIT_PX), so the 22 here is a design value, not sp.
                tv_coupon_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext, 22));
                tv_coupon_desc.setText(resourceDetailList.getCouponRuleCode());
            } else {
                tv_coupon_desc.setVisibility(INVISIBLE);
            }
            // 规则描述 副标题
            if (!TextUtils.isEmpty(resourceDetailList.getPrizeRule())) {
                tv_vice_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,34));
                tv_vice_name.setText(resourceDetailList.getPrizeRule());
            } else {
                tv_vice_name.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Records whether the coupons have been received; refreshCouponListState sets it true and
     * showDialogAfterDownloadBg resets it to false.
     */
    private void setCouponIsGet(boolean isGet) {
        mIsHaveGot = isGet;
    }

    private boolean mIsHaveGot = false;

    /**
     * Writes a price into the given TextView: a non-empty price is formatted through
     * marketing_dialog_new_lucky_price after NewPersonUtil.dealPrice and shown; an empty one hides
     * the view.
     */
    private void displayPrdPrice(TextView viewById, String price) {
        if (PatchProxy.proxy(new Object[]{viewById, price}, this, changeQuickRedirect, false, 1002, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(price)) {
            // The whole price line starts at the scaled size of 58, and the span below shrinks
            // only its first character.
            viewById.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(mContext,58));
            String priceContent = mContext.getString(R.string.marketing_dialog_new_lucky_price, NewPersonUtil.dealPrice(price));
            int size = BizDialogUtil.genScaleXDimens(mContext, 28);
            Spannable span = new SpannableString(priceContent);
            // The span covers index 0 to 1, so the first character of the formatted text is drawn
            // at the scaled 28 while the rest stays at 58. An empty formatted string would make
            // this range invalid.
            span.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewById.setText(span);
            viewById.setVisibility(VISIBLE);
        } else {
            viewById.setVisibility(INVISIBLE);
        }
    }

    /**
     * 刷新列表状态
     */
    @Override
    public void refreshCouponListState(boolean getAllSuccess) {
        // Called with the result of a receive-all request; a false result changes nothing and
        // sends no tracking.
        if (PatchProxy.proxy(new Object[]{new Byte(getAllSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1003, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAllSuccess) {
            // On success the received flag is set and exposure code "04" is sent with the same ids
            // used at show time.
            setCouponIsGet(true);
            SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "04", "", "",channelCode,sugType);
        }
    }

    /**
     * Redraws the countdown from endTime, either as a day count or as hours, minutes and seconds.
     * Only the second form re-posts itself, so a day display stays fixed until the next call.
     */
    private void refreshCountDownView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the countdown when endTime is below 100000, for example 0 when no resource detail
        // was present, or when LuckyTimeUtil reports no time left.
        if (endTime < 100000 || LuckyTimeUtil.getLuckyTimeDelta(endTime) <= 0) {
            container_time.setVisibility(INVISIBLE);
            return;
        }
        // Called for its side effect: the lines below read LuckyTimeUtil.mDay, mHour, mMinute and
        // mSecond right after it.
        LuckyTimeUtil.getTimeFormat(endTime);
        container_time.setVisibility(VISIBLE);
        if (LuckyTimeUtil.mDay > 0) {
            // A day count of 100 or more hides the countdown; for example mDay 150 shows nothing,
            // while mDay 3 shows "3" with the day description.
            if (LuckyTimeUtil.mDay >= 100) {
                container_time.setVisibility(INVISIBLE);
                return;
            }
            // The day view and the hour/minute/second row are shown in turn, so switching to days
            // removes the seconds row and switching back hides tv_day.
            container_time_sec.setVisibility(GONE);
            tv_day.setVisibility(VISIBLE);
            tv_day.setText(LuckyTimeUtil.mDay + "");
            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc_day));
        } else {
            container_time_sec.setVisibility(VISIBLE);
            tv_day.setVisibility(GONE);
            tv_hour.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mHour));
            tv_min.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mMinute));
            tv_sec.setText(LuckyTimeUtil.getTimeDoubleNum(LuckyTimeUtil.mSecond));
            tv_time_desc.setText(getContext().getString(R.string.marketing_dialog_new_lucky_time_desc));
            // Pending messages are cleared before posting, so only one tick is ever queued. Once
            // onDialogClose sets mHandler to null, this guard stops the loop.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(whatAnInt, 1000);
            }
        }
    }

    /**
     * Built on the main looper, so each tick runs refreshCountDownView on the UI thread where the
     * TextViews are updated.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1008, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Messages with any other what value are ignored.
            if (whatAnInt == msg.what) {
                refreshCountDownView();
            }
        }
    };


    @Override
    public void onDialogClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base close handling runs first; then queued ticks are removed and the handler reference
        // cleared, so no countdown refresh runs after close.
        super.onDialogClose();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onDialogShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Showing the dialog sends two exposure events, codes "03" then "02", using the ids copied
        // in initData.
        super.onDialogShow();
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode,sugType);
        SnpmUtils.exposure(mSceneId, mActivityId, mTaskId, "02", "", "",channelCode,sugType);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1007, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // With no listener, clicks do nothing, and no click tracking is sent either.
        if (luckyListener != null) {
            // Close forwards to onClose and tracks code "03", matching the "03" exposure sent at
            // show time.
            if (id == R.id.cancel_img) {
                luckyListener.onClose(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "03", "", "",channelCode,sugType);
            } else if (id == R.id.iv_to_use_coupon) {
                luckyListener.onGoUseClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "04", "", "",channelCode,sugType);

            } else if (id == R.id.iv_to_get_coupon || id == R.id.dm_bg) {
                // Reached from the get button or dm_bg; forwards to onReceiveClick and tracks code
                // "02".
                luckyListener.onReceiveClick(witCouponBean);
                SnpmUtils.clickBuryPoint(mSceneId, mActivityId, mTaskId, "02", "", "",channelCode,sugType);
            }
        }
    }

}
