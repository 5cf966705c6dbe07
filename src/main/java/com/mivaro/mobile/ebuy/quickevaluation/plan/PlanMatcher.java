package com.mivaro.mobile.ebuy.quickevaluation.plan;

/**
 * Decides whether a requested plan code is the active one for a scene and key.
 */
public interface PlanMatcher {

    /**
     * 方案匹配
     *
     * @param scene           场景
     * @param key             key
     * @param defaultPlanCode 默认方案代码
     * @param planCode        请求的方案代码
     * @return true：匹配，false：不匹配
     */
    boolean matches(String scene, String key, String defaultPlanCode, String planCode);
}
