/*
 * A NestedScrollView that never scrolls by itself when a child asks for a rectangle to be brought
 * on screen.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;

public class MyEditTextScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyEditTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The super call is skipped, so no scroll happens. The return value reports the request as
     * handled only for EditText children.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return child instanceof EditText;
    }
}
