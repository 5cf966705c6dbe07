/*
 * Shows one floating video window over other apps and manages it through a lazily created
 * singleton. The view-based createFloatWindow overloads wrap a caller's view; the FloatVideoParam
 * overloads also start the player SDK, create or reuse a player view, and play a cid or url.
 * initView builds the window layout params from the API level and orientation, wraps the view in
 * an SNFloatView, adds it to the window manager, sets the static isAttach flag and registers on
 * the event bus. The remove methods take the window down again, and the process-state handler
 * hides, stops or replays the window. The remaining methods check overlay permission and show a
 * dialog that opens the system overlay settings.
 */
package com.mivaro.mobile.ebuy.snlive.sdk.manager;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snlive.sdk.R;
import com.mivaro.mobile.ebuy.snlive.sdk.model.FloatVideoParam;
import com.mivaro.mobile.ebuy.snlive.sdk.util.SDKUtils;
import com.mivaro.mobile.ebuy.snlive.sdk.view.SNFloatView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;

/**
 * @description 小窗口管理类
 */
public class SNFloatWindowManger implements EventBusSubscriber {
    /**
     * Nearly every method first passes this static to PatchProxy.proxy; when the returned result
     * reports isSupported, the method returns that result (or simply returns) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // /窗口管理
    private WindowManager mWindowManager;
    // /窗口参数
    private WindowManager.LayoutParams wmParams;
    //小窗口是否显示
    private static boolean isAttach = false;
    //自定义的悬浮窗口包装类
    private SNFloatView mFloatLayout;

    /**
     * Created on the first getInstance call and then shared by all callers, so the fields below
     * describe one float window at a time.
     */
    private static SNFloatWindowManger mFloatWindowManager;
    /**
     * Holds the player view only softly, so memory pressure can clear it; each use checks both the
     * reference and get() for null and does nothing with the player when either is null.
     */
    private SoftReference<PPTVView> pptvViewRef;
    //获取开关DNS类型关键字
    private static final String DNS_SWITCH = "PPTVDNSasync_a";
    //小窗开关
    private boolean mIsOpenSwitch = false;

    private int mOldStreamVolume;
    private int type = 0;
    /**
     * cid, url and isLivePlay are recorded by play so the back-to-front event can replay the same
     * stream later.
     */
    private String cid;
    private String url;
    private boolean isLivePlay;
    /**
     * Stored by initView and passed to SNFloatView.attach; replaceWindowView reuses it rather than
     * taking a new one.
     */
    private String recordId;
    /**
     * Value 1 selects the wide 178x100dp landscape window and any other value selects the tall
     * 100x178dp portrait window; replaceWindowView reuses the stored value.
     */
    private int oriention;

    //为1时移除小窗会停止播放，否则暂停
    private int lineFlag;
    /**
     * Last status reported by the player listener; the back-to-front handler skips its replay
     * while this equals 7.
     */
    private int mStatus;
    //四级页小窗开关
    private boolean isFourPageLiveShow = false;
    /**
     * Only read when play builds its parameter string, so a change here takes effect at the next
     * play call, not on the current stream.
     */
    private boolean muted = false;

    //单例
    public static SNFloatWindowManger getInstance() {
        // Lets the redirect supply the instance; otherwise falls through to lazy creation.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 8658, new Class[]{}, SNFloatWindowManger.class);
        if (proxyResult.isSupported) {
            return (SNFloatWindowManger) proxyResult.result;
        }
        if (mFloatWindowManager == null) {
            mFloatWindowManager = new SNFloatWindowManger();
        }
        return mFloatWindowManager;
    }

