/*
 * Parses one notice from an advert response by taking the first element of "adverts" and then the
 * first entry of its NOTICE_TYPE array, which supplies aname, adesc and url. It is Serializable so
 * that it can travel as an intent extra.
 */
package com.mivaro.mobile.epa.paymentcode.notice

import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject
import java.io.Serializable

/**
 * <p>
 * Description:公告Bean<br>
 */
class PaymentNoticeBean(json: JSONObject?) : Serializable {

    var noticeTitle: String? = null

    var noticeInfo: String? = null

    var url: String? = null

    init {
        if (json != null
                && json.has("adverts")) {

            val homePageArray = json.optJSONArray("adverts")
            if (homePageArray != null
                    && homePageArray.length() > 0) {

                val bean = homePageArray.getJSONObject(0)
                val noteArray = bean.optJSONArray(NOTICE_TYPE)

                if (noteArray != null
                        && noteArray.length() > 0) {

                    val noteBean = noteArray.optJSONObject(0)
                    // optString returns "" for a missing key, so a found entry gives empty
                    // strings, not null; the fields stay null only when some level of the path is
                    // absent or empty.
                    noticeTitle = noteBean?.optString("aname")
                    noticeInfo = noteBean?.optString("adesc")
                    url = noteBean?.optString("url")
                }
            }
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val NOTICE_TYPE = "fkm-gg"
    }

}
