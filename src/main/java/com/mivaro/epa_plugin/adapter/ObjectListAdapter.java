package com.mivaro.epa_plugin.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * the father of a simple object list base adapter
 *
 * @param <T> type of the object in list
 */
abstract public class ObjectListAdapter<T> extends BaseAdapter{
    protected final List<T> items;

    public ObjectListAdapter() {
        items = new ArrayList<T>();
    }

    /**
     * Appends to the existing items without calling notifyDataSetChanged, so the caller must call
     * it.
     */
    public boolean addItems(List<? extends T>list) {
        return items.addAll(list);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when items are inserted.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return items == null ? true : items.isEmpty();
    }

}
