/*
 * Controls the chat plugin from the host app through DLPluginManager. Each method builds a
 * DLIntent naming a class inside com.mivaro.mobile.yunxin and hands it to the manager, either as a
 * service start (login, logout) or as an activity launch (chat, news list, push). Only login loads
 * the plugin apk first, through loadPlugin; the launch paths instead pass the configured plugin
 * name to launchPlugin. getSnstoreTypeCode and getAddId are plain string parsers for query-style
 * text. Every method first checks the Robust patch hook and returns the patch's result when it
 * reports isSupported.
 */
package com.mivaro.mobile.yunxin.depend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.yunxin.depend.impl.YunXinConfig;

/**
 * 提供对外的查询的接口
 */

public class YunXinUtils {
    private static final String DB_NAME = "YUNXIN_PLUGIN";
    private static final String TAG = "YunXinUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String YX_FOURGOODPAGE = "fourGoodpage";
    public static String YX_ORDERCONSULT = "orderconsult";
    public static String YX_CHANNELID="";
    /*
     * 加载插件并启动插件的ChatService进行登录
     */
    public static void login(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33189, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(context);
        // Loads the plugin apk before the ChatService start below; reordering would send the
        // intent before the apk is loaded.
        loadPlugin(context,YunXinConfig.getInstance().getConfigPluginName());
        DLIntent dl = new DLIntent();
        // Apart from logout's userId, the source value is the only difference between this intent
        // and the one logout sends.
        dl.putExtra("source", "login");

        dl.setPluginPackage("com.mivaro.mobile.yunxin");
        dl.setPluginClass("com.mivaro.mobile.yunxin.service.ChatService");
        dlPluginManager.startPluginService(context.getApplicationContext(), dl);
    }

