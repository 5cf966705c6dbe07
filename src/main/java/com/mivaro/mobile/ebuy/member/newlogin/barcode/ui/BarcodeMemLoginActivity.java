/*
 * Lets the user confirm or reject a login started from a scanned QR code, then shows the server's
 * verdict on screen. A wxQrToken intent extra routes confirm and cancel through
 * QrLoginAuthorizeNewTask; without it they use the uuid-based QrLoginAuthorizeTask and
 * QrLoginCancelTask. onCreate wires the buttons, reads the ScanLogin switch, then calls
 * parseIntent and checkLogin in that order; both confirm requests carry task id 16 so onResult can
 * pick out their responses. Errors appear in an inline error layout, and showError also switches
 * the statistics page title to the failure title.
 */
package com.mivaro.mobile.ebuy.member.newlogin.barcode.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.model.ActivityInfo2;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task.QrLoginAuthorizeNewTask;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task.QrLoginAuthorizeTask;
import com.mivaro.mobile.ebuy.member.newlogin.qrlogin.task.QrLoginCancelTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.task.FetchLoginStatusTask;

import java.util.ArrayList;
import java.util.HashMap;

public class BarcodeMemLoginActivity extends SNBaseActivity implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * uuid and wxQrToken come from the intent; an empty wxQrToken selects the uuid-based path in
     * confirm, cancel and parseIntent.
     */
    private String uuid;
    private String statisticsTitle;
    private String wxQrToken;
    private LinearLayout errorLayout;
    private TextView statusText;
    private TextView againView;
    private TextView toMyEbuyView;
    private HashMap<String, ActivityInfo2> scanItems;
    /**
     * Value of the ScanLogin switch, read in onCreate with "0" as the default argument and
     * compared with "1" in finishIfScanned.
     */
    private String scanSwitch;

    public BarcodeMemLoginActivity() {
        scanItems = new HashMap<>();
        new ArrayList<>();
    }

    /**
     * Only the uuid mode inspects res_code. Trace: "3" shows login_act_barlogon_error_tip4, "5"
     * shows the server's res_msg, "0" shows nothing, "1" shows nothing yet and asks the server for
     * the login status, and "4", any other value or a missing extra (null matches no branch) shows
     * login_act_register_error_13. An empty res_msg for "5" also shows nothing, because of the
     * isEmpty check before showError.
     */
    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        uuid = getIntent().getStringExtra("uuid");
        wxQrToken = getIntent().getStringExtra("wxQrToken");
        if (TextUtils.isEmpty(wxQrToken)) {
            String res_code = getIntent().getStringExtra("res_code");
            String res_msg = getIntent().getStringExtra("res_msg");
            String error_msg = "";
            if ("0".equals(res_code)) {
                error_msg = "";
            } else if ("1".equals(res_code)) {
                error_msg = "";

                fetchLoginStatus();
            } else if ("3".equals(res_code)) {
                error_msg = getString(R.string.login_act_barlogon_error_tip4);
            } else if ("4".equals(res_code)) {
                error_msg = getString(R.string.login_act_register_error_13);
            } else if ("5".equals(res_code)) {
                // the server-supplied message is shown as is
                error_msg = res_msg;
            } else {
                error_msg = getString(R.string.login_act_register_error_13);
            }

            if (!TextUtils.isEmpty(error_msg)) {
                showError(error_msg);
            }
        }
    }

    /**
     * Runs asynchronously; the listener shows tip4 when the status request succeeds and error_13
     * when it fails or the result is null.
     */
    private void fetchLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final FetchLoginStatusTask fetchLoginStatusTask = new FetchLoginStatusTask();
        fetchLoginStatusTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6245, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                String error_msg = "";
                boolean isLogin = false;
                if ((result != null) && (result.isSuccess()))
                    isLogin = true;

                if (isLogin) {
                    error_msg = getString(R.string.login_act_barlogon_error_tip4);
                } else {
                    error_msg = getString(R.string.login_act_register_error_13);
                }

                if (!TextUtils.isEmpty(error_msg))
                    showError(error_msg);
            }
        });
        fetchLoginStatusTask.execute();
    }

    /**
     * Also re-entered from the login listener in onResult after a res_code of "1" and a successful
     * login, which resends the same confirm request.
     */
    private void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(wxQrToken)) {
            queryScanStatus();
        } else {
            submitScanLogin();
        }
    }

    /**
     * Sends the rejection without a result listener and finishes right away through goToMyEbuy, so
     * the request's outcome is not checked here. The token mode reuses QrLoginAuthorizeNewTask
     * with true as the second argument where submitScanLogin passes false.
     */
    private void onCancelClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(wxQrToken)) {
            new QrLoginCancelTask(uuid).execute();
        } else {
            QrLoginAuthorizeNewTask param = new QrLoginAuthorizeNewTask();
            param.prepareParams(wxQrToken, true);
            param.execute();
        }

        goToMyEbuy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6238, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setContentView must run before the findViewById calls below, which would otherwise find
        // no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_barcodelogin_member, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_barcode_login_page_title);
        statisticsTitle = getResources().getString(R.string.login_barcode_authority_page);

        TextView cancelTextView = (TextView) findViewById(R.id.tv_barcode_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6240, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1392202");
                StatisticsTools.setSPMClick("139", "22", "1392202", null, null);
                onCancelClick();
            }
        });

        View confirmTextView = findViewById(R.id.btn_confirm_login);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6241, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1392201");
                StatisticsTools.setSPMClick("139", "22", "1392201", null, null);
                onConfirmClick();
            }
        });

        TextView diamondScanTextView = (TextView) findViewById(R.id.tv_diamond_scan);
        toMyEbuyView = ((TextView) findViewById(R.id.tv_to_myebuy));
        diamondScanTextView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6242, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                DiamondRuleDialog dialog = new DiamondRuleDialog(BarcodeMemLoginActivity.this);
                dialog.show();
            }
        });
        toMyEbuyView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6243, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1392204");
                StatisticsTools.setSPMClick("139", "22", "1392204", null, null);
                // Goes to the member home through SuningBaseIntent, whereas goToMyEbuy uses
                // pageRouter.
                new SuningBaseIntent(BarcodeMemLoginActivity.this).toMyEbuy();
                finish();
            }
        });
        // statusText and againView are looked up inside errorLayout, so they must be children of
        // il_error in the layout.
        errorLayout = ((LinearLayout) findViewById(R.id.il_error));
        statusText = ((TextView) errorLayout.findViewById(R.id.tv_status_new));
        againView = ((TextView) errorLayout.findViewById(R.id.tv_s_again));
        againView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6244, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1392202");
                StatisticsTools.setSPMClick("139", "22", "1392202", null, null);
                goToMyEbuy();
            }
        });
        scanSwitch = SwitchManager.getInstance(this).getSwitchValue("ScanLogin", "0");

        // parseIntent may call showError, which changes statisticsTitle, so running it before the
        // page name is set below lets a failed scan be reported under the failure title; the
        // res_code "1" path shows its error later, asynchronously. checkLogin then opens the login
        // flow if the user is not signed in.
        parseIntent();
        checkLogin();

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.login_layer4_barcode_login));
    }

    /**
     * Only responses tagged id 16 are handled, covering both confirm paths; the loading view shown
     * when they were sent is hidden first, and a failed request just hides it. On success res_code
     * is the result data if it is a String, else null: "0" ends the page through finishIfScanned,
     * "1" asks the user to sign in and retries the confirm, "2" and "3" show their own tips, and
     * "4", null or any other value shows error_13.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6239, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = task.getId();
        if (id == 16) {
            // Logs the task with the module and action names before the result is checked, so
            // failed requests are logged too.
            CustomLogManager.get(this).collect(task, getString(R.string.myebuy_module_name_member), getString(R.string.login_confirm_scan_login));
            hideLoadingView();
            if (result.isSuccess()) {
                String res_code = null;
                Object object = result.getData();
                if ((object instanceof String))
                    res_code = (String) object;
                String error_msg = "";
                if ("0".equals(res_code)) {
                    error_msg = "";
                    finishIfScanned();
                } else if ("1".equals(res_code)) {
                    error_msg = "";
                    gotoLogin(new LoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginResult(int resultCode) {
                            if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 6246, new Class[]{int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only LOGIN_SUCCESS retries; any other login result leaves the page
                            // as it is, with no error, since error_msg stays empty for code "1".
                            if (resultCode == LoginListener.LOGIN_SUCCESS)
                                onConfirmClick();
                        }
                    });
                } else if ("2".equals(res_code)) {
                    error_msg = getString(R.string.login_act_barlogon_error_tip1);
                } else if ("3".equals(res_code)) {
                    error_msg = getString(R.string.login_act_barlogon_error_tip2);
                } else if ("4".equals(res_code)) {
                    error_msg = getString(R.string.login_act_register_error_13);
                } else {
                    error_msg = getString(R.string.login_act_register_error_13);
                }

                // Codes "0" and "1" leave error_msg empty, so no error layout appears for them.
                if (!TextUtils.isEmpty(error_msg))
                    showError(error_msg);
            }
        }
    }

    /**
     * Id and listener must be set before execute so the response reaches onResult's id-16 branch,
     * which hides the loading view shown here.
     */
    private void submitScanLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QrLoginAuthorizeNewTask param = new QrLoginAuthorizeNewTask();
        param.prepareParams(wxQrToken, false);
        param.setId(16);
        param.setOnResultListener(this);
        param.execute();

        showLoadingView();
    }

    /**
     * Closes the activity once the server accepts the confirm; every outcome of the switch and
     * scanindex check calls finish().
     */
    private void finishIfScanned() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityInfo2 mActivityInfo2 = null;

        if (scanItems != null)
            mActivityInfo2 = scanItems.get("scanindex");

        if (("1".equals(scanSwitch)) && (mActivityInfo2 != null) && (!TextUtils.isEmpty(mActivityInfo2.getLinkUrl())))
            finish();
        else
            finish();
    }

    /**
     * Uses the uuid from the intent with the same id-16 and listener setup as submitScanLogin, so
     * both confirm modes share onResult's handling.
     */
    private void queryScanStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SuningJsonTask task;
        task = new QrLoginAuthorizeTask(uuid);
        task.setId(16);
        task.setOnResultListener(this);
        task.execute();

        showLoadingView();
    }

    /**
     * After this call getStatisticsTitle returns login_barcode_authority_fail instead of the page
     * title set in onCreate.
     */
    private void showError(String error_msg) {
        if (PatchProxy.proxy(new Object[]{error_msg}, this, changeQuickRedirect, false, 6237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        statusText.setText(error_msg);

        statisticsTitle = getResources().getString(R.string.login_barcode_authority_fail);
    }

    /**
     * The listener ignores the login result, so this page does not react when that login ends.
     */
    private void checkLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                }
            });
        }
    }

    /**
     * Routes with page code 331001 and then finishes this activity; the cancel button and
     * againView in the error layout both end here.
     */
    private void goToMyEbuy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.pageRouter(this, 0, 331001, null);
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        return statisticsTitle;
    }
}
