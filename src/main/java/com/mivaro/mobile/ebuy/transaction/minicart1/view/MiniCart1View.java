/*
 * Builds a floating mini shopping-cart bar on top of an Activity. The bar is a bottom strip with
 * item badges, totals, freight text, a tip line and a settle button, and two full-size overlays
 * sit beneath it: a product list and a delivery/recommendation list. Cart snapshots arrive from
 * the shared MiniCart1Data through mMiniCartViewInterface, which redraws the strip and then starts
 * a usable-coupon query and, for the VEGETABLES type, a product-feature query. Every network task
 * reports to onResult, which picks the settle, merge, recommend or coupon handler by task id.
 * Hosts call onResume to register and request data and onPause to unregister.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.data.MiniCart1Data;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartProductChangeListener;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartProductMaskerCloseListener;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartViewInterface;
import com.mivaro.mobile.ebuy.transaction.minicart1.minicartinterface.MiniCartViewLoginInterface;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudHeadInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudSettlt;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1RecommendDyBaseModel;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1UsableCoupon;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1CloudMergeTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1QueryUsableCouponTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1SettleTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1StartDeliveryTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.CartConstants;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.MiniCartSkinUtil;
import com.mivaro.mobile.ebuy.transaction.service.Eigenvalue.EigenvalueVOModel;
import com.mivaro.mobile.ebuy.transaction.service.Eigenvalue.ProductColorsQueryHelper;
import com.mivaro.mobile.ebuy.transaction.service.Eigenvalue.QueryColorsPrdParam;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.PoiMatchAddressCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.util.PoiMatchAddressHelper;
import com.mivaro.mobile.ebuy.transaction.service.util.StringUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TSSwitchUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TsSdkFluidControlDialog;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartSettleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the result listener for every task it starts. Most entry points re-read the weak
 * Activity reference and stop when it is gone or finishing, so late results after the screen
 * closes are dropped.
 */
public class MiniCart1View extends FrameLayout implements SuningNetTask.OnResultListener {
    /**
     * Task ids are set on each request and read back in onResult to choose a handler and to cast
     * the task, so each id must stay paired with a single task class and the ids must stay
     * distinct.
     */
    private static final int TASK_SETTLE = 2;
    /**
     * 合并购物车
     */
    private static final int TASK_MERGE = 4;
    private static final int TASK_RECOMMEND =  5;
    private static final int TASK_QUERY_USABLE_COUPON = 6;

    /**
     * Patch redirect consulted by every PatchProxy.proxy guard in this class. When a guard reports
     * isSupported, the method returns at once, or returns the proxied result, instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProductDetailOpController mDetailOpController;
    /**
     * Held weakly so the view does not keep a closed Activity alive; callbacks and click handlers
     * fetch it again each time rather than caching a strong copy.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Shared cart data singleton. This view registers mMiniCartViewInterface on it as the refresh
     * callback, and the two RefreshCartData callbacks write header-bearing snapshots into it.
     */
    private MiniCart1Data miniCart1Data;
    /**
     * Latest snapshot, read by the click handlers, the tip logic and the settle flow; null until
     * the first non-null refresh. A null refresh does not clear it, so an older snapshot can
     * outlive an empty refresh.
     */
    private Cart1CloudInfo mCart1Info;
    private ProductMaskerView mProductMaskerView;
    private ProductDeliveryView mDeliveryMaskerView;

    /**
     * 数据变化监听接口
     */
    private MiniCartProductChangeListener miniCartProductChangeListener;

    /**
     * An empty page id makes onResume skip its exposure report; other report codes are built as
     * pageId + module id + a three-digit suffix.
     */
    private String pageId = "";
    private MiniCartType cartType = MiniCartType.CARREFOUR;
    /**
     * Store key passed to the controller, the product overlay, the shared data and the settle
     * task, so all of them work on the same store's cart.
     */
    private String mStoreCodeKey = "suning_carrefour_shop";
    /**
     * Result of the latest usable-coupon query. It is null when the query failed or when the
     * header says no query is needed. It drives the displayed price, the struck-through price, the
     * settle button text and the coupon tip, and it makes the settle click claim coupons first.
     */
    private Cart1UsableCoupon mUsableCoupon;

    public boolean getSettleToLogin() {
        return settleToLogin;
    }

    public void setSettleToLogin(boolean settleToLogin) {
        this.settleToLogin = settleToLogin;
    }

