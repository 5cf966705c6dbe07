/*
 * A compound view that shows one member-code entry as an icon, a name and an optional label, and
 * opens a link when tapped. Each constructor inflates the layout and caches the three child views
 * through initView, and callers then fill it with the setters. setJumpUrl stores the target and
 * tracking values, which the click listener reads later. Every method first asks PatchProxy.proxy
 * whether the call is handled there, and returns at once if it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

/**
 * 会员码
 */
public class MemberCodeTypeView extends LinearLayout {

    /**
     * Shared by every instance and passed to each PatchProxy.proxy check in this class, including
     * the one in the click listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView icon;
    private TextView name;
    private TextView label;

    /**
     * The click listener reads these fields when the view is tapped, so the values from the most
     * recent setJumpUrl call are the ones used.
     */
    private String jumpUrl;
    private String trackPoint;

    public MemberCodeTypeView(Context context) {
        super(context);
        initView();
    }

    public MemberCodeTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberCodeTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a parent and added with MATCH_PARENT params, so these
        // params, not any on the layout root, size it inside this LinearLayout.
        View view = inflate(getContext(), R.layout.myebuy_layout_member_code_type_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The setters dereference these three fields, and every constructor runs initView before a
        // caller can reach a setter.
        name = (TextView) view.findViewById(R.id.member_code_type_name);
        icon = (ImageView) view.findViewById(R.id.member_code_type_icon);
        label = (TextView) view.findViewById(R.id.member_code_type_label);
    }

    public void setName(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5303, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        name.setText(text);
    }

    public void setNameColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 5304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        name.setTextColor(color);
    }

    public void setIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 5305, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable is set as the background rather than as the image content, while the URL
        // overload loads into the ImageView through Meteor.
        icon.setBackgroundResource(resId);
    }

    public void setIcon(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5306, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is passed unchanged, unlike OtherPayView, which prefixes
        // ImageUrlBuilder.getCMSImgPrefixURI() to its picture paths.
        Meteor.with(getContext()).loadImage(url, icon);
    }

    public void setLabel(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5307, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        label.setText(text);
        // Null or empty text hides the label with GONE, so it takes no space; any non-empty text
        // shows it again.
        label.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setJumpUrl(String jumpUrl, String trackPoint) {
        if (PatchProxy.proxy(new Object[]{jumpUrl, trackPoint}, this, changeQuickRedirect, false, 5308, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.jumpUrl = jumpUrl;
        this.trackPoint = trackPoint;
        // Each call installs a new listener that replaces the previous one, so the view has only
        // one click action at a time.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5309, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseModule.homeBtnForward(getContext(), MemberCodeTypeView.this.jumpUrl);
                // The click always navigates through BaseModule.homeBtnForward, and the tracking
                // event is sent only when a non-empty trackPoint was given.
                if (!TextUtils.isEmpty(MemberCodeTypeView.this.trackPoint)) {
                    EventTracker.trackClick("20", trackPoint);
                }
            }
        });
    }
}
