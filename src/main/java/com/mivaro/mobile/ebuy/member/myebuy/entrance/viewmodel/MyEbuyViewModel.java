/*
 * Keeps the current reservation info in LiveData and reloads it through a network task. refresh
 * hands MyReservationTask the held info, unless its next refresh time has passed, plus a flag
 * derived from it. The task's result callback posts the returned data, or null when the result is
 * missing or unsuccessful. clearReservationInfo uses setValue, so it has to run on the main
 * thread, while results use postValue and may arrive from any thread.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2.MyReservationInfo;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyReservationTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * @Description: 我的易购的viewmodel
 */
public class MyEbuyViewModel extends ViewModel {
    private final MutableLiveData<MyReservationInfo> reservationInfo = new MutableLiveData<>();

    /**
     * Observers see null after a clear, before the first result and after any failed request.
     */
    public MutableLiveData getReservationInfo() {
        return reservationInfo;
    }

    /**
     * 刷新
     */
    public void refresh() {
        requestReservationInfo();
    }

    /**
     * 清除
     */
    public void clearReservationInfo(){
        reservationInfo.setValue(null);
    }

    /**
     * 查询预约信息
     */
    private void requestReservationInfo() {
        long currentTime = System.currentTimeMillis();
        MyReservationInfo reDisplayInfo = reservationInfo.getValue();
        // With nothing held, nextRefreshTime is 0, so 0 minus now is negative and the held info is
        // dropped; with a time 5000 ms ahead the difference is positive and the info is kept.
        long nextRefreshTime = reDisplayInfo != null ? reDisplayInfo.getNextRefreshTime() : 0;
        boolean freshIcon = nextRefreshTime - currentTime < 0;
        if (freshIcon) {
            reDisplayInfo = null;
        }

        // True only when still-valid held info exists and its isIoIsOk is false.
        boolean orderFlag = reDisplayInfo != null && !reDisplayInfo.isIoIsOk();

        MyReservationTask myReservationTask = new MyReservationTask();
        myReservationTask.setReservationInfo(reDisplayInfo);
        myReservationTask.setOrderFlag(orderFlag);
        myReservationTask.setId(281);
        myReservationTask.setLoadingType(0);
        myReservationTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                handleReservationResult(result);
            }
        });
        myReservationTask.execute();
    }

    /**
     * 处理预约结果
     */
    private void handleReservationResult(SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            MyReservationInfo info = (MyReservationInfo) result.getData();
            // postValue is needed because the callback may run off the main thread; the data is
            // cast unchecked to MyReservationInfo.
            reservationInfo.postValue(info);
        } else {
            // Failures clear the value instead of keeping stale info.
            reservationInfo.postValue(null);
        }
    }

    @Override
    public void onCleared() {}
}
