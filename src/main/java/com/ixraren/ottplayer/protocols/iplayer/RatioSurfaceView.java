/*
 * SurfaceView that reports its surface lifecycle to one SurfaceEventCallback and, once told the
 * video's width-to-height ratio, remeasures itself to letterbox the video in RESIZE_MODE_FIT. The
 * holder callback registered in the constructor keeps surfaceHolder set only while the surface
 * exists. setAspectRatio and setResizeMode trigger a layout pass; onMeasure computes the new size
 * and hands the ratios to AspectRatioUpdateDispatcher, which posts one coalesced notification to
 * the AspectRatioListener on the view's UI thread. Window visibility changes go to the
 * OnSurfaceInVisibleListener.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * A {@link SurfaceView} that resizes itself to the video's aspect ratio
 * according to the current {@link ResizeMode}.
 */
public class RatioSurfaceView extends SurfaceView implements
		IResizeModeView<SurfaceHolder> {

	/**
	 * Largest relative ratio gap, 1 percent, that onMeasure treats as a match and leaves
	 * unresized.
	 */
	private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

	/**
	 * Set in surfaceCreated and surfaceChanged and cleared in surfaceDestroyed or release, so it
	 * is null whenever no surface exists.
	 */
	private SurfaceHolder surfaceHolder;
	private SurfaceEventCallback mCallback;
	private IResizeModeView.OnSurfaceInVisibleListener onSurfaceInVisibleListener;

	private AspectRatioListener aspectRatioListener;
	private ResizeMode resizeMode = ResizeMode.RESIZE_MODE_FULL_FILL;// 默认填满模式
	/**
	 * Zero until setAspectRatio is called; onMeasure does nothing extra while it is zero or
	 * negative.
	 */
	private float videoAspectRatio;
	private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;

	public RatioSurfaceView(Context context) {
		this(context, null);
	}
	
	/**
	 * Returns null before the surface is created and after it is destroyed or released.
	 */
	@Override
	public SurfaceHolder getSurfaceTarget() {
		LogUtils.d(IPlayer.TAG, "[RatioSurfaceView-getSurfaceTarget][surface,target:"+this.surfaceHolder+"getter:"+getHolder());
		return this.surfaceHolder;
	}

	public RatioSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d(IPlayer.TAG, "RatioSurfaceView-onViewConstruct hashcode:"+hashCode());
		// Registered once per view; each surface callback refreshes the cached holder before
		// forwarding, so the callback sees the current one.
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				LogUtils.d(IPlayer.TAG, "RatioSurfaceView-surfaceCreated hashcode:"+RatioSurfaceView.this.hashCode());
				RatioSurfaceView.this.surfaceHolder=surfaceHolder;
				if (mCallback != null) {
					mCallback.onCreate(RatioSurfaceView.this.surfaceHolder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
					int width, int height) {
				LogUtils.d(IPlayer.TAG, "RatioSurfaceView-surfaceChanged hashcode:"+RatioSurfaceView.this.hashCode());
				RatioSurfaceView.this.surfaceHolder=surfaceHolder;
				if (mCallback != null) {
					mCallback.onChange(RatioSurfaceView.this.surfaceHolder, width, height);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				LogUtils.d(IPlayer.TAG, "RatioSurfaceView-surfaceDestroyed hashcode:"+RatioSurfaceView.this.hashCode());
				// Cleared before onDestroy runs, so the callback gets the holder through its
				// argument while getSurfaceTarget already returns null.
				RatioSurfaceView.this.surfaceHolder=null;
				if (mCallback != null) {
					mCallback.onDestroy(surfaceHolder);
				}
			}
		});
		aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
	}
	
    /**
     * Keeps one callback; a later call replaces the earlier one and null detaches it.
     */
    @Override
	public void addCallback(final SurfaceEventCallback callback){
		this.mCallback=callback;
	}

	/**
	 * Releases the holder's Surface and drops every listener and the cached holder; the surface
	 * callback registered in the constructor stays on the holder.
	 */
	public void release(){
		LogUtils.d(IPlayer.TAG, "RatioSurfaceView release.");
		getHolder().getSurface().release();
		this.mCallback=null;
		this.aspectRatioListener=null;
		this.onSurfaceInVisibleListener=null;
		this.surfaceHolder=null;
	}

	@Override
	public void removeSurfaceInVisibleListener() {
		LogUtils.d(IPlayer.TAG, "clear onSurfaceInVisibleListener");
		this.onSurfaceInVisibleListener=null;
	}

	/**
	 * Set the aspect ratio that this {@code RatioSurfaceView} should satisfy.
	 *
	 * @param widthHeightRatio The width to height ratio.
	 */
	@Override
	public void setAspectRatio(float widthHeightRatio) {
		// Exact float comparison: only a changed ratio requests layout, which reruns onMeasure
		// with the new value.
		if (videoAspectRatio != widthHeightRatio) {
			LogUtils.d(IPlayer.TAG, "RatioSurfaceView"
					+ "-setAspectRatio of the video:" + resizeMode + ",ratio:"
					+ videoAspectRatio);
			videoAspectRatio = widthHeightRatio;
			requestLayout();
		}
	}

	/******************************************** -interface */
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setOnSurfaceInVisibleListener(
			IResizeModeView.OnSurfaceInVisibleListener lis) {
		onSurfaceInVisibleListener = lis;
	}

	public void setAspectRatioListener(AspectRatioListener listener) {
		aspectRatioListener = listener;
	}

	@Override
	public ResizeMode getResizeMode() {
		return resizeMode;
	}

	@Override
	public void setVisible(int vis) {
		setVisibility(vis);
	}

	@Override
	public void setResizeMode(ResizeMode mode) {
		LogUtils.d(IPlayer.TAG, "RatioSurfaceView"
				+ "-setResizeMode:" + mode + ",current:" + getResizeMode());
		if (resizeMode != mode) {
			resizeMode = mode;
			// getHandler is null while the view is not attached to a window, so then no layout is
			// requested here and the new mode applies on the next measure.
			Handler handler=this.getHandler();
			if(handler!=null){
				handler.post(new Runnable() {
					@Override
					public void run() {
						requestLayout();
					}
				});
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Do nothing if there is no aspect ratio to satisfy.
		if (videoAspectRatio <= 0) {
			return;
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		float viewAspectRatio = (float) width / height;// 布局界面view的视频渲染比例
		// Example: a 1920x1080 view gives 1.778; a 4:3 video gives 1.333 / 1.778 - 1 = -0.25, so
		// in FIT mode width becomes 1080 * 1.333 = 1440 while height stays 1080.
		float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;

		
		
		// Still notifies the listener, with mismatch false, so it learns the ratios match.
		if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
			aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio,
					viewAspectRatio, false);// 放弃更新，当宽高比差异小于给定阀值，不进行任何调整
			LogUtils.d(IPlayer.TAG, "[RatioSurfaceView][onMeasure][abandon update with viewAspectRation:"+viewAspectRatio+",videoAspectRatio:"+videoAspectRatio+"]");
			return;
		}
		switch (resizeMode) {
			case RESIZE_MODE_FIT:
				// A 2.35 video in the same view gives 0.32, so height becomes 1920 / 2.35 = 817
				// while width stays 1920.
				if (aspectDeformation > 0) {// 视频渲染比例 太宽需要调整
					height = (int) (width / videoAspectRatio);
				} else {// 视频渲染比例太窄需要调整
					width = (int) (height * videoAspectRatio);
				}
			
				break;
			default:
				// 其他模式不改变宽高
				break;
		}
		LogUtils.d(IPlayer.TAG, "[RatioSurfaceView][onMeasure][set surface with  width "+width+",height:"+height+"]");
		// Reached in every mode once the gap passes the threshold, so FULL_FILL also reports a
		// mismatch and re-measures at its unchanged size.
		aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio,
				viewAspectRatio, true);// 更新
		
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtils.d(IPlayer.TAG,
				"[RatioSurfaceView][onDetachedFromWindow][surface-onDetachedFromWindow  with surface hashcode:"
						+ this.hashCode() + "]");
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		LogUtils.d(IPlayer.TAG, "surface-onAttachedToWindow() hashcode:" + this.hashCode());
		super.onAttachedToWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		LogUtils.d(IPlayer.TAG, "surface vis:" + visibility);
		// Reports true only for GONE; INVISIBLE is reported as false.
		if (onSurfaceInVisibleListener != null) {
			onSurfaceInVisibleListener
					.onSurfaceInVisible(visibility == View.GONE);
		}
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void setVisibility(int visibility) {
		LogUtils.d(IPlayer.TAG, "surface set_vis:" + visibility);
		super.setVisibility(visibility);
	}

	/**
	 * A listener to be notified when the aspect ratio of this
	 * {@code RatioSurfaceView} should be updated.
	 */
	public interface AspectRatioListener {

		/**
		 * Called when set aspectRatio
		 *
		 * @param videoAspectRatio The ratio of video
		 * @param surfaceAspectRatio The ratio of view
		 * @param aspectRatioMisMatch Whether the view ratio is different to video ratio
		 */
		void onAspectRatioUpdated(float videoAspectRatio, float surfaceAspectRatio,
								  boolean aspectRatioMisMatch);
	}

	/**
	 * Coalesces ratio updates: values from several scheduleUpdate calls before run replace one
	 * another, and only the last set reaches the listener, once per post.
	 */
	private final class AspectRatioUpdateDispatcher implements Runnable {

		private boolean isScheduled;
		// read in run()
		private float targetAspectRatio;
		private float naturalAspectRatio;
		private boolean aspectRatioMismatch;

		public void scheduleUpdate(float targetAspectRatio,
				float naturalAspectRatio, boolean aspectRatioMismatch) {
			this.targetAspectRatio = targetAspectRatio;
			this.naturalAspectRatio = naturalAspectRatio;
			this.aspectRatioMismatch = aspectRatioMismatch;
			if (!isScheduled) {
				isScheduled = true;
				// View.post runs this later on the view's UI thread.
				post(this);
			}
		}

		@Override
		public void run() {
			// Cleared first so an update scheduled during or after the callback posts a new run.
			isScheduled = false;
			if (aspectRatioListener == null) {
				return;
			}

			aspectRatioListener.onAspectRatioUpdated(targetAspectRatio,
					naturalAspectRatio, aspectRatioMismatch);
		}
	}

}
