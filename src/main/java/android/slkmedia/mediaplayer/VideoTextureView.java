/*
 * A TextureView that hosts a swappable playback core. It caches the SurfaceTexture the framework
 * gives it and passes it to whichever core is installed. It also relays that core's playback
 * events to one outside listener. initialize chooses the core and wires the surface, the library
 * directory, the crash listener and the Context into it. Nearly every public method forwards to
 * the core and does nothing, or returns 0 or false, when no core is installed, so calls made
 * before initialize or after release are silently ignored. proceedWith lets one view adopt another
 * view's core.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.util.Map;

public class VideoTextureView
  extends TextureView
  implements VideoViewInterface
{
  /**
   * Shared by all instances and read only inside initialize, so it must be set before a core is
   * created to have any effect on it.
   */
  private static String externalLibraryDirectory = null;
  private static OnNativeCrashListener mNativeCrashListener = null;
  /**
   * The surface and its size are cached so that a core created later, by initialize or
   * proceedWith, can still be handed the current surface. Width and height stay 0 until the
   * texture is available and return to 0 when it is destroyed.
   */
  SurfaceTexture mOutputSurfaceTexture = null;
  int mOutputSurfaceTextureHeight = 0;
  int mOutputSurfaceTextureWidth = 0;
  /**
   * Registered by every constructor, so the surface is captured whether it appears before or after
   * initialize.
   */
  private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener()
  {
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
    {
      VideoTextureView.this.mOutputSurfaceTexture = surfaceTexture;
      VideoTextureView.this.mOutputSurfaceTextureWidth = width;
      VideoTextureView.this.mOutputSurfaceTextureHeight = height;
      if (VideoTextureView.this.mVideoTextureViewCore != null) {
        VideoTextureView.this.mVideoTextureViewCore.setSurfaceTexture(surfaceTexture, width, height);
      }
    }
    
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
    {
      // The texture reference is kept but its size is zeroed, and the core is told the surface is
      // 0 by 0.
      VideoTextureView.this.mOutputSurfaceTexture = surfaceTexture;
      VideoTextureView.this.mOutputSurfaceTextureWidth = 0;
      VideoTextureView.this.mOutputSurfaceTextureHeight = 0;
      if (VideoTextureView.this.mVideoTextureViewCore != null) {
        VideoTextureView.this.mVideoTextureViewCore.setSurfaceTexture(surfaceTexture, 0, 0);
      }
      // Returning true tells TextureView that it releases the SurfaceTexture itself after this
      // callback.
      return true;
    }
    
    // Size changes are not forwarded, so the core keeps the size it was given when the surface
    // became available.
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {}
    
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
  };
  /**
   * The active playback core, or null before initialize and after release. It may be the same
   * object another view holds after proceedWith.
   */
  public VideoTextureViewInterface mVideoTextureViewCore = null;
  /**
   * Each callback reads mVideoTextureViewListener at the moment the event fires. The outside
   * listener can therefore be set or replaced at any time, and events are dropped while it is
   * null.
   */
  private VideoViewListener mVideoTextureViewCoreListener = new VideoViewListener()
  {
    public void OnSeekComplete()
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.OnSeekComplete();
      }
    }
    
    public void onBufferingUpdate(int percent)
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onBufferingUpdate(percent);
      }
    }
    
    public void onCompletion()
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onCompletion();
      }
    }
    
    public void onError(int what, int extra)
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onError(what, extra);
      }
    }
    
    public void onInfo(int what, int extra)
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onInfo(what, extra);
      }
    }
    
    public void onMediaPlayerEvent(MediaPlayer.MPMediaPlayerEvent event)
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onMediaPlayerEvent(event);
      }
    }
    
    public void onPrepared()
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onPrepared();
      }
    }
    
    public void onVideoSizeChanged(int width, int height)
    {
      if (VideoTextureView.this.mVideoTextureViewListener != null) {
        VideoTextureView.this.mVideoTextureViewListener.onVideoSizeChanged(width, height);
      }
    }
  };
  VideoViewListener mVideoTextureViewListener = null;
  
  public VideoTextureView(Context context)
  {
    super(context);
    setSurfaceTextureListener(this.mSurfaceTextureListener);
  }
  
  public VideoTextureView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setSurfaceTextureListener(this.mSurfaceTextureListener);
  }
  
  public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setSurfaceTextureListener(this.mSurfaceTextureListener);
  }
  
  public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    setSurfaceTextureListener(this.mSurfaceTextureListener);
  }
  
  public static void setExternalLibraryDirectory(String directory)
  {
    // Null or empty input leaves the previous value in place, and an equal string is not copied
    // again. A change only affects cores initialized afterwards.
    if ((directory != null) && (!directory.isEmpty()) && ((externalLibraryDirectory == null) || (!externalLibraryDirectory.equals(directory)))) {
      externalLibraryDirectory = new String(directory);
    }
  }
  
  public static void setOnNativeCrashListener(OnNativeCrashListener listener)
  {
    mNativeCrashListener = listener;
  }
  
  public void backWardForWardRecordEndAsync(String outputPath)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.backWardForWardRecordEndAsync(outputPath);
    }
  }
  
  public void backWardForWardRecordStart()
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.backWardForWardRecordStart();
    }
  }
  
  public void backWardRecordAsync(String outputPath)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.backWardRecordAsync(outputPath);
    }
  }
  
  /**
   * Returns 0 when no core is installed, which callers cannot tell apart from a real position of
   * 0.
   */
  public int getCurrentPosition()
  {
    if (this.mVideoTextureViewCore != null) {
      return this.mVideoTextureViewCore.getCurrentPosition();
    }
    return 0;
  }
  
  public long getDownLoadSize()
  {
    if (this.mVideoTextureViewCore != null) {
      return this.mVideoTextureViewCore.getDownLoadSize();
    }
    return 0L;
  }
  
  public int getDuration()
  {
    if (this.mVideoTextureViewCore != null) {
      return this.mVideoTextureViewCore.getDuration();
    }
    return 0;
  }
  
  public View getView()
  {
    return this;
  }
  
  public void grabDisplayShot(String shotPath)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.grabDisplayShot(shotPath);
    }
  }
  
  /**
   * The steps run in this order: Setup, then the surface, then initialize, then the listener. If
   * the surface is not yet available, the core receives null and 0 by 0 here, and the real surface
   * arrives later through onSurfaceTextureAvailable.
   */
  public void initialize()
  {
    this.mVideoTextureViewCore = new NativeGLVideoTextureView();
    this.mVideoTextureViewCore.Setup();
    this.mVideoTextureViewCore.setSurfaceTexture(this.mOutputSurfaceTexture, this.mOutputSurfaceTextureWidth, this.mOutputSurfaceTextureHeight);
    this.mVideoTextureViewCore.initialize(externalLibraryDirectory, mNativeCrashListener, getContext());
    this.mVideoTextureViewCore.setListener(this.mVideoTextureViewCoreListener);
  }
  
  public void initialize(MediaPlayer.MediaPlayerOptions options)
  {
    // options must be non-null, since its field is read directly. The Java-GL core is chosen only
    // when externalRenderMode is 1 and the device runs API 16 or later; any other value, or an
    // older device, falls through to the native core.
    if ((options.externalRenderMode == 1) && (Build.VERSION.SDK_INT >= 16))
    {
      this.mVideoTextureViewCore = new JavaGLVideoTextureView();
      // The Java-GL core gets its listener before Setup, so events it raises while initializing
      // reach the outside listener. The native path below attaches the listener only after
      // initialize.
      this.mVideoTextureViewCore.setListener(this.mVideoTextureViewCoreListener);
      this.mVideoTextureViewCore.Setup();
      this.mVideoTextureViewCore.setSurfaceTexture(this.mOutputSurfaceTexture, this.mOutputSurfaceTextureWidth, this.mOutputSurfaceTextureHeight);
      this.mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener, getContext());
      return;
    }
    this.mVideoTextureViewCore = new NativeGLVideoTextureView();
    this.mVideoTextureViewCore.Setup();
    this.mVideoTextureViewCore.setSurfaceTexture(this.mOutputSurfaceTexture, this.mOutputSurfaceTextureWidth, this.mOutputSurfaceTextureHeight);
    this.mVideoTextureViewCore.initialize(options, externalLibraryDirectory, mNativeCrashListener, getContext());
    this.mVideoTextureViewCore.setListener(this.mVideoTextureViewCoreListener);
  }
  
  public boolean isPlaying()
  {
    if (this.mVideoTextureViewCore != null) {
      return this.mVideoTextureViewCore.isPlaying();
    }
    return false;
  }
  
  public void pause()
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.pause();
    }
  }
  
  public void preLoadDataSource(String url)
  {
    if (this.mVideoTextureViewCore != null) {
      // Without a start position, preloading starts at 0.
      this.mVideoTextureViewCore.preLoadDataSource(url, 0);
    }
  }
  
  public void preLoadDataSource(String url, int startPosition)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.preLoadDataSource(url, startPosition);
    }
  }
  
  public void prepare()
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.prepare();
    }
  }
  
  public void prepareAsync()
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.prepareAsync();
    }
  }
  
  public void prepareAsyncWithStartPos(int startPos)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.prepareAsyncWithStartPos(startPos);
    }
  }
  
  public void prepareAsyncWithStartPos(int startPos, boolean isAccurateSeek)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.prepareAsyncWithStartPos(startPos, isAccurateSeek);
    }
  }
  
  public void proceedWith(VideoTextureView other)
  {
    // Nothing changes if other is null or has no core.
    if ((other != null) && (other.mVideoTextureViewCore != null))
    {
      // This view's own core is released and finalized only when it differs from the one being
      // adopted. For example, if this view holds core A and other holds core B, A is torn down and
      // this view then drives B. If both already share B, nothing is released.
      if ((this.mVideoTextureViewCore != null) && (this.mVideoTextureViewCore != other.mVideoTextureViewCore))
      {
        this.mVideoTextureViewCore.release();
        this.mVideoTextureViewCore.Finalize();
        this.mVideoTextureViewCore = null;
      }
      this.mVideoTextureViewCore = other.mVideoTextureViewCore;
      // Re-targeting the shared core at this view's surface and listener means events no longer
      // reach the other view's listener. Because other still references the same core, a later
      // release on either view tears it down for both.
      this.mVideoTextureViewCore.setSurfaceTexture(this.mOutputSurfaceTexture, this.mOutputSurfaceTextureWidth, this.mOutputSurfaceTextureHeight);
      this.mVideoTextureViewCore.setListener(this.mVideoTextureViewCoreListener);
    }
  }
  
  public void release()
  {
    if (this.mVideoTextureViewCore != null)
    {
      // release is called before Finalize. The field is then cleared so later calls become no-ops,
      // and a second release does nothing.
      this.mVideoTextureViewCore.release();
      this.mVideoTextureViewCore.Finalize();
      this.mVideoTextureViewCore = null;
    }
  }
  
  public void seekTo(int position)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.seekTo(position);
    }
  }
  
  public void seekTo(int position, boolean isAccurateSeek)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.seekTo(position, isAccurateSeek);
    }
  }
  
  public void seekToSource(int sourceIndex)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.seekToSource(sourceIndex);
    }
  }
  
  public void setDataSource(String url, int type)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setDataSource(url, type);
    }
  }
  
  public void setDataSource(String url, int type, int dataCacheTimeMs)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setDataSource(url, type, dataCacheTimeMs);
    }
  }
  
  public void setDataSource(String url, int type, int dataCacheTimeMs, int bufferingEndTimeMs)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setDataSource(url, type, dataCacheTimeMs, bufferingEndTimeMs);
    }
  }
  
  public void setDataSource(String url, int type, int dataCacheTimeMs, Map<String, String> headers)
  {
    if (this.mVideoTextureViewCore != null) {
      // Only this overload also passes the view's Context, together with the request headers.
      this.mVideoTextureViewCore.setDataSource(getContext(), url, type, dataCacheTimeMs, headers);
    }
  }
  
  public void setFilter(int type, String filterDir)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setFilter(type, filterDir);
    }
  }
  
  public void setListener(VideoViewListener listener)
  {
    // Only stored here; the relay above reads it on each event, so it does not need a core to
    // exist yet.
    this.mVideoTextureViewListener = listener;
  }
  
  public void setLooping(boolean looping)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setLooping(looping);
    }
  }
  
  public void setMultiDataSource(MediaSource[] sources, int type)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setMultiDataSource(sources, type);
    }
  }
  
  public void setPlayRate(float rate)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setPlayRate(rate);
    }
  }
  
  public void setVariablePlayRateOn(boolean on)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setVariablePlayRateOn(on);
    }
  }
  
  public void setVideoRotationMode(int mode)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setVideoRotationMode(mode);
    }
  }
  
  public void setVideoScaleRate(float scaleRate)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setVideoScaleRate(scaleRate);
    }
  }
  
  public void setVideoScalingMode(int mode)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setVideoScalingMode(mode);
    }
  }
  
  public void setVolume(float volume)
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.setVolume(volume);
    }
  }
  
  public void start()
  {
    if (this.mVideoTextureViewCore != null) {
      this.mVideoTextureViewCore.start();
    }
  }
  
  public void stop(boolean blackDisplay)
  {
    if (this.mVideoTextureViewCore != null) {
      // blackDisplay is passed through unchanged; with no core installed the call is ignored.
      this.mVideoTextureViewCore.stop(blackDisplay);
    }
  }
}
