/*
 * Integer codes passed as the last onError argument, one per failure cause; they are
 * package-private, so only code in this package uses them.
 */
package com.mivaro.oneplayer.commonutils.download;

/**
 * DownloadErrorCode类
 *
 */

public class DownloadErrorCode {

    static final int ERROR_TIME_OUT = 1; // 超时
    static final int ERROR_NO_SD_PERMISSION = 2; // 没有sd读写权限
    static final int ERROR_NO_NET_WORK = 3; // 无网络
    static final int ERROR_EXCEPTION_IO = 4; // io异常
    static final int ERROR_EXCEPTION_OTHER = 5; // 其他异常

}
