/*
 * Fetches the user's bank card list when the screen opens, then fills the container `check_method`
 * with either a no-card fragment (empty list) or a withdraw fragment that gets the card list. The
 * `cardId` and `isOpenWithdraw` intent extras are kept in a single shared bundle and handed to the
 * withdraw fragment as its arguments. A failed or non-"0000" response shows the server message, if
 * any, and closes the activity. Returning from request codes 4 or 10 repeats the card request, so
 * a newly added card switches the screen over; any other result is forwarded to the withdraw
 * fragment.
 */
package com.mivaro.epa_plugin.assets;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.account.WithdrawService;
import com.mivaro.epa_plugin.assets.model.RecordList;
import com.mivaro.epa_plugin.assets.withdraw.NoBankCardFragment;
import com.mivaro.epa_plugin.assets.withdraw.WithdrawFragment;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;

import org.json.JSONException;

/**
 * @title WithdrawActivity
 * @describe 提现主类Activity,判断是否有绑定银行卡，无则进入绑定界面，有卡则进入提现页面
 */
public class WithdrawActivity extends EPAPluginBaseActivity {
    /**
     * Created in checkLoginState before the first request; startRequest relies on it being set,
     * including for the re-requests from onActivityResult.
     */
    private WithdrawService withdrawRequest;
    private boolean openWithdraw;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setPageName(getString(R.string.balance_withdraw_new));
        recordStatisticsData(getString(R.string.balance_withdraw_new));
        Intent intent = getIntent();
        String cardId = intent.getStringExtra("cardId");
        // Defaults to false when the extra is absent; only stored now and copied into the bundle
        // once cards exist.
        openWithdraw = intent.getBooleanExtra("isOpenWithdraw", false);

        bundle = new Bundle();
        bundle.putString("cardId", cardId);

        ImageView imgRight = (ImageView) findViewById(R.id.img_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.question);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = EppUrlConfig.getInstance().getTxczHelpUrl();
                // The question icon opens the withdraw help page from EppUrlConfig in the web view
                // proxy.
                EfwProxy.Companion.start(activity, url);
            }
        });
        // The callback is registered before startRequest, so every later startRequest reports to
        // the same handler.
        checkLoginState();
    }

    private void checkLoginState() {
        withdrawRequest = new WithdrawService();
        withdrawRequest.setBankCardListCallback(new ResultCallback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean bean) {
                // The dialog is dismissed before the finished check, so it does not stay up when
                // the activity has already gone.
                LoadingDialog3.getInstance().dismissDialog();
                if (ActivityStateUtils.isActivityFinished(activity)) {
                    return;
                }
                // Only "0000" counts as success; a null bean takes the else branch and finishes
                // without a message.
                if (bean != null && "0000".equals(bean.getResponseCode())) {
                    RecordList recordList = new RecordList();
                    try {
                        if (bean.getResult2() != null) {
                            recordList.parseItems(bean.getResult2().getJSONArray("bankCardInfoList"));
                        }
                    } catch (JSONException e) {
                        // A malformed card list is only logged, and the method carries on with
                        // whatever items recordList holds.
                        Logger.errorWithStackNoTag(e);
                    }
                    // Looks up an existing no-card fragment by tag, so a repeated response after
                    // returning from adding a card reuses it instead of stacking a second one.
                    Fragment fragment = getFragmentManager().findFragmentByTag("WithdrawNotHaveCoincidentBankcardFragment");
                    if (recordList.getItems().size() == 0) {
                        if (fragment == null) {
                            NoBankCardFragment noBankCardFragment = new NoBankCardFragment();
                            replaceFragment(noBankCardFragment, "WithdrawNotHaveCoincidentBankcardFragment", false, R.id.check_method);
                        } else {
                            // commitAllowingStateLoss lets the transaction go through even if the
                            // response arrives after the activity state was saved.
                            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                        }
                    } else {
                        WithdrawFragment withdrawFragment = new WithdrawFragment();
                        bundle.putBoolean("isOpenWithdraw", openWithdraw);
                        bundle.putParcelableArrayList("bankCardInfoList", recordList.getItems());
                        withdrawFragment.setArguments(bundle);

                        // Removes the no-card fragment so it does not stay in the container once
                        // cards exist.
                        if (fragment != null) {
                            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                        }
                        replaceFragment(withdrawFragment, "WithdrawFragment", false, R.id.check_method);
                    }
                } else {
                    // An empty message skips the toast, but the activity still finishes.
                    if (bean != null && !TextUtils.isEmpty(bean.getResponseMsg())) {
                        MessageUtil.showMessage(bean.getResponseMsg());
                    }
                    finish();
                }
            }
        });
        startRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 4 and 10 re-fetch the card list; example: after a card is added with code 4, a
        // non-empty list replaces the no-card fragment with WithdrawFragment.
        if (requestCode == 4 || requestCode == 10) {
            Logger.error("H5 AddCard Successful ->NoAddCard");
            startRequest();
        } else {
            // If no WithdrawFragment is attached, the result is dropped.
            if (getFragmentManager().findFragmentByTag("WithdrawFragment") != null) {
                getFragmentManager().findFragmentByTag("WithdrawFragment").onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startRequest() {
        // The dialog is dismissed again at the start of the card-list callback.
        LoadingDialog3.getInstance().showDialog(activity);
        this.withdrawRequest.requestBankCardList();
    }
}
