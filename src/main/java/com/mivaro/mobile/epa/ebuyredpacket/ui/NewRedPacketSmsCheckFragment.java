/*
 * Runs an SMS-code check screen. On creation it reads the phone number, verify id and consume
 * number from the arguments, requests an SMS code and starts a 60-second countdown. Digits typed
 * on a secure pop-up keyboard land in a hidden EditText, and a TextWatcher forwards each newly
 * appended character to the digit view. When the digit view reports a complete code, it is posted
 * through mHandler to the verify request. Timer ticks and the end of the countdown also go through
 * mHandler, which drops them once the activity is gone and defers the retry link via isTimerEnd
 * while the fragment is not resumed. A successful verify sets RESULT_OK and finishes the activity;
 * a failed one clears the input and shows an error.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseFragment;
import com.mivaro.mobile.epa.ebuyredpacket.net.NewRedPacketSmsCheckNetHelper;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ActivityUtil;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;
import com.mivaro.mobile.epa.ebuyredpacket.widget.CommEditNew;
import com.mivaro.mobile.epa.ebuyredpacket.widget.SNBCSMSDigitView;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * Description : 短信验证
 */
public class NewRedPacketSmsCheckFragment extends EbuyRedPacketBaseFragment implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.isSupport/accessDispatch pair below; whenever isSupport returns
     * true, the method's own body is skipped and accessDispatch handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NewRedPacketSmsCheckFragment.class.getSimpleName();
    /**
     * With a 1000 ms interval the countdown ticks about once a second, and onTick shows millis /
     * 1000, so 60000 shows as 60 and 999 as 0.
     */
    private final static long TOTAL_TIME = 60 * 1000;
    private final static long COUNT_TIME = 1 * 1000;
    /**
     * Message codes for mHandler; they must stay distinct so that hasMessages/removeMessages touch
     * only one kind of pending message.
     */
    private final static int MSG_UPDATE_COUNT = 300;
    private final static int MSG_TIME_END = 301;
    private final static int MSG_INPUT_FINISH = 302;
    private View rootView;
    private TextView tvSMSTips;
    private TextView tvSMSPhoneNo;
    private TextView tvSMSRetryGet, tvSMSTimeCountDown, tvSMSNotReceive;
    private View vSMSTime;
    private EditText etSmscode;
    private SNBCSMSDigitView mDigitsView;
    private String mPhoneNo, mVerifyId, mConsumeNo;
    private TextView tvSMSWrong;
    /**
     * Null means no countdown is running; startTimeCountDown creates a timer only when this is
     * null, so every path that ends a countdown resets it to allow a restart.
     */
    private DrawCountDownTimer mTimer;
    /**
     * Set when the countdown ends while the fragment is not resumed; onResume consumes it to
     * reveal the retry link late.
     */
    private boolean isTimerEnd = false;
    private NewRedPacketSmsCheckNetHelper mSmsHelper;

    /**
     * Secure keyboard pop-up that writes into etSmscode; it is shown on resume and on a digit-view
     * click, and dismissed on pause and when a full code is entered.
     */
    private NewSafeKeyboardPopWindow kpSMSDigit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11516, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11516, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // initData must run before initView, because initView reads mPhoneNo and calls mSmsHelper,
        // which would still be null otherwise.
        rootView = inflater.inflate(R.layout.erp_fragment_redpacket_smscode_check, container, false);
        interceptViewClickListener(rootView);
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE);
        } else {
            // With no arguments the three values stay null, but mSmsHelper is still created so
            // that initView's SMS request can go ahead.
            Bundle bd = getArguments();
            if (bd != null) {
                mPhoneNo = bd.getString("new_repkg_sms_phoneno");
                mVerifyId = bd.getString("new_repkg_sms_verifyid");
                mConsumeNo = bd.getString("new_repkg_sms_consumno");
            }
            mSmsHelper = new NewRedPacketSmsCheckNetHelper();
        }
    }

    private void initView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11518, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11518, new Class[]{View.class}, Void.TYPE);
        } else {
            TextView tvTitle = (TextView) v.findViewById(R.id.title);
            tvTitle.setText(ResUtil.getString(R.string.new_redpkg_title_sms_check));
            ImageView imgBack = (ImageView) v.findViewById(R.id.back_icon);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11526, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11526, new Class[]{View.class}, Void.TYPE);
                    } else {
                        // getActivity() returns null once the fragment is detached, so the back
                        // press is skipped then.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            });
            tvSMSTips = (TextView) rootView.findViewById(R.id.new_redpkg_sms_tips);
            tvSMSPhoneNo = (TextView) rootView.findViewById(R.id.new_redpkg_sms_phoneno);
            tvSMSRetryGet = (TextView) rootView.findViewById(R.id.new_redpkg_sms_retry_get);
            tvSMSTimeCountDown = (TextView) rootView.findViewById(R.id.new_redpkg_sms_time_count);
            tvSMSNotReceive = (TextView) rootView.findViewById(R.id.new_redpkg_sms_not_receive);
            // The "not received" and wrong-code notices start hidden; the wrong-code notice is
            // shown only by a failed verify.
            tvSMSNotReceive.setVisibility(View.GONE);
            tvSMSWrong = (TextView) rootView.findViewById(R.id.new_redpkg_sms_wrong_notice);
            tvSMSWrong.setVisibility(View.GONE);
            vSMSTime = rootView.findViewById(R.id.new_redpkg_sms_time);
            mDigitsView = (SNBCSMSDigitView) rootView.findViewById(R.id.new_redpkg_sms_digits);
            // The raw phone number is passed through FunctionUtil.getFormatLogonId before it is
            // put into the verify-phone text.
            tvSMSPhoneNo.setText(getActivity().getResources().getString(R.string.snbc_sms_verify_phoneno, FunctionUtil.getFormatLogonId(mPhoneNo)));
            CommEditNew hideDigits = (CommEditNew) rootView.findViewById(R.id.new_redpkg_sms_hide_digits);
            // etSmscode holds the raw typed text, while mDigitsView keeps its own copy of the
            // digits for display and completion.
            etSmscode = hideDigits.getEditText();

            kpSMSDigit = new NewSafeKeyboardPopWindow(getActivity(), etSmscode, 3);

            // Compares the text length before and after each change and forwards only growth; e.g.
            // "12" becoming "123" gives beforeLen 2 and afterLen 3, so "3" goes to mDigitsView.
            // Shrinking text, such as setText(""), forwards nothing.
            etSmscode.addTextChangedListener(new TextWatcher() {
                int beforeLen = 0;
                int afterLen = 0;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 11527, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 11527, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    } else {
                        if (charSequence != null && charSequence.length() > 0) {
                            beforeLen = charSequence.length();
                        } else {
                            beforeLen = 0;
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, 11528, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, 11528, new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        if (editable != null) {
                            CharSequence sb = editable.toString();
                            if (sb != null && sb.length() > 0) {
                                // Editable.toString() returns a String, so the cast holds.
                                afterLen = ((String) sb).length();
                            } else {
                                afterLen = 0;
                            }
                            if (afterLen > beforeLen) {
                                // Only the final character is forwarded, so if several characters
                                // arrive in one change, only the last reaches mDigitsView.
                                String digit = String.valueOf(((String) sb).charAt(afterLen - 1));
                                mDigitsView.input(digit);
                            }
                        }
                    }
                }
            });
            // Deletion goes to mDigitsView through the keyboard's delete callback rather than the
            // TextWatcher, and it also hides any wrong-code notice.
            kpSMSDigit.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
                @Override
                public void OnDeleteClicked() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11529, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11529, new Class[0], Void.TYPE);
                    } else {
                        if (mDigitsView != null) {
                            mDigitsView.delete();
                        }
                        if (tvSMSWrong != null && tvSMSWrong.getVisibility() == View.VISIBLE) {
                            tvSMSWrong.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // Both clicks are routed to this fragment's onClick, which tells them apart by view
            // id.
            tvSMSRetryGet.setOnClickListener(this);
            mDigitsView.setOnClickListener(this);
            mDigitsView.setInputFinishOb(mInputFinish);
            // The first code is requested as soon as the view is built, and the countdown starts
            // at once without waiting for the reply. A success reply then finds mTimer set and
            // does not start a second timer, while a failure cancels it and shows retry.
            mSmsHelper.getSmsCodeReq(getSmsCB);
            tvSMSRetryGet.setVisibility(View.GONE);
            vSMSTime.setVisibility(View.VISIBLE);
            startTimeCountDown();
        }
    }

    private void startTimeCountDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11519, new Class[0], Void.TYPE);
        } else {
            // The null guard keeps a single countdown; e.g. getSmsSuccess arriving while the first
            // 60 s timer still runs changes nothing.
            if (mTimer == null) {
                mTimer = new DrawCountDownTimer(TOTAL_TIME, COUNT_TIME);
                mTimer.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11520, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11520, new Class[]{View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            // The progress dialog opened here is dismissed in both getSmsCB callbacks.
            if (id == R.id.new_redpkg_sms_retry_get) {
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                mSmsHelper.getSmsCodeReq(getSmsCB);
            } else if (id == R.id.new_redpkg_sms_digits) {
                if (kpSMSDigit != null) {
                    kpSMSDigit.showPop();
                }
                if (tvSMSWrong != null && tvSMSWrong.getVisibility() == View.VISIBLE) {
                    tvSMSWrong.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Posts its ticks and finish to mHandler instead of touching views, so the activity and
     * resumed checks in handleMessage apply to them.
     */
    class DrawCountDownTimer extends CountDownTimer {

        public DrawCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millis) {
            if (PatchProxy.isSupport(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 11535, new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, 11535, new Class[]{Long.TYPE}, Void.TYPE);
            } else {
                if (mHandler != null) {
                    // Drops any tick still queued, so at most one count update is pending and the
                    // newest value wins.
                    if (mHandler.hasMessages(MSG_UPDATE_COUNT)) {
                        mHandler.removeMessages(MSG_UPDATE_COUNT);
                    }
                    Message msg = mHandler.obtainMessage(MSG_UPDATE_COUNT);
                    // Integer division truncates, e.g. 59400 ms becomes 59.
                    msg.arg1 = (int) (millis / 1000);
                    mHandler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11536, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11536, new Class[0], Void.TYPE);
            } else {
                if (mHandler != null) {
                    // Pending count updates are removed first, so a stale number cannot arrive
                    // after the countdown has switched to the retry link.
                    if (mHandler.hasMessages(MSG_UPDATE_COUNT)) {
                        mHandler.removeMessages(MSG_UPDATE_COUNT);
                    }
                    if (mHandler.hasMessages(MSG_TIME_END)) {
                        mHandler.removeMessages(MSG_TIME_END);
                    }
                    mHandler.sendEmptyMessage(MSG_TIME_END);
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * three message kinds are handled here.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11525, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11525, new Class[]{Message.class}, Void.TYPE);
            } else {
                // When ActivityUtil.isActivityDestory reports true, every message kind is dropped,
                // including a finished code.
                if (ActivityUtil.isActivityDestory(getActivity())) {
                    return;
                }
                switch (msg.what) {
                    case MSG_UPDATE_COUNT:
                        // Ticks that arrive while the fragment is not resumed are discarded; the
                        // next tick after resuming refreshes the number.
                        if (!isResumed()) {
                            return;
                        }
                        int seconds = msg.arg1;
                        if (seconds >= 0) {
                            tvSMSTimeCountDown.setText(String.valueOf(seconds));
                        }
                        break;
                    case MSG_TIME_END:
                        // mTimer is cleared before the resumed check, so a later
                        // startTimeCountDown can create a fresh timer either way.
                        if (mTimer != null) {
                            mTimer = null;
                        }
                        // While the fragment is not resumed, the view switch is left to onResume
                        // through isTimerEnd.
                        if (!isResumed()) {
                            isTimerEnd = true;
                            return;
                        }
                        tvSMSRetryGet.setVisibility(View.VISIBLE);
                        vSMSTime.setVisibility(View.GONE);
                        break;
                    case MSG_INPUT_FINISH:
                        // The instanceof test also rejects a null obj, so only a real code string
                        // dismisses the keyboard and is sent.
                        if (msg.obj != null && msg.obj instanceof String) {
                            if (kpSMSDigit != null) {
                                kpSMSDigit.dismiss();
                            }
                            String ds = (String) msg.obj;
                            sendVerifySMSCodeReq(ds);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };

    private NewRedPacketSmsCheckNetHelper.getSmsCodeCallBack getSmsCB = new NewRedPacketSmsCheckNetHelper.getSmsCodeCallBack() {

        @Override
        public void getSmsSuccess() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], Void.TYPE);
            } else {
                // The dialog is dismissed before the destroyed/detached check, so it does not
                // linger when the screen is already gone.
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (ActivityUtil.isActivityDestory(getActivity()) || isDetached()) {
                    return;
                }
                tvSMSTips.setText(getActivity().getResources().getString(R.string.new_redpkg_sms_verify_tips_sent));
                tvSMSRetryGet.setVisibility(View.GONE);
                vSMSTime.setVisibility(View.VISIBLE);
                // If the original countdown is still running, this call does nothing and the count
                // keeps going.
                startTimeCountDown();
            }
        }

        @Override
        public void getSmsFailed(String retCode, String retMsg) {
            if (PatchProxy.isSupport(new Object[]{retCode, retMsg}, this, changeQuickRedirect, false, 11531, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{retCode, retMsg}, this, changeQuickRedirect, false, 11531, new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (ActivityUtil.isActivityDestory(getActivity()) || isDetached()) {
                    return;
                }
                // Cancelling the timer stops it from later posting MSG_TIME_END; with mTimer null,
                // the next success can start a fresh countdown.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                tvSMSRetryGet.setVisibility(View.VISIBLE);
                vSMSTime.setVisibility(View.GONE);
                // The server message is toasted when present; otherwise a generic network-error
                // string is toasted.
                if (!TextUtils.isEmpty(retMsg)) {
                    ToastUtil.showMessage(getActivity(), retMsg, 1);
                } else {
                    ToastUtil.showMessage(getActivity(), getActivity().getResources().getString(R.string.networkerror), 1);
                }
            }
        }
    };

    private void sendVerifySMSCodeReq(String ds) {
        if (PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, 11521, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, 11521, new Class[]{String.class}, Void.TYPE);
        } else {
            // The dialog opened here is dismissed in both verifySmsCB callbacks.
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            mSmsHelper.verifySmsCodeReq(mVerifyId, ds, mConsumeNo, verifySmsCB);
        }
    }

    private NewRedPacketSmsCheckNetHelper.verifySmsCodeCallBack verifySmsCB = new NewRedPacketSmsCheckNetHelper.verifySmsCodeCallBack() {

        @Override
        public void verifySmsSuccess() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11532, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11532, new Class[0], Void.TYPE);
            } else {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (ActivityUtil.isActivityDestory(getActivity()) || isDetached()) {
                    return;
                }
                // Reports RESULT_OK to whoever started the host activity, then closes it.
                getActivity().setResult(getActivity().RESULT_OK);
                getActivity().finish();//直接返回
            }
        }

        @Override
        public void verifySmsFailed(String retCode, String retMsg) {
            if (PatchProxy.isSupport(new Object[]{retCode, retMsg}, this, changeQuickRedirect, false, 11533, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{retCode, retMsg}, this, changeQuickRedirect, false, 11533, new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                if (ActivityUtil.isActivityDestory(getActivity()) || isDetached()) {
                    return;
                }
                // Both the digit view and the hidden text are cleared, and since clearing shrinks
                // the text, the TextWatcher forwards nothing to the digit view.
                if (mDigitsView != null) {
                    mDigitsView.clear();
                }
                if (etSmscode != null) {
                    etSmscode.setText("");
                }
                // A non-empty server message shows the fixed wrong-code string rather than retMsg
                // itself, while an empty one is treated as a network error.
                if (!TextUtils.isEmpty(retMsg)) {
                    if (tvSMSWrong != null) {
                        tvSMSWrong.setText(getActivity().getResources().getString(R.string.new_redpkg_sms_verify_fail));
                        tvSMSWrong.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showMessage(getActivity().getResources().getString(R.string.networkerror));
                }
            }
        }
    };

    /**
     * Hands the completed code to mHandler instead of verifying directly, so the verify runs in a
     * later message.
     */
    private SNBCSMSDigitView.DigitInputDone mInputFinish = new SNBCSMSDigitView.DigitInputDone() {

        @Override
        public void onInputFinish(String cs) {
            if (PatchProxy.isSupport(new Object[]{cs}, this, changeQuickRedirect, false, 11534, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{cs}, this, changeQuickRedirect, false, 11534, new Class[]{String.class}, Void.TYPE);
            } else {
                // Empty codes are ignored, and any code still queued is replaced, so only the
                // latest code is sent.
                if (mHandler != null && !TextUtils.isEmpty(cs)) {
                    if (mHandler.hasMessages(MSG_INPUT_FINISH)) {
                        mHandler.removeMessages(MSG_INPUT_FINISH);
                    }
                    Message msg = mHandler.obtainMessage(MSG_INPUT_FINISH);
                    msg.obj = cs;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11522, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11522, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Shows the retry link for a countdown that ended while the fragment was paused.
            if (isTimerEnd) {
                isTimerEnd = false;
                tvSMSRetryGet.setVisibility(View.VISIBLE);
                vSMSTime.setVisibility(View.GONE);
            }
            // The keyboard is reopened on every resume for as long as the activity is alive.
            if (!ActivityUtil.isActivityDestory(getActivity())) {
                if (kpSMSDigit != null) {
                    kpSMSDigit.showPop();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE);
        } else {
            super.onPause();
            // The keyboard is dismissed when pausing and comes back in onResume.
            if (!ActivityUtil.isActivityDestory(getActivity())) {
                if (kpSMSDigit != null) {
                    kpSMSDigit.dismiss();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11524, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11524, new Class[0], Void.TYPE);
        } else {
            // Cancels the countdown so it stops posting ticks after the views are gone; resetting
            // mTimer to null lets a rebuilt view start a new one.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            super.onDestroyView();
        }
    }

}
