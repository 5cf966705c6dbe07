/*
 * Mutable holder for the product, shop, type and label filters of a review list.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean;

import java.io.Serializable;

/**
 * 商品的基本属性和标签属性
 *
 */

public class EvaluateProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	public String productCode;
	public String shopId;
	public String prdType;
	public String prdTypeVal;
	public String labelName;

	/**
	 * -1 means no label is selected.
	 */
	public int selectPosition = -1;
}
