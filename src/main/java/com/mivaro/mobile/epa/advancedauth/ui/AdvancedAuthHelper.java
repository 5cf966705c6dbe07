/*
 * Starts the advanced real-name flow and closes it again. doAdvancedRealName checks its inputs and
 * reports FAILURE to the listener if the context, source type or app version is missing. It then
 * queries the switch service for the AdvancedRealName_SDK switch and stores any returned settings
 * through AdvancedSwitchUitl. It saves the caller's identity and listener in ModuleInfoUtil for
 * the screens to read, and launches AdvancedAuthActivity. clear closes the ID-card and liveness
 * components and broadcasts the finish action that AdvancedAuthBaseActivity listens for. The
 * single shared instance also keeps the dialog text for the launched screen.
 */
package com.mivaro.mobile.epa.advancedauth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthBitmapUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedSwitchUitl;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedAuthHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created single instance; the private constructor keeps other code from creating
     * more.
     */
    public static AdvancedAuthHelper instance = new AdvancedAuthHelper();
    /**
     * Text from the latest doAdvancedRealName call; reset to empty before each launch and then set
     * to the new value.
     */
    protected String dialogStr;

    /**
     * Callback that receives the final AuthResult of a flow.
     */
    public interface INewAdvancedAuth {
        void update(IAdvancedAuth.AuthResult authResult);
    }

    private AdvancedAuthHelper() {
    }

    public void doAdvancedRealName(Context context, String appId, SourceConfig.SourceType sourceType, final String appVersion, String authSourceNo, String dialogStr, CookieStore cookieStore, INewAdvancedAuth listener) {
        if (!PatchProxy.proxy(new Object[]{context, appId, sourceType, appVersion, authSourceNo, dialogStr, cookieStore, listener}, this, changeQuickRedirect, false, 11006, new Class[]{Context.class, String.class, SourceConfig.SourceType.class, String.class, String.class, String.class, CookieStore.class, INewAdvancedAuth.class}, Void.TYPE).isSupported) {
            LogUtils.d("AdvancedAuthHelper", "doAdvancedRealName");
            // On invalid input the listener, if any, gets FAILURE and nothing else happens: there
            // is no switch query, no stored module info and no screen.
            if (context == null || sourceType == null || TextUtils.isEmpty(appVersion)) {
                if (listener != null) {
                    listener.update(IAdvancedAuth.AuthResult.FAILURE);
                }
                return;
            }
            // Request body for the switch query: a one-element array naming the SDK function and
            // its version.
            JSONArray authArray = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                json.put("functionKey", "AdvancedRealName_SDK");
                json.put("functionVersion", "1.0.0");
                authArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The source type is turned into its string and parsed back before the query. The rest
            // of this method uses nothing the callback produces, so the launch below does not
            // depend on the switch reply.
            SwitchProxy.queryModuleSwitchWithVersion(appId, SourceConfig.SourceType.fromString(sourceType.getResult()), appVersion, authArray, context, cookieStore, new SwitchProxy.NewQueryModuleSwitchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callBack(SwitchProxy.QuerySwitchResult result, Map<String, List<ModuleSwitchBean>> map, String errorInfo) {
                    if (!PatchProxy.proxy(new Object[]{result, map, errorInfo}, this, changeQuickRedirect, false, 11008, new Class[]{SwitchProxy.QuerySwitchResult.class, Map.class, String.class}, Void.TYPE).isSupported) {
                        // Only SUCCESS with a non-empty map has an effect: each list in the map is
                        // handed to AdvancedSwitchUitl.setProperties in turn, and every other
                        // result is ignored.
                        switch (result) {
                            default:
                                return;
                            case SUCCESS:
                                if (!map.isEmpty()) {
                                    for (Map.Entry<String, List<ModuleSwitchBean>> entry : map.entrySet()) {
                                        List<ModuleSwitchBean> value = entry.getValue();
                                        AdvancedSwitchUitl.setProperties(value);
                                    }
                                    return;
                                }
                                return;
                        }
                    }
                }
            });
            // This must run before the activity starts, because AdvancedAuthBaseActivity.onCreate
            // reads the listener from ModuleInfoUtil and finishes if it is null.
            ModuleInfoUtil.setModuleInfo(appId, appVersion, ModuleInfoUtil.getTerminalType(context), authSourceNo, sourceType, listener);
            AdvancedAuthBitmapUtil.recycle();
            // When the host app has a different package, the caller's cookie store is handed to
            // the HTTP layer.
            if (!"com.mivaro.mobile.epa".equals(context.getPackageName())) {
                EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
            }
            this.dialogStr = "";
            // A context that is not an Activity has no task to start into, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK, and it is also kept out of the recent-apps list; both
            // branches pass authSourceNo as an extra.
            if (!(context instanceof Activity)) {
                this.dialogStr = dialogStr;
                Intent intent = new Intent(context, AdvancedAuthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("authSourceNo", authSourceNo);
                context.startActivity(intent);
            } else {
                this.dialogStr = dialogStr;
                Intent intent = new Intent(context, AdvancedAuthActivity.class);
                intent.putExtra("authSourceNo", authSourceNo);
                context.startActivity(intent);
            }
        }
    }

    public void clear(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11007, new Class[]{Context.class}, Void.TYPE).isSupported) {
            STIDCardProxy.getInstance().close(context);
            STLiveProxy.getInstance().close(context);
            // Same action as AdvancedAuthBaseActivity.FINISH_RECEIVER; every registered auth
            // screen finishes when it receives this broadcast.
            Intent intent = new Intent("com.mivaro.mobile.epa.advancedauth.ui.Activity.finish");
            intent.setPackage(context.getPackageName());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
