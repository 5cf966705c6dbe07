/*
 * Backs a list of selectable cards. setDetailList copies models into cardList, and getView binds
 * each row: balance, name cut to 7 characters, and enabled or greyed style from catalog and choose
 * status. A row click flips that card between status 01 and 02, then rebuilds currentSelectionList
 * from the card numbers of all status-01 cards and passes it to the registered listener. When the
 * click leaves nothing selected, every 01 or 02 card is reset to 02 with its usable flag turned
 * back on, and the list is redrawn. setDetailList does not call notifyDataSetChanged itself.
 */
package com.mivaro.mobile.epa.sncard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.common.SNCardConfig;
import com.mivaro.mobile.epa.sncard.model.ChooseCardListModel;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡列表适配器
 */
public class ChooseCardAdapter extends BaseAdapter {

    /**
     * Hook that Robust sets when a patch is loaded; while it is null, each PatchProxy guard falls
     * through to the original method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private List<ChooseCardListModel> cardList = new ArrayList<>();
    private LayoutInflater inflater;
    private IChooseCardSelectionListener iChooseCardSelectionListener;
    /**
     * The same list instance is cleared and refilled on every row click and handed to the listener
     * each time, so what the listener holds changes on the next click.
     */
    private List<String> currentSelectionList = new ArrayList<>();

