/*
 * Lists the banks that support quick payment, split into credit and debit tabs and shown in a
 * LetterListView grouped by initial letter. initListReq reads "onlyDebit" and "businessType" from
 * the intent, shows a progress dialog and queries one list. For the debit-only case it hides the
 * tabs and shows a debit-only label; otherwise it queries credit first. Each callback rebuilds its
 * own cached list from a JSON object keyed by letters and hands it to the one shared adapter. Tab
 * clicks show a cached non-empty list at once, or query again when the cache is null or empty.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.bank.BankInfo2;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardListAdapter;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.presenter.SignableRcsInfoQuery;
import com.mivaro.mobile.epa.primaryrealname.view.LetterListView;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持银行列表
 */

public class PrnBankListActivity  extends BaseActivity2 implements View.OnClickListener {
    private TitleView titleView;
    private LinearLayout mBankCardLL;
    private TextView mBankCredit, mBankDebit, mOnlyDebitList;
    private BankCardListAdapter adapter;
    private List<BankInfo2> creditlist, debitlist;
    private SignableRcsInfoQuery mPresenter;
    private String businessType;
    /**
     * These letters fix the order of groups in both lists. A response key outside A to Z is never
     * read.
     */
    private final String[] category = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_bank_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.prn_sdk_bank_list);
        titleView.applyDefaultStyle();
        titleView.setBackBtnVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initView must run first, because initListReq changes the visibility of views that
        // initView looks up.
        initView();
        initListReq();

    }

    private void initListReq() {
        mPresenter = new SignableRcsInfoQuery(this);
        // A missing extra defaults to false, which takes the credit path. A missing businessType
        // is passed to the query as null.
        boolean onlyDebit = getIntent().getBooleanExtra("onlyDebit", false);
        businessType = getIntent().getStringExtra("businessType");
        // Dismissed in onSuccess and onFail.
        ProgressViewDialog.getInstance().showProgressDialog(this);
        if (onlyDebit) {
            mBankCardLL.setVisibility(View.GONE);
            mOnlyDebitList.setVisibility(View.VISIBLE);
            // The credit tab still counts as selected here, because initView set it, even though
            // the tabs are hidden.
            mPresenter.querySignableRcsInfo("DEBIT_QUICKPAYMENT", businessType, mDebitListener);
        } else {
            mPresenter.querySignableRcsInfo("CREDIT_QUICKPAYMENT", businessType, mCreditListener);
        }
    }


    private void initView() {
        mBankCardLL = (LinearLayout) findViewById(R.id.ll_bank_card);
        mBankCredit = (TextView)findViewById(R.id.tv_credit_card_list);
        mBankDebit = (TextView)findViewById(R.id.tv_debit_card_list);
        mOnlyDebitList = (TextView) findViewById(R.id.tv_only_debit_card_list);
        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        // Credit starts selected to match the default credit query, and mCreditListener checks
        // this state before showing its result.
        mBankCredit.setSelected(true);
        mBankDebit.setSelected(false);
        mBankCredit.setTextColor(Color.parseColor("#ffffff"));
        mBankDebit.setTextColor(Color.parseColor("#3399ff"));
        LetterListView letterList = (LetterListView) findViewById(R.id.letter_list_view);
        letterList.setLetterHeaderEnable(false);
        letterList.setLetterFooterEnable(false);
        adapter = new BankCardListAdapter(this);
        letterList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_credit_card_list) {
            mBankCredit.setSelected(true);
            mBankDebit.setSelected(false);
            mBankCredit.setTextColor(Color.parseColor("#ffffff"));
            mBankDebit.setTextColor(Color.parseColor("#3399ff"));
            // An empty cache, including one left empty by a missing key or a failed query,
            // triggers a fresh query. A non-empty cache is shown without going to the network.
            if (null == creditlist || creditlist.size() == 0) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                mPresenter.querySignableRcsInfo("CREDIT_QUICKPAYMENT", businessType, mCreditListener);
            } else {
                adapter.setItems(creditlist);
                adapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.tv_debit_card_list) {

            mBankDebit.setSelected(true);
            mBankCredit.setSelected(false);
            mBankDebit.setTextColor(Color.parseColor("#ffffff"));
            mBankCredit.setTextColor(Color.parseColor("#3399ff"));
            if (null == debitlist || debitlist.size() == 0) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                mPresenter.querySignableRcsInfo("DEBIT_QUICKPAYMENT", businessType, mDebitListener);
            } else {
                adapter.setItems(debitlist);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Built as a field initializer, so it already exists when onCreate reaches initListReq.
     */
    private SignableRcsInfoQuery.SignableRcsInfoCallback mCreditListener = new SignableRcsInfoQuery.SignableRcsInfoCallback() {

        @Override
        public void onSuccess(JSONObject object) {

            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (creditlist == null) {
                creditlist = new ArrayList<>();
            }
            // The list is reused and cleared, so a repeat query replaces the old entries instead
            // of appending to them.
            creditlist.clear();
            try {
                // When the key is missing, the cache ends up empty but the adapter is not updated,
                // so whatever it showed before stays on screen.
                if (object.has("creditRcsInfoList")) {
                    JSONObject jsonObj = object.getJSONObject("creditRcsInfoList");
                    for (int i = 0; i < category.length; i++) {
                        if (!jsonObj.has(category[i])) {
                            continue;
                        }
                        // getJSONArray throws if a letter maps to something other than an array,
                        // which stops parsing in the catch below.
                        JSONArray jsonArr = jsonObj.getJSONArray(category[i]);
                        List<BankInfo2> jsonList = new ArrayList<>();
                        if (jsonArr.length() == 0) {
                            // An empty group array gets no header. Later letters are still read.
                            continue;
                        }
                        // For {"A":[a1,a2],"C":[c1]} the list becomes [header A, a1, a2, header C,
                        // c1], with a2 and c1 marked enabled; B is absent and gets nothing.
                        creditlist.add(new BankInfo2(category[i]));
                        for (int j = 0; j < jsonArr.length(); j++) {
                            BankInfo2 bankInfo2 = new BankInfo2(jsonArr.getJSONObject(j));
                            creditlist.add(bankInfo2);
                        }
                        // The group is non-empty here, so the last item is always a bank, never
                        // the header. set() stores the same object back in its slot.
                        BankInfo2 last = creditlist.get(creditlist.size() - 1);
                        last.enabled = true;
                        creditlist.set(creditlist.size() - 1, last);
                    }

                    // Both callbacks feed the same adapter, so the credit list is shown only while
                    // the credit tab is selected.
                    if (mBankCredit.isSelected()) {
                        adapter.setItems(creditlist);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        @Override
        public void onFail(String msg) {
            // The progress dialog is dismissed, and the previous list stays.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The failure message from the query is shown as is.
            ToastUtil.showMessage(msg);
        }
    };

    private SignableRcsInfoQuery.SignableRcsInfoCallback mDebitListener = new SignableRcsInfoQuery.SignableRcsInfoCallback() {

        @Override
        public void onSuccess(JSONObject object) {

            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (debitlist == null) {
                debitlist = new ArrayList<>();
            }
            debitlist.clear();
            try {
                // Parsed exactly like the credit response, but under "debitRcsInfoList".
                if (object.has("debitRcsInfoList")) {
                    JSONObject jsonObj = object.getJSONObject("debitRcsInfoList");
                    for (int i = 0; i < category.length; i++) {
                        if (!jsonObj.has(category[i])) {
                            continue;
                        }
                        JSONArray jsonArr = jsonObj.getJSONArray(category[i]);
                        List<BankInfo2> jsonList = new ArrayList<>();
                        if (jsonArr.length() == 0) {
                            continue;
                        }
                        debitlist.add(new BankInfo2(category[i]));
                        for (int j = 0; j < jsonArr.length(); j++) {
                            BankInfo2 bankInfo2 = new BankInfo2(jsonArr.getJSONObject(j));
                            debitlist.add(bankInfo2);
                        }
                        BankInfo2 last = debitlist.get(debitlist.size() - 1);
                        last.enabled = true;
                        debitlist.set(debitlist.size() - 1, last);
                    }

                    // No tab check here, which is what lets the debit-only mode show its list
                    // while the hidden credit tab is still marked selected.
                    adapter.setItems(debitlist);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        @Override
        public void onFail(String msg) {
            // The dialog closes and the previous debit list, if any, stays shown.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(msg);
        }
    };

}
