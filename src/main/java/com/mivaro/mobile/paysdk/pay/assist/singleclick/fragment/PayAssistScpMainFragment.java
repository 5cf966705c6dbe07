/*
 * Shows a guide screen that invites the user to turn on single-click payment, built from a
 * lead-info object read from the fragment arguments. onCreate pulls the lead info and its security
 * info; onCreateView inflates the layout, creates the image loader, binds the views, then fills
 * them with the protocol label, a header image scaled to screen width and one row per privilege
 * entry. Tapping the open button reports a click event and then stacks either a fingerprint
 * fragment or a password fragment over this one, handing on the same arguments. onResume and
 * onPause report page statistics.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPrivilegeInfo;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class PayAssistScpMainFragment extends BaseFragment {
    public static final String TAG = "PayAssistScpMainFragment";
    private Button btnOpen;
    private ImageView fastpayIcon;
    private LinearLayout fastpayRecommendMarkLayout;
    private TextView protocalLab;
    private LinearLayout protocalLabLayout;
    /**
     * Created in onCreateView before initData runs, because both showBackIcon and addMarkView load
     * images through it.
     */
    ImageLoader mImageLoader;
    private SingleClickPayNewLeadInfo singleClickPayNewLeadInfo;
    private AssistSecurityInfoBean assistSecurityInfoBean;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a parcelable under "assistBean"; the chained getters assume both
        // the lead info and its security info are present.
        PayAssistResponseInfoBean assistBean = getArguments().getParcelable("assistBean");
        singleClickPayNewLeadInfo = assistBean.getSingleClickPayLeadInfo();
        assistSecurityInfoBean = singleClickPayNewLeadInfo.getSecurity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.paysdk_fragment_onlyopen_scp_guide, null);
        interceptViewClickListener(view);
        mImageLoader = new ImageWorker();
        // initView must run before initData, which writes to and attaches listeners on the views
        // found here.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        fastpayIcon = (ImageView) view.findViewById(R.id.paysdk_fastpay_icon);
        fastpayRecommendMarkLayout = (LinearLayout) view.findViewById(R.id.paysdk_fastpay_recommend_layout);
        protocalLabLayout = (LinearLayout) view.findViewById(R.id.paysdk_fastpay_protocal_layout);
        protocalLab = (TextView) view.findViewById(R.id.paysdk_fastpay_protocal);
        btnOpen = (Button) view.findViewById(R.id.paysdk_fastpay_btn);
    }

    private void initData() {
        String formatProtal = ResUtil.getString(R.string.paysdk_first_protal);
        // The protocol name is substituted into a localized format string; if that string has no
        // placeholder, String.format ignores the extra argument.
        String protocalName = String.format(formatProtal, singleClickPayNewLeadInfo.getScpProtocolName());
        protocalLab.setText(protocalName);

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommit();
            }
        });
        protocalLabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.RouteToH5(getActivity(), singleClickPayNewLeadInfo.getScpProtocolUrl());
            }
        });
        showBackIcon();
        addMarkView();
    }

    /**
     * 显示头部图标
     */
    private void showBackIcon() {
        try {
            // Scales the header bitmap to the full screen width and keeps 95% of the proportional
            // height: a 720x400 bitmap on a 1080-pixel screen gives proportion 1.5 and height 1.5
            // * 400 * 0.95 = 570.
            mImageLoader.get(singleClickPayNewLeadInfo.getScpBgPictureUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley's ImageLoader can call back once immediately with no bitmap and again
                    // when loading finishes, so a null bitmap just leaves the icon unchanged.
                    if (imageContainer != null) {
                        if (imageContainer.getBitmap() != null) {
                            Bitmap bitmap = imageContainer.getBitmap();
                            int width = DeviceInfoUtil.getScreenWidth();
                            float proportion = width / (float) bitmap.getWidth();
                            float height = proportion * bitmap.getHeight() * 0.95f;
                            ViewGroup.LayoutParams iconParams = fastpayIcon.getLayoutParams();
                            iconParams.width = width;
                            iconParams.height = (int) height;
                            fastpayIcon.setLayoutParams(iconParams);
                            fastpayIcon.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        } catch (Exception e) {
            LogUtils.e("logoUrl is illegal " + e.getMessage());
        }
    }

    /**
     * 添加营销文字
     */
    private void addMarkView() {
        // With a null or empty privilege list no rows are added and the recommend layout stays
        // empty.
        if (singleClickPayNewLeadInfo != null && singleClickPayNewLeadInfo.getScpPrivilegeList() != null && singleClickPayNewLeadInfo.getScpPrivilegeList().size() != 0) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            int index = 0;
            int paddingLeft = 0;
            LinearLayout.LayoutParams tipsParams;
            for (SingleClickPayPrivilegeInfo payPrivilegeInfo : singleClickPayNewLeadInfo.getScpPrivilegeList()) {
                View salseView = inflater.inflate(R.layout.paysdk_fragment_fastpayguide_item, null);
                // Weight 1 makes every row share the parent LinearLayout's space equally.
                tipsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // Only rows after the first get an 18dp left margin, so spacing appears between
                // rows but not before the first; three rows get margins of 0, 18 and 18 dp.
                if (index > 0) {
                    paddingLeft = ResUtil.dip2px(getActivity(), 18);
                    tipsParams.setMargins(paddingLeft, 0, 0, 0);
                }
                ImageView markIcon = (ImageView) salseView.findViewById(R.id.paysdk_fastpay_mark_icon);
                TextView markName = (TextView) salseView.findViewById(R.id.paysdk_fastpay_mark_name);
                TextView markTips = (TextView) salseView.findViewById(R.id.paysdk_fastpay_mark_tips);

                // Each row gets its own listener bound to its icon, with a default logo resource
                // passed in.
                ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(markIcon, R.drawable.paysdk_fastpay_default_logo);
                try {
                    // A failed load request for one row is only logged; that row is still added
                    // with its name and tips.
                    mImageLoader.get(payPrivilegeInfo.getScpPrivilegeLogoUrl(), imageListener);
                } catch (Exception e) {
                    LogUtils.e("logoUrl is illegal " + e.getMessage());
                }
                markName.setText(payPrivilegeInfo.getScpPrivilegeName());
                markTips.setText(payPrivilegeInfo.getScpPrivilegeDesc());
                fastpayRecommendMarkLayout.addView(salseView, tipsParams);
                index++;
            }

        }
    }

    /**
     * 确定点击事件
     */
    private void onCommit() {
        // The click is reported before any screen is chosen, so it is counted even when no next
        // fragment opens.
        SnStatisticUtils.setClickEvent(getOpenClickMap());
        if (assistSecurityInfoBean.isFingerprint()) {
            // The fingerprint screen opens only when the security flag is set, the helper reports
            // support, the user status for the token equals 2 and the server response is
            // non-empty; failing any one of these checks falls back to the password screen.
            if (IfaaSdkHelper.isSupported(1) && IfaaSdkHelper.checkUserStatus(1,
                    assistSecurityInfoBean.getFingerPrintToken()) == 2
                    && !TextUtils.isEmpty(assistSecurityInfoBean.getIfaaServerResponse())) {
                showFingerPrintFragment();
            } else {
                showPwdFragment();
            }
        } else {
            showPwdFragment();
        }
    }

    /**
     * 跳转指纹界面
     */
    private void showFingerPrintFragment() {
        PayAssistScpFingerFragment assistScpFingerFragment = new PayAssistScpFingerFragment();
        // The same arguments bundle is passed on, so the next fragment reads the same assistBean.
        assistScpFingerFragment.setArguments(getArguments());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Added on top rather than replacing, and pushed on the back stack so Back returns to this
        // guide; commitAllowingStateLoss lets the commit go through after state has been saved, at
        // the risk of it not being restored.
        ft.add(R.id.layout_fullscreen_fragment, assistScpFingerFragment, null);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    private void showPwdFragment() {
        String pwdType = assistSecurityInfoBean.getSimplePass();
        BaseFragment fragment = null;
        // "1" opens the simple password screen and "2" the dense one; any other value opens
        // nothing, so the tap only reports the click.
        if (pwdType.equals("1")) {
            fragment = new PayAssistScpSimpleFragment();
        } else if (pwdType.equals("2")) {
            fragment = new PayAssistScpDenseFragment();
        }
        if (fragment != null) {
            fragment.setArguments(getArguments());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.layout_fullscreen_fragment, fragment, null);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start and stop under the same string resource name; onPause also passes
        // the TAG.
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_only_scp));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_only_scp), TAG);
    }

    /**
     * 点击立即开通按钮上报数据
     */
    private Map<String, String> getOpenClickMap() {
        // Fixed page, module and element identifiers that mark this button in the click report.
        Map<String, String> clickData = new HashMap<>();
        clickData.put("pageid", "JR010101003100090001");
        clickData.put("modid", "div20191025144219378");
        clickData.put("eleid", "pit20191025144317516");
        return clickData;
    }
}
