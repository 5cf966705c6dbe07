/*
 * Holds the identifiers of a product whose reviews are requested; selectPosition defaults to -1,
 * not 0.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;

public class EvaluateProduct implements Serializable {
    private static final long serialVersionUID = 1L;
    public String shopId;
    public String productCode;
    public String prdType;
    public String prdTypeVal;
    public String labelName;
    public int selectPosition = -1;
}
