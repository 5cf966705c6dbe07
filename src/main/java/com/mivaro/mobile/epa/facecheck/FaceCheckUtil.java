/*
 * Single entry point for three camera flows: a liveness check using ID parameters, a liveness
 * check using a serial number, and ID-card capture. Each flow checks its inputs, records module
 * info and stores the callback in iLivenessCheck. It then opens a capture screen through a
 * SenseTime proxy. When the user confirms, the code checks that the capture activity is still
 * alive and has data, shows a progress dialog, uploads through a presenter to OSS, and sends the
 * upload result to a fixed verification path. Each call overwrites iLivenessCheck, so only the
 * latest flow's callback is held.
 */
package com.mivaro.mobile.epa.facecheck;

import android.content.Context;
import android.widget.Toast;

import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.ISTLiveCancel;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCancel;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.facecheck.presenter.FaceCheckPresenter;
import com.mivaro.mobile.epa.facecheck.presenter.IDCheckPresenter;
import com.mivaro.mobile.epa.facecheck.util.FCIDParamsCheckUtil;
import com.mivaro.mobile.epa.facecheck.util.FCParamsCheckUtil;
import com.mivaro.mobile.epa.facecheck.util.FaceCheckModuleInfo;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类的用途：活体检测入口类
 */
public class FaceCheckUtil {

    /**
     * Created eagerly; the constructor is private, so this is the only instance.
     */
    public static FaceCheckUtil instance = new FaceCheckUtil();
    // 回调接口
    public IFaceCheck iLivenessCheck;
    /**
     * Created lazily on the first ID-card confirmation, then reused for later ID checks.
     */
    private IDCheckPresenter idCheckPresenter;
    /**
     * Created once in the constructor and shared by both liveness flows.
     */
    private FaceCheckPresenter faceCheckPresenter;
    private FaceCheckUtil() {
        faceCheckPresenter = new FaceCheckPresenter();
    }

