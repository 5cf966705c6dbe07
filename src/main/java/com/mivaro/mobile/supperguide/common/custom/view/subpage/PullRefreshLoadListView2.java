/*
 * A FrameLayout that stacks a header above a ListView and lets the user drag the list down from
 * its top to start a refresh. dispatchTouchEvent catches a downward drag while the list sits at
 * its top. It moves both views by changing their top margins: the list margin stays in [0,
 * mHeaderHeight] and the header margin is the list margin minus the header height. It swaps the
 * header image and label once the margin passes mRefreshTop. Releasing past that point, with a
 * listener set, starts the spinner, animates the list fully open and calls onRefresh; the owner
 * must later call completeRefresh to stop the spinner and animate back to zero. Most methods first
 * ask PatchProxy and return early when it reports a redirect.
 */
package com.mivaro.mobile.supperguide.common.custom.view.subpage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

public class PullRefreshLoadListView2 extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header states: PREPARE right after a drag is caught, MOVE while pulled but short of the
     * refresh point, REFRESH once past it, NONE when idle. The release branch relies on PREPARE
     * and MOVE being numerically below REFRESH.
     */
    private static final int SCROLL_PREPARE = 0;
    private static final int SCROLL_MOVE = 1;
    private static final int SCROLL_REFRESH = 2;
    private static final int SCROLL_NONE = 3;
    /**
     * Length in milliseconds of each RecoverAnimation.
     */
    private static final long DURATION = 1000L;

    /**
     * Cached in onSizeChanged and null until then; completeRefresh checks for that.
     */
    private FrameLayout.LayoutParams mHeaderLayoutParams;
    private FrameLayout.LayoutParams mListLayoutParams;
    private View mHeaderLayout;
    private View mRefreshLayout;
    private ImageView mLionBack;
    private ImageView mLionFront;
    private TextView mRefreshText;
    private ListView mListView;
    private OnRefreshListener mRefreshListener;

    private float mLatestX;
    private float mLatestY;
    /**
     * mHeaderHeight is the largest list margin. mRefreshTop is the margin past which a release
     * refreshes. For example, a 300 px header with a 120 px refresh part gives 180.
     */
    private int mHeaderHeight;
    private int mRefreshTop;
    private int mHeaderScrollState;
    /**
     * mOnAnima is true between the first and last frame of a RecoverAnimation. While mOnRefresh is
     * true, touches go straight to the children.
     */
    private boolean mOnAnima;
    private boolean mOnRefresh;
    private RotateAnimation mLionFlipAnimation;

    public PullRefreshLoadListView2(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshLoadListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27984, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the explicit match_parent params passed to addView decide
        // its size.
        View mainContentView = LayoutInflater.from(context).inflate(R.layout.view_pull_refreshload_listview2, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mainContentView, layoutParams);

        mHeaderLayout = mainContentView.findViewById(R.id.ll_prl_header);
        mRefreshLayout = mHeaderLayout.findViewById(R.id.ll_prl_refresh);
        mLionBack = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_back);
        mLionFront = (ImageView) mHeaderLayout.findViewById(R.id.iv_prl_lion_front);
        mRefreshText = (TextView) mHeaderLayout.findViewById(R.id.tv_prl);
        mListView = (ListView) mainContentView.findViewById(R.id.pul_prl);

        mHeaderScrollState = SCROLL_NONE;
        mOnRefresh = false;

        // One full turn about the image centre each second, linear, repeating until
        // completeRefresh clears it.
        mLionFlipAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLionFlipAnimation.setInterpolator(new LinearInterpolator());
        mLionFlipAnimation.setDuration(1000L);
        mLionFlipAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 27985, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // Measured heights are only known after a measure pass, so margins and the threshold are
        // derived here rather than in init.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mRefreshTop = mHeaderHeight - mRefreshLayout.getMeasuredHeight();

        mHeaderLayoutParams = (LayoutParams) mHeaderLayout.getLayoutParams();
        mListLayoutParams = (LayoutParams) mListView.getLayoutParams();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27986, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (mOnRefresh) {
            return super.dispatchTouchEvent(ev);
        }
        // Raw screen coordinates are used because the list itself moves under the finger as its
        // margin changes, which would skew view-relative positions.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLatestX = ev.getRawX();
            mLatestY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            float delX = x - mLatestX;
            float delY = y - mLatestY;

            if (mHeaderScrollState == SCROLL_NONE) {
                // A pull starts only when idle, the finger moves down more than sideways, and the
                // list is at its top; for example, delY 12 with delX 5 qualifies, delY 4 with delX
                // 9 does not.
                if (delY > 0 && delY > Math.abs(delX) && onListViewTop()) {
                    if (mOnAnima) {
                        clearAnimation();
                    }
                    mHeaderScrollState = SCROLL_PREPARE;
                    // A synthetic cancel makes the children drop the gesture they already started,
                    // since the moves that follow are not passed on to them while the header is
                    // dragged.
                    MotionEvent cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                    boolean ret = super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    mLatestX = x;
                    mLatestY = y;
                    return ret;
                }
            } else {
                // Each move adds delY to the list margin and clamps it. With margin 170, delY 20
                // and mRefreshTop 180, top becomes 190, so MOVE turns into REFRESH and shows the
                // release label; dragging back to 175 reverts to MOVE.
                if (Math.abs(delY) > 0) {
                    if (mHeaderScrollState == SCROLL_PREPARE) {
                        mHeaderScrollState = SCROLL_MOVE;
                    }

                    int top = mListLayoutParams.topMargin;
                    top += delY;

                    if (top < 0) {
                        top = 0;
                    } else if (top > mHeaderHeight) {
                        top = mHeaderHeight;
                    }

                    if (top > mRefreshTop && mHeaderScrollState == SCROLL_MOVE) {
                        mLionFront.setImageResource(R.mipmap.lion_close);
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_release_label);
                        mHeaderScrollState = SCROLL_REFRESH;
                    } else if (top <= mRefreshTop && mHeaderScrollState == SCROLL_REFRESH) {
                        mLionFront.setImageResource(R.mipmap.lion_open);
                        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
                        mHeaderScrollState = SCROLL_MOVE;
                    }

                    mListLayoutParams.topMargin = top;
                    // Keeps the header's bottom edge on the list's top edge; at margin 0 the
                    // header sits fully above the view.
                    mHeaderLayoutParams.topMargin = top - mHeaderHeight;
                    onListViewTopChanged(top);

                    requestLayout();
                    mLatestX = x;
                    mLatestY = y;
                    // Returning without calling super keeps the move from the list, so it does not
                    // scroll while being dragged.
                    return false;
                }
            }
            mLatestX = x;
            mLatestY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // With a listener, the list animates fully open and the state stays REFRESH until
            // completeRefresh. For example, margin 200 with header 300 gives a distance of 100.
            // Without a listener, the list slides back to zero.
            if (mHeaderScrollState == SCROLL_REFRESH) {
                if (mRefreshListener != null) {
                    prepareRefresh();

                    if (mListLayoutParams.topMargin < mHeaderHeight) {
                        RecoverAnimation ra = new RecoverAnimation(mHeaderHeight - mListLayoutParams.topMargin);
                        startAnimation(ra);
                    }

                    mRefreshListener.onRefresh();
                } else if (mListLayoutParams.topMargin > 0) {
                    mHeaderScrollState = SCROLL_NONE;
                    RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(ra);
                }
            } else if (mHeaderScrollState < SCROLL_REFRESH) {
                mHeaderScrollState = SCROLL_NONE;
                if (mListLayoutParams.topMargin > 0) {
                    RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
                    startAnimation(ra);
                }
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Setting mOnRefresh makes dispatchTouchEvent skip all pull handling until completeRefresh
     * clears it.
     */
    private void prepareRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionFront.setImageResource(R.mipmap.lion_close);
        mLionBack.startAnimation(mLionFlipAnimation);
        mRefreshText.setText(R.string.pull_to_refresh_refreshing_label);
        mOnRefresh = true;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Meant to be called once the onRefresh work is done. It resets the header and state, and
     * slides the list back from whatever margin it has.
     */
    public void completeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLionBack.clearAnimation();
        mLionFront.setImageResource(R.mipmap.lion_open);
        mRefreshText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
        mOnRefresh = false;

        mHeaderScrollState = SCROLL_NONE;
        if (mListLayoutParams != null && mListLayoutParams.topMargin > 0) {
            RecoverAnimation ra = new RecoverAnimation(-mListLayoutParams.topMargin);
            startAnimation(ra);
        }
    }

    /**
     * True when the list has no children, or when item 0 is first visible with its top exactly at
     * 0. A partly scrolled first item, or top padding that offsets it, gives false.
     */
    private boolean onListViewTop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27989, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean ret = false;
        int childCount = mListView.getChildCount();
        if (childCount > 0) {
            View view = mListView.getChildAt(0);
            if (view.getTop() == 0 && mListView.getFirstVisiblePosition() == 0) {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Rotates the back image by as many degrees as the margin has pixels (margin 90 gives 90°)
     * about its centre. The work is posted, so it runs later on the UI thread.
     */
    private void onListViewTopChanged(final int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 27990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int drawableRadius = mLionBack.getMeasuredWidth();
                int drawableDiameter = mLionBack.getMeasuredHeight();

                Matrix matrix = new Matrix();
                matrix.setRotate(top, drawableRadius >> 1, drawableDiameter >> 1);
                mLionBack.setImageMatrix(matrix);
            }
        });
    }

    /**
     * This and the setters below forward straight to the inner ListView.
     */
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 27991, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 27992, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setOnItemClickListener(onItemClickListener);
    }

    public void setDivider(Drawable divider) {
        if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 27993, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 27994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setDividerHeight(height);
    }

    public void setSelector(Drawable selector) {
        if (PatchProxy.proxy(new Object[]{selector}, this, changeQuickRedirect, false, 27995, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(selector);
    }

    public void setSelector(int resID) {
        if (PatchProxy.proxy(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, 27996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setSelector(resID);
    }

    public void setScrollBarVisible(boolean visible) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27997, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mListView.setVerticalScrollBarEnabled(visible);
    }

    /**
     * Gives access to the inner list for settings the forwarding methods do not cover.
     */
    public ListView getListView() {
        return mListView;
    }

    /**
     * Started on this FrameLayout but used only as a timer. Each frame writes the margins itself
     * and requests layout, and leaves the Transformation untouched. A positive distance ends fully
     * open at mHeaderHeight; any other value ends at 0.
     */
    class RecoverAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;
        int mmDistance;
        int mmStart;

        public RecoverAnimation(int mmdistance) {
            setDuration(DURATION);
            setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
            mmDistance = mmdistance;
            // The start margin is read here, so an instance must be built just before it is
            // started.
            mmStart = mListLayoutParams.topMargin;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 27999, new Class[]{Float.TYPE, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }
            // mOnAnima lets a new drag call clearAnimation on a running snap-back.
            if (interpolatedTime == 0) {
                mOnAnima = true;
            } else if (interpolatedTime >= 1) {
                mOnAnima = false;
                // The final frame snaps to the exact end value, whatever the per-frame values
                // reached.
                mListLayoutParams.topMargin = mmDistance > 0 ? mHeaderHeight : 0;
                mHeaderLayoutParams.topMargin = mListLayoutParams.topMargin - mHeaderHeight;
            } else {
                // For example, a start of 200, a distance of 100 and time 0.5 give 250.
                int top = mmStart;
                // Each frame adds interpolatedTime × distance to the starting margin. The clamp
                // below keeps the result within [0, mHeaderHeight].
                top += (int) (interpolatedTime * mmDistance);

                if (top < 0) {
                    top = 0;
                } else if (top > mHeaderHeight) {
                    top = mHeaderHeight;
                }

                mListLayoutParams.topMargin = top;
                mHeaderLayoutParams.topMargin = top - mHeaderHeight;
                onListViewTopChanged(top);
            }
            // Needed on every frame so the margins written above take effect.
            requestLayout();
        }
    }

    /**
     * onRefresh runs synchronously inside the up-event dispatch, right after the open animation
     * starts; the implementer ends the refresh with completeRefresh.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
