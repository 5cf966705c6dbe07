/*
 * Generic RecyclerView adapter that leaves the item layout id and binding to subclasses.
 * onCreateViewHolder inflates getLayoutId for each holder and wires a row click to
 * OnItemClickListner with the holder's current position. onBindViewHolder then hands the matching
 * list element to bindData. refresh replaces the contents and addData appends, and each sends the
 * matching change notification. BaseViewHolder caches child views by id so bindData can look them
 * up cheaply on every rebind.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<T>
        extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null. Clicks are then ignored, and it can be set or replaced at any time through
     * setOnItemClickListner.
     */
    protected OnItemClickListner onItemClickListner;

    /**
     * Holds the caller's list itself. refresh and addData change it in place, so the caller sees
     * those changes.
     */
    protected List<T> mDatas;

    /**
     * Null until the first onCreateViewHolder call sets it from the parent. bindData runs after
     * creation, so subclasses can use it there.
     */
    protected Context mContext;


    public BaseRecyclerAdapter(List<T> list) {
        this.mDatas = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25980, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the item itself. Passing parent
        // still applies its layout params to the inflated root.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        final BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25987, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onItemClickListner != null) {
                    // The position is read at click time, not captured at creation, so it stays
                    // correct after the holder is recycled for another row.
                    onItemClickListner.onItemClickListner(v, baseViewHolder.getLayoutPosition());
                }
            }
        });
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25981, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position comes from RecyclerView and stays below getItemCount, so it is a valid index
        // into mDatas.
        T t = mDatas.get(position);
        bindData(holder, position, t);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25982, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero items.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    public void refresh(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25983, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Skips the copy when the argument is mDatas itself. Clearing first would empty both and
        // then add nothing. Otherwise list must be non-null, since addAll rejects null.
        if (list != mDatas) {
            mDatas.clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 25984, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) { return; }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The size is taken before appending. For example, with 10 existing items and 5 new ones,
        // this notifies an insert of 5 items at position 10.
        int count = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(count, list.size());
    }

    public abstract int getLayoutId();

    public abstract void bindData(BaseViewHolder holder, int position, T t);

    public void setItemText(View textView, String text) {
        if (PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 25985, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views that are not TextViews are ignored without error.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }

    }

    public void setItemViewVisible(View view, int visible) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visible)}, this, changeQuickRedirect, false, 25986, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Only VISIBLE, INVISIBLE and GONE are applied. Any other int leaves the view's
            // visibility unchanged.
            switch (visible) {
                case View.VISIBLE:
                    view.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    view.setVisibility(View.GONE);
                    break;
            }

        }
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }


    public interface OnItemClickListner {
        public void onItemClickListner(View v, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Per-holder cache from view id to child view, filled lazily by getView.
         */
        private Map<Integer, View> mViewMap = new HashMap<>();


        public BaseViewHolder(View itemView) {
            super(itemView);
        }


        public View getView(int resId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 25988, new Class[]{Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // cache looked-up child views by id
            View childView = mViewMap.get(resId);
            // An id with no matching child stores null, which reads back as a miss, so that lookup
            // repeats on every call.
            if (childView == null) {
                childView = itemView.findViewById(resId);
                mViewMap.put(resId, childView);
            }
            return childView;
        }
    }

}
