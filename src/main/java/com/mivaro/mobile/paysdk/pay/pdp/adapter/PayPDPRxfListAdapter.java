/*
 * Binds a list of installment options into rows of one layout, showing either a not-open or an
 * opened block depending on listStatus. The constructor sets the context, the inflater and the
 * starting status. setListStatus can change the status, and getView reads it on each bind to
 * choose which holder views to look up and fill. Each row shows the per-period amount with its
 * currency mark swapped, the interest text, up to two promotion texts sharing a width budget, an
 * interest-free or discount badge, and a default-checked marker. destory empties the list and
 * drops the inflater.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesInstallmentDetail;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.ArrayList;

/**
 *  任性付期数列表适配器
 */
public class PayPDPRxfListAdapter extends SdkAdapter<PayModesInstallmentDetail> {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The value 2 selects the not-open rows; any other value selects the opened rows.
     */
    private int listStatus;
    private int selectIndex = 0;

    /**
     * datas is the backing list inherited from SdkAdapter and starts empty here; lStatus is kept
     * in listStatus and sIndex in selectIndex.
     */
    public PayPDPRxfListAdapter(Context context, int lStatus, int sIndex) {
        super();
        datas = new ArrayList<>();
        selectIndex = sIndex;
        listStatus = lStatus;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the backing list through SdkAdapter.clearList and nulls the inflater, so getView
     * must not be asked for a row that needs fresh inflation after this runs.
     */
    public void destory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearList();
        inflater = null;
    }

