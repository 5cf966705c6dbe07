/*
 * Shows the face-verification failure screen with two actions: go back, which asks
 * PaySdkFaceVerifyManager to switch payment method, or retry, which passes the ValidateFaceElement
 * from the arguments to retryCallBack and then finishes the host activity. Each click first sends
 * a click statistic whose element id tells the two buttons apart, and onResume and onPause report
 * page statistics under one string resource. onCreateView must store the arguments in mBundle
 * before the buttons can be clicked, because both handlers read it.
 */
package com.mivaro.mobile.paysdk.pay.faceverify.fragment;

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
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸验证失败页面
 */

public class PaySdkFaceVerifyFailedFragment extends BaseFragment {
    public static final String TAG = "PaySdkFaceVerifyFailedFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView faceVerifyFailedIcon;
    private TextView faceVerifyFailedTrips;
    private Button faceVerifyFailedGoback;
    private TextView faceVerifyFailedRetest;

    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, paramBundle}, this, changeQuickRedirect, false, 21535, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.paysdk_fragment_face_verify_failed, container, false);
        // The root view is passed to the inherited interceptViewClickListener before the buttons
        // get their own listeners.
        interceptViewClickListener(view);
        // Arguments are captured before initView so the click handlers below can read mBundle
        // later.
        mBundle = getArguments();
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21536, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        faceVerifyFailedIcon = view.findViewById(R.id.face_verify_failed_icon);
        faceVerifyFailedTrips = view.findViewById(R.id.face_verify_failed_trips);

        faceVerifyFailedGoback = view.findViewById(R.id.face_verify_failed_goback);
        faceVerifyFailedGoback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, changeQuickRedirect resolves to the fragment's
                // static field while this refers to the listener.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21540, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SnStatisticUtils.setClickEvent(getFailClickMap(false));
                PaySdkFaceVerifyManager paySdkFaceVerifyManager = new PaySdkFaceVerifyManager();
                // A new manager is made per click and given the host activity and the same
                // arguments; unlike retry, this path does not finish the activity here.
                paySdkFaceVerifyManager.failToChangePayAays(getActivity(), mBundle);
            }
        });
        faceVerifyFailedRetest = view.findViewById(R.id.face_verify_failed_retest);
        faceVerifyFailedRetest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21541, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 再次验证
                SnStatisticUtils.setClickEvent(getFailClickMap(true));
                // getParcelable returns null when the key is missing, and that null is passed to
                // retryCallBack unchanged.
                final ValidateFaceElement element = mBundle.getParcelable("validateFaceElement");
                PaySdkFaceVerifyManager paySdkFaceVerifyManager = new PaySdkFaceVerifyManager();
                paySdkFaceVerifyManager.retryCallBack(getActivity(), mBundle, element);
                // The host activity is finished only after retryCallBack has been called.
                getActivity().finish();
            }
        });
    }

    private Map<String, String> getFailClickMap(boolean retryFlag) {
        // 点击参数
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(retryFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21537, new Class[]{boolean.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The page and module ids are the same for both buttons; only eleid differs, so retryFlag
        // true and false yield two maps that differ in that one entry.
        Map<String, String> snclickMap = new HashMap<>();
        snclickMap.put("pageid", "JR010101003100090008");
        snclickMap.put("modid", "div20200211175702353");
        if (retryFlag) {
            snclickMap.put("eleid", "pit20200211175806249");
        } else {
            snclickMap.put("eleid", "pit20200211175835392");
        }
        return snclickMap;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // onPause and onResume use the same resource string, so the page's pause and resume
        // reports carry matching names.
        StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_face_fail));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_face_fail));
    }
}
