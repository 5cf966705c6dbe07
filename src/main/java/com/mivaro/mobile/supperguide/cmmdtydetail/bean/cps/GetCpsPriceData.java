/*
 * Holds a price lookup result in which price, pgPrice and failMsg are all kept as text, so a value
 * such as "599.00" must be parsed before any arithmetic.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.meituan.robust.ChangeQuickRedirect;

public class GetCpsPriceData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * price : 599.00
     * failMsg : 商品价格查询价格失败！
     * pgPrice : 578.00
     */

    private String price;
    /**
     * Carries the message text for a failed price lookup, as in the sample above.
     */
    private String failMsg;
    private String pgPrice;

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getPgPrice() {
        return pgPrice;
    }

    public void setPgPrice(String pgPrice) {
        this.pgPrice = pgPrice;
    }
}
