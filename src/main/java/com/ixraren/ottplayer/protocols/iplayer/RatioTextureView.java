package com.ixraren.ottplayer.protocols.iplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 * TextureView that re-measures itself to the video's width/height ratio and passes surface create,
 * change and destroy events to a single SurfaceEventCallback.
 */
public class RatioTextureView extends TextureView implements IResizeModeView {                //对于屏幕分辨率的适配

    /**
     * Interface definition for a callback to be notified of changes in the aspect ratio.
     */
    public interface AspectRatioListener {

        /**
         * Called when the aspect ratio changes.
         *
         * @param targetAspectRatio     The aspect ratio of the video that the view should display.
         * @param naturalAspectRatio    The aspect ratio of the view based on its measured size. The
         *          application may wish to match this aspect ratio for any view it displays on
         *          top of the player.
         * @param aspectRatioMismatch   True if {@code targetAspectRatio} differs from
         *          {@code naturalAspectRatio} by more than the allowed tolerance. False otherwise.
         */
        void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio,
                boolean aspectRatioMismatch);
    }

    public @interface ResizeMode{
    }

    private SurfaceEventCallback mCallback;

    private Surface mSurface;

    /**
     * Relative tolerance. A view within 1% of the video ratio keeps its measured size and is
     * reported as not mismatched.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private AspectRatioListener aspectRatioListener;
    private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;
    private com.ixraren.ottplayer.protocols.iplayer.ResizeMode resizeMode = com.ixraren.ottplayer.protocols.iplayer.ResizeMode.RESIZE_MODE_FULL_FILL;
    private float videoAspectRatio;

    private OnSurfaceInVisibleListener lis;
    @Override
    public Surface getSurfaceTarget() {
        // Builds a Surface if the texture already exists before the listener has fired. Returns
        // null while there is no SurfaceTexture.
        if(mSurface == null && getSurfaceTexture() != null){
            mSurface = new Surface(getSurfaceTexture());
        }
        return mSurface;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnSurfaceInVisibleListener(OnSurfaceInVisibleListener lis) {
        this.lis = lis;
    }

    @Override
    public void removeSurfaceInVisibleListener() {
        LogUtils.d("ENGINE--","clear onSurfaceInVisibleListener");
        lis = null;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        LogUtils.d("ENGINE--","sys_texture vis:"+visibility);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogUtils.d("ENGINE--","sys_texture window vis:"+visibility);
        if(lis !=null){
            // Only GONE counts as invisible. INVISIBLE and VISIBLE both report false.
            lis.onSurfaceInVisible(visibility == GONE);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public RatioTextureView(Context context) {
        this(context,null);
    }

    public RatioTextureView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LogUtils.d("ENGINE--","RatioTextureView-onViewConstruct hashcode:"+hashCode());
        setDrawingCacheEnabled(true);
        aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogUtils.d("ENGINE--","TextureView--onSurfaceTextureAvailable");
                mSurface = new Surface(surface);
                if(mCallback != null){
                    mCallback.onCreate(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                LogUtils.d("ENGINE--","textureView--onSurfaceTextureSizeChanged");
                // Each size change passes the one Surface wrapping this SurfaceTexture to the
                // callback.
                if(mSurface == null){
                    mSurface = new Surface(surface);
                }
                if(mCallback != null){
                    mCallback.onChange(mSurface,width,height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtils.d("ENGINE--","textureview--onSurfaceTextureDestroyed");
                Surface oldSurface = mSurface;
                mSurface = null;
                if(mCallback != null){
                    mCallback.onDestroy(null);
                }
                if(oldSurface != null){
                    oldSurface.release();
                }
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public void addCallback(SurfaceEventCallback callback){
        // Only one callback is kept, so a later call replaces the earlier one.
        mCallback = callback;
    }

    /**
     * Sets the aspect ratio for the video display. The view will be resized to have this aspect
     * ratio, taking into account any resize modes that have been set.
     *
     * @param widthHeightRatio The width to height ratio.
     */
    @Override
    public void setAspectRatio(float widthHeightRatio) {
        // Exact float compare. Setting the same ratio again skips the relayout.
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Sets the listener to inform about aspect ratio changes.
     *
     * @param listener The listener to inform about aspect ratio changes.
     */
    public void setAspectRatioListener(AspectRatioListener listener) {
        aspectRatioListener = listener;
    }

    /**
     * Returns the resize mode.
     */
    @Override
    public com.ixraren.ottplayer.protocols.iplayer.ResizeMode getResizeMode() {
        return resizeMode;
    }

    @Override
    public void setVisible(final int isVisible) {

    }

    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    @Override
    public void setResizeMode(com.ixraren.ottplayer.protocols.iplayer.ResizeMode resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Zero or negative means no ratio has been set, so the parent's measurement stands.
        if (this.videoAspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height=getMeasuredHeight();

        // Example: a 1920x1080 view gives 1.778. A 4:3 video (1.333) gives a deformation of
        // 1.333/1.778 - 1 = -0.25, well past the tolerance.
        float viewAspectRatio = (float) width / height;
        float aspectDeformation = this.videoAspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, false);
            LogUtils.d("ENGINE--","[RatioSurfaceView][onMeasure][abandon update with viewAspectRation:"+viewAspectRatio+
                    ",videoAspectRatio:"+videoAspectRatio+"]");
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIT:
                // A positive value means the video is wider than the view, so width is kept and
                // height shrinks. Example: 2.35 in 1920x1080 gives height 1920/2.35 = 817. A
                // negative value keeps height instead: 4:3 gives width 1080*1.333 = 1440.
                if (aspectDeformation > 0) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            // Other modes keep the measured size but are still reported as a mismatch and
            // re-measured exactly.
            default:
                break;
        }
        LogUtils.d("ENGINE--","[RatioSurfaceView][onMeasure][set surface with "+" width "+width+",height:"+height+"]");
        aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, true);

        // Measuring again with EXACTLY specs makes the adjusted width and height the final
        // measured size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    /**
     * Merges listener notifications. Several measures before the posted run deliver only the
     * latest values, and only once.
     */
    private final class AspectRatioUpdateDispatcher implements Runnable {

        private boolean isScheduled;
        private float targetAspectRatio;
        private float naturalAspectRatio;
        private boolean aspectRatioMismatch;

        public void scheduleUpdate(float targetAspectRatio, float naturalAspectRatio,
                boolean aspectRatioMismatch) {
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!isScheduled) {
                isScheduled = true;
                RatioTextureView.this.post(this);
            }
        }

        @Override
        public void run() {
            // Cleared before calling the listener, so an update scheduled from inside the listener
            // posts a new run.
            isScheduled = false;
            if (aspectRatioListener == null) {
                return;
            }
            aspectRatioListener.onAspectRatioUpdated(targetAspectRatio, naturalAspectRatio,
                    aspectRatioMismatch);
        }

    }
}
