/*
 * A tab item view that reads its text, icon and custom layout id once, in the constructor, from
 * the TabItem styleable attributes, and keeps them in final fields for other code in its package
 * to read.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.View;

/**
 * EbuyTabItem保存从布局属性中读取的文字、图标和自定义布局。
 */
public class EbuyTabItem extends View {
    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public EbuyTabItem(Context context) {
        this(context, null);
    }

    public EbuyTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        final EbuyTintTypedArray a =
                EbuyTintTypedArray.obtainStyledAttributes(
                        context, attrs, R.styleable.TabItem);
        mText = a.getText(R.styleable.TabItem_android_text);
        mIcon = a.getDrawable(R.styleable.TabItem_android_icon);
        // 0 means no custom layout attribute was set.
        mCustomLayout = a.getResourceId(R.styleable.TabItem_android_layout, 0);
        // Recycled only after all three reads, because the typed array must not be used once it is
        // recycled.
        a.recycle();
    }
}
