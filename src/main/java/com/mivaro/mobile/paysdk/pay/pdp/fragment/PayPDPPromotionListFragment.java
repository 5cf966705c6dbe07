/*
 * Shows the payment promotions on a PDP sheet, using a PayModesPDPResponseBean taken from the host
 * activity's intent under "recommendInfo". The base class first calls initChildView, which finds
 * every view and creates the list adapter, and then initChildData, which reads the bean, sets up
 * the title bar and fills the content; mountData depends on that order because it uses the adapter
 * and the views. When the pay label code is EPP_OCPAY, the title and heading change and up to
 * three extra promotion rows are shown above the list. addRxfFooterView lets a caller append a
 * plain text footer to the list.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPOcpsBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPPromotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPromotionDetail;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPDPPromotionListAdapter;

import java.util.ArrayList;

public class PayPDPPromotionListFragment extends PayPDPBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initChildView, filled in mountData, and attached to promotionList only at the end
     * of mountData.
     */
    private PayPDPPromotionListAdapter adapter;
    private ListView promotionList;
    /**
     * The One, Two and Three views form fixed slots for the first three entries of the ocps title
     * list.
     */
    private TextView promotionBottm,  promotionTitle, promotionNameOne
            , promotionTipsOne, promotionNameTwo, promotionTipsTwo, promotionNameThree,
            promotionTipsThree;
    private ImageView promotionIconOne, promotionIconTwo, promotionIconThree;
    private LinearLayout promotionOne, promotionTwo, promotionThree;
    private LinearLayout promotionOcpay;
    /**
     * Must be present in the intent: initTitileView and mountData both call methods on it without
     * a null check.
     */
    private PayModesPDPResponseBean payModesPDPResponseBean;
    ImageLoader mImageLoader;

    @Override
    public int setContentView() {
        return R.layout.sheet_pay_pdp_promotion_list_fragment;
    }


    @Override
    public void initChildData() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,21875, new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Read before initTitileView and mountData, which both branch on its pay label code.
        payModesPDPResponseBean = getActivity().getIntent().getParcelableExtra("recommendInfo");
        initTitileView();
        // Created before mountData because showOcpsPromotion requests icons through it.
        mImageLoader = new ImageWorker();
        mountData();
    }

    private void mountData() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,21876, new Class[0],Void.TYPE).isSupported){
            return;
        }
        // getPayMoreDetail is used without a check; a null promotion detail skips all filling, and
        // the list still gets the unfilled adapter.
        PayModesPromotionDetail promotionDetail = payModesPDPResponseBean.getPayMoreDetail().getPromotionDetail();
        if (promotionDetail != null) {
            // The real-auth entry is added only when its coupon URL is non-empty, and it is added
            // before the server-sent promotion list.
            if (promotionDetail.getRealAuthActivityInfo() != null && !TextUtils.isEmpty(promotionDetail.getRealAuthActivityInfo().getRealAuthCouponUrl())) {
                adapter.setCertInfo(promotionDetail.getRealAuthActivityInfo());

                // A synthesized entry: its name comes from the coupon description and its type
                // from a string resource, not from the server list.
                PayModesPDPPromotion payModesPDPPromotion = new PayModesPDPPromotion();
                payModesPDPPromotion.setPromotionName(promotionDetail.getRealAuthActivityInfo()
                        .getRealAuthCouponDesc());
                payModesPDPPromotion.setPromotionType(ResUtil.getString(R.string.sheet_pay_pdp_promotion_item_get_cash));
                adapter.addItem(payModesPDPPromotion);
            }
            if (promotionDetail.getPromotionList() != null && promotionDetail.getPromotionList().size() > 0) {
                adapter.addAll(promotionDetail.getPromotionList());
            }
            // The extra ocps rows appear only for the EPP_OCPAY label; other labels leave that
            // block in its layout state.
            if ("EPP_OCPAY".equals(payModesPDPResponseBean.getPayLabelCode())) {
                showOcpsPromotion(promotionDetail);
            }

            // An empty statement keeps whatever text the layout gives the bottom view.
            if (!TextUtils.isEmpty(promotionDetail.getStatement())){
                promotionBottm.setText(promotionDetail.getStatement());
            }
        }
        // Runs even when the detail is null, so the list always has an adapter after mountData.
        promotionList.setAdapter(adapter);
    }

    private void showOcpsPromotion(PayModesPromotionDetail detail) {
        if (PatchProxy.proxy(new Object[]{detail},this, changeQuickRedirect,false,21877, new Class[]{PayModesPromotionDetail.class},Void.TYPE).isSupported){
            return;
        }
        // At most three entries are shown; for a list of five, slots one to three are filled and
        // entries 3 and 4 are ignored.
        ArrayList<PayModesPDPOcpsBean> list = detail.getOcpsDetailTitleList();
        boolean needResetTop = false;
        if (list != null && list.size() > 0) {
            promotionOcpay.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                needResetTop = true;
                promotionOne.setVisibility(View.VISIBLE);
                promotionNameOne.setText(list.get(0).getOcpsDetailTitleTipsOne());
                promotionTipsOne.setText(list.get(0).getOcpsDetailTitleTipsTwo());
                // The listener binds to promotionIconOne and is given the default fastpay logo
                // drawable.
                ImageLoader.ImageListener icon = ImageNetListener.getImageListener(promotionIconOne, R.drawable.paysdk_fastpay_default_logo);
                // A failing request, such as one with a malformed URL, is only logged; the row
                // keeps its name and tips text.
                try {
                    mImageLoader.get(list.get(0).getOcpsDetailTitleIconUrl(), icon);
                } catch (Exception e) {
                    LogUtils.e("logoUrl is illegal " + e.getMessage());
                }
            }
            if (list.size() > 1) {
                needResetTop = true;
                promotionTwo.setVisibility(View.VISIBLE);
                promotionNameTwo.setText(list.get(1).getOcpsDetailTitleTipsOne());
                promotionTipsTwo.setText(list.get(1).getOcpsDetailTitleTipsTwo());
                ImageLoader.ImageListener icon = ImageNetListener.getImageListener(promotionIconTwo, R.drawable.paysdk_fastpay_default_logo);
                try {
                    mImageLoader.get(list.get(1).getOcpsDetailTitleIconUrl(), icon);
                } catch (Exception e) {
                    LogUtils.e("logoUrl is illegal " + e.getMessage());
                }
            }
            if (list.size() > 2) {
                needResetTop = true;
                promotionThree.setVisibility(View.VISIBLE);
                promotionNameThree.setText(list.get(2).getOcpsDetailTitleTipsOne());
                promotionTipsThree.setText(list.get(2).getOcpsDetailTitleTipsTwo());
                ImageLoader.ImageListener icon = ImageNetListener.getImageListener(promotionIconThree, R.drawable.paysdk_fastpay_default_logo);
                try {
                    mImageLoader.get(list.get(2).getOcpsDetailTitleIconUrl(), icon);
                } catch (Exception e) {
                    LogUtils.e("logoUrl is illegal " + e.getMessage());
                }
            }
        }
        // This is true whenever at least one slot was shown, and then the heading gets an 18dp top
        // margin, converted to pixels, to space it from the rows.
        if (needResetTop) {
            int i = ResUtil.dip2px(getContext(), 18.0F);
            // New params replace the heading's existing ones, so any other margins from the layout
            // are dropped and both sizes become wrap_content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, i, 0, 0);
            promotionTitle.setLayoutParams(params);
        }
    }

    /**
     * Adds a 12sp black TextView under the list items. On Android versions before KitKat, a
     * ListView footer had to be added before setAdapter.
     */
    public void addRxfFooterView(String rxfDetailInfo) {
        if (PatchProxy.proxy(new Object[]{rxfDetailInfo},this, changeQuickRedirect,false,21878, new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        TextView footView = new TextView(getContext());
        footView.setText(rxfDetailInfo);
        footView.setTextColor(ResUtil.getColor(R.color.paysdk2_color_black));
        footView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        promotionList.addFooterView(footView);
    }

    @Override
    public void initChildView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView},this, changeQuickRedirect,false,21879, new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }

        // Looked up in rootView, which by now contains the child layout inflated into the base
        // sheet frame.
        promotionOcpay = (LinearLayout) getView(rootView, R.id.sheet_pay_pdp_promotion_ocpay);
        promotionList = (ListView) getView(rootView, R.id.sheet_pay_pdp_promotion_list);
        promotionBottm = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_bottom);
        promotionTitle = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_title);
        promotionOne = (LinearLayout) getView(rootView, R.id.sheet_pay_pdp_promotion_one);
        promotionIconOne = (ImageView) getView(rootView, R.id.sheet_pay_pdp_promotion_icon_one);
        promotionNameOne = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_name_one);
        promotionTipsOne = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_tips_one);
        promotionTwo = (LinearLayout) getView(rootView, R.id.sheet_pay_pdp_promotion_two);
        promotionIconTwo = (ImageView) getView(rootView, R.id.sheet_pay_pdp_promotion_icon_two);
        promotionNameTwo = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_name_two);
        promotionTipsTwo = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_tips_two);
        promotionThree = (LinearLayout) getView(rootView, R.id.sheet_pay_pdp_promotion_three);
        promotionIconThree = (ImageView) getView(rootView, R.id.sheet_pay_pdp_promotion_icon_three);
        promotionNameThree = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_name_three);
        promotionTipsThree = (TextView) getView(rootView, R.id.sheet_pay_pdp_promotion_tips_three);
        // The adapter is created here, so initChildView must run before initChildData, whose
        // mountData adds items to it.
        adapter = new PayPDPPromotionListAdapter(getActivity());
    }


    private void initTitileView() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,21880, new Class[0],Void.TYPE).isSupported){
            return;
        }
        pdpSheetTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int id) {
                if (PatchProxy.proxy(new Object[]{id},this, changeQuickRedirect,false,21881, new Class[]{Integer.TYPE},Void.TYPE).isSupported){
                    return;
                }
                // Only id 1 is handled: it exits the SDK with an ABORT result. Other ids do
                // nothing.
                if (id == 1) {
                    SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                }
            }
        });
        // EPP_OCPAY selects the fastpay title and an HTML heading with one colored span; any other
        // label, including null, gets the default title and heading.
        if ("EPP_OCPAY".equals(payModesPDPResponseBean.getPayLabelCode())) {
            pdpSheetTitleBar.initTitleBar(R.string.paysdk_app_title_fastpay_opay, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);
            promotionTitle.setText(Html.fromHtml("使用<font color=\"#333333\">一键付</font>可参加以下优惠活动"));
        } else {
            pdpSheetTitleBar.initTitleBar(R.string.sheet_pay_pdp_suning_pay, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);
            promotionTitle.setText(ResUtil.getString(R.string.sheet_pay_pdp_promotion_title));
        }

        // Puts the close icon in the right slot and makes the title bar background transparent.
        pdpSheetTitleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        pdpSheetTitleBar.setBackTransparent();
    }

}
