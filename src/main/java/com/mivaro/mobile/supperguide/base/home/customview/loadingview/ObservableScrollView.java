/*
 * Horizontal scroll view that reports every scroll change to one optional listener. The host
 * registers a listener with setScrollViewListener, and each onScrollChanged first runs the
 * parent's handling and then forwards the new and old offsets together with this view. With no
 * listener set, scrolling behaves as in the parent class.
 */
package com.mivaro.mobile.supperguide.base.home.customview.loadingview;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.homepage.choiceness.custom.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the view that scrolled so one listener can tell several views apart.
     */
    public interface ScrollViewListener {

        void onScrollChanged(ObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }
    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if(PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 24879, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The parent's handling runs before the listener is told, so the listener sees the view
        // after that handling.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
