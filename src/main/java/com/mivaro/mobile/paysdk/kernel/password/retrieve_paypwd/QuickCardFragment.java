/*
 * Runs the bank-card step of pay-password recovery: the user types a bound card number, and a
 * correct one moves the flow on to the SMS page. onCreate reads the arguments, and onCreateView
 * then calls initView, initListener and initData in that order. initView builds the input field,
 * the Next button and the list of bound cards, which starts with at most three rows and a footer
 * that expands it. A text watcher enables Next only for 14 to 23 digits. Next sends the number
 * through RetrievePayPwdNetDataHelper, and QuickCardNoListener either pushes
 * RetrievePwdSMSFragment or shows the server message.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.password.model.CardBinItemInfo;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.view.CommEdit;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

import java.util.ArrayList;

public class QuickCardFragment extends BaseFragment {
    /**
     * Read by PatchProxy.proxy at the top of each method; when the proxy reports the call as
     * supported, the method returns at once with the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected BaseActivity mBaseActivity;
    private Button mNextBtn;
    protected Bundle mBundle;
    private String mPayOrderId;
    /**
     * Passed to the network helper in initData so the check request can carry them.
     */
    private String[] merchantOrderIds;
    /**
     * Read in initData and forwarded unchanged to the SMS page on success.
     */
    private String mFindType;

    private RetrievePayPwdNetDataHelper mdataHelper;
    /**
     * Card number with all spaces removed; rewritten on every text change and again when Next is
     * tapped.
     */
    private String mQuickCardNo;

    private EditText mQuickCardEdit;
    private ListView bankListView;
    /**
     * Rows currently shown: the first three cards when there are more than three, and every card
     * after the footer is tapped.
     */
    private ArrayList<CardBinItemInfo> showChannelList;
    private RetrieveBankAdapter bankAdapter;
    /**
     * Full card list from the "cardList" argument; the footer click reads the cards past index 2
     * from it.
     */
    ArrayList<CardBinItemInfo> arrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18456, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is added, as RetrievePayPwdActivity does; a
        // null bundle would throw here.
        mBundle = getArguments();
        mPayOrderId = mBundle.getString("payOrderId");
        merchantOrderIds = mBundle.getStringArray("merchantOrderIds");
        // Created here because bankInfoShow clears and fills it during onCreateView.
        showChannelList = new ArrayList<>();
    }

    /**
     * Needs bankAdapter and bankListView to exist already, since it sets the footer tag and adds
     * the footer; bankInfoShow and initView guarantee that order.
     */
    private void initBankList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a card list nothing is added, and the list view stays empty.
        if (mBundle.getSerializable("cardList")!=null) {
             arrayList = (ArrayList<CardBinItemInfo>) mBundle.getSerializable("cardList");
            final View footView = getActivity().getLayoutInflater().inflate(R.layout.paysdk2_bank_bottom,null);
            if (arrayList.size() > 3) {
                // Example: with 5 cards, indices 0 to 2 are shown at first, and the footer reveals
                // indices 3 and 4.
                this.showChannelList.addAll(arrayList.subList(0, 3));
                    //如果原来已经添加，不重复添加
                    if(bankListView.getFooterViewsCount() == 0) {

                        // The tag keeps the divider under the last visible row, because the footer
                        // follows it.
                        bankAdapter.setFootViewTag(true);
                        bankListView.addFooterView(footView, null, true);
                        bankListView.setFooterDividersEnabled(false);
                }
            } else {
                this.showChannelList.addAll(arrayList);
            }
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18467, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Appends only the cards past the first three, giving the full list in its
                    // original order.
                    showChannelList.addAll(arrayList.subList(3, arrayList.size()));
                    // The adapter is emptied and refilled with the whole list, so the three
                    // earlier rows are not duplicated.
                    bankAdapter.clearList();
                    // With no footer left, the adapter hides the divider under the new last row.
                    bankAdapter.setFootViewTag(false);
                    bankAdapter.addAll(showChannelList);
                    bankAdapter.notifyDataSetChanged();
                    bankListView.setFooterDividersEnabled(false);
                    // Removing the footer means the extra cards cannot be appended a second time.
                    bankListView.removeFooterView(footView);
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18458, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // initView must run before initListener, which uses mQuickCardEdit and mNextBtn.
        // mdataHelper from initData is used only when Next is tapped.
        View view = setView(inflater, getLayoutId());
        interceptViewClickListener(view);
        // Assumes the host activity is a BaseActivity; the success path casts it the same way.
        mBaseActivity = (BaseActivity)getActivity();
        initView(view);
        initListener();
        initData();

        return view;
    }

    private View setView(LayoutInflater inflater, int layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, new Integer(layout)}, this, changeQuickRedirect, false, 18459, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return inflater.inflate(layout, null, true);
    }

    /**
     * Public so a subclass can supply another layout; that layout must still contain every id
     * looked up in initView.
     */
    public int getLayoutId() {
        return R.layout.pay_kernel_logon_pwd_find_verify_id_num;
    }

    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18460, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView subTitle = (TextView) view.findViewById(R.id.paysdk_comm_subtitle_account_content);
        subTitle.setText("请输入已绑定的银行卡号找回密码");
        CommEdit commEdit = (CommEdit) view.findViewById(R.id.paysdk_find_IDCard_no);
        commEdit.setInputMaxlenth(23);
        mQuickCardEdit = commEdit.getEditText();
        mQuickCardEdit.setHint("请输入银行卡号");
        mNextBtn = (Button) view.findViewById(R.id.paysdk_next_btn);
        // Stays disabled until the text watcher sees a valid number length.
        mNextBtn.setEnabled(false);
        mNextBtn.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        //银行卡列表
        bankListView = (ListView) view.findViewById(R.id.sdk2_bank_listView);
        // Called after bankListView is found, because initBankList may add a footer to it.
        bankInfoShow();
    }

    private void bankInfoShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that a recreated view, which runs onCreateView again on the same fragment,
        // does not append the cards twice.
        this.showChannelList.clear();
        // A fresh adapter is made before initBankList, which sets the footer tag on it.
        bankAdapter = new RetrieveBankAdapter(getActivity());
        initBankList();
        // Filled only after initBankList has chosen which rows to show.
        bankAdapter.addAll(this.showChannelList);
        bankListView.setAdapter(bankAdapter);
    }

    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EditTextUtils.setEditTextAddSpace(mQuickCardEdit, 4);
        mQuickCardEdit.addTextChangedListener(mTextWatcher);

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18468, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Spaces are stripped before sending; for example, "1234 5678 9012 3456" becomes a
                // 16-digit string.
                mQuickCardNo = mQuickCardEdit.getText().toString().trim().replaceAll(" ", "");
                // The spinner is dismissed in QuickCardNoListener.onUpdate.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                FunctionUtils.hideSoftInputFromWindow(getActivity());
                // The result comes back through the QuickCardNoListener registered in initData.
                mdataHelper.sendQuickCardNoCheck(mQuickCardNo, mPayOrderId);
            }
        });
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFindType = mBundle.getString("findType");
        mdataHelper = new RetrievePayPwdNetDataHelper();
        // The listener is registered here, before any request can be sent from the Next button.
        mdataHelper.setQuickCardNoCheckListener(new QuickCardNoListener());
        mdataHelper.setMerchantOrderIds(merchantOrderIds);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mdataHelper != null) {
            // Pending requests are cancelled so that no callback arrives after the view is gone;
            // onUpdate also checks for a destroyed fragment.
            mdataHelper.cancelPendingRequests();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same page name is used in onPause, so resume and pause events pair up.
        StatisticUtil.onResume(getActivity(), ResUtil.getString(R.string.sdk_static_pay_findpwd_card));
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticUtil.onPause(getActivity(), ResUtil.getString(R.string.sdk_static_pay_findpwd_card), "QuickCardFragment");
        super.onPause();
    }

    // 设置按钮是否能够点击
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 18469, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The count is taken without spaces, so any grouping spaces in the field never count
            // toward the length.
            mQuickCardNo = mQuickCardEdit.getText().toString().trim().replaceAll(" ", "");
            // 卡号长度在 14 到 23 位之间时可点击
            if (mQuickCardNo != null && mQuickCardNo.length() > 13 && mQuickCardNo.length() < 24) {
                // Example: 16 digits enables the button, while 13 or 24 digits disables it.
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }
        }
    };

    /**
     * 快捷卡号验证接口回调
     */
    class QuickCardNoListener implements NetDataListener<FindPayPwdMethodBean> {
        @Override
        public void onUpdate(FindPayPwdMethodBean info) {
            // Runs when the card-number check returns. Only the code "0000" moves on; any other
            // code stays on this page.
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18470, new Class[]{FindPayPwdMethodBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The spinner is dismissed before the destroyed check, so it never stays on screen.
            ProgressView.getInstance().dismissProgress();
            //若fragment已销毁，return...
            if (ActivityUtil.isFragmentDestory(getActivity(), QuickCardFragment.this)) return;

            String responseCode = info.getResponseCode();
            if ("0000".equals(responseCode)) {
                Bundle bundle = new Bundle();
                // The number is read again from the field with spaces removed, rather than taken
                // from mQuickCardNo.
                String mQuickCardNo_After = mQuickCardEdit.getText().toString().trim().replaceAll(" ", "");
                bundle.putString("quickCardNo", mQuickCardNo_After);
                // "quickCard" tells the SMS page that the user came through this card check; the
                // activity passes "direct" on the other path.
                bundle.putString("method", "quickCard");
                bundle.putString("findType", mFindType);
                bundle.putString("payOrderId", mPayOrderId);
                // The server's isSendSMS value from this response is handed to the SMS page.
                bundle.putBoolean("isSendSMS", info.getIsSendSMS());
                RetrievePwdSMSFragment phoneFragment = new RetrievePwdSMSFragment();
                phoneFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragment(phoneFragment, true);
            } else {
                // On failure with an empty message nothing is shown, and Next stays enabled so the
                // user can retry.
                if (!TextUtils.isEmpty(info.getResponseMsg())) {
                    ToastUtil.showMessage(info.getResponseMsg());
                }
            }
        }
    }
}
