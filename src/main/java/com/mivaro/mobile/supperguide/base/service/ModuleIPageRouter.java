/*
 * Single-method routing contract: open the page named by pageId with params.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

public interface ModuleIPageRouter {
    void route(Context context, String pageId, Bundle params);
}
