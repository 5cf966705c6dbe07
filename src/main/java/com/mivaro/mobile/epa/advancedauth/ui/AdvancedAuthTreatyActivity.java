/*
 * Screen that shows the face-identification agreement. It inherits the listener check and the
 * close broadcast from AdvancedAuthBaseActivity, then loads an HTML file from the app assets into
 * a WebView. getFromAssets reads the whole asset as UTF-8 text and returns an empty string if
 * reading fails, which leaves the page blank.
 */
package com.mivaro.mobile.epa.advancedauth.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.advancedauth.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AdvancedAuthTreatyActivity extends AdvancedAuthBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11009, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_advanced_auth_treaty);
            WebView mWebView = (WebView) findViewById(R.id.webView);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Saving passwords and form data is turned off for this page.
            mWebView.getSettings().setSavePassword(false);
            mWebView.getSettings().setSaveFormData(false);
            // The HTML is passed as a string with an empty base URL and history URL, declared as
            // UTF-8.
            mWebView.loadDataWithBaseURL("", getFromAssets("FaceIdentifyProtocol.html"), "text/html", "utf-8", "");
        }
    }

    public String getFromAssets(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 11010, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            // The buffer size comes from available(), and the content is read with a single read
            // call.
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "utf-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            // The stream is closed on every path, including after an exception.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
