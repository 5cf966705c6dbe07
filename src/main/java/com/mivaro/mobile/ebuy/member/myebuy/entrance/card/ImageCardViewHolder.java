/*
 * Binds an image card (a CouponCardF) into a row: header texts, a banner image with its own link,
 * and a two-column grid of entries fed to AssetsType2Adapter. The views and the grid adapter are
 * created once in the constructor and refilled by each bind. Both click listeners read the card
 * field at tap time, so they act on the card bound last.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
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
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardF;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public class ImageCardViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView mainTitle, subTitle, moreTitle;
    private ImageView image;
    private RecyclerView itemList;
    private AssetsType2Adapter itemAdapter;
    /**
     * Set by bind and null before it. The row and banner listeners both check it.
     */
    private CouponCardF card;

    public ImageCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        mainTitle = (TextView) itemView.findViewById(R.id.card_title_main);
        subTitle = (TextView) itemView.findViewById(R.id.card_title_sub);
        moreTitle = (TextView) itemView.findViewById(R.id.card_title_more);
        // Registered once rather than per bind. Opening the custom card uses whatever card is
        // bound when the row is tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null) {
                    card.openCustomCard();
                }
            }
        });
        image = (ImageView) itemView.findViewById(R.id.card_assets_img);
        itemList = (RecyclerView) itemView.findViewById(R.id.card_assets_item_layout);
        itemAdapter = new AssetsType2Adapter();
        itemList.setAdapter(itemAdapter);
        // Two columns laid out vertically. The adapter stays the same across binds, and only its
        // items change.
        itemList.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
    }

    public void bind(CardItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3750, new Class[]{CardItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // item must be a CouponCardF, or this cast throws.
        card = (CouponCardF) item;
        mainTitle.setText(card.getMainTitle());
        subTitle.setText(card.getSubTitle());
        moreTitle.setText(card.getMoreText());
        // getNote() supplies the banner image address. When it is empty the previous image is cleared.
        if (!TextUtils.isEmpty(card.getNote())) {
            Meteor.with(context).loadImage(card.getNote(), image);
        } else {
            image.setImageDrawable(null);
        }
        // Replaced on each bind but reads the card field, not a captured value. getExtra() is the
        // banner's address; when it is empty, the tap opens nothing and sends no click event.
        image.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3752, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (card != null && !TextUtils.isEmpty(card.getExtra())) {
                    new SuningBaseIntent(context).toWebView(card.getExtra());
                    EventTracker.trackClick("36", "139360008");
                }
            }
        });
        // Every bind passes this card's entries, so a recycled row never keeps the previous card's
        // grid.
        itemAdapter.setItems(card.getItems());
        // 曝光track
        if (!item.isExposed()) {
            item.setExposed(true);
            EventTracker.trackExposure("36", "139360001");
            EventTracker.trackExposure("36", "139360008");
        }
    }
}
