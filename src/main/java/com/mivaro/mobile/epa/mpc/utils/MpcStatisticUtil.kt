/*
 * Sends statistics records and page events to CustomStatisticsProxy. start and success each build
 * a module status map and pass it through setData. commonClick and exposureEvent build click and
 * exposure detail maps that keep only the non-empty ids. The onResume and onPause overloads
 * forward page lifecycle calls, either directly or after deriving a new page name from pageId and
 * pageName.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy
import java.net.URLEncoder
import java.util.HashMap

object MpcStatisticUtil {
  val TAG = "MpcStatisticUtil"
  /**
   * Values sent under "estatus": start sends STATUS_START and success sends STATUS_SUCCESS.
   */
  private val STATUS_START = "1"
  private val STATUS_SUCCESS = "2"
  private val STATUS_FAIL = "3"
  fun start(emodule: String) {
    val map = HashMap<String, Any>()
    // The cost is fixed at 0L on start, while success sends the caller's time as given.
    map["ecost"] = 0L
    map["emodule"] = emodule
    map["estatus"] = STATUS_START
    setData(map)
  }

  fun success(emodule: String, time: Long) {
    val map = HashMap<String, Any>()
    map["ecost"] = time
    map["emodule"] = emodule
    map["estatus"] = STATUS_SUCCESS
    setData(map)
  }

  fun setData(map: Map<String, Any>) {
    // Every status record goes out through this one call, with two fixed string arguments and the
    // flag true.
    CustomStatisticsProxy.setCustomData("IPCC", "SNmobile4", map, true)
  }

  /**
   *
   * @param pageId
   * @param modId
   * @param eleId
   * @param text  [可选]事件标题
   * @param adId  [可选]广告id
   * @param contentId [可选]文章内容id
   * @param guestId   [可选]商家id
   */
  fun commonClick(pageId: String, modId: String, eleId: String,
                  text: String = "", adId: String = "", contentId: String = "", guestId: String = "") {
    // A key is added only when its argument is non-empty, so the "" defaults leave those keys out;
    // for example, commonClick("p1", "m2", "e3") sends only pageId, modId and eleId.
    val eventDetail = HashMap<String, String>()
    if (!TextUtils.isEmpty(pageId)) {
      eventDetail["pageId"] = pageId
    }
    if (!TextUtils.isEmpty(modId)) {
      eventDetail["modId"] = modId
    }
    if (!TextUtils.isEmpty(eleId)) {
      eventDetail["eleId"] = eleId
    }
    if (!TextUtils.isEmpty(adId)) {
      eventDetail["adId"] = adId
    }
    if (!TextUtils.isEmpty(text)) {
      var encodeString = text
      try {
        // The text is URL-encoded as UTF-8, so "a b" becomes "a+b"; if encoding throws, the raw
        // text is kept.
        encodeString = URLEncoder.encode(text, "UTF-8")
      } catch (e: Exception) {
      }

      eventDetail["text"] = encodeString
    }

    if (!TextUtils.isEmpty(contentId)) {
      eventDetail["contentId"] = contentId
    }
    if (!TextUtils.isEmpty(guestId)) {
      eventDetail["guestId"] = guestId
    }
    // When every argument is empty, the map stays empty and no event is sent.
    if (eventDetail.size > 0) {
      CustomStatisticsProxy.setCustomEvent(EVENT_COMCLICK, eventDetail)
    }
  }

  val EVENT_COMCLICK = "comclick"
  val EVENT_EXPOSURE = "exposure"

  fun onResume(activity: Activity, msg: String) {
    CustomStatisticsProxy.onResume(activity, msg)
  }

  fun onPause(activity: Activity) {
    CustomStatisticsProxy.onPause(activity)
  }

  fun onResume(context: Context, pageName: String, pageId: String) {
    // The SA page name is derived from pageId and pageName, and both names are reported.
    val mNewPageName = CustomStatisticsProxy.getSANewPageName(pageId, pageName, null)
    CustomStatisticsProxy.onResumeForSA(context, pageName, mNewPageName, null)
  }

  fun onPause(context: Context, pageName: String, pageId: String) {
    val mNewPageName = CustomStatisticsProxy.getSANewPageName(pageId, pageName, null)
    // The pause call passes empty strings in two argument slots.
    CustomStatisticsProxy.onPauseForSA(context, pageName, "", mNewPageName, "", null)
  }


  fun exposureEvent(pageId: String, modId: String, eleId: String) {
    statisticsEvent(EVENT_EXPOSURE, pageId, modId, eleId, null, null, null, null)
  }

  fun exposureEvent(pageId: String, modId: String, eleId: String, text: String = "") {
    statisticsEvent(EVENT_EXPOSURE, pageId, modId, eleId, null, text, null, null)
  }

  /**
   * Keys here are lowercase, unlike commonClick's camelCase keys. An event is sent only when eleId
   * is non-empty, so an empty eleId drops it even when other ids are set.
   */
  private fun statisticsEvent(eventName: String, pageId: String?, modId: String?, eleId: String?, adId: String?, text: String?, contentId: String?, guestId: String?) {
    val eventDetail = java.util.HashMap<String, String?>()
    if (!TextUtils.isEmpty(pageId)) {
      eventDetail["pageid"] = pageId
    }
    if (!TextUtils.isEmpty(modId)) {
      eventDetail["modid"] = modId
    }
    if (!TextUtils.isEmpty(adId)) {
      eventDetail["adid"] = eleId
    }
    if (!TextUtils.isEmpty(text)) {
      // The one-argument encode uses the platform default charset, and unlike commonClick it is
      // not wrapped in a try.
      eventDetail["text"] = URLEncoder.encode(text)
    }
    if (!TextUtils.isEmpty(contentId)) {
      eventDetail["contentid"] = contentId
    }
    if (!TextUtils.isEmpty(guestId)) {
      eventDetail["guestid"] = guestId
    }
    if (!TextUtils.isEmpty(eleId)) {
      eventDetail["eleid"] = eleId
      CustomStatisticsProxy.setCustomEvent(eventName, eventDetail)
    }
  }
}
