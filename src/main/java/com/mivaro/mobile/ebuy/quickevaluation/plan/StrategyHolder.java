/*
 * Holds one process-wide PlanMatcher, creating both the holder singleton and a DefaultPlanMatcher
 * lazily on first request; getDefaultStrategy is the only public way to reach the matcher.
 */
package com.mivaro.mobile.ebuy.quickevaluation.plan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StrategyHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile StrategyHolder instance;
    // 默认的planCode匹配策略
    private volatile PlanMatcher strategy;

    private StrategyHolder() {

    }

    public static StrategyHolder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8370, new Class[0], StrategyHolder.class);
        if (proxy.isSupported) {
            return (StrategyHolder) proxy.result;
        }
        // The outer null check skips locking after the first creation; the inner one stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (StrategyHolder.class) {
                if (instance == null) {
                    instance = new StrategyHolder();
                }
            }
        }
        return instance;
    }


    private PlanMatcher getStrategy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8372, new Class[0], PlanMatcher.class);
        if (proxy.isSupported) {
            return (PlanMatcher) proxy.result;
        }
        // Uses the same double-checked pattern, locking on this holder rather than on the class.
        if (strategy == null) {
            synchronized (this) {
                if (strategy == null) {
                    strategy = new DefaultPlanMatcher();
                }
            }
        }
        return strategy;
    }

    public static PlanMatcher getDefaultStrategy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8371, new Class[0], PlanMatcher.class);
        if (proxy.isSupported) {
            return (PlanMatcher) proxy.result;
        }
        return getInstance().getStrategy();
    }
}