    private boolean settleToLogin;
    /**
     * Refresh callback registered on miniCart1Data, run in a fixed order: notify the listener,
     * store the snapshot, redraw the strip and hand the snapshot to both overlays, then start the
     * coupon and feature queries. The coupon result later redraws the strip again with coupon
     * prices.
     */
    private MiniCartViewInterface mMiniCartViewInterface = new MiniCartViewInterface() {
        @Override
        public void refreshCartData(Cart1CloudInfo cartInfo) {
            if (PatchProxy.proxy(new Object[]{cartInfo}, this, changeQuickRedirect, false, 9411, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A refresh that arrives after the Activity is gone or finishing is ignored entirely,
            // including the listener call.
            Activity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A non-null snapshot without a header still replaces mCart1Info and reaches the
            // listener, but the strip is drawn in its empty state.
            if (cartInfo != null) {
                if (miniCartProductChangeListener != null) {
                    miniCartProductChangeListener.onProductChangeListener(cartInfo.getProducts());
                }
                mCart1Info = cartInfo;
                // The overlays only get the new snapshot when it has a header, so an open list is
                // never fed a headerless snapshot.
                if (cartInfo.headInfo != null) {
                    updateBottomData(cartInfo.headInfo);  //更新底部总价以及是否结算等相关配置
                    if (mProductMaskerView != null) {
                        mProductMaskerView.setCart1CloudInfo(mCart1Info);
                    }
                    if (mDeliveryMaskerView != null) {
                        mDeliveryMaskerView.setCart1CloudInfo(mCart1Info);
                    }

                } else {
                    updateBottomData(null);
                }
            } else {
                // A null refresh tells the listener there are no products and draws the empty
                // strip, but leaves mCart1Info at the previous snapshot.
                if (miniCartProductChangeListener != null) {
                    miniCartProductChangeListener.onProductChangeListener(null);
                }
                updateBottomData(null);
            }
            // Both queries accept null or headerless snapshots and return early for them, so
            // calling them on every path here is harmless.
            queryUsableCoupon(cartInfo);
            queryBd(cartInfo);
        }
    };
    /**
     * 整个View的根View
     */
    private View rootView;
    /**
     * 购物车底部背景色
     */
    private LinearLayout mTsRlMiniBottom;
    /**
     * 免运费提示
     */
    private TextView mTsTvMiniQsNotice;
    /**
     * 满减提示
     */
    private RelativeLayout mtsMiniMj;
    private TextView mTsTvMiniMjNotice;
    /**
     * 客服入口
     */
    private ImageView mTsIvMiniServ;
    private View mTsVLine;
    /**
     * 购物车个数显示
     */
    private TextView mTvTopCartnum;
    /**
     * 菜篮子购物车个数显示
     */
    private TextView mTvTopCartnumV;
    /**
     * 购物车图标
     */
    private ImageView mIvShopCartIcon;
    /**
     * 展示购物车列表Layout区域
     */
    private RelativeLayout mTsRlBottomRight;
    /**
     * 菜篮子购物车展示
     */
    private RelativeLayout mTsRlBottomRightV;

    /**
     * 底部购物车显示区域
     */
    private RelativeLayout mTsRlBottomCartnum;
    /**
     * 底部购物车提交区域
     */
    private TextView mTsRlBottomCarsubmit;
    /**
     * 菜篮子底购物车提交区域
     */
    private RelativeLayout mTsRlBottomCarsubmitV;
    /**
     * 换购提示
     */
    private TextView mTsTvBottomCartnotice;
    /**
     * 菜篮子换购提示
     */
    private TextView mTsTvBottomCartnoticeV;
    /**
     * 底部购物车商品的总价
     */
    private TextView mTsTvBottomCartPrice;
    /**
     * 菜篮子底部购物车商品的总价
     */
    private TextView mTsTvBottomCartPriceV;
    /**
     * 底部购物车商品的划线价格
     */
    private TextView mTvUnderLinePrice;
    /**
     * 底部购物车商品的运费价格
     */
    private TextView mTsTvBottomCartPriceYf;
    /**
     * 菜篮子底部购物车商品的运费价格
     */
    private TextView mTsTvBottomCartPriceYfV;
    /**
     * 底部购物车商品的运费泡泡
     */
    private ImageView mTsIvBottomCartPriceYf;

    //部分可配置属性
    private LinearLayout miniMarketLayout;

    private LinearLayout miniCartLayout;


    /**
     * Shows the left service icon and uses the default cart type and store key.
     */
    public MiniCart1View(Activity context) {
        super(context);
        activityWeakReference = new WeakReference<>(context);
        intLayout(true);
    }

    public MiniCart1View(Activity context, boolean isShowLeftIcon) {
        super(context);
        activityWeakReference = new WeakReference<>(context);
        intLayout(isShowLeftIcon);
    }

    /**
     * Fields are assigned before intLayout because intLayout passes cartType, pageId and
     * mStoreCodeKey on to the controller and the overlays.
     */
    public MiniCart1View(Activity context, boolean isShowLeftIcon, String pageId, MiniCartType cartType, String storeCode) {
        super(context);
        activityWeakReference = new WeakReference<>(context);
        this.pageId = pageId;
        this.cartType = cartType;
        this.mStoreCodeKey = storeCode;
        intLayout(isShowLeftIcon);
    }

    /**
     * Records the Activity only and skips intLayout, so this constructor builds no child views,
     * overlays or controller.
     */
    public MiniCart1View(Context context, Activity mContext) {
        super(context);
        activityWeakReference = new WeakReference<>(mContext);

    }

    private MiniCartViewLoginInterface miniCartViewLoginInterface;

    public void setMiniCartViewLoginListener(MiniCartViewLoginInterface miniCartViewLoginInterface) {
        this.miniCartViewLoginInterface = miniCartViewLoginInterface;
    }

    /**
     * Delegates with the default cart type and the default store key.
     */
    public MiniCart1View(Activity context, boolean isShowLeftIcon, String pageId) {
        this(context, isShowLeftIcon, pageId, MiniCartType.CARREFOUR, "suning_carrefour_shop");

    }

    /**
     * Delegates with the given cart type and the vegetable_shop store key, passing false for the
     * left icon; the isShowLeftIcon argument is not passed on.
     */
    public MiniCart1View(Activity context, boolean isShowLeftIcon, String pageId, MiniCartType cartType) {
        this(context, false, pageId, cartType, "vegetable_shop");

    }

    /**
     * onPause clears the refresh target, so it is registered again here before setting the cart
     * type and store key on the shared data and asking for cart detail. The answer arrives in
     * mMiniCartViewInterface.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The exposure is reported only when a page id was given; its code is pageId + module id +
        // "007".
        if (!TextUtils.isEmpty(pageId)) {
            Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "007", null, null);
        }
        miniCart1Data = MiniCart1Data.getInstance();
        miniCart1Data.setCurrentRefreshViewCallback(mMiniCartViewInterface);
        miniCart1Data.setCurrentCartType(cartType, mStoreCodeKey);
        miniCart1Data.requestCart1Detail();
    }

    /**
     * 初始化
     */
    private void intLayout(boolean isShowLeftIcon) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowLeftIcon ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9359, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Building needs a live Activity. If it is gone, nothing is created and every view field
        // stays null.
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The controller performs the add and change operations behind addCart1. Its callback
        // stores only header-bearing snapshots into the shared data under mStoreCodeKey and then
        // calls updateLocal.
        mDetailOpController = new ProductDetailOpController(activity, cartType, mStoreCodeKey);
        mDetailOpController.setRefreshCartData(new RefreshCartData() {
            @Override
            public void refreshCartData(Cart1CloudInfo cartInfo) {
                if (PatchProxy.proxy(new Object[]{cartInfo}, this, changeQuickRedirect, false, 9395, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cartInfo != null && cartInfo.headInfo != null) {
                    miniCart1Data.setCart1CloudInf(cartInfo, mStoreCodeKey);
                    miniCart1Data.updateLocal(mStoreCodeKey);
                }
            }
        });
        final LayoutInflater mInflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so it can be added last with its own bottom-margin
        // params. FrameLayout draws later children on top, so the strip sits above both overlays.
        View mEvaluateView = mInflater.inflate(R.layout.ts_sdk_minicart1_view_layout, this, false);

        //单个缩放控制View
        mProductMaskerView = new ProductMaskerView(activity);
        mProductMaskerView.setCartScene(pageId, cartType, mStoreCodeKey);
        mProductMaskerView.setMiniCart1View(this);
        mProductMaskerView.setCloseListener(new MiniCartProductMaskerCloseListener() {
            @Override
            public void close() {

            }
        });
        // Both overlays fill the whole frame, are anchored to the bottom, and share this one
        // params object.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        addView(mProductMaskerView, params);

        //配送弹层
        mDeliveryMaskerView = new ProductDeliveryView(activity);
        mDeliveryMaskerView.setPageId(pageId);
        mDeliveryMaskerView.setActivity(activity);
        mDeliveryMaskerView.setCloseListener(new MiniCartProductMaskerCloseListener() {
            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9408, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initCdNotice();
            }
        });
        // Starts hidden; showQSList is what opens it.
        mDeliveryMaskerView.setVisibility(View.GONE);
        addView(mDeliveryMaskerView, params);

        // Same rule as the controller callback: snapshots without a header are ignored, and the
        // others go into the shared data under this store key.
        mProductMaskerView.setmRefreshCartData(new RefreshCartData() {
            @Override
            public void refreshCartData(Cart1CloudInfo cartInfo) {
                if (PatchProxy.proxy(new Object[]{cartInfo}, this, changeQuickRedirect, false, 9409, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cartInfo != null && cartInfo.headInfo != null) {
                    miniCart1Data.setCart1CloudInf(cartInfo, mStoreCodeKey);
                    miniCart1Data.updateLocal(mStoreCodeKey);
                }
            }
        });
        // Replaces the empty close listener set above. Closing the product list re-evaluates the
        // tip line, which initCdNotice hides while the list is open.
        mProductMaskerView.setCloseListener(new MiniCartProductMaskerCloseListener() {
            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initCdNotice();
            }
        });
        // Starts hidden until showCartList toggles it.
        mProductMaskerView.setVisibility(View.GONE);

        FrameLayout.LayoutParams paramsBottom = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsBottom.gravity = Gravity.BOTTOM;
        // The 9 dp side and bottom margins are converted to pixels so the strip floats inset from
        // the frame edges.
        paramsBottom.leftMargin = (int) EBuyViManager.getManager(activity).dp2px(9);
        paramsBottom.rightMargin = (int) EBuyViManager.getManager(activity).dp2px(9);
        paramsBottom.bottomMargin = (int) EBuyViManager.getManager(activity).dp2px(9);
        // initView must run after both overlays exist, because it ends by calling initCdNotice,
        // which reads their visibility without a null check.
        initView(mEvaluateView);
        addView(mEvaluateView, paramsBottom);
        // The SQUARE cart type uses a shop icon on the left button; every other type uses the
        // service icon.
        if (cartType == MiniCartType.SQUARE) {
            mTsIvMiniServ.setImageResource(R.drawable.ts_sdk_mini_cart_shop_icon);
        } else {
            mTsIvMiniServ.setImageResource(R.drawable.ts_sdk_mini_cart_server);
        }
        // This is only the starting visibility; updateBottomData later hides the icon and divider
        // when the header has no service channel.
        if (isShowLeftIcon) {
            mTsIvMiniServ.setVisibility(VISIBLE);
            mTsVLine.setVisibility(VISIBLE);
        } else {
            mTsIvMiniServ.setVisibility(GONE);
            mTsVLine.setVisibility(GONE);
        }
        // Registers the refresh callback at construction as well as in onResume.
        miniCart1Data = MiniCart1Data.getInstance();
        miniCart1Data.setCurrentRefreshViewCallback(mMiniCartViewInterface);
    }


    /**
     * 设置数据变化回调接口
     *
     * @param miniCartProductChangeListener
     */
    public void setMiniCartProductChangeListener(MiniCartProductChangeListener miniCartProductChangeListener) {
        this.miniCartProductChangeListener = miniCartProductChangeListener;
    }

    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 9360, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty click listener makes the strip clickable, so taps on its blank areas are
        // consumed instead of falling through to the overlays or views below.
        this.rootView = rootView;
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTsIvMiniServ = (ImageView) rootView.findViewById(R.id.ts_iv_mini_serv);
        mTsVLine = rootView.findViewById(R.id.ts_iv_mini_line);
        mTvTopCartnum = (TextView) rootView.findViewById(R.id.tv_top_cartnum);
        mTvTopCartnumV = (TextView) rootView.findViewById(R.id.tv_market_top_cartnum);
        mIvShopCartIcon = (ImageView) rootView.findViewById(R.id.iv_shopcarticon);
        mTsRlBottomRight = (RelativeLayout) rootView.findViewById(R.id.ts_rl_mini_bottom_right);
        mTsRlBottomRightV = (RelativeLayout) rootView.findViewById(R.id.ts_market_rl_bottom_cartnum);
        mTsRlBottomCartnum = (RelativeLayout) rootView.findViewById(R.id.ts_rl_bottom_cartnum);
        mTsRlBottomCarsubmit = (TextView) rootView.findViewById(R.id.ts_rl_bottom_carsubmit);
        mTsRlBottomCarsubmitV = (RelativeLayout) rootView.findViewById(R.id.ts_rl_market_mini_right_btn);
        mTsTvBottomCartnotice = (TextView) rootView.findViewById(R.id.ts_tv_bottom_cartnotice);
        mTsTvBottomCartnoticeV = (TextView) rootView.findViewById(R.id.ts_market_tv_order);
        mTsTvBottomCartPrice = (TextView) rootView.findViewById(R.id.ts_tv_bottom_cart_price);
        mTsTvBottomCartPriceV = (TextView) rootView.findViewById(R.id.ts_tv_bottom_cart_market_price);
        mTvUnderLinePrice = (TextView) rootView.findViewById(R.id.tv_under_line_price);
        //划线价设置删除线
        mTvUnderLinePrice.getPaint().setFlags(mTvUnderLinePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTsTvBottomCartPriceYf = (TextView) rootView.findViewById(R.id.ts_tv_bottom_cart_price_yf);
        mTsTvBottomCartPriceYfV = (TextView) rootView.findViewById(R.id.ts_tv_bottom_cart_price_market_yf);
        mTsIvBottomCartPriceYf = (ImageView) rootView.findViewById(R.id.ts_iv_bottom_cart_price_yf);
        mTsRlMiniBottom = (LinearLayout) rootView.findViewById(R.id.rl_mini_bottom);
        mTsTvMiniQsNotice = (TextView) rootView.findViewById(R.id.tv_mini_qs_notice);
        mtsMiniMj = (RelativeLayout) rootView.findViewById(R.id.rl_mini_mj);
        mTsTvMiniMjNotice = (TextView) rootView.findViewById(R.id.tv_mini_mj_detail);
        //可控制的部分
        miniMarketLayout = (LinearLayout) rootView.findViewById(R.id.ll_mini_market_layout);

        miniCartLayout = (LinearLayout) rootView.findViewById(R.id.ll_mini_cart_layout);

        //初始化皮肤
        MiniCartSkinUtil.setSettleButtonStyle(cartType, mTsRlBottomCarsubmit);
        // Sets the tip line's starting state; with no snapshot yet, this hides both tips.
        initCdNotice();
        mTsIvMiniServ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9412, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // isFastDoubleClick drops rapid repeat taps, and each click handler here checks it
                // first.
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                gotoServer();
            }
        });
        // The two layout variants each have a submit control, and both get the same settle
        // handler.
        setSubmitClickListener(mTsRlBottomCarsubmit);
        setSubmitClickListener(mTsRlBottomCarsubmitV);

        // Tapping the cart area toggles the product list; showCartList does nothing when the
        // snapshot has no products.
        mTsRlBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                showCartList();
            }
        });
        mTsRlBottomRightV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9396, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                showCartList();
            }
        });

        mTsTvMiniQsNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9397, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                // Collect types 1 and 2 both request recommendations and differ only in the click
                // code. Any other type falls through to the coupon tip, the only other text
                // initCdNotice puts in this view, and opens the make-order URL when the coupon
                // asks for it.
                if (getMiniCollectType() == 1) {
                    //去凑单
                    StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "009", null, null);
                    queryQsRecommend();
                } else if (getMiniCollectType() == 2) {
                    StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "019", null, null);
                    queryQsRecommend();
                } else {
                    //优惠券凑单
                    if (mUsableCoupon != null && mUsableCoupon.needMakeOrder()) {
                        TSStatisticTool.setSPMClick(cartType, pageId, "033");
                        BaseModule.pageRouter(getContext(), 0, mUsableCoupon.getCouDanUrl());
                    }
                }
            }
        });
        // Opens the promotion page for the full-reduction tip. VEGETABLES reports the bare "013"
        // code, while other types prefix it with the page and module ids.
        mtsMiniMj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9398, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                //跳转h5凑单
                gotoMjwap();
                if (isVegetableCart()) {
                    StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), "013", null, null);

                } else {
                    StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "013", null, null);

                }

            }
        });

        //菜篮子显示市场部分
        if (isVegetableCart()) {
            miniMarketLayout.setVisibility(View.VISIBLE);
            miniCartLayout.setVisibility(View.GONE);
        } else {
            miniMarketLayout.setVisibility(View.GONE);
            miniCartLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setSubmitClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9361, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9399, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                final Activity activity = activityWeakReference.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (TimesUtils.isFastDoubleClick()) {
                    return;
                }
                // Any open product list is closed before the settle flow starts.
                if (mProductMaskerView.getVisibility() == VISIBLE) {
                    mProductMaskerView.hideView();
                }
                //存在待领取的优惠券
                if (mUsableCoupon != null && mUsableCoupon.existUnReceiveCoupon()) {
                    mUsableCoupon.getCoupons(activity, new CouponCallBack());
                    TSStatisticTool.setSPMClick(cartType, pageId, "031");
                } else {
                    executeSettle();
                }
            }
        });
    }

    public void showCartList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without a header or with a null or empty product list, so an empty cart
        // never opens the list.
        if (mCart1Info == null || mCart1Info.headInfo == null ||
                mCart1Info.getProducts() == null || mCart1Info.getProducts().isEmpty()) {
            return;
        }
        if (isVegetableCart()) {
            StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), "002", null, null);
        } else {
            StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "002", null, null);

        }
        // Works as a toggle. Opening loads the current snapshot, closes the delivery layer so the
        // two never overlap, and hides the tip line through initCdNotice.
        if (mProductMaskerView.getVisibility() == VISIBLE) {
            mProductMaskerView.hideView();
        } else {
            mProductMaskerView.setCart1CloudInfo(mCart1Info);
            mProductMaskerView.showView();

            //避免重叠
            if (mDeliveryMaskerView.getVisibility() == VISIBLE) {
                mDeliveryMaskerView.hideView();
            }
            initCdNotice();
            Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), "007", null, null);

        }
    }

    public void gotoServer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Forwards only when the header carries a non-empty service channel, and that channel is
        // used as the destination.
        if (mCart1Info != null && mCart1Info.headInfo != null && !TextUtils.isEmpty(mCart1Info.headInfo.getCsChannel())) {
            StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "001", null, null);
            BaseModule.homeBtnForward(activity, mCart1Info.headInfo.getCsChannel());
        }

    }

    public void gotoMjwap() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Needs full-reduction info in the snapshot. VEGETABLES opens the CartConstants make-order
        // URL plus the promotion id; other types open a page path built from the promotion id
        // ending in .html.
        if (mCart1Info != null && mCart1Info.hasCoudanMjInfo()) {
            if (isVegetableCart()) {
                BaseModule.homeBtnForward(activity, CartConstants.URL_MAKE_ORDER + mCart1Info.getCoudanInfo().getPtomotionId());
            } else {
                BaseModule.homeBtnForward(activity, SuningUrl.TSS_SUNING_COM + "ticket/tss/wap/" + mCart1Info.getCoudanInfo().getPtomotionId() + ".html");
            }
        }
    }

    private void showQSList(Cart1RecommendDyBaseModel cart1RecommendDyBaseModel) {
        if (PatchProxy.proxy(new Object[]{cart1RecommendDyBaseModel}, this, changeQuickRedirect, false, 9365, new Class[]{Cart1RecommendDyBaseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing result or an empty SKU list leaves the layer untouched.
        if (cart1RecommendDyBaseModel == null || cart1RecommendDyBaseModel.getSkusList() == null ||
                cart1RecommendDyBaseModel.getSkusList().isEmpty()) {
            return;
        }
        // Opens the layer only when it is not already showing, so a second result that arrives
        // while it is open is dropped. The collect type and snapshot are set before showView.
        if (mDeliveryMaskerView.getVisibility() != VISIBLE) {
            mDeliveryMaskerView.setMiniCollectType(getMiniCollectType());
            mDeliveryMaskerView.setCart1CloudInfo(mCart1Info);
            mDeliveryMaskerView.setRecommendDyBaseModel(cart1RecommendDyBaseModel);
            mDeliveryMaskerView.showView();

            //避免重叠
            if (mProductMaskerView.getVisibility() == VISIBLE) {
                mProductMaskerView.hideView();
            }
            initCdNotice();
        }
    }

    /**
     * Handles the coupon claim started from the settle click. It always continues to
     * executeSettle, then shows a toast: on result code "0", the coupon's own description or a
     * default success text; otherwise the server message. It returns false in every branch that
     * runs the body.
     */
    public class CouponCallBack implements GetEbuyCouponCallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean result(GetEbuyCouponResult couponResult) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{couponResult}, this, changeQuickRedirect, false, 9414, new Class[]{GetEbuyCouponResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            final Activity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            // The settle starts before the toast and regardless of whether the claim succeeded.
            executeSettle();
            if ("0".equals(couponResult.getResultCode())) {
                if (mUsableCoupon != null && !TextUtils.isEmpty(mUsableCoupon.getCouponDesc())) {
                    SuningToaster.showMessage(Module.getApplication(), mUsableCoupon.getCouponDesc());
                } else {
                    SuningToaster.showMessage(Module.getApplication(), R.string.ts_cart1_get_coupon_success);
                }
            } else {
                SuningToaster.showMessage(Module.getApplication(), couponResult.getResultMsg());
            }
            return false;
        }
    }

    /**
     * Single entry for every task this view listens to. Results for a gone Activity or a cancelled
     * task are dropped, ids outside the four cases are ignored, and each case casts the task to
     * the class created with that id.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task,SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9366, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing() || task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_SETTLE:
                onSettleResult((Cart1SettleTask) task, result);
                break;
            case TASK_MERGE:
                onMergeResult((Cart1CloudMergeTask) task, result);
                break;
            case TASK_RECOMMEND:
                onRecommendResult((Cart1StartDeliveryTask) task, result);
                break;
            case TASK_QUERY_USABLE_COUPON:
                onUsableCouponResult(result);
                break;
        }
    }

    /**
     * 更新底部内容
     *
     * @param cart1CloudHeadInfo
     */
    private void updateBottomData(final Cart1CloudHeadInfo cart1CloudHeadInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudHeadInfo}, this, changeQuickRedirect, false, 9367, new Class[]{Cart1CloudHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tip line is refreshed first in every case, including the empty one.
        initCdNotice();
        // A null header means the empty state: both overlays close, the badges hide, the totals
        // read 0.00, the cart area and settle controls stop taking taps, and the market submit
        // text dims to 0.4 alpha.
        if (cart1CloudHeadInfo == null) {
            if (mProductMaskerView != null && mProductMaskerView.getVisibility() == VISIBLE) {
                mProductMaskerView.hideView();
            }
            if (mDeliveryMaskerView != null && mDeliveryMaskerView.getVisibility() == VISIBLE) {
                mDeliveryMaskerView.hideView();
            }
            mTvTopCartnum.setVisibility(GONE);
            mTvTopCartnumV.setVisibility(GONE);
            mIvShopCartIcon.setImageResource(MiniCartSkinUtil.getCartIcon(cartType, false));
            mTsRlBottomRight.setClickable(false);
            mTsRlBottomRightV.setClickable(false);
            mTsTvBottomCartPrice.setText("0.00");
            mTsTvBottomCartPriceV.setText("0.00");
            mTsTvBottomCartPriceYf.setText("");
            mTsTvBottomCartPriceYfV.setText("");
            mTvUnderLinePrice.setVisibility(GONE);
            mTsIvBottomCartPriceYf.setVisibility(GONE);
            mTsRlBottomCarsubmit.setVisibility(GONE);
            mTsRlBottomCarsubmit.setClickable(false);
            mTsTvBottomCartnotice.setVisibility(GONE);
            mTsRlBottomCarsubmitV.setClickable(false);
            mTsTvBottomCartnoticeV.setAlpha(0.4f);
            return;
        }
        //免运费提示
        mTsTvBottomCartnotice.setText(cart1CloudHeadInfo.getFreeShippingTips());
        // Requires mCart1Info to be non-null whenever a header is passed; each caller passes a
        // header taken from the snapshot already stored in mCart1Info.
        mTsTvBottomCartPriceYf.setText(mCart1Info.getYfTips(cartType));
        // For VEGETABLES, a non-empty coupon discount tip takes the freight text's place in the
        // market layout.
        if (cartType == MiniCartType.VEGETABLES && mUsableCoupon != null && !TextUtils.isEmpty(mUsableCoupon.discountTips)) {
            mTsTvBottomCartPriceYfV.setText(mUsableCoupon.discountTips);
        } else {
            mTsTvBottomCartPriceYfV.setText(mCart1Info.getYfTips(cartType));
        }
        //更新 泡泡状态
        updateFareBubble(cart1CloudHeadInfo);
        // Only hides the service icon and divider; nothing in this method shows them again, so a
        // later header with a channel leaves them hidden.
        if (TextUtils.isEmpty(cart1CloudHeadInfo.getCsChannel())) {
            mTsIvMiniServ.setVisibility(GONE);
            mTsVLine.setVisibility(GONE);
        }

        // The badge caps at two digits: a count of 120 shows "99+" and a count of 7 shows "7". A
        // count of zero or less takes the empty branch below.
        int cartNum = Cart1Utils.parserInt(cart1CloudHeadInfo.getCartTotalNum(cartType));
        //购物车中商品数量  大于0
        if (cartNum > 0) {
            mTvTopCartnum.setVisibility(VISIBLE);
            mTvTopCartnum.setText(cartNum > 99 ? "99+" : String.valueOf(cartNum));
            // The market badge counts checked items rather than the cart total, and shows only for
            // VEGETABLES with at least one checked item.
            int checkedProductNum = mCart1Info.getCheckedNum();
            if (cartType == MiniCartType.VEGETABLES && checkedProductNum > 0) {
                mTvTopCartnumV.setVisibility(VISIBLE);
                mTvTopCartnumV.setText(checkedProductNum > 99 ? "99+" : String.valueOf(checkedProductNum));
            } else {
                mTvTopCartnumV.setVisibility(GONE);
            }
            mIvShopCartIcon.setImageResource(MiniCartSkinUtil.getCartIcon(cartType, true));
            mTsRlBottomRight.setClickable(true);
            mTsRlBottomRightV.setClickable(true);
            updatePriceView(cart1CloudHeadInfo);
            /**
             * 直接显示结算按钮条件：
             * 不是新的运费规则、不是智慧购物车、不是菜篮子
             */
            if (cart1CloudHeadInfo.isNewCfFareRule() || cartType == MiniCartType.SQUARE || isVegetableCart()) {
                //含有文字提示，展示
                if (!TextUtils.isEmpty(cart1CloudHeadInfo.getFreeShippingTips())) {
                    mTsRlBottomCarsubmit.setVisibility(GONE);
                    mTsRlBottomCarsubmit.setClickable(false);
                    mTsTvBottomCartnotice.setVisibility(VISIBLE);
                    mTsRlBottomCarsubmitV.setClickable(false);
                    mTsTvBottomCartnoticeV.setAlpha(0.4f);
                } else {
                    mTsRlBottomCarsubmit.setVisibility(VISIBLE);
                    mTsRlBottomCarsubmit.setClickable(true);
                    mTsTvBottomCartnotice.setVisibility(GONE);
                    mTsRlBottomCarsubmitV.setClickable(true);
                    mTsTvBottomCartnoticeV.setAlpha(1f);
                }
            } else {
                mTsRlBottomCarsubmit.setVisibility(VISIBLE);
                mTsRlBottomCarsubmit.setClickable(true);
                mTsTvBottomCartnotice.setVisibility(GONE);
            }
        } else {
            // With no items, the overlays close and the strip looks empty, but the total still
            // shows the header's sales amount rather than 0.00.
            if (mProductMaskerView != null && mProductMaskerView.getVisibility() == VISIBLE) {
                mProductMaskerView.hideView();
            }
            if (mDeliveryMaskerView != null && mDeliveryMaskerView.getVisibility() == VISIBLE) {
                mDeliveryMaskerView.hideView();
            }
            mTvTopCartnum.setVisibility(GONE);
            mTvTopCartnumV.setVisibility(GONE);
            mIvShopCartIcon.setImageResource(MiniCartSkinUtil.getCartIcon(cartType, false));
            mTsRlBottomRight.setClickable(false);
            mTsRlBottomRightV.setClickable(false);
            mTsTvBottomCartPrice.setText(cart1CloudHeadInfo.getSalesAmount());
            mTsTvBottomCartPriceV.setText(cart1CloudHeadInfo.getSalesAmount());
            mTvUnderLinePrice.setVisibility(GONE);
            mTsRlBottomCarsubmit.setVisibility(GONE);
            mTsRlBottomCarsubmit.setClickable(false);
            mTsTvBottomCartnotice.setVisibility(VISIBLE);
            mTsRlBottomCarsubmitV.setClickable(false);
            mTsTvBottomCartnoticeV.setAlpha(0.4f);
        }

    }

    private void updatePriceView(Cart1CloudHeadInfo cart1CloudHeadInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudHeadInfo}, this, changeQuickRedirect, false, 9368, new Class[]{Cart1CloudHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //有优惠劵时，显示劵后价
        if (mUsableCoupon != null && !TextUtils.isEmpty(mUsableCoupon.getFutruePrice())) {
            mTsTvBottomCartPrice.setText(getContext().getString(R.string.ts_cart1_rmb_prefix1, Cart1Utils.subZeroAndDot(mUsableCoupon.getFutruePrice())));
            String productSumPrice = Cart1Utils.subZeroAndDot(mUsableCoupon.getFutruePrice());
            CharSequence formatProductSumPrice = StringUtil.formatPrice(productSumPrice, 46, 46, 32);
            mTsTvBottomCartPriceV.setText(formatProductSumPrice);
        } else {
            mTsTvBottomCartPrice.setText(getContext().getString(R.string.ts_cart1_rmb_prefix1, Cart1Utils.subZeroAndDot(cart1CloudHeadInfo.getSalesAmount())));
            String productSumPrice = Cart1Utils.subZeroAndDot(cart1CloudHeadInfo.getSalesAmount());
            CharSequence formatProductSumPrice = StringUtil.formatPrice(productSumPrice, 46, 46, 32);
            mTsTvBottomCartPriceV.setText(formatProductSumPrice);
        }
        //智慧购物车或不展示划线价时，不显示划线价格
        if (cartType == MiniCartType.SQUARE || !cart1CloudHeadInfo.showUnderLinePrice()) {
            mTvUnderLinePrice.setVisibility(GONE);
            return;
        }
        // Otherwise the product total is struck through only when a discount applies or a usable
        // coupon exists. For example, allDiscount 0 and no coupon hides it.
        boolean showUnderLinePrice = cart1CloudHeadInfo.getAllDiscount() > 0 || (mUsableCoupon != null && mUsableCoupon.existUsableCoupon());
        if (showUnderLinePrice) {
            mTvUnderLinePrice.setText(getContext().getString(R.string.ts_cart1_rmb_prefix1, Cart1Utils.subZeroAndDot(cart1CloudHeadInfo.getProductTotalAmount())));
            mTvUnderLinePrice.setVisibility(VISIBLE);
        } else {
            mTvUnderLinePrice.setVisibility(GONE);
        }
    }

    /**
     * 更新结算按钮文案（券后价）
     */
    private void updateSettleButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After-coupon text appears only when an unclaimed coupon exists and its price is known.
        // The span runs from the first 券后 to the end at 22 pixels, so the format string must
        // contain that marker.
        if (mUsableCoupon != null && mUsableCoupon.existUnReceiveCoupon() && !TextUtils.isEmpty(mUsableCoupon.getAfterCouponPrice())) {
            String couponPriceStr = getContext().getString(R.string.ts_cart1_after_coupon_price, mUsableCoupon.getAfterCouponPrice());
            SpannableString spanString = new SpannableString(couponPriceStr);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(22);
            spanString.setSpan(span, couponPriceStr.indexOf("券后"), couponPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTsRlBottomCarsubmit.setText(spanString);
            //券后价格曝光点
            TSStatisticTool.setSPMExposure(cartType, pageId, "030");
        } else {
            // Falls back to the plain settle label when no coupon applies, so stale after-coupon
            // text is cleared.
            mTsRlBottomCarsubmit.setText(getContext().getString(R.string.ts_cart1_settle));
        }
    }

    private void excuteSettleTask(String recSetFlag, String uuid, String imgCode, String imageType, String sceneId) {
        if (PatchProxy.proxy(new Object[]{recSetFlag, uuid, imgCode, imageType, sceneId}, this, changeQuickRedirect, false, 9370, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The network check only runs for a legal Activity; otherwise the view is treated as
        // offline and only the no-connection toast appears.
        boolean isNetworkAvailable = false;
        //检查网络
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            isNetworkAvailable = TsActivityCompatUtil.isNetworkAvailable(activity);
        }
        if (isNetworkAvailable) {
            // Both submit controls are disabled for the request and re-enabled in onSettleResult,
            // so repeat taps cannot start parallel settles.
            mTsRlBottomCarsubmit.setClickable(false);
            mTsRlBottomCarsubmitV.setClickable(false);
            final Cart1SettleTask settleTask = new Cart1SettleTask();
            settleTask.setId(TASK_SETTLE);
            // A null flag, as on a first attempt, keeps the task's own default.
            if (recSetFlag != null) {
                settleTask.setRecSetFlag(recSetFlag);
            }
            settleTask.setUUId(uuid);
            settleTask.setImageCode(imgCode);
            settleTask.setImageType(imageType);

            settleTask.setOnResultListener(this);
            settleTask.setSceneId(sceneId);
            settleTask.setCartScene(cartType, mStoreCodeKey);
            // With the POI switch on and a stored POI, the task waits for the address match and
            // runs with the matched address id; otherwise it runs at once without one.
            String poiAddr = TSCommonUtil.getGlobalPoi();
            if (TSSwitchUtil.poiRecommendOpen() && !TextUtils.isEmpty(poiAddr)) {
                PoiMatchAddressHelper.getInstance().getAddressIdWithPoi(poiAddr, new PoiMatchAddressCallback() {
                    @Override
                    public void onMatchResult(String addressId) {
                        if (PatchProxy.proxy(new Object[]{addressId}, this, changeQuickRedirect, false, 9400, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        settleTask.setAddressId(addressId);
                        settleTask.execute();
                    }
                });
            } else {
                settleTask.execute();
            }
        } else {
            SuningToaster.showMessage(Module.getApplication(), R.string.request_error_no_connection);
        }
    }

    /**
     * 结算结果
     *
     * @param <T>
     * @param task
     * @param result
     */
    private <T> void onSettleResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9371, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Both the transport-success and transport-failure paths re-enable the submit controls
        // disabled in excuteSettleTask.
        if (result.isSuccess()) {

            Cart1CloudSettlt cart1Settlt = (Cart1CloudSettlt) result.getData();
            mTsRlBottomCarsubmit.setClickable(true);
            mTsRlBottomCarsubmitV.setClickable(true);

            // Success routes on with the cart2 number, a from-cart1 flag, the page source and, for
            // VEGETABLES only, cart2 type "3".
            if (cart1Settlt.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("cart2_no", cart1Settlt.cart2No);
                bundle.putBoolean("is_from_cart1", true);
                if (isVegetableCart()) {
                    bundle.putString("key_cart2_type", "3");
                }
                bundle.putString("pagesource", getPageSource());
                BaseModule.pageRouter(activity, 0, 273001, bundle);
            } else {
                // A missing error info gives the generic toast. Otherwise the checks run in a
                // fixed order: image code, jigsaw captcha, binding, mobile check, and finally the
                // plain message.
                ErrorInfo errorInfo = cart1Settlt.getErrorInfo();
                if (errorInfo == null) {
                    SuningToaster.showMessage(Module.getApplication(), R.string.system_not_normal);
                } else {
                    if (errorInfo.needImageCode()) {
                        // The dialog reports through mOnCodeViewListener, which resubmits with the
                        // recSetFlag set here and image type "1".
                        ImageCodeDialog codeDialog = new ImageCodeDialog(activity, mOnCodeViewListener);
                        // The cast holds because only a Cart1SettleTask is ever created with the
                        // settle id.
                        codeDialog.setRecSetFlag(((Cart1SettleTask) task).getRecSetFlag());
                        codeDialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
                    } else if (errorInfo.needJigsawValid()) {
                        displayPTDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        displaySmaBindDialog(errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else {
                        showSettleErrorMsg(errorInfo.errorCode, errorInfo.errorMessage);
                    }
                }
            }
        } else {
            mTsRlBottomCarsubmit.setClickable(true);
            mTsRlBottomCarsubmitV.setClickable(true);
            // For a transport failure, the numeric code becomes a string so showSettleErrorMsg can
            // pass it to isShowDialogForSettleEC; with no message, the generic toast is shown
            // instead.
            String settleError = "" + result.getErrorCode();
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                showSettleErrorMsg(settleError, errorMessage);
            } else {
                SuningToaster.showMessage(Module.getApplication(), R.string.system_not_normal);
            }
        }
    }

    private void displayPTDialog(final SuningJsonTask task, final ErrorInfo errorInfo) {
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 9372, new Class[]{SuningJsonTask.class, ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the captcha with the error's ticket and the current environment, then registers
        // the listener that carries the code back.
        SnCaptchaApp.getInstance().init(getContext(), errorInfo.ticket, 0, 0, TSCommonUtil.getEvn());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            @Override
            public void snDialogReady() {
            }

            @Override
            public void snGetDialogResult(String imageCode) {
                if (PatchProxy.proxy(new Object[]{imageCode}, this, changeQuickRedirect, false, 9402, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-empty code resubmits, with an empty uuid, image type "3", the task's
                // recSetFlag and the error's scene id; every other captcha event is ignored.
                if (!TextUtils.isEmpty(imageCode)) {
                    excuteSettleTask(((Cart1SettleTask) task).getRecSetFlag(), "", imageCode, "3", errorInfo.sceneId);
                }
            }

            @Override
            public void snDialogSuccess() {
            }

            @Override
            public void snDialogOnError() {
            }

            @Override
            public void snDialogClose() {
            }

            @Override
            public void snCancelDialog() {
            }
        });
    }

    private void showSettleErrorMsg(String code, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{code, errorMessage}, this, changeQuickRedirect, false, 9373, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The flow-control dialog is used only when its switch is on and isShowDialogForSettleEC
        // accepts the code; otherwise the message is shown as a toast.
        if (TSSwitchUtil.getFluidControlSwitch(activity) && Cart1Utils.isShowDialogForSettleEC(code)) {
            TsSdkFluidControlDialog fluidControlDialog = new TsSdkFluidControlDialog(activity, errorMessage);
            fluidControlDialog.show();
        } else {
            SuningToaster.showMessage(Module.getApplication(), errorMessage);
        }
    }

    /**
     * 显示绑定提示对话框
     */
    private void displaySmaBindDialog(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9374, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Without a network, the binding dialog is replaced by a no-network toast.
        boolean isNetworkAvailable = false;
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            isNetworkAvailable = TsActivityCompatUtil.isNetworkAvailable(activity);
        }
        if (isNetworkAvailable) {
            View.OnClickListener posLis = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9403, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The confirm button opens binding only for a legal Activity with a logged-in
                    // user; otherwise it does nothing.
                    if (TsActivityCompatUtil.isLegalActivity(activity)) {
                        if (!TsActivityCompatUtil.isLogin(activity)) {
                            return;
                        }
                        TransactionIntent.toBindSCode(activity);
                    }
                }
            };
            View.OnClickListener negLis = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9404, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cancel button only records a click event.
                    StatisticsTools.setClickEvent("1200222");
                }
            };

            if (TsActivityCompatUtil.isLegalActivity(activity)) {
                TsActivityCompatUtil.displayDialog(activity, null, error,
                        Module.getApplication().getString(R.string.act_goods_detail_sma_cancle_bt), negLis,
                        Module.getApplication().getString(R.string.act_goods_detail_sma_ok_bt), posLis);
            }
        } else {
            SuningToaster.showMessage(Module.getApplication(), R.string.network_withoutnet);
        }
    }

    private void executeSettle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Settling needs a header-bearing snapshot, so a tap before any data arrives does nothing.
        if (mCart1Info == null || mCart1Info.headInfo == null) {
            return;
        }
        //埋点
        if (isVegetableCart()) {
            StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), "003", null, null);
        } else {
            StatisticsTools.setSPMClick(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "003", null, null);
        }
        //登录判断
        boolean isLogin = false;
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            isLogin = TsActivityCompatUtil.isLogin(activity);
        }
        // Logged-in users settle at once as a first attempt. Others first get a login listener
        // installed by executeMerge and are then routed to page 1052; a later successful login
        // only calls miniCartViewLoginInterface.loginSuccess.
        if (isLogin) {
            excuteSettleTask(null, "", "", "", "");
        } else {
            executeMerge();
            BaseModule.pageRouter(activity, 0, 1052, new Bundle());
        }
    }

    private void executeMerge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置监听
        BaseModule.getTransactionService().setMiniCartSettleListener(new MiniCartSettleListener() {
            @Override
            public void onMergeResult(boolean success) {
            }

            @Override
            public void onLoginResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9405, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success && miniCartViewLoginInterface != null) {
                    miniCartViewLoginInterface.loginSuccess();
                }
            }
        });

    }

    /**
     * 合并结果
     *
     * @param <T>
     * @param task
     * @param result
     */
    private <T> void onMergeResult(Cart1CloudMergeTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9377, new Class[]{Cart1CloudMergeTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success, the temporary cart id is cleared with an empty string and a first-attempt
        // settle starts; on failure, the server message is shown if there is one, and otherwise
        // nothing is shown.
        if (result.isSuccess()) {
            Cart1Utils.updateTempCartId("");
            //去结算
            excuteSettleTask(null, "", "", "", "");
        } else {
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                SuningToaster.showMessage(Module.getApplication(), errorMessage);
            }
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the shared data's callback stops refreshes from reaching this view while
        // paused; onResume registers it again.
        miniCart1Data.setCurrentRefreshViewCallback(null);
    }

    /**
     * 隐藏miniCart
     *
     * @return true 已隐藏
     */
    public boolean isMiniCartShow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9379, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        //包含懒加载，可能采用数据会null，空指针
        if (mProductMaskerView != null && mProductMaskerView.getVisibility() == VISIBLE) {
            mProductMaskerView.hideView();
            return true;
        }
        //包含懒加载，可能采用数据会null，空指针
        if (mDeliveryMaskerView != null && mDeliveryMaskerView.getVisibility() == VISIBLE) {
            mDeliveryMaskerView.hideView();
            return true;
        }
        return false;
    }


    public ImageView getcartIcon() {
        return mIvShopCartIcon;
    }


    /**
     * 添加购物车操作
     *
     * @param productParam
     * @param injectSource
     */
    public void addCart1(ProductParam productParam, TSInjectSource injectSource) {
        if (PatchProxy.proxy(new Object[]{productParam, injectSource}, this, changeQuickRedirect, false, 9380, new Class[]{ProductParam.class, TSInjectSource.class}, Void.TYPE).isSupported) {
            return;
        }
        //可能未初始
        if (mDetailOpController == null) {
            return;
        }
        if (productParam == null || injectSource == null) {
            return;
        }
        // The current snapshot is passed along as it stands, and may be null before the first
        // refresh.
        mDetailOpController.productOp(mCart1Info, productParam, injectSource);
    }

    /**
     * 接口：获取购物车中商品的基本信息
     *
     * @return
     */
    public List<Cart1CloudProductInfo> getCart1ProductInfoList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9381, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<Cart1CloudProductInfo>) proxyResult.result;
        }
        // Returns null before any snapshot arrived; otherwise returns whatever the snapshot's
        // getProducts gives.
        if (mCart1Info == null) {
            return null;
        }
        return mCart1Info.getProducts();
    }

    /**
     * 发起配送查询  //凑单查询
     */
    public void queryQsRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String productCodes = "";
        String shopCode = "";
        String vendorId = "";
        String isStartDelivery = "";

        // Without stored store info, the shop code, vendor id and delivery flag go out as empty
        // strings.
        ShopOneHourBean.ResultDataBean.StoreListBean storeListBean = TSCommonUtil.getCarrefourStoreInfo(Module.getApplication());

        if (storeListBean != null) {
            shopCode = storeListBean.getStoreCode();
            vendorId = storeListBean.getMerchantCode();
            isStartDelivery = storeListBean.getDeliveryQos();
        }

        String areaCode = TSCommonUtil.getSevenDistrictCode();
        // Product codes are sent only for a non-empty product list; otherwise an empty string is
        // sent.
        if (mCart1Info != null && mCart1Info.getProducts() != null &&
                !mCart1Info.getProducts().isEmpty()) {
            productCodes = Cart1Utils.getProductCodes(mCart1Info.getProducts());
        }
        final Cart1StartDeliveryTask cart1StartDeliveryTask = new Cart1StartDeliveryTask(productCodes, shopCode, vendorId, areaCode, isStartDelivery);
        //去凑单，则加距离
        if (getMiniCollectType() == 2 && mCart1Info.headInfo != null) {
            //加上buffer值
            cart1StartDeliveryTask.setDistanceValue(String.valueOf(TSCommonUtil.parserDouble(mCart1Info.headInfo.cfOrderMoney) + 5.0));
        }
        // The id routes the answer to onRecommendResult, which opens the delivery layer.
        cart1StartDeliveryTask.setId(TASK_RECOMMEND);
        cart1StartDeliveryTask.setOnResultListener(this);
        cart1StartDeliveryTask.execute();

    }

    /**
     * 查询同城，区域推荐结果
     *
     * @param task
     * @param result
     * @param <T>
     */
    private <T> void onRecommendResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9383, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //失败不提示
        if (result.isSuccess()) {
            Cart1RecommendDyBaseModel cart1RecommendDyBaseModel = (Cart1RecommendDyBaseModel) result.getData();
            showQSList(cart1RecommendDyBaseModel);
        }
    }

    /**
     * 查询优惠劵可用
     *
     * @param
     */
    private void queryUsableCoupon(Cart1CloudInfo cart1CloudInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudInfo}, this, changeQuickRedirect, false, 9384, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //1.智慧购物车不需要查询
        //2.必需要包含表头数据，才可以请求
        if (cart1CloudInfo == null || cart1CloudInfo.headInfo == null || cartType == MiniCartType.SQUARE) {
            return;
        }
        if (cart1CloudInfo.headInfo.queryUsableCoupon()) {
            final Cart1QueryUsableCouponTask queryUsableCouponTask = new Cart1QueryUsableCouponTask();
            // The default cart type sends module source "01", and every other queried type sends
            // "05".
            String moduleSource = cartType == MiniCartType.CARREFOUR ? "01" : "05";
            queryUsableCouponTask.setModuleSource(moduleSource);
            queryUsableCouponTask.setParams(cart1CloudInfo);
            queryUsableCouponTask.setId(TASK_QUERY_USABLE_COUPON);
            queryUsableCouponTask.setOnResultListener(MiniCart1View.this);
            queryUsableCouponTask.execute();
        } else {
            // When the header says no query is needed, the coupon is cleared and the strip, button
            // text and product list are redrawn at once, so old coupon prices do not linger while
            // nothing is pending.
            mUsableCoupon = null;
            updateBottomData(cart1CloudInfo.headInfo);
            updateSettleButton();
            if (mProductMaskerView != null) {
                mProductMaskerView.setUsableCoupon(null);
            }
        }
    }

    private void queryBd(Cart1CloudInfo cart1CloudInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudInfo}, this, changeQuickRedirect, false, 9385, new Class[]{Cart1CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //仅菜篮子查询
        if (cart1CloudInfo == null || cart1CloudInfo.headInfo == null ||
                cartType != MiniCartType.VEGETABLES) {
            return;
        }
        // One query parameter is built per non-null product from its shop, merchant, product code,
        // activity type and product type; null entries are skipped.
        List<QueryColorsPrdParam> products = new ArrayList<>();
        for (Cart1CloudProductInfo productInfo : cart1CloudInfo.getProducts()) {
            if (productInfo != null) {
                QueryColorsPrdParam product = new QueryColorsPrdParam(productInfo.shopCode,
                        productInfo.getMerchantCode(), productInfo.getProductCode(),
                        productInfo.activityType, productInfo.getProductType());
                products.add(product);
            }
        }
        ProductColorsQueryHelper.getInstance().queryProductColors(products, true, new ProductColorsQueryHelper.QueryColorsCallback() {

            @Override
            public void onQueryResult(Map<String, EigenvalueVOModel> eigenvalueResults) {
                if (PatchProxy.proxy(new Object[]{eigenvalueResults}, this, changeQuickRedirect, false, 9406, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The feature map goes only to the product list; nothing in the strip depends on
                // it.
                if (mProductMaskerView != null) {
                    mProductMaskerView.updateBd(eigenvalueResults);
                }
            }
        });

    }

    /**
     * 优惠劵查询结果
     *
     * @param result
     */
    private void onUsableCouponResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9386, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A failed query clears the coupon, so prices, the struck-through price and the tip fall
        // back to the header-only values.
        if (result.isSuccess()) {
            mUsableCoupon = (Cart1UsableCoupon) result.getData();
        } else {
            mUsableCoupon = null;
        }
        // The button text is updated first. The strip is then redrawn, because updateBottomData
        // reads mUsableCoupon for prices, the VEGETABLES discount tip and, through initCdNotice,
        // the coupon tip; the product list then gets the same coupon.
        updateSettleButton();
        if (mCart1Info != null) {
            updateBottomData(mCart1Info.headInfo);
        }
        if (mProductMaskerView != null) {
            mProductMaskerView.setUsableCoupon(mUsableCoupon);
        }
    }

    /**
     * 展示提示 去凑单，或者差多少
     */
    private void showQsNotice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two tips are mutually exclusive: each show method makes its own view visible, hides
        // the other, and sets the tinted background for the cart type.
        mTsRlMiniBottom.setBackgroundResource(MiniCartSkinUtil.getTopTipsDrawable(cartType, true));
        mTsTvMiniQsNotice.setVisibility(VISIBLE);
        mtsMiniMj.setVisibility(GONE);


    }

    /**
     * 展示满减提示
     */
    private void showMjNotice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTsRlMiniBottom.setBackgroundResource(MiniCartSkinUtil.getTopTipsDrawable(cartType, true));
        mtsMiniMj.setVisibility(VISIBLE);
        mTsTvMiniQsNotice.setVisibility(GONE);
    }

    private void hideQsNotice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each hide method resets the shared background to translucent, so calling both leaves the
        // strip plain with both tips gone.
        mTsRlMiniBottom.setBackgroundResource(R.color.ts_mini_color_translucent);
        mTsTvMiniQsNotice.setVisibility(GONE);
    }

    private void hideMjNotice() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTsRlMiniBottom.setBackgroundResource(R.color.ts_mini_color_translucent);
        mtsMiniMj.setVisibility(GONE);
    }

    /**
     * 获取凑单类型
     *
     * @return 0 : 隐藏
     * 1 ： 差多少起送
     * 2 ： 凑单免配送费
     * 3 ： 满减凑单
     */
    private int getMiniCollectType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9391, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (mCart1Info == null || mCart1Info.headInfo == null) {
            return 0;
        }
        // The checks run in priority order, matching initCdNotice: a positive shortfall wins over
        // the free-delivery switch, which wins over a full-reduction promotion. For example, a
        // shortfall of 0 with the switch on gives 2 even when a promotion exists; coupon tips
        // count as 0.
        if (mCart1Info.headInfo.getQsCe() > 0) {
            return 1;
        } else if (mCart1Info.headInfo.getCfFareCouDanSwitch()) {
            return 2;
        } else if (mCart1Info.hasCoudanMjInfo() && mCart1Info.headInfo.canMj()) {

            return 3;
        }
        return 0;
    }

    /**
     * 判断展示提示
     */
    private void initCdNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any open overlay hides both tips, which is why every overlay open and close path calls
        // this method.
        if (mProductMaskerView.getVisibility() == VISIBLE || mDeliveryMaskerView.getVisibility() == VISIBLE) {
            hideQsNotice();
            hideMjNotice();
            return;
        }
        //无表头数据或智慧购物车，不显示购物车底部提示
        if (mCart1Info == null || mCart1Info.headInfo == null || cartType == MiniCartType.SQUARE) {
            hideQsNotice();
            hideMjNotice();
            return;
        }
        // The shortfall amount is trimmed by subZeroAndDot, highlighted with setFont, and rendered
        // as HTML together with a highlighted make-order label.
        if (mCart1Info.headInfo.getQsCe() > 0) {
            mTsTvMiniQsNotice.setText(Html.fromHtml("还差" + Cart1Utils.setFont(Cart1Utils.subZeroAndDot(String.valueOf(mCart1Info.headInfo.getQsCe()))) + "元起送" + Cart1Utils.setFont("[去凑单]")));
            showQsNotice();
            Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "008", null, null);
        } else if (mCart1Info.headInfo.getCfFareCouDanSwitch()) {
            Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "018", null, null);
            //满额享免配送费
            mTsTvMiniQsNotice.setText(Html.fromHtml(TSCommonUtil.getString(R.string.ts_sdk_delivery_fee_tip, Cart1Utils.subZeroAndDot(mCart1Info.headInfo.cfOrderMoney))));
            showQsNotice();
        } else if (mCart1Info.hasCoudanMjInfo() && mCart1Info.headInfo.canMj()) {
            // The full-reduction tip uses the promotion's bubble text, shown in its own view
            // rather than the shared tip text.
            String cdInfo = mCart1Info.getCoudanInfo().getBubbleDesc();
            mTsTvMiniMjNotice.setText(cdInfo);
            showMjNotice();
            if (isVegetableCart()) {
                Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), "012", null, null);
            } else {
                Cart1Utils.setSPMExp(pageId, TSStatisticTool.getMiniCartModid(cartType), pageId + TSStatisticTool.getMiniCartModid(cartType) + "012", null, null);
            }
        } else if (mUsableCoupon != null && !TextUtils.isEmpty(mUsableCoupon.getUsableCouponMessage(getContext()))) {

            if (mUsableCoupon.needMakeOrder()) {
                //凑单曝光点
                TSStatisticTool.setSPMExposure(cartType, pageId, "032");
            } else {
                //优惠劵曝光点
                TSStatisticTool.setSPMExposure(cartType, pageId, "034");
            }
            mTsTvMiniQsNotice.setText(Html.fromHtml(mUsableCoupon.getUsableCouponMessage(getContext())));
            showQsNotice();
        } else {
            hideQsNotice();
            hideMjNotice();
        }
    }

    private void updateFareBubble(Cart1CloudHeadInfo cart1CloudHeadInfo) {
        if (PatchProxy.proxy(new Object[]{cart1CloudHeadInfo}, this, changeQuickRedirect, false, 9393, new Class[]{Cart1CloudHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //智慧购物车没有运费泡泡
        if (cartType == MiniCartType.SQUARE) {
            mTsIvBottomCartPriceYf.setVisibility(GONE);
        } else {
            // The bubble shows only when the freight text already shown is non-empty, a rule URL
            // exists and the fare parses above zero. For example, fare "6" with a URL shows it,
            // while "0" hides it.
            final float yfPrice = Cart1Utils.parserFloat(cart1CloudHeadInfo.freightFare);
            final String yfRule = cart1CloudHeadInfo.cfFreightUrl;
            String yfTipText = mTsTvBottomCartPriceYf.getText().toString().trim();
            if (!TextUtils.isEmpty(yfTipText) && !TextUtils.isEmpty(yfRule) && yfPrice > 0) {
                mTsIvBottomCartPriceYf.setVisibility(VISIBLE);
                // The click listener is replaced on every redraw, so it always opens the rule URL
                // from the latest header.
                mTsIvBottomCartPriceYf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9407, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Activity activity = activityWeakReference.get();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        BaseModule.homeBtnForward(activity, yfRule);
                    }
                });
            } else {
                mTsIvBottomCartPriceYf.setVisibility(GONE);
            }
        }
    }


    /***
     * 判断是否为菜篮子
     * @return
     */
    private boolean isVegetableCart() {
        return cartType == MiniCartType.VEGETABLES;
    }

    private ImageCodeDialog.OnVfyCodeViewListener mOnCodeViewListener = new ImageCodeDialog.OnVfyCodeViewListener() {
        @Override
        public void OnCodeViewListener(String recSetFlag, String mUUID, String mImageCode, String sceneId) {
            if (PatchProxy.proxy(new Object[]{recSetFlag, mUUID, mImageCode, sceneId}, this, changeQuickRedirect, false, 9401, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resubmits with whatever the image-code dialog returns, using image type "1" to mark
            // this verification kind.
            excuteSettleTask(recSetFlag, mUUID, mImageCode, "1", sceneId);
        }
    };

    /**
     * 前端上报使用
     */
    public String getPageSource() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9394, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Three known page ids map to report codes "20", "21" and "22"; any other page, including
        // the empty default, gives an empty string. The value is sent as pagesource in the settle
        // bundle.
        if (TextUtils.equals(pageId, "140")) {
            return "20";

        } else if (TextUtils.equals(pageId, "aO1atsAAaA")) {
            return "21";

        } else if (TextUtils.equals(pageId, "aOCLdraAAa")) {
            return "22";
        }
        return "";
    }

    /**
     * The controller and the product overlay use this to hand a new snapshot back; both
     * implementations here ignore snapshots without a header.
     */
    @FunctionalInterface
    public interface RefreshCartData {
        void refreshCartData(Cart1CloudInfo cart1CloudInfo);
    }
}
