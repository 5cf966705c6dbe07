/*
 * ListView adapter for receiver addresses. Each row shows the name, the phone and the full address
 * built by SNAddressUtil, with a divider below every row except the last. The list is supplied
 * through notifyData, which swaps the reference and refreshes the view. Until then the adapter
 * reports zero rows.
 */
package com.mivaro.mobile.ebuy.pickuppoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

public class PickUpAddressAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater mInflater;
    /**
     * Null until notifyData is called. The list is stored as given, so changes made to it
     * elsewhere appear only after a refresh.
     */
    private List<SNReceiver> mReceiverList;

    public PickUpAddressAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list (null is allowed and means empty) and tells the attached view to
     * redraw.
     */
    public void notifyData(List<SNReceiver> list) {
        if(PatchProxy.proxy(new Object[] {list},this, changeQuickRedirect,false,7482,new Class[]{List.class},void.class).isSupported) {
            return;
        }
        mReceiverList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {},this, changeQuickRedirect,false,7483,new Class[]{},int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as empty, so the view shows no rows.
        return null == mReceiverList ? 0 : mReceiverList.size();
    }

    @Override
    public SNReceiver getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(i)},this, changeQuickRedirect,false,7484,new Class[]{int.class},SNReceiver.class);
        if (result.isSupported) {
            return (SNReceiver) result.result;
        }
        // An index at or past the end, or a null list, returns null instead of throwing.
        return mReceiverList != null && i < mReceiverList.size() ? mReceiverList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(i),view,viewGroup},this, changeQuickRedirect,false,7485,new Class[]{int.class, View.class, ViewGroup.class},View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its child views are cached
        // in a ViewHolder tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_pickup_point_address_list_item, viewGroup, false);
            holder.mTvUserName = view.findViewById(R.id.tv_pickup_point_user_name);
            holder.mTvUserPhone = view.findViewById(R.id.tv_pickup_point_user_phone);
            holder.mTvAddressContent = view.findViewById(R.id.tv_pickup_point_address_content);
            holder.mLine = view.findViewById(R.id.view_address_divider_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SNReceiver receiver = getItem(i);
        if (null != receiver) {
            holder.mTvAddressContent.setText(SNAddressUtil.getTotalAddress(receiver));
            holder.mTvUserName.setText(receiver.getReceiverName());
            holder.mTvUserPhone.setText(receiver.getReceiverPhone());
        }

        // The divider is hidden only on the last row. With 3 items, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because a recycled row may carry
        // either state.
        if (i == getCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        TextView mTvUserName;
        TextView mTvUserPhone;
        TextView mTvAddressContent;
        View mLine;
    }
}
