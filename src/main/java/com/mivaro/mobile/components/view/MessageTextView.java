/*
 * Keeps this TextView square by rewriting its layout params: empty text sizes it to the last
 * minimum width, and any other text to the last maximum width. The check runs on every setText and
 * every size change. The two sizes are static, so a setMinWidth or setMaxWidth call on any
 * instance changes the target for all instances.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MessageTextView extends TextView {
    /**
     * Static, so shared by every MessageTextView; defaults to 0 until setMinWidth is called on any
     * instance.
     */
    private static int sMinSize = 0;
    private static int sMaxSize = 0;

    public MessageTextView(Context context) {
        super(context);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(minWidth);
        sMinSize = minWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        sMaxSize = maxWidth;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        correctSize(getText());
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        correctSize(text);
    }

    private void correctSize(CharSequence charSequence) {
        // setText can run before the view has layout params, for example during construction, so
        // there is nothing to resize yet.
        if (getLayoutParams() == null)return;
        if (TextUtils.isEmpty(charSequence)) {
            // Only width is compared. Skipping setSize when it already matches keeps the
            // onSizeChanged that follows a resize from requesting another layout.
            if (getLayoutParams().width != sMinSize)
                setSize(sMinSize);
        } else {
            if (getLayoutParams().width != sMaxSize)
                setSize(sMaxSize);
        }
    }

    /**
     * Width and height get the same value, which is what makes the view square.
     */
    private void setSize(int size) {
        getLayoutParams().width = size;
        getLayoutParams().height = size;
        requestLayout();
    }

}
