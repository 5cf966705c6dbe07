/*
 * Fragment base that logs each lifecycle callback with the concrete subclass name and forwards
 * header-bar changes to the hosting activity. Each header helper checks that getActivity() is a
 * BaseActivity and otherwise does nothing, which also covers a fragment that is not yet attached
 * or is already detached, when getActivity() returns null. Lifecycle overrides call super and then
 * log, except onCreateView, which logs first and passes the base result through unchanged.
 */
package com.mivaro.mobile.transfersdk.pay.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Evaluated per instance from the runtime class, so the logs name the concrete subclass, for
     * example a subclass called PayFragment, rather than BaseFragment.
     */
    private String mClassName = getClass().getSimpleName();

    public void dismissHeadTitle() {
        Activity act = getActivity();
        // instanceof is false for null, so calls made while detached are silently dropped.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadTitle();
        }
    }

    public void displayHeadTitle() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).displayHeadTitle();
        }
    }

    public void interceptViewClickListener(View v) {
        // Replaces any listener already on v with one that only logs; setOnClickListener also
        // makes the view clickable, so taps on it are consumed instead of reaching views behind
        // it.
        v.setOnClickListener(new OnClickListener() {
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
        // Subclasses that show a view override this method; the base result is returned unchanged.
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

    /**
     * 根据资源id设置标题
     */
    public void setHeadTitle(int resId) {
        Activity act = getActivity();
        // Delegates to BaseActivity, which must already have inflated its layout for the title
        // view to be found.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(resId);
        }
    }

    /**
     * 根据字符串设置标题
     */
    public void setHeadTitle(String title) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(title);
        }
    }

    /**
     * 设置头部左部的元素，使其可见。可写文字，如"返回"
     */
    public void setHeadLeftBtn(int resId, OnClickListener l) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(resId, l);
        }
    }

    /**
     * 设置头部左部的元素，使其可见。可写文字，如"返回"
     */
    public void setHeadLeftBtn(OnClickListener l) {
        // Passing null restores BaseActivity's default action of hiding the keyboard and going
        // back.
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(l);
        }
    }

    /**
     * 隐藏头部左部的元素，使其不可见
     */
    public void dismissHeadLeftBtn() {
        // Hides the button with GONE through the activity; setHeadLeftBtn makes it visible again.
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadLeftBtn();
        }
    }

}