    /**
     * Only stores the value; rows pick it up the next time getView binds them.
     */
    public void setListStatus(int lStatus) {
        listStatus = lStatus;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 21865, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // A fresh row looks up only the child views of the branch that matches listStatus at this
        // moment; the holder goes into the view's tag so a recycled row skips these lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.sheet_pay_pdp_rxf_list_item, null);
            holder = new ViewHolder();
            if (2 == listStatus) {
                holder.proRxfItemNotOpen = (RelativeLayout) view.findViewById(R.id.pdp_rxf_item_not_open);
                holder.proRxfItemNotOpenPrice = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_price);
                holder.proRxfItemNotOpenRecommend = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_recommend);
                holder.proRxfItemNotOpenPromotionOne = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_promotion_one);
                holder.proRxfItemNotOpenPromotionTwo = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_promotion_two);
                holder.proRxfItemNotOpenPriceTips = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_price_tips);
                holder.proRxfItemNotOpenPromotion = (TextView) view.findViewById(R.id.pdp_rxf_item_not_open_promotion_mark);
                holder.proRxfItemNotOpenPromotionLayout = (RelativeLayout) view.findViewById(R.id.pdp_rxf_item_not_open_promotion_mark_layout);
                holder.proRxfItemNotOpenTitleLayout = (LinearLayout) view.findViewById(R.id.pdp_rxf_item_not_open_title);
            } else {
                holder.proRxfItemOpened = (RelativeLayout) view.findViewById(R.id.pdp_rxf_item_opened);
                holder.proRxfItemOpenedPrice = (TextView) view.findViewById(R.id.pdp_rxf_item_opened_price);
                holder.proRxfItemOpenedPromotionOne = (TextView) view.findViewById(R.id.pdp_rxf_item_opened_promotion_one);
                holder.proRxfItemOpenedPromotionTwo = (TextView) view.findViewById(R.id.pdp_rxf_item_opened_promotion_two);
                holder.proRxfItemOpenedPriceTips = (TextView) view.findViewById(R.id.pdp_rxf_item_opened_price_tips);
                holder.proRxfItemOpenedSelected = (ImageView) view.findViewById(R.id.pdp_rxf_item_opened_selected);
                holder.proRxfItemOpenPromotion = (TextView) view.findViewById(R.id.pdp_rxf_item_open_promotion_mark);
                holder.proRxfItemOpenPromotionLayout = (RelativeLayout) view.findViewById(R.id.pdp_rxf_item_open_promotion_mark_layout);
                holder.proRxfItemOpenTitleLayout = (LinearLayout) view.findViewById(R.id.pdp_rxf_item_opened_title);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PayModesInstallmentDetail paymentDetail = getItem(i);
        // getRepaymentDesc may be null or empty; the isEmpty check guards the replace, and the
        // unchanged value is then set as the text.
        String stagePrice = paymentDetail.getRepaymentDesc();    //期付金额
        if (!TextUtils.isEmpty(stagePrice)) {
            // Each ￥ character is replaced by the mark held in the paysdk_pay_orignal_money_mark
            // string resource.
            stagePrice = stagePrice.replace("￥", ResUtil.getString(R.string.paysdk_pay_orignal_money_mark));
        }
        // Width budget for the promotion texts: the screen width minus 150dp converted to pixels.
        // For example, a 1080px screen where 150dp comes to 450px gives 630, and a row with two
        // promotions caps the first at 315.
        int screenWidth = FunctionUtils.getScreenWidth(mContext) - ResUtil.dip2px(mContext, 150f);
        if (2 == listStatus) {  //未开户
            // Only the not-open container is made visible in this branch; the opened container is
            // not touched here.
            holder.proRxfItemNotOpen.setVisibility(View.VISIBLE);
            holder.proRxfItemNotOpenPrice.setText(stagePrice);
            holder.proRxfItemNotOpenPriceTips.setText(paymentDetail.getInterestDesc());  //利率文案
            // The second promotion shows only when the list has at least two entries and the
            // second is not empty. In that case the first is capped at half the budget so both
            // fit; otherwise the first may use the whole budget. For example, ["A", ""] hides the
            // second and lets the first use the full width.
            if (paymentDetail.getPromotionList() != null && paymentDetail.getPromotionList().size() > 1) {  //活动文案
                if (TextUtils.isEmpty(paymentDetail.getPromotionList().get(1))) {
                    holder.proRxfItemNotOpenPromotionTwo.setVisibility(View.GONE);
                    holder.proRxfItemNotOpenPromotionOne.setMaxWidth(screenWidth);
                } else {
                    holder.proRxfItemNotOpenPromotionOne.setMaxWidth(screenWidth / 2);
                    holder.proRxfItemNotOpenPromotionTwo.setVisibility(View.VISIBLE);
                    holder.proRxfItemNotOpenPromotionTwo.setText(paymentDetail.getPromotionList().get(1));
                }
            } else {
                holder.proRxfItemNotOpenPromotionOne.setMaxWidth(screenWidth);
                holder.proRxfItemNotOpenPromotionTwo.setVisibility(View.GONE);
            }
            // The first promotion's visibility is decided apart from its width: a null or empty
            // list, or an empty first entry, hides it.
            if (paymentDetail.getPromotionList() != null && paymentDetail.getPromotionList().size() > 0) {
                if (TextUtils.isEmpty(paymentDetail.getPromotionList().get(0))) {
                    holder.proRxfItemNotOpenPromotionOne.setVisibility(View.GONE);
                } else {
                    holder.proRxfItemNotOpenPromotionOne.setVisibility(View.VISIBLE);
                    holder.proRxfItemNotOpenPromotionOne.setText(paymentDetail.getPromotionList().get(0));
                }
            } else {
                holder.proRxfItemNotOpenPromotionOne.setVisibility(View.GONE);
            }
            // An interest-free flag of "1" wins over a discount, so the badge shows the fixed
            // promotion string even when getDiscount is also set. The discount text shows only
            // when the flag is anything else, including null. With neither, the badge layout is
            // hidden.
            if ("1".equals(paymentDetail.getInterestFreeFlag())) {
                holder.proRxfItemNotOpenPromotionLayout.setVisibility(View.VISIBLE);
                holder.proRxfItemNotOpenPromotion.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_promotion));
            } else if (!TextUtils.isEmpty(paymentDetail.getDiscount())) {
                holder.proRxfItemNotOpenPromotionLayout.setVisibility(View.VISIBLE);
                holder.proRxfItemNotOpenPromotion.setText(paymentDetail.getDiscount());
            } else {
                holder.proRxfItemNotOpenPromotionLayout.setVisibility(View.GONE);
            }

            // Both branches set visibility, so a recycled row does not keep the marker of the row
            // it showed last.
            if ("1".equals(paymentDetail.getDefaultChecked())) {
                holder.proRxfItemNotOpenRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.proRxfItemNotOpenRecommend.setVisibility(View.GONE);
            }

        } else {      //已开户
            // Opened rows follow the same promotion and badge rules as the not-open branch, but
            // use the opened holder views.
            holder.proRxfItemOpened.setVisibility(View.VISIBLE);
            holder.proRxfItemOpenedPrice.setText(stagePrice);
            holder.proRxfItemOpenedPriceTips.setText(paymentDetail.getInterestDesc());  //利率文案
            if (paymentDetail.getPromotionList() != null && paymentDetail.getPromotionList().size() > 1) {
                if (TextUtils.isEmpty(paymentDetail.getPromotionList().get(1))) {
                    holder.proRxfItemOpenedPromotionOne.setMaxWidth(screenWidth);
                    holder.proRxfItemOpenedPromotionTwo.setVisibility(View.GONE);
                } else {
                    holder.proRxfItemOpenedPromotionOne.setMaxWidth(screenWidth / 2);
                    holder.proRxfItemOpenedPromotionTwo.setVisibility(View.VISIBLE);
                    holder.proRxfItemOpenedPromotionTwo.setText(paymentDetail.getPromotionList().get(1));
                }
            } else {
                holder.proRxfItemOpenedPromotionOne.setMaxWidth(screenWidth);
                holder.proRxfItemOpenedPromotionTwo.setVisibility(View.GONE);
            }
            if (paymentDetail.getPromotionList() != null && paymentDetail.getPromotionList().size() > 0) {
                if (TextUtils.isEmpty(paymentDetail.getPromotionList().get(0))) {
                    holder.proRxfItemOpenedPromotionOne.setVisibility(View.GONE);
                } else {
                    holder.proRxfItemOpenedPromotionOne.setVisibility(View.VISIBLE);
                    holder.proRxfItemOpenedPromotionOne.setText(paymentDetail.getPromotionList().get(0));
                }
            } else {
                holder.proRxfItemOpenedPromotionOne.setVisibility(View.GONE);
            }
            if ("1".equals(paymentDetail.getInterestFreeFlag())) {
                holder.proRxfItemOpenPromotionLayout.setVisibility(View.VISIBLE);
                holder.proRxfItemOpenPromotion.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_promotion));
            } else if (!TextUtils.isEmpty(paymentDetail.getDiscount())) {
                holder.proRxfItemOpenPromotionLayout.setVisibility(View.VISIBLE);
                holder.proRxfItemOpenPromotion.setText(paymentDetail.getDiscount());
            } else {
                holder.proRxfItemOpenPromotionLayout.setVisibility(View.GONE);
            }

            // A default-checked row shows the selected icon, switches the price and interest text
            // to the highlight colour, and uses the selected background. The else branch resets
            // all four, because a recycled row may still carry the selected look.
            if ("1".equals(paymentDetail.getDefaultChecked())) {
                holder.proRxfItemOpenedSelected.setVisibility(View.VISIBLE);
                holder.proRxfItemOpenedPrice.setTextColor(ResUtil.getColor(R.color.sheet_pay_pdp_promotion_list_item_mark));
                holder.proRxfItemOpenedPriceTips.setTextColor(ResUtil.getColor(R.color.sheet_pay_pdp_promotion_list_item_mark));
                holder.proRxfItemOpened.setBackgroundResource(R.drawable.sheet_pay_pdp_rxf_item_select_bg);
            } else {
                holder.proRxfItemOpenedSelected.setVisibility(View.GONE);
                holder.proRxfItemOpenedPrice.setTextColor(ResUtil.getColor(R.color.paysdk_pdp_sheet_title));
                holder.proRxfItemOpenedPriceTips.setTextColor(ResUtil.getColor(R.color.paysdk2_color_black));
                holder.proRxfItemOpened.setBackgroundResource(R.drawable.sheet_pay_pdp_rxf_item_open_bg);
            }
        }
        return view;
    }

    /**
     * Holds the child views of one row. Only the group matching listStatus at inflation time is
     * filled; the other group stays null.
     */
    class ViewHolder {
        RelativeLayout proRxfItemNotOpen;
        TextView proRxfItemNotOpenPrice;
        TextView proRxfItemNotOpenRecommend;
        TextView proRxfItemNotOpenPromotionOne;
        TextView proRxfItemNotOpenPromotionTwo;
        TextView proRxfItemNotOpenPriceTips;
        TextView proRxfItemNotOpenPromotion;
        RelativeLayout proRxfItemNotOpenPromotionLayout;
        LinearLayout proRxfItemNotOpenTitleLayout;

        RelativeLayout proRxfItemOpened;
        TextView proRxfItemOpenedPrice;
        TextView proRxfItemOpenedPromotionOne;
        TextView proRxfItemOpenedPromotionTwo;
        TextView proRxfItemOpenedPriceTips;
        ImageView proRxfItemOpenedSelected;
        TextView proRxfItemOpenPromotion;
        RelativeLayout proRxfItemOpenPromotionLayout;
        LinearLayout proRxfItemOpenTitleLayout;
    }
}
