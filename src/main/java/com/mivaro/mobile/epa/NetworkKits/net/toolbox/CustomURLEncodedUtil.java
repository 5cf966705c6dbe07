package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * URLEncodedUtil
 */
public class CustomURLEncodedUtil {

    public CustomURLEncodedUtil() {
    }

    /**
     * Returns a String that is suitable for use as an application/x-www-form-urlencoded list of
     * parameters in an HTTP POST request.
     *
     * @param parameters The parameters to include.
     * @param charset    The encoding to use.
     */
    public String formatData(final List<NameValuePair> parameters, final String charset) {
        // A null or empty list gives an empty body, not null.
        if ((parameters == null) || (parameters.isEmpty())) {
            return "";
        }
        // 写body
        StringBuilder builder = new StringBuilder();
        // 遍历请求参数
        try {
            int i = 0;
            for (int size = parameters.size(); i < size; i++) {
                // "&" goes before every pair except the first. Example: [("a b","1"),("k","")] in
                // UTF-8 gives "a+b=1&k=".
                if (i != 0) {
                    builder.append("&");
                }
                NameValuePair nameValuePair = parameters.get(i);
                // 拼接参数key
                String key = nameValuePair.getName();
                // A null or empty key or value still writes "=", so an empty key yields "=value".
                if (!TextUtils.isEmpty(key)) {
                    key = URLEncoder.encode(key, charset);
                } else {
                    key = "";
                }
                // 拼接参数value
                String value = nameValuePair.getValue();
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(value, charset);
                } else {
                    value = "";
                }
                builder.append(key);
                builder.append("=");
                builder.append(value);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(e);
        }
        return builder.toString();
    }
}
