package com.mivaro.mobile.pageroute;

/**
 * Routers that can replace an H5 link with a native page. h5ToNative returns true when handled.
 */
public interface IRedirectPageRouter {

    /**
     * 尝试将H5链接转为原生页面跳转
     *
     * @param url
     * @return 是否已处理
     */
    boolean h5ToNative(String url);
}
