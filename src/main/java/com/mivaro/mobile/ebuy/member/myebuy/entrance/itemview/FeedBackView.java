/*
 * Shows a single clickable feedback icon driven by the TagItem stored under the "questiona" key.
 * setData builds the layout once, then shows or hides the view and loads the icon. The shared
 * click listener forwards to the item's link and records a click event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;

public class FeedBackView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageView icon;
    private View rootView;
    /**
     * Kept from the last setData that had the key. A later map without the key hides the view but
     * leaves this value in place.
     */
    private TagItem item;

    public FeedBackView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3801, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflation runs only on the first call because of the rootView guard. The map itself must
        // be non-null, since containsKey is called on it right away.
        initView();
        if (data.containsKey("questiona")) {
            item = (TagItem) data.get("questiona");
            // When isDataNull4 reports true, the view is hidden and no image is loaded.
            if (!item.isDataNull4()) {
                setVisibility(View.VISIBLE);
                String iconUrl = item.getPicUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The relative picture path is joined to the CMS image prefix before loading.
                    Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + iconUrl, icon);
                }
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_feed_back, null);
        icon = (ImageView) rootView.findViewById(R.id.feed_back_iv);
        rootView.setOnClickListener(clickListener);
        addView(rootView);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3802, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clicks do nothing until an item with a non-empty link URL has been set, and the
            // click event is recorded only when navigation happens.
            if(item != null && !TextUtils.isEmpty(item.getLinkUrl())){
                BaseModule.homeBtnForward(context, item.getLinkUrl());
                EventTracker.trackClickTriple("139", "1", "13901023");
            }
        }
    };

    public FeedBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
