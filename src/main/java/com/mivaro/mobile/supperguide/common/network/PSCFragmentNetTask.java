/*
 * Runs network tasks for one fragment: it checks connectivity, attaches this object's result
 * listener and lifecycle callbacks to the task, then executes it. Results are passed to the
 * matching onNetResult hook, which is empty here, only while the fragment set through setFragment
 * is non-null, added and not detached. The lifecycle callbacks show and hide that fragment's
 * loading view based on each task's loading type. After onDestory clears the fragment, late
 * results and loading-view calls are dropped.
 */
package com.mivaro.mobile.supperguide.common.network;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.service.ebuy.service.system.NetConnectService;

/**
 * 网络处理接口
 */
public class PSCFragmentNetTask {

    /**
     * Fragment that receives results, toasts and loading-view calls; it is null before setFragment
     * and after onDestory, and every use checks for null.
     */
    private SuningFragment currentFragment;

    public void setFragment(SuningFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Drops the result when the fragment is gone or detached, so no hook runs against a
            // fragment that is no longer on screen.
            if (currentFragment == null || !currentFragment.isAdded() || currentFragment.isDetached()) {
                return;
            }

            // Two independent type checks: a task that is neither a SuningJsonTask nor a
            // SuningJsonArrayTask reaches no hook.
            if (task instanceof SuningJsonTask) {
                onNetResult((SuningJsonTask) task, result);
            }
            if (task instanceof SuningJsonArrayTask) {
                onNetResult((SuningJsonArrayTask) task, result);
            }
        }
    };

    private SuningFileTask.OnResultListener mFileNetResultLitener = new SuningFileTask.OnResultListener() {

        @Override
        public void onResult(SuningFileTask task, SuningNetResult result) {
            if (currentFragment == null || !currentFragment.isAdded() || currentFragment.isDetached()) {
                return;
            }
            onNetResult(task, result);
        }

    };

    public final <T> void executeNetTask(SuningNetTask<T> task) {
        // With no network the task is never executed or given listeners, so none of its callbacks
        // fire; the toast is shown even when the task is null.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        if (task != null) {
            // Listener and callbacks are attached before execute so that onStart and the result
            // are both delivered here.
            task.setOnResultListener(mNetResultLitener);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    public final <T> void executeNetTask(SuningFileTask task) {
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }
        if (task != null) {
            // File tasks use their own listener and callback types, which route to the
            // SuningFileTask overload of onNetResult.
            task.setOnResultListener(mFileNetResultLitener);
            task.setLifecycleCallbacks(mFileTaskLifecycleCallbacks);
            task.execute();
        }
    }

    public void showNetworkErrorToast() {
        if (currentFragment != null) {
            currentFragment.showNetworkErrorToast();
        }
    }

    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

    }

    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {

    }

    public void onNetResult(SuningFileTask task, SuningNetResult result) {

    }

    public boolean isNetworkAvailable() {
        NetConnectService netService = (NetConnectService) SuningApplication.getInstance().getService("net_connect");
        return netService.isNetworkAvailable();
    }

    public void showLoadingView(boolean cancelable) {
        if (this.currentFragment == null)
            return;
        this.currentFragment.showLoadingView(cancelable);
    }

    public void hideLoadingView() {
        if (this.currentFragment != null) {
            this.currentFragment.hideLoadingView();
        }
    }

    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            // Loading type 0 shows no loading view. Type 2 shows it on start, but onFinished skips
            // hiding it, so it stays up after the task ends. Cancelling always hides it.
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    private SuningFileTask.LifecycleCallbacks mFileTaskLifecycleCallbacks = new SuningFileTask.LifecycleCallbacks() {

        @Override
        public void onStart(SuningFileTask task) {
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public void onCanceled(SuningFileTask task) {
            hideLoadingView();
        }

        @Override
        public void onFinished(SuningFileTask task) {
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /**
     * After this, the null checks in the listeners and loading methods make every later callback a
     * no-op.
     */
    public void onDestory() {
        this.currentFragment = null;
    }
}
