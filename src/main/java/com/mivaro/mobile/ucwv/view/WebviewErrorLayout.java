/*
 * Frame layout that inflates the load-error layout into itself and passes taps on its retry button
 * to an optional OnRetryLoadListener. Every constructor ends in init, so the button is wired
 * whether the view is built from code or from XML.
 */
package com.mivaro.mobile.ucwv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ucwv.R;

public class WebviewErrorLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private OnRetryLoadListener mListener;

    public WebviewErrorLayout(Context context) {
        super(context);
        init(context);
    }

    public WebviewErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebviewErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as root adds the layout's views as children, so findViewById finds
     * btn_ucwv_retry right away; the layout must contain that id or the click setup throws.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32659, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.ucwv_layout_load_error,this);
        findViewById(R.id.btn_ucwv_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32660, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps made before a listener is set, or after it is set to null, are ignored.
                if(null != mListener) {
                    mListener.onRetryLoad();
                }
            }
        });
    }

    public void setOnRetryLoadListener(OnRetryLoadListener listener) {
        this.mListener = listener;
    }

    public interface OnRetryLoadListener{
        void onRetryLoad();
    }
}
