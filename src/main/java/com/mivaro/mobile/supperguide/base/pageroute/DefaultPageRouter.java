/*
 * Concrete PageRouter with no overrides, so routing follows the base class unchanged.
 */
package com.mivaro.mobile.supperguide.base.pageroute;

import android.content.Context;

/**
 * 默认的页面路由实现。
 */
public class DefaultPageRouter extends PageRouter {
    public DefaultPageRouter(Context context) {
        super(context);
    }
}
