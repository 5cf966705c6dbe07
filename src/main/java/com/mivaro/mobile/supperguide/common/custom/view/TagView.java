/*
 * A frame container that keeps a checked flag and adds it to its drawable state, so drawables that
 * vary with android's checked state follow the flag. setChecked and toggle change the flag and
 * call refreshDrawableState, which leads back to onCreateDrawableState reading isChecked. Each
 * patched method first passes its arguments to PatchProxy and, when the result is marked
 * supported, returns that result instead of running its own body.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 标签
 */
public class TagView extends FrameLayout implements Checkable {
	/**
	 * Passed to every PatchProxy.proxy call in this class; a supported result from that call
	 * replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public TagView(Context context) {
		super(context);
	}

	/**
	 * Returns the first child, or null when the frame has no children.
	 */
	public View getTagView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27344, new Class[0],
				View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		return getChildAt(0);
	}

	private boolean isChecked;
	private static final int[] CHECK_STATE = {android.R.attr.state_checked};

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(extraSpace)}, this, changeQuickRedirect, false, 27345, new Class[]{int.class},
				int[].class);
		if (result.isSupported) {
			return (int[]) result.result;
		}

		// One extra slot is requested so that mergeDrawableStates has room for the single
		// state_checked entry.
		final int[] stats = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(stats, CHECK_STATE);
		}
		return stats;
	}

	@Override
	public void setChecked(boolean checked) {
		if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27346, new Class[]{boolean.class},
				void.class).isSupported) {
			return;
		}
		// Refreshes only on a real change, so repeated setChecked(true) calls do not redraw.
		if (isChecked != checked) {
			isChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void toggle() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27347, new Class[0],
				void.class).isSupported) {
			return;
		}
		// Goes through setChecked so the drawable refresh is done in one place.
		setChecked(!isChecked);
	}
}
