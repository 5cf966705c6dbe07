/*
 * Binds PromotionTipsDetail entries to rows that show a description and, depending on status,
 * either an amount or a disabled reason. Rows are recycled through a ViewHolder kept as the row's
 * tag. getView therefore first restores the description's default colour and clears
 * strike-through, then mountPromotionName and the status branch apply this item's styling. Status
 * "F" hides the amount, strikes through a non-empty description in the hint colour, and shows the
 * disabled reason if there is one.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.TextViewUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionTipsDetail;

import java.util.ArrayList;

public class SdkPromotionAdapter extends BaseAdapter {
    /**
     * Hook passed to every PatchProxy.proxy call below; when the proxy result reports isSupported,
     * the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference; getCount treats null as empty, while getItem and getView index it
     * directly.
     */
    private ArrayList<PromotionTipsDetail> mPromotionItems;
    private Activity context;
    private LayoutInflater mInflater;

    public SdkPromotionAdapter(Activity context, ArrayList<PromotionTipsDetail> lists) {
        this.mInflater = LayoutInflater.from(context);
        this.mPromotionItems = lists;
        this.context = context;

    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19964, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mPromotionItems != null ? mPromotionItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 19965, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Does no bounds check, so position must lie within 0..getCount()-1.
        return mPromotionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 19966, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sheet_paysdk_promotion, null);
            holder = new ViewHolder();
            holder.heetPromotionName = (TextView) convertView.findViewById(R.id.heet_promotion_name);
            holder.heetPromotionNameNew = (TextView) convertView.findViewById(R.id.heet_promotion_name_new);
            holder.heetPromotionVal = (TextView) convertView.findViewById(R.id.heet_promotion_val);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PromotionTipsDetail inItem = mPromotionItems.get(position);
        // Resets colour and strike-through before each bind, because a recycled row may still
        // carry a previous item's disabled styling.
        holder.heetPromotionName.setTextColor(ResUtil.getColor(R.color.paysdk2_color_little_gray));
        holder.heetPromotionName.setPaintFlags(holder.heetPromotionName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        mountPromotionName(holder.heetPromotionName, inItem);
        // Only the exact string "F" selects the disabled styling; null or any other status takes
        // the active branch, which shows the amount and hides the reason line.
        if ("F".equals(inItem.getActivityStatus())) {
            holder.heetPromotionVal.setVisibility(View.GONE);
            // Strike-through is applied only to a non-empty description, since mountPromotionName
            // has hidden the view otherwise.
            if (!TextUtils.isEmpty(inItem.getActivityDescription())) {
                holder.heetPromotionName.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_hint));
                holder.heetPromotionName.setPaintFlags(holder.heetPromotionName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            mountPromotionNameReason(holder.heetPromotionNameNew, inItem);
        } else {
            holder.heetPromotionVal.setVisibility(View.VISIBLE);
            TextViewUtils.setText(holder.heetPromotionVal, inItem.getActivityAmount());
            // The reason line is hidden here because a recycled row may have shown another item's
            // reason.
            holder.heetPromotionNameNew.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Shows the disabled reason only when it is non-empty, and otherwise hides the view so that no
     * old text stays visible on a recycled row.
     */
    private void mountPromotionNameReason(TextView nameNew, PromotionTipsDetail inItem) {
        if (PatchProxy.proxy(new Object[]{nameNew, inItem}, this, changeQuickRedirect, false, 19967, new Class[]{TextView.class, PromotionTipsDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(inItem.getDisabledReason())) {
            TextViewUtils.setText(nameNew, inItem.getDisabledReason());
            nameNew.setVisibility(View.VISIBLE);
        } else {
            nameNew.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the description only when it is non-empty, and otherwise hides the view, which also
     * skips the strike-through styling in getView.
     */
    private void mountPromotionName(TextView name, PromotionTipsDetail inItem) {
        if (PatchProxy.proxy(new Object[]{name, inItem}, this, changeQuickRedirect, false, 19968, new Class[]{TextView.class, PromotionTipsDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(inItem.getActivityDescription())) {
            TextViewUtils.setText(name, inItem.getActivityDescription());
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }
    }

    /**
     * Per-row cache of the three text views, found once when the row is inflated and kept as the
     * row's tag.
     */
    class ViewHolder {
        TextView heetPromotionName;
        TextView heetPromotionNameNew;
        TextView heetPromotionVal;
    }

}
