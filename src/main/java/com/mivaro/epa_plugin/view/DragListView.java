/*
 * A ListView that lets the user long-press a row and drag a bitmap snapshot of it, floating in a
 * separate window, to another position, then reports the start and end positions to an
 * OnDropListener. onInterceptTouchEvent records offsets on each down and installs a long-click
 * listener on the touched row; that listener snapshots the row and creates the floating view.
 * onTouchEvent then takes over the moves: it moves the floating view through moveDragView, tracks
 * the row under the finger and auto-scrolls near the top and bottom thirds. Up or cancel removes
 * the floating view, and only up calls the listener. The list never reorders its adapter itself.
 */
package com.mivaro.epa_plugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.epa_plugin.R;

public class DragListView extends ListView {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragView;
    private OnDropListener dropListener;

    private int itemHeight;
    /**
     * Screen Y of the bottom of the visible rows, estimated as rawOffsetY plus child count times
     * one row's height, so it assumes equal row heights.
     */
    private int listBottom;
    private int downPosition;
    /**
     * Adapter position currently under the finger; set to downPosition at long press and updated
     * by moveDragView.
     */
    private int dragPosition;

    private final float dragAlpha = 0.9f;
    /**
     * The touch point relative to the touched row's top-left corner, so the floating view keeps
     * the same grip on the row.
     */
    private int itemOffsetX;
    private int itemOffsetY;
    /**
     * Difference between screen Y and list-local Y, used to turn list coordinates into window
     * coordinates for the floating view.
     */
    private int rawOffsetY;
    private int lastRawY;
    /**
     * List-local Y thresholds: above upperBound or below lowerBound the list auto-scrolls while
     * dragging.
     */
    private int upperBound;
    private int lowerBound;
    private int touchSlop;

