/*
 * Binds each PayChannelInfoBean in the adapter's list to a recycled row of the checked-channel
 * list, filling in channel name, bank tail, limits, balance, selected icon, red dot, arrow and a
 * container of promotion tags. getView inflates a row once, caches its child views in a ViewHolder
 * tag, then runs setChannelLimit, setChannelSelected, setChannelUseable and setBankTailNum in that
 * order, so later steps can overwrite text and visibility set by earlier ones. The fields
 * checkedKey, isFirstVerifyPwd and isAdding are changed by setCheckedItem, openAddingStatus and
 * closeAddingStatus, and each of those calls notifyDataSetChanged so every row is redrawn.
 * Promotion tags go through addSalse, which clears the container only when it is not yet visible.
 * Every method except the constructor first asks the Robust PatchProxy whether a patch handles the
 * call, and returns early when it does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayAddCardSaleInfos;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSalseLayout;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;

/**
 * 选中的支付方式
 */
public class SdkChannelCheckedAdapter extends SdkAdapter<PayChannelInfoBean> {
    /**
     * Static hook passed, together with a per-method number, to every PatchProxy.proxy call in
     * this class; the proxy result decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Position of the row that shows the selected icon. It defaults to 0, so the first row is
     * marked until setCheckedItem sets another value, unless isFirstVerifyPwd is true.
     */
    private int checkedKey;

    /**
     * Format strings loaded once in the constructor: formatBalance takes one converted amount,
     * formatXfjBalance takes the balance and the consume amount, and the two limit formats take
     * one amount each.
     */
    private String formatBalance;
    private String formatXfjBalance;
    private String formatLimitEpp;
    private String formatLimitStampTime;
    /**
     * Formatted with the item's bank notice and shown in the balance field of the row whose pay
     * type code is 2007.
     */
    private String remomondTips;
    /**
     * When true, setChannelSelected clears the selected icon on every row, whatever checkedKey
     * holds.
     */
    private boolean isFirstVerifyPwd;
    private LayoutInflater inflater;

    /**
     * While true, the 2007 row shows the progress bar in place of the arrow; toggled by
     * openAddingStatus and closeAddingStatus.
     */
    private boolean isAdding;
    /**
     * Promotion entries drawn under the 2007 row by executebindCardDocList; set only in the
     * constructor.
     */
    private ArrayList<PayAddCardSaleInfos> bindCardDocList;

