/*
 * Feeds a RecyclerView with a mixed list of feed floors, each held as a FeedStreamDataProvider,
 * and gives each floor its own view holder. getItemViewType maps an item's runtime class to an
 * integer. onCreateViewHolder maps that integer to a layout and a holder built with the shared
 * FeedStreamPresenter. onBindViewHolder then picks the bind call by the holder's class, so all
 * three chains must stay in step whenever a floor type is added or renumbered. The items list is
 * the only state: replaceItems, appendItems, clearItems, addNoMoreFooter and removeItem change it
 * and then notify the RecyclerView, while getItems exposes it directly.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamNoMoreDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad.AdDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad.AdViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan.BangDanDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan.BangDanViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow.BuyerShowDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow.BuyerShowViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon.CouponDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon.CouponFloorHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian.DurianDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian.DurianVideoViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorlive.LiveDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorlive.LiveViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductanytime.AnytimeProductViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour.CarrefourBannerHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour.CarrefourDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductchannel.ChannelDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductchannel.ChannelItemHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductoftenbuy.OftenBuyDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductoftenbuy.OftenBuyItemHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy.ProductPinBuyDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy.PinBuyViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace.ProductPlaceDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace.ProductPlaceViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist.ProductRankingListFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist.ProductRankingListHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable.VegetableFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable.VegetableHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper.SuperHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper.SuperItem;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen.TuwenHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen.TuwenItem;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.fruits.FruitsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.fruits.FruitsViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.coupon.NewPersonCouponDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.coupon.NewPersonCouponViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods.NewPersonGoodsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods.NewPersonGoodsViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops.ShopsDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.shops.ShopsViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.tradedispute.TradeDisputeHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay.WaywardPayDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay.WaywardPayHolder;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi.WhaleHiDataFactory;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi.WhaleHiHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes each position to a holder and hands that holder the item and its adapter position; the
 * floor-specific drawing happens inside the holders' bind methods, not here.
 */
