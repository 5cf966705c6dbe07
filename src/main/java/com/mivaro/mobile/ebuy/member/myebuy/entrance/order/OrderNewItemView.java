/*
 * Builds the order floor: a header row that opens the full order list, a grid of order-status
 * shortcuts, and one highlighted card picked from several stacked sub-views. setHeadData fills the
 * header and grid from a config map and falls back to four built-in shortcuts. setOrderInfo copies
 * each data source from a map into fields and calls updateVisibility, which reads all of those
 * fields to decide which single card shows. When no order model can be shown, loadLogisticsData
 * fetches packages in the background; the result lands in pkgList and runs updateVisibility again.
 * Because the fields keep the last data received, every refresh re-applies the same priority order
 * to whatever is currently stored.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerList;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.AnvyProgressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.BackSaleInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.OrderNewModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.callback.OrderIdListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.order.items.OrderItemAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.h.b.PkgListTask;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.logistics.adapter.OrderBannerAdapter;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderNewItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView, allOrderTitleView;
    private RecyclerView recyclerView;
    private Context context;
    private OrderItemAdapter orderContentAdapter;
    private OrderNewModel orderModel;
    private WaitEvaListInfo waitEvaInfo;
    private WP2Order wpOrderView;
    private WG2Order wgOrderView;
    private WE2Order weOrderView;
    private OrderBackSaleView backSaleView;
    private OrderAnvyView anvyView;
    /**
     * Filled only by the background package request in loadLogisticsData, so it can change after
     * setOrderInfo has already returned.
     */
    private List<MyOrederBannerList.PkgListBean> pkgList;
    private OrderBannerAdapter logisticsAdapter;
    /**
     * Read once in initView; "0" turns off the package request entirely.
     */
    private String logistiqueSwitch;
    private List<BackSaleInfo> backSaleList;
    /**
     * All three lists feed the same anvyView, so at most one of them is on screen;
     * updateVisibility decides which.
     */
    private List<AnvyProgressInfo> anvyAzList, anvyWxList, anvyOtherList;
    private OrderIdListener callBackListener;
    /**
     * Header entry last accepted by setHeadData; the header click uses its link and falls back to
     * a fixed URL while it is null or has no link.
     */
    private TagItem headTagItem;

    public OrderNewItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setOrderCallBackListener(OrderIdListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Each known key either replaces its field or sets it to null, so a source missing from this
     * map never leaves data from an earlier call on screen. A null map clears everything,
     * refreshes the cards and still asks for packages. The package request also runs when there is
     * no order model or the model says it cannot be shown; in that second case the countdown below
     * is still passed on. A countdown of 0 or less is not reported.
     */
    public void setOrderInfo(HashMap<String, Object> orderMap) {
        if (PatchProxy.proxy(new Object[]{orderMap}, this, changeQuickRedirect, false, 4032, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderMap == null) {
            clearData();
            updateVisibility();
            loadLogisticsData();
            return;
        }

        if (orderMap.containsKey("queryOrderListV2")) {
            orderModel = (OrderNewModel) orderMap.get("queryOrderListV2");
        } else {
            orderModel = null;
        }
        if (orderMap.containsKey("myEbuyReviews")) {
            waitEvaInfo = (WaitEvaListInfo) orderMap.get("myEbuyReviews");
        } else {
            waitEvaInfo = null;
        }

        if (orderMap.containsKey("orderBackSaleLists")) {
            backSaleList = (List<BackSaleInfo>) orderMap.get("orderBackSaleLists");
        } else {
            backSaleList = null;
        }

        if (orderMap.containsKey("anvy_az")) {
            anvyAzList = (List<AnvyProgressInfo>) orderMap.get("anvy_az");
        } else {
            anvyAzList = null;
        }
        if (orderMap.containsKey("anvy_wx")) {
            anvyWxList = (List<AnvyProgressInfo>) orderMap.get("anvy_wx");
        } else {
            anvyWxList = null;
        }
        if (orderMap.containsKey("anvy_other")) {
            anvyOtherList = (List<AnvyProgressInfo>) orderMap.get("anvy_other");
        } else {
            anvyOtherList = null;
        }

        updateVisibility();

        // The adapter receives the whole map, not just the fields picked out above.
        orderContentAdapter.setExtraInfo(orderMap);

        if (orderModel == null) {
            loadLogisticsData();
            return;
        }

        if (!orderModel.isCanShow()) {
            loadLogisticsData();
        }

        if (callBackListener != null && orderModel.getCountDownTime() > 0) {
            callBackListener.onOrderIdSelected(orderModel.getCountDownTime());
        }

    }

    /**
     * Picks one card in fixed priority: order model, then packages, anvy_az list, back-sale list,
     * anvy_wx list, awaiting-review info, and finally anvy_other. Each bind call returns true when
     * its view shows the data, and the first success stops the chain. Views further down the chain
     * are never asked to bind in that branch, so they are hidden here by hand. Example: with no
     * order model and a non-empty package list, the package card shows and the review, back-sale
     * and anvy cards are set to GONE. The first, second and review branches also record an
     * exposure event.
     */
    private void updateVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wpOrderView.updateOrder(orderModel)) {
            EventTracker.trackExposureTriple("139", "6", "13906007");
            weOrderView.setVisibility(GONE);
            wgOrderView.setVisibility(GONE);
            backSaleView.setVisibility(GONE);
            anvyView.setVisibility(GONE);
        } else if (wgOrderView.bindPkgList(pkgList)) {
            EventTracker.trackExposureTriple("139", "6", "13906009");
            weOrderView.setVisibility(GONE);
            backSaleView.setVisibility(GONE);
            anvyView.setVisibility(GONE);
        } else if (anvyView.setData(anvyAzList)) {
            weOrderView.setVisibility(GONE);
            backSaleView.setVisibility(GONE);
        } else if (backSaleView.setData(backSaleList)) {
            weOrderView.setVisibility(GONE);
            anvyView.setVisibility(GONE);
        } else if (anvyView.setData(anvyWxList)) {
            weOrderView.setVisibility(GONE);
        } else if (weOrderView.bindData(waitEvaInfo)) {
            anvyView.setVisibility(GONE);
            EventTracker.trackExposureTriple("139", "6", "13906008");
        } else {
            // Last fallback: the result is ignored, so an empty anvy_other list simply leaves
            // nothing highlighted.
            anvyView.setData(anvyOtherList);
        }
    }

    /**
     * Reads the feature switches, inflates the floor layout without a parent and then attaches it
     * here at full width and content height. The package adapter starts empty and is wired to the
     * package view once; its click handler is only added after a fetch returns packages.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchManager.getInstance(context).getSwitchValue("LogisticsAndroid", "1");
        logistiqueSwitch = SwitchManager.getInstance(context).getSwitchValue("Logistique", "0");
        View rootView = LayoutInflater.from(context).inflate(R.layout.myebuy_floor_new_item_order, null);
        rootView.findViewById(R.id.rl_toall).setOnClickListener(headClickListener);
        titleView = (TextView) rootView.findViewById(R.id.title);
        allOrderTitleView = (TextView) rootView.findViewById(R.id.all_order_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.order_context);
        orderContentAdapter = new OrderItemAdapter(context);
        recyclerView.setAdapter(orderContentAdapter);

        wpOrderView = (WP2Order) rootView.findViewById(R.id.wp_order);
        wgOrderView = (WG2Order) rootView.findViewById(R.id.wg_order);
        logisticsAdapter = new OrderBannerAdapter(new ArrayList<MyOrederBannerList.PkgListBean>());
        wgOrderView.setAdapter(logisticsAdapter);
        weOrderView = (WE2Order) rootView.findViewById(R.id.we_order);
        backSaleView = (OrderBackSaleView) rootView.findViewById(R.id.order_backsale_view);
        anvyView = (OrderAnvyView) rootView.findViewById(R.id.order_anvy_view);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Advances only the first visible rotating view, checked in the order packages, back-sale,
     * anvy, so at most one view moves per call.
     */
    public void stopAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wgOrderView != null && wgOrderView.getVisibility() == VISIBLE) {
            wgOrderView.showNextBanner();
        } else if (backSaleView != null && backSaleView.getVisibility() == VISIBLE) {
            backSaleView.flipNext();
        } else if (anvyView != null && anvyView.getVisibility() == VISIBLE) {
            anvyView.flipNext();
        }
    }

    /**
     * Shared header handler: fast repeat taps are dropped, the link of headTagItem is used when
     * present, and every accepted tap records a click event.
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4034, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TimesUtils.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.rl_toall) {
                if (headTagItem == null ||
                        TextUtils.isEmpty(headTagItem.getLinkUrl())) {
                    BaseModule.homeBtnForward(v.getContext(), "https://m.shop.example/?adTypeCode=1031&adId=");
                } else {
                    BaseModule.homeBtnForward(v.getContext(), headTagItem.getLinkUrl());
                }
                EventTracker.trackClickTriple("139", "6", "13906001");
            }
        }
    };

    /**
     * Empties the given list and refills it with four fixed shortcuts (pay, receipt, evaluation,
     * returns), each with label, description, icon, link and tracking code. Only the returns entry
     * uses different strings for its label and its description.
     */
    private void setDefaultData(ArrayList<TagItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4027, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        TagItem itemPay = new TagItem();
        itemPay.setElementName(context.getResources().getString(R.string.myebuy_wait_for_pay));
        itemPay.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_pay));
        itemPay.setPicRes(R.drawable.myebuy_member_wait_for_pay);
        itemPay.setLinkUrl("https://m.shop.example/?adTypeCode=1032&adId=");
        itemPay.setTrickPoint("13906002");
        items.add(itemPay);

        TagItem itemReceipt = new TagItem();
        itemReceipt.setElementName(context.getResources().getString(R.string.myebuy_wait_for_receipt));
        itemReceipt.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_receipt));
        itemReceipt.setPicRes(R.drawable.myebuy_member_wait_for_receipt);
        itemReceipt.setLinkUrl("https://m.shop.example/?adTypeCode=1034&adId=");
        itemReceipt.setTrickPoint("13906003");
        items.add(itemReceipt);

        TagItem itemEvaluation = new TagItem();
        itemEvaluation.setElementName(context.getResources().getString(R.string.myebuy_wait_for_evaluation));
        itemEvaluation.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_evaluation));
        itemEvaluation.setPicRes(R.drawable.myebuy_member_wait_for_evaluation);
        itemEvaluation.setLinkUrl("https://m.shop.example?adTypeCode=301036");
        itemEvaluation.setTrickPoint("13906004");
        items.add(itemEvaluation);

        TagItem itemReturning = new TagItem();
        itemReturning.setElementName(context.getResources().getString(R.string.myebuy_new_returning));
        itemReturning.setElementDesc(context.getResources().getString(R.string.myebuy_returning));
        itemReturning.setPicRes(R.drawable.myebuy_member_returning);
        itemReturning.setLinkUrl("https://service.shop.example/snass-web/wap/servicefusion/goReturnChangeList_1.do");
        itemReturning.setTrickPoint("13906005");
        items.add(itemReturning);
    }

    /**
     * Column count is the item count capped at five: four items give one row of four, seven give
     * five columns over two rows. The callers here always pass at least four items, so the count
     * is never zero.
     */
    private void setAdapterData(ArrayList<TagItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4028, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.min(5, items.size())));
        orderContentAdapter.setItems(items);
    }

    /**
     * Runs in the background; the listener below is what applies the result to this view.
     */
    private void loadLogisticsData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch was read with "0" as its fallback value, so the request is skipped both when
        // it is set to "0" and when it is unset.
        if ("0".equals(logistiqueSwitch)) {
            return;
        }
        PkgListTask pkgListTask = new PkgListTask();
        BusyStatisticHelper.setTaskPageName(pkgListTask,
                "com.mivaro.mobile.ebuy.member.myebuy.logistics.ui.LogisticsActivity");
        pkgListTask.setLoadingType(0);
        pkgListTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 4036, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (context == null || result == null) {
                    return;
                }
                // A result with error code -20 is dropped before pkgList is touched, so the
                // previous package list stays in place.
                if (result.getErrorCode() == -20) {
                    return;
                }
                // Stored even when null or empty, so the refresh that follows can take the package
                // card down and move on to the next card in priority.
                pkgList = (List<MyOrederBannerList.PkgListBean>) result.getData();

                updateVisibility();

                if (pkgList == null || pkgList.isEmpty()) {
                    return;
                } else {
                    // The click handler is only attached when there are packages; it captures the
                    // count for the fallback link.
                    setLoginticsListenter(pkgList.size());
                }
            }
        });
        pkgListTask.execute();
    }

    /**
     * Installs a fresh item-click handler on the shared adapter each time a non-empty package list
     * arrives. A package with its own link opens that link and records an extra event; otherwise a
     * fallback link is built from the package count captured at fetch time and the package id.
     * Fast repeat taps are ignored and each accepted tap records a click event.
     */
    private void setLoginticsListenter(int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4029, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        logisticsAdapter.setOnItemClickListener(new OrderBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyOrederBannerList.PkgListBean pkgListBean, String linkUrl) {
                if (PatchProxy.proxy(new Object[]{pkgListBean, linkUrl}, this, changeQuickRedirect, false, 4035, new Class[]{MyOrederBannerList.PkgListBean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                EventTracker.trackClickTriple("139", "6", "13906009");
                if (!TextUtils.isEmpty(linkUrl)) {
                    BaseModule.homeBtnForward(context, linkUrl);
                    EventTracker.trackEvent("6", "13906028");
                } else {
                    BaseModule.homeBtnForward(context, "https://m.shop.example/?adTypeCode=270014&adId=_" + size + "&pkgId=" + pkgListBean.getPkgId());
                }
            }
        });
    }

    /**
     * Only nulls the data fields; headTagItem and the listener remain, and nothing is redrawn
     * until updateVisibility runs, as setOrderInfo(null) does right after.
     */
    public void clearData() {
        orderModel = null;
        pkgList = null;
        waitEvaInfo = null;
        backSaleList = null;
        anvyAzList = null;
        anvyWxList = null;
        anvyOtherList = null;
    }

    /**
     * Pay members use the "orderhead" header and the "ordermore" shortcut list; everyone else uses
     * "allOrderNow0413" and "orderContent0413". With no header entry the whole floor is hidden and
     * the grid is left as it was. The description text is 12sp in standard font mode and 14sp
     * otherwise. A shortcut list with fewer than four items is replaced by the built-in defaults,
     * so three configured shortcuts become the four fixed ones. Each call that shows the floor
     * records an exposure event.
     */
    public void setHeadData(HashMap<String, Object> datalist, UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{datalist, userInfo}, this, changeQuickRedirect, false, 4033, new Class[]{HashMap.class, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isPayMember = userInfo != null && userInfo.isPayMember();
        HashMap<String, Object> data = datalist;
        TagItem item, tagToAllOrder;
        if (data != null) {
            item = (TagItem) data.get("orderhead");
            tagToAllOrder = (TagItem) data.get("allOrderNow0413");
        } else {
            item = null;
            tagToAllOrder = null;
        }
        if (isPayMember) {
            tagToAllOrder = item;
        }
        if (tagToAllOrder == null) {
            setVisibility(GONE);
            return;
        }
        headTagItem = tagToAllOrder;
        titleView.setText(headTagItem.getElementName());
        allOrderTitleView.setText(headTagItem.getElementDesc());
        if (TextScaleModeHelper.getInstance().isStandardFontMode()) {
            allOrderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            allOrderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        setVisibility(VISIBLE);
        // datalist is non-null here, otherwise no head item would have been found
        ArrayList<TagItem> tempTabData = (ArrayList<TagItem>) datalist.get("ordermore");
        ArrayList<TagItem> tagItems = (ArrayList<TagItem>) datalist.get("orderContent0413");
        if (isPayMember) {
            tagItems = tempTabData;
        }
        if (tagItems == null || tagItems.isEmpty() || tagItems.size() < 4) {
            tagItems = new ArrayList<>();
            setDefaultData(tagItems);
        }
        setAdapterData(tagItems);

        EventTracker.trackExposureTriple("139", "1", "13906001");
    }
}
