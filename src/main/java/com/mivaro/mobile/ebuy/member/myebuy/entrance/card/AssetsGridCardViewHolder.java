/*
 * Binds a card item, cast to CouponCardL, into a header of three text titles, one image and a
 * three-column grid of sub-items. Views, the row click listener and the grid adapter are set up
 * once in the constructor. bindData refills them each time the holder is reused for another item.
 * The click handlers read the card field when clicked, so they always follow the latest bind.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardL;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class AssetsGridCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static redirect handed to each PatchProxy.proxy call; a supported result makes the method
     * return without running the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last bound item so the click handlers can reach it.
     */
    private CouponCardL card;
    private Context context;
    private TextView titleMain;
    private TextView titleSub;
    private TextView titleMore;
    private ImageView assetsImage;
    private RecyclerView assetsList;
    private AssetsType2Adapter adapter;

    public AssetsGridCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleMain = (TextView) itemView.findViewById(R.id.card_title_main);
        titleSub = (TextView) itemView.findViewById(R.id.card_title_sub);
        titleMore = (TextView) itemView.findViewById(R.id.card_title_more);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3757,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null) {
                    card.openCustomCard();
                }
                // Sits outside the null check, so the click is recorded even before any card has
                // been bound.
                EventTracker.trackClick("36", "139081604");
            }
        });
        assetsImage = (ImageView) itemView.findViewById(R.id.card_assets_img);
        assetsList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        // The same adapter instance is reused across binds; only its items change.
        adapter = new AssetsType2Adapter();
        assetsList.setAdapter(adapter);
        // Three spans in vertical orientation, giving three columns of sub-items.
        assetsList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    public void bindData(CardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3756,
                new Class[]{CardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any CardItem that is not a CouponCardL makes this cast throw ClassCastException.
        card = (CouponCardL) item;
        titleMain.setText(card.getMainTitle());
        titleSub.setText(card.getSubTitle());
        titleMore.setText(card.getMoreText());
        // An empty URL skips the load and clears the view's current image.
        if (!TextUtils.isEmpty(card.getNote())) {
            Meteor.with(context).loadImage(card.getNote(), assetsImage);
        } else {
            assetsImage.setImageDrawable(null);
        }
        // A new listener is set on each bind; it opens the extra value as a web page only when
        // that value is non-empty, and records the click only in that case.
        assetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3758,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null && !TextUtils.isEmpty(card.getExtra())) {
                    new SuningBaseIntent(context).toWebView(card.getExtra());
                    EventTracker.trackClick("36", "139081600");
                }

            }
        });
        adapter.setItems(card.getItems());
        // Exposure is reported only once per item
        if (!item.isExposed()) {
            // Marking the item before tracking means a rebind of the same item skips this block,
            // so the exposure is reported once per item.
            item.setExposed(true);
            // The two ids reported here are the same ones the row click and the image click send.
            EventTracker.trackExposure("36", "139081604");
            EventTracker.trackExposure("36", "139081600");
        }

    }
}
