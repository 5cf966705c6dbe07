/*
 * Builds a toast-like overlay from an inflated layout and hands it to SuningToastManager, which
 * queues it and shows it in its own window. The constructor inflates the view, hides the tick area
 * and reads the screen height for the default Y offset. The static create methods then set text
 * and a clamped duration, and can add a tick animation or an image. Calling show() fills a fresh
 * set of WindowManager parameters from the gravity, offsets and animation chosen so far, so
 * setters must run before it. The manager later reads the view, window manager and parameters back
 * through the getters to add and remove the window.
 */
package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.svg.PathView;

public class SuningToast
{
    /**
     * Hook read by PatchProxy.proxy at the top of most methods; when the proxy reports a call as
     * supported, its result replaces the method body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Turned into a platform window animation style by getAnimation(), which only show() calls, so
     * changing it after show() has no effect on that display.
     */
    private Animations mAnimations = Animations.FADE;
    private PathView mRingView;
    private PathView mTickView;
    private TextView mMessageTextView;
    private WindowManager mWindowManager;
    private ImageView mImageView;
    private View mToastView;
    private View mTickLayout;
    private WindowManager.LayoutParams mWindowManagerParams;
    /**
     * Default placement is bottom-centred; setGravity() replaces the gravity and both offsets
     * together.
     */
    private int mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Kept at or below Duration.EXTRA_LONG by setDuration(); the manager adds fixed margins to it
     * when it schedules removal and re-checks.
     */
    private int mDuration = SuningToast.Duration.SHORT;
    private int mXOffset = 0;
    private int mYOffset = 0;

    /**
     * Millisecond values; EXTRA_LONG is also the upper bound that setDuration() enforces.
     */
    public static class Duration
    {
        public static final int VERY_SHORT = 1000;
        public static final int SHORT = 1500;
        public static final int MEDIUM = 2000;
        public static final int LONG = 2500;
        public static final int EXTRA_LONG = 3000;
    }

    /**
     * Each constant selects a platform window animation style in getAnimation().
     */
    public enum Animations
    {
        FADE, FLYIN, SCALE, POPUP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Inflates with no parent, so the view only gets real window layout once the manager adds it
     * with the parameters built in show().
     */
    public SuningToast(Context cnx)
    {
        super();
        LayoutInflater inflater =
                (LayoutInflater)cnx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mToastView = inflater.inflate(R.layout.layout_suning_toast, null);

        mTickLayout = mToastView.findViewById(R.id.fl_suning_toast_tick);
        mRingView = (PathView)mTickLayout.findViewById(R.id.pv_suning_toast_ring);
        mRingView.setRotate(90);
        //修改圈方向为顺时针
        mRingView.setScaleX(-1);

        mTickView = (PathView) mTickLayout.findViewById(R.id.pv_suning_toast_tick);
        // The tick area starts hidden and only enableTick() makes it visible, so plain and image
        // toasts never show it.
        mTickLayout.setVisibility(View.GONE);


        mImageView = (ImageView) mToastView.findViewById(R.id.iv_suning);
        mMessageTextView = (TextView)mToastView.findViewById(R.id.tv_suning_toast);

        // Taken from the application context rather than from cnx itself.
        mWindowManager =
                (WindowManager)cnx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        //默认坐标为居中靠下，Y轴的坐标为高度的一半
        DisplayMetrics dm = cnx.getResources().getDisplayMetrics();
        // Half the screen height in pixels, e.g. 1920 becomes 960; with the default bottom
        // gravity, WindowManager measures this offset up from the bottom edge.
        mYOffset = dm.heightPixels >>1;

    }

