/*
 * Adapter for the bound-card list: each row shows the bank name and the card number formatted
 * through a tail string resource. The divider under the last row is hidden unless a footer follows
 * it.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.kernel.password.model.CardBinItemInfo;

import java.util.ArrayList;

public class RetrieveBankAdapter extends SdkAdapter<CardBinItemInfo>{
    public static ChangeQuickRedirect changeQuickRedirect;

    private String tailStr;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by QuickCardFragment to true while the "show more" footer is attached.
     */
    private boolean hasFootView = false;

    public RetrieveBankAdapter(Context context) {
        this.datas = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Format string that receives the card number as its single argument.
        tailStr = context.getResources().getString(R.string.paysdk2_str_format_tail);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 18471, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new row is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.paysdk2_bank_msg_item, null);
        TextView bankName_tv = (TextView) convertView.findViewById(R.id.sdk_bank_list_name);
        bankName_tv.setText(datas.get(position).getBankName());
        TextView tailNo_tv = (TextView) convertView.findViewById(R.id.sdk_bank_list_tail);
        tailNo_tv.setText(String.format(tailStr,datas.get(position).getCardNo()));
        View view = convertView.findViewById(R.id.sdk_bank_list_line);
        // Example: with 3 rows and no footer, position 2 hides its divider; with the footer, all
        // dividers stay.
        if (position == this.getCount() - 1 && !hasFootView) {
            view.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setFootViewTag(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }
}
