/*
 * Collects front and back ID card photos through the STID capture flow, uploads them to OSS as
 * JPEG bytes, then submits the returned URLs together with the user's name and ID number. Control
 * runs from the submit button's click to ISTIDCard.confirm, which converts the bitmaps and calls
 * uploadIdImages. The upload success callback hands the URLs to IdInfoPresenter, and
 * submitCallback then either closes the capture activity and opens IdInfoSubmitFinishFragment, or
 * reports the failure. The photo bytes, URLs, userName and idNo are kept in fields so the "try
 * again" dialogs can repeat a step without recapturing.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.oss.OSSUtils;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.presenter.IdInfoPresenter;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.PhotoUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证照片采集并提交身份信息页面
 */
public class IdInfoSubmitFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Robust hotfix hook: each method first asks PatchProxy whether a patch replaces it, and
     * returns at once if the patch ran instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button idInfoSubmitButton;
    private TextView onlineTelView;
    /**
     * Set in confirm() and read by uploadIdImages; kept so an upload retry re-sends the same
     * bytes.
     */
    private byte[] frontImageBytes;//身份证正面照片
    private byte[] backImageBytes;//身份证反面照片

    /**
     * Created on the first successful upload; the retryable-failure dialog reuses this instance to
     * resubmit.
     */
    private IdInfoPresenter idInfoSubmitter;

    //正面身份照和背面身份照的上传结果
    private String frontIdUrl;
    /**
     * Both URLs stay in fields so a retryable submit failure can resubmit without uploading the
     * images again.
     */
    private String backIdUrl;

    /**
     * These keys tie each byte array to its URL: uploadIdImages stores the bytes under them and
     * the success callback reads the URLs back by the same keys.
     */
    private final String FRONT_ID_KEY = "front_id";
    private final String BACK_ID_KEY = "back_id";
    private final String JPEG_SUFFIX = ".jpeg";

    /**
     * Default to the ExchangeRmdNumUtil user and are replaced in initData by non-empty "name" or
     * "idNo" arguments.
     */
    private String userName;
    private String idNo;

    // 上传身份证成功回调
    private OSSUtils.IOSSSuccess uploadSuccessCallback = new OSSUtils.IOSSSuccess() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success(Map<String, String> keyUrls) {
            if (PatchProxy.proxy(new Object[]{keyUrls}, this, changeQuickRedirect, false, 16437, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Submission starts only after both images are uploaded, so the presenter is built
            // here on first need.
            if (idInfoSubmitter == null) {
                idInfoSubmitter = new IdInfoPresenter();
            }
            frontIdUrl = keyUrls.get(FRONT_ID_KEY);
            backIdUrl = keyUrls.get(BACK_ID_KEY);
            idInfoSubmitter.submitIdInfo(getActivity(), frontIdUrl, backIdUrl, userName, idNo, submitCallback);

        }
    };

    // 上传身份证失败回调
    private OSSUtils.IFail uploadFailCallback = new OSSUtils.IFail() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void fail(String tipMsg) {
            if (PatchProxy.proxy(new Object[]{tipMsg}, this, changeQuickRedirect, false, 16438, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The progress and retry dialogs are tied to the capture activity given to
            // uploadIdImages; nothing is shown once it is destroyed.
            if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                // "再试一次" reruns the whole upload with the stored bytes; "取消" has no listener and
                // just closes the dialog.
                CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), tipMsg, "取消", null, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16439, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 重新去上传图片
                        uploadIdImages(STIDCardProxy.getInstance().getSTIDActivity());
                    }
                }, false);
            }
        }
    };

    // 身份证提交成功/失败回调方法
    private IdInfoPresenter.SubmitCallback submitCallback = new IdInfoPresenter.SubmitCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16440, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Closes the capture activity first; the finish page opens only if this fragment is
            // still attached.
            if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                STIDCardProxy.getInstance().getSTIDActivity().finish();
            }
            // 打开提交等待审核页
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), IdInfoSubmitFragment.this)) {
                openFragment(new IdInfoSubmitFinishFragment());
                // Without user info the finish page is still shown, but neither flag is set.
                if (RealNameConfig.getUserInfo() == null) {
                    return;
                }
                RealNameConfig.getUserInfo().setExistRemainPIC(true);
                //标记需要重新logon
                RealNameConfig.setNeedLogonFlag(true);
            }
        }

        @Override
        public void onFail(String tipMsg) {
            if (PatchProxy.proxy(new Object[]{tipMsg}, this, changeQuickRedirect, false, 16441, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // On a final failure the capture activity closes, the message is toasted and this page
            // also backs out.
            if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                STIDCardProxy.getInstance().getSTIDActivity().finish();
            }
            ToastUtil.showMessage(getActivity(), tipMsg);
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onRetryableFail(String tipMsg) {
            if (PatchProxy.proxy(new Object[]{tipMsg}, this, changeQuickRedirect, false, 16442, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unlike onFail, the capture activity and the progress dialog stay open, and the retry
            // resubmits the stored URLs without a new upload.
            if (!ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) {
                CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), tipMsg, "取消", null, "再试一次", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16443, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 重新提交
                        idInfoSubmitter.submitIdInfo(getActivity(), frontIdUrl, backIdUrl, userName, idNo, submitCallback);
                    }
                }, false);
            }
        }
    };

    /**
     * Shows progress on the given activity, then uploads both images under "emsOssAuth". The
     * outcome arrives only through uploadSuccessCallback or uploadFailCallback. It is called from
     * confirm() and from the upload-failure retry.
     */
    private void uploadIdImages(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16432, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(activity);
        // 上传身份证到OSS
        ArrayList<String> suffixList = new ArrayList();
        HashMap<String, byte[]> byteList = new HashMap();
        // Two suffix entries, one for each of the two images in byteList.
        suffixList.add(JPEG_SUFFIX);
        suffixList.add(JPEG_SUFFIX);
        byteList.put(FRONT_ID_KEY, frontImageBytes);
        byteList.put(BACK_ID_KEY, backImageBytes);
        OSSUtils.getInstance().getAndUploadFTPGS("emsOssAuth", suffixList, byteList, uploadSuccessCallback, uploadFailCallback);
    }

    @Override
    public String getFragmentTag() {
        return "PrnIdInfoSubmitFragment";
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both clickable views share this fragment's onClick, which switches on the view id.
        idInfoSubmitButton = (Button) findViewInContent(R.id.id_info_submit);
        idInfoSubmitButton.setOnClickListener(this);

        onlineTelView = (TextView) findViewInContent(R.id.submit_online_tel);
        onlineTelView.setOnClickListener(this);

        // 标题栏"取消"按钮，点击后返回
        titleView.setTitleButton(false, R.string.prn_sdk_cancel, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16434, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        // For example, when the "name" argument is empty or absent, the user name stays the
        // ExchangeRmdNumUtil value. A non-empty argument replaces it.
        userName = ExchangeRmdNumUtil.getUser().getUserName();
        idNo = ExchangeRmdNumUtil.getUser().getIdNo();

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("name"))) {
            userName = getArguments().getString("name");
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("idNo"))) {
            idNo = getArguments().getString("idNo");
        }

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStatisticsPage(getString(R.string.prn_sa_pageid_upload), getString(R.string.prn_sa_pagetitle_upload));
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_sdk_activate_id_info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_id_info_submit_fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16431, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Logs the click, then opens the STID capture; confirm() is called back once capture is
        // confirmed.
        if (id == R.id.id_info_submit) {
            ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_upload), getString(R.string.prn_sa_modid_upload), getString(R.string.prn_sa_eleid_upload));
            STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16435, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // 验证身份证照片是否为空
                    if (STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage() != null && STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage() != null) {
                        //把bitmap转换成byte[]，下一步上传到OSS
                        frontImageBytes = PhotoUtil.bitmapToBytes(STIDCardProxy.getInstance().getIdCardInfo().getOriginalFrontImage());
                        backImageBytes = PhotoUtil.bitmapToBytes(STIDCardProxy.getInstance().getIdCardInfo().getOriginalBackImage());
                        uploadIdImages(STIDCardProxy.getInstance().getSTIDActivity());
                    } else {
                        ToastUtil.showMessage("抱歉，身份证拍摄有误，请重试");// bitmap为空时提示重试
                    }
                }
            });
        } else if (id == R.id.submit_online_tel) {
            // 点击在线客服下的电话去拨打
            CustomAlertDialog.showNoTitleTwoBtn(getActivity(), getFragmentManager(), R.string.prn_sdk_activate_online_service_tel, R.string.prn_sdk_dialog_cancel, null, R.string.prn_sdk_dialog_call, new android.view.View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16436, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dial intent is prefilled with the service number string resource, and it
                    // is started only when some app can resolve ACTION_DIAL, so no
                    // ActivityNotFoundException is thrown.
                    Intent call2ServiceIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + ResUtil.getString(getActivity(), R.string.prn_sdk_activate_online_service_tel)));
                    if (call2ServiceIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(call2ServiceIntent);
                    }
                }
            }, false);
        }
    }

}
