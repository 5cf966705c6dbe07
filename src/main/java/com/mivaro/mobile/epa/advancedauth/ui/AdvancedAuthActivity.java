/*
 * Runs an identity verification flow inside one activity. It first calls
 * ExchangeRmdNumUtil.exchangeRmdNum, then queries the verification status and either finishes at
 * once or swaps a success, pending or status fragment into the layout_frament container. ID card
 * images (scanned or picked from the album) and the liveness image are first uploaded through
 * OSSUtils, and the object ids that come back are passed to AdvancedAuthPresenter. The presenter
 * field is only created in sendStatusRequest, so the upload methods depend on the status query
 * having run first. Exits through finish turn the inherited authStatus into an
 * IAdvancedAuth.AuthResult passed to update, and the fragment tags set here decide what Back does.
 */
package com.mivaro.mobile.epa.advancedauth.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthBitmapUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthInfoBeanUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.advancedauth.bean.AdvancedAuthInfoBeanNew;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.bean.IdCardBeanNew;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthCheckingFragment;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthFailFragment;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthIdResultFragment;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthStatusFragment;
import com.mivaro.mobile.epa.advancedauth.fragment.AdvancedAuthSuccessFragment;
import com.mivaro.mobile.epa.advancedauth.presenter.AdvancedAuthPresenter;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 核验主页面
 */
public class AdvancedAuthActivity extends AdvancedAuthBaseActivity {
    private static final String TAG = "AdvancedAuthActivity";
    /**
     * Robust's PatchProxy.proxy reads this static redirect at the top of each method in this file,
     * anonymous listeners included. When it reports isSupported, the call has been served by code
     * loaded into the redirect, and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in sendStatusRequest. sendAuthRequest and both sendNewIdRequest overloads call
     * it without a null check, so they must run after the status query has started.
     */
    private AdvancedAuthPresenter presenter;

