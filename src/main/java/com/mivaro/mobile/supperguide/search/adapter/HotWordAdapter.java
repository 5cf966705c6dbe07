/*
 * Shows hot search words as a list of at most nine cells and turns the focused cell orange with
 * white text. The list comes from the constructor or setData and is kept as given, with no entry
 * added. getView reuses cells through a tagged holder. On each bind it installs a click handler
 * that passes the source tag, word and position to the ISkipSearchResult, and a focus handler that
 * restyles the cell and records its row for getFocusPosition. Each patched method first lets
 * Robust's PatchProxy run a registered patch in its place.
 */
package com.mivaro.mobile.supperguide.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.search.bean.ISkipSearchResult;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private OnHotWordClickListener listener;
    private List<String> wordList;
    /**
     * Last row to gain focus; it starts at 0 and keeps its value after focus leaves.
     */
    private int focusPosition;
    private ISkipSearchResult searchResult;


    public HotWordAdapter(Context context, List<String> hotList, ISkipSearchResult skipSearchResult) {
        this.mContext = context;
        this.searchResult = skipSearchResult;
        this.wordList = hotList;
    }

    public void setData(List<String> wordList) {
        if (PatchProxy.proxy(new Object[]{wordList}, this, changeQuickRedirect, false, 31504, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is held by reference, and nothing in this class changes it.
        this.wordList = wordList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31505, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            // For example, 12 words show 9 cells, 5 words show 5, and a null or empty list shows
            // none.
            if (wordList.size() >= 9) {
                return 9;
            }
            return wordList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31506, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null for a null or empty list; otherwise position must be below the list size.
        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            return wordList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 31507, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        final HotWordViewHolder holder;
        // Inflates and tags a holder only for a new cell; recycled cells reuse the tagged
        // TextView.
        if (convertView == null) {
            holder = new HotWordViewHolder();
            convertView = View.inflate(mContext, R.layout.item_search_word, null);
            holder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
            convertView.setTag(holder);
        } else {
            holder = (HotWordViewHolder) convertView.getTag();
        }

        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            holder.tvWord.setText(wordList.get(position));
        }

        // The handler is set again on every bind, so the captured position matches the row now
        // shown. With no ISkipSearchResult, a click does nothing.
        holder.tvWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31508, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (searchResult != null) {
                    searchResult.toSearchResult("hot_words", getItem(position), position);
                }
            }
        });

        // Every cell shares the same two looks, and the unfocused text colour is the 333333 grey
        // rather than the black the history list uses.
        holder.tvWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31509, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    focusPosition = position;
                    holder.tvWord.setBackgroundResource(R.drawable.bg_radius_4px_ff9900);
                    holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
                } else {
                    holder.tvWord.setBackgroundResource(R.drawable.bg_radius_4px_f5f5f5);
                    holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.pub_color_333333));
                }
            }
        });

        return convertView;
    }

    class HotWordViewHolder {

        TextView tvWord;
    }

    /**
     * Returns the last focused row, or 0 before any row has taken focus.
     */
    public int getFocusPosition() {
        return focusPosition;
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Contract for reporting a chosen hot word; a listener is set through
     * setOnHotWordClickListener.
     */
    public interface OnHotWordClickListener {

        void hotWordClick(String word);
    }
}
