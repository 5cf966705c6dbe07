/*
 * Drives the SMS check step of recovering a payment password: the user types an ID number and an
 * SMS code, and a passed check moves on to MobilePayPwdSetFragment. onCreateView reads the
 * isSendSMS flag, then initObserver wires two SMSNetDataHelper callbacks and initView binds the
 * fields. The watcher and helper must exist before the views attach them. The get-code button
 * calls getSmsCode, whose reply starts the shared countdown; the Next button calls
 * sendSMSValidate, whose reply goes to SMSvalidateObserver. Each request opens the shared
 * ProgressView, and each callback closes it before checking that the fragment is still attached.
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
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.password.manager.SMSNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.TimeCount;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;

/**
 * Expects to be hosted by RetrievePayPwdActivity, since initObserver casts getActivity() to it.
 * Expects arguments carrying isSendSMS, findType, quickCardNo, payOrderId and merchantOrderIds.
 */
public class RetrievePwdSMSFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Patch hook consulted by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the patched result is returned and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RetrievePayPwdActivity mContext = null;
    private SMSNetDataHelper mRequest;
    private SMSvalidateObserver mobserver;
    private EditText mSMSCode;
    private EditText mIdCard;
    private NewPaySafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;
    private ImageView mdelete;
    private Button mNext;
    private Button mGetSMS;
    private TimeCount mTimeCount;
    private TWatcher mWatcher;
    /**
     * True when a code was already sent before this screen opened, so initView starts the
     * countdown at once.
     */
    private boolean mIsSendSMS;
    private String mFindType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets an installed patch supply the whole view; otherwise the layout is built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,18474,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},
                View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        View mview = inflater.inflate(R.layout.paysdk_fragment_retrieve_paypwd_sms,null);
        interceptViewClickListener(mview);
        Bundle bundle = getArguments();
        // The bundle is read without a null check, so arguments must be set before the view is
        // created.
        mIsSendSMS = bundle.getBoolean("isSendSMS");
        // initObserver must run first because it creates mWatcher, which initView attaches to both
        // input fields.
        initObserver();
        initView(mview);
        return mview;
    }


    private void initObserver() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18475,new Class[0],void.class).isSupported){
            return;
        }
        mContext = (RetrievePayPwdActivity) getActivity();
        mContext.setFlag_backpress(false);
        mWatcher = new TWatcher();
        mRequest = new SMSNetDataHelper();
        mobserver = new SMSvalidateObserver();
        mRequest.setValidateSMSlistener(mobserver);

        // Reply to the get-code request: a "0000" code starts the countdown created in initView,
        // and any other code shows the server message.
        mRequest.setSendSmsListener(new NetDataListener<FindPayPwdMethodBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(FindPayPwdMethodBean pojo) {
                if(PatchProxy.proxy(new Object[]{pojo},this,changeQuickRedirect,false,18482,new Class[]{FindPayPwdMethodBean.class},void.class).isSupported){
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                // The reply can arrive after the screen is gone; the progress dialog is still
                // closed above, but the countdown and toast are skipped.
                if (getActivity()==null||getActivity().isFinishing()||isDetached())
                    return;
                if ("0000".equals(pojo.getResponseCode())) {
                    mTimeCount.start();
                } else {
                    ToastUtil.showMessage(pojo.getResponseMsg());
                }
            }
        });

    }

    private void initView(View mview) {
        if(PatchProxy.proxy(new Object[]{mview},this,changeQuickRedirect,false,18476,new Class[]{View.class},void.class).isSupported){
            return;
        }
        mdelete = mview.findViewById(R.id.paysdk_delete);
        mIdCard = mview.findViewById(R.id.paysdk_IdCard);
        iDCardNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(RetrievePwdSMSFragment.this.getActivity(), mIdCard, 1);
        EditTextUtils.editTextAndDelBtn(mIdCard, mdelete);
        EditTextUtils.addIDCardNoWatcher(mIdCard, 20);
        mSMSCode = mview.findViewById(R.id.paysdk_sms_code_edit);
        mGetSMS = (Button) mview.findViewById(R.id.paysdk_sms_get_verify_btn);
        mGetSMS.setOnClickListener(this);
        // Bound to the get-code button; started here only when isSendSMS is true, otherwise by a
        // successful send reply.
        mTimeCount = new TimeCount(60000, 1000, mGetSMS);
        if (mIsSendSMS) {
            mTimeCount.start();
        }
        mNext = (Button) mview.findViewById(R.id.paysdk_next);
        mNext.setOnClickListener(this);
        // The same watcher serves both fields, so editing either one re-evaluates the Next button.
        mIdCard.addTextChangedListener(mWatcher);
        mSMSCode.addTextChangedListener(mWatcher);
        editTextOnfocusChange(mIdCard, mdelete, iDCardNumNewPaySafeKeyboardPopWindow);
    }

    /**
     * Installs a focus listener that closes the secure keyboard when the field loses focus and
     * shows the clear button only while the field has focus and holds text.
     */
    private void editTextOnfocusChange(final EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow mNewPaySafeKeyboardPopWindow) {
        if(PatchProxy.proxy(new Object[]{editText,clrButton,mNewPaySafeKeyboardPopWindow},this,changeQuickRedirect,false,18477,new Class[]{EditText.class,View.class,NewPaySafeKeyboardPopWindow.class},void.class).isSupported){
            return;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(PatchProxy.proxy(new Object[]{v,new Byte(hasFocus ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,18483,new Class[]{View.class,boolean.class},void.class).isSupported){
                    return;
                }
                if (!v.hasFocus()) {
                    mNewPaySafeKeyboardPopWindow.dismiss();
                }
                // Example: focused with empty text hides the button, focused with "12" shows it,
                // and unfocused always hides it.
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Enables Next only when the space-stripped ID and the SMS code are both non-empty, so an ID
     * field holding only spaces counts as empty.
     */
    class TWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,18485,new Class[]{Editable.class},void.class).isSupported){
                return;
            }
            String id = getInputId();
            if (id.length() > 0 && mSMSCode.length() > 0) {
                mNext.setEnabled(true);
            } else {
                mNext.setEnabled(false);
            }
            mNext.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        }

    }

    /**
     * Handles the reply to the validation request sent from the Next button.
     */
    class SMSvalidateObserver implements NetDataListener<FindPayPwdMethodBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(FindPayPwdMethodBean pojo) {
            if(PatchProxy.proxy(new Object[]{pojo},this,changeQuickRedirect,false,18484,new Class[]{FindPayPwdMethodBean.class},void.class).isSupported){
                return;
            }
            ProgressView.getInstance().dismissProgress();
            // A null reply or a detached fragment ends here, with the dialog already closed.
            if(pojo==null||getActivity()==null||isDetached()) return;
            if (getActivity().isFinishing())
                return;
            if ("0000".equals(pojo.getResponseCode())) {
                // getArguments returns this fragment's own bundle, so idNo is written into it.
                // That same object becomes the next fragment's arguments and carries quickCardNo,
                // payOrderId and the other values forward.
                Bundle mBundleTemp = getArguments();
                mFindType = mBundleTemp.getString("findType");
                mBundleTemp.putString("idNo", getInputId());
                mBundleTemp.putString("findType", mFindType);
                FunctionUtils.hideSoftInputFromWindow(RetrievePwdSMSFragment.this.getActivity());
                MobilePayPwdSetFragment mobilePayPwdSetFragment = new MobilePayPwdSetFragment();
                mobilePayPwdSetFragment.setArguments(mBundleTemp);
                ((BaseActivity) getActivity()).replaceFragment(mobilePayPwdSetFragment, MobilePayPwdSetFragment.TAG, true);
            } else {
                ToastUtil.showMessage(pojo.getResponseMsg());
                ProgressView.getInstance().dismissProgress();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,18478,new Class[]{View.class},void.class).isSupported){
            return;
        }
        int id = v.getId();
        // Get-code branch: the progress dialog stays open until the send listener in initObserver
        // closes it.
        if (id == R.id.paysdk_sms_get_verify_btn) {
            ProgressView.getInstance().showProgressView(getActivity(),ResUtil.getString(R.string.paysdk_loading));
            mRequest.getSmsCode();
        } else if (id == R.id.paysdk_next) {
            // Next branch: the secure keyboard is closed, then every request field comes from the
            // arguments except the ID and code typed on this screen.
            iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
            ProgressView.getInstance().showProgressView(getActivity(),ResUtil.getString(R.string.paysdk_loading));
            Bundle mBundle = getArguments();
            mFindType = mBundle.getString("findType");
            String quickCardNo = mBundle.getString("quickCardNo");
            String payOrderId = mBundle.getString("payOrderId");
            // The ID is space-stripped and lower-cased, so "12 34 5X" is sent as "12345x".
            String certNo = getInputId().toLowerCase();
            String smsCode = mSMSCode.getText().toString();
            String[] merchantOrderIds = mBundle.getStringArray("merchantOrderIds");
            mRequest.sendSMSValidate(quickCardNo, payOrderId, certNo, smsCode,merchantOrderIds);
        }

    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18479,new Class[0],void.class).isSupported){
            return;
        }
        setHeadTitle("找回支付密码");
        StatisticUtil.onResume(getActivity(),ResUtil.getString(R.string.sdk_static_pay_findpwd_msg));
        super.onResume();
    }

    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18480,new Class[0],void.class).isSupported){
            return;
        }
        StatisticUtil.onPause(getActivity(),ResUtil.getString(R.string.sdk_static_pay_findpwd_msg),"RetrievePwdSMSFragment");
        super.onPause();
        // Closes the secure keyboard popup on every pause, after the statistics call and the
        // superclass pause.
        iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
    }


    /**
     * Returns the ID text with every plain space removed, so "1234 5678" becomes "12345678"; other
     * whitespace is kept. Used by the watcher, the validation request and the forwarded idNo.
     */
    private String getInputId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,18481,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        return mIdCard.getText().toString().replace(" ", "");
    }
}
