/*
 * Sends the result of a silent liveness check to the server. toOss uploads the best live frame
 * held by STLiveProxy, and sendAuthRequest posts the encrypted parameters and decodes the reply.
 * Both report their outcome through FaceCheckUtil.instance.iLivenessCheck and close the liveness
 * activity. On failure they show a two-button dialog whose retry button calls the same method
 * again with the same arguments. Each request makes a fresh random pass, sends it RSA-encrypted as
 * rpd and keeps it in the listener so FVISSCheckBean can decrypt the reply.
 */
package com.mivaro.mobile.epa.facecheck.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.facecheck.FaceCheckResult;
import com.mivaro.mobile.epa.facecheck.FaceCheckUtil;
import com.mivaro.mobile.epa.facecheck.bean.FVISSCheckBean;
import com.mivaro.mobile.epa.facecheck.util.FaceCheckRequestUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活体检测 SDK 接口业务逻辑处理过渡层
 */
public class FaceCheckPresenter {
    /**
     * Robust hook that PatchProxy consults for this class. Each anonymous class below declares its
     * own, so each one can be redirected separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上传图片
     *
     * @param iossSuccess 上传成功回调
     */
    public void toOss(final OSSUtils.IOSSSuccess iossSuccess) {
        // When PatchProxy reports the call as handled, the patched code has already run, so the
        // method's own body must not run too.
        if (PatchProxy.proxy(new Object[]{iossSuccess}, this, changeQuickRedirect, false, 11859, new Class[]{OSSUtils.IOSSSuccess.class}, Void.TYPE).isSupported) {
            return;
        }
        // One suffix for the one image put in the map below, which is uploaded under the key
        // imageBest.
        List<String> fileNames = new ArrayList<String>();
        fileNames.add(".png");
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("imageBest", STLiveProxy.getInstance().getImagesLive());
        // Success goes straight to iossSuccess; only the failure path is handled here.
        OSSUtils.getInstance().fvissOssUpload(fileNames, files, iossSuccess, new OSSUtils.IFail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 11861, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With the liveness activity gone there is nowhere to show the dialog, so the
                // failure ends here and no result is reported.
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), "上传失败", "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11862, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Giving up reports CANCEL in both branches. The liveness screen is closed
                        // only while its activity still exists.
                        if (!ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        } else {
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        }
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11863, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Retry restarts the whole upload with the same success callback, reading
                        // the image from STLiveProxy again.
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        toOss(iossSuccess);
                    }
                }, false);
            }
        }, null);
    }

    /**
     * 发送网络请求获得认证结果
     *
     * @param imagesLive  最佳人脸图片
     * @param param       请求参数
     * @param requestBase 请求路径
     */
    public void sendAuthRequest(final String imagesLive, final Map<String, String> param, final String requestBase) {
        if (PatchProxy.proxy(new Object[]{imagesLive, param, requestBase}, this, changeQuickRedirect, false, 11860, new Class[]{String.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 添加请求header和参数
        String requestURL = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + requestBase;
        // This changes the caller's map. bestFace is added before serialising, and a retry puts
        // the same value again.
        param.put("bestFace", imagesLive);
        JSONObject params = new JSONObject(param);
        Map<String, String> sendList = new HashMap<String, String>();
        // The production RSA key is chosen only when the network type is PRD.
        boolean isPRd = Environment_Config.mNetType.equals(Environment_Config.NetType.PRD) ? true : false;
        // rnd is the secret for this request only: it is sent RSA-wrapped as rpd, used to encrypt
        // data, and captured by the listener to decrypt the reply. A retry calls this method again
        // and so gets a new rnd.
        final String rnd = EpaEncrypt.createRandomPass();
        try {
            sendList.put("rpd", RSAEncrypt.encryptByFTISPublicKey(rnd, isPRd));
            // The encrypted JSON is URL-encoded in UTF-8 before
            // FaceCheckRequestUtil.paramstoString turns sendList into the request body.
            sendList.put("data", URLEncoder.encode(EpaEncrypt.encrypt(rnd, params.toString()), "UTF-8"));
        } catch (Exception e) {
        }
        NetworkBeanRequest request = new NetworkBeanRequest(Request.Method.POST,
                requestURL, FaceCheckRequestUtil.paramstoString(sendList),
                new Response.Listener<NetworkBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11864, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // If the activity is destroyed, returning here leaves the progress dialog
                        // showing and reports no result.
                        Activity mContext = STLiveProxy.getInstance().getSTSilentActivity();
                        if (ActivityLifeCycleUtil.isActivityDestory(mContext)) {
                            return;
                        }
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // Decrypts with the same rnd this call encrypted with, captured from the
                        // enclosing method.
                        FVISSCheckBean mFVISSCheckBean = new FVISSCheckBean(rnd, response.getResult());
                        // Code 5015 maps to NEEDLOGON, 0000 maps to SUCCESS when a token came
                        // back, and anything else maps to FAILURE. Every branch closes the
                        // liveness screen first. For example, 0000 with an empty token shows a
                        // toast and reports FAILURE.
                        if ("5015".equals(mFVISSCheckBean.getResponseCode())) {
                            STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.NEEDLOGON, "");
                        } else if ("0000".equals(mFVISSCheckBean.getResponseCode())) {
                            STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            if (!TextUtils.isEmpty(mFVISSCheckBean.token)) {
                                FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.SUCCESS, mFVISSCheckBean.token);
                            } else {
                                Toast.makeText(EpaKitsApplication.getInstance(), "token 缺失", Toast.LENGTH_SHORT).show();
                                // The FAILURE detail here is the response object's own code, not
                                // the decoded bean's.
                                FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.FAILURE, response.getResponseCode());
                            }
                        } else {
                            STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.FAILURE, response.getResponseCode());
                        }
                    }
                }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11865, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skips the dialog when the activity is gone, so no result is reported for this
                // error.
                if (ActivityLifeCycleUtil
                        .isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                // The message is VolleyErrorHelper's text for the error. The buttons behave like
                // the ones in the upload failure dialog.
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), VolleyErrorHelper.getMessage(error), "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11866, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        } else {
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        }
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11867, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        // Retries with the same arguments; param still holds bestFace from the
                        // first attempt.
                        sendAuthRequest(imagesLive, param, requestBase);
                    }
                }, false);
                // 隐藏菊花
                ProgressViewDialog.getInstance().dismissProgressDialog();
            }
        });
        // Headers are attached before the request is handed to the shared Volley queue.
        FaceCheckRequestUtil.addRequestHeader(request);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }
}
