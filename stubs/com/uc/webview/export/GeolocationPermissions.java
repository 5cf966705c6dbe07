/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: the geolocation prompt callback wraps android.webkit.GeolocationPermissions.Callback.
 */
package com.uc.webview.export;

public class GeolocationPermissions {

    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }

    static Callback wrap(final android.webkit.GeolocationPermissions.Callback callback) {
        return new Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                callback.invoke(origin, allow, retain);
            }
        };
    }
}
