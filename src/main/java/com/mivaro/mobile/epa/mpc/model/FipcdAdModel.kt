/*
 * Extracts one advertisement's content from a nested JSON response. It walks dataPkg, then the
 * first entry of its subPkgList, then the first entry of that entry's own subPkgList, and wraps
 * that entry's contentInfo object in ContentInfo. If any level is missing, contentInfo stays null,
 * so callers must check it before use.
 */
package com.mivaro.mobile.epa.mpc.model

import org.json.JSONObject

/**
 * 广告位
 */
class FipcdAdModel(jsonObject: JSONObject?) {
    /**
     * Stays null unless every level of the path is present and both lists are non-empty.
     */
    var contentInfo: ContentInfo? = null

    init {
        if (jsonObject != null) {
            jsonObject.optJSONObject("dataPkg")?.let {
                it.optJSONArray("subPkgList")?.let {
                    if(it.length()>0){
                        it.getJSONObject(0).let {
                            it.optJSONArray("subPkgList")?.let {
                                if(it.length()>0){
                                    it.getJSONObject(0).let {
                                        it.optJSONObject("contentInfo")?.let {
                                            contentInfo = ContentInfo(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies text fields at construction; missing keys give empty strings, not null.
     */
    class ContentInfo(jsonObject: JSONObject) {
        /**
         * 内容ID
         */
        var contentId: String? = jsonObject.optString("contentId")
        var contentName: String?= jsonObject.optString("contentName")
        /**
         * 标题(文字)
         */
        var contentTitle: String?= jsonObject.optString("contentTitle")

        /**
         * 活动图片URL
         */
        var repoUrl: String? = jsonObject.optString("repoUrl")

        /**
         * 跳转类型
         */
        var jumpType: String? = jsonObject.optString("jumpType")

        /**
         * 跳转url
         */
        var activityUrl: String? = jsonObject.optString("activityUrl")

        /**
         * 活动说明
         */
        var comments: String? = jsonObject.optString("comments")
    }
}