    // Runs the ring animation first, then the tick animation, once the toast view is laid out
    private View.OnLayoutChangeListener mTickLayoutListener = new View.OnLayoutChangeListener() {
        // Runs only once: it removes itself at the end, so later layout passes of the toast view
        // do not restart the animations.
        @Override
        public void onLayoutChange(final View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom),
                    new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)},
                    this,changeQuickRedirect,false,1613,
                    new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                            Integer.TYPE, Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported) {
                return;
            }
            // The start delay is one eighth of the duration. SHORT 1500 gives 187 ms, so the ring
            // draws from 187 to 387 ms and the tick from 387 to 537 ms.
            int delay = mDuration >> 3;
            int duration = 200;
            mRingView.getPathAnimator().delay(delay).duration(duration)
                    .interpolator(new LinearInterpolator()).start();
            // The tick waits for the ring's delay plus its 200 ms run and lasts 150 ms, so the two
            // strokes draw one after the other.
            mTickView.getPathAnimator().delay(delay + duration).duration(duration - 50)
                    .interpolator(new LinearInterpolator()).start();
            mToastView.removeOnLayoutChangeListener(this);

        }
    };

    /**
     * Must run before the view is attached, because the animations start from the first layout
     * change after the manager adds the view to the window.
     */
    private void enableTick() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1603,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        mTickLayout.setVisibility(View.VISIBLE);
        mToastView.addOnLayoutChangeListener(mTickLayoutListener);
    }

    private void setDrawable(Drawable drawable) {
        if(PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,1604,new Class[]{Drawable.class},Void.TYPE).isSupported) {
            return;
        }
        // A null drawable leaves the image view untouched, so its visibility stays as the layout
        // defines it.
        if (drawable == null ) return;
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Does not attach the view itself. Each call builds new window parameters from the current
     * gravity, offsets and animation, then queues this toast, so setter calls made later only
     * count if show() runs again.
     */
    public void show()
    {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1605,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        mWindowManagerParams = new WindowManager.LayoutParams();
        mWindowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window never takes focus or touch input, so input keeps going to the app below, and
        // the screen is kept on while the toast is displayed.
        mWindowManagerParams.flags =
        		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
        mWindowManagerParams.windowAnimations = getAnimation();
        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        mWindowManagerParams.gravity = mGravity;
        mWindowManagerParams.x = mXOffset;
        mWindowManagerParams.y = mYOffset;

        SuningToastManager.getInstance().add(this);
    }

    public void setText(CharSequence msg)
    {
        if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,1606,new Class[]{CharSequence.class},Void.TYPE).isSupported) {
            return;
        }
        mMessageTextView.setText(msg);
    }

    /**
     * Values above EXTRA_LONG are clamped to 3000; anything else, including zero or negative
     * values, is stored unchanged. The tick listener reads mDuration at layout time, so a later
     * call still changes the tick delay.
     */
    public void setDuration(int duration)
    {
        if (duration > Duration.EXTRA_LONG) {
            mDuration = Duration.EXTRA_LONG;
        } else {
            mDuration = duration;
        }
    }

    public int getDuration()
    {
        return mDuration;
    }

    public void setAnimations(Animations anim)
    {
        mAnimations = anim;
    }

    /**
     * Removal goes through the manager, which also polls the queue head and schedules the next
     * toast.
     */
    public void dismiss()
    {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1607,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        SuningToastManager.getInstance().removeSuningToast(this);
    }

    public View getView()
    {
        return mToastView;
    }

    /**
     * View.isShown() is true only while the view is attached to a window and it and its ancestors
     * are visible, so this is false before the manager adds the view and after it is removed.
     */
    public boolean isShowing()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mToastView != null && mToastView.isShown();
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    /**
     * Null until show() has run at least once.
     */
    public WindowManager.LayoutParams getWindowManagerParams() {
        return mWindowManagerParams;
    }

    /**
     * FADE and any other value, including null, fall through to the platform toast animation.
     */
    private int getAnimation()
    {
        if (mAnimations == Animations.FLYIN) {
            return android.R.style.Animation_Translucent;
        } else if (mAnimations == Animations.SCALE) {
            return android.R.style.Animation_Dialog;
        } else if (mAnimations == Animations.POPUP) {
            return android.R.style.Animation_InputMethod;
        } else {
            return android.R.style.Animation_Toast;
        }
    }

    /**
     * Static methods
     */

    public static SuningToast create(Context cnx, CharSequence msg, int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cnx,msg,new Integer(duration)},null,changeQuickRedirect,true,1609,new Class[]{Context.class, CharSequence.class, int.class},SuningToast.class);
        if (proxyResult.isSupported) {
            return (SuningToast)proxyResult.result;
        }
        // Plain toast: the tick area stays hidden and the image keeps the visibility its layout
        // gives it.
        SuningToast result = new SuningToast(cnx);
        result.setText(msg);
        result.setDuration(duration);
        return result;
    }

    /**
     * Same as create() but also turns on the tick area and its layout-triggered animation before
     * anything is shown.
     */
    public static SuningToast createWithTick(Context cnx, CharSequence msg, int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cnx,msg,new Integer(duration)},null,changeQuickRedirect,true,1610,new Class[]{Context.class, CharSequence.class, int.class},SuningToast.class);
        if (proxyResult.isSupported) {
            return (SuningToast)proxyResult.result;
        }
        SuningToast result = new SuningToast(cnx);
        result.setText(msg);
        result.setDuration(duration);
        result.enableTick();
        return result;
    }

    /**
     * A null drawable is accepted and simply leaves the image view as laid out.
     */
    public static SuningToast createWithImage(Context cnx, CharSequence msg, Drawable drawable, int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cnx,msg,drawable,new Integer(duration)},null,changeQuickRedirect,true,1611,new Class[]{Context.class, CharSequence.class, Drawable.class, int.class},SuningToast.class);
        if (proxyResult.isSupported) {
            return (SuningToast)proxyResult.result;
        }
        SuningToast result = new SuningToast(cnx);
        result.setText(msg);
        result.setDuration(duration);
        result.setDrawable(drawable);
        return result;
    }

    /**
     * Drops every queued and displayed toast through the shared manager, including ones created
     * elsewhere.
     */
    public static void cancelAllSuperToasts() {
        if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,1612,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        SuningToastManager.getInstance().cancelAllSuningToasts();
    }

    /**
     * Only affects show() calls made after it, because show() copies these values into the window
     * parameters.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.mGravity = gravity;
        this.mXOffset = xOffset;
        this.mYOffset = yOffset;
    }
}
