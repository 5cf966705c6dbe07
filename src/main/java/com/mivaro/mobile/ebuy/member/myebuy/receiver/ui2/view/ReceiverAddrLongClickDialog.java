/*
 * Shows the options offered on a long press of an address item. The left button sets or clears the
 * default address, with its label chosen from isDefaultAddr, and the right button runs the item
 * action. Tapping the rl_content area only dismisses. getLayoutId supplies the layout resource,
 * and setListener must be called before a tap for the buttons to reach the list. Exposure events
 * are sent once in the constructor, and click events after each button dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.BaseDialog;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.address.BaseAddressViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;

/**
 * 描述：地址长按选项
 */
public class ReceiverAddrLongClickDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView btnLeft;
    private TextView btnRight;
    private BaseAddressViewHolder.AddressItemListener listener;
    private boolean isDefaultAddr;
    private AddressItem model;
    /**
     * List position of the item; only positions up to 19 are tracked.
     */
    private int position;


    public ReceiverAddrLongClickDialog(Context context, boolean isDefaultAddr, AddressItem model, int position) {
        super(context);
        this.isDefaultAddr = isDefaultAddr;
        this.model = model;
        this.position = position;
        // Exposure is reported when the dialog is constructed, not when it is shown.
        reportPosition(position);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6043, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Closes the dialog without reporting a click.
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6044, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);

        btnLeft.setText(getContext().getResources().getText(isDefaultAddr ? R.string.myebuy_adnew_qxmr : R.string.myebuy_adnew_swmr));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6045, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // Passes the current default flag, not the new state, together with the item.
                    listener.onSelectChanged(isDefaultAddr, model);
                }
                dismiss();
                // true marks the left button for tracking.
                reportChoice(true);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onItemAction(model);
                }
                dismiss();
                reportChoice(false);
            }
        });
    }

    public void setListener(BaseAddressViewHolder.AddressItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.myebuy_dialog_addr_list_long_click;
    }


    /**
     * Each position owns four consecutive ids starting at 13904010 + 4 × position. The base id is
     * reported, plus base + 1 for a non-default address or base + 2 for the default one; e.g.
     * position 3 gives 13904022 and 13904023, or 13904024 if default. Positions above 19 report
     * nothing.
     */
    private void reportPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6041, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (position > 19) {
            return;
        }
        // 每个位置占用4个连续的埋点编号
        int offset = position * 4;
        int secondId = 13904010 + offset;
        EventTracker.trackExposureTriple("139", "4", Integer.toString(offset + (isDefaultAddr ? 13904012 : 13904011)));
        EventTracker.trackExposureTriple("139", "4", Integer.toString(secondId));
    }


    /**
     * true (left button) reports the same id as its exposure, false (right button) reports the
     * base id; e.g. position 0 with a default address gives 13904012 or 13904010.
     */
    private void reportChoice(boolean isSecond) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSecond ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6042, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = this.position;
        if (position > 19) {
            return;
        }
        if (isSecond) {
            EventTracker.trackClickTriple("139", "4", Integer.toString(position * 4 + (isDefaultAddr ? 13904012 : 13904011)));
        } else {
            EventTracker.trackClickTriple("139", "4", Integer.toString(position * 4 + 13904010));
        }
    }
}
