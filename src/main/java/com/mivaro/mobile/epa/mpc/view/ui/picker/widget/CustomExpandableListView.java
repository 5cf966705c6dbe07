/*
 * Expandable list view that measures exactly as ExpandableListView does. Its only added behaviour
 * is the Robust patch check, which lets a hot-fix patch take over onMeasure.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomExpandableListView extends ExpandableListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If a patch handles the call, super.onMeasure is skipped, so the patch must set the
        // measured size itself.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 14979, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
