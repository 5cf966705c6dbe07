/*
 * Shows children on a single line of the parent-given width, keeping tagged children from the end
 * and untagged children from the front and removing the children between them that do not fit.
 * onMeasure fills mLineViews with the kept views in display order and records the index range
 * start..end to drop. onLayout then removes that range and places mLineViews left to right, so it
 * relies on the fields set by the last onMeasure. Children need MarginLayoutParams, which
 * generateLayoutParams supplies for inflated children.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */
public class TagsFixedHorizonLayout extends ViewGroup {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final String TAG = "TagsHorizonLayout";

	public TagsFixedHorizonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TagsFixedHorizonLayout(Context context) {
		this(context, null);
	}

	public TagsFixedHorizonLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Views to be placed by onLayout, in left-to-right order; cleared and refilled on each
	 * onMeasure.
	 */
	private List<View> mLineViews = new ArrayList<>();

	/**
	 * Inclusive index range of children that onLayout removes; the range is empty whenever end <
	 * start.
	 */
	int start = 0;
	int end = 0;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
				changeQuickRedirect, false, 27348, new Class[]{int.class, int.class},
				void.class).isSupported) {
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mLineViews.clear();

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		// 父 ViewGroup 留给我们的宽度
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// 父 ViewGroup 给的高度
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) + getPaddingTop() + getPaddingBottom();

		int lineWidth = 0;
		viewGroupHeight = getPaddingTop() + getPaddingBottom();
		// In this branch mLineViews stays empty and the range is set so that no children are
		// removed.
		if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY) {
			//如果宽度和高度已经是精确值(EXACTLY) ，就可以直接用来显示了。
			viewGroupHeight = sizeHeight;
			start = 0;
			end = -1;
		} else {
			int childCount = this.getChildCount();
			start = 0;
			end = childCount - 1;

			View childView;
			//从后面开始取带 tag 的
			while (end >= start && getChildAt(end).getTag() != null) {
				childView = getChildAt(end);
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
				int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				// Uses >=, so a child that would exactly fill the remaining width is also
				// rejected.
				if (lineWidth + childWidth >= sizeWidth) {
					break;
				}
				mLineViews.add(0, childView);
				lineWidth += childWidth;
				end--;
			}

			//从前面取不带 tag 的
			while (end >= start && getChildAt(start).getTag() == null) {
				childView = getChildAt(start);
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
				int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				if (lineWidth + childWidth >= sizeWidth) {
					break;
				}
				// Inserting at index start keeps the untagged views in child order ahead of the
				// tagged views already in the list.
				mLineViews.add(start, childView);
				lineWidth += childWidth;
				start++;
			}

			// Height counts one line only, taken from the first child with its vertical margins;
			// that child is measured again here.
			if (mLineViews.size() > 0) {
				childView = getChildAt(0);
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
				int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				viewGroupHeight += childHeight;
			}

			// Reported width is the full given width, whatever the line actually uses.
			setMeasuredDimension(sizeWidth + getPaddingLeft() + getPaddingRight(), viewGroupHeight);
		}
	}

	// height of this view group, used as its measured height
	private int viewGroupHeight;

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this,
				changeQuickRedirect, false, 27349, new Class[]{boolean.class, int.class, int.class, int.class, int.class},
				void.class).isSupported) {
			return;
		}
		// drop the children that did not fit into the line
		if (end >= start) {
			// Removal happens here rather than in onMeasure; child indices shift afterwards, but
			// mLineViews holds the views themselves, so the placement below is unaffected.
			removeViews(start, end - start + 1);
			Log.e(TAG, "removeViews " + " start：" + start + "   count：" + (end - start + 1));
		}


		int left = getPaddingLeft();
		int top = getPaddingTop();


		List<View> views = mLineViews;
		int sizeOfLine = views.size();

		View child;
		MarginLayoutParams lp;
		for (int j = 0; j < sizeOfLine; j++) {
			child = views.get(j);

			lp = (MarginLayoutParams) child.getLayoutParams();

			// caculate the child view's left, top, right, bottom
			int lc = left + lp.leftMargin;
			// Every child shares the top padding as its row, and left advances by the child's
			// width plus both horizontal margins.
			int tc = top + lp.topMargin;
			int rc = lc + child.getMeasuredWidth();
			int bc = tc + child.getMeasuredHeight();

			child.layout(lc, tc, rc, bc);
			left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
		}

		String tags = "";
		for (int i = 0; i < getChildCount(); i++) {
			child = getChildAt(i);
			// Casts each remaining child to TextView, so a child of another type makes this throw
			// ClassCastException.
			tags += ((TextView) child).getText() + " ";
		}
		Log.e(TAG, "tags：" + tags);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 27350, new Class[]{AttributeSet.class},
				LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		// MarginLayoutParams make the casts in onMeasure and onLayout succeed for children
		// inflated from XML.
		return new MarginLayoutParams(getContext(), attrs);
	}
}
