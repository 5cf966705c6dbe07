/*
 * Shared base for ListView-style adapters. It holds a list of items of any type, an inflater for
 * subclasses and count, item and id lookups, and it offers click and exposure tracking helpers
 * that subclasses call with a TagItem and its row position. Subclasses supply getView.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Created empty here; setItems clears and refills this same list instead of replacing it.
     */
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定数据
     *
     * @param items data
     */
    public void setItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3654, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the given items. No notify call is made here, so refreshing the view is left to
        // the caller.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3655, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The null check covers a subclass setting the protected list to null, which gives a count
        // of 0.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 3656, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // position must be below getCount; a null list gives null.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void trackItemAt(TagItem item, String modelId, int position) {
        if (PatchProxy.proxy(new Object[]{item, modelId, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3657, new Class[]{TagItem.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only positions 0 to 3 send clicks, and position 4 or higher returns at once. There is no
        // once-only flag, so every click in range is sent.
        if (position > 3) {
            return;
        }

        // 点击上报
        EventTracker.trackClickTriple("139", modelId, item.getTrickPoint());
    }

    public void trackExposureAt(TagItem item, String modelId, int position) {
        if (PatchProxy.proxy(new Object[]{item, modelId, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3658, new Class[]{TagItem.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same first-four limit as trackItemAt: positions 0 to 3 can report and 4 is skipped.
        if (position > 3) {
            return;
        }

        // 曝光上报
        if (item.isNoExposured()) {
            // Clearing the flag on the TagItem before sending makes each item report exposure
            // once, even when its row is bound again.
            item.setNoExposured(false);
            EventTracker.trackExposureTriple("139", modelId, item.getTrickPoint());
        }
    }
}
