/*
 * Lists search-suggestion words in a RecyclerView, at most ten rows, and renders each word's
 * markup through Html.fromHtml. The word list arrives through the constructor or setData, and
 * setData redraws every row. setCurPosition picks the row that binding makes focusable. Each
 * patched method first offers its call to Robust's PatchProxy; when a patch registered in
 * changeQuickRedirect handles the call, the method returns the patch's result and skips its own
 * body.
 */
package com.mivaro.mobile.supperguide.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.search.bean.ISkipSearchResult;

import java.util.List;

public class AssoWordAdapter extends RecyclerView.Adapter<AssoWordAdapter.AssoWordViewHolder> {
    /**
     * Patch hook read by each PatchProxy call in this class; a method runs its own body whenever
     * PatchProxy reports the call unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private OnAssoWordClickListener listener;
    private List<String> mData;
    /**
     * Defaults to 0, so the first row is the focusable one until setCurPosition is called.
     */
    private int curSelectedPosition;
    private ISkipSearchResult searchResult;

    public AssoWordAdapter(Context context, List<String> wordList, ISkipSearchResult skipSearchResult) {
        this.mContext = context;
        this.mData = wordList;
        this.searchResult = skipSearchResult;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list appear at the next
     * redraw.
     */
    public void setData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31493, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public AssoWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 31494, new Class[]{ViewGroup.class, Integer.TYPE}, AssoWordViewHolder.class);
        return proxy.isSupported ? (AssoWordViewHolder) proxy.result : new AssoWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asso_word, parent, false));
    }

    @Override
    public void onBindViewHolder(AssoWordViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 31495, new Class[]{AssoWordViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binding only happens for positions below getItemCount, which never exceeds the list
        // size, so get(position) stays in range.
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            if (mData.get(position) != null) {
                // Markup in a word is rendered rather than shown as text. A null entry clears the
                // recycled holder's earlier text.
                holder.tvAssoWord.setText(Html.fromHtml(mData.get(position)));
            } else {
                holder.tvAssoWord.setText("");
            }

            // Only the matching row is touched. For example, with curSelectedPosition 2, binding
            // row 2 makes its item view focusable.
            if (curSelectedPosition == position) {
                holder.itemView.setFocusable(true);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31496, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (GeneralUtils.isNotNullOrZeroSize(mData)) {
            // Caps the rows at ten: 14 words show 10 rows, 3 words show 3, and a null or empty
            // list shows none.
            if (mData.size() >= 10) {
                return 10;
            }
            return mData.size();
        }
        return 0;
    }

    /**
     * Looks up the word TextView once per holder, so binding only has to set text.
     */
    class AssoWordViewHolder extends RecyclerView.ViewHolder {

        TextView tvAssoWord;

        public AssoWordViewHolder(View itemView) {
            super(itemView);
            tvAssoWord = (TextView) itemView.findViewById(R.id.tv_asso_word);
        }
    }

    /**
     * Stores the index without notifying, so it applies only when that row is next bound.
     */
    public void setCurPosition(int position) {
        this.curSelectedPosition = position;
    }

    public void setOnAssoWordClickListener(OnAssoWordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Contract for reporting a chosen suggestion; a listener is stored through
     * setOnAssoWordClickListener.
     */
    public interface OnAssoWordClickListener {
        void assoWordClick(String word);
    }
}
