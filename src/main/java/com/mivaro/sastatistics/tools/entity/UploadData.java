/*
 * Bundles one upload's type and SysData with two lists of AbsBizData.Info. The lists are kept
 * apart as memory and disk entries, and getAllBiz merges them on demand.
 */
package com.mivaro.sastatistics.tools.entity;

import java.util.ArrayList;
import java.util.List;

public class UploadData {
    private int type;
    private SysData sysData;
    /**
     * Both lists are public and start empty; the constructors copy items into them rather than
     * keep the callers' lists.
     */
    public List<AbsBizData.Info> memoryBizInfoList = new ArrayList<>();
    public List<AbsBizData.Info> diskBizInfoList = new ArrayList<>();

    /**
     * A null info gives an empty memory list instead of one holding null.
     */
    public UploadData(int type, SysData sysData, AbsBizData.Info info) {
        this.type = type;
        this.sysData = sysData;

        if (info != null) {
            memoryBizInfoList.add(info);
        }
    }

    public UploadData(int type, SysData sysData, List<AbsBizData.Info> memoryBizInfoList, List<AbsBizData.Info> diskBizInfoList) {
        this.type = type;
        this.sysData = sysData;
        if (memoryBizInfoList != null) {
            this.memoryBizInfoList.addAll(memoryBizInfoList);
        }
        if (diskBizInfoList != null) {
            this.diskBizInfoList.addAll(diskBizInfoList);
        }
    }

    /**
     * bizData and both lists it returns must be non-null, or this throws NullPointerException.
     */
    public UploadData(SysData sysData, AbsBizData bizData) {
        this.sysData = sysData;
        this.type = bizData.getType();
        memoryBizInfoList.addAll(bizData.getMemoryBizInfoList());
        diskBizInfoList.addAll(bizData.getDiskBizInfoList());
    }

    public int getType() {
        return type;
    }

    public SysData getSysData() {
        return sysData;
    }

    public List<AbsBizData.Info> getMemoryBizInfoList() {
        return memoryBizInfoList;
    }

    public List<AbsBizData.Info> getDiskBizInfoList() {
        return diskBizInfoList;
    }

    /**
     * Returns a fresh list with memory entries first, then disk entries; changing it does not
     * alter either field list.
     */
    public List<AbsBizData.Info> getAllBiz() {
        List<AbsBizData.Info> result = new ArrayList<>();
        result.addAll(memoryBizInfoList);
        result.addAll(diskBizInfoList);
        return result;
    }
}
