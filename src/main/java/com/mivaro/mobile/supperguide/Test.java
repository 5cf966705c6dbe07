/*
 * Standalone check that prints true or false for whether the url constant fully matches Android's
 * Patterns.WEB_URL; matches() requires the whole string to match, not just a part of it.
 */
package com.mivaro.mobile.supperguide;

import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class Test {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String serverUrl = "PP:123123123_http://m.shop.example/XXXX";
    public static final String url = "http://m.shop.example/mtype?snstoreTypeCode=1002&extId=1_1&snstoreId=http://ls.shop.example/activity/hotSaleChannel.html?pagecode:zjbhyg$actname:活鱼馆";


    public static final void main(String args[]) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 24254,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // This local Pattern hides the url field, which is why the string has to be reached as
        // Test.url.
        Pattern url = Patterns.WEB_URL;
        System.out.print(url.matcher(Test.url).matches());
    }

}
