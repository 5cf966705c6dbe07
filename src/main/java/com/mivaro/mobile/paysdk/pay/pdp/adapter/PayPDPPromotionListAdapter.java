/*
 * Fills the "more offers" list, one row per PayModesPDPPromotion, and can turn the first row into
 * a real-name authentication coupon entry. getView reuses recycled rows through a ViewHolder,
 * shows the promotion type and name only when they are non-empty, and shows the cash badge and
 * click handler on row 0 only when the cert info qualifies. A click on that row runs a trust login
 * and, once its callback fires, opens the coupon URL in CommonWapActivity for result with request
 * code 1. Both steps extend the stored coupon URL with a back URL through getCouponUrl. The
 * context passed in must be an Activity, because the click path casts it.
 */
package com.mivaro.mobile.paysdk.pay.pdp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNTrustLoginManager;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.wap.CommonWapActivity;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesRealAuthActivityInfo;

import java.util.ArrayList;

/**
 * Title: PayPDPPromotionListAdapter
 * Description: 更多优惠列表用的adapter
 */
public class PayPDPPromotionListAdapter extends SdkAdapter<PayModesPDPPromotion> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Set from outside through setCertInfo. It drives row 0 and the coupon URL, and when null row
     * 0 renders as an ordinary promotion.
     */
    private PayModesRealAuthActivityInfo certInfo;

    public void setCertInfo(PayModesRealAuthActivityInfo certInfo) {
        this.certInfo = certInfo;
    }

    /**
     * Starts with an empty list in the inherited datas field. The context is kept for inflating
     * rows and, cast to Activity, for launching the login and web screens.
     */
    public PayPDPPromotionListAdapter(Context context) {
        this.datas = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Cached child views stored in each row's tag, so a recycled row skips repeated findViewById
     * lookups.
     */
    class ViewHolder {
        RelativeLayout promotionCertLayout;
        TextView promotionName;//优惠类型
        TextView promotionDetail;//优惠明细
        LinearLayout promotionCash; //领取代金券
    }

    /**
     * 销毁adapter中的引用
     */
    public void destory(){
        // After this call the inflater is null, so getView must not be asked to build a new row (a
        // null convertView) again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearList();
        inflater = null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 21858, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.sheet_pay_pdp_promotion_list_item, null);
            holder = new ViewHolder();
            holder.promotionCertLayout = (RelativeLayout) view.findViewById(R.id.sheet_pay_pdp_promotion_item);
            holder.promotionDetail = (TextView) view.findViewById(R.id.sheet_pay_pdp_promotion_item_content);
            holder.promotionName = (TextView) view.findViewById(R.id.sheet_pay_pdp_promotion_item_name);
            holder.promotionCash = (LinearLayout) view.findViewById(R.id.sheet_pay_pdp_promotion_item_cash);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //实名认证信息
        if (position==0&&certInfo != null &&!TextUtils.isEmpty(certInfo.getRealAuthCouponUrl())&&"0".equals(certInfo.getRealAuthFlag())) {
            holder.promotionCertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21862, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toRealAuth();
                }
            });
            holder.promotionCash.setVisibility(View.VISIBLE);
        }else {
            // A recycled view may still carry row 0's listener and visible badge, so both are
            // reset here for every other case.
            holder.promotionCertLayout.setOnClickListener(null);
            holder.promotionCash.setVisibility(View.GONE);
        }
        //优惠类型
        if (!TextUtils.isEmpty(getItem(position).getPromotionType())) {
            holder.promotionName.setVisibility(View.VISIBLE);
            String promotionType = getItem(position).getPromotionType();
            if (promotionType.length() == 2) {
                promotionType = getItem(position).getPromotionType().charAt(0) + "　" + getItem(position).getPromotionType().charAt(1);
            }
            holder.promotionName.setText(promotionType);
        } else {
            holder.promotionName.setVisibility(View.GONE);
        }
        //优惠明细
        if (!TextUtils.isEmpty(getItem(position).getPromotionName())) {
            holder.promotionDetail.setVisibility(View.VISIBLE);
            holder.promotionDetail.setText(getItem(position).getPromotionName());
        } else {
            holder.promotionDetail.setVisibility(View.GONE);
        }
        return view;
    }

    private void toRealAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The login receives the coupon URL already extended by getCouponUrl, and a non-Activity
        // context would fail on the cast.
        SNTrustLoginManager.getInstance().executeTrustLogin((Activity) mContext, SNPayCookieType.PWDSDK, getCouponUrl(certInfo.getRealAuthCouponUrl()),new SNTrustLoginManager.TrustLoginListener(){

            @Override
            public void onTrustLoginCallBack(KernelConfig.SDKResult result, String msg) {
                if (PatchProxy.proxy(new Object[]{result, msg}, this, changeQuickRedirect, false, 21863, new Class[]{KernelConfig.SDKResult.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // receiveCoupon runs whatever result or message the trust login reports.
                receiveCoupon();
            }
        });
    }

    private void receiveCoupon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The URL is read again from certInfo here, so it must still be set when the login
        // callback arrives.
        String url = certInfo.getRealAuthCouponUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity activity = (Activity) mContext;
        Intent intent = new Intent(activity, CommonWapActivity.class);
        // Request code 1 is the value PayPDPChooseActivity.onActivityResult checks, so its result
        // handling applies if that activity is the context.
        intent.putExtra("url", getCouponUrl(url));
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    //补充参数
    private String getCouponUrl(String couponUrl) {
        // The parameters are appended with "&" only, so the incoming URL must already carry a
        // query string. For example, "u?a=1" becomes "u?a=1&backUrl=" followed by the configured
        // target.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{couponUrl}, this, changeQuickRedirect, false, 21861, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        String url = couponUrl;
        // Only when isEbuy() is true is "&source=00" added before the back URL, and the rest of
        // the result is the same in both branches.
        if(PayKernelApplication.isEbuy()){
            sb.append(url).append("&source=00").append("&backUrl=").append(ConfigNetwork.getInstance().getCouponCompletTarget);
        }else{
            sb.append(url).append("&backUrl=").append(ConfigNetwork.getInstance().getCouponCompletTarget);
        }
        LogUtils.d("PayPDPPromotionListAdapter", sb.toString());
        return sb.toString();
    }
}
