/*
 * Shows a list of ParamFunc names as selectable rows and tracks at most one chosen row in
 * currentPosition, where -1 means none is chosen. Clicking a row records its position, reports it
 * through OnOldForNewFunListener and rebinds every row, so only that row shows the itemSelect
 * marker. Each row's look comes from itemIsSelected, which combines two facts: whether the row
 * holds focus and whether it is the chosen row. The focus listener reruns that check, so the
 * styling follows focus as it moves.
 */
package com.mivaro.mobile.supperguide.oldfornew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.oldfornew.model.ParamFunc;

import java.util.ArrayList;
import java.util.List;

public class FunRvTextAdapter extends RecyclerView.Adapter{
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called; setData later
     * replaces this reference with the caller's list rather than filling this one.
     */
    private List<ParamFunc> mDatas = new ArrayList<>();
    /**
     * -1 matches no adapter position, so no row is marked selected until a click sets it.
     */
    private int currentPosition = -1;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnOldForNewFunListener onOldForNewFunListener;
    public interface OnOldForNewFunListener{
        void onClick(ParamFunc paramFunc, int position);
    }
    public void setOnOldForNewFunListener(OnOldForNewFunListener onOldForNewFunListener){
        this.onOldForNewFunListener = onOldForNewFunListener;
    }

    public  FunRvTextAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public  void setData(List<ParamFunc> list){
        // A null or empty list is ignored and the rows already shown stay in place, so this method
        // cannot clear the list.
        if (GeneralUtils.isNullOrZeroSize(list)){
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }
    /**
     * Clears the selection without calling notifyDataSetChanged, so rows already bound keep their
     * selected look until they are rebound or their focus changes.
     */
    public void initCurrentPosition(){
        currentPosition = -1;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_fm_oldfornew2, parent, false);
        RecyclerView.ViewHolder holder = new TitleViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both listeners below capture position as final; notifyDataSetChanged rebinds every row,
        // so each listener is replaced with a fresh captured value.
        final ParamFunc paramFunc = mDatas.get(position);
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.title.setText(paramFunc.getName());
        if (currentPosition == position){
            itemIsSelected(viewHolder,true);
        }else {
            itemIsSelected(viewHolder,false);
        }
        // Both branches make the same check, so on gaining or losing focus the row is restyled
        // from its current focus state and from whether currentPosition equals its position.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (currentPosition == position){
                        itemIsSelected(viewHolder,true);
                    }else {
                        itemIsSelected(viewHolder,false);
                    }
                }else {
                    if (currentPosition == position){
                        itemIsSelected(viewHolder,true);
                    }else {
                        itemIsSelected(viewHolder,false);
                    }
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before notifyDataSetChanged so that the rebind moves the marker: selecting
                // row 3 while row 1 was chosen rebinds row 1 without itemSelect and row 3 with it.
                currentPosition = position;
                onOldForNewFunListener.onClick(paramFunc,position);
                notifyDataSetChanged();
            }
        });
    }
    /**
     * isFocus here means "is the chosen row"; real focus is read from hasFocus. This gives four
     * looks: focused and unfocused rows get different background and text color resources, and a
     * chosen row then swaps to a second background and shows itemSelect, while other rows hide it.
     */
    private void itemIsSelected(TitleViewHolder holder, boolean isFocus){
        // hasFocus is true when the row view or any of its descendants holds focus.
        if (holder.itemView.hasFocus()){
            holder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_r_18);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
            if (isFocus){
                holder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_nr_18);
                holder.itemSelect.setVisibility(View.VISIBLE);
            }else {
                holder.itemSelect.setVisibility(View.GONE);
            }
        }else {
            holder.itemView.setBackgroundResource(R.drawable.shape_ffffff_r_18);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
            if (isFocus){
                holder.itemView.setBackgroundResource(R.drawable.bg_yellow_round_corner_18);
                holder.itemSelect.setVisibility(View.VISIBLE);
            }else {
                holder.itemSelect.setVisibility(View.GONE);
            }
        }
    }
    private void setPaddingRightNull(TitleViewHolder holder){
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }
    private void setPaddingRight(TitleViewHolder holder,int drawableId){
        Drawable drawable = mContext.getResources().getDrawable(drawableId);
       holder.title.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public ParamFunc getItem(int position){
        // Returns null instead of throwing for a negative or past-the-end position, such as
        // getItem(-1) while nothing is selected.
        if (position < 0 || mDatas == null || position >= mDatas.size()){
            return null;
        }
        return mDatas.get(position);
    }
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Finds the title and marker views once at creation, so binding does not search the layout
     * again.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView itemSelect;

        private TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            itemSelect = itemView.findViewById(R.id.item_select);
        }
    }
}
