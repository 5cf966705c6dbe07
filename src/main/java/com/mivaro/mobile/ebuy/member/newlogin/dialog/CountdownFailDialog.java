/*
 * Shows a centred failure message whose confirm button counts down from 3 and closes the dialog
 * when the count reaches 0. showWithCountdown takes a message and a button format from the
 * logintabmes switch, shows the dialog, and posts countdownTask one second later on the Handler
 * made in the constructor. Each run of the task decrements the shared countdown and relabels the
 * button. It then either reposts itself or dismisses the dialog. cancelCountdown removes pending
 * ticks and drops the Handler, after which showWithCountdown returns without showing anything.
 */
package com.mivaro.mobile.ebuy.member.newlogin.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class CountdownFailDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SNBaseActivity activity;
    private View dialogView;

    private TextView failTextView;
    private TextView confirmButton;
    private Handler handler;
    /**
     * Seconds left. Reset to 3 by each showWithCountdown and read by countdownTask.
     */
    private int countdown = 3;
    /**
     * Set in showWithCountdown before the first tick, then formatted with the count passed as a
     * string argument.
     */
    private String buttonTextFormat;

    public CountdownFailDialog(SNBaseActivity activity) {
        super(activity, R.style.dialog_scale_in);
        this.activity = activity;
        // Bound to the looper of the constructing thread, so the dialog must be built on a thread
        // that has one; every tick runs there.
        handler = new Handler();
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6947, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(dialogView);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = (int) (activity.getScreenWidth() - EBuyViManager.getManager(activity).dp2px(105.0));
        }
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dialogView = LayoutInflater.from(activity).inflate(R.layout.login_secret_false_dialog, null);
        failTextView = dialogView.findViewById(R.id.tv_edit_fail_msg);
        confirmButton = dialogView.findViewById(R.id.tv_edit_fail_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6951, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses only while the activity is alive. A tick still queued then finds the
                // dialog not showing and stops without reposting.
                if (activity != null && !activity.isFinishing()) {
                    dismiss();
                }
            }
        });
    }


    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6950, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Ends the chain once the dialog is dismissed or the activity is finishing, so no tick
            // relabels a closed dialog.
            if (activity == null || activity.isFinishing() || !isShowing()) {
                return;
            }
            // Starting from 3, the ticks show 2, 1 and 0 at one, two and three seconds after show.
            // At 0 the dialog dismisses instead of reposting.
            countdown--;
            confirmButton.setText(String.format(buttonTextFormat, String.valueOf(countdown)));
            if (countdown == 0) {
                if (activity == null || activity.isFinishing()) {
                    return;
                } else {
                    dismiss();
                }
            } else {
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    public void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Nulling the handler makes the cancel permanent: later showWithCountdown calls return
            // early.
            handler.removeCallbacks(countdownTask);
            handler = null;
        }
    }

    public void showWithCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns if the dialog is already showing, so a second call does not restart the
        // countdown.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }

        if (handler == null) {
            return;
        }

        String failMsg;
        // The switch value defaults to "1" when unset. "1" selects the text1 message and format;
        // any other value selects the text2 pair.
        if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("logintabmes", "1"))) {
            failMsg = activity.getString(R.string.login_secret_fail_text1);
            buttonTextFormat = activity.getString(R.string.login_secret_fail_bt_text1);
        } else {
            failMsg = activity.getString(R.string.login_secret_fail_text2);
            buttonTextFormat = activity.getString(R.string.login_secret_fail_bt_text2);
        }
        failTextView.setText(failMsg);
        countdown = 3;

        confirmButton.setText(String.format(buttonTextFormat, String.valueOf(countdown)));

        show();
        // Removes any tick left queued from an earlier show before posting the first one, so only
        // one chain runs.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }
}
