/*
 * Shows a brand filter by inflating a layout into this FrameLayout and filling its
 * NoScrollGridView through a FilterBrandAdapter. Construction inflates the layout and finds the
 * grid, which setBrandData needs. The first setBrandData call creates the adapter. Later calls
 * hand the new data to that same adapter instead of replacing it. A tap on the adapter's
 * all-brands entry goes to the OnClickAllBrandListener registered here, and
 * notifyFilterBrandDataChanged redraws the grid from the adapter's current data.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.goods.ebuy.adapter.FilterBrandAdapter;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

import java.util.List;
import java.util.Map;

public class NewFilterBrandView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = NewFilterBrandView.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    /**
     * Looked up once in initView; setBrandData dereferences it, so it must be found before data is
     * set.
     */
    private NoScrollGridView mBrandGirdView;

    /**
     * Null until the first setBrandData call, and reused by every later call.
     */
    private FilterBrandAdapter mBrandAdapter;
    /**
     * Passed by reference to the adapter on every setBrandData call, so adapter and view share one
     * map instance.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;

    private EbuyGoodsFilterBean.DataBean.FilterListBean mBrandModel;

    public NewFilterBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewFilterBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewFilterBrandView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports this call as supported, the method returns early, so neither
        // inflation nor initView runs.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29613, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;

        // Inflating with this view as root attaches the layout's views directly beneath it, which
        // lets findViewById in initView reach the grid.
        LayoutInflater.from(mContext).inflate(R.layout.layout_new_search_filter_brand, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the view with this id to be a NoScrollGridView; if the id is absent
        // the result is null and the next line throws.
        mBrandGirdView = (NoScrollGridView) findViewById(R.id.grid_view_new_search_filter_brand);
        mBrandGirdView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29615, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.getId();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    private void toggleShowBrand() {

    }

    /**
     * checkedDataList, checkValue and brandModel all go to the adapter; on the first call they go
     * through its constructor, later through setData.
     */
    public void setBrandData(EbuyGoodsFilterBean.DataBean.FilterListBean brandModel, List<EbuyGoodsFilterBean.DataBean.FilterListBean.ValuesBean> checkedDataList, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {
        if (PatchProxy.proxy(new Object[]{brandModel, checkedDataList, checkValue, checkDesc}, this, changeQuickRedirect, false, 29616, new Class[]{EbuyGoodsFilterBean.DataBean.FilterListBean.class, List.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mBrandModel = brandModel;
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;

        // Creating the adapter only once keeps the grid bound to a single adapter instance across
        // repeated calls.
        if (mBrandAdapter == null) {
            mBrandAdapter = new FilterBrandAdapter(mContext, checkedDataList, mCheckValue, brandModel);
            mBrandGirdView.setAdapter(mBrandAdapter);
        } else {
            mBrandAdapter.setData(checkedDataList, mCheckValue, brandModel);
        }

        // The listener is set again on every call; it reads mListener only when tapped, so a
        // listener registered after setBrandData is still used.
        mBrandAdapter.setOnBrandAdapterClickListener(new FilterBrandAdapter.OnBrandAdapterClickListener() {
            @Override
            public void onClickAllBrand() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29619, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null) {
                    mListener.clickAllBrand();
                }
            }
        });
        changeImgArrow();
    }

    private void changeImgArrow() {

    }

    private boolean isSeleFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29617, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean sele = false;
        if (mCheckValue != null) {
            final List<String> bnflist = mCheckValue.get("brand_Id_Name");
            if (bnflist != null && !bnflist.isEmpty()) {
                sele = true;
            }
        }
        return sele;
    }

    /**
     * Does nothing until setBrandData has created the adapter.
     */
    public void notifyFilterBrandDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBrandAdapter != null) {
            mBrandAdapter.notifyDataSetChanged();
        }
    }

    public void setOnClickAllBrandListener(OnClickAllBrandListener l) {
        mListener = l;
    }

    private OnClickAllBrandListener mListener;

    /**
     * clickAllBrand runs when the adapter reports a tap on its all-brands entry.
     */
    public interface OnClickAllBrandListener {
        void clickAllBrand();

        void onBrandOpen();
    }

}
