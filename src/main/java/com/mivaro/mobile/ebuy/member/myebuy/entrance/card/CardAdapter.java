/*
 * Drives the top-level list of cards. Each CardItem subclass maps to a view-type number, that
 * number picks a holder class and layout, and onBindViewHolder hands the item to whichever holder
 * class it meets. getItemViewType and onCreateViewHolder must stay in step, so a new card class
 * needs a number in the first and a case in the second. The listener given to setListener reaches
 * only CouponCardViewHolder, and only when a row is bound.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardA;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardB;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardC;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardD;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardE;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardF;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardJ;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardK;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon.CouponCardL;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own card list, never null; setItems refills it.
     */
    private List<CardItem> items = new ArrayList<>();
    /**
     * Null until setListener is called. Each bind passes the value current at that moment, so
     * setting it after rows are bound affects only later binds.
     */
    private QuanClickListener listener;

    public CardAdapter(){

    }

    /**
     * Replaces all cards and redraws everything; a null list leaves zero cards.
     */
    public void setItems(List<CardItem> items){
        this.items.clear();
        if(items != null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CardItem item = items.get(position);
        if(item instanceof  CouponCardA){
            return 1;
        }else if(item instanceof  CouponCardB){
            return 2;
        }else if(item instanceof CouponCardC){
            return 9;
        }else if(item instanceof  CouponCardE){
            return 3;
        }else if(item instanceof  CouponCardF){
            return 4;
        }else if(item instanceof  CouponCardD){
            return 5;
        }else if(item instanceof  CouponCardK){
            return 6;
        }else if(item instanceof  CouponCardJ){
            return 7;
        }else if(item instanceof CouponCardL){
            return 8;
        }
        // Cards of any other class fall back to the RecyclerView default view type, 0.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position < 0 || position > items.size()){
            return ;
        }
        // Dispatch goes by holder class in this order, and the first match binds.
        // AssetsCardViewHolder2 and AssetsGridCardViewHolder are bound through bindData; the
        // others use bind, and only CouponCardViewHolder also gets the listener.
        if(holder instanceof  StaggeredTwoColumnCardHolder){
            ((StaggeredTwoColumnCardHolder)holder).bind(items.get(position));
        }else  if(holder instanceof  StaggeredThreeColumnCardHolder){
            ((StaggeredThreeColumnCardHolder)holder).bind(items.get(position));
        }else if(holder instanceof  GridCardHolder){
            ((GridCardHolder)holder).bind(items.get(position));
        }
        else if(holder instanceof CouponCardViewHolder){
            ((CouponCardViewHolder)holder).bind(items.get(position), listener);
        }
        else if(holder instanceof ImageCardViewHolder){
            ((ImageCardViewHolder)holder).bind(items.get(position));
        }
        else if(holder instanceof MainCardViewHolder){
            ((MainCardViewHolder)holder).bind(items.get(position));
        }else if(holder instanceof  AssetsCardViewHolder2){
            ((AssetsCardViewHolder2)holder).bindData(items.get(position));
        }
        else if( holder instanceof  AssetsCardViewHolder){
            ((AssetsCardViewHolder)holder).bind(items.get(position));
        }else if( holder instanceof  AssetsGridCardViewHolder){
            ((AssetsGridCardViewHolder)holder).bindData(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The cases mirror getItemViewType: 1 A, 2 B, 3 E, 4 F, 5 D, 6 K, 7 J, 8 L, 9 C. Several
        // holders share one layout: type-1 layout for 1, 4, 5 and 6, and type-2 layout for 2 and
        // 8.
        switch (viewType) {
            case 1:
                return new StaggeredTwoColumnCardHolder(context, LayoutInflater.from(context)
                        .inflate(R.layout.myebuy_card_assets_type1_layout,
                                parent, false));
            case 2:
                return new StaggeredThreeColumnCardHolder(context, LayoutInflater.from(context)
                        .inflate(R.layout.myebuy_card_assets_type2_layout,
                                parent, false));
            case 3:
                //卡劵
                return new CouponCardViewHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_coupon_layout, parent, false));
            case 4:
                return new ImageCardViewHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type1_layout, parent, false));
            case 5:
                return new MainCardViewHolder(context,LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type1_layout, parent, false));
            case 6:
                return new AssetsCardViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type1_layout, parent, false));
            case 7:
                return new AssetsCardViewHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type3_layout, parent, false));
            case 8:
                return new AssetsGridCardViewHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type2_layout, parent, false));
            case 9:
                return new GridCardHolder(context, LayoutInflater.from(context).inflate(R.layout.myebuy_card_assets_type4_layout, parent, false));
            default:
                break;
        }

        return null;
    }

    /**
     * Store it before setItems so the first binds of coupon cards already receive it.
     */
    public void setListener(QuanClickListener listener) {
        this.listener = listener;
    }


}
