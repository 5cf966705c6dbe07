/*
 * Holds one jank record. createTime and exclusiveInfo are filled when the object is built.
 * toString writes the seven fields separated by '|', with exclusive base64-encoded so a '|' inside
 * it cannot shift later fields.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatsUtils;

/**
 * @description: ADR 统计实体
 */

public final class AdrRecord{
    //时间
    String createTime = StatsUtils.currentTimeStamp();
    //耗时
    long checkSpendTime;
    //Top名
    String topPageName;
    //页面轨迹
    String pageTrace;
    //算得耗时
    long smValue;
    //独有信息
    String exclusive;
    //业务独有信息
    String exclusiveInfo = ExclusiveInfo.toLogString();

    @Override
    public final String toString() {
        return new StringBuffer(50).append(createTime).append("|").append(checkSpendTime)
                .append("|").append(topPageName).append("|").append(pageTrace).append("|")
                .append(smValue).append("|").append(StatsUtils.base64EncodeString(exclusive)).append("|")
                .append(exclusiveInfo).toString();
    }
}
