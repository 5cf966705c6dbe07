/*
 * Shows the banks a quick payment can use, split into a credit list and a deposit list, and lets
 * the user switch between them. When the activity is created, a loading view appears and
 * BankListNetHelper sends a request with the order's ids. BankListListener.onUpdate splits the
 * response's pipe-separated strings into parallel arrays, decides which tab bar to show, and calls
 * dataChange. dataChange builds a ListAdapter over one set of arrays and passes the recommended
 * banks to the head view. The static TAGSTATE records the active tab so setOtherState can
 * re-enable the previous one, and a letter side bar jumps to header rows while a weakly held
 * handler hides the letter overlay after a delay.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.view.LettersListView;
import com.mivaro.mobile.paysdk.pay.common.view.LoadView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.BankListNetHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Desc: 快捷支付银行卡信息列表<br/>
 */

@SuppressWarnings("CatchMayIgnoreException")
public class BankListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * TAGCRID and TAGDEPOT identify the credit and deposit tabs, and TAGSTATE holds the active
     * one. TAGSTATE is static, so every instance shares it; onCreateView resets it to TAGCRID each
     * time a view is built.
     */
    static final int TAGCRID = 1;
    static final int TAGDEPOT = 2;
    static int TAGSTATE = 0;

    private QPayFirstHeadView firstHeadView;

    ImageWorker imageWorker;

    private LinearLayout mBankDebitCredit;

    private TextView mBankOnlyDebit;

    private TextView mBankCredit;

    private TextView mBankDebit;

    private BankListNetHelper mBankListHelper;

    private BankListListener mBankListener;

    private ListView mBankListView;

    /**
     * Bank names parsed from the response, null until onUpdate sees the matching key. Entries
     * equal to a value in mLetters are section header rows rather than banks.
     */
    private String[] mCreditBank;

    private String[] mDepositBank;

    private LettersListView mLetterListView;

    private TextView mUpperCaseLetter;

    /**
     * Both arrays are read from application resources when the fragment is constructed. mBankArray
     * is then replaced by whichever bank array dataChange last showed, and letterPosition searches
     * it.
     */
    private String[] mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
    private String[] mBankArray = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_bank_array);

    /**
     * These arrays run parallel to the bank name arrays by index: entry i holds the icon URL and
     * limits for the name at i. The limit strings are split with a limit of -1 so trailing empty
     * fields are kept; the name and URL splits drop trailing empty fields.
     */
    private String[] mCreditIconUrl;
    private String[] mDepositIconUrl;
    private String[] mCreditDayLimit;
    private String[] mCreditSingleLimit;
    private String[] mDepositDayLimit;
    private String[] mDepositSingleLimit;

    /**
     * Recommended banks taken from the response's data map and shown by the head view above the
     * list.
     */
    private ArrayList<BankInfo> mCreditRecommond;
    private ArrayList<BankInfo> mDepositRecommond;

    /**
     * The handler holds the fragment only through a WeakReference, so delayed messages from the
     * letter bar do not keep a destroyed fragment reachable.
     */
    private BankListHandler bankListHandler = new BankListHandler(this);

    /**
     * Format string for a row's limit tip, loaded in onCreate and filled with the single and day
     * limit in getView.
     */
    private String formatLimitStamp;

    private OrderInfoBean mOrderBean;
    private BaseActivity mBaseActivity;
    private LoadView mLoadView;

    //右上角按钮
    View.OnClickListener headRightBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The right head button finishes the whole hosting activity, not only this fragment.
            mBaseActivity.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formatLimitStamp = ResUtil.getString(R.string.paysdk2_str_limit_stamp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paysdk_fragment_banklist_layout, container, false);
        interceptViewClickListener(rootView);

        // TAGSTATE is set before initTitleState so the recorded tab matches the credit tab that
        // initTitleState disables. initView must run first, because viewControl and initTitleState
        // use the views it looks up.
        TAGSTATE = TAGCRID;

        initView(rootView);

        viewControl();

        initTitleState();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mLoadView is created before bankListRequest, because both the request and onUpdate use
        // it.
        mLoadView = new LoadView(getActivity(), R.id.layout_frament);
        bankListRequest();
    }

    private void initView(View rootView) {
        // The arguments must carry a "cashierBean" parcelable; its order info supplies the ids
        // sent in the request.
        Bundle bunle = getArguments();
        CashierResponseInfoBean cashierResponseInfoBean = bunle.getParcelable("cashierBean");
        mOrderBean = cashierResponseInfoBean.getOrderInfo();
        mBaseActivity = (BaseActivity) getActivity();
        mBankOnlyDebit = (TextView) rootView.findViewById(R.id.bank_only_debit_list);
        mBankDebitCredit = (LinearLayout) rootView.findViewById(R.id.bank_debit_credit);
        mBankCredit = (TextView) rootView.findViewById(R.id.bank_credit_list);
        mBankDebit = (TextView) rootView.findViewById(R.id.bank_debit_list);
        mUpperCaseLetter = (TextView) rootView.findViewById(R.id.uppercase_letter);
        mBankListView = (ListView) rootView.findViewById(R.id.switchlistview);
        mLetterListView = (LettersListView) rootView.findViewById(R.id.letterlistview);
        // The head view is tied to the bank list view and later shows the recommended banks passed
        // to headViewShow.
        firstHeadView = new QPayFirstHeadView(mBaseActivity, mBankListView);

        mBankListHelper = new BankListNetHelper();
    }

    private void viewControl() {

        setHeadTitle(ResUtil.getString(R.string.paysdk_bank_title));
        dismissHeadLeftBtn();
        mBaseActivity.setHeadRightBtn(R.string.paysdk_close, headRightBtn);

        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        mBankOnlyDebit.setOnClickListener(this);
        // 侧边栏
        mLetterListView.setOnTouchingLetterChangedListener(new LettersListener());
    }

    private void bankListRequest() {
        mLoadView.displayLoadView();
        mBankListener = new BankListListener();
        // The listener is registered before the request is sent, so the response has a target.
        mBankListHelper.setBankList(mBankListener);
        mBankListHelper.sendBankListRequest(mOrderBean.getPayOrderId(), mOrderBean.getOrderType(), mOrderBean.getMerchantOrderIds());

        // Both tab bars stay hidden until onUpdate decides, from the keys in the response, which
        // bar to show.
        mBankOnlyDebit.setVisibility(View.GONE);
        mBankDebitCredit.setVisibility(View.GONE);
    }

    private void dataChange(String[] bankArray, String[] bankIconUrl, String[] dayLimit, String[] singleLimit, ArrayList<BankInfo> recommundBank) {
        // A null array leaves the current list untouched, for example when the credit tab is
        // tapped but the response had no credit banks. Otherwise a new adapter replaces the old
        // one, and mBankArray is updated so letter jumps search the list now visible.
        if (bankArray == null) {
            return;
        }
        mBankArray = bankArray;
        firstHeadView.headViewShow(recommundBank);
        ListAdapter listAdapter = new ListAdapter(bankArray, bankIconUrl, dayLimit, singleLimit);
        if (mBankListView != null) {
            mBankListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    private int letterPosition(String letter) {
        // Linear search for an exact match of the letter. With mBankArray
        // {"A","Bank1","B","Bank2"}, the letter "B" returns 2, the header row's index; a letter
        // with no header returns -1.
        int position;
        for (position = 0; position < mBankArray.length; position++) {
            if (letter.equals(mBankArray[position])) {
                return position;
            }
        }
        return -1;
    }

    private boolean isLetter(String str) {
        // Tells header rows from bank rows by comparing against every resource letter.
        for (int i = 0; i < mLetters.length; i++) {
            if (str.equals(mLetters[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消请求
        if (mBankListHelper != null) {
            // Cancelling pending requests keeps onUpdate from running after destroy. Nulling the
            // views makes the handler's null check skip hiding the overlay.
            mBankListHelper.cancelPendingRequests();
        }
        mLetterListView = null;
        mLetters = null;
        mBankListView = null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The credit branch runs even when mCreditBank is null, in which case dataChange returns
        // without changing the list. The debit branch acts only after deposit data has arrived. In
        // each branch the tapped tab is disabled and turned white, and setOtherState re-enables
        // the tab that was active before.
        if (viewId == R.id.bank_credit_list) {
            mBankCredit.setEnabled(false);
            mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGCRID);
            dataChange(mCreditBank, mCreditIconUrl, mCreditDayLimit, mCreditSingleLimit, mCreditRecommond);
        } else if (viewId == R.id.bank_debit_list && mDepositBank != null) {
            mBankDebit.setEnabled(false);
            mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGDEPOT);
            dataChange(mDepositBank, mDepositIconUrl, mDepositDayLimit, mDepositSingleLimit, mDepositRecommond);
        } else if (viewId == R.id.bank_only_debit_list) {
            // The debit-only bar only disables itself; the deposit list is already shown by
            // onUpdate.
            mBankOnlyDebit.setEnabled(false);
        }
    }

    private void initTitleState() {
        // Initial state: credit is the selected tab, disabled and white, while debit stays
        // clickable in blue.
        mBankCredit.setEnabled(false);

        mBankDebit.setEnabled(true);
        mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    private class BankListListener implements NetDataListener<CashierBean> {

        @SuppressWarnings("unchecked")
        @Override
        public void onUpdate(final CashierBean data) {
            // Returns early if the fragment or activity is gone, so no views are touched after
            // teardown.
            if (ActivityUtil.isFragmentDestory(getActivity(), BankListFragment.this)) {
                return;
            }
            mLoadView.hideLoadView();

            if (data != null) {
                // For each card type the response map holds four pipe-separated strings: names,
                // icon URLs, day limits and single limits.
                Map<String, String> responseData = (Map<String, String>) data.getResponseData();
                if (responseData.containsKey("creditBank")) {
                    String credit = responseData.get("creditBank");
                    String cUrl = responseData.get("creditCardUrl");
                    String cDayLimit = responseData.get("creditDayLimt");
                    String cSingleLimit = responseData.get("creditSingleLimit");
                    LogUtils.d("credit" + credit);
                    mCreditBank = credit.split("\\|");
                    mCreditIconUrl = cUrl.split("\\|");
                    mCreditDayLimit = cDayLimit.split("\\|", -1);
                    mCreditSingleLimit = cSingleLimit.split("\\|", -1);
                }

                if (responseData.containsKey("depositBank")) {
                    String deposit = responseData.get("depositBank");
                    String dUrl = responseData.get("depositCardUrl");
                    String dDayLimit = responseData.get("depositDayLimt");
                    String dSingleLimit = responseData.get("depositSingleLimit");
                    LogUtils.d("deposit" + deposit);
                    mDepositBank = deposit.split("\\|");
                    mDepositIconUrl = dUrl.split("\\|");
                    mDepositDayLimit = dDayLimit.split("\\|", -1);
                    mDepositSingleLimit = dSingleLimit.split("\\|", -1);

                    // When deposit banks arrive but no credit banks do, only the debit-only bar is
                    // shown, and the check below then falls through to the deposit list.
                    if (mCreditBank == null) {
                        mBankDebitCredit.setVisibility(View.GONE);
                        mBankOnlyDebit.setVisibility(View.VISIBLE);
                        mBankOnlyDebit.setEnabled(false);
                        mCreditBank = null;
                        mCreditIconUrl = null;
                    }
                }
                Map<String, Object> recommondMap = (Map<String, Object>) data.getData();
                if (recommondMap.containsKey("creditLimit")) {
                    mCreditRecommond = (ArrayList<BankInfo>) recommondMap.get("creditLimit");
                }
                if (recommondMap.containsKey("depositLimit")) {
                    mDepositRecommond = (ArrayList<BankInfo>) recommondMap.get("depositLimit");
                }

                // The credit list is preferred whenever its names and icons exist; the credit tab
                // is then shown selected and the debit tab enabled. If neither key was present,
                // the else branch passes null and dataChange leaves the list empty.
                if (mCreditBank != null && mCreditIconUrl != null) {
                    dataChange(mCreditBank, mCreditIconUrl, mCreditDayLimit, mCreditSingleLimit, mCreditRecommond);

                    mBankDebitCredit.setVisibility(View.VISIBLE);
                    mBankDebit.setVisibility(View.VISIBLE);
                    mBankOnlyDebit.setVisibility(View.GONE);
                    mBankDebit.setEnabled(true);
                    mBankCredit.setEnabled(false);
                    mBankCredit.setPressed(true);
                } else {
                    dataChange(mDepositBank, mDepositIconUrl, mDepositDayLimit, mDepositSingleLimit, mDepositRecommond);
                }

            } else {
                // A null response only shows a toast; the tab bars stay hidden as bankListRequest
                // left them.
                ToastUtil.showMessage("bank error");
            }
        }
    }

    private void setOtherState(int a) {

        // Restores the tab named by the old TAGSTATE to clickable blue, then records the new tab.
        // For example, with TAGSTATE equal to TAGCRID, tapping debit re-enables the credit tab and
        // sets TAGSTATE to TAGDEPOT.
        switch (TAGSTATE) {
            case TAGCRID:
                mBankCredit.setEnabled(true);
                mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
            case TAGDEPOT:
                mBankDebit.setEnabled(true);
                mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
            default:
                break;
        }
        TAGSTATE = a;
    }

    class ListAdapter extends BaseAdapter {
        private String[] bankArray;
        private String[] bankIconUrl;
        private String[] dayLimit;
        private String[] singleLimit;
        ImageLoader imageWorker;
        AbsListView.LayoutParams banksParams;
        private int dayLen;
        private int singLen;
        private int maxLen;


        /**
         * Holds references to the four parallel arrays passed in. dayLen and singLen stay 0 when
         * their array is null or empty.
         */
        public ListAdapter(String[] bankArray, String[] bankIconUrl, String[] dayLimit, String[] singleLimit) {
            this.bankArray = bankArray;
            this.bankIconUrl = bankIconUrl;
            this.dayLimit = dayLimit;
            this.singleLimit = singleLimit;
            // Icons load through Volley's ImageLoader interface; this local field hides the
            // fragment's own imageWorker.
            imageWorker = new ImageWorker();
            banksParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            if (dayLimit != null && dayLimit.length > 0) {
                dayLen = dayLimit.length;
            }
            if (singleLimit != null && singleLimit.length > 0) {
                singLen = singleLimit.length;
            }
            maxLen = dayLen > singLen ? singLen : dayLen;
        }

        @Override
        public int getCount() {
            // The count includes header rows, since they sit in the same array as bank names.
            return bankArray.length;
        }

        @Override
        public Object getItem(int position) {
            return bankArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            ImageView bankicon;
            TextView bankname;
            TextView banktip;
            TextView category;
            ImageView line;
            LinearLayout linearLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Standard holder reuse: views are looked up once per inflated row and kept in the
            // tag. Every branch below sets the visibility of the views it shows or hides, because
            // a recycled row may come from the other row kind.
            if (convertView == null) {
                convertView = LayoutInflater.from(BankListFragment.this.getActivity()).inflate(R.layout.paysdk_new_bank_list_item, null);
                holder = new Holder();
                holder.bankicon = (ImageView) convertView.findViewById(R.id.bankicon);
                holder.category = (TextView) convertView.findViewById(R.id.category);
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                holder.banktip = (TextView) convertView.findViewById(R.id.banktip);
                holder.line = (ImageView) convertView.findViewById(R.id.line);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            if (isLetter(bankArray[position])) {
                // A header row shows only its letter.
                holder.category.setText(bankArray[position]);
                holder.category.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.banktip.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                // The header is blue only when it is the first row and equals the first letter in
                // mLetters; every other header is black.
                if (position == 0 && bankArray[position].equals(mLetters[0])) {
                    holder.category.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                } else {
                    holder.category.setTextColor(ResUtil.getColor(R.color.paysdk_colorBlack));
                }
            } else {
                holder.category.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bankArray[position])) {
                    holder.bankname.setText(bankArray[position]);
                }
                // Any exception while requesting the icon is caught and logged, so a bad URL entry
                // does not break the row.
                try {
                    ImageLoader.ImageListener imagerLister;
                    imagerLister = ImageNetListener.getImageListener(holder.bankicon, R.drawable.paysdk_bank_default);
                    imageWorker.get(bankIconUrl[position], imagerLister);
                    LogUtils.d("bankIcon", bankIconUrl[position]);
                } catch (Exception e) {
                    LogUtils.e("bankIconUrl is wrong");
                }

                // The tip is hidden when either limit is empty or "0". INVISIBLE keeps its space,
                // so rows keep the same height. Otherwise both amounts go through
                // StringUtil.fenToYuanForChannel and fill formatLimitStamp, single limit first.
                if (FunctionUtils.isEmpty(dayLimit[position]) || FunctionUtils.isEmpty(singleLimit[position]) || "0".equals(dayLimit[position]) || "0".equals(singleLimit[position])) {
                    holder.banktip.setVisibility(View.INVISIBLE);
                } else {
                    holder.banktip.setVisibility(View.VISIBLE);
                    String tip = String.format(formatLimitStamp, StringUtil.fenToYuanForChannel(singleLimit[position]), StringUtil.fenToYuanForChannel(dayLimit[position]));
                    holder.banktip.setText(tip);
                }

                // The separator line is hidden on the last bank before a header and shown on the
                // final row.
                if (position + 1 < bankArray.length && isLetter(bankArray[position + 1])) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

    }


    class LettersListener implements LettersListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s, MotionEvent ev) {

            // An empty letter schedules message 5, which hides the overlay after 500 ms.
            if (TextUtils.isEmpty(s)) {
                bankListHandler.sendEmptyMessageDelayed(5, 500);
                return;
            }
            mUpperCaseLetter.setText(s);
            // The first letter always jumps to the top, even when no header row holds it.
            if (s.equals(mLetters[0])) {
                mBankListView.setSelection(0);
            }
            int position = letterPosition(s);
            mUpperCaseLetter.setVisibility(View.VISIBLE);
            if (position != -1) {
                mBankListView.setSelection(position);
            }
            // This schedules the hide only when the touch is released, 500 ms after the finger
            // lifts.
            if (ev.getAction() != MotionEvent.ACTION_DOWN && ev.getAction() == MotionEvent.ACTION_UP) {
                bankListHandler.sendEmptyMessageDelayed(5, 500);
            }
        }
    }

    private static class BankListHandler extends Handler {
        WeakReference<BankListFragment> mFragmentReference;

        public BankListHandler(BankListFragment fragment) {
            mFragmentReference = new WeakReference<BankListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 5 is the only one handled: it clears the letter bar's background and hides
            // the overlay. It does nothing if the fragment has been collected or onDestroy has
            // nulled the letter bar.
            BankListFragment fragment = mFragmentReference.get();
            switch (msg.what) {
                case 5:
                    if (fragment == null || fragment.mLetterListView == null || fragment.mUpperCaseLetter == null) {
                        return;
                    }
                    fragment.mLetterListView.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
                    fragment.mUpperCaseLetter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Page statistics: onPause ends the visit that onResume starts, both under the card list
        // page name.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_cardlist), "BankListFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_cardlist));
        super.onResume();
    }
}
