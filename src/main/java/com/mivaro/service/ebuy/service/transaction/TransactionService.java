package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.MergeCallback;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartRefreshCallback;
import com.mivaro.service.ebuy.service.transaction.modle.MiniCartSettleListener;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.List;

/**
 * Entry points for cart, quick-buy, coupon, delivery and payment. Most methods return void and
 * report results through the callback passed in. Only getDeviceIdWithSNPay, getCartNum and the two
 * getVersion overloads return values directly.
 */
public interface TransactionService extends SuningService {
    /**
     * Type codes 1 to 4. The values are distinct, so each int names exactly one kind, such as the
     * pay or coupon kind. register takes a type as a plain int, and these are the named values
     * this interface defines.
     */
    int TYPE_CART1 = 1;
    int TYPE_CART2 = 2;
    int TYPE_PAY = 3;           //支付
    int TYPE_COUPON = 4;//领取优惠券接口

    /**
     * modeType selects the edit mode and data carries extra input. Both are passed through as
     * given.
     */
    void startEditDeliveryActivity(Activity context, int modeType, Bundle data);

    /**
     * Overload without isPayIntegral. Both overloads report the outcome through PayCallback:
     * success, fail with a message, or cancel.
     */
    void toEppSDKPay(Activity context, String orderId, String payNote,
                     PayCallback callback);

    /**
     * isPayIntegral is taken as a String, not a boolean, so callers pass its text form.
     */
    void toEppSDKPay(Activity context, String orderId,
                     String payNote, String isPayIntegral, PayCallback callback);

    /**
     * 使用支付sdk支付
     *
     * @param context  activity上下文
     * @param info     支付所需的相关信息
     * @param callback 支付回调
     */
    void pay(Activity context, PayInfo info, PayCallback callback);

    /**
     * 使用支付sdk支付
     *
     * @param context
     * @param info
     * @param callback
     */
    void pay(Activity context, PayInfo info, PayCallbackV2 callback);

    /**
     * 领取云钻优惠券
     *
     * @param context       Activity上下文
     * @param channelSource 领取来源
     * @param productCode   商品编码
     * @param callback      领券回调
     */
    void getEbuyCloudCoupon(Activity context, String channelSource,
                            String productCode, GetCouponCallback callback);

    /**
     * 获取苏宁直营现金/抵销券
     *
     * @param context  activity上下文
     * @param params   领券参数
     * @param pageType 页面类型
     * @param callback 领券回调
     */
    void getEbuyCoupon(Activity context, GetEbuyCouponParams params,
                       int pageType, GetEbuyCouponCallback callback);

    /**
     * Overload without pageType. It takes the same params and callback as the overload above.
     */
    void getEbuyCoupon(Activity context, GetEbuyCouponParams params,
                       GetEbuyCouponCallback callback);

    /**
     * 领取兴趣卡(优惠券)
     *
     * @param context
     * @param channel
     * @param cardId
     * @param callback
     */
    void getEbuyInterestCoupon(Activity context, String channel, String cardId, GetCouponCallback callback);

    /**
     * 获取设备ID
     */
    String getDeviceIdWithSNPay();

    /**
     * 查询支付结果
     *
     * @param context 上下文
     * @param orderId 待查询的订单号
     * @param listner 查询完成的回调
     */
    void queryPay(Activity context, String orderId, QueryPayCallback listner);

    /**
     * 提交预先准备
     */
    void preQuery();

    /**
     * 合并接口
     *
     * @param callback
     */
    void merge(MergeCallback callback);

    /**
     * 该接口将被废掉
     */
    @Deprecated
    void toCartActivity(final Activity context);

    /**
     * 设置添加到购物车后是否刷新
     */
    void setNeedRefreshCart(boolean isrefresh);

    /**
     * 更改货到付款
     */
    void changeCod(Activity activity, PayInfo payInfo);

    /**
     * 注册另一个服务
     *
     * @param type           服务类型
     * @param transactionSer
     */
    void register(int type, TransactionService transactionSer);

