/*
 * Shows search history words as a list of at most nine cells, and the last cell is a clear entry
 * that is styled apart and turns orange while focused. setData changes the supplied list in place
 * to put the clear label into the last visible slot, and getCount's cap of nine keeps that slot
 * last. getView binds the text, resets the colours of recycled cells, and wires click and focus
 * handlers for each row. A click passes the source tag, word and position to the
 * ISkipSearchResult, and focus records the row for getFocusPosition. Each patched method first
 * lets Robust's PatchProxy run a registered patch in its place.
 */
package com.mivaro.mobile.supperguide.search.adapter;

import android.content.Context;
import android.view.MotionEvent;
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

public class HistoryWordAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private OnHistoryWordClickListener listener;
    private List<String> wordList;
    /**
     * Last row to gain focus; it starts at 0 and is not cleared when focus leaves.
     */
    private int focusPosition;
    private ISkipSearchResult searchResult;

    /**
     * The list stays null until setData runs, so getCount is 0 and no cell is drawn.
     */
    public HistoryWordAdapter(Context context, ISkipSearchResult skipSearchResult) {
        this.mContext = context;
        this.searchResult = skipSearchResult;
    }

    public void setData(List<String> wordList) {
        if (PatchProxy.proxy(new Object[]{wordList}, this, changeQuickRedirect, false, 31497, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.wordList = wordList;
        // The last visible slot is always the "clear" entry
        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            // Index 8 is the ninth and last visible cell. With 12 words, the ninth word is
            // overwritten by the label and words 10 to 12 stay hidden. With 4 words, the list
            // grows to five entries and the label sits at index 4. A null or empty list gets no
            // label. The caller's list is modified, so it must be mutable, and passing the same
            // short list again adds a second label.
            if (wordList.size() >= 9) {
                wordList.set(8, "清空");
            } else {
                wordList.add("清空");
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31498, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (GeneralUtils.isNotNullOrZeroSize(wordList)) {
            // Nine matches the label slot set in setData, so the label is always the last counted
            // row.
            if (wordList.size() >= 9) {
                return 9;
            }
            return wordList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31499, new Class[]{Integer.TYPE}, String.class);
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 31500, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        final HotWordViewHolder holder;
        // A recycled cell keeps its holder in the tag, so the TextView is looked up only when a
        // cell is first inflated.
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

        // Taps and key presses both arrive here; a touch that slides off or scrolls away clicks
        // nothing. The clear entry is reported the same way, with its label as the word.
        holder.tvWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31501, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (searchResult != null) {
                    searchResult.toSearchResult("history_words", getItem(position), position);
                }
            }
        });

        holder.tvWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 31502, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Every action, the release included, passes on to the view's own handling, which
                // clears the pressed state and reports a real tap once through the click handler.
                return false;
            }
        });

        // The clear cell is recognised by position, not by text. With 5 counted rows, row 4 gets
        // the rounded outline and rows 0 to 3 get the grey 4px background.
        if (position == getCount() - 1) {
            holder.tvWord.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_30px);
        } else {
            holder.tvWord.setBackgroundResource(R.drawable.bg_radius_4px_f5f5f5);
        }
        // Resetting the text colour undoes the white that a recycled cell may keep from an earlier
        // focus.
        holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));

        // Listeners are set again on every bind, so the captured position and holder belong to the
        // row now shown and replace those of the cell's earlier row.
        holder.tvWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31503, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    focusPosition = position;
                    // The last-row test is recomputed on each focus change, so it follows the
                    // value getCount returns at that moment.
                    if (position == getCount() - 1) {
                        holder.tvWord.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_30px);
                    } else {
                        holder.tvWord.setBackgroundResource(R.drawable.bg_radius_4px_ff9900);
                    }
                    holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.pub_color_FFFFFF));
                } else {
                    // Restores the same unfocused look that getView applied to this row.
                    if (position == getCount() - 1) {
                        holder.tvWord.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_30px);
                    } else {
                        holder.tvWord.setBackgroundResource(R.drawable.bg_radius_4px_f5f5f5);
                    }
                    holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.pub_color_000000));
                }
            }
        });

        return convertView;
    }

    class HotWordViewHolder {

        TextView tvWord;
    }

    /**
     * Returns the last focused row, or 0 if no row has taken focus.
     */
    public int getFocusPosition() {
        return focusPosition;
    }

    public void setOnHistoryWordClickListener(OnHistoryWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Contract for reporting a chosen history word; a listener is set through
     * setOnHistoryWordClickListener.
     */
    public interface OnHistoryWordClickListener {
        void historyWordClick(String word);
    }
}
