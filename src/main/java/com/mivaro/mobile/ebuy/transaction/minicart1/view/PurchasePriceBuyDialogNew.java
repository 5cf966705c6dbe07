/*
 * Shows a bottom sheet for one promotion where the shopper picks up to a set number of products
 * from price-tier floors, then syncs that choice with the cloud cart. The constructor reads the
 * limit, tier flags and next-tier distance from the product's discount info. onCreate marks
 * products already in the cart as chosen, locks or unlocks the rest against the limit, and fills
 * the header and buttons. Each adapter toggle goes through updateView. The confirm button diffs
 * the current picks against the opening ones, then adds them to the cart or deletes the dropped
 * items one by one. Results come back through the host activity, a toast and the refresh callback.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseFloorModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1PurchaseProductModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.view.PinnedHeaderListView.EbuyPinnedHeaderListView;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc:满减购Dialog
 */
public class PurchasePriceBuyDialogNew extends Dialog implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns at once (or returns the proxied result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标识当前操作类型
     */
    private static int OPER_TYPE_ADD = 1;
    /**
     * onPurchaseBuy switches on the literals 1, 2 and 3 rather than on these fields, so these
     * constants must keep those values to stay in step with it.
     */
    private static int OPER_TYPE_DEL = 2;
    private static int OPER_TYPE_NULL = 3;

    /**
     * Cart items already picked for this promotion when the dialog opened, filled once by
     * initCheckStatus; getOperateType diffs the current picks against this baseline.
     */
    private List<Cart1CloudProductInfo> mSelectProductInfoList = new ArrayList<>();
    /**
     * Rebuilt on every getOperateType call; holds baseline items the user has since unchecked, and
     * deleteProducts consumes it.
     */
    private List<Cart1CloudProductInfo> mDelProductInfoList = new ArrayList<>();
    /**
     * The current picks; every model in it has chooseStatus 1, and its size is compared with
     * mPurchaseProductMaxNum to lock or unlock the remaining items.
     */
    private List<Cart1PurchaseProductModel> checkedProductList = new ArrayList<>();
    private TextView tvChooseTips;  //选购提示
    private EbuyPinnedHeaderListView lvPurchaseProduct;
    private PurchaseProductAdapter adapter;
    private View vHeader;
    private TextView oneMakeOrderBtn, tvLeftMakeOrder, tvDistance, tvRightBtn;
    private LinearLayout twoBtnLayout, llLeftBtn, llTabLayout;
    private HorizontalScrollView mHScrollView;
    private LinearLayout mTabLayout;

    /**
     * Set from the display metrics in initTabTitle and used by setBottomLine to centre the
     * selected tab.
     */
    private int mScreenWidth = 0;

    /**
     * Upper bound on checkedProductList, parsed from the discount info's tradeAllAmount in the
     * constructor.
     */
    private int mPurchaseProductMaxNum;  //选择商品最大数量
    /**
     * isSatisfied picks the single-button or two-button footer in initDate; isHighestSatisfied
     * picks the left button text and hides the distance line.
     */
    private boolean isSatisfied, isHighestSatisfied;
    /**
     * Shown in tvDistance only when the promotion is satisfied but not at its highest tier, and
     * only when not empty.
     */
    private String nextDistanceValue;
    private List<Cart1PurchaseFloorModel> floorModelList;
    private Cart1CloudInfo cloudInfo;
    /**
     * Source of the discount info and of the promotionId used both to find the opening picks and
     * to tag items sent to the cart.
     */
    private Cart1CloudProductInfo mProduct;
    /**
     * Host activity: initTabTitle reads its window manager, and both async callbacks drop their
     * result once it is null or finishing.
     */
    private Activity mSuningActivity;
    /**
     * Receives the new cart info after each successful helper operation, so the cart screen behind
     * the dialog can redraw.
     */
    private MiniCart1View.RefreshCartData mRefreshCartData;

    /**
     * Everything here reads mProduct.discoutInfo, so the product and its discount info must be
     * non-null; floorList is also dereferenced throughout onCreate.
     */
    public PurchasePriceBuyDialogNew(Context context, Cart1CloudInfo cart1CloudInfo,
                                     Cart1CloudProductInfo product,
                                     List<Cart1PurchaseFloorModel> floorList) {
        super(context, R.style.ts_sdk_dialog_float_up);
        floorModelList = floorList;
        cloudInfo = cart1CloudInfo;
        mProduct = product;

        mPurchaseProductMaxNum = TSCommonUtil.parserInt(mProduct.discoutInfo.tradeAllAmount);
        isSatisfied = mProduct.discoutInfo.isSatisfied();
        isHighestSatisfied = mProduct.discoutInfo.isHighestSatisfied();
        nextDistanceValue = mProduct.discoutInfo.getNextFloorDistance();
        // The helper reports each cart operation here; deleteProducts makes one call per dropped
        // item, so this listener can fire several times for one confirm.
        mHelper = new ProductAmountChangeHelper(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The result may arrive after the activity is closing; touching it then would show
                // toasts on a dead screen.
                if (mSuningActivity == null || mSuningActivity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    // A successful result carries the whole updated cart, which is handed on
                    // unchanged to the refresh callback.
                    Cart1CloudInfo mCart1Info = (Cart1CloudInfo) result.getData();
                    if (mRefreshCartData != null) {
                        mRefreshCartData.refreshCartData(mCart1Info);
                    }
                } else {
                    String errorMessage = result.getErrorMessage();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        SuningToaster.showMessage(mSuningActivity, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 满减购修改商品数量组合helper
     */
    private ProductAmountChangeHelper mHelper;

    /**
     * Must be called before the dialog is shown when there are two or more floors, because
     * initView then calls initTabTitle, which dereferences this activity.
     */
    public void setmSuningActivity(Activity mSuningActivity) {
        this.mSuningActivity = mSuningActivity;
    }

    /**
     * Optional; when it is unset, successful helper results are dropped silently.
     */
    public void setmRefreshCartData(MiniCart1View.RefreshCartData mRefreshCartData) {
        this.mRefreshCartData = mRefreshCartData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9517, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ts_sdk_purchase_dialog, null, false);
        initView(view);
        initCheckStatus();
        updateCheckStatus();
        initDate();
        adapter = new PurchaseProductAdapter(getContext(), floorModelList);
        // updateView uses this position as an index into floorModelList, so the adapter must
        // report the floor index here; a null model is ignored.
        adapter.setCheckChangeListen((position, model) -> {
            if (model == null) return;
            updateView(position, model);
        });
        // Making an order from inside the list only closes the dialog, the same as the footer
        // order buttons.
        adapter.setClickMakeOrderListen(() -> {
            toMakeOrderPage();
        });
        lvPurchaseProduct.setAdapter(adapter);
        // Runs after initDate, so the single order button and the left order button end up hidden
        // whatever initDate set; the right confirm button remains when the two-button layout is
        // visible.
        initBottomButton();
        setContentView(view);
        // Sizing comes after setContentView so the window attributes apply to the laid-out dialog.
        adjustDialogHeight();
    }

    /**
     * Binds the views and click targets, and builds the floor tab strip only when there are at
     * least two floors. The close icon, header and footer buttons all route to onClick.
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9518, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tvChooseTips = view.findViewById(R.id.tv_choose_num);
        lvPurchaseProduct = view.findViewById(R.id.lv_purchase_product);
        vHeader = view.findViewById(R.id.view_header_click);
        oneMakeOrderBtn = view.findViewById(R.id.tv_one_btn_make_order);
        twoBtnLayout = view.findViewById(R.id.ll_two_btn_layout);
        llLeftBtn = view.findViewById(R.id.ll_left_btn);
        tvLeftMakeOrder = view.findViewById(R.id.tv_make_order_left);
        tvDistance = view.findViewById(R.id.tv_distance_value);
        tvRightBtn = view.findViewById(R.id.tv_right_btn);
        mHScrollView = view.findViewById(R.id.hor_scroll);
        llTabLayout = view.findViewById(R.id.ll_tab_layout);
        mTabLayout = view.findViewById(R.id.ll_tab_content);

        oneMakeOrderBtn.setOnClickListener(this);
        llLeftBtn.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);
        ImageView mTvCancel = view.findViewById(R.id.iv_close_dialog);
        vHeader.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // A single floor needs no tabs, so the strip is hidden and initTabTitle (and its need for
        // the host activity) is skipped.
        if (floorModelList.size() < 2) {
            llTabLayout.setVisibility(View.GONE);
        } else {
            llTabLayout.setVisibility(View.VISIBLE);
            initTabTitle();
        }
    }

    /**
     * Hides the single order button and the left button of the two-button footer.
     */
    private void initBottomButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        oneMakeOrderBtn.setVisibility(View.GONE);
        llLeftBtn.setVisibility(View.GONE);
    }

    /**
     * 调整Dialog高度
     */
    private void adjustDialogHeight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9520, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a window there are no attributes to set, so sizing is skipped.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point canvasSize = new Point();
        display.getSize(canvasSize);
        // The dialog takes three quarters of the display height; for example, a 2000 px tall
        // display gives a 1500 px dialog, full width and anchored to the bottom.
        layoutParams.height = (int) (canvasSize.y * 0.75);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(layoutParams);
        // Tapping the dimmed area above the sheet dismisses it without submitting.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化选中状态
     */
    private void initCheckStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cart keeps the picked item numbers per promotion, so the map is looked up by this
        // product's promotionId; if nothing is found the baseline stays empty.
        if (cloudInfo != null && cloudInfo.purchaseItemNoList != null) {
            List<String> purchaseItemNoList = cloudInfo.purchaseItemNoList.get(mProduct.discoutInfo.promotionId);
            if (purchaseItemNoList != null && !purchaseItemNoList.isEmpty()) {
                mSelectProductInfoList = cloudInfo.getPurchaseProductInfo(purchaseItemNoList, true);
            }
        }
        // Products are matched by shop code plus product code joined with no separator, for
        // example "A1" and "B2" give "A1B2"; floor models build the same key from seller number
        // plus part number.
        Map<String, Cart1CloudProductInfo> productInfoMap = new HashMap<>();
        if (!mSelectProductInfoList.isEmpty()) {
            for (Cart1CloudProductInfo info : mSelectProductInfoList) {
                productInfoMap.put(info.getShopCode() + info.getProductCode(), info);
            }
        }
        // Cleared so that a second run cannot add the same model twice.
        checkedProductList.clear();
        for (int i = 0; i < floorModelList.size(); i++) {
            // Only floors whose condition is met are restored; products in other floors keep
            // whatever chooseStatus they came with.
            if (floorModelList.get(i).isSatisfied()) {
                Cart1PurchaseFloorModel floorModel = floorModelList.get(i);
                int sizeInFloor = floorModel.getFloorProductSize();
                for (int j = 0; j < sizeInFloor; ++j) {
                    Cart1PurchaseProductModel item = floorModel.getPurchaseProductModels().get(j);
                    if (productInfoMap.containsKey(item.getSellerNo() + item.getPartNumber())) {
                        // A status of 1 means chosen; the adapter and updateCheckStatus read the
                        // same field.
                        item.chooseStatus = 1;
                        checkedProductList.add(item);
                    }
                }
            }
        }
    }


    /**
     * 初始数据，适配
     */
    private void initDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An unmet promotion shows a fixed tip and the single order button; a met one shows the
        // two-button footer and a live count of picks.
        if (!isSatisfied) {
            tvChooseTips.setText(getContext().getString(R.string.ts_sdk_purchase_dialog_title_nochecked_tips));
            oneMakeOrderBtn.setVisibility(View.VISIBLE);
            twoBtnLayout.setVisibility(View.GONE);
        } else {
            oneMakeOrderBtn.setVisibility(View.GONE);
            twoBtnLayout.setVisibility(View.VISIBLE);
            if (isHighestSatisfied) {
                tvLeftMakeOrder.setText(getContext().getString(R.string.ts_sdk_go_around_make_order));
                tvDistance.setVisibility(View.GONE);
            } else {
                tvLeftMakeOrder.setText(getContext().getString(R.string.ts_sdk_make_order2));
                if (!TextUtils.isEmpty(nextDistanceValue)) {
                    // The distance string is passed into the resource as a format argument, so the
                    // number of format slots in that string must stay at one.
                    tvDistance.setText(getContext().getString(R.string.ts_sdk_next_floor_distance, nextDistanceValue));
                    tvDistance.setVisibility(View.VISIBLE);
                } else {
                    tvDistance.setVisibility(View.GONE);
                }
            }
            // The pick count is only shown once the promotion is met; otherwise the fixed tip set
            // above stays.
            updateCheckedNum();
        }
    }

    /**
     * 更新已经选择的状态
     */
    private void updateCheckedNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a limit of 3, three picks show the full message; one pick shows the tip with 3 and
        // 1. The confirm label always takes the pick count first and the limit second.
        if (checkedProductList.size() >= mPurchaseProductMaxNum) {
            tvChooseTips.setText(getContext().getString(R.string.ts_sdk_purchase_choose_full, "" + mPurchaseProductMaxNum));
        } else {
            tvChooseTips.setText(getContext().getString(R.string.ts_sdk_purchase_choose_tips, "" + mPurchaseProductMaxNum, "" + checkedProductList.size()));
        }
        tvRightBtn.setText(getContext().getString(R.string.ts_sdk_purchase_choose_confirm, "" + checkedProductList.size(), "" + mPurchaseProductMaxNum));
    }

    /**
     * 维护当前界面需要显示的商品数据状态
     */
    private void updateView(int position, Cart1PurchaseProductModel model) {
        if (PatchProxy.proxy(new Object[]{position, model}, this, changeQuickRedirect, false, 9524, new Class[]{Integer.TYPE, Cart1PurchaseProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toggles one product and then refreshes the whole list. In an unmet floor it only shows a
        // toast. At the limit, a chosen item may still be unchosen, but any other tap shows the
        // over-limit toast. Below the limit, it toggles between 1 and 2, and a locked item (3) is
        // left alone.
        if (!floorModelList.get(position).isSatisfied()) {
            SuningToaster.showMessage(getContext(), R.string.ts_sdk_not_attach_purchase_condition);
        } else if (checkedProductList.size() >= mPurchaseProductMaxNum) {
            if (model.chooseStatus == 1) {
                model.chooseStatus = 2;
                // Removes by the model instance passed back from the adapter, which is the same
                // object that initCheckStatus or an earlier toggle added.
                checkedProductList.remove(model);
            } else {
                SuningToaster.showMessage(getContext(), getContext().getString(R.string.ts_sdk_over_max_purchase_num, "" + mPurchaseProductMaxNum));
            }
        } else {
            if (model.chooseStatus == 1) {
                model.chooseStatus = 2;
                checkedProductList.remove(model);
            } else if (model.chooseStatus == 2) {
                model.chooseStatus = 1;
                checkedProductList.add(model);
            }
        }
        // Lock states are recomputed before the adapter redraws. For example, with a limit of 2
        // and two picks, unchoosing one drops the count to 1, so every status 3 item returns to 2.
        updateCheckStatus();
        adapter.notifyDataSetChanged();
        updateCheckedNum();
    }

    /**
     * 更新数据状态，区分已经选中但不能够继续选择的状态（没有选中且不能够选择的条件）
     */
    private void updateCheckStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the count reaches the limit, every selectable item (2) in a met floor becomes
        // locked (3); below the limit, locked items become selectable again. Chosen items (1) and
        // unmet floors are never touched.
        for (int i = 0; i < floorModelList.size(); i++) {
            Cart1PurchaseFloorModel floorModel = floorModelList.get(i);
            if (floorModel.isSatisfied()) {
                for (Cart1PurchaseProductModel productModel : floorModel.getPurchaseProductModels()) {
                    if (checkedProductList.size() >= mPurchaseProductMaxNum) {
                        if (productModel.chooseStatus == 2) {  //置为不可选状态
                            productModel.chooseStatus = 3;
                        }
                    } else {
                        if (productModel.chooseStatus == 3) { //置为可选状态
                            productModel.chooseStatus = 2;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9526, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both order buttons only close the dialog, the confirm button submits and then closes it,
        // and a header tap falls through with no action.
        int id = v.getId();
        if (id == R.id.tv_one_btn_make_order) {
            toMakeOrderPage();
        } else if (id == R.id.ll_left_btn) {
            toMakeOrderPage();
        } else if (id == R.id.tv_right_btn) {
            // Submitting starts async cart calls before the dialog closes; their callbacks check
            // only the host activity, not the dialog.
            onPurchaseBuy();
            dismiss();
        } else if (id == R.id.iv_close_dialog) {
            dismiss();
        } else if (id == R.id.view_header_click) {
        }
    }

    /**
     * 关闭弹窗
     */
    private void toMakeOrderPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Apart from the patch check, closing the dialog is all this does.
        dismiss();
    }

    /**
     * 多加一次逻辑，先判断，增加的商品条目和原来增加的条目不一致，走--添加的操作。2,.走批量删除的操作
     */

    private void onPurchaseBuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getOperateType must run first because it rebuilds mDelProductInfoList. An add sends the
        // whole checked list, not just the new items; case 3 means nothing changed, so no call is
        // made.
        int operType = getOperateType();
        switch (operType) {
            case 1: //增加
                addShopCart(checkedProductList);
                break;
            case 2:    //删除
                deleteProducts(mDelProductInfoList);
                break;
            case 3:
                break;
        }
    }

    /**
     * 判断删除以及增加的逻辑
     */
    private int getOperateType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Cleared on every call, so an add or no-op result leaves it empty.
        mDelProductInfoList.clear();
        // With no opening picks, there is nothing to delete: any pick means an add, and none means
        // no change.
        if (mSelectProductInfoList.isEmpty()) {  //没有选中商品
            if (checkedProductList.isEmpty()) { //没选择
                return OPER_TYPE_NULL;
            } else {
                return OPER_TYPE_ADD;
            }
        }
        //如果旧的不为空，返回删除
        //如果继续选了新增的商品
        //如果取消了选择
        //如果没有修改过选择
        if (!checkedProductList.isEmpty()) {
            Map<String, Cart1CloudProductInfo> selectProductMap = new HashMap<>();
            for (Cart1CloudProductInfo info : mSelectProductInfoList) {
                String key = info.getShopCode() + info.getProductCode();
                selectProductMap.put(key, info);
            }
            // Returns ADD at the first pick missing from the baseline, before any deletion list is
            // built, so in that case mDelProductInfoList stays empty.
            for (Cart1PurchaseProductModel productInfo : checkedProductList) {
                String sbSelKey = productInfo.getSellerNo() + productInfo.getPartNumber();
                if (!selectProductMap.containsKey(sbSelKey)) {
                    return OPER_TYPE_ADD;
                }
            }
            //没有修改过选择
            if (checkedProductList.size() == mSelectProductInfoList.size()) {
                return OPER_TYPE_NULL;
            }
            for (Cart1PurchaseProductModel productInfo : checkedProductList) {
                // Removing the kept picks leaves the dropped ones; for example, a baseline of
                // {A,B} with picks {A} leaves B, which becomes the deletion list.
                selectProductMap.remove(productInfo.getSellerNo() + productInfo.getPartNumber());
            }
            // Null entries in the map are skipped, so they are never sent for deletion.
            if (!selectProductMap.isEmpty()) {   //说明取消选择商品
                for (Cart1CloudProductInfo productInfo : selectProductMap.values()) {
                    if (productInfo != null) {
                        mDelProductInfoList.add(productInfo);
                    }
                }
            }
            return OPER_TYPE_DEL;
        } else {
            // Every opening pick was unchecked, so the whole baseline is deleted.
            mDelProductInfoList.addAll(mSelectProductInfoList);
            return OPER_TYPE_DEL;
        }
    }

    /**
     * 满减购删除商品
     */
    public void deleteProducts(List<Cart1CloudProductInfo> mDelProductList) {
        // Does nothing for a null or empty list; otherwise it issues one helper delete per
        // product, each reporting separately to the listener set up in the constructor.
        if (PatchProxy.proxy(new Object[]{mDelProductList}, this, changeQuickRedirect, false, 9530, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDelProductList == null || mDelProductList.isEmpty()) {
            return;
        }
        for (Cart1CloudProductInfo productInfo : mDelProductList) {
            mHelper.operateCloudCart(productInfo, "delete");
        }
    }

    /**
     * 初始化tab
     */
    private void initTabTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the screen width through the host activity, so that activity must already be set.
        // It adds one tab per floor, titled with the floor's bonus limit after subZeroAndDot, and
        // flags only the first tab.
        DisplayMetrics dm = new DisplayMetrics();
        mSuningActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        for (int i = 0; i < floorModelList.size(); i++) {
            String bonusLimit = Cart1Utils.subZeroAndDot(floorModelList.get(i).getBonusLimit());
            String title = getContext().getString(R.string.ts_sdk_purchase_tab_title, bonusLimit);
            PurchaseSlidingTitleMenu mCurrentMenu = getTabMenu(i, title, i == 0);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tab is inserted at its floor index, so a child's index in mTabLayout equals its
            // floor index; setTabChange and setBottomLine rely on this.
            mTabLayout.addView(mCurrentMenu, i, layoutParam);
        }
    }

    /**
     * 设置导航条目数据
     */
    private PurchaseSlidingTitleMenu getTabMenu(int menuIndex, String menuTitle, Boolean isFirst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(menuIndex), menuTitle, isFirst}, this, changeQuickRedirect, false, 9532, new Class[]{Integer.TYPE, String.class, Boolean.class}, PurchaseSlidingTitleMenu.class);
        if (result.isSupported) {
            return (PurchaseSlidingTitleMenu) result.result;
        }

        // Each tab carries its floor index, and a tap reports that index back to setTabChange.
        PurchaseSlidingTitleMenu slidingTitleMenu = new PurchaseSlidingTitleMenu(getContext());
        slidingTitleMenu.setSwitchIndex(menuIndex);
        slidingTitleMenu.setMenuTitle(menuTitle, isFirst);
        slidingTitleMenu.setmOnMenuTabClick(new PurchaseSlidingTitleMenu.OnSlideMenuTabClick() {
            @Override
            public void selectTab(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                setTabChange(index);
            }
        });
        return slidingTitleMenu;
    }


    /**
     * 监听tab菜单选中事件
     */
    private void setTabChange(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores an index with no matching tab child, so floorModelList is never read out of
        // range.
        if (index < mTabLayout.getChildCount()) {
            setBottomLine(index);
            movToListPosition(index);
        }
    }

    /**
     * 滚动tab上边列表
     */
    private void movToListPosition(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Jumps the list to the row stored in the first product's position field; a floor with no
        // products leaves the list where it is.
        List<Cart1PurchaseProductModel> productModelList = floorModelList.get(index).getPurchaseProductModels();
        if (productModelList == null || productModelList.isEmpty()) {
            return;
        }
        Cart1PurchaseProductModel productModel = productModelList.get(0);
        lvPurchaseProduct.setSelection(productModel.position);
    }

    /**
     * 设置菜单tab底部线条
     */
    private void setBottomLine(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9535, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll target depends only on the selected tab: its centre minus half the screen.
        // For example, left 400, width 200 and screen 1080 give 400 + 100 - 540 = -40. The loop
        // then turns the underline on for the selected tab only.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View checkView = mTabLayout.getChildAt(index);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
            mHScrollView.smoothScrollTo(scrollX, 0);

            // The cast holds because initTabTitle adds only PurchaseSlidingTitleMenu children.
            PurchaseSlidingTitleMenu mCurrentMenu = (PurchaseSlidingTitleMenu) mTabLayout.getChildAt(i);
            if (index == i) {
                mCurrentMenu.setBottomLine(true);
            } else {
                mCurrentMenu.setBottomLine(false);
            }

        }
    }

    /**
     * 商品加入购物车
     */
    private void addShopCart(List<Cart1PurchaseProductModel> productModelList) {
        if (PatchProxy.proxy(new Object[]{productModelList}, this, changeQuickRedirect, false, 9536, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each pick is sent as quantity 1 at its trade price, tagged with this promotion's id and
        // the fixed activity and product type codes.
        List<ProductParam> productParams = new ArrayList<>();
        for (Cart1PurchaseProductModel product : productModelList) {
            ProductParam productParam = new ProductParam();
            productParam.salesPrice = product.getTradePartSePrice();
            productParam.shopCode = product.getSellerNo();
            productParam.cmmdtyCode = product.getPartNumber();
            productParam.cmmdtyQty = "1";
            productParam.shopName = "";
            productParam.activityType = "16";
            productParam.cmmdtyName = product.getPartName();
            productParam.activityId = mProduct.discoutInfo.promotionId;
            productParam.productType = "01";
            productParams.add(productParam);
        }
        // An empty pick list makes no service call.
        if (!productParams.isEmpty()) {
            TSService.with(TSInjectSource.CART1)
                    .addCart(mSuningActivity, productParams, new AddCartCallback() {
                        @Override
                        public void result(boolean success, String message, ErrorInfo errorInfo) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), message, errorInfo}, this, changeQuickRedirect, false, 9541, new Class[]{Boolean.TYPE, String.class, ErrorInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Failures show nothing; only a success, while the host activity is
                            // alive, shows the added toast.
                            if (mSuningActivity == null || mSuningActivity.isFinishing()) {
                                return;
                            }
                            if (success) {
                                SuningToaster.showMessage(mSuningActivity, R.string.ts_sdk_add_success);
                            }
                        }

                        @Override
                        public boolean dispatchResult() {
                            return false;
                        }
                    });
        }
    }


    /**
     * 选中商品
     */
    @FunctionalInterface
    public interface checkChangeListen {
        /**
         * Callback shape for a toggle: the floor position used by updateView and the toggled
         * model.
         */
        void chooseChange(int position, Cart1PurchaseProductModel model);
    }

    /**
     * 去结算
     */
    @FunctionalInterface
    public interface clickMakeOrderListen {
        /**
         * Callback shape for an order request from inside the list; this dialog answers it by
         * closing.
         */
        void toMakeOrder();
    }
}
