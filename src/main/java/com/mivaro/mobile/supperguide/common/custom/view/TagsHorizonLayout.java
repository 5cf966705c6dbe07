/*
 * Lets LinearLayout place its children first, then walks them in order, adding up each child's
 * measured width and horizontal margins. From the first child whose sum reaches the layout's
 * width, that child and all later children are removed. onFinishInflate only adds the patch check
 * before calling super.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-line layout that removes the children which no longer fit into its width.
 */
public class TagsHorizonLayout extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public TagsHorizonLayout(Context context) {
		this(context, null);
	}

	public TagsHorizonLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagsHorizonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27351, new Class[0],
				void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this,
				changeQuickRedirect, false, 27352, new Class[]{boolean.class, int.class, int.class, int.class, int.class},
				void.class).isSupported) {
			return;
		}
		// Removal comes after the parent layout pass, so the remaining children keep the positions
		// LinearLayout gave them.
		super.onLayout(changed, l, t, r, b);

		// Full view width, with padding not subtracted.
		int width = getWidth();
		int lineWidth = 0;
		List<View> mLineViews = new ArrayList<>();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childWidth = 0;
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			childWidth = child.getMeasuredWidth();

			// With fewer than two children nothing is removed, so a lone child stays even when it
			// is wider than the layout.
			if (childCount >= 2) {
				// Example with width 300 and no margins, widths 100, 100 and 120: the sums 100 and
				// 200 pass, but 200 + 120 = 320 >= 300 triggers removeViews(2, 1).
				if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin >= width) {
					removeViews(i, childCount - i);
					break;
				}
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			mLineViews.add(child);
		}
	}
}
