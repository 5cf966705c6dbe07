/*
 * Shows a bank list for one pay order, fetched from the network, with a credit tab, a debit tab
 * and a letter bar for jumping to letter headings. onCreateView finds the views and marks the
 * credit tab as selected. onActivityCreated builds the loading view and sends the request.
 * BankListListener splits the pipe-separated response into name and icon arrays and hands one pair
 * to dataChange, which installs a new ListAdapter. Tab clicks swap the shown pair through
 * setOtherState and the static TAGSTATE. Letter touches scroll the list through letterPosition,
 * and a delayed Handler message hides the floating letter again.
 */
package com.mivaro.mobile.transfersdk.pay.qpayfirst;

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
import com.mivaro.mobile.transfersdk.pay.CashierApplication;
import com.mivaro.mobile.transfersdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.transfersdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.transfersdk.pay.common.BaseActivity;
import com.mivaro.mobile.transfersdk.pay.common.BaseFragment;
import com.mivaro.mobile.transfersdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.transfersdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.transfersdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.transfersdk.pay.common.view.LoadView;
import com.mivaro.mobile.transfersdk.pay.common.view.TransferLettersListView;
import com.mivaro.mobile.transfersdk.pay.qpayfirst.net.BankListNetHelper;

import java.util.Map;

/**
 * 银行列表界面
 */
public class BankListFragment extends BaseFragment implements View.OnClickListener {
    private LoadView mLoadView;
    /**
     * Letter headings loaded from resources; isLetter uses them to tell heading rows from bank
     * rows, and mLetters[0] gets special handling in both the adapter and the letter listener.
     */
    private String[] mLetters;
    private TextView mUpperCaseLetter;
    private ListView mBankListView;
    private TransferLettersListView mLetterListView;
    private BankListNetHelper mBankListHelper;
    /**
     * The rows currently shown, headings and bank names mixed; dataChange replaces it and
     * letterPosition searches it, so letter jumps always target the visible list.
     */
    private String[] mBankArray;
    /**
     * Name arrays and icon arrays are filled in pairs from the response; the adapter reads the
     * icon URL at the same position as the name.
     */
    private String[] mCreditBank;
    private String[] mCreditIconUrl;
    private String[] mDepositBank;
    private String[] mDepositIconUrl;
    private BankListListener mBankListener;
    private TextView mBankCredit;
    private TextView mBankDebit;
    private TextView mBankOnlyDebit;
    private BaseActivity mBaseActivity;
    private LinearLayout mBankDebitCredit;
    /**
     * 记录用户当前的选择状态
     */
    static int TAGSTATE = 0;
    final static int TAGCRID = 1;
    final static int TAGDEPOT = 2;
    private OrderInfoBean mOrderBean;

