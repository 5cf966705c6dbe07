/*
 * Binds a priced gift product entry. It loads two pictures and fills the validity text and two
 * price texts. A tap forwards through BaseModule with the product's getGiftId value and logs a
 * click, and each bind also logs an exposure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;

public class NewPersonGiftPriceViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private TextView tipsView;
    private TextView priceView;
    private TextView originalPriceView;
    private Context context;

    public NewPersonGiftPriceViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        image = itemView.findViewById(R.id.new_person_gift_item_2_img);
        tipsView = itemView.findViewById(R.id.new_person_gift_item_2_tips);
        priceView = itemView.findViewById(R.id.new_person_gift_item_2_price1);
        originalPriceView = itemView.findViewById(R.id.new_person_gift_item_2_price2);
        // The strike-through flag is added once to the paint here, because it stays on the view
        // when the holder is recycled and rebound.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void bindData(GiftItem item) {
        if (item instanceof GiftProductItem) {
            // The variable is final so the anonymous click listener below can capture it.
            final GiftProductItem product = (GiftProductItem) item;
            Meteor.with(context).loadImage(product.getGiftName(), image, R.drawable.myebuy_default_background_small);
            Meteor.with(context).loadImage(product.getGiftPic(), tipsView, R.drawable.myebuy_default_background_small);
            tipsView.setText(product.getValidText());
            priceView.setText(product.getOriginalPriceText());
            originalPriceView.setText(product.getPriceText());

            // The listener is set anew on each bind so that a recycled row acts on the product it
            // currently shows, not on an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseModule.homeBtnForward(context, product.getGiftId());
                    EventTracker.trackClickWithParams("11", product.getType());
                }
            });

            // The exposure is recorded every time the row is bound, including rebinding after
            // scrolling, using the product's type as the parameter.
            EventTracker.trackExposureWithParams("11", product.getType());
        }
    }
}
