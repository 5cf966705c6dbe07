// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout efw_fragment_layout: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.efw_fragment_layout

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.errorView: android.view.View
    get() = find(R.id.errorView)

val android.app.Fragment.errorView: android.view.View
    get() = find(R.id.errorView)

val android.support.v4.app.Fragment.errorView: android.view.View
    get() = find(R.id.errorView)

val android.app.Activity.retry: android.view.View
    get() = find(R.id.retry)

val android.app.Fragment.retry: android.view.View
    get() = find(R.id.retry)

val android.support.v4.app.Fragment.retry: android.view.View
    get() = find(R.id.retry)

val android.app.Activity.titleView: com.mivaro.epa_plugin.webview.EfwTitleBar
    get() = find(R.id.titleView)

val android.app.Fragment.titleView: com.mivaro.epa_plugin.webview.EfwTitleBar
    get() = find(R.id.titleView)

val android.support.v4.app.Fragment.titleView: com.mivaro.epa_plugin.webview.EfwTitleBar
    get() = find(R.id.titleView)

val android.app.Activity.webView: android.webkit.WebView
    get() = find(R.id.webView)

val android.app.Fragment.webView: android.webkit.WebView
    get() = find(R.id.webView)

val android.support.v4.app.Fragment.webView: android.webkit.WebView
    get() = find(R.id.webView)
