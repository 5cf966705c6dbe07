/*
 * Compound view for one market position. Each constructor inflates the operate layout into this
 * view and keeps its hint, icon and description children. setContent later fills those children
 * from a WaywardPayItem. It also sets a click that opens the item's URL, and it reports both
 * exposure and clicks to EventTracker with the item's page id. Every method checks PatchProxy
 * first and returns early when a redirect handles the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class WaywardPayOperateView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView hintView;
    private ImageView iconView;
    private TextView desView;

    /**
     * All three constructors call initView, so the child views exist whichever constructor is
     * used.
     */
    public WaywardPayOperateView(Context context) {
        super(context);
        initView(context);
    }

    public WaywardPayOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaywardPayOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4908, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root's layout_ attributes are not applied; addView
        // then gives it this LinearLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.feed_stream_wayward_pay_operate_layout, null);
        addView(view);
        hintView = (TextView) view.findViewById(R.id.wayward_pay_operate_hint);
        iconView = (ImageView) view.findViewById(R.id.wayward_pay_operate_icon);
        desView = (TextView) view.findViewById(R.id.wayward_pay_operate_des);
    }

    /**
     * item must not be null, because its getters are called at once.
     */
    public void setContent(final WaywardPayItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4912, new Class[]{WaywardPayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        setHint(item.getLabel());
        setDes(item.getPositionName());
        setIcon(item.getIcon());
        // The listener captures item, so a later setContent replaces it with one bound to the new
        // item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4913, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningBaseIntent intent = new SuningBaseIntent(getContext());
                intent.toWebView(item.getPositionUrl());
                EventTracker.trackClick("8", item.getPageId());
            }
        });
        // Reported on every call, including repeated binds of the same item.
        EventTracker.trackExposure("8", item.getPageId());
    }

    public void setDes(String des) {
        if (PatchProxy.proxy(new Object[]{des}, this, changeQuickRedirect, false, 4910, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        desView.setText(des);
    }

    public void setHint(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 4909, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        hintView.setText(label);
        // Labels are optional when parsing, so an empty one removes the hint view from the layout.
        hintView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void setIcon(String iconUrl) {
        if (PatchProxy.proxy(new Object[]{iconUrl}, this, changeQuickRedirect, false, 4911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes myebuy_default_background_small to Meteor along with the URL and target view.
        Meteor.with(getContext()).loadImage(iconUrl, iconView, R.drawable.myebuy_default_background_small);
    }
}
