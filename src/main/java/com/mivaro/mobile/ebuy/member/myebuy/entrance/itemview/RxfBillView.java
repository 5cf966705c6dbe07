/*
 * An empty frame layout with the two standard constructors; it adds no layout, data or behaviour
 * of its own.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RxfBillView extends FrameLayout {

    public RxfBillView(Context context) {
        super(context);
    }

    public RxfBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
