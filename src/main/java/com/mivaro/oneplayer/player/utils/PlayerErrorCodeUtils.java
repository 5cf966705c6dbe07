/*
 * Maps the player's numeric error codes to Chinese messages held in a static table, which init()
 * must fill before getErrorMsg() can find anything.
 */
package com.mivaro.oneplayer.player.utils;

import java.util.HashMap;
import java.util.Map;

public class PlayerErrorCodeUtils {

    /**
     * Shared by all callers and empty until init() runs.
     */
    static final Map<Integer, String> sErrorCodeMap = new HashMap<>();

    /**
     * A repeat call rewrites the same keys with the same text, so the table still holds thirteen
     * entries.
     */
    public static void init() {
        sErrorCodeMap.put(88201, "未知错误");
        sErrorCodeMap.put(88210, "读取媒体数据包失败");
        sErrorCodeMap.put(88211, "视频解码失败");
        sErrorCodeMap.put(88212, "音频解码失败");
        sErrorCodeMap.put(88301, "无效地址串");
        sErrorCodeMap.put(88302, "加载视频源失败");
        sErrorCodeMap.put(88303, "打开视频解码器失败");
        sErrorCodeMap.put(88304, "打开视频渲染器失败");
        sErrorCodeMap.put(88305, "加载音频播放失败");
        sErrorCodeMap.put(88306, "打开音频解码器失败");
        sErrorCodeMap.put(88307, "打开音频处理器失败");
        sErrorCodeMap.put(88401, "更新流信息失败");
        sErrorCodeMap.put(88501, "加载视频源超时");
    }

    /**
     * Returns null for a code that is not in the table, or for any code before init(); for
     * example, 88302 finds its message and 99999 gives null.
     */
    public static String getErrorMsg(int errorCode) {
        return sErrorCodeMap.get(errorCode);
    }
}
