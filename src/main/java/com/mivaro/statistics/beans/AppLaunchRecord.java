/*
 * Describes one page jump by name, snapshot text, timestamp and launch type; toString writes them
 * as name|timestamp|info|type.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

/**
 * @package: com.mivaro.statistics.beans
 * @description: 页面跳转
 */

public final class AppLaunchRecord{
    //页面名
    public String name;
    //快照代表当前页面内容
    public String info;
    //跳转的时间戳
    public long timestamp;
    //跳转类型
    public AppLaunchType launchType;

    public AppLaunchRecord(String name, String info, long timestamp, AppLaunchType launchType) {
        this.name = name;
        this.info = info;
        this.timestamp = timestamp;
        this.launchType = launchType;
    }

    @Override
    public final String toString() {
        // launchType must be non-null, because name() is called on it; name and info are appended
        // as given.
        return new StringBuffer(50).append(name).append("|").append(timestamp).append("|").append(info)
                .append("|").append(launchType.name()).toString();
    }
}
