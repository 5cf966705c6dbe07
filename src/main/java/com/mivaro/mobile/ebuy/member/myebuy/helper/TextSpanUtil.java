/*
 * Builds styled text: colors chosen characters in a TextView, maps four favorite labels to shorter
 * resource strings, puts an inline icon before text, and picks a flag icon from a favorite type
 * code. Each method first lets a PatchProxy patch take over. getFlagDrawable returns a Drawable of
 * the kind prependIconText takes as its icon.
 */
package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 混合文本处理工具
 */
public class TextSpanUtil {

    /**
     * Handed to every PatchProxy.proxy call in this class; it is never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void highlightChars(TextView textView, String highlight, String source) {
        if (PatchProxy.proxy(new Object[]{textView, highlight, source}, null, changeQuickRedirect, true, 5422,
                new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString spannableString = new SpannableString(source);
        // Each character of highlight is matched separately, and every occurrence in source gets
        // its own one-character span. Highlight "ab" on source "abca" colors positions 0 and 3 for
        // a and position 1 for b. A character repeated in highlight adds a second span over the
        // same positions.
        for (int i = 0; i < highlight.length(); i++) {
            String item = Character.toString(highlight.charAt(i));
            if (source.contains(item)) {
                int index = source.indexOf(item);
                while (index != -1) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(
                            "#FF5500"));
                    spannableString.setSpan(foregroundColorSpan, index, index + 1, Spanned
                            .SPAN_INCLUSIVE_EXCLUSIVE);
                    // Searching from index + 1 moves past the current hit, so the loop ends when
                    // indexOf returns -1.
                    index = source.indexOf(item, index + 1);
                }
            }
        }
        textView.setText(spannableString);
    }

    public static String mapFavLabel(Context context, String lable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, lable}, null, changeQuickRedirect, true, 5421,
                new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only these four exact labels are replaced, each by its paired resource string; anything
        // else, null included, comes back unchanged.
        if (context.getResources().getString(R.string.myebuy_klq).equals(lable)) {
            lable = context.getResources().getString(R.string.myebuy_lq);
        } else if (context.getResources().getString(R.string.myebuy_mptm).equals(lable)) {
            lable = context.getResources().getString(R.string.myebuy_tm);
        } else if (context.getResources().getString(R.string.myebuy_lpg).equals(lable)) {
            lable = context.getResources().getString(R.string.myebuy_pg);
        } else if (context.getResources().getString(R.string.myebuy_hwg).equals(lable)) {
            lable = context.getResources().getString(R.string.myebuy_zh_hwg);
        }
        return lable;
    }

    public static SpannableStringBuilder prependIconText(String text, Drawable drawable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, drawable}, null, changeQuickRedirect, true, 5423,
                new Class[]{String.class, Drawable.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder();
        // The "#" is a one-character placeholder that the image span draws over, so the result
        // reads icon, space, text, with text starting at index 2.
        SpannableString spannableString = new SpannableString("#");
        // An image span needs bounds to draw. This sets them at intrinsic size on the caller's own
        // drawable, not on a copy made here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        BetterImageSpan imageSpan = new BetterImageSpan(drawable, BetterImageSpan.normalizeAlignment
                (2));
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStrBuilder.append(spannableString);
        spannableStrBuilder.append(" ");
        spannableStrBuilder.append(text);
        return spannableStrBuilder;
    }

    public static Drawable getFlagDrawable(Context context, String favoriteType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, favoriteType}, null, changeQuickRedirect, true, 5424,
                new Class[]{Context.class, String.class}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        if (context == null) {
            return null;
        }
        Drawable unemptyIconDrawable = null;

        // The checks run independently, but the codes don't overlap, so at most one sets the icon.
        // "1" or "3", "7", and "4" or "5" each map to a flag, and any other code, null included,
        // returns null.
        if ("1".equals(favoriteType) || "3".equals(favoriteType)) {
            unemptyIconDrawable = context.getResources().getDrawable(R.drawable.myebuy_fav_flag_zy);
        }
        if ("7".equals(favoriteType)) {
            unemptyIconDrawable = context.getResources().getDrawable(R.drawable.myebuy_fav_flag_jw);
        }
        if ("4".equals(favoriteType) || "5".equals(favoriteType)) {
            unemptyIconDrawable = context.getResources().getDrawable(R.drawable.myebuy_fav_flag_hwg);
        }
        return unemptyIconDrawable;
    }

}
