/*
 * Supplies category JSON for the home page: getEbuyCateCache returns the JSONObject cached in
 * shared preferences under "ebuy_home_cate_cache" and, only when none is found, parses the asset
 * file that getAssetJson reads into one string. Each method first offers the call to PatchProxy
 * and returns the patch's result when a patch handles it.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class FileUtil {

    /**
     * Redirect that PatchProxy checks at the top of each method; while no patch handles a call,
     * the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取json文件
     *
     * @param fileName
     * @param context
     * @return
     */
    public static String getAssetJson(String fileName, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 30316, new Class[]{String.class, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Any IOException, such as a missing asset, is printed and swallowed, so the caller gets
        // the text read so far, often an empty string.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line breaks, so lines join with nothing between them; JSON
                    // tolerates this because breaks are only whitespace between tokens.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 获取分类缓存数据，无缓存时读取assets中的静态数据
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static JSONObject getEbuyCateCache(Context context) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30317, new Class[]{Context.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // A stored value that is not a JSONObject fails this cast with ClassCastException.
        JSONObject json = (JSONObject) SuningSP.getInstance().getPreferencesObj(
                "ebuy_home_cate_cache");
        if (GeneralUtils.isNotNull(json)) {
            return json;
        } else {
            // An empty or malformed asset makes the JSONObject constructor throw JSONException,
            // which propagates through the throws clause.
            return new JSONObject(getAssetJson("EbuyCategoryStaticData.json", context));
        }
    }
}
