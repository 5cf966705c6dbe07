/*
 * Feeds a RecyclerView with a city list followed by one extra trailing row that uses a separate
 * empty layout. notifyData stores the list and refreshes. getItemCount reports the size plus one,
 * or zero for a null or empty list, and getItemViewType marks the position equal to the size as
 * TYPE_EMPTY. onCreateViewHolder picks a layout per type, and onBindViewHolder fills only city
 * rows, wiring a click that hands the PickupCity to the listener. Each method that starts with a
 * PatchProxy check returns the proxy's result when the proxy reports the call as supported.
 */
package com.mivaro.mobile.ebuy.pickuppoint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupCity;
import com.mivaro.mobile.ebuy.poiaddress.R;

import java.util.List;

/**
 * 自提站点切换城市列表适配器
 */
public class PickUpPointCityAdapter extends RecyclerView.Adapter {

    /**
     * The view-type ids returned by getItemViewType; only TYPE_EMPTY is tested explicitly in
     * onCreateViewHolder.
     */
    private static final int TYPE_CITY = 1;
    private static final int TYPE_EMPTY = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater mInflater;
    private List<PickupCity> mPickUpCityList;
    /**
     * Read at click time inside each row's click handler.
     */
    private OnPickUpCityItemClickListener mListener;

    public PickUpPointCityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 更新数据
     *
     * @param pickUpCityList list
     */
    public void notifyData(List<PickupCity> pickUpCityList) {
        if (PatchProxy.proxy(new Object[]{pickUpCityList}, this, changeQuickRedirect, false, 7500, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored by reference, and the whole list is rebound, because no finer-grained notify call
        // is used.
        this.mPickUpCityList = pickUpCityList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7501, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For example, with 3 cities, positions 0 to 2 are TYPE_CITY and position 3, equal to the
        // size, is TYPE_EMPTY.
        if (mPickUpCityList != null && !mPickUpCityList.isEmpty()) {
            if (position == mPickUpCityList.size()) {
                return TYPE_EMPTY;
            }
            return TYPE_CITY;
        }
        // The branch for a null or empty list. getItemCount is 0 then, so RecyclerView asks for no
        // positions.
        return TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7502, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Any type other than TYPE_EMPTY gets the city layout and its holder.
        if (viewType == TYPE_EMPTY) {
            View viewEmpty = mInflater.inflate(R.layout.layout_pickup_point_city_empty_item, parent, false);
            viewHolder = new PickUpCityEmptyViewHolder(viewEmpty);
        } else {
            View view = mInflater.inflate(R.layout.layout_pickup_point_city_item, parent, false);
            viewHolder = new PickUpCityViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7503, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The trailing row is skipped here, so the cast below only meets holders created for
        // TYPE_CITY.
        if (getItemViewType(position) == TYPE_CITY) {
            PickUpCityViewHolder cityViewHolder = (PickUpCityViewHolder) holder;
            final PickupCity pickUpCity = getItem(position);
            if (pickUpCity != null) {
                cityViewHolder.mTvCityName.setText(pickUpCity.getArsName());
                // A new listener is set on each bind, replacing the one left from the holder's
                // previous position.
                cityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7506, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mListener != null) {
                            mListener.onPickUpCityItemClick(pickUpCity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7504, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (mPickUpCityList == null || mPickUpCityList.isEmpty()) {
            return 0;
        }

        // The +1 is the trailing empty row; for example, 3 cities give a count of 4.
        return mPickUpCityList.size() + 1;
    }

    public PickupCity getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7505, new Class[]{Integer.TYPE}, PickupCity.class);
        if (result.isSupported) {
            return (PickupCity) result.result;
        }
        // The trailing position equals the size, so it returns null here, like a null list does.
        if (mPickUpCityList != null && position < mPickUpCityList.size()) {
            return mPickUpCityList.get(position);
        }
        return null;
    }

    public void setOnPickUpCityItemClickListener(OnPickUpCityItemClickListener onPickUpCityItemClickListener) {
        this.mListener = onPickUpCityItemClickListener;
    }

    static class PickUpCityViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCityName;
        View mDividerLine;

        /**
         * Looks up the child views once when the holder is created, so binding only sets the text.
         */
        public PickUpCityViewHolder(View itemView) {
            super(itemView);
            mTvCityName = itemView.findViewById(R.id.tv_pickup_point_city_name);
            mDividerLine = itemView.findViewById(R.id.view_pickup_city_divider_line);
        }
    }

    /**
     * Holder for the trailing row. It binds nothing and gets no click handler.
     */
    static class PickUpCityEmptyViewHolder extends RecyclerView.ViewHolder {

        public PickUpCityEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 城市列表item点击
     */
    public interface OnPickUpCityItemClickListener {
        /**
         * Receives the city bound to the clicked row; rows with a null city have no handler.
         */
        void onPickUpCityItemClick(PickupCity bean);
    }
}
