/*
 * Contract for a share card: it takes image paths and exposes the URLs already loaded.
 */
package com.mivaro.mobile.share.manager;

import android.util.SparseArray;

import java.util.List;

public interface ICardManager {

    void setImage(List<String> imagePathList);

    /**
     * 返回已经加载完毕的image地址
     */
    SparseArray<String> getLoadedUrlList();
}
