/*
 * Holds seventeen fixed queue names in one public static array, the only member of this final
 * class.
 */
package com.mivaro.statistics.config;

/**
 * 队列名称配置
 */
public final class QueueNames {

    /**
     * Entries are plain strings with no duplicates; finding a name means scanning the array in the
     * listed order.
     */
    public static final String[] queueNames = {
            "sendQueueCrash",
            "sendQueueCustom",
            "sendQueueBusi",
            "sendQueueBusiJson",
            "sendQueueMiniProgramError",
            "sendQueueJsError",
            "sendQueueAjaxError",
            "sendQueueSysInfo",
            "sendQueueWebView",
            "sendQueueWebViewError",
            "sendQueueAnr",
            "sendQueueHttpAllError",
            "sendQueueAdr",
            "sendQueueAcs",
            "sendQueueFst",
            "sendQueueLogFile",
            "sendQueueNativeCrash"
    };
}
