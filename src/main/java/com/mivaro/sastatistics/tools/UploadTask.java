/*
 * Per-tick upload pass queued by LoopSendTask. It advances the timing counter of every business
 * data object, then uploads those whose isUpload is true together with a batch of earlier failed
 * records. For types that ask for disk storage instead, it writes their in-memory records to disk.
 * All batches go to uploadBizData in a single call, and system data is fetched once, only when
 * needed.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.SysData;
import com.mivaro.sastatistics.tools.entity.UploadData;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报任务
 */
public final class UploadTask implements Runnable {

    final StatisticsService service;

    UploadTask(StatisticsService dataHandler) {
        this.service = dataHandler;
    }

    @Override
    public void run() {
        List<UploadData> uploadDataList = new ArrayList<>();
        SysData sysData = null;
        for (AbsBizData absBizData : service.dataManager.getBizDataMap()) {
            // Timing advances for every type before it is checked, including types that upload
            // nothing on this tick.
            absBizData.timingIncrease();
            if (absBizData.isUpload()) {
                if (sysData == null) {
                    sysData = service.deviceInfoHelper.getSysData2();
                }
                UploadData main = StatisticsService.buildUploadData(sysData, absBizData);
                if (main != null) {
                    uploadDataList.add(main);
                    // The failed batch uses the max size as is, without the minimum of 20 used at
                    // app stop, and is fetched only when there were new records.
                    int sub = absBizData.getMaxSize();
                    UploadData vice = absBizData.selectUploadFailDataGroupBySysData(sub);
                    if (vice != null) {
                        uploadDataList.add(vice);
                    }
                }
            } else if (absBizData.isInsertDisk()) {
                if (sysData == null) {
                    sysData = service.deviceInfoHelper.getSysData2();
                }
                List<AbsBizData.Info> infoList = absBizData.getMemoryBizInfoList();
                // The memory list is cleared only after a successful disk write.
                if(absBizData.insertDisk(absBizData.getType(),sysData,infoList)){
                    infoList.clear();
                }
            }
        }

        // This is called even with an empty list; uploadBizData returns at once in that case.
        service.uploadBizData(uploadDataList);
    }
}
