/*
 * Pull-to-refresh list header. It is a vertical layout whose first child is an inflated container
 * that starts at height 0. The caller grows that container with setVisiableHeight as the list is
 * pulled, and reads its height back with getVisiableHeight. setState swaps the hint text and the
 * lion mouth image, and it starts or stops an endless spin of the lion head. More rows, such as an
 * 80dp banner, can be put below the container.
 */
package com.mivaro.mobile.supperguide.common.custom.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.SystemUtils;

/**
 * 自定义列表头，带小狮子显示
 *
 */
public class XListViewHeaderWithLion extends LinearLayout {
	
	/**
	 * Each cycle turns 720 degrees in 3000 ms, so with the linear interpolator the head spins at a
	 * steady 240 degrees per second.
	 */
	static final int ROTATION_ANIMATION_DURATION = 3000;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    
    /**
     * This is the starting state, so the first setState call with any real state is never skipped
     * by the equality check.
     */
    public static final int STATE_DEFAULT = -1;
	public static final int STATE_NORMAL = 0; // 普通状态
    public static final int STATE_READY = 1; // 松开刷新状态
    public static final int STATE_REFRESHING = 2; // 刷新中状态
    
	private Context mContext;
	private LinearLayout mContainer;
	private ImageView mLionHead;
	private ImageView mLionOpen;

	private TextView mHintTextView;
	private int mState = STATE_DEFAULT;
	/**
	 * Built once in the constructor and reused each time READY starts the spin.
	 */
	private Animation mRotateAnimation;

	public XListViewHeaderWithLion(Context context) {
		super(context);
		this.mContext = context;
		// Both constructors build the animation first and then the views, so both exist before any
		// setState call.
		initRotationAnimation();
		initView();
	}

	public XListViewHeaderWithLion(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initRotationAnimation();
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		
		// 狮子的布局，初始高度为0
		LayoutParams lionParams = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		// Inflated with a null parent, so the root's own layout_ attributes are ignored and
		// lionParams alone sets its size.
		mContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.xlistview_header_with_lion, null);
		addView(mContainer, lionParams);
		// Looked up after addView, so these ids must be inside the inflated header layout.
		mLionHead = (ImageView) findViewById(R.id.lion_head);
		mLionOpen = (ImageView) findViewById(R.id.lion_open);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
	}
	
	private void initRotationAnimation() {
		float turnRoundDegree = 720f;
		// Goes from 720 down to 0 degrees around the view's own centre (half its width and
		// height), which is two counter-clockwise turns per cycle.
		mRotateAnimation = new RotateAnimation(turnRoundDegree, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		// Repeats with no end until setState calls clearAnimation on the head.
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}
	
	
	public void setHeadBannerImg(int resourceId) {
		ImageView headBannerImg = new ImageView(getContext());
		// Converts 80dp to pixels for the current screen density.
		LinearLayout.LayoutParams ivp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, SystemUtils.dip2px(getContext(), 80));
		headBannerImg.setBackgroundResource(resourceId);
		// Index 1 puts the banner right under the lion container at index 0, ahead of any rows
		// added before it.
		addView(headBannerImg, 1, ivp);
	}
	
	/**
	 * When params is null, addView uses this layout's default params.
	 */
	public void addOtherHeadView(View headView, int index, LayoutParams params) {
		if (params != null) {
			addView(headView, index, params);
		} else {
			addView(headView, index);
		}
	}
	
	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// A repeated call with the current state does nothing, so a repeated READY does not
		// restart the spin.
		if (state == mState) {
			return;
		}

		switch (state) {
		case STATE_DEFAULT:
			mLionHead.clearAnimation();
			break;
		// Only the hint text changes, so a spin already started by READY keeps going while
		// refreshing.
		case STATE_REFRESHING: // 显示进度
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		case STATE_NORMAL:
			// The rotation is stopped here when coming from STATE_REFRESHING or STATE_READY.
			if (mState == STATE_REFRESHING || mState == STATE_READY) {
				mLionHead.clearAnimation();
			}
			mHintTextView.setText(R.string.xlistview_header_hint_normal);
			mLionOpen.setImageResource(R.mipmap.show_lion_open);
			break;
		case STATE_READY:
			// Each entry into READY restarts the spin from 720 degrees.
			mLionHead.startAnimation(mRotateAnimation);
			mHintTextView.setText(R.string.xlistview_header_hint_ready);
			mLionOpen.setImageResource(R.mipmap.show_lion_close);
			break;
		// An unknown value changes no view but is still stored as the state.
		default:
		}
		mState = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -15 collapses the container to 0.
		if (height < 0) {
			height = 0;
		}
		// Reuses the params set in initView, so only the height changes and the width stays
		// FILL_PARENT.
		ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// This is the laid-out height, which can lag behind the last setVisiableHeight until the
		// next layout pass.
		return mContainer.getHeight();
	}
}