    /**
     * 类的用途：根据身份证相关信息进行活体检测
     */
    public void faceCheckWithIdName(final Context context, JSONObject data,
                                    IFaceCheck callBack, SourceConfig.SourceType sourceType, String sourceTypeVersion, String provinceInfo) {
        // A null context or callback returns silently, with no toast and no callback.
        if (context == null) {
            return;
        }
        if (callBack == null) {
            return;
        }

        // js入参判空
        if (!FCParamsCheckUtil.checkIDParams(data)) {
            // On failed validation the user sees a toast and the callback gets FAILURE with code
            // "-1"; no capture screen opens.
            Toast.makeText(context, "js参数存在空值", Toast.LENGTH_SHORT).show();
            if (callBack != null) {
                callBack.update(FaceCheckResult.FAILURE, "-1");
            }
            return;
        }

        // Recorded before the capture screen opens, so the later upload and request steps run
        // after it is set.
        FaceCheckModuleInfo.setModuleInfo(sourceType, sourceTypeVersion);

        // Assigned only after validation passes, so a rejected call leaves the previous callback
        // in place.
        iLivenessCheck = callBack;

        // 获取授权
        STLiveProxy.getInstance().toSTLive(
                context,
                new ISTLive() {
                    @Override
                    public void confirm() {
                        // If the capture activity has already been destroyed, confirm does
                        // nothing: no progress dialog, upload or callback.
                        if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            return;
                        }
                        // With no captured images, the user stays on the capture screen and
                        // retries, and the callback is not called.
                        if (STLiveProxy.getInstance().getImagesLive() == null) {
                            Toast.makeText(context, "拍摄数据为空，请重试。", Toast.LENGTH_SHORT).show();
                            STLiveProxy.getInstance().retry();
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        // Only a success handler is passed here, so an upload failure does not
                        // reach this code.
                        faceCheckPresenter.toOss(new OSSUtils.IOSSSuccess() {

                            @Override
                            public void success(Map<String, String> ossParam) {
                                // Checked again because the activity may have been destroyed while
                                // the upload ran.
                                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                                    return;
                                }
                                // Sends the "imageBest" entry of the upload result. If the key is
                                // absent, the image argument is null.
                                faceCheckPresenter.sendAuthRequest(ossParam.get("imageBest"), FCParamsCheckUtil.getParamsWithId(), "fviss/faceVerifyRecordWithToken");
                            }
                        });
                    }
                },
                new ISTLiveCancel() {

                    @Override
                    public void cancel() {
                        // Cancelling the capture reports CANCEL with an empty message.
                        callBack.update(FaceCheckResult.CANCEL, "");
                    }
                });
    }


    /**
     * 类的用途：根据流水号进行活体检测
     */
    public void faceCheckWithAccountNo(final Context context, JSONObject data,
                                       IFaceCheck callBack, SourceConfig.SourceType sourceType, String sourceTypeVersion) {
        if (context == null) {
            return;
        }
        if (callBack == null) {
            return;
        }

        // js入参判空
        if (!FCParamsCheckUtil.checkSerialNoParams(data)) {
            // Same failure path as the ID-based check, but validation uses the serial-number
            // parameters.
            Toast.makeText(context, "入参存在空值", Toast.LENGTH_SHORT).show();
            if (callBack != null) {
                callBack.update(FaceCheckResult.FAILURE, "-1");
            }
            return;
        }

        FaceCheckModuleInfo.setModuleInfo(sourceType, sourceTypeVersion);

        iLivenessCheck = callBack;

        // 获取授权
        STLiveProxy.getInstance().toSTLive(
                context,
                new ISTLive() {
                    @Override
                    public void confirm() {

                        if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                            return;
                        }
                        if (STLiveProxy.getInstance().getImagesLive() == null) {
                            Toast.makeText(context, "拍摄数据为空，请重试。", Toast.LENGTH_SHORT).show();
                            STLiveProxy.getInstance().retry();
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
                        faceCheckPresenter.toOss(new OSSUtils.IOSSSuccess() {

                            @Override
                            public void success(Map<String, String> ossParam) {
                                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                                    return;
                                }
                                // Same as the ID-based flow, but it uses serial-number parameters
                                // and the user-number verification path.
                                faceCheckPresenter.sendAuthRequest(ossParam.get("imageBest"), FCParamsCheckUtil.getParamsWithSerialNo(), "fviss/faceVerifyByUserNoWithToken");
                            }
                        });
                    }
                },
                new ISTLiveCancel() {

                    @Override
                    public void cancel() {
                        callBack.update(FaceCheckResult.CANCEL, "");
                    }
                });
    }


    /**
     * 类的用途：进行身份证拍摄并上传
     */
    public void IDCheck(final Context context, JSONObject data,
                        IFaceCheck callBack, SourceConfig.SourceType sourceType, String sourceTypeVersion) {
        if (context == null) {
            return;
        }
        if (callBack == null) {
            return;
        }

        // js入参判空
        if (!FCIDParamsCheckUtil.checkParams(data)) {
            // On invalid parameters the callback gets FAILURE with code "-1" before any capture
            // starts.
            Toast.makeText(context, "入参存在空值", Toast.LENGTH_SHORT).show();
            if (callBack != null) {
                callBack.update(FaceCheckResult.FAILURE, "-1");
            }
            return;
        }

        FaceCheckModuleInfo.setModuleInfo(sourceType, sourceTypeVersion);

        iLivenessCheck = callBack;

        // 获取授权
        STIDCardProxy.getInstance().toSTID(
                context,
                new ISTIDCard() {
                    @Override
                    public void confirm() {

                        if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                            return;
                        }
                        // The capture result here is the ID-card info, not liveness images. When
                        // it is missing, the ID screen retries.
                        if (STIDCardProxy.getInstance().getIdCardInfo() == null) {
                            Toast.makeText(context, "拍摄数据为空，请重试。", Toast.LENGTH_SHORT).show();
                            STIDCardProxy.getInstance().retry();
                            return;
                        }
                        ProgressViewDialog.getInstance().showProgressDialog(STIDCardProxy.getInstance().getSTIDActivity());
                        if (idCheckPresenter == null) {
                            idCheckPresenter = new IDCheckPresenter();
                        }
                        idCheckPresenter.toOss(new OSSUtils.IOSSSuccess() {
                            @Override
                            public void success(Map<String, String> ossParam) {

                                if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                                    return;
                                }
                                // Unlike the liveness flows, the whole upload result map is
                                // forwarded, not a single image entry.
                                idCheckPresenter.sendAuthRequest(ossParam, FCIDParamsCheckUtil.getParams(), "fviss/idcardOcrAndVerify");
                            }
                        });
                    }
                },
                new ISTIDCancel() {

                    @Override
                    public void cancel() {
                        callBack.update(FaceCheckResult.CANCEL, "");
                    }
                });
    }


    /**
     * 类的用途：退出活体检测
     */
    public void closeLive(Context context) {
        // Closes only the liveness proxy; the ID-card capture proxy is not touched.
        STLiveProxy.getInstance().close(context);
    }
}
