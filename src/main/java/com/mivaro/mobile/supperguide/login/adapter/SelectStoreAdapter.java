/*
 * Backs a list widget with StoreInfo entries and shows each entry's store name in a row inflated
 * from item_entrance_selectstore. setData replaces the contents and notifies observers so that the
 * widget redraws. getItem and getItemId return only null and 0, so callers use getStoreInfo to get
 * the entry behind a row. Rows are recycled through a ViewHolder kept in each row view's tag.
 * setData, getCount, getView and getStoreInfo each first offer their call to the Robust patch
 * proxy and return the patched result when it is supported.
 */
package com.mivaro.mobile.supperguide.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.home.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * The adapter owns this list and setData copies elements into it, so changes to the caller's
     * list stay hidden until setData runs again.
     */
    private List<StoreInfo> mStoreList = new ArrayList();

    public SelectStoreAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StoreInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31112, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list passed in must not be null: addAll would throw after clear has already emptied
        // the old entries.
        this.mStoreList.clear();
        this.mStoreList.addAll(list);
        // This runs only after the list is fully replaced, so the widget that queries getCount and
        // getView again sees the complete new contents.
        notifyDataSetChanged();
    }

    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31113, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.mStoreList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Object[] objArr = {new Integer(i), view, viewGroup};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 31114, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A null view means no row is available for reuse, so a new row is inflated and its holder
        // is stored in the tag. Otherwise the tag already holds the holder created when that row
        // was inflated.
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_entrance_selectstore, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The name is set only for indices below getCount; for any other index the reused row
        // keeps the name it showed before.
        if (!(this.mStoreList == null || i >= getCount())) {
            viewHolder.storeName.setText(this.mStoreList.get(i).getStoreName());
        }
        return view;
    }

    public StoreInfo getStoreInfo(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 31115, new Class[]{Integer.TYPE}, StoreInfo.class);
        if (proxy.isSupported) {
            return (StoreInfo) proxy.result;
        }
        // An index at or beyond the size returns null, while a negative index still reaches get,
        // which throws.
        if (i < this.mStoreList.size()) {
            return this.mStoreList.get(i);
        }
        return null;
    }

    /**
     * Caches the name TextView so that binding a reused row does not repeat the findViewById
     * lookup.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View rootView;
        private TextView storeName;

        public ViewHolder(View view) {
            this.rootView = view;
            this.storeName = (TextView) view.findViewById(R.id.tv_store_name);
        }
    }
}
