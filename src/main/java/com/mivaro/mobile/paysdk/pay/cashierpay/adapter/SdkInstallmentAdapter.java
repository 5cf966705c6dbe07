/*
 * Binds a list of InstallmentItem entries to rows of a selectable list, one row per item, and
 * reuses inflated rows through a ViewHolder kept as the row's tag. getView picks the one-period or
 * multi-period layout by whether getInstalments() equals "1". It then anchors the promotion strip
 * below whichever block is lowest and fills that strip with badges through addSalse. The
 * highlighted row is tracked by index, which updateSelectedItem changes before asking the list to
 * redraw. For multi-period rows, autoSetContentWidth shrinks the four amount labels in 1sp steps
 * until their combined measured width fits the screen width less a fixed margin.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSalseLayout;

import java.util.ArrayList;

public class SdkInstallmentAdapter extends BaseAdapter {
    /**
     * Hook passed to every PatchProxy.proxy call below; when the proxy result reports isSupported,
     * the method returns that result (or just returns) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so changes made to the caller's list show up on the next
     * rebind; getCount treats null as an empty list.
     */
    private ArrayList<InstallmentItem> mInstallmentItems;
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Position of the highlighted row; a value outside 0..getCount()-1 leaves every row
     * unhighlighted.
     */
    private int index;
    /**
     * Not used for layout here; it is only handed through to FunctionUtils.setInstallmentStatus
     * for multi-period rows.
     */
    private boolean isRxf;
    private SalesModeBean channelSalseBean;
    /**
     * When non-empty, this adapter-wide name takes priority over each item's own name as the title
     * of one-period rows.
     */
    private String installmentName;

    public void setSalse(SalesModeBean channelSalseBean) {
        this.channelSalseBean = channelSalseBean;
    }


    public SdkInstallmentAdapter(Activity context, boolean isRxf, ArrayList<InstallmentItem> lists, int index, String installmentName) {
        this.mInstallmentItems = lists;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.index = index;
        this.isRxf = isRxf;
        this.installmentName = installmentName;

    }

    /**
     * Fills a multi-period row: the title is a formatted string holding the period count, the
     * one-period text is hidden, and FunctionUtils fills the amount labels before they are resized
     * to fit.
     */
    private void mutilInstalment(ViewHolder holder, InstallmentItem lists) {
        if (PatchProxy.proxy(new Object[]{holder, lists}, this, changeQuickRedirect, false, 19953, new Class[]{ViewHolder.class, InstallmentItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes an empty string back into the shared item when its fee tip is null or empty, so
        // later reads of that item see a non-null value.
        if (TextUtils.isEmpty(lists.getFeeTips())) {
            lists.setFeeTips("");
        }
        holder.installmentTitle.setText(String.format(ResUtil.getString(R.string.paysdk2_num_installment),
                lists.getInstalments()));
        holder.installMentOne.setVisibility(View.GONE);
        FunctionUtils.setInstallmentStatus(holder.installLayout, holder.installmentMxq,
                holder.installmentMoney, holder.installmentSxf, isRxf, lists);
        // Must run after setInstallmentStatus, because the sizing measures the text those labels
        // hold at this point.
        autoSetContentWidth(holder);

    }

    /**
     * Tries 13, 12, 11 and 10 sp in that order, applies the same size to all four labels, and
     * stops at the first size whose summed text width fits. If no size fits, the labels stay at 10
     * sp.
     */
    public void autoSetContentWidth(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 19954, new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 13; i > 9; i--) {
            holder.installmentMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            holder.installmentSxf.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            holder.installmentMxq.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            holder.installmentFinish.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            // Each label's paint already reflects the size just set. Example: widths of 300, 200,
            // 150 and 100 px sum to 750; on a 1080 px screen where dip2px gives 255 px for the
            // margin, the room is 825 px, so 13 sp is kept.
            float lastWidth = getTextViewWidth(holder.installmentMoney, holder.installmentMoney.getText().toString()) + getTextViewWidth(holder.installmentSxf, holder.installmentSxf.getText().toString())
                    + getTextViewWidth(holder.installmentMxq, holder.installmentMxq.getText().toString()) + getTextViewWidth(holder.installmentFinish, holder.installmentFinish.getText().toString());
            if (isWidthEnough(lastWidth)) {
                break;
            }
        }

    }

    /**
     * The room is the screen width minus 85 dp in pixels; content fits only when it is strictly
     * narrower, so an exact match counts as too wide.
     */
    private boolean isWidthEnough(float contentWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(contentWidth)}, this, changeQuickRedirect, false, 19955, new Class[]{float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int screnWidth = DeviceInfoUtil.getScreenWidth();
        float emptylWidth = screnWidth - ResUtil.dip2px(context, 85.0F);
        return emptylWidth - contentWidth > 0 ? true : false;
    }

    /**
     * Returns 0 for a null view or empty text without measuring. Otherwise it measures the bare
     * string with the view's current paint, which leaves out padding and drawables.
     */
    private float getTextViewWidth(TextView textView, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 19956, new Class[]{TextView.class, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float width = 0;
        if (textView != null && !TextUtils.isEmpty(text)) {
            TextPaint tp = textView.getPaint();
            width = tp.measureText(text);
        }
        return width;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19957, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mInstallmentItems != null ? mInstallmentItems.size() : 0;
    }

    /**
     * Fills a one-period row. The title comes from the adapter-wide name, then the item's own
     * name, then a default string resource. The multi-period block is hidden in favour of a single
     * line showing the final amount.
     */
    private void oneInstlment(ViewHolder holder, InstallmentItem lists) {
        if (PatchProxy.proxy(new Object[]{holder, lists}, this, changeQuickRedirect, false, 19958, new Class[]{ViewHolder.class, InstallmentItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(installmentName)) {
            holder.installmentTitle.setText(installmentName);
        } else if (!TextUtils.isEmpty(lists.getInstallmentName())) {
            holder.installmentTitle.setText(lists.getInstallmentName());
        } else {
            holder.installmentTitle.setText(ResUtil.getString(R.string.paysdk2_installment_payment));
        }
        holder.installLayout.setVisibility(View.GONE);
        holder.installMentOne.setVisibility(View.VISIBLE);
        // The amount sits inside an HTML font tag, so Html.fromHtml renders it in orange between
        // the fixed text before and after it.
        holder.installMentOne.setText(Html.fromHtml("支付" + "<font color=\"#ff5a00\">" + lists.getFinalAmount() + "</font>元"));
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19959, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Does no bounds or null check, so position must lie within 0..getCount()-1 and the list
        // must be non-null.
        return mInstallmentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 19960, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder = null;
        // Child views are looked up only when a new row is inflated. A recycled row reuses the
        // holder from its tag, so every view state below is set for both outcomes, or it would
        // show the previous item's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.paysdk2_list_item_installment, null);
            holder = new ViewHolder();
            holder.installmentChoose = (ImageView) convertView
                    .findViewById(R.id.sdk2_installment_check);
            holder.installmentTitle = (TextView) convertView
                    .findViewById(R.id.sdk2_installment_num);
            holder.installmentMoney = (TextView) convertView
                    .findViewById(R.id.sdk_pay_instalment_paymoney);
            holder.installmentSxf = (TextView) convertView
                    .findViewById(R.id.sdk_pay_instalment_sxf);
            holder.installmentMxq = (TextView) convertView
                    .findViewById(R.id.sdk_pay_instalment_mxq);
            holder.installmentFinish = (TextView) convertView
                    .findViewById(R.id.sdk_pay_instalment_finish);
            holder.installLayout = (LinearLayout) convertView.findViewById(R.id.sdk_pay_install_layout);
            holder.installMentOne = (TextView) convertView.findViewById(R.id.sdk_pay_one);
            holder.installMentYearRate = (TextView) convertView.findViewById(R.id.sdk_pay_year_rate);
            holder.salseLinearContainer = (LinearLayout) convertView.findViewById(R.id.sdk_installment_salse_container);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hiding the strip first lets the first addSalse call for this row find it hidden and
        // clear badges left from a recycled row; without this, badges would pile up across
        // rebinds.
        holder.salseLinearContainer.setVisibility(View.GONE);
        InstallmentItem inItem = mInstallmentItems.get(position);
        // Only the exact string "1" selects the one-period layout; any other value, null included,
        // takes the multi-period path.
        if ("1".equals(inItem.getInstalments())) {
            oneInstlment(holder, inItem);
            // The third argument tells changeLayoutBelow whether the yearly-rate line will stay
            // hidden, so the strip is anchored under the last visible block.
            changeLayoutBelow(true, holder, TextUtils.isEmpty(inItem.getAnnualizedRateTips()));
        } else {
            mutilInstalment(holder, inItem);
            changeLayoutBelow(false, holder, TextUtils.isEmpty(inItem.getAnnualizedRateTips()));
        }
        // Visibility is set in both branches because a recycled row may still show a rate from
        // another item.
        if (!TextUtils.isEmpty(inItem.getAnnualizedRateTips())) {
            holder.installMentYearRate.setVisibility(View.VISIBLE);
            holder.installMentYearRate.setText(inItem.getAnnualizedRateTips());
        } else {
            holder.installMentYearRate.setVisibility(View.GONE);
        }


        //处理营销搞
        if (inItem.getPromotion() != null) {
            // The channel badge appears only if the sales bean lists this item's period count; for
            // example, periods containing "3" and "6" badge just the 3-period and 6-period rows.
            SalesModeBean instalmentSalesBean = FunctionUtils.getInstalmentSalesBean(inItem.getPromotion().getEppSalesInfoV2());
            if (instalmentSalesBean != null && instalmentSalesBean.getInstalmentPeriods().contains(inItem.getInstalments())) {
                addSalse(context, 1, instalmentSalesBean.getActivityName(), holder, "");
            }

            if (inItem.getPromotion().getEppCouponsInfo() != null && inItem.getPromotion().getEppCouponsInfo().getCouponsInfo() != null && inItem.getPromotion().getEppCouponsInfo().getCouponsInfo().size() > 0) {
                ArrayList<VirtualTicketBean> couponsInfo = inItem.getPromotion().getEppCouponsInfo().getCouponsInfo();
                // Each channel coupon adds its own badge with a fixed type label, so several of
                // them can stack in the strip.
                for (VirtualTicketBean bean : couponsInfo) {
                    if (bean.isIsChannelCoupon()) {
                        addSalse(context, 2, bean.getCouponName(), holder, "电子券");
                    }
                 }
            }
            if (inItem.getPromotion().getCouponInfos() != null && inItem.getPromotion().getCouponInfos().size() > 0) {
                // Only the first coupon info is shown, and only when the stored sdkSwitch
                // preference is true; an unset preference counts as true.
                if (SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", true)) {
                    addSalse(context, 2, inItem.getPromotion().getCouponInfos().get(0).getCouponName(), holder, inItem.getPromotion().getCouponInfos().get(0).getCouponTypeName());
                }
            }
            // An interest discount adds one more badge after any coupon badges, labelled with the
            // discount's own activity label.
            if (inItem.getPromotion().getInterestDiscount() != null) {
                addSalse(context, 2, inItem.getPromotion().getInterestDiscount().getActivityName(), holder, inItem.getPromotion().getInterestDiscount().getActivityLable());
            }
        }
        // Background and check mark are set both ways so that a recycled row never keeps an
        // earlier selection.
        if (index == position) {
            convertView.setBackgroundColor(ResUtil.getColor(R.color.paysdk_color_bg_letter));
            holder.installmentChoose.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
            holder.installmentChoose.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Anchors the promotion strip below the one-period text, the multi-period block or the
     * yearly-rate line, whichever is the lowest visible view. addRule replaces any earlier BELOW
     * anchor on the same params, so a reused row only has its anchor swapped.
     */
    private void changeLayoutBelow(boolean isOneInstalment, ViewHolder holder, boolean isRateTipsEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneInstalment ? (byte) 1 : (byte) 0), holder, new Byte(isRateTipsEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19961, new Class[]{boolean.class, ViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isOneInstalment) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.salseLinearContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.sdk_pay_one);
        } else {
            if (isRateTipsEmpty) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.salseLinearContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.sdk_pay_install_layout);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.salseLinearContainer.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.sdk_pay_year_rate);
            }

        }
    }


    /**
     * Builds one badge per call. Type 1 uses the channel artwork with no type label, and type 2
     * uses the ticket artwork with couponType. Any other type still adds a badge but never calls
     * setSalseMsg.
     */
    private void addSalse(Context context, int type, String messge, ViewHolder holder, String couponType) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), messge, holder, couponType}, this, changeQuickRedirect, false, 19962, new Class[]{Context.class, Integer.TYPE, String.class, ViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkSalseLayout sdkSalseLayout = new SdkSalseLayout(context);
        switch (type) {
            case 1:
                sdkSalseLayout.setSalseMsg(R.drawable.paysdk_channel_new_lj, messge, 1, "");
                break;
            case 2:
                sdkSalseLayout.setSalseMsg(R.drawable.paysdk_virtual_ticket_bg, messge, 2, couponType);
                break;
        }

        // The first badge for a row finds the strip hidden, shows it and drops any leftover
        // children. Later badges find it visible and are appended, so the order of calls sets the
        // badge order.
        if (holder.salseLinearContainer.getVisibility() != View.VISIBLE) {
            holder.salseLinearContainer.setVisibility(View.VISIBLE);
            if (holder.salseLinearContainer.getChildCount() > 0) {
                holder.salseLinearContainer.removeAllViews();
            }
        }
        holder.salseLinearContainer.addView(sdkSalseLayout);
    }

    /**
     * Moves the highlight and rebinds the visible rows through notifyDataSetChanged; the new
     * position is not range-checked.
     */
    public void updateSelectedItem(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 19963, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of child views, found once when the row is inflated and kept as the row's tag.
     */
    class ViewHolder {
        LinearLayout salseLinearContainer;
        ImageView installmentChoose;
        TextView installmentTitle;
        TextView installmentMoney;
        TextView installmentSxf;
        TextView installmentMxq;
        TextView installmentFinish;
        int position;
        LinearLayout installLayout;
        TextView installMentOne;
        TextView installMentYearRate;

    }

}
