/*
 * Renders a single reservation card with product image, name, price, and a countdown to purchase
 * start or end. bindData hides the card when the activity is missing or the map has
 * "yuyueAppointment". Otherwise it inflates the layout once through initView and fills it from
 * MyReservationInfo when isIoIsOk is true. showRushStatus picks a target time from the status code
 * and measures the gap from the info's now time. It starts a one-second CountDownTimer when that
 * gap is within the status limit. The timer's deadline is kept on the elapsed-realtime clock, so
 * detaching pauses the countdown and reattaching resumes it with the remaining time. When the
 * countdown finishes, the time listener receives 100, and clicks on the title or detail area
 * navigate and report.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.MyReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.g.IndexCallback;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;

import java.util.HashMap;

/**
 * 我的预约View
 */
public class MyReservationItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Hot-patch hook consulted by each PatchProxy.proxy call; when a patch handles a call, the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The latest bound info. The display helpers and click handlers read it, so bindData must set
     * it first.
     */
    private MyReservationInfo reservationInfo;

    /**
     * Non-null once initView has run; used as a guard so the layout is inflated and added only
     * once.
     */
    private View rootView;

    private RelativeLayout titleLayout;
    private RelativeLayout detailLayout;
    private RoundedImageView goodsImage;
    private TextView rushButton;
    private LinearLayout rushTimeLayout;
    private TextView rushTimeLabel;
    private TextView rushTimeText;
    private TextView goodsNameText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private TextView pricePointText;

    /**
     * The activity from the last bindData call, used for strings, image loading and navigation.
     */
    private Activity activity;

    /**
     * The single running timer, or null. startCountDown cancels any previous timer before creating
     * a new one.
     */
    private CountDownTimer countDownTimer;
    private IndexCallback timeListener;
    /**
     * Absolute deadline on SystemClock.elapsedRealtime, which onAttachedToWindow uses to compute
     * the time left.
     */
    private long countDownEndTime;
    /**
     * Set only when detaching cancels a running timer. cancelCountDown clears it, and
     * onAttachedToWindow consumes it.
     */
    private boolean resumeOnAttach;

    public MyReservationItemView(Context context) {
        super(context);
    }

    public MyReservationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyReservationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(Context activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3873, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if(rootView != null ) {
            return;
        }
        rootView = View.inflate(activity, R.layout.myebuy_new_my_reservation, null);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_reservation_title);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.rv_reservation_detail);
        goodsImage = (RoundedImageView) rootView.findViewById(R.id.iv_reservation_goods_image);
        rushButton = (TextView) rootView.findViewById(R.id.iv_reservation_rush_bt);
        rushTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_reservation_rush_time);
        rushTimeLabel = (TextView) rootView.findViewById(R.id.tv_reservation_rush_time_lable);
        rushTimeText = (TextView) rootView.findViewById(R.id.tv_reservation_rush_time_text);
        goodsNameText = (TextView) rootView.findViewById(R.id.tv_reservation_rush_goods_name);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.ll_reservation_rush_goods_price);
        priceText = (TextView) rootView.findViewById(R.id.tv_reservation_rush_goods_price);
        pricePointText = (TextView) rootView.findViewById(R.id.tv_reservation_rush_goods_price_point);

        // Converts 6dp corners and a 0.5dp border to pixels for the current screen.
        goodsImage.setCornerRadius((float) EBuyViManager.getManager(activity).dp2px(6.0));
        goodsImage.setBorderWidth((float) EBuyViManager.getManager(activity).dp2px(0.5));
        goodsImage.setBorderColor(activity.getResources().getColor(R.color.myebuy_wishlist_thin_line));

        // Must come after the lookups above, because bindClickListeners dereferences the two
        // layouts.
        bindClickListeners();

        LinearLayout.LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(rootView, params);
    }

    private void bindClickListeners() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
    }

    public void bindData(Activity activity, MyReservationInfo reservation, HashMap<String, Object> hashMap) {
        if(PatchProxy.proxy(new Object[]{activity, reservation, hashMap}, this, changeQuickRedirect, false, 3875, new Class[]{Activity.class, MyReservationInfo.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // checkAppointment is tried before initView, so a card it hides is never inflated.
        if(activity == null) {
            this.setVisibility(View.GONE);
            return;
        }
        if(checkAppointment(hashMap)) return;
        initView(activity);
        this.activity = activity;
        this.reservationInfo = reservation;

        // A null info, or one with isIoIsOk false, hides the card and stops any running timer so
        // it no longer updates hidden views.
        if(reservationInfo != null && reservationInfo.isIoIsOk()) {
            this.setVisibility(View.VISIBLE);
            // Exposure is reported on every successful bind for both click targets, using the same
            // codes that onClick reports.
            EventTracker.trackExposureTriple("139", "6", "13906010");
            EventTracker.trackExposureTriple("139", "6", "13906011");
            loadGoodsImage();
            showGoodsName();
            showPrice();
            showRushStatus(reservationInfo.getNowTime());
        } else {
            this.cancelCountDown();
            this.setVisibility(View.GONE);
        }
    }

    private void loadGoodsImage() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default drawable serves as the placeholder for the goods image.
        Meteor.with(activity).loadImage(reservationInfo.getImageUrl(), goodsImage, R.drawable.myebuy_default_backgroud);
    }

    private void showGoodsName() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goodsNameText.setText(reservationInfo.getGoodsName());
    }

    private void showPrice() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The price row is hidden only when both parts are empty; both texts are still set either
        // way.
        if(TextUtils.isEmpty(reservationInfo.getPriceInteger()) && TextUtils.isEmpty(reservationInfo.getPricePoint())) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
        }
        priceText.setText(reservationInfo.getPriceInteger());
        pricePointText.setText(reservationInfo.getPricePoint());
    }

    /**
     * 返回两个毫秒时间字符串之差，解析失败时返回-1
     */
    private long calcTimeDiff(String fromTime, String targetTime) {
        // Example: fromTime "1000" and targetTime "61000" give 60000. A null or non-numeric string
        // makes Long.parseLong throw NumberFormatException, so -1 is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromTime, targetTime}, this, changeQuickRedirect, false, 3864, new Class[]{String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long diff = -1;
        try {
            diff = Long.parseLong(targetTime) - Long.parseLong(fromTime);
        } catch (NumberFormatException e) {

        }
        return diff;
    }

    private void showRushStatus(String nowTime) {
        if(PatchProxy.proxy(new Object[]{nowTime}, this, changeQuickRedirect, false, 3865, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any status other than "1" or "2" shows no countdown and uses the now_q button text.
        if(!"1".equals(reservationInfo.getStatue()) && !"2".equals(reservationInfo.getStatue())){
            rushTimeLayout.setVisibility(View.GONE);
            rushButton.setText(activity.getString(R.string.myebuy_my_reservation_now_q));
            return ;
        }


        long dtime = 0;
        // Status "1" counts down to the purchase start; status "2" counts down to the purchase
        // end.
        if("1".equals(reservationInfo.getStatue())) {

            dtime = calcTimeDiff(nowTime, reservationInfo.getPurchaseStarttime());
            rushTimeLabel.setText(activity.getString(R.string.myebuy_my_reservation_active_start));
            rushButton.setText(activity.getString(R.string.myebuy_my_reservation_now_d));
        } else if("2".equals(reservationInfo.getStatue())) {
            dtime = calcTimeDiff(nowTime, reservationInfo.getPurchaseEndtime());
            rushTimeLabel.setText(activity.getString(R.string.myebuy_my_reservation_active_end));
            rushButton.setText(activity.getString(R.string.myebuy_my_reservation_now_q));
        }

        // 未开始时最多倒计时一天，进行中时最多倒计时三十天
        long seconds = dtime / 1000;
        // Integer division truncates, so 86,400,999 ms counts as 86,400 s and still shows. With
        // status "1", a gap of 90,000,000 ms is 90,000 s, which exceeds 86,400 and hides the row.
        // Status "2" allows up to 2,592,000 s.
        if (dtime != -1
                && !(seconds > 86400 && "1"
                .equals(reservationInfo.getStatue()))
                && !(seconds > 2592000 && "2"
                .equals(reservationInfo.getStatue()))) {
            rushTimeLayout.setVisibility(View.VISIBLE);
            startCountDown(dtime);
        } else {
            rushTimeLayout.setVisibility(View.GONE);
        }
    }

    private void startCountDown(long millisInFuture) {
        if(PatchProxy.proxy(new Object[]{millisInFuture}, this, changeQuickRedirect, false, 3867, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cancelCountDown();

        // The deadline is recorded here so a later reattach can work out how much time is left.
        countDownEndTime = SystemClock.elapsedRealtime() + millisInFuture;
        // Ticks every 1000 ms; onTick receives the milliseconds remaining.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTick(long millisUntilFinished) {
                if(PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 3877, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3878, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onCountDownFinish();
            }
        };

        countDownTimer.start();
    }

    private void cancelCountDown() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the flag here means reset, a hidden card or a finished countdown never resumes
        // on reattach. onDetachedFromWindow sets it again after calling this method.
        resumeOnAttach = false;
    }

    public void setTimeListener(IndexCallback timeListener) {
        this.timeListener = timeListener;
    }

    private void updateCountDownText(long millisUntilFinished) {
        if(PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 3868, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] times = formatTime(millisUntilFinished);
        String time = "";
        // formatTime never pads the day part, so a zero day count shows only hh:mm:ss. For
        // example, 90,061,000 ms gives "1天 01:01:01".
        if("00".equals(times[0]) || "0".equals(times[0])) {
            time = times[1] + ":" + times[2] + ":" + times[3];
        } else {
            time = times[0] + "天 " + times[1] + ":" + times[2] + ":" + times[3];
        }
        rushTimeText.setText(time);
    }

    /**
     * 将毫秒数拆分为天、时、分、秒，时分秒补足两位
     */
    private String[] formatTime(long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{millis}, this, changeQuickRedirect, false, 3869, new Class[]{long.class}, String[].class);
        if(result.isSupported) {
            return (String[]) result.result;
        }
        // Example: 3,725,000 ms becomes 3725 s, split into {"0","01","02","05"}. Leftover
        // milliseconds are dropped.
        int[] times = new int[4];
        String[] timesStr = new String[4];
        long seconds = millis / 1000;
        times[3] = (int)(seconds % 60);
        long min = seconds / 60;
        times[2] = (int) (min % 60);
        long hour = min / 60;
        times[1] = (int) (hour % 24);
        // The cast applies to hour before the division, so days are computed in int arithmetic.
        times[0] = (int) hour / 24;

        timesStr[0] = String.valueOf(times[0]);
        if(times[1] > 9) {
            timesStr[1] = String.valueOf(times[1]);
        } else {
            timesStr[1] = "0" + times[1];
        }
        if(times[2] > 9) {
            timesStr[2] = String.valueOf(times[2]);
        } else {
            timesStr[2] = "0" + times[2];
        }
        if(times[3] > 9) {
            timesStr[3] = String.valueOf(times[3]);
        } else {
            timesStr[3] = "0" + times[3];
        }
        return timesStr;
    }

    private void onCountDownFinish() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first drops the timer reference and clears the resume flag, so a finished
        // countdown is not restarted on reattach.
        this.cancelCountDown();
        // Shows zero explicitly instead of relying on a final tick.
        rushTimeText.setText("00:00:00");
        if(timeListener != null) {
            timeListener.onIndexChanged(100);
        }
    }

    private void jumpToReservationDetail() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(reservationInfo == null) {
            return;
        }
        // The detail page receives the shop and product codes under these keys; the two route ids
        // are passed as given.
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", reservationInfo.getShopCode());
        bundle.putString("productCode", reservationInfo.getGoodsCode());
        Module.pageRouter(activity, 280001, 252013, bundle);
    }

    private void jumpToMyReservation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when there is no info or no target URL.
        if(reservationInfo == null|| TextUtils.isEmpty(reservationInfo.getToMyReserUrl())) {
            return;
        }
        BaseModule.homeBtnForward(activity, reservationInfo.getToMyReserUrl());
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3876, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Navigation runs before the click report, and the report still fires if navigation
        // returns early.
        if(v.getId() == R.id.rl_reservation_title) {
            jumpToMyReservation();
            EventTracker.trackClickTriple("139", "6", "13906010");
        } else if(v.getId() == R.id.rv_reservation_detail) {
            jumpToReservationDetail();
            EventTracker.trackClickTriple("139", "6", "13906011");
        }
    }

    /**
     *
     * @Desc 存在yuyueAppointment数据时隐藏该楼层并返回true
     *
     */
    public boolean checkAppointment(HashMap<String, Object> map) {
        // Also hides the view itself. It returns true so bindData stops; a null map returns false.
        PatchProxyResult yuyueAppointmentRes = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 3874, new Class[]{HashMap.class}, Boolean.TYPE);
        if(yuyueAppointmentRes.isSupported) {
            return (Boolean) yuyueAppointmentRes.result;
        }

        if(map != null && map.containsKey("yuyueAppointment")) {
            this.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * Stops the countdown and prevents it from resuming on reattach; the displayed content stays
     * as it is.
     */
    public void reset() {
        cancelCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running timer is paused. The flag is set after cancelCountDown because that call
        // clears it.
        if(countDownTimer != null) {
            cancelCountDown();
            resumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(resumeOnAttach) {
            resumeOnAttach = false;
            // The time left comes from the stored deadline, clamped at 0. A deadline that passed
            // while detached starts a zero-length timer, which calls onFinish at once.
            startCountDown(Math.max(0, countDownEndTime - SystemClock.elapsedRealtime()));
        }
    }
}
