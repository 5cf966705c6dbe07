/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp.sloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.mp.SMPActivity;
import com.mivaro.mobile.mp.util.UrlUtil;

/** Opens the mini-program container for a package url. */
public class SMPLoader {
    public static boolean load(Context context, String url, String path, String extraData) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, SMPActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("path", path);
        intent.putExtra("extraData", UrlUtil.parserParamsInBundle(extraData));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
