/*
 * View and resource helpers for screens: reading strings from the application, sizing a view
 * relative to screen width, estimating a list's scroll offset, and setting a search bar's
 * background with an opacity chosen by a type code. Each method except isGetHighQuality first lets
 * PatchProxy handle the call when changeQuickRedirect supports it. Sizing runs from the
 * three-argument initWidgetDimens into the four-argument one. updateNormalSearchBar maps a type
 * code to an alpha and hands it to setSearchBarState.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;

/**
 * 功     能：一些苏宁独有的功能
 */
public final class SuningFunctionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取字符串，一般来说用于非Activity控件获取资源
     * @param id
     * @return
     */
    public static String getString(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 29205, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // Reads through the application instance, so it works where no Activity is at hand.
        return SuningApplication.getInstance().getString(id);
    }

    /**
     * 是否获取高清图片
     *
     * @return
     */
    public static boolean isGetHighQuality() {
        // Constant, so callers always get true.
        return true;
    }

    /**
     * 初始化控件宽高(宽度为屏幕宽度，高度按屏幕宽度的比例设置)
     *
     * @param
     * @param view
     * @param height 目前仅高度可以设置
     */
    public static void initWidgetDimens(SuningActivity mSuningActivity, View view, float height) {
        if (PatchProxy.proxy(new Object[]{mSuningActivity, view, new Float(height)}, null, changeQuickRedirect, true, 29206, new Class[]{SuningActivity.class, View.class, Float.TYPE}, Void.TYPE).isSupported)
            return;
        // A width factor of 1 means the full screen width. The height is also a fraction of screen
        // width, e.g. 0.5 on a 1080-pixel-wide screen gives 540 pixels.
        initWidgetDimens(mSuningActivity, view, 1f, height);
    }

    /**
     * 初始化控件宽高(按屏幕宽度的比例设置)
     *
     * @param width  介于-1.1和0之间为填满父布局，小于-1.1为包裹内容
     * @param height 同width
     */
    private static void initWidgetDimens(SuningActivity mSuningActivity, View view, float width, float height) {
        if (PatchProxy.proxy(new Object[]{mSuningActivity, view, new Float(width), new Float(height)}, null, changeQuickRedirect, true, 29207, new Class[]{SuningActivity.class, View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Values between -1.1 and 0 fill the parent and values below -1.1 wrap content; any other
        // value, including 0 and -1.1 itself, is multiplied by the screen width. Adding 0.5 before
        // the int cast rounds positive results to the nearest pixel. The view must already have
        // layout params.
        if (width < 0 && width > -1.1f) {
            view.getLayoutParams().width = LayoutParams.FILL_PARENT;
        } else if (width < -1.1f) {
            view.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        } else {
            view.getLayoutParams().width = (int) (width * mSuningActivity.getScreenWidth() + 0.5f);
        }
        if (height < 0 && height > -1.1f) {
            view.getLayoutParams().height = LayoutParams.FILL_PARENT;
        } else if (height < -1.1f) {
            view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        } else {
            view.getLayoutParams().height = (int) (height * mSuningActivity.getScreenWidth() + 0.5f);
        }
        // Setting the changed params back makes the view request a new layout; changing the fields
        // alone does not.
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * <p>listview滑动距离:</p>
     *
     * @param view
     * @return
     */
    private static int getScrollYH1(AbsListView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 29208, new Class[]{AbsListView.class}, Integer.TYPE);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;
        // With no child, e.g. an empty list, the offset is 0.
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes every row has the first child's height, e.g. first visible position 3, height
        // 100 and top -40 give 40 + 300 = 340.
        return -top + (firstVisiblePosition) * c.getHeight();
    }

    /**
     * <p></p>
     *
     * @param view RelativeLayout 布局
     * @param resId 背景资源ID(alphaScale为0时)或背景颜色
     * @param alphaScale 背景透明度，0时使用背景资源并不透明
     */
    private static void setSearchBarState(RelativeLayout view, int resId, int alphaScale) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId), new Integer(alphaScale)}, null, changeQuickRedirect, true, 29209, new Class[]{RelativeLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (view != null) {
            // Alpha 0 means resId is a drawable resource shown fully opaque; any other alpha
            // treats resId as a color value. A null view is ignored.
            if (alphaScale == 0) {
                view.setBackgroundResource(resId);
                view.getBackground().setAlpha(255);
            } else {
                view.setBackgroundColor(resId);
                view.getBackground().setAlpha(alphaScale);
            }
        }
    }

    /**
     * <p>按背景类型设置搜索栏背景：2=背景资源，3/4/5=不同透明度的背景颜色，其他=清空</p>
     *
     * @param view RelativeLayout
     * @param resId 背景资源ID或颜色
     * @param backgroudType Integer
     */
    private static void updateNormalSearchBar(RelativeLayout view, int resId, int backgroudType) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId), new Integer(backgroudType)}, null, changeQuickRedirect, true, 29210, new Class[]{RelativeLayout.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 0x80 is 128 of 255, about half opaque; 0xBF is 191, about three quarters; 0xFF is fully
        // opaque. Any other type code passes resource 0 with alpha 0.
        if (backgroudType == 2) {
            setSearchBarState(view, resId, 0);
        } else if (backgroudType == 3) {
            setSearchBarState(view, resId, 0x80);
        } else if (backgroudType == 4) {
            setSearchBarState(view, resId, 0xBF);
        } else if (backgroudType == 5) {
            setSearchBarState(view, resId, 0xFF);
        } else {
            setSearchBarState(view, 0, 0);
        }

    }
}
