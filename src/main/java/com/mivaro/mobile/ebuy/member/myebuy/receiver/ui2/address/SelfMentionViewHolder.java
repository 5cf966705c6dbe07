/*
 * Binds a ReceiverAddressItem to a pick-up address row showing name, phone, site and region text.
 * Each bind records an exposure event and replaces the edit and long-press handlers. Those
 * handlers share the pickInfo field and so act on the latest item. Editing opens
 * AddressSelfMentionActivity in edit state with the item. Long press shows a confirm dialog whose
 * confirm button passes the item to the listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressSelfMentionActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverAddressItem;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class SelfMentionViewHolder extends BaseAddressViewHolder {

    private TextView nameText;
    private TextView phoneText;
    private TextView detailText;
    private TextView addressText;
    private ImageView editIcon;

    /**
     * Rebound on every bindData; the handlers read this field at click time rather than capturing
     * a local copy.
     */
    private ReceiverAddressItem pickInfo;

    public SelfMentionViewHolder(SNBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        nameText = itemView.findViewById(R.id.tv_ad_name);
        phoneText = itemView.findViewById(R.id.tv_ad_phone);
        detailText = itemView.findViewById(R.id.tv_ad_detail);
        addressText = itemView.findViewById(R.id.tv_address);
        editIcon = itemView.findViewById(R.id.iv_edit);
    }

    @Override
    public void bindData(AddressItem data, int position) {
        // Items of other types leave the previous views, listeners and pickInfo in place.
        if (data instanceof ReceiverAddressItem){
            pickInfo = (ReceiverAddressItem) data;
            nameText.setText(pickInfo.userName);
            phoneText.setText(pickInfo.userPhoneNumb);
            detailText.setText(pickInfo.getTabbedSiteText());
            addressText.setText(pickInfo.getRegionText());

            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddressSelfMentionActivity.class);
                    intent.putExtra("edit_state", 1);
                    intent.putExtra("pickInfo", pickInfo);
                    activity.startActivity(intent);

                    // The edit click uses the same id as the bind exposure below: item position 0
                    // gives 13904112 and position 2 gives 13904116.
                    EventTracker.trackClickTriple("139", "4",
                            String.valueOf(pickInfo.getPosition() * 2 + 13904112));
                }
            });

            if (pickInfo.isLast){
                itemView.setBackgroundResource(R.drawable.myebuy_address_item_bottom_bg);
            }else {
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Context context = itemView.getContext();
                    if (context != null){
                        // Long press uses the next id up: position 0 gives 13904113 and position 2
                        // gives 13904117, and the confirm click reuses it.
                        EventTracker.trackExposureTriple("139", "4",
                                String.valueOf(pickInfo.getPosition() * 2 + 13904113));

                        activity.displayDialog("", activity.getString(R.string.myebuy_address_new_list_dialog_long_top),
                                activity.getString(R.string.myebuy_custom_card_cancel), null,
                                activity.getString(R.string.myebuy_custom_select_card_confirm),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With no listener set, confirming neither records the
                                        // click nor reports the item.
                                        if (listener != null){
                                            EventTracker.trackClickTriple("139", "4",
                                                    String.valueOf(pickInfo.getPosition() * 2 + 13904113));
                                            listener.onItemAction(pickInfo);
                                        }
                                    }
                                });
                    }
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });

            // Exposure is recorded on every bind, so a row scrolled back into view is counted
            // again.
            EventTracker.trackExposureTriple("139", "4",
                    String.valueOf(pickInfo.getPosition() * 2 + 13904112));
        }
    }
}
