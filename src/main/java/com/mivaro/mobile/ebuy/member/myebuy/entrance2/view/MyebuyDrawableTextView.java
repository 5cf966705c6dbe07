/*
 * A text view that splits a press into two callbacks. On a down event, if a listener is set and a
 * right compound drawable exists, a press within the drawable's width from the right edge goes to
 * onDrawableClick and any other press goes to onTextClick, and the event is consumed. Without a
 * listener or drawable, and for every other action, normal TextView handling runs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MyebuyDrawableTextView extends TextView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Public and assigned directly by callers; while it is null the view behaves like a plain
     * TextView.
     */
    public DrawableTouchListener listener;
    
    public MyebuyDrawableTextView(Context context) {
        super(context);
    }

    public MyebuyDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyebuyDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 4369, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (!result.isSupported) {
            switch(event.getAction()) {
                // 0 is MotionEvent.ACTION_DOWN, so callbacks fire on press rather than release.
                case 0:
                    if (this.listener != null) {
                        // Index 2 of getCompoundDrawables is the right drawable, in left, top,
                        // right, bottom order.
                        Drawable drawable = this.getCompoundDrawables()[2];
                        SuningLog.i("MyebuyDrawableTextView", "event.getRawX() " + event.getRawX() + " event.getX() " + event.getX());
                        if (drawable != null) {
                            // a touch on the right-hand drawable counts as a drawable click
                            if (event.getX() >= (float)(this.getWidth() - drawable.getBounds().width())) {
                                // Example: a width of 300 and drawable bounds 48 wide give a
                                // threshold of 252, so x = 260 is a drawable click and x = 100 is
                                // a text click.
                                this.listener.onDrawableClick(this);
                            } else {
                                this.listener.onTextClick(this);
                            }

                            // TextView's own handling is skipped for this down event.
                            return true;
                        }
                    }
                // A down event with no listener or no right drawable falls through to here.
                default:
                    break;
            }

            return super.onTouchEvent(event);
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    public interface DrawableTouchListener {
        void onDrawableClick(View view);

        void onTextClick(View view);
    }
}
