/*
 * Binds one coupon row from a QuanInfo: a label chip, colors chosen by coupon type, a sized and
 * bolded value text, an optional name, a promotion label and a rules line. bindData drives the
 * rest. applyTypeStyle colors the views and sets the value built by buildValueSpan. reportExposure
 * records an exposure event at most once per QuanInfo object, and a click handler opens the
 * coupon's URL. getTrackId turns the adapter position into an id whose presence decides whether a
 * click is reported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.DateUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PriceSpanFormatter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CouponItemHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView invalidTipText;
    private TextView discountText;
    private TextView nameText;
    private TextView descText;
    private TextView conditionText;
    private TextView useNowText;

    public CouponItemHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4723, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        invalidTipText = itemView.findViewById(R.id.tv_quan_item_invalid_tip);
        discountText = itemView.findViewById(R.id.tv_quan_item_discount);
        nameText = itemView.findViewById(R.id.tv_quan_item_name);
        descText = itemView.findViewById(R.id.tv_quan_item_desc);
        conditionText = itemView.findViewById(R.id.tv_quan_item_condition);
        useNowText = itemView.findViewById(R.id.tv_quan_item_use_now);
    }

    public void bindData(final QuanInfo info, final int position) {
        if (PatchProxy.proxy(new Object[]{info, position}, this, changeQuickRedirect, false, 4728, new Class[]{QuanInfo.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The application context supplies colors, strings and navigation, and the click listener
        // below captures it.
        final Context context = BaseModule.getApplication();
        // Visibility goes back to VISIBLE first because a recycled row may still be GONE from an
        // earlier coupon. The left label is used before the right one, and the chip hides only
        // when both are empty.
        invalidTipText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getCouponLabelLeft())) {
            invalidTipText.setText(info.getCouponLabelLeft());
        } else if (!TextUtils.isEmpty(info.getCouponLabelRight())) {
            invalidTipText.setText(info.getCouponLabelRight());
        } else {
            invalidTipText.setVisibility(View.GONE);
        }

        applyTypeStyle(info, context);

        // The name appears only for show type "1". That is the same type whose value
        // buildValueSpan prefixes with the currency string.
        if ("1".equals(info.getCouponShowType())) {
            nameText.setText(info.getCouponTypeName());
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
        descText.setText(info.getPromotionLabel());

        conditionText.setText(info.getCouponRulesShowMsg());
        reportExposure(info, getTrackId(position));

        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4729, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (!DateUtil2.isFastClick()) {
                    // A click does nothing when the coupon has no URL.
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        BaseModule.homeBtnForward(context, info.getUrl());
                        String trackId = getTrackId(position);
                        // The click event is sent only for positions up to 16, the ones getTrackId
                        // gives an id. The id is not part of the event, which carries the coupon's
                        // own buried-point value, activity id and coupon id.
                        if (!TextUtils.isEmpty(trackId)) {
                            EventTracker.trackClickWithParams("12", info.getBuriedPoint(), "eletp", "coupon",
                                    "activityid", info.getSourceActivityId(), "couponId", info.getCouponId());
                        }
                    }
                }
            }
        });
    }

    private void applyTypeStyle(QuanInfo quanInfo, Context context) {
        if (PatchProxy.proxy(new Object[]{quanInfo, context}, this, changeQuickRedirect, false, 4724, new Class[]{QuanInfo.class, Context.class}, Void.TYPE).isSupported)
            return;
        // Types "1" and "5" share one scheme. Each scheme sets the chip background and applies one
        // color to the value, the name and the action text.
        if ("1".equals(quanInfo.getCouponType()) || "5".equals(quanInfo.getCouponType())) {
            invalidTipText.setBackgroundResource(R.drawable.myebuy_new_quan_bg_blue);
            int color = ContextCompat.getColor(context, R.color.color_6c5ef7);
            discountText.setTextColor(color);
            nameText.setTextColor(color);
            useNowText.setTextColor(color);
        } else if ("2".equals(quanInfo.getCouponType())) {
            invalidTipText.setBackgroundResource(R.drawable.myebuy_new_quan_bg_yellow);
            int color = ContextCompat.getColor(context, R.color.color_ff6600);
            discountText.setTextColor(color);
            nameText.setTextColor(color);
            useNowText.setTextColor(color);
        } else if ("3".equals(quanInfo.getCouponType())) {
            invalidTipText.setBackgroundResource(R.drawable.myebuy_new_quan_bg_red);
            int color = ContextCompat.getColor(context, R.color.color_f43232);
            discountText.setTextColor(color);
            nameText.setTextColor(color);
            useNowText.setTextColor(color);
        } else if ("4".equals(quanInfo.getCouponType())) {
            invalidTipText.setBackgroundResource(R.drawable.myebuy_new_quan_bg_green);
            int color = ContextCompat.getColor(context, R.color.color_7cb938);
            discountText.setTextColor(color);
            nameText.setTextColor(color);
            useNowText.setTextColor(color);
        }
        // The value text is rebuilt on every bind, whatever the coupon type.
        discountText.setText(buildValueSpan(quanInfo, context));
    }

    private SpannableString buildValueSpan(QuanInfo quanInfo, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{quanInfo, context}, this, changeQuickRedirect, false, 4725, new Class[]{QuanInfo.class, Context.class}, SpannableString.class);
        if (proxyResult.isSupported)
            return (SpannableString) proxyResult.result;
        String couponValue = quanInfo.getCouponValue();
        // An empty value gives an empty span, leaving the value text blank.
        if (TextUtils.isEmpty(couponValue)) {
            return new SpannableString("");
        }
        String targetValue = PriceSpanFormatter.trimTrailingZeros(couponValue);
        String showName = "";
        // Show type "1" puts the currency string before the value. Show type "2" ends with a space
        // and the discount string. If the value already contains that string, its last character
        // is dropped first, which assumes the string is a single character at the end. Any other
        // show type leaves showName empty.
        if ("1".equals(quanInfo.getCouponShowType())) {
            showName = context.getResources().getString(R.string.myebuy_quan_rmb) + targetValue;
        } else if ("2".equals(quanInfo.getCouponShowType())) {
            if (targetValue.contains(context.getResources().getString(R.string.myebuy_quan_discount))) {
                showName = targetValue.substring(0, targetValue.length() - 1) + " " + context.getResources().getString(R.string.myebuy_quan_discount);
            } else {
                if (!TextUtils.isEmpty(targetValue)) {
                    showName = targetValue + " " + context.getResources().getString(R.string.myebuy_quan_discount);
                }
            }
        }
        int length = showName.length();
        int firstSpacePosition = showName.indexOf(' ');
        int pointPosition = showName.indexOf('.');
        SpannableString spanStr = new SpannableString(showName);
        // The check comes after construction so an empty name returns before any span range is
        // set. Every branch below needs a non-empty string.
        if (TextUtils.isEmpty(showName)) {
            return spanStr;
        }
        // The currency layout treats the first character as the mark at 11 dp, the integer digits
        // as 21 dp bold, and any decimal part as 11 dp. With a one-character mark and value 10.5,
        // showName has length 5 with '.' at index 3. So 0-1 is small, 1-3 ("10") is large and
        // bold, and 3-5 (".5") is small.
        if (showName.contains(context.getResources().getString(R.string.myebuy_quan_rmb))) {
            spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 11)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (pointPosition > 0) {
                spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 21)), 1, pointPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, pointPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 11)), pointPosition, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 21)), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.BOLD), 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // Only show type "2" names reach this branch, and each one contains the space added
            // above. For "8.5" followed by a space and the discount string, the space is at index
            // 3, so "8.5" is 21 dp bold and the rest is 11 dp.
            spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 21)), 0, firstSpacePosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, firstSpacePosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.dip2px(context, 11)), firstSpacePosition, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    private void reportExposure(QuanInfo item, String trackId) {
        if (PatchProxy.proxy(new Object[]{item, trackId}, this, changeQuickRedirect, false, 4726, new Class[]{QuanInfo.class, String.class}, Void.TYPE).isSupported)
            return;
        // The flag is cleared as the event is sent, so binding the same QuanInfo again, as when a
        // row scrolls back into view, reports no second exposure. A null item is skipped.
        if (item != null && item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureWithParams("12", item.getBuriedPoint(), "eletp", "coupon", "activityid",
                    item.getSourceActivityId(), "couponId", item.getCouponId());
        }
    }

    // Only the first positions have a tracking id; later ones get an empty one.
    private String getTrackId(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4727, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Example: position 0 gives "13912002", position 16 gives "13912018" and position 17 gives
        // "".
        if (position > 16) {
            return "";
        }
        return String.valueOf(13912002 + position);
    }
}
