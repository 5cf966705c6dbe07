/*
 * An event posted on EventBus after a reorder is saved. It keeps the list that was passed in, not
 * a copy.
 */
package com.mivaro.epa_plugin.account.paymanage;

import com.mivaro.epa_plugin.paytype.BankCardInfo2;

import java.util.ArrayList;

/**
 * 功能：用于传递支付顺序发生改变的事件
 */

public class PayOrderList {

    ArrayList<BankCardInfo2> orders = null;

    public PayOrderList(ArrayList<BankCardInfo2> newOrders) {
        orders = newOrders;
    }

}