    /**
     * Read from the launching intent in onCreate and passed only to sendAuthSTRequest. The ID card
     * requests take their source number from ModuleInfoUtil.getAuthSourceNo() instead.
     */
    private String authSourceNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 10969, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // The base class's onCreate runs first. If auth is still null afterwards, the activity
        // sets no layout and sends no request, so the back button and the fragment container are
        // never set up.
        if(auth==null) {
            return;
        }
        authSourceNo = getIntent().getStringExtra("authSourceNo");
        setContentView(R.layout.activity_advanced_auth);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 10980, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
        // The exchange request is sent before the application context is handed to
        // EpaKitsApplication. Both run synchronously within onCreate.
        initInfoRequest();
        EpaKitsApplication.setmContext(this.getApplication());
    }

    private void initInfoRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10970, new Class[0],
                void.class).isSupported) {
            return;
        }
        // This dialog stays up through the exchange and, on success, through the status query. It
        // is dismissed by whichever callback ends that chain.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        ExchangeRmdNumUtil.exchangeRmdNum(ModuleInfoUtil.getAppId(),
                ExchangeRmdNumUtil.SourceType.fromString(ModuleInfoUtil.getSourceType().getResult()),
                ModuleInfoUtil.getAppVersion(),
                "", this, EpaHttpUrlConnection.getCookieStore(),
                new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result,
                                         ExchangeRmdNumInterface erni, String msg) {
                        if (PatchProxy.proxy(new Object[]{result, erni, msg}, this, changeQuickRedirect, false, 10990, new Class[]{ExchangeRmdNumUtil.ExchangeRmdNumResult.class, ExchangeRmdNumInterface.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // Only SUCCESS continues the flow. Every other result dismisses the
                        // dialog, sets a status and finishes: NEED_LOGON gives 3, which finish
                        // reports as NEEDLOGON, and FAIL, OPEN_AUTH_UNBIND and any other value
                        // give 2, which finish reports as FAILURE.
                        switch (result){
                            case SUCCESS:
                                // The progress dialog is left open here on purpose, because
                                // sendStatusRequest's callbacks dismiss it.
                                sendStatusRequest();
                                break;
                            case FAIL:
                                ProgressViewDialog.getInstance().dismissProgressDialog();
                                setAuthStatus(2);
                                finish();
                                break;
                            case NEED_LOGON:
                                ProgressViewDialog.getInstance().dismissProgressDialog();
                                setAuthStatus(3);
                                finish();
                                break;
                            case OPEN_AUTH_UNBIND:
                                ProgressViewDialog.getInstance().dismissProgressDialog();
                                setAuthStatus(2);
                                finish();
                                break;
                            default:
                                ProgressViewDialog.getInstance().dismissProgressDialog();
                                setAuthStatus(2);
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * 查询核验状态
     */
    private void sendStatusRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10971, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A new presenter replaces any earlier one each time the status query runs. The later
        // upload callbacks use whichever instance is current.
        presenter = new AdvancedAuthPresenter();
        presenter.sendAuthStatusRequest(new Response.Listener<BasicBean>() {
            @Override
            public void onResponse(final BasicBean response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10991, new Class[]{BasicBean.class}, void.class).isSupported) {
                    return;
                }
                // A response that arrives after the activity is destroyed is dropped before any
                // view or fragment work, which would otherwise touch a dead window.
                if (ActivityLifeCycleUtil.isActivityDestory(AdvancedAuthActivity.this)) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if ("0000".equals(response.getResponseCode())) {
                    // The parsed status is stored in ModuleInfoUtil so that later steps can read
                    // it back, for example the isNeedPageFinish check.
                    AdvancedAuthInfoBeanNew bean = new AdvancedAuthInfoBeanNew(response.getJSONObjectData());
                    ModuleInfoUtil.setAuthInfoBean(bean);

                    // The header only becomes visible once a "0000" status has arrived. Failure
                    // paths finish without ever showing it.
                    findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
                    // Order matters: "already verified" is checked before "pending". A bean that
                    // is neither falls through to the status fragment, which starts the
                    // verification steps.
                    if (AdvancedAuthInfoBeanUtil.isAccountAdvancedAuthed(bean)) {
                        //账户已核验完成
                        if (bean.isNeedPageFinish()) {
                            // The ADVANCEAUTHRESULT tag makes onBackPressed finish the activity
                            // directly instead of popping back to an empty container.
                            replaceFragment(new AdvancedAuthSuccessFragment(), "ADVANCEAUTHRESULT", true);
                        } else {
                            setAuthStatus(0);
                            finish();
                        }
                    } else if (AdvancedAuthInfoBeanUtil.isAdvancedAuthPending(bean)) {
                        //待人工审核
                        replaceFragment(new AdvancedAuthCheckingFragment(), "ADVANCEAUTHRESULT", true);
                    } else {
                        // An empty tag means none of the tag checks in onBackPressed match this
                        // fragment. Back then falls through to the dialogStr check or a plain
                        // finish.
                        replaceFragment(new AdvancedAuthStatusFragment(), "", true);
                    }

                } else {
                    // A response code other than "0000" shows the server message and ends as
                    // FAILURE through status 2.
                    ToastUtil.showMessage(response.getResponseMsg());
                    setAuthStatus(2);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10992, new Class[]{VolleyError.class}, void.class).isSupported) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // A network error is treated the same as a non-"0000" reply: the Volley error text
                // is shown as a toast and the flow ends as FAILURE.
                ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                setAuthStatus(2);
                finish();
            }
        });
    }

    /**
     * All screen changes in this flow go through this helper. Each call replaces the whole
     * layout_frament container, so only one flow fragment is shown at a time, and the tag is what
     * onBackPressed later searches for.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean backStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(backStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10972, new Class[]{Fragment.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);
        if (backStack) {
            // With a null name, each added entry can only be undone one step at a time with
            // popBackStack, which is how onBackPressed unwinds it.
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets commits made from network callbacks go through even after
        // the activity has saved its state, where a plain commit would throw
        // IllegalStateException. The cost is that the change may be lost if the activity is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10973, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The checks run in a fixed order, and the first match wins: result screens close the
        // activity, the ID result screen asks for confirmation, the album screen is popped, then
        // an optional dialogStr prompt, and finally a plain finish.
        if (getFragmentManager().findFragmentByTag("ADVANCEAUTHRESULT") != null) {
            finish();
        } else if (getFragmentManager().findFragmentByTag("IDRESULT") != null) {
            // Only the "放弃" button has a listener. "好的" passes null, so it just closes the dialog
            // and the user stays on the ID result screen.
            CustomAlertDialog.showTitleTwoBtn(getFragmentManager(),
                    "再努力一下吧！", "身份证信息未完成上传,请继续完善",
                    "放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10993, new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            // popBackStack is asynchronous, so this second lookup still sees the
                            // fragments as they were before the pop. If an album fragment is still
                            // known to the manager, a second pop is queued so the user goes back
                            // past the album screen as well.
                            getFragmentManager().popBackStack();
                            if (getFragmentManager().findFragmentByTag("ADVANCEAUTH_ALBUM") != null) {
                                getFragmentManager().popBackStack();
                            }
                        }
                    }
                    , "好的", null, false);
        } else if (getFragmentManager().findFragmentByTag("ADVANCEAUTH_ALBUM") != null) {
            // Leaves the album picker by undoing its back stack entry, keeping the activity open.
            getFragmentManager().popBackStack();
        } else if (AdvancedAuthHelper.instance.dialogStr != null && !TextUtils.isEmpty(AdvancedAuthHelper.instance.dialogStr)) {
            // The text comes from the shared AdvancedAuthHelper instance. "取消" has no listener and
            // only closes the prompt, while "确定" finishes with whatever authStatus is current.
            CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(), AdvancedAuthHelper.instance.dialogStr, "取消", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10994, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    finish();
                }
            }, false);
        } else {
            // Finishes with the current authStatus. If nothing has changed it since the base class
            // set it up, that value decides the reported result, for example -1 becomes ABORT.
            finish();
        }
    }

    /**
     * 增强版认证
     *
     * @param paramBean
     */
    public void sendAuthRequest(final UomBean paramBean) {
        if (PatchProxy.proxy(new Object[]{paramBean}, this, changeQuickRedirect, false, 10974, new Class[]{UomBean.class}, void.class).isSupported) {
            return;
        }
        // The dialog is attached to the liveness activity from STLiveProxy, which is the screen in
        // front while this upload runs, not to this activity.
        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
        // The type list and the byte map are filled in step: one ".png" type for the single entry,
        // the live image bytes under "imageObjectId".
        ArrayList<String> upLoadTypeList = new ArrayList<>();
        upLoadTypeList.add(".png");
        HashMap<String, byte[]> upDateByteList = new HashMap<>();
        upDateByteList.put("imageObjectId", STLiveProxy.getInstance().getImagesLive());
        // On success, the callback map is read with the same key. Here its "imageObjectId" entry
        // is passed on to the presenter as the image reference.
        OSSUtils.getInstance().getAndUpload("emsOssAuth", upLoadTypeList, upDateByteList, new OSSUtils.IOSSSuccess() {
            @Override
            public void success(final Map<String, String> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10995, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                // Uses the presenter created in sendStatusRequest, together with the authSourceNo
                // taken from the intent.
                presenter
                        .sendAuthSTRequest(paramBean,
                                AdvancedAuthActivity.this,
                                authSourceNo,
                                object.get("imageObjectId"),
                                new Response.Listener<BasicBean>() {
                                    @Override
                                    public void onResponse(final BasicBean bean) {
                                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10996, new Class[]{BasicBean.class}, void.class).isSupported) {
                                            return;
                                        }
                                        if (AdvancedAuthActivity.this == null || AdvancedAuthActivity.this.isFinishing()) {
                                            return;
                                        }
                                        // isDestroyed is only called when SDK_INT is above
                                        // JELLY_BEAN_MR1. On that level and below, only the
                                        // isFinishing check above guards the callback.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && AdvancedAuthActivity.this.isDestroyed()) {
                                            return;
                                        }
                                        ProgressViewDialog.getInstance().dismissProgressDialog();
                                        // The stored status bean is read here only for its
                                        // isNeedPageFinish flag, which chooses between showing a
                                        // result fragment and finishing at once.
                                        AdvancedAuthInfoBeanNew idCardBean = ModuleInfoUtil.getInfoBeanNew();

                                        // A null response dismisses the dialog and nothing else:
                                        // the liveness screen stays open and no result is
                                        // reported.
                                        if (bean != null) {
                                            // The liveness screen is closed before any branching,
                                            // so every non-null response returns the user to this
                                            // activity's fragments or ends it.
                                            STLiveProxy.getInstance().close(AdvancedAuthActivity.this);
                                            if ("5015".equals(bean.getResponseCode())) {
                                                //需重新登录查询核验状态
                                                setAuthStatus(3);
                                                AdvancedAuthActivity.this.finish();
                                            } else if ("0000".equals(bean.getResponseCode())) {
                                                // 活体成功
                                                AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode05));
                                                // When isNeedPageFinish is set, a success fragment
                                                // is shown and the status stays unchanged until that
                                                // screen acts. Otherwise the flow ends right away as
                                                // SUCCESS through status 0.
                                                if (idCardBean.isNeedPageFinish()) {
                                                    replaceFragment(new AdvancedAuthSuccessFragment(), "ADVANCEAUTHRESULT", true);
                                                } else {
                                                    setAuthStatus(0);
                                                    finish();
                                                }
                                            } else if ("A541".equals(bean.getResponseCode()) || "A543".equals(bean.getResponseCode())) {
                                                // Both "A541" and "A543" lead to the pending-review
                                                // screen, tagged so that Back closes the activity.
                                                AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode07));
                                                replaceFragment(new AdvancedAuthCheckingFragment(), "ADVANCEAUTHRESULT", true);
                                            } else {
                                                // For any other code, the result again depends on
                                                // isNeedPageFinish: either the failure fragment is
                                                // shown, or the flow ends as FAILURE through status
                                                // 2.
                                                AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode06));
                                                //其他code皆认为是核验失败
                                                if (idCardBean.isNeedPageFinish()) {
                                                    replaceFragment(new AdvancedAuthFailFragment(), "ADVANCEAUTHRESULT", true);
                                                } else {
                                                    setAuthStatus(2);
                                                    finish();
                                                }
                                            }
                                        }
                                    }
                                });
            }
        }, new OSSUtils.IFail() {
            @Override
            public void fail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10997, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The failure handling depends on the liveness activity, not on this one. If that
                // screen is gone, no dialog can be shown on its fragment manager, so the callback
                // returns early.
                if(ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // The dialog is shown on the liveness activity's fragment manager because that
                // screen is in front while the upload runs.
                CustomAlertDialog.showNoTitleTwoBtn
                        (STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(),
                                msg, "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10998, new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // Cancelling closes the liveness screen using the
                                        // application instance as context and reports no result.
                                        // This activity stays on whatever fragment it showed
                                        // before.
                                        STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                                    }
                                }, "再试一次", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10999, new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // Retrying calls sendAuthRequest again with the same
                                        // paramBean, which shows a new progress dialog and
                                        // re-reads the live image from STLiveProxy before
                                        // uploading again.
                                        sendAuthRequest(paramBean);
                                    }
                                }, false);
            }
        });
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10975, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The mapping is: -1 becomes ABORT, 0 becomes SUCCESS, 3 becomes NEEDLOGON, and 1 becomes
        // PENGDING_REVIEW. Any other value, including the 2 used throughout this file, becomes
        // FAILURE.
        if (authStatus == -1) {
            //认证页面返回结束
            update(IAdvancedAuth.AuthResult.ABORT);
        } else if (authStatus == 0) {
            //认证成功回调
            ExchangeRmdNumUtil.getUser().setAuthFlagSimple("03");
            // The user's auth flag is set to "03" before update reports SUCCESS, so any listener
            // sees the updated flag.
            update(IAdvancedAuth.AuthResult.SUCCESS);
        } else if (authStatus == 3) {
            //重新查询登录状态回调
            update(IAdvancedAuth.AuthResult.NEEDLOGON);
        }else if (authStatus == 1) {
            //待审核回调
            ExchangeRmdNumUtil.getUser().setExistsAdvanced(true);
            update(IAdvancedAuth.AuthResult.PENGDING_REVIEW);
        } else {
            //认证失败回调
            update(IAdvancedAuth.AuthResult.FAILURE);
        }
        // super.finish only runs after update, so the result is reported before the activity
        // starts closing.
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10976, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // All pending messages on handler are dropped, so no queued ERROR_VOLLEY toast runs
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Recycles the bitmaps held by AdvancedAuthBitmapUtil once the screen is gone.
        AdvancedAuthBitmapUtil.recycle();
    }

    /**
     * ocr 结果访问user服务结果
     *
     * @param result
     * @param paramBean
     */
    public void sendNewIdRequest(final AdvancedAuthPresenter.IAdvancedReqResult result,
                                 final UomBean paramBean) {
        if (PatchProxy.proxy(new Object[]{result, paramBean}, this, changeQuickRedirect, false, 10977, new Class[]{AdvancedAuthPresenter.IAdvancedReqResult.class, UomBean.class}, void.class).isSupported) {
            return;
        }
        // The three ".jpeg" entries line up with the three images in the map: original front,
        // original back and the cropped front taken from the scanned card.
        ArrayList<String> upLoadTypeList = new ArrayList<>();
        upLoadTypeList.add(".jpeg");
        upLoadTypeList.add(".jpeg");
        upLoadTypeList.add(".jpeg");
        HashMap<String, byte[]> upDateByteList = new HashMap<>();
        //先生成3个byte,内存过大时放到接口调用前生成
        upDateByteList.put("frontObjectId", AdvancedAuthBitmapUtil.getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage()));
        upDateByteList.put("backObjectId", AdvancedAuthBitmapUtil.getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage()));
        upDateByteList.put("frontCutObjectId", AdvancedAuthBitmapUtil.getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getFrontImage()));

        // Only the object ids come back from the upload, so the presenter is sent references, not
        // image bytes.
        OSSUtils.getInstance().getAndUpload("emsOssAuth", upLoadTypeList, upDateByteList, new OSSUtils.IOSSSuccess() {
            @Override
            public void success(final Map<String, String> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10981, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                // "0" marks images that came from the scanner, and the album overload below sends
                // "1". In both cases the presenter receives the same three keys.
                presenter.sendAuthIdSTRequest(AdvancedAuthActivity.this, ModuleInfoUtil.getAuthSourceNo(),
                        object, "0", result, paramBean);
            }
        }, new OSSUtils.IFail() {
            @Override
            public void fail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10982, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // The failure dialog belongs on the ID scanning activity, which is in front here.
                // If that activity is destroyed, the failure is dropped.
                if(ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                CustomAlertDialog.showNoTitleTwoBtn
                        (STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(),
                                msg, "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10983, new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // Cancel closes the ID scanner and reports no result.
                                        STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                                    }
                                }, "再试一次", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10984, new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        // Retry runs the whole upload again, re-encoding the three
                                        // images from STIDCardProxy.
                                        sendNewIdRequest(result, paramBean);
                                    }
                                }, false);
            }
        });
    }

    /**
     * 提交相册正反面照片，检查结果
     */
    public void sendNewIdRequest(final AdvancedAuthPresenter.IAdvancedReqResult result,
                                 final UomBean paramBean, final byte[] albumFrontOriginByte,
                                 final byte[] albumBackOriginByte) {
        if (PatchProxy.proxy(new Object[]{result, paramBean, albumFrontOriginByte, albumBackOriginByte}, this, changeQuickRedirect, false, 10978, new Class[]{AdvancedAuthPresenter.IAdvancedReqResult.class, UomBean.class, byte[].class, byte[].class}, void.class).isSupported) {
            return;
        }
        // Two ".jpeg" types for the two album photos, in the same order as the front and back
        // entries.
        ArrayList<String> upLoadTypeList = new ArrayList<>();
        upLoadTypeList.add(".jpeg");
        upLoadTypeList.add(".jpeg");
        HashMap<String, byte[]> upDateByteList = new HashMap<>();
        upDateByteList.put("frontObjectId", albumFrontOriginByte);
        upDateByteList.put("backObjectId", albumBackOriginByte);

        OSSUtils.getInstance().getAndUpload("emsOssAuth", upLoadTypeList, upDateByteList, new OSSUtils.IOSSSuccess() {
            @Override
            public void success(final Map<String, String> object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10985, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                // Album photos have no cropped front, so the front object id is reused. For
                // example, if the upload returns frontObjectId "f1" and backObjectId "b1", the
                // presenter receives f1, b1 and frontCutObjectId f1.
                object.put("frontCutObjectId", object.get("frontObjectId"));
                presenter.sendAuthIdSTRequest(AdvancedAuthActivity.this, ModuleInfoUtil.getAuthSourceNo(),
                        object, "1", result, paramBean);
            }
        }, new OSSUtils.IFail() {
            @Override
            public void fail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10986, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Unlike the scanner variant, album uploads run while this activity is in front,
                // so its own lifecycle and fragment manager are used here.
                if(ActivityLifeCycleUtil.isActivityDestory(AdvancedAuthActivity.this)){
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                CustomAlertDialog.showNoTitleTwoBtn(getFragmentManager(),
                        msg, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10987, new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }
                                STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                            }
                        }, "再试一次", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10988, new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }
                                // The failure path dismissed the progress dialog, so it is shown
                                // again before the retry.
                                ProgressViewDialog.getInstance().showProgressDialog(AdvancedAuthActivity.this);
                                sendNewIdRequest(result, paramBean, albumFrontOriginByte,
                                        albumBackOriginByte);
                            }
                        }, false);
            }
        });
    }

    public void idOcrResultNext(BasicBean bean,
                                final UomBean paramBean) {
        if (PatchProxy.proxy(new Object[]{bean, paramBean}, this, changeQuickRedirect, false, 10979, new Class[]{BasicBean.class, UomBean.class}, void.class).isSupported) {
            return;
        }

        // The shared status bean decides the branch. A user who is already reality-authed goes
        // through re-review, and everyone else gets the OCR result handling.
        AdvancedAuthInfoBeanNew idCardBean = ModuleInfoUtil.getInfoBeanNew();
        if (AdvancedAuthInfoBeanUtil.isRealityAuthed(idCardBean)) {
            //拥有身份证面，反面图片 的重新面审
            IdCardBeanNew authBean = new IdCardBeanNew(bean.getJSONObjectData());
            // The ID scanner is closed before any branch of the re-review path runs.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            if ("A541".equals(authBean.getResponseCode())) {
                replaceFragment(new AdvancedAuthCheckingFragment(), "ADVANCEAUTHRESULT", true);
            } else if ("0000".equals(authBean.getResponseCode())) {
                // advancedSuccess is compared as the string "true". Any other value, including
                // null, falls to the toast branch.
                if ("true".equals(authBean.advancedSuccess)) {
                    if (idCardBean.isNeedPageFinish()) {
                        replaceFragment(new AdvancedAuthSuccessFragment(), "ADVANCEAUTHRESULT", true);
                    } else {
                        setAuthStatus(0);
                        finish();
                    }
                } else {
                    // A "0000" reply without advancedSuccess only shows its message. No fragment
                    // changes and no status is set, so the user stays where they are.
                    ToastUtil.showMessage(authBean.getResponseMsg());
                }
            } else {
                // The failure fragment gets an empty tag, so Back from it is not treated as a
                // result screen.
                replaceFragment(new AdvancedAuthFailFragment(), "", true);
            }
        } else if ("0000".equals(bean.getResponseCode())) {
            // Sets ocrStatus to "1" on the shared bean once a successful OCR reply arrives, before
            // either follow-up branch runs.
            idCardBean.ocrStatus = "1";
            if (idCardBean.isNeedPageFinish()) {
                //切换到扫描结果fragment
                IdCardBeanNew beanNew = new IdCardBeanNew(bean.getJSONObjectData());
                // The ID result fragment receives the card number and the validity start and end
                // as string arguments read from the reply.
                Bundle bundle = new Bundle();
                bundle.putString("idNo", beanNew.idNo);
                bundle.putString("certValidityStart", beanNew.certValidityStart);
                bundle.putString("certValidityEnd", beanNew.certValidityEnd);
                Fragment fragment = new AdvancedAuthIdResultFragment();
                fragment.setArguments(bundle);
                // The IDRESULT tag is what makes onBackPressed ask for confirmation before leaving
                // this screen.
                replaceFragment(fragment, "IDRESULT", true);
            } else {
                AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode04));
                // Opens the liveness screen straight away. Its confirm callback starts the
                // liveness upload with the same paramBean, unless this activity has been destroyed
                // in the meantime.
                STLiveProxy.getInstance().toSTLive(this, new ISTLive() {
                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10989, new Class[0], void.class).isSupported) {
                            return;
                        }
                        if(ActivityLifeCycleUtil.isActivityDestory(AdvancedAuthActivity.this)){
                            return;
                        }
                        sendAuthRequest(paramBean);
                    }
                });
            }
        } else {
            //直接失败
            ToastUtil.showMessage(bean.getResponseMsg());
        }
    }

    /**
     * Handles only ERROR_VOLLEY messages, showing msg.obj (which must be a String) as a long toast
     * on this activity. onDestroy clears its queue.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11000, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            if (msg.what == ERROR_VOLLEY) {
                Toast.makeText(AdvancedAuthActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * The what code that handler checks for before showing a long toast.
     */
    private static final int ERROR_VOLLEY = 1010;
}
