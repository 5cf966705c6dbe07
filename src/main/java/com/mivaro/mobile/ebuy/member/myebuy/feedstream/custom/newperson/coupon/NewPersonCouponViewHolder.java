/*
 * Renders the new-person coupon card. initView sizes the images to the item width and sets the
 * click handler once. bindData fills the title and image from a NewPersonCouponData, then either
 * hides the timer or starts a countdown through the inherited CountDownPresenter methods. showTime
 * passes the countdown parts to the timer view. Click tracking and trackEvent both use a fixed id
 * string rather than the item's source.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.countdown.CountDownPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.timer.MemberCountDownView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

public class NewPersonCouponViewHolder extends CountDownPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView topBackground;
    private TextView titleText;
    private ImageView couponImage;
    private NewPersonCouponData data;
    private MemberCountDownView countDownView;

    public NewPersonCouponViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View rootView) {
        // An installed hot patch replaces this body and its result is returned; every method here
        // begins with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 4883, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        topBackground = (ImageView) rootView.findViewById(R.id.new_person_top_bg);
        topBackground.getLayoutParams().width = getItemWidth();
        // The height follows a 172:112 ratio, so a 344 px item width gives 224 px.
        topBackground.getLayoutParams().height = getItemWidth() * 112 / 172;
        titleText = (TextView) rootView.findViewById(R.id.feed_stream_new_person_title);
        couponImage = (ImageView) rootView.findViewById(R.id.feed_stream_new_person_coupon);
        couponImage.getLayoutParams().width = (int) ((double) getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(24.0));
        // The coupon's width is the item width less 24 dp. The int cast comes before scaling by
        // 362/297, so a 297 px width gives 362 px.
        couponImage.getLayoutParams().height = (int) ((double) getItemWidth() - EBuyViManager.getManager(getContext()).dp2px(24.0)) * 362 / 297;
        rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4886, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // data is the item bound most recently, and the tap navigates only when its appUrl
                // is non-empty.
                if (!TextUtils.isEmpty(data.getAppUrl())) {
                    BaseModule.homeBtnForward(getContext(), data.getAppUrl());
                    trackClick("8", "139082739");
                }
            }
        });

        countDownView = (MemberCountDownView) rootView.findViewById(R.id.new_person_timer);
        return true;
    }

    @Override
    public void bindData(final FeedStreamBaseData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4884, new Class[]{FeedStreamBaseData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = (NewPersonCouponData) data;
        titleText.setText(this.data.getTitle());

        Meteor.with(getContext())
                .loadImage(this.data.getImageUrl(), couponImage);

        // Zero means no countdown, either because no expiry was parsed or because the expiry was
        // more than a day away. cancelTimer is called here so a countdown started on an earlier
        // bind of this holder is not left running.
        if (this.data.getRemainingTime() == 0) {
            countDownView.setVisibility(View.GONE);
            cancelTimer();
        } else {
            countDownView.setVisibility(View.VISIBLE);
            startCountDown(this.data.getRemainingTime());
        }

        trackEvent("8", "139082739");
    }


    @Override
    public void showTime(int mCount, String mDay, String mHour, String mMin, String mInter) {
        if (PatchProxy.proxy(new Object[]{mCount, mDay, mHour, mMin, mInter}, this, changeQuickRedirect, false, 4885, new Class[]{int.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This override of the CountDownPresenter method passes the countdown parts straight to
        // the timer view, with an empty string as the final argument.
        countDownView.updateTimer(mCount, mDay, mHour, mMin, mInter, "");
    }
}
