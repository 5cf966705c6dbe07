/*
 * Dialog that shows an optional message with two buttons, one of which ends the login flow through
 * a LoginResultListener. Builder.setContent stores a CharSequence under "content" in the argument
 * bundle. onCreateView reads that value back to replace the title text, then initViews wires the
 * buttons and records their exposure. The cancel button only closes the dialog, while the ensure
 * button calls listener.onCancel first and then closes it. The window sizing and the frameless
 * style are the same as in SecondCardDialog2.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class SecondCardResultDialog extends SuningDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through Builder.setListener via build; the ensure button calls it without a null
     * check, so any dialog whose ensure button can be pressed needs a listener.
     */
    private LoginResultListener listener;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6921, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialogInterface);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Frameless style; as in the other dialog, it is applied in onCreate before the dialog
        // window exists.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 6920, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_second_card_step3_layout, viewGroup, false);
        initViews(inflate);
        // Not cancelable by back press or outside taps, so one of the two buttons has to close it.
        setCancelable(false);
        Bundle arguments = getArguments();
        // If there are no arguments or no content value, the title text from the layout stays in
        // place.
        if (arguments != null && arguments.getCharSequence("content") != null) {
            ((TextView) inflate.findViewById(R.id.second_card_title)).setText(arguments.getCharSequence("content"));
        }
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6922, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            // Same sizing as SecondCardDialog2: 88% of the screen width truncated to int, so a 720
            // px display gives 633 px, with content height and centred.
            window.getAttributes().width = (int) (((float) point.x) * 0.88f);
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    private void setListener(LoginResultListener loginResultListener) {
        this.listener = loginResultListener;
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6918, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.second_card_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes without notifying the listener, then records the click as 32 for flow 1
                // or 8 for flow 2.
                SecondCardResultDialog.this.dismiss();
                if (LoginFlowState.flowType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "32");
                } else if (LoginFlowState.flowType == 2) {
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "8");
                }
            }
        });
        view.findViewById(R.id.second_card_ensure).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener gets onCancel before dismiss, the same order the error link in
                // SecondCardDialog2 uses.
                SecondCardResultDialog.this.listener.onCancel();
                SecondCardResultDialog.this.dismiss();
                if (LoginFlowState.flowType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "31");
                } else if (LoginFlowState.flowType == 2) {
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "7");
                }
            }
        });
        TextView titleView = (TextView) view.findViewById(R.id.second_card_title);
        // Exposure ids match the click ids: ensure and cancel are 31 and 32 for flow 1, and 7 and
        // 8 for flow 2; other flow types record nothing.
        if (LoginFlowState.flowType == 1) {
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "31");
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "32");
        } else if (LoginFlowState.flowType == 2) {
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "7");
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "8");
        }
    }

    public void setActivity(SNBaseActivity activity) {
    }

    public void setMobileNum(String mobileNum) {
    }

    @Override
    public String getName() {
        return "二次卡验证";
    }

    /**
     * Has no setMobileNum, so build passes null for the number; setContent is the only setter that
     * writes into the argument bundle.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Bundle args = new Bundle();
        private SNBaseActivity activity;
        private LoginResultListener listener;
        private String mobileNum;

        public Builder setListener(LoginResultListener loginResultListener) {
            this.listener = loginResultListener;
            return this;
        }

        public Builder setActivity(SNBaseActivity sNBaseActivity) {
            this.activity = sNBaseActivity;
            return this;
        }

        public SecondCardResultDialog build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6926, new Class[0], SecondCardResultDialog.class);
            if (proxyResult.isSupported) {
                return (SecondCardResultDialog) proxyResult.result;
            }
            SecondCardResultDialog dialog = new SecondCardResultDialog();
            dialog.setArguments(this.args);
            dialog.setActivity(this.activity);
            dialog.setMobileNum(this.mobileNum);
            dialog.setListener(this.listener);
            return dialog;
        }

        public Builder setContent(CharSequence charSequence) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 6927, new Class[]{CharSequence.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // Stored as a CharSequence, so styled text keeps its spans when onCreateView sets it
            // on the title.
            this.args.putCharSequence("content", charSequence);
            return this;
        }
    }
}
