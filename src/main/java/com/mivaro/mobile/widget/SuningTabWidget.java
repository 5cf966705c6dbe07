/*
 * A TabWidget whose focus-change handling runs the stock TabWidget logic but throws nothing back
 * to the caller: any Exception raised inside it is caught and dropped. An installed Robust patch,
 * when one is present, may take over the call first.
 */
package com.mivaro.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SuningTabWidget extends TabWidget {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SuningTabWidget(Context context) {
        super(context);
    }

    public SuningTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is handed to the patch hook as byte 1 or 0. If the patch reports
        // isSupported, it has handled the event and the rest of the method is skipped.
        if (PatchProxy.proxy(
                new Object[]{v, hasFocus ? (byte) 1 : (byte) 0},
                this,
                changeQuickRedirect,
                false,
                33174,
                new Class[]{View.class, boolean.class},
                Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            super.onFocusChange(v, hasFocus);
        } catch (Exception e) {
            // 忽略系统焦点处理中抛出的异常
        }
    }
}
