/*
 * Resizes an activity's content view so it fits above the soft keyboard. assistActivity builds a
 * helper whose constructor records the status-bar height and the first child of
 * android.R.id.content, then registers a global layout listener. On each layout pass, the listener
 * compares the window's visible height with the container height. It shrinks the child's layout
 * height while the gap exceeds a quarter of the container, and otherwise restores MATCH_PARENT.
 * The caller keeps no reference to the helper; the registered listener holds it.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SoftKeyBoardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void assistActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 32570, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new SoftKeyBoardHelper(activity);
    }

    private View mContentView;
    private FrameLayout.LayoutParams mFrameLayoutParams;
    private int barStatusHeight = 0;

    /**
     * Starts at 0, so the first layout pass always counts as a change and sets a height.
     */
    private int lastUsableHeight = 0;

    private SoftKeyBoardHelper(Activity activity) {
        try {
            compatSoftKeyBoard(activity);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    private void compatSoftKeyBoard(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 32571, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        barStatusHeight = getStatusBarHeight(activity);
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);

        mFrameLayoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32575, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int heightDecor = content.getHeight();
                int currentUsableHeight = computeUsableHeight();
                if (currentUsableHeight != lastUsableHeight) {
                    lastUsableHeight = currentUsableHeight;

                    int abs = heightDecor - currentUsableHeight;
                    // A gap over a quarter is taken as the keyboard being open. Example: container
                    // 1920 and visible 1100 give gap 820 > 480, so the height becomes 1100, plus
                    // the status-bar height on KitKat and later.
                    if (abs > heightDecor / 4) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            setHeight(heightDecor - abs + barStatusHeight);
                        } else {
                            setHeight(heightDecor - abs);
                        }

                    } else {
                        // MATCH_PARENT restores the full height once the gap shrinks.
                        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
                    }
                }
            }
        });
    }

    private void setHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 32572, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // requestLayout starts another layout pass, which fires the listener again; skipping equal
        // heights stops needless repeats.
        if (mFrameLayoutParams.height != height) {
            mFrameLayoutParams.height = height;
            mContentView.requestLayout();
        }
    }

    private int computeUsableHeight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32573, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        Rect r = new Rect();
        // The visible display frame excludes window areas covered by system decorations such as
        // the status bar and the keyboard.
        mContentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private static int getStatusBarHeight(Activity activity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 32574, new Class[]{Activity.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        int result = 0;
        try {
            Resources res = activity.getResources();
            // getIdentifier returns 0 when the dimension is absent, leaving the result at 0.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return result;
    }
}
