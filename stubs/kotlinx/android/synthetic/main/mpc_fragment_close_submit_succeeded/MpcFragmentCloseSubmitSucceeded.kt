// Stand-in for the view accessors that the retired Kotlin Android Extensions plugin generated for
// layout mpc_fragment_close_submit_succeeded: each property looks its view up by id, as the plugin did.
@file:Suppress("UNCHECKED_CAST", "unused")

package kotlinx.android.synthetic.main.mpc_fragment_close_submit_succeeded

import android.view.View
import com.mivaro.mobile.supperguide.R

private fun <T : View> android.app.Activity.find(id: Int): T = findViewById<View>(id) as T

private fun <T : View> android.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

private fun <T : View> android.support.v4.app.Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val android.app.Activity.tvCloseSubmitSucceededBackToHome: android.widget.TextView
    get() = find(R.id.tvCloseSubmitSucceededBackToHome)

val android.app.Fragment.tvCloseSubmitSucceededBackToHome: android.widget.TextView
    get() = find(R.id.tvCloseSubmitSucceededBackToHome)

val android.support.v4.app.Fragment.tvCloseSubmitSucceededBackToHome: android.widget.TextView
    get() = find(R.id.tvCloseSubmitSucceededBackToHome)
