/*
 * Binds a link gift entry. It loads the entry's picture into the single image, and a tap forwards
 * to the entry's link and logs a click; every bind also logs an exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class NewPersonGiftSimpleViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private Context context;

    public NewPersonGiftSimpleViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        image = itemView.findViewById(R.id.new_person_gift_item_3_name);
    }

    public void bindData(GiftItem item) {
        // Entries of other classes are ignored, which leaves the view's previous image and
        // listener in place.
        if (item instanceof GiftLinkItem) {
            Meteor.with(context).loadImage(((GiftLinkItem)item).getTitle(), image, R.drawable.myebuy_default_background_small);
            // The listener is set anew on each bind, so a recycled view forwards to the link of
            // the entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseModule.homeBtnForward(context, ((GiftLinkItem)item).getLink());
                    EventTracker.trackClickWithParams("11", item.getType());
                }
            });

            EventTracker.trackExposureWithParams("11", item.getType());
        }
    }
}
