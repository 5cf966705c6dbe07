/*
 * Hosts the page-facing browser callbacks for one owning web view, built on a statistics-aware
 * chrome client base class. It turns JavaScript alert, confirm and prompt calls and geolocation
 * requests into native dialogs. It feeds load progress and page titles back to the owning web
 * view. It also runs the page's file-upload flow: a chooser entry point stores the page's
 * callback, permission checks lead to a picture dialog, the chosen action starts a camera, gallery
 * or video activity, and any cancel, denial or failure delivers null to the stored callback. Every
 * method first asks PatchProxy whether changeQuickRedirect supplies a replacement for that method;
 * if it does, the replacement's result is returned and the body is skipped.
 */
package com.mivaro.mobile.ucwv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.ucwv.view.SelectPictureDialog;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.tools.JSUCWebChromeClient;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Class SNWebChromeClient controls stuff not about rendering,
 */
public class SNWebChromeClient extends JSUCWebChromeClient {
    /**
     * Hook consulted by every PatchProxy guard in this class, including those in the anonymous
     * listeners; while the guard finds no replacement, the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "SNWebChromeClient";
    /**
     * Evaluated once at construction from the external storage root, and it ends with a separator
     * so a file name can be joined straight onto it; camera photos are written into this folder.
     */
    private String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
    /**
     * Starts false, so alerts are confirmed silently until setJSAlertEnable(true) is called.
     */
    private boolean jsAlertEnable = false;
    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is set when the chooser
     * opens and stays until clearValueCallBack or destoryValueCallBack runs.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris; it is held and
     * released the same way as mUploadMessage.
     */
    private ValueCallback<Uri[]> mValueCallbackHigh;

    /**
     * Name of the last camera photo, set only when the camera button starts a capture and exposed
     * through getFileName; it is empty until then.
     */
    private String fileName = "";
    private SuningWebView mWebview;

    private Context mContext;

    /**
     * Remembers whether the current chooser asked for video, so that onRequestPermissionsResult
     * can reopen the dialog in the same mode after the system permission prompt returns.
     */
    private boolean mIsRecordMode = false;


