/*
 * Requests coupons over the network for a host activity and turns each server answer into
 * callbacks, toasts or verification dialogs. A public getEbuyCoupon or getBatchCoupon entry stores
 * the activity, a private builder picks a task subclass by coupon type, tags it with a resource id
 * and sends it through executeNetTask. onResult dispatches on that id to one of three result
 * handlers. When the server asks for an image, SMS or slider check, the handler shows a dialog
 * whose completion puts the code on the same task and executes it again. mActivity, params and
 * ticket are instance state that each new request overwrites.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.BaseModel;
import com.mivaro.mobile.ebuy.transaction.service.model.CloudJewelModel;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponType;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponServiceTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetBatchCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetCloudJewelTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetFinancialCouponTask;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSuperMemberDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponVerifyDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CustomCouponCenterSMSDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Implements the coupon-service contract and also receives its own tasks' results, because
 * executeNetTask registers this object as each task's result listener. One instance holds one
 * activity and one parameter set at a time, so overlapping requests on the same instance share
 * them.
 */
public class EbuyCouponService extends ICouponService implements SuningNetTask.OnResultListener {
    /**
     * Redirect slot read by the PatchProxy.proxy guard at the top of most methods; while no
     * redirect is installed the guards report unsupported and the method bodies run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "EbuyCouponService";

    /**
     * Host activity used for toasts, dialogs, loading views and the network check; each public
     * entry method reassigns it before the request starts.
     */
    private Activity mActivity;
    /**
     * Parameters of the most recent request. executeNetTask and the SMS and 1013 dialogs read this
     * field later, so a verification retry uses whichever request stored it last.
     */
    private GetEbuyCouponParams params;

    private Thread td;
    /**
     * Slider-captcha ticket kept across calls: a puzzle response that carries no ticket reuses the
     * one from an earlier puzzle response on this instance.
     */
    private String ticket;

    /**
     * Leaves mActivity null; the public entry methods assign it before any task runs.
     */
    public EbuyCouponService() {
    }

    /**
     * Presets the activity, though every entry method overwrites it with its own argument.
     */
    public EbuyCouponService(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Hides the loading view only when the activity passes the legal-activity check, so a missing
     * or unusable activity is skipped rather than touched.
     */
    private void hideLoadingView(Activity activity) {
        // When PatchProxy.proxy reports isSupported, a redirect has been installed for this method
        // and its result replaces the whole body; the same guard shape opens most methods below.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 9938, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            TsActivityCompatUtil.hideLoadingView(activity);
        }
    }

    /**
     * Loading-view hooks, attached to a task only when the activity is legal (see executeNetTask).
     * The loading type set on the task decides whether a view is shown at start and whether it is
     * hidden again at the end.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9967, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 0 shows nothing at start; any other type shows a view whose cancelable
            // flag comes from the task.
            if (task.getLoadingType() == 0) {
                return;
            }
            if (TsActivityCompatUtil.isLegalActivity(mActivity)) {
                TsActivityCompatUtil.showLoadingView(mActivity, task.isLoadingCancelable());
            }
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9968, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // A cancelled task always hides the view, whatever its loading type.
            hideLoadingView(mActivity);
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9969, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 2 leaves the view shown after the task finishes. The default type 1
            // shows it in onStart and hides it here.
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView(mActivity);
        }

    };

    /**
     * Routes each finished task by the id given when it was built: the cloud-jewel id goes to
     * onGetCloudResult, the two single-coupon ids and 272 to onGetCouponResult, and the batch id
     * to onGetBatchCouponResult. Any other id is ignored, and each routed task is cast to
     * CouponServiceTask.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9939, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (task.getId()) {
            case R.id.coupon_id_get_jewel:
                onGetCloudResult((CouponServiceTask) task, result);
                break;
            case R.id.coupon_id_get_coupon_free:
            case R.id.coupon_id_get_coupon_free_02:
            // The literal 272 shares the single-coupon handler; none of the builders in this class
            // assign it.
            case 272:
                onGetCouponResult((CouponServiceTask) task, result);
                break;
            case R.id.coupon_id_get_batch_coupon_free_03:
                onGetBatchCouponResult((CouponServiceTask) task, result);
                break;
        }
    }

    /**
     * Builds one coupon task with loading type 1 and no interceptor. params is stored first
     * because executeNetTask and the later dialogs read the field rather than the argument.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 9940, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task;
        int mCouponType = params.getCouponType();
        // Cloud coupons get their own task and id, which sends their result to onGetCloudResult
        // and its CloudJewelModel handling.
        if (mCouponType == CouponType.TYPE_CLOUD) {
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_jewel);
        } else if (mCouponType == CouponType.TYPE_FINANCE) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else if (mCouponType == CouponType.TYPE_INTEREST) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else {
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(R.id.coupon_id_get_coupon_free);
        }
        // Type 1 shows the loading view at start and hides it on finish or cancel.
        task.setLoadingType(1);
        // The callback travels on the task, so a task re-executed after a verification dialog
        // still reports to the original caller.
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    /**
     * Batch variant: always one batch task with its own id, so the result goes to
     * onGetBatchCouponResult regardless of the coupon type in params.
     */
    private void getBatchCoupon(GetEbuyCouponParams params,CouponInterceptor interceptor, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, interceptor,callback}, this, changeQuickRedirect, false, 9941, new Class[]{GetEbuyCouponParams.class, CouponInterceptor.class,GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task;
        task = new GetBatchCouponFreeTask(params);
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(interceptor);
        task.setId(R.id.coupon_id_get_batch_coupon_free_03);
        executeNetTask(task);
    }

