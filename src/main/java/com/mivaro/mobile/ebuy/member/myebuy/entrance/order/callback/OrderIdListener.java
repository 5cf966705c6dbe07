/*
 * Callback handed the id of an order once one has been selected.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.order.callback;

@FunctionalInterface
public interface OrderIdListener {

    /**
     * 选择回调
     * @param orderId 订单ID
     *
     */
    void onOrderIdSelected(long orderId);

}