    public BankListFragment() {
        // Uses the application's resources rather than the fragment's, since no activity is
        // attached while the constructor runs; these defaults show until a response arrives.
        mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters_no_recommend);
        mBankArray = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_bank_array_no_recommend);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView must find the views before viewControl and initTitleState touch
        // them, and TAGSTATE is set to credit to match the tab that initTitleState marks as
        // selected.
        View view = inflater.inflate(R.layout.transfer_fragment_banklist_layout, container,
                false);
        interceptViewClickListener(view);
        TAGSTATE = TAGCRID;
        initView(view);
        viewControl();
        initTitleState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The LoadView is created here and must exist before bankListRequest calls displayLoadView
        // on it.
        super.onActivityCreated(savedInstanceState);
        mLoadView = new LoadView(getActivity(), R.id.layout_frament);
        bankListRequest();
    }

    private void initView(View view) {
        // Requires a "cashierBean" parcelable in the arguments; without it getOrderInfo is called
        // on null and view creation fails.
        Bundle bunle = getArguments();
        CashierResponseInfoBean cashierResponseInfoBean = bunle.getParcelable("cashierBean");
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
        mBankListHelper = new BankListNetHelper();
    }

    /**
     * View Control
     */
    private void viewControl() {
        // The left header button is hidden and the right one closes the whole activity through
        // headRightBtn.
        setHeadTitle(ResUtil.getString(R.string.paysdk_bank_title));
        dismissHeadLeftBtn();
        mBaseActivity.setHeadRightBtn(R.string.paysdk_close, headRightBtn);

        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        mBankOnlyDebit.setOnClickListener(this);
        mLetterListView.setOnTouchingLetterChangedListener(new LettersListener());
    }

    private void bankListRequest() {
        // The listener is registered before the request is sent so the reply reaches
        // BankListListener; both tab layouts stay hidden until the reply decides which one to
        // show.
        mLoadView.displayLoadView();
        mBankListener = new BankListListener();
        this.mBankListHelper.setBankList(mBankListener);
        this.mBankListHelper.sendBankListRequest(mOrderBean.getPayOrderId());
        mBankOnlyDebit.setVisibility(View.GONE);
        mBankDebitCredit.setVisibility(View.GONE);
    }

    /**
     * 数据 变化表现层，动态更新列表界面
     *
     * @param bankArray:银行名称
     * @param iconUrl:银行icon地址
     */
    private void dataChange(String[] bankArray, String[] iconUrl) {

        // A null array, for example a tab whose data never arrived, leaves the current list and
        // mBankArray untouched.
        if (bankArray == null) {
            return;
        }
        mBankArray = bankArray;
        ListAdapter adapter = new ListAdapter(bankArray, iconUrl);
        if (mBankListView != null) {
            mBankListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回A-Z在字符数组中的索引
     *
     * @param name:当前字符
     */
    private int letterPosition(String name) {
        for (int i = 0; i < mBankArray.length; i++) {
            if (name.equals(mBankArray[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 判断当前的字符串是字母还是银行
     *
     * @param letter:字母
     */
    private boolean isLetter(String letter) {
        // Exact-match membership test; a bank name equal to a letter string would be drawn as a
        // heading.
        for (int i = 0; i < mLetters.length; i++) {
            if (letter.equals(mLetters[i])) {
                return true;
            }
        }

        return false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling pending requests keeps a late reply from updating this destroyed fragment;
        // the views are then released.
        if (mBankListHelper != null) {
            mBankListHelper.cancelPendingRequests();
        }
        mLetterListView = null;
        mLetters = null;
        mBankListView = null;
    }

    @Override
    public void onClick(View view) {
        // The chosen tab is disabled to mark it as selected, so it gets no further clicks until
        // setOtherState enables it again.
        int viewId = view.getId();
        if (viewId == R.id.bank_credit_list) {
            mBankCredit.setEnabled(false);
            mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGCRID);
            dataChange(mCreditBank, mCreditIconUrl);
        } else if (viewId == R.id.bank_debit_list && mDepositBank != null) {
            mBankDebit.setEnabled(false);
            mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGDEPOT);
            dataChange(mDepositBank, mDepositIconUrl);
        } else if (viewId == R.id.bank_only_debit_list) {
            mBankOnlyDebit.setEnabled(false);
        }
    }


    /**
     * 初始化选择状态
     */
    private void initTitleState() {

        // A disabled tab with white text is the selected look, and an enabled tab with blue text
        // is the unselected look.
        mBankCredit.setEnabled(false);
        mBankDebit.setEnabled(true);
        mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    /**
     * Restores the unselected look on the tab stored in TAGSTATE, then records num; for example,
     * with TAGSTATE 1 a debit click enables the credit tab and sets TAGSTATE to 2. Any other value
     * skips the restore.
     */
    private void setOtherState(int num) {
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

        TAGSTATE = num;
    }

    /**
     * Closes the hosting activity, not just this fragment.
     */
    View.OnClickListener headRightBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            mBaseActivity.finish();
        }
    };

    @Override
    public void onResume() {
        // onResume and onPause report this page to the statistics utility under the same string
        // key, so each visit is timed as one page.
        StatisticUtil.onResume(getActivity(), ResUtil.getString(R.string.transdk_static_pay_bank_list));
        super.onResume();
    }

    @Override
    public void onPause() {
        StatisticUtil.onPause(getActivity(),
                ResUtil.getString(R.string.transdk_static_pay_bank_list),
                BankListFragment.class.getSimpleName());
        super.onPause();
    }

    private class BankListListener implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Replies that arrive after the fragment is gone are dropped before any view is
            // touched.
            if (ActivityUtil.isFragmentDestory(getActivity(), BankListFragment.this)) {
                return;
            }
            mLoadView.hideLoadView();

            if (cashierBean != null) {
                // The response is read as a String map; each list is a pipe-separated string, and
                // "|" is escaped because split takes a regex, so "A|Bank" becomes {"A", "Bank"}.
                Map<String, String> mapBank = (Map<String, String>) cashierBean.getResponseData();
                String dep;
                String credi;
                String iconUrlC;
                String iconUrlD;
                if (mapBank.containsKey("creditBank")) {
                    credi = mapBank.get("creditBank");
                    iconUrlC = mapBank.get("creditCardUrl");
                    LogUtils.d("credit" + credi);
                    mCreditBank = credi.split("\\|");
                    mCreditIconUrl = iconUrlC.split("\\|");
                }

                if (mapBank.containsKey("depositBank")) {
                    dep = mapBank.get("depositBank");
                    iconUrlD = mapBank.get("depositCardUrl");
                    LogUtils.d("deposit" + dep);
                    mDepositBank = dep.split("\\|");
                    mDepositIconUrl = iconUrlD.split("\\|");

                    // Deposit banks without credit banks: the two-tab bar is replaced by the
                    // single debit tab.
                    if (mCreditBank == null) {
                        mBankDebitCredit.setVisibility(View.GONE);
                        mBankOnlyDebit.setVisibility(View.VISIBLE);
                        mBankOnlyDebit.setEnabled(false);
                        mCreditBank = null;
                        mCreditIconUrl = null;
                    }
                }

                // When credit data exists it is shown first with both tabs and credit selected;
                // otherwise the deposit list is shown, and if neither arrived dataChange does
                // nothing.
                if (mCreditBank != null && mCreditIconUrl != null) {
                    dataChange(mCreditBank, mCreditIconUrl);
                    mBankDebitCredit.setVisibility(View.VISIBLE);
                    mBankDebit.setVisibility(View.VISIBLE);
                    mBankOnlyDebit.setVisibility(View.GONE);
                    mBankDebit.setEnabled(true);
                    mBankCredit.setEnabled(false);
                    mBankCredit.setPressed(true);
                } else {
                    dataChange(mDepositBank, mDepositIconUrl);
                }
            } else {
                // A null reply only shows a toast; the list keeps the resource defaults.
                ToastUtil.showMessage("bank error");
            }
        }
    }

    /**
     * Renders each row either as a letter heading or as a bank with a remote icon, and builds its
     * own ImageWorker for the icons.
     */
    class ListAdapter extends BaseAdapter {
        private String[] bankArray;
        private String[] bankIconUrl;
        ImageLoader imageWorker;
        AbsListView.LayoutParams banksParams;

        public ListAdapter(String[] bankArray, String[] iconUrl) {
            this.bankArray = bankArray;
            this.bankIconUrl = iconUrl;
            imageWorker = new ImageWorker();
            banksParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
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

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.transfer_new_bank_list_item, null);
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
            if (isLetter(bankArray[position])) {
                holder.category.setText(bankArray[position]);
                holder.category.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                // Only a first-row heading equal to mLetters[0] is blue; every other heading is
                // black.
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

                // The default bank drawable is the placeholder while the icon at this position
                // loads.
                ImageLoader.ImageListener listener = ImageNetListener.getImageListener(holder.bankicon, R.drawable.paysdk_bank_default);
                imageWorker.get(bankIconUrl[position], listener);
                // The divider is hidden right before a heading and shown otherwise; on the last
                // row position + 1 equals the length, so the divider shows.
                if (position + 1 < bankArray.length && isLetter(bankArray[position + 1])) {
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }
            }


            return convertView;
        }

        /**
         * Caches the row's child views so getView skips findViewById on recycled rows.
         */
        class Holder {
            ImageView bankicon;
            ImageView line;
            TextView category;
            TextView bankname;
            LinearLayout linearLayout;
        }
    }

    /** 右边字母表 位置改变监听 */
    class LettersListener implements TransferLettersListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s,MotionEvent event) {
            int index = 0;
            if (TextUtils.isEmpty(s)) {// 当手指松开 字母表
                handler.sendEmptyMessageDelayed(5, 500);
                return;
            }
            mUpperCaseLetter.setText(s);
            // The first letter always scrolls to the top, even when it is not found in the current
            // list.
            if (s.equals(mLetters[0])) {
                mBankListView.setSelection(0);
            }
            index = letterPosition(s);
            mUpperCaseLetter.setVisibility(View.VISIBLE);
            if (index != -1) {
                mBankListView.setSelection(index);
            }
            // The condition holds only for ACTION_UP, so lifting on a letter also schedules the
            // delayed hide.
            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP){
                handler.sendEmptyMessageDelayed(5, 500);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Checking for an attached activity skips the hide once the fragment has left its
            // activity; message 5 clears the letter bar background and hides the floating letter.
            if (msg.what == 5 && getActivity() != null) {
                mLetterListView
                        .setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
                mUpperCaseLetter.setVisibility(View.GONE);
            }
        }
    };

}