    /**
     * The View and PPTVView createFloatWindow overloads return without doing anything unless this
     * is true, and showFloatDialog requires it too; the FloatVideoParam overloads ignore it.
     */
    public void setSwitch(boolean isOpenSwitch) {
        this.mIsOpenSwitch = isOpenSwitch;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    //初始化 Sdk
    private void initSDK(Context context, String deviceId) {
        // Runs each time a FloatVideoParam window is created; the player SDK gets a log folder
        // under the external cache directory.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, deviceId}, this, changeQuickRedirect, false, 8659, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // For deviceId "abc" this yields "tunnel=3018&terminalCategory=19&imei=abc".
        String ua = String.format("%s=%s&%s=%s&%s=%s", "tunnel", "3018", "terminalCategory", "19", "imei", deviceId);
        // Always passed as null to init.
        String pid = null;
        try {
            // getExternalCacheDir returns null when shared storage is unavailable; the resulting
            // exception lands in the catch below, which only logs, so the SDK init is skipped.
            File customPath = new File(context.getExternalCacheDir().getAbsolutePath() + "/logs");
            if (!customPath.exists())
                customPath.mkdirs();
            String logPath = customPath.getPath();
            PPTVSdkMgr.getInstance().init(context, null, ua, pid, logPath);
        } catch (Exception e) {
            SuningLog.e("ppsdk", e.getMessage());
        }
    }

    /**
     * Rounds a view's corners by outline clipping, which needs API 21; on older versions, for a
     * null view or for radius <= 0 the view is left untouched.
     */
    public static void setClipViewCornerRadius(final View view, final int radius) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, radius}, null, changeQuickRedirect, true, 8660, new Class[]{View.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 8686, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The outline is computed from the view's current size each time it is asked for,
                // so the rounding follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    //初始化视频View
    private void initVideoView(final Context context) {
        // Does nothing when the soft reference is empty, so it must run after pptvViewRef is set.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8661, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pptvViewRef != null && pptvViewRef.get() != null) {
            PPTVView videoView = pptvViewRef.get();
            videoView.setKeepLastFrame(false);
            // Installed before initVideoView so that status changes raised during initialisation
            // already update mStatus.
            videoView.setOnPlayerStatusListener(new PPTVPlayerStatusListener() {
                @Override
                public void onStatus(int status) {
                    if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 8687, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mStatus = status;
                }
            });
            videoView.initVideoView(context, null);
            // Replaces the first listener; besides tracking the status it calls changeScaleType(2)
            // once playback has started.
            videoView.setOnPlayerStatusListener(new PPTVPlayerStatusListener() {
                @Override
                public void onStatus(int status) {
                    mStatus = status;
                }

                @Override
                public void onStarted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8688, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Reads the view back through the soft reference rather than capturing it, so
                    // a reclaimed view is skipped.
                    if (pptvViewRef != null && pptvViewRef.get() != null) {
                        PPTVView videoView = pptvViewRef.get();
                        videoView.changeScaleType(2);
                    }
                }
            });

        }
    }

    //获取DNS异步解析开关值，默认为0
    public static String getDNSSwtichValue(Context context) {
        // Reads the DNS_SWITCH value with "0" as the default; play inserts the result as
        // asyncDNSResolver in every parameter string it builds.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8662, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SwitchManager.getInstance(context).getSwitchValue(DNS_SWITCH, "0");
    }

    /**
     * Builds a query-style parameter string and starts the player; cid wins over url, and when
     * both are empty nothing is played.
     */
    private void play(Context context, boolean isLivePlay, String cid, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isLivePlay ? (byte) 1 : (byte) 0), cid, url}, this, changeQuickRedirect, false, 8663, new Class[]{Context.class, boolean.class, String.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Stored before the view check, so the stream is remembered for replay even when the
        // player view has been reclaimed.
        this.isLivePlay = isLivePlay;
        this.cid = cid;
        this.url = url;
        // Example: live, cid "123", switch value "0", not muted gives
        // "vid=123&islowdelay=1&asyncDNSResolver=0&currentscene=lllive.ebuy&ismute=false&isNeedPlayAd=0&playType=2";
        // the replay form swaps islowdelay for isliveback and uses playType=1.
        if (pptvViewRef != null && pptvViewRef.get() != null) {
            PPTVView videoView = pptvViewRef.get();
            String playurl = null;
            if (!TextUtils.isEmpty(cid)) {
                if (isLivePlay)
                    playurl = String.format("%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", "vid", cid, "islowdelay",
                            "1", "asyncDNSResolver", getDNSSwtichValue(context), "currentscene", "lllive.ebuy", "ismute", muted, "isNeedPlayAd", "0", "playType", "2");
                else
                    playurl = String.format("%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", "vid", cid, "isliveback",
                            "1", "asyncDNSResolver", getDNSSwtichValue(context), "currentscene", "lllive.ebuy", "ismute", muted, "isNeedPlayAd", "0", "playType", "1");

                videoView.play(context, playurl);
            } else if (!TextUtils.isEmpty(url)) {
                // Same parameters minus vid; the url itself goes to playUrl as a separate
                // argument.
                if (isLivePlay)
                    playurl = String.format("%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", "islowdelay", "1", "asyncDNSResolver", getDNSSwtichValue(context), "currentscene", "lllive.ebuy", "ismute", muted, "isNeedPlayAd", "0", "playType", "2");
                else
                    playurl = String.format("%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", "isliveback", "1", "asyncDNSResolver", getDNSSwtichValue(context), "currentscene", "lllive.ebuy", "ismute", muted, "isNeedPlayAd", "0", "playType", "1");

                videoView.playUrl(context, url, playurl);
            }
        }
    }

    /**
     * The context argument is unused; only the flag is stored for the next play call.
     */
    public void setMuted(Context context, boolean muted) {
        this.muted = muted;
    }

    //获取音频管理器
    public AudioManager getAudioManager(Context context) {
        // An Activity is swapped for its application context and an Application is used as-is; any
        // other Context, or null, makes this return null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8664, new Class[]{Context.class}, AudioManager.class);
        if (proxyResult.isSupported) {
            return (AudioManager) proxyResult.result;
        }
        Context mContext = null;
        AudioManager audiomanage = null;
        if (context != null && context instanceof Activity) {
            mContext = context.getApplicationContext();
        } else if (context != null && context instanceof Application) {
            mContext = context;
        }
        if (mContext != null)
            audiomanage = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audiomanage;
    }

    //创建小窗口
    public void createFloatWindow(Context mContext, PPTVView videoView, int watchNum, String recordId, int onLineFlag, int oriention) {
        // Sets the soft reference before initView, so the view being shown is the one later
        // stopped or paused on removal.
        if (PatchProxy.proxy(new Object[]{mContext, videoView, new Integer(watchNum), recordId, new Integer(onLineFlag), new Integer(oriention)}, this, changeQuickRedirect, false, 8665, new Class[]{Context.class, PPTVView.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!mIsOpenSwitch)
            return;
        pptvViewRef = new SoftReference<>(videoView);
        initView(mContext, videoView, watchNum, recordId, onLineFlag, oriention, null, null);
        // False keeps the process-state handler and removeFloatWithoutStop from stopping this
        // window's playback.
        isFourPageLiveShow = false;
    }

    /**
     * Same as the overload above with a watch count of 0.
     */
    public void createFloatWindow(Context mContext, PPTVView videoView, String recordId, int onLineFlag, int oriention) {
        if (PatchProxy.proxy(new Object[]{mContext, videoView, recordId, new Integer(onLineFlag), new Integer(oriention)}, this, changeQuickRedirect, false, 8666, new Class[]{Context.class, PPTVView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        createFloatWindow(mContext, videoView, 0, recordId, onLineFlag, oriention);
    }


    /**
     * Initialises the SDK, ensures a detached player view exists, shows it in the window with both
     * listeners, then starts playback.
     */
    public void createFloatWindow(Context mContext, FloatVideoParam floatVideoParam, View.OnClickListener clickListener, View.OnClickListener closeClickListener) {
        if (PatchProxy.proxy(new Object[]{mContext, floatVideoParam, clickListener, closeClickListener}, this, changeQuickRedirect, false, 8667, new Class[]{Context.class, FloatVideoParam.class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        PPTVView videoView;
        // Set before initView so that initView's initial removeFloatWindowManager stops, rather
        // than pauses, the player of any window already attached.
        lineFlag = 1;
        String recordId = floatVideoParam.getRecordId();
        int oriention = floatVideoParam.getOriention();
        String cid = floatVideoParam.getCid();
        String url = floatVideoParam.getUrl();
        boolean isLivePlay = floatVideoParam.isLivePlay();
        String deviceId = floatVideoParam.getDeviceId();
        //初始化sdk
        initSDK(mContext, deviceId);
        // With no live player view, a new one is created and initialised; otherwise the existing
        // one is stopped and pulled out of its current parent, because a view that still has a
        // parent cannot be attached to the float layout.
        if (pptvViewRef == null || pptvViewRef.get() == null) {
            videoView = new PPTVView(mContext, null);
            pptvViewRef = new SoftReference<>(videoView);
            initVideoView(mContext);
        } else {
            videoView = null;
            if (pptvViewRef != null && pptvViewRef.get() != null) {
                videoView = pptvViewRef.get();
                videoView.stop(false);
                ViewParent videoViewParent = videoView.getParent();
                if (videoViewParent != null) {
                    ((ViewGroup) videoViewParent).removeView(videoView);
                }
            }
        }
        // Null only if the soft reference is cleared between the checks above, in which case no
        // window is shown.
        if (videoView != null) {
            initView(mContext, videoView, floatVideoParam.getWatNum(), recordId, lineFlag, oriention, clickListener, closeClickListener);
        }
        //播放视频
        play(mContext, isLivePlay, cid, url);
        // Marks this window as the one the process-state events hide, stop and replay.
        isFourPageLiveShow = true;
    }

    /**
     * Same as the four-argument overload with no close listener.
     */
    public void createFloatWindow(Context mContext, FloatVideoParam floatVideoParam, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{mContext, floatVideoParam, clickListener}, this, changeQuickRedirect, false, 8668, new Class[]{Context.class, FloatVideoParam.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        createFloatWindow(mContext, floatVideoParam, clickListener, null);
    }

    /**
     * Accepts any view; only a PPTVView replaces pptvViewRef, so with another view type the
     * reference, and the stop or pause on removal, still points at the earlier player.
     */
    public void createFloatWindow(Context mContext, View mVideoView, int watchNum, String recordId, int onLineFlag, int oriention) {
        if (PatchProxy.proxy(new Object[]{mContext, mVideoView, new Integer(watchNum), recordId, new Integer(onLineFlag), new Integer(oriention)}, this, changeQuickRedirect, false, 8669, new Class[]{Context.class, View.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!mIsOpenSwitch)
            return;
        if (mVideoView instanceof PPTVView)
            pptvViewRef = new SoftReference<>((PPTVView) mVideoView);
        initView(mContext, mVideoView, watchNum, recordId, onLineFlag, oriention, null, null);
        isFourPageLiveShow = false;
    }

    /**
     * Same as the overload above with a watch count of 0.
     */
    public void createFloatWindow(Context mContext, View mVideoView, String recordId, int onLineFlag, int oriention) {
        if (PatchProxy.proxy(new Object[]{mContext, mVideoView, recordId, new Integer(onLineFlag), new Integer(oriention)}, this, changeQuickRedirect, false, 8670, new Class[]{Context.class, View.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        createFloatWindow(mContext, mVideoView, 0, recordId, onLineFlag, oriention);
    }

    /**
     * Removes any window already attached, builds fresh layout params, adds a new SNFloatView
     * holding the video view, then registers for events and sets the listeners.
     */
    private void initView(Context mContext, final View mVideoView, int watchNum, String recordId, int onLineFlag, int oriention, View.OnClickListener clickListener, View.OnClickListener closeClickListener) {
        if (PatchProxy.proxy(new Object[]{mContext, mVideoView, new Integer(watchNum), recordId, new Integer(onLineFlag), new Integer(oriention), clickListener, closeClickListener}, this, changeQuickRedirect, false, 8671, new Class[]{Context.class, View.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs while lineFlag still holds the previous window's value, so that value decides
        // whether the old player is stopped or paused.
        removeFloatWindowManager();
        // 获取LayoutParams对象
        wmParams = new WindowManager.LayoutParams();
        // Also caches mWindowManager, which the display metrics read below uses directly.
        WindowManager windowManager = getWindowManager(mContext);

        // API 26+ uses the application overlay type and API 24–25 uses TYPE_PHONE; older versions
        // use TYPE_PHONE only when the manifest grants SYSTEM_ALERT_WINDOW and fall back to
        // TYPE_TOAST otherwise.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            String pkg = mContext.getPackageName();
            boolean result = mContext.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, pkg) == PackageManager.PERMISSION_GRANTED;
            if (result) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // 设置flag
        wmParams.format = PixelFormat.RGBA_8888; // 背景透明
        // Not focusable, so key input keeps going to the app window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y offsets from the screen's top-left corner.
        wmParams.gravity = Gravity.START | Gravity.TOP;
        //这里获得可用屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // w and h are the screen's current width and height, so the window is placed inside the
        // screen in either rotation.
        int w = screenWidth;
        int h = screenHeight;
        this.oriention = oriention;
        this.recordId = recordId;
        // Worked in dp: landscape x = w−180 places the 178dp-wide window 2dp from the right edge,
        // and y = h−244 puts its 100dp-tall bottom 144dp above the screen bottom; portrait sits
        // 20dp from the right and also 144dp above the bottom.
        if (oriention == 1) {
            wmParams.width = DimenUtils.dip2px(mContext, 178);
            wmParams.height = DimenUtils.dip2px(mContext, 100);
            // 设置悬浮窗口长宽数据
            wmParams.x = w - DimenUtils.dip2px(mContext, 180);
            wmParams.y = h - DimenUtils.dip2px(mContext, 244);
        } else {
            wmParams.width = DimenUtils.dip2px(mContext, 100);
            wmParams.height = DimenUtils.dip2px(mContext, 178);
            wmParams.x = w - DimenUtils.dip2px(mContext, 120);
            wmParams.y = h - DimenUtils.dip2px(mContext, 322);
        }

        mFloatLayout = new SNFloatView(mContext);
        // The video view is made 1.5dp smaller than the window in each dimension and placed with
        // no top margin.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(wmParams.width - DimenUtils.dip2px(mContext, 1.5f),
                wmParams.height - DimenUtils.dip2px(mContext, 1.5f));
        FrameLayout.LayoutParams params_sdk = (FrameLayout.LayoutParams) params;
        params_sdk.topMargin = 0;
        mVideoView.setLayoutParams(params_sdk);
        // Rounds the video view's corners with a 6dp radius.
        setClipViewCornerRadius(mVideoView, DimenUtils.dip2px(mContext, 6.0F));
        mFloatLayout.attach(mVideoView, wmParams, windowManager, recordId);
        mFloatLayout.setLookNum(watchNum);
        // Recorded now so the next removal of this window stops the player when 1 and pauses it
        // otherwise.
        lineFlag = onLineFlag;
        // If addView throws, the exception leaves this method, so isAttach stays false and no
        // event registration happens.
        windowManager.addView(mFloatLayout, wmParams);
        isAttach = true;
        // Registered on every successful show; removeFloatWindowManager and removeFloatWithoutStop
        // unregister.
        EventBusProvider.register(this);

        if (clickListener != null) {
            mFloatLayout.setViewOnClickListener(clickListener);
        }
        if (closeClickListener != null) {
            mFloatLayout.setViewCloseClickListener(closeClickListener);
        }
    }

    /**
     * Swaps the content of the existing float layout for another view, reusing the stored
     * orientation and recordId; does nothing before a layout exists or for a null view.
     */
    public void replaceWindowView(View videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 8672, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFloatLayout == null || videoView == null) {
            return;
        }
        int count = mFloatLayout.getChildCount();
        if (count > 0)
            mFloatLayout.removeAllViews();
        //这里获得可用屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        // Relies on mWindowManager having been set by an earlier initView.
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int w = screenWidth;
        int h = screenHeight;
        // Sizes are converted with the new view's own context.
        Context mContext = videoView.getContext();
        // The sizes match initView, but y is higher here. Landscape: the bottom edge sits 80dp
        // above the screen bottom. Portrait: 104dp.
        if (oriention == 1) {
            wmParams.width = DimenUtils.dip2px(mContext, 178);
            wmParams.height = DimenUtils.dip2px(mContext, 100);
            // 设置悬浮窗口长宽数据
            wmParams.x = w - DimenUtils.dip2px(mContext, 180);
            wmParams.y = h - DimenUtils.dip2px(mContext, 180);
        } else {
            wmParams.width = DimenUtils.dip2px(mContext, 100);
            wmParams.height = DimenUtils.dip2px(mContext, 178);
            wmParams.x = w - DimenUtils.dip2px(mContext, 120);
            wmParams.y = h - DimenUtils.dip2px(mContext, 282);
        }
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(wmParams.width - DimenUtils.dip2px(mContext, 1.5f),
                wmParams.height - DimenUtils.dip2px(mContext, 1.5f));
        FrameLayout.LayoutParams params_sdk = (FrameLayout.LayoutParams) params;
        params_sdk.topMargin = 0;
        videoView.setLayoutParams(params_sdk);
        WindowManager windowManager = getWindowManager(mContext);
        setClipViewCornerRadius(videoView, DimenUtils.dip2px(mContext, 6.0F));
        mFloatLayout.attach(videoView, wmParams, windowManager, recordId);
        // The window is not re-added; the new params and view are handed to attach and a relayout
        // is requested.
        mFloatLayout.requestLayout();
    }

    /**
     * 设置 View 的可视属性
     *
     * @param visibility 可视类型，枚举类型（View.VISIBLE,View.GONE）
     */
    public void setFloatWindowVisibility(int visibility) {
        // Does nothing before the first window is created; after a removal, mFloatLayout still
        // refers to the last layout, which is then changed.
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 8673, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(visibility);
        }
    }

    /**
     * Static, so it can be read without the singleton; true between a successful addView and a
     * removal that completes.
     */
    public static boolean isIsAttach() {
        return isAttach;
    }

    /**
     * Below API 23 this always reports permission granted.
     */
    public boolean checkFloatWindowPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8674, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 24 为悬浮窗权限的 op
            return checkOp(context, 24);
        } else {
            return true;
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with the calling uid and this
     * package; any reflection failure, or API below 23, returns false.
     */
    private static boolean checkOp(Context context, int op) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(op)}, null, changeQuickRedirect, true, 8675, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class c = AppOpsManager.class;
                Method method = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, getCallingUid returns this process's own uid.
                int result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    /**
     * 获取窗口管理
     */
    private WindowManager getWindowManager(Context context) {
        // The first context passed in creates the cached manager; later calls ignore their
        // context.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8676, new Class[]{Context.class}, WindowManager.class);
        if (proxyResult.isSupported) {
            return (WindowManager) proxyResult.result;
        }
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 清除浮动窗口
     */
    public void removeFloatWindowManager() {
        // Acts only while a window is attached; it stops or pauses the player per lineFlag,
        // detaches and removes the layout, then clears isAttach and unregisters; any exception is
        // swallowed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (isAttach && mWindowManager != null) {
                if (pptvViewRef != null && pptvViewRef.get() != null) {
                    PPTVView videoView = pptvViewRef.get();
                    if (lineFlag == 1)
                        videoView.stop(false);
                    else
                        videoView.pause(false);
                }
                mFloatLayout.detach();
                mWindowManager.removeView(mFloatLayout);
                mWindowManager.removeViewImmediate(mFloatLayout);
                isAttach = false;
                EventBusProvider.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    public void pureRemoveFloatWindowManager() {
        // Detaches and removes the layout without checking isAttach, touching playback or
        // unregistering from events; exceptions are swallowed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mWindowManager != null && mFloatLayout != null) {
                mFloatLayout.detach();
                mWindowManager.removeView(mFloatLayout);
                mWindowManager.removeViewImmediate(mFloatLayout);
                isAttach = false;
            }
        } catch (Exception e) {
        }
    }

    public void removeFloatWithoutStop() {
        // Removes the window while leaving playback running, except for a FloatVideoParam window,
        // whose player is stopped and released; exceptions are swallowed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (isAttach && mWindowManager != null) {
                mFloatLayout.detach();
                if (pptvViewRef != null && pptvViewRef.get() != null) {
                    PPTVView videoView = pptvViewRef.get();
                    if (isFourPageLiveShow && videoView != null) {
                        videoView.stop(false);
                        videoView.release();
                    }
                }
                mWindowManager.removeView(mFloatLayout);
                mWindowManager.removeViewImmediate(mFloatLayout);
                isAttach = false;
                EventBusProvider.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    // 全局事件回调
    public void onSuningEvent(ProcessStateEvent event) {
        // Only acts for a FloatVideoParam window: going to the background (id 1) hides it and
        // stops the player, coming back to the front (id 2) shows it again and replays the
        // recorded stream.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8680, new Class[]{ProcessStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 进程状态回调
        if (event != null) {
            if (event.id == 2) {
                SuningLog.d("应用 ProcessStateEvent.STATE_BACK_TO_FRONT");
                if (isFourPageLiveShow) {
                    getInstance().setFloatWindowVisibility(View.VISIBLE);
                    boolean isLastHav = false;
                    if (!TextUtils.isEmpty(cid) || !TextUtils.isEmpty(url))
                        isLastHav = true;
                    if (pptvViewRef != null && pptvViewRef.get() != null) {
                        PPTVView videoView = pptvViewRef.get();
                        // Replays only when a cid or url was recorded and the last status is not
                        // 7; play rereads muted, so a mute change made meanwhile applies here.
                        if (videoView != null && isLastHav && mStatus != 7) {
                            Context context = videoView.getContext();
                            play(context, isLivePlay, cid, url);
                        }
                    }
                }
            } else if (event.id == 1) {
                SuningLog.d("应用 ProcessStateEvent.STATE_FRONT_TO_BACK");
                //四级页小窗在应用切到后台时隐藏并停止播放
                if (isFourPageLiveShow) {
                    getInstance().setFloatWindowVisibility(View.INVISIBLE);
                    if (pptvViewRef != null && pptvViewRef.get() != null) {
                        PPTVView videoView = pptvViewRef.get();
                        if (videoView != null) {
                            videoView.stop(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers the settings dialog only when the switch is on and overlay permission is missing.
     */
    public void showFloatDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8681, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkFloatWindowPermission(activity) && mIsOpenSwitch) {
            displayOpenFloatDialog(activity);
        }
    }

    //主动 检查悬浮窗口权限
    public void checkOpenFloatDialog(Activity activity) {
        // Unlike showFloatDialog, this ignores the switch.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8682, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!checkFloatWindowPermission(activity)) {
            displayOpenFloatDialog(activity);
        }
    }

    //展示 开启悬浮权限
    private void displayOpenFloatDialog(final Activity activity) {
        // The left button has no listener; the right one opens the overlay-permission screen for
        // this package on API 23+, with failures only printed.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8683, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        displayDialog(activity, null, activity.getString(R.string.snlive_scale_window_tip), true,
                activity.getString(R.string.snlive_scale_window_no), null,
                activity.getString(R.string.snlive_scale_window_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8689, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                //window属性设置
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //弹出开启悬浮权限提示窗口
    private void displayDialog(Activity activity, CharSequence title, CharSequence
            msg, boolean cancelable, CharSequence leftButton, View.OnClickListener
                                       leftClickListener, CharSequence rightButton, View.OnClickListener rightClickListener) {
        // Builds a dialog with no title and shows it allowing state loss, unless the activity is
        // finishing.
        if (PatchProxy.proxy(new Object[]{activity, title, msg, new Byte(cancelable ? (byte) 1 : (byte) 0), leftButton, leftClickListener, rightButton, rightClickListener}, this, changeQuickRedirect, false, 8684, new Class[]{Activity.class, CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningDialogFragment dialog = new CustomDialog.Builder().setTitle(title).setMessage(msg).setLeftButton(leftButton, leftClickListener).
                setRightButton(rightButton, rightClickListener).setCancelable(cancelable).create();

        if (!activity.isFinishing())
            dialog.showAllowingStateLoss(activity.getFragmentManager(), dialog.getName());
    }

    /**
     * Required by EventBusSubscriber; user events are ignored, as are exit events below.
     */
    @Override
    public void onSuningEvent(UserEvent userEvent) {

    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }

    /**
     * 设置SNPM参数
     */
    public static void setSNPMParams(boolean debug, String key, String value) {
        // Passes the values straight to SDKUtils.setSNPMParams.
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0), key, value}, null, changeQuickRedirect, true, 8685, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKUtils.setSNPMParams(debug, key, value);
    }
}
