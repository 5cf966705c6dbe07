/*
 * Stand-in for the UC WebView SDK (com.uc.webview.export, outside code no registry serves).
 * It hands on to android.webkit: the annotation marks methods that a page may call; android.webkit.WebView
 * itself only exposes methods that also carry android.webkit.JavascriptInterface.
 */
package com.uc.webview.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JavascriptInterface {
}
