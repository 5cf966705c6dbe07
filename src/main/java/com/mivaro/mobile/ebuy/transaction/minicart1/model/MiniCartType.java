/*
 * Declares the three mini cart kinds this module distinguishes between.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 购物车类型
 *
 */
public enum MiniCartType {
    CARREFOUR, SQUARE, VEGETABLES;

    public static ChangeQuickRedirect changeQuickRedirect;
}
