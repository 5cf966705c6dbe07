/*
 * Abstract list-backed adapter base: subclasses fill the protected datas list, and every mutator
 * and query here reads or changes that one list. Each method except getItemId and getList first
 * asks the static changeQuickRedirect patch proxy, and when it reports the call as supported, its
 * result is used instead of the body. The mutators do not notify the view, so callers refresh it
 * themselves.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 自建基类适配器
 *
 */
public abstract class SdkAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds no list until a subclass or caller assigns one; addAll, addItem and getCount
     * dereference it directly, so it must be set before they run.
     */
    protected List<T> datas;

    public void addAll(List<T> newItems) {// 在现有的集合中增加一些数据
        if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 19929,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        datas.addAll(newItems);
    }

    public void addItem(T item) {// 在现有的集合中增加一个元素
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 19930,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        datas.add(item);
    }

    public void clearList() {// 清空数据
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19931,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Null or empty lists are left untouched, so clearing works even before datas is assigned.
        if (datas != null && datas.size() > 0) {
            datas.clear();
        }
    }

    public int getListSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19932,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getCount, tolerates a null list and reports 0 for it.
        if (datas != null) {
            return datas.size() > 0 ? datas.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19933,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return datas.size() > 0 ? datas.size() : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this,
                changeQuickRedirect, false, 19934, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for a null or empty list; otherwise position must lie in 0..size-1 or
        // List.get throws.
        return (datas != null && datas.size() > 0) ? datas.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items are inserted or removed
        // before it.
        return position;
    }

    public List<T> getList() {
        // Hands out the live list itself, so edits made through it change what the adapter shows.
        return datas;
    }
}
