/*
 * Platform Dialog subclass with a nested Builder. The three constructors forward directly to the
 * matching Dialog constructors: plain, themed, and cancelable with a cancel listener. The
 * Builder's three button setters return the builder so calls can be chained. setTitle and
 * setCallback return nothing and so end a chain, and build returns null.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zalnera.sdk.carrieroperator.StatusCallback;

public class CarrierStandardDialog extends Dialog {

    public CarrierStandardDialog(Context context) {
        super(context);
    }

    public CarrierStandardDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Protected, so only subclasses and classes in this package can create a dialog with its own
     * cancel behaviour.
     */
    protected CarrierStandardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public void setTitle(int resID, String str, String desc) {
        }

        public CarrierStandardDialog.Builder setFirstBtn(String str, View.OnClickListener listener, int resID) {
            return this;
        }

        public CarrierStandardDialog.Builder setSecondBtn(String str, View.OnClickListener listener, int resID) {
            return this;
        }

        public CarrierStandardDialog.Builder setThirdBtn(String str, View.OnClickListener listener, int resID) {
            return this;
        }

        public void setCallback(StatusCallback callback) {
        }

        public CarrierStandardDialog build() {
            return null;
        }
    }
}
