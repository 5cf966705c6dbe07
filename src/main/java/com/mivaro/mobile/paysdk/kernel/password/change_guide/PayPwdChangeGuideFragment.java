/*
 * Builds the guide view, which offers two choices. Submit starts the find-password flow through
 * FindPwdActionManager and maps its result onto the manager's finish: SUCCESS stays SUCCESS, and
 * anything else becomes ABORT. Cancel first sends an abandon request through
 * PayPwdChangeGuideHelper using the hosting activity's intent extras, then finishes with FAILURE
 * without waiting for the reply. onResume and onPause report page statistics under the same
 * page-name string.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.password.manager.PasswordActionCallBackListener;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;

public class PayPwdChangeGuideFragment extends BaseFragment {
    public static final String TAG = PayPwdChangeGuideFragment.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreateView before initview runs, because initview finds every child view
     * through it.
     */
    private View rootView;
    /**
     * Captured in onCreateView so that the submit click handler can pass the hosting activity to
     * the find-password flow.
     */
    private Activity mActivity = null;
    private ImageView paysdkChangePwdIcon;
    private TextView paysdkChangePwdTips;
    private Button paysdkChangePwdSubmit;
    private TextView paysdkChangePwdCancel;
    /**
     * A new helper is created on each cancel click, and this field keeps the most recent one.
     */
    public PayPwdChangeGuideHelper passwordNetHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a Robust patch handles this call, the patched result is returned in place of the view
        // inflated below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18371, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The view is inflated without a parent, so the returned view is attached by the fragment
        // machinery rather than here.
        rootView = inflater.inflate(R.layout.paysdk2_fragment_change_pwd, null);
        initview();
        mActivity = getActivity();
        return rootView;
    }

    private void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paysdkChangePwdIcon = (ImageView) rootView.findViewById(R.id.paysdk_change_pwd_icon);
        paysdkChangePwdTips = (TextView) rootView.findViewById(R.id.paysdk_change_pwd_tips);
        paysdkChangePwdSubmit = (Button) rootView.findViewById(R.id.paysdk_change_pwd_submit);
        paysdkChangePwdSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18378, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
                // The outer fragment's activity is used explicitly because this code runs inside
                // an anonymous listener class.
                findPwdActionManager.findPayPwd(PayPwdChangeGuideFragment.this.mActivity, new PayPwdSdkHelper.SNPayPwdListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callBack(KernelConfig.SDKResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18379, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only SUCCESS passes through unchanged. FAILURE, ABORT and any other
                        // value all end the guide as ABORT, so on this path the listener never
                        // sees FAILURE.
                        switch (result) {
                            case SUCCESS:
                                PayPwdChangeGuideManager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
                                break;
                            case FAILURE:
                            case ABORT:
                            default:
                                PayPwdChangeGuideManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                                break;
                        }
                    }
                });
            }
        });

        paysdkChangePwdCancel = (TextView) rootView.findViewById(R.id.paysdk_change_pwd_cancel);
        paysdkChangePwdCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18380, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The abandon request is started and finish(FAILURE) follows at once, so the
                // listener learns the result before the server replies; an error reply only shows
                // a toast.
                abandonChangePwd();
                PayPwdChangeGuideManager.getInstance().finish(KernelConfig.SDKResult.FAILURE);

            }
        });
    }

    public void abandonChangePwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The operation token that the helper sends is read from these extras, which
        // routeToPwdChangeGuide copied from the caller's bundle onto the intent.
        Bundle bundle = getActivity().getIntent().getExtras();
        passwordNetHelper = new PayPwdChangeGuideHelper();
        passwordNetHelper.setPasswordCallBack(new PasswordActionCallBackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing is needed on success, because the cancel handler has already finished the
            // flow.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 18381, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Shows either the server's message or the generic request-failure string,
                // whichever the helper chose.
                ToastUtil.showMessage(errorMsg);
            }
        });
        passwordNetHelper.sendAbandonChangePwdNetRequest(bundle);
    }

    /**
     * When flag is true the page is reported as shown, and when false as left. The page name is
     * the string that resourceId resolves to.
     */
    private void staticPageInfo(boolean flag, int resourceId) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), new Integer(resourceId)}, this, changeQuickRedirect, false, 18374, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (flag) {
            StatisticUtil.onResume(getActivity(), ResUtil.getString(resourceId));
        } else {
            StatisticUtil.onPause(getActivity(), ResUtil.getString(resourceId), TAG);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Pairs with onResume, so each visible period is reported as one start and one end under
        // the same page name.
        staticPageInfo(false, R.string.sdk_static_pay_change_pwdguide);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        staticPageInfo(true, R.string.sdk_static_pay_change_pwdguide);
    }
}
