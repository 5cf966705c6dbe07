/*
 * Supplies items to a view that lays them out: subclasses name a layout resource per position and
 * item type and fill each inflated view with its item. Items live in the adapter's own ArrayList,
 * copied from the list given to the constructor or setData, so later changes to the caller's list
 * are not seen. A view registers a DataSetObserver; setData replaces the items and then calls
 * onChanged on every registered observer, while the constructor fills the list without notifying.
 * Most methods first ask PatchProxy with changeQuickRedirect and return its result when it reports
 * the call as supported.
 */
package com.mivaro.mobile.supperguide.common.custom.view.flowgroup;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @class: AbFlowGroupAdapter
 * @describe : flowlayout data adapter
 */
public abstract class AbFlowGroupAdapter<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    //list data
    protected List<T> mDataList = new ArrayList<>();
    //dataSetObservable
    private FlowLayoutDataObservable mObservable = new FlowLayoutDataObservable();

    /**
     * Items are copied only when GeneralUtils.isNotNullOrZeroSize accepts the list; otherwise the
     * adapter starts with none. No observer can be registered yet, so none is notified.
     */
    public AbFlowGroupAdapter(List<T> commList) {
        mDataList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(commList)) {
            mDataList.addAll(commList);
        }
    }

    public void setData(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 27376, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null or empty list leaves zero items, and observers are still
        // told of the change.
        mDataList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(list)) {
            mDataList.addAll(list);
        }
        notifyDataChanged();
    }

    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27377, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mDataList != null ? mDataList.size() : 0;
    }

    public int getItemLayoutResID(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 27378, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Resolves the type first, so with the default getItemType every position asks the
        // subclass for type 0; override getItemType to use several layouts.
        return getItemLayoutResID(position, getItemType(position));
    }

    public int getItemType(int position) {
        // Default type for all positions; subclasses with more than one layout override it.
        return 0;
    }

    public void bindData(int position, View convertView) {
        if (PatchProxy.proxy(new Object[]{position, convertView}, this, changeQuickRedirect, false, 27379, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the item up in the adapter's list; a position outside 0 to getItemCount() - 1
        // makes ArrayList.get throw IndexOutOfBoundsException.
        bindData(position, convertView, mDataList.get(position));
    }

    public abstract int getItemLayoutResID(int position, int viewType);

    public abstract void bindData(int position, View convertView, T data);

    /**
     * regiter observer
     */
    public void registerObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 27380, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // DataSetObservable.registerObserver throws IllegalStateException for an observer already
        // registered, so this check turns a second registration into a no-op.
        if (!mObservable.isRegistered(observer)) {
            mObservable.registerObserver(observer);
        }
    }

    /**
     * unregiter observer
     */
    public void unregisterObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 27381, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // unregisterObserver throws IllegalStateException for an observer that is not registered,
        // so the check makes repeated or stray calls harmless.
        if (mObservable.isRegistered(observer)) {
            mObservable.unregisterObserver(observer);
        }
    }

    /**
     * change data
     */
    private void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // notifyChanged calls onChanged on each observer registered at that moment.
        mObservable.notifyChanged();
    }

    /**
     * Adds the membership test that DataSetObservable lacks; though private, isRegistered is
     * callable from the enclosing adapter because it is a nested class.
     */
    public static class FlowLayoutDataObservable extends DataSetObservable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean isRegistered(DataSetObserver observer) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 27383, new Class[]{DataSetObserver.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // mObservers is the protected observer list inherited from Observable; contains
            // compares entries with equals.
            return mObservers.contains(observer);
        }
    }

}
