/*
 * Shows a dismissible tip. Each constructor keeps the context and inflates the tip layout into
 * this frame. Tapping the close control hides the whole view and records one click event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class AddressClipTipView extends FrameLayout {

    /**
     * Kept because initView runs inside the constructors and needs the context to inflate the
     * layout.
     */
    private Context context;

    public AddressClipTipView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AddressClipTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AddressClipTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private void initView() {
        // When a Robust patch is loaded for this method, PatchProxy reports it as supported and
        // the patched code runs instead, so the body below is skipped.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5995, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Passing this view as the root attaches the inflated layout as a child, so the returned
        // view is this frame and the close control is found inside it.
        View view = View.inflate(context, R.layout.myebuy_address_clip_tip_layout, this);
        View closeView = view.findViewById(R.id.tv_close_tip);

        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5996, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides this FrameLayout itself, not just the close control; GONE also frees the
                // space the tip took in its parent.
                setVisibility(GONE);
                EventTracker.trackClickTriple("139", "4", "13904180");
            }
        });
    }
}
