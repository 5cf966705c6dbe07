/*
 * Shows a list of age options, each with a title and a check icon, and keeps track of which one
 * the user picked by clicking. The caller supplies the items through setData and sets a listener
 * that is told which item was clicked and at what position. Selection is held in currentPosition
 * and drawn during binding. After a click the whole list is rebound, so the new item shows as
 * selected and the previous one is cleared. An item's look depends on both whether it is selected
 * and whether its view has focus, so focus changes restyle the item too.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.oldfornew.model.ParamAge;

import java.util.ArrayList;
import java.util.List;

public class AgeRvTextAdapter extends RecyclerView.Adapter {
    /**
     * When a patch is active, each method that checks PatchProxy.proxy returns early if
     * isSupported is true, returning the proxied result where the method has one. Otherwise its
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so that binding and counting work before setData is called.
     */
    private List<ParamAge> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the clicked item; -1 means no item is selected.
     */
    private int currentPosition = -1;
    private OnOldForNewAgeListener onOldForNewAgeListener;

    public AgeRvTextAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    public void setOnOldForNewAgeListener(OnOldForNewAgeListener onOldForNewAgeListener) {
        this.onOldForNewAgeListener = onOldForNewAgeListener;
    }

    public void setData(List<ParamAge> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31229, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored, so the previous items stay on screen and no refresh
        // happens.
        if (GeneralUtils.isNullOrZeroSize(data)) {
            return;
        }
        // The caller's list is kept by reference rather than copied, so later changes to it show
        // up on the next bind.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void initCurrentPosition() {
        currentPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31230, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        View view = mInflater.inflate(R.layout.item_fm_oldfornew2, parent, false);
        RecyclerView.ViewHolder viewHolder = new TitleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31231, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is captured when the item is bound. This stays correct because every click
        // calls notifyDataSetChanged, which rebinds all items.
        final ParamAge model = mDatas.get(position);
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        viewHolder.title.setText(model.getName());
        if (currentPosition == position) {
            itemIsSelected(viewHolder,true);
        } else {
            itemIsSelected(viewHolder,false);
        }

        // itemIsSelected reads hasFocus itself, so both branches simply restyle the item for its
        // new focus state.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31237, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    if (currentPosition == position) {
                        itemIsSelected(viewHolder,true);
                    } else {
                        itemIsSelected(viewHolder,false);
                    }
                } else {
                    if (currentPosition == position) {
                        itemIsSelected(viewHolder,true);
                    } else {
                        itemIsSelected(viewHolder,false);
                    }
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31238, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: with item 0 selected, clicking item 2 sets this to 2; after the rebind,
                // item 2 shows the check icon and item 0 hides it.
                currentPosition = position;
                // Precondition: setOnOldForNewAgeListener must have been called before any click,
                // because the listener is used here without a null check.
                onOldForNewAgeListener.onClick(model, position);
                // Rebinds every item, not just the old and new ones, so both are redrawn with
                // their new selection state.
                notifyDataSetChanged();
            }
        });


    }

    /**
     * 是否选中
     * @param selectHolder
     */
    private void itemIsSelected(TitleViewHolder selectHolder,boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{selectHolder,new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31232, new Class[]{TitleViewHolder.class,Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Focus decides the base look, and selection then replaces only the background. Focused
        // items use the orange shapes with white text; unfocused items use white or yellow with
        // black text.
        if (selectHolder.itemView.hasFocus()) {
            selectHolder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_r_18);
            selectHolder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));

            // The text color set above still applies here; only the background changes, to the
            // unrounded orange shape.
            if (isSelected){
                selectHolder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_nr_18);

                selectHolder.itemSelect.setVisibility(View.VISIBLE);
            }else {
                selectHolder.itemSelect.setVisibility(View.GONE);
            }
        } else {
            selectHolder.itemView.setBackgroundResource(R.drawable.shape_ffffff_r_18);
            selectHolder.title.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));

            // An unfocused selected item keeps the black text but gets the yellow rounded
            // background and the check icon.
            if (isSelected){
                selectHolder.itemView.setBackgroundResource(R.drawable.bg_yellow_round_corner_18);
                selectHolder.itemSelect.setVisibility(View.VISIBLE);
            }else {
                selectHolder.itemSelect.setVisibility(View.GONE);
            }
        }


    }


    private void setPaddingRightNull(TitleViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 31233, new Class[]{TitleViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void setPaddingRight(TitleViewHolder holder, int res) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(res)}, this, changeQuickRedirect, false, 31234, new Class[]{TitleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = mContext.getResources().getDrawable(res);
        holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ParamAge getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31235, new Class[]{Integer.TYPE}, ParamAge.class);
        if (proxyResult.isSupported) {
            return (ParamAge) proxyResult.result;
        }
        // Returns null when the position is negative or at least the list size, instead of
        // throwing.
        if (position >= 0 && mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31236, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The item count comes from the list currently held, which is the last non-empty list
        // passed to setData.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Holds the title text and the check icon that itemIsSelected shows or hides.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView itemSelect;

        private TitleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            itemSelect = (ImageView) view.findViewById(R.id.item_select);

        }
    }

    /**
     * Called on each click with the clicked item and its position, after currentPosition is
     * updated and before the list is refreshed.
     */
    public interface OnOldForNewAgeListener {
        void onClick(ParamAge paramAge, int position);
    }
}
