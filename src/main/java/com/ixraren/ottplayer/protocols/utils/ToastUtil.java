/*
 * Shows toasts, either in system style or from a custom layout. showSystemToast(String) uses the
 * context stored by init, so init has to run before it. The custom variant inflates a layout and
 * scales it with SizeUtil's global factor. It then lets the caller fill the layout through
 * CallBack and shows it with the given duration, gravity and offset.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    private static Context appContext;

    /**
     * use system default duration
     *
     * @param msg
     * @param context
     */
    public static void showSystemToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void init(Context ctx) {
        appContext = ctx;
    }

    /**
     * show toast with system style
     *
     * @param msg
     */
    public static void showSystemToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showUserDefineToastWithLoacation(Context context, int xmlRes, int duration, int gravity, int xOffset, int yOffset, CallBack callBack) {
        // Inflated with no parent, the root gets no layout params, so SizeUtil scales only its
        // padding while its children are scaled fully. callBack must not be null.
        View v = LayoutInflater.from(context).inflate(xmlRes, null);

        SizeUtil.resetViewWithScale(v, SizeUtil.screenWidthScale);
        callBack.onSetViewCallBack(v);
        Toast t = new Toast(context);
        t.setView(v);
        t.setDuration(duration);
        t.setGravity(gravity, xOffset, yOffset);
        t.show();
    }

    public interface CallBack {
        void onSetViewCallBack(View v);
    }

}
