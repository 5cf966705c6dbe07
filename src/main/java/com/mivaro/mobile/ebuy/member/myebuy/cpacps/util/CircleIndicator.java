/*
 * A row of dot views that mirrors a ViewPager's pages. setViewPager builds one dot per adapter
 * page, registers this view as the page-change listener and marks the current page. After that,
 * each onPageSelected moves the selected background from the previously tracked dot to the new
 * one. Dot size, spacing and the two backgrounds come from XML attributes or
 * setIndicatorDrawables, and applyDefaults fills in any unset value. Each method first offers the
 * call to PatchProxy and skips its own body when the proxy reports it supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.cpacps.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

/**
 * ViewPager的滑动小点指示器view
 *
 */
public class CircleIndicator extends LinearLayout implements
        ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 指示器之间间隔
    private int indicatorMargin = -1;
    // 指示器宽
    private int indicatorWidth = -1;
    // 指示器高
    private int indicatorHeight = -1;

    // 当前选中
    private int selectedDrawable = R.drawable.reward_indicator_selected;
    // 非当前选中
    private int unselectedDrawable = R.drawable.reward_indicator_unselect;
    // 当前位置
    private int currentPosition = 0;

    /**
     * Set only by setViewPager, which must run before onPageSelected, since onPageSelected
     * dereferences this field.
     */
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3560, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);

            // Attributes are read before applyDefaults so that only values left unset (negative
            // sizes, zero drawables) receive defaults.
            readAttributes(context, attrs);

            applyDefaults(context);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 3561, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            // A missing size stays -1 so applyDefaults can recognise it. A missing unselected
            // drawable keeps its current value, while a missing selected drawable falls back to
            // the selected resource.
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

            selectedDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.reward_indicator_selected);
            unselectedDrawable = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, unselectedDrawable);

            // Recycled only after every value has been copied out, as TypedArray requires.
            typedArray.recycle();
        }
    }

    /**
     * 外部设置指示器皮肤
     *
     * @param unselectedDrawable 未选中的背景皮肤
     */
    public void setIndicatorDrawables(int selectedDrawable, int unselectedDrawable) {
        if (!PatchProxy.proxy(new Object[]{new Integer(selectedDrawable), new Integer(unselectedDrawable)}, this, changeQuickRedirect, false, 3562, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.selectedDrawable = selectedDrawable;
            this.unselectedDrawable = unselectedDrawable;

            // Re-run so that a zero passed for either drawable is replaced; sizes already set are
            // left unchanged. Dots already added keep their backgrounds until they are restyled.
            applyDefaults(getContext());
        }
    }

    private void applyDefaults(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3563, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Any size still negative becomes 5dp, which is 15 px at density 3.0. A zero
            // unselected drawable id copies the selected id.
            indicatorWidth = indicatorWidth < 0 ? dpToPx(5) : indicatorWidth;
            indicatorHeight = indicatorHeight < 0 ? dpToPx(5) : indicatorHeight;
            indicatorMargin = indicatorMargin < 0 ? dpToPx(5) : indicatorMargin;

            selectedDrawable = selectedDrawable == 0 ? R.drawable.reward_indicator_unselect : selectedDrawable;
            unselectedDrawable = unselectedDrawable == 0 ? selectedDrawable : unselectedDrawable;
        }
    }

    /**
     * 为viewpage设置指示器,设置监听
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        if (!PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 3564, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            this.viewPager = viewPager;

            // Reset to 0 because resetIndicators gives the first dot the selected background, so
            // the tracked dot matches what is drawn.
            currentPosition = 0;

            resetIndicators(viewPager);

            this.viewPager.setOnPageChangeListener(this);

            // Marks the pager's current item and clears dot 0. For example, with 4 pages and
            // current item 2, dot 0 turns unselected and dot 2 turns selected.
            onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 切换选中的指示器
     *
     * @param pos 当前选中位置
     */
    public void onPageSelected(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 3566, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Without an adapter no dots were built, so there is nothing to update.
        if (viewPager.getAdapter() == null) {
            return;
        }

        if (viewPager.getAdapter().getCount() > 0) {
            // Relies on resetIndicators having built one dot per page, so that both
            // currentPosition and pos index existing children.
            getChildAt(currentPosition).setBackgroundResource(
                    unselectedDrawable);
            getChildAt(pos).setBackgroundResource(selectedDrawable);
            currentPosition = pos;
        }
    }

    public void onPageScrollStateChanged(int state) {

    }

    private void resetIndicators(ViewPager viewPager) {
        if (!PatchProxy.proxy(new Object[]{viewPager}, this, changeQuickRedirect, false, 3567, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            // Old dots are always removed first, so a pager without an adapter or with zero pages
            // leaves the row empty.
            removeAllViews();

            if (viewPager.getAdapter() == null)
                return;

            int count = viewPager.getAdapter().getCount();
            if (count > 0) {
                // The first dot starts selected, matching the currentPosition of 0 set by
                // setViewPager.
                addIndicator(selectedDrawable);
                for (int i = 1; i < count; i++) {
                    addIndicator(unselectedDrawable);
                }
            }
        }
    }

    private void addIndicator(int backgroundDrawable) {
        if (PatchProxy.proxy(new Object[]{new Integer(backgroundDrawable)}, this, changeQuickRedirect, false, 3568, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawable);
        // Each dot is added at the fixed width and height, and the same margin is then put on both
        // sides, so neighbouring dots end up two margins apart.
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = indicatorMargin;
        lp.rightMargin = indicatorMargin;
        indicator.setLayoutParams(lp);
    }

    private int dpToPx(float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dpValue)}, this, changeQuickRedirect, false, 3569, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 5dp at density
        // 1.5 gives 7.5 + 0.5, which is 8.
        return (int) (dpValue * scale + 0.5f);
    }

}
