/*
 * Base fragment for the card screens. It logs each lifecycle step and creates a SafeHandler in
 * onCreate. In onCreateView it calls initData, inflates layoutResId() into mRootView and then
 * calls initView. Page resume and pause are reported to CustomStatisticsProxy on resume, pause,
 * hide and show, but only while the host activity is alive. The title-bar helpers forward to
 * ContainerActivity only when the fragment is hosted by one. Each method first asks PatchProxy
 * about changeQuickRedirect and leaves early when the proxy takes the call.
 */
package com.mivaro.mobile.epa.sncard.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.common.SafeHandler;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public abstract class AbstractFragment extends Fragment implements SafeHandler.IHandler {
    /**
     * Static hook checked by each PatchProxy.proxy call here. When that call reports isSupported,
     * the method returns at once, or returns the proxied result, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView from layoutResId() and null until then, so view() and subclass lookups
     * work only after inflation.
     */
    protected View mRootView;
    /**
     * Built in onCreate with this fragment passed for both arguments. The fragment is a
     * SafeHandler.IHandler, which is where handleMessage comes from.
     */
    protected SafeHandler mHandler;

    /**
     * Fixed name, so the lifecycle logs of every subclass read AbstractFragment rather than the
     * subclass name.
     */
    private static final String TAG = "AbstractFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17115, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", TAG));
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17116, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", TAG));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17117, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", TAG));
        // The handler exists from onCreate on, which comes before onCreateView, so initData and
        // initView may already use it.
        mHandler = new SafeHandler(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy handles the call, its result is returned as the view and none of the init
        // steps below run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17118, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LogUtils.i(TAG, String.format("onCreateView %s", TAG));
        // The order matters. initData runs before inflation, so it must not touch views. The
        // inflate passes attachToRoot false because the fragment manager adds the root itself.
        // initView runs after mRootView is set, so it can look views up.
        initData();
        mRootView = inflater.inflate(layoutResId(), container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", TAG));
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", TAG));
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", TAG));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", TAG));
        // Statistics are reported only while the host activity is alive; on a destroyed activity
        // the report is skipped.
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            CustomStatisticsProxy.onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", TAG));
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            CustomStatisticsProxy.onResume(getActivity(), getClass().getName());
        }
    }

    /**
     * Hiding or showing a fragment does not run onPause or onResume, so the page is reported here
     * instead: shown counts as a resume, hidden as a pause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 17124, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            if (!hidden) {
                CustomStatisticsProxy.onResume(getActivity(), getClass().getName());
            } else {
                CustomStatisticsProxy.onPause(getActivity());
            }
        }
    }

    /**
     * Empty by default; subclasses override it to act on messages delivered through mHandler.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 拦截子View点击事件
     */
    public void interceptViewClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17125, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting any click listener also makes the view clickable, so it consumes taps that would
        // otherwise reach the views behind it. Any listener set earlier on this view is replaced.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17134, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //拦截 不向下传递
                LogUtils.d("onClick intercepted");
            }

        });
    }

    public void hideTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17126, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The title helpers act only when the host is a ContainerActivity. Under any other host,
        // or when detached so that getActivity() is null, instanceof is false and nothing happens.
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).hideTitle();
        }
    }

    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 17127, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setTitleText(title);
        }
    }

    public void setTitleText(int titleRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, 17128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setTitleText(titleRes);
        }
    }

    public void setRightImg(int resId, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, false, 17129, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setRightImg(resId, clickListener);
        }
    }

    public void setRightBtn(int resId, View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), clickListener}, this, changeQuickRedirect, false, 17130, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setRightBtn(resId, clickListener);
        }
    }

    public void setLeftButton(View.OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 17131, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof ContainerActivity) {
            ((ContainerActivity) getActivity()).setLeftBtnClick(clickListener);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化布局
     */
    public void initView() {
    }

    /**
     * get view function
     *
     * @param id resid
     * @param <T> view type
     * @return view
     */
    @SuppressWarnings("unchecked")
    public <T> T view(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 17132, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // The lookup runs inside mRootView, so calling this before onCreateView throws a
        // NullPointerException. A view of the wrong type fails with ClassCastException at the
        // caller's assignment, because T is unchecked here.
        return (T) mRootView.findViewById(id);
    }

    /**
     * 获取布局XML,给子类重写
     *
     * @return layout resId
     */
    public abstract int layoutResId();

    /**
     * 按下软返回
     */
    public abstract void onBackPressed();

    public void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guarded because getActivity() returns null once the fragment is detached.
        if (getActivity() != null) getActivity().finish();
    }
}
