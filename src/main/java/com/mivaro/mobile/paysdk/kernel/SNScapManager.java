/*
 * Opens a url in WapActivity. jumpToScapPage logs the url, puts it under the "url" key of an
 * extras Bundle and starts the activity from the given context, and getInstance returns one lazily
 * created instance.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.wap.WapActivity;

public class SNScapManager {
    private static SNScapManager instance = null;

    public synchronized static SNScapManager getInstance() {
        if (instance == null) {
            instance = new SNScapManager();
        }
        return instance;
    }

    public void jumpToScapPage(Context context, String url) {
        LogUtils.d("SNScapManager","jumpToScapPage: " + url);
        Intent intent = new Intent(context, WapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
