/*
 * Lays out an adapter's items in one horizontal row, each taking an equal share of the width, with
 * a thin grey vertical divider between neighbours. setAdapter rebuilds the row from scratch and
 * gives each item a click handler that reports its adapter position to the listener. The adapter
 * is not observed, so data changes only appear after setAdapter is called again.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.share.util.DimenUtils;

/**
 * 等分布局
 */
public class EqualDivideView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ItemClickListener mItemClickListener;

    @FunctionalInterface
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public EqualDivideView(Context context) {
        super(context);
        init();
    }

    public EqualDivideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EqualDivideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Adds a divider 0.5dp wide and 15dp tall, centred vertically. It has no weight, so its fixed
     * width is taken before the items split what remains.
     */
    private void addLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = new View(getContext());
        LayoutParams params = new LayoutParams(DimenUtils.dip2px(getContext(), 0.5f), DimenUtils.dip2px(getContext(), 15f));
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_DDDDDD));
        addView(view);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdapter(BaseAdapter adapter) {

        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3218, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        // A null or empty adapter leaves the row empty, because the old children were already
        // removed above.
        if (adapter != null && adapter.getCount() != 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // A null convert view means each item is created fresh. The tag stores the adapter
                // position, which differs from the child index because dividers sit between items:
                // with 3 items the children are item0, line, item1, line, item2, so item1 is child
                // 2 but reports position 1.
                final View view = adapter.getView(i, null, EqualDivideView.this);
                view.setTag(i);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3219, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(view, (Integer) view.getTag());
                        }
                    }
                });
                // Zero width plus weight 1 makes the items split the leftover width equally: in a
                // 302px row where the two dividers take 2px, each of three items gets 100px.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;

                addView(view, params);
                if (i < count - 1) {
                    addLine();
                }
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
