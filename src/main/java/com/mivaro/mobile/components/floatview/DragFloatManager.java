/*
 * Adds a draggable floating layer over an Activity's whole window and later takes it off.
 * showContentView wraps the given view in a DragFloatLayout tagged "floatLayout" and passes it the
 * decor view's current size as its bounds. When closing is allowed, it also gives the layer an
 * animation that runs on release. remove finds that layer again by the same tag. Both entry points
 * first ask PatchProxy, and return at once when a redirect reports the call as supported.
 */
package com.mivaro.mobile.components.floatview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragFloatManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG_VIEW ="floatLayout";

	/**
	 * Shorthand for the six-argument form with canClose true and no custom animation, so the
	 * default edge-snapping animation is installed.
	 */
	public static void showContentView(Activity activity, View contentView, int width, int height) {
		if (PatchProxy.proxy(new Object[]{activity, contentView, width, height}, null, changeQuickRedirect, true, 672, new Class[]{Activity.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		showContentView(activity, contentView, width, height, true, null);
	}

	public static void showContentView(Activity activity, View contentView, int width, int height, boolean canClose, IDragFloatAnimation animation) {
		if (PatchProxy.proxy(new Object[]{activity, contentView, new Integer(width), new Integer(height), new Byte((byte) (canClose ? 1 : 0)), animation}, null, changeQuickRedirect, true, 673, new Class[]{Activity.class, View.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, IDragFloatAnimation.class}, Void.TYPE).isSupported) {
			return;
		}
		// A finishing Activity or a null view ends the call without adding anything.
		if (activity == null || activity.isFinishing() || contentView == null) {
			return;
		}
		// The decor view is cast to FrameLayout, and both showing and removing look for the layer
		// there.
		FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
		DragFloatLayout floatLayout = new DragFloatLayout(activity);
		floatLayout.setTag("floatLayout");
		floatLayout.setContentView(contentView, width, height);
		// The bounds are read now, so if the decor view has not been laid out yet both are 0.
		floatLayout.setMaxWH(rootView.getWidth(), rootView.getHeight());
		// With canClose false no animation is set at all, and a caller-supplied animation is
		// ignored.
		if (canClose) {
			if (animation != null) {
				floatLayout.setDragUpAnimation(animation);
			} else {
				floatLayout.setDragUpAnimation(new IDragFloatAnimation() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public ValueAnimator onTouchUpAnimation(View v, int dragGroupWidth, int dragGroupHeight) {
						PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(dragGroupWidth), new Integer(dragGroupHeight)}, this, changeQuickRedirect, false, 675, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, ValueAnimator.class);
						if (result.isSupported) {
							return (ValueAnimator) result.result;
						}
						// Returns the animator unstarted; it moves the view's left to an edge over
						// 300 ms, speeding up as it goes. Example: group width 1000 and a 200-wide
						// view at left 250 give centre 350 ≤ 500, so it goes to 0; at left 450 the
						// centre 550 sends it to 1000 - 200 = 800.
						ValueAnimator valueAnimator;
						// snap to the nearer horizontal edge
						if (v.getLeft() + (v.getWidth() >> 1) <= dragGroupWidth >> 1) {
							valueAnimator = ValueAnimator.ofInt(v.getLeft(), 0);
						} else {
							valueAnimator = ValueAnimator.ofInt(v.getLeft(), dragGroupWidth - v.getWidth());
						}
						valueAnimator.setInterpolator(new AccelerateInterpolator());
						valueAnimator.setDuration(300);
						return valueAnimator;
					}
				});
			}
		}
		// The layer spans the whole decor view.
		rootView.addView(floatLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public static void remove(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 674, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each call removes the first view found with the tag, and a call with no such view
		// present does nothing.
		FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
		View removeView = rootView.findViewWithTag("floatLayout");
		if (removeView != null) {
			rootView.removeView(removeView);
		}
	}

}
