/*
 * Binds search history words into rows of an AdapterView, at most sixteen of them. The list
 * arrives later through setData, because the constructor takes none, and until then getCount
 * returns 0. Each row's text view shows one word. Tapping it calls the ISkipSearchResult from the
 * constructor with the tag "history_words", the word and its position.
 */
package com.mivaro.mobile.supperguide.homepage.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.search.bean.ISkipSearchResult;

import java.util.List;

/**
 * 搜索关键字适配器
 *
 */
public class HistoryWordAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> wordList;
    private ISkipSearchResult searchResult;
    private OnHistoryWordClickListener listener;

    public HistoryWordAdapter(Context context, ISkipSearchResult searchResult) {
        this.mContext = context;
        this.searchResult = searchResult;
    }

    public void setData(List<String> data) {
        wordList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
         // Caps the count at sixteen: 20 words give 16 rows, 5 words give 5, and a null or empty
         // list gives none.
         return GeneralUtils.isNotNullOrZeroSize(wordList) ? (wordList.size() < 16 ? wordList.size() : 16) : 0;
    }

    @Override
    public String getItem(int position) {
        return GeneralUtils.isNotNullOrZeroSize(wordList) ? wordList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryWordViewHolder holder = null;
        if (convertView == null) {
            holder = new HistoryWordViewHolder();
            // Inflated with no parent, so the row's root layout attributes are not resolved
            // against the list and the view comes back detached.
            convertView = View.inflate(mContext, R.layout.item_search_word, null);
            holder.wordText = (TextView) convertView.findViewById(R.id.tv_word);
            convertView.setTag(holder);
        } else {
            holder = (HistoryWordViewHolder) convertView.getTag();
        }
        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            holder.wordText.setText(wordList.get(position));
        }
        // Reassigned on each bind so a recycled row reports its current position rather than the
        // one it was first built for; a null ISkipSearchResult turns taps into no-ops.
        holder.wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchResult != null) {
                   searchResult.toSearchResult("history_words", getItem(position), position);
                }
            }
        });
        return convertView;
    }

    static class HistoryWordViewHolder {
        TextView wordText;
    }

    public void setOnHistoryWordClickListener(OnHistoryWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Item点击事件
     *
     */
    public interface OnHistoryWordClickListener {
    }
}
