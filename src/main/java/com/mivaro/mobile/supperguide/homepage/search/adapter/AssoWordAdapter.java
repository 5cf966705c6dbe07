/*
 * Feeds an AdapterView with suggested keywords and shows at most the first ten entries of the list
 * it holds. getView binds each word to a recycled row. When that row's layout is tapped, the word
 * and its position go to the ISkipSearchResult from the constructor, along with an empty tag
 * string. setData swaps the list and redraws through notifyDataSetChanged.
 */
package com.mivaro.mobile.supperguide.homepage.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.search.bean.ISkipSearchResult;

import java.util.List;

/**
 * 自动联想关键字适配器
 *
 */
public class AssoWordAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private ISkipSearchResult searchResult;
    private OnAssoWordClickListener listener;

    public AssoWordAdapter(Context context, List<String> data, ISkipSearchResult searchResult) {
        this.mContext = context;
        this.mData = data;
        this.searchResult = searchResult;
    }

    public void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at ten: 25 suggestions give 10, so only positions 0 to 9 are
        // requested, and a null or empty list gives 0.
        return GeneralUtils.isNotNullOrZeroSize(mData) ? (mData.size() < 10 ? mData.size() : 10) : 0;
    }

    @Override
    public String getItem(int position) {
        // Reads the held list directly at the given position; null is returned only when the list
        // check fails.
        return GeneralUtils.isNotNullOrZeroSize(mData) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AssoWordViewHolder holder = null;
        if (convertView == null) {
            holder = new AssoWordViewHolder();
            // Inflating against parent with attachToRoot false keeps the row's layout params from
            // the parent while leaving the view unattached for the adapter to return.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asso_word, parent, false);
            holder.wordText = (TextView) convertView.findViewById(R.id.tv_asso_word);
            holder.wordLayout = (LinearLayout) convertView.findViewById(R.id.ll_word);
            convertView.setTag(holder);
        } else {
            holder = (AssoWordViewHolder) convertView.getTag();
        }
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            holder.wordText.setText(mData.get(position));
        }
        // The listener is replaced on every bind because a recycled row still carries the listener
        // of its previous position; capturing the final position makes each tap report the row now
        // shown.
        holder.wordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchResult != null) {
                    searchResult.toSearchResult("", getItem(position), position);
                }
            }
        });
        return convertView;
    }

    static class AssoWordViewHolder {
        TextView wordText;
        LinearLayout wordLayout;
    }

    public void setOnAssoWordClickListener(OnAssoWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Item点击事件
     *
     */
    public interface OnAssoWordClickListener {
    }
}
