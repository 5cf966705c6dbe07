package com.mivaro.mobile.epa.kits.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description  判断点是否处于圆形区域内
 *
 */
public class RoundUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断 current 点是否在目标区域内
     *
     * @param downX 目标区域圆点的X轴坐标
     * @param downY 目标区域圆点的Y轴坐标
     * @param offX  可移动的偏移量（区域半径）
     * @param curX  当前点的X轴坐标
     * @param curY  当前点的Y轴坐标
     * @return true 表示在目标区域内
     */
    public static boolean checkInRound(float downX, float downY, float offX, float curX, float curY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{downX, downY, offX, curX, curY}, null, changeQuickRedirect, true, 12789, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOnOrigin;
        isOnOrigin = Math.sqrt((downX - curX) * (downX - curX) + (downY - curY) * (downY - curY)) < offX;
        return isOnOrigin;
    }
}
