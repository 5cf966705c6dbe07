package com.mivaro.mobile.epa.riskinfomodule.util.storage;

import android.content.Context;

/**
 * <p>
 * 通用接口，用于获取系统存储空间容量的总和
 * </p>
 */
public interface StorageSizeProvider {

    /**
     * 获取存储空间容量
     *
     * @return 总容量字节数 / 1000
     */
    public long getTotalSize(Context ctx);
}
