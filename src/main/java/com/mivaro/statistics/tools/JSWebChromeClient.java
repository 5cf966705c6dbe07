/*
 * Injects measurement scripts when a page title arrives. On API levels below 17 it also carries
 * the page script's calls to the Java bridge through JavaScript prompt dialogs. onReceivedTitle
 * loads asset scripts through javascript URLs while sampling is enabled. onJsPrompt parses a JSON
 * message tagged "snJsBridge", picks a branch by its method name and passes the message fields to
 * the bridge field, which SNInstrumentation.setWebViewListener copies from the view client.
 * Prompts that do not match fall back to the default chrome handling.
 */
package com.mivaro.statistics.tools;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.statistics.beans.JsBridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class JSWebChromeClient extends WebChromeClient {
  /**
   * Null when setWebViewListener ran with sampling disabled, because the view client's jsBridge is
   * only created when sampling is on; onJsPrompt then defers to the default handling.
   */
  SNJavaScriptBridge bridge;

  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    TraceLog.debug("onReceivedTitle time: " + StatsUtils.currentServerTimeMillis());
    if (StatsUtils.isSampleEnabled()) {
      // Below API 17, setWebViewListener registers no Java interface, so this extra script is
      // loaded first for those versions only.
      if (Build.VERSION.SDK_INT < 17) {
        webView.loadUrl(StatsUtils.getJsCodeStr(webView.getContext(), "addJavascriptInterface.js"));
      }
      webView.loadUrl(StatsUtils.getJsCodeStr(webView.getContext(), "imageload.js"));
    }

  }

  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    // From API 17 the bridge is reached through addJavascriptInterface, so prompts pass through
    // untouched.
    if(Build.VERSION.SDK_INT >=17){
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    try{
      JSONObject obj = new JSONObject(message);
      // Messages that are not JSON, or that lack a "tag" key, throw JSONException and reach the
      // fallback below, so ordinary page prompts still work.
      if (!"snJsBridge".equals(obj.getString("tag"))) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
      }
      String mothedName = obj.getString("mothedName");
      if (bridge == null) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
      }
      // A method name matching none of these branches still reaches confirm below, so the prompt
      // is consumed without any bridge call.
      if(JsBridgeMethod.onPushPageData.name().equals(mothedName)){
        String webviewKey = obj.getString("webviewKey");
        String pageUrl = obj.getString("pageUrl");
        String timingData = obj.getString("timingData");
        bridge.onPushPageData(webviewKey, pageUrl, timingData);

      }else if(JsBridgeMethod.onPushResData.name().equals(mothedName)){
        String webviewKey = obj.getString("webviewKey");
        String pageUrl = obj.getString("pageUrl");
        String timingData = obj.getString("timingData");
        bridge.onPushResData(webviewKey, pageUrl, timingData);

      }else if(JsBridgeMethod.onSaveResult.name().equals(mothedName)){
        String webviewKey = obj.getString("webviewKey");
        bridge.onSaveResult(webviewKey);

      }
      else if(JsBridgeMethod.onCollectJsError.name().equals(mothedName)){

        String webviewKey = obj.getString("webviewKey");
        String filename = obj.getString("filename");
        String msg = obj.getString("msg");
        String lineno = obj.getString("lineno");
        String colno = obj.getString("colno");
        String href = obj.getString("href");
        String stacks = obj.getString("stacks");
        bridge.onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks);

      }
      else if(JsBridgeMethod.logDebug.name().equals(mothedName)){
        String debug = obj.getString("debug");
        bridge.logDebug(debug);

      }
      else if(JsBridgeMethod.onPushAjaxData.name().equals(mothedName)){
        String webviewKey = obj.getString("webviewKey");
        String pageUrl = obj.getString("pageUrl");
        String timingData = obj.getString("timingData");
        boolean isSampling = obj.getBoolean("isSampling");
        bridge.onPushAjaxData(webviewKey, pageUrl, timingData, isSampling);
      }
      // Confirming closes the prompt without a value, and returning true tells the WebView the
      // prompt was handled, so no dialog is shown.
      result.confirm();
      return true;
    }catch(JSONException e){
      TraceLog.error("JSWebChromeClient onJsPrompt:JSONException, " + e.getMessage());
      return super.onJsPrompt(view, url, message, defaultValue, result);
    }
    catch(Exception e){
      TraceLog.error("JSWebChromeClient onJsPrompt:Exception, " + e.getMessage());
      return super.onJsPrompt(view, url, message, defaultValue, result);

    }

  }
}
