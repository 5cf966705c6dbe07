/*
 * Chooses drawables, text and colours for the mini cart according to MiniCartType. VEGETABLES gets
 * its own resources in every method, while every other type, including null, shares the default
 * set. Only setSettleButtonStyle touches a view; the other methods return resource IDs for callers
 * to apply.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;

/**
 * 迷你购物车皮肤切换
 */
public class MiniCartSkinUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 底部多选框
     * @param miniCartType
     * @return
     */
    public static int getCheckDrawable(MiniCartType miniCartType) {
        // Enum constants are compared by identity, so a null type falls through to the default
        // selector.
        if(miniCartType == MiniCartType.VEGETABLES) {
            return R.drawable.mini_cart_vegetable_checkbox_selector;
        }
        return R.drawable.cpt_checkbox_selector;
    }

    /**
     * 顶部 计价信息 tips背景
     * @param miniCartType
     * @param isCartRetract
     * @return
     */
    public static int getTopTipsDrawable(MiniCartType miniCartType,boolean isCartRetract) {
        if(miniCartType == MiniCartType.VEGETABLES) {
            // The retracted flag matters only for VEGETABLES; every other type gets the same pink
            // background whatever its value.
            if(isCartRetract) {
                return R.drawable.ts_vegetable_top_hide_bg;
            }else {
                return R.drawable.ts_vegetable_top_show_bg;
            }
        }
        return R.drawable.ts_sdk_shape_mini_18_pink_bg;
    }

    /**
     * 浮动按钮图标
     * @param miniCartType
     * @return
     */
    public static int getCartIcon(MiniCartType miniCartType,boolean isHasProduct) {
        // For VEGETABLES one icon is used whether or not the cart has products; only other types
        // switch between the checked and unchecked icons.
        if(miniCartType == MiniCartType.VEGETABLES) {
            return R.drawable.ts_sdk_vegetable_cart_icon;
        }
        if(isHasProduct) {
            return R.drawable.ts_sdk_mini_carticon_checked;
        }
        return R.drawable.ts_sdk_mini_carticon_uncheck;
    }

    public static int getAddIcon(MiniCartType miniCartType) {
        if(miniCartType == MiniCartType.VEGETABLES) {
            return R.drawable.mini_cart_vegetable_incream_normal;
        }
        return R.drawable.mini_cart_incream_normal;
    }

    /**
     * 结算按钮样式
     * @param miniCartType
     * @param textView
     */
    public static void setSettleButtonStyle(MiniCartType miniCartType,TextView textView) {
        // When PatchProxy reports the call as supported, the view is left untouched.
        if (PatchProxy.proxy(new Object[]{miniCartType, textView}, null, changeQuickRedirect, true, 9350, new Class[]{MiniCartType.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // textView must not be null; text, colour and background are all set together, so
        // switching types fully restyles a reused button.
        if(miniCartType == MiniCartType.VEGETABLES) {
            // Strings and colours are resolved from the application context, not from the view's
            // own context.
            textView.setText(Module.getApplication().getString(R.string.mimi_cart1_vegetable_settle));
            textView.setTextColor(ContextCompat.getColor(Module.getApplication(),R.color.color_222222));
            textView.setBackgroundResource(R.drawable.mini_cart_vegetable_settle_bg);

        } else {
            textView.setText(Module.getApplication().getString(R.string.ts_cart1_settle));
            textView.setTextColor(ContextCompat.getColor(Module.getApplication(),R.color.white));
            textView.setBackgroundResource(R.drawable.ts_sdk_mini_cart1_btn_cart_settle);
        }
    }
}
