/*
 * Stacks one NewExpandFilterItemView per filter group in a vertical LinearLayout that fills its
 * parent's width and wraps its height. setData rebuilds the whole stack. It drops the old rows,
 * then builds a row for each non-null FilterListBean. Each row is titled with that bean's field
 * description and backed by a NewPartFilterAdapter that gets the caller's checkValue map. Every
 * row reports expansion through one shared listener, which passes the expanding row on to the
 * OnExpandFilterViewOpenListener registered here. getFilterViews hands out the rows built by the
 * latest setData call.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.goods.ebuy.adapter.NewPartFilterAdapter;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewExpandFilterView extends LinearLayout implements NewExpandFilterItemView.OnItemFilterClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Kept from construction so setData can build rows and adapters with the same context.
     */
    private Context mContext;
    /**
     * Rows in the order they were added as children; setData clears and refills this list and the
     * child views together.
     */
    private List<NewExpandFilterItemView> mItemViews = new ArrayList<>();
    /**
     * The caller's map is kept as the same instance, not a copy, and that instance is handed to
     * every row adapter built in setData.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;

    public NewExpandFilterView(Context context) {
        super(context);
        init(context);
    }

    public NewExpandFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewExpandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports this call as supported, the method returns at once and none of
        // the setup below runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29610, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    /**
     * Replaces all rows with ones built from filterListBeen; checkValue and checkDesc are stored
     * before any row is built, so each new adapter sees the map from this call.
     */
    public void setData(List<EbuyGoodsFilterBean.DataBean.FilterListBean> filterListBeen, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {
        if (PatchProxy.proxy(new Object[]{filterListBeen, checkValue, checkDesc}, this, changeQuickRedirect, false, 29611, new Class[]{List.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing both the list and the children first makes repeated calls replace rows instead
        // of appending to the old ones.
        mItemViews.clear();
        removeAllViews();
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        // A null or empty list leaves the view with no rows at all.
        if (filterListBeen != null && filterListBeen.size() > 0) {
            NewExpandFilterItemView filterItemView;
            int size = filterListBeen.size();
            for (int i = 0; i < size; i++) {
                EbuyGoodsFilterBean.DataBean.FilterListBean filterListBean = filterListBeen.get(i);
                // Null beans are skipped but the index still advances, so a row's tag is its index
                // in filterListBeen, not its child position; for [A, null, B], B's row is child 1
                // with tag 2.
                if (filterListBean != null) {
                    filterItemView = new NewExpandFilterItemView(mContext);
                    filterItemView.setTitle(filterListBean.getFieldNameDesc());
                    NewPartFilterAdapter partFilterAdapter = new NewPartFilterAdapter(mContext, filterListBean, mCheckValue);
                    filterItemView.setAdapter(partFilterAdapter);
                    filterItemView.setTag(i);
                    // Each row gets this view as its click listener and the one shared expand
                    // listener below.
                    filterItemView.setOnItemFilterClickListener(this);
                    filterItemView.setOnFilterItemExpandListener(itemExpandListener);
                    mItemViews.add(filterItemView);
                    addView(filterItemView);
                }
            }
        }
    }

    /**
     * Shared by every row; the row that expanded arrives as the argument, so one instance serves
     * them all.
     */
    private NewExpandFilterItemView.OnFilterItemExpandListener itemExpandListener = new NewExpandFilterItemView.OnFilterItemExpandListener() {
        @Override
        public void onFilterItemExpand(NewExpandFilterItemView filterItemView) {
            if (PatchProxy.proxy(new Object[]{filterItemView}, this, changeQuickRedirect, false, 29612, new Class[]{NewExpandFilterItemView.class}, Void.TYPE).isSupported) {
                return;
            }
            // The event is dropped when no rows exist or no listener is registered.
            if (mItemViews != null && !mItemViews.isEmpty()) {
                if (mListener != null) {
                    mListener.onExpandFilterViewOpen(NewExpandFilterView.this, filterItemView);
                }
            }
        }
    };

    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, NewExpandFilterItemView filterItemView) {


    }


    /**
     * Returns the field itself rather than a copy, so its contents change when setData runs again.
     */
    public List<NewExpandFilterItemView> getFilterViews() {
        return this.mItemViews;
    }

    public void setOnExpandFilterViewOpenListenerr(OnExpandFilterViewOpenListener l) {
        mListener = l;
    }

    private OnExpandFilterViewOpenListener mListener;

    /**
     * Called with this container and the row that just expanded.
     */
    public interface OnExpandFilterViewOpenListener {
        void onExpandFilterViewOpen(NewExpandFilterView expandFilterView, NewExpandFilterItemView openView);
    }

}
