/*
 * Creates the single-line title TextView for a tab and switches its text size and color between
 * the decorator's selected and unselected values. Only size and color change with state; padding,
 * gravity and ellipsizing are set once at creation.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.TitleDecorator;

public class TitleLayer {

    public static TextView createTitle(Context context, CharSequence title, TitleDecorator titleDecorator){
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        // Sizes are read as sp, so they scale with the user's font setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleDecorator.getUnSelectedTextSize());
        tvTitle.setTextColor(titleDecorator.getUnSelectedTextColor());
        // Padding is horizontal only and equal on both sides; long titles are cut with an ellipsis
        // at the end.
        tvTitle.setPadding(titleDecorator.getTextXPadding(), 0, titleDecorator.getTextXPadding(), 0);
        tvTitle.setSingleLine();
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(params);
        return tvTitle;
    }

    public static void setSelected(TextView tv, TitleDecorator titleDecorator) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleDecorator.getSelectedTextSize());
        tv.setTextColor(titleDecorator.getSelectedTextColor());
    }

    public static void setUnSelected(TextView tv, TitleDecorator titleDecorator) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleDecorator.getUnSelectedTextSize());
        tv.setTextColor(titleDecorator.getUnSelectedTextColor());
    }
}
