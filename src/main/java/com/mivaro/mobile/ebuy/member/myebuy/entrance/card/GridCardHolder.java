/*
 * Binds a CouponCardC to a card view with three title lines and a four-column grid of asset items,
 * fed through CardAssetsAdapter. Tapping the card opens the custom card screen, and exposure
 * events fire once per card object.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardC;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

public class GridCardHolder extends RecyclerView.ViewHolder {
    private TextView titleMain;
    private TextView titleSub;
    private TextView titleMore;
    private CardAssetsAdapter adapter;
    private CouponCardC cardData;
    private RecyclerView assetsList;

    public GridCardHolder(Context context, View itemView) {
        super(itemView);
        titleMain = (TextView) itemView.findViewById(R.id.card_title_main);
        titleSub = (TextView) itemView.findViewById(R.id.card_title_sub);
        titleMore = (TextView) itemView.findViewById(R.id.card_title_more);
        // Reads cardData at tap time, so it follows whichever card was bound last; a tap before
        // the first bind does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData != null) {
                    cardData.openCustomCard();
                }
            }
        });
        assetsList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        adapter = new CardAssetsAdapter();
        assetsList.setAdapter(adapter);
        assetsList.setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void bind(CardItem card) {
        // Any CardItem other than a CouponCardC throws ClassCastException here.
        cardData = (CouponCardC) card;
        titleMain.setText(cardData.getMainTitle());
        titleSub.setText(cardData.getSubTitle());
        titleMore.setText(cardData.getMoreText());
        adapter.setItems(cardData.getItems());
        // The exposed flag lives on the card, so rebinding this holder to the same card sends no
        // second pair of events.
        if (!card.isExposed()) {
            card.setExposed(true);
            EventTracker.trackExposureWithParams("36", "139360001");
            EventTracker.trackExposureWithParams("36", "139360004");
        }
    }
}
