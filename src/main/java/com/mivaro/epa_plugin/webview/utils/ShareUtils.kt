/*
 * Defines key names under which WeChat, Weibo and QQ share results are passed.
 */
package com.mivaro.epa_plugin.webview.utils

object ShareUtils {
    /** 微信分享返回值的key  */
    const val WX_SHARE_RESULT = "wx_share_result"
    /** 微博分享返回值的key  */
    const val WB_SHARE_RESULT = "weibo_share_result"
    /** qq分享返回值的key  */
    const val QQ_SHARE_RESULT = "qq_share_result"
}
