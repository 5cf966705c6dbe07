/*
 * Chrome client that injects scripts when a page's title arrives and, below API 17, carries
 * JavaScript bridge calls through prompt dialogs. On API 17 and above JSUCWebViewClient.init adds
 * the bridge as a JavaScript interface, and onJsPrompt just defers to the superclass. Below that,
 * a prompt whose JSON message has tag "snJsBridge" is decoded and routed to the matching
 * SNJavaScriptBridge method, which must first be given through setBridge.
 */
package com.mivaro.statistics.tools;

import android.os.Build;

import com.mivaro.statistics.beans.JsBridgeMethod;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUCWebChromeClient extends WebChromeClient {

    /**
     * Null until setBridge is called; while null, bridge prompts fall through to the default
     * prompt handling.
     */
    private SNJavaScriptBridge bridge;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        TraceLog.debug("onReceivedTitle time: " + StatsUtils.currentServerTimeMillis());
        if (StatsUtils.isSampleEnabled()) {
            // Below API 17, addJavascriptInterface.js is loaded before imageload.js; both loads
            // happen only while sampling is enabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.loadUrl(StatsUtils.getJsCodeStr(view.getContext(), "addJavascriptInterface.js"));
            }
            view.loadUrl(StatsUtils.getJsCodeStr(view.getContext(), "imageload.js"));
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 4.2版本向上不调用该函数
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        } else {
            try {
                JSONObject json = new JSONObject(message);
                String tag = json.getString("tag");
                if ("snJsBridge".equals(tag)) {
                    // Read before the null-bridge check, so a message without this key throws and
                    // falls to the catch even when no bridge is set.
                    final String methodName = json.getString("mothedName");
                    if (bridge == null) {
                        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                    }
                    // Dispatch compares against the enum constant names, so methodName must match
                    // exactly; every key a branch reads must be present, or getString throws
                    // JSONException and the bridge is not called.
                    if (JsBridgeMethod.onPushPageData.name().equals(methodName)) {
                        final String webviewKey = json.getString("webviewKey");
                        final String pageUrl = json.getString("pageUrl");
                        final String timingData = json.getString("timingData");
                        bridge.onPushPageData(webviewKey, pageUrl, timingData);
                    } else if (JsBridgeMethod.onPushResData.name().equals(methodName)) {
                        final String webviewKey = json.getString("webviewKey");
                        final String pageUrl = json.getString("pageUrl");
                        final String timingData = json.getString("timingData");
                        bridge.onPushResData(webviewKey, pageUrl, timingData);
                    } else if (JsBridgeMethod.onSaveResult.name().equals(methodName)) {
                        final String webviewKey = json.getString("webviewKey");
                        bridge.onSaveResult(webviewKey);
                    } else if (JsBridgeMethod.onCollectJsError.name().equals(methodName)) {
                        final String webviewKey = json.getString("webviewKey");
                        final String filename = json.getString("filename");
                        final String errorMessage = json.getString("msg");
                        final String lineno = json.getString("lineno");
                        final String colno = json.getString("colno");
                        final String href = json.getString("href");
                        final String stacks = json.getString("stacks");
                        bridge.onCollectJsError(webviewKey, filename, errorMessage, lineno, colno, href, stacks);
                    } else if (JsBridgeMethod.logDebug.name().equals(methodName)) {
                        final String debug = json.getString("debug");
                        bridge.logDebug(debug);
                    } else if (JsBridgeMethod.onPushAjaxData.name().equals(methodName)) {
                        final String webviewKey = json.getString("webviewKey");
                        final String pageUrl = json.getString("pageUrl");
                        final String timingData = json.getString("timingData");
                        // getBoolean accepts a JSON boolean or the strings "true" and "false".
                        final boolean isSampling = json.getBoolean("isSampling");
                        bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
                    }
                    // Confirming and returning true consumes the prompt so no dialog is shown; an
                    // unknown methodName is still confirmed without calling the bridge.
                    jsPromptResult.confirm();
                    return true;
                } else {
                    return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                }
            } catch (JSONException e) {
                // Parse failures and missing keys land here and hand the prompt to the superclass,
                // so ordinary prompts whose message is not JSON still behave normally.
                TraceLog.error("JSUCWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            } catch (Exception ex) {
                TraceLog.error("JSUCWebChromeClient onJsPrompt:Exception, " + ex.getMessage());
                return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
            }
        }
    }

    public void setBridge(SNJavaScriptBridge bridge) {
        this.bridge = bridge;
    }
}
