/*
 * Callback that ModuleManager.pageRouter forwards each navigation request to, when one is set.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

public  interface PageRouterListener {
    void route(Context context, String pageId, Bundle bundle);
}
