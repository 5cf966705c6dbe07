/*
 * Moves cards between a selected group and an unselected group in response to clicks. The display
 * list cards is rebuilt from the two group lists, with a title row placed before each non-empty
 * group, and each row's card type string picks its row kind. Clicking add on an unselected card or
 * delete on a selected card moves it to the other group and renumbers the selected group's
 * background types. It then rebuilds, redraws everything and notifies the CardChangeListener. All
 * three lists are held by reference, so the caller's lists change with each move.
 */
package com.mivaro.mobile.ebuy.member.myebuy.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.CustomCardDemoViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.card.holder.SelectCardViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.model.CardNewBean;
import com.mivaro.mobile.ebuy.member.myebuy.customcard.ui.CardChangeListener;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.concurrent.CopyOnWriteArrayList;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After every add or delete, each entry's background type is reset to 1 for the first, 3 for
     * the last and 2 for any card between.
     */
    private CopyOnWriteArrayList<CardNewBean> selectedCards;
    private CopyOnWriteArrayList<CardNewBean> unselectedCards;
    /**
     * Flattened display list filled by rebuildList; it is the caller's list, cleared and refilled
     * in place.
     */
    private CopyOnWriteArrayList<CardNewBean> cards;
    private CardChangeListener listener;
    private Context context;

    public CardListAdapter(Context context, CopyOnWriteArrayList<CardNewBean> cards, CopyOnWriteArrayList<CardNewBean> selectedCards,
                           CopyOnWriteArrayList<CardNewBean> unselectedCards) {
        this.context = context;
        this.selectedCards = selectedCards;
        this.unselectedCards = unselectedCards;
        this.cards = cards;
        // Filling the display list here means the first layout already shows the titles and both
        // groups.
        rebuildList();
    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Card type maps to view type: "1" and "2" are title rows sharing view type 0, "3" is a
        // selected card (2) and "4" an unselected card with an add action (3).
        String cardType = cards.get(position).getCardType();
        if ("1".equals(cardType) || "2".equals(cardType)) {
            return 0;
        } else if ("3".equals(cardType)) {
            return 2;
        } else if ("4".equals(cardType)) {
            return 3;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardTitleHolder) {
            String cardType = cards.get(position).getCardType();
            // Only the selected-group title shows the description view; INVISIBLE on the other
            // title still keeps its space in the layout.
            if ("1".equals(cardType)) {
                ((CardTitleHolder) holder).titleView.setText(R.string.myebuy_custom_new_card_select);
                ((CardTitleHolder) holder).descView.setVisibility(View.VISIBLE);
            } else if ("2".equals(cardType)) {
                ((CardTitleHolder) holder).titleView.setText(R.string.myebuy_custom_new_card_unselect);
                ((CardTitleHolder) holder).descView.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof SelectCardViewHolder) {
            bindSelectCard((SelectCardViewHolder) holder, position);
        } else if (holder instanceof CustomCardDemoViewHolder) {
            bindAddCard((CustomCardDemoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_title, parent, false);
                return new CardTitleHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_select_card, parent, false);
                return new SelectCardViewHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_custom_demo, parent, false);
                return new CustomCardDemoViewHolder(view);
            default:
                break;
        }
        return null;
    }

    public void setListener(CardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; the rows change after rebuildList and a notify call.
     */
    public void setSelectedCards(CopyOnWriteArrayList<CardNewBean> selectedCards) {
        this.selectedCards = selectedCards;
    }

    // Each non-empty group is preceded by a title row ("1" selected, "2" unselected)
    public void rebuildList() {
        // Example: two selected cards and one unselected card give five rows: title "1", the two
        // selected cards, title "2", then the unselected card.
        cards.clear();
        if (!selectedCards.isEmpty()) {
            // Title rows are fresh beans that carry only a type, created again on every rebuild.
            CardNewBean titleSelected = new CardNewBean();
            titleSelected.setCardType("1");
            cards.add(titleSelected);
            cards.addAll(selectedCards);
        }
        if (!unselectedCards.isEmpty()) {
            CardNewBean titleUnselected = new CardNewBean();
            titleUnselected.setCardType("2");
            cards.add(titleUnselected);
            cards.addAll(unselectedCards);
        }
    }

    private void bindAddCard(CustomCardDemoViewHolder holder, int position) {
        // The card is captured as final so the click handler acts on the bean shown at bind time,
        // not on whatever that position holds later.
        final CardNewBean card = cards.get(position);
        holder.actionButton.setText(R.string.myebuy_custom_new_card_add);
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "3" makes the moved card render as a selected row after the rebuild.
                card.setCardType("3");
                selectedCards.add(card);
                // Background type: 1 first, 3 last, 2 middle
                int length = selectedCards.size();
                // Example with three selected cards: types 1, 2, 3. With one card the first check
                // wins and it gets 1, so a lone card is never marked as last.
                for (int i = 0; i < length; i++) {
                    CardNewBean card = selectedCards.get(i);
                    if (i == 0) {
                        card.setBackgroundType(1);
                    } else if (i == (length - 1)) {
                        card.setBackgroundType(3);
                    } else {
                        card.setBackgroundType(2);
                    }
                }
                // The loop's own card variable ends with the loop, so this removes the clicked
                // card.
                unselectedCards.remove(card);
                rebuildList();
                // A full refresh is used because rebuildList can add or drop title rows as well as
                // move the card.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCardChanged();
                }
                // Tracked after the move, using the card's point value.
                EventTracker.trackClick("36", card.getPointValue());
            }
        });
        bindDemoCard(holder, card);

        // The exposure flag lives on the bean, so the exposure event fires once per card even when
        // its row is rebound or recycled.
        if (!card.isExposure()) {
            card.setExposure(true);
            EventTracker.trackExposure("36", card.getPointValue());
        }
    }

    private void bindSelectCard(SelectCardViewHolder holder, int position) {
        final CardNewBean card = cards.get(position);
        holder.selectDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "4" turns the card into an unselected row with an add action after the
                // rebuild.
                card.setCardType("4");
                unselectedCards.add(card);
                selectedCards.remove(card);

                // Renumbering after removal lets the new first or last card take the end
                // background. An empty group skips the loop, and rebuildList then drops its title
                // row.
                int length = selectedCards.size();
                for (int i = 0; i < length; i++) {
                    CardNewBean card = selectedCards.get(i);
                    if (i == 0) {
                        card.setBackgroundType(1);
                    } else if (i == (length - 1)) {
                        card.setBackgroundType(3);
                    } else {
                        card.setBackgroundType(2);
                    }
                }

                rebuildList();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCardChanged();
                }
            }
        });

        // With no icon url the image is cleared and the default icon is set as the background, so
        // a recycled holder does not keep the previous card's icon.
        if (!TextUtils.isEmpty(card.getIconUrl())) {
            Meteor.with(context).loadImage(card.getIconUrl(), holder.selectIcon, R.drawable.myebuy_default_icon_card);
        } else {
            holder.selectIcon.setImageDrawable(null);
            holder.selectIcon.setBackgroundResource(R.drawable.myebuy_default_icon_card);
        }
        // The delete line is hidden only on the card with background type 3, the last one in the
        // group.
        if (card.getBackgroundType() == 3) {
            holder.selectDeleteLine.setVisibility(View.GONE);
        } else {
            holder.selectDeleteLine.setVisibility(View.VISIBLE);
        }
        holder.selectName.setText(card.getCardName());
        // Background type picks the row drawable: types 1 and 3 each get one of the two corner
        // drawables, and any other value gets plain white.
        if (card.getBackgroundType() == 1) {
            holder.mainLayout.setBackgroundResource(R.drawable.member_bg_btn_ffffff_24px_0px_24px_0px_corner);
        } else if (card.getBackgroundType() == 3) {
            holder.mainLayout.setBackgroundResource(R.drawable.member_bg_btn_ffffff_0px_24px_0px_24px_corner);
        } else {
            holder.mainLayout.setBackgroundResource(R.color.white);
        }
    }

    private void bindDemoCard(CustomCardDemoViewHolder holder, CardNewBean card) {
        // A null card leaves the holder's views unchanged.
        if (card == null) {
            return;
        }
        holder.cardName.setText(card.getCardName());
        Meteor.with(context).loadImage(card.getImgUrl(), holder.demoIcon);
    }

    private class CardTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;

        CardTitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_custom_title_tv);
            descView = (TextView) view.findViewById(R.id.item_custom_desc_tv);
        }
    }
}
