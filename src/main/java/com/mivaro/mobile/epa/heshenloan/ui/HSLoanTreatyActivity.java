/*
 * Shows a protocol page by reading an HTML asset into a UTF-8 string and rendering it in a WebView
 * with password and form-data saving turned off.
 */
package com.mivaro.mobile.epa.heshenloan.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.heshenloan.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class HSLoanTreatyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsloan_treaty);

        WebView mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);

        // removeJavascriptInterface exists from API 11. It detaches these named bridges, which
        // some older system WebViews register by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
        }
        // The base URL is empty. If the asset read fails, an empty string is loaded and the page
        // stays blank.
        mWebView.loadDataWithBaseURL("", getFromAssets("FaceIdentifyProtocol.html"), "text/html", "utf-8", "");
    }

    public String getFromAssets(String fileName) {
        String result = "";
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read. Any exception is
            // printed and leaves result as the empty string, and the stream is closed in finally
            // either way.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
