/*
 * A ListView that measures itself tall enough to hold every row. It keeps the width spec and
 * replaces the height spec with a very large AT_MOST bound. Its height then follows the total of
 * its rows instead of the space its parent offers.
 */
package com.mivaro.mobile.ebuy.pickuppoint.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义ListView
 */
public class PickUpListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PickUpListView(Context context) {
        super(context);
    }

    public PickUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickUpListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 7529, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 按最大高度测量，展开全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30-bit size field of a
        // MeasureSpec. With AT_MOST the ListView adds up all row heights instead of sizing to a
        // single row as UNSPECIFIED would.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
