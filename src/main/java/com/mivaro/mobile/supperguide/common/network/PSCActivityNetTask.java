/*
 * Runs network requests for one activity and sends their results and loading dialog through it.
 * executeNetTask first checks the network, then attaches the shared result listener and lifecycle
 * callbacks to the task and starts it. Results arrive at the onNetResult hooks, which are empty
 * here, so subclasses override them to act. Every callback reads the activity set by setActivity:
 * results are dropped when it is null or finishing, and dialog calls are skipped when it is null.
 * onDestory clears it, so setActivity must run before any request for results to arrive.
 */
package com.mivaro.mobile.supperguide.common.network;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.system.NetConnectService;

/**
 * Activity层网络请求客户端，用来处理网络请求的执行过程、结果、网络状态检测、加载界面等
 * 
 */
public class PSCActivityNetTask {
	
	/**
	 * Set by setActivity and cleared by onDestory; every listener below reads it when its callback
	 * fires.
	 */
	private SuningActivity currentActivity;
	
    /** 普通请求结果的监听  */
    private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Results that come after onDestory, or while the activity is closing, are dropped, so
            // no hook touches a screen that is going away.
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            // Both checks run, so the task's runtime type picks the matching onNetResult overload;
            // any other task type gets no callback.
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
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            onNetResult(task, result);
        }
    };

    /** 通用请求生命周期的监听 */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            // 加载类型为0时不显示加载框
            if (task.getLoadingType() == 0) {
                return;
            }
            // The task's cancelable flag is passed straight to the activity's dialog.
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            // A cancel always hides the dialog, whatever the loading type.
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            // 加载类型为2时结束后保留加载框
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };

    /** 文件请求生命周期的监听 */
    private SuningFileTask.LifecycleCallbacks mFileTaskLifecycleCallbacks = new SuningFileTask.LifecycleCallbacks() {

        @Override
        public void onStart(SuningFileTask task) {
            // File tasks follow the same loading rules as the plain tasks: type 0 shows no dialog,
            // and type 2 keeps the dialog after the task finishes.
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

    public void setActivity(SuningActivity currentActivity) {
		this.currentActivity = currentActivity;		
	}
		
    /** 请求入口 */
    public final <T> void executeNetTask(SuningNetTask<T> task) {
        // With no network the task gets no listeners and is never started, so none of its
        // callbacks fire.
        if (!isNetworkAvailable()) {
            // 无网络时提示
            showNetworkErrorToast();
            return;
        }

        // A null task is ignored, but only after the network check, which may already have shown
        // the toast.
        if (task != null) {
            // The listeners are attached before execute, so the start callback and the result
            // reach them.
            task.setOnResultListener(mNetResultLitener);

            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);

            task.execute();
        }
    }

    /** 文件上传选择入口 */
    public final <T> void executeNetTask(SuningFileTask task) {
        // The type parameter T is not used; this overload is chosen because the argument is a file
        // task.
        if (!isNetworkAvailable()) {
            // 无网络时提示
            showNetworkErrorToast();
            return;
        }
        if (task != null) {
            task.setOnResultListener(mFileNetResultLitener);

            task.setLifecycleCallbacks(mFileTaskLifecycleCallbacks);

            task.execute();
        }
    }

    public void showNetworkErrorToast() {
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showNetworkErrorToast();
        }
    }

    /** 获取SuningActivity */
    public final SuningActivity getSuningActivity() {
        // currentActivity already has this declared type, so this check only filters out null.
        if (currentActivity instanceof SuningActivity) {
            return currentActivity;
        }
        return null;
    }

    /** 处理通用请求的结果 */
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
    }

    /** 处理通用请求（返回Array）的结果 */
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
    }

    /** 处理文件请求的结果 */
    public void onNetResult(SuningFileTask task, SuningNetResult result) {
    }

    /** 判断网络状态 */
    public boolean isNetworkAvailable() {
        // The connectivity service is looked up from the application under the key net_connect on
        // every call.
        NetConnectService service = (NetConnectService) SuningApplication.getInstance().getService("net_connect");
        return service.isNetworkAvailable();
    }

    /** 加载提示框 */
    public void showLoadingView(boolean cancelable) {
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.showLoadingView(cancelable);
        }
    }

    /** 加载提示框隐藏 */
    public void hideLoadingView() {
        SuningActivity activity = getSuningActivity();
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    public void onDestory() {
    	// Requests already running are not cancelled; once this runs, their results are dropped
    	// and their dialog calls are skipped.
    	currentActivity = null;
    }
}
