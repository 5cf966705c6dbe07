/*
 * Draggable floating video window that sits in a WindowManager and moves itself by rewriting its
 * window LayoutParams. It inflates a layout holding a video container, a close button and a
 * viewer-count label. The four-argument attach puts a player view in the container and stores the
 * WindowManager and params that dragging and the PPTVView attach rely on, then logs exposures for
 * the two window elements. onTouchEvent tells taps from drags and moves the window while dragging.
 * On release it either hands a tap to onClick or animates the window to the nearest side edge.
 * onClick handles the close button and body taps, reporting statistics with the recordId stored at
 * attach.
 */
package com.mivaro.mobile.ebuy.snlive.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.ebuy.snlive.sdk.R;
import com.mivaro.mobile.ebuy.snlive.sdk.manager.SNFloatWindowManger;
import com.mivaro.mobile.ebuy.snlive.sdk.model.CloseSmallWindowEvent;
import com.mivaro.mobile.ebuy.snlive.sdk.util.SDKUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SNFloatView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag.
     */
    private static final String TAG = "FloatView";
    /**
     * True from ACTION_DOWN until the finger moves more than 10 pixels or the gesture is
     * cancelled. At ACTION_UP it decides whether the gesture was a tap.
     */
    boolean mPerformClick = false;
    /**
     * 绑定在WindowManager上的Window的参数控制.
     */
    private WindowManager.LayoutParams mWMParams;
    /**
     * 拖动过程中 手指在屏幕上的坐标
     */
    private float x;
    private float y;
    /**
     * 屏幕的宽度
     */
    private int mScreenWidth;
    /**
     * 屏幕的最大高度
     */
    private int mMaxHeight;
    /**
     * 按下时手指在视图内的坐标
     */
    private float mTouchStartX;
    private float mTouchStartY;

    /**
     * 小窗口的宽度
     */
    private int mWidth;
    /**
     * 小窗口的高度
     */
    private int mHeight;

    /**
     * 小窗口里面的播放视频容器布局.
     */
    private FrameLayout mFloatGLViewContainer;
    /**
     * 关闭按钮.
     */
    private ImageView mCloseBtn;
    private TextView tvWatchNum;
    private ImageView ivWatchNum;
    /**
     * Receives body taps. The overridden setOnClickListener writes here instead of to the parent,
     * so the constructor sets it to this view and taps reach onClick through onTouchEvent.
     */
    private View.OnClickListener mClickListener;
    /**
     * When set, replaces the default body-tap behaviour of reopening the full-screen activity and
     * logging the click.
     */
    private View.OnClickListener mViewClickListener;
    /**
     * Notified after the built-in close handling, with the close button as the clicked view.
     */
    private View.OnClickListener mViewCloseClickListener;
    /**
     * Set only by the four-argument attach. The drag code and the PPTVView attach use it.
     */
    private WindowManager wm;
    /**
     * Sent as lvId in statistics events; when null, attach and onClick send no events.
     */
    private String recordId;

    public SNFloatView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.float_view, this);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Shorter and longer display sides regardless of orientation, e.g. a 1080 by 2340 display
        // gives 1080 and 2340 in either orientation.
        mScreenWidth = Math.min(outMetrics.heightPixels, outMetrics.widthPixels);
        mMaxHeight = Math.max(outMetrics.heightPixels, outMetrics.widthPixels);
        mFloatGLViewContainer = (FrameLayout) findViewById(R.id.floatGLViewContainer);
        mCloseBtn = (ImageView) findViewById(R.id.btnClose);
        mCloseBtn.setOnClickListener(this);
        // Calls the override below, so mClickListener becomes this view rather than a listener on
        // the FrameLayout.
        setOnClickListener(this);
        tvWatchNum = (TextView) findViewById(R.id.tv_smallwidnow_watch_num);
        ivWatchNum = (ImageView) findViewById(R.id.iv_smallwidnow_watch_num);
    }

    /**
     * 覆写父类setOnClickListener
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Does not call the parent method, so taps become clicks only through onTouchEvent.
        mClickListener = onClickListener;
    }

    /**
     * 设置点击
     */
    public void setViewOnClickListener(View.OnClickListener onClickListener) {
        mViewClickListener = onClickListener;
    }

    /**
     * 关闭点击
     */
    public void setViewCloseClickListener(View.OnClickListener onClickListener) {
        mViewCloseClickListener = onClickListener;
    }

    /**
     * 设置关闭按钮监听.
     */
    public void setCloseBtnListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8693, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCloseBtn != null) {
            // Replaces this view as the close button's listener, so onClick's close handling no
            // longer runs for that button.
            mCloseBtn.setOnClickListener(listener);
        }
    }

    /**
     * 添加一个播放视图，并将小窗口加入WindowManager
     */
    public void attach(PPTVView pp, WindowManager.LayoutParams wmParams) {
        if (PatchProxy.proxy(new Object[]{pp, wmParams}, this, changeQuickRedirect, false, 8694, new Class[]{PPTVView.class, WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFloatGLViewContainer != null) {
            mFloatGLViewContainer.removeAllViews();
            mFloatGLViewContainer.addView(pp);
            // Adds this view as a window using the WindowManager and params stored by the
            // four-argument attach, which therefore has to run first.
            wm.addView(this, mWMParams);
        }
    }

    public void setLookNum(int watNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(watNum)}, this, changeQuickRedirect, false, 8695, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tvWatchNum != null) {
            String watNumStr = null;
            // Positive counts use the shortened format; zero or negative counts show a fixed live
            // label instead.
            if (watNum > 0) {
                watNumStr = SDKUtils.formatOverTenMillionNumber(watNum);
            } else {
                watNumStr = "直播中";
            }
            if (!TextUtils.isEmpty(watNumStr)) {
                tvWatchNum.setText(watNumStr);
                Drawable drawable = ivWatchNum.getDrawable();
                if (drawable != null && (drawable instanceof AnimationDrawable)) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    // Starts the icon animation only if it is not already running, so repeated
                    // count updates don't restart it.
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            }
        }
    }

    public void attach(View view, WindowManager.LayoutParams wmParams, WindowManager wm, String recordId) {
        if (PatchProxy.proxy(new Object[]{view, wmParams, wm, recordId}, this, changeQuickRedirect, false, 8696, new Class[]{View.class, WindowManager.LayoutParams.class, WindowManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFloatGLViewContainer != null) {
            mFloatGLViewContainer.removeAllViews();
            mFloatGLViewContainer.addView(view);
            // Kept for dragging; this method does not add the view to the WindowManager.
            mWMParams = wmParams;
            this.wm = wm;
        }
        this.recordId = recordId;
        if (recordId != null) {
            // One exposure for each of the two window elements. onClick uses the same element ids
            // for its click events.
            SDKUtils.setExposureSpmClick("2aUHs", "6A4OU", "djxfc", "", recordId);
            SDKUtils.setExposureSpmClick("2aUHs", "6A4OU", "gbxfc", "", recordId);
        }
    }

    public void detach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removes only the player view; the window itself stays in the WindowManager, and any
            // exception is ignored.
            mFloatGLViewContainer.removeAllViews();
        } catch (Exception e) {

        }
    }

    /**
     * onLayout中获取小窗口的宽和高
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 8698, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Window size cached for clamping and edge snapping; both are 0 until the first layout.
        mWidth = right - left;
        mHeight = bottom - top;
        SuningLog.i(TAG, "mWidth = " + mWidth);
    }

    /**
     * 控制View 拖动  本质是 wm.updateViewLayout(SNFloatview, lp);不断更新父类视图 根据手指的轨迹 更新params 的x y值
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a hot patch handles the call, its boolean result is returned in place of the code
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8699, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int statusBarHeight = 48;
        x = event.getRawX();
        // Raw y is shifted up by a fixed 48 pixels before it is used as the window's top.
        y = event.getRawY() - statusBarHeight;
        SuningLog.i(TAG, "currP: currX" + x + "====currY" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finger offset inside the view. Subtracting it from the raw position keeps the
                // grabbed point under the finger while dragging.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                SuningLog.i(TAG, "startP: startX" + mTouchStartX + "====startY" + mTouchStartY);
                mPerformClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果是拖动的话，执行下面的逻辑，否则不执行，为了防止，在单击的事件中，稍微有一点滑动就变成了拖动视图，而且滑动的距离很近的小距离就视为单击事件
                //更新浮动窗口位置参数
                if (!mPerformClick || Math.abs(event.getX() - mTouchStartX) > 10 || Math.abs(event.getY() - mTouchStartY) > 10) {
                    updateViewPosition();
                    mPerformClick = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPerformClick = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap goes to mClickListener, which by default is this view, so onClick runs
                // with v == this.
                if (mPerformClick) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);

                    }
                } else {
                    // 拖动结束，将view滑到贴边
                    pullToBoundary();
                }
                mTouchStartX = mTouchStartY = 0;
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }


    private void updateViewPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
              /* 更新浮动窗口位置参数 */
        //像素位置信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Top-left corner is the finger position minus the grab offset. E.g. rawX 1000 with startX
        // 50 gives x 950; on a 1080-pixel screen with a 300-pixel window the right clamp moves it
        // to 780.
        mWMParams.x = (int) (x - mTouchStartX);
        mWMParams.y = (int) (y - mTouchStartY);
        if (mWMParams.x + mWidth > dm.widthPixels) {
            mWMParams.x = dm.widthPixels - mWidth;
        }
        // The left clamp runs after the right clamp, so a window wider than the screen ends at x
        // 0. For y the bottom clamp runs last, so a window taller than the screen ends at a
        // negative y.
        if (mWMParams.x < 0) {
            mWMParams.x = 0;
        }

        if (mWMParams.y < 0) {
            mWMParams.y = 0;
        }
        if (mWMParams.y + mHeight > dm.heightPixels) {
            mWMParams.y = dm.heightPixels - mHeight;
        }

        try {
            // Exceptions, such as when the view is no longer attached to the WindowManager, are
            // swallowed and that drag step is lost.
            wm.updateViewLayout(this, mWMParams);
        } catch (Exception e) {

        }

    }

    private void updateViewPosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 8701, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the view is attached through WindowManager its layout params are
        // WindowManager.LayoutParams, which the cast relies on.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        //像素位置信息
        params.x = x;
        params.y = y;
        try {
            wm.updateViewLayout(this, params);
        } catch (Exception e) {

        }
    }

    /**
     * 拖动结束后 贴边动画处理
     */
    private void pullToBoundary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        //小窗口中心点横坐标
        final int middle = params.x + mWidth / 2;
        int targetX;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (middle >= screenWidth / 2) {
            //靠右吸附
            targetX = screenWidth - mWidth;
        } else {
            //靠左吸附
            targetX = 0;
        }
        //位移动画
        ValueAnimator va = ValueAnimator.ofInt(params.x, targetX);
        va.setDuration(200);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8704, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int x = (Integer) animation.getAnimatedValue();
                updateViewPosition(x, params.y);
            }
        });
        va.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8703, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close tap: removes the window through the manager and logs the close click. Then it
        // notifies the close listener and posts CloseSmallWindowEvent on EventBus.
        if (v == mCloseBtn) {
            SNFloatWindowManger.getInstance().removeFloatWindowManager();
            if(recordId != null){
                SDKUtils.setCustomSpmClick("2aUHs", "6A4OU", "gbxfc", "", recordId);
            }
            if (mViewCloseClickListener != null) {
                mViewCloseClickListener.onClick(mCloseBtn);
            }
            EventBus.getDefault().post(new CloseSmallWindowEvent());
        } else if (v == this) {

            // A custom body listener takes over entirely; the default reopening and click logging
            // are skipped.
            if (mViewClickListener != null) {
                mViewClickListener.onClick(v);
            } else {
                //回到直播大界面
                SNFloatWindowManger.getInstance().removeFloatWithoutStop();

                Intent intent = new Intent();
                intent.setClassName(getContext().getPackageName(), "com.mivaro.mobile.snlive.activity.ConferenceMiddleActivity");
                //新任务中打开
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getContext().startActivity(intent);
                if(recordId != null){
                    SDKUtils.setCustomSpmClick("2aUHs", "6A4OU", "djxfc", "", recordId);
                }
            }
        }
    }


}
