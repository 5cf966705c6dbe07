/*
 * Builds a fixed "more" card that opens CustomCardActivity and reports a click event when tapped.
 * Every constructor calls init, which inflates the card layout, attaches the click listener and
 * sends an exposure event. The exposure therefore fires once per instance, at construction, rather
 * than when the card appears on screen.
 */
package com.mivaro.mobile.ebuy.member.myebuy.customcard.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CustomCardActivity;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

/**
 * 自定义更多卡片
 */
public class CustomMoreView extends FrameLayout {
    /**
     * Patch hook read by the PatchProxy checks in init and the click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomMoreView(Context context) {
        super(context);
        init(context);
    }

    public CustomMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3401, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null parent, so sizing comes from the wrap-content params passed to addView below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.myebuy_custom_more_card, null);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3402, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener captures the constructor's Context and uses it to start the
                // activity.
                context.startActivity(new Intent(context, CustomCardActivity.class));
                EventTracker.trackClickTriple("139", "15", "13915066");
            }
        });
        //曝光
        EventTracker.trackExposureTriple("139", "15", "13915030");

        addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


}
