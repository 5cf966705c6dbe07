/*
 * A dialog fragment that runs an SMS verification step for a coupon action. A first panel shows a
 * message and the mobile number from the arguments. Confirming it sends a code request through
 * CouponVerifySmsCodeTask. A success reply swaps in a second panel, scales it in, binds a
 * three-page image pager with numbered step indicators and starts a 60-second resend countdown.
 * Error codes become toasts and resend-button state, and the shared timer and task fields are
 * cancelled in onDestroyView. Most methods first offer the call to PatchProxy and return early
 * when it reports the call as handled.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.model.VerifyImageBean;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponVerifySmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.cardview.CardViewPager;
import com.mivaro.mobile.ebuy.transaction.service.view.cardview.CouponVerifyHandler;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the argument keys "msg", "mobileNum", "modeClassName" and "callerId" in onCreateView, so
 * they must be set before the dialog is shown. Its own button taps are reported to an optional
 * OnDialogClick.
 */
public class CouponVerifyDialog extends SuningDialogFragment implements View.OnClickListener {
    /**
     * Static and shared by all instances; passed to each PatchProxy.proxy call here, including
     * those in the anonymous listeners and TimeCount.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //弹窗1，通用弹窗
    private RelativeLayout dialog1Container;
    // 动画处理
    private RelativeLayout step2DialogContainer;

    /**
     * Inflated once and kept across view recreation.
     */
    private View mContentView;
    private TextView no1StepText;
    private TextView no2StepText;
    private TextView no3StepText;
    /**
     * The resend button: disabled while a countdown runs, its label shows the remaining seconds,
     * and it is re-enabled by onFinish or by some error codes.
     */
    private TextView step2DialogLeftBtn;// 获取验证码

    /**
     * Gets its pages only when the step-two animation ends, not in initView.
     */
    private CardViewPager viewPager;

    /**
     * Captured in onCreateView and used by the network callback to show and hide the loading view.
     */
    private Activity activity;

    /**
     * msg and mobileNum may be absent; initData then shows empty text.
     */
    private String msg;
    private String mobileNum;

    private TextView smsVerifyTipText;
    private TextView textMobileNum;
    private TextView textSmsSendTip;
    private TextView verifyTip;

    /**
     * At most one timer is kept live: showCountdown cancels the previous one before replacing it.
     */
    private TimeCount mTimeCount;
    /**
     * Holds only the latest request; each send overwrites it, and onDestroyView cancels only this
     * one.
     */
    private CouponVerifySmsCodeTask task;

