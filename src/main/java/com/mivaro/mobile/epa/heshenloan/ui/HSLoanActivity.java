/*
 * Runs the loan identity-verification flow. On creation it parses a JSON account-info extra from
 * the launching Intent and, from its response code and auth state, shows one step fragment in the
 * single container. Fragment tags drive back navigation: onBackPressed checks which tag is present
 * to choose between finishing, confirming abandonment, showing a guide dialog or popping the back
 * stack. The two upload methods send captured face or ID card images to object storage and pass
 * the returned file IDs to the presenter; on a failed upload the capture screen offers a retry.
 * The result field is handed to HSLoanModuleInfoUtil.callBack inside finish, so setStatus must run
 * before finish to change what is reported.
 */
package com.mivaro.mobile.epa.heshenloan.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.heshenloan.HSLoanResult;
import com.mivaro.mobile.epa.heshenloan.Utils.BitmapUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanBackGuideUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanInfoBeanUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanModuleInfoUtil;
import com.mivaro.mobile.epa.heshenloan.Utils.HSStaticsClick;
import com.mivaro.mobile.epa.heshenloan.bean.BasicBean;
import com.mivaro.mobile.epa.heshenloan.bean.HSAccountInfoBean;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanCheckingFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanFillInfoFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanIdCheckedFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanNoneCheckedFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanRealManCheckedFragment;
import com.mivaro.mobile.epa.heshenloan.fragment.HSLoanSuccessFragment;
import com.mivaro.mobile.epa.heshenloan.presenter.HSLoanPresenter;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.heshenloan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HSLoanActivity extends Activity {

    /**
     * Starts as CANCEL; in this class only the login-required branch of sendAuthRequest changes
     * it.
     */
    private HSLoanResult result = HSLoanResult.CANCEL;
    private HSLoanPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsloan_main);
        initData();
    }

    private void initData() {
        // The presenter is created before the early return, so it exists even when the Intent
        // carries no data.
        presenter = new HSLoanPresenter();
        String jsonData = this.getIntent().getStringExtra("data");
        // A missing or empty extra returns here, before any fragment is shown and before the back
        // button gets its listener.
        if (TextUtils.isEmpty(jsonData)) return;
        try {
            JSONObject object = new JSONObject(jsonData);
            // Response codes other than the two handled below, or a parse failure caught at the
            // end, leave the container empty but still wire the back button.
            HSAccountInfoBean infoBean = new HSAccountInfoBean(object);
            //模块未开通
            if ("A501".equals(infoBean.getResponseCode())) {
                HSLoanModuleInfoUtil.setEventCode(getString(R.string.heshen_eventcode01));
                findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
                //显示填信息页
                replaceFragment(new HSLoanFillInfoFragment(), "BACKGUIDE", true);
            } else if ("0000".equals(infoBean.getResponseCode())) {
                // The branch order sets priority: a pending application wins over OCR auth, which
                // wins over reality auth, so an account with both auths gets the ID-checked page.
                // The pending case sets no event code.
                findViewById(R.id.layout_header).setVisibility(View.VISIBLE);
                //查询未完成申请信息
                if (HSLoanInfoBeanUtil.isUndoIdentifyApplyPending(infoBean)) {
                    //展示P3未完成页
                    replaceFragment(new HSLoanCheckingFragment(), "ADVANCEAUTHRESULT", true);
                } else if (HSLoanInfoBeanUtil.isOCRAuthed(infoBean)) {
                    //已完成证件认证
                    HSLoanModuleInfoUtil.setEventCode(getString(R.string.heshen_eventcode04));
                    replaceFragment(new HSLoanIdCheckedFragment(), "BACKGUIDE", true);
                } else if (HSLoanInfoBeanUtil.isRealityAuthed(infoBean)) {
                    //已完成真人认证
                    HSLoanModuleInfoUtil.setEventCode(getString(R.string.heshen_eventcode03));
                    replaceFragment(new HSLoanRealManCheckedFragment(), "BACKGUIDE", true);
                } else {
                    //从未进行证件拍摄
                    HSLoanModuleInfoUtil.setEventCode(getString(R.string.heshen_eventcode02));
                    replaceFragment(new HSLoanNoneCheckedFragment(), "BACKGUIDE", true);
                }
            }
        } catch (JSONException e) {
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Replaces whatever is in layout_frament and records the tag that onBackPressed looks up.
     * commitAllowingStateLoss lets this run after onSaveInstanceState, for example from the async
     * network callback in sendAuthRequest, without an IllegalStateException, at the cost that the
     * transaction may be lost if state is restored.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean useBackStack) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);
        if (useBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The tag checks run in this order, so an ADVANCEAUTHRESULT fragment takes priority and
        // back simply finishes the activity.
        if (getFragmentManager().findFragmentByTag("ADVANCEAUTHRESULT") != null) {
            finish();
        } else if (getFragmentManager().findFragmentByTag("IDRESULT") != null) {
            // The give-up button pops one back-stack entry. The other button has no listener of
            // its own.
            CustomAlertDialog.showTitleTwoBtn(getFragmentManager(),
                    "再努力一下吧！", "身份证信息未完成上传,请继续完善", "放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFragmentManager().popBackStack();
                        }
                    }, "好的", null, false);
        } else if (getFragmentManager().findFragmentByTag("BACKGUIDE") != null) {
            HSLoanBackGuideUtil.showGuideDialog(this);
        } else if(getFragmentManager().getBackStackEntryCount() > 1){
            getFragmentManager().popBackStack();
        }else {
            finish();
        }
    }

    public void sendAuthRequest(final UomBean uomBean) {
        // The progress dialog is shown over the liveness capture activity, since that is the
        // screen the user is on. The live image bytes are uploaded under the key faceObjectId as
        // .png, and that key is read back from fileIDs on success.
        ProgressViewDialog.getInstance().showProgressDialog(STLiveProxy.getInstance().getSTSilentActivity());
        ArrayList<String> filetypes = new ArrayList<>();
        filetypes.add(".png");
        HashMap<String, byte[]> stringHashMap = new HashMap<>();
        stringHashMap.put("faceObjectId", STLiveProxy.getInstance().getImagesLive());
        OSSUtils.getInstance().getAndUpload("emsOssAuth", filetypes, stringHashMap,
                new OSSUtils.IOSSSuccess() {
                    @Override
                    public void success(final Map<String, String> fileIDs) {
                        presenter.sendAuthSTRequest(
                                HSLoanActivity.this,
                                HSLoanModuleInfoUtil.getAuthSourceNo(),
                                fileIDs.get("faceObjectId"),
                                new Response.Listener<BasicBean>() {
                                    @Override
                                    public void onResponse(BasicBean response) {
                                        // Drops responses that arrive after this activity is
                                        // finishing or destroyed. isDestroyed exists only from API
                                        // 17, so it is called only behind the version check.
                                        if (HSLoanActivity.this == null || HSLoanActivity.this.isFinishing()) {
                                            return;
                                        }
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && HSLoanActivity.this.isDestroyed()) {
                                            return;
                                        }
                                        ProgressViewDialog.getInstance().dismissProgressDialog();
                                        // A null response only dismisses the progress dialog and
                                        // leaves the liveness screen open. Any non-null response
                                        // closes that screen first, then branches on its code.
                                        if (response != null) {
                                            STLiveProxy.getInstance().close(HSLoanActivity.this);
                                            // Marks the result NEED_LOGON so the finish() below
                                            // reports it through callBack.
                                            if ("5015".equals(response.getResponseCode())) {
                                                setStatus(HSLoanResult.NEED_LOGON);
                                                finish();
                                            } else if ("0000".equals(response.getResponseCode())) {
                                                //活体验证成功
                                                HSStaticsClick.setDataTrace(getString(R.string.identityverify_pagecode07));
                                                //进入唯一申请未完成的P2
                                                replaceFragment(new HSLoanSuccessFragment(), "ADVANCEAUTHRESULT", true);
                                            } else if ("A541".equals(response.getResponseCode()) || "A543".equals(response.getResponseCode())) {
                                                HSStaticsClick.setDataTrace(getString(R.string.identityverify_pagecode09));
                                                //认证审核中
                                                //进入唯一申请未完成的P3
                                                replaceFragment(new HSLoanCheckingFragment(), "ADVANCEAUTHRESULT", true);
                                            } else {
                                                //其余失败情况或者异常
                                                HSStaticsClick.setDataTrace(getString(R.string.identityverify_pagecode08));
                                                // For any other code the server message is shown as
                                                // a toast; the liveness screen is already closed, so
                                                // the user returns to the current page.
                                                ToastUtil.showMessage(response.getResponseMsg());
                                            }
                                        }
                                    }
                                }, uomBean);
                    }
                }
                , new OSSUtils.IFail() {
            @Override
            public void fail(String s) {
                // The failure dialog is attached to the liveness activity's FragmentManager. If
                // that activity is gone, nothing is shown.
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                CustomAlertDialog.showNoTitleTwoBtn(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), s, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the liveness screen through the application context. Retry
                        // reruns the whole upload with the same uomBean.
                        STLiveProxy.getInstance().close(EpaKitsApplication.getInstance());
                    }
                }, "再试一次", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendAuthRequest(uomBean);
                    }
                }, false);
            }
        });
    }

    /**
     * The value set here is what finish() passes to callBack.
     */
    public void setStatus(HSLoanResult reslut) {
        this.result = reslut;
    }

    @Override
    public void finish() {
        // Each finish path, including back presses and the login-required branch, reports the
        // current result before the activity closes.
        HSLoanModuleInfoUtil.callBack(result);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重新上传照片处理
     */
    public void sendNewIdRequest(final HSLoanPresenter.IAdvancedReqResult reqResult, final UomBean uomBean) {
        // One file type is listed per image, front and back.
        ArrayList<String> filetypes = new ArrayList<>();
        filetypes.add(".jpeg");
        filetypes.add(".jpeg");
        HashMap<String, byte[]> stringHashMap = new HashMap<>();
        // Both sides are read from the ID card proxy's stored original bitmaps and converted to
        // bytes for upload.
        stringHashMap.put("frontObjectId", BitmapUtil.getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage()));
        stringHashMap.put("backObjectId", BitmapUtil.getBytesByBitmap(STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage()));
        OSSUtils.getInstance().getAndUpload("emsOssAuth", filetypes, stringHashMap,
                new OSSUtils.IOSSSuccess() {
                    @Override
                    public void success(final Map<String, String> fileIDs) {
                        // Unlike sendAuthRequest, the server response goes to the caller's
                        // reqResult, and this method does not show a progress dialog itself,
                        // though its failure path dismisses one.
                        presenter.sendAuthIdSTRequest(
                                HSLoanActivity.this,
                                HSLoanModuleInfoUtil.getAuthSourceNo(),
                                fileIDs,
                                reqResult, uomBean);
                    }
                }
                , new OSSUtils.IFail() {
            @Override
            public void fail(String s) {
                // This mirrors the face-upload failure handling, but on the ID capture activity;
                // retry calls this method again with the same callback and uomBean.
                if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                    return;
                }
                ProgressViewDialog.getInstance().dismissProgressDialog();
                CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), s, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
                    }
                }, "再试一次", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendNewIdRequest(reqResult, uomBean);
                    }
                }, false);
            }
        });
    }


}
