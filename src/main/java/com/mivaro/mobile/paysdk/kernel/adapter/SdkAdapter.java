/*
 * Generic list-adapter base that keeps its rows in one shared list and answers count, item and id
 * queries from it, leaving row views to subclasses.
 */
package com.mivaro.mobile.paysdk.kernel.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 适配器基类
 */
public abstract class SdkAdapter<T> extends BaseAdapter {

    /**
     * Subclasses must assign this list before addAll, addItem or getCount run; clearList,
     * getListSize and getItem check it for null first.
     */
    protected List<T> datas;

    /**
     * None of the mutators call notifyDataSetChanged, so callers refresh the view after changing
     * the list.
     */
    public void addAll(List<T> datas){
        this.datas.addAll(datas);
    }

    public void addItem(T list){
        datas.add(list);
    }

    public void clearList()  {
        if(datas != null && datas.size() > 0){
            datas.clear();
        }
    }

    public int getListSize() {
        return datas != null ? (datas.size() > 0 ? datas.size() : 0) : 0;
    }

    @Override
    public int getCount() {
        return datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (null != datas && datas.size() > 0) {
            return datas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    public List<T> getList() {
        return datas;
    }

}
