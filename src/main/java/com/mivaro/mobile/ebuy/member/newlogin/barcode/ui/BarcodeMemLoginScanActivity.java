/*
 * Checks that the user is logged in, then sends the scanned token from the launching intent to the
 * server and routes on the returned status code. Codes "0" and "1" forward the same intent to
 * BarcodeMemLoginActivity. Codes "2" to "5" show a toast and the inline error panel with a retry
 * button. Code "6", any other code and a failed request show a toast and close the page, while a
 * null result closes it silently. The retry button reopens a scan page through the module router
 * and closes this one, and statisticsTitle is swapped for a failure title once the error panel is
 * shown.
 */
package com.mivaro.mobile.ebuy.member.newlogin.barcode.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.model.ResponseInfo;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task.QrLoginScanTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 二维码扫码界面
 *
 */
public class BarcodeMemLoginScanActivity extends SNBaseActivity {
    private TextView statusText;// 状态信息
    private LinearLayout errorLayout;// 失败展示
    private TextView retryButton;// 重试按钮
    /**
     * Page title for statistics, returned by getStatisticsTitle; it starts as the authority-page
     * title and becomes the failure title after showErrorStatus runs.
     */
    private String statisticsTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ebuy_barcode_mem_login_scan_activity, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_barcode_login_page_title);
        statisticsTitle = this.getResources().getString(R.string.login_barcode_authority_page);
        // Views are bound before the login check because the request callback may call
        // showErrorStatus, which needs errorLayout and statusText to be set.
        bindViews();
        checkLoginAndVerify();
        // The page name is read here, before any response arrives, so it stays the authority-page
        // title even if an error is shown later.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null" + "/" + "null");
        getPageStatisticsData().setLayer4(getString(R.string.login_layer4_barcode_login));
    }


    @Override
    public String getStatisticsTitle() {
        return statisticsTitle;
    }

    private void bindViews() {
        errorLayout = (LinearLayout) findViewById(R.id.il_error);
        // statusText and retryButton are looked up inside errorLayout, so they are part of the
        // error panel and appear only when that panel is made visible.
        statusText = (TextView) errorLayout.findViewById(R.id.tv_status_new);
        retryButton = (TextView) errorLayout.findViewById(R.id.tv_s_again);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1392202");
                StatisticsTools.setSPMClick("139", "22", "1392202", null, null);
                openRouterPage();
            }
        });
    }

    /**
     * 请求扫码结果
     */
    private void requestBarcodeLogin() {
        Intent intent = getIntent();
        // The token is read from the launching intent's extras and handed to the task unchanged,
        // so a missing extra reaches it as null.
        String wxQrToken = intent.getStringExtra("wxQrToken");
        QrLoginScanTask scanTask = new QrLoginScanTask();
        scanTask.prepareParams(wxQrToken);
        scanTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A null result closes the page without any message.
                if (null == result) {
                    BarcodeMemLoginScanActivity.this.finish();
                    return;
                }
                if (result.isSuccess()) {
                    // On success the data is cast to ResponseInfo; code picks the branch, and the
                    // server's message is shown only for codes "5" and "6".
                    ResponseInfo responseInfo = (ResponseInfo) result.getData();
                    String code = responseInfo.getCode();//内部状态码
                    String message = responseInfo.getMessage();

                    // Codes "0" and "1" take the same redirect to the authorization page.
                    if (TextUtils.equals("0", code)) {
                        redirectToBarcodeLogin();
                    } else if (TextUtils.equals("1", code)) {
                        redirectToBarcodeLogin();
                    } else if (TextUtils.equals("2", code)) {
                        // Codes "2", "3" and "4" each show their own local string, both as a toast
                        // and in the error panel, and keep the page open so the user can retry.
                        String msg = BarcodeMemLoginScanActivity.this.getResources().getString(R.string.myebuy_content57);
                        SuningToaster.showMessage(getApplicationContext(), msg);
                        showErrorStatus(msg);
                    } else if (TextUtils.equals("3", code)) {
                        String msg = BarcodeMemLoginScanActivity.this.getResources().getString(R.string.myebuy_content58);
                        SuningToaster.showMessage(getApplicationContext(), msg);
                        showErrorStatus(msg);
                    } else if (TextUtils.equals("4", code)) {
                        String msg = BarcodeMemLoginScanActivity.this.getResources().getString(R.string.myebuy_content59);
                        SuningToaster.showMessage(getApplicationContext(), msg);
                        showErrorStatus(msg);
                    } else if (TextUtils.equals("5", code)) {
                        // Code "5" shows the server's message and keeps the page open with the
                        // error panel.
                        SuningToaster.showMessage(getApplicationContext(), message);
                        showErrorStatus(message);
                    } else if (TextUtils.equals("6", code)) {
                        // Code "6" also shows the server's message, but closes the page instead of
                        // showing the panel.
                        SuningToaster.showMessage(getApplicationContext(), message);
                        finish();
                    } else {//不支持的返回码
                        SuningToaster.showMessage(getApplicationContext(),
                                getResources().getString(R.string.myebuy_content61));
                        finish();
                    }
                } else {
                    // A request that did not succeed gets the same generic string and closing as
                    // an unrecognised code.
                    SuningToaster.showMessage(getApplicationContext(),
                            getResources().getString(R.string.myebuy_content61));
                    finish();
                }
            }
        });
        scanTask.execute();
    }

    //扫码登录授权
    private void redirectToBarcodeLogin() {
        // The launching intent is reused with only its target class changed, so all its extras,
        // including wxQrToken, reach BarcodeMemLoginActivity.
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), BarcodeMemLoginActivity.class);
        startActivity(intent);
        // Finishing here keeps Back from the authorization page from returning to this scan page.
        BarcodeMemLoginScanActivity.this.finish();
    }

    private void checkLoginAndVerify() {
        if (isLogin()) {
            requestBarcodeLogin();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // Any login result other than LOGIN_SUCCESS skips the request, so the page
                    // stays open with no error panel.
                    if (result == LoginListener.LOGIN_SUCCESS) {
                        requestBarcodeLogin();
                    }
                }
            });
        }
    }

    private void showErrorStatus(String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        statusText.setText(msg);
        // From here on, getStatisticsTitle returns the failure title.
        statisticsTitle = this.getResources().getString(R.string.login_barcode_authority_fail);
    }

    //打开扫码页面，重新扫码
    private void openRouterPage() {
        // Opens a scan page through the module router, then finishes this one so the new scan
        // starts on a fresh page.
        BaseModule.pageRouter(this, 0, 331001, null);
        BarcodeMemLoginScanActivity.this.finish();
    }
}
