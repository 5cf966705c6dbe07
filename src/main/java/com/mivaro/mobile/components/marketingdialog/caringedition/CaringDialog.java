/*
 * Shows a dialog that turns the app's caring edition on or off and reports the outcome through a
 * CaringEditionHelper.CaringListening. onCreate sizes the window, inflates the layout and calls
 * initView. initView scales each view and picks one of two panels: an intro panel when the edition
 * is off, or a switch-back panel when it is on. onClick saves the choice in the preference store,
 * updates the text scale mode, notifies the listener, posts a FontScaleEvent through sendEvent and
 * dismisses. The two switch buttons share one preference key: the font mode is saved there when
 * switching on and restored from it when switching off.
 */
package com.mivaro.mobile.components.marketingdialog.caringedition;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.components.marketingdialog.util.BizDialogUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.font.FontScaleEvent;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.SuningTextUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

public class CaringDialog extends AlertDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives switch and close callbacks. It is null until setCaringListening is called, so every
     * use in onClick is null-checked.
     */
    private CaringEditionHelper.CaringListening listening;

    public CaringDialog(Activity context) {
        super(context, R.style.luckydialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports this method as handled by a loaded patch, the original body is
        // skipped. The same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 749, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // The dialog is as tall as its content, spans the full width,
                // and is centred.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
            }
            View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_marketing_caring_edition, null);
            this.setContentView(viewContent);
            // Back presses do not cancel the dialog, so it only goes away through the buttons
            // handled in onClick.
            this.setCancelable(false);
            initView(viewContent);
        }
    }

    private void initView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 750, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each view is resized by BizDialogUtil.init720pDimens from a fixed pair of numbers. The
        // text views below get their text sizes from genScaleXDimens, so sizes come from the same
        // helper rather than from the layout file.
        View mContainerLayout = v.findViewById(R.id.container);
        BizDialogUtil.init720pDimens(v.getContext(), mContainerLayout, 518.39996f, 759.36f);
        View imageView = v.findViewById(R.id.imageView);
        BizDialogUtil.init720pDimens(v.getContext(), imageView, 518.39996f, 311.03998f);
        View close = v.findViewById(R.id.close);
        BizDialogUtil.init720pDimens(v.getContext(), close, 57.6f, 57.6f);

        TextView btn1 = (TextView) v.findViewById(R.id.btn1);
        BizDialogUtil.init720pDimens(v.getContext(), btn1, 407.03998f, 72.96f);
        TextView textView5 = (TextView) v.findViewById(R.id.textView5);
        BizDialogUtil.init720pDimens(v.getContext(), textView5, 407.03998f, 72.96f);

        // COMPLEX_UNIT_PX applies the genScaleXDimens value as raw pixels. The TextView adds no
        // density or user font-scale conversion on top, so these sizes ignore the system font
        // setting.
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 34.559998f));

        TextView textView3 = (TextView) v.findViewById(R.id.textView3);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        TextView textView4 = (TextView) v.findViewById(R.id.textView4);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        TextView textView2 = (TextView) v.findViewById(R.id.textView2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 23.039999f));
        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 23.039999f));

        View tv2 = v.findViewById(R.id.tv2);
        BizDialogUtil.init720pDimens(v.getContext(), tv2, 9.599999f, 15.36f);

        // Corner radii are only set when the background is a GradientDrawable; any other
        // background keeps its own corners. The container gets get720Width of 48/2 = 24, and each
        // of the two buttons gets 36/2 = 18.
        Drawable background = mContainerLayout.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(BizDialogUtil.get720Width(v.getContext(), 48.f / 2.f));
        }
        Drawable btnbackground = btn1.getBackground();
        if (btnbackground instanceof GradientDrawable) {
            ((GradientDrawable) btnbackground).setCornerRadius(BizDialogUtil.get720Width(v.getContext(), 36.f / 2.f));
        }
        Drawable btnbackground2 = textView5.getBackground();
        if (btnbackground2 instanceof GradientDrawable) {
            ((GradientDrawable) btnbackground2).setCornerRadius(BizDialogUtil.get720Width(v.getContext(), 36.f / 2.f));
        }

        // textView opens a page and leaves the dialog open. btn1, textView5 and close all dismiss
        // it (see onClick).
        textView.setOnClickListener(this);
        btn1.setOnClickListener(this);
        textView5.setOnClickListener(this);
        close.setOnClickListener(this);

        // This is the switch-back panel. btn21 only closes the dialog, while btn22 turns the
        // edition off.
        View mContainerLayout2 = v.findViewById(R.id.container2);
        BizDialogUtil.init720pDimens(v.getContext(), mContainerLayout2, 518.39996f, 284.16f);
        TextView btn21 = (TextView) v.findViewById(R.id.btn21);
        BizDialogUtil.init720pDimens(v.getContext(), btn21, 195.84f, 72.96f);
        TextView btn22 = (TextView) v.findViewById(R.id.btn22);
        BizDialogUtil.init720pDimens(v.getContext(), btn22, 195.84f, 72.96f);
        btn21.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        btn22.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 28.8f));
        TextView tv21 = (TextView) v.findViewById(R.id.tv21);
        tv21.setTextSize(TypedValue.COMPLEX_UNIT_PX, BizDialogUtil.genScaleXDimens(v.getContext(), 30.72f));

        btn21.setOnClickListener(this);
        btn22.setOnClickListener(this);

        // When the caring edition is already on, show the "switch back" panel instead of the intro
        boolean open = CaringEditionHelper.getCaringEditionState();
        if (open) {
            mContainerLayout.setVisibility(View.GONE);
            mContainerLayout2.setVisibility(View.VISIBLE);
        } else {
            mContainerLayout.setVisibility(View.VISIBLE);
            mContainerLayout2.setVisibility(View.GONE);
        }

    }

    public void setCaringListening(CaringEditionHelper.CaringListening listening) {
        this.listening = listening;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 751, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turning on stores the switch first. The current scale mode is then saved under
        // LastFontScaleModeBeforeCaringEditionChange before "large" is set, so btn22 can later
        // restore it.
        if (v.getId() == R.id.btn1) {
            SuningSP.getInstance().putPreferencesVal(CaringEditionHelper.CaringVersionButtonSwitch, true);
            String lastFontScaleModeBeforeCaringEditionChange = TextScaleModeHelper.getInstance().getScaleMode();
            SuningSP.getInstance().putPreferencesVal(CaringEditionHelper.LastFontScaleModeBeforeCaringEditionChange, lastFontScaleModeBeforeCaringEditionChange);
            TextScaleModeHelper.getInstance().setLastTextScaleMode("large");
            if (null != listening) {
                listening.onSwitch(true);
            }
            // sendEvent runs after the preference write, so getCaringEditionState inside it sees
            // the new switch value. That value is true unless ACaringVersion is "0".
            sendEvent();

            dismiss();
        } else if (v.getId() == R.id.close) {
            if (null != listening) {
                listening.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.textView) {
            // The page URL is a base constant plus "wap/index.htm", converted to https before
            // routing.
            String userFeedbackWap = SuningUrl.UEIP_SUNING_COM + "wap/index.htm";
            userFeedbackWap = SuningTextUtil.toHttps(userFeedbackWap);
            BaseModule.pageRouter(getContext(), 0, userFeedbackWap);

        } else if (v.getId() == R.id.textView5) {
            // Like close, this changes no preferences; it only calls onClose and dismisses.
            if (null != listening) {
                listening.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.btn21) {
            // Keeps the edition on: no preference is written, and the listener gets onClose rather
            // than onSwitch.
            if (null != listening) {
                listening.onClose();
            }
            dismiss();
        } else if (v.getId() == R.id.btn22) {
            SuningSP.getInstance().putPreferencesVal(CaringEditionHelper.CaringVersionButtonSwitch, false);
            // Restores the mode saved when the edition was turned on. If nothing was saved, it
            // falls back to "standard".
            String lastFontScaleModeBeforeCaringEditionChange = SuningSP.getInstance().getPreferencesVal(CaringEditionHelper.LastFontScaleModeBeforeCaringEditionChange, "standard");
            TextScaleModeHelper.getInstance().setLastTextScaleMode(lastFontScaleModeBeforeCaringEditionChange);
            if (null != listening) {
                listening.onSwitch(false);
            }
            // The switch is already false here, so the posted FontScaleEvent carries caringEdition
            // false.
            sendEvent();
            dismiss();
        }
    }


    private void sendEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both values are read back from their stores rather than passed in, so the event reports
        // whatever state onClick has just written.
        String scaleMode = TextScaleModeHelper.getInstance().getScaleMode();
        FontScaleEvent fontScaleEvent = new FontScaleEvent();
        fontScaleEvent.setScaleMode(scaleMode);
        boolean caringEditionState = CaringEditionHelper.getCaringEditionState();
        fontScaleEvent.setCaringEdition(caringEditionState);
        // Subscribers on the default EventBus receive the scale mode and the caring flag together;
        // the log line only records them.
        EventBus.getDefault().post(fontScaleEvent);
        SuningLog.w("   sendEvent  === =====    scaleMode =  " + scaleMode + "    //////   caringEditionState = " + caringEditionState);
    }
}
