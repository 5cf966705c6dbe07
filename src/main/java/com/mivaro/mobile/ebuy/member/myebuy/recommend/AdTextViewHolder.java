/*
 * Binds a text-and-image ad tag in a recycler list, taking image, title and text colour from the
 * TagItem and forwarding to the item's link on click. Exposure is reported once per item through
 * the item's own flag, and a click is reported only when a link exists.
 */
package com.mivaro.mobile.ebuy.member.myebuy.recommend;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class AdTextViewHolder extends RecyclerView.ViewHolder {

    private ImageView adImage;
    private TextView adText;

    public AdTextViewHolder(View itemView) {
        super(itemView);

        findViews(itemView);
    }

    private void findViews(View rootView) {
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
        adText = (TextView) rootView.findViewById(R.id.tv_ad);
    }

    public void bind(final TagItem item, final Context context) {

        // An empty picture path clears the image so a recycled row shows nothing rather than the
        // previous item's picture.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), adImage);
        } else {
            adImage.setImageDrawable(null);
        }

        adText.setText(item.getElementName());

        // Color.parseColor throws for a malformed or missing value such as "abc" or null; any
        // exception falls back to grey #666666, while a value like "#FF0000" is applied directly.
        try {
            adText.setTextColor(Color.parseColor(item.getColor()));
        } catch (Exception e) {
            adText.setTextColor(Color.parseColor("#666666"));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link means no navigation and no click event.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    reportClick(item);
                }
            }
        });
        reportExposure(item);
    }

    private void reportExposure(final TagItem item) {
        if (item == null) {
            return;
        }
        // Clearing the flag on the item, not on the holder, keeps a rebind of the same item from
        // reporting it twice.
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "9", item.getTrickPoint());
        }
    }

    private void reportClick(final TagItem item) {
        EventTracker.trackClickTriple("139", "9", item.getTrickPoint());
    }
}
