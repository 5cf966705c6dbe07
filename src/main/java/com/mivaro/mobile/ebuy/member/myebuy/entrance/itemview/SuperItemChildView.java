/*
 * A single item cell in the benefits row. It inflates its layout once, then bindData fills in the
 * upper and lower texts and the icon and sets a click listener. The icon comes from a local
 * resource when the item has no icon URL, or is loaded remotely with a placeholder. A click opens
 * the item URL and reports a click event under the code supplied by the caller.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip.ActivityItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * @title：可以开通超级会员的子item
 */
public class SuperItemChildView extends FrameLayout {

    /**
     * Static redirect field that every method here passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActivityItem info;
    private Context context;
    private LinearLayout layout;
    private ImageView titleImage;
    private TextView titleText;
    private TextView descText;

    public SuperItemChildView(Context context) {
        super(context);
        initView(context);
    }

    public SuperItemChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperItemChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches the clickable container and the three content
     * views.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3932, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.myebuy_item_super_child, this);
        layout = (LinearLayout) inflate.findViewById(R.id.super_item_child_layout);
        titleImage = (ImageView) inflate.findViewById(R.id.item_title_image);
        titleText = (TextView) inflate.findViewById(R.id.item_title_text);
        descText = (TextView) inflate.findViewById(R.id.item_desc_text);
    }

    /**
     * Keeps the item in info, and the listener reads info when a click happens. item itself must
     * be non-null, because the texts and icon below read it without a check.
     */
    public void bindData(ActivityItem item, final String exposureOrClickCode) {
        if (PatchProxy.proxy(new Object[]{item, exposureOrClickCode}, this, changeQuickRedirect, false, 3933, new Class[]{ActivityItem.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        info = item;
        // A new listener replaces the old one on each bind, capturing the latest tracking code.
        layout.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3934, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A click does nothing when there is no item or its URL is empty. The click event
                // is sent only after a navigation and only when a code was given.
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                    BaseModule.homeBtnForward(context, info.getUrl());
                    if (!TextUtils.isEmpty(exposureOrClickCode)) {
                        EventTracker.trackClick("1", exposureOrClickCode);
                    }
                }
            }
        });

        titleText.setText(item.getUpperText());
        descText.setText(item.getLowerText());
        // An empty or null icon URL falls back to the local resource id. Otherwise the remote
        // image loads with a default placeholder.
        if (TextUtils.isEmpty(item.getIcon())) {
            // 加载本地iconRes
            titleImage.setImageResource(item.getIconRes());
        } else {
            // 加载远程icon
            Meteor.with(getContext()).loadImage(item.getIcon(), titleImage, R.drawable.myebuy_default_background_small);
        }
    }
}
