/*
 * Binds a ReceiverItem to a saved delivery-address row: name, phone, tab-joined region text,
 * street address, a default badge and an optional tag label. Each bind replaces the long-press and
 * edit-icon listeners, which read the held item field, so they act on the most recently bound
 * receiver. Long press opens a dialog that reports back through the listener inherited from
 * BaseAddressViewHolder. The edit icon picks one of three edit screens from switch checks and
 * receiver fields, starts it in edit state and records a click event based on the row's position.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressAddrEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.O2OAddEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view.ReceiverAddrLongClickDialog;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class AddressViewHolder extends BaseAddressViewHolder {

    private TextView nameText;
    private TextView phoneText;
    private TextView detailText;
    private TextView addressText;
    private ImageView editIcon;
    private TextView defaultTag;
    /**
     * Last receiver bound; the click handlers read this field at click time, so they use the
     * current row's data after recycling.
     */
    private ReceiverItem item;

    private TextView addrTagText;

    public AddressViewHolder(SNBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        nameText = itemView.findViewById(R.id.tv_ad_name);
        phoneText = itemView.findViewById(R.id.tv_ad_phone);
        defaultTag = itemView.findViewById(R.id.tv_default);
        addrTagText = itemView.findViewById(R.id.tv_address_tag);
        detailText = itemView.findViewById(R.id.tv_ad_detail);
        addressText = itemView.findViewById(R.id.tv_address);
        editIcon = itemView.findViewById(R.id.iv_edit);
    }

    @Override
    public void bindData(AddressItem data, final int position) {
        // Other AddressItem types are ignored and leave the views showing whatever was bound
        // before.
        if (data instanceof  ReceiverItem){
            final ReceiverItem newItem = (ReceiverItem) data;
            final SNReceiver receiver = newItem.mSNReceiver;
            // Returning here also happens before item is replaced, so listeners from an earlier
            // bind stay attached to the old item.
            if (receiver == null){
                return;
            }
            item = newItem;

            nameText.setText(receiver.getReceiverName());
            phoneText.setText(item.mSNReceiver.getReceiverPhone());
            detailText.setText(getAreaText(item.mSNReceiver));
            addressText.setText(item.mSNReceiver.getAddressContent());
            // The row counts as default only when the prefer flag exactly equals this fixed code;
            // a null flag counts as not default.
            final boolean isDefault = "100000000010".equals(item.mSNReceiver.getPreferFlag());
            defaultTag.setVisibility(isDefault ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(item.mSNReceiver.getAddrTag())) {
                addrTagText.setVisibility(View.GONE);
            }else {
                addrTagText.setVisibility(View.VISIBLE);
                addrTagText.setText(item.mSNReceiver.getAddrTag());
            }


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Context context = itemView.getContext();
                    if (context != null){
                        // Passes position minus one, the same offset the edit tracking below
                        // applies.
                        ReceiverAddrLongClickDialog dialog = new ReceiverAddrLongClickDialog(context,isDefault, item, position - 1);
                        dialog.setListener(listener);
                        dialog.show();
                    }
                    return true;
                }
            });

            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    if (context != null){
                        Intent intent;
                        // With the O2O switch off, the plain editor opens. With it on and the
                        // separate switch off, the O2O editor opens. With both on, only a receiver
                        // with a POI name, fusion flag "1" and this POI source opens the O2O
                        // editor; any other receiver opens the combined screen.
                        if (SwitchChecker.isO2oAddressEnabled()) {
                            if (SwitchChecker.isSeparateSwitchEnabled()) {
                                if (!TextUtils.isEmpty(item.mSNReceiver.getPoiName()) && "1".equals(item.mSNReceiver.getAddressFusionFlag()) && "273000000020".equals(item.mSNReceiver.getPoiSource())){
                                    intent = new Intent(activity, O2OAddEditActivity.class);
                                } else {
                                    intent = new Intent(activity, O2OAndTextAddressActivity.class);
                                }

                            } else {
                                intent = new Intent(activity, O2OAddEditActivity.class);
                            }
                        } else{
                            intent = new Intent(activity, AddressAddrEditActivity.class);
                        }
                        // Every branch gets the same extras, so all three edit screens must read
                        // them under these keys.
                        intent.putExtra("edit_state", 1);
                        intent.putExtra("editing_receiver", item.mSNReceiver);
                        intent.putExtra("tagName", item.mSNReceiver.getAddrTag());
                        intent.putExtra("isSelf", "1");
                        context.startActivity(intent);

                        // Only positions up to 20 are tracked
                        if (position > 20) {
                            return;
                        }
                        // Event ids step by 4 per row: position 1 gives 13904009, position 3 gives
                        // 13904017 and position 20 gives 13904085.
                        EventTracker.trackClickTriple("139", "4", Integer.toString((position - 1) * 4 + 13904009));
                    }
                }
            });

            // Set in both branches because a recycled row may still carry the bottom-row drawable
            // from a previous bind.
            if (item.isLast){
                itemView.setBackgroundResource(R.drawable.myebuy_address_item_bottom_bg);
            }else {
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Joins region names with tabs. For example, province code 010 yields city, district and town,
     * while any other code yields province, city, district and town.
     */
    private String getAreaText(SNReceiver snReceiver){
        StringBuilder builder = new StringBuilder();
        String provinceCode = snReceiver.getAddress().getProvincePDCode();
        // For these province codes the province name is left out
        if ("010".equals(provinceCode)
                || "020".equals(provinceCode)
                || "030".equals(provinceCode)
                || "320".equals(provinceCode)){
            builder.append(snReceiver.getAddress().getCityName()).append("\t");

        } else {
            builder.append(snReceiver.getAddress().getProvinceName()).append("\t").append(snReceiver.getAddress().getCityName()).append("\t");
        }
        // District and town are always appended, with no trailing tab after the town.
        builder.append(snReceiver.getAddress().getDistrictName()).append("\t").append(snReceiver.getAddress().getTownName());
        return builder.toString();
    }
}
