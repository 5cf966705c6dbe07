/*
 * Event that carries a cart-related id, an optional payload and two flags: whether the operation
 * succeeded and whether something was deleted. The ID_ constants are the ids passed to the
 * constructors.
 */
package com.mivaro.service.ebuy.service.transaction.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class CartEvent extends SuningEvent {
	public static int ID_CART_NUM = 1;
	public static int ID_CART_PRODUCT_LOC = 2;
	public static int ID_CART2_UPDATE_RECEIVER = 3;
	public static int ID_CART_MERGE = 4;
	public static int ID_EMPTY_CART = 5;
	public static int ID_LOC_POSITION = 6;
	public static int ID_DELETE_ALL = 7;
	private boolean hasDelete;

	public boolean isHasDelete() {
		return hasDelete;
	}

	public void setHasDelete(boolean hasDelete) {
		this.hasDelete = hasDelete;
	}

	/**
	 * 标记操作是否成功
	 */
	private boolean isSuccess;
	/**
	 * Only this no-argument constructor presets success to true. Events built with an id keep
	 * false until setIsSuccess(true) is called.
	 */
	public CartEvent() {
		super();
		isSuccess = true;
	}

	public CartEvent(int id) {
		super(id);
	}

	public CartEvent(int id, Object obj) {
		super(id, obj);
	}

	public boolean isSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
