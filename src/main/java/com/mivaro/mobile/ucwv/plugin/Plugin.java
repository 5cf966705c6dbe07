/*
 * Base class for WebView plugins, where subclasses override the no-op lifecycle, navigation and
 * permission hooks they need, and the final methods keep behaviour the same for every plugin.
 * Setup runs through privateInitialize, which stores the WebView context before it calls
 * initialize and then pluginInitialize. JavaScript calls come in through execute: a raw string is
 * parsed into a JSONArray and wrapped in Args, and it ends at the Args overload, which returns
 * false unless a subclass overrides it. Methods with a body first consult PatchProxy.proxy and
 * return its result when isSupported is true.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ucwv.IClientCertRequest;
import com.mivaro.mobile.ucwv.IHttpAuthHandler;
import com.mivaro.mobile.ucwv.ResourceApi;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.WebviewInterface;
import com.mivaro.mobile.ucwv.export.SNWebViewBridgeInterface;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set, together with webView, by privateInitialize, and null until that call.
     */
    public WebviewInterface mWebviewInterface;
    /**
     * This field and mBridgeInterface are set only through their own setters, independently of
     * privateInitialize.
     */
    public SNPluginInterface mPluginInterface;
    public SNWebViewBridgeInterface mBridgeInterface;
    public SuningWebView webView;

    public final void privateInitialize(WebviewInterface ctx, SuningWebView webView) {
        if (PatchProxy.proxy(new Object[]{ctx, webView}, this, changeQuickRedirect, false, 32157, new Class[]{WebviewInterface.class, SuningWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fields are assigned before the hooks run, so initialize and pluginInitialize can
        // already read mWebviewInterface and webView.
        this.mWebviewInterface = ctx;
        this.webView = webView;
        // initialize receives the context and view as arguments, while pluginInitialize takes none
        // and has to rely on the fields.
        initialize(ctx, webView);
        pluginInitialize();
    }

    public void initialize(WebviewInterface ctx, SuningWebView webView) {
    }

    public void pluginInitialize() {
    }

    public final void setPluginInterface(SNPluginInterface ctx) {
        this.mPluginInterface = ctx;
    }

    public final void setWebViewBridgeInterface(SNWebViewBridgeInterface ctx) {
        this.mBridgeInterface = ctx;
    }

    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, rawArgs, callbackContext}, this, changeQuickRedirect, false, 32158, new Class[]{String.class, String.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Throws JSONException when rawArgs is not a JSON array, such as "{}"; "[1,\"a\"]" becomes
        // a two-element array.
        JSONArray args = new JSONArray(rawArgs);
        return execute(action, args, callbackContext);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 32159, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Overriding this overload or the String one intercepts the call before it is wrapped in
        // Args.
        Args webviewArgs = new Args(args);
        return execute(action, webviewArgs, callbackContext);
    }

    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        // Returning false reports that this plugin did not handle the action.
        return false;
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    public Bundle onSaveInstanceState() {
        return null;
    }

    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
    }

    public Object onMessage(String id, Object data) {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public Boolean shouldAllowRequest(String url) {
        // The default null, here and in shouldAllowNavigation, gives no decision either way.
        return null;
    }

    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    public final Boolean shouldAllowBridgeAccess(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32160, new Class[]{String.class}, Boolean.class);
        // Bridge access follows shouldAllowNavigation, so a subclass that overrides that method
        // also governs this final one.
        return result.isSupported ? (Boolean) result.result : shouldAllowNavigation(url);
    }

    public final Boolean shouldOpenExternalUrl(String url) {
        // Final and constant, so no plugin can change this null, nor remapUri's null, nor the
        // false from the two auth-request methods below.
        return null;
    }

    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    public final Uri remapUri(Uri uri) {
        return null;
    }

    public final ResourceApi.OpenForReadResult handleOpenForRead(Uri uri) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 32161, new Class[]{Uri.class}, ResourceApi.OpenForReadResult.class);
        if (result.isSupported) {
            return (ResourceApi.OpenForReadResult) result.result;
        }
        throw new FileNotFoundException("Plugin can't handle uri: " + uri);
    }

    public final Uri toPluginUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 32162, new Class[]{Uri.class}, Uri.class);
        return result.isSupported ? (Uri) result.result : new Uri.Builder().scheme("plugin").appendQueryParameter("origUri", uri.toString()).build();
    }

    public final Uri fromPluginUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 32163, new Class[]{Uri.class}, Uri.class);
        return result.isSupported ? (Uri) result.result : Uri.parse(uri.getQueryParameter("origUri"));
    }

    public void onReset() {
    }

    public final boolean onReceivedHttpAuthRequest(SuningWebView view, IHttpAuthHandler handler, String host, String realm) {
        return false;
    }

    public final boolean onReceivedClientCertRequest(SuningWebView view, IClientCertRequest handler) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void requestPermissions(int requestCode) {
    }

    public final boolean hasPermisssion() {
        // Always true, and because the method is final no plugin can report a missing permission
        // through it.
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
