/*
 * Runs the flow that turns on face payment. After the user ticks the agreement, the steps run in
 * order: status query, password check, liveness capture, image upload and open request. The
 * fragment is the view side of FacePayPresenter, and the presenter's callbacks decide each next
 * step. Fields carry state between the steps: payMode records which password dialog was used,
 * sessionId comes from password validation, and uploadResult holds the uploaded image URLs. Each
 * final outcome starts a result, failed or review activity and then pops this screen.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.request.AccountStatusRequest;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.facepay.FacePayStatus;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayFailedActivity;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayResultActivity;
import com.mivaro.epa_plugin.facepay.activity.OpenFacePayReviewActivity;
import com.mivaro.epa_plugin.facepay.presenter.FacePayPresenter;
import com.mivaro.epa_plugin.facepay.request.FacePayRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.sms.BindMobileSmsApi;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.oss.OSSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通刷脸支付协议
 */
public class OpenFacePayProtocolFragment extends EPAPluginBaseFragment implements View.OnClickListener, FacePayPresenter.FacePayView {

    /**
     * Enabled only while the agreement is ticked; the tick handlers in onClick flip it together
     * with the two check views.
     */
    private Button confirmButton;
    /**
     * Two views act as one checkbox: each click hides the pressed view and shows the other.
     * Confirm reads the visibility of the checked view.
     */
    private View protocolCbChecked, protocolCbUnchecked;

