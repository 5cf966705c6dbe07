/*
 * Runs a two-stage 3D flip between a front and a back child view, with only one of them visible at
 * a time. flip() starts an "in" rotation on the visible side, and this view listens to that
 * rotation. When it ends, onAnimationEnd swaps which view is visible and starts an "out" rotation
 * on the newly shown side. The inner listener clears the busy flag and tells the OnFlipListener
 * when the out rotation ends. Call init after the children exist, and let onSizeChanged run before
 * flipping, because the four rotations are built only there. Each guarded method first asks
 * PatchProxy.proxy and returns early when that call reports the invocation as handled.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 翻转动画效果
 * 
 */
public class FlipTicketView extends FrameLayout implements
		Animation.AnimationListener {
	/**
	 * Read by the PatchProxy.proxy guards in this class; the anonymous listener has its own
	 * separate field.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	// 动画完成后,改变动画标记
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		// Attached only to the two out rotations, so onAnima stays true through both halves of a
		// flip and becomes false only after the second half finishes.
		public void onAnimationEnd(Animation animation) {
			if (PatchProxy.proxy(new Object[] { animation }, this,
					changeQuickRedirect, false, 27966, new Class[] { Animation.class }, Void.TYPE).isSupported) {
				return;
			}
			onAnima = false;
			if (mFlipListener != null)
				mFlipListener.onFlipEnd(FlipTicketView.this);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	};
	private View mBackView;
	private OnFlipListener mFlipListener;
	private View mFrontView;
	private Rotate3dAnimation mLeftInAnim;
	private Rotate3dAnimation mLeftOutAnim;
	private Rotate3dAnimation mRightInAnim;
	private Rotate3dAnimation mRightOutAnim;
	/**
	 * Set when an in rotation starts and cleared when an out rotation ends; while it is true,
	 * flip() does nothing.
	 */
	private boolean onAnima;

	public FlipTicketView(Context context) {
		super(context);
	}

	public FlipTicketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlipTicketView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 视图初始化
	 */
	public void init(int frontViewId, int backViewId) {
		if (PatchProxy.proxy(new Object[] { new Integer(frontViewId), new Integer(backViewId) }, this,
				changeQuickRedirect, false, 27958, new Class[] { Integer.TYPE, Integer.TYPE },
				Void.TYPE).isSupported) {
			return;
		}

		// Both ids must name views reachable through findViewById, since the results are
		// dereferenced right away; the front starts shown and the back hidden.
		mFrontView = findViewById(frontViewId);
		mFrontView.setVisibility(View.VISIBLE);
		mBackView = findViewById(backViewId);
		mBackView.setVisibility(View.GONE);
	}

	/**
	 * 根据视图变化,设置相应的动画
	 */
	public void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		if (PatchProxy.proxy(new Object[] { new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) }, this,
				changeQuickRedirect, false, 27959, new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE,
				Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);

		// Shifting right by one halves the size and rounds down, so a view 600 wide and 301 high
		// rotates about (300, 150).
		int centerX = w >> 1;
		int centerY = h >> 1;
		// The in rotations turn from 0 to +90 or -90 degrees with 310 as the depth argument; this
		// view is their listener, which chains into the second half.
		mLeftInAnim = new Rotate3dAnimation(0.0F, 90.0F, centerX, centerY, 310.0F, true);
		mRightInAnim = new Rotate3dAnimation(0.0F, -90.0F, centerX, centerY, 310.0F, true);
		mLeftInAnim.setAnimationListener(this);
		mRightInAnim.setAnimationListener(this);

		// The out rotations return from ±90 degrees to 0 and decelerate toward the end; their
		// listener ends the flip.
		mLeftOutAnim = new Rotate3dAnimation(90.0F, 0.0F, centerX, centerY, 310.0F, false);
		mRightOutAnim = new Rotate3dAnimation(-90.0F, 0.0F, centerX, centerY, 310.0F, false);
		mLeftOutAnim.setInterpolator(new DecelerateInterpolator());
		mLeftOutAnim.setAnimationListener(mAnimationListener);
		mRightOutAnim.setInterpolator(new DecelerateInterpolator());
		mRightOutAnim.setAnimationListener(mAnimationListener);
	}

	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27960, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		super.onDetachedFromWindow();

		// Stops any running rotation on either side before the four rotations are released, so
		// onAttachedToWindow can rebuild them later.
		if (mFrontView != null) {
			mFrontView.clearAnimation();
		}

		if (mBackView != null) {
			mBackView.clearAnimation();
		}
		mLeftInAnim = null;
		mRightInAnim = null;
		mLeftOutAnim = null;
		mRightOutAnim = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the halves released on detach when the size will not change again.
		if (mLeftOutAnim == null && getWidth() > 0) {
			onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		}
	}

	public void flip() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27961, new Class[0],
				Void.TYPE).isSupported) {
			return;
		}
		// Ignores calls during a running flip and before init has found both views.
		if ((onAnima) || (mFrontView == null) || (mBackView == null)) {
			return;
		}

		// A flip from the front runs mRightInAnim (0 to -90) on the front, then mLeftOutAnim (90
		// to 0) on the back. A flip from the back runs mLeftInAnim (0 to 90), then mRightOutAnim
		// (-90 to 0).
		if (isFront()) {
			this.mFrontView.startAnimation(this.mRightInAnim);
		} else {
			this.mBackView.startAnimation(this.mLeftInAnim);
		}
	}

	/**
	 * 返回是否翻转状态
	 */
	public boolean onFlip() {
		return onAnima;
	}

	/**
	 * 显示某页的页面
	 */
	public void showView(boolean bFront) {

		if (PatchProxy.proxy(new Object[] { new Byte(bFront ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 27962, new Class[] { boolean.class }, Void.TYPE).isSupported) {
			return;
		}

		if ((this.mFrontView == null) || (mBackView == null)) {
			return;
		}

		// Cancels any flip in progress and then jumps straight to the requested side. If that side
		// is already showing, visibility stays as it is.
		mFrontView.clearAnimation();
		mBackView.clearAnimation();
		if ((bFront) && (!isFront())) {
			this.mFrontView.setVisibility(View.VISIBLE);
			mBackView.setVisibility(View.GONE);
		} else if ((!bFront) && (isFront())) {
			mFrontView.setVisibility(View.GONE);
			mBackView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 返回是否处于界面的正面
	 */
	public boolean isFront() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27963, new Class[0],
				Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Before init, this reports the front, so callers treat the view as front side up.
		if ((mFrontView == null) || (mBackView == null))
			return true;
		return this.mFrontView.getVisibility() == View.VISIBLE;
	}

	public void onAnimationEnd(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this, changeQuickRedirect, false, 27965, new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		// Runs when the first half ends. The side that just rotated away is hidden and the other
		// side becomes visible and starts its out rotation, so isFront here still describes the
		// side that was showing.
		if (isFront()) {
			mFrontView.setVisibility(View.GONE);
			mBackView.setVisibility(View.VISIBLE);
			mBackView.startAnimation(mLeftOutAnim);
		} else {
			mBackView.setVisibility(View.GONE);
			mFrontView.setVisibility(View.VISIBLE);
			mFrontView.startAnimation(mRightOutAnim);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		if (PatchProxy.proxy(new Object[] { animation }, this,
				changeQuickRedirect, false, 27964, new Class[] { Animation.class }, Void.TYPE).isSupported) {
			return;
		}
		// Fires only for the in rotations, so listeners get onFlipStart once per flip.
		onAnima = true;
		if (mFlipListener != null)
			mFlipListener.onFlipStart(this);
	}

	public void setOnFlipListener(OnFlipListener listener) {
		this.mFlipListener = listener;
	}

	/**
	 * 翻转监听器
	 * 
	 */
	public static abstract interface OnFlipListener {
		/**
		 * 反转后
		 */
		public abstract void onFlipEnd(FlipTicketView ticketView);

		/**
		 * 反转前
		 */
		public abstract void onFlipStart(FlipTicketView ticketView);
	}
}
