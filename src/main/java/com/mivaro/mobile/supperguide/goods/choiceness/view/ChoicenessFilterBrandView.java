/*
 * Shows the brand section of the selection filter as a titled grid of brands, and each tap records
 * the chosen brand in two maps owned by the caller. The grid has no adapter until setBrandData
 * runs. That method supplies the item list and both maps; its first call creates the adapter and
 * later calls refill it. A tap passes the brand code to the value map and the brand name to the
 * description map under the same key. It then redraws the grid, whose adapter was given the same
 * value map.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.goods.choiceness.adapter.ChoicenessFilterBrandAdapter;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.BrandListBean;
import com.mivaro.mobile.supperguide.goods.ebuy.custom.NoScrollGridView;
import com.mivaro.mobile.supperguide.goods.ebuy.util.FilterUtil;

import java.util.List;
import java.util.Map;

/**
 * 精选筛选品牌 布局
 */
public class ChoicenessFilterBrandView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "PlatformFilterBrandView";
    private OnClickAllBrandListener mListener;
    private Context mContext;
    private NoScrollGridView mBrandGirdView;

    private ChoicenessFilterBrandAdapter mBrandAdapter;
    /**
     * Both maps are held by reference, so changes made through them are seen by whoever passed
     * them in. They stay null until setBrandData runs.
     */
    private Map<String, List<String>> mCheckValue, mCheckDesc;

    public ChoicenessFilterBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChoicenessFilterBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChoicenessFilterBrandView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's contents directly to this
        // FrameLayout, so findViewById in initView can find its children.
        LayoutInflater.from(mContext).inflate(R.layout.layout_new_search_filter_expand_item, this);
        initView();
    }

    private void initView() {
        mBrandGirdView = (NoScrollGridView) findViewById(R.id.search_filter_list_view);
        TextView tvTitle = (TextView) findViewById(R.id.search_filter_name);
        tvTitle.setText(mContext.getString(R.string.brand));

        mBrandGirdView.setOnItemClickListener(onItemClickListener);    // 设置品牌GridView单个Item点击事件
    }

    //设置品牌GridView单个Item点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is read back from the grid that raised the event rather than from the
            // mBrandAdapter field.
            ChoicenessFilterBrandAdapter adapter = (ChoicenessFilterBrandAdapter) parent.getAdapter();
            if (adapter != null) {
                BrandListBean childBean = adapter.getItem(position);
                if (childBean != null) {
                    // The code and the name are filed under the same key, "chioceness_brand", so
                    // the value map and the description map stay side by side for one brand.
                    FilterUtil.checkHighFilter("chioceness_brand", childBean.getBrandCode(), mCheckValue, true);
                    FilterUtil.checkHighFilter("chioceness_brand", childBean.getBrandName(), mCheckDesc, true);
                    // Redraws the grid after both maps have changed, so each cell can show the
                    // updated selection.
                    adapter.notifyDataSetChanged();
                    changeImgArrow();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void changeImgArrow(){
    }

    private void toggleShowBrand() {
    }

    /**
     * 设置品牌数据
     */
    public void setBrandData(List<BrandListBean> itemlist, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        // Reusing the adapter keeps one instance attached to the grid across refreshes; only the
        // list and the value map are swapped.
        if (mBrandAdapter == null) {
            mBrandAdapter = new ChoicenessFilterBrandAdapter(mContext, itemlist, checkValue);
            mBrandGirdView.setAdapter(mBrandAdapter);
        } else {
            mBrandAdapter.setData(itemlist, checkValue);
        }
        // Set again on every call. It forwards the adapter's all-brands click to mListener and
        // does nothing while no listener is registered.
        mBrandAdapter.setOnBrandAdapterClickListener(new ChoicenessFilterBrandAdapter.OnBrandAdapterClickListener() {
            @Override
            public void onClickAllBrand() {
                if (mListener != null) {
                    mListener.clickAllBrand();
                }
            }
        });
        changeImgArrow();
    }

    /**
     * 判断筛选条件是否有值
     */
    private boolean isSeleFilter() {
        // True only when the value map holds a non-empty list under the brand key. A null map, a
        // missing key or an empty list all give false.
        if (mCheckValue != null) {
            List<String> bnfList = mCheckValue.get("chioceness_brand");
            if (bnfList != null && !bnfList.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 通知adapter改变
     */
    public void notifyFilterBrandDataChanged() {
        // Does nothing before setBrandData has created the adapter.
        if (mBrandAdapter != null) {
            mBrandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开或收缩品牌时 item的点击事件接口
     */
    public interface OnClickAllBrandListener {
        void clickAllBrand();

        void onBrandOpen();
    }

    /**
     * 展开或收缩品牌时 item的点击事件接口
     */
    public void setOnClickAllBrandListener(OnClickAllBrandListener l) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null stops
        // the forwarding.
        this.mListener = l;
    }
}
