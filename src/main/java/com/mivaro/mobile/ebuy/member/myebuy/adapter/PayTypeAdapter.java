/*
 * Binds a list of PayTypeBean entries to rows that hold a name, an optional limit line, an
 * optional promotion line, an action button and a pay-type icon. onBindViewHolder fills the texts,
 * then applyTextColor and applyPayIcon style the row from the bean's sign state and pay type code.
 * A tap on the button hands the bean to the PayTypeClickListener set through setClickListener.
 * setPayTypes replaces the whole list and refreshes every row.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PayTypeBean;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * May be null, which getItemCount treats as an empty list; the caller's list is stored by
     * reference.
     */
    private List<PayTypeBean> payTypes;
    private PayTypeClickListener clickListener;

    public PayTypeAdapter(Context context, List<PayTypeBean> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return payTypes != null ? payTypes.size() : 0;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null empties the list.
     */
    public void setPayTypes(List<PayTypeBean> payTypes) {
        if (PatchProxy.proxy(new Object[]{payTypes}, this, changeQuickRedirect, false, 4943, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payTypes = payTypes;
        notifyDataSetChanged();
    }

    @Override
    public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4944, new Class[]{ViewGroup.class, Integer.TYPE}, PayTypeViewHolder.class);
        if (result.isSupported) {
            return (PayTypeViewHolder) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_item_code_pay_manage, parent, false);
        return new PayTypeViewHolder(view);
    }

    public void setClickListener(PayTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PayTypeViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4945, new Class[]{PayTypeViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry is skipped without any binding.
        final PayTypeBean bean = payTypes.get(position);
        if (bean == null) {
            return;
        }
        // Both branches set the text, so a reused holder never shows a previous row's name; a null
        // or empty name becomes "".
        if (!TextUtils.isEmpty(bean.getPayTypeName())) {
            holder.name.setText(bean.getPayTypeName());
        } else {
            holder.name.setText("");
        }
        // The limit and promotion lines are hidden with GONE when their text is null or empty, so
        // they take no space in the row.
        if (!TextUtils.isEmpty(bean.getPayTypeLimit())) {
            holder.limit.setVisibility(View.VISIBLE);
            holder.limit.setText(bean.getPayTypeLimit());
        } else {
            holder.limit.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getPayTypePromotion())) {
            holder.promotion.setVisibility(View.VISIBLE);
            holder.promotion.setText(bean.getPayTypePromotion());
        } else {
            holder.promotion.setVisibility(View.GONE);
        }
        // The sign state picks the button's wording and background: signed rows offer removal, and
        // unsigned rows offer opening.
        if (bean.isSign()) {
            holder.actionButton.setText(R.string.myebuy_member_code_remove_pay_type);
            holder.actionButton.setBackgroundResource(R.drawable.myebuy_member_code_pay_type_remove);
        } else {
            holder.actionButton.setText(R.string.myebuy_member_code_open_pay_type);
            holder.actionButton.setBackgroundResource(R.drawable.myebuy_member_code_pay_type_open);
        }
        applyTextColor(holder, bean);
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // A tap is ignored without a listener; the field is read at tap time, so a
                // listener set after binding still takes effect.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4947, new Class[]{View.class}, Void.TYPE).isSupported || clickListener == null) {
                    return;
                }
                clickListener.setOnItemClickListener(bean);
            }
        });
        applyPayIcon(holder, bean.getPayType());
    }

    /**
     * Signed rows get the member_color_FFFFFF text color and return early, whatever the pay type.
     * Unsigned rows get one color per code "01", "02" or "04"; for example, an unsigned "02" row
     * uses member_color_08A1F8. Any other code leaves the text color unchanged.
     */
    private void applyTextColor(PayTypeViewHolder holder, PayTypeBean bean) {
        if (PatchProxy.proxy(new Object[]{holder, bean}, this, changeQuickRedirect, false, 4941, new Class[]{PayTypeViewHolder.class, PayTypeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSign = bean.isSign();
        String payType = bean.getPayType();
        if (isSign) {
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.member_color_FFFFFF));
            return;
        }
        if ("01".equals(payType)) {
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.member_color_1690E2));
        }
        if ("02".equals(payType)) {
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.member_color_08A1F8));
        }
        if ("04".equals(payType)) {
            holder.actionButton.setTextColor(context.getResources().getColor(R.color.member_color_18A441));
        }
    }

    /**
     * Sets both the container background and the icon for codes "01", "02" and "04". Any other
     * code, null included, leaves both untouched, since equals is called on the literal.
     */
    private void applyPayIcon(PayTypeViewHolder holder, String payType) {
        if (PatchProxy.proxy(new Object[]{holder, payType}, this, changeQuickRedirect, false, 4942, new Class[]{PayTypeViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("01".equals(payType)) {
            holder.container.setBackgroundResource(R.drawable.myebuy_member_code_epp_pay_manage);
            holder.icon.setImageResource(R.drawable.myebuy_member_code_epp_pay);
        } else if ("02".equals(payType)) {
            holder.container.setBackgroundResource(R.drawable.myebuy_member_code_ali_pay_manage);
            holder.icon.setImageResource(R.drawable.myebuy_member_code_ali_pay);
        } else if ("04".equals(payType)) {
            holder.container.setBackgroundResource(R.drawable.myebuy_member_code_wx_pay_manage);
            holder.icon.setImageResource(R.drawable.myebuy_member_code_wechat_pay);
        }
    }

    /**
     * Looks up all six child views once per created holder, so binding does no view searches.
     */
    class PayTypeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView icon;
        TextView name;
        TextView limit;
        TextView promotion;
        TextView actionButton;

        PayTypeViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.ll_member_code_pay_item);
            icon = (ImageView) view.findViewById(R.id.iv_member_code_pay_icon);
            name = (TextView) view.findViewById(R.id.tv_member_code_pay_name);
            limit = (TextView) view.findViewById(R.id.tv_member_code_pay_limit);
            promotion = (TextView) view.findViewById(R.id.tv_member_code_pay_promotion);
            actionButton = (TextView) view.findViewById(R.id.tv_member_code_pay_action);
        }
    }

    /**
     * Single callback that receives the bean whose action button was tapped.
     */
    @FunctionalInterface
    public interface PayTypeClickListener {
        void setOnItemClickListener(PayTypeBean bean);
    }
}
