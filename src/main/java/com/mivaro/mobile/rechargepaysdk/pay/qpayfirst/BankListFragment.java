/*
 * Shows the banks supported for quick payment as one scrolling list split by letter headers, with
 * a tab pair that switches between credit and debit banks. Once the activity exists, a request
 * goes out through BankListNetHelper and BankListListener splits the reply into parallel per-bank
 * arrays. The listener then picks the credit or debit set and hands it to dataChange, which builds
 * a ListAdapter. A letter index bar scrolls the list to a matching header entry. The class-wide
 * TAGSTATE field records which tab is selected so setOtherState can re-enable the one being left.
 */
package com.mivaro.mobile.rechargepaysdk.pay.qpayfirst;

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
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.CashierApplication;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseFragment;
import com.mivaro.mobile.rechargepaysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.rechargepaysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.model.CashierResponseInfoBean;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.model.OrderInfoBean;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.ResUtil;
import com.mivaro.mobile.rechargepaysdk.pay.common.view.LoadView;
import com.mivaro.mobile.rechargepaysdk.pay.common.view.TransferLettersListView;
import com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.net.BankListNetHelper;

import java.util.Map;

/**
 * Handles its own tab clicks; the close button, the letter bar and the network reply each go
 * through a separate listener object.
 */
public class BankListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance of this fragment shares it; it holds TAGCRID or TAGDEPOT for the
     * currently selected tab.
     */
    static int TAGSTATE = 0;
    static final int TAGCRID = 1;
    static final int TAGDEPOT = 2;
    private TransferLettersListView mLetterListView;
    private TextView mUpperCaseLetter;
    private ListView mBankListView;
    private BankListNetHelper mBankListHelper;
    private LoadView mLoadView;
    private LinearLayout mBankDebitCredit;
    private TextView mBankCredit, mBankDebit, mBankOnlyDebit;
    private BaseActivity mBaseActivity;
    /**
     * Each group of arrays is filled in parallel from one reply, so index i of the bank, icon,
     * day-limit and single-limit arrays describe the same row.
     */
    private String[] mBankArray, mCreditBank, mCreditIconUrl, mCreditDayLimit, mCreditSingleLimit, mDepositBank, mDepositIconUrl, mDepositDayLimit, mDepositSingleLimit = null;
    private BankListListener mBankListener;
    private OrderInfoBean mOrderBean;
    private String formatLimitStamp;
    /**
     * Letters shown on the index bar; an entry of the bank array that equals one of these is drawn
     * as a header rather than a bank.
     */
    private String[] mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters_no_recommend);
    /**
     * Created on the thread that builds the fragment, so delayed messages run back on that thread
     * and can touch views.
     */
    private Handler handler = new Handler() {
        // Message 5 hides the enlarged letter overlay after touching the index bar
        @Override
        public void handleMessage(Message msg) {
            // The activity check keeps a message that arrives after detach from touching views
            // that are gone.
            if (msg.what == 5 && getActivity() != null) {
                mLetterListView.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
                mUpperCaseLetter.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formatLimitStamp = ResUtil.getString(R.string.paysdk2_str_limit_stamp);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_fragment_banklist_layout, container, false);
        interceptViewClickListener(view);
        // Matches initTitleState, which shows the credit tab as selected, so the first tab switch
        // re-enables credit.
        TAGSTATE = 1;
        initView(view);
        viewControl();
        initTitleState();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView because it needs the activity.
        mLoadView = new LoadView(getActivity(), R.id.layout_frament);
        // Sent only after the views exist, since the reply writes straight into them.
        bankListRequest();
    }

    /**
     * Resource array used as the bank list until a reply arrives, so letter lookups have something
     * to search first.
     */
    private String[] mLetter = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_bank_array_no_recommend);

    private void initView(View view) {
        Bundle bunle = getArguments();
        // The arguments must carry a parcelable under "cashierBean"; without it the next line
        // throws.
        CashierResponseInfoBean cashierResponseInfoBean = (CashierResponseInfoBean) bunle.getParcelable("cashierBean");
        mOrderBean = cashierResponseInfoBean.getOrderInfo();
        mBaseActivity = (BaseActivity) getActivity();
        mBankOnlyDebit = (TextView) view.findViewById(R.id.bank_only_debit_list);
        mBankDebitCredit = (LinearLayout) view.findViewById(R.id.bank_debit_credit);
        mBankCredit = (TextView) view.findViewById(R.id.bank_credit_list);
        mBankDebit = (TextView) view.findViewById(R.id.bank_debit_list);
        mUpperCaseLetter = (TextView) view.findViewById(R.id.uppercase_letter);
        mBankListView = (ListView) view.findViewById(R.id.switchlistview);
        mLetterListView = (TransferLettersListView) view.findViewById(R.id.transferletterlistview);
        mLetterListView.setLetters(mLetters);
        // dataChange later swaps this for the array of the tab being shown.
        mBankArray = mLetter;
        mBankListHelper = new BankListNetHelper();
    }

    private void viewControl() {
        setHeadTitle(ResUtil.getString(R.string.paysdk_bank_title));
        dismissHeadLeftBtn();
        mBaseActivity.setHeadRightBtn(R.string.paysdk_close, headRightBtn);
        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        mBankOnlyDebit.setOnClickListener(this);
        mLetterListView.setOnTouchingLetterChangedListener(new LettersListener());
    }

    private void bankListRequest() {
        mLoadView.displayLoadView();
        mBankListener = new BankListListener();
        mBankListHelper.setBankList(mBankListener);
        mBankListHelper.sendBankListRequest(mOrderBean.getPayOrderId(), mOrderBean.getOrderType());
        // Both tab rows stay hidden until the reply decides which one applies.
        mBankOnlyDebit.setVisibility(View.GONE);
        mBankDebitCredit.setVisibility(View.GONE);
    }

    private class BankListListener implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Drops replies that arrive after the fragment has been torn down.
            if (ActivityUtil.isFragmentDestory(getActivity(), BankListFragment.this)) {
                return;
            }
            mLoadView.hideLoadView();
            if (cashierBean != null) {
                // Each value is one pipe-separated string; entries line up by position across the
                // four keys of a card type.
                Map<String, String> bankListMap = (Map<String, String>) cashierBean.getResponseData();
                if (bankListMap.containsKey("creditBank")) {
                    String credit = bankListMap.get("creditBank");
                    String creditUrl = bankListMap.get("creditCardUrl");
                    String creditDayLimit = bankListMap.get("creditDayLimt");
                    String creditSingleLimit = bankListMap.get("creditSingleLimit");
                    LogUtils.d("credit" + credit);
                    // split takes a regex, so the pipe is escaped; "X|Bank1|Bank2" gives three
                    // entries, and an entry equal to an index letter renders as a header.
                    mCreditBank = credit.split("\\|");
                    mCreditIconUrl = creditUrl.split("\\|");
                    mCreditDayLimit = creditDayLimit.split("\\|");
                    mCreditSingleLimit = creditSingleLimit.split("\\|");
                }
                if (bankListMap.containsKey("depositBank")) {
                    String deposit = bankListMap.get("depositBank");
                    String depositUrl = bankListMap.get("depositCardUrl");
                    String depositDayLimit = bankListMap.get("depositDayLimt");
                    String depositSingleLimit = bankListMap.get("depositSingleLimit");
                    mDepositBank = deposit.split("\\|");
                    mDepositIconUrl = depositUrl.split("\\|");
                    mDepositDayLimit = depositDayLimit.split("\\|");
                    mDepositSingleLimit = depositSingleLimit.split("\\|");
                    // Deposit banks without credit banks: the single non-clickable "debit only"
                    // label replaces the two-tab row.
                    if (mCreditBank == null) {
                        mBankDebitCredit.setVisibility(View.GONE);
                        mBankOnlyDebit.setVisibility(View.VISIBLE);
                        mBankOnlyDebit.setEnabled(false);
                        mCreditBank = null;
                        mCreditIconUrl = null;
                    }
                }
                // Credit takes priority: when both types arrive, the credit list shows first and
                // the credit tab is marked selected.
                if (mCreditBank != null && mCreditIconUrl != null) {
                    dataChange(mCreditBank, mCreditIconUrl, mCreditDayLimit, mCreditSingleLimit);
                    mBankDebitCredit.setVisibility(View.VISIBLE);
                    mBankDebit.setVisibility(View.VISIBLE);
                    mBankOnlyDebit.setVisibility(View.GONE);
                    mBankDebit.setEnabled(true);
                    mBankCredit.setEnabled(false);
                    mBankCredit.setPressed(true);
                } else {
                    // dataChange returns early on a null array, so if neither key was present the
                    // list stays empty.
                    dataChange(mDepositBank, mDepositIconUrl, mDepositDayLimit, mDepositSingleLimit);
                }
            } else {
                // A null reply gets a toast and no list.
                ToastUtil.showMessage("bank error");
            }
        }
    }


    /**
     * Every call builds a fresh adapter over the given arrays; the icon array must be at least as
     * long as the bank array because rows index it by position.
     */
    private void dataChange(String[] bank, String bankIconUrl[], String[] dayLimit, String[] singleLimit) {
        // A null bank array leaves whatever list was shown before, and mBankArray unchanged.
        if (bank == null) return;
        // Kept so letterPosition searches the list actually on screen.
        mBankArray = bank;
        ListAdapter listAdapter = new ListAdapter(bank, bankIconUrl, dayLimit, singleLimit);
        if (mBankListView != null) {
            mBankListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drives the overlay letter and list scrolling as the finger moves along the index bar.
     */
    class LettersListener implements TransferLettersListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter, MotionEvent event) {
            // An empty letter means the touch left the bar; the overlay is hidden half a second
            // later through message 5.
            if (TextUtils.isEmpty(letter)) {
                handler.sendEmptyMessageDelayed(5, 500);
            } else {
                mUpperCaseLetter.setText(letter);
                // The first index letter always jumps to the top, even when that letter is not an
                // entry of the current list.
                if (letter.equals(mLetters[0])) {
                    mBankListView.setSelection(0);
                }
                // Letters with no header in the current list return -1 and leave the scroll
                // position as it was.
                int position = letterPosition(letter);
                mUpperCaseLetter.setVisibility(View.VISIBLE);
                if (position != -1) {
                    mBankListView.setSelection(position);
                }
                // Lifting the finger on a letter also schedules the overlay to hide after 500 ms.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(5, 500);
                }
            }
        }
    }

    /**
     * Linear search returning the first matching index; for entries ["A","Bank1","B"], "B" gives 2
     * and "C" gives -1.
     */
    private int letterPosition(String letter) {
        for (int i = 0; i < mBankArray.length; i++) {
            if (letter.equals(mBankArray[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the entry is one of the index letters, which is how rows tell headers from banks.
     */
    private boolean isLetter(String title) {
        for (int i = 0; i < mLetters.length; i++) {
            if (title.equals(mLetters[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The close button in the title bar ends the whole hosting activity, not just this fragment.
     */
    View.OnClickListener headRightBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mBaseActivity.finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the bank-list request so its listener is not called for a fragment that is gone.
        if (mBankListHelper != null) {
            mBankListHelper.cancelPendingRequests();
        }
        mLetterListView = null;
        mLetters = null;
        mBankListView = null;
    }

    /**
     * Renders one array as header rows and bank rows, reusing row views through the Holder stored
     * in each view's tag.
     */
    class ListAdapter extends BaseAdapter {
        private String[] bankArray;
        private String[] bankIconUrl, dayLimit, singleLimit;
        ImageLoader imageWorker;
        AbsListView.LayoutParams banksParams;

        public ListAdapter(String[] mBankList, String[] bankIconUr, String[] dayLimit, String[] singleLimit) {
            bankArray = mBankList;
            this.bankIconUrl = bankIconUr;
            this.dayLimit = dayLimit;
            this.singleLimit = singleLimit;
            // A new image worker per adapter, used to load each bank's icon from its URL.
            imageWorker = new ImageWorker();
            banksParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public int getCount() {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;

            // A recycled view already carries its Holder, so lookups by id happen only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.recharge_new_bank_list_item, null);
                holder = new Holder();
                holder.bankicon = (ImageView) convertView.findViewById(R.id.bankicon);
                holder.category = (TextView) convertView.findViewById(R.id.category);
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                holder.line = (ImageView) convertView.findViewById(R.id.line);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.bank_layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // A header row hides the bank layout and divider; every field is set on both branches
            // because recycled views may have been the other kind.
            if (isLetter(bankArray[position])) {
                holder.category.setText(bankArray[position]);
                holder.category.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                // Only a header at the top of the list whose text is the first index letter is
                // drawn blue; all other headers are black.
                if (position == 0 && bankArray[position].equals(mLetters[0])) {
                    holder.category.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                } else {
                    holder.category.setTextColor(ResUtil.getColor(R.color.paysdk_colorBlack));
                }

            } else {
                holder.category.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);
                // An empty name leaves the text of a recycled row as it was.
                if (!TextUtils.isEmpty(bankArray[position])) {
                    holder.bankname.setText(bankArray[position]);
                }
                // The default bank drawable stands in until the icon loads or if it fails.
                ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(holder.bankicon, R.drawable.paysdk_bank_default);
                imageWorker.get(bankIconUrl[position], imageListener);
                // The divider is hidden when the next row is a header and shown on the last row;
                // for ["A","Bank1","B","Bank2"], Bank1 has none and Bank2 has one.
                if (position + 1 < bankArray.length) {
                    if (isLetter(bankArray[position + 1])) {
                        holder.line.setVisibility(View.GONE);
                    } else {
                        holder.line.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        class Holder {
            TextView category;
            TextView bankname;
            ImageView bankicon;
            ImageView line;
            LinearLayout linearLayout;
        }
    }


    /**
     * The selected tab is disabled with white text, so a tap on it does nothing; setOtherState
     * re-enables the tab being left.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bank_credit_list) {
            mBankCredit.setEnabled(false);
            mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGCRID);
            dataChange(mCreditBank, mCreditIconUrl, mCreditDayLimit, mCreditSingleLimit);
        } else if (i == R.id.bank_debit_list && mDepositBank != null) {
            mBankDebit.setEnabled(false);
            mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGDEPOT);
            dataChange(mDepositBank, mDepositIconUrl, mDepositDayLimit, mDepositSingleLimit);
        } else if (i == R.id.bank_only_debit_list) {
            mBankOnlyDebit.setEnabled(false);

        }
    }


    /**
     * Initial look: credit selected (disabled, white) and debit available (enabled, blue).
     */
    private void initTitleState() {
        mBankCredit.setEnabled(false);
        mBankDebit.setEnabled(true);
        mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    /**
     * Re-enables the previously selected tab in blue, then records the new one; with TAGSTATE 1,
     * tapping debit re-enables credit and sets TAGSTATE to 2.
     */
    private void setOtherState(int i) {
        switch (TAGSTATE) {
            case TAGCRID:
                mBankCredit.setEnabled(true);
                mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
            case TAGDEPOT:
                mBankDebit.setEnabled(true);
                mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
        }
        TAGSTATE = i;
    }

    @Override
    public void onResume() {
        // Page statistics are started and stopped with the fragment's visibility, labelled with
        // the bank-list page string.
        StatisticUtil.onResume(getActivity(), ResUtil.getString(R.string.recharge_sdk_static_pay_bank_list));
        super.onResume();
    }
    @Override
    public void onPause() {
        StatisticUtil.onPause(getActivity(), ResUtil.getString(R.string.recharge_sdk_static_pay_bank_list), "BankListFragment");
        super.onPause();
    }

}
