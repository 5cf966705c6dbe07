/*
 * Shows a full-screen, translucent progress overlay by adding a container view straight to an
 * activity's WindowManager, and removes it again. One shared instance holds the current activity,
 * container and inflated layout. show first dismisses any overlay it still holds. createContainer
 * then records the activity, and setupView inflates the layout, applies the optional message and
 * attaches the window. dismiss removes the container and calls reset, which clears every field so
 * the next show starts from nothing.
 */
package com.mivaro.mobile.epa.fingerprintsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.fingerprintsdk.R;

public class FingerprintProgressDialog {
    /**
     * Created lazily by getInstance and shared by all callers, so only one overlay is tracked at a
     * time.
     */
    private static FingerprintProgressDialog instance;//dialog instance
    private View dialogView;//dialog content
    private Activity activity;
    private View view;
    private boolean locked = false;
    private LinearLayout container;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized FingerprintProgressDialog getInstance() {
        if (null == instance) {
            instance = new FingerprintProgressDialog();
        }
        return instance;
    }

    /**
     * dismiss dialog
     */
    public void dismiss() {

        // If show never ran, or reset already cleared the state, there is nothing to remove, so a
        // repeated dismiss is a no-op.
        if (null == container || null == dialogView) {
            return;
        }
        if (activity == null) {
            return;
        }

        // removeView throws if the container was never attached, for example when setupView
        // skipped addView for a finishing activity; the exception is caught so reset still runs.
        try {
            activity.getWindowManager().removeView(container);
        } catch (Exception e) {

        }

        LogUtils.d("dialog dismiss end");
        reset();
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String message) {
        show(activity, null, message);
    }

    public void show(Activity activity, Context applicationContext, String message) {
        // The old container must be removed before createContainer overwrites the fields, or it
        // could no longer be reached to detach it.
        if (container != null) {
            dismiss();
        }

        if (activity == null) {
            return;
        }
        // Must run before setupView, which reads both the activity and the container this sets.
        createContainer(activity);

        setupView(applicationContext, message);
    }

    private void setupView(Context applicationContext, String message) {
        if (activity == null) {
            LogUtils.d("dialog test mActivity = null");
            return;
        }
        // The application context's inflater is used when one is given; otherwise the activity's
        // inflater is used.
        if (applicationContext != null) {
            LayoutInflater inf = (LayoutInflater) applicationContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            this.dialogView = inf.inflate(R.layout.fp_sdk_dialog_progress, null);
        } else {
            this.dialogView = activity.getLayoutInflater().inflate(R.layout.fp_sdk_dialog_progress, null);
        }

        TextView textView = (TextView) dialogView.findViewById(R.id.progress_txt);

        // A null or empty message keeps the text the layout already defines.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(layoutParams);
        container.addView(dialogView);

        // TYPE_APPLICATION ties the window to the activity. FLAG_NOT_FOCUSABLE keeps key focus off
        // the overlay, but at full size it still receives the touches handled below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        LogUtils.d("dialog test start");
        LogUtils.d("dialog test end");
        // A finishing activity gets no window; the fields stay set until the next show or dismiss
        // clears them.
        if (!this.activity.isFinishing()) {
            this.activity.getWindowManager().addView(container, params);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the overlay only while locked is false.
                if (!locked) {
                    dismiss();
                }
            }
        });
    }

    private void createContainer(Activity activity) {
        reset();
        this.activity = activity;
        // Built on the application context, not the activity.
        container = new LinearLayout(this.activity.getApplicationContext());
        locked = false;
    }

    private void reset() {
        activity = null;
        dialogView = null;
        view = null;
        locked = false;
        container = null;
    }
}
