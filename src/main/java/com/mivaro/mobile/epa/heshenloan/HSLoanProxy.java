/*
 * Runs an identity-check loan authorization and reports the outcome through an IHSLoan listener.
 * doHSLoan checks its input, records module info and updates the shared cookie store when needed.
 * It then exchanges a random number. On success it asks HSLoanPresenter for the account's auth
 * status and branches on the response code: it reports success, shows an alert and then fails,
 * asks for a new login, or opens HSLoanActivity with the server result. clear closes the ID-card
 * and liveness proxies and sends a local broadcast to finish the loan activity.
 */
package com.mivaro.mobile.epa.heshenloan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanInfoBeanUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanModuleInfoUtil;
import com.mivaro.mobile.epa.heshenloan.bean.HSAccountInfoBean;
import com.mivaro.mobile.epa.heshenloan.presenter.HSLoanPresenter;
import com.mivaro.mobile.epa.heshenloan.ui.HSLoanActivity;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import org.apache.http.client.CookieStore;

public class HSLoanProxy {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static HSLoanProxy instance = new HSLoanProxy();

    private HSLoanProxy() {
    }

    /**
     * Same as the full overload, with the source type fixed to EPP_ANDROID.
     */
    public void doHSLoan(Activity context, String apId, String versionId, final String reviewReqId,
                         final String sceneID, CookieStore cookieStore, final IHSLoan listener) {

        doHSLoan(context, apId, ExchangeRmdNumUtil.SourceType.EPP_ANDROID, versionId, reviewReqId, sceneID, cookieStore, listener);
    }

    public void doHSLoan(final Activity context, String apId, final ExchangeRmdNumUtil.SourceType model, String versionId,
                         final String reviewReqId, final String sceneID, CookieStore cookieStore, final IHSLoan listener) {

        // Without a listener no result can be reported, so the call returns without doing
        // anything.
        if (null == listener) {
            return;
        }

        // Missing context, versionId or reviewReqId fails at once, before any network call; apId
        // and sceneID are not checked.
        if (context == null || TextUtils.isEmpty(versionId) || TextUtils.isEmpty(reviewReqId)) {
            listener.callBack(HSLoanResult.FAIL);
            return;
        }

        HSLoanModuleInfoUtil.setModuleInfo(model, sceneID, reviewReqId, listener, apId, versionId);

        // The given cookie store is passed to EpaHttpUrlConnection only when the host package
        // differs from this name.
        if (!"com.mivaro.mobile.epa".equals(context.getPackageName())) {
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        }

        ExchangeRmdNumUtil.exchangeRmdNum(apId, model, versionId, null, context, cookieStore, new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
            @Override
            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String s) {
                // The progress dialog is dismissed for every exchange result, before the branch.
                ProgressViewDialog.getInstance().dismissProgressDialog();
                switch (exchangeRmdNumResult) {

                    case SUCCESS:
                        final HSLoanPresenter presenter = new HSLoanPresenter();

                        presenter.sendAuthStatusRequest(new Response.Listener<NetworkBean>() {
                            @Override
                            public void onResponse(NetworkBean networkBean) {
                                // If the activity is already destroyed the response is dropped and
                                // the listener is never called.
                                if (ActivityLifeCycleUtil.isActivityDestory(context)) {
                                    return;
                                }
                                // The code "0000" marks a successful query; its result is parsed
                                // into HSAccountInfoBean for the checks below.
                                if ("0000".equals(networkBean.getResponseCode())) {
                                    HSAccountInfoBean bean = new HSAccountInfoBean(networkBean.getResult());
                                    // A pending identity change is checked first and wins over the
                                    // auth checks; FAIL is reported only after the user taps the
                                    // button.
                                    if (HSLoanInfoBeanUtil.isUndoChangeIdExist(bean)) {
                                        CustomAlertDialog.showNoTitleRightBtn(context.getFragmentManager(), "您有未完成的身份变更申请单，请稍后再试。", "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                listener.callBack(HSLoanResult.FAIL);
                                            }
                                        }, false);
                                    } else if (HSLoanInfoBeanUtil.isOCRAuthed(bean) && HSLoanInfoBeanUtil.isRealityAuthed(bean)) {
                                        // Both OCR and reality auth done means no further UI is
                                        // needed.
                                        listener.callBack(HSLoanResult.SUCCESS);
                                    } else {
                                        // Any other auth state opens HSLoanActivity with the
                                        // result's string form as the "data" extra.
                                        toActivity(context, networkBean.result.toString());
                                    }
                                } else if ("A501".equals(networkBean.getResponseCode()) || "5015".equals(networkBean.getResponseCode())) {
                                    // "5015": the session needs a new login; "A501": the module is
                                    // not opened yet, so HSLoanActivity shows the fill-in page.
                                    if ("5015".equals(networkBean.getResponseCode())) {
                                        listener.callBack(HSLoanResult.NEED_LOGON);
                                    } else {
                                        toActivity(context, networkBean.result.toString());
                                    }
                                } else {
                                    // Any other code shows the server's message and fails.
                                    ToastUtil.showMessage(networkBean.getResponseMsg());
                                    listener.callBack(HSLoanResult.FAIL);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A toast is shown and FAIL is reported to the listener.
                                ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                                listener.callBack(HSLoanResult.FAIL);
                            }
                        });
                        break;
                    // Within doHSLoan, only SUCCESS, FAIL and NEED_LOGON are passed straight to
                    // the listener.
                    case NEED_LOGON:
                        listener.callBack(HSLoanResult.NEED_LOGON);
                        break;
                    // Every other exchange result is reported as FAIL.
                    default:
                        listener.callBack(HSLoanResult.FAIL);
                        break;
                }
            }
        });
    }

    /**
     * 退出时所进行的清理工作
     *
     * @param context Context
     */
    public void clear(Context context) {
        // Both proxies are closed before the finish broadcast is sent.
        STIDCardProxy.getInstance().close(context);
        STLiveProxy.getInstance().close(context);
        Intent closeHSLoanActivity = new Intent("com.mivaro.mobile.epa.heshenloan.ui.Activity.finish");
        // Limits the intent to this app's package; only receivers registered with
        // LocalBroadcastManager in this process get it.
        closeHSLoanActivity.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(closeHSLoanActivity);
    }

    private void toActivity(Activity context, String data) {
        Intent intent = new Intent(context, HSLoanActivity.class);
        // HSLoanActivity reads the server result from the "data" extra.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