    public ChooseCardAdapter(Context context) {
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17065, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17066, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Out-of-range positions, negative or past the end, give null instead of throwing; for
        // example, position 3 with 3 cards returns null.
        if (cardList.size() > position && position >= 0) {
            return cardList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids do not stay with a card after setDetailList
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17067, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled convertView
        // already carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sncard_choose_card_item, parent, false);
            holder = new ViewHolder();
            holder.rlChooseParent = (RelativeLayout) convertView.findViewById(R.id.choose_item_parent);
            holder.ivChoose = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tvChooseInconformity = (TextView) convertView.findViewById(R.id.tv_choose_inconformity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this lookup has no range check and relies on the list passing positions
        // below getCount.
        final ChooseCardListModel model = cardList.get(position);
        // A balance of "12.50" is shown as "￥12.50".
        holder.tvMoney.setText(String.format("￥%s", model.getCardBalance()));
        holder.tvCategory.setText(SNCardUtil.getMaxLengthString(model.getCardCatalogName(), 7));            // 卡名称显示，由于可能是富文本。提供长度截取接口
        // A catalog value other than 0 or 1 leaves the enabled state the recycled row already had.
        if (model.getCardCatelog().equals(SNCardConfig.CARD_CATELOG_ZERO)) {                                    // 0-消费卡 ,1-投资理财卡
            holder.tvCategory.setEnabled(false);
        } else if (model.getCardCatelog().equals(SNCardConfig.CARD_CATELOG_ONE)) {
            holder.tvCategory.setEnabled(true);
        }
        // If neither branch matches, for example status 03, the check keeps the selected state
        // left by the recycled row.
        if (model.isChooseStatusOne(model)) {                                                                   //选择状态  01：可选   02：不选    03：不可选
            holder.ivChoose.setSelected(true);                                                                  // 选中使用状态
        } else if (model.isChooseStatusTwoAndUse(model)) {                                                      // 未选中且可用
            holder.ivChoose.setSelected(false);
        }
        // Status 03, or status 02 that isChooseStatusTwoAndDisable reports as unusable, greys the
        // row; setFlagDisable then shows the inconformity badge only for 03.
        if (model.isChooseStatusThree(model) || model.isChooseStatusTwoAndDisable(model)) {                     // 不可选或者不可用
            setFlagDisable(holder, model, true);
        } else {
            setFlagDisable(holder, model, false);
        }
        // Final copy so the click listener can restyle this row's views.
        final ViewHolder holder1 = holder;
        holder.rlChooseParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this refers to the listener object rather than
                // the adapter, so the patch guard receives the listener.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17070, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggle: a selected (01) card becomes 02, and any other status becomes 01.
                if (model.isChooseStatusOne(model)) {
                    model.setChooseStatus(SNCardConfig.CHOOSE_STATUS_TWO);
                } else {
                    model.setChooseStatus(SNCardConfig.CHOOSE_STATUS_ONE);
                }
                // Rebuilt from scratch in cardList order; cards A(01), B(02) and C(01) give A's
                // and C's card numbers.
                currentSelectionList.clear();
                for (ChooseCardListModel chooseCardListModel : cardList) {
                    if (chooseCardListModel.isChooseStatusOne(chooseCardListModel)) {
                        currentSelectionList.add(chooseCardListModel.getCardNo());
                    }
                }
                if (iChooseCardSelectionListener != null) {
                    iChooseCardSelectionListener.chooseCardList(currentSelectionList);
                }
                // When the click cleared the last selection, 03 cards are left alone. Every other
                // 01 or 02 card becomes 02, and any with usable flag 0 is set to 1, so cards
                // greyed out as unusable become pickable again.
                if (currentSelectionList.size() <= 0) {                              // 说明没有选中的卡
                    for (ChooseCardListModel chooseCardListModel : cardList) {
                        if (chooseCardListModel.isChooseStatusOne(chooseCardListModel)
                            || chooseCardListModel.isChooseStatusTwo(chooseCardListModel)) {
                            chooseCardListModel.setChooseStatus(SNCardConfig.CHOOSE_STATUS_TWO);
                            if (chooseCardListModel.getUsableFlag().equals(SNCardConfig.CHOOSE_USABLE_FLAG_DISABLE)) {
                                chooseCardListModel.setUsableFlag(SNCardConfig.CHOOSE_USABLE_FLAG_USE);
                            }
                        }
                    }
                    // Restyles the clicked row at once; notifyDataSetChanged then rebinds every
                    // visible row from the reset models.
                    setFlagDisable(holder1, model, false);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Applies the disabled or normal look to one row. getView calls it before setting the click
     * listener.
     */
    private void setFlagDisable(final ViewHolder holder, final ChooseCardListModel model, boolean disableFlag) {
        if (PatchProxy.proxy(new Object[]{holder, model, new Byte(disableFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17068, new Class[]{ViewHolder.class, ChooseCardListModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (disableFlag) {                                   // 选择状态为不可选或者不可用（余额不足）
            holder.tvMoney.setEnabled(false);
            holder.ivChoose.setImageResource(R.drawable.sncard_card_unable);
            holder.tvCategory.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sncard_choose_item_category_three_bg));
            holder.rlChooseParent.setEnabled(false);
            // A disabled view that is still clickable absorbs touches without calling its
            // OnClickListener, so greyed rows cannot be toggled.
            holder.rlChooseParent.setClickable(true);
            if (model.isChooseStatusThree(model)) {
                holder.tvChooseInconformity.setVisibility(View.VISIBLE);                                 // 不可用显示牌子
            } else {
                holder.tvChooseInconformity.setVisibility(View.GONE);
            }
        } else {                                                                                        // 选择状态为可选
            holder.tvMoney.setEnabled(true);
            holder.ivChoose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sncard_choose_item_card_bg));
            holder.tvCategory.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sncard_choose_item_category_bg));
            holder.rlChooseParent.setEnabled(true);
            // For rows bound in getView, the later setOnClickListener call makes the row clickable
            // again.
            holder.rlChooseParent.setClickable(false);
            holder.tvChooseInconformity.setVisibility(View.GONE);
        }
    }

    /**
     * Copies newList's elements into the adapter's own list, so later changes to the caller's list
     * are not seen. The models themselves are shared, and the click handler changes their status
     * and flag in place. A null newList throws from addAll.
     */
    public void setDetailList(List<ChooseCardListModel> newList) {
        if (PatchProxy.proxy(new Object[]{newList}, this, changeQuickRedirect, false, 17069, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        cardList.clear();
        cardList.addAll(newList);
    }

    public void setChooseCardSelectionListener(IChooseCardSelectionListener iChooseCardSelectionListener) {
        this.iChooseCardSelectionListener = iChooseCardSelectionListener;
    }

    /**
     * Called after every row click with the card numbers of all status-01 cards, which may be an
     * empty list.
     */
    public interface IChooseCardSelectionListener {
        void chooseCardList(List<String> currentSelectionList);
    }

    /**
     * Caches the child views found once per inflated row.
     */
    private static class ViewHolder {
        RelativeLayout rlChooseParent;
        ImageView ivChoose;
        TextView tvCategory;
        TextView tvMoney;
        TextView tvChooseInconformity;
    }
}
