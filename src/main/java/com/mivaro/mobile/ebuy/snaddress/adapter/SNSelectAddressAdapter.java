/*
 * Shows the user's saved receiver addresses for selection, limited to ADDRESS_COUNT rows unless
 * notifyShowAll(true) is called. notify copies the given receivers into the adapter's own list and
 * records the index of the one matching the passed receiver via SNAddressUtil.receiverEquals.
 * getView bolds and ticks that row, offers an address-completion prompt on other rows when
 * SNAddressUtil allows it for the business type, draws the default or tag label and the
 * delivery-speed icons, and hides the divider under the last visible row. Prompt clicks go to the
 * listener from setOnPerfectAddressListener, which is read at click time.
 */
package com.mivaro.mobile.ebuy.snaddress.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressUtil;
import com.mivaro.mobile.ebuy.snaddress.view.AddressLabelTextView;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class SNSelectAddressAdapter extends BaseAdapter {

    /**
     * Read by PatchProxy on each call to decide whether a patch takes over the method; while it is
     * null the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    /**
     * The adapter's own copy, refilled by notify, so the caller's list can change afterwards
     * without affecting the rows.
     */
    List<SNReceiver> mReceiverList;
    /**
     * Index of the selected receiver in the full list, or -1 when none matched; notify resets it
     * on every call.
     */
    private int mSelectPosition = -1;
    /**
     * Static and non-final, so changing it changes the collapsed row limit for every instance of
     * this adapter.
     */
    public static int ADDRESS_COUNT = 4;
    private boolean mShowAllAddress = false;
    //当前地址标签页的标签
    private String mAddressTag;
    //业务类型
    private int mBizType = 0;
    /**
     * May stay null, in which case prompt clicks do nothing.
     */
    private OnPerfectAddressListener mPerfectAddressListener;

    public interface OnPerfectAddressListener{
        void onPerfectAddressListener(SNReceiver receiver);
    }

    /**
     * bizType is only used to decide whether the address-completion prompt is offered on
     * unselected rows.
     */
    public SNSelectAddressAdapter(Context context, int bizType) {
        mInflater = LayoutInflater.from(context);
        mReceiverList = new ArrayList<SNReceiver>();
        mBizType = bizType;
    }

    public void notify(List<SNReceiver> receiverList, SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiverList, receiver}, this, changeQuickRedirect, false, 8418, new Class[]{List.class, SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }

        // Passes an empty tag, so label filtering in getView runs against "".
        notify(receiverList, receiver, "");
    }

    public void notify(List<SNReceiver> receiverList, SNReceiver receiver, String tag) {
        if (PatchProxy.proxy(new Object[]{receiverList, receiver, tag}, this, changeQuickRedirect, false, 8419, new Class[]{List.class, SNReceiver.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection and tag are reset before the list is refilled, so a null receiver list
        // leaves an empty adapter with nothing selected.
        mSelectPosition = -1;
        mAddressTag = tag;
        mReceiverList.clear();
        if (receiverList != null) {
            if (receiver == null) {
                mReceiverList.addAll(receiverList);
            } else {
                int size = receiverList.size();
                for (int i = 0; i < size; i++) {
                    SNReceiver newReceiver = receiverList.get(i);
                    // When several receivers match, the loop keeps the last match. The index
                    // refers to the full list, so with six receivers, a match at index 5 and the
                    // list collapsed to four rows, no visible row is ticked until the full list is
                    // shown.
                    if (SNAddressUtil.receiverEquals(newReceiver, receiver)) {
                        mSelectPosition = i;
                    }
                    mReceiverList.add(newReceiver);
                }
            }
        }
        this.notifyDataSetChanged();

    }

    public void notifyShowAll(boolean isShowAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8420, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mShowAllAddress = isShowAll;
        // Only the visible count changes; the list and the selection stay as they are.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int count = 0;
        if (mReceiverList != null && !mReceiverList.isEmpty()) {
            int receiverSize = mReceiverList.size();
            if (mShowAllAddress) {
                count = receiverSize;
            } else {
                // When collapsed, the count is capped at ADDRESS_COUNT: six receivers show 4 rows,
                // three show 3.
                count = receiverSize <= ADDRESS_COUNT ? receiverSize : ADDRESS_COUNT;
            }
        }
        return count;
    }

    @Override
    public SNReceiver getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8422, new Class[]{Integer.TYPE}, SNReceiver.class);
        if (result.isSupported) {
            return (SNReceiver) result.result;
        }

        // A position past the list yields null; getView then returns the row without binding it.
        if (mReceiverList != null && !mReceiverList.isEmpty() && position < mReceiverList.size()) {
            return mReceiverList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8423, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewHolder viewHolder;
        // A new row looks up all its child views once and keeps them in the holder stored as the
        // view's tag, which later reuses read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_poiaddress_select_address_item, parent, false);
            viewHolder.tvAddressContent = (TextView) convertView.findViewById(R.id.tv_address_content);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_address_selected_flag);
            viewHolder.mImgHalfDayTag = (ImageView) convertView.findViewById(R.id.iv_carrefour_half_day_tag);
            viewHolder.mImgOneHourTag = (ImageView) convertView.findViewById(R.id.iv_carrefour_one_hour_tag);
            viewHolder.mImgAnyTimeTag = (ImageView) convertView.findViewById(R.id.iv_at_any_time_tag);
            viewHolder.mLayoutAddressTag = (LinearLayout) convertView.findViewById(R.id.layout_address_carrefour_tag);
            viewHolder.tvReceiverName = (TextView) convertView.findViewById(R.id.tv_receiver_name);
            viewHolder.tvReceiverPhone = (TextView) convertView.findViewById(R.id.tv_receiver_phone);
            viewHolder.mAddressLabelView = (AddressLabelTextView) convertView.findViewById(R.id.view_address_tag);
            viewHolder.dividerLine = convertView.findViewById(R.id.view_divider_line);
            viewHolder.mTvAddressPerfect = (TextView) convertView.findViewById(R.id.tv_perfect_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener created below can capture this row's receiver.
        final SNReceiver receiver = getItem(position);
        if (receiver != null) {
            showAddressContent(receiver, viewHolder);
            viewHolder.tvAddressContent.setSelected(position == mSelectPosition);
            viewHolder.tvAddressContent.setTypeface(position == mSelectPosition ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.tvReceiverName.setText(TextUtils.isEmpty(receiver.getReceiverName()) ? "" : receiver.getReceiverName());
            viewHolder.tvReceiverPhone.setText(!TextUtils.isEmpty(receiver.getReceiverPhone()) ? receiver.getReceiverPhone() : "");
            // The selected row shows the tick and never the prompt; other rows hide the tick and
            // show the prompt only when ifShowPerfectAddres returns true for the business type and
            // the receiver's fusion flags.
            if (position == mSelectPosition){
                viewHolder.ivSelected.setVisibility(View.VISIBLE);
                viewHolder.mTvAddressPerfect.setVisibility(View.GONE);
            }else {
                viewHolder.ivSelected.setVisibility(View.GONE);
                if (SNAddressUtil.ifShowPerfectAddres(mBizType, receiver.getAddressFusionFlag(), receiver.getFusionFlagIsValid())){
                    viewHolder.mTvAddressPerfect.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mTvAddressPerfect.setVisibility(View.GONE);
                }
            }
            /**是否显示tag*/
            if (AreaUtil.isQueryReceiverLabels()) {
                SNReceiver addressSNReceiver = getItem(position);
                if (addressSNReceiver != null) {
                    // Labels are filtered against the current tag page, and the icon bar is hidden
                    // when none remain so a recycled row does not keep old icons.
                    List<ReceiverLabelModel> labelList = SNAddressUtil.getNeedShowReceiverLabels(addressSNReceiver.getReceiverLabelList(), mAddressTag);
                    if (labelList != null && !labelList.isEmpty()) {
                        showAddressTags(viewHolder, labelList);
                        viewHolder.mLayoutAddressTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLayoutAddressTag.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.mLayoutAddressTag.setVisibility(View.GONE);
            }

            // Compared with getCount rather than the list size, so in the collapsed view the
            // fourth row loses its divider even when more receivers exist.
            if(position == getCount() - 1){
                viewHolder.dividerLine.setVisibility(View.GONE);
            }else{
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, replacing the one from the row's previous use,
            // so a recycled view always acts on the receiver currently shown.
            viewHolder.mTvAddressPerfect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8427, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mPerfectAddressListener != null){
                        mPerfectAddressListener.onPerfectAddressListener(receiver);
                    }
                }
            });
        }
        return convertView;
    }

    /**显示地址详细地址，默认地址需要有默认标识*/
    private void showAddressContent(SNReceiver receiver, ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{receiver, viewHolder}, this, changeQuickRedirect, false, 8424, new Class[]{SNReceiver.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty address hides the label and clears the text so nothing is left over from a
        // recycled row.
        String addressContent = getTotalAddress(receiver);
        if (TextUtils.isEmpty(addressContent)) {
            viewHolder.mAddressLabelView.setVisibility(View.GONE);
            viewHolder.tvAddressContent.setText("");
        } else {
            // Plain text is used only when the receiver is neither default nor tagged; otherwise
            // the label view is shown, marked as default when isDefaultReceiver is true.
            if (!receiver.isDefaultReceiver() && TextUtils.isEmpty(receiver.getAddrTag())) {
                viewHolder.mAddressLabelView.setVisibility(View.GONE);
                viewHolder.tvAddressContent.setText(addressContent);
            } else {
                viewHolder.mAddressLabelView.setVisibility(View.VISIBLE);
                if (receiver.isDefaultReceiver()) {
                    viewHolder.mAddressLabelView.showAddressTag(true, receiver.getAddrTag());
                } else {
                    viewHolder.mAddressLabelView.showAddressTag(false, receiver.getAddrTag());
                }
                viewHolder.tvAddressContent.setText(addressContent);
                // The label's leading margin is passed with the address to
                // SNAddressUtil.getSpannableString, whose result replaces the plain text set just
                // above.
                int padding = viewHolder.mAddressLabelView.getLeadingMargin();
                viewHolder.tvAddressContent.setText(SNAddressUtil.getSpannableString(padding, addressContent));
            }
        }
    }

    /**
     * Returns "" when the receiver or its address object is null.
     */
    private String getTotalAddress(SNReceiver receiver){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 8425, new Class[]{SNReceiver.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String addressContent;
        if (receiver == null || receiver.getAddress() == null){
            addressContent = "";
        }else {
            // When the detailed address is empty but a POI name exists, the text is built by
            // concatenating province, city, district and POI name with no separators, so "A", "B",
            // "C" and "P" give "ABCP"; otherwise the receiver's own total address is used.
            if (TextUtils.isEmpty(receiver.getAddressContent()) && !TextUtils.isEmpty(receiver.getPoiName())){
                addressContent = receiver.getAddress().getProvinceName()
                        + receiver.getAddress().getCityName()
                        + receiver.getAddress().getDistrictName()
                        + receiver.getPoiName();
            }else {
                addressContent = receiver.getTotalAddress();
            }
        }
        return addressContent;
    }

    private void showAddressTags(ViewHolder viewHolder, List<ReceiverLabelModel> addressTagList) {
        if (PatchProxy.proxy(new Object[]{viewHolder, addressTagList}, this, changeQuickRedirect, false, 8426, new Class[]{ViewHolder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // All three icons are hidden first because the row may be recycled; only labels in this
        // list turn icons back on.
        viewHolder.mImgHalfDayTag.setVisibility(View.GONE);
        viewHolder.mImgOneHourTag.setVisibility(View.GONE);
        viewHolder.mImgAnyTimeTag.setVisibility(View.GONE);
        if (addressTagList != null && !addressTagList.isEmpty()) {
            int size = addressTagList.size();
            for (int i = 0; i < size; ++i) {
                ReceiverLabelModel labelModel = addressTagList.get(i);
                String storeFormat = labelModel.storeFormat;
                String deliveryQos = labelModel.deliveryQos;
                // Each label can turn on at most one icon: storeFormat "1" shows the any-time
                // icon, while "Z" shows the half-day icon for deliveryQos "2" and the one-hour
                // icon for "1". Other values show nothing, and several labels can turn on several
                // icons.
                if ("1".equals(storeFormat)) {
                    viewHolder.mImgAnyTimeTag.setVisibility(View.VISIBLE);
                } else if ("Z".equals(storeFormat)) {
                    if ("2".equals(deliveryQos)) {
                        viewHolder.mImgHalfDayTag.setVisibility(View.VISIBLE);
                    } else if ("1".equals(deliveryQos)) {
                        viewHolder.mImgOneHourTag.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Passing null disables the prompt's click handling, since the click handler checks the
     * listener for null each time.
     */
    public void setOnPerfectAddressListener(OnPerfectAddressListener listener){
        mPerfectAddressListener = listener;
    }

    /**
     * Child views of one row, filled in once when the row is inflated and reused whenever that
     * view is recycled.
     */
    static class ViewHolder {
        TextView tvAddressContent;
        TextView tvReceiverName;
        TextView tvReceiverPhone;
        ImageView ivSelected;
        ImageView mImgAnyTimeTag;
        ImageView mImgHalfDayTag;//只看半日达标志即可
        ImageView mImgOneHourTag;//只看一小时达标志即可
        LinearLayout mLayoutAddressTag;
        AddressLabelTextView mAddressLabelView;
        TextView mTvAddressPerfect;
        View dividerLine;
    }
}
