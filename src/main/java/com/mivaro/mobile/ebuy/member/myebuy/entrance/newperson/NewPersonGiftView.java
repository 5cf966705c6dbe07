/*
 * Shows the new-person gift section: a main banner image, an optional countdown, a horizontal list
 * of gift items and a save-money image. Each constructor calls init, which builds the view tree
 * once. bind then decides visibility from the three data maps, sizes the parts from screen width,
 * sets click handlers and starts the countdown. A single CountDownTimer is held in countDownTimer
 * and replaced through cancelCountdown; its ticks pass through updateCountdown and formatCountdown
 * into timerView. Each method first offers the call to PatchProxy and skips its own body when the
 * proxy reports it handled.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.timer.MemberCountDownView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;

/**
 * 新人有礼
 */
public class NewPersonGiftView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mainLayout;
    private RelativeLayout titleLayout;
    private MemberCountDownView timerView;
    private RecyclerView giftList;
    private NewPersonGiftAdapter adapter;
    private RoundedImageView saveMoneyView;
    /**
     * The running timer, or null. It is kept so that a new bind or start can cancel the old timer
     * before that timer writes into timerView.
     */
    private CountDownTimer countDownTimer;

    public NewPersonGiftView(Context context) {
        super(context);
        init();
    }

    public NewPersonGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewPersonGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3995, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the layout's own root params are ignored. addView supplies
        // MATCH_PARENT width and WRAP_CONTENT height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.myebuy_new_person_gift_layout, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainLayout = (LinearLayout) view.findViewById(R.id.new_person_gift_main_layout);
        titleLayout = (RelativeLayout) view.findViewById(R.id.new_person_gift_title_layout);
        TextView titleName = (TextView) view.findViewById(R.id.new_person_gift_title_name);
        TextView more = (TextView) view.findViewById(R.id.new_person_gift_more);
        timerView = (MemberCountDownView) view.findViewById(R.id.new_person_gift_timer);
        // The timer's colours and background are set once here rather than on every bind.
        timerView.setTextColor(ContextCompat.getColor(getContext(), R.color.member_color_FF3300));
        timerView.setTimerBackgroundResource(R.drawable.member_bg_btn_ffecc7_8px_corner);
        timerView.setEndTextColor(ContextCompat.getColor(getContext(),R.color.color_ffecc7));
        timerView.setIntervalColor(ContextCompat.getColor(getContext(),R.color.color_ffecc7));
        giftList = (RecyclerView) view.findViewById(R.id.new_person_gift_content);
        saveMoneyView=(RoundedImageView)view.findViewById(R.id.new_person_gift_save_money_view);
        saveMoneyView.setCornerRadius((float) EBuyViManager.getManager(getContext()).dp2px(12.0));//圆角
        adapter = new NewPersonGiftAdapter();
        giftList.setAdapter(adapter);
        giftList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        giftList.addItemDecoration(new NewPersonGiftSpacingDecoration(12));
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds; days stay unpadded and the other
     * three are padded to two digits. For example, 93784000 ms is 93784 s, which gives 4 s, 3 min,
     * 2 h and 1 day, so the result is ["1", "02", "03", "04"]. Leftover milliseconds are dropped,
     * so 59999 ms shows 59 seconds.
     */
    private String[] formatCountdown(long countdown) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{countdown}, this, changeQuickRedirect, false, 3996, new Class[]{long.class}, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        int[] timeNum = new int[4];
        String[] timeStr = new String[4];
        timeNum[3] = (int) (countdown / 1000 % 60);
        timeNum[2] = (int) (countdown / 1000 / 60 % 60);
        timeNum[1] = (int) (countdown / 1000 / 60 / 60 % 24);
        timeNum[0] = (int) (countdown / 1000 / 60 / 60) / 24;
        timeStr[0] = String.valueOf(timeNum[0]);
        // Values 0 to 9 get a leading zero, so 7 becomes "07"; values of 10 and up are used as
        // they are.
        if (timeNum[1] > 9) {
            timeStr[1] = String.valueOf(timeNum[1]);
        } else {
            timeStr[1] = "0" + timeNum[1];
        }
        if (timeNum[2] > 9) {
            timeStr[2] = String.valueOf(timeNum[2]);
        } else {
            timeStr[2] = "0" + timeNum[2];
        }
        if (timeNum[3] > 9) {
            timeStr[3] = String.valueOf(timeNum[3]);
        } else {
            timeStr[3] = "0" + timeNum[3];
        }
        return timeStr;
    }

    /**
     * The checks run in a fixed order, and any failure hides the whole view and returns: the
     * xrlcjj flag, paid membership, a missing data map, a missing gift, then an empty item list.
     * Only after all of them pass is the view shown, sized, loaded and wired. Calling bind again
     * re-runs everything and replaces the listeners.
     */
    public void bind(final SNBaseActivity activity, HashMap<String, Object> queryData,HashMap<String, Object> newPersonGiftData,
                     HashMap<String, Object> yirouIsGoodsFlagData) {
        if (PatchProxy.proxy(new Object[]{activity, queryData, newPersonGiftData, yirouIsGoodsFlagData}, this, changeQuickRedirect,
                false, 3997, new Class[]{SNBaseActivity.class, HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        //xrlcjj 是否显示新人有礼[入口红点角标、大会员新人有礼处] true:不显示，false:显示
        if (yirouIsGoodsFlagData != null && yirouIsGoodsFlagData.containsKey("xrlcjj")) {
            // The value must be a Boolean. A missing key or a null value lets the later checks
            // decide, and only true hides the view.
            Boolean isNotPayMemberDisplay = (Boolean) yirouIsGoodsFlagData.get("xrlcjj");
            if (isNotPayMemberDisplay != null && isNotPayMemberDisplay) {
                setVisibility(GONE);
                return;
            }
        }

        boolean isPayMember = false;
        // isPayMember stays false when queryData, its key or the UserInfo is missing, so an absent
        // member record does not hide the section.
        if (queryData != null && queryData.containsKey("queryMemberBaseInfo")) {
            UserInfo queryMemberBaseInfo = (UserInfo) queryData.get("queryMemberBaseInfo");
            if (queryMemberBaseInfo != null) {
                isPayMember = queryMemberBaseInfo.isPayMember();
            }
        }
        //大会员不显示
        if (isPayMember) {
            setVisibility(GONE);
            return;
        }
        if (newPersonGiftData == null) {
            setVisibility(GONE);
            return;
        }
        // The value under newPersonGift is cast to NewPersonGift, so the map must hold that type
        // there.
        final NewPersonGift data = (NewPersonGift) newPersonGiftData.get("newPersonGift");
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        if (data.getItems().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each height below uses screen width minus 48 as its base and multiplies before dividing
        // by 702, so only the fraction is dropped. On a 1080-wide screen the base is 1032, which
        // makes the title 1032*70/702 = 102 and the save-money image 1032*90/702 = 132 high.
        mainLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        //按702宽的设计尺寸等比缩放
        if (data.getItems().get(0) instanceof BannerGiftItem) {
            mainLayout.getLayoutParams().height = (activity.getScreenWidth() - 48) * 208 / 702;
        } else {
            mainLayout.getLayoutParams().height = (activity.getScreenWidth() - 48) * 294 / 702;
        }
        titleLayout.getLayoutParams().height = (activity.getScreenWidth() - 48) * 70 / 702;
        Meteor.with(getContext()).loadImage(data.getMainImageUrl(), mainLayout, R.drawable.default_background_big);
        // The listener captures this bind's data, so each bind replaces it and a click always
        // follows the latest mainLink.
        mainLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4001, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(getContext(), data.getMainLink());
                EventTracker.trackClick("11","13911023");
            }
        });
        // This cancel is needed here as well as in startCountdown, because the branch for a
        // countdown of 0 or below never starts a timer. Without it, a timer from an earlier bind
        // would keep writing old times into the hidden timerView.
        cancelCountdown();
        if (data.getCountdownMillis() <= 0) {
            timerView.setVisibility(GONE);
        } else {
            timerView.setVisibility(VISIBLE);
            startCountdown(data.getCountdownMillis());
        }
        adapter.setData(activity, data.getItems());

        //省钱宝图
        saveMoneyView.getLayoutParams().width =  ViewGroup.LayoutParams.MATCH_PARENT;
        saveMoneyView.getLayoutParams().height = (activity.getScreenWidth() - 48) * 90 / 702;
        Meteor.with(getContext()).loadImage(data.getSaveMoneyImageUrl(), saveMoneyView, R.drawable.default_background_big);
        saveMoneyView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4002, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(getContext(), data.getSaveMoneyLink());
                EventTracker.trackClick("11","13911051");
            }
        });
        // Visibility follows the link, not the image URL. The image is still loaded above, but the
        // view is hidden when saveMoneyLink is null or empty.
        saveMoneyView.setVisibility(TextUtils.isEmpty(data.getSaveMoneyLink()) ? GONE : VISIBLE);
        // Both exposures are reported on every bind that reaches this point, whether or not the
        // save-money view ended up visible.
        EventTracker.trackExposure("11","13911023");
        EventTracker.trackExposure("11","13911051");
    }

    /**
     * Cancels any running timer first, so at most one timer started by this view is live at a
     * time. Ticks arrive every 1000 ms and are shown through updateCountdown.
     */
    public void startCountdown(long countdownMillis) {
        if (PatchProxy.proxy(new Object[]{countdownMillis}, this, changeQuickRedirect, false, 3998, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelCountdown();
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 4003, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4004, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Writes all-zero digits before hiding, so timerView's last state is zero rather
                // than the final tick's value.
                timerView.updateTimer(1, "00", "00", "00", "00", "");
                timerView.setVisibility(GONE);
            }
        }.start();
    }

    public void updateCountdown(long countdown) {
        if (PatchProxy.proxy(new Object[]{countdown}, this, changeQuickRedirect, false, 3999, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each tick reformats the whole remaining time. The leading 1 and the trailing empty
        // string are passed unchanged here and in onFinish.
        String[] timeStr = formatCountdown(countdown);
        timerView.updateTimer(1, timeStr[0], timeStr[1], timeStr[2], timeStr[3], "");
    }

    public void cancelCountdown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4000, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Nulling the field after cancel makes repeated calls no-ops, so startCountdown and bind
        // can both call this freely.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