    /**
     * The inherited datas list starts empty, so rows appear only once items are added through the
     * base adapter. The same context is later used to start activities and, in the bof dialog
     * click, is cast to FragmentActivity, so that click needs a FragmentActivity here.
     */
    public SdkChannelCheckedAdapter(Context context, ArrayList<PayAddCardSaleInfos> bindCardDocInfo) {
        datas = new ArrayList<>();
        formatBalance = ResUtil.getString(R.string.paysdk2_str_format_brace);
        formatXfjBalance = ResUtil.getString(R.string.paysdk2_xfj_str_format_brace);
        formatLimitEpp = ResUtil.getString(R.string.paysdk2_str_limit_epp);
        formatLimitStampTime = ResUtil.getString(R.string.paysdk2_str_limit_stamp_time);
        remomondTips = ResUtil.getString(R.string.paysdk_pay_addcard_tip);
        this.context = context;
        this.bindCardDocList = bindCardDocInfo;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 页面销毁时调用
     */
    public void destory() {
        // Clears the base list and drops the inflater. getView inflates through the inflater when
        // convertView is null, so no new rows may be requested after this call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19935,
                new Class[0], Void.TYPE).isSupported) {
            return;

        }
        super.clearList();
        this.inflater = null;
    }

    /**
     * Child views of one inflated row, stored as the row's tag so recycled rows skip findViewById;
     * uploadRedDot reads it back from the same tag.
     */
    class ViewHolder {
        private LinearLayout salseLinearContainer;//优惠列表布局
        private ImageView itemImageView;//选中状态
        private TextView channelType;//支付渠道名称
        private TextView channelBalance;//子钱包余额
        private ImageView salseRedDotView;//营销红点
        private TextView channelRestriant;//渠道限制
        private LinearLayout channelBankLayout;//渠道尾号
        private TextView channelBankType;//渠道尾号
        private TextView channelBaknTail;//渠道尾号
        private RelativeLayout rxfSalseLayout;//分期优惠布局
        private ImageView rxfChannelArrow;//分期可选标记
        private TextView linkTextView;//推广中心
        ProgressBar addCardLoadingView; //绑卡loading态

    }

    /**
     * Builds or refreshes one row. Every visible part is set on each call, because a recycled
     * convertView still carries the state of the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 19936, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder holder;
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; the ListView assigns its defaults instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paysdk2_channel_checked_msg_item, null);
            holder = new ViewHolder();
            holder.salseLinearContainer = (LinearLayout) convertView.findViewById(R.id.sdk_channel_salse_container);
            holder.channelType = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_type2);
            holder.channelBalance = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_balance2);
            holder.channelRestriant = (TextView) convertView.findViewById(R.id.sdk2_channel_msg__bottom_checked_balance2);
            holder.itemImageView = (ImageView) convertView.findViewById(R.id.sdk2_channel_msg_checked_icon2);
            holder.channelBankLayout = (LinearLayout) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_);
            holder.channelBankType = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_name);
            holder.channelBaknTail = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_checked_bank_tail);
            holder.salseRedDotView = (ImageView) convertView.findViewById(R.id.paysdk2_channel_red_dot);
            holder.rxfSalseLayout = (RelativeLayout) convertView.findViewById(R.id.paysdk2_channel_item_rxf_sale);
            holder.rxfChannelArrow = (ImageView) convertView.findViewById(R.id.paysdk2_channel_arrow);
            holder.linkTextView = (TextView) convertView.findViewById(R.id.sdk2_channel_msg_bottom_checked_balance3);
            holder.addCardLoadingView = (ProgressBar) convertView.findViewById(R.id.paysdk2_channel_addCard_load);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //推广中心
        if (!TextUtils.isEmpty(getItem(position).getHighlightTips()) && "EPP_BALANCE".equals(getItem(position).getPayTypeCode())) {
            // The link is shown only for an EPP_BALANCE item with highlight tips, and hidden
            // otherwise so a recycled row does not keep an older link.
            holder.linkTextView.setVisibility(View.VISIBLE);
            holder.linkTextView.setText(getItem(position).getHighlightTips());
            holder.linkTextView.setOnClickListener(EppPortalclickListener);

        } else {
            holder.linkTextView.setVisibility(View.GONE);
        }

        // 博联无法支付提示弹窗
        if (!TextUtils.isEmpty(getItem(position).getBofNoUseReason())) {
            // This runs after the highlight case, so a non-empty bof reason takes over the same
            // linkTextView and replaces both its text and its listener. The bean is captured as
            // final so the click later reads this row's reason.
            final PayChannelInfoBean payChannelInfoBean = getItem(position);
            holder.linkTextView.setVisibility(View.VISIBLE);
            holder.linkTextView.setText(payChannelInfoBean.getBofNoUseButton());
            holder.linkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19950, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Title, colors, button text and content are packed into a Bundle through
                    // CustomDialog's static setters; the single left button only dismisses the
                    // dialog.
                    Bundle bundle = new Bundle();
                    CustomDialog.setTitle(bundle, R.string.paysdk_channel_bof_dialog_title);
                    CustomDialog.setTitleColor(bundle, R.color.paysdk_color_little_black);
                    CustomDialog.setTitleBold(bundle, true);
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_channel_bof_dialog_text);

                    CustomDialog.setContent(bundle, payChannelInfoBean.getBofNoUseReason());
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19951, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 点击了确定
                            CustomDialog.dismissDialog();
                        }
                    });
                    CustomDialog.show(((FragmentActivity) context).getSupportFragmentManager(), bundle);
                }
            });
        }


        //渠道限制
        setChannelLimit(position, holder);
        //选中状态
        setChannelSelected(position, holder);
        //设置渠道可用不可用
        setChannelUseable(position, convertView, holder);
        //渠道尾号
        setBankTailNum(position, holder);
        //营销隐藏
        holder.rxfChannelArrow.setVisibility(View.INVISIBLE);
        // Arrow, red dot and progress bar are reset before the checks below so each row decides
        // them afresh.
        holder.salseRedDotView.setVisibility(View.INVISIBLE);
        holder.addCardLoadingView.setVisibility(View.GONE);
        //显示红点
        if (getItem(position).isIsUsable() && FunctionUtils.needShowRedDot(getItem(position).getPayModeRedPointFlag()) && SDKUtils.isShowDot) {
            // The red dot needs a usable item, a red-point flag accepted by FunctionUtils and the
            // global SDKUtils.isShowDot; uploadRedDot sets that global to false, which hides the
            // dot on every row drawn afterwards.
            holder.salseRedDotView.setVisibility(View.VISIBLE);
        }
        ///是否显示箭头
        if (FunctionUtils.isInstallmentPayType(getItem(position).getPayTypeCode()) && getItem(position).isIsUsable() && getItem(position).isCanInstallment()) {
            // The arrow appears when either this installment check or the quick-pay installment
            // check below holds; both need a usable item.
            holder.rxfChannelArrow.setVisibility(View.VISIBLE);
        }
        if (getItem(position).isSupportQuickPayInstallment() && getItem(position).isIsUsable()) {
            holder.rxfChannelArrow.setVisibility(View.VISIBLE);
        }
        // The row with pay type code 2007 gets its own handling: arrow or progress bar by
        // isAdding, tags from bindCardDocList, no selected icon, and the bank notice in the
        // balance field. It runs after setChannelSelected, so any icon set there is cleared here.
        if ("2007".equals(getItem(position).getPayTypeCode())) {
            //绑卡营销逻辑

            if (isAdding) {
                holder.rxfChannelArrow.setVisibility(View.GONE);
                holder.addCardLoadingView.setVisibility(View.VISIBLE);
            } else {
                holder.rxfChannelArrow.setVisibility(View.VISIBLE);
                holder.addCardLoadingView.setVisibility(View.GONE);
            }
            executebindCardDocList(holder);
            holder.itemImageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(getItem(position).getBankNotice())) {
                holder.channelBalance.setVisibility(View.VISIBLE);
                // FILL_VERTICAL lets the notice text take the full height of the balance view.
                holder.channelBalance.setGravity(Gravity.FILL_VERTICAL);
                holder.channelBalance.setText(String.format(remomondTips, getItem(position).getBankNotice()));
            } else {
                holder.channelBalance.setVisibility(View.GONE);
            }
        }

        ///余额显示逻辑
        try {
            // The balance is shown only when the string is non-empty and is not the word null in
            // any letter case; for example "NULL" lowercases to "null", so showFlag becomes false.
            String balanceTemp = getItem(position).getBalance();

            boolean showFlag = true;
            if (TextUtils.isEmpty(balanceTemp)) {
                showFlag = false;
            }

            if (balanceTemp != null && balanceTemp.toLowerCase().equals("null")) {
                showFlag = false;
            }

            if (showFlag) {
                holder.channelBalance.setVisibility(View.VISIBLE);
                final String consumeAmount = getItem(position).getConsumeAmount();

                if (TextUtils.isEmpty(consumeAmount)) {
                    holder.channelBalance.setText(String.format(formatBalance, StringUtil.fenToYuan(balanceTemp)));
                } else {
                    // A non-empty consume amount switches to the two-value format, with both
                    // amounts converted by fenToYuan.
                    holder.channelBalance.setText(String.format(formatXfjBalance, StringUtil.fenToYuan(balanceTemp), StringUtil.fenToYuan(consumeAmount)));
                }
            } else {
                // For the 2007 row the visibility chosen from the bank notice above is kept
                // instead of being hidden.
                if(!"2007".equals(getItem(position).getPayTypeCode())){
                    holder.channelBalance.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while reading or formatting the amounts is only logged, and the row is
            // still returned with whatever was set before it.
            LogUtils.logException(e);
        }

        return convertView;
    }

    /**
     *  推广中心
     */
    private View.OnClickListener EppPortalclickListener = new View.OnClickListener() {
        // Shared by every row that shows the highlight link. It opens WapViewActivity with the
        // shift flag; for app id 120001 the url is shiftCompleteUrl itself, otherwise it is
        // ebuyPassortUrl with restrict mode and shiftCompleteUrl appended as targetUrl.
        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19952, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            {
                Intent intent = new Intent(context, WapViewActivity.class);
                LogUtils.d("EppPortalclickListener", "appId: " + StringUtil.getAppId());
                if ("120001".equals(StringUtil.getAppId())) {
                    intent.putExtra("url", ConfigNetwork.getInstance().shiftCompleteUrl);
                } else {
                    intent.putExtra("url", ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().shiftCompleteUrl);
                }
                intent.putExtra("shift", true);
                context.startActivity(intent);
            }
        }
    };

    /**
     * 选中控制
     *
     * @param position
     * @param holder
     */
    private void setChannelSelected(int position, ViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 19937,
                new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;

        }

        // While isFirstVerifyPwd is true the icon is cleared and the checkedKey test is skipped.
        if (isFirstVerifyPwd) {
            holder.itemImageView.setImageDrawable(null);
            return;
        }

        // Only the row at checkedKey gets the selected drawable; other rows have the drawable
        // removed, leaving their visibility unchanged.
        if (checkedKey == position) {
            holder.itemImageView.setVisibility(View.VISIBLE);
            holder.itemImageView.setImageResource(R.drawable.paysdk2_sel_icon);
        } else {
            holder.itemImageView.setImageDrawable(null);
        }
    }

    /**
     * 渠道尾号
     */
    private void setBankTailNum(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 19938,
                new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;

        }
        // With a QpayStamp the bank name replaces the name set by setChannelLimit, the bank layout
        // is shown and the balance hidden, though the balance step at the end of getView may show
        // it again. The tail keeps what follows the last '*': "****1234" gives "1234", and a value
        // with no '*' gives lastIndexOf -1, so the whole string is kept.
        if (getItem(position).getQpayStamp() != null) {
            holder.channelType.setText(getItem(position).getQpayStamp().getBankName());
            visibilityControl(true, holder.channelBankLayout);
            visibilityControl(false, holder.channelBalance);
            String tailStr = context.getResources().getString(R.string.paysdk2_str_format_tail);
            holder.channelBankType.setText(getItem(position).getQpayStamp().getTypecn());
            String bankEndName = getItem(position).getQpayStamp().getEndNum();
            holder.channelBaknTail.setText(String.format(tailStr, bankEndName.substring(bankEndName.lastIndexOf("*") + 1)));
        } else {
            // Without a stamp the bank layout is hidden and the balance shown; the balance step in
            // getView may still hide it.
            visibilityControl(false, holder.channelBankLayout);
            visibilityControl(true, holder.channelBalance);
        }
    }

    /**
     * 设置渠道可用不可用状态，这一方法的调用，直接决定点击事件生效无效
     */
    private void setChannelUseable(int position, View view, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view, holder}, this, changeQuickRedirect, false, 19939,
                new Class[]{Integer.TYPE, View.class, ViewHolder.class}, Void.TYPE).isSupported) {
            return;

        }

        // Hiding the container first makes the next addSalse call see it as not visible, so it
        // removes tags left from a recycled row before adding this item's first tag; later calls
        // only append.
        holder.salseLinearContainer.setVisibility(View.GONE);
        // Unusable items get hint colors on all text and the row view is made non-clickable.
        if (!getItem(position).isIsUsable()) {
            colorControl(ResUtil.getColor(R.color.paysdk2_textColor_hint), holder.channelBankType);
            colorControl(ResUtil.getColor(R.color.paysdk2_textColor_hint), holder.channelBaknTail);
            colorControl(ResUtil.getColor(R.color.paysdk2_textColor_hint), holder.channelType);
            view.setClickable(false);
            holder.channelBalance.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_hint));
        } else {
            colorControl(ResUtil.getColor(R.color.paysdk_colorBlack), holder.channelBankType);
            colorControl(ResUtil.getColor(R.color.paysdk2_textColor_darkHint), holder.channelBaknTail);
            colorControl(ResUtil.getColor(R.color.paysdk_colorBlack), holder.channelType);
            holder.channelBalance.setTextColor(ResUtil.getColor(R.color.paysdk2_textColor_darkHint));

            // If the installment sales bean from eppSalesInfoV2 is null and the no-installment
            // bean exists, that bean's tag is shown and channel random sales are skipped. If the
            // installment bean is found, or both are null, hasShow stays false and the channel
            // random sales tag may be added instead.
            if (getItem(position).getPromotion() != null) {
                boolean hasShow = false;
                if (getItem(position).getPromotion().getEppSalesInfoV2() != null) {
                    SalesModeBean salesModeBean = FunctionUtils.getInstalmentSalesBean(getItem(position).getPromotion().getEppSalesInfoV2());
                    if (salesModeBean == null) {
                        salesModeBean = FunctionUtils.getNoInstalmentSalesBean(getItem(position).getPromotion().getEppSalesInfoV2());
                        if (salesModeBean != null) {
                            hasShow = true;
                            addSalse(context, 1, salesModeBean.getActivityName(), holder, "");
                        }
                    }
                }
                if (!hasShow) {
                    //渠道营销
                    if (getItem(position).getPromotion().getChannelRandomSales() != null && getItem(position).getPromotion().getChannelRandomSales().isIsChannelRandomSales()) {
                        addSalse(context, 1, getItem(position).getPromotion().getChannelRandomSales().getActivityName(), holder, "");
                    }
                }

                //电子券
                if (getItem(position).getPromotion().getEppCouponsInfo() != null &&
                        getItem(position).getPromotion().getEppCouponsInfo().getCouponsInfo() != null &&
                        getItem(position).getPromotion().getEppCouponsInfo().getCouponsInfo().size() > 0) {
                    // Coupons are skipped only for an installment or quick-pay installment item
                    // whose canInstallment is true; every other item with coupons gets them.
                    if (!FunctionUtils.isInstallmentPayType(getItem(position).getPayTypeCode()) && !getItem(position).isSupportQuickPayInstallment()) {
                        addCoupons(position, holder);
                    } else if (!getItem(position).isCanInstallment()) {
                        addCoupons(position, holder);
                    }
                }
            }
        }
    }


    /**
     * 添加电子券
     */
    private void addCoupons(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 19940,
                new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;

        }
        // Only entries marked as channel coupons become type 2 tags, labelled 电子券.
        ArrayList<VirtualTicketBean> ticket = getItem(position).getPromotion().getEppCouponsInfo().getCouponsInfo();
        for (VirtualTicketBean virtualTicketBean : ticket) {
            if (virtualTicketBean.isIsChannelCoupon()) {
                addSalse(context, 2, virtualTicketBean.getCouponName(), holder, "电子券");
            }
        }
    }

    /**
     * 渠道限制
     *
     * @param position
     * @param holder
     */
    private void setChannelLimit(int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 19941,
                new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;

        }
        //显示限制
        if (!TextUtils.isEmpty(getItem(position).getTips())) {
            // The limit line is first shown or hidden by whether tips exist; the branches below
            // may change it again.
            holder.channelRestriant.setVisibility(View.VISIBLE);
        } else {
            holder.channelRestriant.setVisibility(View.GONE);
        }

        // Both limits are converted with fenToYuanForChannel and compared to the string "0" to
        // test for no limit.
        String otherimit = StringUtil.fenToYuanForChannel(getItem(position).getDayLimit());
        String singLimit = StringUtil.fenToYuanForChannel(getItem(position).getSingleLimit());

        // An unusable item with tips shows the tips. Otherwise, when both limits are "0", only an
        // installment item with tips shows them. With any limit, the text is built only when a
        // QpayStamp exists: a single limit of "0" and a non-zero day limit give just the day part
        // with no comma, while two non-zero limits are joined with a comma after the prefix
        // string.
        if (!getItem(position).isIsUsable() && !TextUtils.isEmpty(getItem(position).getTips())) {
            holder.channelRestriant.setText(getItem(position).getTips());
        } else {
            if ("0".equals(singLimit) && "0".equals(otherimit)) {
                if (FunctionUtils.isInstallmentPayType(getItem(position).getPayTypeCode()) && !TextUtils.isEmpty(getItem(position).getTips())) {
                    holder.channelRestriant.setText(getItem(position).getTips());
                } else {
                    holder.channelRestriant.setVisibility(View.GONE);
                }
            } else {
                holder.channelRestriant.setVisibility(View.VISIBLE);
                if (getItem(position).getQpayStamp() != null) {
                    String formatLimitStampStr = "";
                    if (!"0".equals(singLimit)) {
                        formatLimitStampStr += String.format(formatLimitEpp, singLimit);
                    }
                    if (!"0".equals(otherimit)) {
                        if (!TextUtils.isEmpty(formatLimitStampStr)) {
                            formatLimitStampStr += ",";
                        }
                        formatLimitStampStr += String.format(formatLimitStampTime, otherimit);
                    }
                    holder.channelRestriant.setText(ResUtil.getString(R.string.paysdk2_str_limit_trip) + formatLimitStampStr);
                } else {
                    holder.channelRestriant.setVisibility(View.GONE);
                }
            }
        }
        // The stamp's bank name wins over the item name; setBankTailNum sets the same bank name
        // again later.
        String channelName;
        if (getItem(position).getQpayStamp() != null) {
            channelName = getItem(position).getQpayStamp().getBankName();
        } else {
            channelName = getItem(position).getName();
        }
        holder.channelType.setText(channelName);
    }
    /**
     *
     * 绑卡营销
     * @param holder
     */

    private void executebindCardDocList(ViewHolder holder) {
        // Activity type "01" gives a type 1 tag, "02" a type 2 tag labelled 电子券, and any other
        // value, null included, a type 2 tag labelled 支付返. A null or empty list clears and hides
        // the container, which also removes tags added by setChannelUseable for this row.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 19942,
                new Class[]{ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != bindCardDocList && bindCardDocList.size() > 0) {
            for (PayAddCardSaleInfos cardSaleInfo : bindCardDocList) {
                if ("01".equals(cardSaleInfo.getActivityType())) {//满减
                    addSalse(context, 1, cardSaleInfo.getActivityName(), holder, "");
                } else if ("02".equals(cardSaleInfo.getActivityType())) {
                    addSalse(context, 2, cardSaleInfo.getActivityName(), holder, "电子券");
                } else {
                    addSalse(context, 2, cardSaleInfo.getActivityName(), holder, "支付返");
                }
            }
        } else {
            if (holder.salseLinearContainer.getChildCount() > 0) {
                holder.salseLinearContainer.removeAllViews();
            }
            holder.salseLinearContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the selected position and the verify flag, then redraws all rows so
     * setChannelSelected reads the new values.
     */
    public void setCheckedItem(int key, boolean isVerify) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), new Byte(isVerify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19943,
                new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        checkedKey = key;
        isFirstVerifyPwd = isVerify;
        notifyDataSetChanged();
    }

    /**
     * true shows the view and false sets it to GONE, so hidden views take no space.
     */
    private void visibilityControl(boolean flags, View mView) {
        if (PatchProxy.proxy(new Object[]{new Byte(flags ? (byte) 1 : (byte) 0), mView}, this, changeQuickRedirect, false, 19944,
                new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;

        }
        if (flags) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the global SDKUtils.isShowDot to false, so rows drawn later show no red dot, and hides
     * the dot on the given row at once. rView must be a row made by getView, since its tag is cast
     * to ViewHolder.
     */
    public void uploadRedDot(View rView) {
        if (PatchProxy.proxy(new Object[]{rView}, this, changeQuickRedirect, false, 19945,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;

        }
        SDKUtils.isShowDot = false;
        ViewHolder holder = (ViewHolder) rView.getTag();
        holder.salseRedDotView.setVisibility(View.INVISIBLE);
    }

    /**
     * Callers pass the color value already resolved by ResUtil.getColor, and it is applied as the
     * text color directly.
     */
    private void colorControl(int colorRes, TextView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorRes), view}, this, changeQuickRedirect, false, 19946,
                new Class[]{Integer.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;

        }
        view.setTextColor(colorRes);
    }

    /**
     * 加载渠道营销加载电子券
     *
     * @param type
     * @param tag
     */
    private void addSalse(Context context, int type, String tag, ViewHolder holder, String LmeName) {
        // Type 1 uses the channel icon with no label, type 2 the ticket background with LmeName as
        // label; any other type adds the layout with no message set.
        if (PatchProxy.proxy(new Object[]{context, new Integer(type), tag, holder, LmeName}, this, changeQuickRedirect, false, 19947,
                new Class[]{Context.class, Integer.TYPE, String.class, ViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;

        }
        SdkSalseLayout salse = new SdkSalseLayout(context);
        switch (type) {
            case 1://渠道营销
                salse.setSalseMsg(R.drawable.paysdk_channel_new_lj, tag, 1, "");
                break;
            case 2://电子券营销
                salse.setSalseMsg(R.drawable.paysdk_virtual_ticket_bg, tag, 2, LmeName);
                break;
        }


        // The container is cleared only when it was not yet visible, so the first tag of a pass
        // replaces old ones and later tags in the same pass are appended.
        if (holder.salseLinearContainer.getVisibility() != View.VISIBLE) {
            holder.salseLinearContainer.setVisibility(View.VISIBLE);
            if (holder.salseLinearContainer.getChildCount() > 0) {
                holder.salseLinearContainer.removeAllViews();
            }
        }
        holder.salseLinearContainer.addView(salse);
    }

    /**
     * 打开绑卡营销loading态
     */
    public void openAddingStatus() {
        // Sets isAdding and redraws, so the 2007 row swaps its arrow for the progress bar.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isAdding = true;
        this.notifyDataSetChanged();

    }

    /**
     * 关闭绑卡营销loading态
     */
    public void closeAddingStatus() {
        // Clears isAdding and redraws, so the 2007 row shows the arrow again and hides the
        // progress bar.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isAdding = false;
        this.notifyDataSetChanged();

    }
}
