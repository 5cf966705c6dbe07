/*
 * A dialog whose settings are collected by a fluent Builder and applied in build(). The private
 * constructor means only the Builder creates instances. build() applies the theme, the inflated
 * layout, cancel behaviour and the window attributes in one pass. view() gives typed lookups of
 * views in the content.
 */
package com.mivaro.mobile.epa.sncard.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.epa.sncard.R;

/**
 * <p>封装基础dialog</p>
 */

public class CommonDialog extends Dialog {

    private CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T view(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * Zero in width, height, gravity or anim means "not set". Presets and setters write the same
     * fields, so the last call wins.
     */
    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        private int layoutResId;
        private int height;
        private boolean fullScreen = false;
        private int width;
        private int x;
        private int y;
        private int style;
        private int gravity;
        private int anim;
        private boolean dim = true;

        public Builder(Context context) {
            this.context = context;
        }

        public CommonDialog build() {
            // A style of 0 makes Dialog use the context's default dialog theme.
            CommonDialog dialog = new CommonDialog(context, style);

            // layoutResId must have been set through setLayout; 0 is not a valid layout to
            // inflate.
            dialog.setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
            dialog.setCancelable(cancelable);
            // One flag drives both back-key cancelling and touch-outside cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            // Clearing the decor padding and using a transparent background let the inflated
            // layout fill the window and show its own background.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            // Unset size becomes WRAP_CONTENT. fullScreen() stores MATCH_PARENT, which is
            // non-zero, so it passes through unchanged.
            params.width = (width == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
            params.height = (height == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (fullScreen)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // A dimAmount of 0 leaves the content behind the dialog undimmed.
            if (!dim)
                params.dimAmount = 0;
            // The edited params only take effect once written back here.
            window.setAttributes(params);
            if (anim != 0)
                window.setWindowAnimations(anim);
            if (gravity != 0)
                window.setGravity(gravity);
            return dialog;
        }

        /**
         * Slides in from the bottom and is centred horizontally; calling center(), setAnim or
         * setGravity afterwards overrides this.
         */
        public Builder bottom() {
            this.anim = R.style.sncard_anim_from_bottom;
            this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            return this;
        }

        public Builder center() {
            this.anim = R.style.sncard_anim_center;
            this.gravity = Gravity.CENTER;
            return this;
        }

        /**
         * Also replaces style, so a setStyle call made before this is lost.
         */
        public Builder fullScreen() {
            this.fullScreen = true;
            this.style = R.style.sncard_dialog_fullscreen;
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setLayout(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        public Builder setAnim(@StyleRes int anim) {
            this.anim = anim;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDim(boolean dim) {
            this.dim = dim;
            return this;
        }
    }

}
