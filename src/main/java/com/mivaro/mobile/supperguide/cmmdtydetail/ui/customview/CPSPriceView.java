/*
 * A price block for a product detail page. It inflates one layout and writes a price, a countdown
 * and count labels into its views as sized spans. The current Style is set by setStyle and starts
 * as NORMAL at construction. setPrice and setSellCount read it, so setStyle must run first for
 * colour and visibility to match. Prices are split at the decimal point, so the integer part is
 * drawn larger than the currency sign and the decimals. setPackage must likewise come before
 * setCountDownTime, which hides the timer for packages.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

/**
 * Description : CPS价格控件
 */
public class CPSPriceView extends LinearLayout {

    /**
     * YOUHAN shows the prompt layout with a background. FIND_SOURCE_ERROR makes setPrice show its
     * text grey, as a message. NORMAL is the starting style, and in it count labels get an orange
     * number.
     */
    public enum Style {
        YOUHAN,//有货样式
        NORMAL,//普通样式
        FIND_SOURCE_ERROR//无货样式
    }

    private TextView mPriceView;
    private SnapUpCountDownTimerView mCountDownTimerView;
    private TextView mSellCountView;
    private View mPromptInfoLayout;
    private ImageView mCountDownTimeIcon;
    /**
     * Holds whichever style was last passed to setStyle, so it is the current style and not only
     * the default.
     */
    private Style defaultStyle = Style.NORMAL;
    private View mRootView;
    /**
     * Set through setPackage; while it is true, setCountDownTime hides the timer even when a time
     * is given.
     */
    private boolean isPackage;

    public CPSPriceView(Context context) {
        this(context, null);
    }

