/*
 * Shows a small popup inflated from myebuy_item_popup_parse and forwards taps on its tv_parse view
 * to a single ParseClickListener. The popup is sized to its content and never takes focus, so the
 * input underneath keeps it, and a touch outside it closes it.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class VertifyPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after construction; while it is null, taps on the button do nothing.
     */
    private ParseClickListener clickListener;

    public VertifyPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.myebuy_item_popup_parse, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setTouchable(true);
        // A non-focusable popup leaves key input and focus with the window below it.
        setFocusable(false);
        // The background drawable together with setOutsideTouchable(true) is what lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // 进行粘贴按钮点击操作
        View parseButton = getContentView().findViewById(R.id.tv_parse);
        parseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6597,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onParseClick();
                }
            }
        });
    }

    public void setClickListener(ParseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @FunctionalInterface
    public interface ParseClickListener {
        void onParseClick();
    }
}