    /**
     * Session id from password validation. Both the image open request and the SMS open request
     * send it.
     */
    private String sessionId;
    private FacePayPresenter presenter;
    /**
     * Read once in initViews and may be null, in which case the store code sent is an empty
     * string.
     */
    private Bundle arguments;
    /**
     * Image URL map from the upload success callback, keyed by the names given to the uploader
     * ("imageBest"). It stays null until an upload succeeds.
     */
    private Map<String, String> uploadResult;
    /**
     * "1" when the simple password dialog supplied the password, "0" for the pay password dialog.
     * onValidateResult uses it to close the matching dialog.
     */
    String payMode = "";
    /**
     * Selects the branch dispatchVerify uses to open the pay password dialog; nothing in this
     * class changes it.
     */
    private boolean simpleMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_pay_protocol, container, false);
        initViews(view);
        bindListeners();
        // The fragment passes itself as the presenter's FacePayView, so presenter outcomes arrive
        // in the callback methods below.
        presenter = new FacePayPresenter(this, new FacePayRequest());
        return view;
    }

    private void initViews(View view) {
        arguments = getArguments();
        confirmButton = view.findViewById(R.id.confirm);
        protocolCbUnchecked = view.findViewById(R.id.protocol_cb_unchecked);
        protocolCbChecked = view.findViewById(R.id.protocol_cb_checked);
        view.findViewById(R.id.close_icon).setOnClickListener(this);
        view.findViewById(R.id.protocol).setOnClickListener(this);
        view.findViewById(R.id.protocol_question).setOnClickListener(this);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        protocolCbUnchecked.setOnClickListener(this);
        protocolCbChecked.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_icon) {
            // Skips going back when the host is destroyed or the fragment is detached, because
            // there is then no usable activity to call into.
            if (!ActivityStateUtils.isDestroyed(getActivity()) && !isDetached()) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.protocol) {
            openWebPage(EppUrlConfig.getInstance().getOpenFacePayProtocolUrl());
        } else if (id == R.id.protocol_question) {
            openWebPage(EppUrlConfig.getInstance().getOpenFacePayIndexUrl());
        } else if (id == R.id.confirm) {
            // Agreement is judged by the checked view's visibility, not by the button's enabled
            // state. If unticked, a hint toast is shown and nothing is sent.
            if (protocolCbChecked.getVisibility() == View.GONE) {
                MessageUtil.showToast(getString(R.string.agree_protocol_hint));
                return;
            }
            DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn490001);
            LoadingDialog3.getInstance().show(getActivity());
            LoadingDialog3.getInstance().reset();
            // The outcome of the query comes back through the FacePayView callbacks, with the
            // loader still showing.
            presenter.queryStatus();
        } else if (id == R.id.protocol_cb_unchecked) {
            // Ticking swaps to the checked view and enables confirm; the next branch undoes both.
            protocolCbUnchecked.setVisibility(View.GONE);
            protocolCbChecked.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
        } else if (id == R.id.protocol_cb_checked) {
            protocolCbChecked.setVisibility(View.GONE);
            protocolCbUnchecked.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onFacePayNotOpened() {
        checkLoginState();
    }

    /**
     * Public so the alias dialogs can restart the flow here. Shows the loader and asks for the
     * status of UserInfoUtil2's account. On success it stores the password status and the masked
     * card number, then picks a password dialog. A null result or a destroyed host stops after the
     * loader is hidden. A failure that carries a message shows that message as a toast.
     */
    public void checkLoginState() {
        LoadingDialog3.getInstance().show(getActivity());
        AccountStatusRequest request = new AccountStatusRequest();
        request.setCallback(new ResultCallback2<FacePayStatus>() {
            @Override
            public void onResult(FacePayStatus result) {
                LoadingDialog3.getInstance().dismiss();
                if (result == null) {
                    return;
                }
                if (ActivityStateUtils.isDestroyed(getActivity())) {
                    return;
                }
                if (result.isSuccess()) {
                    UserInfoUtil2.setSimplePwdStatus(result.getStatus());
                    UserInfoUtil2.maskCardNo(result.getAccountNo());
                    handleOpenResult(result.getStatus());
                } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    MessageUtil.showToast(result.getErrorMessage());
                }
            }
        });
        request.sendRequest(UserInfoUtil2.getAccountNo2());
    }

    private void handleOpenResult(String status) {
        // Passes no tip, so the chosen dialog's tip is cleared.
        dispatchVerify(status, null);
    }

    /**
     * Status "1" opens the simple password dialog wired to passwordListener; any other status
     * opens the pay password dialog with keyboardListener. Both dialogs are shared instances, so
     * one that is already added is left as it is and not opened a second time. On the simple
     * dialog, a non-empty message becomes the tip; otherwise the tip is cleared.
     */
    private void dispatchVerify(String status, String message) {
        if ("1".equals(status)) {
            if (SimplePwdFragmentDialog.getInstance().isAdded()) {
                return;
            }

            SimplePwdFragmentDialog.getInstance().open(getFragmentManager());
            if (!TextUtils.isEmpty(message)) {
                SimplePwdFragmentDialog.getInstance().setTip(message);
            } else {
                SimplePwdFragmentDialog.getInstance().clearTip();
            }
            // The listener is registered through a static setter on the dialog class, after the
            // dialog is opened.
            SimplePwdFragmentDialog.setCompleteListener(passwordListener);
            return;
        }

        if (simpleMode) {
            if (PayPwdInputDialogFragment.getInstance().isAdded()) {
                return;
            }
            PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), keyboardListener);
        } else {
            if (!TextUtils.isEmpty(message)) {
                PayPwdInputDialogFragment.getInstance().setTip(message);
            } else {
                PayPwdInputDialogFragment.getInstance().clearTip();
            }
            PayPwdInputDialogFragment.getInstance().open(getFragmentManager(), keyboardListener);
        }

    }

    /**
     * Runs once the simple password is fully typed. An empty value is ignored; otherwise the
     * password is encoded with DataEncoder and sent for validation with payMode "1".
     */
    private SimplePasswordEditText.SecurityEditCompleListener passwordListener =
            new SimplePasswordEditText.SecurityEditCompleListener() {
                @Override
                public void onNumCompleted(String password) {
                    if (!TextUtils.isEmpty(password)) {
                        payMode = "1";
                        presenter.validatePassword(DataEncoder.encode(password), payMode);
                    }
                }
            };

    /**
     * Runs on a tap from the pay password dialog. It reads the typed value back from the shared
     * dialog and sends getPassword() as it is, without DataEncoder, with payMode "0".
     */
    private View.OnClickListener keyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(PayPwdInputDialogFragment.getInstance().getPassword())) {
                payMode = "0";
                presenter.validatePassword(PayPwdInputDialogFragment.getInstance().getPassword(), payMode);
            }
        }
    };

    @Override
    public void onValidateResult(ResponseBean result) {
        // The session id must be stored before liveness starts, because the upload callback later
        // sends it with the open request. optString yields an empty string if the key is missing.
        sessionId = result.getResult2().optString("spwdSessionId");
        startLiveness();
        // Closes only the dialog that payMode names; any other value leaves both dialogs open.
        if ("1".equals(payMode)) {
            SimplePwdFragmentDialog.getInstance().closeDialog();
            SimplePwdFragmentDialog.dismissKeyboard();
        } else if ("0".equals(payMode)) {
            PayPwdInputDialogFragment.getInstance().closeDialog();
        }
    }

    private void startLiveness() {
        // confirm() runs from the liveness screen. If that screen is already gone, it stops. If no
        // image was captured, it shows a toast and restarts capture; otherwise it starts the
        // upload.
        STLiveProxy.getInstance().toSTLive(getActivity(), new ISTLive() {
            @Override
            public void confirm() {
                if (ActivityLifeCycleUtil.isActivityDestory(STLiveProxy.getInstance().getSTSilentActivity())) {
                    return;
                }

                if (null != STLiveProxy.getInstance().getImagesLive()) {
                    uploadImages();
                } else {
                    ToastUtil.showMessage("拍摄数据为空，请重试。");
                    STLiveProxy.getInstance().retry();
                }
            }
        });
    }

    private void uploadImages() {
        // The loader is shown on the liveness activity, since that screen is still in front during
        // the upload.
        LoadingDialog3.getInstance().show(STLiveProxy.getInstance().getSTSilentActivity());
        ArrayList<String> formats = new ArrayList<>();
        formats.add(".jpg");
        // Holds one entry, "imageBest" with the captured image, uploaded as .jpg under the
        // "openFacePay" tag. The success callback reads the URL back by the same key.
        HashMap imgMap = new HashMap<>();
        imgMap.put("imageBest", STLiveProxy.getInstance().getImagesLive());
        OSSUtils.getInstance().getAndUploadFTPGS(
                "openFacePay", formats, imgMap, uploadSuccessCallback, uploadFailCallback);
    }

    OSSUtils.IOSSSuccess uploadSuccessCallback = new OSSUtils.IOSSSuccess() {
        @Override
        public void success(Map<String, String> imgUrlResponses) {
            // Closes the liveness screen, keeps the URL map for getRequestParams and the SMS path,
            // then sends the open request. ext holds the image URL, the session id, the
            // "store_code" argument (empty when there are no arguments) and source "1". A
            // JSONException is only logged, and whatever was put so far is still sent.
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                return;
            }
            STLiveProxy.getInstance().close(getActivity());
            uploadResult = imgUrlResponses;

            JSONObject ext = new JSONObject();
            try {
                ext.put("imageBest", imgUrlResponses.get("imageBest"));
                ext.put("spwdSessionId", sessionId);
                ext.put("storCode", null == arguments ? "" : arguments.get("store_code"));
                ext.put("source", "1");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.openFacePay(ext);
        }
    };

    OSSUtils.IFail uploadFailCallback = new OSSUtils.IFail() {
        @Override
        public void fail(String msg) {
            // The hint dialog is hosted by the liveness activity, which is still on screen. Its
            // left button closes liveness and its right button restarts capture. The loader is
            // hidden after the dialog is shown.
            if (ActivityStateUtils.isDestroyed(STLiveProxy.getInstance().getSTSilentActivity())) {
                return;
            }
            Bundle content = new Bundle();
            HintDialog.putContent(content, getString(R.string.face_upload_fail));
            HintDialog.putLeftText(content, "放弃");
            HintDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissHint();
                    STLiveProxy.getInstance().close(getActivity());
                }
            });
            HintDialog.putRightText(content, "再试一次");
            HintDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissHint();
                    STLiveProxy.getInstance().retry();
                }
            });
            HintDialog.showHint(STLiveProxy.getInstance().getSTSilentActivity().getFragmentManager(), content, false);
            LoadingDialog3.getInstance().dismiss();
        }
    };

    @Override
    public Map<String, String> getRequestParams() {
        // Returns the stored upload map, which is null before any upload succeeds.
        return uploadResult;
    }

    private BindMobileSmsApi.ValidateCallback smsCheckCallback = new BindMobileSmsApi.ValidateCallback() {
        @Override
        public void onSuccess(String sign) {
            // Each early return hides the loader first; the parse path leaves the loader to the
            // presenter call.
            if (ActivityStateUtils.isDestroyed(getActivity()) || isDetached()) {
                LoadingDialog3.getInstance().dismiss();
                return;
            }
            if (sign == null) {
                LoadingDialog3.getInstance().dismiss();
                MessageUtil.showToast(getResources().getString(R.string.network_response_error));
                return;
            }

            JSONObject signObj = null;
            try {
                // sign is parsed as a JSON object with "key" and "value". For example,
                // {"key":"k","value":"v"} becomes {"k":"v","imageBest":url,"spwdSessionId":id}. A
                // JSONException is only logged, and signObj is then null if the parse itself
                // threw.
                JSONObject jsonObject = new JSONObject(sign);
                signObj = new JSONObject();
                signObj.put(jsonObject.getString("key"), jsonObject.getString("value"));
                signObj.put("imageBest", uploadResult.get("imageBest"));
                signObj.put("spwdSessionId", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.openFacePayBySms(signObj);
        }

        @Override
        public void onFailure(String error) {
            LoadingDialog3.getInstance().dismiss();
            MessageUtil.showToast(error);
        }
    };

    @Override
    public void onNeedSms() {
        // Opens the shared SMS dialog with the code string as given. Its result reaches
        // smsCheckCallback, which sends the open request again with the signature.
        SmsVerifyDialogFragment.getInstance().open(getFragmentManager(), "FTIS-M-015", smsCheckCallback);
    }

    @Override
    public void onSuccess() {
        // Starts the next screen, then pops this one through back handling. onTokenRequired and
        // onAuditComplete do the same with the failed screen and the review screen.
        launchActivity(new Intent(hostActivity, OpenFacePayResultActivity.class));
        getActivity().onBackPressed();
    }

    @Override
    public void onTokenRequired() {
        launchActivity(new Intent(hostActivity, OpenFacePayFailedActivity.class));
        getActivity().onBackPressed();
    }

    @Override
    public void onParseError() {
        // Clears the simple password input so the user can type it again.
        SimplePwdFragmentDialog.clearInput();
    }

    @Override
    public void showError(String message) {
        String head = getString(R.string.current_account_opened_face_pay);
        Bundle content = new Bundle();
        HintDialog.putContent(content, head);
        HintDialog.putRightText(content, "知道了");
        HintDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.dismissHint();
            }
        });
        HintDialog.showHint(getActivity().getFragmentManager(), content, false);
    }

    @Override
    public void onAliasFound(String alias) {
        // An empty alias shows a network error toast and stops. Otherwise the user is told that
        // another account has face pay on. Confirming restarts the flow from checkLoginState, and
        // cancelling only closes the dialog.
        if (TextUtils.isEmpty(alias)) {
            MessageUtil.showToast(getResources().getString(R.string.network_response_error));
            return;
        }
        String head = getString(R.string.other_account_opened_face_pay, alias);
        Bundle content = new Bundle();
        HintDialog.putContent(content, head);
        HintDialog.putLeftText(content, "取消");
        HintDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.dismissHint();
            }
        });

        HintDialog.putRightText(content, "确认开启");
        HintDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.dismissHint();
                checkLoginState();
            }
        });
        HintDialog.showHint(getActivity().getFragmentManager(), content, false);
    }

    @Override
    public Activity getActivity2() {
        // Gives the presenter the host activity.
        return getActivity();
    }

    @Override
    public void onAuditComplete() {
        launchActivity(new Intent(hostActivity, OpenFacePayReviewActivity.class));
        getActivity().onBackPressed();
    }

    @Override
    public void onAuditAliasFound(String alias) {
        // Works the same as onAliasFound but uses the review message resource.
        if (TextUtils.isEmpty(alias)) {
            MessageUtil.showToast(getResources().getString(R.string.network_response_error));
            return;
        }
        String head = getString(R.string.other_account_review_face_pay, alias);
        Bundle content = new Bundle();
        HintDialog.putContent(content, head);
        HintDialog.putLeftText(content, "取消");
        HintDialog.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.dismissHint();
            }
        });

        HintDialog.putRightText(content, "确认开启");
        HintDialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog.dismissHint();
                checkLoginState();
            }
        });
        HintDialog.showHint(getActivity().getFragmentManager(), content, false);
    }
}