    public CPSPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPSPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        init(context);
        // The default style is applied at once, so a fresh view starts with the prompt layout
        // hidden and no background.
        setStyle(defaultStyle);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view itself, so each lookup below searches
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.cmmdty_detail_price_view_layout, this, true);
        mCountDownTimerView = (SnapUpCountDownTimerView) view.findViewById(R.id.tv_count_down_view);
        mPriceView = (TextView) view.findViewById(R.id.tv_price);
        mSellCountView = (TextView) view.findViewById(R.id.tv_cmmdty_sell_count_view);
        mCountDownTimeIcon = (ImageView) view.findViewById(R.id.count_down_time_icon);
        mPromptInfoLayout = view.findViewById(R.id.ll_prompt_info_layout);
        mRootView = view.findViewById(R.id.ll_root_price_view);
    }

    /**
     * 设置拼购价
     */
    public void setPgPrice(String price) {
        // The colour is set before the empty check, so the fallback text is orange as well.
        mPriceView.setTextColor(Color.parseColor("#FF6600"));
        if (!TextUtils.isEmpty(price)) {
            String formatPrice = StringUtil.formatPrice(price);
            // With no decimal point in the formatted value, the raw input is shown as plain text
            // without spans.
            if (formatPrice.indexOf(".") < 0) {
                mPriceView.setText(price);
            } else {
                // The four-character prefix up to and including ¥ is small (0..4), the integer
                // part is large (4 up to the dot), and the rest is small. For example, formatted
                // "12.50" shows "12" at 80px between two 40px parts.
                String priceTxt = "拼购价" + "¥" + formatPrice;
                SpannableString spannableString = new SpannableString(priceTxt);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_80px), false), 4, priceTxt.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), priceTxt.indexOf("."), priceTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPriceView.setText(spannableString);
            }
        } else {
            setFindSourceErrorInfo("暂无售价");
        }
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    /**
     * 设置页面样式
     *
     * @param style {@link Style}
     */
    public void setStyle(Style style) {
        defaultStyle = style;
        // Only YOUHAN shows the prompt layout; FIND_SOURCE_ERROR and NORMAL both hide it and clear
        // the background.
        if (style == Style.YOUHAN) {
            mPromptInfoLayout.setVisibility(View.VISIBLE);
            mRootView.setBackgroundResource(R.drawable.bg_price_view_bottom);
        } else if (style == Style.FIND_SOURCE_ERROR) {
            mPromptInfoLayout.setVisibility(View.GONE);
            mRootView.setBackground(null);
        } else {
            mPromptInfoLayout.setVisibility(View.GONE);
            mRootView.setBackground(null);
        }
    }

    /**
     * 设置价格
     *
     * @param price 普通商品->售价
     *              无货->文案
     */
    public void setPrice(String price) {
        // YOUHAN and NORMAL both show the value as an orange price; any other style shows it in
        // grey as a message.
        if (defaultStyle == Style.YOUHAN) {
            mPriceView.setTextColor(Color.parseColor("#FF6600"));
            setRealPrice(price);
        } else if (defaultStyle == Style.NORMAL) {
            mPriceView.setTextColor(Color.parseColor("#FF6600"));
            setRealPrice(price);
        } else {
            mPriceView.setTextColor(Color.parseColor("#999999"));
            setFindSourceErrorInfo(price);
        }

    }

    public void setSourcePrice(String price) {
        if (defaultStyle == Style.YOUHAN) {
        }
    }

    /**
     * 设置无货提示信息
     */
    private void setFindSourceErrorInfo(String text) {
        // The text must not be null, because its length bounds the span; the whole text is set at
        // 60px, and the current text colour is kept.
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_60px), false), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPriceView.setText(spannableString);
    }

    /**
     * 设置实际售价
     */
    private void setRealPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            String formatPrice = StringUtil.formatPrice(price);
            if (formatPrice.indexOf(".") < 0) {
                mPriceView.setText(price);
            } else {
                // The span indices assume a one-character prefix: for "¥99.00", index 0 is 40px,
                // "99" is 80px, and ".00" is 40px.
                String priceTxt = "¥" + formatPrice;
                SpannableString spannableString = new SpannableString(priceTxt);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_80px), false), 1, priceTxt.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_40px), false), priceTxt.indexOf("."), priceTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mPriceView.setText(spannableString);
            }
        } else {
            setFindSourceErrorInfo("暂无售价");
        }
    }

    /**
     * 设置秒杀倒计时
     * 传入毫秒数，换算为秒
     */
    public void setCountDownTime(String second) {

        // The timer shows only when a value is given and the view is not a package; otherwise the
        // icon and the timer are both hidden.
        if (!TextUtils.isEmpty(second) && !isPackage) {
            mCountDownTimeIcon.setVisibility(VISIBLE);
            mCountDownTimerView.setVisibility(VISIBLE);
            // The input is parsed as milliseconds, so it must be an int-sized integer string.
            // Integer division drops the remainder: "90500" becomes 90 seconds.
            int tempSecond = Integer.parseInt(second);
            tempSecond = tempSecond / 1000;
            mCountDownTimerView.addTime(tempSecond);
            mCountDownTimerView.start();
        } else {
            mCountDownTimeIcon.setVisibility(GONE);
            mCountDownTimerView.setVisibility(GONE);
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountDownTime() {
        if (mCountDownTimerView != null) {
            mCountDownTimerView.stop();
        }
    }

    /**
     * 已抢件数
     *
     * @param count
     */
    public void setSellCount(String count) {
        // Visibility follows the style before the count is checked, so an empty count still shows
        // or hides the view but leaves its previous text.
        if (defaultStyle == Style.YOUHAN) {
            mSellCountView.setVisibility(VISIBLE);
        } else {
            mSellCountView.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(count)) {
            // For count "15" the text is "已抢 15 件", with its first space at 2 and its last at 5.
            // The three 24px spans cover 0..3, 3..5 and 5..7. In NORMAL the orange span covers
            // 2..5, which is " 15".
            String sellCountTxt = "已抢" + " " + count + " " + "件";
            SpannableString spannableString = new SpannableString(sellCountTxt);
            spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), 3, sellCountTxt.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_24px), false), sellCountTxt.lastIndexOf(" "), sellCountTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (defaultStyle == Style.NORMAL) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), sellCountTxt.indexOf(" "), sellCountTxt.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mSellCountView.setText(spannableString);
        }

    }

    public void setRetainOrPurChaseCount(String retainCount, boolean limitPurchase) {

        if (defaultStyle == Style.YOUHAN) {
        }
        // Both prefixes are two characters followed by a space, so the first span 0..3 covers the
        // prefix and its space, and the span 3 up to the last space covers retainCount.
        String count = limitPurchase ? "限购" + " " + retainCount + " " + "件" : "仅剩" + " " + retainCount + " " + "件";
        if (TextUtils.isEmpty(count)) {
            return;
        }
        SpannableString spannableString = new SpannableString(count);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px), false), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px), false), 3, count.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.public_text_size_30px), false), count.lastIndexOf(" "), count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // As in setSellCount, only NORMAL colours the part from the first space to the last space
        // orange, which is the count with its leading space.
        if (defaultStyle == Style.NORMAL) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), count.indexOf(" "), count.lastIndexOf(" "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