    /**
     * The context is used for dialogs, views and permission checks, and it is cast to Activity to
     * start activities and to request permissions, so it has to be an Activity for the upload flow
     * to work.
     */
    public SNWebChromeClient(Context context, SuningWebView webview) {
        super();
        mWebview = webview;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Sets whether JS alerts are shown as a dialog.
     *
     * @param set alert dialog visble setting
     */
    public void setJSAlertEnable(boolean set) {
        jsAlertEnable = set;
    }

    /**
     * Returns true on every path, so the engine always waits for this JsResult; the result is
     * resolved either at once or by the dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 31977, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 31977, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        }
        // When alerts are enabled, a cancelable dialog resolves the result with OK (confirm), with
        // an outside tap or cancel (cancel) or with Back (confirm).
        if (jsAlertEnable) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
            dlg.setMessage(message);
            dlg.setTitle("Alert");
            dlg.setCancelable(true);
            dlg.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32002, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32002, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            result.confirm();
                        }
                    });
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 32003, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 32003, new Class[]{DialogInterface.class}, Void.TYPE);
                        return;
                    }
                    result.cancel();
                }
            });
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 32004, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 32004, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    }
                    // Back confirms the alert and dismisses the dialog without cancelling it.
                    // Every other key is consumed and does nothing.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        result.confirm();
                        dialog.dismiss();
                        return true;
                    }
                    return true;
                }
            });
            dlg.show();

            return true;
        }
        // When alerts are disabled, the alert is confirmed straight away, so the script continues
        // without any UI.
        result.confirm();
        return true;
    }

    /**
     * Always shows a dialog and returns true; OK confirms, and the Cancel button, a dialog cancel
     * or Back all resolve the JsResult with cancel.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 31978, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 31978, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
        dlg.setMessage(message);
        dlg.setTitle("Confirm");
        dlg.setCancelable(true);
        dlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32005, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32005, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        result.confirm();
                    }
                });
        dlg.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        result.cancel();
                    }
                });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 32007, new Class[]{DialogInterface.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 32007, new Class[]{DialogInterface.class}, Void.TYPE);
                    return;
                }
                result.cancel();

            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 32008, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 32008, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                }
                // Back cancels the confirm and dismisses the dialog without cancelling it again.
                // Every other key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    result.cancel();
                    dialog.dismiss();
                    return true;
                }
                return true;
            }
        });
        dlg.show();
        return true;
    }

    /**
     * Tries four handlers in order and returns true on every path. The first is the bridge, then
     * the statistics SDK, then the base class. After those, it confirms the default if the
     * statistics service is not running, and otherwise it shows an input dialog.
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 31979, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 31979, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        }
        if (SuningLog.logEnabled) {
            SuningLog.d("sn_webview", " onJsPrompt \n origin = " + url + "\n message = " + message + "\n defaultValue = " + defaultValue);
        }
        // The bridge gets the first chance; a non-null return is the value the script receives,
        // and null means the bridge did not handle this prompt.
        String handledRet = mWebview.bridge.promptOnJsPrompt(url, message, defaultValue);
        if (SuningLog.logEnabled) {
            SuningLog.d("sn_webview", " onJsPrompt handledRet = " + handledRet);
        }
        if (handledRet != null) {
            result.confirm(handledRet);
        } else {
            // let the statistics SDK handle its own prompts
            if (StatisticsProcessor.onSDkJSPromt(message, defaultValue)) {
                if (SuningLog.logEnabled) {
                    SuningLog.d("sn_webview", " onJsPrompt StatisticsProcessor ");
                }
                // The statistics SDK handled the prompt, so the script gets back its own default
                // value unchanged.
                result.confirm(defaultValue);
                return true;
            }

            // The base class may take the prompt itself; when it returns true it is responsible
            // for resolving the result.
            if (super.onJsPrompt(view, url, message, defaultValue, result)) {
                if (SuningLog.logEnabled) {
                    SuningLog.d("sn_webview", " onJsPrompt super onJsPrompt ");
                }
                return true;
            }
            // Before the statistics service is initialised, unclaimed prompts are answered with
            // the default value instead of being shown to the user.
            if (!StatisticsProcessor.mStatisticsServiceIsInited()) {
                if (SuningLog.logEnabled) {
                    SuningLog.d("sn_webview", " sa is not init ");
                }
                result.confirm(defaultValue);
                return true;
            }
            if (SuningLog.logEnabled) {
                SuningLog.d("sn_webview", " onJsPrompt show prompt dialog ");
            }
            AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
            dlg.setMessage(message);
            final EditText input = new EditText(mContext);
            // A null default leaves the input field empty rather than showing the text "null".
            if (defaultValue != null) {
                input.setText(defaultValue);
            }
            dlg.setView(input);
            // Not cancelable, so only OK or Cancel can close it, and one of them always resolves
            // the JsPromptResult.
            dlg.setCancelable(false);
            dlg.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32009, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32009, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // The text is read when OK is pressed, so the script receives whatever
                            // the user typed, including an empty string.
                            String usertext = input.getText().toString();
                            result.confirm(usertext);
                        }
                    });
            dlg.setNegativeButton(android.R.string.cancel,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32000, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 32000, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            result.cancel();
                        }
                    });
            dlg.show();
        }
        return true;
    }

    /**
     * Logs the source, line and text only when logging is on and the message is not null; the
     * return value always comes from the base class.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 31980, new Class[]{ConsoleMessage.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 31980, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        }
        if (message.message() != null && SuningLog.logEnabled)
            SuningLog.d(TAG, String.format("%s: Line %d : %s",
                    message.sourceId(), message.lineNumber(),
                    message.message()));
        return super.onConsoleMessage(message);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
                                                         GeolocationPermissions.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{origin, callback}, this, changeQuickRedirect, false, 31981, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{origin, callback}, this, changeQuickRedirect, false, 31981, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE);
            return;
        }
        // The base class is called first, and then a dialog asks the user; the callback is invoked
        // once for whichever of OK, Cancel or dialog cancel happens.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
        dlg.setTitle("Location");
        dlg.setMessage(requestOrigin + " wants to use your location");
        dlg.setCancelable(true);
        dlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument false asks that the decision not be retained, so the
                        // same origin is asked again next time.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                });
        dlg.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                permissionCallback.invoke(requestOrigin, false, false);
            }
        });
        dlg.show();
    }

    /**
     * Loading view shown while video buffers; it is built lazily and reused after that.
     */
    private View mVideoProgressView;

    /**
     * Forwards progress to the base class and then, if enabled, fires a one-time early completion
     * once progress reaches 80.
     */
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 31982, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 31982, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onProgressChanged(view, newProgress);
        // After the owning web view is destroyed, late progress callbacks must not touch its
        // state.
        if (mWebview.hasDestroyed()) {
            return;
        }

        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onProgressChanged ===" + newProgress);
        }
        if (mWebview.enableFinishWhen80Percent) {
            // is80FinishedOnce makes this fire once; for example, progress of 10, 50, 85 and 100
            // fires only at 85, because the flag is already true when 100 arrives.
            if (newProgress >= 80 && !mWebview.is80FinishedOnce) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("sn_webview", "onProgressChanged >>>>");
                }
                mWebview.is80FinishedOnce = true;
                // Marks the page as loaded with the web view client and runs the after-load hook
                // with the current URL, ahead of the real page-finished event.
                mWebview.getSNWebViewClient().setLoadedOneFinish(true);
                mWebview.onAfterPageLoad(view, mWebview.getUrl());
                // A title that has already arrived through onReceivedTitle is kept; the fallback
                // below is used only when none has been received.
                if (!mWebview.isFreshedTitle) {
                    String webTitle = mWebview.getTitle();
                    if (webTitle == null || webTitle.toLowerCase().startsWith("http://")
                            || webTitle.toLowerCase().startsWith("https://")) {
                        webTitle = "";
                    }
                    mWebview.handleTitle(webTitle);
                }
            }
        }
    }

    /**
     * Empty or null titles are ignored. Any other title is shown and marks the title as fresh,
     * which stops the 80 percent fallback from overwriting it.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, 31983, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, 31983, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onReceivedTitle==" + title);
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mWebview.handleTitle(title);
        mWebview.isFreshedTitle = true;

    }

    /**
     * Full-screen content, such as video, is shown and hidden entirely by the owning web view.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback viewCallback) {
        if (PatchProxy.isSupport(new Object[]{view, viewCallback}, this, changeQuickRedirect, false, 31984, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, viewCallback}, this, changeQuickRedirect, false, 31984, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
            return;
        }
        mWebview.showCustomView(view, viewCallback);
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31985, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31985, new Class[0], Void.TYPE);
            return;
        }
        mWebview.hideCustomView();
    }

    /**
     * The progress view is built on the first call and the same instance is returned on every
     * later call.
     */
    @Override
    public View getVideoLoadingProgressView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31986, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31986, new Class[0], View.class);
        }
        if (mVideoProgressView == null) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            // It uses RelativeLayout parameters centred in the parent, with the spinner centred
            // inside a vertical LinearLayout that wraps its content.
            android.widget.RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(rllp);

            ProgressBar progressBar = new ProgressBar(mContext);
            android.widget.LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lllp.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(lllp);

            ll.addView(progressBar);

            return mVideoProgressView = ll;
        }
        return mVideoProgressView;
    }

    /**
     * Held for callers; nothing in this class reads it.
     */
    private SNPluginInterface pluginInterface;

    public void setSNpluginInterface(SNPluginInterface snpluginInterface) {
        pluginInterface = snpluginInterface;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (PatchProxy.isSupport(new Object[]{valueCallback}, this, changeQuickRedirect, false, 31987, new Class[]{ValueCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueCallback}, this, changeQuickRedirect, false, 31987, new Class[]{ValueCallback.class}, Void.TYPE);
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "openFileChooser  1");
        }
        openFileChooser(valueCallback, "*/*");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (PatchProxy.isSupport(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 31988, new Class[]{ValueCallback.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueCallback, acceptType}, this, changeQuickRedirect, false, 31988, new Class[]{ValueCallback.class, String.class}, Void.TYPE);
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "openFileChooser 2 acceptType==" + acceptType);
        }
        // A null capture is passed, and the three-argument version does not read capture at all.
        openFileChooser(valueCallback, acceptType, null);
    }

    /**
     * Every single-Uri chooser path ends here: it stores the callback, then works out whether the
     * page asked for video and starts the permission and dialog flow.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        if (PatchProxy.isSupport(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 31989, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, 31989, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "openFileChooser 3 acceptType==" + acceptType);
        }
        setUploadMessage(valueCallback);
        // Wraps the single accept type in an array, so the same check as onShowFileChooser can be
        // used.
        String[] acceptTypes = {acceptType};
        mIsRecordMode = isRecordMode(acceptTypes);
        setImge(mIsRecordMode);
    }

    /**
     * Array-callback chooser entry point. It stores the callback, derives the video mode from the
     * accept types and starts the same permission and dialog flow as the single-Uri path.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (PatchProxy.isSupport(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 31990, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webView, valueCallback, fileChooserParams}, this, changeQuickRedirect, false, 31990, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onShowFileChooser");
            SuningLog.e(TAG, "onShowFileChooser:: acceptType==" + fileChooserParams.getAcceptTypes());
        }
        mValueCallbackHigh = valueCallback;
        mIsRecordMode = isRecordMode(fileChooserParams.getAcceptTypes());
        setImge(mIsRecordMode);
        // Returning true promises that the callback will be resolved later, either with the
        // activity result or with null from clearValueCallBack.
        return true;
    }

    /**
     * Uses the bundled poster image; if decoding throws, it falls back to the base class poster.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31991, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31991, new Class[0], Bitmap.class);
        }
        try {
            return BitmapFactory.decodeResource(mContext
                        .getApplicationContext().getResources(),
                    R.drawable.img_ucwv_video_default_poster);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Only sets the reference; it neither resolves nor clears a callback that was already there.
     */
    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }

    /**
     * Lets the code that receives the activity result reach the pending single-Uri callback.
     */
    public ValueCallback<Uri> getValueCallback() {

        return mUploadMessage;
    }

    public ValueCallback<Uri[]> getValueCallbackHigh() {

        return mValueCallbackHigh;
    }

    /**
     * Delivers null to each pending callback and then drops it, which lets the page know the
     * selection ended with nothing chosen. It is used on dialog cancel, permission denial, a
     * missing SD card and a camera failure.
     */
    public void clearValueCallBack() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31992, new Class[0], Void.TYPE);
            return;
        }
        if (mUploadMessage != null) {

            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mValueCallbackHigh != null) {

            mValueCallbackHigh.onReceiveValue(null);
            mValueCallbackHigh = null;
        }

    }

    /**
     * Drops both callback references without calling them.
     */
    public void destoryValueCallBack() {
        if (mUploadMessage != null) {
            mUploadMessage = null;

        }
        if (mValueCallbackHigh != null) {
            mValueCallbackHigh = null;
        }
    }

    /**
     * A single picture dialog, created on first use and reused for every later chooser request.
     */
    private SelectPictureDialog mUpdatePicDialog;

    /**
     * Creates the dialog on first use, wiring the button listener and a cancel listener that
     * resolves the pending callbacks with null. It shows the dialog and then applies the photo or
     * video mode.
     */
    private void updateMyHeaderImage(boolean mIsRecordMode) {
        if (PatchProxy.isSupport(new Object[]{mIsRecordMode}, this, changeQuickRedirect, false, 31993, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mIsRecordMode}, this, changeQuickRedirect, false, 31993, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (mUpdatePicDialog == null) {
            mUpdatePicDialog = new SelectPictureDialog(getContext(), mUpdateHeaderImageListener);
            mUpdatePicDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 32001, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 32001, new Class[]{DialogInterface.class}, Void.TYPE);
                        return;
                    }
                    clearValueCallBack();
                }
            });
        }
        // The mode is set after show on every call, so a reused dialog reflects the latest
        // request.
        mUpdatePicDialog.show();
        mUpdatePicDialog.setMode(mIsRecordMode);
    }

    // 用来创建文件夹
    private File creatSDDir(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 31994, new Class[]{String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 31994, new Class[]{String.class}, File.class);
        }
        // mkdir creates only the last path element; a directory that already exists is left as it
        // is.
        File dir = new File(path);
        dir.mkdir();
        return dir;
    }

    /**
     * Handles the picture dialog's buttons. Camera, gallery and video each start an activity with
     * their own request code. Any other view closes the dialog and resolves the callbacks with
     * null.
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 31999, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 31999, new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    // The camera path needs mounted external storage for the output file;
                    // otherwise the user gets a toast and the callbacks are resolved with null.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        creatSDDir(dirPath);
                        // The name is a fourteen-digit local timestamp plus ".jpg", so captures
                        // taken within the same second share a name.
                        fileName = sdf.format(new Date()) + ".jpg";
                        Intent intent_take = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        //判断系统的版本是否大于等于7.0
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uriForFile = FileProvider.getUriForFile(mContext, PluginExposeManager.newInstance().getAppFileProvider(),
                                    new File(dirPath, fileName));
                            intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uriForFile);
                            intent_take.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent_take.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            // On earlier versions a plain file URI to the same path is enough.
                            intent_take.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(dirPath, fileName)));
                        }
                        ((Activity) getContext()).startActivityForResult(
                                intent_take,
                                1015);
                    } else {
                        SuningToaster.showMessage(getContext(),
                                R.string.insert_sdcard);
                        clearValueCallBack();
                    }
                } catch (Exception e) {
                    // Any failure while preparing or starting the capture, such as no camera app,
                    // shows a toast and resolves the callbacks with null.
                    SuningToaster.showMessage(getContext(), R.string.camera_is_not_available);
                    clearValueCallBack();
                }
                // The dialog is dismissed after the camera attempt whether it succeeded or failed.
                mUpdatePicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                // The gallery path asks for any openable image, with result code 1014; no output
                // file is involved.
                Intent intent_choosesystem = new Intent(
                        Intent.ACTION_GET_CONTENT);
                intent_choosesystem.addCategory(Intent.CATEGORY_OPENABLE);
                intent_choosesystem.setType("image/*");
                ((Activity) getContext()).startActivityForResult(
                        intent_choosesystem,
                        1014);
                mUpdatePicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_video_record) {
                try {
                    // The video path starts a capture with result code 1017; if that throws, the
                    // error is only logged and the dialog stays open.
                    Intent intent_take = new Intent(
                            MediaStore.ACTION_VIDEO_CAPTURE);
                    ((Activity) getContext()).startActivityForResult(
                            intent_take,
                            1017);
                    mUpdatePicDialog.dismiss();
                } catch (Exception e) {
                    SuningLog.e(e.getMessage());
                }
            } else {
                // Any other view, such as a cancel button, closes the dialog and resolves the
                // callbacks with null, but only while the dialog is still showing.
                if (mUpdatePicDialog.isShowing()) {
                    mUpdatePicDialog.dismiss();
                    clearValueCallBack();
                }
            }
        }
    };

    /**
     * The dialog opens at once when permissions are present; otherwise only the missing
     * permissions are requested, and onRequestPermissionsResult continues the flow.
     */
    private void setImge(boolean isVideoMode) {

        if (PatchProxy.isSupport(new Object[]{isVideoMode}, this, changeQuickRedirect, false, 31995, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isVideoMode}, this, changeQuickRedirect, false, 31995, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        try {
            //判断系统的版本是否大于等于6.0,是否拥有权限
            if (hasPermission()) {
                updateMyHeaderImage(isVideoMode);
            } else {
                // Both missing leads to request 1001 for storage and camera, storage alone missing
                // leads to 1002, and camera alone missing leads to 1003.
                if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 未获得存储卡读写权限  /  未获得相机权限,申请读写SD卡权限,申请相机权限
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) mContext,
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CAMERA},
                                    1001);
                } else if (ActivityCompat
                        .checkSelfPermission(
                                mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) mContext,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1002);
                } else if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) mContext,
                                    new String[]{"android.permission.CAMERA"},
                                    1003);
                } else {
                    // Reached only if both permissions are granted between the hasPermission check
                    // and this point.
                    updateMyHeaderImage(isVideoMode);
                }
            }
        } catch (Exception e) {
            // The cast to Activity and the permission calls can throw; the user is then shown a
            // toast, and the pending callback is left as it is.
            SuningToaster.showMessage(mContext, "请打开相机或存储权限");
        }
    }


    /**
     * Releases the context; the dialog, permission and activity methods use it afterwards without
     * a check.
     */
    public void destroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * 判断是否是视频录制
     *
     * @param acceptTypes 文件类型数组
     * @return 是  true ; 不是 false
     */
    private boolean isRecordMode(String[] acceptTypes) {
        if (PatchProxy.isSupport(new Object[]{acceptTypes}, this, changeQuickRedirect, false, 31996, new Class[]{String[].class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{acceptTypes}, this, changeQuickRedirect, false, 31996, new Class[]{String[].class}, Boolean.TYPE);
        }
        boolean isVideo = false;
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                if ("video/*".equals(acceptType)) {
                    isVideo = true;
                    break;
                }
            }
        }
        return isVideo;
    }

    /**
     * 是否有存储卡和照相机权限
     *
     * @return 有 true; 没有 false
     */
    private boolean hasPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31997, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31997, new Class[0], Boolean.TYPE);
        }
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        boolean hasPermisson = true;
        //判断系统的版本是否大于等于6.0,是否拥有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True only when both storage and camera are granted; one missing permission is enough
            // to return false.
            if (ActivityCompat
                    .checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermisson = true;
            } else {
                hasPermisson = false;
            }
        }
        return hasPermisson;
    }

    /**
     * 申请权限后返回的调用
     *
     * @param requestCode  请求码 : 1001 存储卡和照相机权限, 1002 存储卡权限, 1003 照相机权限
     * @param permissions  申请的权限
     * @param grantResults 回调的结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 31998, new Class[]{int.class, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 31998, new Class[]{int.class, String[].class, int[].class}, Void.TYPE);
            return;
        }
        // Each code expects a given number of results, all of them granted; any other outcome,
        // including an empty array from an interrupted request, resolves the callbacks with null
        // and shows a tip. Unknown codes are ignored.
        if (requestCode == 1001) {
            // Request 1001 asked for two permissions, so it needs exactly two grants in that
            // order; for example [granted, denied] goes to the else branch.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Reopens the dialog in the mode that was saved when the chooser opened.
                updateMyHeaderImage(mIsRecordMode);
            } else {
                clearValueCallBack();
                SuningToaster.showMessage(mContext, R.string.ucwv_permisson_camer_shoot);
            }
        } else if (requestCode == 1002) {
            // Request 1002 asked only for storage, so a single granted entry is needed.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateMyHeaderImage(mIsRecordMode);
            } else {
                clearValueCallBack();
                SuningToaster.showMessage(mContext, R.string.ucwv_permisson_storage_tip);
            }
        } else if (requestCode == 1003) {
            // Request 1003 asked only for the camera, and it is checked the same way as 1002.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateMyHeaderImage(mIsRecordMode);
            } else {
                clearValueCallBack();
                SuningToaster.showMessage(mContext, R.string.ucwv_permisson_camer_tip);
            }
        }
    }

}
