/*
 * Guide screen for changing identity information: the change link first runs an identity check
 * through IdInfoCheckRequest behind a progress dialog. Only on success does it open the SMS-code
 * H5 page in PrnH5Activity and close itself. The help link opens the help-center page directly,
 * and the confirm button just finishes. A failed check is routed by its error code to one of three
 * outcomes: the guide layout is swapped for an error layout with a dial-support tip, a blocking
 * dialog appears whose button finishes the screen, or a toast is shown. The check needs both the
 * presenter created in onCreate and the callBack field.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.config.UrlConfig;
import com.mivaro.mobile.epa.primaryrealname.presenter.IdInfoCheckRequest;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

/**
 * 修改身份信息引导页
 */

public class PrnInfoChangeGuideActivity extends BaseActivity2 implements View.OnClickListener {
    private TextView textViewToWapChange;//进入证件信息修改页
    private TextView textViewToWapHelp;//进入认证帮助中心

    private IdInfoCheckRequest presenter;
    private static final String TAG = PrnInfoChangeGuideActivity.class.getSimpleName();
    /**
     * Tracking bean built once per activity and handed to the identity check, with TAG as its last
     * argument.
     */
    private UomBean mUomBean = new UomBean("sfbg", "JR01050500510009001", TAG);

    /**
     * Must run after initView, because the two link fields stay null until initView looks them up.
     */
    private void initListener() {
        textViewToWapChange.setOnClickListener(this);
        textViewToWapHelp.setOnClickListener(this);
        findViewById(R.id.prn_sdk_confirm).setOnClickListener(this);
    }

    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("变更身份信息");
        titleView.initTitleBar();
        titleView.setBackBtnVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrnInfoChangeGuideActivity.this.onBackPressed();
            }
        });
        textViewToWapChange = (TextView) findViewById(R.id.prn_sdk_towap_change);
        textViewToWapHelp = (TextView) findViewById(R.id.prn_sdk_towap_help);
    }

    /**
     * Hides the guide layout and shows the error one; it is reached only from the first error-code
     * branch in fail().
     */
    private void showErrorLayout() {
        findViewById(R.id.prn_sdk_layout_guide).setVisibility(View.GONE);
        findViewById(R.id.prn_sdk_layout_error).setVisibility(View.VISIBLE);

        // setSpan below needs the tip to be at least five characters long, or the start index goes
        // negative and it throws; for example, a 12-character tip gets the color on indices 7 to
        // 12.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.prn_sdk_kefu_tip));

        // 末尾5个字符（客服电话）高亮
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3399ff")), spannableString.length() - 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.prn_sdk_kefu_tip)).setText(spannableString);
        findViewById(R.id.prn_sdk_kefu_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:5550100");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Passes the page address under the "url" extra key; every H5 page on this screen goes through
     * here.
     */
    private void toWap(String url) {
        Intent intent = new Intent(this, PrnH5Activity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_guide;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.prn_sdk_towap_change) {

            // The dialog is dismissed in callBack on either outcome, provided the activity is
            // still alive when the answer arrives.
            ProgressViewDialog.getInstance().showProgressDialog(this);
            presenter.checkIdInfo(callBack, this, mUomBean);


        } else if (i == R.id.prn_sdk_towap_help) {
            toWap(UrlConfig.getInstance().getHelpCenterRealAuthUrl());

        } else if (i == R.id.prn_sdk_confirm) {
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here before initView, because initView's findViewById lookups need the
        // views to exist.
        setContentView(R.layout.prn_sdk_activity_guide);
        initView();
        initListener();

        presenter = new IdInfoCheckRequest();
    }

    /**
     * Field initializers run before the constructor body, so callBack is ready before any click
     * can pass it to checkIdInfo.
     */
    private IdInfoCheckRequest.IdInfoCheckCallback callBack = new IdInfoCheckRequest.IdInfoCheckCallback() {

        @Override
        public void fail(String errorCode, String errorMsg) {
            // The request can answer after the user has left, so returning here keeps it from
            // touching the views or dialogs of a destroyed activity.
            if (ActivityLifeCycleUtil.isActivityDestory(PrnInfoChangeGuideActivity.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Two pairs of codes get special handling, and any other code, including null, falls
            // through to a toast of errorMsg.
            if ("A999".equals(errorCode)
                    || "A556".equals(errorCode)) {
                showErrorLayout();
            } else if ("A551".equals(errorCode)
                    || "A555".equals(errorCode)) {

                // The dialog's single button finishes this screen, so these codes end the guide
                // flow.
                CustomAlertDialog.showNoTitleRightBtn(getFragmentManager(), errorMsg, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, false);
            } else {
                ToastUtil.showMessage(errorMsg);
            }
        }

        @Override
        public void success() {
            if (ActivityLifeCycleUtil.isActivityDestory(PrnInfoChangeGuideActivity.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The scene from RealNameConfig is appended straight to the SMS-code URL, and
            // finishing afterwards keeps the guide out of the back stack.
            toWap(UrlConfig.getInstance().getSendSmsCodeUrl() + RealNameConfig.getJrScene());
            finish();
        }
    };

}
