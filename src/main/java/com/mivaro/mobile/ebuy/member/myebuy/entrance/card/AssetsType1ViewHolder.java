/*
 * Shows one CouponItemA as three lines of text and makes the whole row open a web page.
 * AssetsType1Adapter calls bind for each position. bind fills the texts and installs a click
 * listener that holds this item. It also reports an exposure event the first time the item is
 * bound, using the item's enabled flag as an already-reported marker.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponItemA;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class AssetsType1ViewHolder extends RecyclerView.ViewHolder {

    private TextView title1;
    private TextView title2;
    private TextView title3;
    /**
     * The parent view's context, kept so the click can open the web view.
     */
    private Context context;
    public AssetsType1ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        title1 = (TextView) itemView.findViewById(R.id.card_assets_item_type1_title1);
        title2 = (TextView) itemView.findViewById(R.id.card_assets_item_type1_title2);
        title3 = (TextView) itemView.findViewById(R.id.card_assets_item_type1_title3);
    }

    public void bind(final CouponItemA item) {
        this.title1.setText(item.getTitle());
        title2.setText(item.getDesc());
        title3.setText(item.getLink());
        // A new listener is set on every bind, so a recycled row never opens the page of the item
        // it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items whose value is null or empty do nothing on click and log no click event.
                if(!TextUtils.isEmpty(item.getValue())){
                    new SuningBaseIntent(context).toWebView(item.getValue());
                    EventTracker.trackClick("36", item.getCode());
                }
            }
        });
        // The enabled flag doubles as an exposure marker. The first bind sets it and logs once, so
        // scrolling the same item back into view logs nothing more. An item that arrives already
        // enabled never logs exposure.
        if(!item.isEnabled()){
            item.setEnabled(true);
            EventTracker.trackExposure("36", item.getCode());
        }
    }
}
