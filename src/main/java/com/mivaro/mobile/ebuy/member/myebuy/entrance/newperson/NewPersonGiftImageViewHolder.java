/*
 * Binds a banner gift entry. It sizes the image from the screen width and loads the picture. A tap
 * forwards through BaseModule and records a click, and every bind records an exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class NewPersonGiftImageViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private Context context;

    public NewPersonGiftImageViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        image = itemView.findViewById(R.id.new_person_gift_item_1_name);
    }

    public void bindData(SNBaseActivity activity, GiftItem item) {
        if (item instanceof BannerGiftItem) {
            // Example: on a 1080 px screen at density 3, 1080 − 144 = 936, so the height is 936 ×
            // 102 / 654 = 145 px after integer division.
            int ww = activity.getScreenWidth() - DimenUtils.dip2px(context, 48);
            image.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // keep the banner's 654:102 aspect ratio
            image.getLayoutParams().height = ww * 102 / 654;
            Meteor.with(context).loadImage(((BannerGiftItem) item).getName(), image, R.drawable.myebuy_default_background_small);

            // The listener is replaced on every bind, so a recycled view forwards for the entry it
            // shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseModule.homeBtnForward(context, ((BannerGiftItem) item).getImageUrl());
                    EventTracker.trackClickWithParams("11", item.getType());
                }
            });

            // The exposure is logged on each bind, so a banner that scrolls back into view is
            // logged again.
            EventTracker.trackExposureWithParams("11", item.getType());
        }
    }
}
