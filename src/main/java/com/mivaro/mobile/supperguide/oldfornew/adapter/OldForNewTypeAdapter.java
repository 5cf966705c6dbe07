/*
 * Shows Type entries as cards with a name and an image, and highlights the card at
 * currentPosition. A click or any focus change on a card reports it through
 * OnOldForNewTypeListener, sets currentPosition to that card and rebinds every card, so the
 * highlight follows focus. Focus changes are first passed to OnOldFocuschangeListener. update
 * applies the highlighted or plain look each time a card is bound.
 */
package com.mivaro.mobile.supperguide.oldfornew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.oldfornew.model.Type;

import java.util.ArrayList;
import java.util.List;

public class OldForNewTypeAdapter extends RecyclerView.Adapter{
    private List<Type> mDatas = new ArrayList<>();
    /**
     * Defaults to 0, so the first card is highlighted until a click, a focus change or
     * setCurrentPosition moves the highlight.
     */
    private int currentPosition = 0;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnOldForNewTypeListener onOldForNewTypeListener;
    private OnOldFocuschangeListener onOldFocuschangeListener;
    public OldForNewTypeAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }
    /**
     * Only stores the value; the cards change the next time they are bound.
     */
    public void setCurrentPosition(int currentPosition){
        this.currentPosition = currentPosition;
    }
    public interface OnOldFocuschangeListener{
        void oldchange(View v, boolean hasFocus);
    }
    /**
     * Despite its name, this registers the focus-change listener, not a click listener.
     */
    public void setOnOldForNewClickListener(OnOldFocuschangeListener onOldFocuschangeListener){
        this.onOldFocuschangeListener = onOldFocuschangeListener;
    }
    public interface OnOldForNewTypeListener{
        void onClick(Type type,int position);
    }
    public void setOnOldForNewTypeListener(OnOldForNewTypeListener onOldForNewTypeListener){
        this.onOldForNewTypeListener = onOldForNewTypeListener;
    }
    public void setData(List<Type> list){
        // A null or empty list is ignored and the previous cards stay; any other list is used
        // directly, not copied.
        if (GeneralUtils.isNullOrZeroSize(list)){
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_oldfornew_type, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Type item = mDatas.get(position);
        // A null entry returns before any binding, so that card keeps the text, image and
        // listeners from whatever it showed before.
        if (item == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.typeName.setText(item.getValue());
        viewHolder.itemView.setFocusable(true);

        String img_url = item.getImgUrl();
        // R.mipmap.default_small is passed as both drawable arguments after the URL and the target
        // view.
        ImageLoaderUtil.getInstance().displayImage(mContext, img_url,viewHolder.typeImg, R.mipmap.default_small,R.mipmap.default_small);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOldForNewTypeListener.onClick(item, position);
                currentPosition = position;
                notifyDataSetChanged();
            }
        });
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. Moving from card 1 to card 2 reports card
                // 1 and then card 2, each with its own rebind, and currentPosition ends at 2.
                onOldFocuschangeListener.oldchange(viewHolder.itemView,hasFocus);
                onOldForNewTypeListener.onClick(item, position);
                currentPosition = position;
                notifyDataSetChanged();
            }
        });
        update(viewHolder,position);
    }

    /** 根据当前item位置，更新卡片视图*/
    private void update(ViewHolder holder,int position){
        // Each branch sets both the background and the text color, so every bind overwrites
        // whatever a recycled card showed before.
        if (currentPosition == position){
            holder.itemView.setBackgroundResource(R.drawable.shape_ff8a00_r_18_solid);
            holder.typeName.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.btn_bg_radius_24px_eeeeee);
            holder.typeName.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
     /**
      * Finds the name and image views once at creation, so binding does not search the layout
      * again.
      */
     class ViewHolder extends RecyclerView.ViewHolder{
         TextView typeName;
         ImageView typeImg;
         private ViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.type_name);
             typeImg = itemView.findViewById(R.id.type_img);
        }
    }
}
