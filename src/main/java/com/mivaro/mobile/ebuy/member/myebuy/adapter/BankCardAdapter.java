/*
 * Shows a list of payment cards for choosing a pay method, with three row kinds picked from each
 * card's type: title rows, an expand/collapse row and selectable card rows. The constructor fills
 * displayedCards from sourceCards, or from altCards when sourceCards is empty. Clicking the expand
 * row swaps displayedCards between those two lists and redraws the whole list. Clicking a card row
 * reports the choice through the listener set by setChangeListener. Each bound expand or card row
 * sends an exposure event through reportExposure, once per card object.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.BankPayTypeDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.BankCardInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every method first asks PatchProxy.proxy whether a patch handles the call; when isSupported
     * is true it returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_TITLE = 0x01;
    private static final int TYPE_OPEN = 0x02;
    private static final int TYPE_BANK = 0x03;

    private Context context;

    private BankPayTypeDialog.BankPayTypeListener listener;
    /**
     * The two alternative contents of displayedCards, kept by reference; their elements are copied
     * into displayedCards on each expand or collapse click.
     */
    private List<BankCardInfo> sourceCards;
    private List<BankCardInfo> altCards;
    /**
     * The list that is actually rendered, and the only one read by getItemCount, getItemViewType
     * and onBindViewHolder.
     */
    private List<BankCardInfo> displayedCards;

    /**
     * sourceCards and altCards must be non-null, since isEmpty and addAll are called on them. With
     * an empty sourceCards and three altCards, the list opens showing those three altCards rows.
     */
    public BankCardAdapter(Context context, List<BankCardInfo> sourceCards, List<BankCardInfo> altCards, boolean
            defaultState) {
        this.context = context;

        displayedCards = new ArrayList<>();
        if (!sourceCards.isEmpty()) {
            displayedCards.addAll(sourceCards);
        } else {
            displayedCards.addAll(altCards);
        }

        this.altCards = altCards;
        this.sourceCards = sourceCards;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4936,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return displayedCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 4935, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The card type alone picks the row kind: "100" gives a title row, "99" the expand row,
        // and anything else a card row, including null, since equals is called on the literal.
        if ("100".equals(displayedCards.get(position).getCardType())) {
            return TYPE_TITLE;
        } else if ("99".equals(displayedCards.get(position).getCardType())) {
            return TYPE_OPEN;
        } else {
            return TYPE_BANK;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this,
                changeQuickRedirect, false, 4938, new Class[]{RecyclerView.ViewHolder.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        final BankCardInfo card = displayedCards.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText(card.getPayChannelName());
        } else if (holder instanceof OpenCardViewHolder) {
            OpenCardViewHolder openCardHolder = (OpenCardViewHolder) holder;
            openCardHolder.openText.setText(card.getPayChannelName());
            // The label decides the expand row's state: a label equal to the
            // myebuy_member_code_open string shows the down arrow, and any other label shows the
            // up arrow.
            if (context.getResources().getString(R.string.myebuy_member_code_open).equals(card
                    .getPayChannelName())) {
                openCardHolder.arrowIcon.setBackgroundResource(R.drawable
                        .login_jt_down);
            } else {
                openCardHolder.arrowIcon.setBackgroundResource(R.drawable
                        .login_jt_up);
            }
            openCardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4939, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears and refills rather than reassigning, so displayedCards stays the same
                    // list object. An "open" label loads altCards and any other label loads
                    // sourceCards; notifyDataSetChanged then redraws every row, since both the
                    // count and the row kinds may change.
                    displayedCards.clear();
                    if (context.getResources().getString(R.string.myebuy_member_code_open).equals
                            (card.getPayChannelName())) {
                        // 需要展开
                        displayedCards.addAll(altCards);
                    } else {
                        displayedCards.addAll(sourceCards);
                    }
                    // The click event uses the same "139" key and the card's pId and point that
                    // reportExposure sends.
                    EventTracker.trackClickTriple("139", card.getpId(),
                            card.getPoint());
                    notifyDataSetChanged();
                }
            });
            reportExposure(card);
        } else if (holder instanceof BankCardViewHolder) {
            BankCardViewHolder bankCardHolder = (BankCardViewHolder) holder;
            // Both branches set the background, so a recycled holder never keeps the previous
            // card's check icon.
            if (card.isDefault()) {
                bankCardHolder.checkIcon.setBackgroundResource(R.drawable
                        .myebuy_address_select_icon);
            } else {
                bankCardHolder.checkIcon.setBackgroundResource(R.drawable
                        .myebuy_address_unselect_icon);
            }
            final String payChannelCode = card.getPayChannelCode();
            final String cardType = card.getCardType();
            //银行卡显示
            if ("BOF".equals(payChannelCode) || "EPP".equals(payChannelCode)) {
                bankCardHolder.codeText.setVisibility(View.GONE);
            } else {
                bankCardHolder.codeText.setVisibility(View.VISIBLE);
                // The raw last card number is kept when the card type is neither "1" nor "2"; for
                // those two types it is inserted into a formatted string resource.
                String cardDesc = card.getLastCardNo();
                if ("1".equals(card.getCardType())) {
                    //借记卡
                    cardDesc = context.getResources().getString(R.string
                            .myebuy_member_code_jjk_card, card.getLastCardNo());
                } else if ("2".equals(card.getCardType())) {
                    //信用卡
                    cardDesc = context.getResources().getString(R.string
                            .myebuy_member_code_xyk_card, card.getLastCardNo());
                }
                bankCardHolder.codeText.setText(cardDesc);
            }
            bankCardHolder.nameText.setText(card.getPayChannelName());
            bankCardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 4940, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Nothing happens without a listener. Clicking the current default card sends
                    // "close" and returns before tracking, so only a change of card produces a
                    // click event.
                    if (listener == null || card.isDefault()) {
                        // 点击已选中的卡时关闭
                        if (listener != null) {
                            listener.changeZiPayType("close", card);
                        }
                        return;
                    }
                    // 点击不同的银行卡更换
                    if ("101".equals(cardType)) {
                        listener.changeZiPayType("02", card);
                    } else {
                        listener.changeZiPayType("01", card);
                    }
                    EventTracker.trackClickTriple("139", card.getpId(),
                            card.getPoint());
                }
            });
            reportExposure(card);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 4937, new Class[]{ViewGroup.class,
                        int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Any viewType other than TYPE_TITLE or TYPE_OPEN falls through to the card row layout.
        LayoutInflater factory = LayoutInflater.from(context);
        if (viewType == TYPE_TITLE) {
            View view = factory.inflate(R.layout.myebuy_adapter_member_pay_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_OPEN) {
            View view = factory.inflate(R.layout.myebuy_adapter_member_pay_open, parent, false);
            return new OpenCardViewHolder(view);
        }
        View view = factory.inflate(R.layout.myebuy_adapter_member_pay_bank, parent, false);
        return new BankCardViewHolder(view);
    }


    /**
     * Click handlers read this field when tapped, not when bound, so it can be set or replaced
     * after the rows are shown.
     */
    public void setChangeListener(BankPayTypeDialog.BankPayTypeListener changeListener) {
        this.listener = changeListener;
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public ImageView checkIcon;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.bank_name);
            codeText = (TextView) itemView.findViewById(R.id.bank_code);
            checkIcon = (ImageView) itemView.findViewById(R.id.bank_check);
        }
    }

    class OpenCardViewHolder extends RecyclerView.ViewHolder {
        public TextView openText;
        public ImageView arrowIcon;

        public OpenCardViewHolder(View openView) {
            super(openView);
            openText = (TextView) openView.findViewById(R.id.pay_open);
            arrowIcon = (ImageView) openView.findViewById(R.id.pay_jt);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TitleViewHolder(View titleView) {
            super(titleView);
            titleText = (TextView) titleView.findViewById(R.id.pay_title);
        }
    }

    /**
     * The exposure flag lives on the BankCardInfo itself, so rebinding or scrolling the same
     * object back into view sends nothing again, while a new object with the flag unset is
     * reported. Null cards are ignored.
     */
    private void reportExposure(BankCardInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this,
                changeQuickRedirect, false, 4934, new Class[]{BankCardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || info.isExposure()) {
            return;
        }
        info.setExposure(true);
        EventTracker.trackExposureTriple("139", info.getpId(), info.getPoint());
    }
}
