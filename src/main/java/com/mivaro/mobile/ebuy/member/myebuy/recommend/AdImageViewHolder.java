/*
 * Binds one image ad tag in a recycler list: it loads the tag's CMS picture, forwards to its link
 * on click and sends exposure and click tracking events. The exposure flag lives on the TagItem,
 * so each item is reported once however often it is rebound.
 */
package com.mivaro.mobile.ebuy.member.myebuy.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class AdImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView adImage;

    public AdImageViewHolder(View itemView) {
        super(itemView);

        findViews(itemView);
    }

    private void findViews(View rootView) {
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
    }

    public void bind(final TagItem item, final Context context) {

        // The picture path is relative and gets the CMS image prefix; an empty path clears the
        // drawable so a recycled view does not keep the previous item's image.
        if (!TextUtils.isEmpty(item.getPicUrl())) {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), adImage);
        } else {
            adImage.setImageDrawable(null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a link do nothing on click, and no click event is tracked for
                // them.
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
        // The flag is cleared before tracking, so later binds of the same item skip the event.
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", "9", item.getTrickPoint());
        }
    }


    private void reportClick(final TagItem item) {
        EventTracker.trackClickTriple("139", "9", item.getTrickPoint());
    }
}