    public DragListView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // On every down over a row the offsets are recomputed, and a new long-click listener
            // replaces any earlier one on that row view.
            case MotionEvent.ACTION_DOWN:
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                final int startPosition = pointToPosition(x, y);
                if (startPosition != INVALID_POSITION) {
                    // Row views must be ViewGroups for this cast to succeed.
                    final ViewGroup child = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
                    itemOffsetX = x - child.getLeft();
                    itemOffsetY = y - child.getTop();
                    Log.d("raw Y",(int) ev.getRawY()+"");
                    Log.d("Y",y+"");
                    // Example: finger at list Y 150 and screen Y 400 gives rawOffsetY 250.
                    rawOffsetY = (int) ev.getRawY() - y;
                    // Example: rawOffsetY 250 with 8 visible rows of 100px gives listBottom 1050.
                    listBottom = rawOffsetY + getChildCount() * child.getHeight();
                    itemHeight = child.getHeight();
                    child.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            int screenHeight = getHeight();
                            // Bounds are the list's top and bottom thirds, pulled inward to the
                            // touch point plus or minus touchSlop. Example: height 900, y 250,
                            // slop 16 gives upperBound min(234, 300) = 234 and lowerBound max(266,
                            // 600) = 600.
                            upperBound = Math.min(y - touchSlop, screenHeight / 3);
                            lowerBound = Math.max(y + touchSlop, screenHeight * 2 / 3);
                            downPosition = dragPosition = startPosition;
                            // The snapshot is taken while the drawing cache is enabled, and only
                            // then is the cache turned off.
                            child.setDrawingCacheEnabled(true);
                            Bitmap bm = Bitmap.createBitmap(child.getDrawingCache());
                            child.setDrawingCacheEnabled(false);
                            createDragView(bm, x, y);
                            // Returning true consumes the long click, so no ordinary click follows
                            // it.
                            return true;
                        }
                    });
                }
                break;
            // An up seen here removes a floating view left from a drag whose events never reached
            // onTouchEvent.
            case MotionEvent.ACTION_UP:
                removeDragView();
                break;
        }
        // The superclass decision is returned, so the list scrolls normally until a long press
        // creates the floating view.
        return super.onInterceptTouchEvent(ev);
    }

    private void createDragView(Bitmap bm, int x, int y) {
        // Any earlier floating view is removed first, so at most one is in the window.
        removeDragView();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragParams.x = 0;
        // Row top in list coordinates converted to screen: y 150, itemOffsetY 30, rawOffsetY 250
        // gives 370.
        dragParams.y = y - itemOffsetY + rawOffsetY;

        dragParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable and not focusable, so touches keep going to the list underneath while the
        // image follows the finger.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;

        ImageView v = new ImageView(context);
        v.setImageBitmap(bm);
        v.setBackgroundColor(context.getResources().getColor(R.color.no_transparent_white));
        v.setPadding(0, 0, 0, 0);
        dragView = v;
        windowManager.addView(dragView, dragParams);
    }

    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a floating view, a valid position and a listener, the list behaves as a plain
        // ListView.
        if (dragView == null || dragPosition == INVALID_POSITION || dropListener == null) {
            return super.onTouchEvent(ev);
        }
        int i = ev.getAction();

        switch (i) {

            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                lastRawY = (int) ev.getRawY();
                moveDragView(moveX, moveY);

                // Once the finger leaves the start area, the widened bounds from the long press
                // fall back to exact thirds of the height.
                if (moveY >= getHeight() / 3) {
                    upperBound = getHeight() / 3;
                }
                if (moveY <= (getHeight() * 2) / 3) {
                    lowerBound = (getHeight() * 2) / 3;
                }

                // Below lowerBound: 16px when past the midpoint between lowerBound and the bottom,
                // else 4, or 1 once the last row is visible. Above upperBound: -16 in its top
                // half, else -4, or 0 when the first row already sits at the top padding. Example:
                // height 900, lowerBound 600, moveY 800 > 750 gives 16.
                int scrollY = 0;
                if (moveY > lowerBound) {
                    if (getLastVisiblePosition() < getCount() - 1) {
                        if (moveY > (getHeight() + lowerBound) / 2) {
                            scrollY = 16;
                        } else {
                            scrollY = 4;
                        }
                    } else {
                        scrollY = 1;
                    }
                } else if (moveY < upperBound) {
                    if (moveY < upperBound / 2) {
                        scrollY = -16;
                    } else {
                        scrollY = -4;
                    }
                    if ((getFirstVisiblePosition() == 0)
                            && (getChildAt(0).getTop() >= getPaddingTop())) {
                        scrollY = 0;
                    }
                }
                if (scrollY != 0) {
                    smoothScrollBy(scrollY, 30);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
                break;
            case MotionEvent.ACTION_UP:
                removeDragView();
                // onDrop is only called when the last tracked position lies inside the adapter's
                // range.
                if (dragPosition >= 0 && dragPosition < getCount()) {
                    dropListener.onDrop(downPosition, dragPosition);
                }
                break;
        }
        // All events are consumed while a drag is active.
        return true;
    }

    private void moveDragView(int x, int y) {

        if (dragView != null) {
            WindowManager.LayoutParams lp = dragParams;
            lp.alpha = dragAlpha;

            int newY = y - itemOffsetY + rawOffsetY;
            // When the view's top would go above the list's screen top, or its bottom past
            // listBottom, the method returns here. That also skips the position tracking and row
            // scrolling below.
            if (lastRawY - itemOffsetY < rawOffsetY
                    || (lastRawY - itemOffsetY + itemHeight > listBottom)) {
                return;
            }
            lp.y = newY;
            lp.x = 0;

            windowManager.updateViewLayout(dragView, lp);
        }

        // Looks up the row at the left edge at the finger's height; the last valid position is
        // kept when the point hits no row.
        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }

        // A second adjustment alongside onTouchEvent's smoothScrollBy: it re-anchors the dragged
        // row 8px lower when above upperBound and 8px higher when below lowerBound.
        int scrollY = 0;
        if (y < upperBound) {
            scrollY = 8;
        } else if (y > lowerBound) {
            scrollY = -8;
        }

        Log.d("mUpperBound", upperBound + "");
        Log.d("mLowerBound", lowerBound + "");
        Log.d("mDragCurrentPostion", dragPosition + "");
        Log.d("scrollY", scrollY + "");
        if (scrollY != 0) {
            // Child index is the adapter position minus the first visible position.
            int top = getChildAt(dragPosition - getFirstVisiblePosition()).getTop();
            Log.d("top", top + "");
            setSelectionFromTop(dragPosition, top + scrollY);
        }
    }

    /**
     * Setting a listener is also what enables dragging, since onTouchEvent requires a non-null
     * listener.
     */
    public void setDropViewListener(OnDropListener dropListener) {
        this.dropListener = dropListener;
    }

    public interface OnDropListener {
        /**
         * Both arguments are adapter positions and may be equal when the row is dropped where it
         * started.
         */
        public void onDrop(int downPosition, int currentPosition);
    }

}
