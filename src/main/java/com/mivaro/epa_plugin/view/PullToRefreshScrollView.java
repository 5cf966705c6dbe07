/*
 * A ScrollView with a pull-down refresh header that attachHeader inserts into a caller's
 * LinearLayout. dispatchTouchEvent sees every touch before normal scrolling. Moves go to
 * handlePull, which, once scrolled to the top, moves the state from DONE to PULL_TO_REFRESH to
 * RELEASE_TO_REFRESH and sets the header's top padding to a third of the drag distance. Up goes to
 * handleRelease, which either starts REFRESH and calls the listener's checkLoginState, or snaps
 * the header back. updateHeaderState maps each state to header padding and spinner visibility, and
 * reset returns to DONE; attachHeader must run before any touch, and setonRefreshListener after
 * it.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivaro.epa_plugin.R;
import com.mivaro.mobile.epa.kits.view.progress.CircularProgressView;

public class PullToRefreshScrollView extends ScrollView {
    private CircularProgressView progressView;
    private OnScrollChangedListener scrollListener;
    private boolean intercepting;
    private int pullStartY;
    private boolean pullStarted;
    /**
     * Holds one of the four constants below; it is 0, RELEASE_TO_REFRESH, until attachHeader sets
     * DONE.
     */
    private int state;
    private LinearLayout headerLayout;
    private int headerHeight;
    private LinearLayout parentLayout;
    private static final int DONE = 3;
    private static final int REFRESH = 2;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 0;
    private float touchStartY;
    private boolean refreshable;
    private OnRefreshListener refreshListener;
    /**
     * baseOffsetDp converted to pixels; used as the padding while refreshing and as the unit for
     * the fallback header height.
     */
    private int unitPx = 0;
    private final int baseOffsetDp = 10;

    public interface OnScrollChangedListener {
        abstract void onScrollChanged2(int l, int t);
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // The listener gets the new and old vertical offsets; horizontal offsets are not
            // passed on.
            scrollListener.onScrollChanged2(t, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void attachHeader(LinearLayout parent) {
        this.parentLayout = parent;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        computeUnitPx();
        headerLayout = (LinearLayout) inflater.inflate(R.layout.epaplugin_view_pull_refresh, null);
        progressView = (CircularProgressView) headerLayout.findViewById(R.id.cpv_home_refresh);
        measureHeader(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();
        if (headerHeight == 0) {
            // Fallback of three units, 30dp, when measuring gives no height.
            headerHeight = unitPx * 3;
        }
        // Negative top padding equal to the header's height hides it above the content.
        headerLayout.setPadding(0, -headerHeight, 0, 0);
        headerLayout.invalidate();
        // Inserted at index 1, after the parent's first child, which dispatchTouchEvent uses as a
        // boundary.
        this.parentLayout.addView(headerLayout, 1);
        state = DONE;
        // attachHeader turns refreshing off, so setonRefreshListener must be called after it for
        // pulls to work.
        refreshable = false;
        intercepting = false;
    }

    private void computeUnitPx() {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Example: density 2.0 gives 10 * 2.0 + 0.5 = 20.5, truncated to 20px.
        unitPx = (int) (baseOffsetDp * scale + 0.5f);
    }

    private void measureHeader(LinearLayout child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width uses the layout width with no padding; height is exact only for a positive fixed
        // height, otherwise unspecified so the header reports its natural height.
        int childWidthSpec = getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;

        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.UNSPECIFIED);
        }
        headerLayout.measure(childWidthSpec, childHeightSpec);
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.checkLoginState();
        }

    }

    /**
     * Called after a refresh finishes to hide the header and spinner again.
     */
    public void reset() {
        state = DONE;
        updateHeaderState();
        invalidate();
    }

    private void updateHeaderState() {
        switch (state) {
        case DONE:
            headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
            progressView.setVisibility(View.GONE);
            break;
        case REFRESH:
            progressView.setVisibility(View.VISIBLE);
            // While refreshing, the header shows the spinner with one unit of padding above and
            // below.
            headerLayout.setPadding(0, unitPx, 0, unitPx);
            break;
        case PULL_TO_REFRESH:
            // The pull states only hide the spinner; handlePull sets the padding that follows the
            // finger.
            progressView.setVisibility(View.GONE);
        	break;
        case RELEASE_TO_REFRESH:
        	progressView.setVisibility(View.GONE);
        	break;

        default:
            break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            touchStartY = ev.getRawY();
            break;

        case MotionEvent.ACTION_MOVE:

            // Pulling is handled only when the first child's bottom, in parent coordinates, is not
            // below the down event's raw screen Y.
            View firstchild = parentLayout.getChildAt(0);
            int boderBottom = firstchild.getBottom();
            if (!(boderBottom > touchStartY)) {
                handlePull(ev);
            }
            break;

        case MotionEvent.ACTION_UP:
            handleRelease();
            break;

        case MotionEvent.ACTION_CANCEL:
            // Cancel drops an unfinished pull but leaves a running refresh alone.
            if (state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH) {
                state = DONE;
                updateHeaderState();
            }
            pullStarted = false;
            break;
        }
        // Always passed on to the superclass, so ScrollView scrolling still runs; handlePull's
        // return value is not used.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 keeps the ScrollView from scrolling on its own to bring a focused child into
        // view.
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // At the top during a pull or refresh, events are not intercepted, so child views keep
        // receiving them.
        if (getScrollY() == 0 && (state == REFRESH || state == PULL_TO_REFRESH || state == RELEASE_TO_REFRESH)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean handlePull(MotionEvent ev) {
        int currentY;
        // Header padding is a third of finger travel, so RELEASE_TO_REFRESH needs travel of at
        // least 3 × headerHeight; with headerHeight 60 that is 180px.
        int scaled = 3;
        boolean isInterceptEvent = false;
        int diffY;
        currentY = (int) (ev.getY());
        if (refreshable) {
            // The start Y, in view-local coordinates, is recorded on the first move while scrolled
            // to the very top.
            if (!pullStarted) {
                if (getScrollY() == 0) {
                    pullStarted = true;
                    pullStartY = currentY;
                }
            }
            if (state == DONE) {
                diffY = currentY - pullStartY;
                if (diffY > 0) {
                    state = PULL_TO_REFRESH;
                    updateHeaderState();
                }
            }
            if (state == PULL_TO_REFRESH) {
                intercepting = true;
                if ((currentY - pullStartY) / scaled >= headerHeight) {
                    state = RELEASE_TO_REFRESH;
                    updateHeaderState();
                } else if (currentY - pullStartY <= 0) {
                    state = DONE;
                    updateHeaderState();
                }
            }
            if (state != REFRESH && pullStarted && state != 4) {
                if (state == RELEASE_TO_REFRESH) {
                    intercepting = true;
                    // Moving back above the threshold returns to PULL_TO_REFRESH; moving back to
                    // or above the start returns to DONE.
                    if (((currentY - pullStartY) / scaled) < headerHeight && currentY - pullStartY > 0) {
                        state = PULL_TO_REFRESH;
                        updateHeaderState();
                    } else if (currentY - pullStartY <= 0) {
                        state = DONE;
                        updateHeaderState();
                    }
                }
                if (state == PULL_TO_REFRESH) {
                    // In both pull states the header's top padding follows the finger at one third
                    // of the travel.
                    headerLayout.setPadding(0, (currentY - pullStartY) / scaled, 0, 0);
                }
                if (state == RELEASE_TO_REFRESH) {
                    headerLayout.setPadding(0, (currentY - pullStartY) / scaled, 0, 0);
                }
                if (intercepting) {
                    intercepting = false;
                    isInterceptEvent = true;
                }
            }
        }
        return isInterceptEvent;
    }

    private void handleRelease() {
        // Release in PULL_TO_REFRESH snaps back to DONE, release in RELEASE_TO_REFRESH starts the
        // refresh, and a running refresh or DONE is left unchanged.
        if (state != REFRESH && state != 4 && state != DONE) {
            if (state == PULL_TO_REFRESH) {
                state = DONE;
                updateHeaderState();
            } else if (state == RELEASE_TO_REFRESH) {
                state = REFRESH;
                updateHeaderState();
                notifyRefresh();
            }
        }
        // Cleared so the next gesture records a new start point.
        pullStarted = false;
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        // A listener is what enables pulling; without one, handlePull does nothing.
        refreshable = true;
    }

    public interface OnRefreshListener {
        public void checkLoginState();
    }
}