public class FeedStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one value is shared by every adapter instance; it is passed to each
     * PatchProxy.proxy call below, which decides whether that method's body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing list whose indexes are the adapter positions; it is created once and never
     * reassigned in this class, so the reference handed out by getItems stays the one the adapter
     * reads.
     */
    private List<FeedStreamDataProvider> items = new ArrayList<>();
    /**
     * Passed into every content holder created in onCreateViewHolder; the footer holder is built
     * with a Context instead and does not receive it.
     */
    private FeedStreamPresenter callback;

    public FeedStreamAdapter(FeedStreamPresenter callback) {
        this.callback = callback;
    }

    /**
     * Empties the list, including any footer, and redraws everything, leaving getItemCount at 0.
     */
    public void clearItems() {
        // When PatchProxy reports the call as supported, the redirected call stands in for this
        // method and nothing below runs; the same guard opens the other methods that use
        // PatchProxy.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the argument's elements into the adapter's own list rather than keeping the caller's
     * list, so later changes to the argument do not reach the adapter.
     */
    public void replaceItems(List<FeedStreamDataProvider> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4651, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing happens before addAll, so a null argument makes addAll throw after the old
        // items are already gone and before any notify call.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the end-of-list marker item, at most once and only after real content; it must come
     * after the last appendItems, because nothing here moves the footer back to the end.
     */
    public void addNoMoreFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty feed gets no footer, so this method never produces a list holding only the
        // marker.
        if (items.isEmpty()) {
            return;
        }

        // no more footer
        if (items.get(items.size() - 1) instanceof FeedStreamNoMoreDataProvider) {
            // The last item is already the footer, so repeated calls leave the list and the view
            // untouched instead of stacking footers.
            return;
        }

        // For example, [A, B] becomes [A, B, footer] on the first call; a second call finds the
        // footer last and returns at the check above.
        items.add(new FeedStreamNoMoreDataProvider());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4650, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts the footer too when present, so [A, B, footer] reports 3 positions.
        return items.size();
    }

    /**
     * Tests the item's class in a fixed order and the first matching instanceof wins, so an item
     * whose class extends more than one listed class gets the type of the earliest check; the
     * footer is tested first.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 4655, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Stays -1 when the item matches none of the classes tested below.
        int viewType = -1;
        FeedStreamDataProvider item = items.get(position);
        if (item instanceof FeedStreamNoMoreDataProvider) {
            // Type 2 is the value onCreateViewHolder turns into the footer's EmptyViewHolder,
            // which onBindViewHolder later stretches across all columns.
            viewType = 2;
        } else if (item instanceof NormalProductDataFactory) {
            // Each number returned here must equal the branch in onCreateViewHolder that builds
            // the holder for that item; 1, for instance, yields a NormalProductViewHolder over the
            // shared all-product layout.
            viewType = 1;
        } else if (item instanceof BangDanDataFactory) {
            viewType = 3;
        } else if (item instanceof BuyerShowDataFactory) {
            viewType = 4;
        } else if (item instanceof CouponDataFactory) {
            viewType = 5;
        } else if (item instanceof DurianDataFactory) {
            viewType = 6;
        } else if (item instanceof LiveDataFactory) {
            viewType = 7;
        } else if (item instanceof CarrefourDataFactory) {
            viewType = 9;
        } else if (item instanceof ChannelDataFactory) {
            viewType = 10;
        } else if (item instanceof OftenBuyDataFactory) {
            viewType = 11;
        } else if (item instanceof ProductPinBuyDataFactory) {
            viewType = 12;
        } else if (item instanceof ProductPlaceDataFactory) {
            viewType = 13;
        } else if (item instanceof ProductRankingListFactory) {
            viewType = 14;
        } else if (item instanceof VegetableFactory) {
            viewType = 15;
        } else if (item instanceof SuperItem) {
            viewType = 16;
        } else if (item instanceof TuwenItem) {
            viewType = 17;
        } else if (item instanceof FruitsDataFactory) {
            viewType = 18;
        } else if (item instanceof NewPersonCouponDataFactory) {
            viewType = 19;
        } else if (item instanceof NewPersonGoodsDataFactory) {
            viewType = 20;
        } else if (item instanceof ShopsDataFactory) {
            viewType = 21;
        } else if (item instanceof WaywardPayDataFactory) {
            viewType = 23;
        } else if (item instanceof WhaleHiDataFactory) {
            viewType = 24;
        } else if (item instanceof AdDataFactory) {
            viewType = 25;
        }
        return viewType;
    }

    /**
     * Chooses the bind call by the holder's class rather than by the item's, passing the item at
     * this position together with the position itself; a holder matching no branch, such as the
     * footer's EmptyViewHolder, gets no bind call and only the span setting below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4649, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof NormalProductViewHolder) {
            ((NormalProductViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof BangDanViewHolder) {
            ((BangDanViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof BuyerShowViewHolder) {
            ((BuyerShowViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof CouponFloorHolder) {
            ((CouponFloorHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof DurianVideoViewHolder) {
            ((DurianVideoViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof LiveViewHolder) {
            ((LiveViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof AnytimeProductViewHolder) {
            ((AnytimeProductViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof CarrefourBannerHolder) {
            ((CarrefourBannerHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof ChannelItemHolder) {
            ((ChannelItemHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof OftenBuyItemHolder) {
            ((OftenBuyItemHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof PinBuyViewHolder) {
            ((PinBuyViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof ProductPlaceViewHolder) {
            ((ProductPlaceViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof ProductRankingListHolder) {
            ((ProductRankingListHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof VegetableHolder) {
            ((VegetableHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof SuperHolder) {
            ((SuperHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof TuwenHolder) {
            ((TuwenHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof FruitsViewHolder) {
            ((FruitsViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof NewPersonCouponViewHolder) {
            ((NewPersonCouponViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof NewPersonGoodsViewHolder) {
            ((NewPersonGoodsViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof ShopsViewHolder) {
            ((ShopsViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof TradeDisputeHolder) {
            ((TradeDisputeHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof WaywardPayHolder) {
            ((WaywardPayHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof WhaleHiHolder) {
            ((WhaleHiHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind(items.get(position), position);
        }


        // The cast holds only while the RecyclerView uses a StaggeredGridLayoutManager, since item
        // params are generated by the layout manager; under another layout manager this line
        // throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Only the footer spans every column; every other floor takes a single column. Both
        // branches set the flag, so the result never depends on what a reused params object held
        // before.
        if (holder instanceof EmptyViewHolder) {
            layoutParams.setFullSpan(true);
        } else {
            layoutParams.setFullSpan(false);
        }
        // Assigning the params back makes the view request a new layout so the changed span takes
        // effect.
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Inflates the layout for viewType with attachToRoot false, because RecyclerView attaches item
     * views itself, and wraps it in the matching holder; parent supplies both the Context and the
     * params type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 4648, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // The footer holder takes the parent's Context rather than the presenter, matching the
        // fact that onBindViewHolder never binds it.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_feed_stream_no_more_data_layout, parent, false);
            return new EmptyViewHolder(parent.getContext(), itemView);
        } else if (viewType == 1) {
            // The all-product layout is shared by several view types, which then differ only in
            // the holder class that fills it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new NormalProductViewHolder(itemView, callback);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_single_bangdan, parent, false);
            return new BangDanViewHolder(itemView, callback);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_buyer_show, parent, false);
            return new BuyerShowViewHolder(itemView, callback);
        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_coupon_layout, parent, false);
            return new CouponFloorHolder(itemView, callback);
        } else if (viewType == 6) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_duration, parent, false);
            return new DurianVideoViewHolder(itemView, callback);
        } else if (viewType == 7) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_live_layout, parent, false);
            return new LiveViewHolder(itemView, callback);
        } else if (viewType == 8) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new AnytimeProductViewHolder(itemView, callback);
        } else if (viewType == 9) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new CarrefourBannerHolder(itemView, callback);
        } else if (viewType == 10) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new ChannelItemHolder(itemView, callback);
        } else if (viewType == 11) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new OftenBuyItemHolder(itemView, callback);
        } else if (viewType == 12) {
            // Pin-buy floors use their own layout rather than the shared all-product one.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_pinbuy_product, parent, false);
            return new PinBuyViewHolder(itemView, callback);
        } else if (viewType == 13) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new ProductPlaceViewHolder(itemView, callback);
        } else if (viewType == 14) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new ProductRankingListHolder(itemView, callback);
        } else if (viewType == 15) {
            // Vegetable floors also get a dedicated layout, unlike most product floors here.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_vegetable_product, parent, false);
            return new VegetableHolder(itemView, callback);
        } else if (viewType == 16) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_super_layout, parent, false);
            return new SuperHolder(itemView, callback);
        } else if (viewType == 17) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_tuwen, parent, false);
            return new TuwenHolder(itemView, callback);
        } else if (viewType == 18) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_fruits_layout, parent, false);
            return new FruitsViewHolder(itemView, callback);
        } else if (viewType == 19) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_new_person_coupon_layout, parent, false);
            return new NewPersonCouponViewHolder(itemView, callback);
        } else if (viewType == 20) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_new_person_goods_layout, parent, false);
            return new NewPersonGoodsViewHolder(itemView, callback);
        } else if (viewType == 21) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new ShopsViewHolder(itemView, callback);
        } else if (viewType == 22) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_trade_dispute_layout, parent, false);
            return new TradeDisputeHolder(itemView, callback);
        } else if (viewType == 23) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_wayward_pay_layout, parent, false);
            return new WaywardPayHolder(itemView, callback);
        } else if (viewType == 24) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_stream_whale_hi_layout, parent, false);
            return new WhaleHiHolder(itemView, callback);
        } else if (viewType == 25) {
            // Ad floors reuse the shared all-product layout, so the AdViewHolder's views come from
            // the same file as the normal product floor.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myebuy_feed_floor_all_product, parent, false);
            return new AdViewHolder(itemView, callback);
        }
        return null;
    }

    /**
     * Adds the given elements after whatever is already present without dropping anything, so it
     * must be called before addNoMoreFooter; the whole list is redrawn rather than only the new
     * range.
     */
    public void appendItems(List<FeedStreamDataProvider> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4653, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // addAll appends at the end of the list; any footer already in place therefore ends up
        // before the new items.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; a caller that changes it must call a notify
     * method itself, because none of the notify calls in this class run on such a change. No
     * PatchProxy check guards this method.
     */
    public List<FeedStreamDataProvider> getItems() {
        return items;
    }

    /**
     * Removes one floor and shifts later ones up, notifying only the affected range instead of
     * redrawing the whole list.
     */
    public void removeItem(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 4656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the upper bound is checked, so an index at or past the end is ignored and nothing
        // is notified.
        if (index < items.size()) {
            items.remove(index);
            // Lets the RecyclerView animate the single removal at its old position.
            notifyItemRemoved(index);
            // Later holders now sit one position earlier and were bound with their old position,
            // so they are rebound. With 5 items and index 2, the list drops to 4, and the range
            // starts at 2 with count 4 - 2 = 2, covering positions 2 and 3.
            notifyItemRangeChanged(index, items.size() - index);
        }
    }
}
