/*
 * Handles a failed public-key request. It asks the owning SNSafeKeyboard to send the request again
 * with the same base url, headers and context while the keyboard's request counter is below three.
 * After that it reports error code "0001" through KeyboardErrorNotifier.
 */
package com.mivaro.mobile.mpaas.safekeyboard;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardErrorNotifier;

import java.util.Map;

public class KeyRequestErrorListener implements Response.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SNSafeKeyboard keyboard;
    final String url;
    /**
     * url holds the base host rather than the full request url, because applyForRelatedData
     * appends the method path itself on every attempt.
     */
    final Map headers;
    final Context context;

    KeyRequestErrorListener(SNSafeKeyboard keyboard, String url, Map headers, Context context) {
        this.keyboard = keyboard;
        this.url = url;
        this.headers = headers;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // When the patch hook reports the call as handled, the retry logic is skipped.
        if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 17954, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Retry the key request until three attempts have been made
        if (keyboard.requestTimes < 3) {
            // applyForRelatedData increments requestTimes before sending, so the counter already
            // includes the attempt that just failed. Failures with the counter at 1 and 2 each
            // trigger a retry, and a failure at 3 reports the error, for three requests in all.
            keyboard.applyForRelatedData(url, headers, context);
        } else {
            KeyboardErrorNotifier.notifyKeyboardError("0001", "密钥交换失败");
        }
    }
}
