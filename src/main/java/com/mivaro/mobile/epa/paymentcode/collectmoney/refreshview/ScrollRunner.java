/*
 * A Runnable base that carries a public isStopLoadMore flag, false at start.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview;

public abstract class ScrollRunner implements Runnable  {

    public boolean isStopLoadMore = false;

}
