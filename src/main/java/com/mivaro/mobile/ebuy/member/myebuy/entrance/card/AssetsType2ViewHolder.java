/*
 * Shows one CouponItemB as an image and two text lines, and makes the row open a web page. The
 * item's fields are used differently from their names: title is the image address, code is the
 * first text, desc is the second, value is the page to open, and link is the code sent with click
 * and exposure events. Exposure is logged once per item, with the enabled flag marking it as done.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemB;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class AssetsType2ViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private TextView title2;
    private TextView title3;
    private Context context;

    public AssetsType2ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The view with the title1 id is an ImageView in this layout; it receives the image loaded
        // from the item's title.
        image = (ImageView) itemView.findViewById(R.id.card_assets_item_type2_title1);
        title2 = (TextView) itemView.findViewById(R.id.card_assets_item_type2_title2);
        title3 = (TextView) itemView.findViewById(R.id.card_assets_item_type2_title3);
    }

    public void bind(final CouponItemB item) {
        // An empty title clears the drawable, so a recycled row does not keep the previous item's
        // picture.
        if(!TextUtils.isEmpty(item.getTitle())){
            Meteor.with(context).loadImage(item.getTitle(), image);
        }else{
            image.setImageDrawable(null);
        }
        // The item's link is not displayed; it is only the second argument of the tracking calls
        // below.
        title2.setText(item.getCode());
        title3.setText(item.getDesc());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing, not even tracking, when value is null or empty.
                if(!TextUtils.isEmpty(item.getValue())){
                    new SuningBaseIntent(context).toWebView(item.getValue());
                    EventTracker.trackClick("36", item.getLink());
                }
            }
        });
        // The first bind flips enabled to true and logs exposure; later binds of the same item
        // skip this. An item that is already enabled never logs exposure.
        if(!item.isEnabled()){
            item.setEnabled(true);
            EventTracker.trackExposure("36", item.getLink());
        }
    }
}
