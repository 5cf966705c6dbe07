/*
 * Holds a run of consecutive indices as a first index and a count. It reports the last index of
 * the run and whether a given index falls inside it.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ItemsRange {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int first;
    private int count;

    /**
     * Empty range starting at 0.
     */
    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return this.first;
    }

    public int getLast() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14980, new Class[0], Integer.TYPE);
        // The last index is first + count - 1, so first 3 and count 4 give 6. With count 0 it is
        // first - 1, and the range holds nothing.
        return result.isSupported?((Integer)result.result).intValue():this.getFirst() + this.getCount() - 1;
    }

    public int getCount() {
        return this.count;
    }

    public boolean contains(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14981, new Class[]{Integer.TYPE}, Boolean.TYPE);
        // Inclusive at both ends: with first 3 and count 4, indices 3 through 6 match. An empty
        // range matches no index.
        return result.isSupported?((Boolean)result.result).booleanValue():index >= this.getFirst() && index <= this.getLast();
    }
}