    /**
     * 取已注册的某类交易服务，未注册时为null
     */
    TransactionService get(int type);

    /**
     * 获取购物车数量
     */
    int getCartNum();

    /**
     * 添加到购物车
     */
    void add(Activity context, String buid, String urlParamBo, AddCartCallback addcartCallback);

    /**
     * 添加到购物车
     */
    void addCartV2(Activity context, ProductParam param, AddCartCallback callback);

    /**
     * 添加到购物车
     */
    void addCartV3(Activity context, ProductParam param, AddCartCallback callback);

    /**
     * 多个商品添加到购物车
     */
    void addCartV2(Activity context, List<ProductParam> param, AddCartCallback callback);

    /**
     * 多个商品添加到购物车
     */
    void addCartV3(Activity context, List<ProductParam> param, AddCartCallback callback);

    /**
     * 立即购买
     */
    void buy(Activity context, String buid, QuickBuyCallback quickBuyCallback);

    /**
     * 立即购买
     */
    void buyV2(Activity context, ProductParam param, QuickBuyCallback quickBuyCallback);

    /**
     * 立即购买
     */
    void buyV3(Activity context, ProductParam param, QuickBuyCallback quickBuyCallback);

    /**
     * 多个商品立即购买
     */
    void buyV2(Activity context, List<ProductParam> param, QuickBuyCallback quickBuyCallback);

    /**
     * 多个商品立即购买
     */
    void buyV3(Activity context, List<ProductParam> param, QuickBuyCallback quickBuyCallback);

    /**
     * The no-argument form. The other getVersion overload takes a TSSystemProperty to choose which
     * version to return.
     */
    String getVersion();

    /**
     * 直接查询配送商家信息接口
     *
     * @param context
     * @param response
     */
    void queryDeliveryList(Activity context, QueryDeliveryListCallback response);

    /**
     * 选择配送商家接口
     *
     * @param context
     * @param requestType
     * @param data
     */
    void selectDelivery(Activity context, int requestType, Bundle data);

    /**
     * 按系统属性获取版本
     *
     * @param property
     */
    /**
     * 查询易购券领取状态
     */
    void queryEbuyCouponStatus(QueryECStatusPage page, String actIds, QueryECStatusCallback callback);

    String getVersion(TSSystemProperty property);

    /**
     * 设置配送购物车刷新回调
     *
     * @param callback
     */
    void setMiniCartRefreshCallBack(MiniCartRefreshCallback callback);

    /**
     * 设置配送结算的回调
     *
     * @param listener
     */
    void setMiniCartSettleListener(MiniCartSettleListener listener);

    /**
     * @param tempCartId 临时购物车Id
     */
    void updateTempCartId(String tempCartId);

    /**
     * 更新购物车中商品数量
     *
     * @param total
     */
    void updateProductTotalNum(String total);

    /**
     * 支付回调接口
     */
    public static interface PayCallback {

        /**
         * 支付成功
         *
         * @return 处理完后是否跳转到已购买界面，true：跳转；false：不跳转
         */
        boolean success();

        /**
         * 支付失败
         *
         * @param errorMsg 失败信息
         */
        void fail(String errorMsg);

        /**
         * 支付取消
         */
        void cancel();
    }

    /* 支付回调接口 */
    public static interface PayCallbackV2 {

        /**
         * 支付成功
         *
         * @return 处理完后是否跳转到已购买界面，true：跳转；false：不跳转
         */
        boolean success();

        /**
         * 支付失败
         *
         * @param errorCode 返回码
         * @param trace     返回信息
         */
        void fail(String errorCode, String trace);

        /**
         * 支付取消
         */
        void cancel();
    }

    /**
     * Result of queryDeliveryList. success receives the delivery list, and fail receives a text
     * message instead of a code.
     */
    public static interface QueryDeliveryListCallback {
        /**
         * The list holds DeliveryInfo entries as returned by the query.
         */
        void success(List<DeliveryInfo> list);

        /**
         * Unlike PayCallbackV2, failure here carries only a single text message.
         */
        void fail(String errorTip);
    }
}
