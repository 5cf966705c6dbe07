/*
 * Shows a list of cities that have pick-up points, inside this frame, and reports the city the
 * user taps. Each constructor runs init, which inflates the layout into this view and finds the
 * list and the empty-state view. queryAndShowCityList asks PickUpCityHelper for the covered cities
 * and passes the result to showCoverCityList. That method shows the empty view or fills the
 * adapter. It also routes item clicks to whatever listener setOnPickUpCitySelectedListener last
 * stored.
 */
package com.mivaro.mobile.ebuy.pickuppoint.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.pickuppoint.adapter.PickUpPointCityAdapter;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpCityHelper;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.poiaddress.R;

import java.util.List;

public class PickUpCityLayout extends FrameLayout {
    /**
     * Static hook read by every PatchProxy.proxy check below; when a check reports the call as
     * supported, that method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private RecyclerView mCityRecyclerView;
    private LinearLayout mLayoutCityEmpty;
    /**
     * Created only when the first non-empty result arrives, then reused for later results so the
     * RecyclerView keeps the same adapter.
     */
    private PickUpPointCityAdapter mCityAdapter;
    private List<PickupCity> mPickUpCityList;
    /**
     * May be null; a tapped city is then ignored rather than reported.
     */
    private OnPickUpCitySelectedListener mListener;

    public PickUpCityLayout(Context context) {
        super(context);
        init(context);
    }

    public PickUpCityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickUpCityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the child views are found before any public method can
     * use them; inflating with this as root attaches the layout to the frame.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7524, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pickup_point_city_select, this);
        mCityRecyclerView = findViewById(R.id.recycler_view_pickup_point_city_list);
        // A RecyclerView lays out no rows until it has a layout manager, so it is set here once,
        // ahead of the adapter that arrives later.
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLayoutCityEmpty = findViewById(R.id.layout_pickup_point_city_search_empty);
    }

    /**
     * 查询并展示有取货点的城市列表
     */
    public void queryAndShowCityList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result comes back through the callback, and the list is only touched when the helper
        // calls it.
        PickUpCityHelper.queryCoverCityList(new PickUpCityHelper.OnQueryCoverCityListCallBack() {
            @Override
            public void onQueryCityListResult(List<PickupCity> pickUpCityList) {
                if (PatchProxy.proxy(new Object[]{pickUpCityList}, this, changeQuickRedirect, false, 7527, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                showCoverCityList(pickUpCityList);
            }
        });
    }

    /**
     * 展示覆盖城市列表
     *
     * @param pickUpCityList 城市列表
     */
    private void showCoverCityList(List<PickupCity> pickUpCityList) {
        if (PatchProxy.proxy(new Object[]{pickUpCityList}, this, changeQuickRedirect, false, 7526, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mPickUpCityList = pickUpCityList;
        // A null or empty result shows the empty view; the adapter is neither created nor given
        // data in that case.
        if (null == mPickUpCityList || mPickUpCityList.isEmpty()) {
            mLayoutCityEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutCityEmpty.setVisibility(View.GONE);
            if (null == mCityAdapter) {
                mCityAdapter = new PickUpPointCityAdapter(mContext);
                mCityRecyclerView.setAdapter(mCityAdapter);
            }
            // The click listener is set again on every non-empty result, but it reads mListener
            // only when a row is tapped, so a listener set after the query still gets clicks.
            mCityAdapter.setOnPickUpCityItemClickListener(new PickUpPointCityAdapter.OnPickUpCityItemClickListener() {
                @Override
                public void onPickUpCityItemClick(PickupCity city) {
                    if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 7528, new Class[]{PickupCity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != mListener) {
                        mListener.onSelectedPickUpCity(city);
                    }
                }
            });
            mCityAdapter.notifyData(mPickUpCityList);
        }
    }

    /**
     * 设置城市选中回调监听
     *
     * @param listener OnPickUpCitySelectedListener
     */
    public void setOnPickUpCitySelectedListener(OnPickUpCitySelectedListener listener) {
        // Passing null stops selections from being reported; it can be called before or after the
        // query.
        this.mListener = listener;
    }

    public interface OnPickUpCitySelectedListener {
        /**
         * 选中城市回调
         *
         * @param city 城市对象
         */
        void onSelectedPickUpCity(PickupCity city);
    }
}
