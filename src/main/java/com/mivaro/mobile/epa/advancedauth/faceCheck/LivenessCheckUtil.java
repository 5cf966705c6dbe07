/*
 * Runs a silent liveness face check and reports its outcome to an ILivenessCheck listener. The
 * public faceCheck records the terminal type and app version and stores the context and listener
 * in fields that later callbacks read. For one source type it first exchanges a random number,
 * then opens the capture screen. Confirmed capture bytes are uploaded under the key imageBest, the
 * returned file path is sent encrypted to the faceIdentity endpoint, and the response code decides
 * between SUCCESS, FAILURE and NEEDLOGON. Upload and network errors instead show a dialog whose
 * buttons close the capture screen or repeat the failed step.
 */
package com.mivaro.mobile.epa.advancedauth.faceCheck;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.net.EpaBeanRequest;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is a shared instance, but the implicit constructor is public, so other instances can
     * exist, each with its own context and listener fields.
     */
    public static LivenessCheckUtil instance = new LivenessCheckUtil();

    /**
     * Set by each faceCheck call that passes the argument checks, and read by the later toasts,
     * close calls and callbacks. A new call replaces it, so any callbacks still pending from an
     * earlier check would use the newer context.
     */
    public Context context;

    /**
     * Replaced on each accepted faceCheck call, like context; it receives the SUCCESS, FAILURE and
     * NEEDLOGON updates of the flow.
     */
    public ILivenessCheck iLivenessCheck;

    /**
     * Returns silently when context is null. Otherwise it picks the source type from the host
     * package name, using OTHER_ANDROID for any other package, takes the version from
     * DeviceInfoUtil, and forwards merchantNo as the channel.
     */
    @Deprecated
    public void faceCheck(String merchantNo, final Context context, final ILivenessCheck iLivenessCheck) {
        if (context == null) {
            return;
        }
        String pkgName = context.getPackageName();
        if ("com.mivaro.mobile.epa".equals(pkgName)) {
            faceCheck(merchantNo, context, SourceConfig.SourceType.EPP_ANDROID, DeviceInfoUtil.getVerName(context), iLivenessCheck);
        } else if ("com.mivaro.mobile.ebuy".equals(pkgName)) {
            faceCheck(merchantNo, context, SourceConfig.SourceType.SN_ANDROID, DeviceInfoUtil.getVerName(context), iLivenessCheck);
        } else {
            faceCheck(merchantNo, context, SourceConfig.SourceType.OTHER_ANDROID, DeviceInfoUtil.getVerName(context), iLivenessCheck);
        }
    }

    public void faceCheck(final String channel, final Context context, SourceConfig.SourceType sourceType, String versionName, final ILivenessCheck iLivenessCheck) {
        if (PatchProxy.proxy(new Object[]{channel, context, sourceType, versionName, iLivenessCheck}, this, changeQuickRedirect, false, 10871, new Class[]{String.class, Context.class, SourceConfig.SourceType.class, String.class, ILivenessCheck.class}, Void.TYPE).isSupported) {
            return;
        }
        // These two setters run before the argument checks, so even a call that returns early
        // because of an empty channel still changes the module-wide terminal type and version.
        ModuleInfoUtil.setmTerminalType(sourceType.getResult());
        ModuleInfoUtil.setmAppVersion(versionName);
        // An empty or null channel, a null context or a null listener ends the call without any
        // callback.
        if (TextUtils.isEmpty(channel) || context == null || iLivenessCheck == null) {
            return;
        }

        this.context = context;
        this.iLivenessCheck = iLivenessCheck;

        // Only SN_ANDROID needs a successful random-number exchange before capture; every other
        // source type goes straight to toST.
        if (SourceConfig.SourceType.SN_ANDROID == sourceType) {
            // 需要先兑换随机数
            ExchangeRmdNumUtil.exchangeRmdNum("120000", ExchangeRmdNumUtil.SourceType.SN_ANDROID, versionName, "", context, null, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface exchangeRmdNumInterface, String respMsg) {
                    if (PatchProxy.proxy(new Object[]{result, exchangeRmdNumInterface, respMsg}, this, changeQuickRedirect, false, 10875, new Class[]{ExchangeRmdNumUtil.ExchangeRmdNumResult.class, ExchangeRmdNumInterface.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On FAIL the server message is passed through as the update text; a result
                    // outside these cases produces no listener update.
                    switch (result) {
                        case SUCCESS:// 兑换成功
                            toST(channel);
                            break;
                        case FAIL:// 兑换失败，
                            iLivenessCheck.update(LivenessCheckResult.FAILURE, respMsg);
                            break;
                        case NEED_LOGON:// 兑换需要登录,重新登录
                            iLivenessCheck.update(LivenessCheckResult.NEEDLOGON, "");
                            break;
                    }
                }
            });
        } else {
            toST(channel);
        }
    }

    private void toST(final String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 10872, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the capture screen with the stored context. The confirm callback is the only hook
        // implemented here, so every later step starts from it.
        STLiveProxy.getInstance().toSTLive(context, new ISTLive() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10876, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Most callbacks in this class stop when the capture activity is destroyed,
                // because their dialogs and progress view are attached to that activity.
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                // Without image bytes there is nothing to upload, so the user sees a toast and
                // capture is retried through STLiveProxy.
                if (STLiveProxy.getInstance().getImagesLive() == null) {
                    Toast.makeText(context, "拍摄数据为空，请重试。", Toast.LENGTH_SHORT).show();
                    STLiveProxy.getInstance().retry();
                } else {
                    // The progress view stays up through the upload and the auth request; within
                    // this class it is dismissed only in the handlers of sendAuthRequest.
                    ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                    toOss(channel);
                }
            }
        });
    }

    private void toOss(final String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 10873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is one extension and one byte entry. The key imageBest is reused to read the
        // uploaded path back from the success map, so it must match in both places.
        List<String> fileExt = new ArrayList<>();
        fileExt.add(".png");
        Map<String, byte[]> bytes = new HashMap<>();
        bytes.put("imageBest", STLiveProxy.getInstance().getImagesLive());

        OSSUtils.getInstance().getAndUploadFTPGS(channel, fileExt, bytes, new OSSUtils.IOSSSuccess() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(Map<String, String> files) {
                if (PatchProxy.proxy(new Object[]{files}, this, changeQuickRedirect, false, 10877, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                // If the returned map has no imageBest entry, the path is null, and it is still
                // sent.
                sendAuthRequest(channel, files.get("imageBest"));
            }

        }, new OSSUtils.IFail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 10878, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                // The give-up button closes the capture screen without a listener update. The
                // try-again button shows the progress view and repeats the whole upload,
                // re-reading the current capture bytes.
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), "上传失败", "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10879, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            return;
                        }
                        STLiveProxy.getInstance().close(context);
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10880, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        toOss(channel);
                    }
                }, false);
            }
        });
    }

    private void sendAuthRequest(final String channel, final String path) {
        if (PatchProxy.proxy(new Object[]{channel, path}, this, changeQuickRedirect, false, 10874, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The query value is the PBE-encrypted JSON holding channelCode set to the channel,
        // imageBest set to the uploaded path, and oss set to "2", appended directly after data=.
        String url = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "faceIdentity/faceIdentity.do?data=";
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("channelCode", channel);
        map.put("imageBest", path);
        map.put("oss", "2");
        JSONObject object = new JSONObject(map);
        url += EPAEncryptProxy.pbeLocalEncrypt(object.toString());

        // The response is handled as a BasicBean, so its code comes from whichever of
        // responseCode, errorCode or ResponseCode was parsed last.
        EpaBeanRequest workFaceRequest = new EpaBeanRequest(url, null, new Response.Listener<BasicBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BasicBean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10881, new Class[]{BasicBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = STLiveProxy.getInstance().getSTSilentActivity();
                // On a destroyed activity nothing further happens: no dismissal, no close and no
                // listener update.
                if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // Codes are compared as strings: 5015 maps to NEEDLOGON and 0000 to the success
                // path. Any other code, including null from a response with no code key, closes
                // the screen and reports FAILURE with that code as the text.
                if ("5015".equals(response.getResponseCode())) {
                    STLiveProxy.getInstance().close(context);
                    iLivenessCheck.update(LivenessCheckResult.NEEDLOGON, "");
                } else if ("0000".equals(response.getResponseCode())) {
                    STLiveProxy.getInstance().close(context);

                    try {
                        // The raw response JSON is read because BasicBean parses no
                        // ocrFaceValidateId field.
                        JSONObject json = response.getJSONObjectData();

                        // Without ocrFaceValidateId a toast appears and the listener gets a
                        // failure update. A JSONException is only printed.
                        if (json.has("ocrFaceValidateId")) {
                            String extData = json.getString("ocrFaceValidateId");
                            iLivenessCheck.update(LivenessCheckResult.SUCCESS, extData);
                        } else {
                            Toast.makeText(context, "ocrFaceValidateId 缺失", Toast.LENGTH_SHORT).show();
                            iLivenessCheck.update(LivenessCheckResult.FAILURE, "ocrFaceValidateId 缺失");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    STLiveProxy.getInstance().close(context);
                    iLivenessCheck.update(LivenessCheckResult.FAILURE, response.getResponseCode());
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10882, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                // Shows Volley's message for the error. The give-up button closes the screen with
                // no listener update, and the try-again button resends the same channel and path
                // without uploading again.
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), VolleyErrorHelper.getMessage(error), "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10883, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            return;
                        }
                        STLiveProxy.getInstance().close(context);
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10884, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        sendAuthRequest(channel, path);
                    }
                }, false);
                // The progress view from the earlier step is dismissed only after the dialog is
                // requested; the retry button shows it again before resending.
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        });
        // The request starts here, and its results arrive only through the two listeners above.
        VolleyRequestController.getInstance().addToRequestQueue(workFaceRequest);
    }


}
