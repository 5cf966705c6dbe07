package com.mivaro.mobile.ebuy.member.myebuy.base.ticker;

/**
 * 滴答回调接口，只能包含一个方法
 */
@FunctionalInterface
public interface TickListener {
    /**
     * 刷新时的方法
     *
     * @param tickTime
     */
    void onTick(long tickTime);
}
