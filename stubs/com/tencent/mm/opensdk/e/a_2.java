/*
 * Stand-in for the obfuscated WeChat OpenSDK name com.tencent.mm.opensdk.e.a_2 that the project's
 * code calls (the WeChat API handle). It wraps the served OpenSDK's IWXAPI and hands requests on.
 */
package com.tencent.mm.opensdk.e;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class a_2 {
    private final IWXAPI api;

    public a_2(IWXAPI api) {
        this.api = api;
    }

    /** The wrapped served API. */
    public IWXAPI getApi() {
        return api;
    }

    /**
     * Sends a request to WeChat; an auth request written through the obfuscated fields is copied
     * onto the served request first.
     */
    public boolean a(BaseReq req) {
        if (req instanceof com.tencent.mm.opensdk.d.a_2.a_3) {
            ((com.tencent.mm.opensdk.d.a_2.a_3) req).sync();
        }
        return api.sendReq(req);
    }
}
