/*
 * Shows the current page number and the page total in two TextViews taken from an inflated layout.
 * initIndicator sets the total and the upper limit. setSelectedPage changes the current number
 * only within that limit. AutoPageRecyclerView calls both.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view.autorecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class PageIndicatorView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext = null;

    private TextView curPage;

    private TextView totalPage;
    /**
     * This is 0 until initIndicator runs, so any positive page set before then is ignored.
     */
    private int maxLimit;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4379, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // The inflated content fills the width and wraps its height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // It is inflated without a parent, then added with the params above. The lookups below run
        // after addView, so they search the added tree.
        addView(View.inflate(getContext(), R.layout.myebuy_steward_indicator_layout, null),
                layoutParams);
        curPage = (TextView) findViewById(R.id.steward_page_1);
        totalPage = (TextView) findViewById(R.id.steward_page_2);
    }

    public void initIndicator(int size) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 4380, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The current number is reset to 1 whenever a new total is set.
        curPage.setText("1");
        totalPage.setText(String.valueOf(size));
        maxLimit = size;
    }

    public void setSelectedPage(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 4381, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pages above the total are ignored. There is no lower bound check.
        if (position <= maxLimit) {
            curPage.setText(String.valueOf(position));
        }
    }
}
