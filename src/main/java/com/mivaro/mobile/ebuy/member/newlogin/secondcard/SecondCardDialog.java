/*
 * Dialog fragment that asks the user how to continue a second-card login check and passes the
 * choice on. Builder puts the content text into the fragment arguments and sets the activity,
 * account and callback directly on the instance. onCreateView inflates the layout, wires the
 * buttons and fills the labels from that text, and onStart sizes the window. The first button
 * opens SecondCardDialog2 with the same account and callback, the second reports a cancel, and the
 * close icon only dismisses. Which tracking events are recorded depends on the LoginFlowState.type
 * value set earlier by LoginErrorHandler.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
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

public class SecondCardDialog extends SuningDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Can be null if the builder was given none; the first button then falls back to
     * getActivity().
     */
    private SNBaseActivity activity;
    /**
     * The first button hands it to SecondCardDialog2 and the second button calls its onCancel; the
     * close icon never calls it.
     */
    private LoginResultListener callback;
    private String account;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6892, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6890, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Frameless window with the dialog style; this must be set in onCreate, before the dialog
        // itself is created.
        setStyle(STYLE_NO_FRAME, R.style.pingo_customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6891, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View mProgressView = inflater.inflate(R.layout.dialog_second_card_step1_layout, container, false);
        bindButtons(mProgressView);
        // Back presses and outside touches no longer cancel the dialog, so the user leaves it
        // through its three buttons.
        setCancelable(false);

        Bundle data = getArguments();
        // Without arguments or content, the layout keeps its own default texts.
        if (data == null) {
            return mProgressView;
        }
        CharSequence content = data.getCharSequence("content");
        if (content == null) {
            return mProgressView;
        }
        // 标题与两个按钮的文案以 ";;" 分隔
        String[] tokens = content.toString().split(";;");
        // Exactly five parts are required: the title, then the left and right text of each button.
        // String.split drops trailing empty parts, so "T;;a;;b;;c;;" yields four parts and leaves
        // every label at its layout default.
        if (tokens.length != 5) {
            return mProgressView;
        }
        ((TextView) mProgressView.findViewById(R.id.second_card_title)).setText(tokens[0]);

        ((TextView) mProgressView.findViewById(R.id.second_card_button1_left_text)).setText(tokens[1]);
        ((TextView) mProgressView.findViewById(R.id.second_card_button1_right_text)).setText(tokens[2]);

        ((TextView) mProgressView.findViewById(R.id.second_card_button2_left_text)).setText(tokens[3]);
        ((TextView) mProgressView.findViewById(R.id.second_card_button2_right_text)).setText(tokens[4]);
        return mProgressView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6893, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager manager = window.getWindowManager();
            Point point = new Point();
            Display defaultDisplay = manager.getDefaultDisplay();
            defaultDisplay.getSize(point);
            // Width is 88% of the display width, truncated to an int; for example, a 1080 px wide
            // display gives 950 px.
            window.getAttributes().width = (int) (point.x * 0.88f);
            window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);

        }
        super.onStart();
        getView();
    }

    /**
     * Wires the three click targets and records an exposure event for each of them, so exposure is
     * counted once per view creation.
     */
    private void bindButtons(final View mProgressView) {
        if (PatchProxy.proxy(new Object[]{mProgressView}, this, changeQuickRedirect, false, 6889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mProgressView.findViewById(R.id.second_card_button1_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6895, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Falls back to the hosting activity when the builder supplied none.
                if (activity == null) {
                    activity = (SNBaseActivity) getActivity();
                }
                // The next dialog is shown before this one is dismissed, and it receives the same
                // account and callback unchanged.
                SecondCardDialog2 dialog = new SecondCardDialog2.Builder()
                        .setActivity(activity)
                        .setMobileNum(account)
                        .setListener(callback)
                        .build();
                activity.showDialog(dialog);
                dismiss();
                // Flow 1 comes from LoginErrorHandler.start and flow 2 from showPrompt; any other
                // value records no click event.
                if(LoginFlowState.type==1){
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "25");
                }else if(LoginFlowState.type==2){
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "1");
                }
            }
        });
        mProgressView.findViewById(R.id.second_card_button2_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This is the only button that reports an outcome itself; with a null callback it
                // just dismisses.
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                if(LoginFlowState.type==1){
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "26");
                }else if(LoginFlowState.type==2){
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "2");
                }
            }
        });

        mProgressView.findViewById(R.id.second_card_closed).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6897, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes without calling the callback, so the listener hears no outcome from this
                // path.
                dismiss();
                if(LoginFlowState.type==1){
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "27");
                }else if(LoginFlowState.type==2){
                    EventTracker.trackClickTriple("alV22qAAaA", "5j6ita3", "3");
                }
            }
        });
        // Exposure events mirror the three click events above and are grouped by the same flow
        // value.
        if(LoginFlowState.type==1){
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "25");
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "26");
            EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "27");

        }else if(LoginFlowState.type==2){
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "1");
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "2");
            EventTracker.trackExposureTriple("alV22qAAaA", "5j6ita3", "3");
        }


    }

    public void setActivity(SNBaseActivity activity) {
        this.activity = activity;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Private, but the nested Builder can still reach it, so the callback is only ever given
     * through build.
     */
    private void setCallback(final LoginResultListener callback) {
        this.callback = callback;
    }


    @Override
    public String getName() {
        return "二次卡验证";
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String account;
        private LoginResultListener callback;
        private SNBaseActivity activity;
        /**
         * Each builder gets a fresh bundle; setContent writes into it, and build hands this same
         * bundle to the dialog as its arguments.
         */
        private Bundle arguments = new Bundle();

        public Builder setCallback(LoginResultListener callback) {
            this.callback = callback;
            return this;
        }


        public Builder setActivity(SNBaseActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder setContent(CharSequence text) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 6898, new Class[]{CharSequence.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Stored under "content", the key onCreateView reads back. A null text is stored too,
            // and it leaves the default labels in place.
            arguments.putCharSequence("content", text);
            return this;
        }

        public SecondCardDialog build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6899, new Class[0], SecondCardDialog.class);
            if (proxy.isSupported) {
                return (SecondCardDialog) proxy.result;
            }
            // Only the content travels in the arguments bundle; the activity, account and callback
            // are set as plain fields.
            SecondCardDialog dialog = new SecondCardDialog();
            dialog.setArguments(arguments);
            dialog.setActivity(activity);
            dialog.setAccount(account);
            dialog.setCallback(callback);
            return dialog;
        }

    }
}
