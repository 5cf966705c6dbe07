/*
 * Shows the result of an ID card scan: the front and back card images, the ID number and the
 * validity period. From here the user can go on to the liveness check or rescan the card.
 * onCreateView builds the tracking bean and calls initView, which fills the views from the
 * STIDCardProxy card info, from cached JPEG files and from the fragment arguments. Both buttons
 * open an SDK screen whose confirm callback calls into AdvancedAuthActivity. On the rescan path,
 * reqResult's success handler replaces this page with a new instance of the same fragment that
 * carries the new card data.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensetime.liveness.silent.util.ISTLive;
import com.sensetime.liveness.silent.util.STLiveProxy;
import com.sensetime.sample.common.idcard.util.ISTIDCard;
import com.sensetime.sample.common.idcard.util.STIDCardProxy;
import com.mivaro.mobile.advancedauth.R;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthBitmapUtil;
import com.mivaro.mobile.epa.advancedauth.Utils.AdvancedAuthSAUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.bean.IdCardBeanNew;
import com.mivaro.mobile.epa.advancedauth.presenter.AdvancedAuthPresenter;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthActivity;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

import java.io.File;

/***
 * 身份证扫描结果页面
 */

public class AdvancedAuthIdResultFragment extends AdvancedAuthBaseFragment implements View.OnClickListener {
    private static final String TAG = "AdvancedAuthIdResultFragment";
    private TextView textViewToLive;
    /**
     * Tracking bean created in onCreateView and sent with every auth or ID request made from this
     * page, including retries from the failure dialog.
     */
    private UomBean mUomBean;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // PatchProxy is asked first; when its result is marked supported, that result is returned
        // as the view and the normal setup below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10918, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the root layout params from the XML are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.advanced_auth_fragment_id_result, null);
        initNewPageName(getString(R.string.advan_auth_sa_pageid_idresult), getString(R.string.advan_auth_sa_pagetitle_idresult));
        // Built before initView and before any click can happen, so both button paths and the
        // retry listener send a non-null bean.
        mUomBean = new UomBean("gjsm", getString(R.string.advan_auth_sa_pageid_idresult), "AdvancedAuthIdResultFragment");
        initView(inflate);
        AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode03));
        return inflate;
    }

    private void initView(View inflate) {
        if (PatchProxy.proxy(new Object[]{inflate}, this, changeQuickRedirect, false, 10919, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        textViewToLive = inflate.findViewById(R.id.to_face_live);
        textViewToLive.setOnClickListener(this);
        // Density converts the 60 by 40 target size for cached thumbnails into pixels; on a
        // density of 3.0 the decode target is 180 by 120 px.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        float density = dm.density;
        // Prefers the in-memory front image from STIDCardProxy. Only when the card info or its
        // front image is null does it fall back to front.jpeg in the cache directory. If that file
        // is also missing, the view keeps its layout default.
        if (STIDCardProxy.getInstance().getIdCardInfo() != null && STIDCardProxy.getInstance().getIdCardInfo().getFrontImage() != null) {
            ((ImageView) inflate.findViewById(R.id.id_image_front)).setImageBitmap(STIDCardProxy.getInstance().getIdCardInfo().getFrontImage());
        } else {
            File frontImage = new File(getActivity().getCacheDir() + "/" + "front.jpeg");
            if (frontImage.exists()) {
                ImageView iamgeFront = (ImageView) inflate.findViewById(R.id.id_image_front);
                Bitmap bitmap = AdvancedAuthBitmapUtil.getScaledBitmapFromFile(frontImage, (int) (60 * density), (int) (40 * density));
                iamgeFront.setImageBitmap(bitmap);
            }
        }
        // Same fallback order for the back side, using back.jpeg.
        if (STIDCardProxy.getInstance().getIdCardInfo() != null && STIDCardProxy.getInstance().getIdCardInfo().getBackImage() != null) {
            ((ImageView) inflate.findViewById(R.id.id_image_back)).setImageBitmap(STIDCardProxy.getInstance().getIdCardInfo().getBackImage());
        } else {
            File backImage = new File(getActivity().getCacheDir() + "/" + "back.jpeg");
            if (backImage.exists()) {
                ImageView imageBack = (ImageView) inflate.findViewById(R.id.id_image_back);
                Bitmap bitmap = AdvancedAuthBitmapUtil.getScaledBitmapFromFile(backImage, (int) (60 * density), (int) (40 * density));
                imageBack.setImageBitmap(bitmap);
            }
        }
        ((TextView) inflate.findViewById(R.id.advanced_auth_id_result)).setText(getArguments().getString("idNo", ""));
        // Missing arguments become empty strings, so with neither date present the text shows only
        // "-"; a start of A and an end of B display as "A-B".
        String certValidityStart = getArguments().getString("certValidityStart", "");
        String certValidityEnd = getArguments().getString("certValidityEnd", "");
        ((TextView) inflate.findViewById(R.id.advanced_auth_cert_result)).setText(certValidityStart + "-" + certValidityEnd);
        // The liveness button and the rescan button share this fragment as their listener, and
        // onClick tells them apart by view id.
        inflate.findViewById(R.id.reCapture).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10920, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Logs the click and a trace code, then starts the liveness SDK; only its confirm callback
        // sends the auth request.
        if (v.getId() == R.id.to_face_live) {
            AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_idresult), getString(R.string.advan_auth_sa_modid_idresult), getString(R.string.advan_auth_sa_eleid_toface));
            AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode04));
            // 调用活体
            STLiveProxy.getInstance().toSTLive(getActivity(), new ISTLive() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10921, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The SDK callback can arrive after the host activity is destroyed; returning
                    // here avoids casting and calling into a dead activity.
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) return;

                    ((AdvancedAuthActivity) getActivity()).sendAuthRequest(mUomBean);
                }
            });
        } else if (v.getId() == R.id.reCapture) {
            AdvancedAuthSAUtil.onClick(getString(R.string.advan_auth_sa_pageid_idresult), getString(R.string.advan_auth_sa_modid_idresult), getString(R.string.advan_auth_sa_eleid_toId));
            AdvancedAuthSAUtil.setDataTrace(getString(R.string.advan_auth_pagecode02));
            // Rescan opens the card SDK; on confirm the new card is submitted with reqResult,
            // which decides whether this page is replaced.
            STIDCardProxy.getInstance().toSTID(getActivity(), new ISTIDCard() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10922, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) return;
                    // 调用识别证件
                    ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
                }
            });
        }
    }

    /**
     * Result handler for new ID requests; the rescan callback and the retry button of the failure
     * dialog both pass it.
     */
    private AdvancedAuthPresenter.IAdvancedReqResult reqResult = new AdvancedAuthPresenter.IAdvancedReqResult() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success(BasicBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10924, new Class[]{BasicBean.class}, void.class).isSupported) {
                return;
            }
            // The progress dialog is dismissed before the destroyed-fragment check, so it is not
            // left showing when the fragment is gone.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (ActivityLifeCycleUtil.isFragmentDestory(getActivity(), AdvancedAuthIdResultFragment.this)) {
                return;
            }
            // The card SDK screen is closed for any response code once the fragment is still
            // alive.
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
            // On response code "0000" the parsed card data goes into the arguments of a new
            // instance of this fragment, under the same keys initView reads, and that instance
            // replaces this one. Any other code only shows the response message as a toast.
            if ("0000".equals(bean.getResponseCode())) {
                IdCardBeanNew idBeanNew = new IdCardBeanNew(bean.getJSONObjectData());
                Bundle bundle = new Bundle();
                bundle.putString("idNo", idBeanNew.idNo);
                bundle.putString("certValidityStart", idBeanNew.certValidityStart);
                bundle.putString("certValidityEnd", idBeanNew.certValidityEnd);
                AdvancedAuthIdResultFragment fragment = new AdvancedAuthIdResultFragment();
                fragment.setArguments(bundle);
                ((AdvancedAuthActivity) getActivity()).replaceFragment(fragment, "IDRESULT", true);
            } else {
                ToastUtil.showMessage(bean.getResponseMsg());
            }
        }

        @Override
        public void fail(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10923, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // The failure dialog is shown over the card SDK activity, not this fragment's
            // activity, so that activity is the one checked; if it is gone, the progress dialog is
            // left as it is.
            if (ActivityLifeCycleUtil.isActivityDestory(STIDCardProxy.getInstance().getSTIDActivity())) return;

            ProgressViewDialog.getInstance().dismissProgressDialog();
            // The left button closes the card SDK through lefeListener. The right button resends
            // through rightListener with the same reqResult, so a further failure shows this
            // dialog again.
            CustomAlertDialog.showNoTitleTwoBtn(STIDCardProxy.getInstance().getSTIDActivity().getFragmentManager(), msg, "取消", lefeListener, "再试一次", rightListener, false);
        }
    };

    /**
     * Cancel handler for the failure dialog; closes the card SDK using the application instance.
     */
    private View.OnClickListener lefeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10925, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            STIDCardProxy.getInstance().close(EpaKitsApplication.getInstance());
        }
    };

    /**
     * Retry handler; resends the ID request with the same result handler and tracking bean.
     */
    private View.OnClickListener rightListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10926, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            ((AdvancedAuthActivity) getActivity()).sendNewIdRequest(reqResult, mUomBean);
        }
    };

}
