/*
 * Binds a list of ParamSpecs into RecyclerView rows that show each spec name and track one
 * selected row. The adapter keeps the selected index in currentPosition. A click stores the row's
 * position, reports the item to the registered OnOldForNewSpecsListener and redraws every row.
 * Each bind and each focus change calls itemIsSelected, which picks the background, text colour
 * and check icon from two inputs: whether the row holds focus and whether it is the selected row.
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
import com.mivaro.mobile.supperguide.oldfornew.model.ParamSpecs;

import java.util.ArrayList;
import java.util.List;

public class SpecsRvTextAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData; setData later replaces it
     * with the caller's own list rather than a copy.
     */
    private List<ParamSpecs> mDatas = new ArrayList<ParamSpecs>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Index of the selected row, or -1 when none is selected; only a click or initCurrentPosition
     * changes it.
     */
    private int currentPosition = -1;
    private OnOldForNewSpecsListener onOldForNewSpecsListener;


    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnOldForNewSpecsListener(OnOldForNewSpecsListener mOnOldForNewSpecsListener) {
        this.onOldForNewSpecsListener = mOnOldForNewSpecsListener;
    }

    public SpecsRvTextAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * When GeneralUtils.isNullOrZeroSize accepts the list, this returns early and the old rows
     * stay on screen.
     */
    public void setData(List<ParamSpecs> datas) {
        if (GeneralUtils.isNullOrZeroSize(datas)){
            return;
        }
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the selection without notifying, so rows keep their old look until the next bind or
     * redraw.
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

    /**
     * Every bind installs both listeners again, and they capture this bind's position, so a
     * recycled view reports the row it was last bound to.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ParamSpecs item = mDatas.get(position);
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.title.setText(item.getName());
        if (currentPosition == position) {
            itemIsSelected(viewHolder, true);
        } else {
            itemIsSelected(viewHolder, false);
        }
        // Both branches make the same calls: any focus gain or loss restyles the row, since
        // itemIsSelected reads hasFocus itself.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (currentPosition == position) {
                        itemIsSelected(viewHolder, true);
                    } else {
                        itemIsSelected(viewHolder, false);
                    }
                } else {
                    if (currentPosition == position) {
                        itemIsSelected(viewHolder, true);
                    } else {
                        itemIsSelected(viewHolder, false);
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the position before notifyDataSetChanged lets the rebind highlight only
                // the clicked row; for example, clicking row 2 while row 0 was selected moves the
                // check icon from row 0 to row 2. A listener must have been set beforehand.
                currentPosition = position;
                onOldForNewSpecsListener.onClick(item,position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Focused rows get shape_ff8a00_r_18 with white text, and unfocused rows get shape_ffffff_r_18
     * with black text. When flag is true the background is then replaced (shape_ff8a00_nr_18 or
     * bg_yellow_round_corner_18) and the item_select icon is shown; otherwise the icon is hidden.
     */
    private void itemIsSelected(TitleViewHolder holder, boolean flag) {
        //获取焦点
        if (holder.itemView.hasFocus()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_r_18);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
            if (flag) {
                holder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_nr_18);
                holder.itemSelect.setVisibility(View.VISIBLE);
            } else {
                holder.itemSelect.setVisibility(View.GONE);
            }
            //没有获取焦点
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_ffffff_r_18);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
            if (flag) {
                holder.itemView.setBackgroundResource(R.drawable.bg_yellow_round_corner_18);
                holder.itemSelect.setVisibility(View.VISIBLE);
            } else {
                holder.itemSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes every compound drawable from the title.
     */
    private void setPaddingRightNull(TitleViewHolder holder) {
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Loads the drawable by resource id and puts it at the title's right edge, clearing the other
     * three sides.
     */
    private void setPaddingRight(TitleViewHolder holder, int drawable) {
        Drawable rightUnCheck = mContext.getResources().getDrawable(drawable);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, rightUnCheck, null);
    }

    /**
     * Ids equal positions, so an item's id changes when the list shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public ParamSpecs getItem(int index) {
        // Returns null instead of throwing for an index outside 0..size-1, such as -1 or size.
        if (index >= 0 && mDatas != null && index < mDatas.size()) {
            return mDatas.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Implemented by the owner to learn which spec and which row were clicked.
     */
    public interface OnOldForNewSpecsListener {
        void onClick(ParamSpecs item, int position);
    }

    /**
     * Caches the title text and the selection icon so binding does not search the row's views
     * again.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        ImageView itemSelect;
        TextView title;

        private TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            itemSelect = (ImageView) itemView.findViewById(R.id.item_select);
        }
    }


}
