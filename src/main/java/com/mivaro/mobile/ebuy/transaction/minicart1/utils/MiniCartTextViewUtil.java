/*
 * Static text helpers for the mini cart. setPromotTextTag puts a rounded promotion badge in front
 * of a TextView's text, drawing it as an image span over a one-character placeholder and sizing it
 * from a display-width count of the tag name (ASCII counts 1, anything else 2). The two countdown
 * methods zero-pad hours, minutes and seconds into "HH:MM:SS" and pick a string resource from a
 * state code and whether a full day is left. Every method except the one-line character test first
 * offers its call to PatchProxy and returns the patched result when one is supported.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.components.view.ShapeTextDrawable;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 文本工具
 */
public class MiniCartTextViewUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Badge height in dp, converted to pixels on each setPromotTextTag call; being public, static
     * and mutable, a change applies to every badge drawn afterwards.
     */
    public static int defaultHeightSize = 13;//默认高度
    /**
     * 设置promot tag
     *
     * @param context
     * @param textView
     * @param tagValue
     * @param tagName
     */
    public static void setPromotTextTag(Context context, TextView textView, final String tagValue, final String tagName) {
        if (PatchProxy.proxy(new Object[]{context, textView, tagValue, tagName}, null, changeQuickRedirect, true, 9351, new Class[]{Context.class, TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null TextView leaves nothing to update, so the call does nothing.
        if (textView == null) {
            return;
        }
        // With no tag name or no context to measure dp, the value is shown as plain text with no
        // badge.
        if (TextUtils.isEmpty(tagName) || context == null) {
            textView.setText(tagValue);
            return;
        }
        // 计算宽度
        int tagWidth = (wordSize(tagName)+1) * DimenUtils.dip2px(context, 6f);
        int tagHeight = DimenUtils.dip2px(context,(float)defaultHeightSize);
        // The single '#' is only a placeholder; the image span laid over it is what gets drawn
        // instead.
        String tagText = "#";
        SpannableStringBuilder spStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(tagText);
        Drawable drawable = getDrawable(context, tagName, tagWidth, tagHeight, Color.WHITE, Color.parseColor("#ff5500"));
        // A Drawable's bounds start empty, so the span would draw nothing without this; the
        // intrinsic size is taken as the drawn area.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        BetterImageSpan span = new BetterImageSpan(drawable, BetterImageSpan.normalizeAlignment(2));
        // The span covers exactly the one placeholder character, from 0 to tagText.length().
        spannableString.setSpan(span, 0, tagText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStringBuilder.append(spannableString);
        // The space keeps the badge apart from the value text that follows it.
        spStringBuilder.append(" ");
        spStringBuilder.append(tagValue);
        textView.setText(spStringBuilder);
    }

    /**
     * <p> 计算字符串显示宽度：ASCII字符计1，其他字符计2 </p>
     *
     * @param s 字符串
     * @return 显示宽度
     */
    private static int wordSize(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 9352, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Null counts as width 0, so setPromotTextTag never reaches here with null, because an
        // empty name returns earlier.
        if (s == null) {
            return 0;
        }
        // Each char adds 1, and a non-ASCII char adds 1 more. For example "A" plus one CJK
        // character gives 1 + 2 = 3. The count is of UTF-16 chars, so a surrogate pair counts 2 +
        // 2 = 4.
        int num = 0;
        for (char c : s.toCharArray()) {
            num++;
            if (!isLetter(c)) {
                num++;
            }
        }
        return num;
    }

    /**
     * True for every char code 0–127, since integer division by 128 is zero only there; digits and
     * punctuation count as well, not just letters.
     */
    private static boolean isLetter(char c) {
        return c / 128 == 0;
    }

    /**
     * Builds the badge: text in txtColor at 10sp in the default typeface, on a txtBgColor rounded
     * rectangle of the given pixel width and height.
     */
    private static Drawable getDrawable(Context context, String promotionText, int tagWidth, int tagHeight, int txtColor, int txtBgColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, promotionText, new Integer(tagWidth), new Integer(tagHeight), new Integer(txtColor), new Integer(txtBgColor)}, null, changeQuickRedirect, true, 9353, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        return ShapeTextDrawable.builder().beginConfig().textColor(txtColor).useFont(Typeface.DEFAULT).textSize(DimenUtils.sp2px(context, 10f)).width(tagWidth).height(tagHeight).endConfig().buildRoundRect(promotionText, txtBgColor, 6);
    }



    // ****************************购物车秒杀时间相关 start*************************

    /**
     * TAG秒杀倒计时显示
     * @param timeDownState 1未开始 2进行中
     * @param leftDay
     * @param leftHour
     * @param leftMinute
     * @param leftSecond
     * @return
     */
    public static String getTagTimeDownMsg(int timeDownState, long leftDay, long leftHour, long leftMinute, long leftSecond) {
        // Tag-style countdown: a string only for state 2 with less than one whole day left, else
        // "".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(timeDownState), new Long(leftDay), new Long(leftHour), new Long(leftMinute), new Long(leftSecond)}, null, changeQuickRedirect, true, 9354, new Class[]{Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String stateStrTag = "";
        // Each part under 10 gets a leading zero, so 5h 3m 9s becomes "05:03:09"; values of 100 or
        // more are kept whole, not cut.
        String hourStr = (leftHour<10?"0":"")+leftHour;
        String minuteStr = (leftMinute<10?"0":"")+leftMinute;
        String secondStr = (leftSecond<10?"0"+leftSecond:""+leftSecond);
        String formatTime = hourStr +":"+minuteStr +":" + secondStr;
        switch(timeDownState){
            case 2:
                // With one or more days left the tag shows nothing; states other than 2 also fall
                // through to "".
                stateStrTag = leftDay>=1?"":Module.getApplication().getString(R.string.mini_cart_tag_time_down,formatTime);
                break;
        }
        return stateStrTag;
    }

    /**
     * 普通秒杀时间显示
     * @param startDate
     * @param timeDownState
     * @param leftDay
     * @param leftHour
     * @param leftMinute
     * @param leftSecond
     * @return
     */
    public static String getNormalTimeDownMsg(String startDate, int timeDownState, long leftDay, long leftHour, long leftMinute, long leftSecond) {
        // Plain countdown text covering both states, unlike the tag version, which only handles
        // state 2.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startDate, new Integer(timeDownState), new Long(leftDay), new Long(leftHour), new Long(leftMinute), new Long(leftSecond)}, null, changeQuickRedirect, true, 9355, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String stateStr = "";
        String hourStr = (leftHour<10?"0":"")+leftHour;
        String minuteStr = (leftMinute<10?"0":"")+leftMinute;
        String secondStr = (leftSecond<10?"0"+leftSecond:""+leftSecond);
        String formatTime = hourStr +":"+minuteStr +":" + secondStr;
        switch(timeDownState){
            case 1:
                // Not started: with a day or more to go the start date is shown, otherwise the
                // time left until start.
                stateStr = leftDay>=1? Module.getApplication().getString(R.string.mini_cart_rob_start_date,startDate):Module.getApplication().getString(R.string.mini_cart_rob_start_hour,formatTime);
                break;
            case 2:
                // Running: only the final day shows an end countdown; with one or more days left
                // the string is "". Any other state returns "".
                stateStr = leftDay>=1?"":Module.getApplication().getString(R.string.mini_cart_rob_end_hour,formatTime);
                break;
        }
        return stateStr;
    }


    // ****************************购物车秒杀时间相关 end*************************
}
