package com.mivaro.maa.cronet;

import android.util.Pair;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.util.ContentChecker;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class CronetUtils {
    private static final Pattern ipPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");


    public static String getUaVersion() {
        return "maa/2.3.0";
    }

    public static Pair<String, String> buildUaHeader(String ua) {
        try {
            if (ua != null && MAAGlobal.uaFlag) {
                if (ContentChecker.check(ua, false)) {
                    JSONObject json = new JSONObject(ua);
                    return Pair.create("User-Agent", json.put("maanetwork", "2.3.0").toString());
                } else if (!ContentChecker.check(ua, true) && !ua.contains("maa/2.3.0")) {
                    return Pair.create("User-Agent", ua + " maa/2.3.0");
                }

            }
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    public static boolean isIpAddress(String ip) {
        try {
            return ipPattern.matcher(ip).matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static URI toUri(final URL url) {
        String inputUrl = url.toString();
        URISyntaxException original;
        try {
            return new URI(inputUrl);
        } catch (URISyntaxException e) {
            // Fall back to statement below.
            original = e;
        }
        try {
            return URI.create(inputUrl.replaceAll("[\\u0000-\\u001F\\u007F-\\u009F\\p{javaWhitespace}]", ""));
        } catch (Exception ignore) {
            // Fall back to statement below.
        }
        try {
            int index = inputUrl.indexOf("?");
            return URI.create(inputUrl.substring(0, index));
        } catch (Exception ignore) {
            // Throw original exception.
        }
        throw new RuntimeException(original);
    }
}
