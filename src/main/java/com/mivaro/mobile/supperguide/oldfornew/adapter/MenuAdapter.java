/*
 * Lists OldForNewData values as a menu whose chosen row is shown through the view's activated
 * state. Clicks and focus changes both call OnOldForNewClickListener.oneClick and update
 * currentPosition. Clicks also rebind all rows, while focus changes set the activated state
 * directly through the tag map and lastSelectedView. update applies currentPosition each time a
 * row is bound, and each row's tag holds its position so focus events can be compared as strings.
 */
package com.mivaro.mobile.supperguide.oldfornew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuAdapter extends RecyclerView.Adapter {
    private List<OldForNewData> mDatas = new ArrayList<>();
    /**
     * Starts at 0, so the first row binds as activated before any click or focus change.
     */
    private int currentPosition = 0;
    /**
     * Holds the tag of the row that last gained focus under true and the tag of the row that last
     * lost focus under false.
     */
    private Map<Boolean, String> map = new HashMap<>();
    /**
     * The row most recently left activated by a focus change, kept so it can be deactivated when
     * focus moves to a different row.
     */
    private View lastSelectedView = null;
    private Context mContext;
    private OnOldForNewClickListener listener;
    public MenuAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_oldfornew_menu, parent, false);
        MuneViewHolder muneViewHolder = new MuneViewHolder(view);
        return muneViewHolder;
    }

    public void setData(List<OldForNewData> list){
        // Appends to the existing list instead of replacing it and does not notify, so the
        // RecyclerView only shows the new rows after a notify call.
        mDatas.addAll(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MuneViewHolder) {
            final MuneViewHolder viewHolder = (MuneViewHolder) holder;

            final OldForNewData item = mDatas.get(position);
            // The focus listener below reads this tag back as a string.
            viewHolder.itemView.setTag(position);
            if (item != null) {
                viewHolder.title.setText(item.getValue());
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.oneClick(item, position);
                    currentPosition = position;
                    notifyDataSetChanged();
                }
            });
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs on both gaining and losing focus. Moving from row 2 to row 3 reports
                    // row 2 and then row 3, and currentPosition ends at 3 with no rebind.
                    listener.oneClick(item, position);
                    currentPosition = position;
                    map.put(hasFocus,v.getTag().toString());
                    // The tags match when the same row both last gained and last lost focus. If
                    // focus leaves row 3 for a view outside the list, true and false both hold
                    // "3", so row 3 stays activated. Moving from row 2 to row 3 gives "3" and "2",
                    // so the remembered row is deactivated.
                    if (TextUtils.equals(map.get(true), map.get(false))){
                        viewHolder.itemView.setActivated(true);
                       lastSelectedView = v;
                    }else {
                        if (lastSelectedView != null ){
                            lastSelectedView.setActivated(false);
                        }
                    }
                }
            });
            update(viewHolder,position);
        }

    }
    private void update(MuneViewHolder holder, int position){
        if (currentPosition == position) {
            //选中状态
            holder.itemView.setActivated(true);
        } else {
            //未选中状态
            if (holder.itemView.isActivated()) {
                //切换未选中状态
                holder.itemView.setActivated(false);
            }
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnOldForNewClickListener(OnOldForNewClickListener onOldForNewClickListener){
        this.listener = onOldForNewClickListener;
    }
    /**
     * 点击左侧左边-激活事件
     */
    public interface OnOldForNewClickListener {
        void oneClick(OldForNewData oldForNewData, int position);
    }
    private class MuneViewHolder extends RecyclerView.ViewHolder{
        TextView title;

        private MuneViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
