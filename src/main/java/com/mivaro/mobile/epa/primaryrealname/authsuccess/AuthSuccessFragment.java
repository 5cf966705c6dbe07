/*
 * Shows the screen reached after primary real-name authentication succeeds. It lets the user agree
 * to extra agreements, then leaves with a success result or goes on to advanced authentication.
 * Arguments from onArgumentsReceived and the fingerprint check in initData decide which agreement
 * links initTitleBar builds, so initTitleBar runs only after showFpPay is set. At the end of
 * initData an auth-level query starts; a level of "02" switches the layout and makes the advanced
 * button return a result instead of starting advanced authentication. On confirm, a bof/snBank
 * open request may be sent and a fingerprint status query may follow, and the path usually ends in
 * finishWithSuccess, which reports success to the registered listener and closes the activity.
 */
package com.mivaro.mobile.epa.primaryrealname.authsuccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnAgreementActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.PrnFPOpenActivity;
import com.mivaro.mobile.epa.primaryrealname.base.BaseFragment2;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.presenter.AuthInfoQuery;
import com.mivaro.mobile.epa.primaryrealname.presenter.BofSnBankOpenRequest;
import com.mivaro.mobile.epa.primaryrealname.util.ClickStatistics;
import com.mivaro.mobile.epa.primaryrealname.util.FingerprintPayStatus;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import org.json.JSONObject;

public class AuthSuccessFragment extends BaseFragment2 {
    /**
     * Shared tag used for logging, for the statistics bean below and as the value of
     * getFragmentTag.
     */
    public static String fragmentTag = "PrnAuthSuccessFragment";

    private View noAdvanceArea;
    private View advanceArea;
    private TextView confirmButton;

    private View protocolArea;
    private TextView protocolContent;
    private CheckBox agreeProtocolCheckBox;

    private View snBankAdArea;
    private CheckBox snBankAgreeCheckBox;
    private TextView snBankProtocolContent;
    private ImageView snBankAdImage;

    private View gotoAdvancedButton;

    private TextView advancedAuthDescView;

    /**
     * 来源页面的类名，高级认证已完成时用于返回结果
     */
    private String fromTag;

    /**
     * 高级认证结束标记
     */
    private boolean advancedAuthDone = false;
    /**
     * True only when isEppSource passes, the device supports and has enrolled fingerprints, and
     * the guideFingerSwitchPRN switch is "open"; otherwise it keeps its default false.
     */
    private boolean showFpPay;
    /**
     * Created at the end of initData and read only from the confirm button listener.
     */
    private BofSnBankOpenRequest presenter;

    // bof开通状态
    private boolean bofOpen = true;
    //银行协议开通
    private boolean snBankProtocolOpen = true;
    //银行协议展示
    private boolean snBankShowOpen = true;
    /**
     * Passed unchanged to the open request; defaults to "00000" when the argument is missing.
     */
    private String quickAuthId;
    //广告地址
    private String snBankAdStr;

    private RelativeLayout snBankAdLayout;


