/*
 * Binds a section header row in the address list for one of two title types: type 1 shows the
 * pick-up-point heading with a help icon, type 2 the delivery-address heading with the icon
 * hidden. bindData stores the TitleItem in a field, and the add button's click reads titleType
 * from that field to open either the pick-up-point screen or an address editor. Which editor opens
 * depends on two switches checked at click time. Exposure and click events go to EventTracker
 * along the way, and each method defers to PatchProxy when it reports support.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchChecker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressAddrEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressSelfMentionActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.O2OAddEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.TitleItem;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 地址标题
 */
public class AddressTitleHolder extends BaseAddressViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private ImageView pickIcon;
    private TextView addButton;
    /**
     * Kept in a field so the add button's listener sees the item from the latest bind, since the
     * holder can be rebound to another TitleItem.
     */
    private TitleItem titleItem;

    public AddressTitleHolder(SNBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    /**
     * 跳转自提点选择界面
     */
    private void openSelfMention() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, AddressSelfMentionActivity.class);
        // edit_state 0 is sent by both launchers in this class; what it means is decided by the
        // receiving activity.
        intent.putExtra("edit_state", 0);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 5536, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = itemView.findViewById(R.id.tv_address_title_name);
        pickIcon = itemView.findViewById(R.id.iv_address_what_pick_name);
        addButton = itemView.findViewById(R.id.tv_address_add_new);
    }

    @Override
    public void bindData(AddressItem item, int position) {
        // Items that are not a TitleItem are ignored, leaving the views as an earlier bind left
        // them.
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 5537, new Class[]{AddressItem.class, Integer.TYPE}, Void.TYPE).isSupported || !(item instanceof TitleItem)) {
            return;
        }
        titleItem = (TitleItem) item;
        int titleType = titleItem.titleType;
        // A titleType other than 1 or 2 changes neither the texts nor the icon, but still gets the
        // add-button listener below, whose click then does nothing.
        if (titleType == 1) {
            EventTracker.trackExposureTriple("139", "4", "13904110");
            EventTracker.trackExposureTriple("139", "4", "13904111");
            titleText.setText(activity.getString(R.string.myebuy_address_new_emp_zt));
            addButton.setText(activity.getString(R.string.myebuy_address_new_zt_xz));
            pickIcon.setVisibility(View.VISIBLE);
            // A new listener is set on each type-1 bind; it opens a help page built from a
            // constant base URL plus a fixed path.
            pickIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5538, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BaseModule.homeBtnForward(activity, SuningUrl.MSINODE_SUNING_COM + "m/ztTip.do");
                    EventTracker.trackClickTriple("139", "4", "13904111");
                }
            });
        } else if (titleType == 2) {
            titleText.setText(activity.getString(R.string.myebuy_address_new_emp_ps));
            addButton.setText(activity.getString(R.string.myebuy_address_new_emp_xz));
            // The icon is hidden for type 2 because a reused holder may still show it from an
            // earlier type-1 bind.
            pickIcon.setVisibility(View.GONE);
            EventTracker.trackExposureTriple("139", "4", "13904002");
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5539, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The type is read from the field at click time, so the latest bind decides which
                // screen opens.
                if (titleItem.titleType == 1) {
                    openSelfMention();
                    EventTracker.trackClickTriple("139", "4", "13904110");
                } else if (titleItem.titleType == 2) {
                    openAddressEdit();
                }
            }
        });
    }

    /**
     * 跳转地址编辑界面
     */
    private void openAddressEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        // With the O2O switch off the plain editor always opens; with it on, the combined screen
        // opens if the separate switch is also on, and the O2O editor opens otherwise.
        if (SwitchChecker.isO2oAddressEnabled()) {
            if (SwitchChecker.isSeparateSwitchEnabled()) {
                intent = new Intent(activity, O2OAndTextAddressActivity.class);
            } else {
                intent = new Intent(activity, O2OAddEditActivity.class);
            }
        } else {
            intent = new Intent(activity, AddressAddrEditActivity.class);
        }
        intent.putExtra("edit_state", 0);
        // isSelf is put as the string "1", so the receiving screen has to read it as a string
        // extra.
        intent.putExtra("isSelf", "1");
        activity.startActivity(intent);
        EventTracker.trackClickTriple("139", "4", "13904002");
    }
}
