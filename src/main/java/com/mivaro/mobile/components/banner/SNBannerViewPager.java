/*
 * Auto-scrolling banner pager that wraps a caller's adapter in a nearly endless adapter, so that
 * swipes and timed advances can keep going in both directions. RefreshHandler posts a delayed
 * message that moves currentItem on by one and then reposts itself. Touch dispatch stops this
 * timer on press and drag and restarts it on release. A page change listener keeps currentItem and
 * the bound indicator in step, and the indicator only receives its count if bindSNIndicator is
 * called before setSNAdapter.
 */
package com.mivaro.mobile.components.banner;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mivaro.mobile.components.banner.Indicator.ISNIndicator;
import com.mivaro.mobile.components.utils.SNHandler;

public class SNBannerViewPager extends ViewPager{

	private static final int BANNER_REFRESH_MSG = 1;

	private float downX = 0;
	private float downY = 0;
	/**
	 * Delay in milliseconds between automatic advances, passed straight to
	 * sendEmptyMessageDelayed.
	 */
	private int intervalTime = 5000;
	/**
	 * Virtual position in the wrapping adapter; the real page is this value modulo the caller's
	 * count.
	 */
	private int currentItem = 0;
	private ISNIndicator indicator = null;
	private RefreshHandler handler;

    public SNBannerViewPager(Context context) {
        super(context);
        init();
    }

    public SNBannerViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

	/**
	 * 初始化view
     */
    private void init() {
    	addOnPagerChangeListener();
    	handler = new RefreshHandler(this);
    	setOffscreenPageLimit(1);
	}

	/**
	 * 绑定indicator
     */
    public final void bindSNIndicator(ISNIndicator indicator) {
    	this.indicator = indicator;
    }
    
	public final void setSNAdapter(final ISNBannerAdapter adapter) {

		if (adapter == null) {
			return;
		}

		final int count = adapter.getCount();
		if(null != indicator){
			indicator.setIndicatorCount(count);
		}
    	setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// With more than one page the count is effectively unbounded, so the pager never
				// reaches an end; with one page or none the true count is kept and nothing loops.
				return count > 1 ? Integer.MAX_VALUE : count;
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Maps the virtual position to a real page; for example, with count 3, position
				// 1073741823 gives page 0.
				return adapter.instantiateItem(container, position % count);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Assumes the caller's instantiateItem returned the View it added, because removal
				// casts the object back to View.
				container.removeView((View)object);
			}
		});
    	// 从中间位置开始，便于左右无限滑动
    	currentItem = count > 0 ? Integer.MAX_VALUE / 2 / count * count : 0;
    	// The start index is a multiple of count, so page 0 is shown first; with count 3,
    	// (2147483647 / 2 / 3) * 3 = 1073741823.
    	setCurrentItem(currentItem);
    }
    
    private void addOnPagerChangeListener() {
        addOnPageChangeListener(new OnPageChangeListener() {

			@Override public void onPageScrollStateChanged(int state) {}
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override public void onPageSelected(int position) {
				// Tracks user swipes so that the next automatic advance continues from the page
				// now on screen.
				currentItem = position;
				if(null != indicator){
					indicator.setCurrentItem(currentItem);
				}
			}
			
		});
	}
    
    public final void setIntervalTime(int second){
    	intervalTime = second;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action){
			case MotionEvent.ACTION_DOWN:
				stopBanner();
				downX = ev.getX();
				downY = ev.getY();
				// Claims the gesture at press time, so a scrolling parent cannot take it before
				// the drag direction is known.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				stopBanner();
				float moveX = ev.getX();
				float moveY = ev.getY();
				float xDistance = Math.abs(moveX - downX);
				float yDistance = Math.abs(moveY - downY);
				// Mostly horizontal drags stay with the pager, and the parent gets the gesture
				// back only when the vertical distance beats the horizontal by more than the touch
				// slop; in between, the last choice stands.
				if(xDistance > yDistance){
					getParent().requestDisallowInterceptTouchEvent(true);
				} else if(xDistance + ViewConfiguration.get(getContext()).getScaledTouchSlop() < yDistance){
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			// Every action other than down or move, including cancel, restarts the timer.
			default:
				startBanner();
				break;

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 *  开始自动轮播
     */
	public final void startBanner() {
		// Pending messages are cleared first, so repeated calls never stack up several timers.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(BANNER_REFRESH_MSG, intervalTime);
	}

	/**
	 *  停止刷新
     */
	public final void stopBanner() {
		handler.removeCallbacksAndMessages(null);
	}


	/**
	 * 刷新Handler
     */
	private static class RefreshHandler extends SNHandler<SNBannerViewPager> {

		PagerAdapter pagerAdapter;

		private RefreshHandler(SNBannerViewPager target) {
			super(target);
		}

		@Override
		public void handlerMessage(SNBannerViewPager target, Message message) {
			if (message.what == BANNER_REFRESH_MSG) {
				pagerAdapter = target.getAdapter();
				// With no adapter or zero pages, the loop ends without reposting.
				if (pagerAdapter == null
						|| pagerAdapter.getCount() == 0) {
					return;
				}

				// setCurrentItem also fires onPageSelected, which updates the indicator; the
				// message then reposts itself, so the loop runs until stopBanner clears it.
				target.currentItem = target.currentItem + 1;
				target.setCurrentItem(target.currentItem);
				sendEmptyMessageDelayed(BANNER_REFRESH_MSG, target.intervalTime);
			}
		}
	}
}