    /**
     * Same type switch as the two-argument getCoupon, plus an interceptor that lets the caller
     * suppress toasts and verification dialogs and receive the server code through setCallback
     * instead.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{params, callback, interceptor}, this, changeQuickRedirect, false, 9942, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task;
        int mCouponType = params.getCouponType();
        if (mCouponType == CouponType.TYPE_CLOUD) {
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_jewel);
        } else if (mCouponType == CouponType.TYPE_FINANCE) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else if (mCouponType == CouponType.TYPE_INTEREST) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else {
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(R.id.coupon_id_get_coupon_free);
        }
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(interceptor);
        executeNetTask(task);
    }

    /**
     * Same type switch with a caller-chosen loading type (0 shows no view, 2 shows one that
     * onFinished leaves up) and no interceptor, so the handlers are free to show any verification
     * dialog.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int loadingType) {
        if (PatchProxy.proxy(new Object[]{params, callback, loadingType}, this, changeQuickRedirect, false, 9943, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task;
        int mCouponType = params.getCouponType();
        if (mCouponType == CouponType.TYPE_CLOUD) {
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_jewel);
        } else if (mCouponType == CouponType.TYPE_FINANCE) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else if (mCouponType == CouponType.TYPE_INTEREST) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else {
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(R.id.coupon_id_get_coupon_free);
        }
        task.setLoadingType(loadingType);
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    /**
     * Combines the caller's loading type with an interceptor; otherwise identical to the other
     * type-switching builders.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int loadingType, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{params, callback, loadingType, interceptor}, this, changeQuickRedirect, false, 9944, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, Integer.TYPE, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task;
        int mCouponType = params.getCouponType();
        if (mCouponType == CouponType.TYPE_CLOUD) {
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_jewel);
        } else if (mCouponType == CouponType.TYPE_FINANCE) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else if (mCouponType == CouponType.TYPE_INTEREST) {
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(R.id.coupon_id_get_coupon_free_02);
        } else {
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(R.id.coupon_id_get_coupon_free);
        }
        task.setLoadingType(loadingType);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(interceptor);
        executeNetTask(task);
    }

    /**
     * Handles the cloud-jewel result, whose success test is the model's own isSuccess rather than
     * a string flag. Success reports code "0"; a failed model first checks image, SMS and
     * bind-mobile needs, each only while the activity is legal and running, then reports the
     * server code; a transport failure reports "-1". In each report the toast appears only when
     * the callback returns false and the interceptor does not claim the toast.
     */
    public void onGetCloudResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9945, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponCallback ebuyCouponCallback = task.getEbuyCouponCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        if (result.isSuccess()) {
            CloudJewelModel jewelModel = (CloudJewelModel) result.getData();
            String resultMsg;
            // A blank server message is replaced by a generic success string, so the caller and
            // the toast never get empty text.
            if (jewelModel.isSuccess()) {
                if (!TextUtils.isEmpty(jewelModel.getMsg())) {
                    resultMsg = jewelModel.getMsg();
                } else {
                    resultMsg = Module.getApplication().getResources().getString(R.string.ts_receive_coupon_success_msg);
                }
                if (ebuyCouponCallback != null) {
                    GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                    mEbuyCouponResult.setResultCode("0");
                    mEbuyCouponResult.setResultMsg(resultMsg);
                    // A false return from result means the caller displayed nothing, so the toast
                    // is shown unless interceptToast is true. With no callback at all, success is
                    // silent.
                    if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            // do nothing
                        } else {
                            SuningToaster.showMessage(mActivity, resultMsg);
                        }
                    }
                }
            } else {
                // setCallback below resolves to the CloudJewelModel overload, so the reported
                // mobile number comes from getPhoneNo.
                String resultCode = jewelModel.getResultCode();
                String errorMsg = jewelModel.getErrorDesc();

                //图形验证
                if (jewelModel.needVcsCodeVerify() && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptImageVerify()) {
                        showImageVerifyCode(task, errorMsg);
                    }else{
                        setCallback(ebuyCouponCallback, jewelModel, resultCode, errorMsg);
                    }
                    // Each verification branch returns, so later branches and the generic failure
                    // report are skipped.
                    return;
                }

                //短信验证

                if (jewelModel.needSmsVerify() && isSuningActivity() && isActivityRunning()) {

                    if (interceptor == null || !interceptor.interceptSMSVerify()) {
                        showSMSVerifyCode(task, jewelModel, errorMsg);
                    }else{
                        setCallback(ebuyCouponCallback, jewelModel, resultCode, errorMsg);
                    }
                    return;
                }

                //未绑定手机

                if (jewelModel.needBindVerify() && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptBindMobile()) {
                        showBindMobileDialog(errorMsg);
                    }else {
                        setCallback(ebuyCouponCallback, jewelModel, resultCode, errorMsg);
                    }
                    return;

                }

                // Failures that need no verification, or whose verification can't be shown because
                // the activity is not usable, end here with the server code, message and phone
                // number.
                if (ebuyCouponCallback != null) {
                    GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                    mEbuyCouponResult.setResultCode(resultCode);
                    mEbuyCouponResult.setResultMsg(errorMsg);
                    mEbuyCouponResult.setMobileNum(jewelModel.getPhoneNo());
                    if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            return;
                        }
                        // An empty error description falls back to a default failure text for the
                        // toast only; the callback still received the empty message.
                        SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorMsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorMsg);
                    }

                }
            }
        } else {
            // Transport failure: code "-1" with the network layer's message. With no callback
            // nothing is reported or toasted.
            if (ebuyCouponCallback != null) {
                GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                mEbuyCouponResult.setResultCode("-1");
                mEbuyCouponResult.setResultMsg(result.getErrorMessage());
                if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                    if (interceptor != null && interceptor.interceptToast()) {
                        // do nothing
                    } else {
                        SuningToaster.showMessage(mActivity, result.getErrorMessage());
                    }
                }
            }
        }
    }

    /**
     * Handles the batch-coupon result. Unlike onGetCouponResult, success here is an isSuccess flag
     * of "1". A plain GetCouponCallback and the GetEbuyCouponCallback may both be on the task, and
     * each is told separately. Error codes are tested in a fixed order; the first match shows its
     * dialog, or passes the code through setCallback when the interceptor claims it, then returns.
     */
    public void onGetBatchCouponResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9946, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponCallback ebuyCouponCallback = task.getEbuyCouponCallback();
        GetCouponCallback callback = task.getCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        if (result.isSuccess()) {
            BaseModel model = (BaseModel) result.getData();
            // The device-fingerprint token refresh runs before the success test, so it applies to
            // failed responses too.
            updateToken(model);
            // For example an isSuccess of "1" takes this branch, while "0" goes through the error
            // codes, the reverse of onGetCouponResult.
            if ("1".equals(model.getIsSuccess())) {
                String resultMsg;
                if (!TextUtils.isEmpty(model.getMsg())) {
                    resultMsg = model.getMsg();
                } else {
                    resultMsg = Module.getApplication().getResources().getString(R.string.ts_receive_success_msg);
                }
                // With both callbacks present and both returning false, the same message is
                // toasted twice.
                if (callback != null) {
                    if (!callback.success(resultMsg)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            // do nothing
                        } else {
                            SuningToaster.showMessage(mActivity, resultMsg);
                        }
                    }
                }
                if (ebuyCouponCallback != null) {
                    GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                    mEbuyCouponResult.setResultCode("0");
                    mEbuyCouponResult.setResultMsg(resultMsg);
                    // Only CouponFreeModel carries a response object; for other models it stays
                    // unset.
                    if (model instanceof CouponFreeModel) {
                        mEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
                    }

                    if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            // do nothing
                        } else {
                            SuningToaster.showMessage(mActivity, resultMsg);
                        }
                    }
                }

            } else {
                // Codes are matched by calling equals on the string constants, so a null error
                // code matches no branch and reaches the generic failure report with a null code.
                String errorcode = model.getErrorCode();
                String errormsg = model.getErrorDesc();
                //图形验证码
                if (("1003".equals(errorcode) || "1004".equals(errorcode)) && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptImageVerify()) {
                        showImageVerifyCode(task, errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //短信验证码
                if (("2004".equals(errorcode) || "2005".equals(errorcode) || "2006".equals(errorcode)) && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptSMSVerify()) {
                        showSMSVerifyCode(task, model, errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //未绑定手机
                if ("2001".equals(errorcode) || "2002".equals(errorcode) || ("13".equals(errorcode) && isSuningActivity() && isActivityRunning())) {
                    if (interceptor == null || !interceptor.interceptBindMobile()) {
                        showBindMobileDialog(errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //会员
                if (("31".equals(errorcode) || "32".equals(errorcode)) && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptSuperMemberDialog()) {
                        CouponSuperMemberDialog mCouponSuperMemberDialog = new CouponSuperMemberDialog();
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, "32".equals(errorcode));
                        mCouponSuperMemberDialog.setArguments(mBundle);
                        mCouponSuperMemberDialog.show(mActivity.getFragmentManager());
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //短信宝验证
                if ("1013".equals(errorcode) && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptUpSmsVerify()) {
                        CouponVerifyDialog mCouponVerifyCouponDialog = new CouponVerifyDialog();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("msg", model.getErrorDesc());
                        mBundle.putString("modeClassName", params.getModeClassName());
                        mBundle.putString("callerId", params.getCallerId());
                        if (model instanceof CouponFreeModel) {
                            mBundle.putString("mobileNum", model.getMobileNum());
                        }
                        mCouponVerifyCouponDialog.setArguments(mBundle);
                        mCouponVerifyCouponDialog.show(mActivity.getFragmentManager());
                        // This listener only records click statistics; it does not re-execute the
                        // task.
                        mCouponVerifyCouponDialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void step1RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9973, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200502", null, null);
                            }

                            @Override
                            public void step2RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9974, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200501", null, null);
                            }

                            @Override
                            public void step2LeftClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9975, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200503", null, null);
                            }

                        });
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }

                //企业会员
                if ("26".equals(errorcode) && isActivityRunning()) {
                    if (interceptor != null && interceptor.interceptEnterpriseMemberVerify()) {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);

                    }else {
                        String webUrl;
                        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                            webUrl = SuningUrl.MY_SUNING_COM + "msi-web/wap/identity_app.do";
                        } else {
                            webUrl = SuningUrl.MY_SUNING_COM + "wap/identity_app.do";
                        }
                        showDesignDialog(errormsg, webUrl);
                    }
                    return;
                }

                //填写拼图验证码
                if (("1007".equals(errorcode) || "1008".equals(errorcode))) {
                    if (interceptor != null && interceptor.interceptPuzzleVerify()) {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }else {
                        if (model instanceof CouponFreeModel) {
                            showPuzzleDialog(task, (CouponFreeModel) model);
                        }
                    }
                    return;
                }
                // Codes 9840, 9841 and SPES-23-0019 only show a dialog, differing in the confirm
                // button text or target; neither callback is told about them.
                if("9840".equals(errorcode)){
                    disPlayEstablishDialog(errormsg,TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_apply));
                }else if("9841".equals(errorcode)){
                    disPlayEstablishDialog(errormsg,TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_check));
                }else if("SPES-23-0019".equals(errorcode)){
                    showAnyTimeDialog(errormsg);
                }else {
                    //领取失败
                    if ("2003".equals(errorcode)) {
                        errormsg = Module.getApplication().getString(R.string.ts_coupon_center_sms_error_text_3);
                    }
                    // The plain callback gets the code and message through fail; a false return
                    // toasts, with the default failure text when the message is empty.
                    if (callback != null) {
                        if (!callback.fail(errorcode, errormsg)) {
                            if (interceptor != null && interceptor.interceptToast()) {
                                // do nothing
                            } else {
                                SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errormsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errormsg);
                            }
                        }
                    }

                    // Reports the server code and message with the model's mobile number, but
                    // without the response object that the success path adds.
                    if (ebuyCouponCallback != null) {
                        GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                        mEbuyCouponResult.setResultCode(errorcode);
                        mEbuyCouponResult.setResultMsg(errormsg);
                        mEbuyCouponResult.setMobileNum(model.getMobileNum());
                        if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                            if (interceptor != null && interceptor.interceptToast()) {
                                // do nothing
                            } else {
                                SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errormsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errormsg);
                            }
                        }
                    }
                }
            }
        } else {
            // Transport failure: the plain callback gets "-1" first. The ebuy callback is told
            // only when the plain callback is absent or its fail returned true, so only one of the
            // two can toast here.
            if (callback != null && !callback.fail("-1", result.getErrorMessage())) {
                if (interceptor != null && interceptor.interceptToast()) {
                    // do nothing
                } else {
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            } else if (ebuyCouponCallback != null) {
                GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                mEbuyCouponResult.setResultCode("-1");
                mEbuyCouponResult.setResultMsg(result.getErrorMessage());
                if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                    if (interceptor != null && interceptor.interceptToast()) {
                        // do nothing
                    } else {
                        SuningToaster.showMessage(mActivity, result.getErrorMessage());
                    }
                }
            }

        }
    }

    /**
     * Handles single-coupon results from the free, finance and interest tasks with the same error
     * ladder as onGetBatchCouponResult. The one difference is the success flag: here "0" means
     * success, and any other value, "1" included, goes through the error codes.
     */
    public void onGetCouponResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9947, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponCallback ebuyCouponCallback = task.getEbuyCouponCallback();
        GetCouponCallback callback = task.getCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        if (result.isSuccess()) {
            BaseModel model = (BaseModel) result.getData();
            // Refreshes the device-fingerprint token whatever the outcome, whenever the model's
            // flag asks for it.
            updateToken(model);
            if ("0".equals(model.getIsSuccess())) {
                String resultMsg;
                if (!TextUtils.isEmpty(model.getMsg())) {
                    resultMsg = model.getMsg();
                } else {
                    resultMsg = Module.getApplication().getResources().getString(R.string.ts_receive_success_msg);
                }
                // Both callbacks may be present; each returning false toasts the same message
                // once.
                if (callback != null) {

                    if (!callback.success(resultMsg)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            // do nothing
                        } else {
                            SuningToaster.showMessage(mActivity, resultMsg);
                        }
                    }
                }
                if (ebuyCouponCallback != null) {
                    GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                    mEbuyCouponResult.setResultCode("0");
                    mEbuyCouponResult.setResultMsg(resultMsg);
                    // The response object is forwarded only from a CouponFreeModel; other models
                    // leave it unset.
                    if (model instanceof CouponFreeModel) {
                        mEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
                    }
                    if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                        if (interceptor != null && interceptor.interceptToast()) {
                            // do nothing
                        } else {
                            SuningToaster.showMessage(mActivity, resultMsg);
                        }
                    }
                }
            } else {
                // As in the batch handler, a null code matches none of the branches and ends as a
                // generic failure report.
                String errorcode = model.getErrorCode();
                String errormsg = model.getErrorDesc();
                //图形验证码
                if (("1003".equals(errorcode) || "1004".equals(errorcode)) && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptImageVerify()) {
                        showImageVerifyCode(task, errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //短信验证码
                if (("2004".equals(errorcode) || "2005".equals(errorcode) || "2006".equals(errorcode)) && isSuningActivity() && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptSMSVerify()) {
                        showSMSVerifyCode(task, model, errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //未绑定手机
                if ("2001".equals(errorcode) || "2002".equals(errorcode) || ("13".equals(errorcode) && isSuningActivity() && isActivityRunning())) {
                    if (interceptor == null || !interceptor.interceptBindMobile()) {
                        showBindMobileDialog(errormsg);
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //会员
                if (("31".equals(errorcode) || "32".equals(errorcode)) && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptSuperMemberDialog()) {
                        CouponSuperMemberDialog mCouponSuperMemberDialog = new CouponSuperMemberDialog();
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, "32".equals(errorcode));
                        mCouponSuperMemberDialog.setArguments(mBundle);
                        mCouponSuperMemberDialog.show(mActivity.getFragmentManager());
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }
                //短信宝验证
                if ("1013".equals(errorcode) && isActivityRunning()) {
                    if (interceptor == null || !interceptor.interceptUpSmsVerify()) {
                        CouponVerifyDialog mCouponVerifyCouponDialog = new CouponVerifyDialog();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("msg", model.getErrorDesc());
                        // Reads the params field, which belongs to the latest request on this
                        // instance and may differ from the request that produced this task.
                        mBundle.putString("modeClassName", params.getModeClassName());
                        mBundle.putString("callerId", params.getCallerId());
                        if (model instanceof CouponFreeModel) {
                            mBundle.putString("mobileNum", model.getMobileNum());
                        }
                        mCouponVerifyCouponDialog.setArguments(mBundle);
                        mCouponVerifyCouponDialog.show(mActivity.getFragmentManager());
                        mCouponVerifyCouponDialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void step1RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9976, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200502", null, null);
                            }

                            @Override
                            public void step2RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9977, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200501", null, null);
                            }

                            @Override
                            public void step2LeftClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9978, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200503", null, null);
                            }

                        });
                    }else {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }
                    return;
                }

                //企业会员
                if ("26".equals(errorcode) && isActivityRunning()) {
                    // The interceptor test is written the other way round from the branches above
                    // but keeps the same rule: a claimed step goes to setCallback, otherwise the
                    // dialog shows.
                    if (interceptor != null && interceptor.interceptEnterpriseMemberVerify()) {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);

                    }else {
                        String webUrl;
                        if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                            webUrl = SuningUrl.MY_SUNING_COM + "msi-web/wap/identity_app.do";
                        } else {
                            webUrl = SuningUrl.MY_SUNING_COM + "wap/identity_app.do";
                        }
                        showDesignDialog(errormsg, webUrl);
                    }
                    return;
                }

                //填写拼图验证码
                if (("1007".equals(errorcode) || "1008".equals(errorcode))) {
                    if (interceptor != null && interceptor.interceptPuzzleVerify()) {
                        setCallback(ebuyCouponCallback, model, errorcode, errormsg);
                    }else {
                        // Starts the slider captcha; its token is attached to this same task,
                        // which is then executed again.
                        if (model instanceof CouponFreeModel) {
                            showPuzzleDialog(task, (CouponFreeModel) model);
                        }
                    }
                    return;
                }

                if("9840".equals(errorcode)){
                    disPlayEstablishDialog(errormsg,TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_apply));
                }else if("9841".equals(errorcode)){
                    disPlayEstablishDialog(errormsg,TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_check));
                }else if("SPES-23-0019".equals(errorcode)){
                    showAnyTimeDialog(errormsg);
                }else {
                    //领取失败
                    if ("2003".equals(errorcode)) {
                        errormsg = Module.getApplication().getString(R.string.ts_coupon_center_sms_error_text_3);
                    }
                    if (callback != null) {
                        if (!callback.fail(errorcode, errormsg)) {
                            if (interceptor != null && interceptor.interceptToast()) {
                                // do nothing
                            } else {
                                SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errormsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errormsg);
                            }
                        }
                    }

                    if (ebuyCouponCallback != null) {
                        GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                        mEbuyCouponResult.setResultCode(errorcode);
                        mEbuyCouponResult.setResultMsg(errormsg);
                        mEbuyCouponResult.setMobileNum(model.getMobileNum());
                        if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                            if (interceptor != null && interceptor.interceptToast()) {
                                // do nothing
                            } else {
                                SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errormsg) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errormsg);
                            }
                        }
                    }
                }
            }
        } else {
            // Only one callback handles a transport failure: the ebuy callback runs when the plain
            // one is absent or its fail returned true.
            if (callback != null && !callback.fail("-1", result.getErrorMessage())) {
                if (interceptor != null && interceptor.interceptToast()) {
                    // do nothing
                } else {
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            } else if (ebuyCouponCallback != null) {
                GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
                mEbuyCouponResult.setResultCode("-1");
                mEbuyCouponResult.setResultMsg(result.getErrorMessage());
                if (!ebuyCouponCallback.result(mEbuyCouponResult)) {
                    if (interceptor != null && interceptor.interceptToast()) {
                        // do nothing
                    } else {
                        SuningToaster.showMessage(mActivity, result.getErrorMessage());
                    }
                }
            }
        }
    }

    /**
     * 错误提示弹框，确认后跳转资产总览页
     */
    private void disPlayEstablishDialog(String title,String p_oKText){
        if (PatchProxy.proxy(new Object[]{title, p_oKText}, this, changeQuickRedirect, false, 9948, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Confirm dialog whose positive button opens the asset overview page through
        // CouponCommonUtil, which chooses a web view or an activity; the cancel button has no
        // listener. Nothing appears when the activity fails the legal-activity check.
        View.OnClickListener posListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9979, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CouponCommonUtil.toWebViewOrActivity(mActivity,SuningUrl.RXF_SUNING_COM + "epps-cpf/app/accountMgt/assetOverview.do?");
            }
        };
        if (TsActivityCompatUtil.isLegalActivity(mActivity)) {
            TsActivityCompatUtil.displayDialog(mActivity, null, title, mActivity.getString(R.string.coupon_center_cancel), null, p_oKText,
                    posListener);
        }
    }


    /**
     * 错误提示弹框，确认后跳转超级会员首页
     */
    private void showAnyTimeDialog(String errorMsg){
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 9949, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positive button opens the member home page; the negative button has no listener, and
        // nothing appears for an activity that fails the legal-activity check.
        View.OnClickListener posListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9980, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CouponCommonUtil.toWebViewOrActivity(mActivity,SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/snhome/toIndex.do");
            }
        };
        if (TsActivityCompatUtil.isLegalActivity(mActivity)) {
            TsActivityCompatUtil.displayDialog(mActivity, null, errorMsg, mActivity.getString(R.string.ts_sdk_think_again), null, mActivity.getString(R
                            .string.coupon_super_member_confirm),
                    posListener);
        }
    }

    /**
     * Passes an intercepted code straight to the ebuy callback with message, mobile number and,
     * for CouponFreeModel, the response object. It never toasts, and callback is called without a
     * null check, so a caller that lets an interceptor claim a step must also supply a callback.
     */
    private void setCallback(GetEbuyCouponCallback callback, BaseModel model,String resultCode, String resultMsg){
        if (PatchProxy.proxy(new Object[]{callback, model, resultCode, resultMsg}, this, changeQuickRedirect, false, 9950, new Class[]{GetEbuyCouponCallback.class, BaseModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
        mEbuyCouponResult.setResultCode(resultCode);
        mEbuyCouponResult.setResultMsg(resultMsg);
        mEbuyCouponResult.setMobileNum(model.getMobileNum());
        if (model instanceof CouponFreeModel) {
            mEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
        }
        callback.result(mEbuyCouponResult);
    }

    /**
     * Java picks this overload for CloudJewelModel arguments; it takes the phone from getPhoneNo
     * and sets no response object.
     */
    private void setCallback(GetEbuyCouponCallback callback, CloudJewelModel model,String resultCode, String resultMsg){
        if (PatchProxy.proxy(new Object[]{callback, model, resultCode, resultMsg}, this, changeQuickRedirect, false, 9951, new Class[]{GetEbuyCouponCallback.class, CloudJewelModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GetEbuyCouponResult mEbuyCouponResult = new GetEbuyCouponResult();
        mEbuyCouponResult.setResultCode(resultCode);
        mEbuyCouponResult.setResultMsg(resultMsg);
        mEbuyCouponResult.setMobileNum(model.getPhoneNo());
        callback.result(mEbuyCouponResult);
    }


    /**
     * Refreshes the device-fingerprint token only for a CouponFreeModel whose token flag is
     * exactly "1"; other models and flag values are ignored.
     */
    public void updateToken(BaseModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 9952, new Class[]{BaseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model instanceof CouponFreeModel) {
            String isTokenFlag = ((CouponFreeModel) model).getDfpTokenFlag();
            if ("1".equals(isTokenFlag)) {
                DeviceFpManager.updateToken();
            }
        }
    }

    /**
     * Starts the slider captcha for codes 1007 and 1008. A non-empty ticket from the model
     * replaces the stored one; if both are empty nothing is shown and the request ends without a
     * report.
     */
    private void showPuzzleDialog(final CouponServiceTask task, CouponFreeModel model) {
        if (PatchProxy.proxy(new Object[]{task, model}, this, changeQuickRedirect, false, 9953, new Class[]{CouponServiceTask.class, CouponFreeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        String iarTicket = model.getIarTicket();
        if (!TextUtils.isEmpty(iarTicket)) {
            ticket = iarTicket;
        }
        if (!TextUtils.isEmpty(ticket)) {
            String mode = SuningUrl.ENVIRONMENT;
            // The environment name becomes the captcha mode unchanged, except "prexg", which is
            // passed as "xgpre".
            if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                mode = "xgpre";
            }
            // The captcha comes from the getInstance singleton and is configured with this
            // activity and ticket before its listener is set.
            SnCaptchaApp.getInstance().init(mActivity, ticket, 0, 0, mode);
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                // The other captcha events are ignored, so closing or failing the captcha leaves
                // the request unanswered and no callback is told.
                @Override
                public void snDialogReady() {
                }

                // The captcha token is put on the same task, which keeps its id, callbacks and
                // interceptor, so the answer to the retry returns to the same handler.
                @Override
                public void snGetDialogResult(String token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 9981, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    task.setSliderToken(token);
                    executeNetTask(task);
                }

                @Override
                public void snDialogSuccess() {
                }

                @Override
                public void snDialogClose() {
                }

                @Override
                public void snDialogOnError() {
                }

                @Override
                public void snCancelDialog() {
                }
            });
        }
    }

    /**
     * Confirm dialog for enterprise-member code 26 whose positive button opens the given url in a
     * web view; it is skipped for an activity that fails the legal-activity check.
     */
    private void showDesignDialog(String errorMsg, final String url) {
        if (PatchProxy.proxy(new Object[]{errorMsg, url}, this, changeQuickRedirect, false, 9954, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener posListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9982, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CouponCommonUtil.toWebView(mActivity, url);
            }
        };
        if (TsActivityCompatUtil.isLegalActivity(mActivity)) {
            TsActivityCompatUtil.displayDialog(mActivity, null, errorMsg, TSCommonUtil.getString(R.string.coupon_center_cancel), null, TSCommonUtil.getString(R.string.coupon_center_authentication),
                    posListener);
        }
    }

    /**
     * Shows the image-code dialog, or does nothing when the activity is null or finishing. The
     * entered code and image session id are stored on the task before it is executed again.
     */
    public void showImageVerifyCode(final CouponServiceTask task, String message) {
        if (PatchProxy.proxy(new Object[]{task, message}, this, changeQuickRedirect, false, 9955, new Class[]{CouponServiceTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(mActivity, new ImageCodeDialog.OnVfyCodeViewListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnCodeViewListener(String type, String imgSessionId, String code, String vcsToken) {
                if (PatchProxy.proxy(new Object[]{type, imgSessionId, code, vcsToken}, this, changeQuickRedirect, false, 9983, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                task.setVcsCode(code, imgSessionId);
                executeNetTask(task);
            }
        });
        imageCodeDialog.showDialog(message);
    }

    /**
     * Shows a dialog whose positive button opens the mobile-binding check page and whose negative
     * listener does nothing; the request is never retried from here.
     */
    public void showBindMobileDialog(String errormsg) {
        if (PatchProxy.proxy(new Object[]{errormsg}, this, changeQuickRedirect, false, 9956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityRunning()) {
            View.OnClickListener negListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                }
            };
            View.OnClickListener posListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9970, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CouponCommonUtil.toWebView(mActivity, SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do?optAfterAuth=close");
                }
            };
            if (TsActivityCompatUtil.isLegalActivity(mActivity)) {
                TsActivityCompatUtil.displayDialog(mActivity, null, errormsg,
                        mActivity.getString(R.string.ts_coupon_center_cancel), negListener, mActivity.getString(R.string.ts_coupon_setting), posListener);
            }

        }
    }

    /**
     * Shows the SMS-code dialog with the phone number, message and the stored params' mode class
     * and caller id; isYZDH is set true only for CloudJewelModel data.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, BaseModel data, String errormsg, String cmobile) {
        if (PatchProxy.proxy(new Object[]{task, data, errormsg, cmobile}, this, changeQuickRedirect, false, 9957, new Class[]{CouponServiceTask.class, BaseModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check also covers the path where the dialog opens later, from the user-info query
        // callback.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
        Bundle mBundle = new Bundle();
        mBundle.putString("phoneNum", cmobile);
        mBundle.putString("errorMsg", errormsg);
        mBundle.putString("modeClassName", params.getModeClassName());
        mBundle.putString("callerId", params.getCallerId());
        if (data instanceof CloudJewelModel) {
            mBundle.putBoolean("isYZDH", true);
        }
        dialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick(String verifyCode) {
                if (PatchProxy.proxy(new Object[]{verifyCode}, this, changeQuickRedirect, false, 9971, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The entered code is URL-encoded as UTF-8 before it goes on the task, so a
                    // space becomes "+". UTF-8 is a charset every Java platform must support, so
                    // the catch only logs and the task is not resent.
                    String encodeMsg = URLEncoder.encode(verifyCode, "UTF-8");
                    task.setSmsCode(encodeMsg);
                    executeNetTask(task);
                } catch (UnsupportedEncodingException e) {
                    SuningLog.e("CustomCouponCenterSMSDialog", e.getMessage());
                }
            }
        });
        dialog.setArguments(mBundle);
        dialog.show(mActivity.getFragmentManager());
    }

    /**
     * Finds the phone number for the SMS dialog: from a CouponFreeModel, from getPhoneNo of a
     * CloudJewelModel, or else from the base getMobileNum.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel data, final String errormsg) {
        if (PatchProxy.proxy(new Object[]{task, data, errormsg}, this, changeQuickRedirect, false, 9958, new Class[]{CouponServiceTask.class, BaseModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String mobile;
        if (data instanceof CouponFreeModel) {
            mobile = ((CouponFreeModel) data).getMobileNum();
        } else if (data instanceof CloudJewelModel) {
            mobile = ((CloudJewelModel) data).getPhoneNo();
        } else {
            mobile = data.getMobileNum();
        }
        // With no number the user profile is queried and the dialog opens from its success
        // callback; a failed query or a missing user service shows nothing and no callback is
        // told.
        if (TextUtils.isEmpty(mobile)) {
            UserService userService = Module.getUserService();
            if (null != userService) {
                userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 9972, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens the dialog with whatever number the profile holds, without another
                        // emptiness check.
                        showSMSVerifyCode(task, data, errormsg, userInfo.mobileNum);
                    }

                    @Override
                    public void onQueryFail(int errorCode, String errorMsg) {

                    }
                });
            }
        } else {
            showSMSVerifyCode(task, data, errormsg, mobile);
        }
    }

    /**
     * Common send path for first requests and every verification retry. With a legal activity and
     * no network it toasts a network error and returns, so neither callback is told. Otherwise it
     * registers this object for the result, adds loading hooks only for a legal activity, and tags
     * CartBaseTask instances with statistics module data. A null task is ignored.
     */
    private void executeNetTask(SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9959, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuningActivity() && !TsActivityCompatUtil.isNetworkAvailable(mActivity)) {
            TsActivityCompatUtil.showNetworkErrorToast(mActivity);
            return;
        }
        if (task != null) {
            task.setOnResultListener(this);
            if (isSuningActivity()) {
                task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            }
            if (task instanceof CartBaseTask) {
                ((CartBaseTask) task).setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, params.getModeClassName(), "cpf-api-20001", "");
            }
            task.execute();
        }
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed. isDestroyed
     * exists from API 17, so on older versions the finishing test alone decides.
     */
    public boolean isActivityRunning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9960, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < 17 || !mActivity.isDestroyed();
    }

    /**
     * Delegates to the legal-activity check; executeNetTask and the verification branches use it
     * to decide whether UI may be shown.
     */
    public boolean isSuningActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9961, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean legalActivity = TsActivityCompatUtil.isLegalActivity(mActivity);
        return legalActivity;
    }

    /**
     * Entry point: stores the activity, then builds the task with loading type 1 and no
     * interceptor.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 9962, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        getCoupon(params, callback);
    }

    /**
     * Same, with the caller's loading type and no interceptor.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int loadingType, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, loadingType, callback}, this, changeQuickRedirect, false, 9963, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        getCoupon(params, callback, loadingType);
    }

    /**
     * Same, with an interceptor and loading type 1.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, interceptor}, this, changeQuickRedirect, false, 9964, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        getCoupon(params, callback, interceptor);
    }


    /**
     * Full variant: the caller's loading type and interceptor.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int loadingType, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {

        if (PatchProxy.proxy(new Object[]{activity, params, loadingType, callback, interceptor}, this, changeQuickRedirect, false, 9965, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        getCoupon(params, callback, loadingType, interceptor);
    }
    /**
     * Batch entry: stores the activity and always sends the batch task, whose result goes to
     * onGetBatchCouponResult. The private method takes the interceptor before the callback.
     */
    @Override
    public void getBatchCoupon(Activity activity, GetEbuyCouponParams params,GetEbuyCouponCallback callback, CouponInterceptor interceptor){
        if (PatchProxy.proxy(new Object[]{activity, params,callback,interceptor}, this, changeQuickRedirect, false, 9966, new Class[]{Activity.class, GetEbuyCouponParams.class,GetEbuyCouponCallback.class,CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        getBatchCoupon(params,interceptor,callback);
    }
}
