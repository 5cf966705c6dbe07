/*
 * Shows a full-screen translucent loading overlay by adding a LinearLayout container, which holds
 * an inflated progress layout, straight to an activity's WindowManager, and removes it again.
 * getInstance lazily creates one shared instance, and that instance keeps the activity, container
 * and inflated view between calls. showWithStyle first dismisses any overlay still tracked, then
 * attachActivity builds a fresh container and addProgressView inflates the layout and adds the
 * window. reset clears every field together, which is why isShowing can rely on the container and
 * dialogView being non-null. A tap on the container dismisses it unless dismissLocked is set.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.DateFormatUtil;
import com.mivaro.epa_plugin.utils.Logger;

public class LoadingDialog2
{
    private Activity activity;
    private View dialogView;
    private View contentView;
    private LinearLayout container;
    private boolean dismissLocked = false;

    private static LoadingDialog2 instance;

    /**
     * Synchronized so two threads making the first call cannot create two instances; the other
     * methods are not synchronized.
     */
    public synchronized static LoadingDialog2 getInstance()
    {
        if (instance == null)
        {
            instance = new LoadingDialog2();
        }
        return instance;
    }

    public void dismiss()
    {

        // Nothing is tracked: the overlay was never shown, or reset already ran after a dismiss or
        // a failed addView.
        if (container == null || dialogView == null)
        {
            return;
        }
        Logger.debug("dialog dismiss" + DateFormatUtil.formatDateTime(System.currentTimeMillis()));

        if (activity == null)
        {
            Logger.debug("dialog dismiss mActivity = null");
            return;
        }
        // A removal failure is only logged; reset below still runs, so the tracked state is
        // cleared even when the window could not be removed.
        try
        {
            activity.getWindowManager().removeView(container);
        }
        catch (Exception e)
        {
            Logger.error("dialog dismiss error");
        }
        Logger.debug("dialog dismiss end");
        reset();
    }

    /** True while the overlay is attached to a window. */
    public boolean isShowing()
    {
        return container != null && dialogView != null;
    }

    /** Locked, a tap on the overlay no longer dismisses it; the next show unlocks it again. */
    public void setDismissLocked(boolean locked)
    {
        dismissLocked = locked;
    }

    public void show(Activity activity)
    {

        // -1 is the default style, which keeps the progress text visible.
        showWithStyle(activity, -1);
    }

    public void showWithStyle(Activity activity, int progressStyle)
    {

        // Showing again first removes the previous overlay, possibly from another activity, so at
        // most one container is tracked at a time.
        if (container != null)
        {
            dismiss();
        }

        if (activity == null)
        {
            return;
        }

        // Order matters: attachActivity creates the container that addProgressView adds the
        // inflated view to.
        attachActivity(activity);
        addProgressView(progressStyle);
    }

    private void addProgressView(int style)
    {

        if (activity == null)
        {
            Logger.debug("dialog test mActivity = null");
            return;
        }
        // Inflated without a parent, so the view takes its layout params from the container when
        // it is added.
        dialogView = activity.getLayoutInflater().inflate(R.layout.epaplugin_dialog_progress_new, null);
        TextView progressText = (TextView) dialogView.findViewById(R.id.progress_txt);
        // style -1 is the default, -2 hides the progress text
        if (style != -1)
        {
            if (style == -2)
            {
                progressText.setVisibility(View.GONE);
            }
        }

        container.addView(dialogView);
        WindowManager.LayoutParams params;
        // All three variants are full-screen TYPE_APPLICATION translucent windows. API 21+ lets
        // the window draw system bar backgrounds, 19–20 makes the status bar translucent, and
        // older levels lay out within the whole screen.
        if (Build.VERSION.SDK_INT >= 21)
        {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= 19)
        {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    PixelFormat.TRANSLUCENT);
        } else
        {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }

        Logger.debug("dialog test start");
        Logger.debug("dialog show" + activity.getClass().getSimpleName()
                + DateFormatUtil.formatDateTime(System.currentTimeMillis()));
        Logger.debug("dialog test end");
        try
        {
            // Added through the activity's own WindowManager, so dismiss must remove it through
            // that same activity, which is why the activity is kept.
            activity.getWindowManager().addView(container, params);
            // The click listener is set only after addView succeeds; it calls dismiss on this same
            // object, so a tap clears the shared state.
            container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!dismissLocked)
                    {
                        dismiss();
                    }
                }
            });
            Logger.debug("dialog addView end");
        }
        catch (Exception e)
        {
            // If addView throws, reset drops the container, so isShowing stays false and a later
            // dismiss returns early.
            e.printStackTrace();
            reset();
        }
    }

    private void attachActivity(Activity activity)
    {

        // Clears any leftover references before the new activity is stored, so views from an
        // earlier show are never reused.
        reset();
        this.activity = activity;
        container = new LinearLayout(this.activity.getApplicationContext());
        container.setGravity(Gravity.CENTER);
        dismissLocked = false;
    }
    private void reset()
    {
        this.activity = null;
        this.dialogView = null;
        this.contentView = null;
        this.dismissLocked = false;
        this.container = null;
    }
}
