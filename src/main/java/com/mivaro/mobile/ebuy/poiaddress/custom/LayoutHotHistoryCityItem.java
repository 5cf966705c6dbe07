/*
 * A frame that inflates a layout holding two city grids, one for hot cities and one for recent
 * cities, and fills both in notifyHotAndHistory. Hot cities come from the caller's list, while
 * recent cities are read from SNPoiCityHistoryHelper on each call. A null or empty list hides its
 * section. Clicks from both adapters are funnelled into one OnHotHisCityItemClickListener, which
 * is read at click time, so it may be set before or after the grids are filled.
 */
package com.mivaro.mobile.ebuy.poiaddress.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.adapter.PoiHistoryCityAdapter;
import com.mivaro.mobile.ebuy.poiaddress.adapter.PoiHotCityAdapter;
import com.mivaro.mobile.ebuy.poiaddress.helper.SNPoiCityHistoryHelper;
import com.mivaro.mobile.ebuy.poiaddress.model.PoiCityModel;

import java.util.List;

/**
 * 功能描述：定位地址热门、历史城市Item 控件
 */
public class LayoutHotHistoryCityItem extends FrameLayout {
    private static final String TAG = LayoutHotHistoryCityItem.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from construction for the adapters built in notifyHotAndHistory.
     */
    private Context mContext;
    private LinearLayout mLayoutLatestCity;
    private EbuyGridView mGridViewLatest;

    private LinearLayout mLayoutHotCity;
    private EbuyGridView mGridViewHot;

    private OnHotHisCityItemClickListener mOnHotHisCityItemClickListener;

    public LayoutHotHistoryCityItem(Context context) {
        super(context);
        init(context);
    }

    public LayoutHotHistoryCityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutHotHistoryCityItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here; inflating with this as root adds the layout as children, and
     * the four lookups below must find their views before notifyHotAndHistory can use them.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8042, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_poiaddress_city_hot_history_item, this);

        mLayoutLatestCity = findViewById(R.id.layout_latest_city);
        mLayoutHotCity = findViewById(R.id.layout_hot_city);
        mGridViewLatest = findViewById(R.id.grid_view_latest_city);
        mGridViewHot = findViewById(R.id.grid_view_hot_city);

    }


    /**
     * 填充热门及历史城市
     *
     * @param data data
     */
    public void notifyHotAndHistory(List<PoiCityModel> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8043, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hot section: hidden for null or empty data; otherwise each call builds a new adapter
        // that replaces the earlier one.
        if (data == null || data.isEmpty()) {
            mLayoutHotCity.setVisibility(GONE);
        } else {
            PoiHotCityAdapter adapter = new PoiHotCityAdapter(mContext, data);
            adapter.setOnPoiHotCityItemClickListener(new PoiHotCityAdapter.OnPoiHotCityItemClickListener() {
                // The anonymous class has its own redirect field for its PatchProxy check,
                // separate from the outer class's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHotCityItemClick(PoiCityModel pebuyCityModel) {
                    if (PatchProxy.proxy(new Object[]{pebuyCityModel}, this, changeQuickRedirect, false, 8044, new Class[]{PoiCityModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Read per click, so a listener set after filling still gets the city; with
                    // none set, the click is dropped.
                    if (null != mOnHotHisCityItemClickListener)
                        mOnHotHisCityItemClickListener.onHotHisCityItemClick(pebuyCityModel);
                }
            });
            mGridViewHot.setAdapter(adapter);
            // Set visible explicitly to undo a GONE left by an earlier call with empty data.
            mLayoutHotCity.setVisibility(VISIBLE);
        }

        //历史城市
        List<PoiCityModel> hisData = SNPoiCityHistoryHelper.getLatestPoiCityList();
        // History is fetched here rather than passed in, so calling again refreshes recent cities
        // as well as hot ones.
        if (hisData == null || hisData.isEmpty()) {
            mLayoutLatestCity.setVisibility(GONE);
        } else {
            PoiHistoryCityAdapter hisAdapter = new PoiHistoryCityAdapter(mContext, hisData);
            hisAdapter.setOnPoiHistoryCityItemClickListener(new PoiHistoryCityAdapter.OnPoiHistoryCityItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHistoryCityItemClick(PoiCityModel pebuyCityModel) {
                    if (PatchProxy.proxy(new Object[]{pebuyCityModel}, this, changeQuickRedirect, false, 8045, new Class[]{PoiCityModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same forwarding as the hot grid, so the listener cannot tell which grid was
                    // tapped.
                    if (null != mOnHotHisCityItemClickListener)
                        mOnHotHisCityItemClickListener.onHotHisCityItemClick(pebuyCityModel);
                }
            });
            mGridViewLatest.setAdapter(hisAdapter);
            mLayoutLatestCity.setVisibility(VISIBLE);

        }

    }

    /**
     * 设置 热门 历史城市 Item Click 监听
     *
     * @param listener listener
     */
    public void setOnHotHisCityItemClickListener(OnHotHisCityItemClickListener listener) {
        // Replaces any earlier listener; null turns forwarding off.
        mOnHotHisCityItemClickListener = listener;
    }


    public interface OnHotHisCityItemClickListener {
        void onHotHisCityItemClick(PoiCityModel pebuyCityModel);
    }
}