    /*
     * 注销
     */
    public static void logout(Context context, String userId) {
        if (PatchProxy.proxy(new Object[]{context, userId}, null, changeQuickRedirect, true, 33190,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unlike login, this path does not call loadPlugin before starting ChatService.
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(context.getApplicationContext());
        DLIntent dl = new DLIntent();
        dl.putExtra("source", "logout");
        dl.putExtra("userId", userId);
        dl.setPluginPackage("com.mivaro.mobile.yunxin");
        dl.setPluginClass("com.mivaro.mobile.yunxin.service.ChatService");
        dlPluginManager.startPluginService(context.getApplicationContext(), dl);
    }

    public static void launchChatActivityByChannelId(Context context, String channelId) {
        if (PatchProxy.proxy(new Object[]{context, channelId}, null, changeQuickRedirect, true, 33191,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty channel id returns without launching anything.
        if (TextUtils.isEmpty(channelId)) return;
        DLIntent dl = new DLIntent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // Context, such as the application context.
        dl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The channel id travels to ChatActivity under the key gId.
        dl.putExtra("gId", channelId);
        dl.setPluginPackage("com.mivaro.mobile.yunxin");
        dl.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
        launchPlugin(context, dl,YunXinConfig.getInstance().getConfigPluginName());
    }

    public static void launchNewsListActivity(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33192, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        DLIntent dl = new DLIntent();
        dl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With CLEAR_TOP, an existing NewsListActivity in the task is brought forward and the
        // activities above it are finished, rather than a second copy piling on top.
        dl.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dl.setPluginPackage("com.mivaro.mobile.yunxin");
        dl.setPluginClass("com.mivaro.mobile.yunxin.activity.NewsListActivity");
        launchPlugin(context, dl,YunXinConfig.getInstance().getConfigPluginName());
    }

    private static void loadPlugin(Context context, String pluginName) {
        if (PatchProxy.proxy(new Object[]{context, pluginName}, null, changeQuickRedirect, true, 33193,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(context);
        String apkPath = dlPluginManager.soToApk(context, pluginName);//转换asset里的so名字得到apk的文件路径
        Log.e("devuser",apkPath);
        dlPluginManager.loadApk(apkPath);
    }

    private static void launchPlugin(Context context, DLIntent dl,String pluginName) {
        if (PatchProxy.proxy(new Object[]{context, dl, pluginName}, null, changeQuickRedirect, true, 33194,
                new Class[]{Context.class, DLIntent.class, String.class}, void.class).isSupported) {
            return;
        }
        // Hands the intent and plugin name to the manager; no loadPlugin call is made on this
        // path.
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(context);
        dlPluginManager.launchPlugin(context, dl, pluginName);
    }

    /**
     * 推送跳转
     *
     */
    public static void handleYunxinPush(Intent intent, Context context) {
        if (PatchProxy.proxy(new Object[]{intent, context}, null, changeQuickRedirect, true, 33195,
                new Class[]{Intent.class, Context.class}, void.class).isSupported) {
            return;
        }
        DLIntent dl = new DLIntent();
        dl.setPluginPackage("com.mivaro.mobile.yunxin");
        dl.setPluginClass("com.mivaro.mobile.yunxin.activity.NewsListActivity");
        // Each of the six push extras is copied only when present, so absent keys stay absent
        // rather than being sent as null. intent must be non-null.
        if (intent.hasExtra("pushChannelId")) {
            String pushChannelId = intent.getStringExtra("pushChannelId");
            dl.putExtra("pushChannelId", pushChannelId);
        }
        if (intent.hasExtra("pushLastMsgId")) {
            String pushLastMsgId = intent.getStringExtra("pushLastMsgId");
            dl.putExtra("pushLastMsgId", pushLastMsgId);
        }
        if (intent.hasExtra("messageType")) {
            String pushMessageType = intent.getStringExtra("messageType");
            dl.putExtra("messageType", pushMessageType);
        }
        if (intent.hasExtra("categoryType")) {
            String pushMessageType = intent.getStringExtra("categoryType");
            dl.putExtra("categoryType", pushMessageType);
        }
        if (intent.hasExtra("userData")) {
            String userData = intent.getStringExtra("userData");
            dl.putExtra("userData", userData);
        }
        if (intent.hasExtra("isGeneralPushMessage")) {
            // Read as a boolean; the false default is used only if the stored value is not a
            // boolean.
            boolean isGeneralPushMessage = intent.getBooleanExtra("isGeneralPushMessage", false);
            dl.putExtra("isGeneralPushMessage", isGeneralPushMessage);
        }
        launchPlugin(context, dl,YunXinConfig.getInstance().getConfigPluginName());
    }

    public static String getSnstoreTypeCode(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33196,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: "snstoreTypeCode=12&addId=7" contains "&addId=", so the cut runs from the key
        // to the first "&", giving "snstoreTypeCode=12", and the text after "=" gives "12".
        // Without "&addId=", the cut runs to the end, so "snstoreTypeCode=12&x=1" yields "12&x=1".
        String snstoretypecode = "";
        // str must be non-null and contain snstoreTypeCode=, and in this branch that key must come
        // before the first "&". Otherwise indexOf gives -1 or a reversed range, and substring
        // throws.
        if (str.contains("&addId=")) {
            snstoretypecode = str.substring(str.indexOf("snstoreTypeCode="), str.indexOf("&"));
        } else {
            snstoretypecode = str.substring(str.indexOf("snstoreTypeCode="), str.length());
        }
        int last = snstoretypecode.indexOf("=");
        snstoretypecode = snstoretypecode.substring(last + 1, snstoretypecode.length());
        return snstoretypecode;
    }

    public static String getAddId(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33197,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: "snstoreTypeCode=12&addId=7" gives "addId=7", then "7"; anything after the
        // value, such as "&x=1", is kept. Text without "&addId=" returns "" at once.
        String addid = "";
        if (str.contains("&addId=")) {
            addid = str.substring(str.indexOf("addId="), str.length());
        } else {
            return "";
        }
        int last = addid.indexOf("=");
        addid = addid.substring(last + 1, addid.length());
        return addid;
    }

}
