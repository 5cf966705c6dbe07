/*
 * Abstract base for the SDK's fragments that logs each lifecycle callback under the concrete
 * subclass's simple name. On every resume it also appends the fragment's tag to
 * SDKBackStackManager. The title-bar helpers forward to the host only when it is a BaseActivity.
 * Otherwise they do nothing, and that includes when the fragment is detached and getActivity()
 * returns null.
 */
package com.mivaro.mobile.paysdk.kernel.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.SDKBackStackManager;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Taken from getClass() in the constructor, so the log names the subclass rather than this
     * base class.
     */
    private String mClassName;

    public void dismissHeadTitle() {
        Activity act = getActivity();
        // The instanceof test is false for a null activity, so calling this before attach or after
        // detach has no effect.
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
        // Replaces any listener already on v with one that only logs, so clicks on that view stop
        // doing anything else.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("onClick intercepted");
            }
        });
    }


    public BaseFragment() {
        mClassName = getClass().getSimpleName();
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
        // This log only fires for subclasses that call super; NewAccountFreezeFragment, for
        // example, returns its own view without doing so.
        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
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
        // The tag is the one passed to add or replace; BaseActivity's overloads without a tag pass
        // null here. The tag is appended on every resume, so returning to the same fragment
        // appends it again.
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

    public void setHeadTitle(int res) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(res);
        }
    }

    public void setHeadTitle(String title) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(title);
        }
    }

    public void setHeadLeftBtn(int res, View.OnClickListener listener) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(res, listener);
        }
    }

    public void setHeadLeftBtn(View.OnClickListener listener) {
        // A null listener restores the activity's default back handling.
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(listener);
        }
    }

    public void dismissHeadLeftBtn() {
        Activity act = getActivity();
        // Hides the back button entirely; setHeadLeftBtn makes it visible again.
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadLeftBtn();
        }
    }
}
