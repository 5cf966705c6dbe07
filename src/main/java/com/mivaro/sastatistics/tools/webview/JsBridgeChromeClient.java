/*
 * Connects JavaScript prompt() calls from a WebView to the native bridge. The prompt's
 * default-value argument is treated as a type code and checked by JsBridgeDecoder. Only accepted
 * prompts have their message handed to TaskExecutor for decoding.
 */
package com.mivaro.sastatistics.tools.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.sastatistics.http.TaskExecutor;
import com.mivaro.sastatistics.tools.Logger;

public final class JsBridgeChromeClient extends WebChromeClient {
    private JsBridgeDecoder bridge;

    public JsBridgeChromeClient(JsBridgeDecoder bridge) {
        this.bridge = bridge;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, final String message, String type, final JsPromptResult result) {
        Logger.logInfo("JSBridgeWebChromeClient", "JsPrompt defaultValue=" + type + ",message=" + message);
        if (bridge.isAllowed(type)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    bridge.dispatchMessage(message);
                }
            });
            // Accepted prompts are answered with "true" at once and the method returns true, so
            // the page's prompt() does not wait for dispatchMessage; rejected prompts get the
            // default WebChromeClient handling.
            result.confirm("true");
        } else {
            Logger.logInfo("JSBridgeWebChromeClient", "don't call native " + type);
            return super.onJsPrompt(view, url, message, type, result);
        }
        return true;
    }
}
