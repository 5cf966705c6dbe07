/*
 * Binds a CouponCardB to a card view with titles, an optional banner image and a three-column
 * staggered list of asset items, fed through AssetsType2Adapter. Tapping the card opens the custom
 * card screen. Tapping the banner opens the card's extra link in a web view and logs a click.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardB;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class StaggeredThreeColumnCardHolder extends RecyclerView.ViewHolder {
    private TextView titleMain;
    private TextView titleSub;
    private TextView titleMore;
    private AssetsType2Adapter adapter;
    /**
     * Kept for the image loader and for building the web view intent on banner taps.
     */
    private Context context;
    private ImageView assetsImage;
    private RecyclerView assetsList;
    private CouponCardB cardData;

    public StaggeredThreeColumnCardHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleMain = (TextView) itemView.findViewById(R.id.card_title_main);
        titleSub = (TextView) itemView.findViewById(R.id.card_title_sub);
        titleMore = (TextView) itemView.findViewById(R.id.card_title_more);
        // Set once per holder and reads cardData at tap time, so it follows the last bound card;
        // it does nothing before the first bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData != null) {
                    cardData.openCustomCard();
                }
            }
        });
        assetsImage = (ImageView) itemView.findViewById(R.id.card_assets_img);
        assetsList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        adapter = new AssetsType2Adapter();
        assetsList.setAdapter(adapter);

        // Vertical with three spans, so items fill three columns that may differ in height.
        assetsList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Binding anything other than a CouponCardB throws ClassCastException. When the note is empty
     * no image is loaded and the banner image is cleared.
     */
    public void bind(CardItem card) {
        cardData = (CouponCardB) card;
        titleMain.setText(cardData.getMainTitle());
        titleSub.setText(cardData.getSubTitle());
        titleMore.setText(cardData.getMoreText());
        if (!TextUtils.isEmpty(cardData.getNote())) {
            Meteor.with(context).loadImage(cardData.getNote(), assetsImage);
        } else {
            assetsImage.setImageDrawable(null);
        }
        // Replaced on every bind and reads cardData when tapped. A tap with an empty extra link
        // neither navigates nor logs a click.
        assetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData != null && !TextUtils.isEmpty(cardData.getExtra())) {
                    new SuningBaseIntent(context).toWebView(cardData.getExtra());
                    EventTracker.trackClickWithParams("36", "139360004");
                }
            }
        });
        adapter.setItems(cardData.getItems());
        // Guarded by the card's own exposed flag, so the two exposure events go out once per card
        // object even when holders are recycled and rebound.
        if (!card.isExposed()) {
            card.setExposed(true);
            EventTracker.trackExposureWithParams("36", "139360001");
            EventTracker.trackExposureWithParams("36", "139360004");
        }
    }
}
