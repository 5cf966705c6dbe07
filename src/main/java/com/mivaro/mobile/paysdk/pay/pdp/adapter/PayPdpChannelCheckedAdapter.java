/*
 * Binds a list of pay channel labels, one row per entry, each with a logo, a name, a promotion
 * text and either a checkbox or an arrow. getView inflates or reuses a row, then calls
 * setChannelLogo, setChannelText and setChannelAction in turn, and each of these reads the entry
 * for the same position through getItem. Logos load from the entry's URL through an ImageWorker,
 * with a fallback drawable that getDefaultLogo picks from the pay label code.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPayLabelDetail;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;

import java.util.ArrayList;

public class PayPdpChannelCheckedAdapter extends SdkAdapter<PayModesPayLabelDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created as an ImageWorker in the constructor and used through Volley's ImageLoader.get for
     * each logo URL.
     */
    ImageLoader mImageLoader;
    private LayoutInflater inflater;

    /**
     * datas, inherited from SdkAdapter, starts empty here.
     */
    public PayPdpChannelCheckedAdapter(Context context) {
        super();
        datas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        mImageLoader = new ImageWorker();
    }

    @Override
    public PayModesPayLabelDetail getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21866, new Class[]{Integer.TYPE}, PayModesPayLabelDetail.class);
        if (result.isSupported) {
            return (PayModesPayLabelDetail) result.result;
        }
        // Returns null only when the backing list is null or empty; otherwise the position goes
        // straight to datas.get.
        if (datas != null && datas.size() > 0) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21867, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paysdk2_pdp_channel_checked_item, null);
            holder = new ViewHolder();
            holder.channelLogoImageView = (ImageView) convertView.findViewById(R.id.channel_logo);
            holder.channelLabel = (TextView) convertView.findViewById(R.id.channel_label);
            holder.channelSaleLabel = (TextView) convertView.findViewById(R.id.channel_promotion);
            holder.channelCheckBox = (CheckBox) convertView.findViewById(R.id.channel_check);
            holder.rxfChannelArrow = (ImageView) convertView.findViewById(R.id.channel_arrow);
            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setChannelLogo(position, holder);
        setChannelText(position, holder);
        setChannelAction(position, holder);
        return convertView;
    }

    private void setChannelLogo(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 21868, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        String logoUrl = getItem(position).getPayLabelLogoUrl();
        // With a URL, the listener from ImageNetListener gets the row's ImageView and the fallback
        // drawable; without a URL, the fallback is set directly.
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.ImageListener listener = ImageNetListener.getImageListener(holder.channelLogoImageView, getDefaultLogo(position));
            // Any exception thrown while starting the load is logged and not rethrown, so binding
            // the row goes on to the text and action steps.
            try {
                mImageLoader.get(logoUrl, listener);
            } catch (Exception e) {
                LogUtils.e("logoUrl is illegal " + e.getMessage());
            }

        } else {
            holder.channelLogoImageView.setImageResource(getDefaultLogo(position));
        }
    }

    private void setChannelText(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 21869, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        String channelName = getItem(position).getPayLabelName();
        String promotionName = getItem(position).getPromotionName();
        // Each label is hidden when its text is null or empty, so a recycled row does not show the
        // previous entry's text.
        if (!TextUtils.isEmpty(channelName)) {
            holder.channelLabel.setVisibility(View.VISIBLE);
            holder.channelLabel.setText(channelName);
        } else {
            holder.channelLabel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(promotionName)) {
            holder.channelSaleLabel.setVisibility(View.VISIBLE);
            holder.channelSaleLabel.setText(promotionName);
        } else {
            holder.channelSaleLabel.setVisibility(View.GONE);
        }
    }

    private void setChannelAction(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 21870, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        String isChecked = getItem(position).getDefaultChecked();
        // Only the exact string "1" checks the box; null or any other value unchecks it.
        if ("1".equals(isChecked)) {
            holder.channelCheckBox.setChecked(true);
        } else {
            holder.channelCheckBox.setChecked(false);
        }
        String payLabelCode = getItem(position).getPayLabelCode();
        // The EPP_CREDITPAYS row replaces the checkbox with an arrow and forces it unchecked,
        // which overrides the step above. An entry with that code and defaultChecked "1" still
        // ends up unchecked and hidden.
        if ("EPP_CREDITPAYS".equals(payLabelCode)) {  // 任性付
            holder.channelCheckBox.setVisibility(View.GONE);
            holder.channelCheckBox.setChecked(false);
            holder.rxfChannelArrow.setVisibility(View.VISIBLE);
        } else {
            holder.channelCheckBox.setVisibility(View.VISIBLE);
            holder.rxfChannelArrow.setVisibility(View.GONE);
        }
    }

    private int getDefaultLogo(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21871, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts from the common default, which EPP_PAYS and any unlisted code keep. For example,
        // a code of "OTHER" returns paysdk_common_default_logo, and EPP_OCPAY returns the fastpay
        // drawable.
        int logoId = R.drawable.paysdk_common_default_logo;
        String payLabelCode = getItem(position).getPayLabelCode();
        if ("EPP_PAYS".equals(payLabelCode)) {
            logoId = R.drawable.paysdk_common_default_logo;
        } else if ("EPP_CREDITPAYS".equals(payLabelCode)) {
            logoId = R.drawable.paysdk_rxf_default_logo;
        } else if ("EPP_OCPAY".equals(payLabelCode)) {
            logoId = R.drawable.paysdk_fastpay_default_logo;
        }
        return logoId;
    }

    /**
     * Child views of one row, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView channelLogoImageView;

        TextView channelLabel;

        TextView channelSaleLabel;

        CheckBox channelCheckBox;

        ImageView rxfChannelArrow;
    }

}
