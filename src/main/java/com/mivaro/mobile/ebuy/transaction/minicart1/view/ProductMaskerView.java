/*
 * Shows the mini cart's product list as a bottom sheet over a 60% translucent backdrop: a
 * RecyclerView of cart rows with check boxes, quantity steppers, promotion headers and countdowns,
 * under a header with select-all, clear-all and a threshold notice. Cart data comes in through
 * setCart1CloudInfo, or from each server reply: ProductAmountChangeHelper's listener calls
 * onUpdateResult, which stores the new Cart1CloudInfo, forwards it to the RefreshCartData callback
 * and rebinds the adapter. User actions mostly set fields on the item and send it through
 * mHelper.operateCloudCart, so the list redraws when the reply arrives. The inner adapter reads
 * the outer fields mCart1CloudInfo, miniCartType, mPageId and mCart1ProductColorsList, so
 * setCartScene should run before rows are created, because the row layout and holder views depend
 * on the cart type.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartProductMaskerCloseListener;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudDiscountInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1UsableCoupon;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.CartConstants;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.ITimeCountDownTickCallBack;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.MiniCartCountDownManager;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.MiniCartSkinUtil;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.MiniCartTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.service.Eigenvalue.EigenvalueVOModel;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSSnpmForCartTools;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductMaskerView extends LinearLayout {
    /**
     * Static redirect slot read by the PatchProxy.proxy guards at the top of most methods here;
     * when a guard reports isSupported, the method returns at once (or returns the redirect's
     * result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initView and attached to the RecyclerView there, so it is non-null for the
     * life of the view.
     */
    private InnerAdapter mAdapter;
    /**
     * Sends every cart operation (check, quantity, delete); its result listener passes each reply,
     * success or failure, to onUpdateResult.
     */
    private ProductAmountChangeHelper mHelper;
    /**
     * Held weakly so the view does not keep its activity alive; checkContext reads it before
     * dialogs, navigation and reply handling.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Current cart snapshot, replaced by setCart1CloudInfo and by each successful reply; the
     * adapter reads it for countdown, promotion and purchase-page decisions.
     */
    private Cart1CloudInfo mCart1CloudInfo;
    /**
     * Used by updateMakeOrderTips as the last source of notice text, and by the notice click for
     * the make-order link when no shortfall or fare tip applies.
     */
    private Cart1UsableCoupon usableCoupon;
    private MiniCart1View mMiniCart1View;
    /**
     * Statistics page id from setCartScene; when it is empty most click and exposure events are
     * skipped, though select-all and clear-all still send theirs.
     */
    private String mPageId;
    /**
     * Null until setCartScene is called; VEGETABLES changes row layout, sizes, title, price style
     * and statistics format, and SQUARE always hides the top notice.
     */
    private MiniCartType miniCartType;
    private LayoutInflater mInflater = null;
    private CheckBox checkAllBox;
    private TextView tv_title, tv_count, tv_clear, tv_mini_qs_notice, tvPickupName;
    private LinearLayout ll_parent;
    private RelativeLayout rlVegetableTop;
    private MiniCart1View.RefreshCartData mRefreshCartData;
    /**
     * Product attribute models keyed by "productCode-shopCode"; starts as an empty map so showBd
     * can run before updateBd supplies real data.
     */
    private Map<String, EigenvalueVOModel> mCart1ProductColorsList;
    /**
     * Called at the end of every hideView, right after the hide animation starts rather than when
     * it finishes.
     */
    private MiniCartProductMaskerCloseListener mCloseListener;

    /**
     * The callback set here receives each successful cart from onUpdateResult and is also handed
     * to the purchase page in queryPurchaseProduct, so both paths report cart changes to the same
     * place.
     */
    public void setmRefreshCartData(MiniCart1View.RefreshCartData mRefreshCartData) {
        this.mRefreshCartData = mRefreshCartData;
    }

    public ProductMaskerView(Context context) {
        super(context);
        initView(context);
    }

    public ProductMaskerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductMaskerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 通用数据UI初始化
     */
    private void initView(Context context) {
        // Every constructor ends here, so all views and helpers are ready before any setter can be
        // called.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9461, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mCart1ProductColorsList = new HashMap<>();
        // The cast requires the view to be built with an Activity context; any other Context makes
        // this line throw ClassCastException.
        mActivityRef = new WeakReference<>((Activity)context);
        // Replies are not filtered here; onUpdateResult itself drops them once the activity is
        // gone.
        mHelper = new ProductAmountChangeHelper(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9478, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                onUpdateResult(result);
            }
        });
        mInflater = LayoutInflater.from(context);
        // The view itself is the dimmed backdrop that fills its parent; the sheet content is added
        // as a child below.
        setBackgroundColor(getResources().getColor(R.color.transparent_60));
        // Inflated without attaching so it can be added next with its own layout params instead of
        // those in the layout file.
        View view = LayoutInflater.from(context).inflate(R.layout.mini_cart_product_masker_layout, this, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Converts 3dp to pixels for the side and bottom margins; at a density of 3.0 this is 9px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        params.leftMargin=margin;
        params.rightMargin=margin;
        params.bottomMargin=margin;

        addView(view, params);
        RecycleViewMaxHeight recyclerView = (RecycleViewMaxHeight) findViewById(R.id.recyclerView);
        // The list height is bounded by screen fractions less a fixed 110dp reserve: if dp2px(110)
        // gives 330 on a 2000px-high screen, the maximum is 1600 - 330 = 1270px and the minimum
        // 600 - 330 = 270px.
        double tempHeight=EBuyViManager.getManager(Module.getApplication()).dp2px(110);
        int maxHeight=(int)(EBuyViManager.getManager(Module.getApplication()).getScreenHeight() * 0.8-tempHeight);
        int minHeight=(int)(EBuyViManager.getManager(Module.getApplication()).getScreenHeight() * 0.3-tempHeight);
        recyclerView.setMaxHeight(maxHeight);
        recyclerView.setMinimumHeight(minHeight);
        // Rows stack vertically in list order, top first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new InnerAdapter();
        recyclerView.setAdapter(mAdapter);
        tv_title = (TextView) findViewById(R.id.tv_cart_title);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_mini_qs_notice = (TextView) findViewById(R.id.tv_mini_qs_notice);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        rlVegetableTop = (RelativeLayout) findViewById(R.id.ll_vegetable_cart_top);
        tvPickupName = (TextView) findViewById(R.id.tv_pickup_name);
        checkAllBox = (CheckBox) findViewById(R.id.ck_all);
        // Must run after the findViewById calls above, because the listeners it installs
        // dereference checkAllBox, tv_clear and tv_mini_qs_notice.
        initClickListener();
    }

    /**
     * 点击事件统一处理
     */
    private void initClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The close icon and the backdrop tap both go through hideView, so both send the same
        // close statistics and notify the close listener.
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9479, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideView();
            }
        });
        // An empty listener makes the sheet's top container clickable, so taps on it are consumed
        // there and do not fall through to the backdrop listener that hides the sheet.
        findViewById(R.id.top_container).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {}
        });
        // The listener on the view itself fires for taps on the dimmed area outside the sheet.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,9480,new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                hideView();
            }
        });
        checkAllBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // By the time onClick runs the CheckBox has already toggled, so isChecked() is the
                // state the user just chose and is passed straight to checkAll.
                checkAll(checkAllBox.isChecked());
                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "041", null, null);
            }
        });
        tv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,9482,new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // Only the confirm button clears the cart; the cancel listener does nothing, and
                // the dialog cannot be dismissed by back or outside taps because setCancelable is
                // false.
                OnClickListener posListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,9483,new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        deleteAll();
                    }
                };
                OnClickListener negListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };
                CustomDialog.Builder builder = new CustomDialog.Builder()
                    .setMessage(getContext().getString(R.string.ts_sdk_confirm_clear_tips))
                    .setLeftButton(getContext().getString(R.string.ts_sdk_cancel), negListener)
                    .setRightButton(getContext().getString(R.string.ts_sdk_confirm), posListener);
                builder.setCancelable(false);

                // The dialog needs a live activity's FragmentManager, so it is shown only when
                // checkContext reports the activity usable; the click statistic below is sent
                // either way.
                if (!checkContext()) {
                    builder.show(mActivityRef.get().getFragmentManager());
                }
                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "042", null, null);
            }
        });
        tv_mini_qs_notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,9484,new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // Repeated fast taps are ignored so the recommendation query or page route is not
                // started twice.
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }

                // Mirrors the order in updateMakeOrderTips: a positive shortfall or an enabled
                // cross-area fare tip opens recommendations through MiniCart1View, otherwise a
                // coupon that needs more items routes to its make-up URL; the full-decrease case
                // hides the notice, so no branch is needed for it.
                if (mCart1CloudInfo.headInfo.getQsCe() > 0 || mCart1CloudInfo.headInfo.getCfFareCouDanSwitch()) {
                    if (mMiniCart1View != null) {
                        mMiniCart1View.queryQsRecommend();
                        if (!TextUtils.isEmpty(mPageId)) {
                            StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType),
                                mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "009", null, null);
                        }
                    }
                } else if (usableCoupon != null && usableCoupon.needMakeOrder()) {
                    TSStatisticTool.setSPMClick(miniCartType, mPageId, "033");
                    BaseModule.pageRouter(getContext(), 0, usableCoupon.getCouDanUrl());
                }
            }
        });
    }

    /**
     * 删除全部
     */
    private void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9463, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sends one delete request per product, each with quantity "0"; every reply reaches
        // onUpdateResult on its own, so the list is redrawn once per reply, and an absent or empty
        // product list sends nothing.
        if (mCart1CloudInfo != null && mCart1CloudInfo.getProducts()!=null && !mCart1CloudInfo.getProducts().isEmpty()) {
            List<Cart1CloudProductInfo> datas = mCart1CloudInfo.getProducts();
            for (int i = 0; i < datas.size(); i++) {
                Cart1CloudProductInfo productInfo = datas.get(i);
                productInfo.cmmdtyQty = String.valueOf(0);
                mHelper.operateCloudCart(productInfo, "delete");
            }
        }
    }

    /**
     * 全选或取消全选
     *
     * @param checkAll
     */
    private void checkAll(boolean checkAll) {
        if (PatchProxy.proxy(new Object[]{checkAll}, this, changeQuickRedirect, false, 9464, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCart1CloudInfo != null && mCart1CloudInfo.getProducts()!=null && !mCart1CloudInfo.getProducts().isEmpty()) {
            // mCart1CloudInfo.checkAll decides which items change and returns them; each returned
            // item gets its own "check" request, and the list is redrawn at once from the local
            // state instead of waiting for the replies.
            List<Cart1CloudProductInfo> datas = mCart1CloudInfo.checkAll(checkAll);
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                mHelper.operateCloudCart(datas.get(i), "check");
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求结果回掉处理
     */
    private <T> void onUpdateResult(final SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result},this, changeQuickRedirect,false,9465,new Class[]{SuningNetResult.class}, Void.TYPE).isSupported){
            return;
        }
        // A reply that arrives after the activity is gone or finishing is dropped with no toast
        // and no redraw.
        if (checkContext()) {
            return;
        }
        if (result.isSuccess()) {
            Cart1CloudInfo cart1Info = (Cart1CloudInfo)result.getData();
            // Stored before setDatas is called because the adapter's setDatas reads
            // mCart1CloudInfo to decide whether the countdown runs.
            mCart1CloudInfo = cart1Info;
            if (mRefreshCartData != null){
                mRefreshCartData.refreshCartData(cart1Info);
            }

            if (mAdapter != null && cart1Info != null) {
                mAdapter.setDatas(cart1Info.getProducts());
                // Header counts and select-all state are refreshed only when headInfo is present;
                // unlike setCart1CloudInfo this path does not call updateMakeOrderTips, so the
                // notice keeps its earlier text after a reply.
                if (cart1Info.headInfo != null) {
                    updateQtyAndWeight(cart1Info.getCheckedNum(), cart1Info.getShopWeight(miniCartType), cart1Info.headInfo.isShowShopWeight());
                    updateCheckAllStatus(cart1Info);
                }
            }
        } else {
            // On failure the list is left as it was and only a non-empty server message is shown
            // as a toast.
            String message = result.getErrorMessage();
            if (!TextUtils.isEmpty(message)) {
                SuningToaster.showMessage(this.getContext(), message);
            }
        }
    }

    /**
     * 设置购物车数据
     *
     * @param cart1Info
     */
    public void setCart1CloudInfo(Cart1CloudInfo cart1Info) {
        if (PatchProxy.proxy(new Object[]{cart1Info},this, changeQuickRedirect,false,9466,new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported){
            return;
        }
        // Same guard as onUpdateResult: data for a finished activity is ignored and the stored
        // cart is not replaced.
        if (checkContext()) {
            return;
        }
        mCart1CloudInfo = cart1Info;
        if (mCart1CloudInfo != null && mAdapter != null) {
            // Passes the product list itself to the adapter, so later changes to item fields by
            // click handlers are seen on the next bind.
            mAdapter.setDatas(mCart1CloudInfo.getProducts());
            if (mCart1CloudInfo.headInfo != null) {
                updateQtyAndWeight(mCart1CloudInfo.getCheckedNum(), mCart1CloudInfo.getShopWeight(miniCartType), mCart1CloudInfo.headInfo.isShowShopWeight());
                updateMakeOrderTips();
                updateCheckAllStatus(mCart1CloudInfo);
            }
        }
    }

    public void setUsableCoupon(Cart1UsableCoupon usableCoupon) {
        if (PatchProxy.proxy(new Object[]{usableCoupon}, this, changeQuickRedirect, false, 9467, new Class[]{Cart1UsableCoupon.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshing the notice right away lets a coupon arriving after the cart replace the
        // notice; updateMakeOrderTips still returns early when no cart header is present, except
        // for SQUARE.
        this.usableCoupon = usableCoupon;
        updateMakeOrderTips();
    }

    /**
     * 设置全选按钮状态
     *
     * @param cart1Info
     */
    private void updateCheckAllStatus(Cart1CloudInfo cart1Info) {
        if (PatchProxy.proxy(new Object[]{cart1Info}, this, changeQuickRedirect, false, 9468, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the cart says select-all is not possible the box is both disabled and unchecked, so
        // a stale checked state never stays visible.
        if (cart1Info.canCheckAll()) {
            checkAllBox.setEnabled(true);
            checkAllBox.setChecked(cart1Info.isAllChecked());
        } else {
            checkAllBox.setEnabled(false);
            checkAllBox.setChecked(false);
        }
    }

    /**
     * 设置商品数量
     */
    private void updateQtyAndWeight(int checkNum, String weight, boolean showWeight) {
        if (PatchProxy.proxy(new Object[]{checkNum, weight, showWeight}, this, changeQuickRedirect, false, 9469, new Class[]{int.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A checked count of zero or less hides the line. For a vegetable cart only the count is
        // shown; otherwise a weight is added only when showWeight is true and the weight is
        // non-empty, e.g. 3 items with weight "2.50" use ts_sdk_mini_cart_info2 with "3" and
        // Cart1Utils.subZeroAndDot("2.50").
        if (checkNum > 0) {
            tv_count.setVisibility(View.VISIBLE);
            if (isVegetableCart()) {
                tv_count.setText(getResources().getString(R.string.mini_cart_check_num, "" + checkNum));
            } else {
                if (showWeight) {
                    if (!TextUtils.isEmpty(weight)) {
                        tv_count.setText(getResources().getString(R.string.ts_sdk_mini_cart_info2, "" + checkNum, Cart1Utils.subZeroAndDot(weight)));
                    } else {
                        tv_count.setText(getResources().getString(R.string.ts_sdk_mini_cart_info, "" + checkNum));
                    }
                } else {
                    tv_count.setText(getResources().getString(R.string.ts_sdk_mini_cart_info, "" + checkNum));
                }
            }
        } else {
            tv_count.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品颜色
     *
     * @param listEigenvalueVO
     */
    public void updateBd(Map<String, EigenvalueVOModel> listEigenvalueVO) {
        if (PatchProxy.proxy(new Object[]{listEigenvalueVO}, this, changeQuickRedirect, false, 9470, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is stored before the early return, so rows bound later pick it up even when no
        // redraw happens now.
        mCart1ProductColorsList = listEigenvalueVO;
        List<Cart1CloudProductInfo> infos = mCart1CloudInfo.getProducts();
        if (infos == null || infos.isEmpty() || mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 满减去凑单和跨区运费提示
     */
    public void updateMakeOrderTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the first matching notice: SQUARE always hides it; otherwise a positive shortfall
        // shows the amount-to-go text, then the cross-area fare tip with cfOrderMoney, then
        // full-decrease info hides it, then a non-empty coupon message, else it is hidden.
        // Whenever the notice is shown the container takes the tips drawable, and when hidden it
        // becomes translucent.
        if (miniCartType == MiniCartType.SQUARE) {
            tv_mini_qs_notice.setVisibility(View.GONE);
            ll_parent.setBackgroundResource(R.color.ts_mini_color_translucent);
        } else {
            // With no cart header the notice and background are left as they were.
            if (mCart1CloudInfo == null || mCart1CloudInfo.headInfo == null) {
                return;
            }
            if (mCart1CloudInfo.headInfo.getQsCe() > 0) {
                // The shortfall is passed through String.valueOf and subZeroAndDot, wrapped by
                // Cart1Utils.setFont, and the whole string is parsed with Html.fromHtml so the
                // font markup renders.
                tv_mini_qs_notice.setText(Html.fromHtml("还差" + Cart1Utils.setFont(
                    Cart1Utils.subZeroAndDot(String.valueOf(mCart1CloudInfo.headInfo.getQsCe())))
                    + "元起送" + Cart1Utils.setFont("[去凑单]")));
                tv_mini_qs_notice.setVisibility(View.VISIBLE);
                ll_parent.setBackgroundResource(MiniCartSkinUtil.getTopTipsDrawable(miniCartType, false));
            } else if (mCart1CloudInfo.headInfo.getCfFareCouDanSwitch()) {
                tv_mini_qs_notice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.ts_sdk_delivery_fee_tip,
                    Cart1Utils.subZeroAndDot(mCart1CloudInfo.headInfo.cfOrderMoney))));
                tv_mini_qs_notice.setVisibility(View.VISIBLE);
                ll_parent.setBackgroundResource(MiniCartSkinUtil.getTopTipsDrawable(miniCartType, false));
            } else if (mCart1CloudInfo.hasCoudanMjInfo() && mCart1CloudInfo.headInfo.canMj()) {
                tv_mini_qs_notice.setVisibility(View.GONE);
                ll_parent.setBackgroundResource(R.color.ts_mini_color_translucent);
            } else if (usableCoupon != null && !TextUtils.isEmpty(usableCoupon.getUsableCouponMessage(getContext()))) {
                tv_mini_qs_notice.setText(Html.fromHtml(usableCoupon.getUsableCouponMessage(getContext())));
                tv_mini_qs_notice.setVisibility(View.VISIBLE);
                ll_parent.setBackgroundResource(MiniCartSkinUtil.getTopTipsDrawable(miniCartType, false));
            } else {

                tv_mini_qs_notice.setVisibility(View.GONE);
                ll_parent.setBackgroundResource(R.color.ts_mini_color_translucent);
            }
        }
    }

    /**
     * 设置购物车统计scene
     *
     * @param pageId
     * @param scene
     */
    public void setCartScene(String pageId, MiniCartType miniCartType, String scene) {
        if (PatchProxy.proxy(new Object[]{pageId, miniCartType, scene}, this, changeQuickRedirect, false, 9472, new Class[]{String.class, MiniCartType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must be called before rows are created: onCreateViewHolder picks the row layout and
        // InnerHolder picks its extra views from miniCartType, and holders already made keep their
        // layout.
        this.mPageId = pageId;
        this.miniCartType = miniCartType;
        if (mHelper != null) {
            // The helper gets the same type and scene so the requests it sends match this cart.
            mHelper.setCartScene(miniCartType, scene);
        }
        // Only the vegetable cart shows the pickup header, filled from the stored pickup name.
        if (isVegetableCart()) {
            String pickName = TSCommonUtil.getPickupName();
            tvPickupName.setText(getContext().getString(R.string.mini_cart_pickup_name, pickName));
            rlVegetableTop.setVisibility(View.VISIBLE);
        } else {
            rlVegetableTop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     */
    private void setCartTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title},this, changeQuickRedirect,false,9473,new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Called from setDatas with the first product's shopName; the title is shown only for the
        // vegetable cart and cleared and hidden for every other type.
        if (isVegetableCart()) {/*只有生鲜购物车展示*/
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        } else {
            tv_title.setText("");
            tv_title.setVisibility(GONE);
        }
    }

    /**
     * 隐藏商品列表
     */
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Slides the view down by one full height of itself over 100ms; visibility is set to GONE
        // before the animation starts.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mAnimation.setDuration(100);
        setVisibility(View.GONE);
        startAnimation(mAnimation);
        // Statistics go out only with a page id; the vegetable cart sends the bare "004" code,
        // other types prefix it with the page id and module id.
        if (!TextUtils.isEmpty(mPageId)) {
            if (isVegetableCart()) {
                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "004", null, null);
            } else {
                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "004", null, null);
            }
        }
        // The close listener runs after the animation has started, not when it ends.
        if (mCloseListener != null) {
            mCloseListener.close();
        }
    }

    /**
     * 显示商品列表
     */
    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts one full height below its resting place and slides up over 200ms, twice as long
        // as hideView.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mAnimation.setDuration(200);
        setVisibility(View.VISIBLE);
        startAnimation(mAnimation);
    }

    public void setMiniCart1View(MiniCart1View miniCart1View) {
        this.mMiniCart1View = miniCart1View;
    }

    /**
     * 按375宽度的设计稿换算成实际像素
     */
    private int getRealSize(float odSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(odSize)},this, changeQuickRedirect,false,9476,new Class[]{float.class}, Integer.TYPE);
        if (proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Scales a size from a 375-wide design to the screen width: with widthPixels 1080 and
        // odSize 90 the result is 1080 / 375 * 90 = 259.2, truncated to 259.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / 375.0F * odSize);
    }

    public void setCloseListener(MiniCartProductMaskerCloseListener closeListener) {
        this.mCloseListener = closeListener;
    }

    /**
     * 该方法用来检查Context状态
     *
     * @return Activity不存在或正在结束时返回true
     */
    private boolean checkContext() {
        // Returns true when the UI must not be touched: no reference, a collected activity, or one
        // that is finishing. Callers treat true as "stop here".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9477, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (mActivityRef == null || mActivityRef.get() == null) {
            return true;
        } else {
            return mActivityRef.get().isFinishing();
        }
    }

    private boolean isVegetableCart() {
        // A null miniCartType, before setCartScene runs, counts as not a vegetable cart.
        return miniCartType == MiniCartType.VEGETABLES;
    }

    /**
     * Binds Cart1CloudProductInfo items to rows; it has no state of its own besides the list and
     * reads the outer view's cart, type, page id and attribute map.
     */
    class InnerAdapter extends RecyclerView.Adapter<InnerHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The list reference given to setDatas, stored as given; null and empty both give zero
         * rows.
         */
        List<Cart1CloudProductInfo> datas = null;

        public void setDatas(List<Cart1CloudProductInfo> datas) {
            if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 9485, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.datas = datas;
            // The title comes from the first product's shopName; an empty or null list leaves the
            // previous title in place.
            if (datas != null && !datas.isEmpty()) {
                setCartTitle(datas.get(0).shopName);
            }
            // The countdown manager is shared through getInstance: when the cart shows countdowns
            // its clock is reset from the server time, which must parse as a long or parseLong
            // throws, old row callbacks are cleared, and it is started; rows then register again
            // as notifyDataSetChanged rebinds them. Otherwise the manager is cancelled.
            if (mCart1CloudInfo != null && mCart1CloudInfo.showCountDownTime()) {
                MiniCartCountDownManager.getInstance().updateMillis(Long.parseLong(mCart1CloudInfo.getSysCurrentTime()));
                MiniCartCountDownManager.getInstance().clearCallBacks();
                MiniCartCountDownManager.getInstance().start();
            } else {
                MiniCartCountDownManager.getInstance().cancel();
            }
            notifyDataSetChanged();
        }

        @Override
        public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent,viewType}, this, changeQuickRedirect, false, 9486, new Class[]{ViewGroup.class, int.class}, InnerHolder.class);
            if (proxyResult.isSupported) {
                return (InnerHolder)proxyResult.result;
            }
            int viewId;
            // The layout is chosen per cart type, and the holder is told the type so only
            // vegetable rows look up the price icon and struck-through price views.
            if (isVegetableCart()) {
                viewId = R.layout.mini_cart_vegetable_item_layout;
            } else {
                viewId = R.layout.mini_cart_item_layout;
            }
            return new InnerHolder(mInflater.inflate(viewId, parent, false), miniCartType);
        }

        @Override public void onBindViewHolder(final InnerHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 9487, new Class[]{InnerHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            final Cart1CloudProductInfo item = datas.get(position);
            //倒计时
            holder.countDownTag = item.itemNo;
            dealCountDownTime(holder, item);

            showProductName(holder.tv_name, item);
            showBd(holder.tv_bd, item);

            // The start-count tip shows only when the minimum purchase is above one and the item
            // can be checked.
            if (item.getStartCount() > 1 && !item.isCanntCheck()) {
                holder.tvErrorTips.setText(item.getLimitBuyDesc());
                holder.tvErrorTips.setVisibility(VISIBLE);
            } else {
                holder.tvErrorTips.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(item.getPickupDesc()) && !item.isCanntCheck()){
                holder.tvPickupDesc.setText(item.getPickupDesc());
                holder.tvPickupDesc.setVisibility(VISIBLE);
            }else {
                holder.tvPickupDesc.setVisibility(GONE);
            }
            setPriceStatus(holder, item);
            /*商品图片*/
            holder.tv_left.setCornerRadius((float) EBuyViManager.getManager(getContext()).dp2px(6));
            holder.tv_left.setBorderWidth(1);
            holder.tv_left.setBorderColor(Color.parseColor("#EEEEEE"));
            Meteor.with(holder.tv_left.getContext()).loadImage(item.getImageUrl(), holder.tv_left);

            ViewGroup.MarginLayoutParams ll_params = (ViewGroup.MarginLayoutParams)holder.llInfoDetail.getLayoutParams();
            ViewGroup.MarginLayoutParams tv_left_params = (ViewGroup.MarginLayoutParams)holder.tv_left.getLayoutParams();
            // Sizes are in 375-wide design units: vegetable rows are 110 high with a 90x90 image,
            // others 90 high with a 70x70 image, converted by getRealSize. The layout params
            // objects are changed in place.
            if (miniCartType == MiniCartType.VEGETABLES) {
                ll_params.height = getRealSize(110);
                tv_left_params.width = getRealSize(90);
                tv_left_params.height = getRealSize(90);
            } else {
                ll_params.height = getRealSize(90);
                tv_left_params.width = getRealSize(70);
                tv_left_params.height = getRealSize(70);
            }

            holder.check_select.setButtonDrawable(MiniCartSkinUtil.getCheckDrawable(miniCartType));
            // Runs before makePromotion because showHgPromotion may set check_select visibility
            // again for purchase-price items, and its later value wins.
            setCheckBoxStatus(holder, item);
            /*背景色*/
            if (item.isInvaild()) {
                holder.llInfoDetail.setAlpha(0.4f);
            } else {
                holder.llInfoDetail.setAlpha(1f);
            }
            /*显示满减管理*/
            makePromotion(holder, item);
            /*购物车选项*/
            holder.check_select.setChecked(TextUtils.equals("1", item.tickStatus) ? true : false);
            holder.check_select.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9503, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The new state is worked out from item.tickStatus, not from the CheckBox, and
                    // stored on the item before the "check" request is sent; statistics send 016
                    // when checking and 017 when unchecking.
                    boolean isChecked = TextUtils.equals("1", item.tickStatus);
                    isChecked = !isChecked;
                    if (isChecked) {
                        item.tickStatus = "1";
                        mHelper.operateCloudCart(item, "check");
                        if (!TextUtils.isEmpty(mPageId)) {
                            if (isVegetableCart()) {
                                LinkedHashMap<String, String> map = new LinkedHashMap();
                                map.put("bizmodel", item.getBizModel());
                                TSSnpmForCartTools.executeSPM("comclick", mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "016", map);
                            } else {
                                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "016", null, null);
                            }
                        }
                    } else {
                        item.tickStatus = "0";
                        mHelper.operateCloudCart(item, "check");
                        if (!TextUtils.isEmpty(mPageId)) {
                            if (isVegetableCart()) {
                                LinkedHashMap<String, String> map = new LinkedHashMap();
                                map.put("bizmodel", item.getBizModel());
                                TSSnpmForCartTools.executeSPM("comclick", mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "017", map);
                            } else {
                                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "017", null, null);
                            }
                        }
                    }
                }
            });
            // The divider is hidden on every vegetable row and on the last row of other carts.
            if (miniCartType == MiniCartType.VEGETABLES) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                if (position == datas.size() - 1) {
                    holder.line.setVisibility(View.INVISIBLE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
            // The over-limit price tip is shown only in the vegetable cart and only when
            // non-empty.
            if (!TextUtils.isEmpty(item.getOverLimitPriceTips()) && miniCartType == MiniCartType.VEGETABLES){
                holder.tvLimitDesc.setVisibility(VISIBLE);
                holder.tvLimitDesc.setText(item.getOverLimitPriceTips());
            }else {
                holder.tvLimitDesc.setVisibility(GONE);
            }
            // Then the stepper is set up: its maximum and tip from the limit fields, its minimum
            // from the start count or 1 when that is zero or less, its step, and its current value
            // parsed from the quantity string, which throws NumberFormatException if that is not
            // an integer.
            setNumStatus(holder, item);
            holder.amountView.setMaxAmount(item.getlimitQty());
            holder.amountView.setAddIconResourceId(MiniCartSkinUtil.getAddIcon(miniCartType));
            holder.amountView.setMaxNumTips(item.getlimitQtyMsg());
            if (item.getStartCount() > 0) {
                holder.amountView.setMinAmount(item.getStartCount());
            } else {
                holder.amountView.setMinAmount(1);//默认最小加减为1
            }
            holder.amountView.setStepNum(item.getStepNum());
            holder.amountView.setAmount(Integer.parseInt(item.getStrQuantity()));
            // A new callback is set on each bind so it always refers to the item now in this
            // holder.
            holder.amountView.setCallback(new ProductAmountView.DecreaseCallback() {
                @Override public void increateProduct(int productNum) {
                    if (PatchProxy.proxy(new Object[]{productNum}, this, changeQuickRedirect, false, 9504, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Increasing always ticks the item as well and sends a "quantity" request with
                    // the new amount.
                    item.cmmdtyQty = String.valueOf(productNum);
                    item.tickStatus = "1";
                    mHelper.operateCloudCart(item, "quantity");
                    if (!TextUtils.isEmpty(mPageId)) {
                        if (isVegetableCart()) {
                            LinkedHashMap<String, String> map = new LinkedHashMap();
                            map.put("bizmodel", item.getBizModel());
                            TSSnpmForCartTools.executeSPM("comclick", mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "005", map);
                        } else {
                            StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "005", null, null);
                        }
                    }
                }

                @Override public void decreaseProduct(int productNum) {
                    if (PatchProxy.proxy(new Object[]{productNum}, this, changeQuickRedirect, false, 9505, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    item.cmmdtyQty = String.valueOf(productNum);
                    // Going below the start count deletes the whole line: with a start count of 3,
                    // stepping down to 2 sends "delete", while stepping from 5 to 4 ticks the item
                    // and sends "quantity"; reaching 0 also deletes.
                    if (productNum == 0 || productNum < item.getStartCount()) {
                        mHelper.operateCloudCart(item, "delete");
                    } else {
                        item.tickStatus = "1";
                        mHelper.operateCloudCart(item, "quantity");
                    }
                    if (!TextUtils.isEmpty(mPageId)) {
                        if (isVegetableCart()) {
                            LinkedHashMap<String, String> map = new LinkedHashMap();
                            map.put("bizmodel", item.getBizModel());
                            TSSnpmForCartTools.executeSPM("comclick", mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "006", map);
                        } else {
                            StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "006", null, null);
                        }
                    }
                }
            });

            /*删除商品*/
            final OnClickListener confirmClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,9506,new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    if (mHelper != null) {
                        mHelper.operateCloudCart(item, "delete");
                    }
                }
            };
            holder.llInfoDetail.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,9507,new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported){
                        return (Boolean) result.result;
                    }
                    // The cancel button gets no listener; the confirm button sends a single
                    // "delete" for this item.
                    CustomDialog.Builder builder = new CustomDialog.Builder()
                        .setMessage(getContext().getString(R.string.ts_sdk_confirm_clear_one_product))
                        .setLeftButton(getContext().getString(R.string.ts_sdk_cancel), null)
                        .setRightButton(getContext().getString(R.string.ts_sdk_confirm), confirmClickListener);
                    builder.setCancelable(false);

                    // The long press is consumed (returns true) even when the activity is gone, so
                    // no click follows it; the dialog is simply not shown.
                    if (checkContext()) {
                        return true;
                    }
                    builder.show(mActivityRef.get().getFragmentManager());
                    return true;
                }
            });
            // Vegetable rows have the extra price views; for other types those holder fields stay
            // null, which is why this is called only for VEGETABLES.
            if (miniCartType == MiniCartType.VEGETABLES) {
                setVegetableInfo(holder, item);
            }
        }

        private void setVegetableInfo(InnerHolder holder, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9488, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // The new-member icon shows only when it has an image URL, loaded through Meteor.
            if (!TextUtils.isEmpty(item.getNewMemberPriceUrl())) {
                Meteor.with(getContext()).loadImage(item.getNewMemberPriceUrl(), holder.ivNewMemberIcon);
                holder.ivNewMemberIcon.setVisibility(VISIBLE);
            } else {
                holder.ivNewMemberIcon.setVisibility(GONE);
            }
            if (item.showUnderLinePrice()) {
                holder.underLinePrice.setText(getContext().getString(R.string.ts_cart1_rmb_prefix1, item.getNormal()));
                holder.underLinePrice.setVisibility(VISIBLE);
                // The strike-through flag is added to the paint's existing flags so other paint
                // flags stay set.
                holder.underLinePrice.getPaint().setFlags(holder.underLinePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.underLinePrice.setVisibility(View.GONE);
            }
        }

        private void dealCountDownTime(final InnerHolder holder, final Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9489, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A countdown applies only to valid items that have a countdown time and are rush-buy
            // or pre-sale; in every other case the view is hidden.
            if (item.existCountDownTime() && !item.isInvaild()) {
                if (item.isVegetableRushBuy() || item.isVegetablePreSale()) {
                    showCountDownTime(holder, item);
                } else {
                    holder.tvDownTime.setVisibility(GONE);
                }
            } else {
                holder.tvDownTime.setVisibility(GONE);
            }
        }

        private void showCountDownTime(final InnerHolder holder, final Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9490, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            final long startTime = item.getPreHotStartTime();
            final long stopTime = item.getPreHotStopTime();
            final String startTimeStr = item.getPreHotStartTimeStr();

            // For rush-buy, when untilActivityEndOverOneDay(stopTime) is true the view is hidden
            // but the callback still registers so later ticks can show it; when
            // activityEnd(stopTime) is true it is hidden and nothing registers. For pre-sale, a
            // true preHotEnd(startTime) hides it and skips registration.
            if (item.isVegetableRushBuy()) {
                if (MiniCartCountDownManager.getInstance().untilActivityEndOverOneDay(stopTime)) {
                    holder.tvDownTime.setVisibility(View.GONE);
                } else if (MiniCartCountDownManager.getInstance().activityEnd(stopTime)) {//活动已经过期,不显示
                    holder.tvDownTime.setVisibility(View.GONE);
                    return;
                } else {
                    holder.tvDownTime.setVisibility(View.VISIBLE);
                }
            } else {
                if (MiniCartCountDownManager.getInstance().preHotEnd(startTime)) {
                    holder.tvDownTime.setVisibility(View.GONE);
                    return;
                } else {
                    holder.tvDownTime.setVisibility(View.VISIBLE);
                }
            }

            // The callback is registered with the item; the manager's tick calls carry a tag,
            // which is checked against the holder below.
            MiniCartCountDownManager.getInstance().register(new ITimeCountDownTickCallBack() {
                @Override
                public void onTickCallBack(int status, long day, long hour, long minute, long second, String tag) {
                    if (PatchProxy.proxy(new Object[]{status,day,hour,minute,second,tag},this, changeQuickRedirect,false,9508, new Class[]{int.class, long.class, long.class, long.class, long.class, String.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // Ticks whose tag does not match the holder's current countDownTag belong to
                    // another item and are ignored, which keeps recycled rows from showing the
                    // wrong countdown.
                    if (!TextUtils.isEmpty(holder.countDownTag) && holder.countDownTag.equals(tag)) {
                        String timeMsg;
                        if (item.isVegetableRushBuy()) {
                            timeMsg = MiniCartTextViewUtil.getTagTimeDownMsg(status, day, hour, minute, second);
                        } else {
                            timeMsg = MiniCartTextViewUtil.getNormalTimeDownMsg(startTimeStr, status, day, hour, minute, second);
                            // For pre-sale items the tick status drives the row: status 1 hides
                            // the check box, shows the status label and clears isPreHotToRobTime;
                            // any other status does the opposite. setCheckBoxStatus reads that
                            // flag on the next bind.
                            holder.check_select.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
                            holder.tvStatus.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                            item.isPreHotToRobTime = status == 1 ? false : true;
                        }
                        // An empty message from the text utility hides the countdown, so a status
                        // with nothing to show leaves no blank label.
                        if (TextUtils.isEmpty(timeMsg)) {
                            holder.tvDownTime.setVisibility(View.GONE);
                        } else {
                            holder.tvDownTime.setVisibility(View.VISIBLE);
                            holder.tvDownTime.updateTimeView(item.getTimeDownTag(), timeMsg);
                        }
                    }
                }

                @Override
                public void onTickEnd() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,9509,new Class[0], Void.TYPE).isSupported){
                        return;
                    }
                    // When the manager reports the end of its countdown the label is hidden.
                    holder.tvDownTime.setVisibility(View.GONE);
                }

            }, item);
        }

        private void setPriceStatus(InnerHolder holder, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9491, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Invalid items show their error text at 12sp in black instead of a price. Fake bold
            // is set in every branch because recycled holders may have it on from a vegetable row.
            if (item.isInvaild()) {
                TextPaint tp = holder.tv_price.getPaint();
                tp.setFakeBoldText(false);
                holder.tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                holder.tv_price.setTextSize(12);
                holder.tv_price.setText(item.getErrorDesc());
            } else {
                holder.tv_price.setTextSize(21);
                TextPaint tp = holder.tv_price.getPaint();
                // Vegetable prices are bold red and formatted by StringUtil.formatPrice; others
                // are orange and built from "¥" plus the price through Cart1Utils.setPriceView.
                // Both pass the price through subZeroAndDot first.
                if (miniCartType == MiniCartType.VEGETABLES) {
                    tp.setFakeBoldText(true);
                    holder.tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.ts_color_ff0000));
                    SpannableStringBuilder stringBuilder = com.mivaro.mobile.ebuy.transaction.service.util.StringUtil
                        .formatPrice(Cart1Utils.subZeroAndDot(item.salesPrice), 42, 42, 30);
                    holder.tv_price.setText(stringBuilder);
                } else {
                    tp.setFakeBoldText(false);
                    holder.tv_price.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff5500));
                    String tempPrice = Cart1Utils.subZeroAndDot(item.salesPrice);
                    SpannableString spannableString = Cart1Utils.setPriceView(getContext(),
                        "\u00a5" + tempPrice, 11, 14);
                    holder.tv_price.setText(spannableString);
                }
            }
        }

        private void setCheckBoxStatus(InnerHolder holder, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9492, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked in this order: purchase-price items only hide the status label and leave
            // check_select as showHgPromotion or an earlier bind set it; invalid items show the
            // lost label; pre-sale items not yet in rob time show the pre-sale label; everything
            // else gets a visible check box.
            if (item.hasPurchasePriceBuy()) {
                holder.tvStatus.setVisibility(View.GONE);
            } else if (item.isInvaild()) {
                holder.check_select.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(getContext().getString(R.string.mini_cart_lose));
                holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else if (item.isVegetablePreSale() && !item.isPreHotToRobTime){
                holder.check_select.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(getContext().getString(R.string.mini_cart_pre_sale));
                holder.tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff5500));
            } else {
                holder.check_select.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
            }
        }

        private void setNumStatus(InnerHolder holder, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9493, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Purchase-price items show a fixed "x quantity" text instead of the stepper,
            // uncheckable items show neither, and all others show the stepper.
            if (item.hasPurchasePriceBuy()) {
                holder.amountView.setVisibility(View.GONE);
                holder.tvNum.setText(getContext().getString(R.string.ts_sdk_x_qty, item.getStrQuantity()));
                holder.tvNum.setVisibility(View.VISIBLE);
            } else if (item.isCanntCheck()) {// 不可勾选商品不显示加减器
                holder.amountView.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);
            } else {
                holder.amountView.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.GONE);
            }

        }

        private void showProductName(TextView tvName, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{tvName,item},this, changeQuickRedirect,false,9494,new Class[]{TextView.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported){
                return;
            }
            // Purchase-price items get a tag drawn before the name; other items show the plain
            // name.
            if (item.hasPurchasePriceBuy()) {
                MiniCartTextViewUtil.setPromotTextTag(getContext(), tvName, item.getProductName(),
                    getContext().getString(R.string.ts_sdk_purchase_tag));
            } else {
                tvName.setText(item.getProductName());
            }
        }

        private void showBd(TextView tvBd, Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{tvBd,item}, this, changeQuickRedirect,false,9495, new Class[]{TextView.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported){
                return;
            }
            // The key joins product and shop codes with a dash, e.g. product "A100" in shop "S7"
            // looks up "A100-S7"; a null map, a missing key or an empty display string all hide
            // the line.
            String productKey = item.getProductCode() + "-" + item.getShopCode();
            if (mCart1ProductColorsList != null) {
                EigenvalueVOModel model = mCart1ProductColorsList.get(productKey);
                if (model != null) {
                    String bdStr = model.getCurrentEigenvalueDisplay();
                    if (TextUtils.isEmpty(bdStr)) {
                        tvBd.setVisibility(View.GONE);
                    } else {
                        tvBd.setText(bdStr);
                        tvBd.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvBd.setVisibility(View.GONE);
                }
            } else {
                tvBd.setVisibility(View.GONE);
            }
        }

        private void makePromotion(final InnerHolder holder, final Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{holder,item}, this, changeQuickRedirect, false, 9496, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            final Cart1CloudDiscountInfo discoutInfo = item.discoutInfo;
            // A promotion header is considered only for items marked isPromotion with discount
            // info. The bottom lines are shown first, then full-decrease is used when
            // Cart1Utils.showMj allows it, purchase-price when showHg allows it, and otherwise all
            // promotion lines are hidden again.
            if (item.isPromotion && discoutInfo != null) {
                boolean showMj = Cart1Utils.showMj(mCart1CloudInfo);
                boolean showHg = Cart1Utils.showHg(mCart1CloudInfo);
                holder.line_bottom.setVisibility(View.VISIBLE);
                holder.line_bottom2.setVisibility(View.VISIBLE);
                if (discoutInfo.isFullDecreasePromotion() && showMj) {
                    showMjPromotion(holder, item, discoutInfo);
                } else if (discoutInfo.isPurchasePriceBuyPromotion() && showHg) {
                    showHgPromotion(holder, item, discoutInfo);
                } else {
                    hidePromotionLine(holder);
                }
            } else {
                hidePromotionLine(holder);
            }
        }

        private void showMjPromotion(final InnerHolder holder, final Cart1CloudProductInfo item,
                                     final Cart1CloudDiscountInfo discoutInfo) {
            if (PatchProxy.proxy(new Object[]{holder,item,discoutInfo},this,changeQuickRedirect ,false,9497, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class, Cart1CloudDiscountInfo.class}, Void.TYPE).isSupported){
                return;
            }
            // The exposure event is sent on each bind of a row whose promotion header is shown, so
            // scrolling a row back into view sends it again.
            if (item.isShowPromotion()) {
                if (!TextUtils.isEmpty(mPageId)) {
                    if (isVegetableCart()) {
                        Cart1Utils.setSPMExp(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "014", null, null);
                    } else {
                        Cart1Utils.setSPMExp(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "014", null, null);
                    }
                }

                holder.mini_header_container.setVisibility(View.VISIBLE);
                holder.tv_mini_sale_desc.setText(item.getPromotionDesc());
                holder.tvLabel.setText(getContext().getString(R.string.ts_sdk_mj_tag));
                holder.tv_mini_cd.setVisibility(View.VISIBLE);
                // A satisfied discount offers to go around; an unsatisfied one offers to make up
                // the order.
                holder.tv_mini_cd.setText(item.discoutInfo.isSatisfied() ? getContext().getString(
                    R.string.ts_sdk_go_around) : getContext().getString(R.string.ts_sdk_make_order));
                holder.tv_mini_cd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,9510,new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        if (checkContext()) {
                            return;
                        }
                        // An empty promotion id means no navigation, but the click statistic is
                        // still sent; vegetable carts use CartConstants.URL_MAKE_ORDER plus the
                        // id, others the base URL plus "ticket/tss/wap/<id>.html".
                        if (!TextUtils.isEmpty(discoutInfo.promotionId)) {
                            if (isVegetableCart()) {
                                BaseModule.homeBtnForward(mActivityRef.get(), CartConstants.URL_MAKE_ORDER + discoutInfo.promotionId );
                            }else {
                                BaseModule.homeBtnForward(mActivityRef.get(), SuningUrl.TSS_SUNING_COM + "ticket/tss/wap/" + discoutInfo.promotionId + ".html");
                            }
                        }
                        if (!TextUtils.isEmpty(mPageId)) {
                            if (isVegetableCart()) {
                                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), "015", null, null);
                            } else {
                                StatisticsTools.setSPMClick(mPageId, TSStatisticTool.getMiniCartModid(miniCartType), mPageId + TSStatisticTool.getMiniCartModid(miniCartType) + "015", null, null);
                            }
                        }
                    }
                });
            } else {
                holder.mini_header_container.setVisibility(View.GONE);
            }
            // The line layout is applied whether or not the header is shown, using the item's
            // isHidePromotionLine flag.
            showPromotionLine(holder, item.isHidePromotionLine);
        }

        private void showHgPromotion(final InnerHolder holder, final Cart1CloudProductInfo item,
                                     final Cart1CloudDiscountInfo discoutInfo) {
            if (PatchProxy.proxy(new Object[]{holder,item,discoutInfo},this,changeQuickRedirect ,false,9498, new Class[]{InnerHolder.class, Cart1CloudProductInfo.class, Cart1CloudDiscountInfo.class}, Void.TYPE).isSupported){
                return;
            }
            // Purchase-price items hide the check box and show the side line; this runs after
            // setCheckBoxStatus in the bind and so decides the check box for these rows.
            if (item.hasPurchasePriceBuy()) {
                holder.check_select.setVisibility(View.GONE);
                holder.line_hor.setVisibility(View.VISIBLE);
            } else {
                holder.check_select.setVisibility(View.VISIBLE);
                holder.line_hor.setVisibility(View.GONE);
            }
            if (item.isShowPromotion()) {
                holder.mini_header_container.setVisibility(View.VISIBLE);
                holder.tv_mini_sale_desc.setText(item.getPromotionDesc());
                holder.tvLabel.setText(getContext().getString(R.string.ts_sdk_hg_tag));
                // The button reads "go again" for a satisfied discount when the item is already a
                // purchase item and "go to purchase" otherwise; with no satisfaction it offers
                // make-up only when a make-up URL exists, else it is hidden though the listener
                // below is still set.
                if (discoutInfo.isSatisfied()) {
                    holder.tv_mini_cd.setText(
                        item.hasPurchasePriceBuy() ? getContext().getString(R.string.ts_sdk_to_hg_again)
                            : getContext().getString(R.string.ts_sdk_to_hg));
                    holder.tv_mini_cd.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(discoutInfo.getMakeUpUrl())) {
                    holder.tv_mini_cd.setText(getContext().getString(R.string.ts_sdk_make_order));
                    holder.tv_mini_cd.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_mini_cd.setVisibility(View.GONE);
                }
                holder.tv_mini_cd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,9511,new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        if (checkContext()) {
                            return;
                        }
                        // The sheet is hidden before leaving: a satisfied discount opens the
                        // purchase page for this item, otherwise the make-up URL is routed.
                        hideView();
                        if (discoutInfo.isSatisfied()) {
                            queryPurchaseProduct(item);
                        } else {
                            BaseModule.pageRouter(getContext(), 0, discoutInfo.getMakeUpUrl());
                        }

                    }
                });
            } else {
                holder.mini_header_container.setVisibility(View.GONE);
            }
            showPromotionLine(holder, item.isHidePromotionLine);
        }

        /**
         * 是否展示满减行间 线
         *
         * @param holder
         * @param isHide
         */
        private void showPromotionLine(final InnerHolder holder, boolean isHide) {
            if (PatchProxy.proxy(new Object[]{holder,isHide},this, changeQuickRedirect,false,9499, new Class[]{InnerHolder.class, boolean.class}, Void.TYPE).isSupported){
                return;
            }
            // INVISIBLE keeps the bottom lines' space so rows of one promotion group keep the same
            // height whether or not their lines are drawn.
            if (isHide) {
                holder.line_bottom.setVisibility(View.INVISIBLE);
                holder.line_bottom2.setVisibility(View.INVISIBLE);
            } else {
                holder.line_bottom.setVisibility(View.VISIBLE);
                holder.line_bottom2.setVisibility(View.VISIBLE);
            }
            // The top and middle lines are always made visible here, undoing hidePromotionLine on
            // recycled holders.
            holder.line_top.setVisibility(View.VISIBLE);
            holder.line_middle.setVisibility(View.VISIBLE);
        }

        public void queryPurchaseProduct(final Cart1CloudProductInfo item) {
            if (PatchProxy.proxy(new Object[]{item},this, changeQuickRedirect,false,9500, new Class[]{Cart1CloudProductInfo.class}, Void.TYPE).isSupported){
                return;
            }
            // Needs both the cart and the item and an activity that
            // TsActivityCompatUtil.isLegalActivity accepts; otherwise nothing opens.
            if (mCart1CloudInfo != null && item != null) {
                if (!TsActivityCompatUtil.isLegalActivity(mActivityRef.get())) {
                    return;
                }
                // The page gets the current cart, the item and the same refresh callback, so cart
                // changes made on it reach the same listener as replies here; reqCart1RecomandTask
                // then starts its request.
                MiniCartPurchaseBuyPage purchaseBuyPage = new MiniCartPurchaseBuyPage(mActivityRef.get(), mCart1CloudInfo, item);
                purchaseBuyPage.setmSuningBaseActivity(mActivityRef.get());
                purchaseBuyPage.setmRefreshCartData(mRefreshCartData);
                purchaseBuyPage.reqCart1RecomandTask();
            }
        }

        private void hidePromotionLine(final InnerHolder holder) {
            if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 9501, new Class[]{InnerHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            // The header container is removed from layout with GONE, while the lines use INVISIBLE
            // and keep their space.
            holder.mini_header_container.setVisibility(View.GONE);
            holder.line_bottom.setVisibility(View.INVISIBLE);
            holder.line_bottom2.setVisibility(View.INVISIBLE);
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.line_middle.setVisibility(View.INVISIBLE);
            holder.line_hor.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9502, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Null and empty lists both give zero rows, so onBindViewHolder never runs with a null
            // list.
            return datas == null || datas.isEmpty() ? 0 : datas.size();
        }
    }

    /**
     * Holds the views of one cart row; fields are filled once in the constructor and reused as the
     * holder is recycled.
     */
    class InnerHolder extends RecyclerView.ViewHolder {
        /**
         * Item number of the item last bound here; countdown ticks are compared with it to ignore
         * ticks meant for other items.
         */
        String countDownTag;
        /**
         * 注意下面的组件,下面的组件：分成上下两部分，上面是商品列表样式，下面是加减器。
         * 加减器的商品 List<Cart1CloudProductInfo>获取
         */
        RelativeLayout llInfoDetail;
        RoundedImageView tv_left;//商品左边图
        TextView tv_name;//商品名称
        TextView tv_bd;//商品颜色 Cart1ProductColors
        TextView tvErrorTips;//起购数量提示
        TextView tv_price;//商品价格
        TextView tvNum;// X数量
        ProductAmountView amountView;//数量加减器
        View line;//行间线

        /**
         * 满减管理布局
         * 获取满减信息{@link Cart1CloudDiscountInfo}
         */
        View line_top;//上行间线
        View line_bottom;//下行间线
        View line_bottom2;//下行间线
        LinearLayout mini_header_container;//活动容器布局
        TextView tv_mini_cd;//去凑单、去换购按钮
        TextView tvLabel;//满减、满赠前标签
        TextView tv_mini_sale_desc;//满减、满赠提示语
        View line_middle;//活动之间间线
        View line_hor;//活动之间间线
        CheckBox check_select;//是否选中
        TextView tvStatus;//失效、预售状态
        TextView tvPickupDesc;//提货仓点描述
        Cart1DownTimeView tvDownTime;//生鲜特殊购物车 倒计时
        TextView tvLimitDesc;

        /**
         * 生鲜购物车
         */
        ImageView ivNewMemberIcon; //新人价
        TextView underLinePrice;//划线价

        public InnerHolder(View itemView, MiniCartType miniCartType) {
            super(itemView);
            llInfoDetail = (RelativeLayout) itemView.findViewById(R.id.ll_info_detail);
            tv_left = (RoundedImageView) itemView.findViewById(R.id.iv_left);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_bd = (TextView) itemView.findViewById(R.id.tv_bd);
            tvErrorTips = (TextView) itemView.findViewById(R.id.tv_error_tips);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            amountView = (ProductAmountView) itemView.findViewById(R.id.amountView);
            // Uses the outer view's miniCartType field rather than the constructor argument; both
            // hold the same value when onCreateViewHolder creates the holder.
            amountView.setMiniCartType(ProductMaskerView.this.miniCartType);
            line = itemView.findViewById(R.id.line);

            line_top = itemView.findViewById(R.id.line_top);
            line_bottom = itemView.findViewById(R.id.line_bottom);
            line_bottom2 = itemView.findViewById(R.id.line_bottom2);
            mini_header_container = (LinearLayout) itemView.findViewById(R.id.mini_header_container);
            tv_mini_cd = (TextView) itemView.findViewById(R.id.tv_mini_cd);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_mini_mj_label);
            tv_mini_sale_desc = (TextView) itemView.findViewById(R.id.tv_mini_sale_desc);
            line_middle = itemView.findViewById(R.id.line_middle_v);
            line_hor = itemView.findViewById(R.id.line_hor_left);
            check_select = (CheckBox) itemView.findViewById(R.id.check_select);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status_desc);
            tvPickupDesc =  (TextView)itemView.findViewById(R.id.tv_pick_desc);
            tvDownTime = (Cart1DownTimeView) itemView.findViewById(R.id.tv_down_time);
            tvLimitDesc = (TextView) itemView.findViewById(R.id.tv_limit_desc);
            // The new-member icon and struck-through price exist only in the vegetable layout, so
            // for other types these fields stay null.
            if (miniCartType == MiniCartType.VEGETABLES) { /*生鲜购物车*/
                ivNewMemberIcon = (ImageView) itemView.findViewById(R.id.iv_price_icon);
                underLinePrice = (TextView) itemView.findViewById(R.id.tv_pre_price);
            }

        }
    }
}
