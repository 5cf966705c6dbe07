/*
 * Wraps a ViewPager, inflated from a layout into this RelativeLayout, and feeds it a list of
 * views, each wrapped in a padded FrameLayout and shown through an ImageViewPagerAdapter. The
 * adapter also listens for page changes and reports page selections back through select. select
 * passes the index to a SelectListener and then moves the pager. A click on a wrapped page reaches
 * the FocusItemClickListener only while that page holds focus. The view list is shared with the
 * adapter, so setViewList changes it in place and then notifies the adapter.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends RelativeLayout implements ImageViewPagerAdapter.OnPageSelectListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewPager mViewPager;
    private List<View> mViewList;
    private SelectListener listener;
    private ImageViewPagerAdapter mAdapter;
    private FocusItemClickListener mFocusItemClickListener;

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout to this view, so findViewById on this finds the pager.
        // mViewPager must be assigned before init runs, because init reads it.
        inflate(context, R.layout.vp_image_layout, this);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        init();
    }

    private void init() {
        // When PatchProxy reports isSupported, all setup is skipped and mViewList and mAdapter
        // stay null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter receives this same list instance, so setViewList must clear and refill it
        // rather than assign a new list.
        mViewList = new ArrayList<>();
        mAdapter = new ImageViewPagerAdapter(mViewList, getContext());
        mAdapter.setOnPageSelectListener(this);
        mViewPager.setAdapter(mAdapter);
        // The adapter is both the pager's data source and its page change listener, and
        // setOnPageSelectListener lets it call select on this layout.
        mViewPager.addOnPageChangeListener(mAdapter);
        // Keeps up to two pages on each side of the current one attached rather than destroyed.
        mViewPager.setOffscreenPageLimit(2);

        // Forward touches on the whole layout to the pager
        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 26861, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Touches anywhere on the layout, even outside the pager's bounds, are replayed
                // into the pager, so a swipe there still turns pages. The pager's result says
                // whether the touch was consumed.
                return mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    public void setViewList(List<View> list) {
        // A null list returns early and leaves the current pages as they are.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26859, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
            return;
        }

        // Clearing first makes each call replace the pages rather than append to them.
        mViewList.clear();
        for (final View view : list) {
            final FrameLayout layout = new FrameLayout(getContext());
            // The padding comes from static fields of the adapter class and is the same on every
            // page wrapper.
            layout.setPadding(ImageViewPagerAdapter.sWidthPadding, ImageViewPagerAdapter.sHeightPadding,
                    ImageViewPagerAdapter.sWidthPadding, ImageViewPagerAdapter.sHeightPadding);
            layout.addView(view);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layout.setLayoutParams(params);

            layout.setOnClickListener(new android.view.View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26862, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a focused wrapper forwards the click, so a tap on an unfocused page
                    // does nothing here.
                    if (layout.hasFocus() && mFocusItemClickListener != null) {
                        mFocusItemClickListener.onFocusItemClicked(layout);
                    }
                }
            });
            mViewList.add(layout);

        }
        // The adapter is notified once, after every wrapper has been added.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void select(int which) {
        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 26860, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no SelectListener set, the pager's current item is not changed either. When one is
        // set, it is told before the pager moves.
        if (listener != null) {
            listener.select(which);
            mViewPager.setCurrentItem(which);
        }
    }

    /**
     * Returns this so the setters can be chained.
     */
    public ImageViewPager setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SelectListener {
        void select(int which);
    }

    public ImageViewPager setFocusItemClickListener(FocusItemClickListener listener) {
        this.mFocusItemClickListener = listener;
        return this;
    }

    public interface FocusItemClickListener {
        void onFocusItemClicked(View view);
    }

}
