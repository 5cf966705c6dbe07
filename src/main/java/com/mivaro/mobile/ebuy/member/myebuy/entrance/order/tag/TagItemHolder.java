/*
 * Binds a plain icon-and-label tile from a TagItem and opens its link on click, with no count
 * badge. bindData loads the icon from the CMS image prefix plus the item's picture value, sets the
 * label's visibility and font size, attaches a click listener that captures the item, and finally
 * reports an exposure event, at most once per TagItem object, through the flag kept on the item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class TagItemHolder extends RecyclerView.ViewHolder {

    /**
     * Robust hot-patch hook: when a patch supports a method, the patched code runs and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageView iconView;
    private TextView nameView;
    public TagItemHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.iconView = itemView.findViewById(R.id.icon_iv);
        this.nameView = itemView.findViewById(R.id.name_tv);
    }

    /**
     * Reports at most once per TagItem object: the flag is cleared before the event is sent, so
     * later binds of the same object skip it.
     */
    private void reportExposure(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4072, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "6", item.getTrickPoint());
        }
    }

    /**
     * Call on every bind; the icon is cleared or reloaded and the listener replaced each time, so
     * a recycled holder shows no stale icon or click target.
     */
    public void bindData(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4073, new Class[]{TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no picture URL the icon is cleared.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            // The stored picture value is appended to the CMS image prefix to form the full
            // address.
            Meteor.with(context)
                    .loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), iconView);
        } else {
            iconView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getElementName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getElementName());
        } else {
            // INVISIBLE keeps the label's space, so tiles without a name keep the same height.
            nameView.setVisibility(View.INVISIBLE);
        }
        // 12sp in standard font mode, 14sp in any other mode.
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4074, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tiles without a link stay clickable but do nothing and log no click event.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    EventTracker.trackClickTriple("139", "6", item.getTrickPoint());
                }
            }
        });

        reportExposure(item);
    }
}
