/*
 * Base fragment for the SDK's screens. It logs each lifecycle callback under one tag together with
 * the concrete subclass name, and records its fragment tag with SDKBackStackManager on every
 * resume. It forwards title-bar calls to the host activity. Each forwarding method does nothing
 * when the host is not a BaseActivity, which includes before attach and after detach, when
 * getActivity() is null.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Evaluated once when the instance is built. getClass() returns the runtime subclass, so the
     * logs name the concrete screen rather than BaseFragment.
     */
    private String mClassName = getClass().getSimpleName();
    private final static String TAG = "BaseFragment";
    public void dismissHeadTitle() {
        Activity act = getActivity();
        // instanceof is false for null, so this check covers both a detached fragment and a host
        // of some other type.
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.dismissHeadTitle();
        }
    }

    public void displayHeadTitle() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.displayHeadTitle();
        }
    }

    /**
     * Replaces any existing listener on the view with one that only logs. As a result the view
     * becomes clickable and its taps do nothing else, and touches on it are consumed instead of
     * reaching views underneath.
     */
    public void interceptViewClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", mClassName));
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
        // The view comes from the Fragment default. Subclasses that need their own layout must
        // override this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", mClassName));
    }

    @Override
    public void onDetach() {

        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    @Override
    public void onPause() {

        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onResume() {

        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
        // getTag() is the tag given to add or replace. It is null for fragments added through the
        // overloads without a tag, and in that case null is what gets appended. The tag is
        // appended on every resume, so returning to a screen records it again.
        SDKBackStackManager.getInstance().appendStackInfo(getTag());
    }

    @Override
    public void onStart() {

        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {

        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, String.format("onViewCreated %s", mClassName));
    }

    public void setHeadTitle(int resId) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.setHeadTitle(resId);
        }
    }

    public void setHeadTitle(String text) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.setHeadTitle(text);
        }
    }

    /**
     * Forwards both the text resource and the listener. A null listener still falls back to the
     * activity's default back behaviour.
     */
    public void setHeadLeftBtn(int resId, View.OnClickListener listener) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.setHeadLeftBtn(resId, listener);
        }
    }

    public void setHeadLeftBtn(View.OnClickListener listener) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.setHeadLeftBtn(listener);
        }
    }

    /**
     * Hides the back button with GONE. The only way to show it again is a later setHeadLeftBtn
     * call.
     */
    public void dismissHeadLeftBtn() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) act;
            baseActivity.dismissHeadLeftBtn();
        }
    }
}
