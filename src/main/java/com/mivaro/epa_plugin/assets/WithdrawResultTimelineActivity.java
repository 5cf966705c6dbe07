/*
 * Renders the result of a balance withdrawal as a two-row timeline. onCreate binds views, sets up
 * the header and "see more" row, then reads the withdrawal details from the intent extras. Without
 * an order id it draws the default submitted state at once; with one it sends an order-detail
 * query and draws once the callback sets orderStatus. showStatusView sends each known status code
 * to one of four renderers. All four fill the first row the same way and differ only in the second
 * row's title.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.account.OaasOrderService;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.JsonHelper;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.epa_plugin.webview.EfwProxy;

public class WithdrawResultTimelineActivity extends EPAPluginBaseActivity {

    /**
     * Not among the codes showStatusView handles, so an order carrying this value leaves the
     * timeline views as the layout defines them.
     */
    private final String statusInit = "01";

    /**
     * 交易已提交 02
     */
    private final String statusSubmitted = "02";

    /**
     * 钱已达账 03
     */
    private final String statusArrived = "03";

    /**
     * 转账失败 04
     */
    private final String statusFailed = "04";

    /**
     * 交易已关闭 05
     */
    private final String statusClosed = "05";

    /**
     * Built in readIntentExtras from bankName and the last four characters of cardNo.
     */
    private String bankCardText = "";
    private String amountText = "";
    /**
     * Holds "" and is written to both second-row subtitles, so those subtitles show no text.
     */
    private String extraText = "";
    private String actualAmount = "";
    /**
     * Set to statusSubmitted by readIntentExtras; the query callback may replace it before
     * rendering.
     */
    private String orderStatus;//订单状态
    private String orderId;
    private String placeholderText = "";

    private String bankName;
    private String cardNo;
    private String withdrawnAmount;
    private String responseDesc;

    /**
     * Views of the first timeline row, which every renderer fills with the same submission
     * details.
     */
    private ImageView firstStatusImage;
    private LinearLayout firstItemLayout;
    private TextView firstItemTitle;
    private TextView firstItemSubtitle1;
    private TextView firstItemSubtitle2;

    /**
     * Views of the second timeline row, whose title is the only part that varies by status.
     */
    private ImageView secondStatusImage;
    private LinearLayout secondItemLayout;
    private TextView secondItemTitle;
    private TextView secondItemSubtitle1;
    private TextView secondItemSubtitle2;

    private LinearLayout seeMoreLayout;
    private TextView seeMoreText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.withdraw_result_timeline_activity);
        setPageName(getString(R.string.balance_withdraw_finish_new));
        recordStatisticsData(getString(R.string.balance_withdraw_finish_new));
        bindViews();
        initHeader();
        bindListeners();
        readIntentExtras();
        if (TextUtils.isEmpty(orderId)) {
            showStatusView();
        } else {
            requestOrderStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume that has an orderId, including right after onCreate, so the loading
        // dialog is shown and the detail query is sent again with the same orderId.
        if (!TextUtils.isEmpty(orderId)) {
            LoadingDialog3.getInstance().show(activity);
            OaasOrderService.getInstance().queryOaasOrderDetail(orderId);
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK whether the page closes through back, the header button or the
        // guide's return.
        setResult(RESULT_OK, new Intent());
        checkLoginState();
    }

    /**
     * Closes the page; finish is its only call.
     */
    private void checkLoginState() {
        finish();
    }

    /**
     * Must run before initHeader and bindListeners, which use seeMoreText and seeMoreLayout.
     */
    private void bindViews() {
        firstStatusImage =
                (ImageView) findViewById(R.id.iv_withdraw_result_timeline_first_image);
        firstItemLayout =
                (LinearLayout) findViewById(R.id.ll_withdraw_result_timeline_first_item);

        // Both rows reuse the same child ids, so each lookup is scoped to its row container; an
        // activity-wide lookup would find only one of each pair.
        firstItemTitle = (TextView) firstItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_title);
        firstItemSubtitle1 = (TextView) firstItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_subtitle_1);
        firstItemSubtitle2 = (TextView) firstItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_subtitle_2);

        secondStatusImage =
                (ImageView) findViewById(R.id.iv_withdraw_result_timeline_second_image);
        secondItemLayout =
                (LinearLayout) findViewById(R.id.ll_withdraw_result_timeline_second_layout);

        secondItemTitle = (TextView) secondItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_title);
        secondItemSubtitle1 = (TextView) secondItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_subtitle_1);
        secondItemSubtitle2 = (TextView) secondItemLayout.findViewById(
                R.id.tv_withdraw_result_timeline_item_subtitle_2);

        seeMoreLayout = (LinearLayout) findViewById(R.id.ll_see_more);
        seeMoreText = (TextView) findViewById(R.id.tv_see_more);
    }

    private void initHeader() {
        showTitle("余额提现");
        TextView btnHelp = (TextView) findViewById(R.id.head_right);
        btnHelp.setText("完成");
        btnHelp.setTextColor(getResources().getColor(R.color.black_text));
        btnHelp.setVisibility(View.VISIBLE);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DeviceInfoHelper.logClickEvent(activity, R.string.sn540004);
                Intent intent = getIntent();
                boolean needGuide = intent.getBooleanExtra("isFpNeedGuide", false);
                long migratedTime = (long) PrefsManager.getInstance().getUserValue(
                        "withdraw_fp_guide", 0L);
                // show the fingerprint-pay guide at most once every 30 days
                if (needGuide && (migratedTime + 1000L * 60 * 60 * 24 * 30 < System.currentTimeMillis())) {
                    Intent intentFpGuide = new Intent(activity, FingerPayGuideActivity.class);
                    // Request code 100 is what onActivityResult matches to close the page after
                    // the guide returns.
                    launchActivityForResult(intentFpGuide, 100);
                } else {
                    onBackPressed();
                }

            }
        });
        seeMoreText.setText("去账单查看进度");
    }

    private void bindListeners() {
        seeMoreLayout.setOnClickListener(seeMoreClickListener);
    }

    private View.OnClickListener seeMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_see_more) {
                DeviceInfoHelper.logClickEvent(activity, R.string.sn540005);
                goToBillDetails();
            }
        }
    };

    /**
     * cardNo must be non-null with at least four characters, or the substring call throws.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        responseDesc = bundle.getString("responseDesc");
        orderId = bundle.getString("acqOrderId");
        bankName = bundle.getString("bankName");
        cardNo = bundle.getString("cardNo");
        withdrawnAmount = bundle.getString("withdrawnAmountInCent");
        actualAmount = bundle.getString("actualAmount");
        // Example: bankName "ABC Bank" and cardNo "6222001234" give "ABC Bank (1234)".
        bankCardText = bankName + " (" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")";
        amountText = MoneyUtil.fenToYuan(withdrawnAmount) + "元";
        orderStatus = statusSubmitted;
    }

    private void requestOrderStatus() {
        // The callback is registered on the shared service before the query is sent, so this
        // response and the one sent from onResume both arrive here.
        OaasOrderService.getInstance().setCallback(new ResultCallback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean rsp) {
                // Dismissed first, even when the activity is no longer valid, so the dialog never
                // stays up.
                LoadingDialog3.getInstance().dismiss();
                if (ActivityStateUtils.isActivityInvalid(WithdrawResultTimelineActivity.this)) {
                    return;
                }
                // orderStatus is replaced only for a non-null response with code "0000"; any other
                // response keeps the value from readIntentExtras.
                if (rsp != null && "0000".equals(rsp.getResponseCode())) {
                    orderStatus = JsonHelper.getJsonString(rsp.getResult2(), "acqOrderId");
                }
                if (TextUtils.isEmpty(orderStatus)) {//调用接口失败，显示交易已提交页面
                    orderStatus = statusSubmitted;
                }
                showStatusView();
            }
        });
        LoadingDialog3.getInstance().show(activity);
        OaasOrderService.getInstance().queryOaasOrderDetail(orderId);
    }

    /**
     * A value that matches none of the four codes, such as "01", leaves the views unchanged.
     */
    private void showStatusView() {
        if (statusSubmitted.equals(orderStatus)) {
            showSubmittedStatus();
        } else if (statusArrived.equals(orderStatus)) {
            showArrivedStatus();
        } else if (statusFailed.equals(orderStatus)) {
            showFailedStatus();
        } else if (statusClosed.equals(orderStatus)) {
            showClosedStatus();
        }
    }

    private void showSubmittedStatus() {
        firstStatusImage.setImageResource(R.drawable.icon_check_mark);
        firstItemTitle.setText("提现申请已提交，等待银行处理;");
        firstItemSubtitle1.setText(bankCardText);
        // Example: actualAmount "98.00" shows "98.00元"; an empty actualAmount falls back to
        // amountText. The other three renderers use the same choice.
        firstItemSubtitle2.setText(TextUtils.isEmpty(actualAmount) ? amountText : actualAmount + "元");
        secondStatusImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        // The second title comes from the "responseDesc" intent extra rather than a fixed text.
        secondItemTitle.setText(responseDesc);
        secondItemSubtitle1.setText(extraText);
        secondItemSubtitle2.setText(extraText);
    }

    /**
     * Same first row as showSubmittedStatus; only the second title differs.
     */
    private void showArrivedStatus() {
        firstStatusImage.setImageResource(R.drawable.icon_check_mark);

        firstItemTitle.setText("提现申请已提交，等待银行处理;");
        firstItemSubtitle1.setText(bankCardText);
        firstItemSubtitle2.setText(TextUtils.isEmpty(actualAmount) ? amountText : actualAmount + "元");
        secondStatusImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondItemTitle.setText("提现金额已到账");
        secondItemSubtitle1.setText(extraText);
        secondItemSubtitle2.setText(extraText);
    }

    /**
     * Same first row as showSubmittedStatus, with a failure title on the second row.
     */
    private void showFailedStatus() {
        firstStatusImage.setImageResource(R.drawable.icon_check_mark);
        firstItemTitle.setText("提现申请已提交，等待银行处理;");
        firstItemSubtitle1.setText(bankCardText);
        firstItemSubtitle2.setText(TextUtils.isEmpty(actualAmount) ? amountText : actualAmount + "元");
        secondStatusImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondItemTitle.setText("交易失败，银行将会退款至余额");
        secondItemSubtitle1.setText(extraText);
        secondItemSubtitle2.setText(extraText);
    }

    /**
     * Same first row as showSubmittedStatus, with a closed-order title on the second row.
     */
    private void showClosedStatus() {
        firstStatusImage.setImageResource(R.drawable.icon_check_mark);
        firstItemTitle.setText("提现申请已提交，等待银行处理;");
        firstItemSubtitle1.setText(bankCardText);
        firstItemSubtitle2.setText(TextUtils.isEmpty(actualAmount) ? amountText : actualAmount + "元");
        secondStatusImage.setImageResource(R.drawable.icon_withdraw_status_unfinished);
        secondItemTitle.setText("订单关闭");
        secondItemSubtitle1.setText(extraText);
        secondItemSubtitle2.setText(extraText);
    }

    private void goToBillDetails() {
        // The bills page opens only when login succeeds and the activity is still valid once the
        // login listener returns.
        checkLoginThen(new LoginController.LoginListener2() {
            @Override
            public void onLogin(boolean isSuccess) {
                if (ActivityStateUtils.isActivityInvalid(activity)) {
                    return;
                }
                if (isSuccess) {
                    EfwProxy.Companion.startMyBills(activity, 0);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The page closes when the guide returns with any resultCode.
        if (requestCode == 100) {
            onBackPressed();
        }
    }
}
