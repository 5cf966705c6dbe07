/*
 * A GridView that shows every row instead of scrolling: it measures its height against a huge
 * AT_MOST limit, so it takes the full height of its content and leaves scrolling to a parent
 * container. Over-scroll effects are turned off in every constructor.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollGridView extends GridView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NoScrollGridView(Context context) {
        super(context);
        init();
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 29620, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec, whose top two bits
        // hold the mode; with AT_MOST, GridView sums the height of all rows instead of limiting
        // itself to the height the parent offered.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height constraint is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


}
