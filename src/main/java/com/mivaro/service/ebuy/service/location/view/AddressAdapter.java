/*
 * Backs a list of receiver addresses with one row per SNReceiver, marking at most one row as
 * selected. notify replaces the whole list, finds the selected receiver with equals, and stores
 * its index together with the label tag. getView reads that stored state on every bind. It builds
 * each row's text with showTotalAddress and shows delivery labels, filtered by the tag through
 * SNAddressUtil, in a LayoutLabelReceiverLabeItem. Every bind also records a tracking event
 * carrying the row's one-based position.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.location.util.AddressSnpmUtil;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表适配器
 * 
 *
 */
public class AddressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    List<SNReceiver> mReceiverList;

    /**
     * Index of the selected row in mReceiverList, or -1 when no row is selected. Every notify call
     * resets it.
     */
    private int mSelectPosition = -1;

    /**
     * 地址标签
     */
    private String mAddressTag;

    public AddressAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        mReceiverList = new ArrayList<SNReceiver>();
    }

    /**
     * 刷新数据
     * 
     * @param data 地址数据列表
     * @param selectModel 被选择的数据
     */
    public void notify(List<SNReceiver> data, SNReceiver selectModel) {
        // Passes an empty tag, which getView later hands to the label filter.
        notify(data, selectModel, "");
    }

    /**
     * 刷新数据
     * 
     * @param data 地址数据列表
     * @param selectReceiver 被选择的数据
     * @param tag 地址标签
     */
    public void notify(List<SNReceiver> data, SNReceiver selectReceiver, String tag) {
        // 重置选中的位置
        mSelectPosition = -1;
        mAddressTag = tag;
        // The adapter fills its own list, so later structural changes to the caller's list are not
        // seen until notify runs again.
        mReceiverList.clear();
        if (data != null) {
            if (selectReceiver == null) {
                mReceiverList.addAll(data);
            } else {
                int size = data.size();
                // If several receivers equal selectReceiver, the last one wins. With no match the
                // position stays -1 and no row is checked.
                for (int i = 0; i < size; i++) {
                    SNReceiver receiver = data.get(i);
                    if (receiver.equals(selectReceiver)) {
                        mSelectPosition = i;
                    }
                    mReceiverList.add(receiver);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mReceiverList.size();
    }

    @Override
    public SNReceiver getItem(int position) {
        return mReceiverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and reused from the tag when a row is
        // recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cpt_list_item_select_address, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_address_content);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_address_selected_flag);
            holder.labeItem = (LayoutLabelReceiverLabeItem) convertView.findViewById(
                    R.id.layout_receiver_lable_item);
            holder.holderView = convertView.findViewById(R.id.view_place_holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(showTotalAddress(getItem(position)));
        // Selection is shown through the image view's selected state, so its drawable decides how
        // a checked row looks.
        holder.ivSelected.setSelected(position == mSelectPosition);
        //控制物流标签显示
        SNReceiver snReceiver;
        // When the label query is switched off, the label view is always hidden.
        if (AreaUtil.isQueryReceiverLabels()) {
            snReceiver = getItem(position);
            if (snReceiver != null) {
                List<ReceiverLabelModel> labelList = SNAddressUtil.getNeedShowReceiverLabels(
                        snReceiver.getReceiverLabelList(), mAddressTag);
                if (labelList != null && !labelList.isEmpty()) {
                    holder.labeItem.showReceiverLabels(labelList);
                    holder.labeItem.setVisibility(View.VISIBLE);
                } else {
                    holder.labeItem.setVisibility(View.GONE);
                }
            }
        } else {
            holder.labeItem.setVisibility(View.GONE);
        }

        // The position is sent one-based, so the first row reports "1". The event fires on every
        // bind, including when a scrolled row is bound again.
        AddressSnpmUtil.setSNPMNormal("ANlb4laAaA", "15fve4z", "" + (position + 1), true);
        return convertView;
    }

    /**
     * 获取完整的地址数据
     * 
     * @param receiver 收货人地址数据
     * @return 完整的地址数据
     */
    private String showTotalAddress(SNReceiver receiver) {
        // With empty detail text but a POI name, the row reads province, city, district and POI
        // name; for example, A, B, C and D give "ABCD". Otherwise the receiver's own total address
        // is used. A null receiver or a null address gives an empty string.
        if (receiver != null && receiver.getAddress() != null) {
            //如果receiver.getAddressContent()为空字符串，则直接拿poiName进行拼接
            if (TextUtils.isEmpty(receiver.getAddressContent()) && !TextUtils.isEmpty(receiver.getPoiName())) {
                return receiver.getAddress().getProvinceName() + receiver.getAddress().getCityName()//
                        + receiver.getAddress().getDistrictName() + receiver.getPoiName();
            } else {
                return receiver.getTotalAddress();
            }
        }
        return "";
    }

    static class ViewHolder {
        LayoutLabelReceiverLabeItem labeItem;
        TextView tvName;
        ImageView ivSelected;
        //占位view
        View holderView;
    }
}