    private OnDialogClick onDialogClick;
    /**
     * modeClassName and callerId are only forwarded to the request task.
     */
    private String modeClassName;
    private String callerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10285, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it sits in onCreate and not later.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10286, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A later call reuses the same view, first removing it from its old parent, because adding
        // a view that already has a parent throws.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.ts_sdk_phone_verification, container);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // Arguments are read again each time the view is created, so the fields track the current
        // arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            msg = bundle.getString("msg");
            mobileNum = bundle.getString("mobileNum");
            modeClassName = bundle.getString("modeClassName");
            callerId = bundle.getString("callerId");
        }
        activity = getActivity();
        return mContentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10287, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initData writes to the views it looks up.
        initView();
        initData();
        // Set here because the dialog exists only once the view is created; taps outside then do
        // not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Stopping the timer keeps onTick and onFinish from touching views after they are
        // destroyed. The pending request is cancelled too.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        cancelTask(task);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            Point pt = new Point();
            wm.getDefaultDisplay().getSize(pt);
            // Width is 90% of the display width, e.g. 1080 px gives (int)(1080 × 0.9) = 972 px.
            // Attributes are changed in place before super.onStart() shows the dialog.
            window.getAttributes().width = (int) (pt.x * 0.9f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    @Override
    public String getName() {
        // Used as the fragment tag by show(FragmentManager).
        return "CouponVerifyDialog";
    }

    /**
     * Looks up the views and makes this fragment the click handler for both step-one buttons, both
     * step-two buttons, the change-mobile text and the close area. The three step indicators get
     * their own listeners in initData.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        step2DialogContainer = (RelativeLayout) mContentView.findViewById(R.id.step_2_dialog_container);
        dialog1Container = (RelativeLayout) mContentView.findViewById(R.id.dialog1_container);

        RelativeLayout rlClose = (RelativeLayout) mContentView.findViewById(R.id.rl_close);


        viewPager = (CardViewPager) mContentView.findViewById(R.id.verify_view_page);

        no1StepText = (TextView) mContentView.findViewById(R.id.no_1_step_text);
        no2StepText = (TextView) mContentView.findViewById(R.id.no_2_step_text);
        no3StepText = (TextView) mContentView.findViewById(R.id.no_3_step_text);


        step2DialogLeftBtn = (TextView) mContentView.findViewById(R.id.step2_btn_dialog_left);
        Button step2DialogRightBtn = (Button) mContentView.findViewById(R.id.step2_btn_dialog_right);

        Button step1DialogLeftBtn = (Button) mContentView.findViewById(R.id.step1_btn_dialog_left);

        Button step1DialogRightBtn = (Button) mContentView.findViewById(R.id.step1_btn_dialog_right);

        verifyTip = (TextView) mContentView.findViewById(R.id.verify_tip);

        TextView changeMobileText = (TextView) mContentView.findViewById(R.id.change_mobile_text);

        step1DialogRightBtn.setOnClickListener(this);

        step1DialogLeftBtn.setOnClickListener(this);

        step2DialogRightBtn.setOnClickListener(this);

        step2DialogLeftBtn.setOnClickListener(this);

        changeMobileText.setOnClickListener(this);

        rlClose.setOnClickListener(this);

        smsVerifyTipText = (TextView) mContentView.findViewById(R.id.sms_verify_tip_text);

        textMobileNum = (TextView) mContentView.findViewById(R.id.text_mobile_num);

        textSmsSendTip = (TextView) mContentView.findViewById(R.id.sms_send_tip);

    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        smsVerifyTipText.setText(!CouponCommonUtil.isEmpty(msg) ? msg : "");

        // The mobile number is inserted into a string resource and drawn in the given colour
        // resource; an empty number leaves the line blank.
        textMobileNum.setText(!CouponCommonUtil.isEmpty(mobileNum) ? CouponCommonUtil.setHighLightText(getActivity(), R.string.coupon_send_mobile_num, mobileNum, R.color.coupon_color_ff6600) : "");

        // textViews and stepArray are indexed in parallel by page position, so the pager's
        // position must stay in 0–2.
        final TextView[] textViews = new TextView[]{no1StepText, no2StepText, no3StepText};

        final int[] stepArray = new int[]{R.string.coupon_step_1_text, R.string.coupon_step_2_text, R.string.coupon_step_3_text};

        // Starts on the first step's tip to match page 0.
        verifyTip.setText(TSCommonUtil.getString(stepArray[0]));

        for (int i = 0; i < textViews.length; i++) {
            setIndicatorClickListener(textViews[i], i);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10300, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (TextView textView : textViews) {
                    // Only the selected indicator gets the highlighted background. For example,
                    // position 1 highlights no2StepText, resets the other two and shows the second
                    // step's tip.
                    textView.setBackgroundResource(textViews[position] == textView ? R.drawable.shape_round_number_clicked_background : R.drawable.shape_round_number_background);
                    verifyTip.setText(TSCommonUtil.getString(stepArray[position]));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10292, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.step1_btn_dialog_right) {
            // The first send passes true so that a success reply also animates the second panel
            // and binds the pager. The listener is told at once, before any reply arrives.
            sendVerifySmsCode(true);
            if (onDialogClick != null) {
                onDialogClick.step1RightClickListener();
            }
        } else if (id == R.id.step1_btn_dialog_left || id == R.id.step2_btn_dialog_right || id == R.id.rl_close) {
            if (id == R.id.step2_btn_dialog_right) {
                if (onDialogClick != null) {
                    onDialogClick.step2RightClickListener();
                }
                // The confirm button additionally notifies the listener and shows a toast before
                // closing.
                SuningToaster.showMessage(getActivity(), TSCommonUtil.getString(R.string.coupon_send_tip));
            }
            getDialog().dismiss();
            dismiss();
        } else if (id == R.id.step2_btn_dialog_left) {
            // A resend passes false, so success only refreshes the panels. The countdown restarts
            // right away instead of waiting for the reply.
            sendVerifySmsCode(false);
            showCountdown();
            if (onDialogClick != null) {
                onDialogClick.step2LeftClickListener();
            }
        } else if (id == R.id.change_mobile_text) {
            if (getActivity() != null) {
                // Opens a web page built from a configured base URL plus a fixed path; it is
                // skipped when the fragment has no activity.
                CouponCommonUtil.toWebView(getActivity(), SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do");
            }
        }
    }

    /**
     * The callback is optional; each use checks it for null.
     */
    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    /**
     * Receives notice of the step-one confirm, step-two resend and step-two confirm taps.
     */
    public interface OnDialogClick {
        void step1RightClickListener();

        void step2LeftClickListener();

        void step2RightClickListener();
    }

    private void showStepTwoDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Grows the second panel's height from 30% to full scale over 300 ms.
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(step2DialogContainer, "scaleY", 0.3f, 1f);
        scaleYAnim.setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleYAnim);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10301, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Three pages, one per step image, matching the three indicators and tips set up
                // in initData.
                List<VerifyImageBean> verifyImageBeans = new ArrayList<>();

                verifyImageBeans.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_1));
                verifyImageBeans.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_2));
                verifyImageBeans.add(new VerifyImageBean().setImageId(R.drawable.ts_verify_step_3));

                // Fragment.getChildFragmentManager exists only from API 17. Below that the pager
                // stays unbound, but the countdown still starts.
                if (Build.VERSION.SDK_INT >= 17 && getChildFragmentManager() != null) {
                    viewPager.bind(getChildFragmentManager(), new CouponVerifyHandler(getActivity()), verifyImageBeans);
                }
                // On the first send the countdown starts only after the animation ends.
                showCountdown();
            }

        });

    }

    private void showCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first stops two timers from writing the same button label.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        step2DialogLeftBtn.setEnabled(false);
        // 60 000 ms total with a tick every 1 000 ms.
        mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    private void sendVerifySmsCode(boolean showStopTwoDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(showStopTwoDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10295, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh task is created for each send.
        task = new CouponVerifySmsCodeTask();
        task.setCallerId(callerId);
        if (getActivity() != null) {
            // Statistics module data is attached only when an activity is present.
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, modeClassName, "cpf-api-20029", "");
        }
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10302, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null) {
                    // The loading view shown before execute is hidden here, on a non-null result,
                    // if the activity is still usable.
                    if (TsActivityCompatUtil.isLegalActivity(activity)) {
                        TsActivityCompatUtil.hideLoadingView(activity);
                    }
                    SMSModel smsModel = (SMSModel) result.getData();
                    if (smsModel != null) {
                        // Only errcode "1001" takes the success path. Any other code, including
                        // "01001", goes to HandleSMSResponse.
                        if ("1001".equals(smsModel.getErrcode())) {

                            dialog1Container.setVisibility(View.GONE);
                            step2DialogContainer.setVisibility(View.VISIBLE);

                            textSmsSendTip.setText(!CouponCommonUtil.isEmpty(mobileNum) ? CouponCommonUtil.setHighLightText(getActivity(), R.string.coupon_send_sms_success, mobileNum, R.color.coupon_color_ff6600) : "");
                            // True only for the first send from step one; a resend keeps the
                            // already-visible second panel as it is.
                            if (showStopTwoDialog) {
                                showStepTwoDialog();
                            }
                        } else {
                            HandleSMSResponse((SMSModel) result.getData());
                        }
                    }
                }
            }

        });
        // Shown before execute so the user sees progress until the callback hides it.
        if (TsActivityCompatUtil.isLegalActivity(activity)) {
            TsActivityCompatUtil.showLoadingView(activity, true);
        }
        task.execute();
    }

    /**
     * Exits quietly on null data, a null or empty code, or a detached fragment. Unknown codes
     * change nothing.
     */
    private void HandleSMSResponse(SMSModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10296, new Class[]{SMSModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        String errcode = data.getErrcode();

        if (errcode == null || errcode.isEmpty()) {
            return;
        }
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // For these two codes the resend button is re-enabled at once, even if a countdown is
        // still running.
        if ("1104".equals(errcode) || "1106".equals(errcode)) {
            SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_code_error));
            step2DialogLeftBtn.setEnabled(true);
        } else if ("01001".equals(errcode)) {
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            step2DialogLeftBtn.setEnabled(false); // 验证码次数用完，置灰获取验证码按钮
            SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_out_use));
        } else if ("01002".equals(errcode)) {
            // Only a toast: the running countdown and button state are left as they are.
            SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
        }
    }

    private void cancelTask(SuningJsonTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10297, new Class[]{SuningJsonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or already-cancelled tasks are skipped, so calling this twice is harmless.
        if (task != null && !task.isCanceled()) {
            task.cancel();
        }
    }

    /**
     * Tapping indicator i jumps the pager to page i. onPageSelected then updates the highlight and
     * the tip.
     */
    private void setIndicatorClickListener(final TextView textView, final int i) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(i)}, this, changeQuickRedirect, false, 10298, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10303, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                viewPager.setCurrentItem(i);
            }

        });
    }


    public void show(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 10299, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is logged and the call is ignored instead of throwing.
        if (fragmentManager == null) {
            SuningLog.e("CouponVerifyDialog", "show error : fragment manager is null.");
            return;
        }
        show(fragmentManager, getName());
    }

    /**
     * An inner, non-static class, so it can reach the fragment's state and resend button.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 10304, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The guard keeps a tick that arrives after the fragment is detached from calling
            // getString.
            if (isAdded() && getActivity() != null) {
                // Shows whole seconds by integer division, e.g. 42 700 ms left shows "42".
                step2DialogLeftBtn.setText(String.format(getString(R.string.coupon_center_sms_resend_tick), String.valueOf(millisUntilFinished / 1000)));
            }

        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10305, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // On expiry the button is enabled again and gets its plain resend label back.
            if (isAdded() && getActivity() != null) {
                step2DialogLeftBtn.setEnabled(true);
                step2DialogLeftBtn.setText(getString(R.string.coupon_center_sms_resend));
            }
        }
    }
}
