package com.ijm.security.api;

import com.ijm.security.bean.BaseInfoAPP;

import java.util.List;

/**
 * A stand-in for the Ijiami scanner's listener (see IJMApkScanEngine).
 */
public interface ScanningListener {

    void scanningSuccess(List<BaseInfoAPP> list);

    void scanningProcess(int currentPosition, int totalPosition, BaseInfoAPP baseInfoAPP);

    void scanningFoundDangerApp(List<BaseInfoAPP> appInfos);
}