    /**
     * One statistics bean shared by the auth-level query and the bof/snBank open request.
     */
    private UomBean uomBean = new UomBean("cjsmx", "2010", fragmentTag);
    /**
     * Only closes the progress dialog, and on failure also toasts the returned title; neither path
     * finishes the screen, since confirm goes straight on to the fingerprint query or
     * finishWithSuccess without waiting for this answer.
     */
    private BofSnBankOpenRequest.BofSnBankOpenCallback payListener = new BofSnBankOpenRequest.BofSnBankOpenCallback() {
        @Override
        public void onFail(String title) {
            // The response may arrive after finishWithSuccess has closed the activity; this guard
            // stops UI work on a destroyed fragment.
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(activity, title);
        }

        @Override
        public void onSuccess(JSONObject content) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }
    };

    private FingerprintPayStatus.PayStatusCallback fpQueryListener = new FingerprintPayStatus.PayStatusCallback() {

        @Override
        public void onStatusLoaded(FingerprintPayStatus.PayStatusInfo payStatusInfo) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Server switch "0" skips the fingerprint step; otherwise user status "-1" opens the
            // enabling page, and any other user status finishes at once.
            if ("0".equals(payStatusInfo.serverSwitchStatus)) {
                // 服务器关闭面容支付
                finishWithSuccess();
            } else {
                if ("-1".equals(payStatusInfo.userSwitchStatus)) {
                    // 用户未开通面容支付
                    // 启动开通页面
                    Intent intent = new Intent(activity, PrnFPOpenActivity.class);
                    // Request code 1002 is matched in onActivityResult, which finishes with
                    // success whatever result code the enabling page returns.
                    startActivityForResult(intent, 1002);
                } else {
                    finishWithSuccess();
                }
            }
        }

        // A failed status query is only logged and then treated like success, so the user still
        // leaves the screen.
        @Override
        public void onStatusError(String errMsg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            LogUtils.e(fragmentTag, "QueryFpPayListener err: " + errMsg);
            finishWithSuccess();
        }
    };

    /**
     * Receives the answer to the query started at the end of initData; only level "02" marks
     * advanced authentication as done, and updateAuthResultView runs for every level so the page
     * view is recorded either way.
     */
    private AuthInfoQuery.AuthInfoCallback advancedAuthListener = new AuthInfoQuery.AuthInfoCallback() {

        @Override
        public void onAuthLevel(String authLevel) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if ("02".equals(authLevel)) {
                advancedAuthDone = true;
            }
            updateAuthResultView();
        }

        // On failure the layout stays in its initial non-advanced state and advancedAuthDone stays
        // false.
        @Override
        public void onFail(String msg) {
            if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(activity, msg);
            LogUtils.e(fragmentTag, "AdvancedAuthInfoQueryListener err: " + msg);
        }
    };

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public void onArgumentsReceived(Bundle arguments) {
        // A missing argument (default "1") or any value other than "0" leaves bofOpen true; only
        // "0" makes it false, which adds the lqb link in initTitleBar and makes lqbOpen depend on
        // the checkbox.
        bofOpen = !"0".equals(arguments.getString("bofStatus", "1"));
        snBankProtocolOpen = "open".equals(arguments.getString("snBankProtocolStatus", "open"));
        // Only "open" or a missing argument gives true; when false the bank link is left out and
        // snBankOpen is always "0".
        snBankShowOpen = "open".equals(arguments.getString("snBankShowStatus", "open"));
        quickAuthId = arguments.getString("quickAuthId", "00000");
        // Null when missing; a null or empty value keeps the ad area unconfigured and puts the
        // bank link into the main agreement text instead.
        snBankAdStr = arguments.getString("snBankAdStr", null);

    }

    @Override
    public void initData() {
        noAdvanceArea = findViewInContent(R.id.auth_result_area_no_advance);
        advanceArea = findViewInContent(R.id.auth_result_area_advance);
        // The non-advanced layout shows until the auth-level query answers; updateAuthResultView
        // swaps the two only when level "02" comes back.
        noAdvanceArea.setVisibility(View.VISIBLE);
        advanceArea.setVisibility(View.GONE);
        confirmButton = (TextView) findViewInContent(R.id.auth_confirm);

        protocolArea = findViewInContent(R.id.protocol_area);
        protocolContent = (TextView) findViewInContent(R.id.protocol_content);
        agreeProtocolCheckBox = (CheckBox) findViewInContent(R.id.agree_protocol);
        agreeProtocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success), getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_checkbox));
            }
        });

        // snBankAdArea and snBankAdLayout are looked up with the same id, so the visibility change
        // and click handler below act on one view.
        snBankAdArea = findViewInContent(R.id.snbank_ad_rl);
        snBankAgreeCheckBox = (CheckBox) findViewInContent(R.id.snbank_agree_protocol);
        snBankProtocolContent = (TextView) findViewInContent(R.id.snbank_protocol_content);
        snBankAdImage = (ImageView) findViewInContent(R.id.snbank_ad_img);
        snBankAdLayout = (RelativeLayout) findViewInContent(R.id.snbank_ad_rl);

        // The ad and its checkbox are set up only when an ad image URL was passed; on a load error
        // or a null bitmap the image view keeps what the layout gave it.
        if (!TextUtils.isEmpty(snBankAdStr)) {
            // 商云广告
            snBankAdArea.setVisibility(View.VISIBLE);
            VolleyRequestController.getInstance().getImageLoader().get(snBankAdStr, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    Bitmap rspBitmap = imageContainer.getBitmap();
                    if (null != rspBitmap) {
                        snBankAdImage.setImageBitmap(rspBitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            // The bank checkbox starts unchecked, and a tap anywhere on the ad layout checks it;
            // only the box itself can uncheck it again.
            snBankAgreeCheckBox.setChecked(false);

            snBankAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snBankAgreeCheckBox.setChecked(true);
                }
            });
        }

        ModuleSwitchBean mModuleSwitchMF = ModuleSwitchUtil.getModuleSwitch("guideFingerSwitchPRN");
        if (RealNameConfig.isEppSource()) {
            // Evaluated only when isEppSource is true; a null module switch counts as closed
            // through the null check inside the condition.
            showFpPay = FpProxyUtils.getInstance().isSupported() && FpProxyUtils.getInstance().hasEnrolled() && (mModuleSwitchMF != null && ("open".equals(mModuleSwitchMF.getModuleStatus())));
        }
        LogUtils.d(fragmentTag, "mIsShowFPPay: " + showFpPay);

        // Must run after showFpPay and the ad fields are set, since it reads them to decide which
        // links to build.
        initTitleBar();

        gotoAdvancedButton = findViewInContent(R.id.goto_advanced_auth);
        gotoAdvancedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success), getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_toadvan));
                // Once advanced authentication is done, this button returns a result instead of
                // starting the flow again: code 2 with an Intent naming the fromTag class when one
                // was passed, otherwise RESULT_OK.
                if (advancedAuthDone) {
                    //高级认证已经完成
                    if (!TextUtils.isEmpty(fromTag)) {
                        try {
                            // If Class.forName cannot load fromTag, the catch leaves the result
                            // unset and finishActivity still runs.
                            activity.setResult(2, new Intent(activity, Class.forName(fromTag)));
                        } catch (ClassNotFoundException e) {
                        }
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    finishActivity();
                } else {
                    gotoAdvancedAuth();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success), getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_confirm));
                // Limit-login status "0" shows a two-button dialog: the first button starts
                // advanced authentication, the cancel button finishes with success; no open
                // request is sent on this path.
                if ("0".equals(RealNameConfig.getUserInfo().getLimitLoginStatus())) {
                    CustomAlertDialog.showNoTitleTwoBtn(activity, getFragmentManager(),
                            R.string.prn_sdk_need_finish_advance_for_wealth_locked,
                            R.string.prn_sdk_goto_advance_real_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoAdvancedAuth();
                                }
                            }, R.string.prn_sdk_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishWithSuccess();
                                }
                            }, true);
                } else {
                    // lqbOpen is "1" when bofOpen is true or the main agreement box is checked;
                    // e.g. bofOpen false with the box unchecked gives "0".
                    String lqbOpen = bofOpen || agreeProtocolCheckBox.isChecked() ? "1" : "0";
                    // By Java precedence this reads snBankShowOpen && ((no ad URL && main box
                    // checked) || bank box checked): the main box counts only without an ad URL,
                    // the bank box counts in either case. Example: show on, ad present, main box
                    // checked, bank box unchecked gives "0".
                    String snBankOpen = snBankShowOpen && (TextUtils.isEmpty(snBankAdStr) && agreeProtocolCheckBox.isChecked() || snBankAgreeCheckBox.isChecked()) ? "1" : "0";
                    // The request is sent only if at least one product is "1", and it is not
                    // awaited, so payListener may fire after the screen has moved on.
                    if (snBankOpen.equals("1") || lqbOpen.equals("1")) {
                        LogUtils.d(fragmentTag, "lqbOpen: " + lqbOpen + ", snBankOpen: " + snBankOpen);
                        ProgressViewDialog.getInstance().showProgressDialog(activity);
                        presenter.openBofSnBank(lqbOpen, snBankOpen, quickAuthId, payListener, uomBean);
                    }
                    // The fingerprint query also needs the main box checked, as the fingerprint
                    // link is part of the text beside that box; otherwise the screen finishes at
                    // once.
                    if (showFpPay && agreeProtocolCheckBox.isChecked() && RealNameConfig.isEppSource()) {
                        ProgressViewDialog.getInstance().showProgressDialog(activity);
                        FingerprintPayStatus.getInstance().queryPayStatus(activity, fpQueryListener);
                    } else {
                        finishWithSuccess();
                    }
                }
            }
        });
        advancedAuthDescView = (TextView) findViewInContent(R.id.text_advanced_auth_desc);

        // fromTag comes from the host activity's Intent extras rather than the fragment arguments,
        // and stays null when absent.
        if (this.activity.getIntent().getExtras() != null && this.activity.getIntent().getExtras().getString("fromTag") != null) {
            fromTag = this.activity.getIntent().getExtras().getString("fromTag");
        }
        // The confirm listener reads the presenter only when clicked, after initData has returned
        // and this assignment has run.
        presenter = new BofSnBankOpenRequest(activity);
        // Starts the auth-level lookup; its answer goes to advancedAuthListener, which may switch
        // to the advanced layout.
        new AuthInfoQuery(activity).queryAuthInfo(advancedAuthListener, uomBean);
    }


    /**
     * Clickable part of an agreement link: type 1, 2 or 3 picks which click event is recorded,
     * then the agreement page opens; linkText holds the agreement URL, not the visible text.
     */
    private class AgreementClickSpan extends ClickableSpan {
        private int agreementType;
        private String linkText;

        public AgreementClickSpan(String text, int agreementType) {
            linkText = text;
            this.agreementType = agreementType;
        }

        @Override
        public void onClick(View widget) {
            Log.i("AuthSuccessFragment", linkText);
            switch (agreementType) {
                case 1:
                    // lqb协议
                    ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success),
                            getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_yuebao));
                    break;
                case 2:
                    // 银行协议
                    ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success),
                            getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_snbank));
                    break;
                case 3:
                    // 面容支付协议
                    ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success),
                            getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_facepay));
                    break;
            }

            // Any other type records no event but still opens the page.
            openAgreement(linkText);
        }
    }

    /**
     * Both the click span and the colour span cover start up to end; callers pass length - 1 as
     * end so the trailing "、" separator stays outside the link.
     */
    private void applyProtocolSpan(SpannableStringBuilder builder, int start, int end, String linkText, int agreementType) {
        builder.setSpan(new AgreementClickSpan(linkText, agreementType), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1F86ED")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * The URL reaches PrnAgreementActivity under the "agreement_url" extra.
     */
    private void openAgreement(String linkUrl) {
        Intent intent = new Intent(activity, PrnAgreementActivity.class);
        intent.putExtra("agreement_url", linkUrl);
        startActivity(intent);
    }

    /**
     * Builds the agreement sentence from the prn_sdk_i_agree prefix plus one link per enabled
     * agreement, each followed by "、", with index marking where the next link starts. Example: a
     * 4-character prefix and a 6-character lqb name give length 11 after the append, so the link
     * spans 4 to 10 and the separator sits at 10.
     */
    private void initTitleBar() {
        int index;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(ResUtil.getString(activity, R.string.prn_sdk_i_agree));
        spannableString.clearSpans();
        index = spannableString.length();
        if (!bofOpen) {
            spannableString.append(Html.fromHtml("<font color='#1F86ED'>" + ResUtil.getString(activity, R.string.prn_sdk_lqb_protocol) + "</font>、"));
            applyProtocolSpan(spannableString, index, spannableString.length() - 1, UrlConfig.getInstance().getHqProtocolUrl(), 1);
            index = spannableString.length();
        }
        //银行处理
        if (snBankShowOpen) {
            // With no ad URL the bank link joins the main sentence; with an ad it goes into the
            // separate ad text, whose checkbox then drives snBankOpen.
            if (TextUtils.isEmpty(snBankAdStr)) {
                spannableString.append(Html.fromHtml("<font color='#1F86ED'>" + ResUtil.getString(activity, R.string.prn_sdk_snbank_protocol) + "</font>、"));
                applyProtocolSpan(spannableString, index, spannableString.length() - 1, UrlConfig.getInstance().getBankProtocolUrl(), 2);
                index = spannableString.length();
            } else {
                // The prefix stays plain text and only the protocol name is wrapped in a font tag
                // before parsing.
                String agreeText = ResUtil.getString(activity, R.string.prn_sdk_snbank_agree);
                StringBuilder bankRoad = new StringBuilder(agreeText).append("<font color='#D8D8D8'>" + ResUtil.getString(activity, R.string.prn_sdk_snbank_protocol) + "</font>");
                SpannableStringBuilder bankroadEnter = new SpannableStringBuilder(Html.fromHtml(bankRoad.toString()));
                // This drops the grey font span from Html.fromHtml, so the link shows in #1F86ED.
                // The start offset agreeText.length() holds only while agreeText has no markup that changes
                // its length after parsing.
                bankroadEnter.clearSpans();
                // The link runs from the end of agreeText to the end of the parsed text; e.g. a
                // 5-character prefix and a 6-character name give a span from 5 to 11.
                applyProtocolSpan(bankroadEnter, agreeText.length(), bankroadEnter.length(), UrlConfig.getInstance().getBankProtocolUrl(), 2);
                bankroadEnter.setSpan(new NoUnderlineSpan(), 0, bankroadEnter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                snBankProtocolContent.setText(bankroadEnter);
                snBankProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        //面容支付
        if (showFpPay) {
            // Appended after the lqb and bank links, so when all three are present the fingerprint
            // link comes last.
            spannableString.append(Html.fromHtml("<font color='#1F86ED'>" + ResUtil.getString(activity, R.string.prn_sdk_fp_protocol) + "</font>、"));
            applyProtocolSpan(spannableString, index, spannableString.length() - 1, UrlConfig.getInstance().getFingerprintProtocolUrl(), 3);
            index = spannableString.length();
        }
        //设置协议
        if (spannableString.toString().equals(ResUtil.getString(activity, R.string.prn_sdk_i_agree))) {
            protocolArea.setVisibility(View.GONE);
        } else {
            spannableString.setSpan(new NoUnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //除去最后一个、
            spannableString.replace(spannableString.length() - 1, spannableString.length(), "");
            protocolContent.setText(spannableString);
            protocolContent.setMovementMethod(LinkMovementMethod.getInstance());
            // 协议开关
            ModuleSwitchUtil.applyProtocolSwitch(agreeProtocolCheckBox);
        }
    }

    /**
     * Reports SUCCESS with the stored logon flag and page data only when a listener is registered,
     * then closes the activity in either case.
     */
    private void finishWithSuccess() {
        if (RealNameConfig.getListener() != null) {
            RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS, RealNameConfig.isNeedLogonFlag(), RealNameConfig.getPageDataString());
        }
        finishActivity();
    }

    /**
     * Records the page view under the advanced or the plain success name, and in the advanced case
     * swaps the two layouts.
     */
    private void updateAuthResultView() {
        if (advancedAuthDone) {
            //高级认证完成
            CustomStatisticsProxy.onResume(this, ResUtil.getString(activity, R.string.prn_sdk_real_name_auth_success_to_advance));
            noAdvanceArea.setVisibility(View.GONE);
            advanceArea.setVisibility(View.VISIBLE);
            SpannableString info = new SpannableString(getString(R.string.prn_sdk_already_remain_info_and_finish_advance_auth));
            // Colours characters 15 to 19 of the message resource; the offsets are fixed, so the
            // resource text must be at least 20 characters long or setSpan throws.
            info.setSpan(new ForegroundColorSpan(ResUtil.getColor(activity, R.color.prn_sdk_color_FF5A00)), 15, 20,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            advancedAuthDescView.setText(info);
        } else {
            CustomStatisticsProxy.onResume(this, ResUtil.getString(activity, R.string.prn_sdk_real_name_version_5point6_success));
        }
    }

    /**
     * Starts the advanced flow with the Volley cookie store and the source type and biz id from
     * RealNameConfig; its outcome arrives in update below, which first checks the fragment is
     * still alive.
     */
    private void gotoAdvancedAuth() {
        LogUtils.d(fragmentTag, "primary real name finish and goto advanced real name");
        AdvancedAuthHelper.instance.doAdvancedRealName(activity, null, RealNameConfig.getSourceType(),
                RealNameConfig.getBizId(), "1", null,
                VolleyRequestController.getInstance().getCookieStore(), new AdvancedAuthHelper.INewAdvancedAuth() {
                    @Override
                    public void update(IAdvancedAuth.AuthResult result) {
                        LogUtils.d("AuthSuccessFragment", "result: " + result.toString());
                        if (ActivityLifeCycleUtil.isFragmentDestory(activity, AuthSuccessFragment.this)) {
                            return;
                        }
                        // SUCCESS and PENGDING_REVIEW set result code 2 and then fall through into
                        // finishWithSuccess, so all four of these outcomes report primary success
                        // and close the screen; only the result code differs.
                        switch (result) {
                            case SUCCESS:
                            case PENGDING_REVIEW:
                                activity.setResult(2);
                            case ABORT:
                            case FAILURE:
                                finishWithSuccess();
                                break;
                            // NEEDLOGON runs the logon check with an empty callback, so the screen
                            // stays open and nothing further happens after login.
                            case NEEDLOGON:
                                RealNameConfig.checkLogon(activity, new RealNameConfig.LogonCallback() {
                                    @Override
                                    public void onLogonResult(boolean loginSuccess) {
                                    }
                                });
                                break;
                        }

                    }
                });
    }


    @Override
    public void initViews() {
        setStatisticsPage(getString(R.string.prn_sa_pageid_success), getString(R.string.prn_sa_pagetitle_success));
    }

    @Override
    public int getTitleResId() {
        return R.string.prn_sdk_auth_success;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prn_sdk_fragment_sms_auth_success;
    }

    /**
     * Closes the activity first and then reports SUCCESS, so leaving with back also counts as a
     * successful primary authentication.
     */
    @Override
    public void goBack() {
        ClickStatistics.sendClickEvent(getString(R.string.prn_sa_pageid_success), getString(R.string.prn_sa_modid_success), getString(R.string.prn_sa_eleid_success_back));
        finishActivity();
        RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.SUCCESS,RealNameConfig.isNeedLogonFlag(),RealNameConfig.getPageDataString());
    }

    /**
     * Result code 2 from any child is passed up with its data and ends the activity; request 1002,
     * the fingerprint enabling page, then also runs finishWithSuccess whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            activity.setResult(2, data);
            activity.finish();
        }
        if (1002 == requestCode) {
            finishWithSuccess();
        }
    }

    /**
     * Turns underlining off on the paint when text is drawn; initTitleBar sets it over each
     * agreement text after the link spans are added.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
