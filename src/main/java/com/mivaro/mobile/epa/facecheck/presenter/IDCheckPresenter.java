/*
 * Sends the result of an ID card check to the server. toOss uploads the front and back card images
 * held by STIDCardProxy, and sendAuthRequest posts their object IDs with the caller's parameters,
 * encrypted under a fresh random pass. FVISSCheckBean decodes the reply with that same pass. The
 * reply is mapped to a FaceCheckResult for FaceCheckUtil.instance.iLivenessCheck, and the card
 * activity is closed. Failures show a give-up or retry dialog, and retry repeats the same call.
 * FRONT_ID and BACK_ID name both the uploaded files and the request fields, which ties the two
 * steps together.
 */
package com.mivaro.mobile.epa.facecheck.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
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

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc idcard 接口调用逻辑
 */
public class IDCheckPresenter {

    /**
     * Robust hook checked by PatchProxy at the start of every method here. Anonymous classes carry
     * their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key for the front image in the upload map, and for its object ID in both maps passed to
     * sendAuthRequest.
     */
    final String FRONT_ID = "frontObjectId";
    final String BACK_ID = "backObjectId";

    /**
     * 上传图片
     *
     * @param iossSuccess 上传成功回调
     */
    public void toOss(final OSSUtils.IOSSSuccess iossSuccess) {
        // If PatchProxy says a patch handled the call, the method's own body is skipped.
        if (PatchProxy.proxy(new Object[]{iossSuccess}, this, changeQuickRedirect, false, 11868, new Class[]{OSSUtils.IOSSSuccess.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two suffixes for the two images put in the map below.
        List<String> fileNames = new ArrayList<String>();
        fileNames.add(".png");
        fileNames.add(".png");
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // Both bitmaps pass through getBytesByBitmap. A null image throws a NullPointerException
        // there, before any upload starts.
        files.put(FRONT_ID, getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage()));
        files.put(BACK_ID, getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage()));
        OSSUtils.getInstance().fvissOssUpload(fileNames, files, iossSuccess, new OSSUtils.IFail() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String errorMessage) {
                if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 11871, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With the card activity gone the dialog cannot be shown, so the failure ends here
                // with no result reported.
                if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                    return;
                }
                CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), "上传失败", "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11872, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Giving up reports CANCEL either way. The card screen is closed only
                        // while its activity is alive.
                        if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        } else {
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        }
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11873, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Retry reads both images from STIDCardProxy again and uploads them with
                        // the same success callback.
                        ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                        toOss(iossSuccess);
                    }
                }, false);
            }

        }, null);
    }

    /**
     * 发送网络请求获得认证结果
     */
    public void sendAuthRequest(final Map<String, String> agrsMap, final Map<String, String> param, final String requestBase) {
        // A patch that handles this call replaces the whole request flow below.
        if (PatchProxy.proxy(new Object[]{agrsMap, param, requestBase}, this, changeQuickRedirect, false, 11869, new Class[]{Map.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // These are aliases of the caller's maps, not copies, so the puts below change the
        // caller's param map too.
        final Map<String, String> args = agrsMap;
        final Map<String, String> params = param;
        // 添加请求header和参数
        String requestURL = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + requestBase;
        // Copies the front and back object IDs from args into the fields that are serialised and
        // sent.
        params.put(FRONT_ID, args.get(FRONT_ID));
        params.put(BACK_ID, args.get(BACK_ID));
        JSONObject fparams = new JSONObject(params);
        Map<String, String> sendList = new HashMap<String, String>();
        // The production RSA key is used only when the network type is PRD.
        boolean isPRd = Environment_Config.mNetType.equals(Environment_Config.NetType.PRD) ? true : false;
        // The secret for this request only: it is sent RSA-wrapped as rpd, encrypts data, and is
        // captured by the listener to decrypt the reply. A retry calls this method again and gets
        // a new one.
        final String rnd = EpaEncrypt.createRandomPass();
        try {
            sendList.put("rpd", RSAEncrypt.encryptByFTISPublicKey(rnd, isPRd));
            // The encrypted JSON is URL-encoded in UTF-8 before paramstoString builds the body
            // from sendList.
            sendList.put("data", URLEncoder.encode(EpaEncrypt.encrypt(rnd, fparams.toString()), "UTF-8"));
        } catch (Exception e) {
        }

        NetworkBeanRequest request = new NetworkBeanRequest(Request.Method.POST,
                requestURL, FaceCheckRequestUtil.paramstoString(sendList),
                new Response.Listener<NetworkBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(NetworkBean response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11874, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A destroyed card activity ends handling here: the progress dialog stays
                        // up and no result is reported.
                        Activity mContext = STIDCardProxy.getInstance().getSTIDActivity();
                        if (ActivityLifeCycleUtil.isActivityDestory(mContext)) {
                            return;
                        }
                        ProgressViewDialog.getInstance().dismissProgressDialog();
                        // Decoded with the rnd captured from this call, the same one that
                        // encrypted the request.
                        FVISSCheckBean mFVISSCheckBean = new FVISSCheckBean(rnd, response.getResult());
                        // 5015 maps to NEEDLOGON; 0000 maps to SUCCESS with the token, or to
                        // FAILURE plus a toast when the token is empty; any other code maps to
                        // FAILURE. Each branch closes the card screen before reporting.
                        if ("5015".equals(mFVISSCheckBean.getResponseCode())) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.NEEDLOGON, "");
                        } else if ("0000".equals(mFVISSCheckBean.getResponseCode())) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            if (!TextUtils.isEmpty(mFVISSCheckBean.token)) {
                                FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.SUCCESS, mFVISSCheckBean.token);
                            } else {
                                Toast.makeText(EpaKitsApplication.getInstance(), "token 缺失", Toast.LENGTH_SHORT).show();
                                // The FAILURE detail here is the decoded bean's code, which on
                                // this branch is 0000.
                                FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.FAILURE, mFVISSCheckBean.getResponseCode());
                            }
                        } else {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            // For an unknown code such as 9999, the caller receives FAILURE with
                            // 9999 as its detail.
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.FAILURE, mFVISSCheckBean.getResponseCode());
                        }
                    }
                }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11875, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No dialog and no result if the card activity is already destroyed.
                if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                    return;
                }
                // Shows VolleyErrorHelper's message for the error, with the same give-up and retry
                // buttons as the upload failure.
                CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), VolleyErrorHelper.getMessage(error), "放弃", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11876, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        } else {
                            FaceCheckUtil.instance.iLivenessCheck.update(FaceCheckResult.CANCEL, "");
                        }
                    }
                }, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11877, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                        // Resends with the same two maps. The object IDs are copied again
                        // unchanged, and a new rnd is made.
                        sendAuthRequest(args, params, requestBase);
                    }
                }, false);
                // 隐藏菊花
                ProgressViewDialog.getInstance().dismissProgressDialog();

            }
        });

        // Headers are added before the request is handed to the shared Volley queue.
        FaceCheckRequestUtil.addRequestHeader(request);
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * 根据Bitmap对象创建byte[]
     *
     * @param bitmap 要压缩为 JPEG 的图片
     * @return byte[]
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        // Static method: PatchProxy gets null as the target and true as the static flag, and a
        // patched result is returned cast to byte[].
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 11870, new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses at JPEG quality 100 into an in-memory stream. A null bitmap throws a
        // NullPointerException here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
