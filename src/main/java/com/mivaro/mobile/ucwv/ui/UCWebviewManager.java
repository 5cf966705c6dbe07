/*
 * Starts the UC web view core from the application context and records which core type ends up in
 * use. init builds a SetupTask from chained options and attaches listeners that log the elapsed
 * time of each stage. It then starts the task and turns off two global UCSettings. The flag string
 * chooses the mode: "0" sets SYSTEM_WEBVIEW, and "1" also requests a core update whose callback
 * answers true only on wifi. coreType starts at 2 and is overwritten from WebView.getCoreType()
 * when setup reports success.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Context;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.NetUtils;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCSettings;
import com.uc.webview.export.utility.SetupTask;
import com.uc.webview.export.utility.download.UpdateTask;

import java.util.concurrent.Callable;

/**
 * UC内核管理类
 *
 */
public class UCWebviewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and static, so any reader sees 2 until the success event replaces it; it stays 2 if
     * setup fails or never succeeds.
     */
    public static int coreType = 2;

    /**
     * 初始化UC内核
     *
     * @param context 上下文环境
     * @param apiKey  uc api key
     */
    public static void init(final Context context, String apiKey, String UCCoreFlag) {
        // A static method, so PatchProxy gets null as the target and true for the static flag.
        if (PatchProxy.proxy(new Object[]{context, apiKey, UCCoreFlag}, null, changeQuickRedirect, true, 32258, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("~~~~~~~~~~~~~~~~~", " openUC " + UCCoreFlag);
        }
        // UC's own logging follows the app's log switch.
        UCCore.setPrintLog(SuningLog.logEnabled);
        // Captured before setup, so each event log below reports milliseconds since init began; a
        // load event 800 ms later logs 800.
        final long begin = System.currentTimeMillis();
        // Only the application context is passed, so the task holds no activity. A flag of "0"
        // sets SYSTEM_WEBVIEW to true; any other value, null included, sets it to false.
        SetupTask task = UCCore.setup("CONTEXT", context.getApplicationContext()).setup("MULTI_CORE_TYPE", true)
                .setup("setup_priority", -20).setup("loadPolicy", "SPECIFIED_ONLY").setup("AC", true).setup("VIDEO_AC", true)
                .setup("VERIFY_POLICY", 1073741871)
                .setup("provided_keys", new String[]{apiKey}).setup("init_setup_thread", true)
                .setup("SYSTEM_WEBVIEW", "0".equals(UCCoreFlag));
        // If the update root cannot be resolved, the exception is logged and setup goes on without
        // the dexFilePath option.
        try {
            task.setup("dexFilePath", UpdateTask.getUpdateRoot(context.getApplicationContext()).getAbsolutePath());
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("UCWebviewManager", e);
            }
        }
        // Each stage listener only logs elapsed time and does not touch the task.
        task.onEvent("setup", new ValueCallback<SetupTask>() {
                    @Override
                    public void onReceiveValue(SetupTask value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32266, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (SuningLog.logEnabled) {
                            SuningLog.d("UCCore.init", "UCCore setup U3 dex files finished,用时:" + (System.currentTimeMillis() - begin));
                        }
                    }
                }).onEvent("load", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32265, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.d("UCCore.init", "UCCore load U3 so files finished,用时:" + (System.currentTimeMillis() - begin));
                }
            }
        }).onEvent("init", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32264, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.d("UCCore.init", "UCCore init UCMobilewebkit finished,用时:" + (System.currentTimeMillis() - begin));
                }
            }
        }).onEvent("switch", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32263, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.d("UCCore.init", "UCCore switch to CoreType=U3 finished,用时:" + (System.currentTimeMillis() - begin));
                }
            }
        }).onEvent("pause", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32262, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.i("UCCore.init", "UCCore pause finished,用时:" + (System.currentTimeMillis() - begin));
                }
            }
        }).onEvent("resume", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32261, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.i("UCCore.init", "UCCore resume finished,用时:" + (System.currentTimeMillis() - begin));
                }
            }
        }).onEvent("success", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32260, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The only listener with a side effect: coreType is read from WebView once setup
                // reports success.
                coreType = WebView.getCoreType();
                if (SuningLog.logEnabled) {
                    SuningLog.e("UCCore==type::" + coreType);
                }
            }
        }).onEvent("exception", new ValueCallback<SetupTask>() {
            @Override
            public void onReceiveValue(SetupTask value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32259, new Class[]{SetupTask.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    // An exception event that carries no exception object logs an empty message.
                    SuningLog.e("UCCore.init", "UCCore exception: " + (value.getException() != null ? value.getException().getMessage() : ""));
                }
            }
        });
        // The two UCSettings calls below run right after start is called, without waiting for any
        // setup event.
        task.start();
        UCSettings.setGlobalEnableUCProxy(false);
        UCSettings.setEnableDispatcher(false);
        // Only flag "1" requests the update. The zip address depends on whether
        // SuningUrl.ENVIRONMENT equals "prd", ignoring case; any other value picks the pre-release
        // address.
        if ("1".equals(UCCoreFlag)) {
            String apkUrl = "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? "https://oss.store.example/vfast/vfast_app/libkernelu4_zip_uc_20181102152319.zip" : "https://oss-pre.store.example/vfast/vfast_app/libkernelu4_zip_uc_20181102152319_20181214140632.zip";// 预发
            try {
                // Read once, before update is called. The callback answers from this captured
                // value, so "WIFI" gives true, any other type gives false, and a later change of
                // network is not seen.
                final String netType = NetUtils.getNetType(context);
                UCCore.update(context.getApplicationContext(), apkUrl, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32267, new Class[0], Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return "wifi".equalsIgnoreCase(netType);
                    }
                });
            } catch (Exception e) {
                // A failure while starting the update is only logged, and setup keeps going.
                if (SuningLog.logEnabled) {
                    SuningLog.e("UCWebviewManager init", e);
                }
            }
        }
    }

}
