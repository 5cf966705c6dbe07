/*
 * Shows a rotating notice bar: a ViewSwitcher whose two inflated children each hold a name and a
 * description from a PSCNoticeModel, taken by position from a SwitchAdapter. setAdapter fills and
 * shows the first notice. start then runs a timer thread that sends a message to mHandler every 5
 * seconds; the handler advances mPosition with wrap-around, fills the hidden child and flips to it
 * with the turn animations. mIsSwitching and mHandler are shared between the timer thread and the
 * thread that built the view, and destroyHandler clears both to end the rotation. setAdapter must
 * come before start, since start needs a cached count above one.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.home.model.PSCNoticeModel;

public class AutoSwitchTV extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Read by PatchProxy.proxy at the top of most methods; when a call is supported, the method
     * returns that result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Index of the notice on the visible child; clicks and getPosition report it.
     */
    private int mPosition = 0;
    /**
     * Adapter count cached in setAdapter; the handler wraps mPosition at this value, not at the
     * live count.
     */
    private int mCount = 0;
    private SwitchAdapter mAdapter;
    /**
     * Volatile because start and destroyHandler write it on the caller's thread while the timer
     * thread reads it as its loop condition.
     */
    private volatile boolean mIsSwitching = false;
    private TurnUpAnimation mAnimInUp;
    private TurnUpAnimation mAnimOutUp;
    private onFirstItemClickListener firstItemClickListener;
    private onSecondItemClickListener secondItemClickListener;

    public AutoSwitchTV(Context context) {
        this(context, null);
    }

    public AutoSwitchTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }


    public void setOnSwitchItemClickListener(final OnSwitchItemClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 24970, new Class[]{OnSwitchItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != l) {
                    // Reports the position of the notice shown at the moment of the click; a null
                    // listener makes clicks do nothing.
                    l.onSwitchItemClicked(AutoSwitchTV.this, mPosition);
                }
            }
        });
    }


    public void setAdapter(SwitchAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 24971, new Class[]{SwitchAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the switcher's old children so setFactory can create a fresh pair.
        removeAllViews();
        if (adapter == null || 0 == adapter.getCount()) {
            // With no notices the bar is hidden, and the earlier adapter and count are left as
            // they were.
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.mAdapter = adapter;
            mCount = mAdapter.getCount();
            mPosition = 0;
            // makeView is called only to see whether a view can be inflated, which needs a
            // context; the view it returns here is not kept. setFactory then has the switcher
            // build its two children through makeView.
            if (null != makeView()) {
                setFactory(this);
            }
            // set animation
            mAnimInUp = createAnim(400, true);
            // Incoming notices animate over 400 ms and outgoing ones over 300 ms. Neither is
            // attached to the switcher until showNextTextViewByAnim runs on the first timer tick.
            mAnimOutUp = createAnim(300, false);

            int size = mAdapter.getCount();
            // The first notice is written to the hidden child and flipped in. On a fresh view no
            // in or out animation is set yet, so it appears without the turn.
            if (mPosition < size && makeView() != null) {
                PSCNoticeModel model = mAdapter.getShowContent(mPosition);
                setView(model);
            }
        }
    }


    public View makeView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24972, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (null != mContext) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied; the switcher adds the view as a child itself.
            return LayoutInflater.from(mContext).inflate(R.layout.notice_top_item_layout, null);
        } else {
            return null;
        }

    }


    private TurnUpAnimation createAnim(int during, boolean turnIn) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(during), new Byte(turnIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24973, new Class[]{Integer.TYPE, Boolean.TYPE}, TurnUpAnimation.class);
        if (proxy.isSupported) {
            return (TurnUpAnimation) proxy.result;
        }
        TurnUpAnimation animation = new TurnUpAnimation(turnIn);
        animation.setDuration(during);
        // The transformation is not kept after the animation ends, so the view rests at its normal
        // place.
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mIsSwitching is set only when the timer starts, so a later call with more notices can
        // still start it. A Thread can be started only once.
        if (mIsSwitching) {
            return;
        }
        // Rotation needs at least two notices, and a Thread can only be started from the NEW
        // state. So the timer runs at most once per view, even across later setAdapter calls.
        if (mCount > 1 && null != mThread && mThread.getState() == Thread.State.NEW) {
            mIsSwitching = true;
            mThread.start();
        }
    }

    public void destroyHandler() {
        // The flag stops the timer loop after its current sleep of up to 5 seconds, and the null
        // handler keeps that last wake-up from sending anything. Once the thread has been started
        // it has left the NEW state, so rotation cannot resume on this view afterwards.
        if (mHandler != null) {
            mIsSwitching = false;
            mHandler = null;
        }
    }

    private void setView(PSCNoticeModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 24975, new Class[]{PSCNoticeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // getNextView is the child that is currently hidden, so the new text is written off screen
        // and shown only by showNext.
        View nextView = getNextView();
        try {
            TextView tv_1 = (TextView) nextView.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) nextView.findViewById(R.id.tv_2);
            tv_1.setText(model.getNoticeName());
            tv_2.setText(model.getNoticeDescription());
            // Taps on the name go to the first-item listener and taps on the description to the
            // second. Both are called without a null check, so both listeners need to be set
            // before the bar can be tapped.
            tv_1.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24980, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    firstItemClickListener.onFirstItemClicked();
                }
            });
            tv_2.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24981, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    secondItemClickListener.onSecondItemClicked();
                }
            });
            // Flips the filled hidden child into view using whichever in and out animations the
            // switcher holds at that moment.
            showNext();
        } catch (Exception e) {
            // Errors while filling or flipping are logged and not rethrown.
            SuningLog.e("AutoSwitchTV", e);
        }
    }

    public void setFirstListener(onFirstItemClickListener firstListener) {
        this.firstItemClickListener = firstListener;
    }

    public void setSecondListener(onSecondItemClickListener secondListener) {
        this.secondItemClickListener = secondListener;
    }

    /**
     * Started once by start. While mIsSwitching holds, it wakes every 5000 ms and asks the handler
     * to flip to the next notice. An interrupt only cuts the current sleep short and is logged;
     * the loop still checks the flag.
     */
    private Thread mThread = new Thread() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24978, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            while (mIsSwitching) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    SuningLog.e("AutoSwitchTv", e);
                }
                // the handler may have been released by destroyHandler() while sleeping
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Made with no Looper argument during construction, so it is bound to the thread that built
     * the view, and all view changes happen there rather than on the timer thread.
     */
    private volatile Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 24979, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Installs the turn animations before setView calls showNext, so every timed flip is
            // animated.
            showNextTextViewByAnim();
            if (mAdapter != null) {

                // Steps to the next notice and wraps at the cached count; with mCount 3, position
                // 2 becomes 3 and is reset to 0.
                mPosition++;
                if (mPosition >= mCount) {
                    mPosition = 0;
                }
                int size = mAdapter.getCount();
                // Guards against the adapter having shrunk since setAdapter. With mCount 3 and a
                // live count of 2, position 2 passes the wrap but is skipped here, so no flip
                // happens on that tick.
                if (mPosition < size && makeView() != null) {
                    PSCNoticeModel model = mAdapter.getShowContent(mPosition);
                    setView(model);
                }
            }
        }
    };

    private class TurnUpAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float mCenterY;
        private float mCenterX;
        private final boolean mTurnIn;
        private Camera mCamera;

        public TurnUpAnimation(boolean turnIn) {
            mTurnIn = turnIn;
        }


        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight)}, this, changeQuickRedirect, false, 24982, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Animation has no size getters, so getHeight and getWidth here are the enclosing
            // switcher's. The offset unit is the switcher's full height and the pivot is its
            // bottom centre, with the width halved by integer division (a width of 301 gives 150).
            mCenterY = getHeight();
            mCenterX = getWidth() / 2;
        }


        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 24983, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final Matrix matrix = t.getMatrix();
            // save and restore keep each frame's translation from piling onto the camera state
            // used by the next frame.
            camera.save();
            if (mTurnIn) {
                // The incoming view's offset runs from minus one height at the start to zero at
                // the end, and the outgoing view's from zero to one height, so both move the same
                // way by the same distance. With a height of 40 px at interpolated time 0.25, the
                // offsets are -30 and 10.
                camera.translate(0.0f, mCenterY * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0.0f, mCenterY * interpolatedTime, 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            // The pre and post translations make the camera transform act about (centerX, centerY)
            // instead of the view's top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);


        }


    }


    /**
     * Source of notices: getCount is read when the adapter is set and on every tick, and
     * getShowContent is asked for positions from zero up to that count minus one.
     */
    public static interface SwitchAdapter {

        public int getCount();

        public PSCNoticeModel getShowContent(int position);
    }


    public static interface OnSwitchItemClickListener {
        public void onSwitchItemClicked(AutoSwitchTV switcher,
                                        int position);
    }

    public static interface onFirstItemClickListener {
        public void onFirstItemClicked();
    }


    public static interface onSecondItemClickListener {
        public void onSecondItemClicked();
    }


    private void showNextTextViewByAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Animations are only replaced when they differ, so after the first tick this does
        // nothing.
        if (getInAnimation() != mAnimInUp) {
            setInAnimation(mAnimInUp);
        }
        if (getOutAnimation() != mAnimOutUp) {
            setOutAnimation(mAnimOutUp);
        }


    }

    public int getPosition() {
        // Index of the notice last filled and flipped in, or 0 right after setAdapter.
        return mPosition;
    }
}
